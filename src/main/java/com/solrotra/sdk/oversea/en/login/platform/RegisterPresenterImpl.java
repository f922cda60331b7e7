/*
 * Handles email registration by relaying RegisterContract.View2 actions to RastarSdkUser and
 * mapping the results to view callbacks. checkUserName logs each answer and treats 200 as valid.
 * sendRegisterCode first checks the email under the "bind" scene and asks for a code only when
 * that check returns 200. registerByEmail shows loading. On 2001 or 2004 it notifies the view,
 * shows the floating ball and forwards the result to the global callback.
 */
package com.solrotra.sdk.oversea.en.login.platform;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.user.SignOutHelper;
import com.solrotra.sdk.oversea.en.contract.RegisterContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;

public class RegisterPresenterImpl implements RegisterContract.Presenter {

    /**
     * The activity passed to every RastarSdkUser call.
     */
    private Activity activity;

    private RegisterContract.View2 view;

    public RegisterPresenterImpl(Activity activity, RegisterContract.View2 view) {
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
    public void checkUserName(final String userName) {
        RastarSdkUser.getInstance().checkUserName(activity, userName, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                // Logs the name with the full result before branching, for both outcomes.
                LogUtils.d(String.format("Check user name [%s]: result=%s", userName, result.toString()));
                if (200 == result.code) {
                    view.onUserNameValid();
                } else {
                    view.onUserNameInvalid(result.msg);
                }
            }
        });
    }

    @Override
    public void sendRegisterCode(final String email) {
        // A failed check and a failed send both end in onCodeSendFailed, so the view gets one kind
        // of failure callback for the whole two-step chain.
        RastarSdkUser.getInstance().verifyBindEmail(activity, email, "bind", new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                // 绑定邮箱
                if (200 == result.code) {
                    // 邮箱未被绑定，发送邮件验证码
                    RastarSdkUser.getInstance().sendVerificationCode(activity, email, "login", new RastarCallback() {
                        @Override
                        public void onResult(@NonNull RastarResult result) {
                            if (result.code == 200) {
                                view.onCodeSent(result.msg);
                            } else {
                                view.onCodeSendFailed(result.msg);
                            }
                        }
                    });
                } else {
                    view.onCodeSendFailed(result.msg);
                }
            }
        });
    }

    @Override
    public void registerByEmail(final String userName, String pwd, final String email, String vcode, boolean isLogin) {
        this.view.showLoading();
        // isLogin and the null argument are passed through to emailRegister. The result code alone
        // decides success.
        RastarSdkUser.getInstance().emailRegister(activity, userName, pwd, email, vcode, isLogin, null, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                // 注册成功交互
                if (2001 == result.code || 2004 == result.code) {
                    // The view is notified first, then the floating ball is shown, then the
                    // developer callback receives the server's own code, 2001 or 2004.
                    view.onRegisterSuccess();
                    // 设置显示浮球
                    SignOutHelper.getInstance().showFlowBallIfEnabled();
                    // 回调给开发者
                    InternalAPI.globalCallback(result.code, result.msg, result.data);
                } else {
                    // 注册失败交互
                    view.onRegisterFailed(result.msg);
                }
            }
        });
    }

}
