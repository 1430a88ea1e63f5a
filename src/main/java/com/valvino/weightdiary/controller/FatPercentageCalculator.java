/*
 * Estimates body fat percentage from BMI, age and gender with two linear formulas, and maps the
 * result to a category label. computeFatPercentage picks the formula by age and returns 0 when the
 * result is infinite; getBodyFatCategoryRes rounds a percentage to one decimal and compares it
 * with per-gender upper limits from BodyFatCategory.
 */
package com.valvino.weightdiary.controller;

import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.utils.DiagnosticsLogger;

import common.logging.core.Logger;

import java.util.Locale;

/**
 * Computes the body fat percentage from the BMI, the age and the gender.
 * <p/>
 * Adults (over 17): (1.20 x BMI) + (0.23 x age) - 16.2 for men, - 5.4 for women.
 * <p/>
 * Under 17: (1.51 x BMI) - (0.70 x age) - 2.2 for men, + 1.4 for women.
 */

public class FatPercentageCalculator {
    private static final String TAG = "G";

    /**
     * Categories are checked in declaration order and each limit is an inclusive upper bound; C6
     * with limit 100 is the catch-all.
     */
    enum BodyFatCategory {
        C1(5, 15, R.string.bfp_1_category),
        C2(8, 18, R.string.bfp_2_category),
        C3(12, 22, R.string.bfp_3_category),
        C4(20, 30, R.string.bfp_4_category),
        C5(30, 40, R.string.bfp_5_category),
        C6(100, 100, R.string.bfp_6_category);

        final int maleLimit;
        final int femaleLimit;
        final int labelRes;


        BodyFatCategory(int maleLimit, int femaleLimit, int labelRes) {
            this.maleLimit = maleLimit;
            this.femaleLimit = femaleLimit;
            this.labelRes = labelRes;
        }
    }

    /**
     * Compute the fat percentage based on a given BMI and user data.
     *
     * @param bmi    the calculated BMI of teh user
     * @param age    the current age
     * @param gender the gender of the user (0 male, 1 female)
     * @return fat percentage
     */
    public static double computeFatPercentage(double bmi, int age, int gender) {

        double fatPercentage = 0;

        double r;

        int gap;

        double factor;

        // Age 17 or less uses the child formula, so 17 itself is treated as a child.
        if (age > 17) // adult
        {
            r = 1.20d * bmi + 0.23 * age;

            gap = -1;

            // For adults only gender 0 subtracts 16.2; any other value subtracts 5.4.
            factor = gender == 0 ? 16.2 : 5.4;
        } else {
            r = 1.51 * bmi - 0.70 * age;

            // For children gender 1 adds 1.4, while every other value subtracts: 2.2 for 0, 1.4
            // otherwise.
            gap = gender == 1 ? 1 : -1;

            factor = gender == 0 ? 2.2 : 1.4;
        }

        // Example: bmi 22.86, age 30, male gives 27.43 + 6.9 − 16.2 ≈ 18.13; female gives ≈ 28.93.
        fatPercentage = gap * factor + r;

        Logger.info(TAG, "compute() " + fatPercentage + "% " +
                "from bmi " + bmi + ", " +
                "age " + age + ", " +
                "gender " + (gender == 0 ? "male" : "female"));

        // Only an infinite BMI input reaches this branch, since the formula has no division.
        if (fatPercentage == Double.NEGATIVE_INFINITY || fatPercentage == Double.POSITIVE_INFINITY) {
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException("Failed to calculate fatPerc with bmi: " + bmi + ", age: " + age + " gender: " + gender + ". Returning 0"));
                DiagnosticsLogger.logDiagnostics();
                Logger.sendCrashReport(TAG);
            }
            fatPercentage = 0;
        }

        return fatPercentage;
    }


    public static int getBodyFatCategoryRes(double fatPercentage, int gender) {

        // round to one decimal before comparing with the limits
        try {
            // Rounding first makes 15.04 compare as 15.0, a male C1, while 15.06 becomes 15.1 and
            // falls into C2. If both parse attempts throw, the unrounded value is compared.
            fatPercentage = Float.parseFloat(String.format(Constants.DEFAULT_LOCALE, "%.1f", fatPercentage));
        } catch (Exception e) {
            try {
                fatPercentage = Float.parseFloat(String.format(Locale.FRANCE, "%.1f", fatPercentage));
            } catch (Exception e1) {
            }
        }

        // Only gender 0 uses the male limits; any other value uses the female ones.
        if (gender == 0) {
            if (fatPercentage <= BodyFatCategory.C1.maleLimit)
                return BodyFatCategory.C1.labelRes;
            if (fatPercentage <= BodyFatCategory.C2.maleLimit)
                return BodyFatCategory.C2.labelRes;
            if (fatPercentage <= BodyFatCategory.C3.maleLimit)
                return BodyFatCategory.C3.labelRes;
            if (fatPercentage <= BodyFatCategory.C4.maleLimit)
                return BodyFatCategory.C4.labelRes;
            if (fatPercentage <= BodyFatCategory.C5.maleLimit)
                return BodyFatCategory.C5.labelRes;
            return BodyFatCategory.C6.labelRes;
        } else {
            if (fatPercentage <= BodyFatCategory.C1.femaleLimit)
                return BodyFatCategory.C1.labelRes;
            if (fatPercentage <= BodyFatCategory.C2.femaleLimit)
                return BodyFatCategory.C2.labelRes;
            if (fatPercentage <= BodyFatCategory.C3.femaleLimit)
                return BodyFatCategory.C3.labelRes;
            if (fatPercentage <= BodyFatCategory.C4.femaleLimit)
                return BodyFatCategory.C4.labelRes;
            if (fatPercentage <= BodyFatCategory.C5.femaleLimit)
                return BodyFatCategory.C5.labelRes;
            return BodyFatCategory.C6.labelRes;
        }
    }
}
