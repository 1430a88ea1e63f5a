/*
 * Keeps the user's single reminder as JSON in the profile through ProfileController and keeps the
 * alarm in AlarmScheduler in step with it. getReminder parses the stored JSON back into a
 * Reminder. setReminder either saves and schedules a reminder or, given null, cancels and clears
 * it. refreshReminderAlarm reschedules or cancels the alarm from whatever the profile currently
 * holds.
 */
package com.valvino.weightdiary.controller;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvino.weightdiary.model.Reminder;
import com.valvino.weightdiary.utils.AlarmScheduler;

import common.logging.core.Logger;

public class ReminderManager {
    private static final String TAG = ReminderManager.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ReminderManager instance;

    private final Gson gson = new Gson();

    public static ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }

        return instance;
    }

    /**
     * who is only used in log lines; returns null when the profile reports no reminder or holds an
     * empty string, otherwise a newly parsed Reminder.
     */
    public Reminder getReminder(final String who) {
        Logger.d(TAG, who + " - getReminder");

        Reminder r = null;
        if (ProfileController.hasReminder()) {
            String ss = ProfileController.getReminder();
            if (!TextUtils.isEmpty(ss)) {
                r = gson.fromJson(ss, Reminder.class);
                Logger.d(TAG, who + " - getReminder - found: " + r.toString());
            }
        }

        if (r == null) {
            Logger.d(TAG, who + " - getReminder - not found");
        }
        return r;
    }

    public void refreshReminderAlarm(final Context context) {
        Logger.d(TAG, "refreshReminderAlarm");
        // A present reminder is read back through getReminder and rescheduled with the same false
        // flag that setReminder uses.
        if (ProfileController.hasReminder()) { // set new or replace
            AlarmScheduler.setNextAlarm(context, getReminder(TAG), false);
        } else { // not present in profile -> remove it
            // The cancel here uses the fixed id 1111 rather than the stored reminder's id, since
            // nothing is left in the profile to read one from.
            AlarmScheduler.cancelAlarm(context, 1111);
        }
    }

    public void setReminder(final Context context, final Reminder reminder) {
        Logger.d(TAG, "setReminder");

        if (reminder == null) {
            Logger.d(TAG, "removeReminder");
            // The alarm is cancelled before the profile entry is cleared, because afterwards
            // getReminder would return null and the id would be lost.
            if (getReminder(TAG) != null) {
                AlarmScheduler.cancelAlarm(context, getReminder(TAG).getId());
                ProfileController.setReminder(context, null);
            }
        } else {
            // Persisting comes before scheduling, so a later refreshReminderAlarm sees the same
            // reminder that was just scheduled.
            ProfileController.setReminder(context, gson.toJson(reminder));
            AlarmScheduler.setNextAlarm(context, reminder, false);
        }
    }

    public void setSkipReminderSameDay(boolean skip) {
        Logger.d(TAG, "setSkipReminderSameDay() " + skip);
        ProfileController.setSkipReminderSameDay(skip);
    }
}
