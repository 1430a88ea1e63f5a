/*
 * Binds two parallel groups of views under a LinearLayout root, named fb and insta. Each group
 * holds a LinearLayout container plus three PhotoView images and three ProgressBar views, whose
 * names pair stepN with stepN_pb. bind searches all fourteen ids in a fixed order, the whole fb
 * group first and then the insta group. It returns a binding only if each view is found; the first
 * miss throws a NullPointerException naming that id. All the fields are public and final, so
 * callers read the views directly after bind.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.valvino.weightdiary.R;

public final class SocialStepsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fbGroup;

  /**
   * PhotoView comes from the PhotoView library and is an ImageView subclass, so it accepts the
   * usual image-setting calls.
   */
  @NonNull
  public final PhotoView fbStep1;

  @NonNull
  public final ProgressBar fbStep1Pb;

  @NonNull
  public final PhotoView fbStep2;

  @NonNull
  public final ProgressBar fbStep2Pb;

  @NonNull
  public final PhotoView fbStep3;

  @NonNull
  public final ProgressBar fbStep3Pb;

  @NonNull
  public final LinearLayout instaGroup;

  @NonNull
  public final PhotoView instaStep1;

  @NonNull
  public final ProgressBar instaStep1Pb;

  @NonNull
  public final PhotoView instaStep2;

  @NonNull
  public final ProgressBar instaStep2Pb;

  @NonNull
  public final PhotoView instaStep3;

  @NonNull
  public final ProgressBar instaStep3Pb;

  private SocialStepsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fbGroup,
      @NonNull PhotoView fbStep1, @NonNull ProgressBar fbStep1Pb, @NonNull PhotoView fbStep2,
      @NonNull ProgressBar fbStep2Pb, @NonNull PhotoView fbStep3, @NonNull ProgressBar fbStep3Pb,
      @NonNull LinearLayout instaGroup, @NonNull PhotoView instaStep1,
      @NonNull ProgressBar instaStep1Pb, @NonNull PhotoView instaStep2,
      @NonNull ProgressBar instaStep2Pb, @NonNull PhotoView instaStep3,
      @NonNull ProgressBar instaStep3Pb) {
    this.rootView = rootView;
    this.fbGroup = fbGroup;
    this.fbStep1 = fbStep1;
    this.fbStep1Pb = fbStep1Pb;
    this.fbStep2 = fbStep2;
    this.fbStep2Pb = fbStep2Pb;
    this.fbStep3 = fbStep3;
    this.fbStep3Pb = fbStep3Pb;
    this.instaGroup = instaGroup;
    this.instaStep1 = instaStep1;
    this.instaStep1Pb = instaStep1Pb;
    this.instaStep2 = instaStep2;
    this.instaStep2Pb = instaStep2Pb;
    this.instaStep3 = instaStep3;
    this.instaStep3Pb = instaStep3Pb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Within each group the lookups alternate between image and progress bar, step by step. If
   * fb_step2_pb and insta_step1 are both absent, the block is left at fb_step2_pb, so that id is
   * the one reported. Lookups search rootView and its descendants.
   */
  @NonNull
  public static SocialStepsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.fb_group;
      LinearLayout fbGroup = rootView.findViewById(id);
      if (fbGroup == null) {
        break missingId;
      }

      id = R.id.fb_step1;
      PhotoView fbStep1 = rootView.findViewById(id);
      if (fbStep1 == null) {
        break missingId;
      }

      id = R.id.fb_step1_pb;
      ProgressBar fbStep1Pb = rootView.findViewById(id);
      if (fbStep1Pb == null) {
        break missingId;
      }

      id = R.id.fb_step2;
      PhotoView fbStep2 = rootView.findViewById(id);
      if (fbStep2 == null) {
        break missingId;
      }

      id = R.id.fb_step2_pb;
      ProgressBar fbStep2Pb = rootView.findViewById(id);
      if (fbStep2Pb == null) {
        break missingId;
      }

      id = R.id.fb_step3;
      PhotoView fbStep3 = rootView.findViewById(id);
      if (fbStep3 == null) {
        break missingId;
      }

      id = R.id.fb_step3_pb;
      ProgressBar fbStep3Pb = rootView.findViewById(id);
      if (fbStep3Pb == null) {
        break missingId;
      }

      id = R.id.insta_group;
      LinearLayout instaGroup = rootView.findViewById(id);
      if (instaGroup == null) {
        break missingId;
      }

      id = R.id.insta_step1;
      PhotoView instaStep1 = rootView.findViewById(id);
      if (instaStep1 == null) {
        break missingId;
      }

      id = R.id.insta_step1_pb;
      ProgressBar instaStep1Pb = rootView.findViewById(id);
      if (instaStep1Pb == null) {
        break missingId;
      }

      id = R.id.insta_step2;
      PhotoView instaStep2 = rootView.findViewById(id);
      if (instaStep2 == null) {
        break missingId;
      }

      id = R.id.insta_step2_pb;
      ProgressBar instaStep2Pb = rootView.findViewById(id);
      if (instaStep2Pb == null) {
        break missingId;
      }

      id = R.id.insta_step3;
      PhotoView instaStep3 = rootView.findViewById(id);
      if (instaStep3 == null) {
        break missingId;
      }

      id = R.id.insta_step3_pb;
      ProgressBar instaStep3Pb = rootView.findViewById(id);
      if (instaStep3Pb == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other type throws ClassCastException here,
      // after all lookups have passed.
      return new SocialStepsBinding((LinearLayout) rootView, fbGroup, fbStep1, fbStep1Pb, fbStep2,
          fbStep2Pb, fbStep3, fbStep3Pb, instaGroup, instaStep1, instaStep1Pb, instaStep2, instaStep2Pb,
          instaStep3, instaStep3Pb);
    }
    // Produces the package:type/entry name, for instance ending in id/insta_step3_pb when that
    // progress bar is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
