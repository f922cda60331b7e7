package com.solrotra.sdk.oversea.en.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

/**
 * Contract for sending a verification code with a countdown. The type given to sendCode comes back
 * in the success and error callbacks.
 */
public interface VerifyCodeContract {
    interface View2 extends BaseView<VerifyCodeContract.Presenter> {
        void showTips(String msg);

        void onTimerTick(int i);

        void onVerifyCodeError(int type, String errorCode);

        void onVerifyCodeSuccess(int type);

        void onTimerFinished();

        void onTimerStart(int time);
    }

    interface Presenter extends BasePresenter {
        void sendCode(int type, boolean isEmailLogin);
    }
}
