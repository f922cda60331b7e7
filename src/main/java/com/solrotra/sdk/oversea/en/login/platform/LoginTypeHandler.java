/*
 * Starts a login by platform type code and turns the user SDK's asynchronous result into calls on
 * the verify-code view. Google, Facebook, visitor and Huawei each log a tracking event, show
 * loading for their type, and start an SDK login whose callback goes to handleResult. Visitor
 * login picks between a silent device login (reported as type 5) and a guest registration (type
 * 4). handleResult maps the result code to one view callback; on success it also shows the
 * floating ball and forwards a global callback. The activity and view are kept for the handler's
 * lifetime; subscribe and unSubscribe do nothing.
 */
package com.solrotra.sdk.oversea.en.login.platform;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.en.user.SignOutHelper;
import com.solrotra.sdk.oversea.en.contract.VerifyCodeContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;

/**
 * Presenter that holds no login state of its own; each login call starts a fresh SDK request.
 */
public class LoginTypeHandler implements VerifyCodeContract.Presenter {

    private Activity                       activity;
    private VerifyCodeContract.View2 callback;

    public LoginTypeHandler(Activity activity, VerifyCodeContract.View2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * 登录
     *
     * @param typeCode 1:google  2:facebook 4:visitor 325:huawei
     */
    @Override
    public void login(int typeCode, boolean isLogin) {
        // An unlisted code such as 3 falls to default and does nothing: no tracking, no loading
        // and no view callback.
        switch (typeCode) {
            case 1:
                loginGoogle(isLogin);
                break;
            case 2:
                loginFacebook(isLogin);
                break;
            case 4:
                loginVisitor(isLogin);
                break;
            case 325:
                loginHuawei(isLogin);
                break;
            default:
                break;
        }
    }

    private void loginGoogle(boolean isLogin) {
        RastarSdkTrack.getInstance().eventTracking("gp_login", null);
        // The UI type code (1) used for loading and for the result differs from the number passed
        // to the SDK (2), so the view sees one code from start to end.
        callback.showLoading(1);
        RastarSdkUser.getInstance()
                .platformLogin(activity,
                        "GOOGLE",
                        "",
                        2,
                        isLogin,
                        null,
                        new RastarCallback() {
                            @Override
                            public void onResult(@NonNull RastarResult rastarResult) {
                                // isLogin is captured from the call, so the result reports the
                                // mode that was asked for when the login started.
                                handleResult(1, isLogin, rastarResult);
                            }
                        });
    }

    /**
     * The view's type code depends on the branch: silent device login reports 5 and guest
     * registration reports 4, though the caller asked for 4.
     */
    private void loginVisitor(boolean isLogin) {
        RastarSdkTrack.getInstance().eventTracking("vs_login", null);
        //当前设备登录过且当前登录没有绑定过邮箱或手机号时，使用静默登录
        if (!RastarSdkUser.getInstance().isDeviceFirstLogin(activity) && !RastarSdkUser.getInstance()
                .hadBoundAccount()) {
            callback.showLoading(5);
            //游客登录使用静默登录
            RastarSdkUser.getInstance()
                    .deviceSilentLogin(activity,
                            isLogin,
                            null,
                            false,
                            new RastarCallback() {
                                @Override
                                public void onResult(@NonNull RastarResult rastarResult) {
                                    handleResult(5, isLogin, rastarResult);
                                }
                            });
        } else {
            callback.showLoading(4);
            //游客登录
            RastarSdkUser.getInstance()
                    .guestRegisterLogin(activity,
                            isLogin,
                            null,
                            false,
                            new RastarCallback() {
                                @Override
                                public void onResult(@NonNull RastarResult rastarResult) {
                                    handleResult(4, isLogin, rastarResult);
                                }
                            });
        }
    }

    private void loginFacebook(boolean isLogin) {
        RastarSdkTrack.getInstance().eventTracking("fb_login", null);
        // Facebook uses UI code 2 for loading and results but passes 3 to the SDK.
        callback.showLoading(2);
        RastarSdkUser.getInstance()
                .platformLogin(activity,
                        "FACEBOOK",
                        "",
                        3,
                        isLogin,
                        null,
                        new RastarCallback() {
                            @Override
                            public void onResult(@NonNull RastarResult rastarResult) {
                                handleResult(2, isLogin, rastarResult);
                            }
                        });
    }

    /**
     * 华为登录
     */
    private void loginHuawei(boolean isLogin) {
        RastarSdkTrack.getInstance().eventTracking("huawei_login", null);
        // Huawei uses 325 both as the UI code and as the number passed to the SDK.
        callback.showLoading(325);
        RastarSdkUser.getInstance()
                .platformLogin(activity,
                        "HUAWEI",
                        "",
                        325,
                        isLogin,
                        null,
                        new RastarCallback() {
                            @Override
                            public void onResult(@NonNull RastarResult rastarResult) {
                                handleResult(325, isLogin, rastarResult);
                            }
                        });
    }

    /**
     * Result codes: 2001 or 2004 is success, 2003 or 2006 is cancel, 2095 is a thawed account,
     * 2094 is a failed thaw with msg, and anything else is a failure.
     */
    private void handleResult(int typeCode, boolean isLogin, @NonNull RastarResult result) {
        // On success the view is told first, then the floating ball is shown, then the global
        // callback fires, so listeners on the global callback run after the view has reacted.
        if (2001 == result.code || 2004 == result.code) {
            callback.onLoginSuccess(typeCode);
            SignOutHelper.getInstance().showFlowBallIfEnabled();
            // The global code comes from isLogin, not from which success code the SDK returned:
            // 2001 for a login, 2004 for an account switch.
            InternalAPI.globalCallback(isLogin ? 2001 : 2004,
                    result.msg,
                    result.data);
        } else if (2003 == result.code || 2006 == result.code) {
            callback.onLoginCancel(typeCode);
        } else if (2095 == result.code) {
            // 2095 and 2094 do not pass typeCode, so the view learns nothing of which login route
            // produced them.
            callback.onBindAccountRequired();
        } else if (2094 == result.code) {
            callback.onBindPhoneRequired(result.msg);
        } else {
            // typeCode tells the view which route failed; for a visitor login it is 4 or 5
            // depending on which visitor branch ran.
            callback.onLoginFailed(typeCode, result.msg);
        }
    }
}
