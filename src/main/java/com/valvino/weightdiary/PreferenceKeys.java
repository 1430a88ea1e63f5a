/*
 * Central list of the string keys that the app's settings are saved under, each a public constant,
 * plus ALL_PREFERENCE_KEYS, an array naming every one of them so code can walk the whole set.
 * Nothing here reads or writes a store. The class only supplies names, so the type of value kept
 * under each key is decided wherever the key is used.
 */
package com.valvino.weightdiary;

/**
 * Every value is the package name, a dot, and the constant's own name, for example THEME maps to
 * "com.valvino.weightdiary.THEME". The strings themselves are the stored keys. Changing one
 * leaves data saved under the old string unreachable, while renaming only the Java constant is
 * harmless. Keys must stay unique, or two settings would overwrite each other.
 */
public class PreferenceKeys {

    /**
     * The shared package prefix keeps every key here distinct from any key in the same store that
     * lacks that prefix.
     */
    public static final String THEME = "com.valvino.weightdiary.THEME";

    public static final String MEASUREMENT_INPUT_BACKUP = "com.valvino.weightdiary.MEASUREMENT_INPUT_BACKUP";
	/**
	 * MAX_WEIGHT and MIN_WEIGHT are separate entries; nothing in this class requires the first to
	 * hold the larger value.
	 */
	public static final String MAX_WEIGHT = "com.valvino.weightdiary.MAX_WEIGHT";
	public static final String MIN_WEIGHT = "com.valvino.weightdiary.MIN_WEIGHT";
	public static final String AUTO_SYNC = "com.valvino.weightdiary.AUTO_SYNC";
	public static final String SHOW_CHART_VALUES = "com.valvino.weightdiary.SHOW_CHART_VALUES";
	/**
	 * WEIGHT_GOAL_SET sits beside three goal keys named per unit (KG, LBS, STONES). Only the names
	 * link them, so keeping the flag and the three values consistent is up to the code that writes
	 * them.
	 */
	public static final String WEIGHT_GOAL_SET = "com.valvino.weightdiary.WEIGHT_GOAL_SET";
	public static final String WEIGHT_GOAL_KG = "com.valvino.weightdiary.WEIGHT_GOAL_KG";
	public static final String WEIGHT_GOAL_LBS = "com.valvino.weightdiary.WEIGHT_GOAL_LBS";
	public static final String WEIGHT_GOAL_STONES = "com.valvino.weightdiary.WEIGHT_GOAL_STONES";
	/**
	 * Two separate pending-upload keys, one named for resources and one for Drive, so each can be
	 * set and cleared without touching the other.
	 */
	public static final String CHANGES_TO_UPLOAD_TO_RESOURCES = "com.valvino.weightdiary.CHANGES_TO_UPLOAD_TO_RESOURCES";
	public static final String NEVER_SYNCED_IN_THIS_SESSION = "com.valvino.weightdiary.NEVER_SYNCED_IN_THIS_SESSION";
	public static final String CHANGES_TO_UPLOAD_TO_DRIVE = "com.valvino.weightdiary.CHANGES_TO_UPLOAD_TO_DRIVE";
	/**
	 * The attempt key and the success key are distinct strings, so writing one leaves the other
	 * unchanged.
	 */
	public static final String TIMESTAMP_LAST_GDRIVE_SYNC_ATTEMPT = "com.valvino.weightdiary.TIMESTAMP_LAST_GDRIVE_SYNC_ATTEMPT";
	public static final String TIMESTAMP_LAST_GDRIVE_SYNC = "com.valvino.weightdiary.TIMESTAMP_LAST_GDRIVE_SYNC";
	public static final String IS_FIRST_APP_RUN = "com.valvino.weightdiary.IS_FIRST_APP_RUN";
	/**
	 * The three restore keys, RESTORE_FROM_DOWNLOADS, RESTORE_FROM_SD_CARD and RESTORE_FROM_GDRIVE
	 * further down, are kept apart by their strings only; nothing here stops more than one from
	 * being set.
	 */
	public static final String RESTORE_FROM_DOWNLOADS = "com.valvino.weightdiary.RESTORE_FROM_DOWNLOADS";
	public static final String RESTORE_FROM_SD_CARD = "com.valvino.weightdiary.RESTORE_FROM_SD_CARD";
	public static final String WEIGHT_GOAL_DATE_IN_MILLS = "com.valvino.weightdiary.WEIGHT_GOAL_DATE_IN_MILLS";
	/**
	 * HEIGHT_SET pairs by name with HEIGHT_CM and HEIGHT_INCH, following the same
	 * flag-plus-per-unit pattern as the weight goal; this class does not keep the pair consistent.
	 */
	public static final String HEIGHT_SET = "com.valvino.weightdiary.HEIGHT_SET";
	public static final String HEIGHT_CM = "com.valvino.weightdiary.HEIGHT_CM";
	public static final String HEIGHT_INCH = "com.valvino.weightdiary.HEIGHT_INCH";

