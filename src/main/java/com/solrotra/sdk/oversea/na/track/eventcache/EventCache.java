package com.solrotra.sdk.oversea.na.track.eventcache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.google.gson.Gson;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.track.cache.room.CacheEntity;
import com.solrotra.sdk.oversea.na.track.cache.room.EventCacheDB;
import com.solrotra.sdk.oversea.na.track.entity.RSEvent;
import com.solrotra.sdk.oversea.na.track.sender.EventSender;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps tracking events in memory and in a Room database until the server accepts them. It feeds
 * two independent queues: first-time sends and resends of events that already failed. Each queue
 * has at most one SendTask in flight, guarded by isSending and isResending.
 */
public class EventCache implements Handler.Callback{

    private static final String spFileName = "sp_rastar_event_cache";

    /**
     * Messages are handled on the main thread. So the delayed retry, the periodic queue refresh
     * and the post-load resend trigger all run there, whatever thread scheduled them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    private static final int MSG_UPDATE_QUEUE = 1;
    private static final int MSG_SEND_RETRY = 2;
    private static final int MSG_RESEND_NEXT = 3;

    private Context appContext;

    private static EventCache instance;

    // EventCache access SQLite database through Room API.
    private EventCacheDB database;

    // Cache events currently
    // Key is eventId, value is event
    private final SortedMap<String, RSEvent> events = new TreeMap<>();
    // High Prior event send queue
    private final LinkedBlockingQueue<SendTask> sendQueue = new LinkedBlockingQueue();
    // Low Prior event resend queue
    private final LinkedBlockingQueue<SendTask> resendQueue = new LinkedBlockingQueue();

    /**
     * These flags are the only thing stopping a second concurrent send per queue. They are cleared
     * only in SendTask's callback, so a callback that never arrives stalls that queue.
     */
    private boolean isSending = false;
    private boolean isResending = false;

    // Use this flag to avoid repeat initialize if user call this multi times
    private boolean initialized = false;
    private EventCache() {
    }

    public static EventCache getInstance(){
        synchronized (EventCache.class){
            if(instance == null){
                instance = new EventCache();
            }
            return instance;
        }
    }

    /**
     * This is a no-op after the first call. The database is opened and the load thread is started
     * before initialized is set, and the method is not synchronized, so concurrent first calls can
     * each run this setup.
     */
    public void initialize(Context context){
        if(initialized){
            return;
        }
        LogUtils.d("EventCache initialize........");
        this.appContext = context.getApplicationContext();

        // Create an instance of the database
        database = Room.databaseBuilder(appContext, EventCacheDB.class, "rastar_sdk_event_cache.db").build();
        // Loading runs on a background thread. Events added before it finishes may be sent while
        // the old records are still being read.
        loadCacheFromDatabase();

        // Starts the 60 second refresh cycle. updateResendQueue reschedules it every time, so it
        // runs for the life of the process.
        scheduleUpdate();

        initialized = true;
    }

    public void release(){

    }

