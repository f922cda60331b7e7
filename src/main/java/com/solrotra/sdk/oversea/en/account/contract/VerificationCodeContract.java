/*
 * MVP contract for sending a code to the bound email or phone and checking it. The presenter has
 * one send method for email and one for phone binding, which also takes a ticket, plus a separate
 * check for each. Results come through default methods that call showSendError, navigateNext or
 * showVerifyFailed; onCodeSent and showLoading do nothing unless overridden.
 */
package com.solrotra.sdk.oversea.en.account.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

/**
 * Sending and checking a code to the bound email or phone. The presenter reports with the names
 * in the defaults, which hand over to the screen's own methods.
 */
public interface VerificationCodeContract {

    interface VerificationCodeView extends BaseView<VerificationCodePresenterApi> {
        void showError(String msg);

        void showSendError(String msg);

        void showVerifyFailed(String msg);

        /**
         * @param data the check's answer, encoded
         */
        void navigateNext(String data);

        void onFinish();

        default void onCodeSent(String msg) {
        }

        default void showLoading() {
        }

        default void onSendCodeFailed(String msg) {
            showSendError(msg);
        }

        default void onVerifySuccess(String data) {
            // The check's encoded answer goes to navigateNext as it is; nothing here decodes it.
            navigateNext(data);
        }

        default void onVerifyFailed(String msg) {
            showVerifyFailed(msg);
        }
    }

    interface VerificationCodePresenterApi extends BasePresenter {
        void sendVerificationCode2(String type);

        void sendBindMobileCode(String type, String ticket);

        void verifyEmailCode(String type, String vcode);

        void verifyMobileCode(String type, String vcode);
    }
}
