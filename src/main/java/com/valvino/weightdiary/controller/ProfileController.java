/*
 * Reads and writes the user's profile and display settings as preferences through Prefs, one key
 * per value, with a separate *_SET flag or key presence marking whether an optional value exists.
 * The setters call profileChanged before they write, which sets the changes-to-upload flag on the
 * DriveSyncManager singleton. Weight goal and height are stored once per unit, so reads need no
 * conversion, and a stored age without a year of birth is turned into a year of birth when it is
 * read. importProfileFromJson and exportProfileToJson move the whole profile to and from a
 * Gson-serialized Profile.
 */
package com.valvino.weightdiary.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.google.gson.Gson;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.DefaultPreferences;
import com.valvino.weightdiary.controller.sync.DriveSyncManager;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.model.Profile;
import com.valvino.weightdiary.view.listview.ListViewActivity;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;
import common.build.support.outline.OutlineSupport;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Contains methods to interact with user's profile in the preferences
 */
@Keep
public class ProfileController {

    private static final String TAG = ProfileController.class.getSimpleName();

    /**
     * Called before the write in each setter, so the flag is set even when the new value equals
     * the stored one.
     */
    private static void profileChanged() {
        Logger.d(TAG, "profileChanged() -> setChangesToUploadToResources()");
        DriveSyncManager.getInstance().setChangesToUploadToResources(true);
    }

    public static boolean getAutoSync() {
        return Prefs.getBoolean("com.valvino.weightdiary.AUTO_SYNC", false);
    }

    public static void setAutoSync(boolean autoSync) {

        profileChanged();

        Prefs.putBoolean("com.valvino.weightdiary.AUTO_SYNC", autoSync);
    }

    /**
     * GENDER_SET is written alongside the value because the read default 0 can't tell an unset
     * gender from gender 0; hasGender reads that flag.
     */
    public static void setGender(int gender) {
        
        OutlineSupport.logValue("setGender() ", gender, TAG);

        profileChanged();

        Prefs.putInt("com.valvino.weightdiary.GENDER", gender);
        Prefs.putBoolean("com.valvino.weightdiary.GENDER_SET", true);
    }

    public static int getGender() {
        return Prefs.getInt("com.valvino.weightdiary.GENDER", 0);
    }

    public static boolean hasGender() {
        return Prefs.getBoolean("com.valvino.weightdiary.GENDER_SET", false);
    }

    public static int getTheme() {
        return Prefs.getInt("com.valvino.weightdiary.THEME", 0);
    }

    public static void setTheme(int theme) {

        profileChanged();

        Prefs.putInt("com.valvino.weightdiary.THEME", theme);
    }

    /**
     * The view type is stored as its enum ordinal and defaults to 1. A stored index outside
     * ViewType.values() makes the array lookup throw, and reordering the enum changes which type a
     * saved value maps to.
     */
    public static ListViewActivity.ViewType getPreferredViewType() {
        int index = Prefs.getInt("com.valvino.weightdiary.PREFERRED_VIEW_TYPE", 1);
        return ListViewActivity.ViewType.values()[index];
    }

    public static void setPreferredViewType(ListViewActivity.ViewType viewType) {
        profileChanged();
        Prefs.putInt("com.valvino.weightdiary.PREFERRED_VIEW_TYPE", viewType.ordinal());
    }

    public static void setShowChartValues(boolean show) {
        profileChanged();
        Prefs.putBoolean("com.valvino.weightdiary.SHOW_CHART_VALUES", show);
    }

    public static boolean getShowChartValues() {
        return Prefs.getBoolean("com.valvino.weightdiary.SHOW_CHART_VALUES", false);
    }

    public static void setShowWidgets(boolean show) {
        profileChanged();
        Prefs.putBoolean("com.valvino.weightdiary.SHOW_WIDGETS", show);
    }

    public static boolean getShowWidgets() {
        return Prefs.getBoolean("com.valvino.weightdiary.SHOW_WIDGETS", true);
    }

    public static void setShowPhotos(boolean show) {
        profileChanged();
        Prefs.putBoolean("com.valvino.weightdiary.SHOW_PHOTOS", show);
    }

    public static boolean getShowPhotos() {
        return Prefs.getBoolean("com.valvino.weightdiary.SHOW_PHOTOS", true);
    }

