/*
 * Handles one button click on a SweetAlertDialog. It logs under RewardManager's shared tag, hands
 * null to the stored completion when there is one, and dismisses the clicked dialog through
 * DialogUtils.
 */
package com.valvino.weightdiary.controller.reward;

import com.dalvevel.commonutils.DialogUtils;
import com.dalvevel.commonutils.ResultCallback;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

import common.logging.core.Logger;

/**
 * Close button of the reward flow's error dialog: runs the optional completion first and only then
 * dismisses the dialog.
 */
public final class CompletionThenFinishListener implements SweetAlertDialog.SweetClickListener {
    public final ResultCallback completion;
    public final BillingAdsBaseActivity activity;

    public CompletionThenFinishListener(ResultCallback completion, BillingAdsBaseActivity activity) {
        this.completion = completion;
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Logger.debug(RewardManager.TAG, "clicked close in showError");
        // A null completion is allowed; the click then only logs and dismisses.
        if (completion != null) {
            // The completion always gets null here, because no result value comes with the close.
            completion.onComplete(null);
        }
        DialogUtils.dismissDialogs(sweetAlertDialog);
    }
}
