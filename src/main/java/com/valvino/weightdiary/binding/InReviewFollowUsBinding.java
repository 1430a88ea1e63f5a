/*
 * Inflates a standalone row of five image views under a LinearLayout root and returns typed
 * references to them. inflate does the inflation and all lookups in one call and never attaches
 * the result to a parent; the caller adds getRoot() wherever it belongs. Lookups run in a fixed
 * order, and the first absent id aborts construction with a NullPointerException that names it.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class InReviewFollowUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView facebookIv;

  @NonNull
  public final ImageView instagramIv;

  @NonNull
  public final ImageView linkedinIv;

  @NonNull
  public final ImageView twitterIv;

  @NonNull
  public final ImageView youtubeIv;

  private InReviewFollowUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView facebookIv,
      @NonNull ImageView instagramIv, @NonNull ImageView linkedinIv, @NonNull ImageView twitterIv,
      @NonNull ImageView youtubeIv) {
    this.rootView = rootView;
    this.facebookIv = facebookIv;
    this.instagramIv = instagramIv;
    this.linkedinIv = linkedinIv;
    this.twitterIv = twitterIv;
    this.youtubeIv = youtubeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InReviewFollowUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params, so
    // whoever adds getRoot() to a container must supply params or accept the defaults.
    View rootView = inflater.inflate(R.layout.in_review_cta_follow_us, null, false);
    // Lookups break out of this block to the error below when a required view is missing.
    int id;
    missingId: {
      // These ids carry an in_review_ prefix, so a layout that reuses icons under other ids fails
      // at this first lookup.
      id = R.id.in_review_facebook_iv;
      ImageView facebookIv = rootView.findViewById(id);
      if (facebookIv == null) {
        break missingId;
      }

      id = R.id.in_review_instagram_iv;
      ImageView instagramIv = rootView.findViewById(id);
      if (instagramIv == null) {
        break missingId;
      }

      id = R.id.in_review_linkedin_iv;
      ImageView linkedinIv = rootView.findViewById(id);
      if (linkedinIv == null) {
        break missingId;
      }

      id = R.id.in_review_twitter_iv;
      ImageView twitterIv = rootView.findViewById(id);
      if (twitterIv == null) {
        break missingId;
      }

      id = R.id.in_review_youtube_iv;
      ImageView youtubeIv = rootView.findViewById(id);
      if (youtubeIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five images are found, so a wrong root
      // type surfaces as ClassCastException, not as a missing id.
      return new InReviewFollowUsBinding((LinearLayout) rootView, facebookIv, instagramIv, linkedinIv,
          twitterIv, youtubeIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
