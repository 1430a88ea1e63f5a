/*
 * Posted by WeightChangeActivity on a delay. It scrolls the activity's scroll view vertically to
 * the weight tracker button's offset, then shows a touch hint on that button inside the root
 * layout. It reads the activity's view fields directly, so it must run only after initViewBinding
 * has set them.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import android.graphics.Point;
import android.view.View;
import android.widget.ScrollView;

import com.dalvevel.commonutils.TouchHint;
import com.dalvevel.commonutils.UiUtils;

public final class ScrollToViewRunnable implements Runnable {
    public final WeightChangeActivity activity;

    public ScrollToViewRunnable(final WeightChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WeightChangeActivity activity = this.activity;
        final ScrollView scrollView = activity.scrollView;
        final View trackerView = activity.trackerView;

        // Scroll to the tracker view
        final Point offset = new Point();
        UiUtils.getDeepChildOffset(scrollView, trackerView.getParent(), trackerView, offset);
        scrollView.smoothScrollTo(0, offset.y);

        // Show touch hint
        TouchHint.showTouchHint(activity.rootLayout, activity.trackerView, new HighlightAnimationListener(activity));
    }
}
