/*
 * Forwards every RatingSeekBar progress change to the held SurveyFragment's onRatingSelected,
 * passing the bar itself along with the new progress value.
 */
package com.valvino.survey;

import com.trafi.ratingseekbar.RatingSeekBar;

public final class RatingChangeListener implements RatingSeekBar.OnRatingSeekBarChangeListener {
    public final SurveyFragment fragment;

    public RatingChangeListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(RatingSeekBar ratingSeekBar, int progress) {
        fragment.onRatingSelected(ratingSeekBar, progress);
    }

}
