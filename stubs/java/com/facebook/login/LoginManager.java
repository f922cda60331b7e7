// Stand-in for the Facebook SDK (com.facebook.login.LoginManager): login starts an activity for the
// Login request code, as the real one does; its result, fed back through the CallbackManager, gives
// onCancel unless it is RESULT_OK and a test set a token (test hook setTestAccessToken). The
// profile is not fetched (no Graph API here): a test sets it with Profile.setCurrentProfile.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static AccessToken testAccessToken;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: the token an OK login result gives (null: logins cancel). */
    public static void setTestAccessToken(AccessToken token) {
        testAccessToken = token;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && testAccessToken != null) {
                            callback.onSuccess(new LoginResult(testAccessToken));
                        } else {
                            callback.onCancel();
                        }
                        return true;
                    }
                });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions are ignored here; the Facebook SDK passes them on with the login
        // request.
        Intent intent = new Intent().setClassName(activity, "com.facebook.FacebookActivity");
        activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    /**
     * Only the profile is cleared here; the Facebook SDK's logout also clears the current access
     * token.
     */
    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
