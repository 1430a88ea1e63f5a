/*
 * Maps each Unit code to the suffix UnitFormatter appends; both imperial systems share in for
 * lengths, while each weight unit has its own symbol. An unknown code throws
 * IllegalArgumentException, so a new Unit constant needs a case in both methods.
 */
package com.dalvevel.commonutils.masurementunit;

public class UnitSymbol {

    private UnitSymbol() {

    }

    public static String ofWeight(int unitOfMeasurement) {
        switch (unitOfMeasurement) {
            case Unit.KG_CM:
                return "kg";
            case Unit.LBS_INCHES:
                return "lb";
            case Unit.STONES_INCHES:
                return "st";
            default:
                throw new IllegalArgumentException(
                        "Did you forgot to implement this unit in ofWeight()? unit = "
                                + unitOfMeasurement);
        }
    }

    public static String ofLength(int unitOfMeasurement) {
        switch (unitOfMeasurement) {
            case Unit.KG_CM:
                return "cm";
            case Unit.LBS_INCHES:
            case Unit.STONES_INCHES:
                return "in";
            default:
                throw new IllegalArgumentException(
                        "Did you forgot to implement this unit in ofLength()? unit = "
                                + unitOfMeasurement);
        }
    }
}
