package com.valvino.weightdiary.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvino.weightdiary.model.Reminder;
import com.valvino.weightdiary.receivers.AlarmReceiver;

import common.build.support.outline.OutlineSupport;
import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

/**
 * Sets exact alarms that fire AlarmReceiver. Each alarm is also kept in the ALARMS preference as a
 * JSON map from alarm id to trigger time, because AlarmManager alarms are cleared on reboot and
 * restoreBackupAlarms sets them again from that map.
 */
public class AlarmScheduler {

    private final static String logTag = "a";

    /**
     * This method debug purpose to get the alarm's name. <br/>
     */
    public static String getAlarmName(final int alarmId) {
        String value;
        switch (alarmId) {
            case 1111:
                value = "REMINDER_ID";
                break;
            case 1112:
                value = "REMOVE_CHRISTMAS_ICON";
                break;
            case 1113:
                value = "SHOW_CHRISTMAS_ICON";
                break;
            case 1114:
                value = "CHECK_OUT_BEFORE_AND_AFTER";
                break;
            case 1115:
                value = "CHECK_OUT_WEIGHT_TRACKER";
                break;
            case 1116:
                value = "AFTER_3_DAYS";
                break;
            case 1117:
                value = "AFTER_7_DAYS";
                break;
            case 1118:
                value = "AFTER_15_DAYS";
                break;
            case 1119:
                value = "SET_REMINDER";
                break;
            default:
                value = alarmId + "";
                break;
        }
        return value;
    }

    /**
     * Cancels a current alarm.
     *
     * @param context
     * @param alarmId The alarm's id to cancel.
     */
    public static void cancelAlarm(final Context context, final int alarmId) {
        Logger.debug(logTag, "cancelAlarm: " + getAlarmName(alarmId));
        final AlarmManager alarmManager = (AlarmManager)
            context.getSystemService(Context.ALARM_SERVICE);
        // The intent target and request code must match those used in backupAlarm, or
        // AlarmManager finds no alarm to cancel; extras play no part in the match. The ALARMS
        // backup is not touched here, so without cancelBackupAlarm the alarm returns on the next
        // restore.
        final Intent intent = new Intent(context, AlarmReceiver.class);
        // extra data to use when an event is fired
        intent.putExtra("ALARM_ID", alarmId);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
            alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Drops alarmId from the stored map and rewrites the preference even when the id was absent.
     * The system alarm is left as it is.
     */
    public static void cancelBackupAlarm(final int alarmId) {
        final Gson gson = new Gson();
        final HashMap<Integer, Long> alarms = getBackupAlarms(gson);
        String json = null;
        if (alarms != null) {
            alarms.remove(alarmId);
            json = gson.toJson(alarms);
            Prefs.putString("com.valvino.weightdiary.ALARMS", json);
        }

        Logger.debug(logTag, "cancelBackupAlarm() size: " + (alarms == null ? "null" : alarms.size())
            + ", json: " + json);
    }

    /**
     * A missing or empty preference gives an empty map. Gson stores the integer keys as JSON
     * strings, e.g. {"1111":123}, and the TypeToken turns them back into Integer keys. A stored
     * JSON null yields null.
     */
    public static HashMap<Integer, Long> getBackupAlarms(final Gson gson) {
        // check for data
        String json = Prefs.getString("com.valvino.weightdiary.ALARMS", null);
        HashMap<Integer, Long> alarms = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            alarms = gson.fromJson(json, new TypeToken<HashMap<Integer, Long>>() {
            }.getType());
        }
        return alarms;
    }

    /**
     * Restore all the saved alarms (backup is auto saved when an alarm is modified/added).
     */
    public static void restoreBackupAlarms(final Context context) {
        Logger.info(logTag, "restoreBackupAlarms()");
        final Gson gson = new Gson();
        final HashMap<Integer, Long> alarms = getBackupAlarms(gson);

        // Iterating this map is unaffected by backupAlarm rewriting the preference, because each
        // call reads its own fresh copy.
        for (Integer alarmId : alarms.keySet()) {
            //restore alarm
            long alarmTimeInMillis = alarms.get(alarmId);
            // A time already in the past moves to a random whole number of hours from now, 0 to 7
            // from nextInt(8). For example, 3 gives now + 10,800,000 ms. A time that is not yet
            // past is kept.
            if (System.currentTimeMillis() > alarmTimeInMillis) {
                final int delayInHours = new Random().nextInt(8);
                Logger.info(logTag, "restoreBackupAlarms() alarmId: " + alarmId + ", added delayInHours: "
                    + delayInHours);
                alarmTimeInMillis = (delayInHours * 3600000L) + System
                    .currentTimeMillis();
            }

            backupAlarm(context, alarmId, alarmTimeInMillis);
        }
    }

