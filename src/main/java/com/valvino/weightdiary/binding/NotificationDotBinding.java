/*
 * Wraps a single view that is both the root and the notification dot, so bind does no lookup and
 * has no missing-id path.
 */
package com.valvino.weightdiary.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the notification dot, a single view that is its own root.
 */
public final class NotificationDotBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View notificationDot;

  private NotificationDotBinding(@NonNull View rootView, @NonNull View notificationDot) {
    this.rootView = rootView;
    this.notificationDot = notificationDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDotBinding bind(@NonNull View rootView) {
    // The same view fills both fields, so getRoot and notificationDot return one object;
    // NotificationImageBinding passes in the dot view it found by id.
    View view = rootView;
    return new NotificationDotBinding(view, view);
  }
}
