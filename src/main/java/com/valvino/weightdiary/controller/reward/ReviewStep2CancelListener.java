package com.valvino.weightdiary.controller.reward;

import com.dalvevel.commonutils.DialogUtils;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

import common.logging.core.Logger;

/**
 * "No" button of the second review step (review the app): logs the click and dismisses the dialog;
 * no review form is sent.
 */
public final class ReviewStep2CancelListener implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public ReviewStep2CancelListener(BillingAdsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Logger.debug(RewardManager.TAG, "clicked no in showReviewAppStep2Dialog");
        DialogUtils.dismissDialogs(sweetAlertDialog);
    }
}
