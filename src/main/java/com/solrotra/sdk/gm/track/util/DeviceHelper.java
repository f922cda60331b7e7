/*
 * Static device and network helpers for the tracker. It holds an OkHttp client set from outside,
 * checks advertising ids and the active network, reads the IMEI without ever throwing, and builds
 * random device ids and trace seeds.
 */
package com.solrotra.sdk.gm.track.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.UUID;

import okhttp3.OkHttpClient;

/**
 * Device and network helpers of the tracker, and the OkHttp client EventSender sends with.
 */
public class DeviceHelper {

    /**
     * This stays null until setHttpClient is called; nothing here creates a default client.
     */
    public static OkHttpClient httpClient;

    public static void setHttpClient(OkHttpClient client) {
        httpClient = client;
    }

    /** An advertising id is usable when present and not the all-zero id given when ads tracking is off. */
    public static boolean isValidAdId(String adId) {
        // Removing every 0 and every dash leaves nothing for an id made only of those. For example
        // "0000-00" reduces to "" and fails, while "00a0-00" reduces to "a" and passes. Null and
        // empty ids also fail.
        return !TextUtils.isEmpty(adId) && !adId.replace("0", "").replace("-", "").isEmpty();
    }

    /** first followed by second. */
    public static byte[] combine(byte[] first, byte[] second) {
        // The length is the sum of both lengths, so combine({1,2},{3}) gives {1,2,3}. A null
        // argument throws NullPointerException.
        byte[] all = new byte[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Connected is stricter than available: a network can be available but not yet connected.
        // A missing service or no active network gives false in both checks.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; that case is reported the same way as having no active
        // network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The IMEI, or "" when it can't be read. With checkPermission the phone is asked only when
     * READ_PHONE_STATE is granted.
     */
    public static String getImei(Context context, boolean checkPermission) {
        // Without checkPermission the phone is asked directly. Any exception, such as a
        // SecurityException, still ends in "" rather than propagating.
        if (checkPermission && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** A new device id: the manufacturer and a random UUID (the caller keeps it under "dev"). */
    public static String buildDeviceId(String manufacturer) {
        // Dashes are stripped from the UUID, so the id is the manufacturer, one dash, then 32 hex
        // characters. A new random id comes back on every call.
        return manufacturer + "-" + UUID.randomUUID().toString().replace("-", "");
    }

    /** The seed of this run's trace id. */
    public static String newTraceSeed() {
        // A random UUID with the current millisecond time appended. The time is added directly
        // after the UUID with no separator.
        return UUID.randomUUID().toString() + System.currentTimeMillis();
    }
}
