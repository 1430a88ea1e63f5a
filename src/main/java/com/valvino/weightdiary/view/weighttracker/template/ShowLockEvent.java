/*
 * Carries whether the last template row should show its lock, posted on EventBus to the row
 * holders.
 */
package com.valvino.weightdiary.view.weighttracker.template;

class ShowLockEvent {

    private final boolean showLock;

    public ShowLockEvent(boolean showLock) {
        this.showLock = showLock;
    }

    public boolean isShowLock() {
        return showLock;
    }
}
