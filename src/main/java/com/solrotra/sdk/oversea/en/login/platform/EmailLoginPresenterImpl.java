/*
 * Handles email sign-in and the email code request by turning view actions into RastarSdkUser
 * calls and routing their results back to a ResetPasswordContract.View2. signIn and
 * signInWithVcode put the email, with a password or a code, into a Bundle and call loginRastar
 * with type 4. Both hand the result to handleLoginResult, which picks a view callback by result
 * code. sendVcode chains two requests and asks for a code only after the email check returns 200.
 * subscribe and unSubscribe do nothing.
 */
package com.solrotra.sdk.oversea.en.login.platform;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.user.SignOutHelper;
import com.solrotra.sdk.oversea.en.contract.ResetPasswordContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;

/**
 * Presenter - 登录界面
 */
public class EmailLoginPresenterImpl implements ResetPasswordContract.Presenter {

    /**
     * The activity passed to every RastarSdkUser call, held for the lifetime of the presenter.
     */
    private Activity activity;

    private ResetPasswordContract.View2 view;

    public EmailLoginPresenterImpl(Activity activity, ResetPasswordContract.View2 view) {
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
    public void signIn(final String email, String pwd, final boolean isLogin) {
        // The keys "email" and "pwd" are what loginRastar receives for type 4. signInWithVcode
        // uses "code" in place of "pwd".
        Bundle loginData = new Bundle();
        loginData.putString("email", email);
        loginData.putString("pwd", pwd);
        this.view.onSignInSuccess();
        // The true passed on to handleLoginResult marks a password login, and the 2094 and 2095
        // branches forward that flag to the view.
        RastarSdkUser.getInstance().loginRastar(activity, 4, loginData, isLogin, null, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult loginResult) {
                handleLoginResult(isLogin, true, loginResult);
            }
        });
    }

    @Override
    public void sendVcode(final String email) {
        // The email is first checked under the "forget_pwd" scene. A code is requested only when
        // that check returns 200, and any other code goes straight to onSendCodeFailed with the
        // server message.
        RastarSdkUser.getInstance().verifyBindEmail(activity, email, "forget_pwd", new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    RastarSdkUser.getInstance().sendVerificationCode(activity, email, "login", new RastarCallback() {
                        @Override
                        public void onResult(@NonNull RastarResult result) {
                            if (result.code == 200) {
                                view.onVcodeFailed(result.msg);
                            } else {
                                view.onSendCodeFailed(result.msg);
                            }
                        }
                    });
                } else {
                    view.onSendCodeFailed(result.msg);
                }
            }
        });
    }

    @Override
    public void signInWithVcode(final String email, String code, final boolean isLogin) {
        Bundle loginData = new Bundle();
        loginData.putString("email", email);
        loginData.putString("code", code);
        this.view.onSignInSuccess();
        RastarSdkUser.getInstance().loginRastar(activity, 4, loginData, isLogin, null, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult loginResult) {
                // false marks a code login for the view callbacks.
                handleLoginResult(isLogin, false, loginResult);
            }
        });
    }

    /***********  Private Methods  ***********/

    private void handleLoginResult(boolean isLogin, boolean isPasswordLogin, @NonNull RastarResult loginResult) {
        // Both 2001 and 2004 count as success. isLogin only changes the log text, and the server's
        // own code is forwarded unchanged to InternalAPI.globalCallback.
        if (2001 == loginResult.code || 2004 == loginResult.code) {
            this.view.onLoginDone();
            // 设置显示浮球
            SignOutHelper.getInstance().showFlowBallIfEnabled();
            String printLog = isLogin ? "Login account with email pwd success." : "Switch account with email pwd success.";
            LogUtils.d(printLog);
            // 回调给开发者
            InternalAPI.globalCallback(loginResult.code, loginResult.msg, loginResult.data);
        } else if (2095 == loginResult.code) {
            // 2095 and 2094 each have their own view callback, which carries whether the attempt
            // used a password.
            this.view.onUnfreezeResult(isPasswordLogin);
        } else if (loginResult.code == 2094) {
            this.view.onSignInError(isPasswordLogin, loginResult.msg);
        } else {
            // Any other code is logged and shown through onCodeError with the server message.
            String printLog = isLogin ? "Login by account failed: " : "Switch account by account failed: ";
            printLog += loginResult.msg;
            LogUtils.d(printLog);
            this.view.onCodeError(loginResult.msg);
        }
    }
}
