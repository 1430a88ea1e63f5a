/*
 * Binds the content section that WeightGoalBinding finds under its content id: a LinearLayout root
 * holding a quote text view and four option sections. bind first finds the quote text, then for
 * each section finds its container and delegates to that section's own bind, storing the returned
 * binding. Each nested bind searches only inside the container it is given, so it sees just that
 * section's views. A missing container id throws a NullPointerException naming it.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class WeightGoalContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView quoteTv;

  @NonNull
  public final DateCardBinding weightGoalOptionDate;

  @NonNull
  public final GoalPathBinding weightGoalOptionPath;

  @NonNull
  public final WeightGoalWheelsBinding weightGoalOptionWheel;

  @NonNull
  public final StartDateBinding weightGoalStartDate;

  private WeightGoalContentBinding(@NonNull LinearLayout rootView, @NonNull TextView quoteTv,
      @NonNull DateCardBinding weightGoalOptionDate,
      @NonNull GoalPathBinding weightGoalOptionPath,
      @NonNull WeightGoalWheelsBinding weightGoalOptionWheel,
      @NonNull StartDateBinding weightGoalStartDate) {
    this.rootView = rootView;
    this.quoteTv = quoteTv;
    this.weightGoalOptionDate = weightGoalOptionDate;
    this.weightGoalOptionPath = weightGoalOptionPath;
    this.weightGoalOptionWheel = weightGoalOptionWheel;
    this.weightGoalStartDate = weightGoalStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightGoalContentBinding bind(@NonNull View rootView) {
    // Lookups break out of this block to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.quote_tv;
      // quote_tv is checked first, so a layout missing it is reported before any section is looked
      // at.
      TextView quoteTv = rootView.findViewById(id);
      if (quoteTv == null) {
        break missingId;
      }

      id = R.id.weight_goal_option_date;
      View weightGoalOptionDate = rootView.findViewById(id);
      if (weightGoalOptionDate == null) {
        break missingId;
      }
      // DateCardBinding.bind receives only the date section's container, so its own lookups start
      // there rather than at this root.
      DateCardBinding binding_weightGoalOptionDate = DateCardBinding.bind(weightGoalOptionDate);

      id = R.id.weight_goal_option_path;
      View weightGoalOptionPath = rootView.findViewById(id);
      if (weightGoalOptionPath == null) {
        break missingId;
      }
      // If a nested bind throws, that exception leaves this method directly, and the message below
      // is not used.
      GoalPathBinding binding_weightGoalOptionPath = GoalPathBinding.bind(weightGoalOptionPath);

      id = R.id.weight_goal_option_wheel;
      View weightGoalOptionWheel = rootView.findViewById(id);
      if (weightGoalOptionWheel == null) {
        break missingId;
      }
      WeightGoalWheelsBinding binding_weightGoalOptionWheel = WeightGoalWheelsBinding.bind(weightGoalOptionWheel);

      id = R.id.weight_goal_start_date;
      View weightGoalStartDate = rootView.findViewById(id);
      if (weightGoalStartDate == null) {
        break missingId;
      }
      // The start-date section is last in the lookup order, so a layout missing both quote_tv and
      // weight_goal_start_date reports quote_tv.
      StartDateBinding binding_weightGoalStartDate = StartDateBinding.bind(weightGoalStartDate);

      // Every argument here is non-null, because each null result has already jumped to the error
      // below.
      return new WeightGoalContentBinding((LinearLayout) rootView, quoteTv,
          binding_weightGoalOptionDate, binding_weightGoalOptionPath,
          binding_weightGoalOptionWheel, binding_weightGoalStartDate);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
