package com.valvino.weightdiary.view.listview;

import android.content.Intent;

import com.dalvevel.commonutils.baseactivities.FancyEnterInputActivity;

/**
 * The text input for a measurement's note (request 3001). The note is stored by the caller, so
 * confirming only hands the text back as EXTRA_USER_INPUT.
 */
public class NoteInputActivity extends FancyEnterInputActivity {

    @Override
    protected void onStartConfirmAction() {
        Intent data = new Intent();
        data.putExtra(EXTRA_USER_INPUT, getUserInput());
        onConfirmingSucceeded(data);
    }

    @Override
    protected void onInterruptConfirming() {
        // Nothing runs in the background, so there is nothing to stop.
    }

    @Override
    protected void dontForgetToCallOnConfirmSucceeded() {
        // onStartConfirmAction calls onConfirmingSucceeded at once.
    }
}
