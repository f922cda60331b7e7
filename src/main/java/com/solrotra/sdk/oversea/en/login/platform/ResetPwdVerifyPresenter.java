/*
 * Drives the verification step of a password reset for an email or a phone number. It reports to a
 * LoginTypeContract.View2 through shared callbacks keyed by an integer flag. Sending a code
 * reports flag 1 and verifying a code reports flag 2, while verifyMobileBindState reports whatever
 * flag the caller passes. On a successful verification the view receives the verified identity,
 * either the email or the "areaCode-mobile" string. loadMobileAreaCodeData serves cached area
 * codes, or fetches them when none are cached.
 */
package com.solrotra.sdk.oversea.en.login.platform;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.contract.LoginTypeContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;

import org.json.JSONObject;

/**
 * 密码重置，手机号/邮箱验证
 */
public class ResetPwdVerifyPresenter implements LoginTypeContract.Presenter {

    private Activity activity;

    private LoginTypeContract.View2 view;

    public ResetPwdVerifyPresenter(Activity activity, LoginTypeContract.View2 view) {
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
    public void sendEmailResetCode(final String email) {
        // The email paths call onRequestStart before the request, and the mobile paths do not call
        // it.
        this.view.onRequestStart(1);
        // Checking the email and sending the code happen in one SDK call under the "forget_pwd"
        // scene.
        RastarSdkUser.getInstance().sendVerificationCodeWithVerifyEmail(activity, email, "forget_pwd", new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    view.onRequestSuccess(1, result.msg, result.data);
                } else {
                    view.onRequestFailed(1, result.msg);
                    // Email send failures are also shown as tips, while the mobile failure paths
                    // call only onRequestFailed.
                    view.showTips(result.msg);
                }
            }
        });
    }

    @Override
    public void sendMobileResetCode(String areaCode, String mobile, String code) {
        // The scene is fixed to "forget_pwd", and code is passed in the parameter slot that
        // follows the scene.
        RastarSdkUser.getInstance().sendMobileVCode(activity, areaCode, mobile, "forget_pwd", code, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (200 == result.code) {
                    view.onRequestSuccess(1, result.msg, result.data);
                } else {
                    view.onRequestFailed(1, result.msg);
                }
            }
        });
    }

    @Override
    public void verifyMobileBindState(String areaCode, String mobile, final int resultFlag) {
        // The account is sent as one hyphenated string, for example "44-7700900", with type 8 as
        // in the phone login. resultFlag lets one view callback serve several callers.
        RastarSdkUser.getInstance().verifyBindState(activity, String.format("%1s-%2s", areaCode, mobile), "forget_pwd", 8, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (200 == result.code) {
                    view.onRequestSuccess(resultFlag, result.msg, result.data);
                } else {
                    view.onRequestFailed(resultFlag, result.msg);
                }
            }
        });
    }

    @Override
    public void verifyMobileCode(String areaCode, String mobile, String code) {
        RastarSdkUser.getInstance().verifyMobileVCode(activity, areaCode, mobile, "forget_pwd", code, new RastarCallback() {
            @Override
            public void onResult(@NonNull final RastarResult result) {
                if (result.code == 200) {
                    try {
                        // data is expected to be JSON with a vcode_verify field. If parsing
                        // throws, the raw data is logged instead, and success is still reported.
                        JSONObject resultJson = new JSONObject(result.data);
                        LogUtils.d(String.format("验证码校验成功：data -> vcode_verify = %s",
                                SDKUtils.decodeSpecial(resultJson.optString("vcode_verify"))));
                    } catch (Exception e) {
                        LogUtils.d(String.format("验证码校验成功：data = %s", SDKUtils.decodeSpecial(result.data)));
                    }
                    // The view gets the hyphenated number rather than result.data, for example
                    // "1-5550100".
                    view.onRequestSuccess(2, result.msg, String.format("%1s-%2s", areaCode, mobile));
                } else {
                    view.onRequestFailed(2, result.msg);
                }
            }
        });
    }

    @Override
    public void verifyEmailCode(final String email, String code) {
        this.view.onRequestStart(2);
        RastarSdkUser.getInstance().verifyEmailVerificationCode(activity, email, code, "forget_pwd", new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    // Success passes back the email that the code was checked against.
                    view.onRequestSuccess(2, result.msg, email);
                } else {
                    view.onRequestFailed(2, result.msg);
                }
            }
        });
    }

    @Override
    public void loadMobileAreaCodeData(@NonNull Context context) {
        MobileAreaCodeData mobileAreaCodeData = RastarSdkCore.getInstance().getMobileAreaCodeData();
        if (mobileAreaCodeData == null) {
            LogUtils.e("手机号注册登录页面，无法获取缓存的手机区域代码数据，需要重新调用请求接口请求！");
            // The same cache-or-fetch logic as PhoneLoginPresenterImpl. After a 200 the view gets
            // getMobileAreaCodeData read again, and otherwise it gets the error message.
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

}
