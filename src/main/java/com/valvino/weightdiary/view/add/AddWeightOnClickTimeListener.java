/*
 * Click listener that forwards every click, whichever view it comes from, to the held
 * AddWeightActivity's onTimeClicked method.
 */
package com.valvino.weightdiary.view.add;

import android.view.View;

public final class AddWeightOnClickTimeListener implements View.OnClickListener {
    public final AddWeightActivity activity;

    public AddWeightOnClickTimeListener(AddWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onTimeClicked();
    }
}
