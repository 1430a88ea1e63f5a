/*
 * Called by ViewHider once the view is hidden; it ends the survey with terminateSurvey(false), as
 * the cancel button does.
 */
package com.valvino.survey;

public final class SurveyHiddenListener implements ViewHider.OnViewHiddenListener {
    public final BaseActivity activity;

    public SurveyHiddenListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewHidden() {
        activity.terminateSurvey(false);
    }
}
