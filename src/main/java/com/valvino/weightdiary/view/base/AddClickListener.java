package com.valvino.weightdiary.view.base;

import android.view.View;

/**
 * The bottom bar's add button: opens the add-weight flow through onAddClicked2, which disables
 * both add buttons until the add screen returns.
 */
public final class AddClickListener implements View.OnClickListener {
    public final MainTabActivity activity;

    public AddClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onAddClicked2();
    }
}
