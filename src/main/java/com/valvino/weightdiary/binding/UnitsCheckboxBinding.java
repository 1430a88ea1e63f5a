/*
 * Binds a LinearLayout group of three unit checkboxes for kg/cm, lbs/inches and stones/inches,
 * requiring each one to exist; the root is available both through getRoot() and the public layout
 * field.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class UnitsCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  private UnitsCheckboxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull CheckBox unitsKgCmCb, @NonNull CheckBox unitsLbsInchesCb,
      @NonNull CheckBox unitsStonesInchesCb) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitsCheckboxBinding bind(@NonNull View rootView) {
    // The root cast runs before any lookup, so a root of another type fails with
    // ClassCastException first, whatever the checkboxes.
    LinearLayout layout = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.units_kg_cm_cb;
      // Each lookup casts to CheckBox, so a view with this id of another class is rejected with
      // ClassCastException rather than reported as missing.
      CheckBox unitsKgCmCb = rootView.findViewById(id);
      if (unitsKgCmCb == null) {
        break missingId;
      }

      id = R.id.units_lbs_inches_cb;
      CheckBox unitsLbsInchesCb = rootView.findViewById(id);
      if (unitsLbsInchesCb == null) {
        break missingId;
      }

      id = R.id.units_stones_inches_cb;
      CheckBox unitsStonesInchesCb = rootView.findViewById(id);
      if (unitsStonesInchesCb == null) {
        break missingId;
      }

      return new UnitsCheckboxBinding((LinearLayout) rootView, layout, unitsKgCmCb,
          unitsLbsInchesCb, unitsStonesInchesCb);
    }
    // Reached only after a break; kg/cm is checked first, so when every checkbox is absent the
    // message names units_kg_cm_cb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
