/*
 * Static date and time helpers, including option enums, a UTC timestamp string, localized
 * durations built from plural resources, and the start of the current year. It also provides month
 * names, zero-padded HH:MM strings and a shared time-with-date formatter. Apart from the UTC
 * helper, the methods use the device's default time zone and locale.
 */
package com.valvino.weightdiary.utils;

import android.content.res.Resources;

import androidx.annotation.Keep;

import common.logging.core.Logger;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    private static final String TAG = DateUtils.class.getSimpleName();
    // Used by formatDate to format a timestamp with time and date
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("HH:mm:ss - EEEE dd MM yyyy",
            Locale.getDefault());

    public static final int DEFAULT_OFFSET = 0;

    @Keep
    public enum TimeIntervalOption {
        MONTHLY, WEEKLY, DAILY;
    }

    @Keep
    public enum TimeOption {
        ALL, Y1, M6, M1, W2, W1;
    }

    @Keep
    public enum TrackerStartOption {
        FROM_FIRST_DAY_OF_YEAR, FROM_START_DATE;
    }

    @Keep
    public enum DateFormatOption {
        AS_NUMBER, AS_CALENDAR_DATE;
    }

    // Return current timestamp in String format with UTC timezone
    /**
     * The device's medium date format in the current locale, e.g. "Jan 12, 2024".
     */
    public static java.text.DateFormat getDateFormatM(android.content.Context context) {
        return android.text.format.DateFormat.getMediumDateFormat(context);
    }

    /**
     * Builds a new formatter on each call, fixed to UTC and the US locale, so the output such as
     * "2024/01/12 08:30:00" does not depend on device settings.
     */
    public static String getDateTimeUtcMailjetFormat() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        SimpleTimeZone stz = new SimpleTimeZone(0, "UTC");
        sdf.setTimeZone(stz);

        final String result = sdf.format(new Date());
        Logger.debug(TAG, "getDateTimeUTCMailjetFormat() " + result);
        return result;
    }

    /**
     * Peels off whole days, then hours, then minutes, then seconds, subtracting each from the
     * remainder. For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. Sub-second
     * leftovers are dropped. Each shown part is prefixed with a space, so a non-empty result
     * starts with a space.
     */
    public static String formatDuration(long duration, Resources resources, int daysStringId, int hoursStringId, int minutesStringId, int secondsStringId) {
        // Zero passes this check and produces an empty string, since every unit is then hidden.
        if (duration < 0) {
            throw new IllegalArgumentException("Duration must be greater than zero!");
        }

        int days = (int) TimeUnit.MILLISECONDS.toDays(duration);
        long tempDuration = duration - TimeUnit.DAYS.toMillis(days);

        int hours = (int) TimeUnit.MILLISECONDS.toHours(tempDuration);
        tempDuration = tempDuration - TimeUnit.HOURS.toMillis(hours);

        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(tempDuration);
        tempDuration = tempDuration - TimeUnit.MINUTES.toMillis(minutes);

        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(tempDuration);

        // Passing -1 as a string id hides hours, minutes or seconds; days have no such switch and
        // appear whenever non-zero.
        boolean showDays = !(days == 0);
        boolean showHours = !(hours == 0 || hoursStringId == -1);
        boolean showMinutes = !(minutes == 0 || minutesStringId == -1);
        boolean showSeconds = !(seconds == 0 || secondsStringId == -1);

        StringBuilder durationBuilder = new StringBuilder();

        if (showDays) {
            // getQuantityString picks the plural form for the count and also substitutes the count
            // as the format argument.
            durationBuilder.append(" ").append(resources.getQuantityString(daysStringId, days, days));
        }
        if (showHours) {
            durationBuilder.append(" ").append(resources.getQuantityString(hoursStringId, hours, hours));
        }
        if (showMinutes) {
            durationBuilder.append(" ").append(resources.getQuantityString(minutesStringId, minutes, minutes));
        }
        if (showSeconds) {
            durationBuilder.append(" ").append(resources.getQuantityString(secondsStringId, seconds, seconds));
        }

        return durationBuilder.toString();
    }

    /**
     * Midnight on January 1 of the current year in the default time zone.
     */
    public static Date getStartOfYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * monthIndex is zero-based like Calendar.MONTH (0 is January) and is localized to the default
     * locale; a negative index throws ArrayIndexOutOfBoundsException.
     */
    public static String getMonthName(int monthIndex) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        return months[monthIndex];
    }

    /**
     * Uses the local 24-hour clock; for example, 9:05 in the morning becomes "09:05".
     */
    public static String getCurrentTimeFormatted() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        String result = formatTime(hour, minute);

        Logger.debug(TAG, "getTimeFormattedIn4Digits()");
        return result;
    }

    /**
     * Get the time with the format HH:MM
     *
     * @param hour    value
     * @param minutes value
     * @return time formatted
     */
    public static String formatTime(int hour, int minutes) {
        // Each value below 10 gets a leading zero, so (7, 5) gives "07:05" and (14, 30) gives
        // "14:30".
        String result = "";
        if (hour < 10) {
            result += "0" + hour;
        } else {
            result += hour;
        }

        result += ":";

        if (minutes < 10) {
            result += "0" + minutes;
        } else {
            result += minutes;
        }

        return result;
    }

    /**
     * Format date in HH:mm:ss - EEEE dd MM yyyy format
     *
     * @param timestamp date in unix timestamp (in millis)
     * @return date in HH:mm:ss - EEEE dd MM yyyy format
     */
    public static String toDateAndTime(java.util.Calendar calendar) {
        // Only the calendar's instant is used; the shared formatter renders it in the default time
        // zone, not the calendar's own zone.
        return formatDate(calendar.getTimeInMillis());
    }

    public static String formatDate(long timestamp) {
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the long is
        // formatted directly without building a Date.
        return timestampFormat.format(timestamp);
    }
}
