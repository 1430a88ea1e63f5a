/*
 * Forwards every click on its view to WeightGoalSelector.selectBulking, ignoring which view was
 * clicked.
 */
package com.valvino.weightdiary.controller;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {

    public final WeightGoalSelector presenter;

    public SecondaryClickListener(WeightGoalSelector presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.selectBulking();
    }
}
