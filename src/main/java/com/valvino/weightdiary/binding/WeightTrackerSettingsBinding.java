/*
 * Binds a settings menu whose LinearLayout root holds eight radio buttons, a nested shapes row, a
 * logo checkbox, a lock icon, a LinearLayout for premium options and a reset text. bind looks up
 * thirteen ids in a fixed order, binds ShapeOptionsBinding on the shapes container as soon as it
 * is found, and throws a NullPointerException naming the first id that is absent. The radio
 * buttons are exposed one by one; any grouping that makes them exclude each other comes from the
 * layout, not from this code. WeightTrackerBinding builds this object from its
 * weight_tracker_settings_menu view.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class WeightTrackerSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton asCalendarDate;

  @NonNull
  public final RadioButton asNumber;

  @NonNull
  public final RadioButton both;

  @NonNull
  public final RadioButton daily;

  @NonNull
  public final RadioButton diff;

  @NonNull
  public final RadioButton monthly;

  @NonNull
  public final RadioButton weekly;

  @NonNull
  public final RadioButton weight;

  /**
   * Nested binding for the shapes row, built from the view found under
   * weight_tracker_shape_options.
   */
  @NonNull
  public final ShapeOptionsBinding shapeOptions;

  @NonNull
  public final CheckBox logoCheckBox;

  @NonNull
  public final ImageView menuLock;

  @NonNull
  public final LinearLayout premiumOptionsContainer;

  @NonNull
  public final TextView reset;

  private WeightTrackerSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton asCalendarDate, @NonNull RadioButton asNumber, @NonNull RadioButton both,
      @NonNull RadioButton daily, @NonNull RadioButton diff, @NonNull RadioButton monthly,
      @NonNull RadioButton weekly, @NonNull RadioButton weight,
      @NonNull ShapeOptionsBinding shapeOptions, @NonNull CheckBox logoCheckBox,
      @NonNull LinearLayout settingsMenu, @NonNull ImageView menuLock,
      @NonNull LinearLayout premiumOptionsContainer, @NonNull TextView reset) {
    this.rootView = rootView;
    this.asCalendarDate = asCalendarDate;
    this.asNumber = asNumber;
    this.both = both;
    this.daily = daily;
    this.diff = diff;
    this.monthly = monthly;
    this.weekly = weekly;
    this.weight = weight;
    this.shapeOptions = shapeOptions;
    this.logoCheckBox = logoCheckBox;
    this.menuLock = menuLock;
    this.premiumOptionsContainer = premiumOptionsContainer;
    this.reset = reset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightTrackerSettingsBinding bind(@NonNull View rootView) {
    // Lookups break out of this block to the error below when a required view is missing.
    int id;
    missingId: {
      // The eight radio ids are checked in this sequence, so with several missing the earliest one
      // is reported; for example, a layout lacking both cip_daily and cip_as_number reports
      // cip_as_number.
      id = R.id.cip_as_calendar_date;
      RadioButton asCalendarDate = rootView.findViewById(id);
      if (asCalendarDate == null) {
        break missingId;
      }

      id = R.id.cip_as_number;
      RadioButton asNumber = rootView.findViewById(id);
      if (asNumber == null) {
        break missingId;
      }

      id = R.id.cip_both;
      RadioButton both = rootView.findViewById(id);
      if (both == null) {
        break missingId;
      }

      id = R.id.cip_daily;
      RadioButton daily = rootView.findViewById(id);
      if (daily == null) {
        break missingId;
      }

      id = R.id.cip_diff;
      RadioButton diff = rootView.findViewById(id);
      if (diff == null) {
        break missingId;
      }

      id = R.id.cip_monthly;
      RadioButton monthly = rootView.findViewById(id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.cip_weekly;
      RadioButton weekly = rootView.findViewById(id);
      if (weekly == null) {
        break missingId;
      }

      id = R.id.cip_weight;
      RadioButton weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weight_tracker_shape_options;
      View weightTrackerShapeOptions = rootView.findViewById(id);
      if (weightTrackerShapeOptions == null) {
        break missingId;
      }
      // If weight_tracker_shape_options is present but lacks one of the four toggles, the
      // NullPointerException comes from ShapeOptionsBinding.bind and names that toggle's id, not
      // one of this file's ids.
      ShapeOptionsBinding binding_weightTrackerShapeOptions = ShapeOptionsBinding.bind(weightTrackerShapeOptions);

      id = R.id.wt_logo_cb;
      CheckBox logoCheckBox = rootView.findViewById(id);
      if (logoCheckBox == null) {
        break missingId;
      }

      // The menu container is the root itself, so it is taken by cast and leaves id at wt_logo_cb.
      // A root that is not a LinearLayout throws ClassCastException here, after the first ten
      // lookups have passed.
      LinearLayout settingsMenu = (LinearLayout) rootView;

      id = R.id.wt_menu_lock;
      ImageView menuLock = rootView.findViewById(id);
      if (menuLock == null) {
        break missingId;
      }

      id = R.id.wt_premium_options_container;
      // The premium container must be a LinearLayout, so the views grouped under it can be shown,
      // hidden or filled as one unit through this field.
      LinearLayout premiumOptionsContainer = rootView.findViewById(id);
      if (premiumOptionsContainer == null) {
        break missingId;
      }

      id = R.id.wt_reset;
      TextView reset = rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      // settingsMenu and rootView are the same object, passed as two separate arguments.
      return new WeightTrackerSettingsBinding((LinearLayout) rootView, asCalendarDate, asNumber,
          both, daily, diff, monthly, weekly, weight, binding_weightTrackerShapeOptions,
          logoCheckBox, settingsMenu, menuLock, premiumOptionsContainer, reset);
    }
    // Any nested failure from ShapeOptionsBinding leaves bind before this line, so this message
    // only ever names one of the thirteen ids checked here.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
