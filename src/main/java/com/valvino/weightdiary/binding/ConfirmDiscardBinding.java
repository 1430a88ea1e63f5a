/*
 * Binds a RelativeLayout toolbar holding confirm and discard images inside a buttons container.
 * bind casts the root before any lookup, then requires buttons_container, confirm_iv and
 * discard_iv in that order. A missing one throws a NullPointerException naming the first absent
 * id. The root reaches the constructor twice, as rootView and as other, and only the root and the
 * two images are kept.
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
 * Toolbar with confirm and discard buttons, under a RelativeLayout root.
 */
public final class ConfirmDiscardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView confirmIv;

  @NonNull
  public final AppCompatImageView discardIv;

  private ConfirmDiscardBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout other,
      @NonNull LinearLayout buttonsContainer, @NonNull AppCompatImageView confirmIv,
      @NonNull AppCompatImageView discardIv) {
    this.rootView = rootView;
    this.confirmIv = confirmIv;
    this.discardIv = discardIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDiscardBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when every child is also missing.
      RelativeLayout other = (RelativeLayout) rootView;

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = rootView.findViewById(id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.confirm_iv;
      AppCompatImageView confirmIv = rootView.findViewById(id);
      if (confirmIv == null) {
        break missingId;
      }

      id = R.id.discard_iv;
      AppCompatImageView discardIv = rootView.findViewById(id);
      if (discardIv == null) {
        break missingId;
      }

      return new ConfirmDiscardBinding((RelativeLayout) rootView, other, buttonsContainer,
          confirmIv, discardIv);
    }
    // id still holds the last id assigned, the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
