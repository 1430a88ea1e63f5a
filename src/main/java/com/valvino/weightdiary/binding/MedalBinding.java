/*
 * Binds a RelativeLayout medal item holding an image and a text view, both required; getRootLayout
 * returns the root as RelativeLayout while getRoot gives it as View.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class MedalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView medalIv;

  @NonNull
  public final TextView medalTv;

  private MedalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView medalIv,
      @NonNull TextView medalTv) {
    this.rootView = rootView;
    this.medalIv = medalIv;
    this.medalTv = medalTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MedalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.medal_iv;
      // medalIv is a plain ImageView, so any ImageView subclass with this id passes the cast;
      // medal_iv is checked before medal_tv, which decides which id a failure names.
      ImageView medalIv = rootView.findViewById(id);
      if (medalIv == null) {
        break missingId;
      }

      id = R.id.medal_tv;
      TextView medalTv = rootView.findViewById(id);
      if (medalTv == null) {
        break missingId;
      }

      // The root cast happens only after both children are found.
      return new MedalBinding((RelativeLayout) rootView, medalIv, medalTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }
}
