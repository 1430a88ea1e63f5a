/*
 * Forwards a view click to onCloseClick of the inbox listener it was built with; the header wires
 * it to the FAQ button.
 */
package com.valvino.weightdiary.inbox.view.inbox.item;

import android.view.View;

import com.valvino.weightdiary.inbox.view.inbox.InboxActionListener;

public final class CloseClickListener implements View.OnClickListener {

    public final InboxActionListener listener;

    public CloseClickListener(InboxActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View it) {
        listener.onCloseClick();
    }
}
