/*
 * Routes taps on the BMI screen's bottom bar back icon to the activity's onBackPressed, like the
 * system back key.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import android.view.View;

public final class BmiBackClickListener implements View.OnClickListener {
    public final BmiActivity activity;

    public BmiBackClickListener(BmiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
