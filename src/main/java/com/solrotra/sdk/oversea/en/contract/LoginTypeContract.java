/*
 * Defines the view and presenter for confirming an account by email or phone before a reset. The
 * presenter loads area codes, checks a phone's bind state, sends reset codes to an email or phone
 * and verifies them. The view gets start, success and failure callbacks tagged with one of the
 * TYPE_ values, plus the area-code list or its failure.
 */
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
         * ext may be null, so check it before using it.
         */
        void onRequestSuccess(int operType, String msg, @Nullable String ext);

        void onMobileAreaCodeDataFailed(String errorMsg);

        void onRequestFailed(int operType, String msg);

        void onRequestStart(int loginType);
    }

    interface Presenter extends BasePresenter {
        void loadMobileAreaCodeData(@NonNull Context context);

        void verifyMobileBindState(String areaCode, String mobile, int resultFlag);

        void sendEmailResetCode(String email);

        /**
         * Mobile requests take the area code and the number as separate strings, while the email
         * requests take the address alone.
         */
        void sendMobileResetCode(String areaCode, String mobile, String code);

        void verifyMobileCode(String areaCode, String mobile, String code);

        /**
         * 校验账号密码
         *
         * @param email 用户名或邮箱
         * @param code  密码
         */
        void verifyEmailCode(String email, String code);
    }
}
