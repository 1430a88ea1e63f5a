package com.valvino.survey;

import com.trafi.ratingseekbar.RatingSeekBar;

/**
 * Rating listener bound to one SurveyFragment, which is fixed at construction.
 */
public final class RatingChangeListener implements RatingSeekBar.b {
    public final SurveyFragment fragment;

    public RatingChangeListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

}
