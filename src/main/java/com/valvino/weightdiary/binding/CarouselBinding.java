/*
 * Binds the carousel layout: a LinearLayout root with two arrow images, an image container and a
 * horizontal scroll view. bind requires all four children under the root, checking them in the
 * order arrow_left_iv, arrow_right_iv, carousel_image_container, carousel_scroll_view. It throws a
 * NullPointerException naming the first one missing. Only the two arrows become fields; the
 * container and scroll view go to the constructor but cannot be reached through this binding.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

/**
 * The horizontal image carousel with its left and right arrows.
 */
public final class CarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView arrowLeftIv;

  @NonNull
  public final AppCompatImageView arrowRightIv;

  private CarouselBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView arrowLeftIv,
      @NonNull AppCompatImageView arrowRightIv, @NonNull LinearLayout carouselImageContainer,
      @NonNull HorizontalScrollView carouselScrollView) {
    this.rootView = rootView;
    this.arrowLeftIv = arrowLeftIv;
    this.arrowRightIv = arrowRightIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findViewById searches the root and its descendants, so a child nested at any depth passes the
   * check. The root itself must be a LinearLayout for the final cast.
   */
  @NonNull
  public static CarouselBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.arrow_left_iv;
      AppCompatImageView arrowLeftIv = rootView.findViewById(id);
      if (arrowLeftIv == null) {
        break missingId;
      }

      id = R.id.arrow_right_iv;
      AppCompatImageView arrowRightIv = rootView.findViewById(id);
      if (arrowRightIv == null) {
        break missingId;
      }

      id = R.id.carousel_image_container;
      LinearLayout carouselImageContainer = rootView.findViewById(id);
      if (carouselImageContainer == null) {
        break missingId;
      }

      id = R.id.carousel_scroll_view;
      HorizontalScrollView carouselScrollView = rootView.findViewById(id);
      if (carouselScrollView == null) {
        break missingId;
      }

      return new CarouselBinding((LinearLayout) rootView, arrowLeftIv, arrowRightIv,
          carouselImageContainer, carouselScrollView);
    }
    // id is the last one tried, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
