/*
 * Collects fixed string keys as public constants so every caller uses the same spelling. The
 * values themselves are what get matched. Editing one leaves anything saved under the old string
 * out of reach through the constant.
 */
package com.solrotra.sdk.oversea.na.framework.model.sp;

public class SPKeyConstants {
    public static final String RS_ACCOUNT_DATA = "rs_account_data";

    public static final String RS_ACCOUNT_INFO = "account_info";

    public static final String RS_KEY_CHECK_HOST_FAILED_TIMES = "rs_check_host_failed_times";
    /**
     * 区域ID key
     */
    public static final String RS_KEY_SDK_REGION = "rs_sdk_region";

    /**
     * mobile区号保存key
     */
    public static final String RS_MOBILE_AREA_CODE_DATA = "mobile_area_code_data";

    /**
     * 配置保存key
     */
    public static final String RS_SDK_CONFIG = "rs_sdk_config";

    public static final String RS_AD_ID = "ad_id";

    public static final String RS_GET_AD_ID_CALLED = "is_get_ad_id_called";

    public static final String RS_COMMON_DATA_PREF = "rastar_na_pref";
    public static final String RS_FIREBASE_TOKEN = "firebase_token";
    public static final String RS_FIREBASE_TOKEN_REFRESHED = "firebase_token_refreshed";
    public static final String RS_MAC = "rs_mac";
    public static final String RS_IMEI = "rs_imei";
    public static final String RS_DEV = "dev";
    public static final String RS_APP_DEV = "app_dev";

    /**
     * The first position and the current position use separate key pairs, so each pair is read and
     * written on its own.
     */
    public static final String RS_FLOAT_BALL_FIRST_X = "rs_float_ball_first_x";
    public static final String RS_FLOAT_BALL_FIRST_Y = "rs_float_ball_first_y";

    public static final String RS_FLOAT_BALL_X = "rs_float_ball_X";
    public static final String RS_FLOAT_BALL_Y = "rs_float_ball_y";
}
