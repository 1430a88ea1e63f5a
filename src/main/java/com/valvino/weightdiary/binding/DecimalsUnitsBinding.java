/*
 * Binds a LinearLayout holding two decimal-place checkboxes and three unit checkboxes for kg/cm,
 * lbs/inches and stones/inches. bind requires all five to be present, and the two decimals
 * checkboxes are exposed as public fields.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class DecimalsUnitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox decimals1Cb;

  @NonNull
  public final CheckBox decimals2Cb;

  private DecimalsUnitsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox decimals1Cb,
      @NonNull CheckBox decimals2Cb, @NonNull LinearLayout layout, @NonNull CheckBox unitsKgCmCb,
      @NonNull CheckBox unitsLbsInchesCb, @NonNull CheckBox unitsStonesInchesCb) {
    this.rootView = rootView;
    this.decimals1Cb = decimals1Cb;
    this.decimals2Cb = decimals2Cb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DecimalsUnitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup casts findViewById's result to CheckBox, so a view with the right id but
      // another class throws ClassCastException instead of being reported missing.
      id = R.id.decimals_1_cb;
      CheckBox decimals1Cb = rootView.findViewById(id);
      if (decimals1Cb == null) {
        break missingId;
      }

      id = R.id.decimals_2_cb;
      CheckBox decimals2Cb = rootView.findViewById(id);
      if (decimals2Cb == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the decimals boxes
      // were found but before any unit box is checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.units_kg_cm_cb;
      CheckBox unitsKgCmCb = rootView.findViewById(id);
      if (unitsKgCmCb == null) {
        break missingId;
      }

      id = R.id.units_lbs_inches_cb;
      CheckBox unitsLbsInchesCb = rootView.findViewById(id);
      if (unitsLbsInchesCb == null) {
        break missingId;
      }

      // If kg/cm and lbs/inches are present but stones/inches is absent, the message names
      // units_stones_inches_cb, the last id stored in `id`.
      id = R.id.units_stones_inches_cb;
      CheckBox unitsStonesInchesCb = rootView.findViewById(id);
      if (unitsStonesInchesCb == null) {
        break missingId;
      }

      return new DecimalsUnitsBinding((LinearLayout) rootView, decimals1Cb, decimals2Cb, layout,
          unitsKgCmCb, unitsLbsInchesCb, unitsStonesInchesCb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
