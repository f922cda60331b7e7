/*
 * Public tracking adapter for the RSAbsTrack contract. Event logging and disposal go to the shared
 * AppsFlyerTrackManager, and the AppsFlyer install UID is read straight from AppsFlyerLib.
 */
package com.solrotra.sdk.oversea.appsflyer.track;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.solrotra.sdk.oversea.na.track.RSAbsTrack;

import java.util.Map;

public class RSAFTrack extends RSAbsTrack {
    @Override
    public void eventTracking(Context context, String event, @Nullable Map<String, Object> params) {
        AppsFlyerTrackManager.getInstance().eventTracking(context, event, params);
    }

    @Override
    public String getAppsFlyerUID(@NonNull Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    @Override
    public void dispose() {
        AppsFlyerTrackManager.getInstance().dispose();
    }
}
