package com.valvino.weightdiary.view.base;

import android.content.DialogInterface;

import com.dalvevel.commonutils.ResultCallback;

/**
 * Passes null to the optional callback on every dismiss of a message dialog, whatever caused it.
 */
public final class CallbackDismissListener implements DialogInterface.OnDismissListener {
    public final ResultCallback callback;

    public CallbackDismissListener(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onComplete(null);
        }
    }
}
