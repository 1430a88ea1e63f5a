package com.dalvevel.commonutils.observable;

import java.util.Observable;

/**
 * Boolean holder that marks itself changed and notifies its observers
 * with the new value every time the value is set.
 */
public class ObservableBoolean extends Observable {

    private boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
        // Observable.notifyObservers does nothing unless the changed flag is set. Observers are
        // notified on every set, even when the value is unchanged.
        setChanged();
        notifyObservers(value);
    }
}
