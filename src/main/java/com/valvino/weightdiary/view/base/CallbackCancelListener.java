package com.valvino.weightdiary.view.base;

import android.content.DialogInterface;

import com.dalvevel.commonutils.ResultCallback;

/**
 * On cancel of a message dialog, passes null to the optional callback, so callers must accept a
 * null result.
 */
public final class CallbackCancelListener implements DialogInterface.OnCancelListener {
    public final ResultCallback callback;

    public CallbackCancelListener(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onComplete(null);
        }
    }
}
