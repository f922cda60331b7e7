/*
 * Submits the new password at the end of a reset, by email, by mobile or by account, through
 * RastarSdkUser. Each method tags its view callbacks with a flag (1 for account, 2 for email, 3
 * for mobile) and announces the start. On code 200 it notifies the view, reports 8001 with a fixed
 * message to the global callback and records a tracking event. Other codes end in onRequestFailed
 * with the server message.
 */
package com.solrotra.sdk.oversea.en.login.platform;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.en.contract.BindContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;

/**
 * 密码设置Presenter: 用来切换密码设置界面的逻辑
 */
public class SetPwdPresenter implements BindContract.Presenter {

    /**
     * The activity given to each RastarSdkUser call.
     */
    private Activity activity;

    private BindContract.View2 view;

    public SetPwdPresenter(Activity activity, BindContract.View2 view) {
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
    public void changePasswordByEmail(String email, String pwd) {
        this.view.onRequestStart(2);
        RastarSdkUser.getInstance().changePwdByEmail(activity, email, pwd, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    // The developer callback always receives 8001 and the same message, whatever
                    // the server returned in msg.
                    view.onResetPasswordSuccess(2);
                    // 回调给开发者
                    InternalAPI.globalCallback(8001, "account reset password success", result.data);
                    // 埋点追踪
                    RastarSdkTrack.getInstance().eventTracking("forget_pwd_success", null);
                } else {
                    view.onRequestFailed(2, result.msg);
                }
            }
        });
    }

    @Override
    public void changePasswordByMobile(String mobile, String pwd) {
        this.view.onRequestStart(3);
        RastarSdkUser.getInstance().changePwdByMobile(activity, mobile, pwd, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (200 == result.code) {
                    // The mobile path records "forget_password_success", while the email and
                    // account paths record "forget_pwd_success".
                    view.onResetPasswordSuccess(3);
                    // 回调给开发者
                    InternalAPI.globalCallback(8001, "account reset password success", result.data);
                    // 埋点追踪
                    RastarSdkTrack.getInstance().eventTracking("forget_password_success", null);
                } else {
                    view.onRequestFailed(3, result.msg);
                }
            }
        });
    }

    @Override
    public void resetPasswordByAccount(String account, String pwd) {
        this.view.onRequestStart(1);
        // account is passed to resetPwd unchanged, and only code 200 counts as success.
        RastarSdkUser.getInstance().resetPwd(activity, account, pwd, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    view.onResetPasswordSuccess(1);
                    // 回调给开发者
                    InternalAPI.globalCallback(8001, "account reset password success", result.data);
                    // 埋点追踪
                    RastarSdkTrack.getInstance().eventTracking("forget_pwd_success", null);
                } else {
                    view.onRequestFailed(1, result.msg);
                }
            }
        });
    }

}
