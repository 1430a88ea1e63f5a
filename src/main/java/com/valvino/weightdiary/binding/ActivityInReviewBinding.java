/*
 * Inflates activity_in_review, whose top element must be a ScrollView, and exposes one image and
 * two linear containers found inside it. inflate checks three IDs in order and builds the binding
 * only when all are present.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valvino.weightdiary.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityInReviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final ImageView forwardIv;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout ctaContainer;

  private ActivityInReviewBinding(@NonNull ScrollView root, @NonNull ImageView forwardIv,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout ctaContainer) {
    this.root = root;
    this.forwardIv = forwardIv;
    this.contentContainer = contentContainer;
    this.ctaContainer = ctaContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the returned view is the layout's top element, not attached to any
    // container.
    View root = inflater.inflate(R.layout.activity_in_review, null, false);
    int id;
    missingId: {
      id = R.id.forward_iv;
      ImageView forwardIv = (ImageView) root.findViewById(id);
      if (forwardIv == null) {
        break missingId;
      }

      // The field name drops the in_review_ prefix of the ID, so search the layout for the full
      // ID, not for the field name.
      id = R.id.in_review_content_container;
      LinearLayout contentContainer = (LinearLayout) root.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.in_review_cta_container;
      LinearLayout ctaContainer = (LinearLayout) root.findViewById(id);
      if (ctaContainer == null) {
        break missingId;
      }

      // Casting root to ScrollView throws ClassCastException if the layout's top element has
      // another type.
      return new ActivityInReviewBinding((ScrollView) root, forwardIv, contentContainer,
          ctaContainer);
    }
    // Only the first missing ID in lookup order appears in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
