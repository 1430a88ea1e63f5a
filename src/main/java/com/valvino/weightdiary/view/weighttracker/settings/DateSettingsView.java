/*
 * Start-date section of the tracker settings: shows the chosen start day and opens a date picker
 * to change it. The initial date comes from the timestamp passed in, else from the profile's
 * weight-change start, else it stays unset and shows a double dash. A picked day is set to local
 * midnight, shown on the label and passed to the host activity's onStartDateChanged.
 */
package com.valvino.weightdiary.view.weighttracker.settings;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevel.commonutils.DialogFactory;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.binding.StartDateOptionsBinding;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.view.weighttracker.WeightTrackerActivity;

import common.logging.core.Logger;

import java.text.DateFormat;
import java.util.Calendar;

public class DateSettingsView {

    private static final String TAG = "o";
    private final LinearLayout container;
    private final DateFormat dateFormat;
    private final DateSettingsHost host;
    private final long startTimestamp;
    private final TextView dateLabel;
    /**
     * Null means no start date yet; onStartDateSet creates it on the first pick.
     */
    private Calendar calendar;

    public DateSettingsView(StartDateOptionsBinding binding, DateFormat dateFormat, long timestamp,
                            DateSettingsHost dateSettingsHost) {
        container = binding.getRoot();
        this.dateFormat = dateFormat;
        startTimestamp = timestamp;
        host = dateSettingsHost;

        dateLabel = binding.startDateText;

        binding.startDateButton.setOnClickListener(this::onStartDateClicked);

        // A positive timestamp takes precedence over the profile's start; 0 or a negative value
        // falls back to the profile, and with neither the calendar stays null.
        if (timestamp > 0) {
            Logger.info(TAG, "OVERRIDE START TIMESTAMP");
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
        } else if (ProfileController.hasStartDateForWeightChange()) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ProfileController.getStartTimestampForWeightChange());
        }
        updateStartDateLabel();
    }

    private void updateStartDateLabel() {
        if (calendar == null) {
            dateLabel.setText(container.getContext().getString(R.string.double_dash));
            Logger.debug(TAG, "updateStartDateLabel() --");
        } else {
            Logger.debug(TAG, "updateStartDateLabel() " + calendar.getTime());
            dateLabel.setText(dateFormat.format(calendar.getTime()));
        }

    }

    public boolean isVisible() {
        return container.getVisibility() == View.VISIBLE;
    }

    public void onStartDateClicked(final View view) {
        ((BillingAdsBaseActivity) host).dismissAllDialogs();

        // Seeded with the current start day, or with today when none is set.
        DatePickerDialog datePicker =
                DialogFactory.createDatePicker(
                        container.getContext(),
                        calendar != null ? calendar : Calendar.getInstance(), -1L,
                        System.currentTimeMillis(),
                        this::onStartDateSet);

        ((WeightTrackerActivity) host).showCustomDialog("onStartDateClicked", datePicker);
    }

    /**
     * DatePicker gives monthOfYear from 0 to 11, the same range as Calendar.MONTH, so it is set
     * unchanged.
     */
    public void onStartDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The time fields are zeroed so the start date is the day's local midnight, e.g. a pick
        // made at 17:45 stores 00:00:00.000 of that day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Logger.debug(TAG, "onStartDateSet() " + calendar.getTime());

        // The label is updated before the host hears of the change, so it shows the new day even
        // if the host's handling takes longer.
        updateStartDateLabel();
        ((WeightTrackerActivity) host).onStartDateChanged(calendar.getTime());
    }

    public void setVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface DateSettingsHost {

    }
}
