/*
 * Checks the measurement data layer against Robolectric's in-process SQLite. Saving through
 * Repository fills in BMI and body fat from the profile, while values the user set are kept and
 * nothing is derived without a height. A hand-built version-5 database file is opened through
 * Database and must keep its row and gain a working message table. ProfileController counts as
 * complete only once gender, year of birth and height are all set. Repository writes complete
 * later, so each test polls through TestSupport.waitFor and reads with TestSupport.offMain. setUp
 * and tearDown close the shared database around each test.
 */
package com.valvino.weightdiary.model;

import com.valvino.weightdiary.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.inbox.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(AppTestRunner.class)
public class DataModelTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.closeDatabase();
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void savedMeasurementGetsBmiAndFatFromTheProfile() throws Exception {
        // The profile is filled before addMeasurement, because the stored height, BMI and fat
        // asserted below come from it.
        ProfileController.setHeight(0, 180.0);
        ProfileController.setGender(0);
        ProfileController.setYearOfBirth(Calendar.getInstance().get(Calendar.YEAR) - 40);

        Repository repository = new Repository("test", 0, context, false);
        Measurement measurement = new Measurement();
        measurement.setTimestamp(System.currentTimeMillis());
        measurement.setValue(0, 81.0);
        repository.addMeasurement(0, measurement);

        // Polled because the write lands later; a single row is expected since the database starts
        // closed and empty.
        TestSupport.waitFor(() -> TestSupport.offMain(repository::getAllMeasurements).size() == 1);
        Measurement stored = TestSupport.offMain(repository::getAllMeasurements).get(0);
        assertEquals(81.0, stored.getValueKg(), 0.001);
        assertEquals(180.0, stored.getHeightCm(), 0.001);
        // 81 kg at 1.80 m, and the adult formula for a man of 40: 1.2 * 25 + 0.23 * 40 - 16.2
        assertEquals(25.0, stored.getBmi(), 0.001);
        // Worked: 1.2 * 25 = 30, plus 0.23 * 40 = 9.2, minus 16.2 gives 23.0.
        assertEquals(23.0, stored.getFatPerc(), 0.001);
    }

    @Test
    public void userValuesAreKeptAndNothingIsComputedWithoutAHeight() throws Exception {
        // This test sets no height itself, so the plain measurement is expected to get neither BMI
        // nor fat.
        Repository repository = new Repository("test", 0, context, false);
        Measurement custom = new Measurement();
        custom.setTimestamp(1000L);
        custom.setValue(0, 70.0);
        custom.setBmi(30.0);
        custom.setFatPerc(12.5);
        Measurement plain = new Measurement();
        plain.setTimestamp(2000L);
        plain.setValue(0, 71.0);
        // The count callback is ignored; completion is detected by polling instead.
        repository.addMeasurements(0, new Measurement[]{custom, plain}, count -> { });

        TestSupport.waitFor(() -> TestSupport.offMain(repository::getAllMeasurements).size() == 2);
        List<Measurement> stored = TestSupport.offMain(repository::getAllMeasurements);
        // newest first
        assertEquals(71.0, stored.get(0).getValueKg(), 0.001);
        // The plain row has timestamp 2000, later than custom's 1000, so it is index 0 in the
        // newest-first list.
        assertFalse(stored.get(0).hasBmi());
        assertFalse(stored.get(0).hasFat());
        assertEquals(30.0, stored.get(1).getBmi(), 0.001);
        assertEquals(12.5, stored.get(1).getFatPerc(), 0.001);
    }

    @Test
    public void aVersionFiveDatabaseIsMigratedAndKeepsItsRows() throws Exception {
        // Creates the file at the app-db path by hand, with the version-5 Measurement table and
        // one row, and stamps it as version 5. The Database opened next has to read and upgrade
        // that file for the row to appear.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("app-db"), null);
        old.execSQL("CREATE TABLE `Measurement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `valueKg` REAL NOT NULL, `valueLbs` REAL NOT NULL, `valueStones` REAL NOT NULL, `note` TEXT, `bmi` REAL NOT NULL, `heightCm` REAL NOT NULL, `heightInch` REAL NOT NULL, `photoUri` TEXT, `synced` INTEGER NOT NULL, `fatPerc` REAL NOT NULL)");
        old.execSQL("INSERT INTO Measurement (timestamp, valueKg, valueLbs, valueStones, note, bmi, heightCm, heightInch, photoUri, synced, fatPerc) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{5000L, 80.0, 176.4, 12.6, "old", 24.7, 180.0, 70.9, null, 1, 20.0});
        old.setVersion(5);
        old.close();

        Database database = Database.getInstance("test", context);
        List<Measurement> rows = TestSupport.offMain(() -> database.measurementDao().getAllMeasurements());
        assertEquals(1, rows.size());
        assertEquals("old", rows.get(0).getNote());
        // The migrated row stored a BMI of 24.7, yet it is read back as not user-set.
        assertFalse(rows.get(0).isCustomBmi());

        // Inserting a message and getting a positive row id shows the upgraded file has a usable
        // message table.
        Message message = new Message(6000L, 1, "title", "content", null, null, false, null, 0);
        long id = TestSupport.offMain(() -> database.messageDao().insertMessage(message));
        assertTrue(id > 0);
    }

    @Test
    public void profileIsCompleteOnlyWithGenderAgeAndHeight() {
        // The first assertion relies on the profile starting empty in this test.
        assertFalse(ProfileController.isComplete());
        ProfileController.setGender(1);
        ProfileController.setHeight(0, 165.0);
        assertFalse(ProfileController.isComplete());
        ProfileController.setYearOfBirth(1990);
        assertTrue(ProfileController.isComplete());
    }
}
