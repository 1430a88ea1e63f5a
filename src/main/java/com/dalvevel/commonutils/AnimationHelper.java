/*
 * Builds property animators for views: a bounce that grows from 30% scale and alpha through a 110%
 * overshoot to full size, a scale pulse that reverses on each repeat, an endless constant-speed
 * spin, and a slide down from one view-height above. Most methods return the animator unstarted,
 * so the caller sets any delay and calls start. shakeView alone starts its animation itself. The
 * pulse animator carries a PulseEndListener that detaches itself when the pulse ends.
 */
package com.dalvevel.commonutils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.valvino.weightdiary.R;

import common.logging.core.Logger;

public class AnimationHelper {
	public static final int NO_DELAY = 0;
	/**
	 * Package-visible so that PulseEndListener can log under the same tag.
	 */
	static final String TAG = "k";

	public static ObjectAnimator createBounceAnimator(final View targetView, int duration) {

		// The three values become evenly spaced keyframes, so with a 600 ms duration the scale
		// reaches its 1.1 overshoot at 300 ms and settles to 1 at 600 ms, while alpha climbs over
		// the whole 600 ms.
		PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.3f, 1.1f, 1f);
		PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.3f, 1.1f, 1f);
		PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 1f);

		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targetView, scaleXHolder, scaleYHolder,
				alphaValuesHolder);

		animator.setDuration(duration);
		return animator;
	}

	public static ObjectAnimator createInfinitePulseAnimator(View targetView) {
		// With INFINITE the pulse runs until the caller cancels or ends it.
		return createPulseAnimator(targetView, ObjectAnimator.INFINITE);
	}

	public static ObjectAnimator createPulseAnimator(final View targetView, int repeatCount) {
		// Only end values are given, so each scale animates from the view's current value. With
		// REVERSE, a repeatCount of 3 gives four 400 ms legs (out, back, out, back), 1600 ms in
		// all, ending at the starting scale.
		ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(targetView,
				PropertyValuesHolder.ofFloat("scaleX", 1.1f),
				PropertyValuesHolder.ofFloat("scaleY", 1.1f));
		pulseAnimator.setDuration(400);
		pulseAnimator.setRepeatCount(repeatCount);
		pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);

		/*
		reset infinite pulse and deallocate reference
		 */
		pulseAnimator.addListener(new PulseEndListener(pulseAnimator));

		return pulseAnimator;
	}

	public static ObjectAnimator createRotationAnimator(View targetView) {
		final ObjectAnimator rotationAnimator = ObjectAnimator
				.ofPropertyValuesHolder(targetView, PropertyValuesHolder
						.ofFloat(View.ROTATION, 0f, 360f));

		rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
		rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		rotationAnimator.setDuration(2700);
		// A linear interpolator keeps the speed constant, so there is no slow-down at each 360°
		// restart.
		rotationAnimator.setInterpolator(new LinearInterpolator());
		return rotationAnimator;
	}

	public static Animation shakeView(Context context, View v, int duration) {
		final Animation animShake =
				AnimationUtils.loadAnimation(context, R.anim.shake);

		animShake.setDuration(duration);
		// Unlike the other factories this starts at once; the animation is returned so the caller
		// can cancel it or add listeners.
		v.startAnimation(animShake);
		return animShake;
	}

	/**
	 * Note: targetView start state must be y == -targetVIew.getHeight()
	 */
	public static ObjectAnimator createSlideInFromTopAnimator(final View targetView, int duration) {
		// The height is read when the animator is built, not when it runs, so the view must
		// already be laid out; with a height of 0 the slide covers no distance.
		Logger.debug(TAG, "getSlideInFromTopAnimator() -targetView.getHeight(): " + -targetView.getHeight());

		ObjectAnimator animation = ObjectAnimator
				.ofPropertyValuesHolder(targetView,
						PropertyValuesHolder
								.ofFloat(View.TRANSLATION_Y, -targetView.getHeight(), 0));
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(duration);
		animation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				Logger.debug(TAG, "onAnimationStart()");
				// The view is made visible only when the animation starts, so it can stay hidden
				// until then.
				targetView.setVisibility(View.VISIBLE);
			}
		});
		return animation;
	}
}
