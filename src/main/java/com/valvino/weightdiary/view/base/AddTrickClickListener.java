package com.valvino.weightdiary.view.base;

import android.view.View;

/**
 * The bottom bar's second add button (addTrick): goes to the same onAddClicked2 as the add button,
 * which disables both buttons until the add screen returns.
 */
public final class AddTrickClickListener implements View.OnClickListener {
    public final MainTabActivity activity;

    public AddTrickClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onAddClicked2();
    }
}
