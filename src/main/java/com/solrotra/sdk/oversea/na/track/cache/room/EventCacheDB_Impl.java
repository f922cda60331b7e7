/*
 * Implements EventCacheDB on Room's runtime. createOpenHelper builds a RoomOpenHelper delegate
 * that creates, drops, validates and opens the event_cache schema, then hands that callback to the
 * SQLite open-helper factory from the configuration. When onOpen runs, it stores mDatabase and
 * starts the invalidation tracker, which watches only event_cache. eventDao() lazily builds one
 * shared EventDaoImpl over this database. clearAllTables empties the table off the main thread.
 * The version 1 passed to the delegate matches the version declared on EventCacheDB.
 */
package com.solrotra.sdk.oversea.na.track.cache.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventCacheDB_Impl extends EventCacheDB {
    /**
     * Cached DAO. It is volatile so that the unlocked first check in eventDao() sees a fully built
     * instance published by another thread.
     */
    private volatile EventDao _eventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper compares the hash strings passed at the end with the one stored in
        // room_master_table to decide whether the on-disk schema matches. The first must equal the
        // value inserted in createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types and constraints here must agree with CacheEntity and with
                // onValidateSchema, or validation fails on a later open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `event_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT NOT NULL, `eventData` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash that RoomOpenHelper reads back on later opens;
                // INSERT OR REPLACE keeps it to a single row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be885a439f6b2b5eda75072907d06d41')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs during destructive migration. Every cached event is lost, and registered
                // callbacks are told after the drop.
                _db.execSQL("DROP TABLE IF EXISTS `event_cache`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks registered on the Room builder get onCreate only when the database
                // file is first created.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored before the tracker is initialised, because Room's queries and
                // invalidation work go through mDatabase.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears any full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape. Each Column gives its name, SQL type, not-null flag
                // and primary-key position: id is key column 1, and 0 marks columns outside the
                // key.
                final HashMap<String, TableInfo.Column> _columnsEventCache = new HashMap<String, TableInfo.Column>(3);
                _columnsEventCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEventCache.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEventCache.put("eventData", new TableInfo.Column("eventData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEventCache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEventCache = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEventCache = new TableInfo("event_cache", _columnsEventCache, _foreignKeysEventCache, _indicesEventCache);
                // A difference in any column, foreign key or index between the expected and actual
                // tables makes validation fail. Room then reports the Expected/Found text instead
                // of opening the database.
                final TableInfo _existingEventCache = TableInfo.read(_db, "event_cache");
                if (!_infoEventCache.equals(_existingEventCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "event_cache(com.solrotra.sdk.oversea.na.track.cache.room.EventCacheData).\n"
                            + " Expected:\n" + _infoEventCache + "\n"
                            + " Found:\n" + _existingEventCache);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "be885a439f6b2b5eda75072907d06d41", "231a4589085f90c88ff6a9af339e4863");
        // Opens the file named in the configuration. A null name gives an in-memory database in
        // the SQLite helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory supplied in the configuration chooses the actual SQLite helper
        // implementation.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only event_cache is observed, with no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "event_cache");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete and the VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `event_cache`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the commit, a full WAL checkpoint moves logged pages into the main file and
            // VACUUM then shrinks it. VACUUM is skipped while an outer transaction is still open,
            // because SQLite refuses it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // EventDaoImpl needs no type converters, so EventDao maps to an empty list.
        _typeConvertersMap.put(EventDao.class, EventDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public EventDao eventDao() {
        // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
        // check inside synchronized stops two racing threads from each creating a DAO.
        if (_eventDao != null) {
            return _eventDao;
        } else {
            synchronized (this) {
                if (_eventDao == null) {
                    _eventDao = new EventDaoImpl(this);
                }
                return _eventDao;
            }
        }
    }
}
