/*
 * Produces the device identifiers sent with requests. The SDK device id, and the phone id when
 * useCache is set, are stored in shared preferences so later calls return the same value without
 * asking the system again; the MAC address is read fresh every time. Each method turns a missing
 * service, a missing permission or a SecurityException into an empty string instead of an
 * exception.
 */
package com.solrotra.sdk.oversea.na.framework.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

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
        // A stored value wins, so the id stays the same across launches; only when the stored
        // value is gone is a new one made.
        String dev = spHelper.getString(SPKeyConstants.RS_DEV, "");
        if (TextUtils.isEmpty(dev)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Without an Android id the seed is random, so a new id made after the stored one is
            // lost will differ from the old one.
            String seed = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId;
            // What is stored and returned is the lower-case hash of the seed, not the seed itself.
            dev = EncryptUtils.encryptMD5ToString(seed).toLowerCase();
            spHelper.put(SPKeyConstants.RS_DEV, dev);
        }
        return dev;
    }

    /**
     * The phone's device id, or "" when the app may not read it. With useCache the id is kept in the
     * SDK's preferences and read from there first.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getPhoneIMEI(Context context, boolean useCache) {
        SPHelper spHelper = new SPHelper(context, SPKeyConstants.RS_SDK_CONFIG);
        // Without useCache the stored value is ignored and the system is always asked.
        String imei = useCache ? spHelper.getString(SPKeyConstants.RS_IMEI, "") : "";
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        // Checked first so the telephony call isn't made without the permission; the catch below
        // still covers a device that refuses it anyway.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can return null, for example on a device without telephony; that falls
            // through to the empty check.
            imei = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
        // An empty id is never stored, so a later call made once the permission is granted can
        // still store a real one.
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        if (useCache) {
            spHelper.put(SPKeyConstants.RS_IMEI, imei);
        }
        return imei;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            // The Wi-Fi service is taken from the application context rather than the passed
            // context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            // A missing connection info and a null address both give "".
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (SecurityException e) {
            return "";
        }
    }
}
