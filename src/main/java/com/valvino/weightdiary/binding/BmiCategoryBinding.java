/*
 * Binds an inflated LinearLayout to a category text and a people image inside it. bind checks the
 * text first, then the image, and throws naming the first one missing.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class BmiCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView bmiCategoryTv;

  @NonNull
  public final ImageView bmiPeopleIv;

  private BmiCategoryBinding(@NonNull LinearLayout root, @NonNull TextView bmiCategoryTv,
      @NonNull ImageView bmiPeopleIv) {
    this.root = root;
    this.bmiCategoryTv = bmiCategoryTv;
    this.bmiPeopleIv = bmiPeopleIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BmiCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bmi_category_tv;
      // The cast assumes a TextView under bmi_category_tv; any other view type throws
      // ClassCastException.
      TextView bmiCategoryTv = (TextView) rootView.findViewById(id);
      if (bmiCategoryTv == null) {
        break missingId;
      }

      id = R.id.bmi_people_iv;
      ImageView bmiPeopleIv = (ImageView) rootView.findViewById(id);
      if (bmiPeopleIv == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new BmiCategoryBinding((LinearLayout) rootView, bmiCategoryTv, bmiPeopleIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
