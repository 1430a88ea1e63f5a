/*
 * Connects ReminderActivity to its layout. The constructor looks up each required view by id and
 * writes the ten fields the activity reads: the delete icon, the toolbar, the time call-to-action
 * and seven day buttons. It also attaches click listeners that forward to the activity's handlers.
 * Every clickable view is also kept in this class's own fields, so that unbind can detach its
 * listener and drop the reference, leaving the activity's view fields null. Binding must happen
 * once the layout is set, and unbind may run only once.
 */
package com.valvino.weightdiary.view.profile.reminder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

public class ReminderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that was already released,
   * which is how a second unbind is detected.
   */
  private ReminderActivity target;

  private View deleteIvView;

  private View mondayBtnView;

  private View tuesdayBtnView;

  private View wednsdayBtnView;

  private View thursdayBtnView;

  private View fridayBtnView;

  private View saturdayBtnView;

  private View sundayBtnView;

  private View confirmIvView;

  private View discardIvView;

  @UiThread
  public ReminderActivity_ViewBinding(ReminderActivity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // window. The content view must already be set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReminderActivity_ViewBinding(final ReminderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id, and its message is built from the
    // description string naming the field and method. castView then fails if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onDeleteClicked'");
    target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    deleteIvView = view;
    // The debouncing listener ignores a click that arrives before the main thread has run the
    // re-enable step posted after the previous click on any bound view. A quick double tap
    // therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.reminderTimeCta = Utils.findRequiredViewAsType(source, R.id.reminder_time_cta, "field 'reminderTimeCta'", CallToActionView.class);
    // All seven day buttons share onDayClicked, which receives the clicked view, so the activity
    // tells the days apart by that view rather than through separate methods.
    view = Utils.findRequiredView(source, R.id.reminder_monday_btn, "field 'mondayBtn' and method 'onDayClicked'");
    target.mondayBtn = Utils.castView(view, R.id.reminder_monday_btn, "field 'mondayBtn'", TextView.class);
    mondayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_tuesday_btn, "field 'tuesdayBtn' and method 'onDayClicked'");
    target.tuesdayBtn = Utils.castView(view, R.id.reminder_tuesday_btn, "field 'tuesdayBtn'", TextView.class);
    tuesdayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_wednsday_btn, "field 'wednsdayBtn' and method 'onDayClicked'");
    target.wednsdayBtn = Utils.castView(view, R.id.reminder_wednsday_btn, "field 'wednsdayBtn'", TextView.class);
    wednsdayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_thursday_btn, "field 'thursdayBtn' and method 'onDayClicked'");
    target.thursdayBtn = Utils.castView(view, R.id.reminder_thursday_btn, "field 'thursdayBtn'", TextView.class);
    thursdayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_friday_btn, "field 'fridayBtn' and method 'onDayClicked'");
    target.fridayBtn = Utils.castView(view, R.id.reminder_friday_btn, "field 'fridayBtn'", TextView.class);
    fridayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_saturday_btn, "field 'saturdayBtn' and method 'onDayClicked'");
    target.saturdayBtn = Utils.castView(view, R.id.reminder_saturday_btn, "field 'saturdayBtn'", TextView.class);
    saturdayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_sunday_btn, "field 'sundayBtn' and method 'onDayClicked'");
    target.sundayBtn = Utils.castView(view, R.id.reminder_sunday_btn, "field 'sundayBtn'", TextView.class);
    sundayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClicked(p0);
      }
    });
    // Confirm and discard are bound only to methods, so the activity gets no field for them. The
    // view is still kept here so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.confirm_iv, "method 'onSaveClicked'");
    confirmIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.discard_iv, "method 'onDiscardClicked'");
    discardIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscardClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderActivity target = this.target;
    // A second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so any later unbind on this binding fails at the
    // check above.
    this.target = null;

    target.deleteIv = null;
    target.toolbar = null;
    target.reminderTimeCta = null;
    target.mondayBtn = null;
    target.tuesdayBtn = null;
    target.wednsdayBtn = null;
    target.thursdayBtn = null;
    target.fridayBtn = null;
    target.saturdayBtn = null;
    target.sundayBtn = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // a view that outlives the activity no longer keeps it reachable through this binding.
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
    mondayBtnView.setOnClickListener(null);
    mondayBtnView = null;
    tuesdayBtnView.setOnClickListener(null);
    tuesdayBtnView = null;
    wednsdayBtnView.setOnClickListener(null);
    wednsdayBtnView = null;
    thursdayBtnView.setOnClickListener(null);
    thursdayBtnView = null;
    fridayBtnView.setOnClickListener(null);
    fridayBtnView = null;
    saturdayBtnView.setOnClickListener(null);
    saturdayBtnView = null;
    sundayBtnView.setOnClickListener(null);
    sundayBtnView = null;
    confirmIvView.setOnClickListener(null);
    confirmIvView = null;
    discardIvView.setOnClickListener(null);
    discardIvView = null;
  }
}
