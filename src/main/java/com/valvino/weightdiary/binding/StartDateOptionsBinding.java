/*
 * Binds a start-date option block under a LinearLayout root: two checkboxes, a RelativeLayout, a
 * date text and a title text. bind requires all five child ids, looks them up in a fixed order and
 * throws a NullPointerException for the first one missing. The title is among the required views,
 * but no field keeps it. WeightTrackerContentBinding builds one of these from the view it finds
 * under weight_tracker_start_option.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class StartDateOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox firstDayOfYearCheckBox;

  @NonNull
  public final RelativeLayout startDateButton;

  @NonNull
  public final CheckBox startDateCheckBox;

  @NonNull
  public final TextView startDateText;

  private StartDateOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox firstDayOfYearCheckBox, @NonNull TextView optionTitle,
      @NonNull RelativeLayout startDateButton, @NonNull CheckBox startDateCheckBox,
      @NonNull TextView startDateText) {
    this.rootView = rootView;
    this.firstDayOfYearCheckBox = firstDayOfYearCheckBox;
    this.startDateButton = startDateButton;
    this.startDateCheckBox = startDateCheckBox;
    this.startDateText = startDateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartDateOptionsBinding bind(@NonNull View rootView) {
    // Lookups break out of this block to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.first_day_of_year_cb;
      CheckBox firstDayOfYearCheckBox = rootView.findViewById(id);
      if (firstDayOfYearCheckBox == null) {
        break missingId;
      }

      // The title text is looked up only to confirm it exists; removing start_counting_from_tv
      // from the layout still stops bind here.
      id = R.id.start_counting_from_tv;
      TextView optionTitle = rootView.findViewById(id);
      if (optionTitle == null) {
        break missingId;
      }

      id = R.id.start_date_btn;
      // findViewById casts to the declared type, so the view with start_date_btn must be a
      // RelativeLayout or a subclass, otherwise the assignment throws ClassCastException.
      RelativeLayout startDateButton = rootView.findViewById(id);
      if (startDateButton == null) {
        break missingId;
      }

      id = R.id.start_date_cb;
      CheckBox startDateCheckBox = rootView.findViewById(id);
      if (startDateCheckBox == null) {
        break missingId;
      }

      id = R.id.wg_start_date_tv;
      // wg_start_date_tv is checked last, so its absence is reported only when the four ids before
      // it are all present.
      TextView startDateText = rootView.findViewById(id);
      if (startDateText == null) {
        break missingId;
      }

      return new StartDateOptionsBinding((LinearLayout) rootView, firstDayOfYearCheckBox,
          optionTitle, startDateButton, startDateCheckBox, startDateText);
    }
    // The message uses getResourceName on the id left by the failed step, so a reader can see
    // which of the five views the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
