/*
 * Edits the weight goal through state the activity keeps between calls. The wheels hold the goal
 * value in the unit from getUnit, calendar holds the goal date, startCalendar holds the optional
 * start date, and WeightGoalSelector handles the path. onCreate fills each of these from
 * ProfileController, and the date pickers change only the calendars and their labels, so nothing
 * is stored before save. Save writes the goal in all three units with its date, then the path,
 * then the start date if one is set. Delete removes the goal and resets the path, and save, delete
 * and discard each finish with a result.
 */
package com.valvino.weightdiary.view.profile.goal;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalvevel.commonutils.DialogFactory;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.masurementunit.UnitConverter;
import com.dalvevel.commonutils.widget.wheelpicker.WeightWheelsView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.WeightGoalBinding;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.WeightGoalSelector;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.view.base.BindingUnitActivity;

import common.logging.core.Logger;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Sets, changes or removes the weight goal: the goal weight on the wheels (in the current unit),
 * the date to reach it, the path (maintain, bulk, lose weight) and the start date the weight
 * change is counted from. Everything is stored through {@link ProfileController}.
 */
public class WeightGoalActivity extends BindingUnitActivity<WeightGoalBinding> {

    private static final String TAG = WeightGoalActivity.class.getSimpleName();

    WeightWheelsView weightGoalWheelsView;
    ImageView deleteIv;
    Toolbar toolbar;
    TextView dateTv;
    LinearLayout weightGoalPathLl;

    private TextView titleTv;
    private TextView startDateTv;
    private DateFormat dateFormat;
    /**
     * The goal date being edited.
     */
    private Calendar calendar;
    /**
     * The start date being edited; null while none is set.
     */
    private Calendar startCalendar;
    private WeightGoalSelector weightGoalSelector;

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Keeps the views in fields and wires the bottom bar and both date rows; onCreate and the
     * handlers reach the views only through these fields and binding.
     */
    @Override
    protected void initViewBinding() {
        binding = WeightGoalBinding.inflate(getLayoutInflater());

        toolbar = binding.toolbar.toolbar;
        titleTv = binding.toolbar.titleTv;
        weightGoalWheelsView = binding.content.weightGoalOptionWheel.weightGoalWheelsView;
        dateTv = binding.content.weightGoalOptionDate.dateTv;
        // The path option's root is cast to LinearLayout, so that layout must keep a LinearLayout
        // at its root or this line throws ClassCastException.
        weightGoalPathLl = (LinearLayout) binding.content.weightGoalOptionPath.getRoot();
        deleteIv = binding.bottomBar.deleteIv;
        startDateTv = binding.content.weightGoalStartDate.wgStartDateTv;

        deleteIv.setOnClickListener(v -> onDeleteClicked());
        binding.bottomBar.confirmIv.setOnClickListener(v -> onSaveClicked());
        binding.bottomBar.discardIv.setOnClickListener(v -> onDiscardClicked());
        binding.content.weightGoalOptionDate.dateView.setOnClickListener(v -> onDateClicked());
        binding.content.weightGoalStartDate.wgStartDateBtn.setOnClickListener(v -> onStartDateClicked());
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

    @Override
    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
    }

    @Override
    protected void onSignInFailed() {
    }

