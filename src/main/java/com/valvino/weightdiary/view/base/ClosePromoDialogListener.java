/*
 * Dialog button listener that closes the held MainTabActivity's custom dialog through
 * dismissCustomDialog and does nothing else.
 */
package com.valvino.weightdiary.view.base;

import com.valvino.sweetalert.SweetAlertDialog;

public final class ClosePromoDialogListener implements SweetAlertDialog.SweetClickListener {
    public final MainTabActivity activity;

    public ClosePromoDialogListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        this.activity.dismissCustomDialog();
    }
}
