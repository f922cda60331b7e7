/*
 * Keeps tracked events in memory and in local storage, and hands them one at a time to EventSender
 * on a background executor. New events go through the send queue, which waits until GlobalParams
 * reports "sdkReady". Events that have already failed go through a separate resend queue. Each
 * queue allows one task in flight at a time, guarded by the sending and resending flags, which a
 * task's callback clears before draining its queue again. A main-looper handler rechecks readiness
 * after 3 seconds (message 2) and, once reloadPending has run, reloads failed events every 5
 * minutes (message 1).
 */
package com.solrotra.sdk.gm.track.sender;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.solrotra.sdk.gm.track.GlobalParams;
import com.solrotra.sdk.gm.track.RSCallback;
import com.solrotra.sdk.gm.track.entity.RSResult;
import com.solrotra.sdk.gm.track.event.RSEvent;
import com.solrotra.sdk.gm.track.storage.LocalStorage;
import com.solrotra.sdk.gm.track.tools.TrackLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class EventCache implements Handler.Callback {

    // default executor
    public static volatile ExecutorService executor;

    public static final ThreadFactory threadFactory = new ThreadFactory() {

        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Thread names carry a counter that starts at 1 and grows with each thread created.
            return new Thread(runnable, "RastarGMTrack_Task#" + counter.getAndIncrement());
        }
    };

    /**
     * Keyed by event ID; the TreeMap makes reloadPending visit events in ID string order.
     */
    public final SortedMap<String, RSEvent> events = new TreeMap<>();
    /**
     * Bound to the main looper, so delayed messages run reloadPending and drainSendQueue on the
     * main thread.
     */
    public final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper(), this);
    public final LinkedBlockingQueue<SendTask> resendQueue = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<SendTask> sendQueue = new LinkedBlockingQueue<>();

    // Runnable class for send event to server.
    public class SendTask implements Runnable {

        public RSEvent event;

        public SendTask(@NonNull RSEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            EventSender sender;
            synchronized (EventSender.class) {
                if (EventSender.sInstance == null) {
                    EventSender.sInstance = new EventSender();
                }
                sender = EventSender.sInstance;
            }
            // send event
            sender.send(context, event, 0, event.getTimes() == 0 ? 2 : 0, new RSCallback<String>() {
                @Override
                public void onResult(@NonNull RSResult<String> result) {
                    TrackLogger.info(String.format("Event(%s) send result: %s", event.getEventId(), result.toString()));
                    // isResend is captured before timePlus increments the count, so a first
                    // failure still routes back to the send-queue drain.
                    boolean isResend = event.getTimes() > 0;
                    if (result.isSuccess()) {
                        // remove it from memory and storage
                        String eventId = event.getEventId();
                        synchronized (EventCache.this) {
                            events.remove(eventId);
                            if (storage != null) {
                                storage.preferences.edit().remove(eventId).commit();
                            }
                            TrackLogger.info("Remove from cache, eventId = " + eventId);
                        }
                    } else {
                        event.timePlus();
                        // An event that RSEvent reports invalid is only logged here and is not
                        // cached or queued again.
                        if (event.isInvalid()) {
                            // out of date
                            TrackLogger.info("Event is out of date, eventId = " + event.getEventId());
                        } else {
                            // cache it again
                            cacheEvent(event, !isResend);
                        }
                    }
                    // The matching flag is cleared before draining; otherwise the drain would
                    // return early and the queue would stall.
                    if (isResend) {
                        setResending(EventCache.this, false);
                        // try again with the resend task queue
                        drainResendQueue();
                    } else {
                        setSending(EventCache.this, false);
                        // try again with the send task queue
                        drainSendQueue();
                    }
                }
            });
        }
    }

    /**
     * sending and resending each mean a task from that queue is running. The drain methods return
     * early while the flag is set.
     */
    public boolean sending = false;
    public boolean resending = false;
    public boolean busy = false;
    public static EventCache sInstance;

    public Context context;
    public LocalStorage storage;

    public static EventCache getInstance() {
        synchronized (EventCache.class) {
            if (sInstance == null) {
                sInstance = new EventCache();
            }
            return sInstance;
        }
    }

    /**
     * Synchronized on the instance, the same lock the success path takes when it removes an event.
     */
    public synchronized void cacheEvent(@NonNull RSEvent event, boolean sendNow) {
        String eventId = event.getEventId();
        if (TextUtils.isEmpty(eventId)) {
            // An empty ID is replaced by the current milliseconds followed by a random int, so 123
            // and -42 would give "123-42".
            eventId = System.currentTimeMillis() + String.valueOf(new Random().nextInt());
            event.setEventId(eventId);
        }
        TrackLogger.info(String.format("Add event(%s) to cache..........", event.getEventId()));

        String json = new Gson().toJson(event);
        // keep in memory
        events.put(eventId, event);
        // persist
        if (storage != null) {
            // The JSON is saved under the event ID, the same key the success path removes from
            // preferences.
            storage.saveEvent(eventId, json);
        }
        // send
        if (sendNow) {
            if (event.getTimes() > 0) {
                enqueueResend(new SendTask(event));
            } else {
                SendTask task = new SendTask(event);
                synchronized (sendQueue) {
                    try {
                        TrackLogger.info("Add task to send task queue, eventId = " + task.event.getEventId());
                        sendQueue.put(task);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                drainSendQueue();
            }
        }
    }

    public final void drainResendQueue() {
        // The flag is checked without the queue lock, and it is set inside the lock just before
        // execute.
        if (resending) {
            return;
        }

        synchronized (resendQueue) {
            if (resendQueue.isEmpty()) {
                return;
            }
            resending = true;
            SendTask task = resendQueue.poll();
            if (task != null) {
                try {
                    executor.execute(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void drainSendQueue() {
        if (sending) {
            return;
        }
        // While the SDK is not ready, tasks stay queued and at most one delayed retry message is
        // pending at a time.
        if (!GlobalParams.sInstance.getBoolean("sdkReady", false)) {
            // wait for 3 seconds, and check if it is ready again...
            TrackLogger.info("SDK is not ready, will try again 3 seconds later");
            if (!handler.hasMessages(2)) {
                handler.sendEmptyMessageDelayed(2, 3000L);
            }
            return;
        }
        synchronized (sendQueue) {
            if (sendQueue.isEmpty()) {
                return;
            }
            sending = true;
            SendTask task = sendQueue.poll();
            if (task != null) {
                try {
                    executor.execute(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void reloadPending() {
        TrackLogger.info("Updating task queue....");
        // The queue is refilled only when the resend queue is empty, so events already queued are
        // not added twice. The events are copied under the instance lock so iterating does not
        // race cacheEvent.
        if (resendQueue.isEmpty()) {
            List<RSEvent> allEvent;
            synchronized (this) {
                allEvent = new ArrayList<>(events.values());
            }
            for (RSEvent event : allEvent) {
                if (event.getTimes() > 0) {
                    enqueueResend(new SendTask(event));
                }
            }
        }
        // Reschedules itself every 300000 ms (5 minutes) unless a reload message is already
        // pending.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 300000L);
        }
    }

    public final void enqueueResend(SendTask task) {
        synchronized (resendQueue) {
            try {
                TrackLogger.info("Add task to resend task queue, eventId = " + task.event.getEventId());
                resendQueue.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        drainResendQueue();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // reload all events waiting for a resend
                reloadPending();
                return true;
            case 2:
                drainSendQueue();
                return true;
            default:
                return false;
        }
    }

    public static boolean setResending(EventCache cache, boolean resending) {
        // Returns the value just assigned.
        return cache.resending = resending;
    }

    public static boolean setSending(EventCache cache, boolean sending) {
        return cache.sending = sending;
    }
}
