package com.valvino.weightdiary.view.add;

import android.content.Intent;

import com.dalvevel.commonutils.baseactivities.FancyEnterInputActivity;

/**
 * Enters the note of a measurement (request {@link #ENTER_INPUT_REQUEST_CODE}): the text typed is
 * returned under {@link #EXTRA_USER_INPUT} as soon as it is confirmed, since nothing has to be
 * sent anywhere.
 */
public class NoteInputActivity extends FancyEnterInputActivity {

    @Override
    protected void onStartConfirmAction() {
        dontForgetToCallOnConfirmSucceeded();
    }

    @Override
    protected void dontForgetToCallOnConfirmSucceeded() {
        Intent result = new Intent();
        result.putExtra(EXTRA_USER_INPUT, getUserInput());
        onConfirmingSucceeded(result);
    }

    @Override
    protected void onInterruptConfirming() {
    }
}
