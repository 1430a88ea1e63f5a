/*
 * Binds a LinearLayout of four header/value text pairs for BMI, fat, progress from the start and
 * what remains. bind looks up all eight text views under the root, each header before its value,
 * and throws a NullPointerException naming the first absent id. Every header must be present for
 * bind to succeed. Only the remaining header and the four value views are stored, so
 * remainingHeaderTv is the only header reachable through the binding.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

/**
 * Binding for the BMI, fat, from-start and remaining header/value rows.
 */
public final class HealthStatsBinding implements ViewBinding {
  /**
   * Same view passed to bind. Because getRoot returns it as LinearLayout rather than View, callers
   * can use layout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bmiValueTv;

  @NonNull
  public final TextView fatValueTv;

  @NonNull
  public final TextView fromStartValueTv;

  /**
   * The one header kept as a field, unlike the BMI, fat and from-start headers.
   */
  @NonNull
  public final TextView remainingHeaderTv;

  @NonNull
  public final TextView remainingValueTv;

  private HealthStatsBinding(@NonNull LinearLayout rootView, @NonNull TextView bmiHeaderTv,
      @NonNull TextView bmiValueTv, @NonNull TextView fatHeaderTv, @NonNull TextView fatValueTv,
      @NonNull TextView fromStartHeaderTv, @NonNull TextView fromStartValueTv,
      @NonNull TextView remainingHeaderTv, @NonNull TextView remainingValueTv) {
    this.rootView = rootView;
    this.bmiValueTv = bmiValueTv;
    this.fatValueTv = fatValueTv;
    this.fromStartValueTv = fromStartValueTv;
    this.remainingHeaderTv = remainingHeaderTv;
    this.remainingValueTv = remainingValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run through the pairs in the order bmi, fat, from_start, remaining, with the header
   * before the value in each. If bmi_value_tv and fat_header_tv are both absent, the message names
   * bmi_value_tv, the earlier step.
   */
  @NonNull
  public static HealthStatsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bmi_header_tv;
      TextView bmiHeaderTv = rootView.findViewById(id);
      if (bmiHeaderTv == null) {
        break missingId;
      }

      id = R.id.bmi_value_tv;
      TextView bmiValueTv = rootView.findViewById(id);
      if (bmiValueTv == null) {
        break missingId;
      }

      id = R.id.fat_header_tv;
      TextView fatHeaderTv = rootView.findViewById(id);
      if (fatHeaderTv == null) {
        break missingId;
      }

      id = R.id.fat_value_tv;
      TextView fatValueTv = rootView.findViewById(id);
      if (fatValueTv == null) {
        break missingId;
      }

      id = R.id.from_start_header_tv;
      TextView fromStartHeaderTv = rootView.findViewById(id);
      if (fromStartHeaderTv == null) {
        break missingId;
      }

      id = R.id.from_start_value_tv;
      TextView fromStartValueTv = rootView.findViewById(id);
      if (fromStartValueTv == null) {
        break missingId;
      }

      id = R.id.remaining_header_tv;
      TextView remainingHeaderTv = rootView.findViewById(id);
      if (remainingHeaderTv == null) {
        break missingId;
      }

      id = R.id.remaining_value_tv;
      TextView remainingValueTv = rootView.findViewById(id);
      if (remainingValueTv == null) {
        break missingId;
      }

      return new HealthStatsBinding((LinearLayout) rootView, bmiHeaderTv, bmiValueTv, fatHeaderTv,
          fatValueTv, fromStartHeaderTv, fromStartValueTv, remainingHeaderTv, remainingValueTv);
    }
    // id holds whichever of the eight ids failed, since each assignment comes right before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
