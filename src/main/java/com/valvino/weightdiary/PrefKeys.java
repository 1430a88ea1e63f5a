/*
 * Defines the string keys the app's stored settings are kept under, all built from one shared
 * prefix, plus a list of the keys to clear on a reset. The list leaves out some keys, such as
 * UNIT, THEME, the first-run flags, the sync keys and the dont-remind flags.
 */
package com.valvino.weightdiary;

public class PrefKeys {

    /**
     * Every key begins with this prefix; for example, UNIT is stored as
     * com.valvino.weightdiary.UNIT.
     */
    public static final String PREFIX = "com.valvino.weightdiary.";

    /**
     * Each key is PREFIX plus the field's own name. Changing a string here means a value stored
     * under the old string is no longer found through this constant.
     */
    public static final String IS_FIRST_APP_RUN = PREFIX + "IS_FIRST_APP_RUN";
    public static final String IS_FIRST_TUTORIAL_RUN = PREFIX + "IS_FIRST_TUTORIAL_RUN";
    public static final String UNIT = PREFIX + "UNIT";
    public static final String MAX_WEIGHT = PREFIX + "MAX_WEIGHT";
    public static final String MIN_WEIGHT = PREFIX + "MIN_WEIGHT";
    public static final String THEME = PREFIX + "THEME";
    /**
     * The goal flag, the goal values for three units and the goal date are five separate keys, and
     * all five are in the reset list.
     */
    public static final String WEIGHT_GOAL_SET = PREFIX + "WEIGHT_GOAL_SET";
    public static final String WEIGHT_GOAL_KG = PREFIX + "WEIGHT_GOAL_KG";
    public static final String WEIGHT_GOAL_LBS = PREFIX + "WEIGHT_GOAL_LBS";
    public static final String WEIGHT_GOAL_STONES = PREFIX + "WEIGHT_GOAL_STONES";
    public static final String WEIGHT_GOAL_DATE_IN_MILLS = PREFIX + "WEIGHT_GOAL_DATE_IN_MILLS";
    /**
     * The height flag and both height values are in the reset list, as are the age and gender
     * flags and values below.
     */
    public static final String HEIGHT_SET = PREFIX + "HEIGHT_SET";
    public static final String HEIGHT_CM = PREFIX + "HEIGHT_CM";
    public static final String HEIGHT_INCH = PREFIX + "HEIGHT_INCH";
    public static final String REMINDER = PREFIX + "REMINDER";
    public static final String SHOW_CHART_VALUES = PREFIX + "SHOW_CHART_VALUES";
    public static final String SHOW_PHOTOS = PREFIX + "SHOW_PHOTOS";
    public static final String PREFERRED_VIEW_TYPE = PREFIX + "PREFERRED_VIEW_TYPE";
    public static final String SHOW_WIDGETS = PREFIX + "SHOW_WIDGETS";
    public static final String WIDGET_INFO_SHOWN = PREFIX + "WIDGET_INFO_SHOWN";
    public static final String MEASUREMENT_INPUT_BACKUP = PREFIX + "MEASUREMENT_INPUT_BACKUP";
    public static final String AGE_SET = PREFIX + "AGE_SET";
    public static final String AGE = PREFIX + "AGE";
    public static final String GENDER_SET = PREFIX + "GENDER_SET";
    public static final String GENDER = PREFIX + "GENDER";
    public static final String START_DATE_FOR_WEIGHT_CHANGE = PREFIX + "START_DATE_FOR_WEIGHT_CHANGE";
    public static final String BFP = PREFIX + "BFP";
    public static final String RESTORE_FROM_DOWNLOADS = PREFIX + "RESTORE_FROM_DOWNLOADS";
    public static final String SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE = PREFIX + "SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE";
    /**
     * None of the three dont-remind flags is in the reset list, so they outlive a reset.
     */
    public static final String DONT_REMIND_REMOVE_ADS = PREFIX + "DONT_REMIND_REMOVE_ADS";
    public static final String DONT_REMIND_SHARE = PREFIX + "DONT_REMIND_SHARE";
    public static final String DONT_REMIND_EXPORT_TO_EXCEL = PREFIX + "DONT_REMIND_EXPORT_TO_EXCEL";
    public static final String TOT_MEASUREMENTS = PREFIX + "TOT_MEASUREMENTS";
    /**
     * The auto-sync flag, both sync timestamps and the pending-change flags are not in the reset
     * list.
     */
    public static final String AUTO_SYNC = PREFIX + "AUTO_SYNC";
    public static final String TIMESTAMP_LAST_GDRIVE_SYNC_ATTEMPT = PREFIX + "TIMESTAMP_LAST_GDRIVE_SYNC_ATTEMPT";
    public static final String TIMESTAMP_LAST_GDRIVE_SYNC = PREFIX + "TIMESTAMP_LAST_GDRIVE_SYNC";
    public static final String PIC_GENERATED_SHOWN = PREFIX + "PIC_GENERATED_SHOWN";
    public static final String PHOTO_READY_TO_BE_SHARED_SHOWN = PREFIX + "PHOTO_READY_TO_BE_SHARED_SHOWN";
    public static final String WEIGHT_GOAL_PATH = PREFIX + "WEIGHT_GOAL_PATH";
    public static final String FIRST_MEASUREMENT = PREFIX + "FIRST_MEASUREMENT";
    public static final String FIRST_DAY_OF_THE_WEEK = PREFIX + "FIRST_DAY_OF_THE_WEEK";
    public static final String CHANGES_TO_UPLOAD_TO_DRIVE = PREFIX + "CHANGES_TO_UPLOAD_TO_DRIVE";
    public static final String CHANGES_TO_UPLOAD_TO_RESOURCES = PREFIX + "CHANGES_TO_UPLOAD_TO_RESOURCES";
    public static final String NEVER_SYNCED_IN_THIS_SESSION = PREFIX + "NEVER_SYNCED_IN_THIS_SESSION";
    public static final String DONT_REMIND_FOLLOW_US_ON_TWITTER = PREFIX + "DONT_REMIND_FOLLOW_US_ON_TWITTER";
    public static final String IS_FIRST_TIME_IN_LIST = PREFIX + "IS_FIRST_TIME_IN_LIST";
    public static final String IS_FIRST_TIME_IN_CHART = PREFIX + "IS_FIRST_TIME_IN_CHART";
    public static final String IS_FIRST_TIME_IN_ADD_MEASUREMENT = PREFIX + "IS_FIRST_TIME_IN_ADD_MEASUREMENT";
    public static final String IS_PINCH_TO_ZOOM_SHOWN = PREFIX + "IS_PINCH_TO_ZOOM_SHOWN";
    /**
     * All five WR_ options, together with CURRENT_TIME_OPTION_INDEX, are in the reset list.
     */
    public static final String WR_DATA_OPTION = PREFIX + "WR_DATA_OPTION";
    public static final String WR_TRACKER_START_OPTION = PREFIX + "WR_TRACKER_START_OPTION";
    public static final String WR_SHAPE_OPTION = PREFIX + "WR_SHAPE_OPTION";
    public static final String CURRENT_TIME_OPTION_INDEX = PREFIX + "CURRENT_TIME_OPTION_INDEX";
    public static final String WR_DATE_FORMAT_OPTION = PREFIX + "WR_DATE_FORMAT_OPTION";
    public static final String WR_TIME_INTERVAL_OPTION = PREFIX + "WR_TIME_INTERVAL_OPTION";
    public static final String ON_RESUME_COUNT = PREFIX + "ON_RESUME_COUNT";
    /**
     * Its stored string ends in REW_TS_MS rather than the field name, unlike every other key here.
     */
    public static final String REWARDED_TIMESTAMP = PREFIX + "REW_TS_MS";
    public static final String PENDING_INTERSTITIAL_AD_TO_SHOW = PREFIX + "PENDING_INTERSTITIAL_AD_TO_SHOW";
    /**
     * Not in the reset list, like the other ad, achievement and restore keys that follow.
     */
    public static final String WHATS_NEW_SEEN_UNTIL_VERSION_CODE = PREFIX + "WHATS_NEW_SEEN_UNTIL_VERSION_CODE";
    public static final String ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN = PREFIX + "ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN";
    public static final String RESTORE_FROM_SD_CARD = PREFIX + "RESTORE_FROM_SD_CARD";
    public static final String TMP_MEASUREMENT_CACHE_KEY = PREFIX + "TMP_MEASUREMENT_CACHE_KEY";

