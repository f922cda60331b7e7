package com.solrotra.sdk.oversea.en.contract;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;

public interface LoginTypeContract {
    interface View2 extends BaseView<Presenter> {
        /**
         * Login type values shared by onLoginTypeChanged, showTypeError, onTypeChanged and
         * Presenter.login. Keep each value different.
         */
        int TYPE_ACCOUNT = 1;
        int TYPE_EMAIL = 2;
        int TYPE_PHONE = 3;
        int TYPE_VCODE = 4;

        void showTips(String msg);

        void onCountryCodeSelected(MobileAreaCodeData data);

        /**
         * countryCode may be null, so check it before using it.
         */
        void onLoginTypeChanged(int loginType, String account, @Nullable String countryCode);

        void onLoginError(String errorMsg);

        void showTypeError(int loginType, String errorCode);

        void onTypeChanged(int loginType);
    }

    interface Presenter extends BasePresenter {
        void init(@NonNull Context context);

        void login(String account, String vcode, int loginType);

        void loadCountryCode(String lang);

        void sendVcode(String account, String vcode, String countryCode);

        void verifyVcode(String account, String vcode, String countryCode);

        /**
         * 校验账号密码
         *
         * @param account  用户名或邮箱
         * @param password 密码
         */
        void checkAccount(String account, String password);
    }
}
