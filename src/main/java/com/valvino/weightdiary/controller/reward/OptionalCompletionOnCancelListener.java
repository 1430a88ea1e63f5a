package com.valvino.weightdiary.controller.reward;

import android.content.DialogInterface;

import com.dalvevel.commonutils.ResultCallback;

/**
 * On cancel, passes null to the completion if there is one; the reward flow usually passes none.
 */
public final class OptionalCompletionOnCancelListener implements DialogInterface.OnCancelListener {
    public final ResultCallback completion;

    public OptionalCompletionOnCancelListener(ResultCallback completion) {
        this.completion = completion;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (completion != null) {
            completion.onComplete(null);
        }
    }
}
