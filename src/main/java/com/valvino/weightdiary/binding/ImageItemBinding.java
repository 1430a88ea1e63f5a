package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

/**
 * Binding for a {@code LinearLayout} holding a single image with {@code id="image"}.
 */
public final class ImageItemBinding implements ViewBinding {
  /**
   * The root {@code LinearLayout}.
   */
  @NonNull
  private final LinearLayout rootView;

  private ImageItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView image,
      @NonNull LinearLayout imageItem) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a LinearLayout root holding a view with id image. A missing image throws
   * NullPointerException naming it; a root of another type throws ClassCastException.
   */
  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The cast follows the image lookup, so a missing image is reported before a wrong root
      // type.
      LinearLayout imageItem = (LinearLayout) rootView;

      return new ImageItemBinding((LinearLayout) rootView, image, imageItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
