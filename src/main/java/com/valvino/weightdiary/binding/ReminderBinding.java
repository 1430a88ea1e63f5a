/*
 * Binds a LinearLayout reminder row whose days and time text views are exposed as fields, along
 * with the root as layout; a reminder image view must also be present for bind to succeed.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView reminderDaysTv;

  @NonNull
  public final TextView reminderTimeTv;

  private ReminderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView reminderDaysTv, @NonNull AppCompatImageView reminderIv,
      @NonNull TextView reminderTimeTv) {
    this.rootView = rootView;
    this.layout = layout;
    this.reminderDaysTv = reminderDaysTv;
    this.reminderTimeTv = reminderTimeTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderBinding bind(@NonNull View rootView) {
    // The root cast runs before the labeled block, so a root that is not a LinearLayout throws
    // ClassCastException before any child id is checked.
    LinearLayout layout = (LinearLayout) rootView;
    int id;
    missingId: {
      // Checks run days, image, then time; the first absent one leaves the block with `id`
      // pointing at it, and the exception below names that resource.
      id = R.id.reminder_days_tv;
      TextView reminderDaysTv = rootView.findViewById(id);
      if (reminderDaysTv == null) {
        break missingId;
      }

      id = R.id.reminder_iv;
      AppCompatImageView reminderIv = rootView.findViewById(id);
      if (reminderIv == null) {
        break missingId;
      }

      id = R.id.reminder_time_tv;
      TextView reminderTimeTv = rootView.findViewById(id);
      if (reminderTimeTv == null) {
        break missingId;
      }

      return new ReminderBinding((LinearLayout) rootView, layout, reminderDaysTv, reminderIv,
          reminderTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
