/*
 * Forwards every click on its view to WeightGoalSelector.selectLosingWeight, ignoring which view
 * was clicked.
 */
package com.valvino.weightdiary.controller;

import android.view.View;

public final class PrimaryClickListener implements View.OnClickListener {

    public final WeightGoalSelector presenter;

    public PrimaryClickListener(WeightGoalSelector presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.selectLosingWeight();
    }
}
