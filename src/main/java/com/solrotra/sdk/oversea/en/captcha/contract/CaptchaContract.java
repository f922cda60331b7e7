/*
 * Pairs the slider captcha presenter with its view: loadCaptcha ends in either onImagesLoaded or
 * onImageError, and verifySlider ends in either onVerified or onVerifyError.
 */
package com.solrotra.sdk.oversea.en.captcha.contract;

import android.content.Context;
import android.widget.ImageView;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;

public interface CaptchaContract {

    interface View2 extends BaseView<Presenter> {

        void onImagesLoaded(int captchaType);

        void onImageError(int errorCode, String errorMsg);

        void onVerified(String action, String captchaToken);

        void onVerifyError(int errorCode, String errorMsg);
    }

    interface Presenter extends BasePresenter {

        /**
         * loadCaptchaToken chooses whether to fetch a new captcha token first. cancelable picks
         * the error code used when the server says no captcha is needed.
         */
        void loadCaptcha(Context mContext, boolean loadCaptchaToken, boolean cancelable, ImageView bgImageView, ImageView coverImageView);

        void verifySlider(Context mContext, float sliderTime, float trackLeft, float sliderMoveX);

    }

}
