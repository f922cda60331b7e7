/*
 * Keeps every server and web-page address the SDK uses in static string fields. Defaults are set
 * at class load; applyInitConfig then replaces them with values from the init response, section by
 * section: user, pay, log, captcha and freeze inside the api object, a top-level game-queue key,
 * and the web pages from initData. Other code reads the fields directly, so a read before
 * applyInitConfig runs sees the defaults and a later read sees the server's values. Fields that
 * start as "" hold no usable address until the server sends one.
 */
package com.solrotra.sdk.oversea.na.framework.model.http;

import android.text.TextUtils;

import com.solrotra.sdk.oversea.na.core.init.entity.ApiCaptcha;
import com.solrotra.sdk.oversea.na.core.init.entity.ApiData;
import com.solrotra.sdk.oversea.na.core.init.entity.ApiFreeze;
import com.solrotra.sdk.oversea.na.core.init.entity.ApiLog;
import com.solrotra.sdk.oversea.na.core.init.entity.ApiPay;
import com.solrotra.sdk.oversea.na.core.init.entity.ApiUser;
import com.solrotra.sdk.oversea.na.core.init.entity.InitData;
import com.solrotra.sdk.oversea.na.core.init.entity.WebData;

/**
 * 获取服务器地址管理
 */

public class ApiUrl {

    public static final String API_HOST = "https://sy.gameplatform.example";//服务域名
    public static final String API_HOST2 = "https://slave2sy.gameplatform.example";//服务域名2

    /**
     * applyInitConfig never writes this field, and none of the collect addresses below are built
     * from it.
     */
    public static String API_BASE_COLLECT_URL = "https://oscollect.gameplatform.example";//数据收集平台域名

    /**
     * applyInitConfig never overwrites API_INIT or API_INIT2, so the init request always goes to
     * these compiled-in addresses. The "2" variants use the second host.
     */
    public static String API_INIT = API_HOST + "/v1/init/index/";              //初始化接口
    public static String API_INIT2 = API_HOST2 + "/v1/init/index/";            //初始化接口2
    public static String API_USER_LOGIN = API_HOST + "/v1/login/bind/";        //用户登录接口
    public static String API_EMAIL_REGISTER = API_HOST + "/v1/reg/general/";   //用户邮箱注册接口
    public static String API_ACCOUNT_REGISTER = API_HOST + "/v1/reg/index/";   //用户游客账号注册接口
    public static String API_USER_BIND = API_HOST + "/v1/bind/index/";         //用户邮箱绑定&绑定手机号接口
    public static String API_SEND_CODE = API_HOST + "/v1/email/index/";        //发送验证码接口
    public static String API_VERIFY_CODE = API_HOST + "/v1/email/verify/";     //校验验证码接口
    public static String API_CHANGE_BIND = API_HOST + "/v1/bind/change/";      //用户修改绑定信息接口
    public static String API_TOKEN = API_HOST + "/v1/token/index/";            //创建token接口
    public static String API_CHANGE_PWD = API_HOST + "/v1/pwd/index/";          //用户修改密码接口
    public static String API_USER_SILENT_LOGIN = API_HOST + "/v1/login/silent/";//用户自动登录接口
    /**
     * Starts empty and is filled only from the user section's user_freeze key. It is separate from
     * API_UNFREEZE_ACCOUNT, which the freeze section sets.
     */
    public static String API_USER_THAW = "";  //账号解冻请求接口
    public static String API_CHANGE_EMAIL_PWD = API_HOST + "/v1/pwd/email/";    //用户邮箱找回密码接口
    /**
     * Both protocol pages carry language=en in their query string. A present web section assigns
     * them without an empty check, so the default can be replaced by whatever the getter returns,
     * including null.
     */
    public static String API_USER_PROTOCOL = API_HOST + "/protocol/index.html?language=en&type=user";          //用户协议地址
    public static String API_PRIVETE_PROTOCOL = API_HOST + "/protocol/index.html?language=en&type=private";        //隐私协议地址
    public static String API_CHANNEL_LOGIN = API_HOST + "/v1/channel/login/";  //第三方渠道登录接口
    /**
     * These four start empty and stay empty unless the user section sends normal_login,
     * per_normal, bind_per or change_uname.
     */
    public static String API_ACCOUNT_PWD_LOGIN = "";//账号密码登入接口
    public static String API_GUEST_BIND_UNAME = "";      //游客账号直接绑定设置用户名密码接口
    public static String API_BIND_EMAIL_WITH_UNAME = "";    //游客绑定邮箱，且设置用户统一账号接口
    public static String API_CHANGE_UNAME = ""; //修改用户统一账号接口
    public static String API_UNFREEZE_ACCOUNT = API_HOST + "/v1/freeze/unfreeze-user"; //账号解冻接口
    public static String API_FREEZE_ACCOUNT = API_HOST + "/v1/freeze/freeze-user"; //注销/冻结账号接口

