/*
 * Compares a start and an end weight measurement. Both arrive as JSON extras, are parsed, and are
 * shown with date, weight, BMI and fat; their weight difference gets a leading + when not
 * negative. The date at the top comes from the saved profile setting, else the start measurement,
 * else today. Picking a new date stores it through ProfileController, reloads all measurements
 * from a Repository and chooses a new start measurement, while the end measurement stays as
 * received. An optional EXTRA_ACTION scrolls to one of two buttons and runs a tutorial click on
 * it.
 */
package com.valvino.weightdiary.view.chartview.widgets.weightchange;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevel.commonutils.CommonAlertDialog;
import com.dalvevel.commonutils.DialogUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ScrollUtils;
import com.dalvevel.commonutils.TutorialUtils;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.TutorialController;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.view.base.GsonActivityBase;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeightChangeActivity extends GsonActivityBase {
    public static final String EXTRA_JSON_START_MEASUREMENT = "EXTRA_JSON_START_MEASUREMENT";
    public static final String EXTRA_JSON_END_MEASUREMENT = "EXTRA_JSON_END_MEASUREMENT";
    private static final String TAG = WeightChangeActivity.class.getSimpleName();
    @BindView(R.id.root_rl)
    protected RelativeLayout rootRl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.start_weight_tv)
    TextView startWeightTv;
    @BindView(R.id.start_bmi_tv)
    TextView startBmiTv;
    @BindView(R.id.start_fat_tv)
    TextView startFatTv;
    @BindView(R.id.end_date_tv)
    TextView endDateTv;
    @BindView(R.id.end_weight_tv)
    TextView endWeightTv;
    @BindView(R.id.end_bmi_tv)
    TextView endBmiTv;
    @BindView(R.id.end_fat_tv)
    TextView endFatTv;
    @BindView(R.id.diff_tv)
    TextView diffTv;
    @BindView(R.id.before_and_after_button)
    View beforeAndAfterButton;
    @BindView(R.id.weight_tracker_button)
    View weightTrackerButton;

    /**
     * Holds the chosen start date. initStartDate seeds it, the date picker edits it, and doRefresh
     * reads it as the lower timestamp bound.
     */
    private Calendar calendar;
    private DateFormat dateFormat;
    /**
     * Set only from the intent extra; refreshes leave it unchanged.
     */
    private Measurement endMeasurement;
    /**
     * Set from the intent extra and replaced by doRefresh after a date is picked.
     */
    private Measurement startMeasurement;

    /**
     * Created on the first refresh and reused afterwards.
     */
    private Repository repository;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int getAdUnitId() {
        return R.string.banner_weight_change_activity;
    }

    @Override
    protected boolean usesGoogleSignIn() {
        return false;
    }

    @Override
    protected void onSignedOut() {

    }

    @Override
    protected void onSignedIn(GoogleSignInAccount lastSignedInAccount, boolean shouldShowSyncDialog) {

    }

    @Override
    protected OnCompletionListener<Result<String>> getPickerCompletionListener() {
        return null;
    }

    @Override
    protected int getRootLayout() {
        return R.layout.activity_weight_change;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter transition is requested before super.onCreate, and the matching exit
        // transition is requested in onPause.
        enterFromBottomAnimation();
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle(R.string.weight_change);
        dateFormat = DateUtils.getDateFormatM(this);
        calendar = Calendar.getInstance();

        if (getIntent() != null) {
            String startMeasurementJson = getIntent().getStringExtra(EXTRA_JSON_START_MEASUREMENT);
            if (!TextUtils.isEmpty(startMeasurementJson)) {
                // An absent or empty extra leaves the field null, so initDiff and
                // onBeforeAndAfterClicked skip their work.
                startMeasurement = fromJson(startMeasurementJson);
                initStartMeasurementView(getUnit(), startMeasurement);
            }
            String endMeasurementJson = getIntent().getStringExtra(EXTRA_JSON_END_MEASUREMENT);
            if (!TextUtils.isEmpty(endMeasurementJson)) {
                endMeasurement = fromJson(endMeasurementJson);
                initEndMeasurementView(getUnit(), endMeasurement);
            }

            if (getIntent().hasExtra("EXTRA_ACTION")) {
                // Runs only when the extra is present. The -1 default matches the no-op case in
                // executeAction.
                executeAction(getIntent().getIntExtra("EXTRA_ACTION", -1));
            }
        }
        // Must run after the measurements are parsed, because the start date falls back to the
        // start measurement's date.
        initStartDate();
        initDiff();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is removed before the tutorial is shown, so the tutorial appears once each time
        // the flag is set.
        if (Prefs.getBoolean("com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE", false)) {
            Prefs.remove("com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE");
            TutorialController.getInstance().showOncePhotoRedyToBeShared(this, beforeAndAfterButton, true);
        }
    }

    private void executeAction(int action) {
        Logger.d(TAG, "executeAction " + action);
        // Only 2 and 3 do anything; any other value matches no case.
        switch (action) {
            case -1:
                //do nothing
                break;
            case 2:
                // After a 600 ms delay posted on the scroll view, scrolls the before-and-after
                // button into view and runs a tutorial click on it that ends in
                // onBeforeAndAfterClicked. Case 3 does the same for the tracker button.
                scrollView.postDelayed(() -> {
                    ScrollUtils.scrollToView(scrollView, beforeAndAfterButton);
                    TutorialUtils.click(rootRl, beforeAndAfterButton, v -> onBeforeAndAfterClicked());
                }, 600);

                break;
            case 3:
                scrollView.postDelayed(() -> {
                    ScrollUtils.scrollToView(scrollView, weightTrackerButton);
                    TutorialUtils.click(rootRl, weightTrackerButton, v -> onWeightTrackerClicked());
                }, 600);

                break;
        }
    }

    private void initDiff() {
        Logger.d(TAG, "initDiff");
        if (startMeasurement != null && endMeasurement != null) {
            // Both values are read in the same unit. For example, start 80.0 and end 81.5 give
            // 1.5, shown as + followed by the formatted 1.5, while a loss of 1.5 gets no + added
            // here.
            final double diff = endMeasurement.getValue(getUnit()) - startMeasurement.getValue(getUnit());
            final String diffStr = (diff >= 0 ? "+" : "") + UnitFormatter.formatWeight(getUnit(), diff);
            diffTv.setText(diffStr);
        }
    }

    private void initStartDate() {
        Logger.d(TAG, "initStartDate");
        Date date;
        // Checks the saved start date first, then the start measurement's date. Otherwise it shows
        // a double dash and uses today. calendar is seeded in every case, so the picker opens on
        // that date.
        if (ProfileController.hasStartDateForWeightChange()) {
            date = ProfileController.getStartDateForWeightChange();
            dateTv.setText(dateFormat.format(date));
        } else if (startMeasurement != null) {
            date = startMeasurement.getDate();
            dateTv.setText(dateFormat.format(date));
        } else {
            dateTv.setText(getString(R.string.double_dash));
            date = new Date();
        }
        calendar.setTime(date);
    }

    private void initEndMeasurementView(int unit, final Measurement measurement) {
        // The null check lets doRefresh call this even when no end measurement was received.
        if (measurement == null) {
            return;
        }
        Logger.d(TAG, "initEndMeasurementView");
        endDateTv.setText(dateFormat.format(measurement.getDate()));
        endWeightTv.setText(UnitFormatter.formatWeight(unit, measurement.getValue(unit)));
        endBmiTv.setText(getString(R.string.bmi_label_with_value, measurement.getBmiAsFormattedString()));
        endFatTv.setText(getString(R.string.fat_label_with_value, measurement.getFatAsFormattedString()));
    }

    private void initStartMeasurementView(int unit, final Measurement measurement) {
        if (measurement == null) {
            return;
        }
        Logger.d(TAG, "initStartMeasurementView");
        startDateTv.setText(dateFormat.format(measurement.getDate()));
        startWeightTv.setText(UnitFormatter.formatWeight(unit, measurement.getValue(unit)));
        startBmiTv.setText(getString(R.string.bmi_label_with_value, measurement.getBmiAsFormattedString()));
        startFatTv.setText(getString(R.string.fat_label_with_value, measurement.getFatAsFormattedString()));
    }

    @Override
    protected void onPause() {
        // The exit transition is requested before super.onPause.
        exitToBottomAnimation();
        super.onPause();
    }

    protected void enterFromBottomAnimation() {
        overridePendingTransition(R.anim.activity_open_translate_from_bottom, R.anim.activity_no_animation);
    }

    protected void exitToBottomAnimation() {
        overridePendingTransition(R.anim.activity_no_animation, R.anim.activity_close_translate_to_bottom);
    }

    @OnClick(R.id.dateTv)
    public void onDateClicked() {
        DialogUtils.safeShow(this, CommonAlertDialog.createDatePickerDialog(this, calendar, -1L, System.currentTimeMillis(), getDatePickerDialogListener()));
    }

    private DatePickerDialog.OnDateSetListener getDatePickerDialogListener() {
        return (view, year, monthOfYear, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The time fields are cleared to local midnight, so a measurement taken at any time on
            // the chosen day has a timestamp at or after the stored start. For example, picking a
            // day while it is 15:30 still stores that day's 00:00:00.000.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            updateDateLabel();

            // Stored before refresh, so the saved start date and calendar agree when initStartDate
            // next reads the setting.
            ProfileController.setStartTimestampForWeightChange(calendar.getTimeInMillis());
            refresh();
        };
    }

    private void refresh() {
        Logger.d(TAG, "refresh()");

        if (repository == null) {
            repository = new Repository(TAG, getUnit(), getApplication());
        }
        // The observer is bound to this activity's lifecycle and calls doRefresh with the list
        // each time one is delivered.
        repository.getAllMeasurements().observe(this, this::doRefresh);
    }

    private void doRefresh(List<Measurement> list) {
        Logger.d(TAG, "doRefresh()");

        // Walks the list until the first measurement earlier than start and keeps the last one
        // seen before it. If the list runs newest first, that is the oldest measurement on or
        // after the start date. For example, with timestamps 5, 4, 3, 2, 1 and start 2.5, it keeps
        // 3 and stops at 2. If the first entry is already earlier, startMeasurement keeps its
        // previous value.
        long start = calendar.getTimeInMillis();
        for (Measurement measurement : list) {
            if (measurement.getTimestamp() < start) {
                break;
            } else {
                startMeasurement = measurement;
            }
        }
        initStartMeasurementView(getUnit(), startMeasurement);
        initEndMeasurementView(getUnit(), endMeasurement);
        initDiff();
    }

    private void updateDateLabel() {
        Logger.d(TAG, "updateDateLabel()");
        dateTv.setText(dateFormat.format(calendar.getTime()));
    }

    @OnClick(R.id.before_and_after_button)
    public void onBeforeAndAfterClicked() {
        // Does nothing unless both measurements are present. They are passed on under the same
        // extra keys this activity reads.
        if (startMeasurement != null && endMeasurement != null) {
            Intent intent = new Intent(this, BeforeAndAfterActivity.class);
            intent.putExtra(EXTRA_JSON_START_MEASUREMENT, toJson(startMeasurement));
            intent.putExtra(EXTRA_JSON_END_MEASUREMENT, toJson(endMeasurement));
            startActivity(intent);
        }
    }

    @OnClick(R.id.weight_tracker_button)
    public void onWeightTrackerClicked() {
        startActivity(new Intent(this, WeightTrackerActivity.class));
    }

    @OnClick(R.id.back_iv)
    public void onBackClicked() {
        Logger.i(TAG, "onBackClicked()");
        super.onBackPressed();
    }
}
