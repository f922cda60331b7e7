/*
 * Pairs a password-reset view and presenter: the presenter changes a password by mobile, by email
 * or by account, and the view gets start, failure, tip and success callbacks keyed by an int type.
 */
package com.solrotra.sdk.oversea.en.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

public interface BindContract {
    interface View2 extends BaseView<Presenter> {
        void onRequestStart(int type);

        void onRequestFailed(int type, String msg);

        void showTips(String msg);

        void onResetPasswordSuccess(int bindType);
    }

    interface Presenter extends BasePresenter {
        void changePasswordByMobile(String mobile, String pwd);

        void changePasswordByEmail(String email, String pwd);

        void resetPasswordByAccount(String account, String pwd);
    }
}
