/*
 * Carries one integer action code, set in the constructor and only read afterwards.
 */
package com.valvino.weightdiary.event;

public class ExecuteActionEvent {

    private int action;

    public ExecuteActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
