/*
 * Static accessors over the app's Prefs store, each pairing one fixed key with a default and, for
 * setters, a validity rule. An unknown stored consent or language name is logged and turned into
 * null or the default language rather than thrown. The language default is worked out from the
 * device locale on every getLanguage call, and setLanguage both stores the choice and applies it
 * to the given Context. The first-run timestamp only moves earlier, through updateFirstAppRun, and
 * getDaysSinceFirstRun reads it.
 */
package com.valvino.weightdiary.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevel.commonutils.LocaleUtils;
import com.dalvevel.commonutils.TextAndDateUtils;
import com.google.ads.consent.ConsentStatus;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.DefaultPreferences;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.utils.NotificationUtil;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;
import common.build.support.outline.OutlineSupport;

import java.util.Date;
import java.util.Locale;

public class AppSettings {

    private static final String TAG = "g";

    /**
     * Value getProfileStatus returns for a complete profile; the only other value it returns is
     * -1, which isProfileComplete tests against.
     */
    public static final int PROFILE_COMPLETE_CODE = 0;

    /**
     * Parses the stored enum name back into a ConsentStatus. Returns null when nothing or an empty
     * string is stored, and also when the name matches no constant; in that case the
     * IllegalArgumentException from valueOf is logged instead of propagated.
     */
    public static ConsentStatus getAdMobConsentStatus() {
        ConsentStatus adMobConsentStatus = null;
        String adMobConsentStatusName = Prefs.getString("com.valvino.weightdiary.AD_MOB_CONSENT_STATUS_NAME", null);
        if (!TextUtils.isEmpty(adMobConsentStatusName)) {
            try {
                adMobConsentStatus = ConsentStatus.valueOf(adMobConsentStatusName);
            } catch (IllegalArgumentException ex) {
                Logger.error(TAG, "getAdMobConsentStatusAsEnum()", ex);
            }
        }
        return adMobConsentStatus;
    }

    public static int getProfileStatus() {
        return ProfileController.isComplete() ?
                PROFILE_COMPLETE_CODE :
                -1;
    }

    /**
     * Counts whole days from the stored first-run timestamp to now with
     * TextAndDateUtils.daysBetween, narrowed to int. Returns 0 when the key was never written, so
     * a fresh install reads the same as day zero; contains is checked first, so the 0L fallback of
     * getLong is not reached.
     */
    public static int getDaysSinceFirstRun() {
        int daysSinceFirstAppRun = 0;
        String timestampFirstAppRunPrefKey = "com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN";
        if (Prefs.contains(timestampFirstAppRunPrefKey)) {
            daysSinceFirstAppRun = (int) TextAndDateUtils.daysBetween(
                    Prefs.getLong(timestampFirstAppRunPrefKey, 0L),
                    System.currentTimeMillis()
            );
        }
        return daysSinceFirstAppRun;
    }

    /**
     * Defaults to 1 when unset; setDecimalPositions stores only 1 or 2.
     */
    public static int getDecimalPositions() {
        return Prefs.getInt("com.valvino.weightdiary.DECIMAL_POSITIONS", 1);
    }

    /**
     * Java evaluates arguments first, so detectLocalLanguage runs on every call even when a
     * language is stored; its locale-based name is used only as the fallback. A stored name that
     * matches no Language constant makes valueOf throw, which is logged and leaves
     * DEFAULT_LANGUAGE as the result.
     */
    public static Constants.Language getLanguage() {

        Constants.Language language = DefaultPreferences.DEFAULT_LANGUAGE;

        try {
            String languageName = Prefs.getString("com.valvino.weightdiary.LANGUAGE", detectLocalLanguage());
            language = Constants.Language.valueOf(languageName);
        } catch (Exception ex) {
            Logger.error(TAG, "getLanguage()", ex);
        }

        Logger.info(TAG, "getLanguage() " + language);

        return language;
    }

    /**
     * Defaults to 0 when no unit has been saved.
     */
    public static int getUnit() {
        return Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
    }

