/*
 * Handles the close button of the dialog shown by showDialogToReportProblem. It logs the click,
 * dismisses the clicked dialog and reports Boolean.FALSE to the optional ResultCallback.
 */
package com.valvino.weightdiary.view.base;

import com.dalvevel.commonutils.DialogUtils;
import com.dalvevel.commonutils.ResultCallback;
import com.valvino.sweetalert.SweetAlertDialog;

import common.logging.core.Logger;

public final class ReportProblemCloseListener
        implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public final ResultCallback callback;

    public ReportProblemCloseListener(BillingAdsBaseActivity baseActivity, ResultCallback resultCallback) {
        this.activity = baseActivity;
        this.callback = resultCallback;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        BillingAdsBaseActivity baseActivity = this.activity;
        ResultCallback resultCallback = this.callback;
        Logger.debug(baseActivity.getTag(), "clicked close in showDialogToReportProblem");
        DialogUtils.dismissDialogs(sweetAlertDialog);
        // The dismissal happens first, so the callback runs with the dialog already closed; a null
        // callback skips the report.
        if (resultCallback != null) {
            resultCallback.onComplete(Boolean.FALSE);
        }
    }
}
