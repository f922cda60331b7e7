/*
 * Drives one slider captcha on top of CaptchaApi and reports every outcome to the view.
 * loadCaptcha can first fetch a new token and key, then loads the slider data and puts both images
 * into the given ImageViews. verifySlider sends whatever token and key the fields hold when it is
 * called, so it belongs after loadCaptcha has finished, or after a constructor that supplied both.
 * subscribe and unSubscribe do nothing.
 */
package com.solrotra.sdk.oversea.en.captcha.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.solrotra.sdk.oversea.en.common.captcha.SmsCodeCallback;
import com.solrotra.sdk.oversea.en.captcha.api.CaptchaApi;
import com.solrotra.sdk.oversea.en.captcha.contract.CaptchaContract;
import com.solrotra.sdk.oversea.en.module.captcha.entity.CaptchaTokenData;
import com.solrotra.sdk.oversea.en.module.captcha.entity.SliderCaptchaData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * @Description: 人机校验的presenter类
 */
public class CaptchaPresenter implements CaptchaContract.Presenter {
    private final CaptchaContract.View2 view;

    /**
     * These start as the constructor values and are replaced when loadCaptcha fetches a new token.
     * Later calls to loadCaptchaImages and verifySlider read the latest values.
     */
    private String encKey;
    private String captchaToken;
    /**
     * Set only in the constructor. It is sent as capt_type when a token is fetched and handed back
     * through onImagesLoaded.
     */
    private int captchaType;
    private final String action;

    public CaptchaPresenter(CaptchaContract.View2 view, String action, int captchaType, String captchaToken, String encKey) {
        this.view = view;
        this.action = action;
        this.captchaType = captchaType;
        this.encKey = encKey;
        this.captchaToken = captchaToken;
    }

    @Override
    public void loadCaptcha(Context mContext, boolean loadCaptchaToken, boolean cancelable, ImageView bgImageView, ImageView coverImageView) {
        // When false, the token and key given to the constructor are used as they are, and only
        // images are loaded.
        if (loadCaptchaToken) {
            CaptchaApi.getCaptchaToken(mContext, action, String.valueOf(captchaType), new SmsCodeCallback<CaptchaTokenData>() {
                @Override
                public void onSuccess(CaptchaTokenData response) {
                    captchaToken = response.getCapt_token();
                    encKey = response.getEn_key();
                    // When no captcha is to be shown, no images load and the view gets -2 if
                    // cancelable or -3 otherwise.
                    if (response.isShowCaptcha()) {
                        loadCaptchaImages(mContext, action, bgImageView, coverImageView);
                    } else {
                        if (cancelable) {
                            view.onVerifyError(-2, "取消验证");
                        } else {
                            view.onVerifyError(-3, "验证失败");
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    view.onImageError(errorCode, errorMsg);
                }

                @Override
                public void onStart() {
                    // ignore
                }
            });
        } else {
            loadCaptchaImages(mContext, action, bgImageView, coverImageView);
        }
    }

    @Override
    public void verifySlider(Context mContext, float sliderTime, float trackLeft, float sliderMoveX) {
        // The cast truncates sliderTime before it widens back to float, e.g. 1.9 is sent as 1.0.
        CaptchaApi.verifyCaptcha(mContext, action, captchaToken, encKey, (int) sliderTime, sliderMoveX, new SmsCodeCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The view receives the presenter's current token, which matches the token that
                // was verified.
                view.onVerified(action, captchaToken);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                view.onVerifyError(errorCode, errorMsg);
            }

            @Override
            public void onStart() {
                // ignore
            }
        });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    private void loadCaptchaImages(Context mContext, String action, ImageView bgImageView, ImageView coverImageView) {
        // 加载图片
        CaptchaApi.loadSliderData(mContext, action, captchaToken, new SmsCodeCallback<SliderCaptchaData>() {
            @Override
            public void onSuccess(SliderCaptchaData response) {
                SliderCaptchaData.ImageData imageData = response.getSlide_wrap();
                // A response without slide_wrap is reported as 400, the same code CaptchaApi uses
                // for its own failures.
                if (imageData == null) {
                    String errorMsg = "Image data is null";
                    view.onImageError(400, errorMsg);
                    return;
                }
                String bgImageUrl = imageData.getBg_img();
                String coverImageUrl = imageData.getCover_img();
                loadImages(bgImageView, coverImageView, bgImageUrl, coverImageUrl);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                view.onImageError(errorCode, errorMsg);
            }

            @Override
            public void onStart() {
                // ignore
            }
        });
    }

    private void loadImages(ImageView bgImageView, ImageView coverImageView, String bgImageUrl, String coverImageUrl) {
        // If either URL is empty, -1 is reported before anything is loaded.
        if (TextUtils.isEmpty(bgImageUrl) || TextUtils.isEmpty(coverImageUrl)) {
            String errorMsg = "图片加载失败: 图片url为空";
            view.onImageError(-1, errorMsg);
            return;
        }

        // The cover image is requested only after the background has loaded, so onImagesLoaded
        // fires once both are shown, and a failure at either step reports -1.
        Picasso.get().load(bgImageUrl).into(bgImageView, new Callback() {
            @Override
            public void onSuccess() {
                Picasso.get().load(coverImageUrl).into(coverImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        view.onImagesLoaded(captchaType);
                    }

                    @Override
                    public void onError(Exception e) {
                        view.onImageError(-1, "图片加载失败");
                    }
                });

            }

            @Override
            public void onError(Exception e) {
                view.onImageError(-1, "图片加载失败");
            }
        });
    }

}
