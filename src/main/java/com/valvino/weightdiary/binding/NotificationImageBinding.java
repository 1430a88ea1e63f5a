/*
 * Binds an image topped by a notification dot, where the dot is itself wrapped in a
 * NotificationDotBinding. bind requires the image and the dot under a RelativeLayout root and
 * throws a NullPointerException naming the first one absent. Otherwise it nests the dot's binding
 * in the returned object.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

/**
 * Binding for an image with a notification dot over it, under a RelativeLayout root.
 */
public final class NotificationImageBinding implements ViewBinding {
  /**
   * The root {@code RelativeLayout}.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a plain view; its root and its notificationDot field are the same
   * view.
   */
  @NonNull
  public final NotificationDotBinding notificationDot;

  private NotificationImageBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView image,
      @NonNull RelativeLayout imageNotification, @NonNull NotificationDotBinding notificationDot) {
    this.rootView = rootView;
    this.notificationDot = notificationDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationImageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The cast falls between the two lookups: a root that has the image but is not a
      // RelativeLayout fails here with ClassCastException before the dot is checked.
      RelativeLayout imageNotification = (RelativeLayout) rootView;

      // Unlike the image lookup, this one uses the id constant directly and sets id only on
      // failure, so the error path still names notification_dot.
      View notificationDot = rootView.findViewById(R.id.notification_dot);
      if (notificationDot == null) {
        id = R.id.notification_dot;
        break missingId;
      }
      NotificationDotBinding binding_notificationDot = NotificationDotBinding.bind(notificationDot);

      return new NotificationImageBinding((RelativeLayout) rootView, image, imageNotification,
          binding_notificationDot);
    }
    // id is either image or notification_dot, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
