/*
 * Holds the SDK's shared fixed values: int codes for login and bind types, string keys for request
 * parameters, config entries and role info, channel and module names, asset paths and version
 * strings. It declares only static fields and no methods. Most values are literals, but the asset
 * paths are joined from the rsdk folder and a file name with File.separator when the class is
 * loaded. Several names share one string value, for example PARAM_CCH_ID, CONFIG_CCH_ID and
 * GAME_CCH_ID are all "cch_id", so a value alone does not tell which constant produced it.
 */
package com.solrotra.sdk.oversea.na.framework.common;

import java.io.File;

/**
 * Android SDK 常量对象封装
 *
 */
public class SDKConstants {

    // 登录&绑定
    public static final int LOGIN_TYPE_GOOGLE = 1;
    /**
     * Login codes run from 1 to 10, plus LOGIN_TYPE_HUAWEI at 325, which is the same number as
     * BIND_TYPE_HUAWEI and the string CCH_HUAWEI. Every login code is distinct, so a switch over
     * them has no duplicate labels.
     */
    public static final int LOGIN_TYPE_FACEBOOK = 2;
    public static final int LOGIN_TYPE_EMAIL = 3;
    public static final int LOGIN_TYPE_GUEST = 4;
    public static final int LOGIN_TYPE_SILENT = 5;
    public static final int LOGIN_TYPE_CHANNEL = 6;
    public static final int LOGIN_TYPE_HUAWEI = 325;
    public static final int LOGIN_TYPE_ACCOUNT_PWD = 7;
    public static final int LOGIN_TYPE_TWITTER = 8;
    public static final int LOGIN_TYPE_LINE = 9;
    public static final int LOGIN_TYPE_MOBILE = 10;
    /**
     * Bind codes are numbered separately from login codes. For example, LOGIN_TYPE_FACEBOOK is 2
     * but BIND_TYPE_FB is 3, and LOGIN_TYPE_EMAIL is 3 but BIND_TYPE_EMAIL is 4, so a login type
     * cannot stand in for a bind type without mapping it.
     */
    public static final int BIND_TYPE_GC = 1;
    public static final int BIND_TYPE_GP = 2;
    public static final int BIND_TYPE_FB = 3;
    public static final int BIND_TYPE_EMAIL = 4;
    public static final int BIND_TYPE_TWITTER = 5;
    /**
     * No bind code uses 6, so after BIND_TYPE_TWITTER at 5 the values jump to LINE at 7 and MOBILE
     * at 8.
     */
    public static final int BIND_TYPE_LINE = 7;
    public static final int BIND_TYPE_HUAWEI = 325;
    public static final int BIND_TYPE_MOBILE = 8;
    /**
     * The two negative codes sit outside the positive range of every other bind type, so a test
     * such as type > 0 separates them from the rest.
     */
    public static final int BIND_TYPE_RASTAR = -2;
    public static final int BIND_TYPE_GUEST = -1;

    // 参数字段
    public static final String PARAM_ID = "id";
    /**
     * Each PARAM_ constant is a key string. Any map or request built with it contains the value,
     * not the Java name, so renaming a field leaves that output unchanged, while editing a value
     * changes the key itself.
     */
    public static final String PARAM_APP_ID = "app_id";
    public static final String PARAM_SDK_VER = "sdk_ver";
    public static final String PARAM_APP_VER = "app_ver";
    public static final String PARAM_APP_VER_CODE = "app_vercode";
    public static final String PARAM_USER_TOKEN = "token";
    public static final String PARAM_USER_ID = "uid";
    public static final String PARAM_USER_INFO = "uinfo";
    public static final String PARAM_USER_VINFO = "bind_vinfo";
    public static final String PARAM_APP_DEVICE = "app_device";
    public static final String PARAM_RANDOM = "random";
    /**
     * PARAM_LOGIN_TYPE is the bare key "type", while PARAM_L_TYPE and PARAM_B_TYPE are "ltype" and
     * "btype"; these are three different keys.
     */
    public static final String PARAM_LOGIN_TYPE = "type";
    public static final String PARAM_L_TYPE = "ltype";
    public static final String PARAM_B_TYPE = "btype";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_URL = "url";
    public static final String PARAM_PWD = "pwd";
    public static final String PARAM_OLD_PWD = "old_pwd";
    public static final String PARAM_NEW_UNAME = "new_uname";
    public static final String PARAM_UNAME = "uname";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_OLD_EMAIL = "old_email";
    public static final String PARAM_VERIFY_CODE = "vcode";
    public static final String PARAM_CAPTCHA_TYPE = "capt_type";
    public static final String PARAM_AREA_CODE = "area_code";
    public static final String PARAM_OLD_AREA_CODE = "old_area_code";
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_OLD_MOBILE = "old_mobile";
    public static final String PARAM_BIND_V = "bind_v";
    public static final String PARAM_OLD_BIND_V = "old_bind_v";
    public static final String PARAM_AD_ID = "ad_id";
    public static final String PARAM_BIND_TYPE = "bind_type";
    public static final String PARAM_OAUTH_TOKEN = "oauth_token";
    public static final String PARAM_OAUTH_TOKEN_SECRET = "oauth_token_secret";
    public static final String PARAM_SCENE_TYPE = "scene_type";
    public static final String PARAM_CAPTCHA_TOKEN = "capt_token";
    public static final String PARAM_PAY_OPERATION_MODE = "pay_operation_mode";
    // login channel specific fields
    public static final String PARAM_PLAYER_ID = "player_id";
    public static final String PARAM_OPEN_ID = "openid";
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_ID_TOKEN = "id_token";
    public static final String PARAM_NONCE = "nonce";

