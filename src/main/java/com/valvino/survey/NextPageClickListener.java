/*
 * Click handler that calls scrollToNextPage on the held activity, the same call
 * NextButtonClickListener makes.
 */
package com.valvino.survey;

import android.view.View;

public final class NextPageClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public NextPageClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.scrollToNextPage();
    }
}
