/*
 * Runs Google sign-in for the SDK's login interface. login reads a server client id resource and
 * registers a result handler for the login request code. It then starts sign-in if Play services
 * is available, or else shows Google's error dialog. The activity result returns through
 * RSCallbackManager to that handler, which parses the account: with a server client id it returns
 * an id token, and without one it loads the Games player. The singleton shares serverClientId,
 * signInClient and dialogShowing across these calls, so login must run before any result can be
 * handled.
 */
package com.solrotra.sdk.oversea.google.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManager;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManagerImpl;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.framework.utils.ResourcesUtils;
import com.solrotra.sdk.oversea.na.user.RSAbsUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Google登录逻辑
 */
class GoogleUserImpl extends RSAbsUser {

    /**
     * These are the keys of the success JSON map; display_name is set on both the id-token path
     * and the Games path.
     */
    private static final String DISPLAY_NAME_KEY = "display_name";
    /**
     * Only the Games path sets player_id.
     */
    private static final String PLAYER_ID_KEY = "player_id";
    @Deprecated
    private static final String NAME_KEY = "name";
    /**
     * plus_id carries the account id on the id-token path.
     */
    private static final String PLUS_ID_KEY = "plus_id";
    /**
     * The id token goes into the result sent to the callback but is stripped from the debug log.
     */
    private static final String ID_TOKEN_KEY = "id_token";
    private static final String TAG = "RSGGUserImpl : ";
    /**
     * Created lazily in getInstance under the class lock.
     */
    private static GoogleUserImpl instance = null;

    /**
     * One request code serves both the resolution dialog and the sign-in activity, so the handler
     * relies on dialogShowing to tell their results apart.
     */
    private static final int GG_LOGIN_REQUEST_CODE = RSCallbackManagerImpl.RequestCodeOffset.GGLogin.toRequestCode();

    /**
     * Built by startSignIn on the UI thread; logout signs out only once a client exists.
     */
    private GoogleSignInClient signInClient;
    /**
     * True while Google's Play services error dialog is active. When it is set, an OK result
     * restarts sign-in instead of parsing an account. Every result clears it.
     */
    private boolean dialogShowing = false;

    private GoogleUserImpl() {
    }

    /**
     * Reloaded on every login. When non-empty, sign-in requests an id token and profile; otherwise
     * Games sign-in is used.
     */
    private String serverClientId = null;

    private boolean hasServerClientId() {
        return !TextUtils.isEmpty(serverClientId);
    }

