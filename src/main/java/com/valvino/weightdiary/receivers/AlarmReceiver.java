/*
 * Handles scheduled alarm broadcasts by reading the integer "ALARM_ID" extra and dispatching on
 * it. For 1111 it loads the saved reminder and posts an add-weight notification, unless
 * skip-same-day is enabled and the last measurement falls on today's calendar date. It then
 * schedules the next reminder in either case. IDs 1114 to 1119 cancel the matching backup alarm,
 * while 1112, 1113 and unknown IDs are only logged. Any exception is caught; it is recorded with
 * diagnostics only when crash reporting is enabled, otherwise it is swallowed.
 */
package com.valvino.weightdiary.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.ReminderManager;
import com.valvino.weightdiary.model.Reminder;
import com.valvino.weightdiary.utils.AlarmScheduler;
import com.valvino.weightdiary.utils.DiagnosticsLogger;
import com.valvino.weightdiary.utils.NotificationUtil;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Calendar;

/**
 * This class is used as receiver for the scheduled alarm events.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing extra yields -1, which falls through to the default branch and is just
            // logged.
            int alarmId = intent.getIntExtra("ALARM_ID", -1);
            Logger.info(TAG, "onReceive() alarmId: " + AlarmScheduler.getAlarmName(alarmId));

            switch (alarmId) {
                case 1111: // reminder alarm
                    Reminder reminder = ReminderManager.getInstance().getReminder(TAG);

                    if (reminder != null) {
                        // Get last measurement timestamp
                        final long timestampLastMeasurement = Prefs.getLong("com.valvino.weightdiary.TIMESTAMP_LAST_MEASUREMENT", 0L);
                        boolean showReminder = true;
                        if (ProfileController.getSkipReminderSameDay()) {
                            // skip the reminder if the last measurement was taken today
                            long currentTimeMillis = System.currentTimeMillis();
                            Calendar lastMeasurement = Calendar.getInstance();
                            lastMeasurement.setTimeInMillis(timestampLastMeasurement);
                            Calendar now = Calendar.getInstance();
                            now.setTimeInMillis(currentTimeMillis);
                            // Compares day, month and year in the device's default time zone. For
                            // example, a measurement at 23:50 yesterday and an alarm at 00:10
                            // today differ in day, so the notification is shown.
                            showReminder = !(lastMeasurement.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
                                    && lastMeasurement.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                                    && lastMeasurement.get(Calendar.YEAR) == now.get(Calendar.YEAR));
                        }
                        if (showReminder) {
                            Logger.info(TAG, "reminder found, create notification");
                            NotificationUtil.createAddWeightNotification(context, reminder);
                        } else {
                            Logger.warn(TAG, "reminder found, but weight already entered today, SKIP NOTIFICATION");
                        }

                        // INCREASE NEXT REMINDER
                        AlarmScheduler.setNextAlarm(context, reminder, true);
                    } else {
                        Logger.warn(TAG, "reminder not found!");
                    }
                    break;
                case 1114:
                case 1115:
                case 1116:
                case 1117:
                case 1118:
                case 1119:
                    // backup reminder alarms
                    AlarmScheduler.cancelBackupAlarm(alarmId);
                    break;
                case 1113:
                    Logger.warn(TAG, "REMINDER_SHOW_CHRISTMAS_ICON_ID is Deprecated");
                    break;
                case 1112:
                    Logger.warn(TAG, "REMINDER_REMOVE_CHRISTMAS_ICON_ID is Deprecated");
                    break;
                default:
                    Logger.warn(TAG, "alarm id not handled: " + alarmId);
            }
        } catch (Exception e) {
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(e);
                DiagnosticsLogger.logDiagnostics();
                Logger.logExceptionRecorded(TAG);
            }
        }
    }
}
