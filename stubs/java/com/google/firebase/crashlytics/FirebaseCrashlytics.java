// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics): logs the
// user id and custom keys it is given to logcat (tag "FirebaseCrashlytics"); nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        Log.d("FirebaseCrashlytics", "setUserId " + identifier);
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        Log.d("FirebaseCrashlytics", "setCustomKeys " + keysAndValues.keysAndValues);
    }
}
