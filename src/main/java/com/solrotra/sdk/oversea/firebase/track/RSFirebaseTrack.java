/*
 * Forwards Firebase tracking calls to the FirebaseTrackImpl singleton with the same arguments,
 * one-to-one, and keeps no state of its own.
 */
package com.solrotra.sdk.oversea.firebase.track;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.sdk.oversea.na.track.RSAbsTrack;

import java.util.Map;

/**
 * Firebase上报时间接口实现类(代理类)
 */
public class RSFirebaseTrack extends RSAbsTrack {

    public void init(@NonNull Context context) {
        FirebaseTrackImpl.getInstance().init(context);
    }

    @Override
    public void dispose() {
        FirebaseTrackImpl.getInstance().dispose();
    }

    @Override
    public void eventTracking(Context context, String eventCode, @Nullable Map<String, Object> params) {
        // eventTracking maps onto the singleton's track method, and params is passed through even
        // when it is null.
        FirebaseTrackImpl.getInstance().track(context, eventCode, params);
    }
}
