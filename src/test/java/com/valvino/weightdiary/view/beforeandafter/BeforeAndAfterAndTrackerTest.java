/*
 * Drives the app from the launcher's chart, through the weight-change screen, into two screens it
 * opens: the before-and-after card and the weight tracker. Each test stores measurements through
 * TestSupport and builds each screen with Robolectric from the intent the previous screen started.
 * Because the screens load asynchronously, each test polls before it asserts on views. The card
 * test checks the difference, the dates, photo loading and the shared image file. The tracker
 * tests check the daily cells, template locking and the start-date picker.
 */
package com.valvino.weightdiary.view.beforeandafter;

import static com.valvino.weightdiary.TestSupport.weighed;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.chartview.widgets.WeightChangeActivity;
import com.valvino.weightdiary.view.store.StoreActivity;
import com.valvino.weightdiary.view.weighttracker.WeightTrackerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The before-and-after photo card and the weight tracker, both opened from the weight-change
 * screen that the chart's weight-change tile opens.
 */
@RunWith(AppTestRunner.class)
public class BeforeAndAfterAndTrackerTest {

    @Before
    public void setUp() {
        // Closes the database through TestSupport and gives profile 0 a height of 180 cm, gender 0
        // and a birth year forty years back, so every test starts from the same profile; tearDown
        // closes the database again.
        TestSupport.closeDatabase();
        ProfileController.setHeight(0, 180.0);
        ProfileController.setGender(0);
        ProfileController.setYearOfBirth(Calendar.getInstance().get(Calendar.YEAR) - 40);
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void twoMeasurementsWithPhotosGiveACardWithBothDatesAndTheDifferenceSharedAsPng() throws Exception {
        // The older weight is 84.0 kg from 30 days back and the newest is 80.5 kg, so the card's
        // difference is 80.5 - 84.0 = -3.5 kg; photo() writes a solid-colour image file for each.
        Measurement before = weighed(30, 84.0);
        before.setPhotoUri(photo("before", Color.RED));
        Measurement after = weighed(0, 80.5);
        after.setPhotoUri(photo("after", Color.BLUE));
        TestSupport.store(before, after);

        BeforeAndAfterActivity card = openFromWeightChange(R.id.before_and_after_btn, BeforeAndAfterActivity.class);
        // The card fills its labels after loading, so the difference label is polled until it has
        // text before any assertion reads it.
        TestSupport.waitFor(() -> !text(card, R.id.pic_weight_diff_tv).isEmpty());

        assertEquals("-3.5kg", text(card, R.id.pic_weight_diff_tv));
        DateFormat dates = DateUtils.getDateFormatM(card);
        // with photos the values sit at the bottom of each picture
        assertEquals(dates.format(before.getDate()), text(card, R.id.pic1_bottom_date_tv));
        assertEquals(dates.format(after.getDate()), text(card, R.id.pic2_bottom_date_tv));
        assertEquals(View.VISIBLE, card.findViewById(R.id.pic1_bottom_date_tv).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.pic2_bottom_date_tv).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.warning_photos_tv).getVisibility());
        // both photos are drawn (Picasso hands its decoded photos over in batches, 200 ms apart)
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return ((ImageView) card.findViewById(R.id.pic1)).getDrawable() != null
                    && ((ImageView) card.findViewById(R.id.pic2)).getDrawable() != null;
        });

        // Sharing starts a chooser that wraps an ACTION_SEND intent; waitForStarted drops any
        // earlier started intents until the chooser appears.
        card.findViewById(R.id.share_iv).performClick();
        Intent chooser = waitForStarted(card, Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.valvino.weightdiary.fileprovider", image.getAuthority());
        // the provider's "files" root is the app's files folder
        assertTrue(image.getPath().startsWith("/files/"));
        byte[] header = new byte[8];
        // Dropping the first seven characters, the length of "/files/", turns the URI path into a
        // path relative to getFilesDir(), where the shared file is read back from.
        try (InputStream in = new FileInputStream(new File(card.getFilesDir(), image.getPath().substring(7)))) {
            assertEquals(8, in.read(header));
        }
        // The file's first eight bytes must equal the signature the test expects, so an empty or
        // partly written file fails here.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, header);
    }

    @Test
    public void theTrackerOverFiveDailyWeightsShowsFiveFilledCells() throws Exception {
        // The weight-change start is midnight four days ago, so the weight from four days back
        // lands in day 1 of the tracker and today's weight in day 5.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -4);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        ProfileController.setStartTimestampForWeightChange(start.getTimeInMillis());
        TestSupport.store(weighed(4, 80.0), weighed(3, 79.6), weighed(2, 79.9), weighed(1, 79.1), weighed(0, 78.8));

        WeightTrackerActivity tracker = openFromWeightChange(R.id.weight_Tracker_btn, WeightTrackerActivity.class);
        // The tracker fills its grid after loading, so the test waits until the first cell has a
        // value.
        TestSupport.waitFor(() -> !cell(tracker, R.id.item_1, R.id.value_tv).isEmpty());

        // a card of twelve days from the start date: the first five hold the weights
        int[] items = {R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6,
                R.id.item_7, R.id.item_8, R.id.item_9, R.id.item_10, R.id.item_11, R.id.item_12};
        String[] values = new String[12];
        // Reads the value text of all twelve cells in order; the seven days after the last weight
        // must be empty strings.
        for (int i = 0; i < 12; i++) {
            values[i] = cell(tracker, items[i], R.id.value_tv);
        }
        assertEquals(Arrays.asList("80.0", "79.6", "79.9", "79.1", "78.8", "", "", "", "", "", "", ""),
                Arrays.asList(values));
        assertEquals("Day 1", cell(tracker, R.id.item_1, R.id.interval_tv));
        // each day after the first also shows the change from the day before
        assertEquals("-0.4kg", cell(tracker, R.id.item_2, R.id.value_2_tv));
        // Day 2 is 79.6 - 80.0 = -0.4 kg and day 3 is 79.9 - 79.6 = +0.3 kg, each shown signed
        // with a kg suffix.
        assertEquals("+0.3kg", cell(tracker, R.id.item_3, R.id.value_2_tv));
    }

    @Test
    public void aLockedTemplateOpensTheStoreInsteadOfBeingApplied() throws Exception {
        TestSupport.store(weighed(1, 80.0), weighed(0, 79.5));
        WeightTrackerActivity tracker = openFromWeightChange(R.id.weight_Tracker_btn, WeightTrackerActivity.class);
        RecyclerView templates = tracker.findViewById(R.id.tracker_templates_rv);

        // an open template is applied
        clickTemplate(templates, 2);
        // Applying template 2 stores its index under this Prefs key; the default of 0 would come
        // back if nothing had been stored.
        assertEquals(2, Prefs.getInt("com.valvino.weightdiary.WR_TEMPLATE_INDEX", 0));

        // the last tile is the lock: it opens the store and leaves the template as it was
        clickTemplate(templates, templates.getAdapter().getItemCount() - 1);
        // The store must be the next started screen, and the index left at 2 shows the locked tile
        // did not replace the applied template.
        TestSupport.nextStarted(tracker, StoreActivity.class);
        assertEquals(2, Prefs.getInt("com.valvino.weightdiary.WR_TEMPLATE_INDEX", 0));
    }

    @Test
    public void withNoStartDateTheTrackersStartDatePickerOpensOnToday() throws Exception {
        TestSupport.store(weighed(1, 80.0), weighed(0, 79.5));
        WeightTrackerActivity tracker = openFromWeightChange(R.id.weight_Tracker_btn, WeightTrackerActivity.class);

        // No weight-change start is stored in this test, so the start-date button opens a
        // DatePickerDialog, read back as the latest dialog.
        tracker.findViewById(R.id.weight_tracker_start_option).findViewById(R.id.start_date_btn).performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), picker.getYear());
        // The picker's year, month and day are rebuilt into a GregorianCalendar; its day of year,
        // together with the year checked above, pins the picker to today's date.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), new java.util.GregorianCalendar(picker.getYear(),
                picker.getMonth(), picker.getDayOfMonth()).get(Calendar.DAY_OF_YEAR));
    }

    /** Opens the weight change from the chart's tile, then the screen of the given button there. */
    private static <T extends Activity> T openFromWeightChange(int buttonId, Class<T> screen) throws Exception {
        // Waits until the line chart has data, so the weight-change tile is tapped only after the
        // launcher has loaded the measurements.
        ChartViewActivity chart = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        TestSupport.waitFor(() -> ((LineChart) chart.findViewById(R.id.chart)).getData() != null);
        chart.findViewById(R.id.chart_weight_change_widget).performClick();
        // Each screen is built from the intent its predecessor started, so any extras the app
        // passes along reach the next activity.
        WeightChangeActivity change = Robolectric.buildActivity(WeightChangeActivity.class,
                TestSupport.nextStarted(chart, WeightChangeActivity.class)).setup().get();
        change.findViewById(buttonId).performClick();
        return Robolectric.buildActivity(screen, TestSupport.nextStarted(change, screen)).setup().get();
    }

    private static void clickTemplate(RecyclerView templates, int position) throws Exception {
        // A RecyclerView has view holders only for laid-out positions, so the test scrolls first
        // and then polls until the holder at that position exists before clicking it.
        templates.scrollToPosition(position);
        TestSupport.waitFor(() -> templates.findViewHolderForAdapterPosition(position) != null);
        templates.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Intent waitForStarted(Activity activity, String action) throws Exception {
        // A one-element array lets the lambda hand the matching intent back out, because a lambda
        // cannot assign a local variable.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            // Each poll takes the next started intent off the shadow's queue, so intents with
            // other actions are used up and dropped while the test waits.
            found[0] = shadowOf(activity).getNextStartedActivity();
            return found[0] != null && action.equals(found[0].getAction());
        });
        return found[0];
    }

    /** A photo as the add screen stores it, under filesDir/media/images. */
    private static String photo(String name, int color) throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media/images");
        // This passes when the folder already exists or mkdirs creates it, so a second photo in
        // the same test still works.
        assertTrue(folder.isDirectory() || folder.mkdirs());
        File file = new File(folder, name + ".jpg");
        // A 40 by 60 bitmap filled with one colour and saved as a JPEG at quality 90 gives each
        // photo a distinct image that can be decoded; the returned absolute path is what the
        // measurement stores as its photo URI.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * Reads the text of one child view inside a tracker cell, such as its value, its change or its
     * day label.
     */
    private static String cell(Activity tracker, int item, int view) {
        return ((TextView) tracker.findViewById(item).findViewById(view)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
