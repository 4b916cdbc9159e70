/*
 * Implements the database that AppDatabase declares. It builds the SQLite open helper, defines and
 * checks the inbox and history schema, and creates the DAOs on demand. Room drives the delegate:
 * createAllTables on a new file, or dropAllTables then createAllTables on a version change under
 * destructive fallback. onValidateSchema then compares the live tables with the expected ones, and
 * onOpen stores the database and starts change tracking. Each DAO getter builds its implementation
 * once and caches it in a volatile field, and the invalidation tracker watches both tables.
 */
package com.melridor.instachat.core;

import app.chat.inbox.dao.HistoryDao;
import app.chat.inbox.dao.HistoryDaoImpl;
import app.chat.inbox.dao.InboxDao;
import app.chat.inbox.dao.InboxDaoImpl;

import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile InboxDao _messageDao;

  public volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) sets schema version 1. The two strings after the delegate are the identity hash
    // and the legacy hash, and Room compares them with the hash stored in room_master_table when
    // the file opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These statements must match the column maps built in onValidateSchema. Any difference
        // in type, nullability or key makes the open check fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inbox` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `chat_id` TEXT, `text` TEXT, `attachment` TEXT, `created_at` INTEGER, `sender_id` TEXT, `receiver_id` TEXT, `uid` TEXT, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_inbox_uid` ON `inbox` (`uid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT, `category` TEXT, `value` INTEGER NOT NULL, `created_at` INTEGER, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash equals the identity hash passed to RoomOpenHelper below, so a file created
        // here passes the identity check on later opens. Changing one without the other makes that
        // check fail.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4ff2abc450d8b4ce335a3128fc8fd00')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `inbox`");
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        // Registered callbacks, including the one AppDatabase adds, learn of the destructive
        // migration after the drops. mCallbacks is null when no callback was registered, which is
        // why it is checked.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker and the listeners run, so they can
        // already use it.
        mDatabase = _db;
        // Starts change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // This is the expected inbox schema. Each Column takes a name, type, not-null flag,
        // primary-key position, default and origin. _id is key position 1 and every other column
        // is 0, and only _id and status are NOT NULL, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsInbox = new HashMap<String, TableInfo.Column>(10);
        _columnsInbox.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsInbox.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsInbox.put("chat_id", new TableInfo.Column("chat_id", "TEXT", false, 0, null, 1));
        _columnsInbox.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsInbox.put("attachment", new TableInfo.Column("attachment", "TEXT", false, 0, null, 1));
        _columnsInbox.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
        _columnsInbox.put("sender_id", new TableInfo.Column("sender_id", "TEXT", false, 0, null, 1));
        _columnsInbox.put("receiver_id", new TableInfo.Column("receiver_id", "TEXT", false, 0, null, 1));
        _columnsInbox.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsInbox.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInbox = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInbox = new HashSet<TableInfo.Index>(1);
        // The unique index on uid must be listed here too, because the index set is part of the
        // equality check.
        _indicesInbox.add(new TableInfo.Index("index_inbox_uid", true, Arrays.asList("uid")));
        final TableInfo _infoInbox = new TableInfo("inbox", _columnsInbox, _foreignKeysInbox, _indicesInbox);
        // Reads the table's actual columns, foreign keys and indices from the open file, and
        // TableInfo.equals compares them with the expected description.
        final TableInfo _existingInbox = TableInfo.read(_db, "inbox");
        // A mismatch returns at once, so history is not checked when inbox already differs. The
        // message names the entity class and prints both descriptions for Room's failure report.
        if (!_infoInbox.equals(_existingInbox)) {
          return new RoomOpenHelper.ValidationResult(false, "inbox(com.melridor.instachat.core.model.MessageEntity).\n"
                  + " Expected:\n" + _infoInbox + "\n"
                  + " Found:\n" + _existingInbox);
        }
        // History gets the same check. Here _id, value and status are NOT NULL, and the table has
        // no indices or foreign keys.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(6);
        _columnsHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsHistory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsHistory.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsHistory.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        _columnsHistory.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
        _columnsHistory.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(_db, "history");
        if (!_infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "history(com.melridor.instachat.core.model.Transaction).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c4ff2abc450d8b4ce335a3128fc8fd00", "850f0cd3f865f63ff0d1b6cc948d362e");
    // A null context fails in build(), before any SQLite helper is created.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration opens the actual SQLite file, and Room keeps the returned
    // helper as its open helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room's abstract member: empties both tables in one transaction.
    super.assertNotMainThread();
    // The assertion above passes on the main thread as well, since AppDatabase's builder allows
    // main-thread queries. The writable database is opened before the transaction begins.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If either delete throws, setTransactionSuccessful is skipped and endTransaction rolls both
      // back. So both tables are emptied together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `inbox`");
      _db.execSQL("DELETE FROM `history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty. The tracker watches only inbox
    // and history, and these names must match the table names in createAllTables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "inbox","history");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs a type converter, so each maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(InboxDao.class, Collections.emptyList());
    _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public InboxDao messageDao() {
    // Once the DAO exists, this path returns it without taking a lock. The volatile field makes a
    // DAO built on another thread visible here fully formed.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      // Locking on the database and checking again means racing callers all get the same
      // InboxDaoImpl, built only once.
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
    // Uses the same lazy, build-once scheme as messageDao, for HistoryDaoImpl. Both getters lock
    // on the same object.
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
