/*
 * Forwards taps on the comparison button to WeightChangeActivity.openBeforeAndAfter, which opens
 * the photo comparison only when both measurements exist.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import android.view.View;

public final class BeforeAndAfterClickListener implements View.OnClickListener {
    public final WeightChangeActivity activity;

    public BeforeAndAfterClickListener(WeightChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openBeforeAndAfter();
    }
}
