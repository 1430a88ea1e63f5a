/*
 * Checks the list tab opened from the launcher: the order of the rows and their differences,
 * deleting through the edit screen, and adding a note. setUp marks the first run as done with the
 * terms agreed and stores three measurements out of date order. openList taps the list tab, builds
 * ListViewActivity from the intent that was started and waits for three rows. The results of the
 * edit and note screens are handed back to the list with receiveResult, and the tests then poll
 * the database and the rows.
 */
package com.valvino.weightdiary.view.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.view.add.AddWeightActivity;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The list tab (maps/jobs.md J5), reached from the launcher's list tab: its rows, the edit screen's
 * delete, and a row's note.
 */
@RunWith(AppTestRunner.class)
public class ListViewTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.closeDatabase();
        // past the first run, terms agreed
        Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_APP_RUN", false);
        Prefs.putLong("com.valvino.weightdiary.AGREEMENT_TIMESTAMP", System.currentTimeMillis());
        final long now = System.currentTimeMillis();
        // stored oldest last, so the list has to order them itself
        TestSupport.store(app, TestSupport.measurement(now, 79.5),
                TestSupport.measurement(now - 2 * DAY, 80.0), TestSupport.measurement(now - DAY, 81.0));
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void theListShowsTheMeasurementsNewestFirstWithTheirDifferences() throws Exception {
        final ListViewActivity list = openList();

        assertEquals(3, rows(list).getChildCount());
        // Rows run newest first: 79.5 kg (today) minus 81.0 kg (yesterday) is -1.5 kg, 81.0 kg
        // minus 80.0 kg (two days ago) is +1.0 kg, and the oldest row has nothing before it, so it
        // shows 0.
        final String[][] expected = {{"79.5kg", "-1.5kg"}, {"81.0kg", "+1.0kg"}, {"80.0kg", "0"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], text(row(list, i), R.id.valueTv));
            assertEquals(expected[i][1], text(row(list, i), R.id.diff_tv));
        }
    }

    @Test
    public void deletingARowThroughTheEditScreenLeavesTwo() throws Exception {
        final ListViewActivity list = openList();

        // Row 1 is the 81.0 kg entry; tapping it must start AddWeightActivity for a result with
        // request code 2002.
        row(list, 1).performClick();
        final ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddWeightActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(2002, edit.requestCode);
        final AddWeightActivity editScreen =
                Robolectric.buildActivity(AddWeightActivity.class, edit.intent).setup().get();
        editScreen.findViewById(R.id.delete_iv).performClick();
        // The edit screen's result is delivered back to the list, which must show the deletion
        // toast and then reload its rows.
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editScreen).getResultIntent());
        assertEquals(list.getString(R.string.data_deleted), ShadowToast.getTextOfLatestToast());

        TestSupport.waitFor(() -> rows(list).getChildCount() == 2);
        final List<Measurement> stored = TestSupport.stored(app);
        assertEquals(2, stored.size());
        // The removed entry is the 81.0 kg one, so none of the remaining entries may have that
        // value.
        for (Measurement measurement : stored) {
            assertTrue(measurement.getValueKg() != 81.0);
        }
        assertEquals("79.5kg", text(row(list, 0), R.id.valueTv));
        assertEquals("80.0kg", text(row(list, 1), R.id.valueTv));
    }

    @Test
    public void aNoteAddedToARowIsStored() throws Exception {
        final ListViewActivity list = openList();

        // Tapping the note field of the oldest row must start NoteInputActivity for a result with
        // request code 3001.
        row(list, 2).findViewById(R.id.note_tv).performClick();
        final ShadowActivity.IntentForResult input = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(3001, input.requestCode);
        final Activity noteScreen = Robolectric.buildActivity(
                NoteInputActivity.class, input.intent).setup().get();
        ((EditText) noteScreen.findViewById(R.id.input_et)).setText("after the holidays");
        noteScreen.findViewById(R.id.confirm_fab).performClick();
        // Runs two seconds of scheduled main-looper work, so that confirming finishes the note
        // screen before its result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(noteScreen.isFinishing());
        shadowOf(list).receiveResult(input.intent, shadowOf(noteScreen).getResultCode(),
                shadowOf(noteScreen).getResultIntent());

        // The note is saved asynchronously, so the test polls until the stored entry at index 2,
        // checked next to be the 80.0 kg one, carries it, and then polls until the row shows it.
        TestSupport.waitFor(() -> "after the holidays".equals(TestSupport.stored(app).get(2).getNote()));
        assertEquals(80.0, TestSupport.stored(app).get(2).getValueKg(), 0.001);
        TestSupport.waitFor(() -> "after the holidays".equals(text(row(list, 2), R.id.note_tv)));
    }

    /** Starts the launcher, taps the list tab and opens the screen it started, with its rows. */
    private static ListViewActivity openList() throws Exception {
        final ChartViewActivity launcher = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        launcher.findViewById(R.id.tab_list).performClick();
        Intent next;
        // Drains started intents until one targets ListViewActivity, skipping any others the
        // launcher started; the launcher is expected to finish itself when the tab is switched.
        do {
            next = shadowOf(launcher).getNextStartedActivity();
        } while (next != null && !ListViewActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(launcher.isFinishing());
        final ListViewActivity list = Robolectric.buildActivity(ListViewActivity.class, next).setup().get();
        TestSupport.waitFor(() -> rows(list).getChildCount() == 3);
        return list;
    }

    private static RecyclerView rows(ListViewActivity list) {
        final RecyclerView recyclerView = list.findViewById(R.id.recyclerview);
        // Measures at an exact width of 1080 px with no height limit, then lays out at the
        // measured height, forcing a layout pass so the children reflect the adapter's current
        // rows before they are counted or read.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        recyclerView.layout(0, 0, 1080, recyclerView.getMeasuredHeight());
        return recyclerView;
    }

    private static View row(ListViewActivity list, int position) {
        // Takes the child at that index of the freshly laid-out list; the tests rely on this index
        // matching the row's position.
        return rows(list).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