    /**
     * Caches the event in memory and in the database, and optionally queues it for sending.
     */
    public synchronized void addEvent(@NonNull final RSEvent event, boolean immediatelyFirstTime){
        // An event with no id gets a random UUID written back into it. Later removeEvent and
        // database lookups key on that id.
        String eventId = event.getEventId();
        if(TextUtils.isEmpty(eventId)){
            eventId = UUID.randomUUID().toString();
            event.setEventId(eventId);
        }
        LogUtils.d(String.format("Add event(%s) to cache..........", event.getEventId()));
        // Serialized before the background write. The stored row reflects the event's state at
        // this moment, including its current send count.
        final String json = new Gson().toJson(event);

        // Add to memory
        synchronized (events){
            events.put(eventId, event);
        }

        // Add to database
        if(database != null) {
            final String finalEventId = eventId;
            // Each call starts its own thread, so database writes for one event are not ordered. A
            // delete issued just after an add can run before the insert and leave a stale row.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<CacheEntity> entities = database.eventDao().getEventsById(finalEventId);
                    if (entities.isEmpty()) {
                        database.eventDao().insertEvent(new CacheEntity(finalEventId, json));
                    } else {
                        CacheEntity entity = entities.get(0);
                        entity.eventData = json;
                        database.eventDao().updateEvent(entity);
                    }
                }
            }).start();
        }

        // Events with a send count above zero have already failed, so they go to the low-priority
        // resend queue. New events go to the send queue.
        if(immediatelyFirstTime){
            if(event.getTimes() > 0){
                // Event has sent failed!!!
                enqueueResend(new SendTask(event));
            } else {
                enqueueSend(new SendTask(event));
            }
        }
    }

    public synchronized void removeEvent(@NonNull final String eventId){
        synchronized (events){
            events.remove(eventId);
        }

        // Remove from database
        if(database != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    database.eventDao().deleteEventsById(eventId);
                }
            }).start();
        }
        LogUtils.d("Remove from cache, eventId = " + eventId);
    }

    public synchronized void clearCache(){
        synchronized (events){
            events.clear();
        }
        if(database != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    database.eventDao().deleteAllEvents();
                }
            }).start();
        }

        LogUtils.d("Clear cache.......");
    }

    private void enqueueSend(SendTask task){
        if(task == null){
            return;
        }
        synchronized (sendQueue){
            try {
                LogUtils.d("Add task to send task queue, eventId = " + task.getEvent().getEventId());
                sendQueue.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        trySendNext();
    }
    // Try to send task in the sending queue
    private void trySendNext(){
        if(isSending){
            return;
        }
        // The send queue waits for RSProperties to report ready. Polling every 3 seconds, with
        // hasMessages preventing duplicate pending retries. The resend path has no such check.
        if(!RSProperties.getInstance().isReady()){
            LogUtils.d("SDK is not ready, will try again 3 seconds later");
            // Try to send again 3 seconds later
            if(!handler.hasMessages(MSG_SEND_RETRY)) {
                handler.sendEmptyMessageDelayed(MSG_SEND_RETRY, 3 * 1000);
            }
            return;
        }
        synchronized (sendQueue){
            if(sendQueue.isEmpty()){
                return;
            }
            // The flag is set before the thread starts so a re-entrant trySendNext from another
            // caller returns early.
            isSending = true;
            SendTask nextSend = sendQueue.poll();
            new Thread(nextSend).start();
        }
    }

    private void enqueueResend(SendTask task){
        if(task == null){
            return;
        }
        synchronized (resendQueue){
            try {
                LogUtils.d("Add task to resend task queue, eventId = " + task.getEvent().getEventId());
                resendQueue.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        trySendNextResend();
    }
    private void trySendNextResend(){
        if(isResending){
            return;
        }

        synchronized (resendQueue){
            if(resendQueue.isEmpty()){
                return;
            }

            isResending = true;
            SendTask nextResend = resendQueue.poll();
            nextResend.resend = true;
            new Thread(nextResend).start();
        }
    }

    private void scheduleUpdate(){
        if(handler.hasMessages(MSG_UPDATE_QUEUE)){
            return;
        }
        // Re-arms the refresh 60 seconds out. The hasMessages check keeps a single pending
        // refresh.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_QUEUE, 60 * 1000);
    }

    // Delete the outdated event,and add events that are not out of date to the resend queue
    private void updateResendQueue(){
        LogUtils.d("Updating resend task queue....");

        // Only refill the resend queue once it has been drained
        if(resendQueue.isEmpty()){
            // Create a copy to avoid ConcurrentModifyException
            List<RSEvent> tempList;
            synchronized (events){
                tempList = new ArrayList(events.values());
            }
            for (RSEvent event : tempList){
                if(isOutdated(event.getCreateTime())){
                    // delete the outdated event
                    removeEvent(event.getEventId());
                } else {
                    // Only add events that have already been reported before
                    if(event.getTimes() > 0){
                        // Events with a send count of zero are skipped here. They are either still
                        // on the first-send path or were sent successfully and removed.
                        enqueueResend(new SendTask(event));
                    }
                }
            }
        }

        scheduleUpdate();
    }

    /**
     * Check if the event is out of date
     * @param createTime event creation time in milliseconds
     * @return true if the event is older than a week
     */
    private boolean isOutdated(long createTime){
        boolean res = true;
        try{
            // Time more than a week, to determine that the event has expired
            if(System.currentTimeMillis() - createTime <= (7 * 24 * 60 * 60 * 1000)){
                res = false;
            }
        }catch (Exception e){
        }
        return res;
    }

    /**
     * Read the saved events from Room database
     * And write them back to events
     * And cache them to the send queue
     */
    private void loadCacheFromDatabase(){
        if(database == null){
            return;
        }
        LogUtils.d("Load cache from Database......");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CacheEntity> entities = database.eventDao().getAllEvents();
                Gson gson = new Gson();
                RSEvent event;
                for(CacheEntity entity : entities){
                    try{
                        event = gson.fromJson(entity.eventData, RSEvent.class);
                        // Expired rows are deleted from the database and never reach memory. Rows
                        // that fail to parse are deleted in the catch so they do not fail again on
                        // every start.
                        if(isOutdated(event.getCreateTime())){
                            database.eventDao().deleteEventsById(entity.eventId);
                            LogUtils.d("Event is out of date, eventId = " + entity.eventId);
                            continue;
                        }

                        synchronized (events) {
                            events.put(entity.eventId, event);
                        }

                        // Every loaded event goes to the resend queue, even one with a send count
                        // of zero. From here that event is marked as a resend by its callback.
                        enqueueResend(new SendTask(event));
                    } catch (Exception e){
                        // delete the broken record, avoid repeat parse exception
                        database.eventDao().deleteEventsById(entity.eventId);
                    }
                }

                // Trigger resend immediately
                handler.sendEmptyMessage(MSG_RESEND_NEXT);
            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what){
            case MSG_UPDATE_QUEUE:
                updateResendQueue();
                return true;
            case MSG_SEND_RETRY:
                trySendNext();
                return true;
            case MSG_RESEND_NEXT:
                trySendNextResend();
                return true;
        }
        return false;
    }

    private class SendTask implements Runnable{
        private RSEvent event;
        // set when taken from the resend queue, whatever the event's send count
        private boolean resend;

        SendTask(@NonNull RSEvent event){
            this.event = event;
        }

        @Override
        public void run() {
            // A first-time send gets 3 extra in-request retries, for up to 4 attempts. A resend
            // gets a single attempt.
            EventSender.getInstance().send(appContext, event, (event.getTimes() == 0 ? 3 : 0), new RastarCallback() {
                @Override
                public void onResult(@NonNull RastarResult result) {
                    LogUtils.d(String.format("Event(%s) send result: %s", event.getEventId(), result.toString()));
                    // The queue the task came from: a stored event loaded with a send count of zero
                    // still came from the resend queue.
                    boolean isResend = resend;
                    if(StatusCode.HTTP_SUCCESS == result.code){
                        // Event report is succeed, remove it from cache
                        removeEvent(event.getEventId());
                    } else {
                        // Event report is failed, plus the report times, and put them back into the cache
                        event.timePlus();
                        // A failed first-time send is re-added with the immediate flag and, now
                        // having a send count of one, moves to the resend queue. A failed resend
                        // is only re-cached and waits for the next 60 second refresh.
                        addEvent(event, !isResend);
                    }
                    // Clears the flag of the queue this task came from and pulls the next task
                    // from it.
                    if(isResend){
                        isResending = false;
                        trySendNextResend();
                    } else {
                        isSending = false;
                        trySendNext();
                    }
                }
            });

        }

        public RSEvent getEvent() {
            return event;
        }
    }
}
