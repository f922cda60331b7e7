/*
 * Wraps a caller's callback for guest login results. Code 2001 shows the flow ball if enabled and
 * forwards 2001. Codes 2096 and 2093 open an alert with the result message, whose confirm button
 * hands off to RetryClickListener. Any other code reaches the caller as 2002, with the original
 * message and data.
 */
package com.solrotra.sdk.oversea.en.user;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.ui.dialog.AlertDialogBuilder;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;

class LoginCallback implements RastarCallback {
    final SignOutHelper helper;
    final RastarCallback callback;
    final Activity activity;

    LoginCallback(SignOutHelper helper, RastarCallback callback, Activity activity) {
        this.helper = helper;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull RastarResult result) {
        if (2001 == result.code) {
            helper.showFlowBallIfEnabled();
            RastarResult.onResult(callback, 2001, result.msg, result.data);
            return;
        }
        if (2096 == result.code || 2093 == result.code) {
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
            alertDialogBuilder.setMessage(result.msg);
            alertDialogBuilder.setPositiveButton(R.string.rastar_sdk_confirm, new RetryClickListener(this, result));
            alertDialogBuilder.show();
        } else {
            RastarResult.onResult(callback, 2002, result.msg, result.data);
        }
    }
}
