/*
 * Implements the history DAO on a RoomDatabase, converting Date values to and from Long with
 * GsonProvider for the created_at column. Both writes, insert and deleteBefore, run inside
 * explicit transactions. The two LiveData reads give a Callable to the invalidation tracker, which
 * reruns the query whenever the history table changes. loadBefore runs its query at once on the
 * caller's thread. Each read acquires its own RoomSQLiteQuery and releases it when done, in
 * finalize for the LiveData cases.
 */
package app.chat.inbox.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.chat.inbox.GsonProvider;
import app.data.model.HistoryEntry;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class HistoryDaoImpl implements HistoryDao {
  public final RoomDatabase __db;

  /**
   * Built once with the insert SQL and binder below, and shares one compiled statement across
   * insert calls.
   */
  public final EntityInsertionAdapter<HistoryEntry> __insertionAdapterOfHistoryEntry;

  /**
   * Shared DELETE statement: deleteBefore must acquire it, bind it and release it so that the next
   * call can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public HistoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntry = new EntityInsertionAdapter<HistoryEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a rowId of 0 into NULL so SQLite assigns a new _id. For example, a
        // fresh HistoryEntry with rowId 0 gets the next id, while rowId 7 inserts as _id 7; if
        // that id already exists, OR ABORT fails the statement and undoes its changes.
        return "INSERT OR ABORT INTO `history` (`_id`,`description`,`category`,`value`,`created_at`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final HistoryEntry value) {
        // Bind positions follow the INSERT column list: 1 _id, 2 description, 3 category, 4 value,
        // 5 created_at, 6 status.
        stmt.bindLong(1, value.rowId);
        if (value.description == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.description);
        }
        if (value.category == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.category);
        }
        stmt.bindLong(4, value.value);
        final Long _tmp;
        // A Date is stored as the Long that GsonProvider.toLong returns; a null result is written
        // as SQL NULL.
        _tmp = GsonProvider.toLong(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.status);
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: an entry created exactly at the cut-off is kept, and rows whose
        // created_at is NULL never match.
        final String _query = "DELETE FROM history WHERE created_at < ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final HistoryEntry entry) {
    // Fails fast if a suspending transaction is active, because this call blocks the thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the new row's id. The transaction commits only if
      // setTransactionSuccessful is reached, so an aborted insert leaves the table unchanged and
      // its exception reaches the caller.
      final long _result = __insertionAdapterOfHistoryEntry.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBefore(final Date beforeDate) {
    __db.assertNotSuspendingTransaction();
    // The value is bound before the transaction opens, and the statement stays held until the
    // finally block releases it, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    final Long _tmp;
    _tmp = GsonProvider.toLong(beforeDate);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction hands the cached statement back. Without it, each later
      // deleteBefore would compile a fresh one.
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  @Override
  public LiveData<Integer> sumValues() {
    final String _sql = "SELECT SUM(value) FROM history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the Callable outside a transaction. The tracker reruns it on every
    // change to history, so observers get a new sum after each insert or delete.
    return __db.getInvalidationTracker().createLiveData(new String[]{"history"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // SUM over an empty table returns one row holding NULL, so observers get null rather
          // than 0. For example, after every entry is deleted, the LiveData emits null.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query is released only when this Callable is finalized, because the LiveData may
        // rerun it for as long as it lives.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<HistoryEntry>> loadSince(final Date sinceDate) {
    // Using >= here and < in loadBefore means one cut-off date splits all entries with a non-null
    // created_at between the two methods, newest first in each.
    final String _sql = "SELECT * FROM history WHERE created_at >= ? ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final Long _tmp;
    _tmp = GsonProvider.toLong(sinceDate);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"history"}, false, new Callable<List<HistoryEntry>>() {
      @Override
      public List<HistoryEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, and getColumnIndexOrThrow throws if
          // SELECT * lacks one of them.
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // getCount presizes the list to the number of rows returned.
          final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryEntry _item;
            _item = new HistoryEntry();
            _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _item.category = null;
            } else {
              _item.category = _cursor.getString(_cursorIndexOfCategory);
            }
            _item.value = _cursor.getInt(_cursorIndexOfValue);
            final Date _tmpCreatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // created_at goes back through GsonProvider.toDate, which is passed null when the
            // column is NULL.
            _tmpCreatedAt = GsonProvider.toDate(_tmp_1);
            _item.createdAt = _tmpCreatedAt;
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<HistoryEntry> loadBefore(final Date beforeDate) {
    final String _sql = "SELECT * FROM history WHERE created_at < ? ORDER BY created_at DESC";
    // Unlike loadSince, this runs once on the calling thread and returns a plain list. Its
    // statement is released in the finally block right after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final Long _tmp;
    _tmp = GsonProvider.toLong(beforeDate);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryEntry _item;
        _item = new HistoryEntry();
        _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.category = null;
        } else {
          _item.category = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.value = _cursor.getInt(_cursorIndexOfValue);
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = GsonProvider.toDate(_tmp_1);
        _item.createdAt = _tmpCreatedAt;
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
