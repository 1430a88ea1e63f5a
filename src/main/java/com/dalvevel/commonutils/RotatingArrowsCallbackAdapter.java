package com.dalvevel.commonutils;

import com.dalvevel.commonutils.widget.RotatingArrowsFab;

/**
 * Passes each click of a RotatingArrowsFab to its ScrollFabController, which scrolls to the edge
 * the arrows pointed to.
 */
public final class RotatingArrowsCallbackAdapter implements RotatingArrowsFab.OnDirectionChangedListener {

	private final ScrollFabController controller;

	public RotatingArrowsCallbackAdapter(ScrollFabController controller) {
		this.controller = controller;
	}

	@Override
	public void onDirectionChanged(int direction) {
		controller.scrollToEdge(direction);
	}
}
