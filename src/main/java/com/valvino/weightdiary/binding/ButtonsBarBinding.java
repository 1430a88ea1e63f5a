/*
 * Binds a RelativeLayout button bar with back, magic and share image views and a LinearLayout
 * buttons container, looking each up by id in that order. The container must be present for bind
 * to succeed, and the three image views are exposed as public fields.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ButtonsBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final AppCompatImageView magicIv;

  @NonNull
  public final AppCompatImageView shareIv;

  private ButtonsBarBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView backIv,
      @NonNull LinearLayout buttonsContainer, @NonNull AppCompatImageView magicIv,
      @NonNull AppCompatImageView shareIv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.magicIv = magicIv;
    this.shareIv = shareIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss: if both magic_iv and share_iv are absent, the exception
    // names magic_iv, because the break happens before share_iv is tried.
    missingId: {
      id = R.id.back_iv;
      AppCompatImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      // findViewById is generic, so assigning to LinearLayout casts here; a view with this id but
      // another type throws ClassCastException rather than taking the missing-id path.
      LinearLayout buttonsContainer = rootView.findViewById(id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.magic_iv;
      AppCompatImageView magicIv = rootView.findViewById(id);
      if (magicIv == null) {
        break missingId;
      }

      id = R.id.share_iv;
      AppCompatImageView shareIv = rootView.findViewById(id);
      if (shareIv == null) {
        break missingId;
      }

      return new ButtonsBarBinding((RelativeLayout) rootView, backIv, buttonsContainer, magicIv,
          shareIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
