/*
 * Opens WeightTrackerActivity when the tracker button on WeightChangeActivity is tapped, using
 * that activity as the context. The weight change screen is not finished, so back returns to it.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import android.content.Intent;
import android.view.View;

import com.valvino.weightdiary.view.weighttracker.WeightTrackerActivity;

public final class WeightTrackerClickListener implements View.OnClickListener {
    public final WeightChangeActivity activity;

    public WeightTrackerClickListener(WeightChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, WeightTrackerActivity.class));
    }
}
