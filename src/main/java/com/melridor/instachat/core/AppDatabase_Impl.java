package com.melridor.instachat.core;

import app.chat.inbox.dao.HistoryDao;
import app.chat.inbox.dao.HistoryDaoImpl;
import app.chat.inbox.dao.InboxDao;
import app.chat.inbox.dao.InboxDaoImpl;

import android.content.Context;

import e.w.j_2;
import e.w.m_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates, checks and drops the "inbox" and "history" tables. It also hands out one lazily built
 * DAO of each kind.
 */
public final class AppDatabase_Impl extends AppDatabase {
  public volatile InboxDao _messageDao;

  public volatile HistoryDao _historyDao;

  @Override
  public e.y.a.c e(e.w.c config) {
    final m_2 _openCallback = new m_2(config, new m_2.a_2(1) {
      @Override
      public void a(e.y.a.b _db) {
        // These statements must match the column maps built in g. Any difference in type,
        // nullability or key makes the open check fail.
        _db.s("CREATE TABLE IF NOT EXISTS `inbox` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `chat_id` TEXT, `text` TEXT, `attachment` TEXT, `created_at` INTEGER, `sender_id` TEXT, `receiver_id` TEXT, `uid` TEXT, `status` INTEGER NOT NULL)");
        // Inserting a second row with an existing uid fails. SQLite still allows several rows
        // whose uid is NULL.
        _db.s("CREATE UNIQUE INDEX IF NOT EXISTS `index_inbox_uid` ON `inbox` (`uid`)");
        _db.s("CREATE TABLE IF NOT EXISTS `history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT, `category` TEXT, `value` INTEGER NOT NULL, `created_at` INTEGER, `status` INTEGER NOT NULL)");
        _db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This string must stay equal to the first hash passed to the constructor below, since
        // both describe the same schema.
        _db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4ff2abc450d8b4ce335a3128fc8fd00')");
      }

      @Override
      public void b(e.y.a.b _db) {
        // Both tables are dropped, so every stored message and history row is lost.
        _db.s("DROP TABLE IF EXISTS `inbox`");
        _db.s("DROP TABLE IF EXISTS `history`");
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).getClass();
          }
        }
      }

      @Override
      public void c(e.y.a.b _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(e.y.a.b _db) {
        // The database is stored before k and the listeners run, so they can already use it.
        AppDatabase_Impl.this.a_5 = _db;
        k(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void e(e.y.a.b _db) {
      }

      @Override
      public void f(e.y.a.b _db) {
        e.w.t.b.a(_db);
      }

      @Override
      public m_2.b g(e.y.a.b _db) {
        // The initial capacity of 10 matches the ten inbox columns. Likewise 6 is used for history
        // and 1 for the single index.
        final HashMap<String, e.w.t.c.a_2> _columnsInbox = new HashMap<String, e.w.t.c.a_2>(10);
        _columnsInbox.put("_id", new e.w.t.c.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsInbox.put("id", new e.w.t.c.a_2("id", "TEXT", false, 0, null, 1));
        _columnsInbox.put("chat_id", new e.w.t.c.a_2("chat_id", "TEXT", false, 0, null, 1));
        _columnsInbox.put("text", new e.w.t.c.a_2("text", "TEXT", false, 0, null, 1));
        _columnsInbox.put("attachment", new e.w.t.c.a_2("attachment", "TEXT", false, 0, null, 1));
        _columnsInbox.put("created_at", new e.w.t.c.a_2("created_at", "INTEGER", false, 0, null, 1));
        _columnsInbox.put("sender_id", new e.w.t.c.a_2("sender_id", "TEXT", false, 0, null, 1));
        _columnsInbox.put("receiver_id", new e.w.t.c.a_2("receiver_id", "TEXT", false, 0, null, 1));
        _columnsInbox.put("uid", new e.w.t.c.a_2("uid", "TEXT", false, 0, null, 1));
        // Only _id and status are non-null. This mirrors the NOT NULL flags in the CREATE
        // statement.
        _columnsInbox.put("status", new e.w.t.c.a_2("status", "INTEGER", true, 0, null, 1));
        final HashSet<e.w.t.c.b> _foreignKeysInbox = new HashSet<e.w.t.c.b>(0);
        final HashSet<e.w.t.c.d_2> _indicesInbox = new HashSet<e.w.t.c.d_2>(1);
        _indicesInbox.add(new e.w.t.c.d_2("index_inbox_uid", true, Arrays.asList("uid")));
        final e.w.t.c _infoInbox = new e.w.t.c("inbox", _columnsInbox, _foreignKeysInbox, _indicesInbox);
        final e.w.t.c _existingInbox = e.w.t.c.a(_db, "inbox");
        // On the first mismatch the result is a failure that carries the expected and found
        // layouts. If inbox fails, history is not checked.
        if (!_infoInbox.equals(_existingInbox)) {
          return new m_2.b(false, "inbox(com.melridor.instachat.core.model.MessageEntity).\n"
                  + " Expected:\n" + _infoInbox + "\n"
                  + " Found:\n" + _existingInbox);
        }
        final HashMap<String, e.w.t.c.a_2> _columnsHistory = new HashMap<String, e.w.t.c.a_2>(6);
        _columnsHistory.put("_id", new e.w.t.c.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsHistory.put("description", new e.w.t.c.a_2("description", "TEXT", false, 0, null, 1));
        _columnsHistory.put("category", new e.w.t.c.a_2("category", "TEXT", false, 0, null, 1));
        _columnsHistory.put("value", new e.w.t.c.a_2("value", "INTEGER", true, 0, null, 1));
        _columnsHistory.put("created_at", new e.w.t.c.a_2("created_at", "INTEGER", false, 0, null, 1));
        _columnsHistory.put("status", new e.w.t.c.a_2("status", "INTEGER", true, 0, null, 1));
        final HashSet<e.w.t.c.b> _foreignKeysHistory = new HashSet<e.w.t.c.b>(0);
        final HashSet<e.w.t.c.d_2> _indicesHistory = new HashSet<e.w.t.c.d_2>(0);
        final e.w.t.c _infoHistory = new e.w.t.c("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final e.w.t.c _existingHistory = e.w.t.c.a(_db, "history");
        if (!_infoHistory.equals(_existingHistory)) {
          return new m_2.b(false, "history(com.melridor.instachat.core.model.Transaction).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        return new m_2.b(true, null);
      }
    }, "c4ff2abc450d8b4ce335a3128fc8fd00", "850f0cd3f865f63ff0d1b6cc948d362e");
    final Context _context = config.b;
    final String _name = config.c;
    // A null context fails here, before any SQLite helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final e.y.a.c.b _sqliteConfig = new e.y.a.c.b(_context, _name, _openCallback, false);
    final e.y.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public j_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are tracked, and there are no shadow tables or views.
    return new j_2(this, _shadowTablesMap, _viewTables, "inbox","history");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(InboxDao.class, Collections.emptyList());
    _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public InboxDao messageDao() {
    // The fields are volatile, so a thread that reads one without the lock sees a fully built DAO.
    // The locked re-check creates each DAO at most once.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new InboxDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDaoImpl(this);
        }
        return _historyDao;
      }
    }
  }
}
