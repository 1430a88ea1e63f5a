package com.valvino.weightdiary.view.chartview.widgets;

import android.view.ViewTreeObserver;

/**
 * Puts the BMI category picture in its view once the view is laid out, then stops listening.
 */
public final class BmiImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BmiActivity activity;
    public final int imageResId;

    public BmiImageLayoutListener(BmiActivity activity, int imageResId) {
        this.activity = activity;
        this.imageResId = imageResId;
    }

    @Override
    public final void onGlobalLayout() {
        activity.categoryImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (!activity.isFinishing()) {
            activity.categoryImage.setImageResource(imageResId);
        }
    }
}
