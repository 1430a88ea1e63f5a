/*
 * Tests the monthly review work and the set-your-reminder nudge end to end. Building
 * ChartViewActivity or calling AppLifecycleHelper.onStartUp schedules the work. runScheduledWork
 * then matches the WorkManager entry for a unique name to JobScheduler's pending job and starts
 * SystemJobService itself. Results are read from ShadowNotificationManager by id (7 for the
 * monthly review, 5 for the nudge) and from the "test" database's messages of type 0 through
 * monthlyMessages. The database is closed before and after every test so that no state carries
 * over.
 */
package com.valvino.weightdiary.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.controller.AppLifecycleHelper;
import com.valvino.weightdiary.inbox.view.inreview.InReviewActivity;
import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.inbox.view.inbox.InboxActivity;
import com.valvino.weightdiary.model.Database;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.menu.settings.NotificationSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * The monthly review work (J14, J17): scheduled when a returning user starts the app, run by the
 * system through WorkManager's job service, it writes the month's inbox message and notifies,
 * unless its channel was switched off on the notification settings screen; the "set your
 * reminder" nudge is posted once.
 */
@RunWith(AppTestRunner.class)
public class NotifyWorkerTest {

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.closeDatabase();
        TestSupport.returningUser();
        // getNotification(id) on this shadow gives null until something is posted under that id.
        // The tests use that as their wait condition.
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void theMonthlyReviewWritesItsMessageAndNotifies() throws Exception {
        // Only the side effect of starting the chart screen is needed here, which is scheduling
        // the monthly review work.
        Robolectric.buildActivity(ChartViewActivity.class).setup();

        runScheduledWork("TAG_IN_REVIEW_MONTHLY");
        TestSupport.waitFor(() -> notifications.getNotification(7) != null);
        Notification notification = notifications.getNotification(7);
        assertEquals("7", notification.getChannelId());
        assertEquals("\ud83d\udcc6 " + app.getString(R.string.your_month_in_review_title),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // it names the month under review, the one before, as the inbox does
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        assertEquals(app.getString(R.string.your_x_month_name_in_review_subtitle,
                new DateFormatSymbols().getMonths()[lastMonth.get(Calendar.MONTH)]) + " \ud83d\udc47",
                notification.extras.getString(Notification.EXTRA_TEXT));

        List<Message> monthly = monthlyMessages();
        assertEquals(1, monthly.size());
        // The message stores the current month while the notification names the previous one. For
        // example, a run in March gives extraInt 2, the subtitle says February, and the review
        // period below is 1.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), monthly.get(0).getExtraInt());
        assertFalse(monthly.get(0).isSeen());

        // tapping it opens the launcher, which opens last month's review
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        ChartViewActivity tab = Robolectric.buildActivity(ChartViewActivity.class, opened[opened.length - 1]).setup().get();
        // The chart screen started with that intent must go on to open InReviewActivity for last
        // month.
        Intent review = TestSupport.nextStarted(tab, InReviewActivity.class);
        assertEquals(lastMonth.get(Calendar.MONTH), review.getIntExtra("EXTRA_IN_REVIEW_PERIOD", -1));
    }

    @Test
    public void aReviewOfThisMonthAYearAgoDoesNotStopThisYearsReview() throws Exception {
        // The inserted message has the current month number one year back, so only its year sets
        // it apart. It is counted by monthlyMessages, so it lies under type 0.
        final Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // The insert runs off the main thread, like every database call in this class.
        TestSupport.offMain(() -> Database.getInstance("test", app).messageDao().insertMessage(new Message(
                yearAgo.getTimeInMillis(), 0, null, null, null, null, true, null, yearAgo.get(Calendar.MONTH))));
        Robolectric.buildActivity(ChartViewActivity.class).setup();

        runScheduledWork("TAG_IN_REVIEW_MONTHLY");
        TestSupport.waitFor(() -> notifications.getNotification(7) != null);
        // A second message means the month written a year ago did not count as already reviewed
        // this year.
        assertEquals(2, monthlyMessages().size());
    }

    @Test
    public void noNotificationWhenItsChannelIsSwitchedOffInTheSettings() throws Exception {
        ChartViewActivity tab = Robolectric.buildActivity(ChartViewActivity.class).setup().get();

        // toolbar inbox icon → the inbox's notification settings → switch the monthly review off
        ((ViewGroup) tab.findViewById(R.id.toolbar_right_button_1_container)).getChildAt(0).performClick();
        // Each step opens its screen for result. The intent it recorded is taken and used to build
        // that screen, because Robolectric does not start activities on its own.
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class,
                TestSupport.nextStartedForResult(tab, InboxActivity.class).intent).setup().get();
        ((ViewGroup) inbox.findViewById(R.id.toolbar_right_button_1_container)).getChildAt(0).performClick();
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class,
                TestSupport.nextStartedForResult(inbox, NotificationSettingsActivity.class).intent).setup().get();
        rowNamed(settings.findViewById(R.id.options_rv), app.getString(R.string.your_month_in_review_title))
                .performClick();
        // The default of true means an unset pref would fail this check, so the click must have
        // written false.
        assertFalse(Prefs.getBoolean("com.valvino.weightdiary.IS_IN_REVIEW_MONTHLY_NOTIFICATION_ON", true));

