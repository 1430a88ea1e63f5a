package com.valvino.weightdiary.view.base;

import android.view.View;

/**
 * Routes any click to onAddClicked, the same target BaseAddClickListener uses.
 */
public final class ActionAddClickListener implements View.OnClickListener {
    public final MainTabActivity activity;

    public ActionAddClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onAddClicked();
    }
}
