/*
 * Binds a LinearLayout card with a goal date text, a goal image and a goal value text, all
 * required and exposed as public fields together with the root as layout. Lookups run date, image,
 * then value, and the first missing one ends bind with a NullPointerException naming its resource.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class WeightGoalCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView weightGoalDateTv;

  @NonNull
  public final AppCompatImageView weightGoalIv;

  @NonNull
  public final TextView weightGoalValueTv;

  private WeightGoalCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView weightGoalDateTv, @NonNull AppCompatImageView weightGoalIv,
      @NonNull TextView weightGoalValueTv) {
    this.rootView = rootView;
    this.layout = layout;
    this.weightGoalDateTv = weightGoalDateTv;
    this.weightGoalIv = weightGoalIv;
    this.weightGoalValueTv = weightGoalValueTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightGoalCardBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a wrong root type throws ClassCastException even if all
    // three children exist.
    LinearLayout layout = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.weight_goal_date_tv;
      TextView weightGoalDateTv = rootView.findViewById(id);
      if (weightGoalDateTv == null) {
        break missingId;
      }

      id = R.id.weight_goal_iv;
      AppCompatImageView weightGoalIv = rootView.findViewById(id);
      if (weightGoalIv == null) {
        break missingId;
      }

      id = R.id.weight_goal_value_tv;
      TextView weightGoalValueTv = rootView.findViewById(id);
      if (weightGoalValueTv == null) {
        break missingId;
      }

      // rootView and layout receive the same view, so getRoot() and the layout field are one
      // object seen as View and as LinearLayout.
      return new WeightGoalCardBinding((LinearLayout) rootView, layout, weightGoalDateTv,
          weightGoalIv, weightGoalValueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
