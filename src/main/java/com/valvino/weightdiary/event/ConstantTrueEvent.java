/*
 * Event whose isEnabled always returns true, whatever the constructor receives.
 */
package com.valvino.weightdiary.event;

public class ConstantTrueEvent {

    public ConstantTrueEvent(boolean enabled) {
        //nothing
    }

    public boolean isEnabled() {
        return true;
    }
}
