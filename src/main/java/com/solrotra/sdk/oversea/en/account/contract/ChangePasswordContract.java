/*
 * MVP contract for the password screen. The presenter offers three operations: change with the old
 * password, set a first password, and reset with an email code. onSuccess and onFailure are
 * defaults that call onResetSuccess and showError, so every outcome of all three operations
 * reaches those same two view methods.
 */
package com.solrotra.sdk.oversea.en.account.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

/**
 * Setting, changing or resetting the password. The presenter reports with the names in the
 * defaults, which hand over to the screen's own methods.
 */
public interface ChangePasswordContract {

    interface ChangePasswordContractView extends BaseView<ChangePasswordContractPresenter> {
        void onResetSuccess();

        void showError(String message);

        void showTip(String message);

        void onVerifyStateChanged(int verifyState);

        default void onSuccess() {
            onResetSuccess();
        }

        default void onFailure(String message) {
            showError(message);
        }
    }

    interface ChangePasswordContractPresenter extends BasePresenter {
        void changePasswordByOldPassword(String oldPwd, String newPassword);

        void setInitialPassword(String oldPwd, String newPwd);

        void resetPasswordByEmailCode(String email, String newPwd);
    }
}