    @Override
    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.goal));

        dateFormat = DateUtils.getDateFormatM(this);

        // dateFormat is set just above because initWeightGoalDate and initStartDate format their
        // labels with it; reordering these lines would hand the label updates a null dateFormat.
        initWeightGoalWheels(getUnit());
        initWeightGoalDate();
        initStartDate();
        // The selector gets the path option's binding and two backgrounds, grey and
        // call-to-action; save and delete go through it for the path.
        weightGoalSelector = new WeightGoalSelector(binding.content.weightGoalOptionPath,
                getDrawable(R.drawable.bg_cta_grey), getDrawable(R.drawable.bg_cta));

        // Only an existing goal can be removed.
        deleteIv.setVisibility(ProfileController.hasWeightGoal() ? View.VISIBLE : View.GONE);
    }

    /**
     * The wheels show the stored goal in the current unit, or their defaults without a goal.
     */
    private void initWeightGoalWheels(int unit) {
        // The wheels are set up for the unit first and then filled, and the stored goal is read in
        // that same unit, so no conversion happens here.
        weightGoalWheelsView.init(unit);
        if (ProfileController.hasWeightGoal()) {
            Logger.info(TAG, "current weight goal " + ProfileController.getWeightGoalFormatted(unit));
            weightGoalWheelsView.updatePickers(unit, ProfileController.getWeightGoal(unit));
        } else {
            weightGoalWheelsView.setDefaultPickerValues();
        }
    }

    /**
     * A stored goal date takes precedence; otherwise the default is today plus 90 days.
     */
    private void initWeightGoalDate() {
        calendar = Calendar.getInstance();
        // A goal stored with a timestamp of 0 or less also gets the default. Example: opened at
        // 14:05 with no goal, the date is 90 days ahead, still at 14:05, and that time of day is
        // saved with the goal.
        if (ProfileController.hasWeightGoal() && ProfileController.getWeightGoalTimestamp() > 0L) {
            calendar.setTimeInMillis(ProfileController.getWeightGoalTimestamp());
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, 90);
        }
        updateDateLabel();
    }

    /**
     * Without a stored start date, startCalendar stays null and the label shows a double dash;
     * save then leaves the stored start date as it is.
     */
    private void initStartDate() {
        if (ProfileController.hasStartDateForWeightChange()) {
            startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(ProfileController.getStartTimestampForWeightChange());
        }
        updateStartDateLabel();
    }

    private void updateDateLabel() {
        dateTv.setText(dateFormat.format(calendar.getTime()));
    }

    private void updateStartDateLabel() {
        if (startCalendar == null) {
            startDateTv.setText(getString(R.string.double_dash));
        } else {
            startDateTv.setText(dateFormat.format(startCalendar.getTime()));
        }
    }

    public void onDateClicked() {
        dismissAllDialogs();
        // The goal lies in the future: tomorrow at the earliest.
        DatePickerDialog datePicker = DialogFactory.createDatePicker(this, calendar,
                System.currentTimeMillis() + 86400000L, -1L, this::onDateSet);
        showCustomDialog("onDateClicked", datePicker);
    }

    /**
     * Only year, month and day change, so the hour and minute from initWeightGoalDate stay: a goal
     * set at 14:05 keeps 14:05 after another day is picked. DatePicker's month is zero-based, as
     * Calendar.MONTH expects.
     */
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Logger.debug(TAG, "onDateSet() " + calendar.getTime());
        updateDateLabel();
    }

    public void onStartDateClicked() {
        dismissAllDialogs();
        // With no start date yet, the picker opens on today; its upper bound is now, so a start
        // date in the future cannot be picked.
        Calendar initial = startCalendar != null ? startCalendar : Calendar.getInstance();
        DatePickerDialog datePicker = DialogFactory.createDatePicker(this, initial, -1L,
                System.currentTimeMillis(), this::onStartDateSet);
        showCustomDialog("onStartDateClicked", datePicker);
    }

    public void onStartDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Created on the first pick only; once startCalendar is non-null, save stores it.
        if (startCalendar == null) {
            startCalendar = Calendar.getInstance();
        }
        // The start is local midnight of the picked day.
        startCalendar.set(year, month, dayOfMonth, 0, 0, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        Logger.debug(TAG, "onStartDateSet() " + startCalendar.getTime());
        updateStartDateLabel();
    }

    /**
     * The value is checked before anything is written, so a missing or non-positive wheel value
     * stores nothing and keeps the screen open. The goal date saved is the full calendar time,
     * time of day included.
     */
    public void onSaveClicked() {
        Logger.info(TAG, "onSaveClicked()");
        Double value = weightGoalWheelsView.getSelectedValue();
        if (value == null || value <= 0) {
            showToast(R.string.something_went_wrong);
            return;
        }
        saveWeightGoal(getUnit(), value, calendar.getTimeInMillis());
        weightGoalSelector.saveWeightGoalPath();
        // A null start keeps whatever start date is already stored.
        if (startCalendar != null) {
            ProfileController.setStartTimestampForWeightChange(startCalendar.getTimeInMillis());
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Stores the goal in kg, lbs and stones together, so readers need no conversion. Unit 0 is
     * kg, 1 is lbs and 2 is stones.
     */
    private void saveWeightGoal(int unit, double newGoalValue, long dateMills) {
        double weightInKg;
        double weightInLbs;
        double weightInStones;
        // Each case fills all three values and derives the others through kg: a lbs entry is
        // converted to kg first and stones are computed from that kg, not from the lbs.
        switch (unit) {
            case 0:
                weightInKg = newGoalValue;
                weightInStones = UnitConverter.kgToStones(newGoalValue);
                weightInLbs = UnitConverter.kgToLbs(newGoalValue);
                break;
            case 1:
                weightInLbs = newGoalValue;
                weightInKg = UnitConverter.lbsToKg(weightInLbs);
                weightInStones = UnitConverter.kgToStones(weightInKg);
                break;
            case 2:
                weightInStones = newGoalValue;
                weightInKg = UnitConverter.stonesToKg(weightInStones);
                weightInLbs = UnitConverter.kgToLbs(weightInKg);
                break;
            default:
                // Any other unit throws before ProfileController is called, so nothing is stored.
                throw new IllegalArgumentException("Did you forgot to implement this unit in saveWeightGoal()? "
                        + "unit = " + unit);
        }
        Logger.info(TAG, "saveWeightGoal kg: " + weightInKg + ", lbs: " + weightInLbs + ", st: " + weightInStones);
        ProfileController.setWeightGoal(weightInKg, weightInLbs, weightInStones, dateMills);
    }

    /**
     * Delete acts at once, with no confirmation, and reports RESULT_OK just as a save does.
     */
    public void onDeleteClicked() {
        Logger.info(TAG, "onDeleteClicked()");
        ProfileController.removeWeightGoal();
        weightGoalSelector.resetWeightGoalPath();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * None of the edits to the goal, its date or the start date is stored.
     */
    public void onDiscardClicked() {
        Logger.info(TAG, "onDiscardClicked()");
        setResult(RESULT_CANCELED);
        finish();
    }
}
