package com.dalvevel.commonutils;

import android.graphics.Point;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolling helpers.
 */
public class ScrollUtils {

	private ScrollUtils() {
	}

	/**
	 * Smoothly scrolls the scroll view so that the view, which may sit deep inside nested layouts,
	 * comes to the top of the visible area (or as near as the content allows).
	 */
	public static void scrollToView(ScrollView scrollView, View view) {
		if (scrollView == null || view == null) {
			return;
		}
		Point offset = new Point();
		UiUtils.getDeepChildOffset(scrollView, view.getParent(), view, offset);
		scrollView.smoothScrollTo(0, offset.y);
	}
}
