package com.dalvevel.commonutils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Ready-made property animators.
 */
public class AnimatorUtils {

	private AnimatorUtils() {
	}

	/**
	 * Animator that grows the view from nothing to its full size, overshooting a little before it
	 * settles, over the given time. It does not change the visibility: the caller shows the view
	 * (e.g. from an animator listener).
	 */
	public static ObjectAnimator createBounceAnimator(View target, int durationMs) {
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f));
		animator.setInterpolator(new OvershootInterpolator());
		animator.setDuration(durationMs);
		return animator;
	}
}
