package com.valvino.weightdiary.model;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.valvino.weightdiary.inbox.model.MessageDao;

import common.logging.core.Logger;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Single database instance shared across the app.
 */
public abstract class Database extends RoomDatabase {

    private static volatile Database instance;
    /** Every instance built and still referenced, current or not (see invalidate). */
    private static final Set<Database> built = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Returns the one shared database and builds it on the first call only. The context is read
     * only on that first call. The prefix only labels log lines. Every call returns the same
     * object until invalidate() clears it.
     */
    public static Database getInstance(final String prefix, Context context) {
        String tag = Database.class.getSimpleName();
        final String TAG = prefix + " - getInstance - ";

        Logger.debug(tag, TAG);

        // this is just an optimization to do not sync for no reason some threads.
        Database result = instance;
        if (result == null) {

            synchronized (Database.class) {
                // repeat the check if another thread was in this critical section
                result = instance;
                if (result == null) {

                    Logger.debug(tag, TAG + "create new database");

                    // "app-db" is the file name on disk, so renaming it opens a new, empty
                    // database. The migrations must cover every step up to the current version
                    // with no gap. A new schema version needs its Migration added here, or Room
                    // refuses to open older files because no destructive fallback is set.
                    RoomDatabase.Builder builder = Room.databaseBuilder(context,
                            Database.class, "app-db");

                    // create a migration for each update
                    builder.addMigrations(MIGRATION_1_2,
                            MIGRATION_2_3,
                            MIGRATION_3_4,
                            MIGRATION_4_5,
                            MIGRATION_5_6,
                            MIGRATION_6_7);


                    builder.addCallback(new RoomDatabase.Callback() {
                        @Override
                        public void onCreate(SupportSQLiteDatabase db) {
                            Logger.debug(tag, TAG + "onCreate");
                        }

                        @Override
                        public void onOpen(SupportSQLiteDatabase db) {
                            Logger.debug(tag, TAG + "onOpen");
                        }
                    });

                    // build() does not open the file. Opening happens on first use, so the isOpen
                    // log below can print false on the first call.
                    instance = (Database) builder.build();
                    result = instance;
                    built.add(instance);
                }
            }
        }

        Logger.debug(tag, TAG + "isOpen ? " + result.isOpen());

        return result;
    }

    // --------- MEASUREMENTS ---------

    public abstract MeasurementDao measurementDao();

    // --------- MESSAGES ---------

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Existing rows need a value for NOT NULL columns, hence DEFAULT 0.
            // Measurement.hasBmi() and hasHeight() read that 0 as "not set".
            database.execSQL(
                    "ALTER TABLE Measurement ADD COLUMN bmi REAL NOT NULL DEFAULT 0");
            database.execSQL(
                    "ALTER TABLE Measurement ADD COLUMN heightCm REAL NOT NULL DEFAULT 0");
            database.execSQL(
                    "ALTER TABLE Measurement ADD COLUMN heightInch REAL NOT NULL DEFAULT 0");
        }
    };

    static final Migration MIGRATION_2_3 = new Migration(2, 3) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Nullable with no default, so older rows get null and hasPhoto() returns false for
            // them.
            database.execSQL(
                    "ALTER TABLE Measurement ADD COLUMN photoUri TEXT");
        }
    };

    static final Migration MIGRATION_3_4 = new Migration(3, 4) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL(
                    "ALTER TABLE Measurement ADD COLUMN synced INTEGER NOT NULL DEFAULT 0");
        }
    };

    static final Migration MIGRATION_4_5 = new Migration(4, 5) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL(
                    "ALTER TABLE Measurement ADD COLUMN fatPerc REAL NOT NULL DEFAULT 0");
        }
    };

    static final Migration MIGRATION_5_6 = new Migration(5, 6) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Booleans are stored as INTEGER, and the default 0 reads as false.
            database.execSQL(
                    "ALTER TABLE Measurement ADD COLUMN customBmi INTEGER NOT NULL default 0");
            database.execSQL(
                    "ALTER TABLE Measurement ADD COLUMN customFatPerc INTEGER NOT NULL default 0");
        }
    };

    static final Migration MIGRATION_6_7 = new Migration(6, 7) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Names and types must match the Message check in onValidateSchema, or opening an
            // upgraded file fails. The -1 defaults exist only on upgraded installs. Fresh installs
            // get the table without defaults.
            database.execSQL(
                    "CREATE TABLE Message (id INTEGER primary key autoincrement NOT NULL, " +
                            "timestamp INTEGER NOT NULL default -1," +
                            "type INTEGER NOT NULL default -1," +
                            "title TEXT," +
                            "content TEXT," +
                            "cta TEXT," +
                            "url TEXT," +
                            "seen INTEGER NOT NULL," +
                            "extraStr TEXT," +
                            "extraInt INTEGER NOT NULL default -1)");
        }
    };

    public abstract MessageDao messageDao();

    /**
     * Closes the database if it is open and drops the instance, so the next
     * getInstance() creates a new one.
     */
    public static void invalidate(String prefix) {
        // Uses the same lock as getInstance, so a new instance cannot be built while this one is
        // closing. DAOs already handed out still point at the closed database and reopen it when
        // used; such an older instance is closed here too, or its open connection would keep the
        // write-ahead log that a copied-in database file is then read with.
        synchronized (Database.class) {
            String tag = Database.class.getSimpleName();
            final String TAG = prefix + " - ";

            Logger.warn(tag, TAG + "invalidate");

            // Does nothing when there is no instance or it is already closed.
            if (instance != null && instance.isOpen()) {

                Logger.warn(tag, TAG + "invalidate - close");

                // close db connection
                instance.close();
            }
            for (Database older : built) {
                if (older.isOpen()) {
                    older.close();
                }
            }

            //invalidate the instance (so next getInstance() will open it)
            instance = null;
        }
    }
}