    /**
     * Empty until the user keys check_email, check_uname, unbind and reg_per_login arrive. Note
     * that reg_per_login feeds API_ACCOUNT_EMAIL_REG.
     */
    public static String API_CHECK_BOND_EMAIL = "";//检测邮箱是否已绑定接口
    public static String API_CHECK_UNAME = "";     //检查用户统一账号接口是否可用
    public static String API_USER_UNBIND = "";          //用户解绑接口
    public static String API_ACCOUNT_EMAIL_REG = ""; //邮箱注册直接生效接口

    /**
     * Only the primary device and run-log addresses can be overridden from the log section. The
     * "2" variants have no init key, so they always keep these values.
     */
    public static String API_DEVICE_COLLECT = "https://collect.gameplatform.example/v1/device/devicecl/";         //设备信息上报接口
    public static String API_DEVICE_COLLECT2 = "https://slave2collect.gameplatform.example/v1/device/devicecl/";   //设备信息上报接口2
    public static String API_RUN_LOG = "https://collect.gameplatform.example/v1/sdkrunlog/runlogcl/";             //SDK日志上报
    public static String API_RUN_LOG2 = "https://slave2collect.gameplatform.example/v1/sdkrunlog/runlogcl/";      //SDK日志上报2
    /**
     * Like the role, enter-game and two-day-login addresses below, this one has its own log key:
     * sdkerror_log, role_log, enter_game_log and twoday_login_data.
     */
    public static String API_ERROR_LOG = "https://collect.gameplatform.example/v1/sdkrunLog/errorlogcl/";          //SDK错误日志上报接口
    public static String API_ROLE_ACTION = "https://collect.gameplatform.example/v1/game/roleactioncl/";           //游戏角色行为数据上报接口
    public static String API_ENTER_GAME = "https://collect.gameplatform.example/v1/userentergame/enter/";          //用户进游戏标识上报接口
    public static String API_TOW_DAY_LOGIN = "https://collect.gameplatform.example/v1/twodaylogindata/cl/";         //上报新用户次日登录数据
    public static String API_ONLINE_DATA = "";          //在线数据上报接口 (init api.log.online_data)
    public static String API_ONLINE_HOLE_DATA = "";     //在线时长上报接口 (init api.log.online_hole_data)


    /**
     * All four come from user keys of the same names: id_check, id_certificate, id_check_official
     * and id_certificate_official.
     */
    public static String API_ID_CHECK = API_HOST + "/v1/id-check";                    //实名认证接口
    public static String API_ID_CERTIFICATE = API_HOST + "/v1/id-certificate";         //认证信息一步到位
    public static String API_ID_CHECK_OFFICIAL = API_HOST + "/v1/id-check-official";       //实名认证接口 (official)
    public static String API_ID_CERTIFICATE_OFFICIAL = API_HOST + "/v1/id-certificate-official";  //认证信息一步到位 (official)

