/*
 * Wraps an inflated toolbar view so callers reach its back image without looking it up again. bind
 * checks that both required children exist under the given root and then builds the binding. If
 * either is absent, it throws a NullPointerException naming the first absent id. Only the back
 * image becomes a field; the buttons container must exist for bind to succeed but is not kept.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

/**
 * Toolbar with a back button and a buttons container, under a RelativeLayout root.
 */
public final class BackButtonBinding implements ViewBinding {
  /**
   * Same view that was passed to bind, cast to RelativeLayout; getRoot hands it back typed as
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  private BackButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull LinearLayout buttonsContainer) {
    this.rootView = rootView;
    this.backIv = backIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order, back_iv then buttons_container, so when both are absent the
   * message names back_iv. The final cast needs the root itself to be a RelativeLayout; any other
   * layout type fails with a ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static BackButtonBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back_iv;
      AppCompatImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = rootView.findViewById(id);
      if (buttonsContainer == null) {
        break missingId;
      }

      return new BackButtonBinding((RelativeLayout) rootView, backIv, buttonsContainer);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
