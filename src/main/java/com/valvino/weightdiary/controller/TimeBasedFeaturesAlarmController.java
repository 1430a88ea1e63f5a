/*
 * Switches the app's launcher entry between a default activity alias and a Christmas activity
 * alias by enabling one and disabling the other through PackageManager, and schedules the next
 * switch through AlarmUtil. Request code 1112 is used for the remove-icon alarm and 1113 for the
 * show-icon alarm. checkIcon sets the first alarm once per singleton instance, choosing it from
 * the current date relative to December 5 and January 5.
 * tryToShowChristmasIconAndSetAlarmToChangeIt applies a switch only when the app reports no
 * activities, then sets the opposite alarm and exits; otherwise it retries the same switch ten
 * minutes later.
 */
package com.valvino.weightdiary.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dalvevel.commonutils.ExitActivity;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.utils.AlarmUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Manages alarms to show the christmas icon.
 */

public class TimeBasedFeaturesAlarmController {

    private static final String TAG = TimeBasedFeaturesAlarmController.class.getSimpleName();

    /**
     * Created lazily by getInstance; its only per-instance state is alreadyChecked.
     */
    private static TimeBasedFeaturesAlarmController instance;

    // 10 minutes delays
    private static final long DELAY_TO_REPEAT_THE_ALARM = 600000;

    /**
     * While false, the 30 000 ms test delay and the 30-second branch in
     * getNextTimeToRemoveChristmasIcon are never used.
     */
    private static final boolean SHORT_TIME_TO_TEST_ICON = false;
    private static final long DELAY_TO_REPEAT_THE_ALARM_SHORT_TEST = 30000;

    /**
     * Set on the first checkIcon call and never reset, so later calls on the same instance do
     * nothing.
     */
    private boolean alreadyChecked;


    /**
     * Returns the same object after the first call, which is what makes the alreadyChecked guard
     * hold across callers.
     */
    public static TimeBasedFeaturesAlarmController getInstance() {
        if (instance == null) {
            instance = new TimeBasedFeaturesAlarmController();
        }
        return instance;
    }

