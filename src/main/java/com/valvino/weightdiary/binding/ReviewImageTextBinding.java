/*
 * Inflates the in_review_image_text_together_framed layout and exposes one image view and three
 * text lines as typed fields. inflate creates a detached tree and finds in_review_item_iv and the
 * three line IDs in that order. It returns a binding holding all four, or throws a
 * NullPointerException naming the first one absent. getRoot returns the inflated LinearLayout for
 * the caller to place.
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

public final class ReviewImageTextBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ImageView inReviewItemIv;

  public final TextView inReviewLine1Tv;

  public final TextView inReviewLine2Tv;

  public final TextView inReviewLine3Tv;

  private ReviewImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView inReviewItemIv,
      @NonNull TextView inReviewLine1Tv, @NonNull TextView inReviewLine2Tv,
      @NonNull TextView inReviewLine3Tv) {
    this.rootView = rootView;
    this.inReviewItemIv = inReviewItemIv;
    this.inReviewLine1Tv = inReviewLine1Tv;
    this.inReviewLine2Tv = inReviewLine2Tv;
    this.inReviewLine3Tv = inReviewLine3Tv;
  }

  @NonNull
  public static ReviewImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the root has no parent layout params until the
    // caller adds it to a container.
    View root = inflater.inflate(R.layout.in_review_image_text_together_framed, null, false);

    // Holds the ID of the lookup in progress. For example, if only in_review_line_3_tv is missing,
    // three lookups succeed and id is that ID at the break.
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


      // Reached only when all four views are non-null; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ReviewImageTextBinding((LinearLayout) root, inReviewItemIv, inReviewLine1Tv,
          inReviewLine2Tv, inReviewLine3Tv);
    }
    // Failure path only; the NullPointerException message carries the full resource name of id.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
