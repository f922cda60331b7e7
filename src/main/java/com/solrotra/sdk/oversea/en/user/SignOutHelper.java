/*
 * Drives login, logout and account switching on top of RastarSdkUser and manages the flow ball
 * shown after login. login picks channel login, a first-time guest login or a silent device login,
 * and re-runs SDK init from a cached app key when init has not yet succeeded. The login screen is
 * an activity started for result; its result comes back through a callback registered with
 * RSCallbackManager under a fixed request code. The switching flag, shared by startLoginDialog and
 * that result callback, stops a second login screen from opening while one is showing.
 */
package com.solrotra.sdk.oversea.en.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.login.ui.LoginSuccessWindow;
import com.solrotra.sdk.oversea.en.ui.dialog.AlertDialogBuilder;
import com.solrotra.sdk.oversea.en.ui.flowball.FlowBallManager;
import com.solrotra.sdk.oversea.en.user.activity.RSLoginActivity;
import com.solrotra.sdk.oversea.na.api.RSFunctionViewType;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.core.init.entity.SDKChannelConfig;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManager;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManagerImpl;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RSAbsUser;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.UserDetail;

import org.json.JSONObject;

public class SignOutHelper extends RSAbsUser {

    /**
     * Fixed request code that routes RSLoginActivity's result to the callback registered in
     * startLoginDialog.
     */
    private static final int loginRequestCode = RSCallbackManagerImpl.RequestCodeOffset.RSLoginDialog.toRequestCode();
    private LoginSuccessWindow flowBall;
    private volatile static SignOutHelper instance = null;

    /**
     * True from the moment a login screen is launched until its result arrives or the launch
     * throws; while it is true, further startLoginDialog calls do nothing. setSwitching lets
     * outside code reset it.
     */
    private boolean switching = false;

    private SignOutHelper() {
    }


    /**
     * Creates the single instance on first use, under a lock on RastarSdkUser.class taken on every
     * call. dispose clears the instance, so the next call builds a new one.
     */
    public static SignOutHelper getInstance() {
        synchronized (RastarSdkUser.class) {
            if (instance == null) {
                instance = new SignOutHelper();
            }
            return instance;
        }
    }

    /**
     * The autoShowFlowBall property defaults to true. With no channel config the ball is shown.
     * With a channel config it is shown only for one specific CCHID and channel-name pair, and
     * otherwise stays hidden.
     */
    public void showFlowBallIfEnabled() {
        if (RSProperties.getInstance().getBoolean("autoShowFlowBall", true)) {
            SDKChannelConfig channelConfig = RastarSdkCore.getInstance().getChannelConfig();
            if (channelConfig == null) {
                // 默认通道显示悬浮球
                FlowBallManager.getInstance().show();
            } else {
                if ("325".equals(RastarSdkCore.getInstance().getCCHID()) && "HUAWEI".equals(channelConfig.getChannelName())) {
                    FlowBallManager.getInstance().show();
                }
            }
        }
    }

    @Override
    public void dispose() {
        // Releases the flow ball and drops the singleton; the next getInstance returns a new
        // helper with switching false and no LoginSuccessWindow.
        FlowBallManager.getInstance().dispose();
        instance = null;
    }

