/*
 * Collects event-name strings for initialisation, each login route, phone, password and email
 * flows, slider verification, the account page, payment-method selection, and third-party bind and
 * unbind results. Every member is a public static final String. The string value is the event
 * name, while the Java name only labels it, and the two do not always match: for example,
 * SHOW_ACCOUNT_MANAGER holds show_account_index. The values init_success, vs_login_success and
 * switch_vs_login_success are the same strings as in ChannelTrackEventType. PURCHASE alone takes
 * the rs_ prefix, as do the keys in RSTrackParamName.
 */
package com.solrotra.sdk.oversea.na.track;

/**
 * Values follow three families: show_<screen>_index for a screen being displayed,
 * click_<screen>_<control> for a tap on that screen, and <action>_success (plus bind, unbind and
 * register forms) for a finished action. A screen's stem is shared across its family, for example
 * show_forgetpassword_index with click_forgetpassword_send and click_forgetpassword_areacode, so
 * the stem links each tap to its screen.
 */
public class RSTrackEventType {
    /**
     * Has no description of its own. Its value is the bare stem that INIT_SUCCESS extends with
     * _success, the same stem-plus-suffix pairing as fb_login and email_login with their _success
     * forms. Two constants whose values differ only in that suffix are separate events.
     */
    public final static String INIT = "init";
    /**初始化成功事件*/
    public final static String INIT_SUCCESS = "init_success";
    /**显示登录首页*/
    public final static String SHOW_LOGIN_HOME_INDEX = "show_loginhome_index";
    /**快速登录*/
    public final static String LOGIN = "login";

    /**FB登录*/
    public final static String FB_LOGIN = "fb_login";
    /**LINE登录*/
    public final static String LINE_LOGIN = "line_login";
    /**Twitter登录*/
    public final static String TWITTER_LOGIN = "twitter_login";
    /**Google登录*/
    public final static String GP_LOGIN = "gp_login";
    /**手机登录*/
    public final static String SL_LOGIN = "sl_login";
    /**显示手机号码输入界面*/
    public final static String SHOW_PHONE_NUMBER_INDEX = "show_phonenumber_index";
    /**快速登录 点击登录*/
    public final static String VS_LOGIN = "vs_login";
    /**快速登录 登录成功*/
    public final static String VS_LOGIN_SUCCESS = "vs_login_success";
    /**切换账号登录成功*/
    public final static String SWITCH_VS_LOGIN_SUCCESS = "switch_vs_login_success";
    /**显示手机密码登录界面*/
    public final static String SHOW_PHONEUMBER_PASSWORD_INDEX = "show_phonepassword_index";
    /**显示滑块验证界面*/
    public final static String SHOW_SLIDER_HK_INDEX = "show_slider_hk_index";
    /**邮箱登录*/
    public final static String EMAIL_LOGIN = "email_login";
    /**邮箱登录成功*/
    public final static String EMAIL_LOGIN_SUCCESS = "email_login_success";
    /**华为登录*/
    public final static String HUAWEI_LOGIN = "huawei_login";

    /**快速登录*/
    public final static String ACCOUNT_LOGIN_SUCCESS = "account_login_success";
    /**快速登录下FB登录*/
    public final static String FB_LOGIN_SUCCESS = "fb_login_success";
    /**快速登录下Line登录*/
    public final static String LINE_LOGIN_SUCCESS = "line_login_success";
    /**快速登录下Twitter登录*/
    public final static String TWITTER_LOGIN_SUCCESS = "twitter_login_success";
    /**快速登录下Google登录*/
    public final static String GP_LOGIN_SUCCESS = "gp_login_success";
    /**手机号码登录成功*/
    public final static String LOGIN_PHONEUMBER_SUCCESS = "login_phonenumber_success";
    /**快速登录下手机账号登录*/
    public final static String SL_LOGIN_SUCCESS = "sl_login_success";
    /**手机号码注册成功*/
    public final static String REGISTER_PHONEUMBER_SUCCESS = "register_phonenumber_success";
    /**手机密码登录*/
    public final static String LOGIN_PHONE_PWD_SUCCESS = "login_phonepassword_success";
    /**邮箱绑定成功*/
    public final static String EMAIL_BIND_SUCCESS = "email_bind_success";
    /**Facebook 注册结果回调*/
    public final static String REGISTER_LOGIN_FACEBOOK_SUCCESS = "register_loginhome_facebook_success";
    /**华为 注册结果回调*/
    public final static String REGISTER_LOGIN_HUAWEI_SUCCESS = "register_loginhome_huawei_success";
    /**华为登录成功*/
    public final static String LOGIN_HUAWEI_SUCCESS = "login_loginhome_huawei_success";
    /**谷歌注册 结果回调*/
    public final static String REGISTER_LOGIN_GOOGLE_SUCCESS = "register_loginhome_google_success";
    /**邮箱换绑成功*/
    public final static String EMAIL_CHANGE_BIND_SUCCESS = "email_change_bind_success";
    /**忘记密码成功*/
    public final static String FORGET_PASSWORD_SUCCESS = "forget_password_success";
    /**忘记密码*/
    public final static String FORGET_PWD = "forget_pwd";
    /**忘记密码成功*/
    public final static String FORGET_PWD_SUCCESS = "forget_pwd_success";

