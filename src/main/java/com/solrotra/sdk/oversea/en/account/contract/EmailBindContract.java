/*
 * MVP contract for binding or changing the account email: the presenter sends a code, then binds
 * or changes the email with that code and the password. Failures arrive through onFailure, which
 * passes its errCode (1 or 2) to showErrorAndResetCountdown. Success arrives through
 * onBindSuccess, which opens the success page. onCodeSent and showLoading do nothing unless the
 * view overrides them.
 */
package com.solrotra.sdk.oversea.en.account.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

/**
 * Binding an email to the account, or replacing the bound one. The presenter reports with the
 * names in the defaults, which hand over to the screen's own methods.
 */
public interface EmailBindContract {

    interface BindEmailView extends BaseView<BindEmailPresenter> {
        void goToSuccessPage();

        void onBindDone();

        void showError(String msg);

        void showErrorAndFocusCode(String msg);

        /**
         * @param errCode 1 sending the code failed, 2 the bind failed
         */
        void showErrorAndResetCountdown(int errCode, String msg);

        default void onCodeSent(String msg) {
        }

        default void showLoading() {
        }

        default void onFailure(int errCode, String msg) {
            showErrorAndResetCountdown(errCode, msg);
        }

        default void onBindSuccess() {
            goToSuccessPage();
        }
    }

    interface BindEmailPresenter extends BasePresenter {
        void sendEmailVerificationCode(String email, String type);

        void bindEmail(String email, String vcode, String password);

        void changeEmail(String oldEmail, String newEmail, String vcode, String password);
    }
}