    /**
     * Both this method and postponeAlarmToRemoveChristmasIconWithDelay cancel code 1112 before
     * setting it, so the most recent of the two decides the pending remove time.
     */
    private static void setAlarmToRemoveChristmasIcon(Context context) {

        Logger.d(TAG, "setAlarmToRemoveChristmasIcon()");

        Calendar calendar = getNextTimeToRemoveChristmasIcon();
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));

        AlarmUtil.cancelAlarm(context, 1112);
        AlarmUtil.setAlarm(context, 1112, calendar);
    }

    /**
     * getTimeToShowChristmasIcon has no year adjustment, so this can target December 5 of the
     * current year even after it has passed.
     */
    private static void setAlarmToShowChristmasIcon(Context context) {

        Logger.d(TAG, "setAlarmToShowChristmasIcon()");

        Calendar calendar = getTimeToShowChristmasIcon();
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));

        AlarmUtil.cancelAlarm(context, 1113);
        AlarmUtil.setAlarm(context, 1113, calendar);
    }

    /**
     * Ignores the computed removal date and targets now plus 600 000 ms, which is ten minutes.
     */
    private static void postponeAlarmToRemoveChristmasIconWithDelay(Context context) {
        AlarmUtil.cancelAlarm(context, 1112);
        Calendar calendar = Calendar.getInstance();
        if (SHORT_TIME_TO_TEST_ICON) {
            calendar.setTimeInMillis(System.currentTimeMillis() + DELAY_TO_REPEAT_THE_ALARM_SHORT_TEST);
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis() + DELAY_TO_REPEAT_THE_ALARM);
        }
        AlarmUtil.setAlarm(context, 1112, calendar);
    }

    /**
     * Same ten-minute retry as the remove variant, but for the show alarm with code 1113.
     */
    private static void postponeAlarmToShowChristmasIconWithDelay(Context context) {
        AlarmUtil.cancelAlarm(context, 1113);
        Calendar calendar = Calendar.getInstance();
        if (SHORT_TIME_TO_TEST_ICON) {
            calendar.setTimeInMillis(System.currentTimeMillis() + DELAY_TO_REPEAT_THE_ALARM_SHORT_TEST);
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis() + DELAY_TO_REPEAT_THE_ALARM);
        }
        AlarmUtil.setAlarm(context, 1113, calendar);
    }

    /**
     * If the app is in foreground, it postpones the alarm to change again the icon after 10 minutes, if
     * the app is in background, it shows immediately the new icon set with {@link #showChristmasIcon(Context)}
     * or {@link #showDefaultIcon(Context)}, exits immediately to apply this change, and sets the
     * alarm to change again the icon at the correct date.
     */
    public static void tryToShowChristmasIconAndSetAlarmToChangeIt(App app, boolean showChristmasIcon) {

        Logger.d(TAG, "tryToShowChristmasIconAndSetAlarmToChangeIt() " + showChristmasIcon);

        // An activity count of zero is the background case in which the icon is switched
        // immediately.
        if (app.getActivityCount() == 0) {
            if (showChristmasIcon) {
                showChristmasIcon(app);
                setAlarmToRemoveChristmasIcon(app);
            } else {
                showDefaultIcon(app);
                setAlarmToShowChristmasIcon(app);
            }

            // Runs only after the alias switch and the follow-up alarm have both been set.
            ExitActivity.exitApplication(app);
        } else {
            Logger.d(TAG, "tryToShowChristmasIconAndSetAlarmToChangeIt() " + showChristmasIcon + " POSTPONED because app is in foreground");
            // Retries the requested change rather than the opposite one: a show request
            // reschedules code 1113 and a remove request reschedules code 1112.
            if (showChristmasIcon) {
                postponeAlarmToShowChristmasIconWithDelay(app);
            } else {
                postponeAlarmToRemoveChristmasIconWithDelay(app);
            }
        }
    }


    /**
     * The default alias is enabled before the Christmas alias is disabled, so at least one of the
     * two stays enabled between the calls. DONT_KILL_APP asks the system not to kill the process
     * because of the component change.
     */
    private static void showDefaultIcon(Context context) {

        ComponentName componentName;

        Logger.i(TAG, "showDefaultIcon()");

        componentName = new ComponentName("com.valvino.weightdiary",
                "com.valvino.weightdiary.ChartViewActivityAlias");
        context.getPackageManager().setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        componentName = new ComponentName("com.valvino.weightdiary",
                "com.valvino.weightdiary.ChartViewActivityChristmasAlias");
        context.getPackageManager().setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Mirror of showDefaultIcon with the order reversed: the Christmas alias is enabled first and
     * the default alias disabled second.
     */
    private static void showChristmasIcon(Context context) {

        ComponentName componentName;

        Logger.i(TAG, "showChristmasIcon()");

        componentName = new ComponentName("com.valvino.weightdiary",
                "com.valvino.weightdiary.ChartViewActivityChristmasAlias");
        context.getPackageManager().setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        componentName = new ComponentName("com.valvino.weightdiary",
                "com.valvino.weightdiary.ChartViewActivityAlias");
        context.getPackageManager().setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Sets the alarm to show or remove the christmas icon, only once per instance.
     */
    public void checkIcon(Context context) {

        if (!alreadyChecked) {

            Logger.d(TAG, "checkIcon()");

            alreadyChecked = true;

            // All three instants are in milliseconds since the epoch, so they can be compared
            // directly.
            long nowDateMillis = Calendar.getInstance().getTimeInMillis();

            long timeToShowChristmasIcon = getTimeToShowChristmasIcon().getTimeInMillis();
            Logger.i(TAG, "TimeToShowChristmasIcon: " + new Date(timeToShowChristmasIcon));

            long timeToRemoveChristmasIcon = getTimeToRemoveChristmasIcon().getTimeInMillis();
            Logger.i(TAG, "TimeToRemoveChristmasIcon: " + new Date(timeToRemoveChristmasIcon));

            // The nested if without braces binds its else to the inner test. For example, on March
            // 20 the time is before December 5, so the outer else sets the remove alarm, which
            // getNextTimeToRemoveChristmasIcon places five minutes from now.
            if (nowDateMillis >= timeToShowChristmasIcon)
                if (nowDateMillis <= timeToRemoveChristmasIcon) {
                    setAlarmToShowChristmasIcon(context);
                } else {
                    setAlarmToRemoveChristmasIcon(context);
                }
            else {
                setAlarmToRemoveChristmasIcon(context);
            }
        }
    }


    private static Calendar getTimeToShowChristmasIcon() {

        // Starts from the current moment, so the year stays the current year; only month, day and
        // time of day are overwritten.
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 5);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    private static Calendar getTimeToRemoveChristmasIcon() {

        // The year starts as the current year and is moved forward below if January 5 has already
        // passed.
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 5);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long timeToRemoveIcon = calendar.getTimeInMillis();
        // On March 10, January 5 of this year is already in the past, so the year is incremented
        // and the result is January 5 of next year.
        if (timeToRemoveIcon < System.currentTimeMillis()) {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        }

        return calendar;
    }

    /**
     * Computes when the christmas icon should be removed next.
     *
     * @return the Calendar.
     */
    private static Calendar getNextTimeToRemoveChristmasIcon() {

        // There are three cases. Before January 5, the result is January 5 of this year. Between
        // January 5 and December 5, it is a short delay from now. After December 5, it is January
        // 5 of next year. At exactly either boundary, neither branch runs and January 5 of this
        // year is returned.
        Calendar calendarTimeToRemoveIcon = Calendar.getInstance();

        calendarTimeToRemoveIcon.set(Calendar.MONTH, Calendar.JANUARY);
        calendarTimeToRemoveIcon.set(Calendar.DAY_OF_MONTH, 5);
        calendarTimeToRemoveIcon.set(Calendar.HOUR_OF_DAY, 0);
        calendarTimeToRemoveIcon.set(Calendar.MINUTE, 0);
        calendarTimeToRemoveIcon.set(Calendar.SECOND, 0);
        calendarTimeToRemoveIcon.set(Calendar.MILLISECOND, 0);

        long timeToRemoveIcon = calendarTimeToRemoveIcon.getTimeInMillis();
        long currentTime = System.currentTimeMillis();

        if (currentTime > timeToRemoveIcon && currentTime < getTimeToShowChristmasIcon().getTimeInMillis()) {
            // Outside the christmas period: remove the icon shortly.
            if (SHORT_TIME_TO_TEST_ICON) {
                calendarTimeToRemoveIcon.setTimeInMillis(currentTime);
                calendarTimeToRemoveIcon.add(Calendar.SECOND, 30);
            } else {
                calendarTimeToRemoveIcon.setTimeInMillis(currentTime);
                // For example, at 10:00 on June 1 this yields 10:05 the same day.
                calendarTimeToRemoveIcon.add(Calendar.MINUTE, 5);
            }
        } else if (currentTime > timeToRemoveIcon && currentTime > getTimeToShowChristmasIcon().getTimeInMillis()) {
            // The alarm should be set at next January 5.
            calendarTimeToRemoveIcon.set(Calendar.YEAR, calendarTimeToRemoveIcon.get(Calendar.YEAR) + 1);
        }

        // The same Calendar object is returned in every branch, either adjusted in place or
        // replaced with a new time.
        return calendarTimeToRemoveIcon;
    }
}
