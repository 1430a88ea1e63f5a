package com.valvino.survey;

import android.view.View;

/**
 * Class that wraps a "Previous" button, and is in charge of managing it.
 */
class PreviousButton extends ViewWrapper {

    private boolean shouldShow;

    public PreviousButton(final View view) {

        super(view);
        // Stays hidden until setup() reads the configuration.
        shouldShow = false; // by default don't show 'previous' btn
    }

    @Override
    public void onPageSelected(int selectedPage, int currentPage, int pageCount) {

        // Shown only when the configuration allows it and the two pages differ. For example, 0 and
        // 0 hides it, and 2 and 0 shows it.
        boolean isDifferentPage = selectedPage != currentPage;
        boolean visible = shouldShow && isDifferentPage;

        setVisibility(visible);
    }

    /**
     * Method to initialize the previous button with the configuration received on parameter.
     *
     * @param surveyConfiguration The configuration of the widget. Used to set the visibility of the
     *                            previous button.
     */
    @Override
    public void setup(SurveyConfiguration surveyConfiguration) {

        super.setup(surveyConfiguration);
        shouldShow = surveyConfiguration.getShowPrevButton();
    }
}
