/*
 * Binds a LinearLayout row of three text views for gender, height and year of birth, and exposes
 * the root twice: privately as rootView and publicly as layout, both the same object after bind.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class GenderHeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView genderTv;

  @NonNull
  public final TextView heightTv;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView yearOfBirthTv;

  private GenderHeightBinding(@NonNull LinearLayout rootView, @NonNull TextView genderTv,
      @NonNull TextView heightTv, @NonNull LinearLayout layout,
      @NonNull TextView yearOfBirthTv) {
    this.rootView = rootView;
    this.genderTv = genderTv;
    this.heightTv = heightTv;
    this.layout = layout;
    this.yearOfBirthTv = yearOfBirthTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderHeightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gender_tv;
      TextView genderTv = rootView.findViewById(id);
      if (genderTv == null) {
        break missingId;
      }

      id = R.id.height_tv;
      TextView heightTv = rootView.findViewById(id);
      if (heightTv == null) {
        break missingId;
      }

      // The root is cast here, between the height and year-of-birth lookups; a root of another
      // type fails with ClassCastException once gender and height have been found.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.year_of_birth_tv;
      TextView yearOfBirthTv = rootView.findViewById(id);
      if (yearOfBirthTv == null) {
        break missingId;
      }

      // getRoot() hands the root out as View, while the layout field gives it as LinearLayout
      // without a cast by the caller.
      return new GenderHeightBinding((LinearLayout) rootView, genderTv, heightTv, layout,
          yearOfBirthTv);
    }
    // Reached only after a break, so `id` names the first of gender, height or year of birth that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
