/*
 * Declares the Room queries over event_cache that EventDaoImpl carries out. Lookups and deletes by
 * eventId match every row holding that value, because the schema does not make eventId unique.
 * insertEvent, updateEvent and deleteEvent act on single entities keyed by id.
 */
package com.solrotra.sdk.oversea.na.track.cache.room;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface EventDao {

    @Query("SELECT * FROM event_cache")
    List<CacheEntity> getAllEvents();

    @Query("DELETE FROM event_cache WHERE eventId = :eventId")
    void deleteEventsById(@NonNull String eventId);

    @Query("SELECT * FROM event_cache WHERE  eventId = :eventId")
    List<CacheEntity> getEventsById(@NonNull String eventId);

    @Insert
    void insertEvent(CacheEntity event);

    @Update
    void updateEvent(CacheEntity event);

    @Delete
    void deleteEvent(CacheEntity event);

    @Query("DELETE FROM event_cache")
    void deleteAllEvents();
}
