/*
 * Holds a user's settings and body data for the diary: unit, theme, reminder text, display flags,
 * a weight goal kept in three units, height in two units, gender and year of birth. The two
 * constructors assign the same fields except for age. One takes the year of birth directly; the
 * other takes the older age pair and turns it into a year of birth from the current calendar year.
 * Neither constructor assigns the ageSet and age fields, so they stay false and 0 until the
 * deprecated setters run. No method converts between units, so callers must keep the kilogram,
 * pound and stone goals, and the centimetre and inch heights, in step themselves.
 */
package com.valvino.weightdiary.model;

import androidx.annotation.Keep;

import common.logging.core.Logger;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Kept from removal and renaming by code shrinking, so the class and its member names stay as
 * written in release builds.
 */
@Keep
public class Profile {

    /**
     * Log tag for the warnings written when an age is turned into a year of birth.
     */
    private static final String TAG = Profile.class.getSimpleName();

    /**
     * These fields have package access, so other classes in the model package can read and write
     * them without going through the setters.
     */
    boolean autoSync;
    int unit;
    int theme;
    String reminder;
    int whatsNewSeenUntilVersionCode;
    boolean showChartValues;
    boolean showWidgets;
    boolean showPhotos;
    long startTimestampForWeightChange;

    boolean weightGoalSet;
    /**
     * The goal is stored once per unit; setting one of the three does not update the other two.
     */
    double weightGoalKg, weightGoalLbs, weightGoalStones;
    long weightGoalDateInMlls; //timestamp in mlls
    int weightGoalPath;

    // HEIGHT
    boolean heightSet;
    /**
     * Centimetres and inches are separate values; nothing here derives one from the other.
     */
    double heightCm, heightInch;

    // GENDER
    boolean genderSet;
    int gender;

    // AGE
    @Deprecated
    boolean ageSet;
    /**
     * Stays 0 when the legacy constructor gets ageSet false, because that constructor assigns it
     * only inside the age conversion.
     */
    int yearOfBirth;
    /**
     * Only setAge writes this field; neither constructor assigns it, so getAge returns 0 until
     * setAge is called.
     */
    @Deprecated
    int age;

    private float customBfp;
    /**
     * These three are final and have no setters, so they are fixed at construction and changing
     * them needs a new Profile.
     */
    private final boolean wordsOfEncouragementDialogSeen;
    private final boolean wordsOfEncouragementEnabled;
    private final String languageName;
    private int decimals;
    // Stores the week day that must be considered as first day of the week
    private int firstDayOfTheWeek;
    private boolean skipReminderSameDay;

    /**
     * Used when the year of birth is already known; it is copied unchanged and the deprecated age
     * fields keep their defaults.
     */
    public Profile(boolean autoSync, int unit, int theme, String reminder, int whatsNewSeenUntilVersionCode,
                   boolean showChartValues, boolean showWidgets, boolean showPhotos, long startTimestampForWeightChange, boolean weightGoalSet,
                   double weightGoalKg, double weightGoalLbs, double weightGoalStones, long weightGoalDateInMlls, int weightGoalPath,
                   boolean heightSet, double heightCm, double heightInch, boolean genderSet, int gender, int yearOfBirth,
                   float customBfp, boolean wordsOfEncouragementDialogSeen, boolean wordsOfEncouragementEnabled, String languageName,
                   int decimals, int firstDayOfTheWeek, boolean skipReminderSameDay) {

        this.autoSync = autoSync;
        this.unit = unit;
        this.theme = theme;
        this.reminder = reminder;
        this.whatsNewSeenUntilVersionCode = whatsNewSeenUntilVersionCode;
        this.showChartValues = showChartValues;
        this.showWidgets = showWidgets;
        this.showPhotos = showPhotos;
        this.startTimestampForWeightChange = startTimestampForWeightChange;

        this.weightGoalSet = weightGoalSet;
        this.weightGoalKg = weightGoalKg;
        this.weightGoalLbs = weightGoalLbs;
        this.weightGoalStones = weightGoalStones;
        this.weightGoalDateInMlls = weightGoalDateInMlls;
        this.weightGoalPath = weightGoalPath;

        this.heightSet = heightSet;
        this.heightCm = heightCm;
        this.heightInch = heightInch;

        this.genderSet = genderSet;
        this.gender = gender;

        this.yearOfBirth = yearOfBirth;

        this.customBfp = customBfp;
        this.wordsOfEncouragementDialogSeen = wordsOfEncouragementDialogSeen;
        this.wordsOfEncouragementEnabled = wordsOfEncouragementEnabled;
        this.languageName = languageName;
        this.decimals = decimals;
        this.firstDayOfTheWeek = firstDayOfTheWeek;
        this.skipReminderSameDay = skipReminderSameDay;
    }

