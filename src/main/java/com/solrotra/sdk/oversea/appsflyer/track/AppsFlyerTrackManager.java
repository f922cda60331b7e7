/*
 * Translates SDK event and parameter names into AppsFlyer names and logs the event through
 * AppsFlyerLib. The private constructor of a lazily created singleton fills the two lookup maps
 * once, and eventTracking only reads them. Names with no mapping pass through unchanged.
 */
package com.solrotra.sdk.oversea.appsflyer.track;

import android.content.Context;

import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.solrotra.sdk.oversea.na.track.RSAbsTrack;

import java.util.HashMap;
import java.util.Map;

class AppsFlyerTrackManager extends RSAbsTrack {

    private static AppsFlyerTrackManager instance;

    public static AppsFlyerTrackManager getInstance() {
        // Locking on the class for every call keeps two threads from each creating an instance
        // with its own maps.
        synchronized (AppsFlyerTrackManager.class) {
            if (instance == null) {
                instance = new AppsFlyerTrackManager();
            }
            return instance;
        }
    }

    private Map<String, String> eventNameMap = new HashMap<>();
    private Map<String, String> paramNameMap = new HashMap<>();

    private AppsFlyerTrackManager() {
        initEventNames();
        initParamNames();
    }

    private void initEventNames() {
        eventNameMap.put("login", "af_login");
        eventNameMap.put("rs_purchase", "af_purchase");
    }

    private void initParamNames() {
        paramNameMap.put("rs_revenue", "af_revenue");
        paramNameMap.put("rs_currency", "af_currency");
        paramNameMap.put("rs_content_type", "af_content_type");
        paramNameMap.put("msg", "af_param_1");
    }

    @Override
    public void eventTracking(Context context, String event, @Nullable Map<String, Object> params) {

        // Example: "login" becomes "af_login", while an unmapped name such as "level_up" is logged
        // as is.
        if (eventNameMap.containsKey(event)) {
            event = eventNameMap.get(event);
        }

        // A new map is always passed, so null or empty params log the event with no values.
        // Example: {"rs_revenue": 9.99, "level": 3} becomes {"af_revenue": 9.99, "level": 3}. If
        // params holds both a key and its mapped form, such as "msg" and "af_param_1", whichever
        // the HashMap iteration reaches last overwrites the other.
        Map<String, Object> eventValues = new HashMap<>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (paramNameMap.containsKey(entry.getKey())) {
                    eventValues.put(paramNameMap.get(entry.getKey()), entry.getValue());
                } else {
                    eventValues.put(entry.getKey(), entry.getValue());
                }
            }
        }
        AppsFlyerLib.getInstance().logEvent(context, event, eventValues);
    }

    @Override
    public void dispose() {

    }
}
