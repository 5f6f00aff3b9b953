/*
 * Implements HistoryDao over a RoomDatabase, storing DataHistory rows in the histories table, with
 * the text field kept in the name column. Prebuilt insert, delete and update adapters and a shared
 * DELETE-all statement are created once in the constructor and reused by the write methods, each
 * of which runs inside one database transaction. findAll returns a coroutine Flow that re-runs a
 * query ordered by _id descending whenever the histories table changes. Write methods block the
 * calling thread and must not be called from inside a suspending transaction.
 */
package com.fenbevik.qr.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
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
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase db;

  /**
   * Each adapter compiles its SQL once and rebinds it per entity, so the write methods never
   * rebuild query strings.
   */
  private final EntityInsertionAdapter<DataHistory> __insertionAdapterOfDataHistory;

  private final EntityDeletionOrUpdateAdapter<DataHistory> __deletionAdapterOfDataHistory;

  private final EntityDeletionOrUpdateAdapter<DataHistory> __updateAdapterOfDataHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDataHistory = new EntityInsertionAdapter<DataHistory>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation on a row fail the statement; the surrounding
        // transaction in insert then rolls back the whole batch.
        return "INSERT OR ABORT INTO `histories` (`name`,`datetime`,`_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataHistory value) {
        // Each nullable field is bound as SQL NULL rather than unboxed, so a null text, datetime
        // or id does not throw here.
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        if (value.getDatetime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDatetime());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
      }
    };
    this.__deletionAdapterOfDataHistory = new EntityDeletionOrUpdateAdapter<DataHistory>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by _id only; an entity with a null id binds NULL, and since = NULL
        // matches no row, nothing is deleted for it.
        return "DELETE FROM `histories` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataHistory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDataHistory = new EntityDeletionOrUpdateAdapter<DataHistory>(__db) {
      @Override
      public String createQuery() {
        // The id is written back into _id and also used in the WHERE clause, so an update rewrites
        // name and datetime and leaves the row's id unchanged.
        return "UPDATE OR ABORT `histories` SET `name` = ?,`datetime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataHistory value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        if (value.getDatetime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDatetime());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
        // Parameter 4 is the WHERE value; it is bound from the same getId as parameter 3.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    // One compiled DELETE statement is shared and handed out through acquire and release, instead
    // of being prepared on every deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM histories";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DataHistory... history) {
    // Throws if this thread is inside a suspending transaction, where blocking transaction calls
    // could deadlock.
    db.assertNotSuspendingTransaction();
    // All rows in the varargs batch commit together: if the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction in finally rolls everything back.
    db.beginTransaction();
    try {
      __insertionAdapterOfDataHistory.insert(history);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final DataHistory... history) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple runs the bound DELETE once per entity within this single transaction.
      __deletionAdapterOfDataHistory.handleMultiple(history);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final DataHistory... history) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfDataHistory.handleMultiple(history);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it goes back to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<DataHistory>> findAll() {
    final String _sql = "SELECT * FROM histories ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag marks the query as not run in a transaction, and the histories table list
    // tells Room which invalidations should trigger a fresh emission.
    return CoroutinesRoom.createFlow(db, false, new String[] {"histories"}, new Callable<List<DataHistory>>() {
      @Override
      public List<DataHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // Presizing to the cursor's row count avoids list growth while reading, for example a
          // single allocation of 50 slots for 50 rows.
          final List<DataHistory> _result = new ArrayList<DataHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DataHistory _item;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Long _tmpDatetime;
            if (_cursor.isNull(_cursorIndexOfDatetime)) {
              _tmpDatetime = null;
            } else {
              _tmpDatetime = _cursor.getLong(_cursorIndexOfDatetime);
            }
            // The constructor takes only text and datetime, so the id is read separately and
            // applied with setId afterwards.
            _item = new DataHistory(_tmpText,_tmpDatetime);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query object is reused by every re-run of the flow, so it is released back to the
      // RoomSQLiteQuery pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This DAO uses no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