    /**
     * Takes ageSet and age where the other constructor takes yearOfBirth; the age pair feeds the
     * conversion below and is not stored in the age fields.
     */
    public Profile(boolean autoSync, int unit, int theme, String reminder, int whatsNewSeenUntilVersionCode,
                   boolean showChartValues, boolean showWidgets, boolean showPhotos, long startTimestampForWeightChange, boolean weightGoalSet,
                   double weightGoalKg, double weightGoalLbs, double weightGoalStones, long weightGoalDateInMlls, int weightGoalPath,
                   boolean heightSet, double heightCm, double heightInch, boolean genderSet, int gender, boolean ageSet, int age,
                   float customBfp, boolean wordsOfEncouragementDialogSeen, boolean wordsOfEncouragementEnabled, String languageName,
                   int decimals, int firstDayOfTheWeek, boolean skipReminderSameDay) {

        this.autoSync = autoSync;
        this.unit = unit;
        this.theme = theme;
        this.reminder = reminder;
        this.whatsNewSeenUntilVersionCode = whatsNewSeenUntilVersionCode;
        this.showChartValues = showChartValues;
        this.showWidgets = showWidgets;
        this.showPhotos = showPhotos;
        this.startTimestampForWeightChange = startTimestampForWeightChange;

        this.weightGoalSet = weightGoalSet;
        this.weightGoalKg = weightGoalKg;
        this.weightGoalLbs = weightGoalLbs;
        this.weightGoalStones = weightGoalStones;
        this.weightGoalDateInMlls = weightGoalDateInMlls;
        this.weightGoalPath = weightGoalPath;

        this.heightSet = heightSet;
        this.heightCm = heightCm;
        this.heightInch = heightInch;

        this.genderSet = genderSet;
        this.gender = gender;

        // Legacy age is converted into a year of birth
        if (ageSet) {
            // With age 30 in calendar year Y, yearOfBirth becomes Y - 30; the year comes from a
            // new GregorianCalendar, which holds the current time in the default time zone.
            Calendar currentCalendar = new GregorianCalendar();
            int currentYear = currentCalendar.get(Calendar.YEAR);
            this.yearOfBirth = currentYear - age;
            // Logged after the assignment, so the message shows the computed year rather than 0.
            Logger.warn(TAG, "AGE converted to yearOfBirth: " + age + " -> " + yearOfBirth);
        }

        this.customBfp = customBfp;
        this.wordsOfEncouragementDialogSeen = wordsOfEncouragementDialogSeen;
        this.wordsOfEncouragementEnabled = wordsOfEncouragementEnabled;
        this.languageName = languageName;
        this.decimals = decimals;
        this.firstDayOfTheWeek = firstDayOfTheWeek;
        this.skipReminderSameDay = skipReminderSameDay;
    }

    /**
     * Returns the stored age as set, not a value derived from yearOfBirth.
     */
    @Deprecated
    public int getAge() {
        return age;
    }

    @Deprecated
    public boolean isAgeSet() {
        return ageSet;
    }

    /**
     * Besides storing the age, this overwrites yearOfBirth with the current year minus age, the
     * same rule the legacy constructor uses; ageSet is left as it was.
     */
    @Deprecated
    public void setAge(int age) {
        this.age = age;
        Calendar currentCalendar = new GregorianCalendar();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        this.yearOfBirth = currentYear - age;
        Logger.warn(TAG, "setAge() AGE converted to yearOfBirth: " + age + " -> " + yearOfBirth);
    }

    /**
     * Changes only the flag; yearOfBirth and age are not touched.
     */
    @Deprecated
    public void setAgeSet(boolean ageSet) {
        this.ageSet = ageSet;
    }

    public float getCustomBfp() {
        return customBfp;
    }

    public int getDecimals() {
        return decimals;
    }

    public int getFirstDayOfTheWeek() {
        return firstDayOfTheWeek;
    }

    public int getGender() {
        return gender;
    }

