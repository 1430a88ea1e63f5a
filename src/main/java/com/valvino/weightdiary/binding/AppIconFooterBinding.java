/*
 * Binds an already inflated footer whose root must be a LinearLayoutCompat, requiring an icon
 * image and a text view inside it. bind checks both inside a labelled block. A null lookup breaks
 * out with id holding that view's ID, so the throw after the block can name it. Success returns
 * from inside the block and never reaches the throw.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class AppIconFooterBinding implements ViewBinding {
   private final LinearLayoutCompat rootView;

   /**
    * Only the text view is kept; the icon is still required by bind.
    */
   public final TextView madeWithTv;

   private AppIconFooterBinding(LinearLayoutCompat rootView, AppCompatImageView appIconIv,
           TextView madeWithTv) {
      this.rootView = rootView;
      this.madeWithTv = madeWithTv;
   }

   @Override
   public LinearLayoutCompat getRoot() {
      return rootView;
   }

   public static AppIconFooterBinding bind(View rootView) {
      int id;
      // Labelled block used as a jump target: break skips straight to the throw below it.
      missingId: {
         id = R.id.app_icon_iv;
         AppCompatImageView appIconIv = rootView.findViewById(R.id.app_icon_iv);
         if (appIconIv == null) {
            break missingId;
         }

         id = R.id.made_with_tv;
         TextView madeWithTv = rootView.findViewById(R.id.made_with_tv);
         if (madeWithTv == null) {
            break missingId;
         }

         // The cast throws ClassCastException if rootView is some other view type.
         return new AppIconFooterBinding((LinearLayoutCompat) rootView, appIconIv, madeWithTv);
      }
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