    /**
     * Has 35 entries but only 32 distinct keys, because HEIGHT_SET, HEIGHT_CM and HEIGHT_INCH each
     * appear twice.
     */
    public static final String[] KEYS_TO_REMOVE_ON_RESET = {
            MAX_WEIGHT,
            MIN_WEIGHT,
            WEIGHT_GOAL_SET,
            WEIGHT_GOAL_KG,
            WEIGHT_GOAL_LBS,
            WEIGHT_GOAL_STONES,
            WEIGHT_GOAL_DATE_IN_MILLS,
            HEIGHT_SET,
            HEIGHT_CM,
            HEIGHT_INCH,
            REMINDER,
            SHOW_CHART_VALUES,
            SHOW_PHOTOS,
            PREFERRED_VIEW_TYPE,
            SHOW_WIDGETS,
            AGE_SET,
            AGE,
            HEIGHT_SET,
            HEIGHT_CM,
            HEIGHT_INCH,
            GENDER_SET,
            GENDER,
            START_DATE_FOR_WEIGHT_CHANGE,
            BFP,
            SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE,
            TOT_MEASUREMENTS,

            PIC_GENERATED_SHOWN,
            PHOTO_READY_TO_BE_SHARED_SHOWN,
            CURRENT_TIME_OPTION_INDEX,
            FIRST_DAY_OF_THE_WEEK,
            WR_DATE_FORMAT_OPTION,
            WR_TRACKER_START_OPTION,
            WR_SHAPE_OPTION,
            WR_DATA_OPTION,
            WR_TIME_INTERVAL_OPTION
    };
}
