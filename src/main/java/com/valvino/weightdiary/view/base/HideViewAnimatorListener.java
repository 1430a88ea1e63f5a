/*
 * Animator listener that, when the closing animation ends, sets the animated view to GONE and
 * clears any View animation on it.
 */
package com.valvino.weightdiary.view.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimatorListener extends AnimatorListenerAdapter {

    final View view;

    HideViewAnimatorListener(FloatingMenu floatingMenuTop, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationStart(animator);
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }
}
