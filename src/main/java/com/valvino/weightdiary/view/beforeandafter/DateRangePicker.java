/*
 * Holds the before-and-after date range and shows it on two buttons. Tapping a button opens a date
 * dialog bounded by the other date, and the end is also bounded by the current time. A chosen date
 * is cut to midnight, written to its label, stored in Prefs and reported to the activity through
 * onDateRangeChanged. The start date may be null and is then shown as a double dash, while the end
 * date always exists.
 */
package com.valvino.weightdiary.view.beforeandafter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevel.commonutils.DialogFactory;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.DateButtonsBinding;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

class DateRangePicker {
    private static final String TAG = "G";

    private final View container;
    private final DateFormat dateFormat;
    private final TextView startLabel;
    private final TextView endLabel;
    private final long startTimestamp;
    private final long endTimestamp;
    private final DateRangeListener listener;
    /**
     * The start may stay null until a date is picked or set. The end is created in the constructor
     * and is never set to null afterwards.
     */
    private Calendar endDate;
    private Calendar startDate;

    public DateRangePicker(DateButtonsBinding binding, DateFormat dateFormat, long startTimestamp,
                           long endTimestamp, DateRangeListener listener) {

        container = binding.getRoot();
        this.dateFormat = dateFormat;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.listener = listener;

        startLabel = binding.startDateButton;
        startLabel.setOnClickListener(this::onStartDateClicked);
        endLabel = binding.endDateButton;
        endLabel.setOnClickListener(this::onEndDateClicked);

        // Order of priority: a positive startTimestamp, then the profile's stored weight-change
        // start; otherwise startDate stays null and the label shows a double dash.
        if (startTimestamp > 0L) {
            Logger.info(TAG, "OVERRIDE START TIMESTAMP");
            startDate = Calendar.getInstance();
            startDate.setTimeInMillis(startTimestamp);
        } else if (ProfileController.hasStartDateForWeightChange()) {
            startDate = Calendar.getInstance();
            startDate.setTimeInMillis(ProfileController.getStartTimestampForWeightChange());
        }
        updateStartDateLabel();

        // The end defaults to the current moment; only a positive endTimestamp replaces it.
        endDate = Calendar.getInstance();
        if (endTimestamp > 0L) {
            Logger.info(TAG, "OVERRIDE END TIMESTAMP");
            endDate.setTimeInMillis(endTimestamp);
        }
        updateEndDateLabel();
    }

    private Context getContext() {
        return container.getContext();
    }

    private void updateEndDateLabel() {
        Logger.debug(TAG, "updateEndDateLabel() " + endDate.getTime());
        endLabel.setText(dateFormat.format(endDate.getTime()));
    }

    private void updateStartDateLabel() {
        if (startDate == null) {
            startLabel.setText(getContext().getString(R.string.double_dash));
            Logger.debug(TAG, "updateStartDateLabel() --");
        } else {
            Logger.debug(TAG, "updateStartDateLabel() " + startDate.getTime());
            startLabel.setText(dateFormat.format(startDate.getTime()));
        }
    }

    // GETTERS
    public Calendar getEndDate() {
        return endDate;
    }

    /**
     * Returns the same Calendar this class changes, or null when no start is set.
     */
    public Calendar getStartDate() {
        return startDate;
    }

    public boolean isVisible() {
        return container.getVisibility() == View.VISIBLE;
    }

    /**
     * Any open dialog is dismissed first. The start may not pass the current end date, and -1L
     * gives it no lower bound.
     */
    public void onStartDateClicked(final View view) {
        ((BillingAdsBaseActivity) listener).dismissAllDialogs();
        DatePickerDialog datePicker = DialogFactory.createDatePicker(getContext(), startDate, -1L,
                endDate.getTimeInMillis(), this::onStartDateSet);
        ((BeforeAndAfterActivity) listener).showCustomDialog("onStartDateClicked", datePicker);
    }

    public void onEndDateClicked(final View view) {
        ((BillingAdsBaseActivity) listener).dismissAllDialogs();
        // Without a start date there is no lower bound
        long minDate = startDate != null ? startDate.getTimeInMillis() : -1L;
        // The end is bounded below by the start, when one is set, and above by the current time.
        DatePickerDialog datePicker = DialogFactory.createDatePicker(getContext(), endDate,
                minDate, System.currentTimeMillis(), this::onEndDateSet);
        ((BeforeAndAfterActivity) listener).showCustomDialog("onEndDateClicked", datePicker);
    }

    /**
     * month is zero-based, as DatePicker reports it and Calendar.MONTH expects. The time fields
     * are reset to midnight, so the stored value marks the start of the chosen day.
     */
    public void onEndDateSet(DatePicker datePicker, int year, int month, int day) {
        endDate.set(Calendar.YEAR, year);
        endDate.set(Calendar.MONTH, month);
        endDate.set(Calendar.DAY_OF_MONTH, day);
        endDate.set(Calendar.HOUR_OF_DAY, 0);
        endDate.set(Calendar.MINUTE, 0);
        endDate.set(Calendar.SECOND, 0);
        endDate.set(Calendar.MILLISECOND, 0);
        Logger.debug(TAG, "onEndDateSet() " + endDate.getTime());
        updateEndDateLabel();

        // The millis are saved under the end key so the choice persists, and then the activity is
        // notified.
        Date date = endDate.getTime();
        if (date == null) {
            Prefs.remove("com.valvino.weightdiary.BAA_END_TIMESTAMP");
        } else {
            Prefs.putLong("com.valvino.weightdiary.BAA_END_TIMESTAMP", date.getTime());
        }
        ((BeforeAndAfterActivity) listener).onDateRangeChanged();
    }

    public void onStartDateSet(DatePicker datePicker, int year, int month, int day) {
        // The first pick creates the Calendar; later picks reuse it.
        if (startDate == null) {
            startDate = Calendar.getInstance();
        }

        startDate.set(Calendar.YEAR, year);
        startDate.set(Calendar.MONTH, month);
        startDate.set(Calendar.DAY_OF_MONTH, day);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        Logger.debug(TAG, "onStartDateSet() " + startDate.getTime());
        updateStartDateLabel();

        Date date = startDate.getTime();
        if (date == null) {
            Prefs.remove("com.valvino.weightdiary.BAA_START_TIMESTAMP");
        } else {
            Prefs.putLong("com.valvino.weightdiary.BAA_START_TIMESTAMP", date.getTime());
        }
        ((BeforeAndAfterActivity) listener).onDateRangeChanged();
    }

    /**
     * Unlike onStartDateSet, this writes no Prefs, does not call onDateRangeChanged, and keeps the
     * exact time instead of midnight.
     */
    public void setStartTimestamp(long timestamp) {
        startDate = Calendar.getInstance();
        startDate.setTimeInMillis(timestamp);
        updateStartDateLabel();
    }

    public void setVisible(boolean visible) {
        // GONE removes the buttons from the layout; isVisible reports true only for VISIBLE.
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //region LISTENERS interface
    interface DateRangeListener {

    }
    //endregion
}
