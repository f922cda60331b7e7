/*
 * Row type of the event_cache table: an auto-increment id plus non-null eventId and eventData
 * strings.
 */
package com.solrotra.sdk.oversea.na.track.cache.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "event_cache")
public class CacheEntity {

    /**
     * Left at 0 for new rows; the insert binds 0 as NULL so SQLite picks the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @NonNull
    @ColumnInfo
    public String eventId;
    @NonNull
    @ColumnInfo
    public String eventData;

    public CacheEntity(@NonNull String eventId, @NonNull String eventData) {
        this.eventId = eventId;
        this.eventData = eventData;
    }
}