    /**
     * Depends on the declaration order of Constants.Language: inserting or reordering constants
     * changes which languages fall in the first fourteen ordinals.
     */
    public static boolean hasEncouragementTranslation() {
        Constants.Language language = getLanguage();

        // The languages with ordinal 0 to 13 have translated words of encouragement
        switch (language.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return true;

            // Any other language returns false; the reminder message reaches the loggers only when
            // logging is enabled.
            default: {
                String message = "Translate the words of encouragements also in " + language;
                if (Logger.isEnabled()) {
                    OutlineSupport.addMessage(message, Logger.getLoggers());
                    Logger.emit(TAG);
                }
                return false;
            }
        }
    }

    /**
     * False until true is stored under this key.
     */
    public static boolean isBmiWarningSeen() {
        return Prefs.getBoolean("com.valvino.weightdiary.BMI_WARNING_SEEN", false);
    }

    /**
     * getProfileStatus yields only PROFILE_COMPLETE_CODE or -1, so this is true exactly for a
     * complete profile.
     */
    public static boolean isProfileComplete() {
        return getProfileStatus() != -1;
    }

    /**
     * The weigh-in reminder channel takes its state from ProfileController.hasReminder instead of
     * a preference; every other channel reads the boolean under its own prefKey and counts as
     * enabled until false is stored.
     */
    public static boolean isNotificationChannelEnabled(NotificationUtil.NotificationChannel notificationChannel) {
        if (notificationChannel == NotificationUtil.NotificationChannel.REMINDER_TO_WEIGH) {
            return ProfileController.hasReminder();

        } else {
            String notificationChannelPrefKey = notificationChannel.prefKey;
            return Prefs.getBoolean(notificationChannelPrefKey, true);
        }
    }

    public static boolean isWordsOfEncouragementDialogSeen() {
        return Prefs.getBoolean(
                "com.valvino.weightdiary.WORDS_OF_ENCOURAGEMENT_DIALOG",
                false);
    }

    public static boolean isWordsOfEncouragementEnabled() {
        return Prefs.getBoolean("com.valvino.weightdiary.WORDS_OF_ENCOURAGEMENT", true);
    }

    /**
     * Compares against the parsed current status, not the raw string, so it writes when nothing
     * valid is stored yet or the name differs; an identical name causes no write and no log line.
     */
    public static void setAdMobConsentStatus(String adMobConsentStatusName) {
        ConsentStatus currentConsentStatus = getAdMobConsentStatus();
        if (currentConsentStatus == null || !currentConsentStatus.name().equals(adMobConsentStatusName)) {
            Logger.debug(TAG, "setAdMobConsentStatus() " + adMobConsentStatusName);
            Prefs.putString("com.valvino.weightdiary.AD_MOB_CONSENT_STATUS_NAME", adMobConsentStatusName);
        }
    }

    /**
     * Only 1 and 2 are kept; anything else is logged and stored as 1, so passing 3 or 0 overwrites
     * a previous 2 with 1 instead of leaving it.
     */
    public static void setDecimalPositions(int decimalPositions) {
        if (decimalPositions == 1 || decimalPositions == 2) {
            Prefs.putInt("com.valvino.weightdiary.DECIMAL_POSITIONS", decimalPositions);
        } else {
            Logger.warn(TAG, "setDecimals value not allowed: " + decimalPositions);
            Prefs.putInt("com.valvino.weightdiary.DECIMAL_POSITIONS", 1);
        }
    }

    /**
     * Accepts an index into Constants.FirstDayOfTheWeek.values(), from 0 to length - 1. An
     * out-of-range index is not stored, so the previous value stays, and the message is emitted
     * only when logging is enabled.
     */
    public static void setFirstDayOfTheWeek(int firstDayOfTheWeek) {

        Constants.FirstDayOfTheWeek[] firstDayOfTheWeekList = Constants.FirstDayOfTheWeek.values();
        if (firstDayOfTheWeek >= 0 && firstDayOfTheWeek < firstDayOfTheWeekList.length) {
            Prefs.putInt("com.valvino.weightdiary.FIRST_DAY_OF_THE_WEEK", firstDayOfTheWeek);
        } else {
            String message = "setFirstDatOfTheWeek value not allowed: " + firstDayOfTheWeek;
            if (Logger.isEnabled()) {
                OutlineSupport.addMessage(message, Logger.getLoggers());
                Logger.emit(TAG);
            }
        }
    }

