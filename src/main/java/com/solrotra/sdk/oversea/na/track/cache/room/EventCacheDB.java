/*
 * Room database holding only the event_cache table at schema version 1; eventDao() returns its
 * data access object.
 */
package com.solrotra.sdk.oversea.na.track.cache.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * 对埋点事件进行缓存
 * <p>
 * 采用Android Jetpack Room存储方案
 */

@Database(entities = {CacheEntity.class}, version = 1, exportSchema = false)
public abstract class EventCacheDB extends RoomDatabase {
    public abstract EventDao eventDao();
}
