/*
 * Robolectric tests of moving the diary's data in and out. They cover the Excel export and import
 * on the profile screen, the zip backup and restore under the Downloads folder, and Drive sync
 * into a temporary folder named by a system property. setUp gives a complete profile with height
 * 180.0 and grants both storage permissions. Measurements are written and read through a fresh
 * Repository, and waitFor polls because writes complete asynchronously. Before a restore, the
 * height is set to 150.0, so reading 180.0 afterwards shows the profile came back with the data.
 * tearDown closes the database and clears the Drive folder property.
 */
package com.valvino.weightdiary.view.profile.data;

import com.valvino.weightdiary.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveResourceClient;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.gdrivesync.DownloadFileRunnable;
import com.valvino.weightdiary.controller.gdrivesync.DownloadFilesRunnable;
import com.valvino.weightdiary.controller.gdrivesync.SyncController;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.profile.ProfileSettingsActivity;
import com.valvino.sweetalert.SweetAlertDialog;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * Data in and out (maps/jobs.md J18–J21): the Excel export and import of the profile's Excel card,
 * the device backup and restore of ExportImportActivity, and the Drive sync of
 * SyncWithGDriveActivity over the Drive stand-in's local folder.
 */
@RunWith(AppTestRunner.class)
public class DataInOutTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000, computed in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The rule gives each test a fresh folder for its workbooks and the Drive directory and
     * deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.closeDatabase();
        // a user past the first run, with a complete profile who agreed to the terms
        ProfileController.setHeight(0, 180.0);
        ProfileController.setGender(0);
        // Birth year is the current year minus 40.
        ProfileController.setYearOfBirth(Calendar.getInstance().get(Calendar.YEAR) - 40);
        Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_APP_RUN", false);
        Prefs.putLong("com.valvino.weightdiary.AGREEMENT_TIMESTAMP", System.currentTimeMillis());
        // Storage permissions are granted to the application, so screens that check them before
        // using shared storage find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
        // The Drive folder property is set only by the sync test; clearing it keeps that folder
        // from reaching later tests.
        System.clearProperty(Drive.DIR_PROPERTY);
    }

    //region helpers

    private Repository repository() {
        return new Repository("test", 0, app, false);
    }

    private List<Measurement> stored() throws Exception {
        final Repository repository = repository();
        // getAllMeasurements runs through TestSupport.offMain, which hands back its result.
        return TestSupport.offMain(repository::getAllMeasurements);
    }

    private Measurement measurement(long timestamp, double kg, String photoPath) {
        final Measurement measurement = new Measurement();
        measurement.setTimestamp(timestamp);
        // The weight goes in at unit index 0, in kilograms.
        measurement.setValue(0, kg);
        // A photo path is set only when one is given.
        if (photoPath != null) {
            measurement.setPhotoUri(photoPath);
        }
        return measurement;
    }

    private void store(Measurement... measurements) throws Exception {
        final Repository repository = repository();
        // The count before the write is the baseline, so the wait below ends once exactly the
        // added number of rows has appeared. For example, 1 stored plus 2 added waits for 3.
        final int before = stored().size();
        // The count callback is ignored; completion is detected by polling instead.
        repository.addMeasurements(0, measurements, count -> { });
        TestSupport.waitFor(() -> stored().size() == before + measurements.length);
    }

    private File photo(String name, String content) throws Exception {
        // Photos go under the app's files/media/images folder, created if absent, where the
        // restore test expects them back.
        final File dir = new File(app.getFilesDir(), "media/images");
        dir.mkdirs();
        final File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is written as UTF-8 text so read() can compare it after the restore.
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    private static String read(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length cast to int.
            final byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            // A single read may return fewer bytes than asked, so reading repeats until the buffer
            // is full.
            while (off < bytes.length) {
                off += in.read(bytes, off, bytes.length - off);
            }
            return new String(bytes, "UTF-8");
        }
    }

    /** Empties the app: no measurement, no file, another height in the profile. */
    private void emptyApp(File... photos) throws Exception {
        final Repository repository = repository();
        // A one-element array lets the lambda set a flag that the waitFor condition then reads.
        final boolean[] done = {false};
        repository.reset(result -> done[0] = true);
        TestSupport.waitFor(() -> done[0]);
        for (File photo : photos) {
            photo.delete();
        }
        // Setting the height to 150.0 lets a later check of 180.0 prove the profile itself was
        // restored.
        ProfileController.setHeight(0, 150.0);
        // The app must hold no measurements once emptied.
        assertEquals(0, stored().size());
    }

    private static File downloads() {
        // The public Downloads folder is where the export writes its workbook and where the backup
        // folder is created.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    //endregion

    @Test
    public void excelExportOfThreeMeasurementsReadsBackAsThoseThree() throws Exception {
        final long now = System.currentTimeMillis();
        // Three measurements are stored a day apart: 82.0, 81.5 and 80.0 kg, oldest first.
        store(measurement(now - 2 * DAY, 82.0, null), measurement(now - DAY, 81.5, null),
                measurement(now, 80.0, null));

        final ProfileSettingsActivity activity =
                Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        activity.findViewById(R.id.create_excel_file).performClick();

        // the dialog shows once the workbook is written
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // Exactly one .xlsx is expected in Downloads, so this test relies on no earlier workbook
        // being there.
        final File[] workbooks = downloads().listFiles((dir, name) -> name.endsWith(".xlsx"));
        assertEquals(1, workbooks.length);

        try (InputStream in = new FileInputStream(workbooks[0])) {
            final Workbook workbook = WorkbookFactory.create(in);
            final Sheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero-based, so 3 means a header at row 0 and three data rows.
            assertEquals(3, sheet.getLastRowNum());
            // The expected date text uses the pattern dd/MM/yyyy in the default locale.
            final SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            // newest first, as the measurements are read
            final long[] timestamps = {now, now - DAY, now - 2 * DAY};
            final double[] kgs = {80.0, 81.5, 82.0};
            for (int i = 0; i < 3; i++) {
                // Row i + 1 skips the header; cell 0 holds the date and cell 2 the weight as
                // UnitFormatter.format writes it for unit 0.
                final Row row = sheet.getRow(i + 1);
                assertEquals(date.format(timestamps[i]), row.getCell(0).getStringCellValue());
                assertEquals(com.dalvevel.commonutils.masurementunit.UnitFormatter.format(0, kgs[i]),
                        row.getCell(2).getStringCellValue());
            }
        }
    }

    @Test
    public void excelImportIsLockedWithoutTheFeatureAndAddsOnlyTheNewRowsBehindIt() throws Exception {
        // One existing measurement makes the expected totals 1 + 2 = 3 after the first import and
        // 4 after the stones import.
        store(measurement(System.currentTimeMillis(), 85.0, null));

        // a workbook whose third row repeats the date and time of the first
        final File xlsx = workbook("import.xlsx",
                new String[]{"01/03/2024", "08:00:00", "80.5", "", "", "first"},
                new String[]{"02/03/2024", "08:00:00", "80.0", "", "", "second"},
                new String[]{"01/03/2024", "08:00:00", "79.5", "", "", "same date and time"});

        // the picker the import opens
        final Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        picker.addCategory(Intent.CATEGORY_OPENABLE);
        picker.setType("*/*");
        final ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "com.android.documentsui";
        resolveInfo.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(picker, resolveInfo);

        // locked: not bought (the billing stand-in answers unpaid) and no videos watched
        ProfileSettingsActivity activity =
                Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        // Tapping the import while the feature is locked must start nothing for a result.
        activity.findViewById(R.id.import_excel_file).performClick();
        // An always-true condition gives pending work one pass of waitFor before the check.
        TestSupport.waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // unlocked as watching the videos unlocks it
        Prefs.putBoolean("com.valvino.weightdiary.FU_IMPORT_EXCEL", true);
        // A fresh screen is built after the preference is set, and its tap starts the document
        // picker for a result.
        activity = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        activity.findViewById(R.id.import_excel_file).performClick();
        final org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());

        // The picked workbook is delivered as the picker's RESULT_OK answer, with the file's URI
        // as data.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(xlsx)));
        TestSupport.waitFor(() -> stored().size() == 3);

        final List<String> notes = new ArrayList<>();
        for (Measurement measurement : stored()) {
            notes.add(measurement.getNote());
        }
        assertTrue(notes.contains("first"));
        assertTrue(notes.contains("second"));
        // The third row, with the same date and time as the first, is not added.
        assertTrue(!notes.contains("same date and time"));

        // in stones, a weight reads back as the stones that the export writes it from
        Prefs.putInt("com.valvino.weightdiary.UNIT", 2);
        final File stones = workbook("stones.xlsx", new String[]{"03/03/2024", "08:00:00",
                com.dalvevel.commonutils.masurementunit.UnitFormatter.format(2, 10.5), "", "", "in stones"});
        activity = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        activity.findViewById(R.id.import_excel_file).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(stones)));
        TestSupport.waitFor(() -> stored().size() == 4);
        for (Measurement measurement : stored()) {
            if ("in stones".equals(measurement.getNote())) {
                // The stones value is compared within 0.001.
                assertEquals(10.5, measurement.getValueStones(), 0.001);
            }
        }
    }

    /** A workbook of the columns the import reads, under their header row. */
    private File workbook(String name, String[]... rows) throws Exception {
        // The file is created inside the temporary folder, so it is removed after the test.
        final File xlsx = tmp.newFile(name);
        try (Workbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            final Sheet sheet = workbook.createSheet("Measurements");
            final String[] header = {"Date", "Time", "Weight", "BMI", "Fat%", "Note"};
            // Row 0 is the header and sheet row r holds rows[r − 1]; three given rows fill sheet
            // rows 0 to 3. Every cell is a string cell.
            for (int r = 0; r <= rows.length; r++) {
                final Row row = sheet.createRow(r);
                final String[] cells = r == 0 ? header : rows[r - 1];
                for (int c = 0; c < cells.length; c++) {
                    row.createCell(c).setCellValue(cells[c]);
                }
            }
            // try-with-resources closes both the workbook and the stream after writing.
            workbook.write(out);
        }
        return xlsx;
    }

    @Test
    public void backupRestoredFromTheProfileAfterItsResetBringsBackMeasurementsProfileAndPhotos() throws Exception {
        // The photo file is deleted before the restore, so its return with the same content shows
        // the backup carried it.
        final File photo = photo("selfie_1.jpg", "photo bytes");
        final long now = System.currentTimeMillis();
        // The older measurement refers to the photo by absolute path; the newer has none.
        store(measurement(now - DAY, 81.0, photo.getAbsolutePath()), measurement(now, 80.0, null));

        // from the launcher's chart to the profile tab, and its backup screen
        final ChartViewActivity chart = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        chart.findViewById(R.id.tab_profile).performClick();
        final ProfileSettingsActivity profile = TestSupport.launchStarted(chart, ProfileSettingsActivity.class);
        profile.findViewById(R.id.import_export_backup_cta).performClick();
        ExportImportActivity activity = TestSupport.launchStarted(profile, ExportImportActivity.class);
        // backup
        activity.contentContainer.getChildAt(0).performClick();
        final File backupDir = new File(downloads(), com.valvino.weightdiary.Constants.BACKUP_FILE_NAME);
        TestSupport.waitFor(() -> {
            // Exactly one zip named wdbackup_…zip must appear in the backup folder under
            // Downloads.
            final File[] zips = backupDir.listFiles((dir, name) -> name.startsWith("wdbackup_") && name.endsWith(".zip"));
            return zips != null && zips.length == 1;
        });
        // the screens left open read through the database they opened before the backup
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // reset all data, confirmed
        profile.findViewById(R.id.reset_cta).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reset finishes asynchronously, so the test waits until no measurements remain before
        // deleting the photo and changing the height.
        TestSupport.waitFor(() -> stored().isEmpty());
        photo.delete();
        ProfileController.setHeight(0, 150.0);

        // restore from the Downloads folder
        profile.findViewById(R.id.import_export_backup_cta).performClick();
        activity = TestSupport.launchStarted(profile, ExportImportActivity.class);
        activity.contentContainer.getChildAt(1).performClick();
        // The restore is taken as done once the photo exists again and a SweetAlertDialog is the
        // latest dialog.
        TestSupport.waitFor(() -> photo.exists() && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // Closing the database makes the next read open the restored database.
        TestSupport.closeDatabase();
        assertEquals(2, stored().size());

        assertEquals("photo bytes", read(photo));
        // Height 180.0 was changed to 150.0 before the restore, so this value comes from the
        // backup.
        assertEquals(180.0, ProfileController.getHeight(0), 0.001);
    }

    @Test
    public void syncUploadsDatabaseAndProfileToDriveAndRestoresThemOnAnEmptiedApp() throws Exception {
        final File driveDir = tmp.newFolder("drive");
        // The Drive client is pointed at this folder through the system property, which tearDown
        // clears.
        System.setProperty(Drive.DIR_PROPERTY, driveDir.getAbsolutePath());

        final long now = System.currentTimeMillis();
        store(measurement(now - DAY, 81.0, null), measurement(now, 80.0, null));

        // link: the link button starts Google's sign-in, which keeps the account it signed in (zzp)
        SyncWithGDriveActivity activity = Robolectric.buildActivity(SyncWithGDriveActivity.class).setup().get();
        activity.linkCta.performClick();
        final org.robolectric.shadows.ShadowActivity.IntentForResult signIn =
                shadowOf(activity).getNextStartedActivityForResult();
        // The link button starts the sign-in with request code 2003.
        assertEquals(2003, signIn.requestCode);
        // The expiry is one hour ahead, in seconds since the epoch.
        final long expires = System.currentTimeMillis() / 1000 + 3600;
        final GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1\",\"email\":\"user@example.com\","
                + "\"displayName\":\"User\",\"expirationTime\":" + expires + ",\"obfuscatedIdentifier\":\"1\","
                + "\"grantedScopes\":[]}");
        // The account is stored before the sign-in result is delivered. The visible sync button
        // then confirms the screen treats the account as linked.
        zzp.zzd(app).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, activity.syncNowCta.getVisibility());
        activity.syncNowCta.performClick();

        // Uploaded files land in appfolder under the Drive folder, each described by a .meta
        // properties file holding its title.
        final File appFolder = new File(driveDir, "appfolder");
        // The wait ends only when both the database and profile files are listed and the
        // controller has stopped syncing resources.
        TestSupport.waitFor(() -> titlesIn(appFolder).contains("app-db") && titlesIn(appFolder).contains("app-p")
                && !SyncController.getInstance().isSyncingResources());

        emptyApp();
        // No local changes are marked as pending before the second sync.
        Prefs.putBoolean("com.valvino.weightdiary.CHANGES_TO_UPLOAD_TO_RESOURCES", false);

        // A new screen is built for the second sync, which must bring back both measurements.
        activity = Robolectric.buildActivity(SyncWithGDriveActivity.class).setup().get();
        activity.syncNowCta.performClick();
        TestSupport.waitFor(() -> stored().size() == 2);

        // The height was set to 150.0 by emptyApp, so 180.0 comes from the Drive copy.
        assertEquals(180.0, ProfileController.getHeight(0), 0.001);

        // a download keeps the copy it read on the drive until an upload replaces it
        TestSupport.waitFor(() -> !SyncController.getInstance().isSyncingResources());
        final DriveResourceClient client = Drive.getDriveResourceClient(app, account);
        final List<String> calls = new ArrayList<>();
        // The callback is a recording proxy, so the test sees which callback methods were called.
        new DownloadFileRunnable("app-db", client, recording(DownloadFileRunnable.Callback.class, calls)).run();
        TestSupport.waitFor(() -> calls.contains("onFileDownloaded"));
        // The downloaded file must still be listed on the drive afterwards.
        assertTrue(titlesIn(appFolder).contains("app-db"));

        // several downloads end once all are done, also when the last one is missing
        calls.clear();
        // A LinkedHashMap keeps insertion order, so the missing photo is the last download.
        final Map<String, String> files = new LinkedHashMap<>();
        files.put("app-p", "app-p");
        files.put("missing.jpg", "missing.jpg");
        new DownloadFilesRunnable(client, recording(DownloadFilesRunnable.Callback.class, calls), files).run();
        TestSupport.waitFor(() -> calls.contains("onDownloadCompleted"));
        // Idling the main looper lets any callbacks posted to the main thread arrive before the
        // order is checked.
        ShadowLooper.idleMainLooper();
        // onDownloadCompleted must be the final call, after the present file's onFileDownloaded.
        assertEquals("onDownloadCompleted", calls.get(calls.size() - 1));
        assertTrue(calls.contains("onFileDownloaded"));
    }

    /** A callback of that interface that records the names of the calls it gets. */
    @SuppressWarnings("unchecked")
    private static <T> T recording(Class<T> callback, List<String> calls) {
        // Every method call on the proxy records its name and returns null.
        return (T) Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]{callback},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
    }

    private static List<String> titlesIn(File appFolder) throws Exception {
        final List<String> titles = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet, and the list then stays
        // empty.
        final File[] metas = appFolder.listFiles((dir, name) -> name.endsWith(".meta"));
        if (metas != null) {
            for (File meta : metas) {
                final Properties props = new Properties();
                try (InputStream in = new FileInputStream(meta)) {
                    props.load(in);
                }
                // Each .meta file is read as Java properties, and its title is the name the sync
                // gave the file.
                titles.add(props.getProperty("title"));
            }
        }
        return titles;
    }
}
