/*
 * Dialog cancel listener whose only effect is a debug log under the activity's tag; it neither
 * dismisses anything nor notifies a callback.
 */
package com.valvino.weightdiary.view.base;

import android.content.DialogInterface;

import common.logging.core.Logger;

public final class LoggingCancelListener
        implements DialogInterface.OnCancelListener {
    public final BillingAdsBaseActivity activity;

    public LoggingCancelListener(BillingAdsBaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Logger.debug(this.activity.getTag(), "sweetDialog.setOnCancelListener()");
    }
}
