package com.valvino.weightdiary.controller.reward;

import com.dalvevel.commonutils.DialogUtils;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

import common.logging.core.Logger;

/**
 * Close button of the thank-you dialog shown after the review: logs the click and dismisses the
 * dialog.
 */
public final class CloseDialogListener implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public CloseDialogListener(BillingAdsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Logger.debug(RewardManager.TAG, "clicked close in showReviewAppToUnlockFeatureThankYouDialog");
        DialogUtils.dismissDialogs(sweetAlertDialog);
    }
}
