/*
 * Static reads and writes of the tracker's settings in the shared preference store: start date,
 * start option, time interval option and custom colors. Each getter supplies a default so callers
 * get a usable value when nothing is saved.
 */
package com.valvino.weightdiary.view.weighttracker;

import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.DefaultPreferences;
import com.valvino.weightdiary.utils.DateUtils;

import java.util.Date;

public class WeightTrackerPrefs {

    public static Date getStartDate() {
        final long ts = Prefs.getLong("com.valvino.weightdiary.WR_START_TIMESTAMP", 0L);
        // A stored 0 and a missing key both read as null, matching setStartDate, which removes the
        // key for null.
        return ts == 0L ? null : new Date(ts);
    }

    public static DateUtils.TrackerStartOption getTrackerStartOption() {
        final String value = Prefs.getString("com.valvino.weightdiary.WR_TRACKER_START_OPTION",
                DefaultPreferences.DEFAULT_TRACKER_START_NAME
        );

        // valueOf throws IllegalArgumentException if the stored name matches no constant of the
        // enum.
        return DateUtils.TrackerStartOption.valueOf(value);
    }

    public static DateUtils.TimeIntervalOption getTimeIntervalOption() {
        final String value = Prefs.getString("com.valvino.weightdiary.WR_TIME_INTERVAL_OPTION",
                DefaultPreferences.DEFAULT_INTERVAL_NAME
        );

        return DateUtils.TimeIntervalOption.valueOf(value);
    }

    /**
     * True as soon as any one of the four color keys exists, even if its stored value is 0.
     */
    public static boolean hasCustomColors() {
        return Prefs.contains("com.valvino.weightdiary.WR_CUSTOM_VALUE_BG_COLOR") ||
                Prefs.contains("com.valvino.weightdiary.WR_CUSTOM_VALUE_COLOR") ||
                Prefs.contains("com.valvino.weightdiary.WR_CUSTOM_BG_COLOR") ||
                Prefs.contains("com.valvino.weightdiary.WR_CUSTOM_TEXT_COLOR");
    }

    public static int getCustomValueBackgroundColor() {
        // Returns 0 when unset, the value TrackerRowsView.applyColors treats as leave unchanged.
        return Prefs.getInt("com.valvino.weightdiary.WR_CUSTOM_VALUE_BG_COLOR", 0);
    }

    /**
     * Null removes the key instead of storing 0, so getStartDate later returns null.
     */
    public static void setStartDate(Date startDate) {
        if (startDate == null) {
            Prefs.remove("com.valvino.weightdiary.WR_START_TIMESTAMP");
        } else {
            Prefs.putLong("com.valvino.weightdiary.WR_START_TIMESTAMP", startDate.getTime());
        }
    }
}
