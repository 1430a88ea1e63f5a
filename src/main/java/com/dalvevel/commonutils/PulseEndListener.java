/*
 * End listener that AnimationHelper.createPulseAnimator attaches to the pulse animator it builds.
 */
package com.dalvevel.commonutils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import common.logging.core.Logger;

class PulseEndListener extends AnimatorListenerAdapter {
    final ObjectAnimator animator;

    PulseEndListener(ObjectAnimator pulseAnimator) {
        this.animator = pulseAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        super.onAnimationEnd(animation, isReverse);
        //deallocate
        animation.removeListener(this);
        animation.setDuration(0);
        // reset infinite pulse
        this.animator.setAutoCancel(true);

        Logger.debug(AnimationHelper.TAG, "pulseAnimator: onAnimationEnd");
    }
}
