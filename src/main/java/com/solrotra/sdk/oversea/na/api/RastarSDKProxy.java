/*
 * Serves as the "en" region entry point to the SDK. A single lazily created instance hands login,
 * account switching, logout, lifecycle and floating-ball calls to helper singletons, posting most
 * of them to the UI thread through the core. Loading the class points three ApiUrl endpoints at
 * this region's hosts. Creating the instance, and each init call, registers an anonymous
 * RSModelBridge with the core. Core code then calls back through that bridge for the region code,
 * logout, captcha checks and the region's dialogs.
 */
package com.solrotra.sdk.oversea.na.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.payselector.PaymentSelectorDialog;
import com.solrotra.sdk.oversea.en.captcha.SmsCodeCallback;
import com.solrotra.sdk.oversea.en.captcha.SmsCodeSender;
import com.solrotra.sdk.oversea.en.ui.dialog.AlertDialogBuilder;
import com.solrotra.sdk.oversea.en.ui.dialog.ExitDialog;
import com.solrotra.sdk.oversea.en.ui.dialog.FullWebViewDialog;
import com.solrotra.sdk.oversea.en.ui.flowball.FlowBallManager;
import com.solrotra.sdk.oversea.en.permission.PermissionRationaleDialog;
import com.solrotra.sdk.oversea.en.permission.PermissionSettingDialog;
import com.solrotra.sdk.oversea.en.permission.PermissionStatementDialog;
import com.solrotra.sdk.oversea.en.user.SignOutHelper;
import com.solrotra.sdk.oversea.na.core.RSModelBridge;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.core.init.entity.LogoutDialogData;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.permission.RSPermissionWrapper;
import com.solrotra.sdk.oversea.na.framework.view.dialog.BaseDialog;
import com.solrotra.sdk.oversea.na.module.pay.entity.PayInfo;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.UserDetail;

import java.util.List;

public class RastarSDKProxy extends AbsSDKProxy {

    public static final String TAG = RastarSDKProxy.class.getName();

    /**
     * Region code stored in preferences by init and returned by the bridge's getSdkRegion; init
     * compares it with the stored value to decide whether the cached init URL is still valid.
     */
    private static final String SDK_REGION = "en";

    static {
        // Runs once when the class is loaded, before any instance exists, so these endpoints
        // replace whatever ApiUrl held before any request built from them.
        ApiUrl.API_INIT = "https://api.game-sdk.example/v1/init/index/";
        ApiUrl.API_INIT2 = "https://api2.game-sdk.example/v1/init/index/";
        ApiUrl.API_CHECK_UNAME = "https://api.game-sdk.example/v1/user/valid-uname/";
    }

    /**
     * Volatile so a thread that reads it without holding the lock in getInstance sees a fully
     * built instance.
     */
    private static volatile RastarSDKProxy instance;

    /**
     * The modelBridge field initializer runs before this body, so the bridge passed to the core is
     * never null here.
     */
    private RastarSDKProxy(){
        RastarSdkCore.getInstance().setModelBridge(modelBridge);
    }

    /**
     * Rechecks under the class lock, so two threads that both saw null in getInstance still build
     * only one instance.
     */
    private static RastarSDKProxy createInstance(){
        synchronized (RastarSDKProxy.class){
            if(instance == null){
                instance = new RastarSDKProxy();
            }
            return instance;
        }
    }

    /**
     * Fast path without locking once the instance exists; only the first calls fall through to
     * createInstance.
     */
    public static RastarSDKProxy getInstance() {
        return instance == null ? createInstance() : instance;
    }

    /**
     * Registers the bridge again in case the core was reset, then fixes up region preferences
     * before the parent's init runs. For example, a stored init_url with a stored region other
     * than "en", or none at all, causes init_url to be removed. An empty init_url is left as is
     * whatever the region.
     */
    @Override
    public void init(Activity activity, @NonNull RastarCallback callback) {
        Log.d(TAG , "init called.");
        // 重新初始化 ModelBridge
        RastarSdkCore.getInstance().setModelBridge(modelBridge);

        // Opens the "rs_sdk_config" preference store; both keys read below default to an empty
        // string when absent.
        SPHelper spHelper = SPHelper.newInstance(activity, "rs_sdk_config");

        String initUrl = spHelper.getString("init_url","");
        String region = spHelper.getString("rs_sdk_region","");

        // 当前的 region 跟 存储里的的region 不一致时 删除 init_url
        if(!TextUtils.isEmpty(initUrl) && !SDK_REGION.equals(region)){
            // Dropping the cached URL makes later init requests stop using an address saved under
            // another region.
            spHelper.remove("init_url");
        }

        // 保存本次的Region
        spHelper.put("rs_sdk_region",SDK_REGION);

        // 初始化悬浮球控制
        FlowBallManager.getInstance().init(activity);

        // 调用父类初始化
        super.init(activity, callback);
    }

