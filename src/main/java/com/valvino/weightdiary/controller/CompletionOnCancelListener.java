/*
 * Reports a cancelled dialog to its callback as completion with a null result, like the dismiss
 * listener does.
 */
package com.valvino.weightdiary.controller;

import android.content.DialogInterface;

import com.dalvevel.commonutils.ResultCallback;

public final class CompletionOnCancelListener implements DialogInterface.OnCancelListener {
    public final ResultCallback callback;

    public CompletionOnCancelListener(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The dialog is not read, so every cancel gives the same null result.
        this.callback.onComplete(null);
    }
}
