/*
 * Defines the two sides of the account-deletion screen: the view receives toasts, errors and
 * captcha and channel-login outcomes, while the presenter builds the page URL, signs and decodes
 * data for the page, and starts captcha and channel login.
 */
package com.solrotra.sdk.oversea.na.user.delete;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

/**
 * 帐号注销页面的 View 与 Presenter 契约。
 */
public interface DeleteAccountContract {

    interface ViewContract extends BaseView<PresenterContract> {
        void showToast(String message);

        void onChannelLoginVerified(String channelId, String result);

        /**
         * 图形验证码未验证成功时被调用。
         */
        void onCaptchaCanceled(boolean fromError);

        /**
         * 图形验证码验证成功后调用。
         */
        void onCaptchaVerified(String token);


        void onErrorMessage(String errorMsg);

    }

    interface PresenterContract extends BasePresenter {


        String buildLogoutPageUrl();


        String generateSign(String data);

        void showCaptcha();

        void loginWithChannel(String channel);

        String decodeUinfo(String encodeUinfo);
    }

}
