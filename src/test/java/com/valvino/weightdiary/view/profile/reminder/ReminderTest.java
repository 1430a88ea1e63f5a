/*
 * Robolectric tests of the weigh reminder. saveReminder sets a ring time two minutes ahead and two
 * weekdays through the profile's reminder screen. The tests then fire or cancel the alarm in
 * Robolectric's shadow AlarmManager and check notification 1 and the next armed trigger. ringSoon
 * supplies the ring time. weighNow records a weight through the add screen so the skip option can
 * suppress the notification. The first alarm is armed on the screen context's AlarmManager, kept
 * in armedManager, while the reboot test reads the application's manager through alarms.
 */
package com.valvino.weightdiary.view.profile.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.view.add.AddWeightActivity;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.profile.ProfileSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

/**
 * The reminder to weigh (J12, J13): saved on the reminder screen for two weekdays, its alarm rings
 * on the next of them, notifies and arms the following one; a reboot arms it again.
 */
@RunWith(AppTestRunner.class)
public class ReminderTest {

    /** The day buttons, Monday first. */
    private static final int[] DAY_BUTTONS = {R.id.reminder_monday_btn, R.id.reminder_tuesday_btn,
            R.id.reminder_wednsday_btn, R.id.reminder_thursday_btn, R.id.reminder_friday_btn,
            R.id.reminder_saturday_btn, R.id.reminder_sunday_btn};

