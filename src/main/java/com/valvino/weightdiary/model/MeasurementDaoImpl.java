/*
 * Implements MeasurementDao with Room calls against one Measurement table. The constructor
 * prepares reusable SQL helpers for insert-or-replace, delete by id, update by id and delete-all;
 * each write method wraps its helper in a begin, setTransactionSuccessful, end sequence so a
 * thrown exception rolls back. Reads acquire a RoomSQLiteQuery, run it through DBUtil.query, map
 * each row to a new Measurement by column name and close the cursor and release the query in
 * finally. getAllMeasurementsLive instead hands its query to the invalidation tracker, which
 * reruns it whenever the Measurement table changes.
 */
package com.valvino.weightdiary.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase and the four statement helpers built from it; the helpers are created
 * once and reused across calls.
 */
@SuppressWarnings("unchecked")
public final class MeasurementDaoImpl implements MeasurementDao {

    /**
     * All queries and transactions run on this database, which also supplies the invalidation
     * tracker for the live query.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Measurement> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<Measurement> deletionAdapter, updateAdapter;

    /**
     * A statement with nothing bound; it must be acquired and released around each use, as
     * deleteAll does.
     */
    private final SharedSQLiteStatement deleteAllAdapter;

    /**
     * Only builds the helpers; no SQL runs until a DAO method is called.
     */
    public MeasurementDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<Measurement>(database) {
            @Override
            public String createQuery() {
                // The fourteen placeholders follow this column list and must stay aligned with the
                // bind indexes below. nullif(?, 0) turns an id of 0 into NULL, so an entity with
                // no assigned id is written with a NULL id instead of id 0.
                return "INSERT OR REPLACE INTO `Measurement` (`id`,`timestamp`,`valueKg`,`valueLbs`,`valueStones`,`note`,`bmi`,`heightCm`,`heightInch`,`photoUri`,`synced`,`fatPerc`,`customBmi`,`customFatPerc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Measurement value) {
                // Placeholder indexes start at 1; index 1 is the id that nullif inspects.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
                stmt.bindDouble(3, value.getValueKg());
                stmt.bindDouble(4, value.getValueLbs());
                stmt.bindDouble(5, value.getValueStones());
                // note and photoUri may be null and are bound as SQL NULL explicitly.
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
                // Booleans are stored as 1 or 0, and every read method maps any nonzero value back
                // to true.
                stmt.bindLong(11, value.isSynced() ? 1L : 0L);
                stmt.bindDouble(12, value.getFatPerc());
                stmt.bindLong(13, value.isCustomBmi()?1L:0L);
                stmt.bindLong(14, value.isCustomFatPerc()?1L:0L);
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<Measurement>(database) {
            @Override
            public String createQuery() {
                // Deletes by id only; the other fields of the passed Measurement are not bound.
                return "DELETE FROM `Measurement` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Measurement value) {
                stmt.bindLong(1, value.getId());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<Measurement>(database) {
            @Override
            public String createQuery() {
                // Writes all fourteen columns of the row whose id matches, setting id to the value
                // it is matched on. OR ABORT makes a constraint violation fail the statement, and
                // the exception leaves update before setTransactionSuccessful, so the transaction
                // rolls back.
                return "UPDATE OR ABORT `Measurement` SET `id` = ?,`timestamp` = ?,`valueKg` = ?,`valueLbs` = ?,`valueStones` = ?,`note` = ?,`bmi` = ?,`heightCm` = ?,`heightInch` = ?,`photoUri` = ?,`synced` = ?,`fatPerc` = ?,`customBmi` = ?,`customFatPerc` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Measurement value) {
                // Same binding order as the insert, plus the id again at index 15.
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
                stmt.bindLong(11, value.isSynced() ? 1L : 0L);
                stmt.bindDouble(12, value.getFatPerc());
                stmt.bindLong(13, value.isCustomBmi()?1L:0L);
                stmt.bindLong(14, value.isCustomFatPerc()?1L:0L);
                // The fifteenth placeholder is the WHERE id, bound to the same id as index 1, so
                // the row keeps its id.
                stmt.bindLong(15, value.getId());
            }
        };
        deleteAllAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row in one statement.
                return "DELETE FROM Measurement";
            }
        };
    }

    /**
     * Runs the delete in a transaction: if handle throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back. A Measurement whose id matches no row deletes nothing and raises
     * no error.
     */
    public void delete(Measurement measurement) {
        // Room's check that this blocking call is not issued from inside a suspending transaction;
        // every blocking method below starts with it.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handle(measurement);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released only after it ends, so the statement goes
        // back to the shared pool even when executeUpdateDelete throws.
        SupportSQLiteStatement stmt = deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllAdapter.release(stmt);
        }
    }

