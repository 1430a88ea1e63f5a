package com.valvino.weightdiary.controller;

import android.content.DialogInterface;

import com.dalvevel.commonutils.ResultCallback;

/**
 * Reports a dismissed dialog to the callback as completion with a null result. Android also
 * dismisses a dialog after cancelling it, so a cancel ends here too.
 */
public final class CompletionOnDismissListener implements DialogInterface.OnDismissListener {
    public final ResultCallback callback;

    public CompletionOnDismissListener(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.callback.onComplete(null);
    }
}