    /* 登录首页 点击隐私条款*/
    public final static String CLICK_LOGINHOME_AGREEMENT = "click_loginhome_agreement";

    /* 登录首页 点击 手机号码*/
    public final static String CLICK_LOGINHOME_PHONE = "click_loginhome_phone";

    /* 手机登录界面 点击 区号*/
    public final static String CLICK_PHONE_NUMBER_AREACODE = "click_phonenumber_areacode";
    /* 手机登录界面 点击 发送验证码*/
    public final static String CLICK_PHONE_NUMBER_SEND_CODE = "click_phonenumber_send";
    /* 手机登录界面 点击 登录*/
    public final static String CLICK_PHONE_NUMBER_LOGIN = "click_phonenumber_login";
    /* 手机登录界面 点击返回*/
    public final static String CLICK_PHONE_NUMBER_RETURN = "click_phonenumber_return";
    /* 手机登录界面 点击 使用密码登录*/
    public final static String CLICK_PHONE_NUMBER_PASSWORD = "click_phonenumber_password";
    /* 手机登录界面 点击 隐私协议*/
    public final static String CLICK_PHONE_NUMBER_AGREEMENT = "click_phonenumber_agreement";

    /* 手机密码登录界面 点击 区号*/
    public final static String CLICK_PHONE_PWD_AREACODE = "click_phonepassword_areacode";
    /* 手机密码登录界面 点击 忘记密码*/
    public final static String CLICK_PHONE_PWD_FORGET_PWD = "click_phonepassword_forget";
    /* 手机密码登录界面 点击 登录 */
    public final static String CLICK_PHONE_PWD_LOGIN = "click_phonepassword_login";
    /* 手机密码登录界面 点击 返回*/
    public final static String CLICK_PHONE_PWD_RETURN = "click_phonepassword_return";
    /* 手机密码登录界面 点击 使用验证码登录*/
    public final static String CLICK_PHONE_PWD_VCODE_LOGIN = "click_phonepassword_verification";

    /* 显示忘记密码界面 */
    public final static String SHOW_FORGETPASSWORD_INDEX = "show_forgetpassword_index";
    /* 显示忘记密码设置密码界面 */
    public final static String SHOW_FORGETPASSWORD_SET_INDEX = "show_forgetpassword_set_index";
    /* 忘记密码界面 点击  返回登录*/
    public final static String CLICK_FORGETPASSWORD_LOGIN  = "click_forgetpassword_login";
    /* 忘记密码界面 点击  发送验证码 */
    public final static String CLICK_FORGETPASSWORD_SEND  = "click_forgetpassword_send";
    /* 忘记密码界面 点击  区号*/
    public final static String CLICK_FORGETPASSWORD_AREACODE  = "click_forgetpassword_areacode";
    /* 忘记密码界面 点击  设置密码提交 */
    public final static String CLICK_FORGETPASSWORD_SET_SUBMIT  = "click_forgetpassword_set_submit";

    /* 绑定手机界面 点击 区号 */
    public final static String CLICK_BIND_PHONE_AREACODE  = "click_bindphone_areacode";
    /* 绑定手机界面 点击 发送验证码 */
    public final static String CLICK_BIND_PHONE_SEND_VCODE  = "click_bindphone_send";
    /* 绑定手机界面 点击 绑定 */
    public final static String CLICK_BIND_PHONE_BIND  = "click_bindphone_bind";

