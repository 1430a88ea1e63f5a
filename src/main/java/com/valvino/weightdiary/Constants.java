/*
 * Gathers shared app constants: boxed index lists, a backup file name, a default locale, arrays of
 * string-resource IDs for quote texts grouped by tone, drawing defaults and two enums.
 * FirstDayOfTheWeek pairs each choice with its java.util.Calendar day number. Language pairs a
 * fallback label resource with a language code and an optional region, and turns them into a
 * display name through java.util.Locale. DEFAULT_LOCALE and the DEFAULT_ numeric fields are not
 * final, so they are shared mutable state that any caller can reassign for every other reader.
 */
package com.valvino.weightdiary;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.StringRes;

import com.dalvevel.commonutils.TextAndDateUtils;
import com.valvino.weightdiary.view.profile.choice.Selectable;

import common.build.support.outline.OutlineSupport;
import common.logging.core.Logger;

import java.util.Calendar;
import java.util.Locale;

public class Constants {

    private static final String TAG = "Constants";
    /**
     * Boxed arrays whose entry at position n is n itself: INDEX_VALUES covers 0 to 2 and
     * SIX_INDEX_VALUES covers 0 to 5. Being Integer[] rather than int[], they can be passed where
     * an Object array or a generic T[] is expected.
     */
    public static final Integer[] INDEX_VALUES  = {0, 1, 2};
    public static final Integer[] SIX_INDEX_VALUES  = {0, 1, 2, 3, 4, 5};
    /**
     * "com.valvino.weightdiary".substring(16) drops the first 16 characters
     * ("com.valvino."), so the name is "weightdiary.backup".
     */
    public static final String BACKUP_FILE_NAME = "com.valvino.weightdiary".substring(16) + ".backup";
    public static Locale DEFAULT_LOCALE = Locale.UK;
    /**
     * Holds R.string resource IDs, not text, so resolve an entry with Context.getString. These ten
     * IDs are reused from EXCELLENT_QUOTES, POSITIVE_QUOTES and SUCCESS_QUOTES (for example
     * ww_excellent_18 and ww_positive_8), so picking from this list and from one of those can
     * yield the same text.
     */
    public static final int[] EXCELLENT_QUOTES_SHORT = {
            // quotes short
            // excellent
            R.string.ww_excellent_18, // short quote
            // positive
            R.string.ww_positive_8, // short quote
            R.string.ww_positive_12, // short quote
            R.string.ww_positive_30, // short quote
            // success
            R.string.ww_quotes_success_2, // short quote
            R.string.ww_quotes_success_3, // short quote
            R.string.ww_quotes_success_5, // short quote
            R.string.ww_quotes_success_6, // short quote
            R.string.ww_quotes_success_9, // short quote
            R.string.ww_quotes_success_13, // short quote
    };
    /**
     * Every ww_excellent_ ID from 1 to 42 in numeric order, 42 entries. A random pick must stay
     * below length, so derive its range from EXCELLENT_QUOTES.length rather than from a hard-coded
     * count.
     */
    public static final int[] EXCELLENT_QUOTES = {
            // quotes
            // excellent
            R.string.ww_excellent_1,
            R.string.ww_excellent_2,
            R.string.ww_excellent_3,
            R.string.ww_excellent_4,
            R.string.ww_excellent_5,
            R.string.ww_excellent_6,
            R.string.ww_excellent_7,
            R.string.ww_excellent_8,
            R.string.ww_excellent_9,
            R.string.ww_excellent_10,
            R.string.ww_excellent_11,
            R.string.ww_excellent_12,
            R.string.ww_excellent_13,
            R.string.ww_excellent_14,
            R.string.ww_excellent_15,
            R.string.ww_excellent_16,
            R.string.ww_excellent_17,
            R.string.ww_excellent_18,
            R.string.ww_excellent_19,
            R.string.ww_excellent_20,
            R.string.ww_excellent_21,
            R.string.ww_excellent_22,
            R.string.ww_excellent_23,
            R.string.ww_excellent_24,
            R.string.ww_excellent_25,
            R.string.ww_excellent_26,
            R.string.ww_excellent_27,
            R.string.ww_excellent_28,
            R.string.ww_excellent_29,
            R.string.ww_excellent_30,
            R.string.ww_excellent_31,
            R.string.ww_excellent_32,
            R.string.ww_excellent_33,
            R.string.ww_excellent_34,
            R.string.ww_excellent_35,
            R.string.ww_excellent_36,
            R.string.ww_excellent_37,
            R.string.ww_excellent_38,
            R.string.ww_excellent_39,
            R.string.ww_excellent_40,
            R.string.ww_excellent_41,
            R.string.ww_excellent_42,
    };
    /**
     * ww_positive_1 to 34 in order, 34 entries; numbers 8, 12 and 30 also appear in
     * EXCELLENT_QUOTES_SHORT.
     */
    public static final int[] POSITIVE_QUOTES = {
            // quotes
            // positive
            R.string.ww_positive_1,
            R.string.ww_positive_2,
            R.string.ww_positive_3,
            R.string.ww_positive_4,
            R.string.ww_positive_5,
            R.string.ww_positive_6,
            R.string.ww_positive_7,
            R.string.ww_positive_8,
            R.string.ww_positive_9,
            R.string.ww_positive_10,
            R.string.ww_positive_11,
            R.string.ww_positive_12,
            R.string.ww_positive_13,
            R.string.ww_positive_14,
            R.string.ww_positive_15,
            R.string.ww_positive_16,
            R.string.ww_positive_17,
            R.string.ww_positive_18,
            R.string.ww_positive_19,
            R.string.ww_positive_20,
            R.string.ww_positive_21,
            R.string.ww_positive_22,
            R.string.ww_positive_23,
            R.string.ww_positive_24,
            R.string.ww_positive_25,
            R.string.ww_positive_26,
            R.string.ww_positive_27,
            R.string.ww_positive_28,
            R.string.ww_positive_29,
            R.string.ww_positive_30,
            R.string.ww_positive_31,
            R.string.ww_positive_32,
            R.string.ww_positive_33,
            R.string.ww_positive_34
    };
    /**
     * ww_motivate_1 to 24 in order, 24 entries; none of these IDs appear in
     * EXCELLENT_QUOTES_SHORT.
     */
    public static final int[] MOTIVATE_QUOTES = {
            // quotes
            // motivate
            R.string.ww_motivate_1,
            R.string.ww_motivate_2,
            R.string.ww_motivate_3,
            R.string.ww_motivate_4,
            R.string.ww_motivate_5,
            R.string.ww_motivate_6,
            R.string.ww_motivate_7,
            R.string.ww_motivate_8,
            R.string.ww_motivate_9,
            R.string.ww_motivate_10,
            R.string.ww_motivate_11,
            R.string.ww_motivate_12,
            R.string.ww_motivate_13,
            R.string.ww_motivate_14,
            R.string.ww_motivate_15,
            R.string.ww_motivate_16,
            R.string.ww_motivate_17,
            R.string.ww_motivate_18,
            R.string.ww_motivate_19,
            R.string.ww_motivate_20,
            R.string.ww_motivate_21,
            R.string.ww_motivate_22,
            R.string.ww_motivate_23,
            R.string.ww_motivate_24
    };
    /**
     * ww_quotes_success_1 to 13 in order, 13 entries; six of them (2, 3, 5, 6, 9 and 13) also
     * appear in EXCELLENT_QUOTES_SHORT.
     */
    public static final int[] SUCCESS_QUOTES = {
            // success quotes
            R.string.ww_quotes_success_1,
            R.string.ww_quotes_success_2,
            R.string.ww_quotes_success_3,
            R.string.ww_quotes_success_4,
            R.string.ww_quotes_success_5,
            R.string.ww_quotes_success_6,
            R.string.ww_quotes_success_7,
            R.string.ww_quotes_success_8,
            R.string.ww_quotes_success_9,
            R.string.ww_quotes_success_10,
            R.string.ww_quotes_success_11,
            R.string.ww_quotes_success_12,
            R.string.ww_quotes_success_13
    };

