package com.solrotra.sdk.oversea.en.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

/**
 * Contract for registering with an email. The presenter sends a code, checks it and registers. The
 * view is told whether each step worked.
 */
public interface RegisterContract {

    interface Presenter extends BasePresenter {
        /**
         * 发送注册的邮箱的验证码
         */
        void sendRegisterCode(String email);

        /**
         * 邮箱注册
         */
        void registerByEmail(String accountStr, String pwdStr, String verifyCodeStr, String language, boolean isChecked);

        /**
         * 校验验证码
         */
        void checkUserName(String verifyCodeStr);
    }

    /**
     * onRegisterFailed takes an error code, while onUserNameInvalid and the code callbacks take a
     * message.
     */
    interface View2 extends BaseView<Presenter> {
        void showTips(String msg);

        /**
         * 发送验证码失败
         */
        void onCodeSendFailed(String err);

        void onCodeSent(String err);


        /**
         * 注册成功
         */
        void onRegisterSuccess();

        void showLoading();

        /**
         * 注册失败
         */
        void onRegisterFailed(String errorCode);

        /**
         * 验证码校验结果
         */
        void onUserNameValid();

        void onUserNameInvalid(String err);
    }
}