    /**
     * With nothing stored this returns the current time, so each call differs; use
     * hasStartDateForWeightChange to tell an unset start from a set one.
     */
    public static long getStartTimestampForWeightChange() {
        return Prefs.getLong("com.valvino.weightdiary.START_DATE_FOR_WEIGHT_CHANGE", System.currentTimeMillis());
    }

    public static Date getStartDateForWeightChange() {
        return new Date(getStartTimestampForWeightChange());
    }

    public static boolean hasStartDateForWeightChange() {
        return Prefs.contains("com.valvino.weightdiary.START_DATE_FOR_WEIGHT_CHANGE");
    }

    public static void setStartTimestampForWeightChange(long timestampMills) {
        profileChanged();

        Prefs.putLong("com.valvino.weightdiary.START_DATE_FOR_WEIGHT_CHANGE", timestampMills);
    }

    /**
     * Removing the key, rather than storing a value, is what makes hasStartDateForWeightChange
     * return false again.
     */
    public static void removeStartTimestampForWeightChange() {
        profileChanged();
        Prefs.remove("com.valvino.weightdiary.START_DATE_FOR_WEIGHT_CHANGE");
    }

    /**
     * Unit 0 reads kilograms, 1 pounds and 2 stones, each from its own key, so nothing is
     * converted here. An unset goal reads 0.0, and any other unit throws IllegalArgumentException.
     */
    public static double getWeightGoal(int unit) {
        double value;
        switch(unit) {
            case 0:
                value = Prefs.getDouble("com.valvino.weightdiary.WEIGHT_GOAL_KG", 0.0);
                break;
            case 1:
                value = Prefs.getDouble("com.valvino.weightdiary.WEIGHT_GOAL_LBS", 0.0);
                break;
            case 2:
                value = Prefs.getDouble("com.valvino.weightdiary.WEIGHT_GOAL_STONES", 0.0);
                break;
            default:
                throw new IllegalArgumentException("Forgot to handle unit " + unit + "?");
        }
        return value;
    }

    public static long getWeightGoalTimestamp() {
        return Prefs.getLong("com.valvino.weightdiary.WEIGHT_GOAL_DATE_IN_MILLS", 0L);
    }



    /**
     * A separate flag marks the goal because 0.0, the read default for each unit, could also be a
     * stored value.
     */
    public static boolean hasWeightGoal() {
        return Prefs.getBoolean("com.valvino.weightdiary.WEIGHT_GOAL_SET", false);
    }

    /**
     * The caller supplies the goal in all three units, and they are stored as given without being
     * checked against each other.
     */
    public static void setWeightGoal(Double kg, Double lbs, Double stone, long timestampMills) {
        profileChanged();
        Prefs.putBoolean("com.valvino.weightdiary.WEIGHT_GOAL_SET", true);
        Prefs.putDouble("com.valvino.weightdiary.WEIGHT_GOAL_KG", kg);
        Prefs.putDouble("com.valvino.weightdiary.WEIGHT_GOAL_LBS", lbs);
        Prefs.putDouble("com.valvino.weightdiary.WEIGHT_GOAL_STONES", stone);
        Prefs.putLong("com.valvino.weightdiary.WEIGHT_GOAL_DATE_IN_MILLS", timestampMills);
        // reset goal reached achievement
        Prefs.remove("com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN");
    }

    public static String getWeightGoalFormatted(int unit) {
        return UnitFormatter.formatWeight(unit, getWeightGoal(unit));
    }

    /**
     * Clears the same keys setWeightGoal writes, including the achievement flag, so hasWeightGoal
     * is false and each unit reads back 0.0.
     */
    public static void removeWeightGoal() {
        profileChanged();
        Prefs.remove("com.valvino.weightdiary.WEIGHT_GOAL_SET");
        Prefs.remove("com.valvino.weightdiary.WEIGHT_GOAL_KG");
        Prefs.remove("com.valvino.weightdiary.WEIGHT_GOAL_LBS");
        Prefs.remove("com.valvino.weightdiary.WEIGHT_GOAL_STONES");
        Prefs.remove("com.valvino.weightdiary.WEIGHT_GOAL_DATE_IN_MILLS");
        Prefs.remove("com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN");
    }

    public static boolean hasHeight() {
        return Prefs.getBoolean("com.valvino.weightdiary.HEIGHT_SET", false);
    }

