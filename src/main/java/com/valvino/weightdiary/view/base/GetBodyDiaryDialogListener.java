/*
 * Dialog button listener that closes the activity's custom dialog and, unless the app is running
 * in a test lab, logs a Firebase event and opens the store page for the body diary app.
 */
package com.valvino.weightdiary.view.base;

import com.dalvevel.commonutils.IntentUtils;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;

public final class GetBodyDiaryDialogListener implements SweetAlertDialog.SweetClickListener {
    public final MainTabActivity activity;

    public GetBodyDiaryDialogListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        BillingAdsBaseActivity baseActivity = this.activity;
        baseActivity.dismissCustomDialog();
        // The dialog is dismissed before this check, so it closes even when the test-lab guard
        // skips the event and the store link.
        if (!App.skipIfTestLab(baseActivity.getTag(), "get body diary from dialog")) {
            FirebaseEvents.logGetBodyDiaryFromDialog(baseActivity.getTag(), baseActivity.firebaseAnalytics);
            baseActivity.startIntentIfResolves(IntentUtils.createOpenUrlIntent("https://play.google.com/store/apps/details?id=com.example.bodydiary"));
        }
    }
}
