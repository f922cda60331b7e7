/*
 * Holds one tracking event: a creation time stamped at build, a main and a secondary track URL, a
 * retry counter and a map of event values. Callers fill an RSEvent.Builder and call build(), which
 * copies the builder's values into the event. The event can then be passed around as a Parcelable,
 * where writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.solrotra.sdk.oversea.na.track.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class RSEvent implements Parcelable {

    private long createTime;

    private String trackUrl;

    private String trackUrlSlaver;

    /**
     * Count raised by timePlus(); it starts at 0 for every built or unparceled event, since the
     * Parcel constructor does not set it.
     */
    private int times = 0;

    private String eventId;

    /**
     * Final, so both constructors fill it with putAll instead of replacing it; the initial
     * capacity of 1 only sizes the first table.
     */
    private final HashMap<String, Object> eventValues = new HashMap<>(1);

    public long getCreateTime() {
        return createTime;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller alter this event.
     */
    public HashMap<String, Object> getEventValues() {
        return eventValues;
    }

    public int getTimes() {
        return times;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public String getTrackUrlSlaver() {
        return trackUrlSlaver;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Increments in place and returns this for chaining, e.g. times 2 becomes 3.
     */
    public RSEvent timePlus() {
        this.times = this.times + 1;
        return this;
    }

    public static final Creator<RSEvent> CREATOR = new Creator<RSEvent>() {
        @Override
        public RSEvent createFromParcel(Parcel in) {
            return new RSEvent(in);
        }

        @Override
        public RSEvent[] newArray(int size) {
            return new RSEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeString(this.trackUrl);
        dest.writeString(this.trackUrlSlaver);
        dest.writeMap(this.eventValues);

    }

    private RSEvent(Builder builder) {
        // The time is taken when build() runs, not when the Builder was created.
        this.createTime = System.currentTimeMillis();
        this.trackUrl = builder.trackUrl;
        this.trackUrlSlaver = builder.trackUrlSlaver;
        // Because values are copied, later addValue calls on the same Builder do not reach this
        // event.
        this.eventValues.putAll(builder.eventValues);
    }

    @SuppressWarnings({"unchecked"})
    private RSEvent(Parcel in) {
        this.createTime = in.readLong();
        this.trackUrl = in.readString();
        this.trackUrlSlaver = in.readString();
        // Uses RSEvent's class loader to resolve value types. The raw map is why the unchecked
        // warning is suppressed, and a null result leaves eventValues empty.
        HashMap map = in.readHashMap(this.getClass().getClassLoader());
        if (map != null) {
            this.eventValues.putAll(map);
        }

    }

    public static final class Builder {

        private String trackUrl;

        private String eventName;

        private String trackUrlSlaver;

        private Map<String, Object> eventValues = new HashMap<>(1);

        public Builder addValue(String key, Object value) {
            this.eventValues.put(key, value);
            return this;
        }

        public Builder addValues(Map<String, Object> values) {
            if (values != null && !values.isEmpty()) {
                this.eventValues.putAll(values);
            }

            return this;
        }

        public RSEvent build() {
            return new RSEvent(this);
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setTrackUrl(String trackUrl) {
            this.trackUrl = trackUrl;
            return this;
        }

        public Builder setTrackUrlSlaver(String trackUrlSlaver) {
            this.trackUrlSlaver = trackUrlSlaver;
            return this;
        }
    }
}