    /* 点击滑块验证 */
    public final static String CLICK_HK_SLIDER = "click_hk_slider";
    /* 滑块验证界面 点击 关闭*/
    public final static String CLICK_SLIDER_HK_CLOSE  = "click_slider_hk_close";
    /* 滑块验证界面 点击 刷新*/
    public final static String CLICK_SLIDER_HK_REFRESH  = "click_slider_hk_refresh";
    /* 滑块验证界面 验证成功*/
    public final static String CLICK_SLIDER_HK_SUCCESS  = "click_slider_hk_success";
    /* 滑块验证界面 验证失败 */
    public final static String CLICK_SLIDER_HK_FAIL  = "click_slider_hk_fail";
    /* 滑块验证界面 点击 返回*/
    public final static String CLICK_SLIDER_HK_RETURN  = "click_slider_hk_return";

    /* 显示帐号首页 */
    public final static String SHOW_ACCOUNT_MANAGER = "show_account_index";
    /* 帐号首页 点击 手机*/
    public final static String CLICK_ACCOUNT_PHONE  = "click_account_phone";
    /* 帐号首页 点击 换绑手机*/
    public final static String CLICK_ACCOUNT_CHANGE_PHONE  = "click_account_changephone";

    /* 显示修改密码方式界面 */
    public final static String SHOW_CHANGEPASSWORD_WAY_INDEX = "show_changepasswordver_index";
    /* 修改密码方式界面 点击邮箱 */
    public final static String CLICK_CHANGEPASSWORD_BY_EMAIL  = "click_changepasswordver_email";
    /* 修改密码方式界面 点击电话*/
    public final static String CLICK_CHANGEPASSWORD_BY_PHONE  = "click_changepasswordver_phone";

    /* 显示电话修改密码验证界面 */
    public final static String SHOW_CHANGEPASSWORD_VERIFY_PHONE_INDEX = "show_changepasswordver_phone_index";
    /* 电话修改密码 点击发送验证码*/
    public final static String CLICK_CHANGEPASSWORD_VERIFY_PHONE_SEND  = "click_changepasswordver_phone_send";
    /* 电话修改密码 点击下一步*/
    public final static String CLICK_CHANGEPASSWORD_VERIFY_PHONE_NEXT  = "click_changepasswordver_phone_next";

    /* 显示修改密码界面 */
    public final static String SHOW_CHANGEPASSWORD_INDEX = "show_changepassword_index";
    /**
     * Tap on submit in the change-password screen, whose display is SHOW_CHANGEPASSWORD_INDEX. The
     * click_changepassword stem matches that screen's show_changepassword_index, while the earlier
     * verification screens use the separate changepasswordver stem.
     */
    public final static String CLICK_CHANGEPASSWORD_SUBMIT  = "click_changepassword_submit";
    /**
     * Unlike the click_ taps, this value begins with submit_ and ends with _success, so it names
     * an outcome rather than a tap. It is the outcome counterpart of CLICK_CHANGEPASSWORD_SUBMIT
     * and a separate event with its own string.
     */
    public final static String SUBMIT_CHANGEPASSWORD_SUCCESS = "submit_changepassword_success";

    /* 显示设置密码验证界面 */
    public final static String SHOW_SETPASSWORD_VERIFY_INDEX = "show_setpasswordver_index";
    /**
     * Tap on send-code in the set-password verification screen shown by
     * SHOW_SETPASSWORD_VERIFY_INDEX. The setpasswordver stem mirrors changepasswordver but has no
     * _phone segment, unlike click_changepasswordver_phone_send, so the two flows stay distinct
     * events.
     */
    public final static String CLICK_SETPASSWORD_VERIFY_SEND  = "click_setpasswordver_send";

    /**
     * Tap on next in the same set-password verification screen. Together with the send tap above,
     * it keeps the setpasswordver stem, which groups it with show_setpasswordver_index.
     */
    public final static String CLICK_SETPASSWORD_VERIFY_NEXT  = "click_setpasswordver_next";