    /**
     * Unit 0 reads centimetres, while units 1 and 2 both read the inch key; an unset height reads
     * 0.0.
     */
    public static double getHeight(int unit) {
        double value;
        switch (unit) {
            case 0:
                value = Prefs.getDouble("com.valvino.weightdiary.HEIGHT_CM", 0.0);
                break;
            case 1:
            case 2:
                value = Prefs.getDouble("com.valvino.weightdiary.HEIGHT_INCH", 0.0);
                break;
            default:
                throw new IllegalArgumentException("Forgot to handle unit " + unit + "?");
        }
        return value;
    }

    /**
     * Derives the other unit at 2.54 cm per inch. For example, unit 0 with 180 stores 180 cm and
     * about 70.87 in, and unit 1 with 70 stores 177.8 cm and 70 in. A null value throws when it is
     * unboxed for the arithmetic.
     */
    public static void setHeight(int unit, Double value) {
        profileChanged();
        Double cm;
        Double inch;
        switch (unit) {
            case 0:
                cm = value;
                inch = value / 2.54;
                break;
            case 1:
            case 2:
                cm = value * 2.54;
                inch = value;
                break;
            default:
                throw new IllegalArgumentException("Did you forgot to implement this unit in setValue()? unit = " + unit);
        }
        // Delegates so that both keys and HEIGHT_SET are written together; profileChanged
        // therefore runs twice for one call.
        setHeight(cm, inch);
    }

    public static void setHeight(Double cm, Double inch) {
        profileChanged();
        Logger.d(TAG, "setHeight cm: " + cm + ", inch: " + inch);
        Prefs.putBoolean("com.valvino.weightdiary.HEIGHT_SET", true);
        Prefs.putDouble("com.valvino.weightdiary.HEIGHT_CM", cm);
        Prefs.putDouble("com.valvino.weightdiary.HEIGHT_INCH", inch);
    }

    public static String getHeightFormatted(int unit) {
        return UnitFormatter.formatHeight(unit, getHeight(unit));
    }

    /**
     * Only calendar years are subtracted, so the birthday within the year is ignored. With no year
     * of birth stored this returns the current year itself, so check hasAge first.
     */
    public static int getAge() {
        return new GregorianCalendar().get(GregorianCalendar.YEAR) - getYearOfBirth();
    }

    public static String getAgeString() {
        return String.valueOf(getAge());
    }

    /**
     * True for either a stored year of birth or the AGE_SET flag; the getYearOfBirth call can
     * itself convert a stored age and write a year of birth.
     */
    public static boolean hasAge() {
        return getYearOfBirth() > 0 ||
            Prefs.getBoolean("com.valvino.weightdiary.AGE_SET", false);
    }

    /**
     * Reading can write: it stores the computed current year minus age through setYearOfBirth,
     * which also sets the upload flag, and later reads find that stored year. An age of 0 or less
     * is not converted, and 0 is returned.
     */
    public static int getYearOfBirth() {
        // a stored age without a year of birth is converted once
        int yearOfBirth = Prefs.getInt("com.valvino.weightdiary.YEAR_OF_BIRTH", 0);
        if(yearOfBirth == 0 && Prefs.getBoolean("com.valvino.weightdiary.AGE_SET", false)) {
            int age = Prefs.getInt("com.valvino.weightdiary.AGE", 0);
            if(age > 0) {
                GregorianCalendar now = new GregorianCalendar();
                yearOfBirth = now.get(GregorianCalendar.YEAR) - age;
                Logger.i(TAG, "derived year of birth from age");
                setYearOfBirth(yearOfBirth);
            }
        }

        return yearOfBirth;
    }

    public static void setYearOfBirth(int yearOfBirth) {
        OutlineSupport.logValue("setYearOfBirth() year: ", yearOfBirth, TAG);
        profileChanged();
        Prefs.putInt("com.valvino.weightdiary.YEAR_OF_BIRTH", yearOfBirth);
    }

    /**
     * Also writes the derived year of birth at once, so getYearOfBirth finds a stored year and
     * does not convert again.
     */
    @Deprecated
    public static void setAge(int age) {
        OutlineSupport.logValue("setAge() ", age, TAG);

        profileChanged();

        Prefs.putInt("com.valvino.weightdiary.AGE", age);
        Prefs.putBoolean("com.valvino.weightdiary.AGE_SET", true); // for lazy conversion

        GregorianCalendar now = new GregorianCalendar();
        int yearOfBirth = now.get(GregorianCalendar.YEAR) - age;
        Logger.i(TAG, "setAge() AGE converted to yearOfBirth: " + age + " -> " + yearOfBirth);
        setYearOfBirth(yearOfBirth);
    }

