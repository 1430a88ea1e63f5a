/*
 * Holds typed references to a goal choice layout with three groups, named bulking, losing weight
 * and maintaining, each made of a LinearLayout, an AppCompatImageView and a TextView. The static
 * bind method is the only route to an instance, since the constructor is private. It searches the
 * given root and its descendants for every required id in a fixed order. It then either returns a
 * binding holding all the views or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class GoalPathBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; private, so getRoot is the only way to read it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bulkingIv;

  @NonNull
  public final LinearLayout bulkingLl;

  @NonNull
  public final TextView bulkingTv;

  @NonNull
  public final AppCompatImageView losingWeightIv;

  @NonNull
  public final LinearLayout losingWeightLl;

  @NonNull
  public final TextView losingWeightTv;

  @NonNull
  public final AppCompatImageView maintainingIv;

  @NonNull
  public final LinearLayout maintainingLl;

  @NonNull
  public final TextView maintainingTv;

  private GoalPathBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView bulkingIv,
      @NonNull LinearLayout bulkingLl, @NonNull TextView bulkingTv,
      @NonNull AppCompatImageView losingWeightIv, @NonNull LinearLayout losingWeightLl,
      @NonNull TextView losingWeightTv, @NonNull AppCompatImageView maintainingIv,
      @NonNull LinearLayout maintainingLl, @NonNull TextView maintainingTv,
      @NonNull LinearLayout weightGoalPathLl) {
    this.rootView = rootView;
    this.bulkingIv = bulkingIv;
    this.bulkingLl = bulkingLl;
    this.bulkingTv = bulkingTv;
    this.losingWeightIv = losingWeightIv;
    this.losingWeightLl = losingWeightLl;
    this.losingWeightTv = losingWeightTv;
    this.maintainingIv = maintainingIv;
    this.maintainingLl = maintainingLl;
    this.maintainingTv = maintainingTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findViewById searches rootView and its descendants. A null result breaks out of the missingId
   * block, which skips the return and lands on the throw, so only a full set of hits reaches the
   * constructor. rootView itself must be a LinearLayout, or the cast at the return throws
   * ClassCastException after every lookup has already succeeded.
   */
  @NonNull
  public static GoalPathBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The order decides what is reported: if bulking_iv is found but bulking_ll is not, the block
    // is left with R.id.bulking_ll in id, and that view is named even when later ones are missing
    // too.
    missingId: {
      id = R.id.bulking_iv;
      AppCompatImageView bulkingIv = rootView.findViewById(id);
      if (bulkingIv == null) {
        break missingId;
      }

      id = R.id.bulking_ll;
      LinearLayout bulkingLl = rootView.findViewById(id);
      if (bulkingLl == null) {
        break missingId;
      }

      id = R.id.bulking_tv;
      TextView bulkingTv = rootView.findViewById(id);
      if (bulkingTv == null) {
        break missingId;
      }

      id = R.id.losing_weight_iv;
      AppCompatImageView losingWeightIv = rootView.findViewById(id);
      if (losingWeightIv == null) {
        break missingId;
      }

      id = R.id.losing_weight_ll;
      LinearLayout losingWeightLl = rootView.findViewById(id);
      if (losingWeightLl == null) {
        break missingId;
      }

      id = R.id.losing_weight_tv;
      TextView losingWeightTv = rootView.findViewById(id);
      if (losingWeightTv == null) {
        break missingId;
      }

      id = R.id.maintaining_iv;
      AppCompatImageView maintainingIv = rootView.findViewById(id);
      if (maintainingIv == null) {
        break missingId;
      }

      id = R.id.maintaining_ll;
      LinearLayout maintainingLl = rootView.findViewById(id);
      if (maintainingLl == null) {
        break missingId;
      }

      id = R.id.maintaining_tv;
      TextView maintainingTv = rootView.findViewById(id);
      if (maintainingTv == null) {
        break missingId;
      }

      id = R.id.weight_goal_path_ll;
      LinearLayout weightGoalPathLl = rootView.findViewById(id);
      if (weightGoalPathLl == null) {
        break missingId;
      }

      return new GoalPathBinding((LinearLayout) rootView, bulkingIv, bulkingLl, bulkingTv,
          losingWeightIv, losingWeightLl, losingWeightTv, maintainingIv, maintainingLl, maintainingTv,
          weightGoalPathLl);
    }
    // getResourceName returns the package:type/entry form, so a missing bulking_ll gives a message
    // ending in id/bulking_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
