package com.dalvevel.commonutils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Ends the touch hint once the finger has reached its target: the finger taps (shrinks and grows
 * back), then the finger and the dimming layer are removed from the layout and the click listener
 * runs.
 */
public final class HintAnimationListener extends AnimatorListenerAdapter {

	private static final long TAP_DURATION_MS = 150L;
	private static final float TAP_SCALE = 0.8f;

	private final ImageView fingerView;
	private final View.OnClickListener clickListener;
	private final RelativeLayout layout;
	private final View overlayView;

	public HintAnimationListener(ImageView fingerView, View.OnClickListener clickListener,
			RelativeLayout layout, View overlayView) {
		this.fingerView = fingerView;
		this.clickListener = clickListener;
		this.layout = layout;
		this.overlayView = overlayView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fingerView.animate()
				.scaleX(TAP_SCALE)
				.scaleY(TAP_SCALE)
				.setDuration(TAP_DURATION_MS)
				.withEndAction(() -> fingerView.animate()
						.scaleX(1f)
						.scaleY(1f)
						.setDuration(TAP_DURATION_MS)
						.withEndAction(this::finish)
						.start())
				.start();
	}

	private void finish() {
		layout.removeView(fingerView);
		layout.removeView(overlayView);
		if (clickListener != null) {
			clickListener.onClick(fingerView);
		}
	}
}
