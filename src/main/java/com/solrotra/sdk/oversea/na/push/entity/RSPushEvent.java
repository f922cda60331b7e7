/*
 * A scheduled local push event whose timing is measured from the moment the object was built. Both
 * constructors stamp createTime with the current wall-clock milliseconds. delayTime is in seconds,
 * since it is multiplied by 1000 before being compared with milliseconds. toString returns the
 * Gson JSON of all fields.
 */
package com.solrotra.sdk.oversea.na.push.entity;

import com.google.gson.Gson;

public class RSPushEvent {
    private long createTime;
    private int eventId;
    private String channelId;
    private String title;
    private String msg;
    private int delayTime;
    private boolean showRunOnForeground;

    public RSPushEvent() {
        createTime = System.currentTimeMillis();
    }

    public RSPushEvent(int eventId, String channelId, String title, String msg, int delayTime, boolean showRunOnForeground) {
        this.createTime = System.currentTimeMillis();
        this.eventId = eventId;
        this.channelId = channelId;
        this.title = title;
        this.msg = msg;
        this.delayTime = delayTime;
        this.showRunOnForeground = showRunOnForeground;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the milliseconds left until the event is due, never below 0. For example, createTime
     * 10000 and delayTime 5 give 3000 at time 12000 and 0 at time 16000.
     */
    public long getCurrentDelayTime() {
        long time = createTime + delayTime * 1000 - System.currentTimeMillis();
        return time < 0 ? 0 : time;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventid) {
        this.eventId = eventid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOutOfDate() {
        // Allows one extra second past the due time. With createTime 10000 and delayTime 5, this
        // turns true only after 16000.
        return System.currentTimeMillis() > createTime + (delayTime + 1) * 1000;
    }

    public boolean isShowRunOnForeground() {
        return showRunOnForeground;
    }

    public void setShowRunOnForeground(boolean showRunOnForeground) {
        this.showRunOnForeground = showRunOnForeground;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
