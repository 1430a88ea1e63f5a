/*
 * Edits one Reminder object in memory. onCreate loads the stored reminder or builds a new one at
 * the current time with no days. The time picker and the seven day buttons change it, and
 * refreshViews redraws the time label and day buttons from it after each change. The days array
 * and the button array share one index order, Monday at 0, which ties onDayClicked, refreshViews
 * and the weekday labels together. Save refuses a reminder with no day, then stores the skip flag
 * and the reminder through ReminderManager; delete passes null instead. Save, delete and discard
 * each finish with a result.
 */
package com.valvino.weightdiary.view.profile.reminder;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ReminderActivityBinding;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.ReminderManager;
import com.valvino.weightdiary.model.Reminder;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.view.widgets.CallToActionView;

import common.logging.core.Logger;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Sets, changes or removes the reminder to weigh: the time and the days of the week it fires on,
 * and whether it is skipped on a day with a measurement already entered. The reminder is stored
 * through {@link ReminderManager}, which also arms its alarm.
 */
public class ReminderActivity extends BillingAdsBaseActivity<ReminderActivityBinding> {

    private static final String TAG = ReminderActivity.class.getSimpleName();

    ImageView deleteIv;
    Toolbar toolbar;
    CallToActionView reminderTimeCta;
    TextView mondayBtn;
    TextView tuesdayBtn;
    TextView wednsdayBtn;
    TextView thursdayBtn;
    TextView fridayBtn;
    TextView saturdayBtn;
    TextView sundayBtn;

    private CheckBox skipReminderCb;
    private TextView titleTv;

    /**
     * The reminder being edited. Its days run from Monday (0) to Sunday (6), the order
     * AlarmScheduler.setNextAlarm reads them in.
     */
    private Reminder reminder;
    /**
     * True only when ReminderManager returned a stored reminder; it decides whether the delete
     * button shows.
     */
    private boolean existingReminder;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = ReminderActivityBinding.inflate(getLayoutInflater());

        toolbar = binding.toolbar.toolbar;
        titleTv = binding.toolbar.titleTv;
        deleteIv = binding.bottomBar.deleteIv;
        reminderTimeCta = binding.content.reminderTimeCta;
        mondayBtn = binding.content.reminderMondayBtn;
        tuesdayBtn = binding.content.reminderTuesdayBtn;
        wednsdayBtn = binding.content.reminderWednsdayBtn;
        thursdayBtn = binding.content.reminderThursdayBtn;
        fridayBtn = binding.content.reminderFridayBtn;
        saturdayBtn = binding.content.reminderSaturdayBtn;
        sundayBtn = binding.content.reminderSundayBtn;
        skipReminderCb = binding.content.skipReminderCb;

