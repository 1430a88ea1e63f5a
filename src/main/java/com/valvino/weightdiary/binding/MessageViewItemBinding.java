/*
 * Inflates one message item and exposes its header, title, date, content text and call-to-action
 * parts as typed fields. inflate builds the view against the parent, attaches it only when asked,
 * and passes it to the private bind. bind requires nine child views and throws a
 * NullPointerException naming the first absent one. The content icon is among the nine required
 * views but is not stored, so callers reach eight children through the fields.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

/**
 * {@code R.layout.message_view_item} — one message item.
 */
public final class MessageViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ctaIcon;

  @NonNull
  public final LinearLayout ctaLayout;

  @NonNull
  public final TextView ctaText;

  @NonNull
  public final TextView dateText;

  /**
   * Typed as ImageView, unlike ctaIcon, which is an AppCompatImageView.
   */
  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView msgContentText;

  @NonNull
  public final TextView titleText;

  private MessageViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView msgContentIconImageView, @NonNull TextView msgContentText,
      @NonNull LinearLayout ctaLayout, @NonNull AppCompatImageView ctaIcon, @NonNull TextView ctaText,
      @NonNull TextView dateText, @NonNull ImageView headerIcon, @NonNull TextView headerText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.msgContentText = msgContentText;
    this.ctaLayout = ctaLayout;
    this.ctaIcon = ctaIcon;
    this.ctaText = ctaText;
    this.dateText = dateText;
    this.headerIcon = headerIcon;
    this.headerText = headerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build the root's layout params
    // from the parent; attaching is left to addView when attachToParent is true.
    View root = inflater.inflate(R.layout.message_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in alphabetical order of their names: content icon, content text, cta row, cta
   * icon, cta text, date, header icon, header text, title. Example: an item layout without
   * msg_cta_iv and msg_title_tv fails at the fourth step and reports msg_cta_iv.
   */
  @NonNull
  private static MessageViewItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Required even though no field keeps it: if the layout drops msg_content_iv, every bind
      // fails at this first step.
      id = R.id.msg_content_iv;
      AppCompatImageView msgContentIconImageView = rootView.findViewById(id);
      if (msgContentIconImageView == null) {
        break missingId;
      }

      id = R.id.msg_content_tv;
      TextView msgContentText = rootView.findViewById(id);
      if (msgContentText == null) {
        break missingId;
      }

      id = R.id.msg_cta;
      // The call-to-action row is found by msg_cta. Its icon and text are looked up under the
      // whole root, not inside this row, so they pass even if they sit elsewhere in the item.
      LinearLayout ctaLayout = rootView.findViewById(id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.msg_cta_iv;
      AppCompatImageView ctaIcon = rootView.findViewById(id);
      if (ctaIcon == null) {
        break missingId;
      }

      id = R.id.msg_cta_tv;
      TextView ctaText = rootView.findViewById(id);
      if (ctaText == null) {
        break missingId;
      }

      id = R.id.msg_date_tv;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.msg_header_iv;
      ImageView headerIcon = rootView.findViewById(id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.msg_header_tv;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.msg_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new MessageViewItemBinding((LinearLayout) rootView, msgContentIconImageView,
          msgContentText, ctaLayout, ctaIcon, ctaText, dateText, headerIcon, headerText, titleText);
    }
    // Only reached after a break; id is the last id tried, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
