package com.dalvevel.commonutils;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Tutorial steps shown on top of a screen.
 */
public class TutorialUtils {

	private TutorialUtils() {
	}

	/**
	 * Shows a finger tapping the view (see {@link TouchHint}); when the tap ends, the listener runs
	 * as if the user had tapped the view.
	 */
	public static void click(RelativeLayout rootLayout, View view, View.OnClickListener onClick) {
		TouchHint.showTouchHint(rootLayout, view, onClick);
	}
}
