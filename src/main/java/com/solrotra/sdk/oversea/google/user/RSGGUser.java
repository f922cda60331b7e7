/*
 * Public entry point for Google login: login, logout and dispose forward to the package-private
 * GoogleUserImpl singleton, which owns the sign-in client and the result handler.
 */
package com.solrotra.sdk.oversea.google.user;

import android.app.Activity;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.user.RSAbsUser;

public class RSGGUser extends RSAbsUser {

    @Override
    public void login(Activity activity, String extra,RastarCallback callback) {
        // extra is passed through to the singleton, where it is not used.
        GoogleUserImpl.getInstance().login(activity, extra,callback);
    }

    @Override
    public void logout(RastarCallback callback) {
        GoogleUserImpl.getInstance().logout(callback);
    }

    @Override
    public void dispose() {
        GoogleUserImpl.getInstance().dispose();
    }
}
