/*
 * Click handler that ignores the clicked view and calls scrollToPreviousPage on the activity it
 * was built with.
 */
package com.valvino.survey;

import android.view.View;

public final class PreviousPageClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public PreviousPageClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.scrollToPreviousPage();
    }
}
