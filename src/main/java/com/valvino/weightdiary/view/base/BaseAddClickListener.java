package com.valvino.weightdiary.view.base;

import android.view.View;

/**
 * Routes any click to onAddClicked, the same target ActionAddClickListener uses.
 */
public final class BaseAddClickListener implements View.OnClickListener {
    public final MainTabActivity activity;

    public BaseAddClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onAddClicked();
    }
}