    // 设备标识参数字段
    public static final String PARAM_IMEI = "imei";
    /**
     * These short device keys ("imei", "mac") differ from SDK_DEVICE_IMEI and SDK_DEVICE_MAC
     * further down, whose values carry a "device_" prefix.
     */
    public static final String PARAM_MAC = "mac";
    public static final String PARAM_ANDROID_ID = "android_id";
    public static final String PARAM_DEVICE_ID = "device_id";

    // 角色及订单相关参数
    public static final String PARAM_APP_SUBJECT_ID = "app_subject_id";
    public static final String PARAM_QUOTA_TYPE = "quota_type";
    public static final String PARAM_CCH_ID = "cch_id";
    public static final String PARAM_MD_ID = "md_id";
    public static final String PARAM_PRODUCT_ID = "product_id";
    public static final String PARAM_CURRENCY = "currency";
    /**
     * Role fields here are snake_case ("role_id"), while the ROLEINFO_ keys spell the same ideas
     * in camelCase ("roleId"); the two sets do not match each other.
     */
    public static final String PARAM_ROLE_ID = "role_id";
    public static final String PARAM_ROLE_NAME = "role_name";
    public static final String PARAM_ROLE_LEVEL = "role_level";
    public static final String PARAM_SERVER_ID = "server_id";
    public static final String PARAM_SERVER_NAME = "server_name";
    public static final String PARAM_FREEZE_TYPE = "freeze_type";
    public static final String PARAM_R_ORDER_NO = "r_order_no";
    public static final String PARAM_ORDER_AMOUNT = "order_amt";
    public static final String PARAM_PRODUCT_NAME = "product_name";
    /**
     * The field is named PARAM_CP_ORDER_ID, but its key is "app_order_no". PARAM_ORDER_SUBJECT is
     * "app_subject", which is a different key from PARAM_APP_SUBJECT_ID, "app_subject_id".
     */
    public static final String PARAM_CP_ORDER_ID = "app_order_no";
    public static final String PARAM_ORDER_SUBJECT = "app_subject";
    public static final String PARAM_ORDER_EXTENDS = "app_ext";
    public static final String PARAM_RECEIPT_DATA = "receipt_data";
    public static final String PARAM_RECEIPT_SIGN = "receipt_sign";
    public static final String PARAM_DISPLAY_NAME = "display_name";
    public static final String PARAM_FIRST_NAME = "first_name";
    public static final String PARAM_LAST_NAME = "last_name";
    public static final String PARAM_MIDDLE_NAME = "middle_name";
    public static final String PARAM_CONSUME_CODE = "consume_code";
    public static final String PARAM_SYS_LANGUAGE = "sys_language";
    public static final String PARAM_TIME_ZONE = "time_zone";
    public static final String PARAM_CCH_LOGIN_DATA = "cch_login_data";
    public static final String PARAM_CCH_PAY_DATA = "cch_pay_data";
    public static final String PARAM_EXTRA_PARAMS = "extra_params";

    public static final String PARAM_EN_DATA = "encrypted_data";

    public static final String PARAM_LINK_URI = "link_uri";

    public static final String PARAM_SIGN = "sign";
    public static final String PARAM_STATE = "state";
    public static final String PARAM_TIME_STAMP = "tm";
    public static final String PARAM_VERSION = "version";

