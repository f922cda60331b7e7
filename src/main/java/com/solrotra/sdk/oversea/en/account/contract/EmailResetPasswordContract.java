/*
 * Minimal contract: the presenter takes an email and a code, and the view hears back through one
 * success method and one failure method. Unlike the other contracts, its view does not extend
 * BaseView.
 */
package com.solrotra.sdk.oversea.en.account.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;

/**
 * Resetting the password with a code sent to the email.
 */
public interface EmailResetPasswordContract {

    interface EmailResetPasswordView {
        void onResetSuccess();

        void onResetFailed(String msg);
    }

    interface EmailResetPasswordPresenterApi extends BasePresenter {
        void resetPasswordByEmail(String email, String vcode);
    }
}