    private Application app;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    /**
     * Set by each saveReminder call; the reboot test uses it to cancel the alarm that the reminder
     * screen armed.
     */
    private AlarmManager armedManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.closeDatabase();
        TestSupport.returningUser();
        // This is the application's alarm manager, where the reboot test expects the receiver to
        // arm the reminder again.
        alarms = shadowOf((AlarmManager) app.getSystemService(Activity.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void theAlarmRingsOnTheNextDayNotifiesAndArmsTheFollowingDay() throws Exception {
        // The first day is today, two minutes ahead; the second is three days later, so it falls
        // on another weekday.
        Calendar next = ringSoon();
        Calendar following = (Calendar) next.clone();
        following.add(Calendar.DAY_OF_MONTH, 3);
        ShadowAlarmManager armed = saveReminder(next, following);

        ShadowAlarmManager.ScheduledAlarm alarm = armed.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger must match the chosen time within 1000 ms.
        assertEquals(next.getTimeInMillis(), alarm.getTriggerAtMs(), 1000d);

        armed.fireAlarm(alarm);
        // Idling the main looper lets the alarm's receiver run before the notification is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = notifications.getNotification(1);
        assertNotNull(notification);
        assertEquals("1", notification.getChannelId());
        assertEquals(app.getString(R.string.time_to_weigh), notification.extras.getString(Notification.EXTRA_TEXT));
        // Once it has rung, the reminder arms the following chosen day.
        assertEquals(following.getTimeInMillis(), armed.peekNextScheduledAlarm().getTriggerAtMs(), 1000d);

        // its "new weight" action opens the launcher, which opens the add screen
        Intent[] opened = shadowOf(notification.actions[0].actionIntent).getSavedIntents();
        // The last saved intent of the action's PendingIntent builds the launcher.
        ChartViewActivity tab = Robolectric.buildActivity(ChartViewActivity.class, opened[opened.length - 1])
                .setup().get();
        // The launcher then starts AddWeightActivity with request code 2001, and notification 1 is
        // no longer shown.
        assertEquals(2001, TestSupport.nextStartedForResult(tab, AddWeightActivity.class).requestCode);
        assertNull(notifications.getNotification(1));
    }

    @Test
    public void noNotificationWhenAlreadyWeighedTodayAndSkipIsOn() throws Exception {
        Calendar next = ringSoon();
        Calendar following = (Calendar) next.clone();
        // Two days later gives a second weekday distinct from today.
        following.add(Calendar.DAY_OF_MONTH, 2);
        ShadowAlarmManager armed = saveReminder(next, following);
        // A weight recorded today, with skip on, must keep the ringing alarm from notifying.
        weighNow();

        armed.fireAlarm(armed.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(1));
        // Even without a notification, the following day is armed.
        assertEquals(following.getTimeInMillis(), armed.peekNextScheduledAlarm().getTriggerAtMs(), 1000d);
    }

    @Test
    public void aRebootArmsTheReminderAgain() throws Exception {
        Calendar next = ringSoon();
        Calendar other = (Calendar) next.clone();
        // Four days later gives a second weekday distinct from today.
        other.add(Calendar.DAY_OF_MONTH, 4);
        ShadowAlarmManager armed = saveReminder(next, other);

        // a reboot clears the alarms
        armedManager.cancel(armed.peekNextScheduledAlarm().operation);
        // After the cancel, no alarm is left on the screen's manager.
        assertNull(armed.peekNextScheduledAlarm());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // After the boot broadcast the reminder is armed again on the application's manager, at
        // the first chosen day.
        assertEquals(next.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs(), 1000d);
    }

    /**
     * Two minutes from now, to the minute. Near midnight it waits for the next day, since the alarm
     * of these tests rings on the day it was set for.
     */
    private static Calendar ringSoon() throws InterruptedException {
        Calendar ring = Calendar.getInstance();
        // Two minutes ahead leaves time to save the reminder before the alarm is due.
        ring.add(Calendar.MINUTE, 2);
        // Near midnight the time crosses into the next day; for example 23:59 plus two minutes is
        // 00:01. The method then sleeps three minutes, past midnight, and tries again.
        if (ring.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            Thread.sleep(3 * 60 * 1000);
            return ringSoon();
        }
        // Seconds and milliseconds are cleared because the time picker sets only the hour and
        // minute.
        ring.set(Calendar.SECOND, 0);
        ring.set(Calendar.MILLISECOND, 0);
        return ring;
    }

    /**
     * From the profile's reminder card: the time of the first day, both days, skip left on, save.
     * Returns the alarms of the screen's context, where the reminder arms its first alarm (each
     * context has its own AlarmManager here; receivers use the application's).
     */
    private ShadowAlarmManager saveReminder(Calendar firstDay, Calendar secondDay) throws Exception {
        ProfileSettingsActivity profile = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        profile.findViewById(R.id.profile_option_reminder).performClick();
        Intent intent = TestSupport.nextStartedForResult(profile, ReminderActivity.class).intent;
        ReminderActivity screen = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();

        screen.findViewById(R.id.reminder_time_cta).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the first day's hour and minute are set, so both days ring at that time.
        picker.updateTime(firstDay.get(Calendar.HOUR_OF_DAY), firstDay.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (Calendar day : new Calendar[]{firstDay, secondDay}) {
            // Calendar numbers Sunday 1 through Saturday 7, while the buttons run Monday first;
            // (day + 5) % 7 maps Monday 2 to 0, Saturday 7 to 5 and Sunday 1 to 6.
            screen.findViewById(DAY_BUTTONS[(day.get(Calendar.DAY_OF_WEEK) + 5) % 7]).performClick();
        }
        // The skip option must already be checked, since the skip test depends on it being on.
        assertTrue(((CheckBox) screen.findViewById(R.id.skip_reminder_cb)).isChecked());
        screen.findViewById(R.id.confirm_iv).performClick();
        // Saving finishes the reminder screen.
        assertTrue(screen.isFinishing());
        // The alarm manager is taken from the screen's own context, where the first alarm is
        // armed.
        armedManager = (AlarmManager) screen.getSystemService(Activity.ALARM_SERVICE);
        return shadowOf(armedManager);
    }

    /** Records a weight now from the add button of the tab screen. */
    private static void weighNow() throws Exception {
        ChartViewActivity tab = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        tab.findViewById(R.id.add_iv).performClick();
        // The add button starts AddWeightActivity for a result, and that intent builds the add
        // screen.
        Intent addIntent = TestSupport.nextStartedForResult(tab, AddWeightActivity.class).intent;
        AddWeightActivity add = Robolectric.buildActivity(AddWeightActivity.class, addIntent).setup().get();
        // Confirming saves the add screen's default weight.
        add.findViewById(R.id.confirm_iv).performClick();
        // The add screen's result goes back to the tab with RESULT_OK, as when the add screen
        // finishes.
        shadowOf(tab).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }
}
