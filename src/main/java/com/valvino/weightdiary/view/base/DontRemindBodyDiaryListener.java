/*
 * Dialog button listener that stores a Prefs flag to stop the body diary promo reminder, then
 * closes the activity's custom dialog.
 */
package com.valvino.weightdiary.view.base;

import com.valvino.sweetalert.SweetAlertDialog;

import com.pixplicity.easyprefs.library.Prefs;

public final class DontRemindBodyDiaryListener implements SweetAlertDialog.SweetClickListener {
    public final MainTabActivity activity;

    public DontRemindBodyDiaryListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        BillingAdsBaseActivity baseActivity = this.activity;
        Prefs.putBoolean("com.valvino.weightdiary.DONT_REMIND_BODY_DIARY_PROMO", true);
        baseActivity.dismissCustomDialog();
    }
}
