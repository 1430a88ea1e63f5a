/*
 * Inflates the in_review_text layout, whose root is a LinearLayout with one text line, and returns
 * a binding holding both. inflate throws a NullPointerException naming in_review_line_1_tv if that
 * view is absent.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ReviewTextBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final TextView inReviewLine1Tv;

  private ReviewTextBinding(@NonNull LinearLayout rootView, @NonNull TextView inReviewLine1Tv) {
    this.rootView = rootView;
    this.inReviewLine1Tv = inReviewLine1Tv;
  }

  @NonNull
  public static ReviewTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller attaches getRoot() to its own parent.
    View root = inflater.inflate(R.layout.in_review_text, null, false);

    int id;
    missingId: {
      id = R.id.in_review_line_1_tv;
      TextView inReviewLine1Tv = root.findViewById(id);
      if (inReviewLine1Tv == null) {
        break missingId;
      }


      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ReviewTextBinding((LinearLayout) root, inReviewLine1Tv);
    }
    // Only reached through the break, so id is always in_review_line_1_tv here.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
