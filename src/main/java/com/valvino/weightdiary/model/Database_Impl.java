/*
 * Implements Database's table and DAO plumbing. Room calls createOpenHelper with its
 * configuration, and the version-7 RoomOpenHelper delegate then handles the database's lifecycle:
 * it creates both tables on a fresh database, drops FTS sync triggers before migrations, checks
 * the live tables against the expected column set, and forwards create, open and
 * destructive-migration events to the registered callbacks. The invalidation tracker watches
 * Measurement and Message so that observers are told about writes. Each DAO is built lazily, once
 * per instance, through double-checked locking on this object.
 */
package com.valvino.weightdiary.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valvino.weightdiary.inbox.model.MessageDao;
import com.valvino.weightdiary.inbox.model.MessageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class Database_Impl extends Database {
  /**
   * Built on the first call to measurementDao(); volatile makes the fully built instance visible
   * to the unlocked fast-path read in other threads.
   */
  private volatile MeasurementDao _measurementDao;

  private volatile MessageDao _messageDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The two table names are the ones whose writes notify observers; the empty maps mean there
    // are no shadow (FTS) tables and no views to map back to base tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Measurement","Message");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 7 must equal the target of the last migration in Database (MIGRATION_6_7), or
    // opening an existing file finds no migration path; the first hash must match the one
    // createAllTables stores.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // A fresh install gets the full version-7 columns here with no migrations, so this list
        // must stay in step with onValidateSchema and with the columns the migrations add.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Measurement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `valueKg` REAL NOT NULL, `valueLbs` REAL NOT NULL, `valueStones` REAL NOT NULL, `note` TEXT, `bmi` REAL NOT NULL, `heightCm` REAL NOT NULL, `heightInch` REAL NOT NULL, `photoUri` TEXT, `synced` INTEGER NOT NULL, `fatPerc` REAL NOT NULL, `customBmi` INTEGER NOT NULL, `customFatPerc` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `cta` TEXT, `url` TEXT, `seen` INTEGER NOT NULL, `extraStr` TEXT, `extraInt` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that later opens compare against the expected one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0cf71c991dab8c9956587c0a0f8dcd7b')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Runs when tables are recreated instead of migrated; callbacks are told afterwards
        // through onDestructiveMigration, so any data they need is already gone.
        _db.execSQL("DROP TABLE IF EXISTS `Measurement`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts, because the tracker sets itself
        // up on this open connection.
        mDatabase = _db;
        Database_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrations run, so ALTER and CREATE statements do not
        // collide with them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null, primary key position (1 for id, 0 for the
        // rest), default value and origin; TEXT columns allow null, numeric ones do not.
        final HashMap<String, TableInfo.Column> _columnsMeasurement = new HashMap<String, TableInfo.Column>(14);
        _columnsMeasurement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMeasurement.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsMeasurement.put("valueKg", new TableInfo.Column("valueKg", "REAL", true, 0, null, 1));
        _columnsMeasurement.put("valueLbs", new TableInfo.Column("valueLbs", "REAL", true, 0, null, 1));
        _columnsMeasurement.put("valueStones", new TableInfo.Column("valueStones", "REAL", true, 0, null, 1));
        _columnsMeasurement.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("bmi", new TableInfo.Column("bmi", "REAL", true, 0, null, 1));
        _columnsMeasurement.put("heightCm", new TableInfo.Column("heightCm", "REAL", true, 0, null, 1));
        _columnsMeasurement.put("heightInch", new TableInfo.Column("heightInch", "REAL", true, 0, null, 1));
        _columnsMeasurement.put("photoUri", new TableInfo.Column("photoUri", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, 1));
        _columnsMeasurement.put("fatPerc", new TableInfo.Column("fatPerc", "REAL", true, 0, null, 1));
        _columnsMeasurement.put("customBmi", new TableInfo.Column("customBmi", "INTEGER", true, 0, null, 1));
        _columnsMeasurement.put("customFatPerc", new TableInfo.Column("customFatPerc", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasurement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeasurement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeasurement = new TableInfo("Measurement", _columnsMeasurement, _foreignKeysMeasurement, _indicesMeasurement);
        final TableInfo _existingMeasurement = TableInfo.read(_db, "Measurement");
        // Any difference in columns, keys or indices fails the check with both the expected and
        // the found layouts, which Room reports as an error when the database opens.
        if (! _infoMeasurement.equals(_existingMeasurement)) {
          return new RoomOpenHelper.ValidationResult(false, "Measurement(com.valvino.weightdiary.model.Measurement).\n"
                  + " Expected:\n" + _infoMeasurement + "\n"
                  + " Found:\n" + _existingMeasurement);
        }
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(10);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsMessage.put("cta", new TableInfo.Column("cta", "TEXT", false, 0, null, 1));
        _columnsMessage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsMessage.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("extraStr", new TableInfo.Column("extraStr", "TEXT", false, 0, null, 1));
        _columnsMessage.put("extraInt", new TableInfo.Column("extraInt", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(com.valvino.weightdiary.inbox.model.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0cf71c991dab8c9956587c0a0f8dcd7b", "b54102219798da048528107634c3a9c2");
    // The RoomOpenHelper is plugged in as the SQLite open callback, with the file name from the
    // configuration and the configured helper factory.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deleting every row is blocking work, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: if either fails, neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Measurement`");
      _db.execSQL("DELETE FROM `Message`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public MeasurementDao measurementDao() {
    // Fast path that takes no lock once the DAO exists.
    if (_measurementDao != null) {
      return _measurementDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock so that two threads racing past the first check do not
        // build two DAOs.
        if(_measurementDao == null) {
          _measurementDao = new MeasurementDaoImpl(this);
        }
        return _measurementDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }
}
