/*
 * Drives the email binding screens by turning view input into calls on the RastarSdkUser singleton
 * and routing each asynchronous RastarResult back to the bound view. Sending a code, first binding
 * and rebinding are separate requests, and the view supplies the code it got from
 * sendEmailVerificationCode to bindEmail or changeEmail. A code send succeeds on code 200, while
 * bind and rebind succeed only on code 2007.
 */
package com.solrotra.sdk.oversea.en.account.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.en.account.contract.EmailBindContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;

public class EmailBindPresenter implements EmailBindContract.BindEmailPresenter {

    private Context context;
    private EmailBindContract.BindEmailView view;

    public EmailBindPresenter(Context context, EmailBindContract.BindEmailView view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void subscribe() {
    }


    @Override
    public void unSubscribe() {
    }


    /**
     * 发送邮箱验证码
     *
     * @param email 邮箱地址
     * @param type 账号密码
     */
    @Override
    public void sendEmailVerificationCode(String email, String type) {
        RastarSdkUser.getInstance().sendVerificationCodeWithVerifyEmail(context,email, type, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    //邮箱验证码发送成功
                    view.onCodeSent(result.msg);
                } else {
                    //邮箱验证码发送失败
                    view.showError(result.msg);
                    // Failure code 1 marks a failed code send, so the view can tell it apart from
                    // a bind failure, which is reported as 2.
                    view.onFailure(1,result.msg);
                }
            }
        });
    }

    /**
     * 绑定邮箱
     *
     * @param email 邮箱地址
     * @param vcode 邮箱验证码
     * @param password 账号密码
     */
    @Override
    public void bindEmail(String email, String vcode, String password) {
        // The keys "email", "pwd" and "vcode" are passed as they are to bindAccount, and the
        // password is put even when empty, unlike the mobile flow, which omits a blank one.
        Bundle bundle = new Bundle();
        bundle.putString("email",email);
        bundle.putString("pwd",password);
        bundle.putString("vcode",vcode);
        // 4 为邮箱绑定类型
        RastarSdkUser.getInstance().bindAccount(context, bundle, SDKConstants.BIND_TYPE_EMAIL, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 2007) {
                    view.onBindSuccess();
                } else {
                    view.showError(result.msg);
                    view.onFailure(2,result.msg);
                }
            }
        });
    }



    /**
     * 更改已绑定的邮箱
     *
     * @param oldEmail 原绑定的邮箱地址
     * @param newEmail 需要更换的邮箱地址
     * @param vcode 邮箱验证码
     * @param password 账号密码
     */
    @Override
    public void changeEmail(String oldEmail, String newEmail, String vcode,String password) {
        // Loading is shown before the request, and on failure only showError runs, so a rebind
        // never reaches the view's onFailure callback.
        view.showLoading();
        Bundle bundle = new Bundle();
        bundle.putString("email",newEmail);
        bundle.putString("pwd",password);
        bundle.putString("vcode",vcode);
        // "old_email" names the address being replaced, while "email" carries the new one under
        // the same key that bindEmail uses.
        bundle.putString("old_email",oldEmail);
        RastarSdkUser.getInstance().changeBind(context,bundle,SDKConstants.BIND_TYPE_EMAIL,new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 2007) {
                    view.onBindSuccess();
                } else {
                    view.showError(result.msg);
                }
            }
        });
    }
}
