/*
 * Estimates body fat percentage from BMI, age and gender, and maps a fat percentage to the string
 * resource of its category. compute uses one linear formula with separate coefficients for adults
 * (over 17) and for younger people. geCategoryForValue compares the value with per-gender upper
 * bounds in FatCategory. In both methods, gender id 0 means male and any other id is treated as
 * female.
 */
package com.valvino.weightdiary.controller;

import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.R;

public class FatCalculator {
    private static final String TAG = FatCalculator.class.getSimpleName();

    /**
     * Each constant holds an inclusive upper bound for men and one for women, checked in
     * declaration order. C6 catches every value above C5.
     */
    enum FatCategory {
        C1(5, 15, R.string.bfp_1_category),
        C2(8, 18, R.string.bfp_2_category),
        C3(12, 22, R.string.bfp_3_category),
        C4(20, 30, R.string.bfp_4_category),
        C5(30, 40, R.string.bfp_5_category),
        C6(100, 100, R.string.bfp_6_category);

        final int maxM;
        final int maxW;
        final int stringResId;

        FatCategory(int maxM, int maxW, int stringResId) {
            this.maxM = maxM;
            this.maxW = maxW;
            this.stringResId = stringResId;
        }

    }

    private FatCalculator() {
    }

    /**
     * Adult male, BMI 25, age 40: 1.2*25 + 0.23*40 - 16.2 = 23.0. Under-18 female, BMI 20, age 12:
     * 30.2 - 8.4 + 1.4 = 23.2. Under-18 male with the same values: 30.2 - 8.4 - 2.2 = 19.6.
     */
    public static double compute(double bmi, int age, int genderId) {
        double coeffBmi;
        double coeffGender;
        double coeffAge;
        double fatPerc;

        boolean male = (genderId == 0);
        boolean adult = (age > 17);

        if (adult) {
            coeffBmi = 1.20;
            coeffAge = 0.23;
            if (male) {
                coeffGender = 16.2;
            } else {
                coeffGender = 5.4;
            }
        } else {
            coeffBmi = 1.51;
            coeffAge = 0.7;
            if (male) {
                coeffGender = 2.2;
            } else {
                coeffGender = 1.4;
            }
        }
        // For those 17 and under, the age term turns negative, so each year lowers the estimate by
        // 0.7.
        coeffAge *= age * (adult ? 1 : -1);
        // adults always subtract the gender term, children only when male
        coeffGender *= (adult || male) ? 1 : -1;

        fatPerc = coeffBmi * bmi + coeffAge - coeffGender;

        Logger.i(TAG, "compute() " + fatPerc + "% from bmi " + bmi +
                ", age " + age + ", gender " + (male ? "male" : "female"));
        // Only infinite results are replaced with 0; negative values pass through unchanged.
        if (fatPerc == Double.NEGATIVE_INFINITY || fatPerc == Double.POSITIVE_INFINITY) {
            Logger.e(TAG, "Failed to calculate fatPerc with bmi: " + bmi + ", age: " +
                    age + " gender: " + genderId + ". Returning 0");
            return 0;
        }

        return fatPerc;
    }

    public static int geCategoryForValue(double fat, int genderId) {
        try {
            // Rounding to one decimal happens before comparing, so 5.04 becomes 5.0 and falls in
            // C1 for men. If the formatted text cannot be parsed, the original value is used.
            fat = Float.parseFloat(String.format("%.1f", fat));
        } catch (Exception e) {
        }
        boolean male = (genderId == 0);
        // Men: 23.0 is above C4's 20 and at most C5's 30, so it is C5. Women: 23.2 is above C3's
        // 22 and within C4's 30, so it is C4.
        if (male) {
            if (fat <= FatCategory.C1.maxM) {
                return FatCategory.C1.stringResId;
            } else if (fat <= FatCategory.C2.maxM) {
                return FatCategory.C2.stringResId;
            } else if (fat <= FatCategory.C3.maxM) {
                return FatCategory.C3.stringResId;
            } else if (fat <= FatCategory.C4.maxM) {
                return FatCategory.C4.stringResId;
            } else if (fat <= FatCategory.C5.maxM) {
                return FatCategory.C5.stringResId;
            } else {
                return FatCategory.C6.stringResId;
            }
        } else {
            if (fat <= FatCategory.C1.maxW) {
                return FatCategory.C1.stringResId;
            } else if (fat <= FatCategory.C2.maxW) {
                return FatCategory.C2.stringResId;
            } else if (fat <= FatCategory.C3.maxW) {
                return FatCategory.C3.stringResId;
            } else if (fat <= FatCategory.C4.maxW) {
                return FatCategory.C4.stringResId;
            } else if (fat <= FatCategory.C5.maxW) {
                return FatCategory.C5.stringResId;
            } else {
                return FatCategory.C6.stringResId;
            }
        }
    }
}
