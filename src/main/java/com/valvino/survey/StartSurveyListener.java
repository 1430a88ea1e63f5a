/*
 * Dialog button handler that dismisses the alert with its animation and then opens the survey
 * through the three-argument SurveyActivity.startSurvey. It passes the activity, survey id and
 * page index it was built with.
 */
package com.valvino.survey;

import android.app.Activity;

import com.valvino.sweetalert.SweetAlertDialog;

public final class StartSurveyListener
        implements SweetAlertDialog.SweetClickListener {
    public final Activity activity;
    public final int surveyId;
    public final int pageIndex;

    public StartSurveyListener(Activity activity, int surveyId, int pageIndex) {
        this.activity = activity;
        this.surveyId = surveyId;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onClick(SweetAlertDialog dialog) {
        final Activity activity = this.activity;
        final int surveyId = this.surveyId;
        final int pageIndex = this.pageIndex;

        dialog.dismissWithAnimation();
        SurveyActivity.startSurvey(activity, surveyId, pageIndex);
    }
}
