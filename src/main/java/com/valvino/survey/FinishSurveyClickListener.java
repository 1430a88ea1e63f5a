/*
 * Click handler that ignores the clicked view and calls terminateSurvey(true) on the activity it
 * was built with.
 */
package com.valvino.survey;

import android.view.View;

public final class FinishSurveyClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public FinishSurveyClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.terminateSurvey(true);
    }
}
