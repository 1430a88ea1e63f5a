/*
 * Creates the message-list header from its layout resource and exposes its contact-us and FAQ
 * rows. inflate is the only public entry: it inflates against the parent, adds the view to the
 * parent when asked, and then hands it to the private bind. bind requires contact_us and faq and
 * throws a NullPointerException naming the first one absent.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

/**
 * {@code R.layout.message_list_header} — the header row of the message list.
 */
public final class MessageListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactUs;

  @NonNull
  public final LinearLayout faq;

  private MessageListHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contactUs,
      @NonNull LinearLayout faq, @NonNull LinearLayout messageListHeader) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.faq = faq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent without adding the view. addView attaches it only when attachToParent is true, and
    // since that happens before bind, a failed bind leaves the view already in the parent.
    View root = inflater.inflate(R.layout.message_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static MessageListHeaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.contact_us;
      LinearLayout contactUs = rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.faq;
      LinearLayout faq = rootView.findViewById(id);
      if (faq == null) {
        break missingId;
      }

      // The header layout is the root itself, passed to the constructor both as rootView and as
      // messageListHeader.
      LinearLayout messageListHeader = (LinearLayout) rootView;

      return new MessageListHeaderBinding(messageListHeader, contactUs, faq, messageListHeader);
    }
    // Only a break gets here, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