    @Override
    public void login(final Activity activity, final String domain, final RastarCallback callback) {
        // A null activity is reported to the caller as 2002 at once, before any init check.
        if (activity == null) {
            RastarResult.onResult(callback, 2002, "Call login error: You need call sdk init api first", null);
            return;
        }
        if (RastarSdkCore.getInstance().isInitSuccess()) {
            SDKChannelConfig channelConfig = RastarSdkCore.getInstance().getChannelConfig();
            // Channel-only login hands the whole flow to the channel, so none of the guest or
            // silent-login handling below applies.
            if (channelConfig != null && channelConfig.isOnlyChannelLogin()) {
                RastarSdkUser.getInstance().channelLogin(activity, channelConfig.getChannelName(), domain, callback);
                return;
            }
            if (RastarSdkUser.getInstance().isDeviceFirstLogin(activity)) {
                // 设备首次登录
                loginAsGuest(activity, callback);
                return;
            }
            // 设备非首次登录
            RastarSdkUser.getInstance().deviceSilentLogin(activity, true, null, true, new RastarCallback() {
                @Override
                public void onResult(@NonNull final RastarResult result) {
                    if (2099 == result.code) {
                        startLoginDialog(activity, 1, callback);
                        return;
                    }
                    if (2001 == result.code ||
                            2004 == result.code) {
                        showVisitorTips(activity, result.data);
                        showFlowBallIfEnabled();
                    }
                    if (2096 == result.code) {
                        final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        builder.setMessage(result.msg);
                        builder.setPositiveButton(R.string.rastar_sdk_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                InternalAPI.globalCallback(2002, result.msg, result.data);
                            }
                        });
                        builder.show();
                    } else {
                        InternalAPI.globalCallback(result.code, result.msg, result.data);
                    }
                }
            });
        } else {
            // 从缓存中取appkey 进行重新初始化
            String appKey = RSProperties.getInstance().getString("app_key", "");
            // If init never succeeded and no app key was cached, there is nothing to re-init with,
            // so the failure goes to the global callback as 1004.
            if (TextUtils.isEmpty(appKey)) {
                LogUtils.e("Cached appKey is empty, sdk init failed");
                InternalAPI.globalCallback(1004, "please init first.", null);
                return;
            }
            LogUtils.w("Sdk not init. tray to init sdk.............");
            // Re-runs init with the cached key. On 1001, login starts over and now takes the
            // init-success branch; any other code reaches the caller as 2002.
            RastarSdkCore.getInstance().doInit(activity, appKey, new RastarCallback() {
                @Override
                public void onResult(@NonNull RastarResult result) {
                    if (1001 != result.code) {
                        LogUtils.w("Login failed: Sdk init failed.");
                        RastarResult.onResult(callback, 2002, "Sdk not init", null);
                    } else {
                        LogUtils.i("Sdk init success. continue to login....");
                        login(activity, domain, callback);
                    }
                }
            });
        }
    }

    @Override
    public void logout(RastarCallback callback) {
        // Hides the flow ball before handing logout to RastarSdkUser.
        FlowBallManager.getInstance().hide();
        RastarSdkUser.getInstance().logout(callback);
    }

    @Override
    public void switchAccount(Activity activity, String domain, RastarCallback callback) {
        // Unlike login, switchAccount does not retry init; it reports 1004 to a non-null callback
        // and stops.
        if (!RastarSdkCore.getInstance().isInitSuccess()) {
            LogUtils.d("user switch account fail, sdk not int.");
            if (callback != null) {
                callback.onResult(new RastarResult(1004, null, "please init first."));
            }
            return;
        }
        SDKChannelConfig channelConfig = RastarSdkCore.getInstance().getChannelConfig();
        if (channelConfig != null && channelConfig.isOnlyChannelLogin()) {
            RastarSdkUser.getInstance().channelSwitchAccount(activity, channelConfig.getChannelName(), domain, callback);
        } else {
            // The non-channel switch shows dialogs, so SwitchAccountTask is posted to the UI
            // thread.
            InternalAPI.runOnUIThread(new SwitchAccountTask(this, activity, domain, callback));
        }
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    /**
     * Reuses one LoginSuccessWindow, built with the main activity present on first use; when there
     * is no main activity, nothing is shown.
     */
    public void showFlowBall(int index, UserDetail userDetail) {
        Activity activity = InternalAPI.getMainActivity();
        if (activity == null) {
            return;
        }
        if (flowBall == null) {
            flowBall = new LoginSuccessWindow(activity);
        }
        flowBall.show(activity, index, userDetail);
    }

    // type: 1 = login, 2 = switch account
    void startLoginDialog(final Activity activity, final int type, final RastarCallback callback) {
        // The check and the set of switching both run on the UI thread, so of two quick calls only
        // the first launches the screen. The second returns without calling back.
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (switching) {
                    return;
                }
                switching = true;
                // Registered before the launch so that the result is caught. On RESULT_CANCELED
                // the type extra picks the code: missing data or type 1 gives 2003 with "login
                // account user canceled", and type 2 gives 2006. Either way the flow ball is shown
                // again. Other result codes report nothing from here, and every result clears
                // switching.
                RSCallbackManager.getInstance().registerCallbackImpl(loginRequestCode, new RSCallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_CANCELED) {
                            boolean isLogin = data == null || 1 == data.getIntExtra("extra_login_dialog_type", 1);
                            String msg = isLogin ? "login account user canceled" : "switch account user canceled.";
                            LogUtils.d(msg);
                            FlowBallManager.getInstance().show();
                            RastarResult.onResult(callback, isLogin ? 2003 : 2006, msg, null);
                        }
                        switching = false;
                        return true;
                    }
                });
                // The type extra lets the result handler tell a cancelled login from a cancelled
                // switch. overridePendingTransition(0, 0) removes the opening animation. If the
                // launch throws, switching is reset so later calls are not blocked, but the
                // callback is not told.
                try {
                    Intent intent = new Intent(activity, RSLoginActivity.class);
                    intent.putExtra("extra_login_dialog_type", type);
                    activity.startActivityForResult(intent, loginRequestCode);
                    activity.overridePendingTransition(0, 0);
                } catch (Exception e) {
                    switching = false;
                }
            }
        });
    }

    /**
     * Logs out and hides the flow ball, then opens the login screen in switch mode with the same
     * callback, so that callback can hear from both the logout and the login screen.
     */
    public void logoutAndSwitch(@NonNull Activity activity, String domain, RastarCallback callback) {
        RastarSdkUser.getInstance().logout(callback);
        FlowBallManager.getInstance().hide();
        startLoginDialog(activity, 2, callback);
    }


    /**
     * Records the vs_login tracking event, then registers and logs in a guest; LoginCallback turns
     * the result into the caller's result.
     */
    private void loginAsGuest(final Activity activity, final RastarCallback callback) {
        RastarSdkTrack.getInstance().eventTracking("vs_login", null);
        RastarSdkUser.getInstance().guestRegisterLogin(activity, true, null, true, new LoginCallback(this, callback, activity));
    }

    /**
     * Shows the visitor tip at most once per openId: after the dialog is shown, the openId from
     * the login data is recorded in the en_visitor_account_show_tips_record preferences, and a
     * recorded id skips the tip. Non-visitors, data without an openId, and data that is not JSON
     * show nothing. Confirming opens the account page of the flow window; cancelling only closes
     * the dialog.
     */
    private void showVisitorTips(Context context, String data) {
        if (!RastarSdkUser.getInstance().isVisitor()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String openId = jsonObject.optString("openId");
            if (TextUtils.isEmpty(openId)) {
                LogUtils.e("Get open id from login callback data is failed: " + data);
                return;
            }

            SPHelper spHelper = SPHelper.newInstance(context.getApplicationContext(), "en_visitor_account_show_tips_record");
            if (spHelper.contains(openId)) {
                LogUtils.d(String.format("Account openId(%s) had already show visitor tips", openId));
                return;
            }
            new AlertDialogBuilder(context)
                    .setMessage(R.string.rastar_sdk_guest_sl_login_tips)
                    .setPositiveButton(R.string.rastar_sdk_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RastarSDKProxy.getInstance().openFlowWindow(RSFunctionViewType.RSFunctionTypeAccount);
                        }
                    })
                    .setNegativeButton(R.string.rastar_sdk_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            spHelper.put(openId, true);
        } catch (Exception e) {
            LogUtils.e("Parse login callback data failed: " + e.getMessage());
        }
    }
}
