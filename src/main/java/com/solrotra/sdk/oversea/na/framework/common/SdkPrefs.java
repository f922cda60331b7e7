/*
 * Persists SDK configuration, device identifiers, login and game-role details, and feature flags
 * in one SPHelper-backed preferences file named "rastar_na_pref". Each getter reads with a fixed
 * default, so a key never written comes back as "", "0", "3.0.0", false or true depending on the
 * field, not null. Many getters accept a Context they never use, and all reads go through the
 * helper made in the constructor. saveValue and getValue reach the same file with any key, so they
 * can read or overwrite the named fields.
 */
package com.solrotra.sdk.oversea.na.framework.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;

public class SdkPrefs {

    //当前版本号
    private static final String KEY_SDK_VERSION = "sdkversion";

    //appId
    private static final String KEY_APP_ID = "app_id";

    //appKey
    private static final String KEY_APP_KEY = "app_key";

    /**
     * These strings are the stored key names. Renaming one makes values already written under the
     * old name unreachable through its accessor.
     */
    private static final String KEY_MD_ID = "md_id";

    private static final String KEY_DATA_INIT = "data_init";

    private static final String KEY_CCH_ID = "cch_id";

    private static final String KEY_DEVICE_CREATETIME = "createtime";

    private static final String KEY_DATA_EXTRA = "extra";

    //设备号
    private static final String KEY_DEV = "dev";

    //设备IMEI
    private static final String KEY_DEVICE_IMEI = "device_imei";

    private static final String KEY_DEVICE_MAC = "device_mac";

    private static final String KEY_RUN_ID = "run_id";

    private static final String KEY_SDK_INIT_FIRSTTIME = "sdk_init_firsttime";

    private static final String KEY_LOGIN_USER_ID = "userid";

    private static final String KEY_USERNAME = "username";

    private static final String KEY_PASSWORD = "pwd";

    private static final String KEY_LOGIN_TOKEN = "token";

    private static final String KEY_USER_VNAME = "uservname";

    private static final String KEY_ROLE_ID = "roleId";

    private static final String KEY_ROLE_NAME = "roleName";

    private static final String KEY_VIP = "vip";

    private static final String KEY_PARTY_NAME = "partyName";

    private static final String KEY_ROLE_LEVEL = "roleLevel";

    private static final String KEY_BALANCE = "balance";

    private static final String KEY_SERVER_ID = "serverId";

    private static final String KEY_SERVER_NAME = "serverName";

    private static final String KEY_SDK_ID = "sdk_id";

    private static final String KEY_SDK_FLOAT_SWITCH = "sdk_float_switch";

    private static final String KEY_DEBUG = "debug";

    private static final String KEY_SDK_SPECIAL = "sdk_special";

    private static final String KEY_REYUN_APPKEY = "reyun_appkey";

    private static final String KEY_ROLE_PAY = "rolePay";

    private static final String KEY_ACCOUNT_PAY = "accountPay";

    private static final String KEY_SDK_BOOLEAN_VISITOR = "sdk_boolean_visitor";

    private static final String KEY_SDK_SELF_LOGIN = "sdk_self_login";

    private static final String KEY_PAY_CURRENCY = "payCurrency";

    /**
     * Created once in the constructor and final, so every accessor can use it right away, unlike
     * the lazily opened helper in LangManager.
     */
    private final SPHelper prefs;

    /**
     * The application context is taken so the helper does not keep an Activity alive. A null
     * context fails here with NullPointerException.
     */
    public SdkPrefs(@NonNull Context context) {
        prefs = new SPHelper(context.getApplicationContext(), "rastar_na_pref");
    }

    public void setSdkVersion(String sdkVersion) {
        prefs.put(KEY_SDK_VERSION, sdkVersion);
    }

    public String getSdkVersion(Context context) {
        // Before setSdkVersion is ever called, this returns "3.0.0".
        return prefs.getString(KEY_SDK_VERSION, "3.0.0");
    }

    public void setAppId(String appId) {
        prefs.put(KEY_APP_ID, appId);
    }


    public String getAppId(Context context) {
        return prefs.getString(KEY_APP_ID, "");
    }

    public void setAppKey(String appKey) {
        prefs.put(KEY_APP_KEY, appKey);
    }

    public String getAppKey(Context context) {
        return prefs.getString(KEY_APP_KEY, "");
    }

    public void setMdId(String mdId) {
        prefs.put(KEY_MD_ID, mdId);
    }

