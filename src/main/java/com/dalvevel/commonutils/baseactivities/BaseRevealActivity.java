/*
 * Plays a circular reveal of a subclass-supplied view that grows out of a clicked view, and later
 * a reverse animation that shrinks back onto that same view. reveal() stores the clicked view's ID
 * under REVEAL_ANIM_VIEW_ID through Prefs, and reverseReveal() reads and removes it, then finds
 * the view again. As a result, reverseReveal() does nothing unless a reveal() has run since the
 * last reverse. Subclasses must override getRevealView() for either animation to run.
 */
package com.dalvevel.commonutils.baseactivities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;

public abstract class BaseRevealActivity extends BaseMethodLoggingActivity {

    private static final String TAG = BaseRevealActivity.class.getSimpleName();
    private static final long REVEAL_ANIM_DURATION_MILLS = 300L;
    private static final String REVEAL_ANIM_VIEW_ID = "REVEAL_ANIM_VIEW_ID";

    /**
     * The default returns null, so both reveal() and reverseReveal() only log a warning.
     */
    public View getRevealView() {
        Logger.w(TAG, "To use the reveal animation of this base activity then the method " +
                "getRevealView() must be overridden");
        return null;
    }

    protected void reveal(View clickedView, @Nullable OnCompletionListener<Void> onCompletionListener) {
        Logger.d(TAG, "reveal()");

        View revealView = getRevealView();

        if (revealView != null && revealView.isAttachedToWindow()) {

            revealView.setVisibility(View.VISIBLE);
            // These are the reveal view's width and height, not a center; only the larger one is
            // used, for the end radius.
            int cx = revealView.getWidth();
            int cy = revealView.getHeight();
            int clickedViewCenterX = (int) (clickedView.getWidth() / 2 + clickedView.getX());
            int clickedViewCenterY = (int) (clickedView.getHeight() / 2 + clickedView.getY());
            // The 1.4 factor makes the circle cover the whole view from any center inside it: a
            // 1080 x 1920 view gives 1920 * 1.4 = 2688, more than its diagonal of about 2203.
            float finalRadius = Math.max(cx, cy) * 1.4f;

            /* Save the ID of the clicked view so that at the back press we will "unreveal"
             * the right view
             */
            Prefs.putInt(REVEAL_ANIM_VIEW_ID, clickedView.getId());

            // The start radius equals the clicked view's width, so the circle grows from about the
            // clicked view's size.
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                    revealView, clickedViewCenterX, clickedViewCenterY,
                    clickedView.getWidth(), finalRadius);
            circularReveal.setDuration(REVEAL_ANIM_DURATION_MILLS);
            circularReveal.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (onCompletionListener != null) {
                        onCompletionListener.onComplete(null);
                    }
                }
            });
            circularReveal.start();
        } else {
            Logger.w(TAG, "Cannot execute reveal()");
        }
    }

    protected void reverseReveal() {
        Logger.d(TAG, "reverseReveal()");

        View revealView = getRevealView();

        if (revealView != null && revealView.isAttachedToWindow()) {

            // 0 is the value returned when nothing is stored, and it is read as no pending reveal.
            int clickedViewId = Prefs.getInt(REVEAL_ANIM_VIEW_ID, 0);

            if (clickedViewId == 0 /*no reveal has been run*/) {
                return;
            }
            // The ID is removed before animating, so each reveal is reversed at most once.
            Prefs.remove(REVEAL_ANIM_VIEW_ID);

            View clickedView = findViewById(clickedViewId);

            if (clickedView != null) {
                revealView.setVisibility(View.VISIBLE);
                int clickedViewCenterX = (int) (clickedView.getWidth() / 2 + clickedView.getX());
                int clickedViewCenterY = (int) (clickedView.getHeight() / 2 + clickedView.getY());
                // The radius shrinks from the reveal view's larger side to the clicked view's
                // smaller side; for example, 1080 x 1920 with a 56 x 56 button goes from 1920 to
                // 56.
                float startRadius = Math.min(clickedView.getWidth(), clickedView.getHeight());
                final View finalRevealView = revealView;
                final Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                        finalRevealView, clickedViewCenterX, clickedViewCenterY,
                        Math.max(revealView.getWidth(), revealView.getHeight()), startRadius);
                circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
                circularReveal.addListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Logger.d(TAG, "onAnimationEnd()");
                        // The view is hidden only at the end, because it must stay visible while
                        // the shrink plays.
                        finalRevealView.setVisibility(View.INVISIBLE);

                    }
                });
                circularReveal.setDuration(REVEAL_ANIM_DURATION_MILLS);
                circularReveal.start();
            } else {
                Logger.w(TAG, "Cannot execute reverseReveal() - clicked view is null");
            }
        } else {
            Logger.w(TAG, "Cannot execute reverseReveal() - reveal view is null or not attached to window");
        }
    }
}