    /**
     * In the web section, only this page and API_ID_CERTIFICATE_PAGE are guarded by an empty
     * check, so this default survives when logout_account_page is missing.
     */
    public static String API_LOGOUT_ACCOUNT_PAGE = "https://tsource.gameplatform.example/logouts/protocol.html";         //注销账号协议页
    /**
     * applyInitConfig never writes API_LANG_LIST. API_GAME_QUEUE_UP_CONFIG is overridden from
     * api.game_queue_up, which sits directly on the api object rather than in a subsection.
     */
    public static String API_LANG_LIST = API_HOST + "/v1/platform/lang-list/";      //获取平台所支持的多语言列表
    public static String API_GAME_QUEUE_UP_CONFIG = API_HOST + "/v1/game/game-queue-up";      //获取游戏排队配置

    /**
     * This default uses plain http. Any present web section replaces it directly with
     * user_agreement.
     */
    public static String API_USER_AGREEMENT = "http://ostsource.gameplatform.example/terms/terms.html";   //用户服务协议
    /**
     * Replaced without a check by the web key kf, while API_SERVICE_SIDE below takes kf_dialog,
     * even though the two defaults are the same URL.
     */
    public static String API_SERVICE_CENTER = "https://tsource.gameplatform.example/service/html/service.html";        //客服中心地址

    /**
     * applyInitConfig never writes the three Google translation addresses, so these constants are
     * the only values they ever hold.
     */
    public static String API_GOOGLE_TRANSLATE = "https://translation.googleapis.com/language/translate/v2";                //谷歌机器翻译接口
    public static String API_GOOGLE_LANGUAGE = "https://translation.googleapis.com/language/translate/v2/languages";               //谷歌支持语言列表地址
    public static String API_GOOGLE_DETECT = "https://translation.googleapis.com/language/translate/v2/detect";               //谷歌检测语言地址
    /**
     * Empty until the user key get_mobile_area_code arrives. The two SMS fields below take
     * mobile_send and mobile_sms_check.
     */
    public static String API_GET_MOBILE_AREA_CODE = "";
    public static String API_SEND_MOBILE_VCODE = "";          //发送验证码至手机号
    public static String API_VERIFY_MOBILE_VCODE = "";        //校验验证码是否正确
    /**
     * Both mobile addresses have non-empty defaults on API_HOST and are replaced only by non-empty
     * change_pwd_mobile and mobile_format_verify values.
     */
    public static String API_CHANGE_PWD_MOBILE = API_HOST + "/v1/pwd/mobile"; //手机修改密码
    public static String API_MOBILE_FORMAT_VERIFY = API_HOST + "/v1/mobile/format-verify";//手机号格式校验

    public static String API_GIFT_CENTER = "https://activity.gameportal.example/html/gift/gift.html";     //礼包中心地址
    /**
     * Both WebSocket values are overridden from the user section (ws_token, ws_connect), not from
     * a section of their own. The connect default is a wss URL with an explicit port.
     */
    public static String API_WS_TOKEN = "https://api-sdk-ws.gameplatform.example/api/v1/token";            //WS客户端Token获取地址
    public static String API_WS_CONNECT = "wss://sdk-ws.gameplatform.example:8311";                      //WS客户端链接地址
    public static String API_USER_VERIFY_BIND_EMAIL = API_HOST + "/v1/bind/verify/"; //验证邮箱与验证码是否匹配

    /**
     * Set from the pay key op_quota. The other pay keys map as create_order to API_PAY_ORDER,
     * reward to API_GOOGLE_REWARD_NOTIFY and currency to API_PAY_CURRENCY_LIMIT.
     * API_QUERY_ORDER_STATUS has no key.
     */
    public static String API_SETTING_AGE = "https://gamepay.gameplatform.example/v1/user/op-extra/";//设置用户年龄
    public static String API_PAY_ORDER = "https://gamepay.gameplatform.example/ch-create-order/";   //请求订单接口(产生商户订单号)
    public static String API_QUERY_ORDER_STATUS = "https://gamepay.gameplatform.example/order-info/"; //查询订单状态
    public static String API_GOOGLE_REWARD_NOTIFY = "https://gamepay.gameplatform.example/v1/reward/google-res/"; //计费点通知
    public static String API_PAY_CURRENCY_LIMIT = "https://gamepay.gameplatform.example/v1/currency/get-pay-currency-limit/"; //获取支付货币限额
    /**
     * Both live on API_HOST but come from user keys: cs_notice_push sets API_CS_NOTICE_NUM and
     * firebase_push sets API_REPORT_FIREBASE_TOKEN.
     */
    public static String API_CS_NOTICE_NUM = API_HOST + "/v1/service/client-notice-num/";     //获取客服消息未读数接口
    public static String API_REPORT_FIREBASE_TOKEN = API_HOST + "/v1/user/firebase-token/";   //上报firebase token 接口