    /**
     * Defaults to 2 when unset; hasWeightGoalPath checks key presence to tell that default from a
     * stored 2.
     */
    public static int getWeightGoalPath() {
        return Prefs.getInt("com.valvino.weightdiary.WEIGHT_GOAL_PATH", 2);
    }

    public static boolean hasWeightGoalPath() {
        return Prefs.contains("com.valvino.weightdiary.WEIGHT_GOAL_PATH");
    }

    /**
     * The int is written before the name so that getWeightGoalPathDebugStr reads the new path;
     * swapping the two writes would store the previous path's name.
     */
    public static void setWeightGoalPath(int path) {
        profileChanged();

        Prefs.putInt("com.valvino.weightdiary.WEIGHT_GOAL_PATH", path);

        // readable name of the goal path
        Prefs.putString("com.valvino.weightdiary.GOAL_NAME", getWeightGoalPathDebugStr());
    }

    public static String getWeightGoalPathDebugStr() {
        switch (getWeightGoalPath()) {
            case 0: return "Maintenance";
            case 1: return "Bulking";
            case 2: return "Weight loss";
            default: return "Unknown";
        }
    }

    /**
     * Parses the JSON into a Profile and replays it through the setters, so each value follows the
     * same path as a user edit, including the upload flag and the reminder alarm refresh. A null
     * or empty string makes Gson return null, and the first getter then throws
     * NullPointerException.
     */
    public static void importProfileFromJson(Context context, String json) {
        Logger.d(TAG, "importProfileFromJson()\n" + json);
        Profile profile = new Gson().fromJson(json, Profile.class);

        setAutoSync(profile.isAutoSync());
        // The unit has no setter here and is written directly to its key.
        Prefs.putInt("com.valvino.weightdiary.UNIT", profile.getUnit());
        setTheme(profile.getTheme());
        setReminder(context, profile.getReminder());

        setWhatsNewSeenUntilVersionCode(profile.getWhatsNewSeenUntilVersionCode());
        setShowChartValues(profile.isShowChartValues());
        setShowWidgets(profile.isShowWidgets());
        setShowPhotos(profile.isShowPhotos());

        setStartTimestampForWeightChange(profile.getStartTimestampForWeightChange());
        // Optional values are applied only when the profile marks them as set; an unset one leaves
        // the current local value in place rather than clearing it.
        if (profile.isWeightGoalSet()) {
            setWeightGoal(profile.getWeightGoalKg(), profile.getWeightGoalLbs(), profile.getWeightGoalStones(), profile.getWeightGoalTimestamp());
        }
        setWeightGoalPath(profile.getWeightGoalPath());

        if (profile.isHeightSet()) {
            setHeight(profile.getHeightCm(), profile.getHeightInch());
        }
        if (profile.isGenderSet()) {
            setGender(profile.getGender());
        }

        // prioritise yearOfBirth if available
        if (profile.getYearOfBirth() > 0) {
            setYearOfBirth(profile.getYearOfBirth());
        } else if(profile.isAgeSet()) {
            // legacy lazy conversion if present
            setAge(profile.getAge());
        }

        setCustomBfp(profile.getCustomBfp());

        AppSettings.setDecimalPositions(profile.getDecimals());

        // An empty or unknown language name is ignored and the current language is kept; the
        // IllegalArgumentException from valueOf is caught for unknown names, so the import doesn't
        // fail.
        if (!TextUtils.isEmpty(profile.getLanguageName())) {
            Constants.Language language;
            try {
                language = Constants.Language.valueOf(profile.getLanguageName());
            } catch (IllegalArgumentException e) {
                language = null;
            }
            if (language != null) {
                AppSettings.setLanguage(context, language);
            }
        }
        Prefs.putBoolean("com.valvino.weightdiary.WORDS_OF_ENCOURAGEMENT_DIALOG", profile.isWordsOfEncouragementDialogSeen());
        Prefs.putBoolean("com.valvino.weightdiary.WORDS_OF_ENCOURAGEMENT", profile.isWordsOfEncouragementEnabled());

        AppSettings.setFirstDayOfTheWeek(profile.getFirstDayOfTheWeek());
        setSkipReminderSameDay(profile.getSkipReminderSameDay());
    }

