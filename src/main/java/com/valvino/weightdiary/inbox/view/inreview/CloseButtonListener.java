/*
 * Click handler that closes the review screen by finishing the activity it holds.
 */
package com.valvino.weightdiary.inbox.view.inreview;

import android.view.View;

public final class CloseButtonListener implements View.OnClickListener {

    public final InReviewActivity activity;

    public CloseButtonListener(InReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }
}
