/*
 * Click handler that calls scrollToNextPage on the held activity, the same call
 * NextPageClickListener makes.
 */
package com.valvino.survey;

import android.view.View;

public final class NextButtonClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public NextButtonClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.scrollToNextPage();
    }
}
