/*
 * Adds a full-screen overlay and a 100 dp finger image centred on the display to the layout. It
 * then posts a FingerHintAnimator 200 ms later to move the finger towards the target.
 */
package com.dalvevel.commonutils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvino.weightdiary.R;

import com.dalvevel.commonutils.DpPixelConvertor;

public final class FingerHintStarter implements Runnable {
   public final RelativeLayout layout;
   public final View overlayView;
   public final View targetView;
   public final View.OnClickListener clickListener;

   public FingerHintStarter(RelativeLayout layout, View overlayView, View targetView, View.OnClickListener clickListener) {
      this.layout = layout;
      this.overlayView = overlayView;
      this.targetView = targetView;
      this.clickListener = clickListener;
   }

   @Override
   public final void run() {
      RelativeLayout layout = this.layout;
      View overlayView = this.overlayView;
      View targetView = this.targetView;
      View.OnClickListener clickListener = this.clickListener;
      // -1 is MATCH_PARENT for both sides, so the overlay covers the layout and catches taps,
      // which go to TouchHint.onHintClickStopped.
      layout.addView(overlayView, new RelativeLayout.LayoutParams(-1, -1));
      overlayView.setOnClickListener(TouchHint::onHintClickStopped);
      // The centre comes from the display size, not the layout size, so the finger is centred on
      // screen only when the layout fills it. For example, on a 1080×1920 display where 100 dp is
      // 300 px, the margins are 390 and 810.
      int centerX = layout.getContext().getResources().getDisplayMetrics().widthPixels;
      int centerY = layout.getContext().getResources().getDisplayMetrics().heightPixels;
      centerX /= 2;
      centerY /= 2;
      ImageView fingerView = new ImageView(layout.getContext());
      fingerView.setImageResource(R.drawable.finger);
      int fingerSize = DpPixelConvertor.toPx(100);
      RelativeLayout.LayoutParams params;
      (params = new RelativeLayout.LayoutParams(fingerSize, fingerSize)).leftMargin = centerX - fingerSize / 2;
      params.topMargin = centerY - fingerSize / 2;
      layout.addView(fingerView, params);
      // The delay gives a layout pass time to place the finger before the animator reads its
      // screen position.
      fingerView.postDelayed(
            new FingerHintAnimator(fingerView, targetView, clickListener, layout, overlayView),
            200L);
   }
}
