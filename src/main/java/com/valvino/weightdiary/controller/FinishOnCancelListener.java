package com.valvino.weightdiary.controller;

import android.app.Activity;
import android.content.DialogInterface;

import common.logging.core.Logger;

/**
 * Cancelling the restore choice (new user or restore data) closes the activity that showed it,
 * since the app cannot go on without one of the two.
 */
public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    private static final String TAG = "FinishOnCancelListener";

    public final Activity activity;

    public FinishOnCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Logger.info(TAG, "restore view cancelled, finishing");
        // A missing or already finishing activity is left alone.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
