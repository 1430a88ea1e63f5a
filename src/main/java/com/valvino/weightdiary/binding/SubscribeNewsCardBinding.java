/*
 * Binds the subscription card's views from an existing root and exposes them as typed fields. bind
 * looks up ten ids in a fixed order, the last being whats_new_card, and throws naming the first
 * one absent. Only when all ten are found does it cast the root to LinearLayout and build the
 * binding. The fields are plain references, so changes made through them, such as showing the
 * progress bar or toggling the check box, act directly on the live view tree.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class SubscribeNewsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view at skip_btn must be a TextView or a subclass of it, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView skipButton;

  @NonNull
  public final CheckBox subscribeCheckBox;

  @NonNull
  public final TextView newsCardBody;

  @NonNull
  public final TextView newsCardTitle;

  @NonNull
  public final ProgressBar newsLoadingProgress;

  @NonNull
  public final TextView newsPrivacyPolicy;

  @NonNull
  public final Button subscribeWithFacebookButton;

  @NonNull
  public final Button subscribeWithGoogleButton;

  @NonNull
  public final TextView warningOnlyEnglish;

  /**
   * Private; bind is the only caller and passes only views it has confirmed non-null.
   */
  private SubscribeNewsCardBinding(@NonNull LinearLayout rootView, @NonNull TextView skipButton,
      @NonNull CheckBox subscribeCheckBox, @NonNull TextView newsCardBody,
      @NonNull TextView newsCardTitle, @NonNull ProgressBar newsLoadingProgress,
      @NonNull TextView newsPrivacyPolicy, @NonNull Button subscribeWithFacebookButton,
      @NonNull Button subscribeWithGoogleButton, @NonNull TextView warningOnlyEnglish,
      @NonNull LinearLayout whatsNewCard) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.subscribeCheckBox = subscribeCheckBox;
    this.newsCardBody = newsCardBody;
    this.newsCardTitle = newsCardTitle;
    this.newsLoadingProgress = newsLoadingProgress;
    this.newsPrivacyPolicy = newsPrivacyPolicy;
    this.subscribeWithFacebookButton = subscribeWithFacebookButton;
    this.subscribeWithGoogleButton = subscribeWithGoogleButton;
    this.warningOnlyEnglish = warningOnlyEnglish;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Although findViewById also searches descendants, the final cast requires rootView itself to be
   * a LinearLayout, so it must be the card root rather than an ancestor.
   */
  @NonNull
  public static SubscribeNewsCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.skip_btn;
      TextView skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.sub_cb;
      CheckBox subscribeCheckBox = rootView.findViewById(id);
      if (subscribeCheckBox == null) {
        break missingId;
      }

      id = R.id.sub_news_card_body;
      TextView newsCardBody = rootView.findViewById(id);
      if (newsCardBody == null) {
        break missingId;
      }

      id = R.id.sub_news_card_title;
      TextView newsCardTitle = rootView.findViewById(id);
      if (newsCardTitle == null) {
        break missingId;
      }

      id = R.id.sub_news_loading_pb;
      ProgressBar newsLoadingProgress = rootView.findViewById(id);
      if (newsLoadingProgress == null) {
        break missingId;
      }

      id = R.id.sub_news_privacy_policy_tv;
      TextView newsPrivacyPolicy = rootView.findViewById(id);
      if (newsPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.sub_with_fb_btn;
      Button subscribeWithFacebookButton = rootView.findViewById(id);
      if (subscribeWithFacebookButton == null) {
        break missingId;
      }

      id = R.id.sub_with_google_btn;
      Button subscribeWithGoogleButton = rootView.findViewById(id);
      if (subscribeWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.warning_only_english_tv;
      TextView warningOnlyEnglish = rootView.findViewById(id);
      if (warningOnlyEnglish == null) {
        break missingId;
      }

      // whats_new_card is looked up last. If it alone is missing, all nine earlier lookups succeed
      // first and the message names whats_new_card.
      id = R.id.whats_new_card;
      LinearLayout whatsNewCard = rootView.findViewById(id);
      if (whatsNewCard == null) {
        break missingId;
      }

      // The LinearLayout cast sits here, after every lookup, so a wrong root type surfaces only
      // once all ids have been found.
      return new SubscribeNewsCardBinding((LinearLayout) rootView, skipButton, subscribeCheckBox,
          newsCardBody, newsCardTitle, newsLoadingProgress, newsPrivacyPolicy,
          subscribeWithFacebookButton, subscribeWithGoogleButton, warningOnlyEnglish, whatsNewCard);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
