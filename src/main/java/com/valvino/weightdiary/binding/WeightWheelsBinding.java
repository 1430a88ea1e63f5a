/*
 * Wraps an inflated LinearLayout that holds a WeightWheelsView from the commonutils library.
 * AddWeightBinding.bind calls this for its content_add_weight_wheel include.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.dalvevel.commonutils.widget.wheelpicker.WeightWheelsView;
import com.valvino.weightdiary.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WeightWheelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final WeightWheelsView weightWheels;

  private WeightWheelsBinding(@NonNull LinearLayout root,
      @NonNull WeightWheelsView weightWheels) {
    this.root = root;
    this.weightWheels = weightWheels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeightWheelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.weight_wheels_view;
      // The cast assumes the view under weight_wheels_view is a WeightWheelsView; anything else
      // throws ClassCastException.
      WeightWheelsView weightWheels = (WeightWheelsView) rootView.findViewById(id);
      if (weightWheels == null) {
        break missingId;
      }

      return new WeightWheelsBinding((LinearLayout) rootView, weightWheels);
    }
    // When the wheel is missing, the message names weight_wheels_view, and the exception
    // propagates through AddWeightBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
