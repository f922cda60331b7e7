/*
 * Asks CaptchaApi for a captcha token for an account, then either opens CaptchaDialog or hands the
 * token straight to the caller. requestCaptcha is the only operation. getCaptchaToken answers on
 * an inner callback of the common.captcha SmsCodeCallback type, and that callback's results are
 * translated into the three results of this package's SmsCodeCallback<String>.
 */
package com.solrotra.sdk.oversea.en.captcha;

import android.content.Context;

import com.solrotra.sdk.oversea.en.captcha.api.CaptchaApi;
import com.solrotra.sdk.oversea.en.module.captcha.entity.CaptchaTokenData;

/**
 * 发送短信验证码前的人机验证入口
 */
public class SmsCodeSender {
    public static final String SCENE_SMS_LOGIN = "sms_login";
    public static final String SCENE_SMS_BIND = "sms_bind";
    public static final String SCENE_SMS_CHANGE_BIND = "sms_change_bind";
    public static final String SCENE_SMS_UP_PWD = "sms_up_pwd";
    public static final String SCENE_SMS_FIND_PWD = "sms_find_pwd";

    /**
     * Compared with CaptchaTokenData.getCapt_type(): only TYPE_SLIDER leads to the dialog, and any
     * other type returns the token directly.
     */
    public static final int TYPE_SLIDER = 1;
    public static final int TYPE_IMAGE = 2;

    private static final SmsCodeSender instance = new SmsCodeSender();

    public static SmsCodeSender getInstance() {
        return instance;
    }

    private SmsCodeSender() {

    }

    /**
     * showCaptcha true with type 1 opens CaptchaDialog, whose callback later reports the result.
     * showCaptcha true with type 2, or showCaptcha false, delivers getCapt_token at once, and a
     * request failure goes to onError. The account is passed as the dialog's action argument, and
     * every path tolerates a null callback.
     */
    public void requestCaptcha(final Context context, final String account, final SmsCodeCallback<String> callback) {
        CaptchaApi.getCaptchaToken(
                context, account, "", new com.solrotra.sdk.oversea.en.common.captcha.SmsCodeCallback<CaptchaTokenData>() {
                    @Override
                    public void onSuccess(CaptchaTokenData data) {
                        boolean needCaptcha = data.isShowCaptcha();
                        if (needCaptcha) {
                            // 需要进一步验证
                            if (TYPE_SLIDER == data.getCapt_type()) {
                                // 滑块验证
                                CaptchaDialog.show(context, account, data.getCapt_type(), data.getCapt_token(), data.getEn_key(), callback);
                            } else {
                                // 其他类型直接返回 token
                                if (callback != null) {
                                    callback.onSuccess(data.getCapt_token());
                                }
                            }
                        } else {
                            // 无需进一步验证，直接返回
                            if (callback != null) {
                                callback.onSuccess(data.getCapt_token());
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        if (callback != null) {
                            callback.onError(errCode, errMsg);
                        }
                    }
                }
        );
    }
}
