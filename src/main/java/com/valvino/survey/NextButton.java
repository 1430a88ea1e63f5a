/*
 * Keeps a wrapped Next button's visibility in step with the pager, using two flags that setup
 * reads from SurveyConfiguration.
 */
package com.valvino.survey;

import android.view.View;

class NextButton extends ViewWrapper {

    private boolean shouldShow = true;
    private boolean dontShowOnFirstPage;

    public NextButton(View view) {
        super(view);
    }

    @Override
    public void onPageSelected(int position, int positionOffsetPixels, int pageCount) {
        boolean isVisible;
        // The first-page rule wins. On other pages the button shows only if it is enabled and
        // Utils.isIndexBeforeLastPage holds for the position, page count and isRtl.
        if (position == 0 && dontShowOnFirstPage) {
            isVisible = false;
        } else {
            isVisible = shouldShow && Utils.isIndexBeforeLastPage(position, pageCount, isRtl);
        }
        setVisibility(isVisible);
    }

    @Override
    public void setup(SurveyConfiguration surveyConfiguration) {
        super.setup(surveyConfiguration);
        shouldShow = surveyConfiguration.getShowNextButton();
        dontShowOnFirstPage = surveyConfiguration.isDontShowNextButtonOnFirstPage();
    }
}