        deleteIv.setOnClickListener(v -> onDeleteClicked());
        binding.bottomBar.confirmIv.setOnClickListener(v -> onSaveClicked());
        binding.bottomBar.discardIv.setOnClickListener(v -> onDiscardClicked());
        reminderTimeCta.setOnClickListener(v -> onTimeClicked());
        for (TextView dayBtn : getDayButtons()) {
            dayBtn.setOnClickListener(this::onDayClicked);
        }
    }

    @Override
    protected TextView getTitleTextView() {
        return titleTv;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return -1;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return binding.adViewContainer.rootLayout;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return binding.adViewContainer.adViewSponsoredIv;
    }

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
    }

    @Override
    protected void onSignInFailed() {
    }

    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.reminder));

        // A null from getReminder means none is stored. The new reminder starts at the current
        // hour and minute with all seven days off, so save refuses it until a day is picked.
        reminder = ReminderManager.getInstance().getReminder(TAG);
        existingReminder = reminder != null;
        if (reminder == null) {
            reminder = new Reminder();
            Calendar now = Calendar.getInstance();
            reminder.setTimeParts(new int[]{now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)});
            reminder.setDays(new boolean[7]);
        } else if (reminder.getDays() == null || reminder.getDays().length != 7) {
            reminder.setDays(new boolean[7]);
        }

        deleteIv.setVisibility(existingReminder ? View.VISIBLE : View.GONE);
        // The checkbox starts from ProfileController's value but is written back through
        // ReminderManager on save.
        skipReminderCb.setChecked(ProfileController.getSkipReminderSameDay());
        skipReminderCb.setText(R.string.reminder_skip_if_weighed_today);
        binding.content.reminderMsgTv.setText(R.string.reminder_choose_days_and_time);

        // Short weekday names, Monday first, as the days array is ordered.
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        // getShortWeekdays is indexed by the Calendar constants, where SUNDAY is 1 and MONDAY 2,
        // not from zero. This table maps button index to that index: i = 0 gives
        // weekdays[Calendar.MONDAY] and i = 6 gives weekdays[Calendar.SUNDAY].
        int[] calendarDays = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
        TextView[] dayButtons = getDayButtons();
        for (int i = 0; i < dayButtons.length; i++) {
            dayButtons[i].setText(weekdays[calendarDays[i]]);
        }

        refreshViews();
    }

    /**
     * This order is the days array's order; changing it would mislabel the buttons and toggle the
     * wrong day. A new array is built on each call.
     */
    private TextView[] getDayButtons() {
        return new TextView[]{mondayBtn, tuesdayBtn, wednsdayBtn, thursdayBtn, fridayBtn, saturdayBtn, sundayBtn};
    }

    private void refreshViews() {
        // Reads only reminder, so it can run after any change: first the time label, then for each
        // day both the selected state and the background, bg_cta when on and bg_cta_grey when off.
        reminderTimeCta.setName(reminder.getTimeFormatted());
        boolean[] days = reminder.getDays();
        TextView[] dayButtons = getDayButtons();
        for (int i = 0; i < dayButtons.length; i++) {
            dayButtons[i].setSelected(days[i]);
            dayButtons[i].setBackground(getDrawable(days[i] ? R.drawable.bg_cta : R.drawable.bg_cta_grey));
        }
    }

    /**
     * Toggles the day whose button was tapped.
     */
    public void onDayClicked(View view) {
        TextView[] dayButtons = getDayButtons();
        for (int i = 0; i < dayButtons.length; i++) {
            // Buttons are matched by reference to find the index; a view not in the array toggles
            // no day but still redraws.
            if (dayButtons[i] == view) {
                reminder.getDays()[i] = !reminder.getDays()[i];
                Logger.debug(TAG, "onDayClicked() day " + i + " -> " + reminder.getDays()[i]);
                break;
            }
        }
        refreshViews();
    }

    public void onTimeClicked() {
        // The picker opens on the reminder's hour and minute and uses 24-hour mode when the device
        // setting asks for it; the chosen time replaces both parts and redraws.
        TimePickerDialog dialog = new TimePickerDialog(this, (timePicker, hourOfDay, minute) -> {
            reminder.setTimeParts(new int[]{hourOfDay, minute});
            refreshViews();
        }, reminder.getHour(), reminder.getMinute(), DateFormat.is24HourFormat(this));
        dialog.show();
    }

    /**
     * Stores the reminder and arms its alarm. A reminder needs at least one day.
     */
    public void onSaveClicked() {
        // An OR over the seven days, so one selected day is enough; with none, a toast shows and
        // nothing is stored or finished.
        boolean anyDay = false;
        for (boolean day : reminder.getDays()) {
            anyDay |= day;
        }
        if (!anyDay) {
            showToast(getString(R.string.reminder_select_at_least_one_day), Toast.LENGTH_SHORT);
            return;
        }

        Logger.info(TAG, "onSaveClicked() " + reminder);
        // The skip flag is written before the reminder, and the checkbox value is stored only
        // here, not when it is toggled.
        ReminderManager.getInstance().setSkipReminderSameDay(skipReminderCb.isChecked());
        ReminderManager.getInstance().setReminder(this, reminder);
        showToast(getString(R.string.saved), Toast.LENGTH_SHORT);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Removes the stored reminder and cancels its alarm.
     */
    public void onDeleteClicked() {
        Logger.info(TAG, "onDeleteClicked()");
        ReminderManager.getInstance().setReminder(this, null);
        showToast(getString(R.string.data_deleted), Toast.LENGTH_SHORT);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * ReminderManager is not called, and RESULT_CANCELED is returned.
     */
    public void onDiscardClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