    public double getHeightCm() {
        return heightCm;
    }

    public double getHeightInch() {
        return heightInch;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getReminder() {
        return reminder;
    }

    public boolean getSkipReminderSameDay() {
        return skipReminderSameDay;
    }

    public long getStartTimestampForWeightChange() {
        return startTimestampForWeightChange;
    }

    public int getTheme() {
        return theme;
    }

    public int getUnit() {
        return unit;
    }

    public long getWeightGoalDateInMlls() {
        return weightGoalDateInMlls;
    }

    public double getWeightGoalKg() {
        return weightGoalKg;
    }

    public double getWeightGoalLbs() {
        return weightGoalLbs;
    }

    public int getWeightGoalPath() {
        return weightGoalPath;
    }

    public double getWeightGoalStones() {
        return weightGoalStones;
    }

    /**
     * Returns the same field as getWeightGoalDateInMlls, so the two getters are interchangeable.
     */
    public long getWeightGoalTimestamp() {
        return weightGoalDateInMlls;
    }

    public int getWhatsNewSeenUntilVersionCode() {
        return whatsNewSeenUntilVersionCode;
    }

    public int getYearOfBirth() {
        return yearOfBirth;
    }

    public boolean isAutoSync() {
        return autoSync;
    }

    public boolean isGenderSet() {
        return genderSet;
    }

    public boolean isHeightSet() {
        return heightSet;
    }

    public boolean isShowChartValues() {
        return showChartValues;
    }

    public boolean isShowPhotos() {
        return showPhotos;
    }

    public boolean isShowWidgets() {
        return showWidgets;
    }

    public boolean isWeightGoalSet() {
        return weightGoalSet;
    }

    public boolean isWordsOfEncouragementDialogSeen() {
        return wordsOfEncouragementDialogSeen;
    }

    public boolean isWordsOfEncouragementEnabled() {
        return wordsOfEncouragementEnabled;
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }

    public void setCustomBfp(float customBfp) {
        this.customBfp = customBfp;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setFirstDayOfTheWeek(int firstDayOfTheWeek) {
        this.firstDayOfTheWeek = firstDayOfTheWeek;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGenderSet(boolean genderSet) {
        this.genderSet = genderSet;
    }

    /**
     * Does not update heightInch or heightSet; callers set those separately.
     */
    public void setHeightCm(double heightCm) {
        this.heightCm = heightCm;
    }

    public void setHeightInch(double heightInch) {
        this.heightInch = heightInch;
    }

    public void setHeightSet(boolean heightSet) {
        this.heightSet = heightSet;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public void setShowChartValues(boolean showChartValues) {
        this.showChartValues = showChartValues;
    }

    public void setShowPhotos(boolean showPhotos) {
        this.showPhotos = showPhotos;
    }

    public void setShowWidgets(boolean showWidgets) {
        this.showWidgets = showWidgets;
    }

    public void setSkipReminderSameDay(boolean skipReminderSameDay) {
        this.skipReminderSameDay = skipReminderSameDay;
    }

    public void setStartTimestampForWeightChange(long startTimestampForWeightChange) {
        this.startTimestampForWeightChange = startTimestampForWeightChange;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setWeightGoalDateInMlls(long weightGoalDateInMlls) {
        this.weightGoalDateInMlls = weightGoalDateInMlls;
    }

    /**
     * Updates only the kilogram value; the pound and stone goals keep their old values until their
     * own setters run.
     */
    public void setWeightGoalKg(double weightGoalKg) {
        this.weightGoalKg = weightGoalKg;
    }

    public void setWeightGoalLbs(double weightGoalLbs) {
        this.weightGoalLbs = weightGoalLbs;
    }

    public void setWeightGoalPath(int weightGoalPath) {
        this.weightGoalPath = weightGoalPath;
    }

    public void setWeightGoalSet(boolean weightGoalSet) {
        this.weightGoalSet = weightGoalSet;
    }

    public void setWeightGoalStones(double weightGoalStones) {
        this.weightGoalStones = weightGoalStones;
    }

    public void setWhatsNewSeenUntilVersionCode(int whatsNewSeenUntilVersionCode) {
        this.whatsNewSeenUntilVersionCode = whatsNewSeenUntilVersionCode;
    }

    /**
     * Does not change age or ageSet, so after this call getAge may no longer agree with the year
     * of birth.
     */
    public void setYearOfBirth(int yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

}
