package com.solrotra.sdk.oversea.en.captcha;

/**
 * 验证码请求回调
 */
public interface SmsCodeCallback<T> {

    /**
     * 用户取消操作
     */
    void onCancel();

    /**
     * 请求出错
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onError(int errCode, String errMsg);

    /**
     * 请求成功
     *
     * @param result response
     */
    void onSuccess(T result);
}
