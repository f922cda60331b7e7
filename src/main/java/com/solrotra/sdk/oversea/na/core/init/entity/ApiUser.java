/*
 * Holds the user-account endpoint strings: registration, several login variants, binding and
 * unbinding, password and nickname changes, email and mobile checks, identity checks, push
 * registration, token, timestamp and the ws pair. Every field is a String with no default and no
 * validation. Most fields have a getter and a setter. Four identity-check fields have only
 * getters. Fields whose comments look alike are still separate values and never fall back to one
 * another.
 */
package com.solrotra.sdk.oversea.na.core.init.entity;

public class ApiUser {
    /**
     * Separate from general_reg, although both are registration endpoints. Each getter returns
     * only its own field.
     */
    private String acount_reg;//账号注册
    private String bind_info;//获取绑定列表信息
    /**
     * Has a getter and a setter. No other field in this class is read or derived from it.
     */
    private String bind_per;
    private String change_bind;//绑定验证
    private String change_pwd;//重置密码
    /**
     * The three change_pwd fields share a comment but are set and read on their own.
     */
    private String change_pwd_email;//重置密码
    private String change_pwd_mobile;//重置密码
    private String change_uname;//修改昵称
    private String channel_login;//渠道登录
    private String check_email;//检测邮箱是否存在
    private String check_uname;//检测用户昵称是否存在
    private String cs_notice_push;//推送给接口获取推送内容
    private String firebase_push;//注册/更新 Firebase Token
    private String general_reg;//注册接口
    /**
     * Separate from bind_info despite the identical comment. Setting one leaves the other null.
     */
    private String get_bind_info;//获取绑定列表信息
    private String get_mobile_area_code;//获取区号
    /**
     * This field and the three after it have getters but no setters, so they stay null unless
     * written directly.
     */
    private String id_certificate;//实名接口
    private String id_certificate_official;
    private String id_check;//防沉迷实名信息检测
    private String id_check_official;
    /**
     * Separate from normal_login and silent_login. Each login endpoint is read only through its
     * own getter.
     */
    private String login;//主login接口
    private String mobile_format_verify;//手机号码格式验证
    private String mobile_send;//验证码发送
    private String mobile_sms_check;//手机短信验证校验
    private String normal_login;//登录接口
    /**
     * Has a getter and a setter. It is independent of normal_login and reg_per_login.
     */
    private String per_normal;
    private String reg_per_login;
    private String send_email;//发送邮件
    private String silent_login;//静默登录接口
    /**
     * Per its comment, an endpoint string, not a time value, so nothing here parses it as a
     * number.
     */
    private String timestamp;//获取时间戳接口
    private String token;//token接口
    private String unbind;//解绑接口
    /**
     * Separate from unbind despite the identical comment. Both can be set to different strings.
     */
    private String unbind_url;//解绑接口
    private String user_freeze;//用户冻结数据接口
    private String valid_email;//验证邮件校验
    private String verify_bind_email;//验证邮件绑定校验
    /**
     * ws_connect and ws_token are separate strings, each with its own setter. Neither is derived
     * from token.
     */
    private String ws_connect;
    private String ws_token;

    /**
     * Getters return the stored string as is, null when it was never set, with no fallback to a
     * field carrying a similar comment.
     */
    public String getAcount_reg() {
        return acount_reg;
    }

    public String getBind_info() {
        return bind_info;
    }

    public String getBind_per() {
        return bind_per;
    }

    public String getChange_bind() {
        return change_bind;
    }

    public String getChange_pwd() {
        return change_pwd;
    }

    public String getChange_pwd_email() {
        return change_pwd_email;
    }

    public String getChange_pwd_mobile() {
        return change_pwd_mobile;
    }

    public String getChange_uname() {
        return change_uname;
    }

    public String getChannel_login() {
        return channel_login;
    }

    public String getCheck_email() {
        return check_email;
    }

    public String getCheck_uname() {
        return check_uname;
    }

    public String getCs_notice_push() {
        return cs_notice_push;
    }

    public String getFirebase_push() {
        return firebase_push;
    }

    public String getGeneral_reg() {
        return general_reg;
    }

    public String getGet_bind_info() {
        return get_bind_info;
    }

    public String getGet_mobile_area_code() {
        return get_mobile_area_code;
    }

    public String getId_certificate() {
        return id_certificate;
    }

    public String getId_certificate_official() {
        return id_certificate_official;
    }

