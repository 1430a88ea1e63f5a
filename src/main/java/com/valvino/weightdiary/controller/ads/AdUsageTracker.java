/*
 * Gates regular ads on two persisted conditions: at least three recorded measurements, and more
 * than 40 seconds since the last allowed ad. Counters and the last-ad timestamp are kept in static
 * fields and in Prefs. The fields act as a lazy cache, loaded from Prefs while still zero, so the
 * values survive restarts. onMeasurementAdded and onStartUp re-read, increment and write back
 * their counter. canShowAchievementAd reads the measurement count and, when it answers yes,
 * records the current time.
 */
package com.valvino.weightdiary.controller.ads;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Tracks usage counters to decide when a regular ad may be shown.
 */
public class AdUsageTracker {

    private static final String TAG = "c";

    /**
     * Zero means not loaded yet, so getMeasurementAddedCount re-reads Prefs on every call while
     * the stored count is still zero.
     */
    private static long measurementAddedCount;
    private static long lastAdShownTimestamp;
    private static long startUpCount;


    /**
     * @return true if the ad can appear after achievement screen
     */
    public static boolean canShowAchievementAd() {
        boolean canShow = false;

        long measurementAddedCount = getMeasurementAddedCount();
        // Example: after two onMeasurementAdded calls the count is 2, so this returns false
        // without reading or touching the timestamp; at 3 the time check runs.
        if (measurementAddedCount >= 3L) {

            long now = System.currentTimeMillis();
            if (lastAdShownTimestamp == 0) {
                lastAdShownTimestamp = Prefs.getLong("com.valvino.weightdiary.REGULAR_AD_LAST_SHOWN_TIMESTAMP",
                        lastAdShownTimestamp);
            }
            long elapsed = now - lastAdShownTimestamp;
            // With no stored timestamp the value stays 0, so elapsed equals the current epoch
            // millis and the first qualifying call passes.
            if (elapsed > 40000L) {
                canShow = true;
            }
        }

        // Saving here makes a true answer also start a new 40-second quiet period, so a second
        // call within that window returns false.
        if (canShow) {
            lastAdShownTimestamp = System.currentTimeMillis();
            Prefs.putLong("com.valvino.weightdiary.REGULAR_AD_LAST_SHOWN_TIMESTAMP", lastAdShownTimestamp);
        }

        Logger.info(TAG, "canShowAdAfterAchievementScreen() " + canShow);
        return canShow;
    }

    public static long getMeasurementAddedCount() {
        if (measurementAddedCount == 0) {
            measurementAddedCount = Prefs.getLong("com.valvino.weightdiary.MEASUREMENT_ADDED_COUNT",
                    measurementAddedCount);
        }
        return measurementAddedCount;
    }

    /**
     * update measurement added count
     */
    public static void onMeasurementAdded() {
        // Unlike the getter, this always reloads from Prefs first, so each call adds one to the
        // stored value rather than to the cached field.
        measurementAddedCount = Prefs.getLong("com.valvino.weightdiary.MEASUREMENT_ADDED_COUNT",
                measurementAddedCount);
        measurementAddedCount++;
        Logger.debug(TAG, "onMeasurementAdded() MEASUREMENT_ADDED_COUNT: " + measurementAddedCount);
        Prefs.putLong("com.valvino.weightdiary.MEASUREMENT_ADDED_COUNT", measurementAddedCount);
    }

    /**
     * update application startup count
     */
    public static void onStartUp() {

        // The counter is re-read from Prefs before the increment, as in onMeasurementAdded.
        startUpCount = Prefs.getLong("com.valvino.weightdiary.START_UP_COUNT",
                startUpCount);

        if (startUpCount == 0) {
            long firstStartup = System.currentTimeMillis();
        }

        startUpCount++;
        Logger.debug(TAG, "onStartUp() START_UP_COUNT: " + startUpCount);
        Prefs.putLong("com.valvino.weightdiary.START_UP_COUNT", startUpCount);
    }
}
