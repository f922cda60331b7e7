/*
 * Base type for channel user modules: subclasses must supply login, logout and dispose, while
 * switchAccount does nothing unless overridden.
 */
package com.solrotra.sdk.oversea.na.user;

import android.app.Activity;

import com.solrotra.sdk.oversea.na.api.RastarCallback;

public abstract class RSAbsUser {

    public abstract void login(Activity activity, String userId, RastarCallback callback);

    public void switchAccount(Activity activity, String userId, RastarCallback callback) {

    }

    public abstract void logout(RastarCallback callback);

    public abstract void dispose();
}
