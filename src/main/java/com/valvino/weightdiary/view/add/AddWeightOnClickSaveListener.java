/*
 * Click listener that forwards every click, whichever view it comes from, to the held
 * AddWeightActivity's onSaveClicked method.
 */
package com.valvino.weightdiary.view.add;

import android.view.View;

public final class AddWeightOnClickSaveListener implements View.OnClickListener {
    public final AddWeightActivity activity;

    public AddWeightOnClickSaveListener(AddWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onSaveClicked();
    }
}
