/*
 * Forwards each click on the bottom bar back icon to the activity's onBackPressed, the same path
 * the system back action takes.
 */
package com.valvino.weightdiary.affiliate.view;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final AffiliateActivity activity;

    public BackClickListener(AffiliateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }
}
