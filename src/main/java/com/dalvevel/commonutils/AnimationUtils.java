/*
 * Builds Android view animations and, in a few cases, starts them. Property animators
 * (ObjectAnimator) cover pulse, rotate and scale-with-fade effects, and view Animations cover
 * slide, expand, collapse, bounce and shake. Most getters return the animation without starting
 * it; getCollapseAnimation, getBounceAnimation and the three-argument getShakeAnimation call
 * startAnimation on the view before returning. The pulse overloads pass down to the three-argument
 * version, which defaults to infinite repeats of 400 ms. Expand and collapse resize the view's
 * layout params on every frame and take their duration from the height in pixels divided by
 * display density.
 */
package com.dalvevel.commonutils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.dalvevel.commonutils.logger.Logger;

public class AnimationUtils {

	private static final String TAG = AnimationUtils.class.getSimpleName();

	/* -------------
	 * ObjectAnimator
	 * ------------- */

	public static ObjectAnimator getPulseAnimator(View v) {

		// Pulses forever until the caller cancels the returned animator.
		return getPulseAnimator(v, ValueAnimator.INFINITE);
	}

	public static ObjectAnimator getPulseAnimator(View v, int repeat) {

		return getPulseAnimator(v, repeat, 400);
	}

	public static ObjectAnimator getPulseAnimator(final View v, int repeat, int duration) {

		// Only the end value 1.1 is given, so each pulse starts from the view's current scale;
		// with REVERSE mode, a repeat of 1 at 400 ms grows once and shrinks once, 800 ms in all.
		final ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
				PropertyValuesHolder.ofFloat("scaleX", 1.1f),
				PropertyValuesHolder.ofFloat("scaleY", 1.1f));
		pulseAnimator.setDuration(duration);
		pulseAnimator.setRepeatCount(repeat);
		pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
		pulseAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation, boolean isReverse) {

				super.onAnimationEnd(animation, isReverse);

				// The listener removes itself on end, so these end steps run once for this
				// animator instance.
				animation.removeListener(this);
				animation.setDuration(0);
				// With auto cancel on, starting another ObjectAnimator on the same target and
				// properties cancels this one.
				pulseAnimator.setAutoCancel(true);

				Logger.d(TAG, "onAnimationEnd");
			}
		});

		return pulseAnimator;
	}

	public static ObjectAnimator getRotateAnimation(View v) {

		// A linear interpolator keeps the turn speed constant, so each 2700 ms cycle restarts at 0
		// degrees with no easing at the seam.
		ObjectAnimator rotateAnimation = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat(View.ROTATION,
				0f,
				360f));
		rotateAnimation.setRepeatMode(ValueAnimator.RESTART);
		rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
		rotateAnimation.setDuration(2700);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		return rotateAnimation;
	}

	public static ObjectAnimator getFadeInWithScaleOutAnimator(View v, int duration) {

		// Scale keyframes 0.3, 1.1, 1.0 overshoot and then settle, while alpha rises from 0.3 to
		// 1.0 across the whole duration.
		final ObjectAnimator scaleOutAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 0.3f, 1.1f, 1.0f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.3f, 1.1f, 1.0f),
				PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 1.0f));
		scaleOutAnimator.setDuration(duration);

		return scaleOutAnimator;
	}

	public static ObjectAnimator getFadeOutWithScaleInAnimator(View v, int duration) {

		// Ends at 0.3 scale and 0.3 alpha with no overshoot, so the view is still shown and laid
		// out afterwards.
		final ObjectAnimator scaleInAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.3f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.3f),
				PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.3f));
		scaleInAnimator.setDuration(duration);

		return scaleInAnimator;
	}

	/* ---------
	 * Animation
	 * --------- */

	public static Animation getShakeAnimation(Context context) {

		// Loads a fresh Animation instance from the shake resource on each call.
		return android.view.animation.AnimationUtils.loadAnimation(context, R.anim.shake);
	}

	public static TranslateAnimation getSlideUpAnimation(final View v, int duration) {

		// Moves the view down by its own height, since positive Y is downward, and fillAfter keeps
		// it there; the height is read now, so a view not yet laid out moves 0 px.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, (float) v.getHeight());
		anim.setDuration(duration);
		anim.setFillAfter(true);

		return anim;
	}

	public static TranslateAnimation getSlideDownAnimation(final View v, int duration) {

		// Starts one view-height below its place and slides back into position.
		TranslateAnimation anim = new TranslateAnimation(0, 0, (float) v.getHeight(), 0);
		anim.setDuration(duration);
		anim.setFillAfter(true);

		return anim;
	}

	public static Animation getExpandAnimation(final View target) {

		// Measuring at the parent's exact width with an unbounded height gives the wrap-content
		// height; the parent must be a View that has already been laid out.
		int matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) target.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
		int wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		target.measure(matchParentMeasureSpec, wrapContentMeasureSpec);
		final int targetHeight = target.getMeasuredHeight();

		Animation a = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {

				// Each frame sets a fraction of the target, e.g. 300 px at 0.5 gives 150; on the
				// last frame it switches to WRAP_CONTENT so later content changes can resize the
				// view.
				target.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
				target.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {

				return true;
			}
		};

		// Shrinking to 1 px before showing keeps the view collapsed until the animation starts;
		// this method does not start it.
		target.getLayoutParams().height = 1;
		target.setVisibility(View.VISIBLE);

		// 1dp/ms
		a.setDuration((int) (targetHeight / target.getContext().getResources().getDisplayMetrics().density));

		return a;
	}

	public static Animation getCollapseAnimation(final View v) {

		// Uses the last measured height; with density 3, a 300 px view collapses in 100 ms.
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {

				// On the last frame the view is hidden with GONE rather than set to height 0, so
				// the layout height keeps its last frame value.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				}
				else {
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {

				return true;
			}
		};

		// 1dp/ms
		a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
		// Unlike getExpandAnimation, this one is started on the view before it is returned.
		v.startAnimation(a);

		return a;
	}

	public static Animation getBounceAnimation(Activity context, View v, int duration) {

		// The given duration overrides the one in the bounce resource.
		Animation bounceAnimation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.bounce);
		bounceAnimation.setDuration(duration);

		v.startAnimation(bounceAnimation);

		return bounceAnimation;
	}

	public static Animation getShakeAnimation(Context context, View v, int duration) {

		Animation shakeAnimation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.shake);
		shakeAnimation.setDuration(duration);

		v.startAnimation(shakeAnimation);

		return shakeAnimation;
	}

}
