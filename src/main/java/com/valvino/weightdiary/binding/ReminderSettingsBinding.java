/*
 * Binds a reminder settings screen whose root is a ScrollView. It holds seven day buttons typed as
 * TextView, a message TextView, a CallToActionView for the time and a skip CheckBox. bind looks
 * the ids up in alphabetical order of their names, not in week order, and returns a binding only
 * when every view is present. Otherwise it throws a NullPointerException naming the first absent
 * id in that order. getRoot is the only accessor for the ScrollView.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

public final class ReminderSettingsBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind; kept private and read through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView reminderFridayBtn;

  @NonNull
  public final TextView reminderMondayBtn;

  @NonNull
  public final TextView reminderMsgTv;

  @NonNull
  public final TextView reminderSaturdayBtn;

  @NonNull
  public final TextView reminderSundayBtn;

  @NonNull
  public final TextView reminderThursdayBtn;

  @NonNull
  public final CallToActionView reminderTimeCta;

  @NonNull
  public final TextView reminderTuesdayBtn;

  @NonNull
  public final TextView reminderWednsdayBtn;

  @NonNull
  public final CheckBox skipReminderCb;

  /**
   * Private, so instances come only from bind once every lookup has returned a non-null view.
   */
  private ReminderSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView reminderFridayBtn, @NonNull TextView reminderMondayBtn,
      @NonNull TextView reminderMsgTv, @NonNull TextView reminderSaturdayBtn,
      @NonNull TextView reminderSundayBtn, @NonNull TextView reminderThursdayBtn,
      @NonNull CallToActionView reminderTimeCta, @NonNull TextView reminderTuesdayBtn,
      @NonNull TextView reminderWednsdayBtn, @NonNull ScrollView scrollRoot,
      @NonNull CheckBox skipReminderCb) {
    this.rootView = rootView;
    this.reminderFridayBtn = reminderFridayBtn;
    this.reminderMondayBtn = reminderMondayBtn;
    this.reminderMsgTv = reminderMsgTv;
    this.reminderSaturdayBtn = reminderSaturdayBtn;
    this.reminderSundayBtn = reminderSundayBtn;
    this.reminderThursdayBtn = reminderThursdayBtn;
    this.reminderTimeCta = reminderTimeCta;
    this.reminderTuesdayBtn = reminderTuesdayBtn;
    this.reminderWednsdayBtn = reminderWednsdayBtn;
    this.skipReminderCb = skipReminderCb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each id is searched in rootView and its descendants. A null breaks out of missingId and
   * reaches the throw, so a binding is never built with a missing view. Because the order is
   * alphabetical, a layout lacking both the Monday and Sunday buttons reports reminder_monday_btn,
   * since it is searched before reminder_sunday_btn.
   */
  @NonNull
  public static ReminderSettingsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.reminder_friday_btn;
      TextView reminderFridayBtn = rootView.findViewById(id);
      if (reminderFridayBtn == null) {
        break missingId;
      }

      id = R.id.reminder_monday_btn;
      TextView reminderMondayBtn = rootView.findViewById(id);
      if (reminderMondayBtn == null) {
        break missingId;
      }

      id = R.id.reminder_msg_tv;
      TextView reminderMsgTv = rootView.findViewById(id);
      if (reminderMsgTv == null) {
        break missingId;
      }

      id = R.id.reminder_saturday_btn;
      TextView reminderSaturdayBtn = rootView.findViewById(id);
      if (reminderSaturdayBtn == null) {
        break missingId;
      }

      id = R.id.reminder_sunday_btn;
      TextView reminderSundayBtn = rootView.findViewById(id);
      if (reminderSundayBtn == null) {
        break missingId;
      }

      id = R.id.reminder_thursday_btn;
      TextView reminderThursdayBtn = rootView.findViewById(id);
      if (reminderThursdayBtn == null) {
        break missingId;
      }

      id = R.id.reminder_time_cta;
      CallToActionView reminderTimeCta = rootView.findViewById(id);
      if (reminderTimeCta == null) {
        break missingId;
      }

      id = R.id.reminder_tuesday_btn;
      TextView reminderTuesdayBtn = rootView.findViewById(id);
      if (reminderTuesdayBtn == null) {
        break missingId;
      }

      id = R.id.reminder_wednsday_btn;
      TextView reminderWednsdayBtn = rootView.findViewById(id);
      if (reminderWednsdayBtn == null) {
        break missingId;
      }

      // The root doubles as the scroll container, so no lookup is needed for it and it can never
      // be reported as missing. If rootView is not a ScrollView, this cast throws
      // ClassCastException before skip_reminder_cb is searched.
      ScrollView scrollRoot = (ScrollView) rootView;

      id = R.id.skip_reminder_cb;
      CheckBox skipReminderCb = rootView.findViewById(id);
      if (skipReminderCb == null) {
        break missingId;
      }

      return new ReminderSettingsBinding((ScrollView) rootView, reminderFridayBtn, reminderMondayBtn,
          reminderMsgTv, reminderSaturdayBtn, reminderSundayBtn, reminderThursdayBtn, reminderTimeCta,
          reminderTuesdayBtn, reminderWednsdayBtn, scrollRoot, skipReminderCb);
    }
    // The name comes back in package:type/entry form; for example, a missing checkbox yields a
    // message ending in id/skip_reminder_cb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
