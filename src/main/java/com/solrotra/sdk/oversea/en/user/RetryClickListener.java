/*
 * On confirm, a 2093 result reopens the login screen as a login (type 1) with the original
 * callback. Any other result, which here can only be 2096, goes to the global callback as 2002
 * with the stored message and data.
 */
package com.solrotra.sdk.oversea.en.user;

import android.content.DialogInterface;

import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;

class RetryClickListener implements DialogInterface.OnClickListener {
    final LoginCallback loginCallback;
    final RastarResult result;

    RetryClickListener(LoginCallback loginCallback, RastarResult result) {
        this.loginCallback = loginCallback;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (2093 == result.code) {
            loginCallback.helper.startLoginDialog(loginCallback.activity, 1, loginCallback.callback);
        } else {
            InternalAPI.globalCallback(2002, result.msg, result.data);
        }
    }
}
