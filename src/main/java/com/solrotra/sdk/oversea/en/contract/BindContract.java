package com.solrotra.sdk.oversea.en.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

/**
 * Contract for binding a phone, an email or an account. Bind steps, errors and completion are
 * reported with int codes.
 */
public interface BindContract {
    interface View2 extends BaseView<Presenter> {
        void onBindStep(int bindCode);

        void onBindError(int type, String msg);

        void showTips(String msg);

        void onBindDone(int bindType);
    }

    interface Presenter extends BasePresenter {
        void bindPhone(String account, String vcode);

        void bindEmail(String account, String vcode);

        void bindAccount(String account, String vcode);
    }
}
