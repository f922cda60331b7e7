/*
 * Resets the account password from an email address and its verification code, and reports the
 * outcome both to the view and to the SDK-wide callback. A result code of 200 counts as success.
 * The view is told first, then InternalAPI.globalCallback receives 8001 with the result data or
 * 8002 with the error message.
 */
package com.solrotra.sdk.oversea.en.account.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.en.account.contract.EmailResetPasswordContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;

public class EmailResetPasswordPresenter implements EmailResetPasswordContract.EmailResetPasswordPresenterApi {

    private EmailResetPasswordContract.EmailResetPasswordView view;
    private Context context;


    public EmailResetPasswordPresenter(Context context,EmailResetPasswordContract.EmailResetPasswordView view) {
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
     *通过邮箱地址和验证码修改密码
     * @param email 邮箱地址
     * @param vcode 邮箱验证码
     */
    @Override
    public void resetPasswordByEmail(String email, String vcode) {
        RastarSdkUser.getInstance().changePwdByEmail(context, email, vcode, new RastarCallback() {
           @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    view.onResetSuccess();
                    // The success event forwards the raw result.data, while the failure event
                    // below forwards result.msg, so listeners get a different payload for each
                    // outcome.
                    InternalAPI.globalCallback(8001, "account reset password success", result.data);
                } else {
                    view.onResetFailed(result.msg);
                    InternalAPI.globalCallback(8002, "account reset password fail", result.msg);
                }
            }
        });
    }
}
