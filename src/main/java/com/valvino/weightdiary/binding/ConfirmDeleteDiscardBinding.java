/*
 * Binds a RelativeLayout toolbar with confirm, delete and discard images inside a buttons
 * container. bind looks up buttons_container first, then confirm_iv, delete_iv and discard_iv. It
 * throws a NullPointerException naming the first absent id. When all four are present, it returns
 * a binding whose fields hold the three images; the container is required but not kept.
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
 * Toolbar with confirm, delete and discard buttons, under a RelativeLayout root.
 */
public final class ConfirmDeleteDiscardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView confirmIv;

  @NonNull
  public final AppCompatImageView deleteIv;

  @NonNull
  public final AppCompatImageView discardIv;

  private ConfirmDeleteDiscardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull AppCompatImageView confirmIv,
      @NonNull AppCompatImageView deleteIv, @NonNull AppCompatImageView discardIv) {
    this.rootView = rootView;
    this.confirmIv = confirmIv;
    this.deleteIv = deleteIv;
    this.discardIv = discardIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Example: a layout that has the container and confirm_iv but lacks both delete_iv and
   * discard_iv fails at the delete_iv step, so the message names delete_iv, not discard_iv.
   */
  @NonNull
  public static ConfirmDeleteDiscardBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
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

      id = R.id.delete_iv;
      AppCompatImageView deleteIv = rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.discard_iv;
      AppCompatImageView discardIv = rootView.findViewById(id);
      if (discardIv == null) {
        break missingId;
      }

      return new ConfirmDeleteDiscardBinding((RelativeLayout) rootView, buttonsContainer, confirmIv,
          deleteIv, discardIv);
    }
    // Only a break leads here, so id names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
