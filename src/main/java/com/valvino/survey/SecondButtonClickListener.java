/*
 * Click handler that ignores the clicked view and calls onButtonBarSecondPressed on the activity
 * it was built with, for the button bar's second button.
 */
package com.valvino.survey;

import android.view.View;

public final class SecondButtonClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public SecondButtonClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onButtonBarSecondPressed();
    }
}