	public static final String SHOW_WIDGETS = "com.valvino.weightdiary.SHOW_WIDGETS";

	public static final String ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN = "com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN";

	public static final String REMINDER = "com.valvino.weightdiary.REMINDER";

	public static final String IS_FIRST_TIME_IN_LIST = "com.valvino.weightdiary.IS_FIRST_TIME_IN_LIST";
	public static final String IS_PINCH_TO_ZOOM_SHOWN = "com.valvino.weightdiary.IS_PINCH_TO_ZOOM_SHOWN";

    public static final String SHOW_PHOTOS = "com.valvino.weightdiary.SHOW_PHOTOS";

	/**
	 * Despite KEY in its name, this constant works like every other one here: the string itself is
	 * the stored key.
	 */
	public static final String TMP_MEASUREMENT_CACHE_KEY = "com.valvino.weightdiary.TMP_MEASUREMENT_CACHE_KEY";

    public static final String WEIGHT_GOAL_PATH = "com.valvino.weightdiary.WEIGHT_GOAL_PATH";

    public static final String PENDING_INTERSTITIAL_AD_TO_SHOW = "com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW";

    /**
     * GENDER_SET and AGE_SET come before the value keys AGE and GENDER that they pair with by
     * name. YEAR_OF_BIRTH, further down, is a separate key, and nothing in this class derives one
     * of these from the other.
     */
    public static final String GENDER_SET = "com.valvino.weightdiary.GENDER_SET";
    public static final String AGE_SET = "com.valvino.weightdiary.AGE_SET";
    public static final String AGE = "com.valvino.weightdiary.AGE";
    public static final String GENDER = "com.valvino.weightdiary.GENDER";
    public static final String START_DATE_FOR_WEIGHT_CHANGE = "com.valvino.weightdiary.START_DATE_FOR_WEIGHT_CHANGE";
    public static final String WIDGET_INFO_SHOWN = "com.valvino.weightdiary.WIDGET_INFO_SHOWN";
    public static final String BFP = "com.valvino.weightdiary.BFP";
    public static final String PREFERRED_VIEW_TYPE = "com.valvino.weightdiary.PREFERRED_VIEW_TYPE";
    public static final String FIRST_MEASUREMENT = "com.valvino.weightdiary.FIRST_MEASUREMENT";
    public static final String SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE = "com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE";
    public static final String TOT_MEASUREMENTS = "com.valvino.weightdiary.TOT_MEASUREMENTS";
    public static final String PIC_GENERATED_SHOWN = "com.valvino.weightdiary.PIC_GENERATED_SHOWN";
    public static final String PHOTO_READY_TO_BE_SHARED_SHOWN = "com.valvino.weightdiary.PHOTO_READY_TO_BE_SHARED_SHOWN";
    /**
     * Keys ending in INDEX are named as positions. If such a key holds a position in an option
     * list, reordering that list changes what an already saved index selects.
     */
    public static final String CURRENT_TIME_OPTION_INDEX = "com.valvino.weightdiary.CURRENT_TIME_OPTION_INDEX";
    /**
     * The WR_ keys form one group by prefix. DefaultPreferences supplies name() strings for date
     * format, tracker start, shape, data option and time interval, matching these five keys by
     * name only.
     */
    public static final String WR_DATE_FORMAT_OPTION = "com.valvino.weightdiary.WR_DATE_FORMAT_OPTION";
    public static final String WR_TRACKER_START_OPTION = "com.valvino.weightdiary.WR_TRACKER_START_OPTION";
    public static final String WR_SHAPE_OPTION = "com.valvino.weightdiary.WR_SHAPE_OPTION";
    public static final String WR_DATA_OPTION = "com.valvino.weightdiary.WR_DATA_OPTION";
    public static final String WR_TIME_INTERVAL_OPTION = "com.valvino.weightdiary.WR_TIME_INTERVAL_OPTION";
    public static final String WR_TEMPLATE_INDEX = "com.valvino.weightdiary.WR_TEMPLATE_INDEX";

