// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInAccount): a
// signed-in account, made only by a test (forTest).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String idToken;
    private final String displayName;

    private GoogleSignInAccount(String id, String idToken, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    /** Test hook: an account for GoogleSignIn.setTestAccount. */
    public static GoogleSignInAccount forTest(String id, String idToken, String displayName) {
        return new GoogleSignInAccount(id, idToken, displayName);
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
