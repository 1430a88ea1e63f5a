/*
 * Static conversions between kilograms, pounds, stones, centimetres and inches, each a single
 * multiply or divide by one constant, so paired methods invert each other up to floating-point
 * rounding. Example: kgToStones(70) is 70 / 6.35029318, about 11.02.
 */
package com.dalvevel.commonutils.masurementunit;

public class UnitConverter {

    public final static double ONE_LBS_IN_KG = 0.45359237;
    public final static double ONE_INCH_IN_CM = 2.54;
    /**
     * Equals 14 times ONE_LBS_IN_KG, so stonesToKg agrees with lbsToKg(stonesToLbs(x)).
     */
    public final static double ONE_STONE_IN_KG = 6.35029318;
    public final static double ONE_STONE_IN_LBS = 14;

    private UnitConverter() {

    }

    public static double cmToInches(double valueInCm) {
        return valueInCm / ONE_INCH_IN_CM;
    }

    public static double kgToLbs(double valueInKg) {
        return valueInKg / ONE_LBS_IN_KG;
    }

    public static double lbsToKg(double valueInLbs) {
        return valueInLbs * ONE_LBS_IN_KG;
    }

    public static double inchesToCm(double valueInInch) {
        return valueInInch * ONE_INCH_IN_CM;
    }

    public static double lbsToStones(double valueInLbs) {
        return valueInLbs / ONE_STONE_IN_LBS;
    }

    public static double stonesToLbs(double valueInStones) {
        return valueInStones * ONE_STONE_IN_LBS;
    }

    public static double stonesToKg(double valueInStones) {
        return valueInStones * ONE_STONE_IN_KG;
    }

    public static double kgToStones(double valueInKg) {
        return valueInKg / ONE_STONE_IN_KG;
    }
}