    // 支付
    public static final int PAY_OPERATION_MODE_PRODUCT = 0;
    /**
     * The three pay operation modes are the ints 0, 1 and 2. An int field left at Java's default
     * of 0 equals PAY_OPERATION_MODE_PRODUCT.
     */
    public static final int PAY_OPERATION_MODE_TEST = 1;
    public static final int PAY_OPERATION_MODE_TEST_FAILURE = 2;


    // 渠道标识
    public static final String CCH_SAMSUNG = "145";
    /**
     * Channel ids are numeric strings, not ints, so they must be compared with equals() rather
     * than ==. CCH_HUAWEI matches the int 325 only after converting one side:
     * String.valueOf(325).equals(CCH_HUAWEI) is true.
     */
    public static final String CCH_XIAOMI = "181";
    public static final String CCH_ONESTORE = "217";
    public static final String CCH_OPPO = "253";
    public static final String CCH_DMM = "361";
    public static final String CCH_HUAWEI = "325";
    public static final String CCH_QIPA_KR = "505";
    public static final String CCH_QIPA_ZHANGYU_HK = "577";
    public static final String CCH_QIPA_YANXING_HK = "541";


    // 当前SDK版本
    public static final String RSDK_VERSION = "4.5.4";
    // 当前线上SDK版本
    public static final String SDK_ONLINE_VERSION = "2.0";
    // 日志Tag
    public static final String GLOBAL_TAG = "rs_sdk_na";

    public static final String SDK_INIT_FIRSTTIME = "sdk_init_firsttime";
    public static final String SDK_VISTIOR = "sdk_boolean_visitor";
    public static final String SDK_SPECIAL = "sdk_special";
    public static final String SDK_CACHED_INIT_DATA = "sdk_cached_init_data";

    // 错误字段
    public static final String ERROR_DELETE = "error_delete";
    public static final String ERROR_BIND = "error_bind";
    public static final String ERROR_SWITCH = "error_switch";
    public static final String ERROR_SHARE = "error_share";
    public static final String ERROR_INIT = "error_init";
    public static final String ERROR_PAY = "error_pay";
    public static final String ERROR_LOGIN = "error_login";
    public static final String SDK_ERROR_MSG = "error_msg";

    // 游戏信息字段
    public static final String SDK_ROLE_INFO = "role_info";
    public static final String SDK_SELF_LOGIN = "sdk_self_login";
    /**
     * SDK_VER is "sdkversion", unlike PARAM_SDK_VER ("sdk_ver") and CONFIG_SDK_VERSION
     * ("sdk_version"); these are three version keys with no two equal.
     */
    public static final String SDK_VER = "sdkversion";
    public static final String SDK_REGION = "sdkregion";
    public static final String SDK_DEV = "dev";
    public static final String SDK_ID = "sdk_id";
    public static final String SDK_DEBUG_S = "debug";
    public static final String SDK_RUN_ID = "run_id";
    public static final String SDK_OS = "os";
    public static final String SDK_NET = "net";
    public static final String SDK_HPI = "hpi";
    public static final String SDK_WPI = "wpi";

    /**
     * USER_ keys partly overlap PARAM_ keys: USER_PASSWORD and PARAM_PWD are both "pwd", and
     * USER_TOKEN and PARAM_USER_TOKEN are both "token". USER_ID, however, is "userid" while
     * PARAM_USER_ID is "uid".
     */
    public static final String USER_NAME = "username";
    public static final String USER_PASSWORD = "pwd";
    public static final String USER_ID = "userid";
    public static final String USER_VNAME = "uservname";
    public static final String USER_TOKEN = "token";
    public static final String USER_GAME_ID = "game_id";


    public static final String SDK_DEVICE_IMEI = "device_imei";
    public static final String SDK_DEVICE_MAC = "device_mac";

    public static final String SDK_PACKAGE_NAME = "package_name";
    public static final String SDK_DEVICE_BRAND = "device_brand";
    public static final String SDK_DEVICE_MODEL = "device_model";
    public static final String SDK_OS_VER = "os_ver";

    public static final String OTHERSDK_REYUN_APPKEY = "reyun_appkey"; // 热云appkey
    public static final String SDK_ACTION = "action";

