/*
 * Robolectric tests of the profile tab, each starting from the chart launcher with two stored
 * measurements one day apart, 81.0 then 80.0 kg. Every test reaches the profile screen through
 * openTab, which taps a bottom-bar tab and builds the screen from the intent that tab started.
 * Preferences changed by taps are read back through Prefs. Effects on later screens are checked by
 * building each next activity from the intent the previous one started. The shared database is
 * closed before the measurements are stored and again after each test.
 */
package com.valvino.weightdiary.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.listview.ListViewActivity;
import com.valvino.weightdiary.view.profile.language.LanguagesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * The profile tab (maps/jobs.md J2, J22, J23), reached from the launcher's profile tab: units and
 * decimals, the language, and the reset of all data.
 */
@RunWith(AppTestRunner.class)
public class ProfileSettingsTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000; the 24L keeps the product in long
     * arithmetic.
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
        // One clock reading serves both timestamps, so the two measurements are exactly one DAY
        // apart.
        final long now = System.currentTimeMillis();
        // The older 81.0 kg and the newer 80.0 kg give the newest row a difference of −1 kg, which
        // the first test expects as −2.20 lb.
        TestSupport.store(app, TestSupport.measurement(now - DAY, 81.0), TestSupport.measurement(now, 80.0));
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void aStoredKgMeasurementShowsInLbWithTheChosenDecimals() throws Exception {
        final ProfileSettingsActivity profile = openTab(
                Robolectric.buildActivity(ChartViewActivity.class).setup().get(), R.id.tab_profile,
                ProfileSettingsActivity.class);

        // The lbs/inches box and the 2-decimals box are clicked in turn; the test then expects
        // both to hold when the list tab formats its rows.
        profile.findViewById(R.id.units_lbs_inches_cb).performClick();
        profile.findViewById(R.id.decimals_2_cb).performClick();
        // The lbs choice is stored as unit 1; the fallback 0 passed here would make the assertion
        // fail if nothing had been written.
        assertEquals(1, Prefs.getInt("com.valvino.weightdiary.UNIT", 0));

        // Switching tabs from the profile finishes it, which openTab asserts.
        final ListViewActivity list = openTab(profile, R.id.tab_list, ListViewActivity.class);
        final RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Rows appear only after a measure and layout pass, so the pass sits inside waitFor and is
        // repeated until both measurements are bound. The width is 1080 px exactly and the height
        // is unbounded.
        TestSupport.waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            return rows.getChildCount() == 2;
        });
        // 80 kg = 176.37 lb, and 1 kg less than the day before = -2.20 lb
        final View newest = rows.getChildAt(0);
        // Child 0 is the newest measurement, timestamped now, so it shows 80 kg converted to
        // pounds with two decimals.
        assertEquals("176.37lb", ((TextView) newest.findViewById(R.id.valueTv)).getText().toString());
        assertEquals("-2.20lb", ((TextView) newest.findViewById(R.id.diff_tv)).getText().toString());
    }

    @Test
    public void aChosenLanguageIsStoredAndTheAppRestartsInIt() throws Exception {
        final ProfileSettingsActivity profile = openTab(
                Robolectric.buildActivity(ChartViewActivity.class).setup().get(), R.id.tab_profile,
                ProfileSettingsActivity.class);

        // The language option starts LanguagesActivity; its intent is taken from the profile's
        // started activities and passed on.
        profile.findViewById(R.id.settings_option_language).performClick();
        final Intent languagesIntent = shadowOf(profile).getNextStartedActivity();
        final LanguagesActivity languages =
                Robolectric.buildActivity(LanguagesActivity.class, languagesIntent).setup().get();
        final RecyclerView options = languages.findViewById(R.id.options_rv);
        // Laying the options out is what makes getChildAt return row views.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        options.layout(0, 0, 1080, options.getMeasuredHeight());
        // The row is picked by the enum's ordinal, so the test holds only while the list shows the
        // languages in Constants.Language order.
        options.getChildAt(Constants.Language.ITALIAN.ordinal()).performClick();

        // The language is stored as the enum constant's name.
        assertEquals("ITALIAN", Prefs.getString("com.valvino.weightdiary.LANGUAGE", null));
        assertTrue(languages.isFinishing());
        // Choosing a language starts the launcher again with FLAG_ACTIVITY_CLEAR_TOP, and the
        // launcher built from that intent must come up in the Italian locale.
        final Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(ChartViewActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        final ChartViewActivity launcher = Robolectric.buildActivity(ChartViewActivity.class, restart).setup().get();
        assertEquals(new Locale("it"), launcher.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void resetDeletesEveryMeasurementOnlyAfterConfirmation() throws Exception {
        final ProfileSettingsActivity profile = openTab(
                Robolectric.buildActivity(ChartViewActivity.class).setup().get(), R.id.tab_profile,
                ProfileSettingsActivity.class);

        // abort keeps them: no reset starts (its loading dialog would be the latest)
        profile.findViewById(R.id.reset_cta).performClick();
        // Tapping reset shows a confirmation AlertDialog as the latest dialog.
        final AlertDialog abort = (AlertDialog) ShadowDialog.getLatestDialog();
        abort.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any posted work, so a reset started by the abort would have
        // shown its dialog by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(abort, ShadowDialog.getLatestDialog());
        // Both measurements from setUp are still stored.
        assertEquals(2, TestSupport.stored(app).size());

        // confirming deletes them
        profile.findViewById(R.id.reset_cta).performClick();
        final AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes asynchronously, so the test polls until the store is empty.
        TestSupport.waitFor(() -> TestSupport.stored(app).isEmpty());
    }

    /** Taps a tab of the bottom bar and opens the screen it started. */
    private static <T extends Activity> T openTab(Activity from, int tabId, Class<T> tab) {
        // The tab starts its activity and finishes the current one.
        from.findViewById(tabId).performClick();
        Intent next;
        // Started intents are drained in order, skipping any whose component is not the wanted
        // screen.
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !tab.getName().equals(next.getComponent().getClassName()));
        assertTrue(from.isFinishing());
        // setup() runs the activity through create, start and resume, so its views can be clicked
        // at once.
        return Robolectric.buildActivity(tab, next).setup().get();
    }
}