    @Override
    public void login(Activity activity, String extra, RastarCallback rastarCallback) {

        // Read first because buildSignInClient and handleSignInIntent both branch on it.
        serverClientId = ResourcesUtils.getString("rastar_google_server_client_id", activity);
        // Binds this login's activity and callback to the result handler for the login request
        // code before any activity is started.
        registerActivityCallback(activity, rastarCallback);
        // errorMessage is used only in the failure reported when the dialog is cancelled.
        final int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        final String errorMessage = GoogleApiAvailability.getInstance().getErrorString(errorCode);
        //对方GooglePlays可用性进行判断
        if (errorCode == ConnectionResult.SUCCESS) {
            startSignIn(activity);
        } else {
            //能够正常给用户进行提示
            if (GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)) {
                // The dialog uses the login request code, so its resolution result reaches the
                // registered handler.
                final Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, GG_LOGIN_REQUEST_CODE);
                if (dialog != null) {
                    // Set before showing so that a result arriving from the dialog is treated as a
                    // resolution, not a sign-in.
                    dialogShowing = true;
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // Cancelling the dialog reports a login failure with Google's error
                            // string for the code.
                            dialogShowing = false;
                            //返回错误
                            if (rastarCallback != null) {
                                rastarCallback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, "Login Google failed: " + errorMessage));
                            }
                        }
                    });
                    // Showing is posted to the UI thread, and the cancel listener is attached
                    // beforehand.
                    InternalAPI.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.show();
                        }
                    });
                } else {
                    // getErrorDialog returned no dialog, so the failure is reported at once with
                    // the numeric code.
                    if (rastarCallback != null) {
                        rastarCallback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, "Sign in google game failed: Google Service unavailable-" + errorCode));
                    }
                }
            } else {
                if (rastarCallback != null) {
                    rastarCallback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, "Sign in google game failed: Google Service unavailable-" + errorCode));
                }
            }
            //上报接口数据
            InternalAPI.trackingErrorLog2RS("error_login","Login Google failed: Google service not available");
        }
    }

    /**
     * 退出登录google账号，清除授权信息
     */
    @Override
    public void logout(RastarCallback callback) {
        // If no client has been built yet, nothing is signed out; the callback is never invoked
        // either way.
        LogUtils.d(TAG + "google logout.");
        if(signInClient != null){
            signInClient.signOut();
        }
    }

    @Override
    public void dispose() {
    }

    /**
     * The whole check-and-create runs under the class lock, so exactly one instance is made, and
     * the read after the block returns it.
     */
    static GoogleUserImpl getInstance() {
        synchronized (GoogleUserImpl.class) {
            if (instance == null) {
                instance = new GoogleUserImpl();
            }
        }
        return instance;
    }

    private void registerActivityCallback(final Activity activity, final RastarCallback rastarCallback) {
        // RESULT_CANCELED gives 2003, unless a sign-in result carries a status, which is then
        // parsed. Any other non-OK result gives 2002 with the intent data appended, plus an error
        // log. OK either restarts sign-in after the dialog or parses the account.
        RSCallbackManager.getInstance().registerCallbackImpl(GG_LOGIN_REQUEST_CODE, new RSCallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent intent) {
                //处理登录授权返回数据逻辑
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        // A cancel that carries extras may hold a sign-in status, so it is parsed.
                        // While the dialog is showing, or when no extras came back, it is treated
                        // as a plain cancel.
                        if (!dialogShowing && intent != null && intent.getExtras() != null) {
                            handleSignInIntent(activity, intent, rastarCallback);
                        } else if (rastarCallback != null) {
                            rastarCallback.onResult(new RastarResult(StatusCode.SDK_LOGIN_CANCEL, null, "Login Google canceled:."));
                        }
                    } else {
                        if (rastarCallback != null) {
                            // When the intent exists but has no data, string concatenation appends
                            // the literal text "null".
                            rastarCallback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, "Login Google failed." + ("" + (intent == null ? "" : intent.getData()))));
                        }
                        //上报登录失败的日志
                        InternalAPI.trackingErrorLog2RS("error_login","Login Google failed." + ("" + (intent != null ? intent.getData() : "")));
                    }
                } else {
                    // Google登录成功，获取playerId或Google账号信息
                    if (dialogShowing) {
                        // OK after the resolution dialog means Play services was resolved, so
                        // sign-in starts now.
                        startSignIn(activity);
                    } else {
                        handleSignInIntent(activity, intent, rastarCallback);
                    }
                }
                // Cleared after every result so the next result is read as a sign-in.
                dialogShowing = false;
                return true;
            }
        });
    }

    /**
     * With a server client id, the options request email, id, profile and an id token for that
     * client. Without one, the default games sign-in options are used, so no id token is
     * requested.
     */
    private GoogleSignInClient buildSignInClient(@NonNull Activity activity) {
        GoogleSignInOptions.Builder builder = null;
        if (hasServerClientId()) {
            builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestId()
                    .requestProfile()
                    .requestIdToken(serverClientId);
        } else {
            builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        }
        return GoogleSignIn.getClient(activity, builder.build());
    }

    private void startSignIn(final Activity activity) {
        //请求Google授权登录
        InternalAPI.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // A new client is built for each sign-in, so a changed serverClientId takes
                // effect.
                signInClient = buildSignInClient(activity);
                // Signs out first so the previously signed-in account is not reused silently.
                signInClient.signOut();
                Intent signInIntent = signInClient.getSignInIntent();
                // The result returns under GG_LOGIN_REQUEST_CODE to the handler registered in
                // login.
                activity.startActivityForResult(signInIntent, GG_LOGIN_REQUEST_CODE);
            }
        });
    }

    private void handleSignInIntent(Activity activity, Intent intent, RastarCallback callback) {
        // The Task returned from this call is always completed, no need to attach
        // a listener.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
        try {
            // On failure this throws ApiException, and its status code becomes the message of a
            // 2002 result, or a 2003 result when the user canceled.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            // A null account is reported as a failure and nothing further runs.
            if (account == null) {
                LogUtils.e(TAG + "Payer data is null");
                if (callback != null) {
                    callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, "Sign in google game failed: get google account info failed!"));
                }
                return;
            }
            // This branch matches how the client was built: id token with a server id, Games
            // player without one.
            if (hasServerClientId()) {
                handleServerAccount(account, callback);
            } else {
                loadGamesPlayer(activity, account, callback);
            }
        } catch (ApiException apiException) {
            // With no callback, the exception is dropped without any report.
            if (callback != null) {
                if (apiException.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_CANCEL, null, "Login Google canceled:."));
                    return;
                }
                String message = GoogleSignInStatusCodes.getStatusCodeString(apiException.getStatusCode());
                callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, message));
            }
        }
    }

    private void handleServerAccount(GoogleSignInAccount account, RastarCallback callback) {
        // An empty token is treated the same as a null one, reported as a failure and logged as an
        // error.
        String idToken = account.getIdToken();
        if (TextUtils.isEmpty(idToken)) {
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, "Login Google failed: id token is null"));
            }
            //上报接口数据
            InternalAPI.trackingErrorLog2RS("error_login","Login Google failed: id token is null");
            return;
        }


        // The success data is a three-key map of id token, account id and display name, serialized
        // to JSON below.
        Map<String, String> accountInfo = new HashMap<>();
        accountInfo.put(ID_TOKEN_KEY, idToken);
        accountInfo.put(PLUS_ID_KEY, account.getId());
        accountInfo.put(DISPLAY_NAME_KEY, account.getDisplayName());
        // Log the account info without the id token
        Map<String, String> loggedInfo = new HashMap<>(accountInfo);
        loggedInfo.remove(ID_TOKEN_KEY);
        LogUtils.d(TAG + "onGoogleSignInResult. account info -> " + loggedInfo.toString());


        if (callback != null) {
            String accountJson = new Gson().toJson(accountInfo);
            callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_SUCCESS, accountJson, "Login google success."));
        }
    }

    private void loadGamesPlayer(Activity activity, GoogleSignInAccount account, final RastarCallback rastarCallback) {

        // Requests the current Games player for the signed-in account; the result arrives through
        // the listeners attached below.
        Task<Player> task = Games.getPlayersClient(activity, account).getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Map<String, String> accountInfo = new HashMap<>();
                // Without a callback, no map is built into a result and nothing is sent.
                if (rastarCallback != null) {
                    // A null player still yields success, with an empty JSON object.
                    if (player != null) {
                        // A null id or name becomes an empty string, so both keys are present
                        // whenever a player exists.
                        if (player.getPlayerId() != null) {
                            accountInfo.put(PLAYER_ID_KEY, player.getPlayerId());
                        } else {
                            accountInfo.put(PLAYER_ID_KEY, "");
                        }
                        if (player.getDisplayName() != null) {
                            accountInfo.put(DISPLAY_NAME_KEY, player.getDisplayName());
                        } else {
                            accountInfo.put(DISPLAY_NAME_KEY, "");
                        }
                    }
                    LogUtils.d(TAG + "onGoogleSignInResult. account info -> " + accountInfo.toString());
                    String accountJson = new Gson().toJson(accountInfo);
                    rastarCallback.onResult(new RastarResult(StatusCode.SDK_LOGIN_SUCCESS, accountJson, "Login google success."));
                }
            }
        });
        task.addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                if (rastarCallback != null) {
                    // A cancelled player request is reported as a login cancel, not a failure.
                    rastarCallback.onResult(new RastarResult(StatusCode.SDK_LOGIN_CANCEL, null, "Login google canceled"));
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failure reports the exception message and also sends an error log, even when
                // there is no callback.
                if (rastarCallback != null) {
                    rastarCallback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, "SigIn Google Game failure: " + e.getMessage()));
                }
                //上报接口数据
                InternalAPI.trackingErrorLog2RS("error_login","SigIn Google Game failure: " + e.getMessage());
            }
        });
    }


}
