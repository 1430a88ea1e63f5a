/*
 * Binds a row of four ToggleButtons under a LinearLayout root to typed fields. bind looks each
 * button up by id in a fixed order and throws a NullPointerException naming the first id not
 * found. The root itself needs no lookup. WeightTrackerSettingsBinding calls bind on the view it
 * finds under weight_tracker_shape_options, so a missing toggle here also stops that outer bind.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ShapeOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton circle;

  @NonNull
  public final ToggleButton square;

  @NonNull
  public final ToggleButton star;

  @NonNull
  public final ToggleButton star10p;

  private ShapeOptionsBinding(@NonNull LinearLayout rootView, @NonNull ToggleButton circle,
      @NonNull ToggleButton square, @NonNull ToggleButton star, @NonNull ToggleButton star10p,
      @NonNull LinearLayout shapesContainer) {
    this.rootView = rootView;
    this.circle = circle;
    this.square = square;
    this.star = star;
    this.star10p = star10p;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeOptionsBinding bind(@NonNull View rootView) {
    // Lookups break out of this block to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.cip_circle;
      // A view with this id that is not a ToggleButton fails the assignment with
      // ClassCastException.
      ToggleButton circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.cip_square;
      ToggleButton square = rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      id = R.id.cip_star;
      ToggleButton star = rootView.findViewById(id);
      if (star == null) {
        break missingId;
      }

      id = R.id.cip_star_10p;
      ToggleButton star10p = rootView.findViewById(id);
      if (star10p == null) {
        break missingId;
      }

      // The shapes container is the root view itself rather than a child, so it is taken by cast
      // and leaves id unchanged. A wrong root type throws ClassCastException here, not the
      // missing-view error.
      LinearLayout shapesContainer = (LinearLayout) rootView;

      return new ShapeOptionsBinding((LinearLayout) rootView, circle, square, star, star10p,
          shapesContainer);
    }
    // Because cip_star_10p is checked last, a layout missing both cip_circle and cip_star_10p
    // reports cip_circle.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
