/*
 * Binds an already inflated promo banner whose root must be a RelativeLayout, requiring a button,
 * an image and a title text view. bind checks them in that order inside a labelled block and
 * throws a NullPointerException naming the first one missing. Only the button is kept as a field,
 * so callers can attach a click handler to it but reach the image and title only through the root.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class PromoBannerBinding implements ViewBinding {
   private final RelativeLayout rootView;

   public final Button learnMoreBtn;

   private PromoBannerBinding(RelativeLayout rootView, Button learnMoreBtn, ImageView pcIv,
           TextView promoTitleTv) {
      this.rootView = rootView;
      this.learnMoreBtn = learnMoreBtn;
   }

   @Override
   public RelativeLayout getRoot() {
      return rootView;
   }

   public static PromoBannerBinding bind(View rootView) {
      int id;
      missingId: {
         // Checked first, so when several views are absent the message names learn_more_btn.
         id = R.id.learn_more_btn;
         Button learnMoreBtn = rootView.findViewById(R.id.learn_more_btn);
         if (learnMoreBtn == null) {
            break missingId;
         }

         id = R.id.pc_iv;
         ImageView pcIv = rootView.findViewById(R.id.pc_iv);
         if (pcIv == null) {
            break missingId;
         }

         id = R.id.promo_title_tv;
         TextView promoTitleTv = rootView.findViewById(R.id.promo_title_tv);
         if (promoTitleTv == null) {
            break missingId;
         }

         // The RelativeLayout cast runs only after all three checks pass. A root of another type
         // therefore fails with ClassCastException, not the missing-view exception.
         return new PromoBannerBinding((RelativeLayout) rootView, learnMoreBtn, pcIv, promoTitleTv);
      }
      // id holds whichever of the three IDs was being checked when its lookup returned null.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
