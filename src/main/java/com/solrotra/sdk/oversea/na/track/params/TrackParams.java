/*
 * Builds the string maps sent with tracking events. Each map mixes device facts from Build and
 * DeviceUtils with SDK state read from the RastarSdkCore, RastarSdkUser and RastarSdkTrack
 * singletons. runParams, accessTokenParams, authParams, deviceParams and roleParams also look up
 * an ad_id in the rs_sdk_config preferences and add it only when it is non-empty. errorParams,
 * roleInfoParams and arParams skip that lookup. Every call returns a new HashMap, so callers can
 * add or change keys without affecting other calls.
 */
package com.solrotra.sdk.oversea.na.track.params;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.solrotra.sdk.library.utils.AppUtils;
import com.solrotra.sdk.library.utils.DeviceUtils;
import com.solrotra.sdk.library.utils.EncryptUtils;
import com.solrotra.sdk.library.utils.NetworkUtils;
import com.solrotra.sdk.library.utils.ScreenUtils;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.utils.SDKDeviceUtils;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.UserDetail;

import java.util.HashMap;
import java.util.Random;

/**
 * 统一参数的构造，全局依赖外界环境因素的参数
 */
public class TrackParams {

    /**
     * Map for a play-stage event; playStage is stored under action.
     */
    public static HashMap<String, String> runParams(Context context, String playStage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_brand", Build.BRAND);
        params.put("device_model", DeviceUtils.getModel());
        // run_id is the MD5 string of the app id, the current millis and a random int joined as
        // text. For example, app id "100", time 1700 and random -5 hash "1001700-5", so repeated
        // calls normally give different ids.
        params.put("run_id", EncryptUtils.encryptMD5ToString(RastarSdkCore.getInstance().getAppID() + System.currentTimeMillis()
                + new Random().nextInt()));
        params.put("action", playStage);

        // 获取adId
        SPHelper spHelper = new SPHelper(context, "rs_sdk_config");
        String adId = spHelper.getString("ad_id", "");
        // The empty default means a missing key and a stored empty string are treated the same: no
        // ad_id key is added at all.
        if (!TextUtils.isEmpty(adId)) {
            // 如果adId不空，则传递过去
            params.put("ad_id", adId);
        }
        return params;
    }

    public static HashMap<String, String> accessTokenParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_brand", Build.BRAND);
        params.put("device_model", DeviceUtils.getModel());
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        // With no account, access_token is sent as an empty string instead of being left out.
        params.put("access_token", accountInfo == null ? "" : accountInfo.getAccess_token());

        // 获取adId
        SPHelper spHelper = new SPHelper(context, "rs_sdk_config");
        String adId = spHelper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            // 如果adId不空，则传递过去
            params.put("ad_id", adId);
        }
        return params;
    }

    /**
     * Builds the same keys and values as accessTokenParams.
     */
    public static HashMap<String, String> authParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_brand", Build.BRAND);
        params.put("device_model", DeviceUtils.getModel());
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        params.put("access_token", accountInfo == null ? "" : accountInfo.getAccess_token());

        // 获取adId
        SPHelper spHelper = new SPHelper(context, "rs_sdk_config");
        String adId = spHelper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            // 如果adId不空，则传递过去
            params.put("ad_id", adId);
        }
        return params;
    }

    public static HashMap<String, String> deviceParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", AppUtils.getAppPackageName(context));
        params.put("wpi", String.valueOf(ScreenUtils.getScreenWidth(context)));
        params.put("hpi", String.valueOf(ScreenUtils.getScreenHeight(context)));
        params.put("device_brand", Build.BRAND);
        params.put("device_model", DeviceUtils.getModel());
        // net is the toString of the network type that NetworkUtils reports.
        params.put("net", NetworkUtils.getNetworkType(context).toString());
        params.put("app_device", SDKUtils.getAppDev(context));
        params.put("os", "android");
        params.put("os_ver", android.os.Build.VERSION.RELEASE);
        params.put("android_id", DeviceUtils.getAndroidID(context));

        // 获取adId
        SPHelper spHelper = new SPHelper(context, "rs_sdk_config");
        String adId = spHelper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            // 如果adId不空，则传递过去
            params.put("ad_id", adId);
        }
        return params;
    }

    /**
     * 构造角色事件参数
     */
    public static HashMap<String, String> roleParams(Context context, String roleEvent, String roleInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("role_info", roleInfo);
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        // uinfo is an empty string when no account is present.
        params.put("uinfo", accountInfo == null ? "" : accountInfo.getUinfo());
        params.put("device_brand", Build.BRAND);
        params.put("device_model", DeviceUtils.getModel());
        params.put("action", roleEvent);

        // 获取adId
        SPHelper spHelper = new SPHelper(context, "rs_sdk_config");
        String adId = spHelper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            // 如果adId不空，则传递过去
            params.put("ad_id", adId);
        }
        return params;
    }

    /**
     * 构造错误事件
     */
    public static HashMap<String, String> errorParams(String event, String errorMsg) {
        // Takes no Context, so unlike the context-taking builders it never adds ad_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("device_brand", Build.BRAND);
        params.put("device_model", DeviceUtils.getModel());
        params.put("error_msg", errorMsg);
        params.put("action", event);
        return params;
    }

    /**
     * 构造角色信息参数
     */
    public static HashMap<String, String> roleInfoParams(Context context, RoleInfo info) {
        HashMap<String, String> map = new HashMap<>();
        // tm comes from RastarSdkTrack.getTimeStamp, not from System.currentTimeMillis as run_id
        // does.
        map.put("tm", String.valueOf(RastarSdkTrack.getInstance().getTimeStamp()));
        map.put("cch_id", RastarSdkCore.getInstance().getCCHID());
        map.put("app_id", RastarSdkCore.getInstance().getAppID());
        map.put("md_id", RastarSdkCore.getInstance().getMDID());
        map.put("time_zone", SDKUtils.getTimeZoneID());
        map.put("device_id", SDKDeviceUtils.getSDKDeviceId(context));
        map.put("sdk_ver", RastarSdkCore.getInstance().getSDKVersion());
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        // openid falls back to an empty string when there is no account or the account has no user
        // detail.
        UserDetail userDetail = accountInfo == null ? null : accountInfo.getUserDetail();
        map.put("openid", userDetail == null ? "" : userDetail.getUid());
        // info must be non-null because its getters are called directly.
        map.put("role_id", info.getRoleId());
        map.put("role_level", info.getRoleLevel());
        map.put("role_name", info.getRoleName());
        map.put("server_id", info.getServerId());
        map.put("server_name", info.getServerName());
        return map;
    }

    public static HashMap<String, String> arParams(String event, RoleInfo info) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tm", String.valueOf(RastarSdkTrack.getInstance().getTimeStamp()));
        // ar joins the getCCHID value, the app id, the event and the role level with pipes. For
        // example, "7", "100", "login" and "30" give "7|100|login|30", and a null part prints as
        // "null".
        map.put("ar", String.format("%s|%s|%s|%s",
                RastarSdkCore.getInstance().getCCHID(),
                RastarSdkCore.getInstance().getAppID(),
                event,
                info.getRoleLevel()));
        return map;
    }
}