    // Action Types
    public static final String ACTION_INIT = "init_action";
    /**
     * ACTION_INIT uses the suffixed value "init_action", while the three role actions are plain
     * words such as "create" and "enter".
     */
    public static final String ACTION_ROLE_CREATE = "create";
    public static final String ACTION_ROLE_UPGRADE = "up_level";
    public static final String ACTION_ROLE_ENTER = "enter";
    // ROLE INFO Types
    public static final String ROLEINFO_ROLE_ID = "roleId";
    public static final String ROLEINFO_ROLE_NAME = "roleName";
    public static final String ROLEINFO_ROLE_LEVEL = "roleLevel";
    public static final String ROLEINFO_SERVER_ID = "serverId";
    public static final String ROLEINFO_SERVER_NAME = "serverName";
    public static final String ROLEINFO_VIP = "vip";
    public static final String ROLEINFO_ROLE_PAY = "rolePay";
    public static final String ROLEINFO_ACCOUNT_PAY = "accountPay";
    public static final String ROLEINFO_BALANCE = "balance";
    public static final String ROLEINFO_PAY_CURRENCY = "payCurrency";
    /**
     * ROLEINFO_CREATETIME is all lower case ("createtime"), unlike camelCase neighbours such as
     * "roleLevel" and "partyName".
     */
    public static final String ROLEINFO_CREATETIME = "createtime";
    public static final String ROLEINFO_EXTRA = "extra";
    public static final String ROLEINFO_PARTYNAME = "partyName";

    //文件相关常量
    public static final String CHANNEL_CONFIG_FILE_NAME = "rsdk" + File.separator + "rastar_na_channel_config.json";
    /**
     * File.separator is not a compile-time constant, so these concatenated paths are set during
     * class initialization and are not inlined into callers like the literal fields. On Android
     * the separator is "/", which makes REPORT_LEVEL_CONFIG resolve to
     * "rsdk/report_level_config.json".
     */
    public static final String CONFIG_FILE_NAME = "rsdk" + File.separator + "rastar_na_config.ini";
    public static final String DATA_DEFAULT_FILE_NAME = "rsdk" + File.separator + "rastar_default_init_data.json";
    /**
     * DATA_INIT is a bare key with no folder prefix, unlike the path constants around it.
     */
    public static final String DATA_INIT = "data_init";
    public static final String REPORT_LEVEL_CONFIG = "rsdk" + File.separator + "report_level_config.json";
    /**
     * USER_INFO, APPKEY and FIRST_INSTALL are static but not final. Any code can reassign them,
     * every reader sees the change, and callers read them at run time instead of having the value
     * inlined.
     */
    public static String USER_INFO = "uinfo";
    public static String APPKEY = "appkey";
    /**
     * This field holds the same "rsdk" folder name that the path constants above spell out
     * literally. They do not reference it, so changing the folder means editing each of them.
     */
    public static final String RSDK_ASSETS_RES_FOLDER = "rsdk";
    /**
     * The doubled backslash leaves \w* in the regex, matching zero or more word characters. It
     * therefore accepts "rsdk_channel_config_kr.xml" and also "rsdk_channel_config_.xml".
     */
    public static final String SDK_CHANNEL_CONFIG_FILE_REGULAR_EXPRESSION = "rsdk_channel_config_\\w*.xml";
    public static String FIRST_INSTALL = "first_install";
    public static final String SDK_FLOAT_SWITCH = "sdk_float_switch";
    /**
     * These two flags are camelCase ("autoLogin", "autoShowFlowBall"), while most CONFIG_ keys
     * below are snake_case.
     */
    public static final String CONFIG_SDK_AUTO_LOGIN = "autoLogin";
    public static final String CONFIG_SDK_AUTO_SHOW_FLOW_BALL = "autoShowFlowBall";

    public static final String CONFIG_COMPANY = "company";
    public static final String CONFIG_APP_ID = "app_id";
    public static final String CONFIG_APP_KEY = "app_key";
    /**
     * These values are capitalized ("Appflyer_key", "Debug_Switch"). A lookup that compares
     * strings with equals() will not find a differently cased key.
     */
    public static final String CONFIG_SDK_APPFLYER_KEY = "Appflyer_key";
    public static final String CONFIG_SDK_INIT_URL = "init_url";
    public static final String CONFIG_SDK_VERSION = "sdk_version";
    public static final String CONFIG_SDK_DEBUG_SWITCH = "Debug_Switch";
    public static final String CONFIG_CCH_ID = "cch_id";
    public static final String CONFIG_MD_ID = "md_id";
    /**
     * DATA_FIRST_INSTALL has a different value from the non-final FIRST_INSTALL ("first_install"),
     * so the two keys never collide.
     */
    public static final String DATA_FIRST_INSTALL = "rastar_first_install";
    public static final String CONFIG_BIND_REWARD = "bind_reward";
    public static final String CONFIG_GAME_QUEUE_UP_ENABLED = "game_queue_up_enabled";
    public static final String CONFIG_PAY_CURRENCY_LIMIT_DATA = "pay_currency_limit_data";
    /**
     * Like the auto flags, these three keys are camelCase: "enableAutoGuestRegister",
     * "enablePhoneLogin" and "onlyThirdPay".
     */
    public static final String CONFIG_ENABLE_AUTO_GUEST_REGISTER = "enableAutoGuestRegister";
    public static final String CONFIG_ENABLE_PHONE_LOGIN = "enablePhoneLogin";
    public static final String CONFIG_ONLY_THIRD_PAY="onlyThirdPay";
    public static final String DATA_PREF = "rastar_na_pref";

