/*
 * Receives loaded review data and, unless the inbox activity is finishing, opens the monthly
 * review screen for the stored period.
 */
package com.valvino.weightdiary.inbox.view.inbox;

import com.dalvevel.commonutils.ResultCallback;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.inbox.view.inreview.InReviewActivity;
import com.valvino.weightdiary.model.AppSettings;

public final class MonthlyReviewCallback implements ResultCallback {

    public final InboxActivity activity;
    public final int period;

    public MonthlyReviewCallback(InboxActivity activity, int period) {
        this.activity = activity;
        this.period = period;
    }

    @Override
    public final void onComplete(Object data) {
        // Any data other than ReviewData throws here, before the finishing check.
        InReviewActivity.ReviewData reviewData = (InReviewActivity.ReviewData) data;
        // The result may arrive once the activity is finishing, and then no screen is started from
        // it. Otherwise progress is hidden, and the profile's weight goal and the current unit are
        // passed along.
        if (!activity.isFinishing()) {
            activity.hideProgress();
            double weightGoal = ProfileController.getWeightGoal(activity.getProfile());
            activity.startActivity(InReviewActivity.createIntent(activity, InReviewActivity.Type.MONTHLY, period,
                    reviewData, weightGoal, 75, "800k", "4560", "4.6/5", AppSettings.getUnit()));
        }
    }
}
