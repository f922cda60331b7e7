/*
 * Reports code 2006 with "User canceled" to the switch task's callback when the switch-account
 * confirmation dialog is cancelled, for example by the back key.
 */
package com.solrotra.sdk.oversea.en.user;

import android.content.DialogInterface;

import com.solrotra.sdk.oversea.na.api.RastarResult;

class CancelSwitchDismissListener implements DialogInterface.OnCancelListener {
    final SwitchAccountTask task;

    CancelSwitchDismissListener(SwitchAccountTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        RastarResult.onResult(task.callback, 2006, "User canceled", null);
    }
}
