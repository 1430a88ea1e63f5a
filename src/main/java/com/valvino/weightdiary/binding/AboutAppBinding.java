/*
 * Wraps a layout whose root is a LinearLayoutCompat, and bind succeeds only if an app icon image
 * and a "made with" text view are both found under that root. Only the root is kept; getRoot
 * returns it as View and getRootLayout returns it typed as LinearLayoutCompat.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class AboutAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private AboutAppBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView appIconIv, @NonNull TextView madeWithTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutAppBinding bind(@NonNull View rootView) {
    // `id` holds the resource being looked up, so after a break the throw below names the first
    // view that could not be found.
    int id;
    missingId: {
      id = R.id.app_icon_iv;
      AppCompatImageView appIconIv = rootView.findViewById(id);
      if (appIconIv == null) {
        break missingId;
      }

      id = R.id.made_with_tv;
      TextView madeWithTv = rootView.findViewById(id);
      if (madeWithTv == null) {
        break missingId;
      }

      // Reached only when both children exist; the cast then throws ClassCastException if the
      // passed view is not a LinearLayoutCompat.
      return new AboutAppBinding((LinearLayoutCompat) rootView, appIconIv, madeWithTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public LinearLayoutCompat getRootLayout() {
    return rootView;
  }
}
