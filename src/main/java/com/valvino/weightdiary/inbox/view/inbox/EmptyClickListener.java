/*
 * Supplies one shared click handler that ignores every click; the private constructor leaves the
 * static instance as the only object.
 */
package com.valvino.weightdiary.inbox.view.inbox;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class EmptyClickListener implements View.OnClickListener {

    public static final EmptyClickListener instance = new EmptyClickListener();

    private EmptyClickListener() {
    }

    @Override
    public final void onClick(View it) {
    }
}
