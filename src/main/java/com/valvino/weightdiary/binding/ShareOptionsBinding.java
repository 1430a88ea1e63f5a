/*
 * Binds an already inflated options panel whose LinearLayout root holds check boxes for bmi,
 * dates, diff, fat, logo, photo and weight. It also holds text views, a logo_lock_iv image and an
 * only_with_premium_tv text. bind looks up thirteen IDs in alphabetical order and returns the
 * binding when all are present. Otherwise it throws a NullPointerException naming the first one
 * not found. Every lookup is mandatory, including dates_tv and diff_tv, so the layout must contain
 * each of them.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ShareOptionsBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final CheckBox bmiCb;

  public final CheckBox datesCb;

  public final CheckBox diffCb;

  public final CheckBox fatCb;

  public final CheckBox logoCb;

  public final ImageView logoLockIv;

  public final TextView logoTv;

  public final TextView onlyWithPremiumTv;

  public final CheckBox photoCb;

  public final TextView showPhotoTv;

  public final CheckBox weightCb;

  /**
   * Private; bind supplies every found view in lookup order.
   */
  private ShareOptionsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox bmiCb,
      @NonNull CheckBox datesCb, @NonNull TextView datesTv, @NonNull CheckBox diffCb,
      @NonNull TextView diffTv, @NonNull CheckBox fatCb, @NonNull CheckBox logoCb,
      @NonNull ImageView logoLockIv, @NonNull TextView logoTv, @NonNull TextView onlyWithPremiumTv,
      @NonNull CheckBox photoCb, @NonNull TextView showPhotoTv, @NonNull CheckBox weightCb) {
    this.rootView = rootView;
    this.bmiCb = bmiCb;
    this.datesCb = datesCb;
    this.diffCb = diffCb;
    this.fatCb = fatCb;
    this.logoCb = logoCb;
    this.logoLockIv = logoLockIv;
    this.logoTv = logoTv;
    this.onlyWithPremiumTv = onlyWithPremiumTv;
    this.photoCb = photoCb;
    this.showPhotoTv = showPhotoTv;
    this.weightCb = weightCb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bmi_cb;
      CheckBox bmiCb = rootView.findViewById(id);
      if (bmiCb == null) {
        break missingId;
      }

      id = R.id.dates_cb;
      CheckBox datesCb = rootView.findViewById(id);
      if (datesCb == null) {
        break missingId;
      }

      id = R.id.dates_tv;
      TextView datesTv = rootView.findViewById(id);
      if (datesTv == null) {
        break missingId;
      }

      id = R.id.diff_cb;
      CheckBox diffCb = rootView.findViewById(id);
      if (diffCb == null) {
        break missingId;
      }

      id = R.id.diff_tv;
      TextView diffTv = rootView.findViewById(id);
      if (diffTv == null) {
        break missingId;
      }

      id = R.id.fat_cb;
      CheckBox fatCb = rootView.findViewById(id);
      if (fatCb == null) {
        break missingId;
      }

      id = R.id.logo_cb;
      CheckBox logoCb = rootView.findViewById(id);
      if (logoCb == null) {
        break missingId;
      }

      id = R.id.logo_lock_iv;
      ImageView logoLockIv = rootView.findViewById(id);
      if (logoLockIv == null) {
        break missingId;
      }

      id = R.id.logo_tv;
      TextView logoTv = rootView.findViewById(id);
      if (logoTv == null) {
        break missingId;
      }

      id = R.id.only_with_premium_tv;
      TextView onlyWithPremiumTv = rootView.findViewById(id);
      if (onlyWithPremiumTv == null) {
        break missingId;
      }

      id = R.id.photo_cb;
      CheckBox photoCb = rootView.findViewById(id);
      if (photoCb == null) {
        break missingId;
      }

      id = R.id.show_photo_tv;
      TextView showPhotoTv = rootView.findViewById(id);
      if (showPhotoTv == null) {
        break missingId;
      }

      id = R.id.weight_cb;
      CheckBox weightCb = rootView.findViewById(id);
      if (weightCb == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a LinearLayout throws ClassCastException, after all
      // thirteen lookups have succeeded.
      return new ShareOptionsBinding((LinearLayout) rootView, bmiCb, datesCb, datesTv, diffCb,
          diffTv, fatCb, logoCb, logoLockIv, logoTv, onlyWithPremiumTv, photoCb, showPhotoTv,
          weightCb);
    }
    // getResourceName yields the package:type/entry form of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
