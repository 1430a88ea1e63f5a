/*
 * Click handler that ignores the clicked view and calls onButtonBarFirstPressed on the activity it
 * was built with.
 */
package com.valvino.survey;

import android.view.View;

public final class FirstButtonClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public FirstButtonClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onButtonBarFirstPressed();
    }
}
