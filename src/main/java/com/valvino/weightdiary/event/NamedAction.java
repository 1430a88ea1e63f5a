/*
 * Pairs a name string with an AppAction. Both are set once in the constructor, unchecked for null,
 * and exposed only through getters.
 */
package com.valvino.weightdiary.event;

import com.valvino.weightdiary.AppAction;

public class NamedAction {

    private String name;
    private AppAction action;

    public NamedAction(String name, AppAction action) {
        this.name = name;
        this.action = action;
    }

    public AppAction getAction() {
        return action;
    }

    public String getName() {
        return name;
    }
}
