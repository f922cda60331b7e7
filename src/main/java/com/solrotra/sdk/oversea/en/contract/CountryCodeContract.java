package com.solrotra.sdk.oversea.en.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;

/**
 * Contract for phone-number flows with a chosen country code. The country goes along with the
 * phone and code on each presenter request.
 */
public interface CountryCodeContract {
    interface View2 extends BaseView<Presenter> {
        void showTips(String msg);

        void onCountryCodeSelected(MobileAreaCodeData data);

        void onVerifyResult(boolean result);

        void onVerifyError(boolean loggedIn, String msg);

        void onSendCodeSuccess();

        void onRegisterSuccess();

        void onRegisterError(String errorCode);

        void onSendCodeFailed(String err);

        void onTimerFinished();

        void onCodeError(String err);

        void onVcodeFailed(String err);

        void onPhoneError(String err);
    }

    /**
     * init needs a non-null Context. The other requests pass the phone, code and country as
     * separate strings.
     */
    interface Presenter extends BasePresenter {
        void init(@NonNull Context context);

        void sendCode(String phone, String vcode, String country, boolean isEmailLogin);

        void register(String phone, String vcode, String country, String pwd);

        /**
         * 手机号认证
         */
        void verifyCode(String phone, String vcode, String country, boolean isEmailLogin);

        void checkPhone(String account, String endComplete);
    }
}