    /**
     * Fills Profile's constructor by position, so the argument order must match it. The goal is
     * exported in all three units and height as unit 0 (cm) and unit 1 (inches). The
     * getYearOfBirth call may first convert a stored age and set the upload flag.
     */
    public static String exportProfileToJson() {
        final int unit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
        Profile profile = new Profile(
            getAutoSync(),
            unit,
            getTheme(),
            getReminder(),
            getWhatsNewSeenUntilVersionCode(),
            getShowChartValues(),
            getShowWidgets(),
            getShowPhotos(),
            getStartTimestampForWeightChange(),
            hasWeightGoal(),
            getWeightGoal(0),
            getWeightGoal(1),
            getWeightGoal(2),
            getWeightGoalTimestamp(),
            getWeightGoalPath(),
                hasHeight(),
            getHeight(0),
            getHeight(1),
            // gender
            hasGender(), getGender(),
            getYearOfBirth(),
            // bfp custom
            -1f,
            AppSettings.isWordsOfEncouragementDialogSeen(),
            AppSettings.isWordsOfEncouragementEnabled(),
            AppSettings.getLanguage().name(),
            AppSettings.getDecimalPositions(),
            Prefs.getInt("com.valvino.weightdiary.FIRST_DAY_OF_THE_WEEK", DefaultPreferences.FIRST_DAY_OF_WEEK.ordinal()),
            getSkipReminderSameDay()
        );
        final String json = new Gson().toJson(profile);
        Logger.d(TAG, "exportProfileToJson()\n" + json);
        return json;
    }

    public static void setCustomBfp(float value) {
        Logger.v(TAG, "setCustomBfp " + value);
    }

    public static int getWhatsNewSeenUntilVersionCode() {
        // Reads -1 when never written, which is below the 230 and 193 thresholds that
        // StartupPromptManager checks, so a fresh install counts as having seen nothing.
        int storedValue = Prefs.getInt("com.valvino.weightdiary.WHATS_NEW_SEEN_UNTIL_VERSION_CODE", -1);
        OutlineSupport.logValue("getWhatsNewSeenUntilVersionCode() ", storedValue, TAG);
        return storedValue;
    }

    public static void setWhatsNewSeenUntilVersionCode(int whatsNewSeenUntilVersion) {
        OutlineSupport.logValue("setWhatsNewSeenUntilVersionCode() ", whatsNewSeenUntilVersion, TAG);
        profileChanged();
        Prefs.putInt("com.valvino.weightdiary.WHATS_NEW_SEEN_UNTIL_VERSION_CODE", whatsNewSeenUntilVersion);
    }

    /**
     * An unset reminder reads as the empty string, which hasReminder treats as no reminder.
     */
    public static String getReminder() {
        return Prefs.getString("com.valvino.weightdiary.REMINDER", "");
    }

    public static boolean hasReminder() {
        return !TextUtils.isEmpty(getReminder());
    }

    /**
     * A null reminder removes the key, so reads fall back to the empty default. With a null
     * context the value is stored but the alarm is not refreshed.
     */
    public static void setReminder(Context context, String reminder) {
        OutlineSupport.logText("setReminder() ", reminder, TAG);
        profileChanged();
        if (reminder == null) {
            Prefs.remove("com.valvino.weightdiary.REMINDER");
        } else {
            Prefs.putString("com.valvino.weightdiary.REMINDER", reminder);
        }

        if (context != null) {
            ReminderManager.getInstance().refreshReminderAlarm(context);
        }
    }

    /**
     * The profile counts as complete only when gender, age (a year of birth or a stored age) and
     * height are all set; the weight goal and reminder are not required.
     */
    public static boolean isComplete() {
        return hasGender() && hasAge() && hasHeight();
    }

    /**
     * The value is stored inverted under a DONT_SKIP key, so passing false stores true. Unlike the
     * other profile setters, this one does not call profileChanged.
     */
    public static void setSkipReminderSameDay(boolean skipReminderSameDay) {
        Prefs.putBoolean("com.valvino.weightdiary.DONT_SKIP_REMINDER_SAME_DAY", !skipReminderSameDay);
    }

    /**
     * The unset default of false is inverted to true, so skipping is the behaviour until something
     * is stored.
     */
    public static boolean getSkipReminderSameDay() {
        return !Prefs.getBoolean("com.valvino.weightdiary.DONT_SKIP_REMINDER_SAME_DAY", false);
    }


}
