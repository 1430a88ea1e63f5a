/*
 * Click listener that sends a tap on the toolbar's navigation button to the activity's
 * onBackPressed.
 */
package com.valvino.weightdiary.view.base;

import android.view.View;

public final class ToolbarNavigationClickListener implements View.OnClickListener {

    public final ToolbarBaseActivity activity;

    public ToolbarNavigationClickListener(ToolbarBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
