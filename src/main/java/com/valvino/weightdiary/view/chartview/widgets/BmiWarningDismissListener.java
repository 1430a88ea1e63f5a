/*
 * A stateless confirm handler for the BMI warning dialog, shared through the single INSTANCE. It
 * dismisses the dialog, then stores true under the warning-seen preference key, which persists
 * across launches.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import com.dalvevel.commonutils.DialogManager;
import com.valvino.sweetalert.SweetAlertDialog;

import com.pixplicity.easyprefs.library.Prefs;

public final class BmiWarningDismissListener implements SweetAlertDialog.SweetClickListener {
    public static final BmiWarningDismissListener INSTANCE = new BmiWarningDismissListener();

    private BmiWarningDismissListener() {
    }

    @Override
    public final void onClick(final SweetAlertDialog dialog) {
        DialogManager.dismissDialogs(dialog);
        Prefs.putBoolean("com.valvino.weightdiary.BMI_WARNING_SEEN", true);
    }
}
