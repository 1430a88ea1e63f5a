/*
 * Binds a block of six benefit rows, each a LinearLayout with its own TextView, to typed
 * references. bind walks the twelve ids in a fixed order, each row container before its text, and
 * stops at the first id absent from the tree with a NullPointerException naming it. Every lookup
 * therefore acts as a presence check, while the built object exposes only the root and the fourth
 * and sixth text views. There is no inflate method, so the caller must supply a view that is
 * already inflated.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class BenefitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView benefit4Tv;

  @NonNull
  public final TextView benefit6Tv;

  private BenefitsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout benefit1,
      @NonNull TextView benefit1Tv, @NonNull LinearLayout benefit2, @NonNull TextView benefit2Tv,
      @NonNull LinearLayout benefit3, @NonNull TextView benefit3Tv, @NonNull LinearLayout benefit4,
      @NonNull TextView benefit4Tv, @NonNull LinearLayout benefit5, @NonNull TextView benefit5Tv,
      @NonNull LinearLayout benefit6, @NonNull TextView benefit6Tv) {
    this.rootView = rootView;
    this.benefit4Tv = benefit4Tv;
    this.benefit6Tv = benefit6Tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsBinding bind(@NonNull View rootView) {
    // Lookups break out of this block to the error below when a required view is missing.
    int id;
    missingId: {
      // Each row container is checked before its text view, so a layout missing both benefit_1 and
      // benefit_1_tv reports benefit_1.
      id = R.id.benefit_1;
      LinearLayout benefit1 = rootView.findViewById(id);
      if (benefit1 == null) {
        break missingId;
      }

      id = R.id.benefit_1_tv;
      TextView benefit1Tv = rootView.findViewById(id);
      if (benefit1Tv == null) {
        break missingId;
      }

      id = R.id.benefit_2;
      LinearLayout benefit2 = rootView.findViewById(id);
      if (benefit2 == null) {
        break missingId;
      }

      id = R.id.benefit_2_tv;
      TextView benefit2Tv = rootView.findViewById(id);
      if (benefit2Tv == null) {
        break missingId;
      }

      id = R.id.benefit_3;
      LinearLayout benefit3 = rootView.findViewById(id);
      if (benefit3 == null) {
        break missingId;
      }

      id = R.id.benefit_3_tv;
      TextView benefit3Tv = rootView.findViewById(id);
      if (benefit3Tv == null) {
        break missingId;
      }

      id = R.id.benefit_4;
      LinearLayout benefit4 = rootView.findViewById(id);
      if (benefit4 == null) {
        break missingId;
      }

      id = R.id.benefit_4_tv;
      // findViewById casts to the declared type at this assignment, so a view with this id that is
      // not a TextView throws ClassCastException rather than the missing-view error.
      TextView benefit4Tv = rootView.findViewById(id);
      if (benefit4Tv == null) {
        break missingId;
      }

      id = R.id.benefit_5;
      LinearLayout benefit5 = rootView.findViewById(id);
      if (benefit5 == null) {
        break missingId;
      }

      id = R.id.benefit_5_tv;
      TextView benefit5Tv = rootView.findViewById(id);
      if (benefit5Tv == null) {
        break missingId;
      }

      id = R.id.benefit_6;
      LinearLayout benefit6 = rootView.findViewById(id);
      if (benefit6 == null) {
        break missingId;
      }

      id = R.id.benefit_6_tv;
      TextView benefit6Tv = rootView.findViewById(id);
      if (benefit6Tv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded; a root that is not a LinearLayout
      // fails this cast with ClassCastException.
      return new BenefitsBinding((LinearLayout) rootView, benefit1, benefit1Tv, benefit2, benefit2Tv,
          benefit3, benefit3Tv, benefit4, benefit4Tv, benefit5, benefit5Tv, benefit6, benefit6Tv);
    }
    // Example: a layout that lacks benefit_5_tv but contains every earlier id leaves id set to
    // benefit_5_tv, and the message ends with that id's full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
