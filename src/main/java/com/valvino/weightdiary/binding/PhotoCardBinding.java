/*
 * Binds an already inflated two-picture card whose root is a RoundedConstraintLayout. Each picture
 * slot, pic1 and pic2, has four center and four bottom text views (bmi, date, fat, weight). The
 * card also has a weight-diff text, a user text, a logo and a made_by text. bind walks the IDs in
 * a fixed order, pic1's group before pic2's, and stops at the first one not found, throwing a
 * NullPointerException that names it. The public fields give typed access to every overlay, so
 * callers need no findViewById calls of their own.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dalvevel.commonutils.widget.RoundedConstraintLayout;
import com.dalvevel.commonutils.widget.SquareLinearLayout;
import com.dalvevel.commonutils.widget.TextViewWithoutSpellCheck;
import com.valvino.weightdiary.R;

public final class PhotoCardBinding implements ViewBinding {

  /**
   * Same object as picContainer; getRoot exposes it typed only as View.
   */
  private final RoundedConstraintLayout rootView;

  public final AppCompatImageView logoIv;

  public final TextView madeByTv;

  /**
   * Each picture slot carries its own eight text views, four with Center and four with Bottom in
   * the name, each looked up by its own ID; the pic2 fields mirror these.
   */
  public final AppCompatImageView pic1;

  public final TextView pic1BottomBmiTv;

  public final TextView pic1BottomDateTv;

  public final TextView pic1BottomFatTv;

  public final TextView pic1BottomWeightTv;

  public final TextView pic1CenterBmiTv;

  public final TextView pic1CenterDateTv;

  public final TextView pic1CenterFatTv;

  public final TextView pic1CenterWeightTv;

  public final AppCompatImageView pic2;

  public final TextView pic2BottomBmiTv;

  public final TextView pic2BottomDateTv;

  public final TextView pic2BottomFatTv;

  public final TextView pic2BottomWeightTv;

  public final TextView pic2CenterBmiTv;

  public final TextView pic2CenterDateTv;

  public final TextView pic2CenterFatTv;

  public final TextView pic2CenterWeightTv;

  /**
   * Not a child view: bind assigns the root itself here, so picContainer and getRoot() return the
   * same instance.
   */
  public final RoundedConstraintLayout picContainer;

  public final TextView picWeightDiffTv;

  /**
   * The XML element for user_text_on_pic must be a TextViewWithoutSpellCheck, or the assignment
   * from findViewById in bind fails with ClassCastException.
   */
  public final TextViewWithoutSpellCheck userTextOnPic;

  /**
   * Private; only bind builds instances, and only after every required view has been found
   * non-null.
   */
  private PhotoCardBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull AppCompatImageView logoIv, @NonNull TextView madeByTv,
      @NonNull AppCompatImageView pic1, @NonNull TextView pic1BottomBmiTv,
      @NonNull TextView pic1BottomDateTv, @NonNull TextView pic1BottomFatTv,
      @NonNull TextView pic1BottomWeightTv, @NonNull TextView pic1CenterBmiTv,
      @NonNull TextView pic1CenterDateTv, @NonNull TextView pic1CenterFatTv,
      @NonNull TextView pic1CenterWeightTv, @NonNull AppCompatImageView pic2,
      @NonNull TextView pic2BottomBmiTv, @NonNull TextView pic2BottomDateTv,
      @NonNull TextView pic2BottomFatTv, @NonNull TextView pic2BottomWeightTv,
      @NonNull TextView pic2CenterBmiTv, @NonNull TextView pic2CenterDateTv,
      @NonNull TextView pic2CenterFatTv, @NonNull TextView pic2CenterWeightTv,
      @NonNull RoundedConstraintLayout picContainer, @NonNull TextView picWeightDiffTv,
      @NonNull SquareLinearLayout squareLinearLayout,
      @NonNull TextViewWithoutSpellCheck userTextOnPic) {
    this.rootView = rootView;
    this.logoIv = logoIv;
    this.madeByTv = madeByTv;
    this.pic1 = pic1;
    this.pic1BottomBmiTv = pic1BottomBmiTv;
    this.pic1BottomDateTv = pic1BottomDateTv;
    this.pic1BottomFatTv = pic1BottomFatTv;
    this.pic1BottomWeightTv = pic1BottomWeightTv;
    this.pic1CenterBmiTv = pic1CenterBmiTv;
    this.pic1CenterDateTv = pic1CenterDateTv;
    this.pic1CenterFatTv = pic1CenterFatTv;
    this.pic1CenterWeightTv = pic1CenterWeightTv;
    this.pic2 = pic2;
    this.pic2BottomBmiTv = pic2BottomBmiTv;
    this.pic2BottomDateTv = pic2BottomDateTv;
    this.pic2BottomFatTv = pic2BottomFatTv;
    this.pic2BottomWeightTv = pic2BottomWeightTv;
    this.pic2CenterBmiTv = pic2CenterBmiTv;
    this.pic2CenterDateTv = pic2CenterDateTv;
    this.pic2CenterFatTv = pic2CenterFatTv;
    this.pic2CenterWeightTv = pic2CenterWeightTv;
    this.picContainer = picContainer;
    this.picWeightDiffTv = picWeightDiffTv;
    this.userTextOnPic = userTextOnPic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCardBinding bind(@NonNull View rootView) {
    // bind inflates nothing: it expects rootView to be the card's root and searches only within
    // its subtree. id is reassigned before each lookup, so on a break it still holds the ID that
    // failed. For example, if pic2_center_fat_tv is missing, every pic1 lookup and the earlier
    // pic2 lookups succeed, id equals R.id.pic2_center_fat_tv at the break, and the message names
    // that entry.
    int id;
    missingId: {
      id = R.id.logo_iv;
      AppCompatImageView logoIv = rootView.findViewById(id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.made_by_tv;
      TextView madeByTv = rootView.findViewById(id);
      if (madeByTv == null) {
        break missingId;
      }

      id = R.id.pic1;
      AppCompatImageView pic1 = rootView.findViewById(id);
      if (pic1 == null) {
        break missingId;
      }

      id = R.id.pic1_bottom_bmi_tv;
      TextView pic1BottomBmiTv = rootView.findViewById(id);
      if (pic1BottomBmiTv == null) {
        break missingId;
      }

      id = R.id.pic1_bottom_date_tv;
      TextView pic1BottomDateTv = rootView.findViewById(id);
      if (pic1BottomDateTv == null) {
        break missingId;
      }

      id = R.id.pic1_bottom_fat_tv;
      TextView pic1BottomFatTv = rootView.findViewById(id);
      if (pic1BottomFatTv == null) {
        break missingId;
      }

      id = R.id.pic1_bottom_weight_tv;
      TextView pic1BottomWeightTv = rootView.findViewById(id);
      if (pic1BottomWeightTv == null) {
        break missingId;
      }

      id = R.id.pic1_center_bmi_tv;
      TextView pic1CenterBmiTv = rootView.findViewById(id);
      if (pic1CenterBmiTv == null) {
        break missingId;
      }

      id = R.id.pic1_center_date_tv;
      TextView pic1CenterDateTv = rootView.findViewById(id);
      if (pic1CenterDateTv == null) {
        break missingId;
      }

      id = R.id.pic1_center_fat_tv;
      TextView pic1CenterFatTv = rootView.findViewById(id);
      if (pic1CenterFatTv == null) {
        break missingId;
      }

      id = R.id.pic1_center_weight_tv;
      TextView pic1CenterWeightTv = rootView.findViewById(id);
      if (pic1CenterWeightTv == null) {
        break missingId;
      }

      id = R.id.pic2;
      AppCompatImageView pic2 = rootView.findViewById(id);
      if (pic2 == null) {
        break missingId;
      }

      id = R.id.pic2_bottom_bmi_tv;
      TextView pic2BottomBmiTv = rootView.findViewById(id);
      if (pic2BottomBmiTv == null) {
        break missingId;
      }

      id = R.id.pic2_bottom_date_tv;
      TextView pic2BottomDateTv = rootView.findViewById(id);
      if (pic2BottomDateTv == null) {
        break missingId;
      }

      id = R.id.pic2_bottom_fat_tv;
      TextView pic2BottomFatTv = rootView.findViewById(id);
      if (pic2BottomFatTv == null) {
        break missingId;
      }

      id = R.id.pic2_bottom_weight_tv;
      TextView pic2BottomWeightTv = rootView.findViewById(id);
      if (pic2BottomWeightTv == null) {
        break missingId;
      }

      id = R.id.pic2_center_bmi_tv;
      TextView pic2CenterBmiTv = rootView.findViewById(id);
      if (pic2CenterBmiTv == null) {
        break missingId;
      }

      id = R.id.pic2_center_date_tv;
      TextView pic2CenterDateTv = rootView.findViewById(id);
      if (pic2CenterDateTv == null) {
        break missingId;
      }

      id = R.id.pic2_center_fat_tv;
      TextView pic2CenterFatTv = rootView.findViewById(id);
      if (pic2CenterFatTv == null) {
        break missingId;
      }

      id = R.id.pic2_center_weight_tv;
      TextView pic2CenterWeightTv = rootView.findViewById(id);
      if (pic2CenterWeightTv == null) {
        break missingId;
      }

      // No lookup: the root is cast directly, so a card whose root is not a
      // RoundedConstraintLayout throws ClassCastException here, before pic_weight_diff_tv and the
      // later IDs are checked.
      RoundedConstraintLayout picContainer = (RoundedConstraintLayout) rootView;

      id = R.id.pic_weight_diff_tv;
      TextView picWeightDiffTv = rootView.findViewById(id);
      if (picWeightDiffTv == null) {
        break missingId;
      }

      // Required like every other ID; if it is absent, bind aborts and the message carries this
      // name.
      id = R.id.squareLinearLayout;
      SquareLinearLayout squareLinearLayout = rootView.findViewById(id);
      if (squareLinearLayout == null) {
        break missingId;
      }

      id = R.id.user_text_on_pic;
      TextViewWithoutSpellCheck userTextOnPic = rootView.findViewById(id);
      if (userTextOnPic == null) {
        break missingId;
      }

      // Casts the same root object again, so rootView and picContainer both refer to the card
      // root.
      return new PhotoCardBinding((RoundedConstraintLayout) rootView, logoIv, madeByTv, pic1,
          pic1BottomBmiTv, pic1BottomDateTv, pic1BottomFatTv, pic1BottomWeightTv, pic1CenterBmiTv,
          pic1CenterDateTv, pic1CenterFatTv, pic1CenterWeightTv, pic2, pic2BottomBmiTv,
          pic2BottomDateTv, pic2BottomFatTv, pic2BottomWeightTv, pic2CenterBmiTv, pic2CenterDateTv,
          pic2CenterFatTv, pic2CenterWeightTv, picContainer, picWeightDiffTv, squareLinearLayout,
          userTextOnPic);
    }
    // Runs only after a break. getResourceName converts the failed id to a package:type/entry
    // string, and the unchecked NullPointerException signals a layout that does not match this
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
