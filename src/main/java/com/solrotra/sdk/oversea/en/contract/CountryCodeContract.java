/*
 * Defines the view and presenter for phone-number login with an area code. The presenter loads the
 * area-code list, checks a number's format, sends a code, and logs in by password or by code. The
 * view receives the list or its failure, format results, code-sending results, login results,
 * activation prompts, tips and a loading state.
 */
package com.solrotra.sdk.oversea.en.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;

public interface CountryCodeContract {
    interface View2 extends BaseView<Presenter> {
        void showTips(String msg);

        void showMobileAreaCodeData(MobileAreaCodeData data);

        void showActivationRequired(boolean passwordLogin);

        void showLoginTip(boolean passwordLogin, String msg);

        void onMobileFormatValid();

        void onLoginSuccess();

        void onMobileAreaCodeDataFailed(String msg);

        void onCodeSendFailed(String err);

        void showLoading();

        void onLoginFailed(String err);

        void onCodeSent(String msg);

        void onMobileFormatInvalid(String err);
    }

    /**
     * loadMobileAreaCodeData needs a non-null Context. The other requests pass the phone, code and country as
     * separate strings.
     */
    interface Presenter extends BasePresenter {
        void loadMobileAreaCodeData(@NonNull Context context);

        /**
         * The isLogin flag is passed in by the caller, separately from the area code and number.
         */
        void loginByMobilePassword(String areaCode, String mobile, String pwd, boolean isLogin);

        void sendMobileCode(String areaCode, String mobile, String type, String force);

        /**
         * 手机号认证
         */
        void loginByMobileCode(String areaCode, String mobile, String vcode, boolean isLogin);

        void checkMobileFormat(String areaCode, String mobile);
    }
}