    /**
     * init and verify default to the data-api host and token to API_HOST. The captcha keys
     * capt_init, capt_verify and capt_token override each of them independently.
     */
    public static String API_CAPTCHA_VERIFY = "https://data-api.gameplatform.example/v1/captcha/sdk/verify";  //验证码二次验证接口
    public static String API_CAPTCHA_INIT = "https://data-api.gameplatform.example/v1/captcha/sdk/init";        //验证码一次初始化接口
    public static String API_CAPTCHA_TOKEN = API_HOST + "/v1/captcha/gtoken";      //验证码二次token接口

    public static String API_SERVICE_SIDE = "https://tsource.gameplatform.example/service/html/service.html";            //客服中心地址 - 页面直接以弹出框打开

    /**
     * Overridden from the freeze section's check_account_state, next to freeze_account and
     * unfreeze_account.
     */
    public static String API_CHECK_ACCOUNT_STATE = API_HOST + "/v1/freeze/check-freeze";            //检测账号状态接口（是否冻结）


    /**
     * These five start empty. The first four are filled only by direct assignment from the web
     * section, and API_ID_CERTIFICATE_PAGE only when id_certificate_page is non-empty.
     */
    public static String API_OPERATING_AGREEMENT = "";
    public static String API_INITIATION_PROTOCOL = "";
    public static String API_TRANSACTION_PROTOCOL = "";
    public static String API_JUDGMENT_PROTOCOL = "";
    public static String API_ID_CERTIFICATE_PAGE = "";


