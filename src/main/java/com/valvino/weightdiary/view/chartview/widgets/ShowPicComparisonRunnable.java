package com.valvino.weightdiary.view.chartview.widgets;

import android.graphics.Point;
import android.view.View;
import android.widget.ScrollView;

import com.dalvevel.commonutils.TouchHint;
import com.dalvevel.commonutils.UiUtils;

/**
 * Runs after the 600 ms post from onCreate for the picture-comparison action: scrolls to the
 * comparison view and shows the touch hint on it. The hint's tap opens the before-and-after
 * screen, as a tap on the comparison view does.
 */
public final class ShowPicComparisonRunnable implements Runnable {
    public final WeightChangeActivity activity;

    public ShowPicComparisonRunnable(final WeightChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WeightChangeActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        final ScrollView scrollView = activity.scrollView;
        final View comparisonView = activity.comparisonView;

        // Scroll to the comparison view; the offset is relative to the scroll view's content.
        final Point offset = new Point();
        UiUtils.getDeepChildOffset(scrollView, comparisonView.getParent(), comparisonView, offset);
        scrollView.smoothScrollTo(0, offset.y);

        // Show touch hint
        TouchHint.showTouchHint(activity.rootLayout, comparisonView,
                new BeforeAndAfterClickListener(activity));
    }
}
