/*
 * Binds the weight-change content pane, whose root is itself a ScrollView. bind checks
 * before_and_after_btn and diff_tv, then casts the root to ScrollView. It then binds the
 * weight_change_header sub-layout with WeightGoalStatsBinding and checks weight_Tracker_btn. The
 * first missing id raises a NullPointerException naming it. On success the same ScrollView is
 * stored as both rootView and scrollView.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class WeightChangeContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout beforeAndAfterButton;

  @NonNull
  public final TextView diffText;

  /**
   * Same instance as rootView and getRoot.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WeightGoalStatsBinding weightChangeHeader;

  @NonNull
  public final RelativeLayout weightTrackerButton;

  private WeightChangeContentBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout beforeAndAfterButton, @NonNull TextView diffText,
      @NonNull ScrollView scrollView, @NonNull WeightGoalStatsBinding weightChangeHeader,
      @NonNull RelativeLayout weightTrackerButton) {
    this.rootView = rootView;
    this.beforeAndAfterButton = beforeAndAfterButton;
    this.diffText = diffText;
    this.scrollView = scrollView;
    this.weightChangeHeader = weightChangeHeader;
    this.weightTrackerButton = weightTrackerButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightChangeContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.before_and_after_btn;
      RelativeLayout beforeAndAfterButton = rootView.findViewById(id);
      if (beforeAndAfterButton == null) {
        break missingId;
      }

      id = R.id.diff_tv;
      TextView diffText = rootView.findViewById(id);
      if (diffText == null) {
        break missingId;
      }

      // The cast happens after two lookups. A root that is not a ScrollView throws
      // ClassCastException here instead of the missing-view exception, even if later ids are
      // absent.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.weight_change_header;
      View weightChangeHeader = rootView.findViewById(id);
      if (weightChangeHeader == null) {
        break missingId;
      }
      WeightGoalStatsBinding binding_weightChangeHeader = WeightGoalStatsBinding.bind(weightChangeHeader);

      // The id is spelled weight_Tracker_btn with an uppercase T; resource names are
      // case-sensitive, so the layout must use exactly this spelling.
      id = R.id.weight_Tracker_btn;
      RelativeLayout weightTrackerButton = rootView.findViewById(id);
      if (weightTrackerButton == null) {
        break missingId;
      }

      // scrollView is passed twice, filling both rootView and the scrollView field.
      return new WeightChangeContentBinding(scrollView, beforeAndAfterButton, diffText,
          scrollView, binding_weightChangeHeader, weightTrackerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
