/*
 * Process-wide holder for at most one AppAction waiting to be handled: setPendingAction stores or
 * replaces it, hasPendingAction checks for it without removing it, and takePendingAction hands it
 * out once and clears it.
 */
package com.valvino.weightdiary;

public class PendingActionHolder {

    private static PendingActionHolder INSTANCE = null;

    public static PendingActionHolder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PendingActionHolder();
        }
        return INSTANCE;
    }

    private AppAction pendingAction;

    private PendingActionHolder() {

    }

    /**
     * Reads the action and then clears it, so a second call returns null until another action is
     * set.
     */
    public AppAction takePendingAction() {
        AppAction pendingAction = this.pendingAction;
        this.pendingAction = null;
        return pendingAction;
    }

    public boolean hasPendingAction() {
        return pendingAction != null;
    }

    public void setPendingAction(final AppAction pendingAction) {
        this.pendingAction = pendingAction;
    }
}
