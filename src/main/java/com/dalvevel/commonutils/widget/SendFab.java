package com.dalvevel.commonutils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The confirm button of an input screen. Its icon tells the state of the confirmation: send
 * (ready), cancel (while the input is processed), done, or error.
 */
public class SendFab extends FloatingActionButton {

    public SendFab(Context context) {
        super(context);
        reset();
    }

    public SendFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    /** Back to the send icon. */
    public void reset() {
        setImageResource(android.R.drawable.ic_menu_send);
    }

    /** While processing: a tap now cancels. */
    public void morph() {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    }

    public void morphToDone() {
        setImageResource(android.R.drawable.checkbox_on_background);
    }

    public void morphToError() {
        setImageResource(android.R.drawable.ic_dialog_alert);
    }
}
