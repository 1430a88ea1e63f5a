/*
 * Result callback that finishes the tracker activity once the awaited operation completes; the
 * reported Boolean does not affect the outcome.
 */
package com.valvino.weightdiary.view.weighttracker;

import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.activity.BaseActivity;

public final class FinishOnCompleteListener implements ResultCallback {
    public final WeightTrackerActivity activity;

    public FinishOnCompleteListener(WeightTrackerActivity weightTrackerActivity) {
        this.activity = weightTrackerActivity;
    }

    @Override
    public final void onComplete(Object obj) {
        BaseActivity loggingActivity = this.activity;
        // The cast accepts null, but a result that is not a Boolean throws ClassCastException
        // before the activity finishes.
        Boolean doUnsetStartDateInAlarmManager = (Boolean) obj;
        loggingActivity.finish();
    }
}
