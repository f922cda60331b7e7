/*
 * Configures and drives the AppsFlyer SDK as a process-wide singleton. initAppsFlyer takes the
 * Application and resolves a dev key from a string resource or a bundled properties file, then
 * sets trackingEnabled. Only when a key is found does it register a logging-only conversion
 * listener and start AppsFlyer. init3 subscribes a deep-link logger and publishes additional data
 * with an empty uid. onAccountLogin sets the logged-in uid as customer user id and republishes the
 * same data with it. trackingEnabled is the only mutable state and is read through
 * isTrackingEnabled.
 */
package com.solrotra.sdk.oversea.appsflyer.core;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.solrotra.sdk.library.utils.DeviceUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.framework.utils.ResourcesUtils;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.UserDetail;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

class AppsFlyerCoreManager {

    private static final AppsFlyerCoreManager instance = new AppsFlyerCoreManager();

    public static AppsFlyerCoreManager getInstance() {
        return instance;
    }

    /**
     * Stays false until initAppsFlyer finds a non-empty dev key; every early return in that method
     * sets it back to false.
     */
    private boolean trackingEnabled = false;

    private AppsFlyerCoreManager() {

    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /**
     * The deep-link listener only logs each result. The empty uid published here holds until
     * onAccountLogin republishes the map with a real uid.
     */
    public void init3(Activity activity, String gameId, RastarCallback callback) {
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull final DeepLinkResult deepLinkResult) {
                LogUtils.d("rs_sdk_na","AppsFlyer onDeepLinking: " + deepLinkResult.toString());
            }
        });

        sendAdditionalData("");
    }

    public void initAppsFlyer(@NonNull Application context) {
        // The string resource takes priority; the properties file key is consulted only when this
        // comes back null or empty.
        String appsflyerKey = ResourcesUtils.getString("rastar_appsflyer_dev_key",context);
        boolean isDebug = false;
        try {
            Properties props = new Properties();
            // Any IOException here, such as a missing config asset, disables tracking and returns
            // before the error log below, even when the resource key was already found.
            props.load(context.getResources().getAssets().open(SDKConstants.CONFIG_FILE_NAME));
            //解析测试开关
            String debugSwitch = props.getProperty("Debug_Switch");
            // parseBoolean yields true only for "true" in any letter case, so a missing switch
            // (null) or a value like "1" leaves debug logging off.
            isDebug = Boolean.parseBoolean(debugSwitch);

            if (TextUtils.isEmpty(appsflyerKey)) {
                if(props.containsKey("Appflyer_key")){
                    appsflyerKey = props.getProperty("Appflyer_key");
                }else{
                    trackingEnabled = false;
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            trackingEnabled = false;
            return;
        }
        // Reached only when the properties file contains Appflyer_key with an empty value; this is
        // the one path that reports the failure through trackingErrorLog2RS.
        if (TextUtils.isEmpty(appsflyerKey)) {
            trackingEnabled = false;
            InternalAPI.trackingErrorLog2RS("error_init","AppsFlyer devKey not setting, AppsFlyer tracking is disabled");
            return;
        }

        trackingEnabled = true;

        AppsFlyerLib.getInstance().setDebugLog(isDebug);

        // A failure reading or setting the Android ID is swallowed, so AppsFlyer still initialises
        // without it.
        try {
            AppsFlyerLib.getInstance().setAndroidIdData(DeviceUtils.getAndroidID(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every callback only writes to the debug log; conversion and attribution data are neither
        // stored nor forwarded.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                StringBuilder sb = new StringBuilder();
                for (String key : conversionData.keySet()) {
                    sb.append(key)
                            .append(" = ")
                            .append(conversionData.get(key))
                            .append("\n");
                }
                LogUtils.d("rs_sdk_na","AppsFlyer onConversionDataSuccess: " + "\n" + sb.toString());
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                LogUtils.d("rs_sdk_na","error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    LogUtils.d("rs_sdk_na","attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtils.d("rs_sdk_na","error onAttributionFailure : " + errorMessage);
            }
        };

        // init registers the key and listener that start then uses, so this order is required.
        AppsFlyerLib.getInstance().init(appsflyerKey, conversionListener, context);
        AppsFlyerLib.getInstance().start(context);
    }

    /**
     * Each missing step (null account, null detail, null or empty uid) returns silently, leaving
     * the previously set customer user id and additional data untouched.
     */
    public void onAccountLogin(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }

        UserDetail userDetail = accountInfo.getUserDetail();
        if (userDetail == null) {
            return;
        }

        String uid = userDetail.getUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        AppsFlyerLib.getInstance().setCustomerUserId(uid);
        sendAdditionalData(uid);
    }

    /**
     * Builds a fresh map on each call, so the map passed last to setAdditionalData wins. uid is
     * stored as given, including the empty string from init3.
     */
    private void sendAdditionalData(String uid) {
        Map<String, Object> customLoggingMap = new HashMap<>();
        customLoggingMap.put("app_id", RastarSdkCore.getInstance().getAppID());
        customLoggingMap.put("cch_id", RastarSdkCore.getInstance().getCCHID());
        customLoggingMap.put("device_id", RastarSdkCore.getInstance().getSDKDeviceId());
        customLoggingMap.put("uid", uid);
        AppsFlyerLib.getInstance().setAdditionalData(customLoggingMap);
    }
}
