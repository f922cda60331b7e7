/*
 * Contract for the account centre home. The presenter binds a third-party account by provider name
 * and platform type, and reads and marks the password-set flag. The view gets back either the
 * platform type that was bound or a message to show.
 */
package com.solrotra.sdk.oversea.en.account.contract;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

/**
 * The account centre's home: third-party platform binds and the password-set flag.
 */
public interface PlatformBindContract {

    interface AccountManagerView extends BaseView<AccountManagerPresenter> {
        void onBindSuccess(int platformType);

        void showMessage(String msg);
    }

    interface AccountManagerPresenter extends BasePresenter {
        boolean isPasswordSet();

        void bindPlatformAccount2(String providerName, int platformType);

        void markPasswordSet();
    }
}
