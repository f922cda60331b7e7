/*
 * Starts an account switch and runs on the UI thread. If a user is logged in, it first asks for
 * confirmation, with a different message for visitors. Confirming logs out and opens the login
 * screen in switch mode, while the negative button or a cancel reports 2006. With no one logged
 * in, it opens the login screen directly in switch mode (type 2) with the same callback.
 */
package com.solrotra.sdk.oversea.en.user;

import android.app.Activity;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.ui.dialog.AlertDialogBuilder;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;

class SwitchAccountTask implements Runnable {
    final SignOutHelper helper;
    final Activity activity;
    final String param;
    final RastarCallback callback;

    SwitchAccountTask(SignOutHelper helper, Activity activity, String param, RastarCallback callback) {
        this.helper = helper;
        this.activity = activity;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (RastarSdkUser.getInstance().hadLogin()) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity)
                    .setTitleRes(R.string.rastar_sdk_prompt)
                    .setMessage(RastarSdkUser.getInstance().isVisitor() ? R.string.rastar_sdk_guest_switch_account_tips : R.string.rastar_sdk_ask_confirm_sign_out)
                    .setPositiveButton(R.string.rastar_sdk_confirm, new ConfirmSwitchListener(this))
                    .setNegativeButton(R.string.rastar_sdk_cancel, new CancelSwitchListener(this));
            alertDialogBuilder.setOnCancelListener(new CancelSwitchDismissListener(this));
            alertDialogBuilder.show();
        } else {
            helper.startLoginDialog(activity, 2, callback);
        }
    }
}
