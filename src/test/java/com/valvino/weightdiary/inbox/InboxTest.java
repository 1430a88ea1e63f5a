/*
 * Drives the inbox flow end to end under Robolectric. monthlyMessageRow builds the chart tab and
 * lets a simulated second pass on the main looper so the automatic messages get written. It then
 * follows the tab's inbox icon into the inbox, lays out its list and returns the row titled as the
 * month in review. The first test checks that row's unread tint, then taps through to the review
 * screen and waits for the stored message to turn seen and for the icon to lose its new-messages
 * drawable. The second seeds weights around last month and reads every text the review screen
 * shows.
 */
package com.valvino.weightdiary.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.inbox.view.inbox.InboxActivity;
import com.valvino.weightdiary.inbox.view.inreview.InReviewActivity;
import com.valvino.weightdiary.model.Database;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The inbox (J15) and the month in review (J16): the monthly message the app writes by itself
 * shows unread, opening it marks it read and opens the review of the month before, which shows
 * that month's first and last weight.
 */
@RunWith(AppTestRunner.class)
public class InboxTest {

    private Application app;
    /**
     * Assigned only by monthlyMessageRow; inboxIcon and inboxIconDrawable read it, so they can be
     * called only after that helper has run.
     */
    private ChartViewActivity tab;
    /**
     * Kept after monthlyMessageRow returns so the first test can read what the inbox started and
     * pause it.
     */
    private ActivityController<InboxActivity> inbox;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Closed before the profile is set up, so everything the test opens comes after any
        // database left open by an earlier test has been closed.
        TestSupport.closeDatabase();
        TestSupport.returningUser();
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void theMonthlyMessageShowsUnreadAndOpeningItMarksItRead() throws Exception {
        View row = monthlyMessageRow();
        // The unread state is checked by filter equality: a green_600 tint applied in SRC_ATOP
        // mode on the row's header icon.
        assertEquals(new PorterDuffColorFilter(app.getColor(R.color.green_600), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) row.findViewById(R.id.msg_header_iv)).getColorFilter());

        row.findViewById(R.id.msg_cta).performClick();
        TestSupport.nextStartedForResult(inbox.get(), InReviewActivity.class);
        // The seen flag and the plain icon are polled only after the inbox has been paused;
        // waitFor repeats each check until it holds.
        inbox.pause();
        TestSupport.waitFor(() -> monthlyMessage().isSeen());
        TestSupport.waitFor(() -> inboxIconDrawable() == R.drawable.inbox);
    }

    @Test
    public void theMonthInReviewShowsTheMonthsFirstAndLastWeight() throws Exception {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Worked data: day(lastMonth, -1, ...) lands on the last day of the month before last, and
        // day(now, 1, ...) lands on the first of this month, so only 80.0, 79.1 and 78.4 fall in
        // last month. That gives the expected first weight 80.0, last weight 78.4 and three
        // weigh-ins.
        store(day(lastMonth, -1, 82.0), day(lastMonth, 3, 80.0), day(lastMonth, 15, 79.1), day(lastMonth, 26, 78.4),
                day(Calendar.getInstance(), 1, 77.9));

        monthlyMessageRow().findViewById(R.id.msg_cta).performClick();
        // Robolectric records the start instead of launching it, so the review screen is built
        // here from the recorded intent.
        Intent intent = TestSupport.nextStartedForResult(inbox.get(), InReviewActivity.class).intent;
        InReviewActivity review = Robolectric.buildActivity(InReviewActivity.class, intent).setup().get();
        // Walks the whole content tree, so the texts can be matched wherever the layout places
        // them.
        List<String> shown = texts(review.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.contains("First: 80.0kg"));
        assertTrue(shown.toString(), shown.contains("Last: 78.4kg"));
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.in_review_weigh_ins, 3)));
    }

    /**
     * Starts the app, lets it write its automatic messages (a second after start), opens the inbox
     * from the toolbar icon, which shows unread messages, and returns the monthly message's row.
     */
    private View monthlyMessageRow() throws Exception {
        tab = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        // Advances the paused main looper's clock by one second, so that tasks posted with that
        // delay actually run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> inboxIconDrawable() == R.drawable.inbox_new);

        inboxIcon().performClick();
        // Built from the intent the tab recorded, so the inbox receives exactly the extras the tab
        // passed.
        inbox = Robolectric.buildActivity(InboxActivity.class,
                TestSupport.nextStartedForResult(tab, InboxActivity.class).intent).setup();
        RecyclerView messages = inbox.get().findViewById(R.id.messages_rv);
        // A RecyclerView creates its child rows only during layout, so without this exact
        // 1080x1920 measure and layout the loop below would find no children.
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 1920);
        // below the header (in January the year's review is there too)
        for (int i = 1; i < messages.getChildCount(); i++) {
            TextView title = messages.getChildAt(i).findViewById(R.id.msg_title_tv);
            // Rows without a title view return null here and are skipped instead of failing.
            if (title != null && app.getString(R.string.your_month_in_review_title).equals(title.getText().toString())) {
                return messages.getChildAt(i);
            }
        }
        // Reached only when no laid-out row carries the month-in-review title.
        throw new AssertionError("no monthly message in the inbox");
    }

    private ImageView inboxIcon() {
        // The inbox icon is taken as the first child of the toolbar's right button container.
        return (ImageView) ((ViewGroup) tab.findViewById(R.id.toolbar_right_button_1_container)).getChildAt(0);
    }

    private int inboxIconDrawable() {
        // The shadow records which resource the drawable was inflated from, so the icon state can
        // be compared directly against R.drawable ids.
        return shadowOf(inboxIcon().getDrawable()).getCreatedFromResId();
    }

    private Message monthlyMessage() throws Exception {
        // Re-queried on each call so waitFor sees the latest seen flag; it takes the first message
        // returned for type 0.
        return TestSupport.offMain(() -> Database.getInstance("test", app).messageDao().getMessagesByType(0).get(0));
    }

    /** A measurement on that day of the month of the calendar (day -1: the last day of the month before). */
    private static Measurement day(Calendar month, int dayOfMonth, double kg) {
        // Cloned because the caller passes the same lastMonth calendar several times, and the set
        // and add calls below would otherwise move it.
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 9);
        // Counts from the 1st of the month at 09:00. For example, day 3 adds 2 days and lands on
        // the 3rd, while -1 steps one day back to the last day of the previous month.
        day.add(Calendar.DAY_OF_MONTH, dayOfMonth == -1 ? -1 : dayOfMonth - 1);
        Measurement measurement = new Measurement();
        measurement.setTimestamp(day.getTimeInMillis());
        measurement.setValue(0, kg);
        return measurement;
    }

    private void store(Measurement... measurements) throws Exception {
        Repository repository = new Repository("test", 0, app, false);
        repository.addMeasurements(0, measurements, count -> { });
        // Waits until the stored count equals the number just added, which assumes the table was
        // empty when the test started.
        TestSupport.waitFor(() -> TestSupport.offMain(repository::getAllMeasurements).size() == measurements.length);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first, so texts come out in view-tree order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
