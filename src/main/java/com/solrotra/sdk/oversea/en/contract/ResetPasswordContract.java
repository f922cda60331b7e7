package com.solrotra.sdk.oversea.en.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

/**
 * Contract between the account login screen and its presenter. The view gets back the results for
 * sign-in, verification codes and account unfreezing.
 */
public interface ResetPasswordContract {
    interface View2 extends BaseView<ResetPasswordContract.Presenter> {
        void showTips(String msg);

        /**
         * 解冻信息验证返回结果
         */
        void onUnfreezeResult(boolean passwordLogin);

        /**
         * 登录请求失败
         */
        void onSignInError(boolean passwordLogin, String msg);

        void onSignInSuccess();

        /**
         * 完成登录
         */
        void onLoginDone();

        void onCodeError(String err);

        /**
         * 发送验证码失败
         */
        void onSendCodeFailed(String err);

        /**
         * 验证码登录失败
         */
        void onVcodeFailed(String err);
    }

    /**
     * The isLogin flags (true = login, false = switch account) come from the caller as they are.
     * The fragment works them out from its dialog type, not from which fields are showing.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取验证码
         */
        void sendVcode(String account);

        /**
         * 验证码登录
         */
        void signInWithVcode(String account, String vcode, boolean isLogin);

        /**
         * 普通登录
         */
        void signIn(String account, String password, boolean isLogin);
    }
}