    public String getId_check() {
        return id_check;
    }

    public String getId_check_official() {
        return id_check_official;
    }

    public String getLogin() {
        return login;
    }

    public String getMobile_format_verify() {
        return mobile_format_verify;
    }

    public String getMobile_send() {
        return mobile_send;
    }

    public String getMobile_sms_check() {
        return mobile_sms_check;
    }

    public String getNormal_login() {
        return normal_login;
    }

    public String getPer_normal() {
        return per_normal;
    }

    public String getReg_per_login() {
        return reg_per_login;
    }

    public String getSend_email() {
        return send_email;
    }

    public String getSilent_login() {
        return silent_login;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUnbind() {
        return unbind;
    }

    public String getUnbind_url() {
        return unbind_url;
    }

    public String getUser_freeze() {
        return user_freeze;
    }

    public String getValid_email() {
        return valid_email;
    }

    public String getVerify_bind_email() {
        return verify_bind_email;
    }

    public String getWs_connect() {
        return ws_connect;
    }

    public String getWs_token() {
        return ws_token;
    }

    /**
     * Setters overwrite a single field and accept null. No setter changes any other field.
     */
    public void setAcount_reg(String acount_reg) {
        this.acount_reg = acount_reg;
    }

    public void setBind_info(String bind_info) {
        this.bind_info = bind_info;
    }

    public void setBind_per(String bind_per) {
        this.bind_per = bind_per;
    }

    public void setChange_bind(String change_bind) {
        this.change_bind = change_bind;
    }

    public void setChange_pwd(String change_pwd) {
        this.change_pwd = change_pwd;
    }

    public void setChange_pwd_email(String change_pwd_email) {
        this.change_pwd_email = change_pwd_email;
    }

    public void setChange_pwd_mobile(String change_pwd_mobile) {
        this.change_pwd_mobile = change_pwd_mobile;
    }

    public void setChange_uname(String change_uname) {
        this.change_uname = change_uname;
    }

    public void setChannel_login(String channel_login) {
        this.channel_login = channel_login;
    }

    public void setCheck_email(String check_email) {
        this.check_email = check_email;
    }

    public void setCheck_uname(String check_uname) {
        this.check_uname = check_uname;
    }

    public void setCs_notice_push(String cs_notice_push) {
        this.cs_notice_push = cs_notice_push;
    }

    public void setFirebase_push(String firebase_push) {
        this.firebase_push = firebase_push;
    }

    public void setGeneral_reg(String general_reg) {
        this.general_reg = general_reg;
    }

    public void setGet_bind_info(String get_bind_info) {
        this.get_bind_info = get_bind_info;
    }

    public void setGet_mobile_area_code(String get_mobile_area_code) {
        this.get_mobile_area_code = get_mobile_area_code;
    }

    /**
     * Changes only login. normal_login, silent_login and channel_login keep their own values.
     */
    public void setLogin(String login) {
        this.login = login;
    }

    public void setMobile_format_verify(String mobile_format_verify) {
        this.mobile_format_verify = mobile_format_verify;
    }

    public void setMobile_send(String mobile_send) {
        this.mobile_send = mobile_send;
    }

    public void setMobile_sms_check(String mobile_sms_check) {
        this.mobile_sms_check = mobile_sms_check;
    }

    public void setNormal_login(String normal_login) {
        this.normal_login = normal_login;
    }

    public void setPer_normal(String per_normal) {
        this.per_normal = per_normal;
    }

    public void setReg_per_login(String reg_per_login) {
        this.reg_per_login = reg_per_login;
    }

    public void setSend_email(String send_email) {
        this.send_email = send_email;
    }

    public void setSilent_login(String silent_login) {
        this.silent_login = silent_login;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnbind(String unbind) {
        this.unbind = unbind;
    }

    public void setUnbind_url(String unbind_url) {
        this.unbind_url = unbind_url;
    }

    public void setUser_freeze(String user_freeze) {
        this.user_freeze = user_freeze;
    }

    public void setValid_email(String valid_email) {
        this.valid_email = valid_email;
    }

    public void setVerify_bind_email(String verify_bind_email) {
        this.verify_bind_email = verify_bind_email;
    }

    public void setWs_connect(String ws_connect) {
        this.ws_connect = ws_connect;
    }

    public void setWs_token(String ws_token) {
        this.ws_token = ws_token;
    }
}
