/*
 * Moves a finger image from where it sits to a point one third of the way into the target view on
 * both axes. The two axes animate together over 1.4 s with fast-out-slow-in easing. It then hands
 * the finger, click listener, layout and overlay to HintAnimationListener. FingerHintStarter posts
 * it after placing the finger, so that both screen positions are measured after layout.
 */
package com.dalvevel.commonutils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class FingerHintAnimator implements Runnable {
   public final ImageView fingerView;
   public final View targetView;
   public final View.OnClickListener clickListener;
   public final RelativeLayout layout;
   public final View overlayView;

   public FingerHintAnimator(ImageView fingerView, View targetView, View.OnClickListener clickListener,
         RelativeLayout layout, View overlayView) {
      this.fingerView = fingerView;
      this.targetView = targetView;
      this.clickListener = clickListener;
      this.layout = layout;
      this.overlayView = overlayView;
   }

   @Override
   public final void run() {
      ImageView fingerView = this.fingerView;
      View targetView = this.targetView;
      View.OnClickListener clickListener = this.clickListener;
      RelativeLayout layout = this.layout;
      View overlayView = this.overlayView;
      int[] fingerLocation = new int[2];
      // Both positions are screen coordinates, so their difference is the true distance whatever
      // the views' parents are. Example: finger at (490, 1010) and a 300×90 target at (100, 400)
      // give translationX = 100 − 490 + 100 = −290 and translationY = 400 − 1010 + 30 = −580.
      fingerView.getLocationOnScreen(fingerLocation);
      int[] targetLocation = new int[2];
      targetView.getLocationOnScreen(targetLocation);
      int offset;
      // offset first holds the raw vertical gap, then is reused for the horizontal target.
      int translationY = (offset = targetLocation[1] - fingerLocation[1]) + targetView.getHeight() / 3;
      offset = targetLocation[0] - fingerLocation[0] + targetView.getWidth() / 3;
      AnimatorSet animatorSet = new AnimatorSet();
      // A single value means the animation starts from the view's current translation, which is 0
      // for a freshly added finger.
      ObjectAnimator animatorX = ObjectAnimator.ofFloat(fingerView, "translationX", new float[]{(float)offset});
      ObjectAnimator animatorY = ObjectAnimator.ofFloat(fingerView, "translationY", new float[]{(float)translationY});
      animatorSet.playTogether(animatorX, animatorY);
      animatorSet.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
      animatorSet.setDuration(1400L);
      // What follows the move, including the later use of the click listener and overlay, is left
      // to HintAnimationListener.
      animatorSet.addListener(new HintAnimationListener(fingerView, clickListener, layout, overlayView));
      animatorSet.start();
   }
}