    /**
     * Copies server-provided endpoints over the defaults. Most keys keep the current value when
     * the server sends null or "", because TextUtils.isEmpty treats both as empty. The exceptions
     * are most of the web pages, which are assigned directly. initData must not be null, since
     * getApi is called on it unconditionally.
     */
    public static void applyInitConfig(InitData initData) {
        // The early return on a missing api object also skips the web section, even though web
        // data comes from initData itself. With no api, every field keeps its current value.
        ApiData api = initData.getApi();
        if (api == null) return;

        // Each subsection is null-checked on its own, so a missing user object leaves only the
        // user-derived fields untouched.
        ApiUser user = api.getUser();

        if (null != user) {
            // Like its neighbours, a null or empty token value from the server keeps the default.
            API_TOKEN = TextUtils.isEmpty(user.getToken()) ? API_TOKEN : user.getToken();
            // Each value is read once into a local, so the getter runs once for the check and the
            // assignment. Example: acount_reg "" keeps the API_HOST-based /v1/reg/index/ default.
            String acount_reg = user.getAcount_reg();
            API_ACCOUNT_REGISTER = TextUtils.isEmpty(acount_reg) ? API_ACCOUNT_REGISTER : acount_reg;
            String login = user.getLogin();
            API_USER_LOGIN = TextUtils.isEmpty(login) ? API_USER_LOGIN : login;
            String bind_info = user.getBind_info();
            API_USER_BIND = TextUtils.isEmpty(bind_info) ? API_USER_BIND : bind_info;
            String send_email = user.getSend_email();
            API_SEND_CODE = TextUtils.isEmpty(send_email) ? API_SEND_CODE : send_email;
            String valid_email = user.getValid_email();
            API_VERIFY_CODE = TextUtils.isEmpty(valid_email) ? API_VERIFY_CODE : valid_email;
            String change_bind = user.getChange_bind();
            API_CHANGE_BIND = TextUtils.isEmpty(change_bind) ? API_CHANGE_BIND : change_bind;
            String change_pwd = user.getChange_pwd();
            API_CHANGE_PWD = TextUtils.isEmpty(change_pwd) ? API_CHANGE_PWD : change_pwd;
            String silent_login = user.getSilent_login();
            API_USER_SILENT_LOGIN = TextUtils.isEmpty(silent_login) ? API_USER_SILENT_LOGIN : silent_login;
            String verify_bind_email = user.getVerify_bind_email();
            API_USER_VERIFY_BIND_EMAIL = TextUtils.isEmpty(verify_bind_email) ? API_USER_VERIFY_BIND_EMAIL : verify_bind_email;
            String change_pwd_email = user.getChange_pwd_email();
            API_CHANGE_EMAIL_PWD = TextUtils.isEmpty(change_pwd_email) ? API_CHANGE_EMAIL_PWD : change_pwd_email;
            String general_reg = user.getGeneral_reg();
            API_EMAIL_REGISTER = TextUtils.isEmpty(general_reg) ? API_EMAIL_REGISTER : general_reg;
            String channel_login = user.getChannel_login();
            API_CHANNEL_LOGIN = TextUtils.isEmpty(channel_login) ? API_CHANNEL_LOGIN : channel_login;
            String check_uname = user.getCheck_uname();
            API_CHECK_UNAME = TextUtils.isEmpty(check_uname) ? API_CHECK_UNAME : check_uname;
            String reg_per_login = user.getReg_per_login();
            API_ACCOUNT_EMAIL_REG = TextUtils.isEmpty(reg_per_login) ? API_ACCOUNT_EMAIL_REG : reg_per_login;
            String change_uname = user.getChange_uname();
            API_CHANGE_UNAME = TextUtils.isEmpty(change_uname) ? API_CHANGE_UNAME : change_uname;
            String user_freeze = user.getUser_freeze();
            // The init key user_freeze sets the thaw address, not a freeze address.
            API_USER_THAW = TextUtils.isEmpty(user_freeze) ? API_USER_THAW : user_freeze;
            String normal_login = user.getNormal_login();
            // normal_login maps to the password-login address, and per_normal maps to the guest
            // bind-username address.
            API_ACCOUNT_PWD_LOGIN = TextUtils.isEmpty(normal_login) ? API_ACCOUNT_PWD_LOGIN : normal_login;
            String per_normal = user.getPer_normal();
            API_GUEST_BIND_UNAME = TextUtils.isEmpty(per_normal) ? API_GUEST_BIND_UNAME : per_normal;
            String unbind = user.getUnbind();
            API_USER_UNBIND = TextUtils.isEmpty(unbind) ? API_USER_UNBIND : unbind;
            String cs_notice_push = user.getCs_notice_push();
            API_CS_NOTICE_NUM = TextUtils.isEmpty(cs_notice_push) ? API_CS_NOTICE_NUM : cs_notice_push;
            String firebase_push = user.getFirebase_push();
            API_REPORT_FIREBASE_TOKEN = TextUtils.isEmpty(firebase_push) ? API_REPORT_FIREBASE_TOKEN : firebase_push;
            String check_email = user.getCheck_email();
            API_CHECK_BOND_EMAIL = TextUtils.isEmpty(check_email) ? API_CHECK_BOND_EMAIL : check_email;
            String ws_token = user.getWs_token();
            API_WS_TOKEN = TextUtils.isEmpty(ws_token) ? API_WS_TOKEN : ws_token;
            String ws_connect = user.getWs_connect();
            API_WS_CONNECT = TextUtils.isEmpty(ws_connect) ? API_WS_CONNECT : ws_connect;
            String get_mobile_area_code = user.getGet_mobile_area_code();
            API_GET_MOBILE_AREA_CODE = TextUtils.isEmpty(get_mobile_area_code) ? API_GET_MOBILE_AREA_CODE : get_mobile_area_code;
            String mobile_send = user.getMobile_send();
            API_SEND_MOBILE_VCODE = TextUtils.isEmpty(mobile_send) ? API_SEND_MOBILE_VCODE : mobile_send;
            String mobile_sms_check = user.getMobile_sms_check();
            API_VERIFY_MOBILE_VCODE = TextUtils.isEmpty(mobile_sms_check) ? API_VERIFY_MOBILE_VCODE : mobile_sms_check;
            String change_pwd_mobile = user.getChange_pwd_mobile();
            API_CHANGE_PWD_MOBILE = TextUtils.isEmpty(change_pwd_mobile) ? API_CHANGE_PWD_MOBILE : change_pwd_mobile;
            String mobile_format_verify = user.getMobile_format_verify();
            API_MOBILE_FORMAT_VERIFY = TextUtils.isEmpty(mobile_format_verify) ? API_MOBILE_FORMAT_VERIFY : mobile_format_verify;
            String id_check = user.getId_check();
            API_ID_CHECK = TextUtils.isEmpty(id_check) ? API_ID_CHECK : id_check;
            String id_certificate = user.getId_certificate();
            API_ID_CERTIFICATE = TextUtils.isEmpty(id_certificate) ? API_ID_CERTIFICATE : id_certificate;
            String id_check_official = user.getId_check_official();
            API_ID_CHECK_OFFICIAL = TextUtils.isEmpty(id_check_official) ? API_ID_CHECK_OFFICIAL : id_check_official;
            String id_certificate_official = user.getId_certificate_official();
            API_ID_CERTIFICATE_OFFICIAL = TextUtils.isEmpty(id_certificate_official) ? API_ID_CERTIFICATE_OFFICIAL : id_certificate_official;
            String bind_per = user.getBind_per();
            // bind_per is the last user key. No user key exists for API_INIT, API_LANG_LIST or the
            // Google addresses.
            API_BIND_EMAIL_WITH_UNAME = TextUtils.isEmpty(bind_per) ? API_BIND_EMAIL_WITH_UNAME : bind_per;
        }

        // A missing pay section keeps all four payment addresses as they were.
        ApiPay pay = api.getPay();
        if (null != pay) {
            String create_order = pay.getCreate_order();
            API_PAY_ORDER = TextUtils.isEmpty(create_order) ? API_PAY_ORDER : create_order;
            String op_quota = pay.getOp_quota();
            // The quota key feeds the age-setting field.
            API_SETTING_AGE = TextUtils.isEmpty(op_quota) ? API_SETTING_AGE : op_quota;
            String reward = pay.getReward();
            API_GOOGLE_REWARD_NOTIFY = TextUtils.isEmpty(reward) ? API_GOOGLE_REWARD_NOTIFY : reward;
            String currency = pay.getCurrency();
            API_PAY_CURRENCY_LIMIT = TextUtils.isEmpty(currency) ? API_PAY_CURRENCY_LIMIT : currency;
        }

        // The log section covers only the primary collect addresses. The second-host variants are
        // never touched.
        ApiLog log = api.getLog();
        if (null != log) {
            String device_log = log.getDevice_log();
            API_DEVICE_COLLECT = TextUtils.isEmpty(device_log) ? API_DEVICE_COLLECT : device_log;
            String sdkrun_log = log.getSdkrun_log();
            API_RUN_LOG = TextUtils.isEmpty(sdkrun_log) ? API_RUN_LOG : sdkrun_log;
            String sdkerror_log = log.getSdkerror_log();
            API_ERROR_LOG = TextUtils.isEmpty(sdkerror_log) ? API_ERROR_LOG : sdkerror_log;
            String role_log = log.getRole_log();
            API_ROLE_ACTION = TextUtils.isEmpty(role_log) ? API_ROLE_ACTION : role_log;
            String enter_game_log = log.getEnter_game_log();
            API_ENTER_GAME = TextUtils.isEmpty(enter_game_log) ? API_ENTER_GAME : enter_game_log;
            String twoday_login_data = log.getTwoday_login_data();
            API_TOW_DAY_LOGIN = TextUtils.isEmpty(twoday_login_data) ? API_TOW_DAY_LOGIN : twoday_login_data;
            // Unlike the lines above, these two call each getter twice, once for the check and
            // once for the value.
            API_ONLINE_DATA = TextUtils.isEmpty(log.getOnline_data()) ? API_ONLINE_DATA : log.getOnline_data();
            API_ONLINE_HOLE_DATA = TextUtils.isEmpty(log.getOnline_hole_data()) ? API_ONLINE_HOLE_DATA : log.getOnline_hole_data();
        }

        ApiCaptcha captcha = api.getCaptcha();
        if (null != captcha) {
            String capt_token = captcha.getCapt_token();
            API_CAPTCHA_TOKEN = TextUtils.isEmpty(capt_token) ? API_CAPTCHA_TOKEN : capt_token;
            String capt_init = captcha.getCapt_init();
            API_CAPTCHA_INIT = TextUtils.isEmpty(capt_init) ? API_CAPTCHA_INIT : capt_init;
            String capt_verify = captcha.getCapt_verify();
            API_CAPTCHA_VERIFY = TextUtils.isEmpty(capt_verify) ? API_CAPTCHA_VERIFY : capt_verify;
        }

        // Read straight off api with no section check, because api is already known to be non-null
        // here.
        String game_queue_up = api.getGame_queue_up();
        API_GAME_QUEUE_UP_CONFIG = TextUtils.isEmpty(game_queue_up) ? API_GAME_QUEUE_UP_CONFIG : game_queue_up;

        // A missing freeze section keeps the API_HOST-based freeze, unfreeze and state-check
        // defaults.
        ApiFreeze freeze = api.getFreeze();
        if (null != freeze) {
            String freeze_account = freeze.getFreeze_account();
            API_FREEZE_ACCOUNT = TextUtils.isEmpty(freeze_account) ? API_FREEZE_ACCOUNT : freeze_account;
            String unfreeze_account = freeze.getUnfreeze_account();
            API_UNFREEZE_ACCOUNT = TextUtils.isEmpty(unfreeze_account) ? API_UNFREEZE_ACCOUNT : unfreeze_account;
            String check_account_state = freeze.getCheck_account_state();
            API_CHECK_ACCOUNT_STATE = TextUtils.isEmpty(check_account_state) ? API_CHECK_ACCOUNT_STATE : check_account_state;
        }

        // Reached only when api was non-null, because of the early return at the top.
        WebData webData = initData.getWeb();
        if (null != webData) {
            // These seven are assigned without an empty check. If the server sends a web object
            // without user_agreement, API_USER_AGREEMENT takes the getter's return value, which
            // may be null, instead of its http default.
            API_USER_AGREEMENT = webData.getUser_agreement();
            API_USER_PROTOCOL = webData.getUser_protocol();
            API_PRIVETE_PROTOCOL = webData.getPrivate_protocol();
            API_OPERATING_AGREEMENT = webData.getOperation_protocol();
            API_INITIATION_PROTOCOL = webData.getInitiation_protocol();
            API_TRANSACTION_PROTOCOL = webData.getTransaction_protocol();
            API_JUDGMENT_PROTOCOL = webData.getJudgment_protocol();

            // kf and kf_dialog are assigned directly, so a web object missing either key replaces
            // the matching service address.
            API_SERVICE_CENTER = webData.getKf();
            API_SERVICE_SIDE = webData.getKf_dialog();

            // The gift page is also assigned directly. The two pages after it keep their current
            // value when the server's value is empty.
            API_GIFT_CENTER = webData.getGift();
            String logout_account_page = webData.getLogout_account_page();
            API_LOGOUT_ACCOUNT_PAGE = TextUtils.isEmpty(logout_account_page) ? API_LOGOUT_ACCOUNT_PAGE : logout_account_page;
            String id_certificate_page = webData.getId_certificate_page();
            API_ID_CERTIFICATE_PAGE = TextUtils.isEmpty(id_certificate_page) ? API_ID_CERTIFICATE_PAGE : id_certificate_page;
        }

    }
}
