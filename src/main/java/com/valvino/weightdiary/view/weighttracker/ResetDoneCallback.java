/*
 * Completion step of a settings reset: after the tracker reload finishes it clears the activity's
 * isResetting flag and logs the end.
 */
package com.valvino.weightdiary.view.weighttracker;

import com.dalvevel.commonutils.ResultCallback;

import common.logging.core.Logger;

public final class ResetDoneCallback implements ResultCallback {
    public final WeightTrackerSettingsCallbacks parent;

    public ResetDoneCallback(WeightTrackerSettingsCallbacks callbacks) {
        this.parent = callbacks;
    }

    @Override
    public final void onComplete(Object obj) {
        // Clearing the flag is what lets the next reset tap through the guard in
        // onResetToDefaultClicked.
        parent.activity.isResetting = false;
        Logger.debug(WeightTrackerActivity.TAG, "onResetToDefaultClicked() [ end ]");
    }
}
