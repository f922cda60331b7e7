/*
 * Keeps local notifications for the game as a bound service. setPushEvent stores each event as
 * JSON in shared preferences under its event id and posts a delayed runnable on the main looper.
 * When the runnable runs, it removes the event from both the pending map and the store, then shows
 * it unless the event should stay hidden while the app is in the foreground. onCreate creates the
 * store, so it must run before any other call; it also reloads the stored events and schedules
 * them again. showNotification posts straight away and stores nothing.
 */
package com.solrotra.sdk.oversea.na.push;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.solrotra.sdk.oversea.na.R;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.push.entity.RSPushEvent;

import java.util.Map;

/**
 * Bound service that keeps the game's local notifications: each event is stored until it is shown
 * or cancelled, and the stored ones are scheduled again when the service is created anew.
 */
public class RSPushService extends Service {

    private static final String SP_NAME = "rs_sdk_push_events";
    private static final String DEFAULT_CHANNEL_ID = "rastar_sdk_push";

    public class PushServiceBinder extends Binder {
        public RSPushService getService() {
            return RSPushService.this;
        }
    }

    private final IBinder binder = new PushServiceBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each event id to the runnable waiting for it, so that replacing or cancelling an event
     * can take that runnable off the handler.
     */
    private final SparseArray<Runnable> pending = new SparseArray<>();
    private SPHelper store;

    @Override
    public void onCreate() {
        super.onCreate();
        store = new SPHelper(this, SP_NAME);
        // Events that came due while nothing ran are dropped rather than shown late.
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            // Each stored value is an event's toString, read back here as JSON; the key is the
            // event id as a string.
            RSPushEvent event = new Gson().fromJson(String.valueOf(entry.getValue()), RSPushEvent.class);
            if (event.isOutOfDate()) {
                store.remove(entry.getKey());
            } else {
                schedule(event);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Drops every waiting runnable, but the stored events remain, so the next onCreate
        // schedules them again.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * An event with the id of a waiting one replaces it.
     */
    public void setPushEvent(int eventId, String channelId, String title, String msg, int delayTime, boolean showRunOnForeground) {
        RSPushEvent event = new RSPushEvent(eventId, channelId, title, msg, delayTime, showRunOnForeground);
        // Putting under the same key overwrites the earlier event, and schedule removes that
        // event's runnable, so each id has at most one pending show.
        store.put(String.valueOf(eventId), event.toString());
        schedule(event);
    }

    public void cancelPushEvent(int eventId) {
        // Clears the handler, the store and the notification tray, so cancelling works whether the
        // event is still waiting or already shown. The tray is cleared by the untagged id, which
        // is how scheduled events are posted.
        Runnable runnable = pending.get(eventId);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            pending.remove(eventId);
        }
        store.remove(String.valueOf(eventId));
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(eventId);
    }

    /**
     * Shows msg at once under the app's name; platformType and suffix tag the notification so
     * one source replaces its own earlier one.
     */
    public void showNotification(Context context, String channelId, String msg, int smallIcon, String suffix, String platformType) {
        // Always posts a tagged notification with id 0, because concatenating the two strings
        // never gives null. It therefore doesn't replace scheduled events, which are posted
        // untagged under their event ids.
        notify(platformType + suffix, 0, channelId, getApplicationInfo().loadLabel(getPackageManager()).toString(), msg, smallIcon);
    }

    private void schedule(final RSPushEvent event) {
        final int eventId = event.getEventId();
        // When an id is scheduled again, its old runnable is removed first, so the event fires
        // only once.
        Runnable old = pending.get(eventId);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The event is removed before the foreground check, so a show that the check skips
                // is gone for good and won't be tried again.
                pending.remove(eventId);
                store.remove(String.valueOf(eventId));
                // showRunOnForeground off: the notification is only for a player away from the game.
                if (event.isShowRunOnForeground() || !isForeground()) {
                    RSPushService.this.notify(null, eventId, event.getChannelId(), event.getTitle(), event.getMsg(), getApplicationInfo().icon);
                }
            }
        };
        pending.put(eventId, runnable);
        handler.postDelayed(runnable, event.getCurrentDelayTime());
    }

    private void notify(String tag, int id, String channelId, String title, String msg, int smallIcon) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (TextUtils.isEmpty(channelId)) {
            channelId = DEFAULT_CHANNEL_ID;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates it, so doing it on every notify
            // is harmless. Notification channels exist only from Android O onward.
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    getString(R.string.rastar_sdk_push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(smallIcon != 0 ? smallIcon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true);
        if (launch != null) {
            // The notification id is used as the request code, so each notification keeps its own
            // PendingIntent. Android 12 and later require a mutability flag.
            builder.setContentIntent(PendingIntent.getActivity(this, id, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(tag, id, builder.build());
    }

    private static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // getMyMemoryState fills in this process's importance, where smaller values mean more
        // important, so the result is true only while the process is in the foreground.
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
