/*
 * Wraps an already inflated title bar whose root is a LinearLayout holding a left image view, a
 * right image view and a title text. bind looks the three children up in left, right, title order.
 * It returns a binding holding them, or throws a NullPointerException naming the first ID absent
 * from the tree.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class NavTitleBinding implements ViewBinding {

  private final LinearLayout rootView;

  /**
   * Nav left imageview.
   */
  public final AppCompatImageView navLeftIv;

  /**
   * Nav right imageview.
   */
  public final AppCompatImageView navRightIv;

  /**
   * Nav title textview.
   */
  public final TextView navTitleTv;

  private NavTitleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView navLeftIv, @NonNull AppCompatImageView navRightIv,
      @NonNull TextView navTitleTv) {
    this.rootView = rootView;
    this.navLeftIv = navLeftIv;
    this.navRightIv = navRightIv;
    this.navTitleTv = navTitleTv;
  }

  @NonNull
  public static NavTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_left_iv;
      AppCompatImageView navLeftIv = rootView.findViewById(id);
      if (navLeftIv == null) {
        break missingId;
      }

      id = R.id.nav_right_iv;
      AppCompatImageView navRightIv = rootView.findViewById(id);
      if (navRightIv == null) {
        break missingId;
      }

      id = R.id.nav_title_tv;
      TextView navTitleTv = rootView.findViewById(id);
      if (navTitleTv == null) {
        break missingId;
      }

      // rootView is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      return new NavTitleBinding((LinearLayout) rootView, navLeftIv, navRightIv, navTitleTv);
    }
    // Only the break path gets here; id holds the last ID tried, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
