/*
 * Links a RotatingArrowsFab to a ScrollView. The fab's arrow callbacks pass through
 * RotatingArrowsCallbackAdapter to this controller, and scrollToEdge turns the arrow state into a
 * full scroll down or up. bounceFab plays a bounce at most once.
 */
package com.dalvevel.commonutils;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import com.dalvevel.commonutils.widget.RotatingArrowsFab;
import com.valvino.weightdiary.R;

public class ScrollFabController {

	private final RotatingArrowsFab arrowsFab;
	private final ScrollView scrollView;
	private boolean enabled;
	/**
	 * Set by the first bounceFab call and never reset, so each controller bounces its fab at most
	 * once.
	 */
	private boolean bounced;

	public ScrollFabController(RotatingArrowsFab arrowsFab, ScrollView scrollView) {
		this.arrowsFab = arrowsFab;
		this.scrollView = scrollView;
		enabled = true;

		// make fab visible when opening activity
		arrowsFab.setVisibility(View.VISIBLE);

		arrowsFab.setArrowsCallback(new RotatingArrowsCallbackAdapter(this));
	}

	/**
	 * 0 scrolls to the bottom, 1 scrolls to the top
	 */
	public void scrollToEdge(int arrowsState) {
		// Arrow states other than 0 and 1 do nothing.
		if (arrowsState == 0) {
			scrollView.fullScroll(View.FOCUS_DOWN);
		} else if (arrowsState == 1) {
			scrollView.fullScroll(View.FOCUS_UP);
		}

	}

	public void bounceFab(Activity activity) {
		if (enabled && !bounced) {
			bounced = true;
			View fabView = arrowsFab;
			int delay = AnimationHelper.NO_DELAY;
			Animation bounce = AnimationUtils.loadAnimation(activity, R.anim.bounce);
			// The duration set here overrides whatever duration the bounce resource declares.
			bounce.setDuration(1000);
			fabView.startAnimation(bounce);
		}
	}

	public void scrollToBottom() {
		scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