    public static final String TRICKY_AD_CONSUMED_TIMESTAMP = "com.valvino.weightdiary.TRICKY_AD_CONSUMED_TIMESTAMP";
    public static final String REGULAR_AD_LAST_SHOWN_TIMESTAMP = "com.valvino.weightdiary.REGULAR_AD_LAST_SHOWN_TIMESTAMP";
    /**
     * MIN_TIMESTAMP_CUSTOM_PERIOD and MAX_TIMESTAMP_CUSTOM_PERIOD are the two ends of a range by
     * name; this class does not check that the minimum stays at or below the maximum.
     */
    public static final String MIN_TIMESTAMP_CUSTOM_PERIOD = "com.valvino.weightdiary.MIN_TIMESTAMP_CUSTOM_PERIOD";
    public static final String MAX_TIMESTAMP_CUSTOM_PERIOD = "com.valvino.weightdiary.MAX_TIMESTAMP_CUSTOM_PERIOD";
    public static final String REMINDER_TO_WEIGHT_SENTENCE_INDEX = "com.valvino.weightdiary.REMINDER_TO_WEIGHT_SENTENCE_INDEX";
    /**
     * IS_FIRST_REMINDER and IS_FIRST_REMINDER_SET differ only by the _SET suffix, so using one in
     * place of the other reads a different setting without raising any error.
     */
    public static final String IS_FIRST_REMINDER = "com.valvino.weightdiary.IS_FIRST_REMINDER";
    public static final String IS_FIRST_REMINDER_SET = "com.valvino.weightdiary.IS_FIRST_REMINDER_SET";
    public static final String TRICKY_AD_TYPE_IN_MAIN_SCREEN = "com.valvino.weightdiary.TRICKY_AD_TYPE_IN_MAIN_SCREEN";
    public static final String BEFORE_AND_AFTER_SEEN = "com.valvino.weightdiary.BEFORE_AND_AFTER_SEEN";
    public static final String WEIGHT_TRACKER_SEEN = "com.valvino.weightdiary.WEIGHT_TRACKER_SEEN";
    public static final String IS_REMINDER_BEFORE_AND_AFTER_ON = "com.valvino.weightdiary.IS_REMINDER_BEFORE_AND_AFTER_ON";
    public static final String IS_REMINDER_WEIGHT_TRACKER_ON = "com.valvino.weightdiary.IS_REMINDER_WEIGHT_TRACKER_ON";
    public static final String ALARMS = "com.valvino.weightdiary.ALARMS";
    public static final String RESTORE_FROM_GDRIVE = "com.valvino.weightdiary.RESTORE_FROM_GDRIVE";
    public static final String SUB_NEWS_ENABLED = "com.valvino.weightdiary.SUB_NEWS_ENABLED";
    public static final String USE_SUB_TO_NEWS_VIA_WEB = "com.valvino.weightdiary.USE_SUB_TO_NEWS_VIA_WEB";
    public static final String SUB_TO_NEWS_WEB_URL = "com.valvino.weightdiary.SUB_TO_NEWS_WEB_URL";
    public static final String ALREADY_WARNED_ABOUT_G_DRIVE = "com.valvino.weightdiary.ALREADY_WARNED_ABOUT_G_DRIVE";
    /**
     * DERIVED is part of the stored string. IS_FIRST_APP_RUN and TIMESTAMP_FIRST_APP_RUN_DERIVED
     * are separate keys linked only by their names.
     */
    public static final String TIMESTAMP_FIRST_APP_RUN_DERIVED = "com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN_DERIVED";
    public static final String SURVEY_REQUIREMENTS = "com.valvino.weightdiary.SURVEY_REQUIREMENTS";
    public static final String LAST_MEASUREMENT_BMI_CATEGORY_NAME = "com.valvino.weightdiary.LAST_MEASUREMENT_BMI_CATEGORY_NAME";
    public static final String GOAL_NAME = "com.valvino.weightdiary.GOAL_NAME";
    public static final String TIMESTAMP_LAST_MEASUREMENT = "com.valvino.weightdiary.TIMESTAMP_LAST_MEASUREMENT";
    public static final String ACTION_RATE_THE_APP_CHOICE = "com.valvino.weightdiary.ACTION_RATE_THE_APP_CHOICE";
    public static final String ADD_BUTTON_TYPE = "com.valvino.weightdiary.ADD_BUTTON_TYPE";
    public static final String FU_IMPORT_EXCEL = "com.valvino.weightdiary.FU_IMPORT_EXCEL";
    public static final String DONT_REMIND_TO_SUPPORT_US = "com.valvino.weightdiary.DONT_REMIND_TO_SUPPORT_US";
    public static final String DONT_REMIND_BODY_DIARY_PROMO = "com.valvino.weightdiary.DONT_REMIND_BODY_DIARY_PROMO";
    public static final String BD_PROMO_DIALOG_LAST_SHOWN_M_COUNT = "com.valvino.weightdiary.BD_PROMO_DIALOG_LAST_SHOWN_M_COUNT";
    public static final String PIRACY_CHECK = "com.valvino.weightdiary.PIRACY_CHECK";
    public static final String PIRACY_CHECK_SENT = "com.valvino.weightdiary.PIRACY_CHECK_SENT";
    public static final String FB_REGISTRATION_EVENT_METHOD_TO_SEND = "com.valvino.weightdiary.FB_REGISTRATION_EVENT_METHOD_TO_SEND";
    public static final String LAST_PAYMENT_PENDING_REMINDER = "com.valvino.weightdiary.LAST_PAYMENT_PENDING_REMINDER";
    public static final String IS_REMINDER_TO_SET_REMINDER_DONE = "com.valvino.weightdiary.IS_REMINDER_TO_SET_REMINDER_DONE";
    public static final String DONT_SKIP_REMINDER_SAME_DAY = "com.valvino.weightdiary.DONT_SKIP_REMINDER_SAME_DAY";
    /**
     * The CURRENT_ keys for line type, data type, circle type and zoom sit beside the DEFAULT_
     * values for the same chart settings in DefaultPreferences, matched by name only.
     */
    public static final String CURRENT_LINE_TYPE = "com.valvino.weightdiary.CURRENT_LINE_TYPE";
    public static final String CURRENT_DATA_TYPE_OPTION_INDEX = "com.valvino.weightdiary.CURRENT_DATA_TYPE_OPTION_INDEX";
    public static final String CURRENT_GRAPH_CIRCLE_TYPE_OPTION_INDEX = "com.valvino.weightdiary.CURRENT_GRAPH_CIRCLE_TYPE_OPTION_INDEX";
    /**
     * The CHART_OPTION_ keys are separate toggles by name, so each one is read and written on its
     * own.
     */
    public static final String CHART_OPTION_SHOW_X = "com.valvino.weightdiary.CHART_OPTION_SHOW_X";
    public static final String CHART_OPTION_SHOW_Y = "com.valvino.weightdiary.CHART_OPTION_SHOW_Y";
    public static final String CHART_OPTION_EVENLY_SPREAD = "com.valvino.weightdiary.CHART_OPTION_EVENLY_SPREAD";
    public static final String BMI_WARNING_SEEN = "com.valvino.weightdiary.BMI_WARNING_SEEN";
    public static final String WEIGHT_LOSS_WARNING_SEEN = "com.valvino.weightdiary.WEIGHT_LOSS_WARNING_SEEN";
    public static final String CURRENT_ZOOM_OPTION_INDEX = "com.valvino.weightdiary.CURRENT_ZOOM_OPTION_INDEX";
    public static final String CHART_OPTION_SHOW_GOAL_LINE = "com.valvino.weightdiary.CHART_OPTION_SHOW_GOAL_LINE";
    public static final String SCROLL_CHART_OPTIONS_SEEN = "com.valvino.weightdiary.SCROLL_CHART_OPTIONS_SEEN";
    public static final String IN_REVIEW_SHOWN_COUNT = "com.valvino.weightdiary.IN_REVIEW_SHOWN_COUNT";
    public static final String IN_REVIEW_DECLINED = "com.valvino.weightdiary.IN_REVIEW_DECLINED";
    public static final String YEAR_OF_BIRTH = "com.valvino.weightdiary.YEAR_OF_BIRTH";
    /**
     * Four WR_CUSTOM_ colour keys, each stored separately; the two with VALUE in their names are
     * distinct strings from the plain BG and TEXT ones.
     */
    public static final String WR_CUSTOM_VALUE_BG_COLOR = "com.valvino.weightdiary.WR_CUSTOM_VALUE_BG_COLOR";
    public static final String WR_CUSTOM_VALUE_COLOR = "com.valvino.weightdiary.WR_CUSTOM_VALUE_COLOR";
    public static final String WR_CUSTOM_BG_COLOR = "com.valvino.weightdiary.WR_CUSTOM_BG_COLOR";
    public static final String WR_CUSTOM_TEXT_COLOR = "com.valvino.weightdiary.WR_CUSTOM_TEXT_COLOR";
    public static final String WR_START_TIMESTAMP = "com.valvino.weightdiary.WR_START_TIMESTAMP";
    public static final String IS_WORK_HELPER_INITIALIZED = "com.valvino.weightdiary.IS_WORK_HELPER_INITIALIZED";
    /**
     * Five notification switches, each under its own key, so changing one leaves the other four as
     * they were.
     */
    public static final String IS_IN_REVIEW_MONTHLY_NOTIFICATION_ON = "com.valvino.weightdiary.IS_IN_REVIEW_MONTHLY_NOTIFICATION_ON";
    public static final String IS_NEWS_INFORMATIVE_NOTIFICATION_ON = "com.valvino.weightdiary.IS_NEWS_INFORMATIVE_NOTIFICATION_ON";
    public static final String IS_GENERAL_NOTIFICATION_ON = "com.valvino.weightdiary.IS_GENERAL_NOTIFICATION_ON";
    public static final String IS_NEWS_APP_NOTIFICATION_ON = "com.valvino.weightdiary.IS_NEWS_APP_NOTIFICATION_ON";
    public static final String IS_IN_REVIEW_YEARLY_NOTIFICATION_ON = "com.valvino.weightdiary.IS_IN_REVIEW_YEARLY_NOTIFICATION_ON";
    /**
     * BAA_START_TIMESTAMP and BAA_END_TIMESTAMP bound a range by name only; nothing here keeps the
     * start before the end.
     */
    public static final String BAA_START_TIMESTAMP = "com.valvino.weightdiary.BAA_START_TIMESTAMP";
    public static final String BAA_END_TIMESTAMP = "com.valvino.weightdiary.BAA_END_TIMESTAMP";


