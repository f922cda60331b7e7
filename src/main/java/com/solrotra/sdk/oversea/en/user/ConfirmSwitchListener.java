/*
 * On the positive button, logs the current user out and opens the login screen in switch mode,
 * passing on the task's activity, param and callback.
 */
package com.solrotra.sdk.oversea.en.user;

import android.content.DialogInterface;

class ConfirmSwitchListener implements DialogInterface.OnClickListener {

    final SwitchAccountTask task;

    ConfirmSwitchListener(SwitchAccountTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.helper.logoutAndSwitch(task.activity, task.param, task.callback);
    }
}
