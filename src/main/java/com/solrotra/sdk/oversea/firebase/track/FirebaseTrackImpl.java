/*
 * Keeps a single lazily created tracker. Call init before track: until init stores the
 * FirebaseAnalytics handle, track returns without logging. Each event's parameters are flattened
 * into a Bundle of strings and logged under the event name.
 */
package com.solrotra.sdk.oversea.firebase.track;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Sends channel events to Firebase Analytics; every RSFirebaseTrack proxy shares this one
 * instance.
 */
class FirebaseTrackImpl {

    private static FirebaseTrackImpl instance = null;

    private FirebaseAnalytics analytics;

    private FirebaseTrackImpl() {}

    public static FirebaseTrackImpl getInstance() {
        // Holding the class lock across both the null check and the creation means two threads
        // calling this for the first time still get the same instance.
        synchronized (FirebaseTrackImpl.class) {
            if (instance == null) {
                instance = new FirebaseTrackImpl();
            }
            return instance;
        }
    }

    public void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void dispose() {}

    /**
     * Values go into the Bundle as their text; events tracked before init are dropped.
     */
    public void track(Context context, String event, @Nullable Map<String, Object> params) {
        if (analytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns every value into text, so {"level": 3} is logged as "3",
                // and a null value is logged as the text "null" rather than being left out.
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        analytics.logEvent(event, bundle);
    }
}
