/*
 * Holds one country or region's dialing code, a suggested phone-number length and an input
 * placeholder, all as strings filled by setters or deserialization; toString lists the four fields
 * for logging.
 */
package com.solrotra.sdk.oversea.na.user.entity;

/**
 * 国家地区区号
 */
public class AreaCode {
    private String name; //国家或地区的名称
    private String area_code; //国家区号
    private String mobile_length; //该地区预估手机号长度，用于输入框默认长度，不做校验
    private String mobile_length_input_tip; //手机号码输入提示，占位符

    public String getArea_code() {
        return area_code;
    }

    public String getMobile_length() {
        return mobile_length;
    }

    public String getMobile_length_input_tip() {
        return mobile_length_input_tip;
    }

    public String getName() {
        return name;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setMobile_length(String mobile_length) {
        this.mobile_length = mobile_length;
    }

    public void setMobile_length_input_tip(String mobile_length_input_tip) {
        this.mobile_length_input_tip = mobile_length_input_tip;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Built by hand rather than with Gson, so an unset field prints as the word null inside
        // quotes, e.g. name='null'.
        return "AreaCode{" +
                "name='" + name + '\'' +
                ", area_code='" + area_code + '\'' +
                ", mobile_length='" + mobile_length + '\'' +
                ", mobile_length_input_tip='" + mobile_length_input_tip + '\'' +
                '}';
    }
}
