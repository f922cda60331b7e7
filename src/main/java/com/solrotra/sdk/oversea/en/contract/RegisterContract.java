/*
 * Defines the view and presenter for email registration. The presenter sends a registration code
 * to an address, checks a user name, and registers with user name, password, email and code plus a
 * login flag. The view shows tips and loading, and receives the outcomes of code sending, name
 * checking and registration.
 */
package com.solrotra.sdk.oversea.en.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

public interface RegisterContract {

    interface Presenter extends BasePresenter {
        /**
         * 发送注册的邮箱的验证码
         */
        void sendRegisterCode(String email);

        /**
         * 邮箱注册
         */
        void registerByEmail(String userName, String pwd, String email, String vcode, boolean isLogin);

        /**
         * 校验验证码
         */
        void checkUserName(String userName);
    }

    /**
     * onRegisterFailed, like onUserNameInvalid and the code callbacks, takes a
     * message.
     */
    interface View2 extends BaseView<Presenter> {
        void showTips(String msg);

        /**
         * 发送验证码失败
         */
        void onCodeSendFailed(String err);

        void onCodeSent(String msg);


        /**
         * 注册成功
         */
        void onRegisterSuccess();

        void showLoading();

        /**
         * 注册失败
         */
        void onRegisterFailed(String msg);

        /**
         * 验证码校验结果
         */
        void onUserNameValid();

        void onUserNameInvalid(String err);
    }
}
