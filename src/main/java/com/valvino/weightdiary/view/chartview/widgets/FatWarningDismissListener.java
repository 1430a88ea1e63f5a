/*
 * A stateless confirm handler for the warning dialog on the fat screen, shared through INSTANCE.
 * It dismisses the dialog and then stores true under the same warning-seen key the BMI listener
 * writes.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import com.dalvevel.commonutils.DialogManager;
import com.valvino.sweetalert.SweetAlertDialog;

import com.pixplicity.easyprefs.library.Prefs;

public final class FatWarningDismissListener implements SweetAlertDialog.SweetClickListener {
    public static final FatWarningDismissListener INSTANCE = new FatWarningDismissListener();

    private FatWarningDismissListener() {
    }

    @Override
    public final void onClick(final SweetAlertDialog dialog) {
        DialogManager.dismissDialogs(dialog);
        Prefs.putBoolean("com.valvino.weightdiary.BMI_WARNING_SEEN", true);
    }
}
