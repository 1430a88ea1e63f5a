/*
 * Runnable that turns the chart activity's arrow view into a visible right arrow on a green circle
 * and plays a bounce-in-place animation on it. It changes the activity's arrowView directly, so it
 * has to run on the UI thread.
 */
package com.valvino.weightdiary.view.chartview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvevel.commonutils.AnimationHelper;
import com.valvino.weightdiary.R;

/**
 * Shows the arrow of the chart screen with a bouncing animation.
 */
public final class ArrowBounceRunnable implements Runnable {

	public final ChartViewActivity activity;

	public ArrowBounceRunnable(ChartViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Returns at once when the activity is finishing, so no view is changed or animated.
		if (activity.isFinishing())
			return;

		activity.arrowView.setImageResource(R.drawable.ic_keyboard_arrow_right_white_24dp);
		activity.arrowView.setBackgroundResource(R.drawable.circle_green_with_borders);
		activity.arrowView.setVisibility(View.VISIBLE);
		int duration = AnimationHelper.NO_DELAY;
		Animation bounceInPlaceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce_in_place);
		// The one-second duration replaces whatever duration the loaded animation resource sets.
		bounceInPlaceAnimation.setDuration(1000);
		activity.arrowView.startAnimation(bounceInPlaceAnimation);
		bounceInPlaceAnimation.start();
	}
}
