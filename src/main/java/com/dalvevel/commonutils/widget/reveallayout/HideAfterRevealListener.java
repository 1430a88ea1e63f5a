/*
 * Resets a RevealLayout once its shrinking reveal ends, through RevealLayout.resetAfterHide, which
 * leaves the container invisible and tells its listener.
 */
package com.dalvevel.commonutils.widget.reveallayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideAfterRevealListener extends AnimatorListenerAdapter {

    final RevealLayout layout;

    HideAfterRevealListener(RevealLayout button) {
        layout = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        RevealLayout.resetAfterHide(layout);
    }
}
