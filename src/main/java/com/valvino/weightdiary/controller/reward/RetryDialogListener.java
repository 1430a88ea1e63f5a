package com.valvino.weightdiary.controller.reward;

import com.dalvevel.commonutils.DialogUtils;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

import common.logging.core.Logger;

/**
 * "No" button of the watch-videos-to-unlock dialog: logs the click and dismisses the dialog; no
 * video starts and the feature stays locked until the user tries again.
 */
public final class RetryDialogListener implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public RetryDialogListener(BillingAdsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Logger.debug(RewardManager.TAG, "clicked no in showWatchVideosToUnlockFeatureDialog");
        DialogUtils.dismissDialogs(sweetAlertDialog);
    }
}
