/*
 * Integer codes for each measurement system, each pairing a weight unit with a length unit.
 */
package com.dalvevel.commonutils.masurementunit;

public class Unit {

    public static final int KG_CM = 0;
    public static final int LBS_INCHES = 1;
    public static final int STONES_INCHES = 2;
}
