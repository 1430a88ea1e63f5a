/*
 * Static helpers for capitalizing strings, formatting numbers, timestamps and durations, and
 * counting days between millisecond times; the formatters use the fixed UK locale field, so output
 * does not follow the device locale.
 */
package com.dalvevel.commonutils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class TextAndDateUtils {

    private static Locale locale = Locale.UK;

    // ---------------------------------------------------------------------------------------------
    // STRINGS

    public static String capitalize(String string) {
        // Null or empty input returns null; otherwise only the first character is uppercased, e.g.
        // "hello" becomes "Hello".
        String capStr = null;
        if (!TextUtils.isEmpty(string)) {
            // String must be not null or empty
            capStr = string.substring(0, 1).toUpperCase();
            if (string.length() > 1) {
                // String longer than 1 char
                capStr = capStr + string.substring(1, string.length());
            }
        }
        return capStr;
    }

    // ---------------------------------------------------------------------------------------------
    // NUMBERS

    public static String formatDouble(double doubleToFormat, int precision) {
        // The UK locale gives a dot separator; e.g. (3.14159, 2) builds "%.2f" and returns "3.14".
        return String.format(locale, "%." + precision + "f", doubleToFormat);
    }

    // ---------------------------------------------------------------------------------------------
    // DATES

    public static String formatTimestamp(long timestamp) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        return formatter.format(new Date(timestamp));
    }

    public static long daysBetween(long startDate, long endDate) {
        // Integer division truncates toward zero, so 36 hours gives 1 day and an end before the
        // start gives a negative count.
        return (endDate - startDate) // millis
                / 1000 // sec
                / 60   // min
                / 60   // hour
                / 24;  // days
    }

    public static String formatDuration(long timeInMillis) {
        final long seconds = timeInMillis / 1000;
        final long minuts = seconds / 60;
        final long hours = minuts / 60;
        final long days = hours / 24;
        // e.g. 3,725,000 ms gives 3725 s, 62 min and 1 h, so "1h 2m 5s"; a day or more collapses
        // to "N+ days", and negative input falls to the last branch.
        if (days > 0) {
            return days + "+ days";
        } else if (hours > 0) {
            return hours % 24 + "h " + minuts % 60 + "m " + seconds % 60 + "s";
        } else if (minuts > 0) {
            return minuts % 60 + "m " + seconds % 60 + "s";
        } else if (seconds > 0) {
            return seconds % 60 + "sec " + timeInMillis % 1000 + "ms";
        } else {
            return timeInMillis + "ms";
        }
    }

    public static String generateTimestampName() {
        DateFormat dfm = new SimpleDateFormat("yyyy_MM_dd__HH_mm_ss__SSS", locale);
        dfm.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = new Date();
        // Adds a random 1 to 1000 ms so names made in the same millisecond are less likely to
        // collide; the name is formatted in UTC.
        long millis = System.currentTimeMillis() + new Random().nextInt(1000) + 1;
        date.setTime(millis);

        return dfm.format(date);
    }

}