    public static int DEFAULT_MAX_ALPHA = 254;
    public static int DEFAULT_SPACING = 9;
    public static double DEFAULT_BMI_CONSTANT = 11.9d;
    public static int DEFAULT_ARROW_SIZE = 9;

    @Keep
    public enum FirstDayOfTheWeek {
        /**
         * Calendar.SUNDAY is 1 and Calendar.MONDAY is 2. getCalendarDay returns that number, ready
         * for calls such as Calendar.setFirstDayOfWeek.
         */
        SUNDAY(Calendar.SUNDAY),
        MONDAY(Calendar.MONDAY);

        private final int calendarDay;

        FirstDayOfTheWeek(final int calendarDay) {
            this.calendarDay = calendarDay;
        }

        public int getCalendarDay() {
            return calendarDay;
        }
    }

    /**
     * Each constant carries a fallback label resource, an ISO language code and, for some
     * constants, a region code. The two-argument constructor passes null as the region, and
     * getDisplayName treats null as a language-only locale.
     */
    @Keep
    public enum Language implements Selectable {

        ENGLISH_GB(R.string.loc_english_gb, "en", "GB"),
        ENGLISH_US(R.string.loc_english_us, "en", "US"),
        PORTOGUESE(R.string.loc_portoguese, "pt"),
        PORTOGUESE_BR(R.string.loc_portoguese_br, "pt", "BR"),
        SPANISH(R.string.loc_spanish, "es"),
        GERMAN(R.string.loc_german, "de"),
        GREEK(R.string.log_greek, "el"),
        FRENCH(R.string.loc_french, "fr"),
        HUNGARIAN(R.string.loc_hungarian, "hu"),
        ITALIAN(R.string.loc_italian, "it"),
        DUTCH(R.string.loc_dutch, "nl"),
        POLISH(R.string.loc_polish, "pl"),
        RUSSIAN(R.string.loc_russian, "ru"),
        TURKS(R.string.loc_turks, "tr");

