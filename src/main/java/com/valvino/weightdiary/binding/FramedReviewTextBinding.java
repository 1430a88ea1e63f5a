/*
 * Inflates the in_review_text_framed layout into a detached LinearLayout and exposes its single
 * quote text view. inflate returns the binding, or throws a NullPointerException naming
 * in_review_quote_tv if that view is absent.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class FramedReviewTextBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final TextView inReviewQuoteTv;

  private FramedReviewTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inReviewQuoteTv) {
    this.rootView = rootView;
    this.inReviewQuoteTv = inReviewQuoteTv;
  }

  @NonNull
  public static FramedReviewTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: nothing is attached to a parent, so the caller adds getRoot() wherever
    // it is shown.
    View root = inflater.inflate(R.layout.in_review_text_framed, null, false);

    int id;
    missingId: {
      id = R.id.in_review_quote_tv;
      TextView inReviewQuoteTv = root.findViewById(id);
      if (inReviewQuoteTv == null) {
        break missingId;
      }


      // This cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FramedReviewTextBinding((LinearLayout) root, inReviewQuoteTv);
    }
    // Reached only through the break; the failed id is resolved to its resource name for the
    // exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
