/*
 * Turns a dialog dismissal into a result callback by calling onComplete with null, so the callback
 * receives no data from the dialog.
 */
package com.valvino.weightdiary.controller;

import android.content.DialogInterface;

import com.dalvevel.commonutils.ResultCallback;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final ResultCallback callback;

    public DismissCallbackListener(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.callback.onComplete(null);
    }
}
