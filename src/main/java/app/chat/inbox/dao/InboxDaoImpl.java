/*
 * Maps Post objects to rows of the inbox table of a RoomDatabase. The constructor builds four
 * reusable write statements, and each write method runs its statement in its own transaction. Read
 * methods bind arguments into a pooled RoomSQLiteQuery, copy each cursor row into a new Post, and
 * close the cursor and release the query in a finally block. observeMessagesSince instead hands
 * its query to the invalidation tracker, which re-runs it whenever the inbox table changes. Post
 * fields live under column names unlike their own, and every binder and reader uses one pairing.
 */
package app.chat.inbox.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.chat.inbox.GsonProvider;
import app.data.model.Post;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InboxDaoImpl implements InboxDao {
  // Database that every statement, query and transaction here runs against; it also supplies the
  // invalidation tracker behind observeMessagesSince.
  public final RoomDatabase __db;

  // Binds a Post into the INSERT OR IGNORE statement; used only by insertMessage, which asks it
  // for the new row id.
  public final EntityInsertionAdapter<Post> __insertionAdapterOfPost;

  // Converter used through toJson on write and fromJson on read for the attachment column; the
  // created_at column goes through the static GsonProvider.toLong and toDate instead.
  public final GsonProvider __converters = new GsonProvider();

  // Deletes by _id only; used by deleteMessage.
  public final EntityDeletionOrUpdateAdapter<Post> __deletionAdapterOfPost;

  // Rewrites every column of the row whose _id equals postId; used by updateMessage.
  public final EntityDeletionOrUpdateAdapter<Post> __updateAdapterOfPost;

  // Holds the DELETE by chat_id statement so deleteByChat can reuse one prepared statement across
  // calls.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByChat;

  // Only wires each adapter to __db and supplies its SQL and binder; nothing touches the database
  // until a method uses an adapter.
  public InboxDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPost = new EntityInsertionAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 follow the column list, so the binder below must bind in exactly
        // this order. nullif(?, 0) turns a postId of 0 into NULL, so 0 is never written as _id,
        // while a postId of 7 is written as 7. OR IGNORE skips a row that breaks a constraint
        // without throwing.
        return "INSERT OR IGNORE INTO `inbox` (`_id`,`id`,`chat_id`,`text`,`attachment`,`created_at`,`sender_id`,`receiver_id`,`uid`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Post value) {
        stmt.bindLong(1, value.postId);
        // Field and column pairing used throughout: title to id, body to chat_id, author to text.
        // bindString cannot take null, so a null string binds SQL NULL instead.
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.body == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.body);
        }
        if (value.author == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.author);
        }
        // summary is converted with toJson first and stored in attachment; a null result binds
        // NULL.
        final String _tmp = __converters.toJson(value.summary);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // createdAt is stored in created_at as the Long from GsonProvider.toLong; when that is
        // null, NULL is bound, and such a row never matches the created_at >= ? or < ? filters of
        // the queries below.
        final Long _tmp_1 = GsonProvider.toLong(value.createdAt);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // imageUrl goes to sender_id, link to receiver_id and location to uid, the column
        // findByUid searches.
        if (value.imageUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.imageUrl);
        }
        if (value.link == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.link);
        }
        if (value.location == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.location);
        }
        // likes is an int bound as a long into status; readers get it back with getInt.
        stmt.bindLong(10, value.likes);
      }
    };
    this.__deletionAdapterOfPost = new EntityDeletionOrUpdateAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // Only _id decides which row goes; no other field of the Post is consulted.
        return "DELETE FROM `inbox` WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Post value) {
        stmt.bindLong(1, value.postId);
      }
    };
    this.__updateAdapterOfPost = new EntityDeletionOrUpdateAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders: the first ten mirror the insert's column order, and the eleventh is
        // the key in WHERE. OR ABORT makes a constraint violation throw and undo this statement's
        // changes.
        return "UPDATE OR ABORT `inbox` SET `_id` = ?,`id` = ?,`chat_id` = ?,`text` = ?,`attachment` = ?,`created_at` = ?,`sender_id` = ?,`receiver_id` = ?,`uid` = ?,`status` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Post value) {
        // Must stay in step with the insert binder above and the readers below; a column pair
        // changed in one place only would mix fields up between writing and reading.
        stmt.bindLong(1, value.postId);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.body == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.body);
        }
        if (value.author == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.author);
        }
        final String _tmp = __converters.toJson(value.summary);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final Long _tmp_1 = GsonProvider.toLong(value.createdAt);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.imageUrl);
        }
        if (value.link == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.link);
        }
        if (value.location == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.location);
        }
        stmt.bindLong(10, value.likes);
        // The WHERE key is the same postId bound to _id in slot 1, so the key is unchanged: for
        // postId 42, the row with _id 42 gets _id 42 again. A postId that no row has updates
        // nothing and raises no error.
        stmt.bindLong(11, value.postId);
      }
    };
    // Shared statement for deleteByChat; unlike the adapters it has no binder, so the caller binds
    // chatId itself after acquire.
    this.__preparedStmtOfDeleteByChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches chat_id exactly; a NULL bound here matches no rows, since chat_id = NULL is
        // never true in SQL.
        final String _query = "DELETE FROM inbox WHERE chat_id = ?";
        return _query;
      }
    };
  }

  // Returns the row id from insertAndReturnId, which is -1 when OR IGNORE skipped the row, for
  // example because it broke a constraint.
  @Override
  public long insertMessage(final Post message) {
    // Room check that this blocking call is not made inside a suspending transaction; it runs
    // before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only when the insert returns normally. endTransaction
      // runs on every path, including when the insert throws.
      final long _result = __insertionAdapterOfPost.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row whose chat_id equals chatId; the count of deleted rows from
  // executeUpdateDelete is discarded.
  @Override
  public void deleteByChat(final String chatId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement for this call's use until release below; if it were
    // not released, later calls would have to prepare a fresh statement instead of reusing it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChat.acquire();
    int _argIndex = 1;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      // release gets _stmt back in the finally block, after endTransaction, whether or not the
      // delete throws.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByChat.release(_stmt);
    }
  }

  // Deletes the row whose _id equals message.postId; a postId that no row has deletes nothing and
  // raises no exception, and handle's count of deleted rows is discarded.
  @Override
  public void deleteMessage(final Post message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPost.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(final Post message) {
    // A constraint violation throws out of handle, which skips setTransactionSuccessful, so
    // endTransaction rolls back and the exception reaches the caller. Inside an outer transaction,
    // that failure makes the whole outer transaction roll back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPost.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns rows of chatId created at or after since, newest first. While observed, the LiveData
  // recomputes the list whenever the inbox table is invalidated, such as after any write method
  // here.
  @Override
  public LiveData<List<Post>> observeMessagesSince(final String chatId, final Date since) {
    final String _sql = "SELECT * FROM inbox WHERE chat_id = ? AND created_at >= ? ORDER BY created_at DESC";
    // acquire takes a query from Room's pool for two arguments; the count must match the
    // placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex = 2;
    // A since that converts to null binds NULL, and created_at >= NULL is never true, so the feed
    // stays empty.
    final Long _tmp = GsonProvider.toLong(since);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The Callable reads the _statement bound above, so chatId and since are fixed when this
    // method is called, not when call runs. release is left to finalize rather than the finally block,
    // so every call sees the same bound statement.
    return __db.getInvalidationTracker().createLiveData(new String[]{"inbox"}, false, new Callable<List<Post>>() {
      // Runs on each recomputation, not once; it builds a fresh list every time and closes its
      // cursor, but leaves _statement bound for the next run.
      @Override
      public List<Post> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so a change in the table's column order does not break
          // reading, but a renamed column makes the lookup throw IllegalArgumentException.
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Sized from getCount so adding each row needs no growth.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Post _item;
            _item = new Post();
            // Reading reverses the binding: _id to postId, id to title, chat_id to body, text to
            // author.
            _item.postId = _cursor.getLong(_cursorIndexOfPostId);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _item.body = null;
            } else {
              _item.body = _cursor.getString(_cursorIndexOfBody);
            }
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _item.author = null;
            } else {
              _item.author = _cursor.getString(_cursorIndexOfAuthor);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSummary);
            }
            // The attachment text, or null, is passed through fromJson to rebuild summary.
            _item.summary = __converters.fromJson(_tmp_1);
            final Date _tmp_2;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // created_at is read as a Long only when it is not NULL, then turned back into a Date
            // by GsonProvider.toDate.
            _tmp_2 = GsonProvider.toDate(_tmp_3);
            _item.createdAt = _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _item.imageUrl = null;
            } else {
              _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _item.link = null;
            } else {
              _item.link = _cursor.getString(_cursorIndexOfLink);
            }
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _item.location = null;
            } else {
              _item.location = _cursor.getString(_cursorIndexOfLocation);
            }
            // status becomes likes via getInt, mirroring the long it was bound as.
            _item.likes = _cursor.getInt(_cursorIndexOfLikes);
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

  // Looks up one row by _id and returns null when no row has that id.
  @Override
  public Post getMessageById(final long id) {
    final String _sql = "SELECT * FROM inbox where _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final Post _result;
      // moveToFirst is false on an empty result, which makes the method return null rather than an
      // empty Post.
      if (_cursor.moveToFirst()) {
        _result = new Post();
        _result.postId = _cursor.getLong(_cursorIndexOfPostId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _result.body = null;
        } else {
          _result.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _result.author = null;
        } else {
          _result.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSummary);
        }
        _result.summary = __converters.fromJson(_tmp);
        final Date _tmp_1;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmp_1 = GsonProvider.toDate(_tmp_2);
        _result.createdAt = _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _result.link = null;
        } else {
          _result.link = _cursor.getString(_cursorIndexOfLink);
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.location = null;
        } else {
          _result.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _result.likes = _cursor.getInt(_cursorIndexOfLikes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before release on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows of chatId, newest first. limit goes straight into SQL LIMIT: 0
  // returns an empty list, and a negative value sets no upper bound in SQLite, so -1 returns the
  // whole chat.
  @Override
  public List<Post> getLatestMessages(final String chatId, final int limit) {
    final String _sql = "SELECT * FROM inbox WHERE chat_id = ? ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Post _item;
        _item = new Post();
        _item.postId = _cursor.getLong(_cursorIndexOfPostId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.body = null;
        } else {
          _item.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _item.author = null;
        } else {
          _item.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.summary = __converters.fromJson(_tmp);
        final Date _tmp_1;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmp_1 = GsonProvider.toDate(_tmp_2);
        _item.createdAt = _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _item.link = null;
        } else {
          _item.link = _cursor.getString(_cursorIndexOfLink);
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.location = null;
        } else {
          _item.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.likes = _cursor.getInt(_cursorIndexOfLikes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns how many rows belong to chatId; a null chatId gives 0 because chat_id = NULL matches
  // nothing.
  @Override
  public int countByChat(final String chatId) {
    final String _sql = "SELECT COUNT(*) FROM inbox WHERE chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the else branch only guards an empty cursor by
      // returning 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows of chatId strictly older than before, newest first, so a caller can
  // page back from the oldest message already shown. Rows whose created_at equals before, or is
  // NULL, are left out: with before converting to 500, a row at 500 is skipped and one at 499 is
  // included.
  @Override
  public List<Post> getMessagesBefore(final String chatId, final Date before, final int limit) {
    final String _sql = "SELECT * FROM inbox WHERE chat_id = ? AND created_at < ? ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex = 2;
    // before is converted the same way as since; a null result binds NULL and the page comes back
    // empty.
    final Long _tmp = GsonProvider.toLong(before);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Post _item;
        _item = new Post();
        _item.postId = _cursor.getLong(_cursorIndexOfPostId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.body = null;
        } else {
          _item.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _item.author = null;
        } else {
          _item.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.summary = __converters.fromJson(_tmp_1);
        final Date _tmp_2;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmp_2 = GsonProvider.toDate(_tmp_3);
        _item.createdAt = _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _item.link = null;
        } else {
          _item.link = _cursor.getString(_cursorIndexOfLink);
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.location = null;
        } else {
          _item.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.likes = _cursor.getInt(_cursorIndexOfLikes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row whose uid column equals uid, or null. With no ORDER BY, when several rows
  // share a uid, which one comes first is up to SQLite.
  @Override
  public Post findByUid(final String uid) {
    final String _sql = "SELECT * FROM inbox where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      // The uid column is read back into location, the field that the insert binds to uid.
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final Post _result;
      if (_cursor.moveToFirst()) {
        _result = new Post();
        _result.postId = _cursor.getLong(_cursorIndexOfPostId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _result.body = null;
        } else {
          _result.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _result.author = null;
        } else {
          _result.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSummary);
        }
        _result.summary = __converters.fromJson(_tmp);
        final Date _tmp_1;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmp_1 = GsonProvider.toDate(_tmp_2);
        _result.createdAt = _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _result.link = null;
        } else {
          _result.link = _cursor.getString(_cursorIndexOfLink);
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.location = null;
        } else {
          _result.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _result.likes = _cursor.getInt(_cursorIndexOfLikes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest row of chatId, or null if the chat has none. SQLite sorts NULL lowest, so a
  // row with a NULL created_at comes last here and is returned only when every row of the chat has
  // a NULL created_at; among rows tied on created_at, the pick is up to SQLite.
  @Override
  public Post getLatestByChat(final String chatId) {
    final String _sql = "SELECT * FROM inbox WHERE chat_id = ? ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final Post _result;
      if (_cursor.moveToFirst()) {
        _result = new Post();
        _result.postId = _cursor.getLong(_cursorIndexOfPostId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _result.body = null;
        } else {
          _result.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _result.author = null;
        } else {
          _result.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSummary);
        }
        _result.summary = __converters.fromJson(_tmp);
        final Date _tmp_1;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmp_1 = GsonProvider.toDate(_tmp_2);
        _result.createdAt = _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _result.link = null;
        } else {
          _result.link = _cursor.getString(_cursorIndexOfLink);
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.location = null;
        } else {
          _result.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _result.likes = _cursor.getInt(_cursorIndexOfLikes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
