/*
 * Binds a single WeightWheelsView inside a LinearLayout root. bind looks it up by id and returns
 * the binding, or throws a NullPointerException naming the id when the view is absent.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvevel.commonutils.widget.wheelpicker.WeightWheelsView;
import com.valvino.weightdiary.R;

public final class WeightGoalWheelsBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WeightWheelsView weightGoalWheelsView;

  private WeightGoalWheelsBinding(@NonNull LinearLayout rootView,
      @NonNull WeightWheelsView weightGoalWheelsView) {
    this.rootView = rootView;
    this.weightGoalWheelsView = weightGoalWheelsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightGoalWheelsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.weight_goal_wheels_view;
      WeightWheelsView weightGoalWheelsView = rootView.findViewById(id);
      if (weightGoalWheelsView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after the
      // lookup has succeeded.
      return new WeightGoalWheelsBinding((LinearLayout) rootView, weightGoalWheelsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
