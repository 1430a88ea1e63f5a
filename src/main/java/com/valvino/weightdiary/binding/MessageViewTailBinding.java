/*
 * Inflates the message tail layout and wraps its root. The layout has no child views to bind, so
 * bind only checks and casts the root. inflate attaches the view to the parent only when asked.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

import java.util.Objects;

/**
 * {@code R.layout.message_view_tail} — a root-only layout with no child views to bind.
 */
public final class MessageViewTailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MessageViewTailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageViewTailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is given so layout params can be built from it, while attaching is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.message_view_tail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static MessageViewTailBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null root throws a NullPointerException with the message
    // rootView, and a root that is not a LinearLayout then fails on the cast.
    Objects.requireNonNull(rootView, "rootView");

    return new MessageViewTailBinding((LinearLayout) rootView);
  }
}
