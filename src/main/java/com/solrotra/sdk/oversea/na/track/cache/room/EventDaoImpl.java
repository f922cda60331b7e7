/*
 * Carries out EventDao against a RoomDatabase using statements prepared once in the constructor.
 * Each write (insert, update, delete by entity, delete by eventId, delete all) runs in its own
 * transaction, which commits only if the statement returns without throwing. The two reads bind
 * arguments into a pooled RoomSQLiteQuery and walk the cursor into new CacheEntity objects. They
 * close the cursor and release the query in finally. The two shared delete statements are acquired
 * per call and released in finally so that later calls can reuse them.
 */
package com.solrotra.sdk.oversea.na.track.cache.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDaoImpl implements EventDao {
    // Database that every statement and transaction runs on. It is also passed to each adapter so
    // they compile their SQL against it.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CacheEntity> __insertionAdapterOfEventCacheData;

    private final EntityDeletionOrUpdateAdapter<CacheEntity> __deletionAdapterOfEventCacheData;

    private final EntityDeletionOrUpdateAdapter<CacheEntity> __updateAdapterOfEventCacheData;

    private final SharedSQLiteStatement __preparedStmtOfDeleteEventsById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllEvents;

    public EventDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventCacheData = new EntityInsertionAdapter<CacheEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next
                // AUTOINCREMENT id. For example, if the largest id ever used is 5, a new
                // CacheEntity with id 0 becomes row 6. An entity with id 7 is stored as 7, and the
                // insert aborts if row 7 already exists.
                return "INSERT OR ABORT INTO `event_cache` (`id`,`eventId`,`eventData`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheEntity value) {
                stmt.bindLong(1, value.id);
                // A null here binds NULL, which the NOT NULL column rejects, so the insert aborts
                // with a constraint error.
                if (value.eventId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.eventId);
                }
                if (value.eventData == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.eventData);
                }
            }
        };
        this.__deletionAdapterOfEventCacheData = new EntityDeletionOrUpdateAdapter<CacheEntity>(__db) {
            @Override
            public String createQuery() {
                // Deletes match on id alone, so the entity must carry the id read from the
                // database. An id with no matching row deletes nothing.
                return "DELETE FROM `event_cache` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheEntity value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfEventCacheData = new EntityDeletionOrUpdateAdapter<CacheEntity>(__db) {
            @Override
            public String createQuery() {
                // Rewrites every column of the row whose id equals the bound id. Parameter 4
                // repeats the id for the WHERE clause, and a missing row leaves the table
                // unchanged.
                return "UPDATE OR ABORT `event_cache` SET `id` = ?,`eventId` = ?,`eventData` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheEntity value) {
                stmt.bindLong(1, value.id);
                if (value.eventId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.eventId);
                }
                if (value.eventData == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.eventData);
                }
                stmt.bindLong(4, value.id);
            }
        };
        this.__preparedStmtOfDeleteEventsById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row sharing this eventId, not just one.
                final String _query = "DELETE FROM event_cache WHERE eventId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllEvents = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM event_cache";
                return _query;
            }
        };
    }

    @Override
    public void insertEvent(CacheEntity event) {
        __db.assertNotSuspendingTransaction();
        // The insert commits only if setTransactionSuccessful is reached. An exception skips that
        // call, and endTransaction then rolls the insert back.
        __db.beginTransaction();
        try {
            // The new row's id is not copied back into event. The same object still has id 0, so
            // passing it to updateEvent or deleteEvent would match no row; read it back with
            // getAllEvents or getEventsById first.
            __insertionAdapterOfEventCacheData.insert(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteEvent(CacheEntity event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfEventCacheData.handle(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateEvent(CacheEntity event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfEventCacheData.handle(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteEventsById(String eventId) {
        __db.assertNotSuspendingTransaction();
        // Acquire hands out the cached compiled statement. It is released in finally, after the
        // transaction ends, so the next call can rebind it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsById.acquire();
        int _argIndex = 1;
        // In SQL, eventId = NULL is never true, so a null argument deletes nothing.
        if (eventId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, eventId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteEventsById.release(_stmt);
        }
    }

    @Override
    public void deleteAllEvents() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEvents.acquire();
        __db.beginTransaction();
        try {
            // The returned count of deleted rows is ignored, and an already empty table is not an
            // error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllEvents.release(_stmt);
        }
    }

    @Override
    public List<CacheEntity> getEventsById(String eventId) {
        final String _sql = "SELECT * FROM event_cache WHERE  eventId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null eventId binds NULL and matches no row, so the result is an empty list.
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
            // getCount sizes the list up front. With no ORDER BY, rows arrive in whatever order
            // SQLite returns them.
            final List<CacheEntity> _result = new ArrayList<CacheEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CacheEntity _item;
                final String _tmpEventId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                final String _tmpEventData;
                if (_cursor.isNull(_cursorIndexOfEventData)) {
                    _tmpEventData = null;
                } else {
                    _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
                }
                _item = new CacheEntity(_tmpEventId, _tmpEventData);
                // id is set after construction because the constructor takes only eventId and
                // eventData.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CacheEntity> getAllEvents() {
        final String _sql = "SELECT * FROM event_cache";
        // Acquired with no arguments to bind; the pooled query object goes back through release in
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
            // Same row mapping as getEventsById. An empty table yields an empty list, not null.
            final List<CacheEntity> _result = new ArrayList<CacheEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CacheEntity _item;
                final String _tmpEventId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                final String _tmpEventData;
                if (_cursor.isNull(_cursorIndexOfEventData)) {
                    _tmpEventData = null;
                } else {
                    _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
                }
                _item = new CacheEntity(_tmpEventId, _tmpEventData);
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Read by EventCacheDB_Impl.getRequiredTypeConverters. The list is empty because every column
    // maps directly to int or String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