    /**
     * Returns LiveData that reruns the newest-first query whenever the invalidation tracker sees
     * Measurement change; false means the query is not wrapped in a transaction.
     */
    public LiveData<List<Measurement>> getAllMeasurementsLive() {
        // Acquired once for the life of the LiveData; every rerun reuses it, so it is released in
        // finalize and not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Measurement ORDER BY timestamp DESC", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"Measurement"}, false, new Callable() {
           @Override
            public Object call() throws Exception {
                // Each run opens a fresh cursor and closes it in finally, while the shared
                // statement stays acquired.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, before the loop;
                    // getColumnIndexOrThrow fails if the table lacks a column instead of reading a
                    // wrong position.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfValueKg = CursorUtil.getColumnIndexOrThrow(_cursor, "valueKg");
                    final int _cursorIndexOfValueLbs = CursorUtil.getColumnIndexOrThrow(_cursor, "valueLbs");
                    final int _cursorIndexOfValueStones = CursorUtil.getColumnIndexOrThrow(_cursor, "valueStones");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
                    final int _cursorIndexOfHeightCm = CursorUtil.getColumnIndexOrThrow(_cursor, "heightCm");
                    final int _cursorIndexOfHeightInch = CursorUtil.getColumnIndexOrThrow(_cursor, "heightInch");
                    final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
                    final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    final int _cursorIndexOfFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "fatPerc");
                    final int _cursorIndexOfCustomBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "customBmi");
                    final int _cursorIndexOfCustomFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "customFatPerc");
                    // Presized to the row count; an empty table yields an empty list, not null.
                    final List<Measurement> _result = new ArrayList<Measurement>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Measurement _item = new Measurement();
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
                        final boolean _tmpIsSynced;
                        // Nonzero means true, matching the 1 or 0 written by the insert and update
                        // binds.
                        _tmpIsSynced = (_cursor.getInt(_cursorIndexOfIsSynced) != 0);
                        _item.setSynced(_tmpIsSynced);
                        _item.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
                        final boolean _tmpCustomBmi;
                        _tmpCustomBmi = (_cursor.getInt(_cursorIndexOfCustomBmi)!=0);
                        _item.setCustomBmi(_tmpCustomBmi);
                        final boolean _tmpCustomFatPerc;
                        _tmpCustomFatPerc = (_cursor.getInt(_cursorIndexOfCustomFatPerc)!=0);
                        _item.setCustomFatPerc(_tmpCustomFatPerc);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query only when this callable is collected, since the LiveData
            // may call it any number of times before then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking read of every row, newest timestamp first; an empty table gives an empty list.
     */
    public List<Measurement> getAllMeasurements() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Measurement ORDER BY timestamp DESC", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfValueKg = CursorUtil.getColumnIndexOrThrow(_cursor, "valueKg");
            final int _cursorIndexOfValueLbs = CursorUtil.getColumnIndexOrThrow(_cursor, "valueLbs");
            final int _cursorIndexOfValueStones = CursorUtil.getColumnIndexOrThrow(_cursor, "valueStones");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
            final int _cursorIndexOfHeightCm = CursorUtil.getColumnIndexOrThrow(_cursor, "heightCm");
            final int _cursorIndexOfHeightInch = CursorUtil.getColumnIndexOrThrow(_cursor, "heightInch");
            final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
            final int _cursorIndexOfFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "fatPerc");
            final int _cursorIndexOfCustomBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "customBmi");
            final int _cursorIndexOfCustomFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "customFatPerc");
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
                final boolean _tmpIsSynced;
                _tmpIsSynced = (_cursor.getInt(_cursorIndexOfIsSynced) != 0);
                _item.setSynced(_tmpIsSynced);
                _item.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
                final boolean _tmpCustomBmi;
                _tmpCustomBmi = (_cursor.getInt(_cursorIndexOfCustomBmi)!=0);
                _item.setCustomBmi(_tmpCustomBmi);
                final boolean _tmpCustomFatPerc;
                _tmpCustomFatPerc = (_cursor.getInt(_cursorIndexOfCustomFatPerc)!=0);
                _item.setCustomFatPerc(_tmpCustomFatPerc);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches rows whose timestamp equals the table's maximum. On an empty table MAX is NULL, no
     * row matches and null is returned; when several rows share the latest timestamp, only the
     * first one the cursor yields is mapped.
     */
    public Measurement getLatestMeasurement() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Measurement WHERE timestamp = (SELECT MAX(timestamp) FROM Measurement)", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfValueKg = CursorUtil.getColumnIndexOrThrow(_cursor, "valueKg");
            final int _cursorIndexOfValueLbs = CursorUtil.getColumnIndexOrThrow(_cursor, "valueLbs");
            final int _cursorIndexOfValueStones = CursorUtil.getColumnIndexOrThrow(_cursor, "valueStones");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
            final int _cursorIndexOfHeightCm = CursorUtil.getColumnIndexOrThrow(_cursor, "heightCm");
            final int _cursorIndexOfHeightInch = CursorUtil.getColumnIndexOrThrow(_cursor, "heightInch");
            final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
            final int _cursorIndexOfFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "fatPerc");
            final int _cursorIndexOfCustomBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "customBmi");
            final int _cursorIndexOfCustomFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "customFatPerc");
            final Measurement _result;
            // moveToFirst is false when nothing matched, which produces the null result.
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
                final boolean _tmpIsSynced;
                _tmpIsSynced = (_cursor.getInt(_cursorIndexOfIsSynced) != 0);
                _result.setSynced(_tmpIsSynced);
                _result.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
                final boolean _tmpCustomBmi;
                _tmpCustomBmi = (_cursor.getInt(_cursorIndexOfCustomBmi)!=0);
                _result.setCustomBmi(_tmpCustomBmi);
                final boolean _tmpCustomFatPerc;
                _tmpCustomFatPerc = (_cursor.getInt(_cursorIndexOfCustomFatPerc)!=0);
                _result.setCustomFatPerc(_tmpCustomFatPerc);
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
     * The measurement with this id, or null when no row has it (SetPhotoSyncedTask marks photos
     * synced through it).
     */
    public Measurement get(int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Measurement WHERE id = ?", 1);
        // Binds the id to the single placeholder; an id with no row gives an empty cursor and a
        // null result.
        _statement.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfValueKg = CursorUtil.getColumnIndexOrThrow(_cursor, "valueKg");
            final int _cursorIndexOfValueLbs = CursorUtil.getColumnIndexOrThrow(_cursor, "valueLbs");
            final int _cursorIndexOfValueStones = CursorUtil.getColumnIndexOrThrow(_cursor, "valueStones");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
            final int _cursorIndexOfHeightCm = CursorUtil.getColumnIndexOrThrow(_cursor, "heightCm");
            final int _cursorIndexOfHeightInch = CursorUtil.getColumnIndexOrThrow(_cursor, "heightInch");
            final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
            final int _cursorIndexOfFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "fatPerc");
            final int _cursorIndexOfCustomBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "customBmi");
            final int _cursorIndexOfCustomFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "customFatPerc");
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
                final boolean _tmpIsSynced;
                _tmpIsSynced = (_cursor.getInt(_cursorIndexOfIsSynced) != 0);
                _result.setSynced(_tmpIsSynced);
                _result.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
                final boolean _tmpCustomBmi;
                _tmpCustomBmi = (_cursor.getInt(_cursorIndexOfCustomBmi)!=0);
                _result.setCustomBmi(_tmpCustomBmi);
                final boolean _tmpCustomFatPerc;
                _tmpCustomFatPerc = (_cursor.getInt(_cursorIndexOfCustomFatPerc)!=0);
                _result.setCustomFatPerc(_tmpCustomFatPerc);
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
     * Newest measurement in the half-open range from startTs inclusive to endTs exclusive. With
     * startTs 1000 and endTs 2000, rows at 1000 and 1999 qualify and 1999 is returned, while a row
     * at 2000 is ignored. An empty range, including startTs not below endTs, makes MAX NULL and
     * returns null.
     */
    public Measurement getLatestMeasurementBetween(long startTs, long endTs) {
        // The inner SELECT limits rows to the range and the outer query fetches the full rows
        // carrying that maximum; placeholder 1 is startTs and 2 is endTs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Measurement WHERE timestamp = (SELECT MAX(timestamp) FROM (SELECT * FROM Measurement WHERE (timestamp >= ? AND timestamp < ?)))", 2);
        _statement.bindLong(1, startTs);
        _statement.bindLong(2, endTs);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfValueKg = CursorUtil.getColumnIndexOrThrow(_cursor, "valueKg");
            final int _cursorIndexOfValueLbs = CursorUtil.getColumnIndexOrThrow(_cursor, "valueLbs");
            final int _cursorIndexOfValueStones = CursorUtil.getColumnIndexOrThrow(_cursor, "valueStones");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
            final int _cursorIndexOfHeightCm = CursorUtil.getColumnIndexOrThrow(_cursor, "heightCm");
            final int _cursorIndexOfHeightInch = CursorUtil.getColumnIndexOrThrow(_cursor, "heightInch");
            final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
            final int _cursorIndexOfFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "fatPerc");
            final int _cursorIndexOfCustomBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "customBmi");
            final int _cursorIndexOfCustomFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "customFatPerc");
            final Measurement _result;
            // Same tie rule as getLatestMeasurement: of rows sharing the maximal timestamp, only
            // the first is returned.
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
                final boolean _tmpIsSynced;
                _tmpIsSynced = (_cursor.getInt(_cursorIndexOfIsSynced) != 0);
                _result.setSynced(_tmpIsSynced);
                _result.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
                final boolean _tmpCustomBmi;
                _tmpCustomBmi = (_cursor.getInt(_cursorIndexOfCustomBmi)!=0);
                _result.setCustomBmi(_tmpCustomBmi);
                final boolean _tmpCustomFatPerc;
                _tmpCustomFatPerc = (_cursor.getInt(_cursorIndexOfCustomFatPerc)!=0);
                _result.setCustomFatPerc(_tmpCustomFatPerc);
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
     * Newest measurement strictly before endTs: with rows at 1500 and 2000 and endTs 2000, the row
     * at 1500 is returned. With no earlier row the result is null.
     */
    public Measurement getLatestMeasurementBefore(long endTs) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Measurement WHERE timestamp = (SELECT MAX(timestamp) FROM (SELECT * FROM Measurement WHERE (timestamp < ?)))", 1);
        _statement.bindLong(1, endTs);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfValueKg = CursorUtil.getColumnIndexOrThrow(_cursor, "valueKg");
            final int _cursorIndexOfValueLbs = CursorUtil.getColumnIndexOrThrow(_cursor, "valueLbs");
            final int _cursorIndexOfValueStones = CursorUtil.getColumnIndexOrThrow(_cursor, "valueStones");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
            final int _cursorIndexOfHeightCm = CursorUtil.getColumnIndexOrThrow(_cursor, "heightCm");
            final int _cursorIndexOfHeightInch = CursorUtil.getColumnIndexOrThrow(_cursor, "heightInch");
            final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
            final int _cursorIndexOfFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "fatPerc");
            final int _cursorIndexOfCustomBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "customBmi");
            final int _cursorIndexOfCustomFatPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "customFatPerc");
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
                final boolean _tmpIsSynced;
                _tmpIsSynced = (_cursor.getInt(_cursorIndexOfIsSynced) != 0);
                _result.setSynced(_tmpIsSynced);
                _result.setFatPerc(_cursor.getDouble(_cursorIndexOfFatPerc));
                final boolean _tmpCustomBmi;
                _tmpCustomBmi = (_cursor.getInt(_cursorIndexOfCustomBmi)!=0);
                _result.setCustomBmi(_tmpCustomBmi);
                final boolean _tmpCustomFatPerc;
                _tmpCustomFatPerc = (_cursor.getInt(_cursorIndexOfCustomFatPerc)!=0);
                _result.setCustomFatPerc(_tmpCustomFatPerc);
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
     * Writes the entity inside a transaction. If a uniqueness conflict arises, OR REPLACE removes
     * the conflicting row and inserts this one instead of failing; an id of 0 is written as NULL.
     */
    public void insertOrReplace(Measurement entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates the row with the entity's id inside a transaction. If no row has that id, nothing
     * changes and no error is raised; the row count from handle is not returned.
     */
    public void update(Measurement entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
