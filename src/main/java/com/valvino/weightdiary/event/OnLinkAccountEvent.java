/*
 * Event holding a single autoSync flag, set by the constructor and read back only through
 * isAutoSync.
 */
package com.valvino.weightdiary.event;

public class OnLinkAccountEvent {

    private boolean autoSync;

    public OnLinkAccountEvent(boolean autoSync) {
        this.autoSync = autoSync;
    }

    public boolean isAutoSync() {
        return autoSync;
    }
}