    /**
     * Saves a backup of the alarm and sets it.
     * @param alarmId           the alarm's id.
     * @param alarmTimeInMillis the alarm's trigger time.
     */
    public static void backupAlarm(final Context context, final int alarmId, final long alarmTimeInMillis) {
        final Gson gson = new Gson();
        HashMap<Integer, Long> alarms = getBackupAlarms(gson);
        if (alarms == null) {
            alarms = new HashMap<>();
        }
        // A repeated id overwrites its time, so there is at most one entry per alarm id. The
        // backup is written before the system alarm is set, so it is kept even when alarmManager
        // is null.
        alarms.put(alarmId, alarmTimeInMillis);
        final String json = gson.toJson(alarms);
        Prefs.putString("com.valvino.weightdiary.ALARMS", json);
        Logger.debug(logTag, "backupAlarm() size: " + alarms.size() + ", json: " + json);
        final Intent intent = new Intent(context, AlarmReceiver.class);
        // extra data to use when an event is fired
        intent.putExtra("ALARM_ID", alarmId);
        intent.putExtra("NOTIFICATION_ID", alarmId);

        // check the pending intent does not exist
        final boolean isNewAlarm = PendingIntent
            .getBroadcast(context, alarmId, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) == null;

        Logger.info(logTag, "setAlarm: " + getAlarmName(alarmId) + " on " + DateUtils.formatDate(alarmTimeInMillis)
            + ", isNew: " + isNewAlarm);
        final AlarmManager alarmManager = (AlarmManager)
            context.getSystemService(Context.ALARM_SERVICE);
        // Using request code alarmId with the same intent means setting the same id again replaces
        // the earlier system alarm and updates its extras.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
            alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (alarmManager == null) {
            if (Logger.isEnabled()) {
                OutlineSupport.logMessage("alarmManager is null. Cannot set alarm", Logger.getInstance(), logTag);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Wakes up the device in Doze Mode
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTimeInMillis,
                    pendingIntent);
            } else {
                // Wakes up the device in Idle Mode
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    alarmTimeInMillis, pendingIntent);
            }
        }
    }

    /**
     * Programs next alarm for the next active day(skipping inactive days).
     *
     * @param reminder        the alarm to be programmed.
     * @param skipTodaySearch if <code>true</code>, does not consider todays date for search next
     *                        alarm day, in other words, it searches starting from tomorrow, if
     *                        <code>false</code> it checks today first.
     */
    public static void setNextAlarm(final Context context, final Reminder reminder,
                                    final boolean skipTodaySearch) {
        // Any exception is logged only when logging is on, and no alarm is set in that case.
        try {
            Logger.debug(logTag, "setNextAlarm (skipToday = " + skipTodaySearch + ") " + reminder.toString());

            final Calendar todayTimeCalendar = reminder.getTimeAsTodayCalendar();
            final Calendar nextAlarmTimeCalendar = (Calendar) todayTimeCalendar.clone();

            final int defaultOffset = DateUtils.DEFAULT_OFFSET;

            Logger.debug(logTag, "reminder TimeAsTodayCalendar: "
                + DateUtils.formatDate(todayTimeCalendar.getTimeInMillis()));
            final long alarmTimeInMillisOfToday = todayTimeCalendar.getTimeInMillis();
            //check if the reminders's time is after now or today search has been requested
            final long nowTimeInMillis = Calendar.getInstance().getTimeInMillis();
            boolean startFromTomorrowSearch = skipTodaySearch;
            // A reminder time exactly equal to now still counts as today.
            if (skipTodaySearch || nowTimeInMillis > alarmTimeInMillisOfToday) {
                nextAlarmTimeCalendar.add(Calendar.DAY_OF_MONTH, 1);
                startFromTomorrowSearch = true;
            }

            final boolean[] reminderDays = reminder.getDays();

            //position iterator looks for the next active day
            int positionIterator;
            int distanceToNextTodayIndex = 0;
            // If no day is active, the loop ends with distance 0, so the alarm lands on today's
            // time, or on tomorrow's when the search started from tomorrow.
            for (positionIterator = 0; positionIterator < 7; positionIterator++) {

                // DAY_OF_WEEK runs Sunday=1 to Saturday=7, so subtracting 2 maps Monday to index 0
                // and Sunday to -1. The -1 is corrected to 6 below, because Java's % keeps the
                // sign. reminderDays must hold at least 7 entries in Monday-first order.
                int nextDayPos = (nextAlarmTimeCalendar
                    .get(Calendar.DAY_OF_WEEK) + positionIterator - 2) % 7;
                if (nextDayPos < 0) {
                    nextDayPos += 7;
                }

                Logger.debug(logTag, "position next day: " + nextDayPos);

                if (reminderDays[nextDayPos]) {
                    distanceToNextTodayIndex = positionIterator;
                    break;
                }
            }

            // +1 day when the search started from tomorrow
            if (startFromTomorrowSearch) {
                // The search counted from the shifted calendar, but the result is added to the
                // unshifted one, so the shift is added back. For example, on Friday after the
                // reminder time with only Monday active, the search starts on Saturday and finds
                // Monday at step 2. Then 2 + 1 = 3 days after Friday is Monday.
                distanceToNextTodayIndex += 1;
            }

            Logger.debug(logTag, "daysToNextAlarm " + distanceToNextTodayIndex);
            // Adding whole days keeps the reminder's wall-clock time of day.
            todayTimeCalendar.add(Calendar.DAY_OF_MONTH, distanceToNextTodayIndex);

            backupAlarm(context, reminder.getId(), todayTimeCalendar.getTimeInMillis());

        } catch (Exception e) {
            if (Logger.isEnabled()) {
                OutlineSupport.logException(e);
                Logger.printError(logTag);
            }
        }
    }


}
