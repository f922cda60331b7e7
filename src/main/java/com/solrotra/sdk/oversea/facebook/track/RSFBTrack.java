package com.solrotra.sdk.oversea.facebook.track;

import android.content.Context;

import androidx.annotation.Nullable;

import com.solrotra.sdk.oversea.na.track.RSAbsTrack;

import java.util.Map;

/**
 * 脸书 sdk 的埋点适配
 */
public class RSFBTrack extends RSAbsTrack {

  @Override
  public void dispose() {
    // Delegates to the shared FacebookTrackImpl instance, creating it on first use; its dispose
    // does nothing.
    FacebookTrackImpl.getInstance().dispose();
  }

  public void initTracker(Context context) {
    FacebookTrackImpl.getInstance().initLogger(context);
  }

  @Override
  public void eventTracking(Context context, String eventName, @Nullable Map<String, Object> bundle) {
    // Nothing else starts this tracker, so each event makes the logger for its context first.
    initTracker(context);
    FacebookTrackImpl.getInstance().eventTracking(context, eventName, bundle);
  }
}
