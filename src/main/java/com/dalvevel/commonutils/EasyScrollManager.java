/*
 * Links a RotatingArrowsFab to a ScrollView: when the fab changes direction, the view jumps to the
 * bottom or the top, and the first onResume while enabled plays a one-second bounce on the fab.
 * The constructor enables this behavior at once.
 */
package com.dalvevel.commonutils;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

import com.dalvevel.commonutils.widget.RotatingArrowsFab;

public class EasyScrollManager {

	private static final String TAG = EasyScrollManager.class.getSimpleName();

	private final RotatingArrowsFab rotatingArrowFab;
	private final ScrollView scrollView;

	private boolean enabled;

	/**
	 * Set only when the bounce has played, so the bounce happens at most once for each manager
	 * instance.
	 */
	private boolean alreadyAnimated;

	public EasyScrollManager(final RotatingArrowsFab rotatingArrowFab, final ScrollView scrollView) {

		this.rotatingArrowFab = rotatingArrowFab;
		this.scrollView = scrollView;
		enableEasyScroll(true);
	}

	/**
	 * Disabling hides the fab but leaves its listener set; the enabled flag also stops onResume
	 * from playing the bounce.
	 */
	public void enableEasyScroll(boolean enable) {

		enabled = enable;
		if (enable) {
			rotatingArrowFab.setVisibility(View.VISIBLE);
			// direction 0 scrolls down, direction 1 scrolls up
			rotatingArrowFab.setOnDirectionChangedListener(direction -> {
				// Direction values other than 0 and 1 are ignored.
				if (direction == 0) {
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
				else if (direction == 1) {
					scrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		}
		else {
			rotatingArrowFab.setVisibility(View.GONE);
		}
	}

	public void onResume(final Activity activity) {

		// If the manager is disabled at the first resume, a later resume after enabling still
		// plays the bounce.
		if (enabled && !alreadyAnimated) {
			alreadyAnimated = true;
			animate(activity);
		}
	}

	private void animate(final Activity activity) {

		// AnimationUtils starts the bounce on the fab right away.
		AnimationUtils.getBounceAnimation(activity, rotatingArrowFab, 1000);
	}


	public void scrollToBottom() {

		scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
