/*
 * Handles the confirm button of a SweetAlertDialog. It logs the click, dismisses the dialog given
 * at construction, and then passes that same dialog to an optional wrapped listener. The dialog
 * passed to onClick is not used, so the stored dialog is the one that is closed and forwarded.
 */
package com.valvino.weightdiary.view.base;

import com.dalvevel.commonutils.DialogUtils;
import com.valvino.sweetalert.SweetAlertDialog;

import common.logging.core.Logger;

public final class ConfirmDialogListener
        implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public final SweetAlertDialog dialog;

    public final SweetAlertDialog.SweetClickListener callback;

    public ConfirmDialogListener(BillingAdsBaseActivity baseActivity, SweetAlertDialog sweetAlertDialog, SweetAlertDialog.SweetClickListener sweetClickListener) {
        this.activity = baseActivity;
        this.dialog = sweetAlertDialog;
        this.callback = sweetClickListener;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        BillingAdsBaseActivity baseActivity = this.activity;
        SweetAlertDialog sweetAlertDialog1 = this.dialog;
        SweetAlertDialog.SweetClickListener sweetClickListener = this.callback;
        Logger.debug(baseActivity.getTag(), "sweetDialog - clicked confirm button");
        DialogUtils.dismissDialogs(sweetAlertDialog1);
        // With a null callback, the button only closes the dialog.
        if (sweetClickListener != null) {
            sweetClickListener.onClick(sweetAlertDialog1);
        }
    }
}
