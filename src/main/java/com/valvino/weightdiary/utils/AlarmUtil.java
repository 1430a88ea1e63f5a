/*
 * Schedules and cancels exact reminder alarms that broadcast to AlarmReceiver, one per reminder
 * id. setNextAlarm works out the next enabled weekday from a reminder's time and day flags and
 * passes the resulting date to setAlarm; cancelAlarm rebuilds the same broadcast intent and
 * request code so the alarm manager finds the pending intent that setAlarm registered.
 */
package com.valvino.weightdiary.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.model.Reminder;
import com.valvino.weightdiary.receivers.AlarmReceiver;

import java.util.Calendar;

public class AlarmUtil {

    private static final String TAG = AlarmUtil.class.getSimpleName();

    /**
     * Extra key under which the alarm id travels to the receiver.
     */
    public static final String ALARM_ID = "ALARM_ID";

    /**
     * Set alarm when the device will receive {@link AlarmReceiver}
     *
     * @param context    The {@link Context} to set the Alarm
     * @param alarmId    To identify the alarm
     * @param dateToFire a {@link Calendar} object with the time when the alarm should be fired.
     */
    public static void setAlarm(Context context, int alarmId, Calendar dateToFire) {
        Logger.i(TAG, "setAlarm: " + alarmId + " on " + DateUtils.toDateAndTime(dateToFire));

        Intent intent = getAlarmIntent(context, alarmId);
        // The same id is also stored under a second extra key, so the receiver gets it as both
        // alarm and notification id.
        intent.putExtra("NOTIFICATION_ID", alarmId);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm id doubles as request code, so each reminder has its own pending intent and
        // setting it again replaces the earlier one, with FLAG_UPDATE_CURRENT refreshing its
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and later the idle-allowing variant is used so the alarm still fires
            // exactly while the device is in Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dateToFire.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, dateToFire.getTimeInMillis(), pendingIntent);
        }
    }

    public static Intent getAlarmIntent(Context context, int alarmId) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(ALARM_ID, alarmId);
        return intent;
    }

    public static void cancelAlarm(Context context, int alarmId) {
        Logger.d(TAG, "cancelAlarm: " + alarmId);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, alarmId, getAlarmIntent(context, alarmId), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    public static void setNextAlarm(Context context, Reminder reminder, boolean addOffset) {
        Logger.d(TAG, "setNextAlarm (skipToday = " + addOffset + ") " + reminder.toString());

        Calendar remindMeAt = reminder.getTimeAsTodayCalendar();
        // A copy is needed because the weekday search advances the copy while the original keeps
        // today's date and the reminder time.
        Calendar nextAlarmAt = (Calendar) remindMeAt.clone();

        Logger.d(TAG, "reminder TimeAsTodayCalendar: " + DateUtils.toDateAndTime(remindMeAt));

        long remindMeAtMilli = remindMeAt.getTimeInMillis();
        long now = Calendar.getInstance().getTimeInMillis();

        // Today is skipped when the caller asks for it or when today's reminder time has already
        // passed; the flag is then reused to add back the day skipped here.
        if (addOffset || now > remindMeAtMilli) {
            nextAlarmAt.add(Calendar.DAY_OF_MONTH, 1);
            addOffset = true;
        }

        // Example: reminder at 08:00, now Wednesday 09:00, only Friday enabled; the search starts
        // Thursday and finds Friday at offset 1, plus 1 gives 2, and Wednesday 08:00 plus two days
        // is Friday 08:00.
        int daysToNextAlarm = AlarmUtil.daysToNextAlarm(nextAlarmAt, reminder.getDays());
        if (addOffset) daysToNextAlarm += 1;

        Logger.d(TAG, "daysToNextAlarm " + daysToNextAlarm);

        remindMeAt.add(Calendar.DAY_OF_MONTH, daysToNextAlarm);

        AlarmUtil.setAlarm(context, reminder.getId(), remindMeAt);
    }

    // days is indexed from Monday (0) to Sunday (6)
    private static int daysToNextAlarm(Calendar calendar, boolean[] days) {
        // Stays 0 when no day is enabled, so the alarm then falls on the search start day.
        int offset = 0;
        for (int i = 0; i < 7; i++) {
            // Calendar.DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so subtracting 2 maps Monday
            // to 0; Sunday gives -1, corrected to 6 below.
            int nextDayPosition = (calendar.get(Calendar.DAY_OF_WEEK) + i - 2) % 7;
            if (nextDayPosition < 0) nextDayPosition += 7;

            Logger.d(TAG, "position next day: " + nextDayPosition);

            if (days[nextDayPosition]) {
                offset = i;
                break;
            }
        }
        return offset;
    }
}
