/*
 * Binds a RelativeLayout bar that must contain a back image view, found by id and exposed as
 * backIv next to the root.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class BackButtonBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  private BackButtonBarBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView backIv) {
    this.rootView = rootView;
    this.backIv = backIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackButtonBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_iv;
      AppCompatImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      // Reaching here means back_iv was found; the cast then requires the passed view itself to be
      // a RelativeLayout, or a ClassCastException is thrown.
      return new BackButtonBarBinding((RelativeLayout) rootView, backIv);
    }
    // Only reached through the break above, with `id` still set to back_iv; getResourceName turns
    // it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
