/*
 * Enqueues the one-time WorkManager requests that NotifyWorker runs. Each request carries a
 * KEY_WORK_TYPE number that selects the worker's branch. Each schedule method turns a target
 * calendar time into a millisecond delay from now and passes it, with the input data, to a shared
 * enqueue helper. That helper replaces any pending request with the same unique name. The cancel
 * methods remove work by tag, and onFirstRun relies on a preference flag so that its initial
 * scheduling happens only while that flag is unset.
 */
package com.valvino.weightdiary.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.valvino.weightdiary.controller.ProfileController;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * This class is responsible to handle the scheduling of the work requests based in the time
 * and also initialize the first work when the user open the app for the 1st time. They are used
 * to send messages to the inbox and display system notification using
 * {@link NotifyWorker}.
 */
public class WorkScheduler {

    private static final String TAG = "a";
    /**
     * NotifyWorker uses this as the fallback when KEY_WORK_TYPE is absent; none of the methods
     * here writes it.
     */
    public final static int DEFAULT_WORK_TYPE = 0;

    /**
     * The tag is both the request's tag and its unique work name, so the tag-based cancel methods
     * reach it. REPLACE swaps out a pending request of the same name, so scheduling a job twice
     * leaves only the later delay.
     */
    private static void enqueue(@NonNull Context context, @NonNull String tag, @NonNull Data data, long delay) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotifyWorker.class)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(data)
                .addTag(tag)
                .build();
        WorkManagerImpl.getInstance(context)
                .enqueueUniqueWork(
                        tag,
                        ExistingWorkPolicy.REPLACE,
                        Collections.singletonList(request)
                );
    }

    /**
     * Cancel all work requests.
     *
     * @param context the {@link Context} to be used to access the work manager.
     */
    public static void reset(Context context) {
        Logger.debug(TAG, "reset()");
        // The monthly chain is cancelled too. onFirstRun will not restart it, because this call
        // leaves the initialization flag set.
        WorkManagerImpl.getInstance(context).cancelAllWork();
    }

    public static void scheduleOpenAppAfterXDays(Context context, int days) {
        Calendar cal = Calendar.getInstance();
        // Adding calendar days keeps the same wall-clock time, so across a daylight saving change
        // the delay differs from days times 24 hours by that shift.
        cal.add(Calendar.DAY_OF_MONTH, days);
        Logger.debug(TAG, "scheduleOpenAppAfterXDays() " + days +" on " + cal.getTime());
        long delay = cal.getTimeInMillis() - System.currentTimeMillis();

        Data.Builder builder = new Data.Builder();
        builder.putInt("KEY_WORK_TYPE", 3);
        // The day count goes to the worker and also forms the tag, so the 3-, 7- and 15-day
        // reminders are separate unique works. cancelOpenAppReminder must be given the same count
        // to reach one of them.
        builder.putInt("KEY_INT_ARG", days);
        Data data = builder.build();

        enqueue(
                context,
                "TAG_OPEN_APP_REMINDER_DAYS_" + days,
                data,
                delay
        );
    }

    public static void cancelOpenAppReminder(Context context, int days) {
        Logger.debug(TAG, "cancelOpenAppAfterXDays() days: " + days);
        WorkManagerImpl.getInstance(context)
                .cancelAllWorkByTag("TAG_OPEN_APP_REMINDER_DAYS_" + days);
    }

    public static void scheduleCheckProgressInWT(Context context) {
        Calendar cal = Calendar.getInstance();
        // The target is five days from now at the current time of day; calling this again restarts
        // the five days because enqueue replaces the pending request.
        cal.add(Calendar.DAY_OF_MONTH, 5);
        Logger.debug(TAG, "scheduleCheckProgressInWT() on " + cal.getTime());
        long delay = cal.getTimeInMillis() - System.currentTimeMillis();

        Data.Builder builder = new Data.Builder();
        builder.putInt("KEY_WORK_TYPE", 4);
        Data data = builder.build();

        enqueue(
                context,
                "TAG_CHECK_PROGRESS_IN_WT",
                data,
                delay
        );
    }

    public static void scheduleCheckProgressInBAA(Context context) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 2);
        Logger.debug(TAG, "scheduleCheckProgressInBAA() on " + cal.getTime());
        long delay = cal.getTimeInMillis() - System.currentTimeMillis();

        Data.Builder builder = new Data.Builder();
        builder.putInt("KEY_WORK_TYPE", 5);
        Data data = builder.build();

        enqueue(
                context,
                "TAG_CHECK_PROGRESS_IN_BAA",
                data,
                delay
        );
    }

    public static void scheduleReminderToSetReminder(Context context) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Logger.debug(TAG, "scheduleReminderToSetReminder() on " + cal.getTime());
        long delay = cal.getTimeInMillis() - System.currentTimeMillis();

        Data.Builder builder = new Data.Builder();
        builder.putInt("KEY_WORK_TYPE", 6);
        Data data = builder.build();

        enqueue(
                context,
                "TAG_REMINDER_TO_SET_REMINDER",
                data,
                delay
        );
    }

    public static void cancelReminderToSetReminder(Context context) {
        Logger.debug(TAG, "cancelReminderToSetReminder()");
        WorkManagerImpl.getInstance(context)
                .cancelAllWorkByTag("TAG_REMINDER_TO_SET_REMINDER");
    }

    public static void scheduleInReviewMonthly(@NonNull Context context) {
        // The preference defaults to on. NotifyWorker reschedules through this method, so turning
        // the preference off ends the monthly chain after the pending run.
        if (!Prefs.getBoolean("com.valvino.weightdiary.IS_IN_REVIEW_MONTHLY_NOTIFICATION_ON", true)) {
            return;
        }
        try {
            //Schedule on the first day of the next month
            Calendar calendar = Calendar.getInstance();
            // The day is set to 1 before the month changes, so a call on the 31st cannot roll past
            // a shorter next month. The time of day is kept, so a call at 10:00 on the 20th of a
            // 31-day month targets the next 1st at 10:00, about 12 days later.
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            int month = calendar.get(Calendar.MONTH);
            // December wraps to January of the following year; every other month moves up by one.
            if (month < Calendar.DECEMBER) {
                month += 1;
            } else {
                month = Calendar.JANUARY;
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
            }
            calendar.set(Calendar.MONTH, month);
            Logger.debug(TAG, "scheduleInReviewMonthly() on " + calendar.getTime());

            long delay = calendar.getTimeInMillis() - System.currentTimeMillis();

            Data.Builder builder = new Data.Builder();
            builder.putInt("KEY_WORK_TYPE", 1);
            Data data = builder.build();

            enqueue(
                    context,
                    "TAG_IN_REVIEW_MONTHLY",
                    data,
                    delay
            );
        } catch (Exception e) {
            // Exceptions are swallowed here and traced only when logging is on, so callers such as
            // NotifyWorker never see them.
            if (Logger.isEnabled()) {
                e.printStackTrace();
                Logger.logStackTrace(TAG);
            }
        }
    }

    public static void scheduleNewsProgressToolsUpdated(Context context) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Logger.debug(TAG, "scheduleNewsProgressToolsUpdated() on " + cal.getTime());
        long delay = cal.getTimeInMillis() - System.currentTimeMillis();

        Data.Builder builder = new Data.Builder();
        builder.putInt("KEY_WORK_TYPE", 2);
        Data data = builder.build();

        enqueue(
                context,
                "TAG_NEWS_PROGRESS_TOOLS_UPDATE",
                data,
                delay
        );
    }

    /**
     * Check if the work scheduling was initialized (if it was the first run or not); if it is
     * the first run, schedule the in review monthly work and, if the profile is complete, the
     * progress tools update news.
     */
    public static void onFirstRun(Context context) {
        // The flag is written before anything is scheduled, so every later call returns here
        // whatever the scheduling below does.
        if (Prefs.getBoolean("com.valvino.weightdiary.IS_WORK_HELPER_INITIALIZED", false)) {
            Logger.debug(TAG, "onFirstRun() SKIPPED");
            return;
        }
        Prefs.putBoolean("com.valvino.weightdiary.IS_WORK_HELPER_INITIALIZED", true);

        WorkScheduler.scheduleInReviewMonthly(context);

        // The news job is considered only if the profile is complete at this first run; finishing
        // the profile later never triggers it from here.
        boolean isProfileComplete = ProfileController.isComplete();
        if (isProfileComplete) {
            //Only send if the profile is complete
            Calendar dateToCompare = Calendar.getInstance();
            // Only the year, month and day are replaced and the current time of day is kept; once
            // that moment has passed, no news request is enqueued.
            dateToCompare.set(Calendar.YEAR, 2021);
            dateToCompare.set(Calendar.MONTH, Calendar.APRIL);
            dateToCompare.set(Calendar.DAY_OF_MONTH, 1);
            long currentDate = System.currentTimeMillis();
            if (currentDate < dateToCompare.getTimeInMillis()) {
                //Only send before April 1st, 2021
                scheduleNewsProgressToolsUpdated(context);
            }
        }
    }
}
