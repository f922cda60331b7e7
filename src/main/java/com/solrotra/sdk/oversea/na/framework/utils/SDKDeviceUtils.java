package com.solrotra.sdk.oversea.na.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.solrotra.sdk.library.utils.EncryptUtils;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPKeyConstants;

import java.util.UUID;

/**
 * Device identifiers the SDK sends with its requests.
 */
public class SDKDeviceUtils {

    /**
     * The SDK's device id: made once from the Android id (or a random id when there is none) and
     * kept in the SDK's preferences.
     */
    @SuppressLint("HardwareIds")
    public static String getSDKDeviceId(Context context) {
        SPHelper spHelper = new SPHelper(context, "rs_sdk_config");
        String dev = spHelper.getString(SPKeyConstants.RS_DEV, "");
        if (TextUtils.isEmpty(dev)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId;
            dev = EncryptUtils.encryptMD5ToString(seed).toLowerCase();
            spHelper.put(SPKeyConstants.RS_DEV, dev);
        }
        return dev;
    }

    /**
     * Apps without the privileged phone-state permission can't read the IMEI (Android 10 and up).
     */
    public static String getPhoneIMEI(Context context, boolean useCache) {
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (SecurityException e) {
            return "";
        }
    }
}
