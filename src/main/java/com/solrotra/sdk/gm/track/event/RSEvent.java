/*
 * Event record that EventBuilder creates from a name and content, stamping the current time in
 * build(); the id is assigned later through setEventId. timePlus() increments a counter in place,
 * and isInvalid() marks the event expired by age or by that count. CREATOR and writeToParcel let
 * instances be written to and read from Android Parcels.
 */
package com.solrotra.sdk.gm.track.event;

import android.os.Parcel;
import android.os.Parcelable;

public class RSEvent implements Parcelable {

    public static final Creator<RSEvent> CREATOR = new Creator<RSEvent>() {
        @Override
        public RSEvent createFromParcel(Parcel source) {
            return new RSEvent(source);
        }

        @Override
        public RSEvent[] newArray(int size) {
            return new RSEvent[size];
        }
    };

    private String eventId;
    private String eventName;
    private String eventContent;
    private long createTime;
    private int times = 0;

    /**
     * All fields survive parceling, so after a round trip the event keeps its id, content, times
     * and createTime.
     */
    private RSEvent(Parcel source) {
        eventId = source.readString();
        eventName = source.readString();
        eventContent = source.readString();
        createTime = source.readLong();
        times = source.readInt();
    }

    /**
     * Events from the builder start with a null id and times 0; createTime is wall-clock
     * milliseconds, so a change to the device clock shifts the age check in isInvalid().
     */
    private RSEvent(EventBuilder builder) {
        eventName = EventBuilder.getName(builder);
        eventContent = EventBuilder.getContent(builder);
        createTime = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEventContent() {
        return eventContent;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public int getTimes() {
        return times;
    }

    public boolean isInvalid() {
        // Invalid once older than three days (3*24*60*60*1000 = 259,200,000 ms, within int range
        // before widening against the long) or after more than 60 timePlus() calls; times 61 is
        // invalid, 60 is not.
        return System.currentTimeMillis() - createTime > 3 * 24 * 60 * 60 * 1000 || times > 60;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public RSEvent timePlus() {
        // Mutates this instance and returns it, so calls chain, e.g. event.timePlus().isInvalid().
        times++;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: the fields are read back in the order
        // written.
        dest.writeString(this.eventId);
        dest.writeString(this.eventName);
        dest.writeString(this.eventContent);
        dest.writeLong(this.createTime);
        dest.writeInt(this.times);
    }

    public static final class EventBuilder {
        /**
         * Public fields set directly by callers; the static getters read them for the RSEvent
         * constructor.
         */
        public String name;
        public String content;

        public static String getName(EventBuilder builder) {
            return builder.name;
        }

        public static String getContent(EventBuilder builder) {
            return builder.content;
        }

        public RSEvent build() {
            return new RSEvent(this);
        }
    }
}
