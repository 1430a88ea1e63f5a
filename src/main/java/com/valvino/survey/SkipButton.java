package com.valvino.survey;

import android.view.View;
import android.widget.TextView;

/**
 * Class that wraps a "Skip" button, and is in charge of enabling it or not.
 */
class SkipButton extends ViewWrapper {

    private boolean enabled;
    private boolean onlyShowOnFirstPage;
    private boolean isSkipButtonOnlyOnFirstPage;

    public SkipButton(final View view) {

        super(view);
        enabled = true;
        onlyShowOnFirstPage = false;
    }

    @Override
    public void onPageSelected(int selectedPage, int currentPage, int pageCount) {

        // When skipping is disabled, page changes never touch visibility, and the state set in
        // setup() stays.
        if (enabled) {

            // check if we should show the skip button only on the first page
            if (isSkipButtonOnlyOnFirstPage) {

                boolean isFirstPage = selectedPage == currentPage;
                setVisibility(isFirstPage);

            } else {

                // otherwise show it on the first page only, or on every page before the last one
                if (onlyShowOnFirstPage) {
                    boolean isFirstPage = selectedPage == currentPage;
                    setVisibility(isFirstPage);
                } else {
                    // isRtl is inherited from ViewWrapper and passed so the last-page test follows
                    // layout direction.
                    setVisibility(Utils.isIndexBeforeLastPage(selectedPage, pageCount, isRtl));
                }
            }
        }
    }

    @Override
    public void setup(SurveyConfiguration surveyConfiguration) {

        super.setup(surveyConfiguration);

        // Taken from the previous-button flag, so showing the previous button limits skip to the
        // first page.
        onlyShowOnFirstPage = surveyConfiguration.getShowPrevButton();
        isSkipButtonOnlyOnFirstPage = surveyConfiguration.isSkipButtonOnlyOnFirstPage();

        enabled = surveyConfiguration.getCanSkip();
        setVisibility(enabled, false);

        // check if we can set a typeface
        if (getView() instanceof TextView) {

            Utils.setTypeface(
                    (TextView) getView(),
                    surveyConfiguration.getSkipButtonTypefacePath(),
                    surveyConfiguration.getContext());
        }
    }
}
