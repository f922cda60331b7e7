// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib). The real 6.9.0 AAR is served but its
// init fails under Robolectric (see README). Here init/start/events/settings only go to logcat (tag
// "AppsFlyer"); nothing is sent, so no conversion data or deep link ever arrives. The AppsFlyer id
// is made on the device, as the real one is: a time-random id kept in SharedPreferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.deeplink.DeepLinkListener;

import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        Log.d(TAG, "init " + devKey);
        return this;
    }

    public void start(Context context) {
        Log.d(TAG, "start");
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "logEvent " + eventName + " " + eventValues);
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.d(TAG, "updateServerUninstallToken " + token);
    }

    /**
     * The listener is dropped here, so it is never called; AppsFlyer keeps it and calls it for
     * each deep link.
     */
    public void subscribeForDeepLink(DeepLinkListener listener) {
    }

    /**
     * The flag is ignored here; in AppsFlyer it turns the SDK's own debug logging on or off, while
     * this stub always logs.
     */
    public void setDebugLog(boolean debug) {
    }

    public void setAndroidIdData(String androidId) {
        Log.d(TAG, "setAndroidIdData " + androidId);
    }

    public void setCustomerUserId(String customerUserId) {
        Log.d(TAG, "setCustomerUserId " + customerUserId);
    }

    public void setAdditionalData(Map<String, Object> customData) {
        Log.d(TAG, "setAdditionalData " + customData);
    }
}