        UUID work = runScheduledWork("TAG_IN_REVIEW_MONTHLY");
        // No notification should appear, so the test waits for the work to finish instead. get()
        // blocks on the future that WorkManager returns.
        TestSupport.waitFor(() -> WorkManager.getInstance(app).getWorkInfoById(work).get().getState().isFinished());
        assertNull(notifications.getNotification(7));
        // the message is still written for the inbox
        assertEquals(1, monthlyMessages().size());
    }

    @Test
    public void theSetYourReminderNudgeIsShownOnce() throws Exception {
        // booked at the start, as no reminder is set; its day comes
        UUID work = runScheduledWork("TAG_REMINDER_TO_SET_REMINDER");
        TestSupport.waitFor(() -> WorkManager.getInstance(app).getWorkInfoById(work).get().getState().isFinished());
        // The nudge is posted under id 5, with its title followed by an alarm-clock emoji.
        assertEquals(app.getString(R.string.set_your_reminder_today) + " \u23f0",
                notifications.getNotification(5).extras.getString(Notification.EXTRA_TITLE));

        // the next start (App.onCreate runs this) books it no more
        AppLifecycleHelper.onStartUp(app);
        // Every entry under the nudge's unique name must be finished, meaning the second start
        // enqueued nothing new. An empty list passes as well.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork("TAG_REMINDER_TO_SET_REMINDER").get()) {
            assertTrue(info.getState().isFinished());
        }
    }

    /**
     * Plays the system's part when the work's time comes: JobScheduler starts WorkManager's job
     * service with the job WorkManager scheduled for it.
     */
    private UUID runScheduledWork(String uniqueName) throws Exception {
        // One-element arrays carry the match out of the lambda passed to waitFor.
        UUID[] id = new UUID[1];
        JobInfo[] job = new JobInfo[1];
        // Enqueueing and job scheduling happen asynchronously, so the test polls until an ENQUEUED
        // WorkInfo's id equals a pending job's EXTRA_WORK_SPEC_ID extra. If several match, the
        // last pair found wins.
        TestSupport.waitFor(() -> {
            for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get()) {
                for (JobInfo pending : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
                    if (info.getState() == WorkInfo.State.ENQUEUED
                            && info.getId().toString().equals(pending.getExtras().getString("EXTRA_WORK_SPEC_ID"))) {
                        id[0] = info.getId();
                        job[0] = pending;
                    }
                }
            }
            return job[0] != null;
        });
        SystemJobService service = Robolectric.buildService(SystemJobService.class).create().get();
        // Only the job id and its extras matter here: SystemJobService reads the work spec id from
        // the extras. Every other field is null, false or 0.
        service.onStartJob(new JobParameters(null, null, job[0].getId(), job[0].getExtras(), null, null, 0,
                false, false, false, null, null, null));
        // The id is returned so that callers can wait for this run to finish.
        return id[0];
    }

    private List<Message> monthlyMessages() throws Exception {
        // Type 0 is the monthly review message. The query runs off the main thread.
        return TestSupport.offMain(() -> Database.getInstance("test", app).messageDao().getMessagesByType(0));
    }

    private static View rowNamed(RecyclerView list, String name) {
        // An exact 1080x1920 layout creates the child rows. Only rows that fit in that height are
        // searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.list_item_tv);
            // The match is on the end of the text, so any prefix shown before a setting's title
            // still matches.
            if (text.getText().toString().endsWith(name)) {
                return list.getChildAt(i);
            }
        }
        // AssertionError makes a missing row fail the test with the name that was looked for.
        throw new AssertionError("no row " + name);
    }
}
