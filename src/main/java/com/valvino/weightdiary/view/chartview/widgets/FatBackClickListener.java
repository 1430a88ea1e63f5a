/*
 * Routes taps on the fat screen's bottom bar back icon to the activity's onBackPressed, like the
 * system back key.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import android.view.View;

public final class FatBackClickListener implements View.OnClickListener {
    public final FatActivity activity;

    public FatBackClickListener(FatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
