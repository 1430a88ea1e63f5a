package com.valvino.weightdiary.view;

/**
 * The unit provider interface.
 */
public interface UnitProvider {

    /**
     * Supplies the unit code implementers work with, as an int.
     */
    int getUnit();
}
