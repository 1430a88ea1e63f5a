package com.valvino.weightdiary.view.chartview.widgets;

import android.view.View;

/**
 * Runs when the touch hint's finger has tapped the weight tracker view: the tap is passed on to the
 * tracker view, which opens the weight tracker as a real tap would.
 */
public final class HighlightAnimationListener implements View.OnClickListener {
    public final WeightChangeActivity activity;

    public HighlightAnimationListener(WeightChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing opens over a screen that is closing.
        if (!activity.isFinishing()) {
            activity.trackerView.performClick();
        }
    }
}