    /* 显示设置密码界面 */
    public final static String SHOW_SETPASSWORD_INDEX = "show_setpassword_index";
    /**
     * Tap on submit in the set-password screen shown by SHOW_SETPASSWORD_INDEX. It mirrors
     * CLICK_CHANGEPASSWORD_SUBMIT with setpassword in place of changepassword.
     */
    public final static String CLICK_SETPASSWORD_SUBMIT  = "click_setpassword_submit";
    /**
     * Outcome counterpart of the set-password submit, in the same submit_..._success form as
     * SUBMIT_CHANGEPASSWORD_SUCCESS.
     */
    public final static String SUBMIT_SETPASSWORD_SUCCESS = "submit_setpassword_success";
    /**
     * Display of the bind-phone screen. It is placed among the set-password constants, but its
     * bindphone stem matches click_bindphone_areacode, click_bindphone_send and
     * click_bindphone_bind, defined earlier, which are the taps on that screen.
     */
    public final static String SHOW_BIND_PHONE_INDEX = "show_bindphone_index";

    /* 显示换绑手机界面 */
    public final static String SHOW_CHANGE_PHONE_INDEX = "show_changephone_index";
    /* 换绑手机 点击发送验证码*/
    public final static String CLICK_CHANGE_PHONE_SEND_VCODE  = "click_changephone_send";
    /* 换绑手机 点击绑定*/
    public final static String CLICK_CHANGE_PHONE_BIND  = "click_changephone_bind";
    /* 换绑手机 点击区号*/
    public final static String CLICK_CHANGE_PHONE_AREACODE  = "click_changephone_areacode";
    /* 显示换绑手机验证界面 */
    public final static String SHOW_CHANGEPHONE_VERIFY_INDEX = "show_changephonever_index";
    /* 换绑手机验证 点击发送验证码 */
    public final static String CLICK_CHANGEPHONE_VERIFY_SEND  = "click_changephonever_send";
    /* 换绑手机验证 点击下一步 */
    public final static String CLICK_CHANGEPHONE_VERIFY_NEXT  = "click_changephonever_next";

    /* 显示选择支付方式界面 */
    public final static String SHOW_SELECT_PAYMENT_SDKREGION_INDEX = "show_select_payment_sdkregion_index";
    /* 选择支付方式界面 点击关闭 */
    public final static String CLICK_SELECT_PAYMENT_SDKREGION_CLOSE = "click_select_payment_sdkregion_close";
    /* 选择支付方式界面 点击Google Pay */
    public final static String CLICK_SELECT_PAYMENT_SDKREGION_GOOGLEPAY = "click_select_payment_sdkregion_googlepay";
    /* 选择支付方式界面 点击储值 */
    public final static String CLICK_SELECT_PAYMENT_SDKREGION_TOPUP = "click_select_payment_sdkregion_topup";
    /* 显示储值界面 */
    public final static String SHOW_TOPUP_SDKREGION_INDEX = "show_topup_sdkregion_index";

    /**FB绑定*/
    public final static String FB_BIND_SUCCESS = "fb_bind_success";
    /**FB解绑*/
    public final static String FB_UNBIND_SUCCESS = "fb_unbind_success";
    /**Google绑定*/
    public final static String GP_BIND_SUCCESS = "gp_bind_success";
    /**Google解绑*/
    public final static String GP_UNBIND_SUCCESS = "gp_unbind_success";
    /**Twitter绑定*/
    public final static String TWITTER_BIND_SUCCESS = "twitter_bind_success";
    /**Twitter解绑*/
    public final static String TWITTER_UNBIND_SUCCESS = "twitter_unbind_success";
    /**LINE绑定*/
    public final static String LINE_BIND_SUCCESS = "line_bind_success";
    /**LINE解绑*/
    public final static String LINE_UNBIND_SUCCESS = "line_unbind_success";
    /**手机绑定成功*/
    public final static String BIND_PHONE_SUCCESS = "bind_phone_success";
    /**手机换绑成功*/
    public final static String BIND_CHANGE_PHONE_SUCCESS = "bind_changephone_success";

    /**购买*/
    public final static String PURCHASE = "rs_purchase";

    /**
     * Every member is static, so no instance is needed. Each constant here is a compile-time
     * constant, which Java copies into any class that reads it when that class is compiled. After
     * a value changes, separately built code keeps the old string until it is rebuilt.
     */
    private RSTrackEventType() {
        // can't be instantiated
    }
}