    /**
     * Lists every key constant declared above exactly once and in declaration order. A key added
     * above but not here is skipped by any loop over this array, and a key listed twice is visited
     * twice. Inserting an entry in the middle shifts the position of every entry after it.
     */
    public static final String[] ALL_PREFERENCE_KEYS = {
            THEME,
            MEASUREMENT_INPUT_BACKUP,
            MAX_WEIGHT,
            MIN_WEIGHT,
            AUTO_SYNC,
            SHOW_CHART_VALUES,
            WEIGHT_GOAL_SET,
            WEIGHT_GOAL_KG,
            WEIGHT_GOAL_LBS,
            WEIGHT_GOAL_STONES,
            CHANGES_TO_UPLOAD_TO_RESOURCES,
            NEVER_SYNCED_IN_THIS_SESSION,
            CHANGES_TO_UPLOAD_TO_DRIVE,
            TIMESTAMP_LAST_GDRIVE_SYNC_ATTEMPT,
            TIMESTAMP_LAST_GDRIVE_SYNC,
            IS_FIRST_APP_RUN,
            RESTORE_FROM_DOWNLOADS,
            RESTORE_FROM_SD_CARD,
            WEIGHT_GOAL_DATE_IN_MILLS,
            HEIGHT_SET,
            HEIGHT_CM,
            HEIGHT_INCH,
            SHOW_WIDGETS,
            ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN,
            REMINDER,
            IS_FIRST_TIME_IN_LIST,
            IS_PINCH_TO_ZOOM_SHOWN,
            SHOW_PHOTOS,
            TMP_MEASUREMENT_CACHE_KEY,
            WEIGHT_GOAL_PATH,
            PENDING_INTERSTITIAL_AD_TO_SHOW,
            GENDER_SET,
            AGE_SET,
            AGE,
            GENDER,
            START_DATE_FOR_WEIGHT_CHANGE,
            WIDGET_INFO_SHOWN,
            BFP,
            PREFERRED_VIEW_TYPE,
            FIRST_MEASUREMENT,
            SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE,
            TOT_MEASUREMENTS,
            PIC_GENERATED_SHOWN,
            PHOTO_READY_TO_BE_SHARED_SHOWN,
            CURRENT_TIME_OPTION_INDEX,
            WR_DATE_FORMAT_OPTION,
            WR_TRACKER_START_OPTION,
            WR_SHAPE_OPTION,
            WR_DATA_OPTION,
            WR_TIME_INTERVAL_OPTION,
            WR_TEMPLATE_INDEX,
            TRICKY_AD_CONSUMED_TIMESTAMP,
            REGULAR_AD_LAST_SHOWN_TIMESTAMP,
            MIN_TIMESTAMP_CUSTOM_PERIOD,
            MAX_TIMESTAMP_CUSTOM_PERIOD,
            REMINDER_TO_WEIGHT_SENTENCE_INDEX,
            IS_FIRST_REMINDER,
            IS_FIRST_REMINDER_SET,
            TRICKY_AD_TYPE_IN_MAIN_SCREEN,
            BEFORE_AND_AFTER_SEEN,
            WEIGHT_TRACKER_SEEN,
            IS_REMINDER_BEFORE_AND_AFTER_ON,
            IS_REMINDER_WEIGHT_TRACKER_ON,
            ALARMS,
            RESTORE_FROM_GDRIVE,
            SUB_NEWS_ENABLED,
            USE_SUB_TO_NEWS_VIA_WEB,
            SUB_TO_NEWS_WEB_URL,
            ALREADY_WARNED_ABOUT_G_DRIVE,
            TIMESTAMP_FIRST_APP_RUN_DERIVED,
            SURVEY_REQUIREMENTS,
            LAST_MEASUREMENT_BMI_CATEGORY_NAME,
            GOAL_NAME,
            TIMESTAMP_LAST_MEASUREMENT,
            ACTION_RATE_THE_APP_CHOICE,
            ADD_BUTTON_TYPE,
            FU_IMPORT_EXCEL,
            DONT_REMIND_TO_SUPPORT_US,
            DONT_REMIND_BODY_DIARY_PROMO,
            BD_PROMO_DIALOG_LAST_SHOWN_M_COUNT,
            PIRACY_CHECK,
            PIRACY_CHECK_SENT,
            FB_REGISTRATION_EVENT_METHOD_TO_SEND,
            LAST_PAYMENT_PENDING_REMINDER,
            IS_REMINDER_TO_SET_REMINDER_DONE,
            DONT_SKIP_REMINDER_SAME_DAY,
            CURRENT_LINE_TYPE,
            CURRENT_DATA_TYPE_OPTION_INDEX,
            CURRENT_GRAPH_CIRCLE_TYPE_OPTION_INDEX,
            CHART_OPTION_SHOW_X,
            CHART_OPTION_SHOW_Y,
            CHART_OPTION_EVENLY_SPREAD,
            BMI_WARNING_SEEN,
            WEIGHT_LOSS_WARNING_SEEN,
            CURRENT_ZOOM_OPTION_INDEX,
            CHART_OPTION_SHOW_GOAL_LINE,
            SCROLL_CHART_OPTIONS_SEEN,
            IN_REVIEW_SHOWN_COUNT,
            IN_REVIEW_DECLINED,
            YEAR_OF_BIRTH,
            WR_CUSTOM_VALUE_BG_COLOR,
            WR_CUSTOM_VALUE_COLOR,
            WR_CUSTOM_BG_COLOR,
            WR_CUSTOM_TEXT_COLOR,
            WR_START_TIMESTAMP,
            IS_WORK_HELPER_INITIALIZED,
            IS_IN_REVIEW_MONTHLY_NOTIFICATION_ON,
            IS_NEWS_INFORMATIVE_NOTIFICATION_ON,
            IS_GENERAL_NOTIFICATION_ON,
            IS_NEWS_APP_NOTIFICATION_ON,
            IS_IN_REVIEW_YEARLY_NOTIFICATION_ON,
            BAA_START_TIMESTAMP,
            BAA_END_TIMESTAMP
    };
}
