/*
 * Event holding one autoSync flag, fixed at construction and exposed only through isAutoSync, with
 * no setter.
 */
package com.valvino.weightdiary.event;

public class OnRestoreCompletedEvent {

    private boolean autoSync;

    public OnRestoreCompletedEvent(boolean autoSync) {
        this.autoSync = autoSync;
    }

    public boolean isAutoSync() {
        return autoSync;
    }
}
