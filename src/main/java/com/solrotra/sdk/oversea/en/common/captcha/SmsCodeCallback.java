/*
 * Receives the outcome of one captcha request: a typed result on success, or an error code and
 * message on failure.
 */
package com.solrotra.sdk.oversea.en.common.captcha;

/**
 * Result of one captcha request to the server (CaptchaApi): token, slider images or verification.
 */
public interface SmsCodeCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onFailure(int errCode, String errMsg);
}
