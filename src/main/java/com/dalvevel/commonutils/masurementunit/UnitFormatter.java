/*
 * Turns weights and heights into display strings in a fixed UK locale, so the decimal separator is
 * always a dot, which the string splits and Double.valueOf parses in this class rely on. Kg and lb
 * weights use the shared decimal setting, lengths always use one decimal, and the stones system
 * splits a decimal stone value into whole stones plus pounds. The format, formatValue and
 * formatMeasurement overloads all delegate to formatWeight.
 */
package com.dalvevel.commonutils.masurementunit;

import java.util.Locale;

public class UnitFormatter {

    private final static Locale defaultLocale = Locale.UK;

    /**
     * Decimals shown for kg and lb values (1 or 2), as AppSettings keeps them; App sets it at
     * start-up and the profile screen when the user changes it.
     */
    private static int decimalPositions = 1;

    private UnitFormatter(){

    }

    public static void setDecimalPositions(int decimals) {
        // Any value other than 2, such as 0 or 3, falls back to 1.
        decimalPositions = (decimals == 2) ? 2 : 1;
    }

    private static String decimalPattern() {
        // Example: 2 decimals give the pattern %.2f.
        return "%." + decimalPositions + "f";
    }

    public static String format(int unitOfMeasurement, double value) {
        return formatWeight(unitOfMeasurement, value, true);
    }

    public static String format(int unitOfMeasurement, double value, boolean withUnitOfMeasurement) {
        return formatWeight(unitOfMeasurement, value, withUnitOfMeasurement);
    }

    public static String formatValue(int unitOfMeasurement, double value) {
        return formatWeight(unitOfMeasurement, value, true);
    }

    public static String formatValue(int unitOfMeasurement, double value, boolean withUnitOfMeasurement) {
        return formatWeight(unitOfMeasurement, value, withUnitOfMeasurement);
    }

    public static String formatMeasurement(int unitOfMeasurement, double value) {
        return formatWeight(unitOfMeasurement, value, true);
    }

    public static String formatHeight(int unitOfMeasurement, double value) {
        return formatLength(unitOfMeasurement, value, true);
    }

    /**
     * The weight still to lose or gain to reach the goal, as a magnitude rounded to the shown
     * decimals. Example: goal 75.0, current 79.25 with 1 decimal gives 4.3.
     */
    public static double getRemaining(int unitOfMeasurement, double goal, double current) {
        double remaining = Math.abs(goal - current);
        return Double.valueOf(String.format(defaultLocale, decimalPattern(), remaining));
    }

    public static String formatWeight(int unitOfMeasurement, double value) {
        return formatWeight(unitOfMeasurement, value, true);
    }

    public static String formatWeight(int unitOfMeasurement, double value, boolean withUnitOfMeasurement) {
        String weight;
        if (unitOfMeasurement == Unit.STONES_INCHES) {
            // A stones value is whole stones plus a fraction of a stone. Example: 11.5 formats as
            // 11.5000, split into 11 and 0.5000; 0.5 × 14 is 7.0, so the result is 11st 7.0lb.
            // Symbols are always appended in this branch, whatever withUnitOfMeasurement says.
            String[] valueByPointArray = String.format(defaultLocale, "%.4f", value).split("\\.");
            String valueWithoutPoint = valueByPointArray[0];

            double valueOnLbs = UnitConverter.stonesToLbs(Double.valueOf("0." + valueByPointArray[1]));
            valueWithoutPoint += UnitSymbol.ofWeight(Unit.STONES_INCHES);
            String stringInt = String.format(defaultLocale, "%.1f", valueOnLbs);
            valueWithoutPoint += " " + stringInt;
            valueWithoutPoint += UnitSymbol.ofWeight(Unit.LBS_INCHES);

            weight = valueWithoutPoint;
        } else {
            weight = String.format(defaultLocale, decimalPattern(), value);
            if (withUnitOfMeasurement) weight += UnitSymbol.ofWeight(unitOfMeasurement);
        }
        return weight;
    }

