/*
 * Describes one reminder: an id, an array of day flags, and a time of day. The time is held both
 * as separate hour and minute fields and as a two-element array. setTimeParts fills hour and
 * minute from the array, while setHour and setMinute change only the separate fields.
 */
package com.valvino.weightdiary.model;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.Calendar;

@Keep
public class Reminder {

    private int id;
    private boolean[] daysBtnCheckedStatus;
    private int hour;
    private int minute;
    private int[] timeParts;

    public Reminder() {
        // Every new Reminder starts with this fixed id until setId replaces it.
        this.id = 1111;
    }


    /**
     * Returns the array itself, so changes made by the caller show in this object.
     */
    public boolean[] getDays() {
        return daysBtnCheckedStatus;
    }

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * Starts from the current date and time, then sets hour, minute and second; milliseconds keep
     * their current value, and the result may lie earlier than now.
     */
    public Calendar getTimeAsTodayCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    public String getTimeFormatted() {

        // Only the minute is zero-padded: hour 9 and minute 5 give "9:05", and hour 14 and minute
        // 30 give "14:30".
        return hour + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute));
    }

    public int[] getTimeParts() {
        return timeParts;
    }

    public void setDays(boolean[] daysBtnCheckedStatus) {
        this.daysBtnCheckedStatus = daysBtnCheckedStatus;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Needs at least two elements, with index 0 as the hour and index 1 as the minute; a shorter
     * array throws ArrayIndexOutOfBoundsException after timeParts has already been replaced.
     */
    public void setTimeParts(int[] timeParts) {
        this.timeParts = timeParts;
        hour = timeParts[0];
        minute = timeParts[1];
    }

    @Override
    public String toString() {
        return "Reminder{" +
                "id=" + id +
                ", daysBtnCheckedStatus=" + (daysBtnCheckedStatus == null ? "null" : Arrays.toString(daysBtnCheckedStatus)) +
                ", hour=" + hour +
                ", minute=" + minute +
                ", timeParts=" + Arrays.toString(timeParts) +
                '}';
    }
}
