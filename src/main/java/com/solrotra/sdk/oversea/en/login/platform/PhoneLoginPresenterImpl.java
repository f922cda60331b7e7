/*
 * Handles phone-number sign-in by wiring a CountryCodeContract.View2 to RastarSdkUser and
 * RastarSdkCore. Password and code logins both join the area code and the number with a hyphen
 * under the "mobile" key, show loading and call loginRastar with type 8. Both pass the result to
 * handleLoginResult, which tracks the event, notifies the view and forwards success to the global
 * callback. checkMobileFormat and sendMobileCode map a 200 result to a success callback and
 * anything else to a failure callback that carries the message. loadMobileAreaCodeData serves
 * cached area codes, or fetches them when the cache is empty.
 */
package com.solrotra.sdk.oversea.en.login.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.user.SignOutHelper;
import com.solrotra.sdk.oversea.en.contract.CountryCodeContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;

/**
 * Presenter - 登录界面
 */
public class PhoneLoginPresenterImpl implements CountryCodeContract.Presenter {

    /**
     * Both fields are final and set only in the constructor.
     */
    private final Activity activity;

    private final CountryCodeContract.View2 view;

    public PhoneLoginPresenterImpl(Activity activity, CountryCodeContract.View2 view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void loginByMobilePassword(final String areaCode, String mobile, String pwd, final boolean isLogin) {
        Bundle loginData = new Bundle();
        // Produces "areaCode-mobile", so "1" and "5550100" become "1-5550100". The widths 1 and 2
        // pad only values shorter than that.
        loginData.putString("mobile", String.format("%1s-%2s", areaCode, mobile));
        loginData.putString("pwd", pwd);
        // Loading is shown before the request, and every branch of handleLoginResult then reports
        // an outcome to the view.
        this.view.showLoading();
        RastarSdkUser.getInstance().loginRastar(activity, 8, loginData, isLogin, null, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                handleLoginResult(isLogin, true, result);
            }
        });
    }

    @Override
    public void checkMobileFormat(String areaCode, final String mobile) {
        // The check is sent with the "login" scene, and only code 200 counts as a valid number.
        RastarSdkUser.getInstance().verifyMobileFormat(activity, areaCode, mobile, "login", new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (200 == result.code) {
                    view.onMobileFormatValid();
                } else {
                    view.onMobileFormatInvalid(result.msg);
                }
            }
        });
    }

    @Override
    public void loginByMobileCode(final String areaCode, final String mobile, String vcode, final boolean isLogin) {
        Bundle loginData = new Bundle();
        // Uses the same hyphenated form as the password login, with the code stored under "vcode"
        // in place of "pwd".
        loginData.putString("mobile", String.format("%1s-%2s", areaCode, mobile));
        loginData.putString("vcode", vcode);
        this.view.showLoading();
        RastarSdkUser.getInstance().loginRastar(activity, 8, loginData, isLogin, null, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                handleLoginResult(isLogin, false, result);
            }
        });
    }

    @Override
    public void sendMobileCode(String areaCode, String mobile, String type, String force) {
        // type and force are passed through unchanged, so the caller chooses the scene.
        RastarSdkUser.getInstance().sendMobileVCode(activity, areaCode, mobile, type, force, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (200 == result.code) {
                    view.onCodeSent(result.msg);
                } else {
                    view.onCodeSendFailed(result.msg);
                }
            }
        });
    }

    @Override
    public void loadMobileAreaCodeData(@NonNull Context context) {
        MobileAreaCodeData mobileAreaCodeData = RastarSdkCore.getInstance().getMobileAreaCodeData();
        if (mobileAreaCodeData == null) {
            LogUtils.e("手机号注册登录页面，无法获取缓存的手机区域代码数据，需要重新调用请求接口请求！");
            // The request gets the application context, not the caller's. On 200 the view receives
            // whatever getMobileAreaCodeData returns at that moment, not the result payload.
            RastarSdkCore.getInstance().requestMobileAreaCodeData(context.getApplicationContext(), null, new RastarCallback() {
                @Override
                public void onResult(@NonNull RastarResult result) {
                    if (200 == result.code) {
                        view.showMobileAreaCodeData(RastarSdkCore.getInstance().getMobileAreaCodeData());
                    } else {
                        view.onMobileAreaCodeDataFailed(result.msg);
                    }
                }
            });
        } else {
            this.view.showMobileAreaCodeData(mobileAreaCodeData);
        }
    }

    /***********  Private Methods  ***********/

    private void handleLoginResult(boolean isLogin, boolean isPasswordLogin, @NonNull RastarResult loginResult) {
        // Both 2001 and 2004 count as success.
        if (2001 == loginResult.code || 2004 == loginResult.code) {
            // 埋点追踪登录
            AccountInfo info = RastarSdkUser.getInstance().getAccountInfo();
            // The tracking event fires only when account info exists and getFirstLogin is
            // non-zero. A null AccountInfo skips the tracking but not the rest of the success
            // path.
            if (info != null && info.getFirstLogin() != 0) {
                RastarSdkTrack.getInstance().eventTracking("login_phonepassword_success", null);
            }
            this.view.onLoginSuccess();
            // 设置显示浮球
            SignOutHelper.getInstance().showFlowBallIfEnabled();
            // isLogin picks the log text and also the code given to InternalAPI.globalCallback:
            // 2001 for a login and 2004 for an account switch, even when the server answered with
            // the other value.
            String printLog = isLogin ? "Login by phone success." : "Switch account by phone success.";
            LogUtils.d(printLog);
            // 回调给开发者
            InternalAPI.globalCallback(isLogin ?
                    2001 :
                    2004, loginResult.msg, loginResult.data);
        } else if (2095 == loginResult.code) {
            // 2095 and 2094 get their own view callbacks, which carry whether a password was used.
            this.view.showActivationRequired(isPasswordLogin);
        } else if (loginResult.code == 2094) {
            this.view.showLoginTip(isPasswordLogin, loginResult.msg);
        } else {
            // Any other result code ends in onLoginFailed with the server message. The log line is
            // written after the view is told.
            String printLog = isLogin ? "Login by phone failed." : "Switch account by phone failed.";
            printLog += loginResult.msg;
            this.view.onLoginFailed(loginResult.msg);
            LogUtils.d(printLog);
        }
    }

}
