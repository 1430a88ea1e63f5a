package com.valvino.weightdiary.controller.reward;

import com.dalvevel.commonutils.DialogUtils;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

import common.logging.core.Logger;

/**
 * Close button of the thank-you-for-the-boost dialog, shown once the videos are watched: logs the
 * click and dismisses the dialog.
 */
public final class AcknowledgeDialogListener implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public AcknowledgeDialogListener(BillingAdsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Logger.debug(RewardManager.TAG, "clicked close in showThankYouForTheBoostDialog");
        DialogUtils.dismissDialogs(sweetAlertDialog);
    }
}
