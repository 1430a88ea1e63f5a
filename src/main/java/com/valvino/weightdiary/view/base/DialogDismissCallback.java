/*
 * Turns a ResultCallback into a dialog dismiss listener: dismissing the dialog completes the
 * callback with null, and a null callback makes dismissal do nothing.
 */
package com.valvino.weightdiary.view.base;

import android.content.DialogInterface;

import com.dalvevel.commonutils.ResultCallback;

public final class DialogDismissCallback
        implements DialogInterface.OnDismissListener {
    public final ResultCallback callback;

    public DialogDismissCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ResultCallback resultCallback = this.callback;
        if(resultCallback != null) {
            resultCallback.onComplete(null);
        }
    }
}
