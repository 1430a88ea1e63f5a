/*
 * Binds a LinearLayout of paired label and value text views for start, current, end and remaining,
 * plus a goal path text. bind requires eleven text views and a LinearLayout root, checks them one
 * at a time in alphabetical order of their ids, and stops at the first missing one with a
 * NullPointerException naming it.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvino.weightdiary.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentLabelTv;

  @NonNull
  public final TextView currentTv;

  @NonNull
  public final TextView endDateTv;

  @NonNull
  public final TextView endLabelTv;

  @NonNull
  public final TextView endWeightTv;

  @NonNull
  public final TextView goalPathTv;

  @NonNull
  public final TextView remainingLabelTv;

  @NonNull
  public final TextView remainingTv;

  @NonNull
  public final TextView startDateTv;

  @NonNull
  public final TextView startWeightTv;

  /**
   * All eleven view parameters share the TextView type, so a call that swaps two of them still
   * compiles yet wires fields to the wrong views; argument order must match bind below.
   */
  private ProgressSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentLabelTv, @NonNull TextView currentTv,
      @NonNull TextView endDateTv, @NonNull TextView endLabelTv, @NonNull TextView endWeightTv,
      @NonNull TextView goalPathTv, @NonNull LinearLayout layout,
      @NonNull TextView remainingLabelTv, @NonNull TextView remainingTv,
      @NonNull TextView startDateTv, @NonNull TextView startLabelTv,
      @NonNull TextView startWeightTv) {
    this.rootView = rootView;
    this.currentLabelTv = currentLabelTv;
    this.currentTv = currentTv;
    this.endDateTv = endDateTv;
    this.endLabelTv = endLabelTv;
    this.endWeightTv = endWeightTv;
    this.goalPathTv = goalPathTv;
    this.remainingLabelTv = remainingLabelTv;
    this.remainingTv = remainingTv;
    this.startDateTv = startDateTv;
    this.startWeightTv = startWeightTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup casts findViewById's result to TextView, so a view with the right id but
      // another class throws ClassCastException instead of being reported missing.
      id = R.id.current_label_tv;
      TextView currentLabelTv = rootView.findViewById(id);
      if (currentLabelTv == null) {
        break missingId;
      }

      id = R.id.current_tv;
      TextView currentTv = rootView.findViewById(id);
      if (currentTv == null) {
        break missingId;
      }

      id = R.id.end_date_tv;
      TextView endDateTv = rootView.findViewById(id);
      if (endDateTv == null) {
        break missingId;
      }

      id = R.id.end_label_tv;
      TextView endLabelTv = rootView.findViewById(id);
      if (endLabelTv == null) {
        break missingId;
      }

      id = R.id.end_weight_tv;
      TextView endWeightTv = rootView.findViewById(id);
      if (endWeightTv == null) {
        break missingId;
      }

      id = R.id.goal_path_tv;
      TextView goalPathTv = rootView.findViewById(id);
      if (goalPathTv == null) {
        break missingId;
      }

      // layout1 is the root cast again, after goal_path_tv is found and before the remaining
      // lookups; both root casts fail together if the root is not a LinearLayout.
      LinearLayout layout1 = (LinearLayout) rootView;

      // remainingLabelTv is looked up under R.id.remaing_label_tv and remainingTv under
      // R.id.remaing_tv; the layout must keep those exact ids or bind reports them missing.
      id = R.id.remaing_label_tv;
      TextView remainingLabelTv = rootView.findViewById(id);
      if (remainingLabelTv == null) {
        break missingId;
      }

      id = R.id.remaing_tv;
      TextView remainingTv = rootView.findViewById(id);
      if (remainingTv == null) {
        break missingId;
      }

      id = R.id.start_date_tv;
      TextView startDateTv = rootView.findViewById(id);
      if (startDateTv == null) {
        break missingId;
      }

      id = R.id.start_label_tv;
      TextView startLabelTv = rootView.findViewById(id);
      if (startLabelTv == null) {
        break missingId;
      }

      id = R.id.start_weight_tv;
      TextView startWeightTv = rootView.findViewById(id);
      if (startWeightTv == null) {
        break missingId;
      }

      return new ProgressSummaryBinding((LinearLayout) rootView, currentLabelTv, currentTv,
          endDateTv, endLabelTv, endWeightTv, goalPathTv, layout1, remainingLabelTv,
          remainingTv, startDateTv, startLabelTv, startWeightTv);
    }
    // If start_weight_tv is the only id absent, all ten earlier lookups succeed and the message
    // names start_weight_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
