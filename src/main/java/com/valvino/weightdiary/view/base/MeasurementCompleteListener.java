/*
 * Callback that opens the add-weight screen for a finished measurement, with request code
 * ADD_WEIGHT. The result must be a Measurement or null, since it is cast unchecked.
 */
package com.valvino.weightdiary.view.base;

import com.dalvevel.commonutils.ResultCallback;
import com.valvino.weightdiary.RequestCode;
import com.valvino.weightdiary.model.Measurement;

public final class MeasurementCompleteListener implements ResultCallback {
    public final MainTabActivity activity;

    public MeasurementCompleteListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Object obj) {
        this.activity.showAddWeight((Measurement) obj, RequestCode.ADD_WEIGHT);
    }
}
