package com.dalvevel.commonutils.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scrolls always last the duration set with {@link #setDuration(int)}, whatever
 * duration the caller asks for (e.g. to slow down a ViewPager's page changes).
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DEFAULT_DURATION_MS = 250;

    private int duration = DEFAULT_DURATION_MS;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int durationMs) {
        this.duration = durationMs;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
