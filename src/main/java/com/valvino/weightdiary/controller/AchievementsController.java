/*
 * Decides, after a new measurement, whether to open an achievement screen: a one-time weight-goal
 * celebration or an overview of the change since the previous measurement. Each check starts its
 * activity with RequestCode.SHOW_ACHIEVEMENT and returns true only when it did, so the caller can
 * tell whether a screen was opened. Whether the goal screen was already shown is kept in Prefs
 * across sessions.
 */
package com.valvino.weightdiary.controller;

import android.app.Activity;
import android.content.Intent;

import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.RequestCode;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.view.achievement.GoalReachedActivity;
import com.valvino.weightdiary.view.achievement.OverviewNewMeasurementActivity;

public class AchievementsController {

    /**
     * The celebration opens only the first time the goal is reached. A later measurement outside
     * the goal removes the flag, so reaching the goal again shows the screen again.
     */
    public static boolean checkWeightGoal(Activity currentActivity, int unit,
                                          Measurement measurement) {
        if (ProfileController.hasWeightGoal()) {
            if (isGoalReached(unit, measurement.getValue(unit))) {
                if (!Prefs.getBoolean("com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN", false)) {
                    Prefs.putBoolean("com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN", true);
                    Intent i = new Intent(currentActivity, GoalReachedActivity.class);
                    currentActivity.startActivityForResult(i, RequestCode.SHOW_ACHIEVEMENT);
                    return true;
                }
            } else {
                if (Prefs.getBoolean("com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN", false)) {
                    Prefs.remove("com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN");
                }
            }
        }
        return false;
    }

    /**
     * The goal direction comes from WeightGoalPathController.getPref(). A value of 1 means reached
     * at or above the goal, 2 means at or below, and anything else requires exact equality. For
     * example, with a goal of 70 and pref 2, 69.5 counts as reached and 70.2 does not.
     */
    public static boolean isGoalReached(int unit, double value) {
        double goal = ProfileController.getWeightGoal(unit);
        switch (WeightGoalPathController.getPref()) {
            case 1:
                return value >= goal ? true : false;
            case 2:
                return value <= goal ? true : false;
            default:
                return value != goal ? false : true;
        }
    }

    /**
     * Acts only when both measurements exist and the new one is strictly later. timeDiff uses the
     * timestamp's units, and weightDiff is new minus old in the given unit, so going from 80.0 to
     * 79.2 passes -0.8.
     */
    public static boolean checkWeightChange(Activity currentActivity, int unit,
                                            Measurement measurement, Measurement previousMeasurement) {
        if (measurement != null && previousMeasurement != null) {
            long timeDiff = measurement.getTimestamp() - previousMeasurement.getTimestamp();
            if (timeDiff > 0) {
                double weightDiff = measurement.getValue(unit) - previousMeasurement.getValue(unit);

                Intent i = new Intent(currentActivity, OverviewNewMeasurementActivity.class);
                i.putExtra("EXTRA_TIME_DIFF", timeDiff);
                i.putExtra("EXTRA_VALUE_DIFF", weightDiff);
                i.putExtra("EXTRA_VALUE_UNIT", unit);
                currentActivity.startActivityForResult(i, RequestCode.SHOW_ACHIEVEMENT);
                return true;
            }
        }
        return false;
    }

}
