/*
 * Forwards a view click to onActionClick of the inbox listener it was built with; the header wires
 * it to the contact button.
 */
package com.valvino.weightdiary.inbox.view.inbox.item;

import android.view.View;

import com.valvino.weightdiary.inbox.view.inbox.InboxActionListener;

public final class ActionClickListener implements View.OnClickListener {

    public final InboxActionListener listener;

    public ActionClickListener(InboxActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View it) {
        listener.onActionClick();
    }
}
