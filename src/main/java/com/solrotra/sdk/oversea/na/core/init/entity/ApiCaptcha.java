/*
 * Holds three captcha endpoint strings (init, token check, verify) as plain fields with getters
 * and setters. Nothing is validated, and any field can be null.
 */
package com.solrotra.sdk.oversea.na.core.init.entity;

/**
 * 验证码接口
 */
public class ApiCaptcha {
    private String capt_init; //验证码初始化接口
    private String capt_token;//验证码token校验接口
    private String capt_verify;//验证码验证接口

    public String getCapt_init() {
        return capt_init;
    }

    public String getCapt_token() {
        return capt_token;
    }

    public String getCapt_verify() {
        return capt_verify;
    }

    public void setCapt_init(String capt_init) {
        this.capt_init = capt_init;
    }

    public void setCapt_token(String capt_token) {
        this.capt_token = capt_token;
    }

    public void setCapt_verify(String capt_verify) {
        this.capt_verify = capt_verify;
    }
}
