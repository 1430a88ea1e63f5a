/*
 * When the dialog is cancelled, shows the restore view again for the stored activity and request
 * code, unless that activity is null or already finishing.
 */
package com.valvino.weightdiary.controller;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Objects;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final RestoreController restoreController;
    public final Activity activity;
    public final int requestCode;

    public CancelDialogListener(RestoreController restoreController, Activity activity, int requestCode) {
        this.restoreController = restoreController;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // A null controller throws here even when the activity is finishing, before the activity
        // check runs.
        Objects.requireNonNull(restoreController);
        // The view is only reopened on an activity that is still live.
        if (activity != null && !activity.isFinishing()) {
            restoreController.showRestoreView(activity, requestCode);
        }
    }
}