    public static String formatLength(int unitOfMeasurement, double value) {
        return formatLength(unitOfMeasurement, value, true);
    }

    public static String formatLength(int unitOfMeasurement, double value, boolean withUnitOfMeasurement) {
        // Lengths always use one decimal, independent of setDecimalPositions.
        String length = String.format(defaultLocale, "%.1f", value);
        if (withUnitOfMeasurement) length += UnitSymbol.ofLength(unitOfMeasurement);
        return length;
    }

    // TODO: test
    public static String formatWeightDiff(int unitOfMeasurement, double lastValue, double prevValue) {
        // For stones, the pound parts and the whole-stone parts are subtracted separately and then
        // joined. Example: 12.5 minus 11.25 gives pounds 7.0 - 3.5 = 3.5 and stones 1, so the
        // result is 1st3.5lb.
        if(unitOfMeasurement == Unit.STONES_INCHES) {
            String diffLbs = "";
            String diffStones = "";
            double lastValueLbs = onlyLbs(lastValue);
            double prevLbs = onlyLbs(prevValue);
            diffLbs = formatWeight(Unit.LBS_INCHES, lastValueLbs - prevLbs);
            double lastValueStone = onlyStones(lastValue);
            double prevValueStone = onlyStones(prevValue);
            double numStoneDiff = (lastValueStone - prevValueStone);
            if (numStoneDiff > 0) {
                String stringInt = String.format(defaultLocale, "%.0f", numStoneDiff);
                diffStones += stringInt + UnitSymbol.ofWeight(Unit.STONES_INCHES);
                diffStones += diffLbs;
            } else if (numStoneDiff == 0){
                diffStones += diffLbs;
            } else {
                // Example: 11.25 minus 12.5 gives stones -1 and pounds -3.5; stones + 1 is 0, so
                // no stone part is written and the pounds become -3.5 - 14 = -17.5, shown as
                // -17.5lb. With stones -2 the text starts with -1st.
                String stringInt = "";
                if ((numStoneDiff + 1) != 0) {
                    numStoneDiff = numStoneDiff + 1;
                    stringInt = String.format(defaultLocale, "%.0f", numStoneDiff);
                    stringInt += UnitSymbol.ofWeight(Unit.STONES_INCHES);
                }
                diffStones += stringInt;
                diffStones += formatWeight(Unit.LBS_INCHES, (lastValueLbs - prevLbs) - 14);
            }
            return diffStones;
        } else {
            // Both values are rounded to the shown decimals before subtracting, so the diff matches
            // what was displayed. Example with 1 decimal: 70.04 and 69.96 both show "70.0", giving
            // 0.0 rather than 0.1.
            String valueOfLast = String.format(defaultLocale, decimalPattern(), lastValue);
            String valueOfPrev = String.format(defaultLocale, decimalPattern(), prevValue);
            double diffWeight = Double.valueOf(valueOfLast) - Double.valueOf(valueOfPrev);
            return formatWeight(unitOfMeasurement, diffWeight);
        }
    }

    private static double onlyStones(double value) {
        // Keeps the digits before the point of the plain decimal text. Example: 11.5 gives 11.0.
        String stringValue = String.valueOf(value);
        String[] valuesByPoint = stringValue.split("\\.");
        return Double.valueOf(valuesByPoint[0]);
    }

    private static double onlyLbs(double value) {
        // Converts only the fractional stone to pounds, rounded to one decimal. Example: 11.25
        // gives 0.2500 × 14 = 3.5.
        String temp = String.format(defaultLocale, "%.4f", value);
        String[] valuesByPoint = temp.split("\\.");
        String pointValue = "0." + valuesByPoint[1];
        double valueOnLbs = UnitConverter.stonesToLbs(Double.valueOf(pointValue));
        return Double.valueOf(String.format(defaultLocale, "%.1f", valueOnLbs));
    }

}