    /**
     * The name is written before the locale is applied, so if applyNewLocale throws, the new
     * language is still stored and getLanguage will return it; the exception is logged, not
     * rethrown.
     */
    public static void setLanguage(Context context, Constants.Language language) {
        Logger.info(TAG, "setLanguage() " + language.toString());
        try {
            // Safe on local disk
            Prefs.putString("com.valvino.weightdiary.LANGUAGE", language.name());

            // Apply to the application
            LocaleUtils.applyNewLocale(context, language.getLanguageCode(),
                    language.getLanguageRegion());

        } catch (Exception ex) {
            Logger.error(TAG, "setLanguage with invalid string " + language.name(), ex);
        }
    }

    /**
     * Maps the device's default locale to a Language name. With device code pt and region BR, an
     * entry with code pt and region BR is taken at once and the loop stops; an entry with code pt
     * and another or no region is only remembered, and a later code-only match replaces it. With
     * no code match, or an empty device language code, DEFAULT_LANGUAGE is returned.
     */
    private static String detectLocalLanguage() {
        Constants.Language currentLanguage = DefaultPreferences.DEFAULT_LANGUAGE;
        String currentLanguageCode = Locale.getDefault().getLanguage();
        String currentLanguageRegion = Locale.getDefault().getCountry();

        if (!TextUtils.isEmpty(currentLanguageCode)) {
            for (Constants.Language language : Constants.Language.values()) {
                // If you find the locale..
                if (language.getLanguageCode().equals(currentLanguageCode)) {
                    // If you found also the specific locale, set but break out of the for loop
                    if (!TextUtils.isEmpty(language.getLanguageRegion()) && language.getLanguageRegion().equals(currentLanguageRegion)) {
                        Logger.info(TAG, "tryToGetLocalLanguage() perfect match");
                        currentLanguage = language;
                        break;
                        // If you found the generica locale, set current language but keep
                        // searching for the specific
                    } else {
                        currentLanguage = language;
                    }
                }
            }
        }

        Logger.debug(TAG, "tryToGetLocalLanguage() current: " + currentLanguage +
                ", code: " + currentLanguageCode + ", region: " + currentLanguageRegion);

        return currentLanguage.name();
    }

    /**
     * Stores the new timestamp only when it is earlier than the stored one, or the stored value is
     * -1, and then sets the derived flag too. With nothing stored the fallback is the current
     * time, so any past timestamp is written: stored 5000 and new 3000 writes 3000, while new 6000
     * changes nothing. Exceptions are swallowed and reported only when logging is enabled.
     */
    public static void updateFirstAppRun(long newEarlierFirstRunTimestamp) {
        try {
            final String LOG_PREFIX = "tryToUpdateFirstAppRun() ";

            long currentfirstAppRunTimestamp = Prefs.getLong(
                    "com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN", System.currentTimeMillis());

            Logger.debug(TAG, LOG_PREFIX + "first: " + newEarlierFirstRunTimestamp +
                    ", current: " + currentfirstAppRunTimestamp);

            if (currentfirstAppRunTimestamp == -1 ||
                    newEarlierFirstRunTimestamp < currentfirstAppRunTimestamp) {
                Prefs.putLong("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN",
                        newEarlierFirstRunTimestamp);

                // Signal that this timestamp was derived from your data
                Prefs.putBoolean("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN_DERIVED", true);

                Logger.info(TAG, LOG_PREFIX + "TIMESTAMP_FIRST_APP_RUN derived from first measurement " +
                        new Date(newEarlierFirstRunTimestamp));
            }

        } catch (Exception exception) {
            if (Logger.isEnabled()) {
                OutlineSupport.addThrowable(exception);
                Logger.emit(TAG);
            }
        }
    }
}
