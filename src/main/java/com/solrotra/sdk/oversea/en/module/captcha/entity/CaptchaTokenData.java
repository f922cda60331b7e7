/*
 * Plain holder for a captcha token response: whether a captcha must be shown, which kind, the
 * token, a key string and a version string. The two constants give the type values for slider and
 * image captchas.
 */
package com.solrotra.sdk.oversea.en.module.captcha.entity;

/**
 * Getter and setter names repeat the snake_case field names exactly.
 */
public class CaptchaTokenData {
    /**
     * Values expected in capt_type: 1 for slider, 2 for image.
     */
    public final static int CAPTCHA_SLIDER = 1;
    public final static int CAPTCHA_IMAGE = 2;

    /**
     * Only the value 1 makes isShowCaptcha true; 0, the default, or any other value reads as no
     * captcha.
     */
    private int vcaptcha;
    private int capt_type;
    private String capt_token;
    private String en_key;
    private String version;


    public String getCapt_token() {
        return capt_token;
    }

    public int getCapt_type() {
        return capt_type;
    }

    public String getEn_key() {
        return en_key;
    }

    public int getVcaptcha() {
        return vcaptcha;
    }

    public String getVersion() {
        return version;
    }

    public boolean isShowCaptcha() {
        // Example: vcaptcha 1 gives true, while 2 gives false even though it is non-zero.
        return 1 == vcaptcha;
    }

    public void setCapt_token(String capt_token) {
        this.capt_token = capt_token;
    }

    public void setCapt_type(int capt_type) {
        this.capt_type = capt_type;
    }

    public void setEn_key(String en_key) {
        this.en_key = en_key;
    }

    public void setVcaptcha(int vcaptcha) {
        this.vcaptcha = vcaptcha;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "CaptchaTokenData{" +
                "vcaptcha=" + vcaptcha +
                ", capt_type=" + capt_type +
                ", capt_token='" + capt_token + '\'' +
                ", en_key='" + en_key + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
