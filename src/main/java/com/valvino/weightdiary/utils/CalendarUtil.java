/*
 * Calendar helpers for localized month names and for applying the first day of the week chosen in
 * the user preferences. The preference holds the ordinal of a FirstDayOfTheWeek constant, which is
 * mapped to the matching Calendar weekday before being set on a calendar.
 */
package com.valvino.weightdiary.utils;

import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.DefaultPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarUtil {

    private CalendarUtil() {
    }

    public static List<String> getNameOfMonths() {
        Calendar cal = Calendar.getInstance();
        // Setting day 1 first stops a lenient calendar from rolling into the next month, for
        // example from 31 January to March when the month is set to February.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        List<String> monthNames = new ArrayList<>();

        for (int i = Calendar.JANUARY; i <= Calendar.DECEMBER; i++) {
            cal.set(Calendar.MONTH, i);
            monthNames.add(cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
        }
        return monthNames;
    }

    /**
     * Changes the passed calendar itself and returns that same instance.
     */
    public static Calendar setFirstDayOfWeekAsPerUserPref(Calendar calendar) {
        int firstDayOfTheWeek = getFirstDayOfTheWeek();
        calendar.setFirstDayOfWeek(firstDayOfTheWeek);
        return calendar;
    }

    public static Calendar getUserCalendar() {
        Calendar calendar = Calendar.getInstance();
        return setFirstDayOfWeekAsPerUserPref(calendar);
    }

    public static int getFirstDayOfTheWeek() {
        int firstDayOrdinal = Prefs.getInt("com.valvino.weightdiary.FIRST_DAY_OF_THE_WEEK", DefaultPreferences.FIRST_DAY_OF_WEEK.ordinal());
        // The stored value must be a valid ordinal of FirstDayOfTheWeek, because it is used
        // directly as an array index.
        Constants.FirstDayOfTheWeek firstDayOfTheWeek = Constants.FirstDayOfTheWeek.values()[firstDayOrdinal];
        return firstDayOfTheWeek.getCalendarDay();
    }
}
