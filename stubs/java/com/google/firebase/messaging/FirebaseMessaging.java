// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): there are
// no Play services here, so getToken fails with SERVICE_NOT_AVAILABLE unless a test set a token
// (test hook setTestToken).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static String testToken;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Test hook: the token getToken answers (null: getToken fails). */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public Task<String> getToken() {
        if (testToken == null) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        return Tasks.forResult(testToken);
    }

    /**
     * Empty here; in Firebase this turns automatic token generation on or off.
     */
    public void setAutoInitEnabled(boolean enable) {
    }
}
