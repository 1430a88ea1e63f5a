/*
 * Implements MessageDao over a RoomDatabase, mapping Message objects to rows of the Message table.
 * The constructor builds reusable statement helpers for insert, update and delete-all. Each write
 * method wraps its helper in a transaction that commits only if setTransactionSuccessful ran
 * before endTransaction. The one-shot reads bind their argument to a pooled RoomSQLiteQuery, copy
 * every cursor row into a new Message, and close the cursor and release the query in finally. The
 * two LiveData reads instead hand a Callable to the invalidation tracker, which re-runs the same
 * bound query whenever the Message table changes.
 */
package com.valvino.weightdiary.inbox.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageDao {
  // Database shared by every helper and query; the synchronous methods assert that no suspending
  // transaction is active before touching it.
  private final RoomDatabase __db;

  // Insert helper whose SQL and bindings are defined in the anonymous class built in the
  // constructor.
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  private final EntityDeletionOrUpdateAdapter<Message> _updateAdapterOfMessage;

  // Compiled DELETE shared across calls; each acquire must be paired with a release so the
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the statement helpers once; their SQL is compiled when first used and reused on later
  // calls.
  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a constraint instead of failing. nullif(?, 0) turns an
        // id of 0 into NULL, so a Message whose id was never set is not stored with key 0.
        return "INSERT OR IGNORE INTO `Message` (`id`,`timestamp`,`type`,`title`,`content`,`cta`,`url`,`seen`,`extraStr`,`extraInt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Parameters are 1-based and follow the column list: id is 1, timestamp 2, type 3, title
        // 4, and so on to extraInt at 10.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindLong(3, value.getType());
        // Nullable strings go through bindNull, because bindString rejects a null value.
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        if (value.getCta() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCta());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        final int _tmp;
        // SQLite has no boolean type, so seen is stored as 1 for true and 0 for false; the reads
        // treat any nonzero value as true.
        _tmp = value.isSeen() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getExtraStr() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtraStr());
        }
        stmt.bindLong(10, value.getExtraInt());
      }
    };
    // Deletion adapter: created but never kept
    new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this._updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // A constraint violation aborts this statement with an exception, and the surrounding
        // transaction then ends without success. The eleventh parameter repeats the id for the
        // WHERE clause.
        return "UPDATE OR ABORT `Message` SET `id` = ?,`timestamp` = ?,`type` = ?,`title` = ?,`content` = ?,`cta` = ?,`url` = ?,`seen` = ?,`extraStr` = ?,`extraInt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Parameter 1 rewrites id with its current value, so the row keeps its key; parameter 11
        // selects which row changes.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindLong(3, value.getType());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        if (value.getCta() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCta());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        final int _tmp;
        _tmp = value.isSeen() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getExtraStr() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtraStr());
        }
        stmt.bindLong(10, value.getExtraInt());
        // A Message whose id matches no row updates nothing and raises no error.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in Message is removed.
        final String _query = "DELETE FROM Message";
        return _query;
      }
    };
  }

  @Override
  public long insertMessage(final Message message) {
    // __db.beginTransaction() is called before the try and __db.endTransaction() in finally. They are paired on every path,
    // including when the insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row, for example because the id
      // already exists.
      final long _result = __insertionAdapterOfMessage.insertAndReturnId(message);
      // Marks the transaction for commit; if the insert throws, this is skipped and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the message and runs the UPDATE once.
      _updateAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins, so the finally block can always release it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and returns the compiled statement for the next
      // deleteAll.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Message getMessageById(final int id) {
    final String _sql = "SELECT * FROM Message WHERE id = ?";
    // Pooled query with one argument slot; the finally block releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, so the column order of SELECT * does not
      // matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCta = CursorUtil.getColumnIndexOrThrow(_cursor, "cta");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
      final int _cursorIndexOfExtraStr = CursorUtil.getColumnIndexOrThrow(_cursor, "extraStr");
      final int _cursorIndexOfExtraInt = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInt");
      final Message _result;
      // Only the first row is read, and an empty result yields null, so callers must handle a
      // missing message.
      if(_cursor.moveToFirst()) {
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpCta;
        _tmpCta = _cursor.getString(_cursorIndexOfCta);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpSeen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeen);
        _tmpSeen = _tmp != 0;
        final String _tmpExtraStr;
        _tmpExtraStr = _cursor.getString(_cursorIndexOfExtraStr);
        final int _tmpExtraInt;
        _tmpExtraInt = _cursor.getInt(_cursorIndexOfExtraInt);
        // The constructor does not take id, so it is filled in separately from the id column.
        _result = new Message(_tmpTimestamp,_tmpType,_tmpTitle,_tmpContent,_tmpCta,_tmpUrl,_tmpSeen,_tmpExtraStr,_tmpExtraInt);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing and releasing happen even when mapping throws, returning the query to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Message>> getAllMessages() {
    // Newest first: a message with timestamp 200 is listed before one with 100.
    final String _sql = "SELECT * FROM Message ORDER BY timestamp DESC";
    // Acquired once and reused for every re-run of the Callable, which is why call does not
    // release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the Message table and re-runs call after each write to it, emitting the
    // fresh list to active observers. The false argument means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCta = CursorUtil.getColumnIndexOrThrow(_cursor, "cta");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfExtraStr = CursorUtil.getColumnIndexOrThrow(_cursor, "extraStr");
          final int _cursorIndexOfExtraInt = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInt");
          // Capacity is set to the row count so the list never grows while filling; zero rows give
          // an empty list, never null.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpCta;
            _tmpCta = _cursor.getString(_cursorIndexOfCta);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final boolean _tmpSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp != 0;
            final String _tmpExtraStr;
            _tmpExtraStr = _cursor.getString(_cursorIndexOfExtraStr);
            final int _tmpExtraInt;
            _tmpExtraInt = _cursor.getInt(_cursorIndexOfExtraInt);
            _item = new Message(_tmpTimestamp,_tmpType,_tmpTitle,_tmpContent,_tmpCta,_tmpUrl,_tmpSeen,_tmpExtraStr,_tmpExtraInt);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release is tied to garbage collection of the Callable, after which no re-run can use the
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Message>> getLatestMessages(final int limit) {
    final String _sql = "SELECT * FROM Message ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is bound once, so every re-run uses the same value; SQLite treats a negative limit as
    // no limit and 0 as no rows. Example: limit 3 with five messages returns the three with the
    // largest timestamps.
    _statement.bindLong(_argIndex, limit);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCta = CursorUtil.getColumnIndexOrThrow(_cursor, "cta");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfExtraStr = CursorUtil.getColumnIndexOrThrow(_cursor, "extraStr");
          final int _cursorIndexOfExtraInt = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInt");
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpCta;
            _tmpCta = _cursor.getString(_cursorIndexOfCta);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final boolean _tmpSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp != 0;
            final String _tmpExtraStr;
            _tmpExtraStr = _cursor.getString(_cursorIndexOfExtraStr);
            final int _tmpExtraInt;
            _tmpExtraInt = _cursor.getInt(_cursorIndexOfExtraInt);
            _item = new Message(_tmpTimestamp,_tmpType,_tmpTitle,_tmpContent,_tmpCta,_tmpUrl,_tmpSeen,_tmpExtraStr,_tmpExtraInt);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Message> getMessagesByType(final int type) {
    // There is no ORDER BY, so rows come back in whatever order SQLite produces.
    final String _sql = "SELECT * FROM Message WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // type is the ordinal of Message.Type, for example 8 for NEWS_VIDEO.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCta = CursorUtil.getColumnIndexOrThrow(_cursor, "cta");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
      final int _cursorIndexOfExtraStr = CursorUtil.getColumnIndexOrThrow(_cursor, "extraStr");
      final int _cursorIndexOfExtraInt = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInt");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpCta;
        _tmpCta = _cursor.getString(_cursorIndexOfCta);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpSeen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeen);
        _tmpSeen = _tmp != 0;
        final String _tmpExtraStr;
        _tmpExtraStr = _cursor.getString(_cursorIndexOfExtraStr);
        final int _tmpExtraInt;
        _tmpExtraInt = _cursor.getInt(_cursorIndexOfExtraInt);
        _item = new Message(_tmpTimestamp,_tmpType,_tmpTitle,_tmpContent,_tmpCta,_tmpUrl,_tmpSeen,_tmpExtraStr,_tmpExtraInt);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is returned to the pool here even if mapping a row throws, mirroring
      // getMessageById.
      _statement.release();
    }
  }
}
