package com.solrotra.sdk.oversea.en.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

/**
 * Contract for binding a phone, an email or an account. Bind steps, errors and completion are
 * reported with int codes.
 */
public interface BindContract {
    interface View2 extends BaseView<Presenter> {
        void onRequestStart(int bindCode);

        void onRequestFailed(int type, String msg);

        void showTips(String msg);

        void onResetPasswordSuccess(int bindType);
    }

    interface Presenter extends BasePresenter {
        void changePasswordByMobile(String account, String vcode);

        void changePasswordByEmail(String account, String vcode);

        void resetPasswordByAccount(String account, String vcode);
    }
}
