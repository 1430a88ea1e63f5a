package com.dalvevel.commonutils;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import common.logging.core.Logger;

/**
 * Shows the user where to tap: the layout is dimmed, a finger moves from the centre of the screen
 * onto the target view and taps it, then the dimming goes away and the click listener runs, as if
 * the user had tapped the target. While the hint runs, touches on the dimmed area are swallowed.
 */
public class TouchHint {

	private static final String TAG = TouchHint.class.getSimpleName();

	/**
	 * Colour of the layer that dims the layout while the hint runs (40% black).
	 */
	private static final int OVERLAY_COLOR = Color.argb(102, 0, 0, 0);

	private TouchHint() {
	}

	/**
	 * Starts the hint once the layout has been laid out.
	 *
	 * @param layout        root layout that receives the dimming layer and the finger
	 * @param target        view the finger moves to
	 * @param clickListener run after the finger has tapped the target; may be null
	 */
	public static void showTouchHint(RelativeLayout layout, View target, View.OnClickListener clickListener) {
		if (layout == null || target == null) {
			return;
		}
		View overlayView = new View(layout.getContext());
		overlayView.setBackgroundColor(OVERLAY_COLOR);
		overlayView.setClickable(true);
		layout.post(new FingerHintStarter(layout, overlayView, target, clickListener));
	}

	/**
	 * Click listener of the dimming layer: a tap while the hint runs is swallowed, so it cannot
	 * reach the views underneath.
	 */
	public static void onHintClickStopped(View overlayView) {
		Logger.d(TAG, "tap during the touch hint ignored");
	}
}
