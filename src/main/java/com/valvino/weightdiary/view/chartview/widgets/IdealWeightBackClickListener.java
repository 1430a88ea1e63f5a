/*
 * Sends taps on the ideal weight screen's bottom bar back icon to the activity's onBackPressed,
 * matching the system back key.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import android.view.View;

public final class IdealWeightBackClickListener implements View.OnClickListener {
    public final IdealWeightActivity activity;

    public IdealWeightBackClickListener(IdealWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