    public String getMdId(Context context) {
        return prefs.getString(KEY_MD_ID, "");
    }

    public void setDataInit(String dataInit) {
        prefs.put(KEY_DATA_INIT, dataInit);
    }


    /**
     * Device and account getters default to "" when unset, while extra and the role and server
     * fields default to "0".
     */
    public String getDataInit() {
        return prefs.getString(KEY_DATA_INIT, "");
    }

    public void setCchId(String cchId) {
        prefs.put(KEY_CCH_ID, cchId);
    }

    public String getCchId(Context context) {
        return prefs.getString(KEY_CCH_ID, "");
    }

    public void setDev(String dev) {
        prefs.put(KEY_DEV, dev);
    }

    public String getDev(Context context) {
        return prefs.getString(KEY_DEV, "");
    }

    public void setDeviceImei(String deviceImei) {
        prefs.put(KEY_DEVICE_IMEI, deviceImei);
    }

    public String getDeviceImei(Context context) {
        return prefs.getString(KEY_DEVICE_IMEI, "");
    }

    public void setDeviceMac(String deviceMac) {
        prefs.put(KEY_DEVICE_MAC, deviceMac);
    }

    public String getDeviceMac(Context context) {
        return prefs.getString(KEY_DEVICE_MAC, "");
    }

    public void setReyunAppKey(String reyunAppkey) {
        prefs.put(KEY_REYUN_APPKEY, reyunAppkey);
    }

    public String getReyunAppKey(Context context) {
        return prefs.getString(KEY_REYUN_APPKEY, "");
    }

    public void setPayCurrency(String payCurrency) {
        prefs.put(KEY_PAY_CURRENCY, payCurrency);
    }

    public String getPayCurrency() {
        return prefs.getString(KEY_PAY_CURRENCY, "");
    }

    public void setCreateTime(String createTime) {
        prefs.put(KEY_DEVICE_CREATETIME, createTime);
    }

    public String getCreateTime(Context context) {
        return prefs.getString(KEY_DEVICE_CREATETIME, "");
    }

    public void setExtra(String extra) {
        prefs.put(KEY_DATA_EXTRA, extra);
    }

    public String getExtra(Context context) {
        // Returns "0" rather than "" when nothing was stored, unlike the nearby device fields.
        return prefs.getString(KEY_DATA_EXTRA, "0");
    }

    public void setSdkInitFirstTime(boolean isFirstTime) {
        prefs.put(KEY_SDK_INIT_FIRSTTIME, isFirstTime);
    }

    /**
     * Defaults to true, so a fresh store reports a first initialization until
     * setSdkInitFirstTime(false) is saved.
     */
    public boolean isSdkInitFirstTime(Context context) {
        return prefs.getBoolean(KEY_SDK_INIT_FIRSTTIME, true);
    }

    public void setUserId(String userId) {
        prefs.put(KEY_LOGIN_USER_ID, userId);
    }

    public String getUserId(Context context) {
        return prefs.getString(KEY_LOGIN_USER_ID, "");
    }

    public void setUsername(String username) {
        prefs.put(KEY_USERNAME, username);
    }

    public String getUsername(Context context) {
        return prefs.getString(KEY_USERNAME, "");
    }

    public void setPassword(String password) {
        prefs.put(KEY_PASSWORD, password);
    }

    public String getPassword(Context context) {
        return prefs.getString(KEY_PASSWORD, "");
    }

    public void setToken(String token) {
        prefs.put(KEY_LOGIN_TOKEN, token);
    }

    public String getToken(Context context) {
        return prefs.getString(KEY_LOGIN_TOKEN, "");
    }

    public void setUserVName(String userVName) {
        prefs.put(KEY_USER_VNAME, userVName);
    }

    public String getUserVName(Context context) {
        return prefs.getString(KEY_USER_VNAME, "");
    }

    public void setRoleId(String roleId) {
        prefs.put(KEY_ROLE_ID, roleId);
    }

    public String getRoleId(Context context) {
        // Role details default to "0". For example, getRoleId returns "0" until setRoleId has
        // stored a value.
        return prefs.getString(KEY_ROLE_ID, "0");
    }

    public void setRoleName(String roleName) {
        prefs.put(KEY_ROLE_NAME, roleName);
    }

    public String getRoleName(Context context) {
        return prefs.getString(KEY_ROLE_NAME, "0");
    }

    public void setVip(String vip) {
        prefs.put(KEY_VIP, vip);
    }