        private int displayNameResId;
        private String languageCode;
        private String languageRegion;

        Language(@StringRes final int displayNameResId, final String languageCode) {
            this(displayNameResId, languageCode, null);
        }

        Language(@StringRes final int displayNameResId, final String languageCode,
                 final String languageRegion) {
            this.displayNameResId = displayNameResId;
            this.languageCode = languageCode;
            this.languageRegion = languageRegion;
        }

        /**
         * Builds a Locale from the code and the optional region, names the language in that same
         * language, capitalizes the name with TextAndDateUtils.capitalize, and appends the region
         * in brackets. Example: ENGLISH_GB becomes new Locale("en", "GB"), whose display language
         * is "English", and " (GB)" is then appended. GERMAN has no region, so only the
         * capitalized name for "de" is returned. The context is used only on the fallback path.
         */
        @Override
        public String getDisplayName(final Context context) {

            try {
                Locale locale;
                if (languageRegion == null) {
                    locale = new Locale(languageCode);
                } else {
                    locale = new Locale(languageCode, languageRegion);
                }
                // Passing the same locale to getDisplayLanguage names each language in itself, so
                // the label does not change with the device language.
                String s =
                        TextAndDateUtils.capitalize(locale.getDisplayLanguage(locale));

                if (languageRegion != null) {
                    s += " (" + languageRegion + ")";
                }

                return s;
            } catch (Exception e) {
                if (Logger.isEnabled()) {
                    OutlineSupport.printStackTrace(e);
                    Logger.error(TAG);
                }
            }

            // fallback
            return context.getString(displayNameResId);

        }

        public int getDisplayNameResId() {
            return displayNameResId;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public String getLanguageRegion() {
            return languageRegion;
        }
    }

}
