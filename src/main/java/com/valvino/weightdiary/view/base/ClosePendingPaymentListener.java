/*
 * Handles the close button of the pending-payment dialog. It logs the click under the activity's
 * tag and dismisses the dialog that was clicked, with no further callback.
 */
package com.valvino.weightdiary.view.base;

import com.dalvevel.commonutils.DialogUtils;
import com.valvino.sweetalert.SweetAlertDialog;

import common.logging.core.Logger;

public final class ClosePendingPaymentListener
        implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public ClosePendingPaymentListener(BillingAdsBaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Logger.debug(activity.getTag(), "clicked close showPendingPaymentDialog");
        DialogUtils.dismissDialogs(sweetAlertDialog);
    }
}
