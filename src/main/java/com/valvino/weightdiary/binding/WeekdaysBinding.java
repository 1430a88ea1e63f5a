/*
 * Binds a LinearLayout row holding Monday and Sunday checkboxes. bind requires monday_cb and then
 * sunday_cb under the root, throwing a NullPointerException with the first missing id's resource
 * name. On success, the returned binding exposes only the root through getRoot, with no fields for
 * the checkboxes.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

/**
 * The Monday/Sunday checkbox pair.
 */
public final class WeekdaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WeekdaysBinding(@NonNull LinearLayout rootView, @NonNull CheckBox mondayCb,
      @NonNull CheckBox sundayCb, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekdaysBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.monday_cb;
      CheckBox mondayCb = rootView.findViewById(id);
      if (mondayCb == null) {
        break missingId;
      }

      id = R.id.sunday_cb;
      CheckBox sundayCb = rootView.findViewById(id);
      if (sundayCb == null) {
        break missingId;
      }

      // The root itself is passed as linearLayout. This cast comes after both checkbox checks, so
      // a missing checkbox is reported before a wrong root type would be.
      LinearLayout linearLayout = (LinearLayout) rootView;

      return new WeekdaysBinding((LinearLayout) rootView, mondayCb, sundayCb, linearLayout);
    }
    // Only a break leads here, with id set to monday_cb or sunday_cb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
