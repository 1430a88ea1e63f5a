/*
 * Event carrying one boolean, fixed at construction and read back through isEnabled.
 */
package com.valvino.weightdiary.event;

public class FlagEvent {

    private boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
