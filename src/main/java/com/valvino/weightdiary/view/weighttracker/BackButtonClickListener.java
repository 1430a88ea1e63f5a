/*
 * Click handler that sends a tap on any view it is attached to into the held tracker activity's
 * back-press handling.
 */
package com.valvino.weightdiary.view.weighttracker;

import android.view.View;

public final class BackButtonClickListener implements View.OnClickListener {
    public final WeightTrackerActivity activity;

    public BackButtonClickListener(WeightTrackerActivity weightTrackerActivity) {
        this.activity = weightTrackerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
