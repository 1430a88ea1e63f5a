package com.valvino.weightdiary.controller.reward;

import com.dalvevel.commonutils.DialogUtils;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

import common.logging.core.Logger;

/**
 * "No" button of the first review step (sign in to Google): logs the click and dismisses the
 * dialog; no sign-in starts.
 */
public final class ConfirmDialogListener implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public ConfirmDialogListener(BillingAdsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Logger.debug(RewardManager.TAG, "clicked no in showReviewAppStep1Dialog");
        DialogUtils.dismissDialogs(sweetAlertDialog);
    }
}
