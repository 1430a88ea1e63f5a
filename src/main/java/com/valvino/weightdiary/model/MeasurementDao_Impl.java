/*
 * Stores and reads Measurement rows in the `Measurement` SQLite table through a RoomDatabase,
 * mapping each of the fourteen columns to and from the Measurement getters and setters. The
 * constructor builds four reusable statement helpers for insert, delete, update and clear-all.
 * Each write method wraps its helper in a transaction on the shared `__db`. The read methods build
 * a RoomSQLiteQuery, bind any timestamps or id, walk the Cursor and copy each row into a new
 * Measurement. getAll hands back LiveData that re-runs its query whenever the table is reported as
 * changed, while the other reads run once on the calling thread.
 */
package com.valvino.weightdiary.model;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import android.database.Cursor;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields below are declared without type arguments, so calls on them would otherwise
 * raise unchecked warnings.
 */
@SuppressWarnings("unchecked")
public class MeasurementDao_Impl implements MeasurementDao {
  /**
   * Single database handle shared by every method here for transactions, queries and the
   * invalidation tracker that drives getAll.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert, so the SQL text is written in only
   * one place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMeasurement;

  /**
   * Deletes by primary key alone, so only the id of the Measurement passed in matters; the other
   * fields are never read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMeasurement;

  /**
   * Rewrites every column of the row whose id matches the given Measurement.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMeasurement;

  /**
   * Acquired and released around each deleteAll call so the compiled statement can be reused
   * instead of rebuilt.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * All helpers take the same database, so they share its connection and transaction state with
   * the methods below.
   */
  public MeasurementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeasurement = new EntityInsertionAdapter<Measurement>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Measurement left at id 0 gets its key
        // from the table's key rule, while any other id is stored as given. OR IGNORE makes an
        // insert that hits a constraint, such as an existing id, skip the row silently instead of
        // throwing.
        return "INSERT OR IGNORE INTO `Measurement`(`id`,`timestamp`,`valueKg`,`valueLbs`,`valueStones`,`note`,`bmi`,`heightCm`,`heightInch`,`photoUri`,`synced`,`fatPerc`,`customBmi`,`customFatPerc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Measurement value) {
        // Placeholder indexes are 1-based and must follow the column order of the INSERT text
        // exactly. For example, index 6 is `note` and index 11 is `synced`; shifting one binding
        // would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindDouble(3, value.getValueKg());
        stmt.bindDouble(4, value.getValueLbs());
        stmt.bindDouble(5, value.getValueStones());
        // The two text fields may be null, so they go through bindNull rather than bindString; the
        // numeric fields are primitives and are always bound directly.
        if (value.getNote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote());
        }
        stmt.bindDouble(7, value.getBmi());
        stmt.bindDouble(8, value.getHeightCm());
        stmt.bindDouble(9, value.getHeightInch());
        if (value.getPhotoUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhotoUri());
        }
        final int _tmp;
        // Booleans are stored as the integers 1 and 0, which the read paths turn back into
        // booleans with `!= 0`.
        _tmp = value.isSynced() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindDouble(12, value.getFatPerc());
        final int _tmp_1;
        _tmp_1 = value.isCustomBmi() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCustomFatPerc() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
      }
    };
    // The id is the only placeholder, so a Measurement whose id matches no row deletes nothing and
    // raises no error.
    this.__deletionAdapterOfMeasurement = new EntityDeletionOrUpdateAdapter<Measurement>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Measurement` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Measurement value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Shares the column order of the insertion adapter for indexes 1 to 14 and adds a 15th
    // placeholder for the WHERE key.
    this.__updateAdapterOfMeasurement = new EntityDeletionOrUpdateAdapter<Measurement>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception rather than
        // skipping it. `id` is both set and matched, and both placeholders get the same value, so
        // the row keeps its key.
        return "UPDATE OR ABORT `Measurement` SET `id` = ?,`timestamp` = ?,`valueKg` = ?,`valueLbs` = ?,`valueStones` = ?,`note` = ?,`bmi` = ?,`heightCm` = ?,`heightInch` = ?,`photoUri` = ?,`synced` = ?,`fatPerc` = ?,`customBmi` = ?,`customFatPerc` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Measurement value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindDouble(3, value.getValueKg());
        stmt.bindDouble(4, value.getValueLbs());
        stmt.bindDouble(5, value.getValueStones());
        if (value.getNote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote());
        }
        stmt.bindDouble(7, value.getBmi());
        stmt.bindDouble(8, value.getHeightCm());
        stmt.bindDouble(9, value.getHeightInch());
        if (value.getPhotoUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhotoUri());
        }
        final int _tmp;
        _tmp = value.isSynced() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindDouble(12, value.getFatPerc());
        final int _tmp_1;
        _tmp_1 = value.isCustomBmi() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCustomFatPerc() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        // Same id as index 1. A row is found and rewritten only if the Measurement carries the id
        // it was stored under; an id of 0 from an unsaved object updates nothing.
        stmt.bindLong(15, value.getId());
      }
    };
    // No placeholders, so the one compiled statement can be reused on every call with nothing to
    // bind.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "DELETE FROM Measurement";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Measurement measurement) {
    // setTransactionSuccessful must run before endTransaction for the insert to commit. If insert
    // throws, that call is skipped and endTransaction in finally rolls the work back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeasurement.insert(measurement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Measurement measurement) {
    __db.beginTransaction();
    try {
      // handle returns the count of rows affected, which is dropped here, so callers cannot tell
      // whether a row was actually removed.
      __deletionAdapterOfMeasurement.handle(measurement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Measurement measurement) {
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert; a constraint failure under OR ABORT escapes as an
      // exception after the finally block has rolled back.
      __updateAdapterOfMeasurement.handle(measurement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction begins and handed back in finally after
    // endTransaction, so it is returned to the shared helper even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns at once, without running the query; rows arrive later through the LiveData and arrive
   * again after every change to the table.
   */
  @Override
  public LiveData<List<Measurement>> getAll() {
    // Newest first: a larger timestamp sorts earlier, so rows stamped 300, 100 and 200 come back
    // as 300, 200, 100.
    final String _sql = "SELECT * FROM Measurement ORDER BY timestamp DESC";
    // The 0 is the number of bind arguments; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs when the LiveData needs a value and again after each invalidate() call. Its
    // result is published to observers, and only the LiveData from getLiveData() is kept by the
    // caller.
    return new ComputableLiveData<List<Measurement>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Measurement> compute() {
        // The observer is created on the first compute only and then reused, so the table is
        // watched once no matter how many times compute runs.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Measurement") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to `Measurement`, including the insert, update, delete and deleteAll
              // methods above, marks this LiveData stale, so compute runs again and emits a fresh
              // list.
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not on its own keep this LiveData alive once
          // nothing else holds it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same `_statement` is reused by every compute, so it must not be released here; that
        // happens only in finalize.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per cursor. getColumnIndexOrThrow throws
          // if the table lacks a named column, which happens before any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfValueKg = _cursor.getColumnIndexOrThrow("valueKg");
          final int _cursorIndexOfValueLbs = _cursor.getColumnIndexOrThrow("valueLbs");
          final int _cursorIndexOfValueStones = _cursor.getColumnIndexOrThrow("valueStones");
          final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
          final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
          final int _cursorIndexOfHeightCm = _cursor.getColumnIndexOrThrow("heightCm");
          final int _cursorIndexOfHeightInch = _cursor.getColumnIndexOrThrow("heightInch");
          final int _cursorIndexOfPhotoUri = _cursor.getColumnIndexOrThrow("photoUri");
          final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
          final int _cursorIndexOfFatPerc = _cursor.getColumnIndexOrThrow("fatPerc");
          final int _cursorIndexOfCustomBmi = _cursor.getColumnIndexOrThrow("customBmi");
          final int _cursorIndexOfCustomFatPerc = _cursor.getColumnIndexOrThrow("customFatPerc");
          // getCount sizes the list up front; it is only capacity, and moveToNext still decides
          // how many items are added.
          final List<Measurement> _result = new ArrayList<Measurement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Measurement _item;
            _item = new Measurement();
            // The id column is read as an int, so stored ids are handled within int range.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setValueKg(_cursor.getDouble(_cursorIndexOfValueKg));
            _item.setValueLbs(_cursor.getDouble(_cursorIndexOfValueLbs));
            _item.setValueStones(_cursor.getDouble(_cursorIndexOfValueStones));
            // getString yields null for a NULL `note`, mirroring the bindNull used when writing.
            _item.setNote(_cursor.getString(_cursorIndexOfNote));
            _item.setBmi(_cursor.getDouble(_cursorIndexOfBmi));
            _item.setHeightCm(_cursor.getDouble(_cursorIndexOfHeightCm));
            _item.setHeightInch(_cursor.getDouble(_cursorIndexOfHeightInch));
            _item.setPhotoUri(_cursor.getString(_cursorIndexOfPhotoUri));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            // Any nonzero stored value reads back as true, not only 1.
            _item.setSynced(_tmp != 0);
            _item.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCustomBmi);
            _item.setCustomBmi(_tmp_1 != 0);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCustomFatPerc);
            _item.setCustomFatPerc(_tmp_2 != 0);
            _result.add(_item);
          }
          // An empty table gives an empty list, never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query statement lives as long as this object and is returned only when the object is
        // finalized, so it stays available to every recompute.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same rows and order as getAll, but read once and synchronously on the calling thread, with no
   * change tracking.
   */
  @Override
  public List<Measurement> getAllRaw() {
    final String _sql = "SELECT * FROM Measurement ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor is closed and the statement released in finally, so both are freed even if a
    // column lookup throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfValueKg = _cursor.getColumnIndexOrThrow("valueKg");
      final int _cursorIndexOfValueLbs = _cursor.getColumnIndexOrThrow("valueLbs");
      final int _cursorIndexOfValueStones = _cursor.getColumnIndexOrThrow("valueStones");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
      final int _cursorIndexOfHeightCm = _cursor.getColumnIndexOrThrow("heightCm");
      final int _cursorIndexOfHeightInch = _cursor.getColumnIndexOrThrow("heightInch");
      final int _cursorIndexOfPhotoUri = _cursor.getColumnIndexOrThrow("photoUri");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfFatPerc = _cursor.getColumnIndexOrThrow("fatPerc");
      final int _cursorIndexOfCustomBmi = _cursor.getColumnIndexOrThrow("customBmi");
      final int _cursorIndexOfCustomFatPerc = _cursor.getColumnIndexOrThrow("customFatPerc");
      final List<Measurement> _result = new ArrayList<Measurement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Measurement _item;
        _item = new Measurement();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setValueKg(_cursor.getDouble(_cursorIndexOfValueKg));
        _item.setValueLbs(_cursor.getDouble(_cursorIndexOfValueLbs));
        _item.setValueStones(_cursor.getDouble(_cursorIndexOfValueStones));
        _item.setNote(_cursor.getString(_cursorIndexOfNote));
        _item.setBmi(_cursor.getDouble(_cursorIndexOfBmi));
        _item.setHeightCm(_cursor.getDouble(_cursorIndexOfHeightCm));
        _item.setHeightInch(_cursor.getDouble(_cursorIndexOfHeightInch));
        _item.setPhotoUri(_cursor.getString(_cursorIndexOfPhotoUri));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _item.setSynced(_tmp != 0);
        _item.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCustomBmi);
        _item.setCustomBmi(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCustomFatPerc);
        _item.setCustomFatPerc(_tmp_2 != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released only after the cursor is closed, since the cursor came from this statement.
      _statement.release();
    }
  }

  /**
   * Returns null when no row has the given id rather than throwing.
   */
  @Override
  public Measurement get(final int id) {
    final String _sql = "SELECT * FROM Measurement WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfValueKg = _cursor.getColumnIndexOrThrow("valueKg");
      final int _cursorIndexOfValueLbs = _cursor.getColumnIndexOrThrow("valueLbs");
      final int _cursorIndexOfValueStones = _cursor.getColumnIndexOrThrow("valueStones");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
      final int _cursorIndexOfHeightCm = _cursor.getColumnIndexOrThrow("heightCm");
      final int _cursorIndexOfHeightInch = _cursor.getColumnIndexOrThrow("heightInch");
      final int _cursorIndexOfPhotoUri = _cursor.getColumnIndexOrThrow("photoUri");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfFatPerc = _cursor.getColumnIndexOrThrow("fatPerc");
      final int _cursorIndexOfCustomBmi = _cursor.getColumnIndexOrThrow("customBmi");
      final int _cursorIndexOfCustomFatPerc = _cursor.getColumnIndexOrThrow("customFatPerc");
      final Measurement _result;
      // Only the first row is read; with id as the key there is at most one. For example, get(7)
      // with no row 7 leaves the cursor empty, so moveToFirst fails and null is returned.
      if(_cursor.moveToFirst()) {
        _result = new Measurement();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.setValueKg(_cursor.getDouble(_cursorIndexOfValueKg));
        _result.setValueLbs(_cursor.getDouble(_cursorIndexOfValueLbs));
        _result.setValueStones(_cursor.getDouble(_cursorIndexOfValueStones));
        _result.setNote(_cursor.getString(_cursorIndexOfNote));
        _result.setBmi(_cursor.getDouble(_cursorIndexOfBmi));
        _result.setHeightCm(_cursor.getDouble(_cursorIndexOfHeightCm));
        _result.setHeightInch(_cursor.getDouble(_cursorIndexOfHeightInch));
        _result.setPhotoUri(_cursor.getString(_cursorIndexOfPhotoUri));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _result.setSynced(_tmp != 0);
        _result.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCustomBmi);
        _result.setCustomBmi(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCustomFatPerc);
        _result.setCustomFatPerc(_tmp_2 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the greatest timestamp, or null when the table is empty.
   */
  @Override
  public Measurement getLast() {
    // On an empty table MAX gives NULL, and `timestamp = NULL` matches nothing, so the cursor is
    // empty. If several rows share the greatest timestamp, all of them match and only the first
    // the cursor yields is returned.
    final String _sql = "SELECT * FROM Measurement WHERE timestamp = (SELECT MAX(timestamp) FROM Measurement)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfValueKg = _cursor.getColumnIndexOrThrow("valueKg");
      final int _cursorIndexOfValueLbs = _cursor.getColumnIndexOrThrow("valueLbs");
      final int _cursorIndexOfValueStones = _cursor.getColumnIndexOrThrow("valueStones");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
      final int _cursorIndexOfHeightCm = _cursor.getColumnIndexOrThrow("heightCm");
      final int _cursorIndexOfHeightInch = _cursor.getColumnIndexOrThrow("heightInch");
      final int _cursorIndexOfPhotoUri = _cursor.getColumnIndexOrThrow("photoUri");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfFatPerc = _cursor.getColumnIndexOrThrow("fatPerc");
      final int _cursorIndexOfCustomBmi = _cursor.getColumnIndexOrThrow("customBmi");
      final int _cursorIndexOfCustomFatPerc = _cursor.getColumnIndexOrThrow("customFatPerc");
      final Measurement _result;
      // Only one Measurement is built even if several rows tie on the maximum timestamp; the rest
      // are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Measurement();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.setValueKg(_cursor.getDouble(_cursorIndexOfValueKg));
        _result.setValueLbs(_cursor.getDouble(_cursorIndexOfValueLbs));
        _result.setValueStones(_cursor.getDouble(_cursorIndexOfValueStones));
        _result.setNote(_cursor.getString(_cursorIndexOfNote));
        _result.setBmi(_cursor.getDouble(_cursorIndexOfBmi));
        _result.setHeightCm(_cursor.getDouble(_cursorIndexOfHeightCm));
        _result.setHeightInch(_cursor.getDouble(_cursorIndexOfHeightInch));
        _result.setPhotoUri(_cursor.getString(_cursorIndexOfPhotoUri));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _result.setSynced(_tmp != 0);
        _result.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCustomBmi);
        _result.setCustomBmi(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCustomFatPerc);
        _result.setCustomFatPerc(_tmp_2 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both bounds are inclusive milliseconds, and null is returned when no row falls in the range.
   */
  @Override
  public Measurement getLastInRange(final long startTimestampMillis, final long endTimeStampMillis) {
    // The inner query finds the largest timestamp within the range, and the outer query fetches
    // the rows carrying it. For example, with rows at 100, 200 and 300, the range 150 to 300 gives
    // MAX 300 and returns that row. If the start is later than the end, the range is empty and MAX
    // is NULL, so the result is null.
    final String _sql = "SELECT * FROM Measurement WHERE timestamp = (SELECT MAX(timestamp) FROM (SELECT * FROM Measurement WHERE (timestamp >= ? AND timestamp <= ?)))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Start binds to the first placeholder and end to the second; swapping the arguments empties
    // the range.
    _statement.bindLong(_argIndex, startTimestampMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimeStampMillis);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfValueKg = _cursor.getColumnIndexOrThrow("valueKg");
      final int _cursorIndexOfValueLbs = _cursor.getColumnIndexOrThrow("valueLbs");
      final int _cursorIndexOfValueStones = _cursor.getColumnIndexOrThrow("valueStones");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
      final int _cursorIndexOfHeightCm = _cursor.getColumnIndexOrThrow("heightCm");
      final int _cursorIndexOfHeightInch = _cursor.getColumnIndexOrThrow("heightInch");
      final int _cursorIndexOfPhotoUri = _cursor.getColumnIndexOrThrow("photoUri");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfFatPerc = _cursor.getColumnIndexOrThrow("fatPerc");
      final int _cursorIndexOfCustomBmi = _cursor.getColumnIndexOrThrow("customBmi");
      final int _cursorIndexOfCustomFatPerc = _cursor.getColumnIndexOrThrow("customFatPerc");
      final Measurement _result;
      if(_cursor.moveToFirst()) {
        _result = new Measurement();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.setValueKg(_cursor.getDouble(_cursorIndexOfValueKg));
        _result.setValueLbs(_cursor.getDouble(_cursorIndexOfValueLbs));
        _result.setValueStones(_cursor.getDouble(_cursorIndexOfValueStones));
        _result.setNote(_cursor.getString(_cursorIndexOfNote));
        _result.setBmi(_cursor.getDouble(_cursorIndexOfBmi));
        _result.setHeightCm(_cursor.getDouble(_cursorIndexOfHeightCm));
        _result.setHeightInch(_cursor.getDouble(_cursorIndexOfHeightInch));
        _result.setPhotoUri(_cursor.getString(_cursorIndexOfPhotoUri));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _result.setSynced(_tmp != 0);
        _result.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCustomBmi);
        _result.setCustomBmi(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCustomFatPerc);
        _result.setCustomFatPerc(_tmp_2 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the newest row at or before limitDate, or null if every row is later.
   */
  @Override
  public Measurement getPrev(final long limitDate) {
    // The bound is inclusive. With rows at 100, 200 and 300, limitDate 250 gives MAX 200 and
    // returns that row, and limitDate 200 returns the same row; limitDate 50 finds no rows, so MAX
    // is NULL and null is returned.
    final String _sql = "SELECT * FROM Measurement WHERE timestamp = (SELECT MAX(timestamp) FROM (SELECT * FROM Measurement WHERE (timestamp <= ?)))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limitDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfValueKg = _cursor.getColumnIndexOrThrow("valueKg");
      final int _cursorIndexOfValueLbs = _cursor.getColumnIndexOrThrow("valueLbs");
      final int _cursorIndexOfValueStones = _cursor.getColumnIndexOrThrow("valueStones");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
      final int _cursorIndexOfHeightCm = _cursor.getColumnIndexOrThrow("heightCm");
      final int _cursorIndexOfHeightInch = _cursor.getColumnIndexOrThrow("heightInch");
      final int _cursorIndexOfPhotoUri = _cursor.getColumnIndexOrThrow("photoUri");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfFatPerc = _cursor.getColumnIndexOrThrow("fatPerc");
      final int _cursorIndexOfCustomBmi = _cursor.getColumnIndexOrThrow("customBmi");
      final int _cursorIndexOfCustomFatPerc = _cursor.getColumnIndexOrThrow("customFatPerc");
      final Measurement _result;
      // Ties on the chosen timestamp resolve as in getLast: only the first matching row is
      // returned.
      if(_cursor.moveToFirst()) {
        _result = new Measurement();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.setValueKg(_cursor.getDouble(_cursorIndexOfValueKg));
        _result.setValueLbs(_cursor.getDouble(_cursorIndexOfValueLbs));
        _result.setValueStones(_cursor.getDouble(_cursorIndexOfValueStones));
        _result.setNote(_cursor.getString(_cursorIndexOfNote));
        _result.setBmi(_cursor.getDouble(_cursorIndexOfBmi));
        _result.setHeightCm(_cursor.getDouble(_cursorIndexOfHeightCm));
        _result.setHeightInch(_cursor.getDouble(_cursorIndexOfHeightInch));
        _result.setPhotoUri(_cursor.getString(_cursorIndexOfPhotoUri));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _result.setSynced(_tmp != 0);
        _result.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCustomBmi);
        _result.setCustomBmi(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCustomFatPerc);
        _result.setCustomFatPerc(_tmp_2 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both bounds are inclusive, and the rows come back newest first, matching the order of getAll.
   */
  @Override
  public List<Measurement> getBetween(final long initTimestampMillis,
      final long endTimestampMillis) {
    // With rows at 100, 200 and 300, the range 100 to 200 returns the rows at 200 and 100, in that
    // order. A range that contains no rows, including one whose start is later than its end, gives
    // an empty list.
    final String _sql = "SELECT * FROM Measurement WHERE (timestamp >= ? AND timestamp <= ?) ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, initTimestampMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimestampMillis);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfValueKg = _cursor.getColumnIndexOrThrow("valueKg");
      final int _cursorIndexOfValueLbs = _cursor.getColumnIndexOrThrow("valueLbs");
      final int _cursorIndexOfValueStones = _cursor.getColumnIndexOrThrow("valueStones");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
      final int _cursorIndexOfHeightCm = _cursor.getColumnIndexOrThrow("heightCm");
      final int _cursorIndexOfHeightInch = _cursor.getColumnIndexOrThrow("heightInch");
      final int _cursorIndexOfPhotoUri = _cursor.getColumnIndexOrThrow("photoUri");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfFatPerc = _cursor.getColumnIndexOrThrow("fatPerc");
      final int _cursorIndexOfCustomBmi = _cursor.getColumnIndexOrThrow("customBmi");
      final int _cursorIndexOfCustomFatPerc = _cursor.getColumnIndexOrThrow("customFatPerc");
      // List capacity comes from the row count of the filtered cursor, not of the whole table.
      final List<Measurement> _result = new ArrayList<Measurement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Measurement _item;
        _item = new Measurement();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setValueKg(_cursor.getDouble(_cursorIndexOfValueKg));
        _item.setValueLbs(_cursor.getDouble(_cursorIndexOfValueLbs));
        _item.setValueStones(_cursor.getDouble(_cursorIndexOfValueStones));
        _item.setNote(_cursor.getString(_cursorIndexOfNote));
        _item.setBmi(_cursor.getDouble(_cursorIndexOfBmi));
        _item.setHeightCm(_cursor.getDouble(_cursorIndexOfHeightCm));
        _item.setHeightInch(_cursor.getDouble(_cursorIndexOfHeightInch));
        _item.setPhotoUri(_cursor.getString(_cursorIndexOfPhotoUri));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _item.setSynced(_tmp != 0);
        _item.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCustomBmi);
        _item.setCustomBmi(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCustomFatPerc);
        _item.setCustomFatPerc(_tmp_2 != 0);
        _result.add(_item);
      }
      // Never null: if no row is in range, the loop body never runs and the empty list is
      // returned.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
