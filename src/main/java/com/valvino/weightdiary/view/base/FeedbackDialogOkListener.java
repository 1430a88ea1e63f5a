/*
 * Handles the OK button of the sendFeedbackViaEmail dialog. It logs the click under the activity's
 * tag and dismisses the clicked dialog, with nothing else to notify.
 */
package com.valvino.weightdiary.view.base;

import com.dalvevel.commonutils.DialogUtils;
import com.valvino.sweetalert.SweetAlertDialog;

import common.logging.core.Logger;

public final class FeedbackDialogOkListener
        implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public FeedbackDialogOkListener(BillingAdsBaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Logger.debug(activity.getTag(), "clicked OK sweetAlertDialog of sendFeedbackViaEmail");
        DialogUtils.dismissDialogs(sweetAlertDialog);
    }
}
