/*
 * Sets up the SQLite open helper behind AppDatabase. On first creation it makes the histories
 * table and Room's master table, and it checks an existing histories table against the expected
 * columns before Room uses the file. The invalidation tracker watches only histories, so observers
 * of that table hear about writes made through this database. clearAllTables empties the table in
 * one transaction and then reclaims space. historyDao builds a single HistoryDao_Impl per database
 * object and returns that same instance to every caller.
 */
package com.fenbevik.qr.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's processor makes for AppDatabase. The histories table keeps the column order that
 * DBHelper gives it (_id, name, datetime), since DBAHistory reads and writes by position.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO. It is volatile so that the unsynchronized read in historyDao sees an instance
   * fully published by the synchronized branch.
   */
  private volatile HistoryDao _historyDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1 and the identity string passed twice. Room compares the string with the one
    // stored in room_master_table to decide whether the file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves alone a histories table that another opener of the same file
        // already made. That keeps its rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `histories` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `datetime` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity string in the master table, so later opens can match it against the
        // hash given to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'histories-v1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only histories; the master table stays.
        db.execSQL("DROP TABLE IF EXISTS `histories`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // A null callback list simply skips the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Makes this connection the database's current one and starts the invalidation tracker on
        // it before any user callback sees it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // A table that DBHelper created passes too: it has the same columns.
        final HashMap<String, TableInfo.Column> _columnsHistories = new HashMap<String, TableInfo.Column>(3);
        // Only _id has a primary-key position (1); name and datetime have 0, so they are not part
        // of the key. No column is marked not-null, so nullable columns in an existing table still
        // match.
        _columnsHistories.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistories.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistories.put("datetime", new TableInfo.Column("datetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoHistories = new TableInfo("histories", _columnsHistories, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the live table's definition from the file. Any difference in the column set,
        // types, not-null flags or key positions makes equals false and fails the open with the
        // message below.
        final TableInfo _existingHistories = TableInfo.read(db, "histories");
        if (!_infoHistories.equals(_existingHistories)) {
          return new RoomOpenHelper.ValidationResult(false, "histories(com.fenbevik.qr.db.DataHistory).\n"
                  + " Expected:\n" + _infoHistories + "\n"
                  + " Found:\n" + _existingHistories);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "histories-v1", "histories-v1");
    // The file name comes from the builder's config, so the name given to Room.databaseBuilder
    // decides which file opens.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only histories is tracked, with no shadow or view tables. A Flow query on it re-runs after a
    // write through this database.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "histories");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread; assertNotMainThread throws there.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `histories`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction closes. The checkpoint flushes the write-ahead log, and VACUUM
      // is skipped while an outer transaction is still open, because SQLite refuses VACUUM inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps HistoryDao to the list of converters its implementation declares.
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HistoryDao historyDao() {
    // Fast path without locking; the synchronized block re-checks so that two racing callers still
    // end up with one DAO.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
