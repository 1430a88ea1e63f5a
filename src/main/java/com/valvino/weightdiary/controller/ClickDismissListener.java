/*
 * Button listener that first dismisses the dialog and then shows the restore view for the stored
 * activity and request code.
 */
package com.valvino.weightdiary.controller;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Objects;

public final class ClickDismissListener implements DialogInterface.OnClickListener {
    public final RestoreController restoreController;
    public final Activity activity;
    public final int requestCode;

    public ClickDismissListener(RestoreController restoreController, Activity activity, int requestCode) {
        this.restoreController = restoreController;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Objects.requireNonNull(restoreController);
        dialogInterface.dismiss();
        // There is no finishing check here, unlike the cancel listener, so the stored activity is
        // passed on as it is.
        restoreController.showRestoreView(activity, requestCode);
    }
}
