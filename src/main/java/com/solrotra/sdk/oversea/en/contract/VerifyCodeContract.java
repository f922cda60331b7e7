package com.solrotra.sdk.oversea.en.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

/**
 * Contract for the platform login choice. The type given to login comes back
 * in the success and error callbacks.
 */
public interface VerifyCodeContract {
    interface View2 extends BaseView<VerifyCodeContract.Presenter> {
        void onBindPhoneRequired(String msg);

        void onLoginCancel(int type);

        void onLoginFailed(int type, String msg);

        void onLoginSuccess(int type);

        void onBindAccountRequired();

        void showLoading(int type);
    }

    interface Presenter extends BasePresenter {
        void login(int type, boolean isLogin);
    }
}