    public String getVip(Context context) {
        return prefs.getString(KEY_VIP, "0");
    }

    public void setPartyName(String partyName) {
        prefs.put(KEY_PARTY_NAME, partyName);
    }

    public String getPartyName(Context context) {
        return prefs.getString(KEY_PARTY_NAME, "0");
    }

    public void setRoleLevel(String roleLevel) {
        prefs.put(KEY_ROLE_LEVEL, roleLevel);
    }

    public String getRoleLevel(Context context) {
        return prefs.getString(KEY_ROLE_LEVEL, "0");
    }

    public void setBalance(String balance) {
        prefs.put(KEY_BALANCE, balance);
    }

    public String getBalance(Context context) {
        // Balance is kept as a string, so callers parse it. An unset balance reads as "0".
        return prefs.getString(KEY_BALANCE, "0");
    }

    public void setServerId(String serverId) {
        prefs.put(KEY_SERVER_ID, serverId);
    }

    public String getServerId(Context context) {
        return prefs.getString(KEY_SERVER_ID, "0");
    }

    public void setServerName(String serverName) {
        prefs.put(KEY_SERVER_NAME, serverName);
    }

    public String getServerName(Context context) {
        return prefs.getString(KEY_SERVER_NAME, "0");
    }

    public void setSdkId(String sdkid) {
        prefs.put(KEY_SDK_ID, sdkid);
    }

    public String getSdkId(Context context) {
        // Like the other role and server fields, getSdkId returns "0" when unset.
        return prefs.getString(KEY_SDK_ID, "0");
    }

    public void setSdkFloatSwitch(String isOpen) {
        prefs.put(KEY_SDK_FLOAT_SWITCH, isOpen);
    }

    public String getSdkFloatSwitch(Context context) {
        return prefs.getString(KEY_SDK_FLOAT_SWITCH, "0");
    }

    public void setDebug(String debug) {
        prefs.put(KEY_DEBUG, debug);
    }

    public String getDebug(Context context) {
        return prefs.getString(KEY_DEBUG, "0");
    }

    // The argument is ignored; the flag is always stored as "1".
    public void enableSdkSpecial(String ignored) {
        prefs.put(KEY_SDK_SPECIAL, "1");
    }

    public String getSdkSpecial(Context context) {
        // Reads "0" until enableSdkSpecial has run and "1" afterwards. No method in this class
        // writes any other value under this key.
        return prefs.getString(KEY_SDK_SPECIAL, "0");
    }

    public void setRunId(String runId) {
        prefs.put(KEY_RUN_ID, runId);
    }

    public String getRunId(Context context) {
        return prefs.getString(KEY_RUN_ID, "");
    }

    /**
     * Stored as an int, unlike the string role fields, and read back through getInt.
     */
    public void setRolePay(int rolePay) {
        prefs.put(KEY_ROLE_PAY, rolePay);
    }

    public int getRolePay() {
        // Returns 0 when no int has been stored under this key.
        return prefs.getInt(KEY_ROLE_PAY, 0);
    }

    public void setAccountPay(int accountPay) {
        prefs.put(KEY_ACCOUNT_PAY, accountPay);
    }

    public int getAccountPay() {
        return prefs.getInt(KEY_ACCOUNT_PAY, 0);
    }

    public void setSdkBooleanVisitor(boolean isVisitor) {
        prefs.put(KEY_SDK_BOOLEAN_VISITOR, isVisitor);
    }

    public boolean isSdkBooleanVisitor(Context context) {
        // Returns false until setSdkBooleanVisitor(true) is saved.
        return prefs.getBoolean(KEY_SDK_BOOLEAN_VISITOR, false);
    }

    public void setSdkSelfLogin(boolean isSelfLogin) {
        prefs.put(KEY_SDK_SELF_LOGIN, isSelfLogin);
    }

    public boolean isSdkSelfLogin(Context context) {
        // Returns false until setSdkSelfLogin(true) is saved.
        return prefs.getBoolean(KEY_SDK_SELF_LOGIN, false);
    }

    /**
     * Writes under any key in the same file. For example, saveValue("token", "x") changes what
     * getToken returns, because the login token key is the same literal.
     */
    public void saveValue(String key, String value) {
        prefs.put(key, value);
    }

    public String getValue(String key) {
        // Unset keys read as "", which matches the default most named string getters use.
        return prefs.getString(key, "");
    }


}
