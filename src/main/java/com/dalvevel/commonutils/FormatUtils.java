/*
 * Static helpers that turn raw values into display strings and back: dates through shared
 * SimpleDateFormat fields, intervals into coarse durations, m/s into whole km/h, number parsing
 * that returns null instead of throwing, text truncation and capitalisation, dp-to-pixel
 * conversion and list joining. The only helper that calls another is the String speed converter,
 * which parses through getAsFloat.
 */
package com.dalvevel.commonutils;

import android.content.res.Resources;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class FormatUtils {
    private static final String TAG = "FormatUtils";
    private static final long ONE_DAYS_IN_MILLS = 24 * 60 * 60 * 1000;
    private static final long ONE_HOUR_IN_MILLS = 60 * 60 * 1000;
    private static int NOT_SET = -1;
    public static final SimpleDateFormat logDateTimeFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    /**
     * Shared with getRandomizedTimestampFmt, which sets it to UTC on each call, so after that
     * first call it formats in UTC for every caller.
     */
    public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy_MM_dd__HH_mm_ss__SSS");
    public static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");

    /**
     * Formats epoch millis as 24-hour clock time in the default time zone, e.g. "14:05".
     */
    public static String getHours(long time) {
        return hourFormat.format(new Date(time));
    }

    public static String formatDate(long time) {
        return logDateTimeFormat.format(new Date(time));
    }

    /**
     * Each unit is truncated from the one below, and the largest non-zero unit picks the format:
     * 3723000 ms gives totalSec 3723, min 62, hours 1, so "1h 2m 3s". Anything from 86400000 ms up
     * collapses to "N+ days" with no hours.
     */
    public static String getDurationStringFromIntervalInMills(long t) {
        long totalSec = t / 1000;
        long min = totalSec / 60;
        long hours = min / 60;
        long days = hours / 24;
        if (days > 0) {
            return days + "+ days";
        }
        if (hours > 0L) {
            return hours % 24 + "h " + min % 60L + "m " + totalSec % 60L + "s";
        }
        if (min > 0L) {
            return min % 60L + "m " + totalSec % 60L + "s";
        }
        return totalSec % 60L + " sec";
    }

    /**
     * Builds a pattern such as %.2f, so decimal(3.14159, 2) gives "3.14"; the decimal separator
     * follows the default locale.
     */
    public static String decimal(double n, int nDigits) {
        return String.format("%." + nDigits + "f", n);
    }

    /**
     * The int cast truncates: 2.9 m/s is 10.44 km/h and returns 10.
     */
    public static int getSpeedAsKmPerHours(float speedInMeterPerSeconds) {
        return (int) ((speedInMeterPerSeconds * 3600) / 1000);
    }


    /**
     * Null when the text is empty or not a float.
     */
    public static String getSpeedAsKmPerHours(String speedAsString) {
        String output = null;
        Float speedInMeterPerSeconds = getAsFloat(speedAsString);
        if (speedInMeterPerSeconds != null) {
            output = String.valueOf(getSpeedAsKmPerHours(speedInMeterPerSeconds));
        }
        return output;
    }

    /**
     * Parse failures are swallowed, so null covers null, empty and malformed input alike.
     */
    public static Float getAsFloat(String value) {
        Float valueAsFloat = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                valueAsFloat = Float.parseFloat(value);
            } catch (NumberFormatException e) {
            }

        }
        return valueAsFloat;
    }

    public static Integer getAsInteger(String value) {
        Integer valueAsInteger = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                valueAsInteger = Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }

        }
        return valueAsInteger;
    }

    /**
     * Going through Float.toString keeps the short decimal form instead of the binary expansion,
     * so round(2.345f, 2) rounds "2.345" half-up to 2.35 before converting back to the nearest
     * float.
     */
    public static float round(float d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Replaces the tail with an ellipsis to keep the length at numChars: ("abcdefgh", 6) gives
     * "abc...". For a numChars of 3 or less only "..." is returned, and null or empty input comes
     * back unchanged.
     */
    public static String getMaxXChars(String string, int numChars) {
        String out = string;
        if (!TextUtils.isEmpty(out)) {
            if (out.length() > numChars) {
                if (numChars > 3) {
                    out = out.substring(0, numChars - 3) + "...";
                } else {
                    out = "...";
                }
            }
        }
        return out;
    }

    public static String takeLastXCharsOrAllIfLess(String string, int numChars) {
        String out = string;
        if (out.length() > numChars) {
            out = out.substring(out.length() - numChars, out.length());
        }
        return out;
    }

    /**
     * nextInt(1000) plus 1 adds between 1 and 1000 ms to the current time, returned as epoch
     * millis text.
     */
    public static String getRandomizedTimestamp() {
        Date date = new Date();
        Random r = new Random();
        int Low = 1;
        int High = 1001;
        int rand = r.nextInt(High - Low) + Low;
        date.setTime(System.currentTimeMillis() + rand);
        return String.valueOf(date.getTime());
    }

    public static String getRandomizedTimestampFmt() {
        fileNameFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date();
        Random r = new Random();
        int Low = 1;
        int High = 1001;
        int rand = r.nextInt(High - Low) + Low;
        date.setTime(System.currentTimeMillis() + rand);
        return fileNameFormat.format(date);
    }

    public static String getTimestamp() {
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        return DateFormat.getDateTimeInstance().format(date);
    }

    /**
     * Only the first character is upper-cased, using the default locale. Empty input returns null
     * rather than "".
     */
    public static String capitalizeSentence(String sentence) {
        String out = null;
        if (!TextUtils.isEmpty(sentence)) {
            out = sentence.substring(0, 1).toUpperCase();
            if (sentence.length() > 1) {
                out += sentence.substring(1, sentence.length());
            }
        }
        return out;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75 is
     * 27.5, giving 28.
     */
    public static int getAsPixel(Resources resources, int dp) {
        float d = resources.getDisplayMetrics().density;
        return (int) (dp * d + 0.5f);
    }

    /**
     * Joins with ", ": ["a", "b"] gives "[a, b]" with brackets and "a, b" without.
     */
    public static String getAsString(List<String> list, boolean showSquareBrackets) {
        StringBuilder sb = new StringBuilder();
        if (showSquareBrackets) {
            sb.append("[");
        }
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(list.get(i));
        }
        if (showSquareBrackets) {
            sb.append("]");
        }
        return sb.toString();
    }

    public static String getAsString(List<String> list) {
        return getAsString(list, true);
    }

}
