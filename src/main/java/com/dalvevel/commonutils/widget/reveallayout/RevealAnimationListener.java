/*
 * Reacts to the start of a RevealLayout's growing reveal by telling its listener, which must also
 * implement RevealCallbacks for the cast to work, and by making the container opaque.
 */
package com.dalvevel.commonutils.widget.reveallayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalvevel.commonutils.ui.RevealCallbacks;

class RevealAnimationListener extends AnimatorListenerAdapter {

    final RevealLayout layout;

    RevealAnimationListener(RevealLayout button) {
        this.layout = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        if (layout.listener != null)
            ((RevealCallbacks)layout.listener).onRevealStarted();

        // showContainer sets the container's alpha to 0 before starting, so it stays unseen until
        // here.
        layout.container.setAlpha(1f);
    }
}
