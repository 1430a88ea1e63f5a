/*
 * Inflates the in_review_text_framed_image layout and exposes its image view and three text views
 * as typed fields. The constructor is private, so inflate is the only way to build an instance.
 * inflate creates a detached view tree and looks up each child by ID in a fixed order. It either
 * returns a binding holding all four views or throws, naming the first ID it could not find.
 * getRoot hands back the inflated LinearLayout so the caller can attach it to a parent.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class FramedReviewImageBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ImageView inReviewItemIv;

  public final TextView inReviewLine1Tv;

  public final TextView inReviewLine2Tv;

  public final TextView inReviewLine3Tv;

  private FramedReviewImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView inReviewItemIv,
      @NonNull TextView inReviewLine1Tv, @NonNull TextView inReviewLine2Tv,
      @NonNull TextView inReviewLine3Tv) {
    this.rootView = rootView;
    this.inReviewItemIv = inReviewItemIv;
    this.inReviewLine1Tv = inReviewLine1Tv;
    this.inReviewLine2Tv = inReviewLine2Tv;
    this.inReviewLine3Tv = inReviewLine3Tv;
  }

  @NonNull
  public static FramedReviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the tree detached and without parent layout
    // params, so the caller must add getRoot() to a container itself.
    View root = inflater.inflate(R.layout.in_review_text_framed_image, null, false);

    // id is set just before each lookup, so after a break it still names the view that was
    // missing. For example, if in_review_line_2_tv is absent, the code stops there and the message
    // reports that ID, not in_review_line_3_tv.
    int id;
    missingId: {
      id = R.id.in_review_item_iv;
      ImageView inReviewItemIv = root.findViewById(id);
      if (inReviewItemIv == null) {
        break missingId;
      }

      id = R.id.in_review_line_1_tv;
      TextView inReviewLine1Tv = root.findViewById(id);
      if (inReviewLine1Tv == null) {
        break missingId;
      }

      id = R.id.in_review_line_2_tv;
      TextView inReviewLine2Tv = root.findViewById(id);
      if (inReviewLine2Tv == null) {
        break missingId;
      }

      id = R.id.in_review_line_3_tv;
      TextView inReviewLine3Tv = root.findViewById(id);
      if (inReviewLine3Tv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here, not the NullPointerException below.
      return new FramedReviewImageBinding((LinearLayout) root, inReviewItemIv, inReviewLine1Tv,
          inReviewLine2Tv, inReviewLine3Tv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
