package com.valvino.weightdiary.view;

/**
 * Gives the weight unit the user chose. Views that show weights keep this instead of a unit value,
 * so a changed unit shows the next time they read it, without recreating them.
 */
public interface UnitPreferences {

    /**
     * The weight unit code to format weights with, as an int.
     */
    int getWeightUnit();
}
