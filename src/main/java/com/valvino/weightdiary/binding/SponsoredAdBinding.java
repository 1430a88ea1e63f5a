/*
 * Binds an already inflated RelativeLayout holding the ad_view_sponsored_iv image, exposing the
 * root as rootLayout and that image as a typed field. bind throws a NullPointerException naming
 * that ID if the image is absent.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class SponsoredAdBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final AppCompatImageView adViewSponsoredIv;

  public final RelativeLayout rootLayout;

  private SponsoredAdBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull AppCompatImageView adViewSponsoredIv) {
    this.rootView = rootView;
    this.adViewSponsoredIv = adViewSponsoredIv;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static SponsoredAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root of the wrong type throws ClassCastException
      // before any ID is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.ad_view_sponsored_iv;
      AppCompatImageView adViewSponsoredIv = rootView.findViewById(id);
      if (adViewSponsoredIv == null) {
        break missingId;
      }

      // The root is passed twice, making rootLayout and getRoot() the same object.
      return new SponsoredAdBinding(root, root, adViewSponsoredIv);
    }
    // Reached only through the break, with id set to ad_view_sponsored_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
