/*
 * Gives the LIVEOPS push modules one common type whose methods do nothing by default. A caller can
 * invoke any hook on any module, and a module that doesn't override a hook ignores the call. In
 * that case the callback passed to requestLiveOpsPopupResources is never called.
 */
package com.solrotra.sdk.oversea.na.push;

import android.content.Context;

import com.solrotra.sdk.oversea.na.api.RastarCallback;

/**
 * Base of the LIVEOPS push channel modules; each hook is an empty default, so a module overrides
 * only what it offers.
 */
public abstract class RSAbsPush {

    public void enableLiveOpsService(Context context, boolean isEnable) {
    }

    public void requestLiveOpsPopupResources(Context context, RastarCallback callback) {
    }

    public void setLiveOpsNormalClientPushEvent(Context context, int eventId, String channelId, int delayTime, boolean showRunOnForeground) {
    }

    public void setLiveOpsNotificationOption(Context context, int smallIcon, int largeIcon) {
    }

    public void setLiveOpsTargetUserDate(Context context, String serverId, String roleId) {
    }
}
