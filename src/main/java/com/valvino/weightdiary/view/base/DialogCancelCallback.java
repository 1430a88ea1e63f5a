/*
 * Turns a ResultCallback into a dialog cancel listener: cancelling the dialog completes the
 * callback with null, and a null callback makes cancelling do nothing.
 */
package com.valvino.weightdiary.view.base;

import android.content.DialogInterface;

import com.dalvevel.commonutils.ResultCallback;

public final class DialogCancelCallback
        implements DialogInterface.OnCancelListener {
    public final ResultCallback callback;

    public DialogCancelCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ResultCallback resultCallback = this.callback;
        if(resultCallback != null) {
            resultCallback.onComplete(null);
        }
    }
}
