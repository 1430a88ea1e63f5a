/*
 * Binds a RelativeLayout overlay holding a center view, three confetti views and three star
 * images, all required by id. Callers get each as a public field, and getRootLayout gives the root
 * already typed as RelativeLayout, which getRoot returns only as View. Confetti one and three are
 * held as plain View while confetti two and the stars are AppCompatImageView, so only the latter
 * offer image methods without a cast.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ConfettiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerView;

  /**
   * Typed as plain View, so any view class with this id is accepted; code needing image methods
   * must cast it.
   */
  @NonNull
  public final View confetti1Iv;

  @NonNull
  public final AppCompatImageView confetti2Iv;

  @NonNull
  public final View confetti3Iv;

  /**
   * Held as star1Iv but looked up by R.id.star1; the other two stars pair their fields and ids the
   * same way.
   */
  @NonNull
  public final AppCompatImageView star1Iv;

  @NonNull
  public final AppCompatImageView star2Iv;

  @NonNull
  public final AppCompatImageView star3Iv;

  private ConfettiBinding(@NonNull RelativeLayout rootView, @NonNull View centerView,
      @NonNull View confetti1Iv, @NonNull AppCompatImageView confetti2Iv,
      @NonNull View confetti3Iv, @NonNull AppCompatImageView star1Iv,
      @NonNull AppCompatImageView star2Iv, @NonNull AppCompatImageView star3Iv,
      @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.confetti1Iv = confetti1Iv;
    this.confetti2Iv = confetti2Iv;
    this.confetti3Iv = confetti3Iv;
    this.star1Iv = star1Iv;
    this.star2Iv = star2Iv;
    this.star3Iv = star3Iv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfettiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Seven ids are checked in the order of the fields; the first absent one ends the block and
      // is named in the exception.
      id = R.id.center_view;
      View centerView = rootView.findViewById(id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.confetti1Iv;
      View confetti1Iv = rootView.findViewById(id);
      if (confetti1Iv == null) {
        break missingId;
      }

      id = R.id.confetti2Iv;
      AppCompatImageView confetti2Iv = rootView.findViewById(id);
      if (confetti2Iv == null) {
        break missingId;
      }

      id = R.id.confetti3Iv;
      View confetti3Iv = rootView.findViewById(id);
      if (confetti3Iv == null) {
        break missingId;
      }

      id = R.id.star1;
      AppCompatImageView star1Iv = rootView.findViewById(id);
      if (star1Iv == null) {
        break missingId;
      }

      id = R.id.star2;
      AppCompatImageView star2Iv = rootView.findViewById(id);
      if (star2Iv == null) {
        break missingId;
      }

      id = R.id.star3;
      AppCompatImageView star3Iv = rootView.findViewById(id);
      if (star3Iv == null) {
        break missingId;
      }

      // layout is the same object as the root, cast once more; both casts fail together if the
      // root is not a RelativeLayout.
      RelativeLayout layout = (RelativeLayout) rootView;

      return new ConfettiBinding((RelativeLayout) rootView, centerView, confetti1Iv,
          confetti2Iv, confetti3Iv, star1Iv, star2Iv, star3Iv, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }
}
