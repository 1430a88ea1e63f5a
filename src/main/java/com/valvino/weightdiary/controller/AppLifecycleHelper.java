/*
 * Schedules reminder work at app start and after each new measurement, and resets the seen flags
 * of two screens in shared preferences. Both entry points read the measurement count kept by
 * AdUsageTracker to choose what to schedule.
 */
package com.valvino.weightdiary.controller;

import android.content.Context;

import com.valvino.weightdiary.controller.ads.AdUsageTracker;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.utils.NotificationUtil;
import com.valvino.weightdiary.work.WorkScheduler;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Objects;

public class AppLifecycleHelper
{
    private static final String TAG = "F";

    /**
     * Called when on new measurement added
     */
    public static void onMeasurementAdded(Context context)
    {
        Logger.debug(TAG, "onMeasurementAdded()");

        // cancel open app
        WorkScheduler.cancelOpenAppReminder(context, 3);
        // The open-app reminder now counts 7 days from this measurement.
        WorkScheduler.scheduleOpenAppAfterXDays(context, 7);

        // Clearing both flags marks the before-and-after and weight tracker views as unseen after
        // new data.
        setBeforeAndAfterSeen(false);
        setWeightTrackerSeen(false);

        long count = AdUsageTracker.getMeasurementAddedCount();

        // The check below fires on every eighth count; a count of 40 matches both and schedules
        // both checks, each only if its notification channel is enabled.
        if (AppSettings.isNotificationChannelEnabled(NotificationUtil.NotificationChannel.REMINDER_TO_CHECK_BAA)
                && (count % 5) == 0)
        {
            WorkScheduler.scheduleCheckProgressInBAA(context);
        }

        if (AppSettings.isNotificationChannelEnabled(NotificationUtil.NotificationChannel.REMINDER_TO_CHECK_WT)
                && (count % 8) == 0)
        {
            WorkScheduler.scheduleCheckProgressInWT(context);
        }
    }

    /**
     * Called on start up.
     */
    public static void onStartUp(Context context)
    {
        Logger.debug(TAG, "onStartUp()");

        // Fails fast with a NullPointerException if no profile manager instance is available
        // before the reminder lookup.
        Objects.requireNonNull(ProfileManager.getInstance());
        if (ProfileController.hasReminder())
        {
            // no reminder is needed
            WorkScheduler.cancelReminderToSetReminder(context);
        }
        else
        {
            // if the reminder to set the reminder was already shown, do not show it again
            if (!Prefs.getBoolean("com.valvino.weightdiary.IS_REMINDER_TO_SET_REMINDER_DONE", false))
            {
                // reminder is needed
                WorkScheduler.scheduleReminderToSetReminder(context);
            }
        }

        final int MEASUREMENTS_WITHOUT_REMINDER_MAX = 1;

        // A count of 0 or 1 picks the 3-day reminder; from 2 on the 7-day one is used.
        boolean noMeasurementAddedYet = AdUsageTracker.getMeasurementAddedCount() <= MEASUREMENTS_WITHOUT_REMINDER_MAX;
        if (noMeasurementAddedYet)
        {
            // schedule reminder after 3 days if still no measurement
            WorkScheduler.scheduleOpenAppAfterXDays(context, 3);
        }
        else
        {
            // schedule reminder after 7 days
            WorkScheduler.scheduleOpenAppAfterXDays(context, 7);
        }
    }

    public static void setBeforeAndAfterSeen(boolean isSeen)
    {
        Logger.debug(TAG, "setBeforeAndAfterSeen() " + isSeen);
        Prefs.putBoolean("com.valvino.weightdiary.BEFORE_AND_AFTER_SEEN", isSeen);
    }

    public static void setWeightTrackerSeen(boolean isSeen)
    {
        Logger.debug(TAG, "setWeightTrackerSeen() " + isSeen);
        Prefs.putBoolean("com.valvino.weightdiary.WEIGHT_TRACKER_SEEN", isSeen);
    }

}
