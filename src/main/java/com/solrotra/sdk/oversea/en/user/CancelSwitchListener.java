/*
 * Reports code 2006 with "User canceled" to the switch task's callback when the user presses the
 * negative button of the switch-account confirmation dialog.
 */
package com.solrotra.sdk.oversea.en.user;

import android.content.DialogInterface;

import com.solrotra.sdk.oversea.na.api.RastarResult;

class CancelSwitchListener implements DialogInterface.OnClickListener {
    final SwitchAccountTask task;

    CancelSwitchListener(SwitchAccountTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RastarResult.onResult(task.callback, 2006, "User canceled", null);
    }
}
