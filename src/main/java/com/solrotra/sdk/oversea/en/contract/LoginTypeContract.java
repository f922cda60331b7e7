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
         * Login type values shared by onRequestSuccess, onRequestFailed, onRequestStart and
         * Presenter.verifyMobileBindState. Keep each value different.
         */
        int TYPE_ACCOUNT = 1;
        int TYPE_EMAIL = 2;
        int TYPE_PHONE = 3;
        int TYPE_VCODE = 4;

        void showTips(String msg);

        void showMobileAreaCodeData(MobileAreaCodeData data);

        /**
         * countryCode may be null, so check it before using it.
         */
        void onRequestSuccess(int loginType, String account, @Nullable String countryCode);

        void onMobileAreaCodeDataFailed(String errorMsg);

        void onRequestFailed(int loginType, String errorCode);

        void onRequestStart(int loginType);
    }

    interface Presenter extends BasePresenter {
        void loadMobileAreaCodeData(@NonNull Context context);

        void verifyMobileBindState(String account, String vcode, int loginType);

        void sendEmailResetCode(String lang);

        void sendMobileResetCode(String account, String vcode, String countryCode);

        void verifyMobileCode(String account, String vcode, String countryCode);

        /**
         * 校验账号密码
         *
         * @param account  用户名或邮箱
         * @param password 密码
         */
        void verifyEmailCode(String account, String password);
    }
}
