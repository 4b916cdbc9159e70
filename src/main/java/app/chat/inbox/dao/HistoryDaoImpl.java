package app.chat.inbox.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.chat.inbox.GsonProvider;
import app.data.model.HistoryEntry;

import e.u.m_2;
import e.w.f_2;
import e.w.l_2;
import e.w.n_2;
import e.w.q_2;
import e.w.t.b;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class HistoryDaoImpl implements HistoryDao {
  public final l_2 __db;

  public final f_2<HistoryEntry> __insertionAdapterOfHistoryEntry;

  public final q_2 __preparedStmtOfDeleteBefore;

  public HistoryDaoImpl(final l_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntry = new f_2<HistoryEntry>(__db) {
      @Override
      public String c() {
        // INSERT OR ABORT fails the statement on a constraint conflict instead of replacing the
        // row. nullif writes a rowId of 0 as NULL rather than 0.
        return "INSERT OR ABORT INTO `history` (`_id`,`description`,`category`,`value`,`created_at`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void e(final e.y.a.f_2 stmt, final HistoryEntry value) {
        // Bind positions 1 to 6 follow the column order in the INSERT text; change both together.
        stmt.r0(1, value.rowId);
        if (value.description == null) {
          stmt.J(2);
        } else {
          stmt.t(2, value.description);
        }
        if (value.category == null) {
          stmt.J(3);
        } else {
          stmt.t(3, value.category);
        }
        stmt.r0(4, value.value);
        final Long _tmp;
        // created_at is stored as the number from GsonProvider.toLong. A null result takes the
        // other branch, as with description and category.
        _tmp = GsonProvider.toLong(value.createdAt);
        if (_tmp == null) {
          stmt.J(5);
        } else {
          stmt.r0(5, _tmp);
        }
        stmt.r0(6, value.status);
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteBefore = new q_2(__db) {
      @Override
      public String c() {
        // A row whose created_at is NULL never satisfies <, so it is never deleted here.
        final String _query = "DELETE FROM history WHERE created_at < ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final HistoryEntry entry) {
    __db.b();
    __db.c();
    try {
      final long _result = __insertionAdapterOfHistoryEntry.g(entry);
      __db.o();
      return _result;
    } finally {
      __db.f();
    }
  }

  @Override
  public void deleteBefore(final Date beforeDate) {
    __db.b();
    final e.y.a.f_2 _stmt = __preparedStmtOfDeleteBefore.a();
    final Long _tmp;
    _tmp = GsonProvider.toLong(beforeDate);
    if (_tmp == null) {
      _stmt.J(1);
    } else {
      _stmt.r0(1, _tmp);
    }
    __db.c();
    try {
      _stmt.z();
      __db.o();
    } finally {
      __db.f();
      __preparedStmtOfDeleteBefore.d(_stmt);
    }
  }

  @Override
  public LiveData<Integer> sumValues() {
    final String _sql = "SELECT SUM(value) FROM history";
    final n_2 _statement = n_2.V0(_sql, 0);
    return __db.e_4.b(new String[]{"history"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = b.c(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // SUM over an empty table yields NULL, so observers get null rather than 0 until a row
            // exists.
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
        _statement.W0();
      }
    });
  }

  @Override
  public LiveData<List<HistoryEntry>> loadSince(final Date sinceDate) {
    // >= keeps entries stamped exactly at sinceDate, newest first. Rows with a NULL created_at
    // never match.
    final String _sql = "SELECT * FROM history WHERE created_at >= ? ORDER BY created_at DESC";
    final n_2 _statement = n_2.V0(_sql, 1);
    final Long _tmp;
    _tmp = GsonProvider.toLong(sinceDate);
    if (_tmp == null) {
      _statement.J(1);
    } else {
      _statement.r0(1, _tmp);
    }
    return __db.e_4.b(new String[]{"history"}, false, new Callable<List<HistoryEntry>>() {
      @Override
      public List<HistoryEntry> call() throws Exception {
        final Cursor _cursor = b.c(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, so the column order of SELECT *
          // does not matter.
          final int _cursorIndexOfRowId = m_2.g(_cursor, "_id");
          final int _cursorIndexOfDescription = m_2.g(_cursor, "description");
          final int _cursorIndexOfCategory = m_2.g(_cursor, "category");
          final int _cursorIndexOfValue = m_2.g(_cursor, "value");
          final int _cursorIndexOfCreatedAt = m_2.g(_cursor, "created_at");
          final int _cursorIndexOfStatus = m_2.g(_cursor, "status");
          // The list is pre-sized to the cursor's row count.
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
            // value and status are read as int; only rowId is read as long.
            _item.value = _cursor.getInt(_cursorIndexOfValue);
            final Date _tmpCreatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // A NULL created_at is passed to toDate as a null Long.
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
        _statement.W0();
      }
    });
  }

  @Override
  public List<HistoryEntry> loadBefore(final Date beforeDate) {
    // < is the exact complement of loadSince's >=: an entry stamped exactly at the date is
    // returned only by loadSince.
    final String _sql = "SELECT * FROM history WHERE created_at < ? ORDER BY created_at DESC";
    final n_2 _statement = n_2.V0(_sql, 1);
    final Long _tmp;
    _tmp = GsonProvider.toLong(beforeDate);
    if (_tmp == null) {
      _statement.J(1);
    } else {
      _statement.r0(1, _tmp);
    }
    __db.b();
    // Unlike loadSince, the query runs immediately and the result is a plain list that is not
    // observed.
    final Cursor _cursor = b.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = m_2.g(_cursor, "_id");
      final int _cursorIndexOfDescription = m_2.g(_cursor, "description");
      final int _cursorIndexOfCategory = m_2.g(_cursor, "category");
      final int _cursorIndexOfValue = m_2.g(_cursor, "value");
      final int _cursorIndexOfCreatedAt = m_2.g(_cursor, "created_at");
      final int _cursorIndexOfStatus = m_2.g(_cursor, "status");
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
      _statement.W0();
    }
  }
}
