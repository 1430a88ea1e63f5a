/*
 * Animator listener that makes its view VISIBLE as soon as the opening animation starts, so the
 * bounce shows from the first frame, and then clears any View animation on it.
 */
package com.valvino.weightdiary.view.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowViewAnimatorListener extends AnimatorListenerAdapter {

    final View view;

    ShowViewAnimatorListener(FloatingMenu floatingMenuTop, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
    }
}
