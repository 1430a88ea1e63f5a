package com.valvino.weightdiary.controller.reward;

import android.content.DialogInterface;

import com.dalvevel.commonutils.ResultCallback;

/**
 * On every dismiss, passes null to the completion if there is one; the reward flow usually passes
 * none.
 */
public final class OptionalCompletionOnDismissListener implements DialogInterface.OnDismissListener {
    public final ResultCallback completion;

    public OptionalCompletionOnDismissListener(ResultCallback completion) {
        this.completion = completion;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (completion != null) {
            completion.onComplete(null);
        }
    }
}
