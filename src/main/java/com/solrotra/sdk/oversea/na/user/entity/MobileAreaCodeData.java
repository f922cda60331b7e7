/*
 * Response of the area-code lookup: a default dialing code, a default phone-length hint and
 * placeholder, and the list of AreaCode entries, one for each country or region. The setters store
 * the values exactly as given, and toString prints the defaults followed by every entry.
 */
package com.solrotra.sdk.oversea.na.user.entity;

import java.util.List;

/**
 * 获取手机区号接口响应数据
 */
public class MobileAreaCodeData {
    private String default_area_code; //默认地区区号
    private String default_mobile_length; //默认手机号预估长度，用于输入框默认长度，不做校验
    private String default_mobile_length_input_tip; //默认手机号码输入提示，占位符

    /**
     * May be null when the response omits it; the getter returns this same list, and the setter
     * keeps the list it receives rather than a copy.
     */
    private List<AreaCode> area_code_country_data;

    public List<AreaCode> getArea_code_country_data() {
        return area_code_country_data;
    }

    public String getDefault_area_code() {
        return default_area_code;
    }

    public String getDefault_mobile_length() {
        return default_mobile_length;
    }

    public String getDefault_mobile_length_input_tip() {
        return default_mobile_length_input_tip;
    }

    public void setArea_code_country_data(List<AreaCode> area_code_country_data) {
        this.area_code_country_data = area_code_country_data;
    }

    public void setDefault_area_code(String default_area_code) {
        this.default_area_code = default_area_code;
    }

    public void setDefault_mobile_length(String default_mobile_length) {
        this.default_mobile_length = default_mobile_length;
    }

    public void setDefault_mobile_length_input_tip(String default_mobile_length_input_tip) {
        this.default_mobile_length_input_tip = default_mobile_length_input_tip;
    }

    @Override
    public String toString() {
        // The list prints through List.toString, which calls AreaCode.toString for each entry.
        return "MobileAreaCodeData{" +
                "default_area_code='" + default_area_code + '\'' +
                ", default_mobile_length='" + default_mobile_length + '\'' +
                ", default_mobile_length_input_tip='" + default_mobile_length_input_tip + '\'' +
                ", area_code_country_data=" + area_code_country_data +
                '}';
    }
}
