/*
 * Static helpers for body mass index: the value from weight and height, its category as a string
 * resource or key, and the kg, lb or stone weight range that keeps BMI between 18.5 and 25 for a
 * height.
 */
package com.valvino.weightdiary.controller;

import com.dalvevel.commonutils.masurementunit.Unit;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.utils.DiagnosticsLogger;

import common.logging.core.Logger;

/***
 * Computes the BMI, its category and the ideal weight range for a given height.
 */

public class BmiCalculator
{
    private static final String TAG = "D";

    /***
     * Body Mass Index Formula
     * BMI = kg/m2
     */
    public static double calculateBmi(double valueKg, double heightInCm)
    {
        double weight = valueKg;
        double heightInM = heightInCm / 100.0;
        // BMI = kg/m2
        double bmi = weight / (heightInM * heightInM);

        // A height of 0 with a non-zero weight divides by zero and yields infinity; that result is
        // reported when crash reporting is on and replaced by 0.
        if (bmi == Double.NEGATIVE_INFINITY || bmi == Double.POSITIVE_INFINITY)
        {
            if (Logger.isCrashReportingEnabled())
            {
                Logger.getCrashlytics().recordException(new RuntimeException("Failed to calculate bmi with valueKg: " + valueKg + " and heightInCm: " + heightInCm + ". Returning 0"));
                DiagnosticsLogger.logDiagnostics();
                Logger.sendCrashReport(TAG);
            }
            bmi = 0;
        }

        return bmi;
    }

    public static String computeIdealRange(double heightInCm, int unit)
    {
        double weightKgLow = 18.5;
        double weightKgHigh = 25;

        double m = heightInCm / 100;
        double factor = (m * m);

        // For 175 cm the factor is 3.0625, giving about 56.66 to 76.56 kg.
        double minWeightInKg = weightKgLow * factor;
        double maxWeightInKg = weightKgHigh * factor;

        double minWeight = minWeightInKg;
        double maxWeight = maxWeightInKg;

        // unit 0 is kg, 1 is lb, any other is st
        if (unit != Unit.KG_CM)
        {
            // Dividing by kilograms per pound or per stone converts the range; 56.66 kg becomes
            // about 124.9 lb.
            double factorUnit = unit == Unit.LBS_INCHES ? 0.45359237 : 6.35029318;

            minWeight = minWeight / factorUnit;
            maxWeight = maxWeight / factorUnit;
        }

        String minText = UnitFormatter.formatWeight(unit, minWeight, false);
        String maxText = UnitFormatter.formatWeight(unit, maxWeight, false);

        String result = minText + "-" + maxText;
        Logger.info(TAG, "computeIdealRange() heightInCm " + heightInCm + " -> " + result);
        return result;
    }

    /**
     * Each bound belongs to the higher category: 18.5 is normal weight, 25 is overweight, and 40
     * or more falls through to obese class 3.
     */
    public static int getBmiCategoryRes(double bmi) {
        if (bmi < 16) return R.string.severe_thinness;
        if (bmi < 17) return R.string.moderate_thinness;
        if (bmi < 18.5) return R.string.mild_thinness;
        if (bmi < 25) return R.string.normal_weight;
        if (bmi < 30) return R.string.overweight;
        if (bmi < 35) return R.string.obese_class_1;
        if (bmi < 40) return R.string.obese_class_2;
        return R.string.obese_class_3;
    }

    /**
     * Uses the same thresholds as getBmiCategoryRes; keep the two in step when changing one.
     */
    public static String getBmiCategoryKey(double bmi) {
        if (bmi < 16) return "severe_thinness";
        if (bmi < 17) return "moderate_thinness";
        if (bmi < 18.5) return "mild_thinness";
        if (bmi < 25) return "normal_weight";
        if (bmi < 30) return "overweight";
        if (bmi < 35) return "obese_class_1";
        if (bmi < 40) return "obese_class_2";
        return "obese_class_3";
    }
}
