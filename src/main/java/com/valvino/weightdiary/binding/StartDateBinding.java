/*
 * Binds a start-date row, a RelativeLayout and a TextView beneath a LinearLayout root. bind checks
 * both ids in order and either returns the binding or throws a NullPointerException naming the
 * missing one.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class StartDateBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout wgStartDateBtn;

  @NonNull
  public final TextView wgStartDateTv;

  private StartDateBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout wgStartDateBtn, @NonNull LinearLayout root,
      @NonNull TextView wgStartDateTv) {
    this.rootView = rootView;
    this.wgStartDateBtn = wgStartDateBtn;
    this.wgStartDateTv = wgStartDateTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null from either lookup breaks out of missingId and reaches the throw; only when both views
   * are found is the constructor called.
   */
  @NonNull
  public static StartDateBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.wg_start_date_btn;
      RelativeLayout wgStartDateBtn = rootView.findViewById(id);
      if (wgStartDateBtn == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root that is not a LinearLayout therefore throws
      // ClassCastException only after wg_start_date_btn is found and before wg_start_date_tv is
      // searched.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.wg_start_date_tv;
      TextView wgStartDateTv = rootView.findViewById(id);
      if (wgStartDateTv == null) {
        break missingId;
      }

      return new StartDateBinding(root, wgStartDateBtn, root, wgStartDateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