    /**
     * GAME_ keys repeat CONFIG_ values: GAME_GID and CONFIG_APP_ID are both "app_id", and
     * GAME_APPKEY and CONFIG_APP_KEY are both "app_key". The non-final APPKEY is "appkey", with no
     * underscore.
     */
    public static final String GAME_CCH_ID = "cch_id";
    public static final String GAME_GID = "app_id";
    public static final String GAME_MD_ID = "md_id";
    public static final String GAME_APPKEY = "app_key";

    // 渠道
    public static final String CHANNEL_GOOGLE = "GOOGLE";
    /**
     * Every CCH_ numeric id above has a CHANNEL_ name with the same suffix, for example CCH_HUAWEI
     * "325" and CHANNEL_HUAWEI "HUAWEI". Many channels, such as CHANNEL_GOOGLE, have no CCH_ id.
     */
    public static final String CHANNEL_FACEBOOK = "FACEBOOK";
    public static final String CHANNEL_LINE = "LINE";
    public static final String CHANNEL_TWITTER = "TWITTER";
    public static final String CHANNEL_FIREBASE = "FIREBASE";
    public static final String CHANNEL_APPSFLYER = "APPSFLYER";
    public static final String CHANNEL_IRONSOURCE = "IRONSOURCE";
    public static final String CHANNEL_SAMSUNG = "SAMSUNG";
    public static final String CHANNEL_XIAOMI = "XIAOMI";
    public static final String CHANNEL_ONESTORE = "ONESTORE";
    public static final String CHANNEL_DMM = "DMM";
    public static final String CHANNEL_HUAWEI = "HUAWEI";
    public static final String CHANNEL_OPPO = "OPPO";
    public static final String CHANNEL_LIVEOPS = "LIVEOPS";
    public static final String CHANNEL_QIPA_KR = "QIPA_KR";
    public static final String CHANNEL_QIPA_ZHANGYU_HK = "QIPA_ZHANGYU_HK";
    public static final String CHANNEL_QIPA_YANXING_HK = "QIPA_YANXING_HK";
    public static final String CHANNEL_LEIDIAN = "LEIDIAN";
    public static final String CHANNEL_NAVER_GAME = "NAVER_GAME";
    /**
     * "NAVER" is a prefix of CHANNEL_NAVER_GAME's "NAVER_GAME", so a startsWith test would match
     * both; only equals() tells them apart.
     */
    public static final String CHANNEL_NAVER = "NAVER";

    // 内部模块
    public static final String MODULE_CORE = "CORE";
    /**
     * None of the eight MODULE_ values equals any CHANNEL_ value, so a module name cannot be
     * mistaken for a channel name by string equality.
     */
    public static final String MODULE_AD = "AD";
    public static final String MODULE_BBS = "BBS";
    public static final String MODULE_USER = "USER";
    public static final String MODULE_PAY = "PAY";
    public static final String MODULE_PUSH = "PUSH";
    public static final String MODULE_SHARE = "SHARE";
    public static final String MODULE_TRACK = "TRACK";

    /**
     * Verification code purposes are lower-case snake_case words. VCODE_TYPE_BIND ("bind") and
     * VCODE_TYPE_CHANGE_BIND ("change_bind") are distinct values, even though the second ends with
     * the first.
     */
    public static final String VCODE_TYPE_LOGIN = "login";
    public static final String VCODE_TYPE_BIND = "bind";
    public static final String VCODE_TYPE_CHANGE_BIND = "change_bind";
    public static final String VCODE_TYPE_CHANGE_PWD = "change_pwd";
    public static final String VCODE_TYPE_FORGET_PWD = "forget_pwd";

}
