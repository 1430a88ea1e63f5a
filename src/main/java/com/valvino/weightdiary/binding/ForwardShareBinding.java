/*
 * Binds a RelativeLayout bar with a forward image view and a share image view, both required and
 * exposed as public fields beside the root.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ForwardShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView forwardIv;

  @NonNull
  public final AppCompatImageView shareIv;

  private ForwardShareBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView forwardIv, @NonNull AppCompatImageView shareIv) {
    this.rootView = rootView;
    this.forwardIv = forwardIv;
    this.shareIv = shareIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardShareBinding bind(@NonNull View rootView) {
    int id;
    // forward_iv is checked before share_iv, so when both are absent the exception names
    // forward_iv.
    missingId: {
      id = R.id.forward_iv;
      AppCompatImageView forwardIv = rootView.findViewById(id);
      if (forwardIv == null) {
        break missingId;
      }

      id = R.id.share_iv;
      AppCompatImageView shareIv = rootView.findViewById(id);
      if (shareIv == null) {
        break missingId;
      }

      // The root cast follows both lookups; a root that is not a RelativeLayout throws
      // ClassCastException even with both children present.
      return new ForwardShareBinding((RelativeLayout) rootView, forwardIv, shareIv);
    }
    // Only reached through a break, with `id` holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