    @Override
    public void onPause() {
        Log.d(TAG , "onStop called.");
        // The floating ball is a view, so its pause is posted to the UI thread; super.onPause runs
        // at once on the calling thread and may finish before the posted work.
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                FlowBallManager.getInstance().onPause();
            }
        });
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG , "onStart called.");
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                FlowBallManager.getInstance().onResume();
            }
        });
        super.onResume();
    }

    /**
     * Login and account switching read the activity and global callback from the core when the
     * posted task runs, not when this method is called.
     */
    @Override
    public void userLogin() {
        Log.d(TAG , "userLogin called.");
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Passes an empty login mode and the global callback, as the overload below does
                // with the given mode.
                SignOutHelper.getInstance().login(RastarSdkCore.getInstance().getActivity(), "", RastarSdkCore.getInstance().getGlobalCallback());
            }
        });
    }

    @Override
    public void userLogin(final String loginMode) {
        Log.d(TAG , "userLogin called.");
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                SignOutHelper.getInstance().login(RastarSdkCore.getInstance().getActivity(), loginMode, RastarSdkCore.getInstance().getGlobalCallback());
            }
        });
    }

    /**
     * Unlike login, switching takes no mode from the caller and always passes an empty one.
     */
    @Override
    public void userSwitchAccount() {
        Log.d(TAG , "userSwitchAccount called.");
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                SignOutHelper.getInstance().switchAccount(RastarSdkCore.getInstance().getActivity(), "", RastarSdkCore.getInstance().getGlobalCallback());
            }
        });
    }

    /**
     * Runs on the calling thread rather than being posted, and reports through the core's global
     * callback.
     */
    @Override
    public void userLogout() {
        LogUtils.d("User logout called");
        SignOutHelper.getInstance().logout(RastarSdkCore.getInstance().getGlobalCallback());
    }

    /**
     * Does nothing when no user is logged in, so callers get no signal that the view was not
     * opened.
     */
    public void openFlowWindow(final RSFunctionViewType viewType) {
        if (RastarSdkUser.getInstance().hadLogin()) {
            RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    FlowBallManager.getInstance().openView(viewType);
                }
            });
        }
    }

    @Override
    public void showFloatBall() {
        if (RastarSdkUser.getInstance().hadLogin()) {
            // The ball is shown only when the user is logged in and the core has no channel
            // config; if either check fails the call has no effect.
            if (RastarSdkCore.getInstance().getChannelConfig() == null) {
                RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        FlowBallManager.getInstance().show();
                    }
                });
            }
        }
    }

    /**
     * Hiding has no login check, so it works even after logout.
     */
    @Override
    public void hideFloatBall() {
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                FlowBallManager.getInstance().hide();
            }
        });
    }

    /**
     * Core-facing callbacks that plug this region's helpers and dialogs into shared core logic;
     * set on the core by both the constructor and init.
     */
    private final RSModelBridge modelBridge = new RSModelBridge() {
        @Override
        public void dispose() {
            SignOutHelper.getInstance().dispose();
        }

        @Override
        public String getSdkRegion() {
            return SDK_REGION;
        }

        @Override
        public void userLogout() {
            // Goes through the singleton, so a logout started by the core follows the same path as
            // a game call to userLogout.
            RastarSDKProxy.getInstance().userLogout();
        }

        @Override
        public void showLoginSuccessView(int loginMode, UserDetail detail) {
            SignOutHelper.getInstance().showFlowBall(loginMode, detail);
        }

        // Starts the captcha request and returns true straight away; the real outcome reaches the
        // callback later through the SmsCodeCallback below.
        @Override
        public boolean showCaptchaVerify(@NonNull Context context, @NonNull String sceneId, final RastarCallback callback) {
            SmsCodeSender.getInstance().requestCaptcha(context, sceneId, new SmsCodeCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    // Success is reported as HTTP_SUCCESS with the captcha token as the data.
                    RastarResult.onResult(callback, StatusCode.HTTP_SUCCESS, "SUCCESS",token);
                }

                @Override
                public void onCancel() {
                    // Cancel and error both map to HTTP_CLIENT_ERROR, so callers tell them apart
                    // by the message: "CANCELED" here, the helper's message on error.
                    RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "CANCELED",null);
                }

                @Override
                public void onError(int code, String msg) {
                    // The helper's own error code is dropped; only its message reaches the
                    // callback.
                    RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, msg, null);
                }
            });
            return true;
        }

        @Override
        public Dialog showFullWebViewDialog(@NonNull Context context, String title, String url) {
            return FullWebViewDialog.showDialog(context, title, url);
        }

        @Override
        public void showPermissionSettingDialog(@NonNull Context context , @NonNull List<RSPermissionWrapper> requirePermissions, DialogInterface.OnClickListener clickListener , int requestCode) {
            new PermissionSettingDialog(context , requirePermissions , clickListener , requestCode).show();
        }

        @Override
        public void showPermissionRationaleDialog(@NonNull Context context, @NonNull List<RSPermissionWrapper> requirePermissions, DialogInterface.OnClickListener clickListener) {
            new PermissionRationaleDialog(context , requirePermissions , clickListener).show();
        }

        @Override
        public void showPermissionStatementDialog(@NonNull Context context, @NonNull List<RSPermissionWrapper> requirePermissions, DialogInterface.OnClickListener clickListener) {
            new PermissionStatementDialog(context , requirePermissions , clickListener).show();
        }

        @Override
        public void showPaymentSelectedDialog(@NonNull Context context, @NonNull PayInfo payInfo, DialogInterface.OnClickListener clickListener, RastarCallback callback) {
            PaymentSelectorDialog.create(context, payInfo, clickListener, callback);
        }

        @Override
        public Dialog showAccountFrozenDialog(@NonNull Context context, @NonNull CharSequence message, DialogInterface.OnClickListener thawListener, DialogInterface.OnClickListener cancelLoginListener) {
            // The dialog cannot be dismissed, so the user must choose between thawing the account
            // and cancelling the login.
            BaseDialog baseDialog = new AlertDialogBuilder(context)
                                            .setTitleRes(R.string.rastar_sdk_prompt)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.rastar_sdk_thaw_account,thawListener)
                                            .setNegativeButton(R.string.rastar_sdk_cancel_login,cancelLoginListener)
                                            .setDismissible(false);
            baseDialog.show();
            return baseDialog;
        }

        @Override
        public Dialog showServerInvalidDialog(@NonNull Context context, DialogInterface.OnClickListener clickListener) {
            AlertDialogBuilder baseDialog = new AlertDialogBuilder(context)
                    .setMessageRes(R.string.rastar_sdk_server_invalid)
                    .setPositiveButton(R.string.rastar_sdk_retry,clickListener);
            // With cancel turned off, the back key cannot close the dialog; retry is its only
            // button.
            baseDialog.setCancelable(false);
            baseDialog.show();
            return baseDialog;
        }

        @Override
        public Dialog showNetworkInvalidDialog(@NonNull Context context, DialogInterface.OnClickListener openSettingsListener, DialogInterface.OnClickListener retryListener) {
            AlertDialogBuilder baseDialog = new AlertDialogBuilder(context)
                    .setButtonsDismissible(false,true)
                    .setMessageRes(R.string.rastar_sdk_net_work_invalid)
                    .setNegativeButton(R.string.rastar_sdk_open_setting, openSettingsListener)
                    .setPositiveButton(R.string.rastar_sdk_retry, retryListener);
            // Outside touches and the back key are both turned off, so the dialog closes only
            // through its two buttons.
            baseDialog.setCanceledOnTouchOutside(false);
            baseDialog.setCancelable(false);
            baseDialog.show();
            return baseDialog;
        }

        @Override
        public String getCommonErrorMsg(@NonNull Context context) {
            // Reads the localized network-exception text from this region's resources, so the
            // message follows the device locale.
            return context.getString(R.string.rastar_sdk_network_exception);
        }

        @Override
        public Dialog showForbidPayDialog(@NonNull Context context, @NonNull CharSequence message, DialogInterface.OnClickListener listener) {
            BaseDialog baseDialog = new AlertDialogBuilder(context)
                    .setTitleRes(R.string.rastar_sdk_prompt)
                    .setMessage(message)
                    .setPositiveButton(R.string.rastar_sdk_confirm,listener);
            baseDialog.show();
            return baseDialog;
        }

        @Override
        public boolean showSilentLoginErrorDialog(@NonNull Context context, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener retryListener) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(context)
                    .setMessageRes(R.string.rastar_sdk_server_invalid)
                    .setPositiveButton(R.string.rastar_sdk_retry,retryListener);
            dialog.setCancelable(false);
            dialog.show();
            // Shows the same server-invalid message and retry button as showServerInvalidDialog,
            // and returns true once the dialog has been shown.
            return true;
        }

        @Override
        public Dialog showExitDialog(@NonNull Context context, @Nullable LogoutDialogData dialogData, DialogInterface.OnClickListener listener) {
            // The logout data may be null, as the parameter annotation allows; the dialog is shown
            // before it is returned to the caller.
            BaseDialog dialog = new ExitDialog(context)
                    .setLogoutData(dialogData)
                    .setOnExitListener(listener);
            dialog.show();
            return dialog;
        }
    };
}
