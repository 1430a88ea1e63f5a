package com.valvino.weightdiary.controller.reward;

import com.dalvevel.commonutils.DialogUtils;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

import common.logging.core.Logger;

/**
 * Close button of the feature-unlocked dialog, shown once the videos are watched: logs the click
 * and dismisses the dialog, so the user goes on with the unlocked feature.
 */
public final class ContinueDialogListener implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public ContinueDialogListener(BillingAdsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Logger.debug(RewardManager.TAG, "clicked close in showUnlockedFeatureDialog");
        DialogUtils.dismissDialogs(sweetAlertDialog);
    }
}
