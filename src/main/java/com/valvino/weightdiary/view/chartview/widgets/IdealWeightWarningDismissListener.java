/*
 * A stateless, shared confirm handler for the ideal weight warning dialog. It dismisses the
 * dialog, then writes true under the warning-seen preference key also used by the BMI and fat
 * listeners.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import com.dalvevel.commonutils.DialogManager;
import com.valvino.sweetalert.SweetAlertDialog;

import com.pixplicity.easyprefs.library.Prefs;

public final class IdealWeightWarningDismissListener implements SweetAlertDialog.SweetClickListener {
    public static final IdealWeightWarningDismissListener INSTANCE =
            new IdealWeightWarningDismissListener();

    private IdealWeightWarningDismissListener() {
    }

    @Override
    public final void onClick(final SweetAlertDialog dialog) {
        DialogManager.dismissDialogs(dialog);
        Prefs.putBoolean("com.valvino.weightdiary.BMI_WARNING_SEEN", true);
    }
}
