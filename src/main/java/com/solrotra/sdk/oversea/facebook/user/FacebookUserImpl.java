/*
 * Runs Facebook login for the SDK and reports the outcome to a RastarCallback as a RastarResult.
 * The constructor routes the login request code from the SDK's activity-result dispatcher into the
 * inherited callbackManager. startLogin then registers the result handler on that manager, logs
 * out any current session and starts the permission login on the UI thread. A successful login is
 * reported as JSON holding the token, the user id and, once available, the profile names.
 */
package com.solrotra.sdk.oversea.facebook.user;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.facebook.core.FacebookCoreImpl;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManager;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManagerImpl;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class FacebookUserImpl extends FacebookCoreImpl {
  private static final String TAG = "RSFBUserImpl : ";

  /**
   * The Facebook login activity returns with this request code. It is both the key under which
   * results are registered and the code handed back to callbackManager.
   */
  private static final int LOGIN_REQUEST_CODE = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();

  private static FacebookUserImpl instance = null;

  private FacebookUserImpl() {
    // Runs once, since the singleton constructor runs once. This registration hands the login
    // activity's result for this code to callbackManager.
    RSCallbackManager.getInstance().registerCallbackImpl(LOGIN_REQUEST_CODE, new RSCallbackManagerImpl.Callback() {
      @Override
      public boolean onActivityResult(int resultCode, Intent data) {
        return callbackManager.onActivityResult(LOGIN_REQUEST_CODE, resultCode, data);
      }
    });
  }

  static FacebookUserImpl getInstance() {
    synchronized (FacebookUserImpl.class) {
      if (instance == null) {
        instance = new FacebookUserImpl();
      }
      return instance;
    }
  }

  public void startLogin(final Activity activity, final RastarCallback callback) {
    // The handler is registered on callbackManager, which is where the result forwarded by the
    // constructor's callback lands.
    LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(LoginResult loginResult) {
        // A result without an access token counts as failure. The callback gets SDK_LOGIN_FAIL
        // with no data, and the error also goes to the debug dialog and the SDK's error tracking.
        if (loginResult == null || loginResult.getAccessToken() == null) {
          if (callback != null) {
            callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null,
                                               "Login facebook error: result data is null"));
          }

          InternalAPI.showDebugDialog(activity, "error_login", "Login facebook error: result data is null");
          InternalAPI.trackingErrorLog2RS("error_share", "Login facebook error: result data is null");

          return;
        }

        // With no callback there is no one to report to, so the token and profile are not read.
        if (callback != null) {
          final AccessToken accessToken = loginResult.getAccessToken();
          GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject user, GraphResponse graphResponse) {
              LogUtils.e(user.toString());
              LogUtils.e(graphResponse.toString());
            }
          });
          // The map is final so the ProfileTracker below can fill it later. Gson turns it into a
          // flat JSON object keyed access_token, id, first_name and so on.
          final Map<String, String> map = new HashMap<>();
          map.put("access_token", accessToken.getToken());
          map.put("id", accessToken.getUserId());

          final Profile profile = Profile.getCurrentProfile();
          if (profile != null) {
            LogUtils.d(TAG + "updateCallback. profile != null");
            LogUtils.d(TAG + "updateCallback. accessToken != null");

            map.put("first_name", profile.getFirstName());
            map.put("last_name", profile.getLastName());
            map.put("middle_name", profile.getMiddleName());
            map.put("name", profile.getName());
            // link_uri is only added when present, so the JSON may lack that key.
            if (profile.getLinkUri() != null) {
              map.put("link_uri", profile.getLinkUri().toString());
            }

            callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_SUCCESS, new Gson().toJson(map),
                                               "Login facebook error: result data is null"));
          } else {
            // Waits for the profile to be loaded before reporting the login result
            new ProfileTracker() {
              @Override
              protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                if (currentProfile != null) {
                  LogUtils.d(TAG + "updateCallback. profile != null");
                  LogUtils.d(TAG + "updateCallback. accessToken != null");

                  map.put("first_name", currentProfile.getFirstName());
                  map.put("last_name", currentProfile.getLastName());
                  map.put("middle_name", currentProfile.getMiddleName());
                  map.put("name", currentProfile.getName());
                  if (currentProfile.getLinkUri() != null) {
                    map.put("link_uri", currentProfile.getLinkUri().toString());
                  }
                }
                callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_SUCCESS, new Gson().toJson(map),
                                                   "Login facebook error: result data is null"));
                // Stopping after the first change keeps later profile updates from reporting the
                // same login again.
                if (this.isTracking()) {
                  this.stopTracking();
                }
              }
            };
          }
        }
      }

      @Override
      public void onCancel() {
        if (callback != null) {
          callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_CANCEL, null, "Login facebook user canceled."));
        }
      }

      @Override
      public void onError(FacebookException error) {
        // The debug dialog appears only when a callback exists, but the error tracking entry is
        // written either way.
        if (callback != null) {
          final String errorMessage = String.format("Login facebook error: %s", error.toString());
          callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, errorMessage));

          InternalAPI.showDebugDialog(activity, "error_login", errorMessage);
        }
        InternalAPI.trackingErrorLog2RS("error_share", String.format("Login facebook error: %s", error.toString()));
      }
    });

    // Logging out first means the permission login below starts with no current session.
    LoginManager.getInstance().logOut();

    // The login UI starts on the UI thread with the inherited READ_PERMISSIONS.
    InternalAPI.runOnUIThread(new Runnable() {
      @Override
      public void run() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(READ_PERMISSIONS));
      }
    });
  }

  public void performLogout() {
    LoginManager.getInstance().logOut();
  }

  public void releaseResources() {}
}
