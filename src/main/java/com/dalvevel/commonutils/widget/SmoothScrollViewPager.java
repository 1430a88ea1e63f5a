/*
 * Extends ViewPager with a gesture lock and two ways to tune page motion. A flag makes both touch
 * handling and interception return false without calling the superclass. One path swaps the
 * pager's private scroller by reflection for a fixed duration. The other, behind scrollForward and
 * scrollBackward, runs a ValueAnimator that feeds a one-page fake drag. The interpolator given to
 * the reflective setter is kept and also drives later fake-drag animations.
 */
package com.dalvevel.commonutils.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.dalvevel.commonutils.logger.Logger;

import java.lang.reflect.Field;

/**
 * It's ViewPager, but with a smoother scroll effect
 */

public class SmoothScrollViewPager extends ViewPager {

    private static final String TAG = "SmoothScrollViewPager";

    private static final long PAGER_TRANSITION_DURATION_MS = 1000l;

    // by default it's true
    private boolean scrollable = true;
    private long scrollDuration = PAGER_TRANSITION_DURATION_MS;
    private ValueAnimator animator;

    private Interpolator interpolator = new DecelerateInterpolator();


    public SmoothScrollViewPager(Context context) {
        super(context);
    }


    public SmoothScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }


    public void setScrollableByGesture(boolean scrollable) {
        this.scrollable = scrollable;
    }


    /**
     * Also re-enables swiping. ViewPager's private scroller is replaced, so its own settle
     * animations use the given duration and interpolator. If reflection fails, the default
     * scroller stays and the error is only logged.
     */
    public void setScrollDuration(int durationMillis, @NonNull Interpolator interpolator) {
        setScrollableByGesture(true);
        this.interpolator = interpolator;

        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), interpolator);
            scroller.setDuration(durationMillis);
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            Logger.e(TAG, "Error in setScrollDuration()", e);
        }
    }


    /**
     * Affects only the fake-drag animation of scrollForward and scrollBackward, not the reflected
     * scroller.
     */
    public void setScrollDuration(int durationMillis) {
        scrollDuration = durationMillis;
    }


    public void scrollForward() {
        scrollOnePage(true);
    }


    public void scrollBackward() {
        scrollOnePage(false);
    }


    // It scroll only of 1 page forward/backward, but with a better effect
    private void scrollOnePage(final boolean forward) {
        // A fake drag still in progress means an earlier animation is running. Its update
        // listeners are removed before cancelling so no further drag step lands, and its cancel
        // callback ends that fake drag before the new one begins.
        if (isFakeDragging()) {
            if (animator != null) {
                animator.removeAllUpdateListeners();
                animator.cancel();
            }
        }

        // Forward travel is the width minus the left padding, and backward travel is the width
        // minus the right padding. For example, 1080 wide with 40 left padding gives 1040.
        int maxFakeDragScroll = getWidth() - (forward ?
                getPaddingLeft() :
                getPaddingRight());
        animator = ValueAnimator.ofInt(0, maxFakeDragScroll);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                tryEndFakeDrag();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                tryEndFakeDrag();
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animator.setInterpolator(interpolator);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            private int oldDragPosition = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int dragPosition = (int) animation.getAnimatedValue();
                // fakeDragBy takes increments while the animator reports a running total, so only
                // the change since the previous frame is passed. For example, values 0, 300, 700
                // give steps of 300 and 400.
                int dragOffset = dragPosition - oldDragPosition;
                oldDragPosition = dragPosition;
                // A negative offset moves content left and brings the next page in, hence the sign
                // flip for forward.
                fakeDragBy(dragOffset * (forward ? -1 : 1));
            }
        });

        animator.setDuration(scrollDuration);

        beginFakeDrag();
        animator.start();
    }


    /**
     * Cancelling a ValueAnimator also fires its end callback, so endFakeDrag can run a second time
     * with no fake drag active. The resulting IllegalStateException is swallowed.
     */
    private void tryEndFakeDrag() {
        try {
            endFakeDrag();
        } catch (IllegalStateException ignored) {}
    }
}
