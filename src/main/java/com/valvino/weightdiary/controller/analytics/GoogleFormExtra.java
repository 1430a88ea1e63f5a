/*
 * Lists the preference-backed values a survey form can ask for. Each constant pairs a Prefs key
 * with the type code that GoogleFormEntries.prepareExtraFormEntries switches on. Survey extras are
 * matched to constants by valueOf, so a constant's name must equal the extra's name exactly, and
 * renaming one breaks that match. @Keep retains the constants through code shrinking. Each
 * constant also carries a default boolean and a default int, set through the constructor chain
 * below.
 */
package com.valvino.weightdiary.controller.analytics;

import androidx.annotation.Keep;

import com.valvino.weightdiary.DefaultPreferences;

/**
 * Enum to map prefs key with the extra key to associate to each google form entry.
 * Types: 1 integer, 2 boolean, 3 string, 4 date, 5 days until now.
 */
@Keep
public enum GoogleFormExtra {
    /**
     * For these type 1 counters, prepareExtraFormEntries sends the stored int, or "0" when the key
     * is missing.
     */
    BEFORE_AND_AFTER_SEEN_COUNT("com.valvino.weightdiary.BEFORE_AND_AFTER_SEEN_COUNT", 1),
    BEFORE_AND_AFTER_SHARED_COUNT("com.valvino.weightdiary.BEFORE_AND_AFTER_SHARED_COUNT", 1),
    WEIGHT_TRACKER_SEEN_COUNT("com.valvino.weightdiary.WEIGHT_TRACKER_SEEN_COUNT", 1),
    WEIGHT_TRACKER_SHARED_COUNT("com.valvino.weightdiary.WEIGHT_TRACKER_SHARED_COUNT", 1),
    EXPORT_TO_EXCEL_COUNT("com.valvino.weightdiary.EXPORT_TO_EXCEL_COUNT", 1),
    WIDGET_BMI_CLICKED_COUNT("com.valvino.weightdiary.WIDGET_BMI_CLICKED_COUNT", 1),
    WIDGET_FAT_CLICKED_COUNT("com.valvino.weightdiary.WIDGET_FAT_CLICKED_COUNT", 1),
    WIDGET_IDEAL_WEIGHT_CLICKED_COUNT("com.valvino.weightdiary.WIDGET_IDEAL_WEIGHT_CLICKED", 1),
    WIDGET_WEIGHT_CHANGE_CLICKED_COUNT("com.valvino.weightdiary.WIDGET_WEIGHT_CHANGE_CLICKED_COUNT", 1),
    /**
     * defaultInt is stored here and exposed through getDefaultInt, while prepareExtraFormEntries
     * reads type 1 prefs with 0 as its default.
     */
    LIST_VIEW_TYPE("com.valvino.weightdiary.PREFERRED_VIEW_TYPE", 1, DefaultPreferences.DEFAULT_VIEW_FLAG),
    /**
     * Type 2 flags are sent as "true" or "false". The boolean given here is kept only for
     * getDefaultBoolean.
     */
    LIST_WITH_PHOTOS("com.valvino.weightdiary.SHOW_PHOTOS", 2, true),
    CHART_WITH_VALUES("com.valvino.weightdiary.SHOW_CHART_VALUES", 2, false),
    CHART_WITH_WIDGETS("com.valvino.weightdiary.SHOW_WIDGETS", 2, true),
    /**
     * INSTALL_DATE and DAYS_FROM_INSTALL share one key. The first sends the timestamp as a date;
     * the second sends the days from it until now, or "0" when it is unset.
     */
    INSTALL_DATE("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN", 4),
    DAYS_FROM_INSTALL("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN", 5),
    JOURNALS_COUNT("com.valvino.weightdiary.TOT_MEASUREMENTS", 1),
    LAST_JOURNAL_DATE("com.valvino.weightdiary.TIMESTAMP_LAST_MEASUREMENT", 4),
    TOT_JOURNALS_SINCE_LAST_SURVEY("com.valvino.weightdiary.TOT_MEASUREMENTS_SINCE_LAST_SURVEY", 1),
    LAST_SURVEY_DATE("com.valvino.weightdiary.TIMESTAMP_LAST_SURVEY", 4),
    TOT_SURVEY_COMPLETED("com.valvino.weightdiary.SURVEY_COMPLETED_COUNT", 1),
    HAS_GOAL("com.valvino.weightdiary.WEIGHT_GOAL_SET", 2, false),
    /**
     * Type 3 strings are left out of the form when missing or empty.
     */
    GOAL_NAME("com.valvino.weightdiary.GOAL_NAME", 3),
    BMI_CATEGORY("com.valvino.weightdiary.LAST_MEASUREMENT_BMI_CATEGORY_NAME", 3),
    BANNER_IMPRESSION_COUNT("com.valvino.weightdiary.BANNER_IMPRESSION_COUNT", 1),
    BANNERS_CLICKED_COUNT("com.valvino.weightdiary.BANNER_CLICKED_COUNT", 1),
    INTERSTITIAL_IMPRESSION_COUNT("com.valvino.weightdiary.INTERSTITIAL_IMPRESSION_COUNT", 1),
    INTERSTITIAL_CLICKED_COUNT("com.valvino.weightdiary.INTERSTITIAL_CLICKED_COUNT", 1),
    VIDEO_REWARDED_IMPRESSION_COUNT("com.valvino.weightdiary.REWARDED_IMPRESSION_COUNT", 1),
    VIDEO_REWARDED_COUNT("com.valvino.weightdiary.REWARDED_COUNT", 1),
    APP_VERSION("com.valvino.weightdiary.APP_VERSION", 3),
    SUPPORT_ID("com.valvino.weightdiary.SUPPORT_ID", 3);

    private String prefKey;
    private int type;
    private final boolean defaultBoolean;
    private final int defaultInt;

    /**
     * The shorter constructors chain to the four-argument one, filling in false and 0 for the
     * defaults not given.
     */
    GoogleFormExtra(String prefKey, int type) {
        this(prefKey, type, false, 0);
    }

    GoogleFormExtra(String prefKey, int type, int defaultInt) {
        this(prefKey, type, false, defaultInt);
    }

    GoogleFormExtra(String prefKey, int type, boolean defaultBoolean) {
        this(prefKey, type, defaultBoolean, 0);
    }

    GoogleFormExtra(String prefKey, int type, boolean defaultBoolean, int defaultInt) {
        this.prefKey = prefKey;
        this.type = type;
        this.defaultBoolean = defaultBoolean;
        this.defaultInt = defaultInt;
    }

    public boolean getDefaultBoolean() {
        return defaultBoolean;
    }

    public int getDefaultInt() {
        return defaultInt;
    }

    /**
     * @return a String representing the pref key referring to the prefs of this extra.
     */
    public String getPrefKey() {
        return prefKey;
    }

    /**
     * @return an integer that represent the type of this extra.
     */
    public int getType() {
        return type;
    }

}
