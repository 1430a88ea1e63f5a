package com.valvino.weightdiary.view.base;

import com.dalvevel.commonutils.DialogUtils;
import com.valvino.sweetalert.SweetAlertDialog;

import common.logging.core.Logger;

/**
 * Ok button of the dialog shown when no e-mail app could take the translation issue report: logs
 * the click and dismisses the dialog; nothing else happens.
 */
public final class ReportTranslationIssueClickListener
        implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public ReportTranslationIssueClickListener(BillingAdsBaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Logger.debug(activity.getTag(), "clicked ok in reportTranslationIssue");
        DialogUtils.dismissDialogs(sweetAlertDialog);
    }
}
