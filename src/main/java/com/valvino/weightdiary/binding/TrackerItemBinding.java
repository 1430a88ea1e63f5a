/*
 * Binds one tracker cell. bind confirms that interval_tv, value_2_tv, value_iv and value_tv all
 * exist under the given root, in that order, and throws naming the first absent one. The resulting
 * object keeps the root LinearLayout, available through getRoot as a View and through
 * getRootLayout with its concrete type.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevel.commonutils.widget.SquareAsHeightImageView;
import com.valvino.weightdiary.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TrackerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TrackerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView intervalTv,
      @NonNull TextView value2Tv, @NonNull SquareAsHeightImageView valueIv,
      @NonNull TextView valueTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * TrackerBinding calls this once per grid cell. The same ids repeat in every cell, and because
   * findViewById is scoped to rootView it finds this cell's copies.
   */
  @NonNull
  public static TrackerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.interval_tv;
      TextView intervalTv = rootView.findViewById(id);
      if (intervalTv == null) {
        break missingId;
      }

      id = R.id.value_2_tv;
      TextView value2Tv = rootView.findViewById(id);
      if (value2Tv == null) {
        break missingId;
      }

      id = R.id.value_iv;
      SquareAsHeightImageView valueIv = rootView.findViewById(id);
      if (valueIv == null) {
        break missingId;
      }

      id = R.id.value_tv;
      TextView valueTv = rootView.findViewById(id);
      if (valueTv == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four lookups succeed.
      return new TrackerItemBinding((LinearLayout) rootView, intervalTv, value2Tv, valueIv,
          valueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same object as getRoot, typed so callers can use LinearLayout methods without a cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }
}
