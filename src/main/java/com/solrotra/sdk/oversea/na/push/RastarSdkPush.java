/*
 * Singleton front end for push features. Local client push events and notifications go to
 * RSPushService through one bound connection. init stores the application context and binds, the
 * connection callbacks keep pushService and serviceBound in step, and a disconnect triggers a
 * fresh bind. LiveOps calls go to whatever ChannelFactory returns for the LIVEOPS and PUSH keys,
 * and they do nothing when no implementation is registered. reportFirebaseToken starts the token
 * report chain that FirebaseTokenReportCallback continues.
 */
package com.solrotra.sdk.oversea.na.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.core.ChannelFactory;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.utils.UserApiUtils;

public class RastarSdkPush {

    /**
     * volatile, and getInstance takes the class lock on every call, so all threads see one
     * instance.
     */
    private static volatile RastarSdkPush instance;

    private Context context;
    private RSPushService pushService = null;
    private boolean serviceBound = false;
    /**
     * The same connection object is used by every bind and unbind, so dispose releases the binding
     * made here.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // serviceBound is set before the cast, so a binder of another type resets it to
                // false and pushService is not assigned.
                serviceBound = true;
                pushService = ((RSPushService.PushServiceBinder) iBinder).getService();
            } catch (Exception ignored) {
                serviceBound = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceBound = false;
            pushService = null;
            // pushService was just cleared, so this always requests a new bind, which needs
            // context to be set.
            bindServiceIfNeeded();
        }
    };

    private RastarSdkPush() {
    }

    public static RastarSdkPush getInstance() {
        synchronized (RastarSdkPush.class) {
            if (instance == null)
                instance = new RastarSdkPush();
        }

        return instance;
    }

    /**
     * Needs context, which init or showNotification sets. While the service is not bound, this
     * only starts a bind and the given event id is not passed on.
     */
    public void cancelNormalClientPushEvent(int eventId) {
        if (serviceBound && pushService != null) {
            pushService.cancelPushEvent(eventId);
        } else {
            Intent intent = new Intent(context, RSPushService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Does nothing before a context exists, and any error from unbinding is swallowed.
     */
    public void dispose() {
        if (context == null) {
            return;
        }

        try {
            if (serviceBound) {
                context.unbindService(serviceConnection);
            }
        } catch (Exception ignored) {
        }
    }

    public void enableService(Context context, boolean isEnable) {
        RSAbsPush push = (RSAbsPush) ChannelFactory.getImpl("LIVEOPS", "PUSH");
        if (push != null) {
            push.enableLiveOpsService(context, isEnable);
        }
    }

    public void init(@NonNull Context context) {
        // Stores the application context rather than the caller's, so the long-lived singleton and
        // its binding do not hold on to an Activity.
        this.context = context.getApplicationContext();
        bindServiceIfNeeded();
    }

    /**
     * Runs only when the user is logged in, a role is given, and a non-empty firebase_token is
     * stored in the rs_sdk_config preferences. The token is read again on every call, so a retry
     * picks up a newer stored value. For example, starting at retryCount 0 allows attempts 0
     * through 3, and the call with 4 returns.
     */
    public void reportFirebaseToken(final Context context, RoleInfo info, int retryCount) {
        // Gives up after three retries.
        if (retryCount > 3) {
            return;
        }

        if (!RastarSdkUser.getInstance().hadLogin()) {
            return;
        }

        if (info == null) {
            return;
        }

        final String token = SPHelper.newInstance(context, "rs_sdk_config").getString("firebase_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }

        UserApiUtils.requestAuthToken(new FirebaseTokenReportCallback(this, context, info, token, retryCount));
    }

    public void requestPopupResources(Context context, RastarCallback callback) {
        RSAbsPush push = (RSAbsPush) ChannelFactory.getImpl("LIVEOPS", "PUSH");
        if (push != null) {
            push.requestLiveOpsPopupResources(context, callback);
        }
    }

    public void setLiveOpsNormalClientPushEvent(Context context, int eventId, String channelId, int delayTime, boolean showRunOnForeground) {
        RSAbsPush push = (RSAbsPush) ChannelFactory.getImpl("LIVEOPS", "PUSH");
        if (push != null) {
            push.setLiveOpsNormalClientPushEvent(context, eventId, channelId, delayTime, showRunOnForeground);
        }
    }

    public void setNormalClientPushEvent(int eventId, String channelId, String title, String msg, int delayTime, boolean showRunOnForeground) {
        // Exceptions from the service are dropped. Without a bound service, this call only starts
        // binding.
        if (serviceBound && pushService != null) {
            try {
                pushService.setPushEvent(eventId, channelId, title, msg, delayTime, showRunOnForeground);
            } catch (Exception ignored) {
            }
        } else {
            Intent intent = new Intent(context, RSPushService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void setNotificationOption(Context context, int smallIcon, int largeIcon) {
        RSAbsPush push = (RSAbsPush) ChannelFactory.getImpl("LIVEOPS", "PUSH");
        if (push != null) {
            push.setLiveOpsNotificationOption(context, smallIcon, largeIcon);
        }
    }

    public void setTargetUserDate(Context context, String serverId, String roleId) {
        RSAbsPush push = (RSAbsPush) ChannelFactory.getImpl("LIVEOPS", "PUSH");
        if (push != null) {
            push.setLiveOpsTargetUserDate(context, serverId, roleId);
        }
    }

    public void showNotification(@NonNull Context context, String channelId, String msg, int smallIcon, String suffix, String platformType) {
        if (serviceBound && pushService != null) {
            try {
                pushService.showNotification(context, channelId, msg, smallIcon, suffix, platformType);
            } catch (Exception ignored) {
            }
        } else {
            // Unlike the other client calls, this refreshes the stored context from its argument,
            // so it can bind even when init was never called.
            this.context = context.getApplicationContext();

            Intent intent = new Intent(this.context, RSPushService.class);
            this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Binds only while no service instance is held, and context must already be set.
     */
    private void bindServiceIfNeeded() {
        if (pushService == null) {
            Intent intent = new Intent(context, RSPushService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
}
