/*
 * Compares a start and an end measurement, both passed as JSON intent extras, showing each one's
 * date, weight, BMI and fat along with the signed weight difference. initViewBinding collects the
 * views and wires the goal, comparison, tracker and back buttons. onCreate parses the
 * measurements, fills each half only when its measurement exists, and computes the difference only
 * when both do. An action extra can trigger a feature introduction through a runnable posted on
 * the scroll view after 600 ms. Otherwise, onResume may show the photo comparison tutorial once
 * when its preference flag is set.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.AppAction;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityWeightChangeBinding;
import com.valvino.weightdiary.controller.TutorialManager;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.view.base.ActionBarViews;
import com.valvino.weightdiary.view.base.BindingUnitActivity;
import com.valvino.weightdiary.view.beforeandafter.BeforeAndAfterActivity;
import com.valvino.weightdiary.view.profile.goal.WeightGoalActivity;

import java.text.DateFormat;
import java.util.Calendar;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * The {@link Activity} that shows the Weight Change in a view and some informations about current
 * weight change goal.
 */
public class WeightChangeActivity extends BindingUnitActivity<ActivityWeightChangeBinding> {

    private static final String TAG = WeightChangeActivity.class.getSimpleName();

    Toolbar toolbar;

    /**
     * rootLayout, scrollView and trackerView can be reached from this package because
     * ScrollToViewRunnable reads them directly.
     */
    protected RelativeLayout rootLayout;

    ScrollView scrollView;

    TextView diffText;

    TextView startDateText;

    TextView startValueText;

    TextView startBmiText;

    TextView startFatText;

    TextView endDateText;

    TextView endValueText;

    TextView endBmiText;

    TextView endFatText;

    View comparisonView;

    View trackerView;

    /**
     * Created in onCreate before either measurement view is filled, and both fill methods depend
     * on it.
     */
    private DateFormat dateFormat;
    /**
     * Each of these stays null when its JSON extra is missing or empty. Every method here that
     * uses them checks for null first.
     */
    private Measurement startMeasurement;
    private Measurement endMeasurement;
    private TextView titleView;
    private RelativeLayout bannerLayout;
    private AppCompatImageView bannerImage;
    /**
     * A helper over the toolbar binding, used in onCreate to hide the default toolbar actions.
     */
    private ActionBarViews headerHelper;

    @Override
    protected void initViewBinding() {
        binding = ActivityWeightChangeBinding.inflate(getLayoutInflater());

        // Built from the toolbar binding here so that onCreate can call hideAllViews on it.
        headerHelper = new ActionBarViews(this.binding.toolbar);

        titleView = this.binding.toolbar.titleTv;
        toolbar = this.binding.toolbar.toolbar;

        rootLayout = this.binding.rootRelativeLayout;

        scrollView = this.binding.content.scrollView;
        diffText = this.binding.content.diffText;
        startDateText = this.binding.content.weightChangeHeader.startDateTv;
        startValueText = this.binding.content.weightChangeHeader.startWeightTv;
        startBmiText = this.binding.content.weightChangeHeader.startBmiTv;
        startFatText = this.binding.content.weightChangeHeader.startFatTv;
        endDateText = this.binding.content.weightChangeHeader.endDateTv;
        endValueText = this.binding.content.weightChangeHeader.endWeightTv;
        endBmiText = this.binding.content.weightChangeHeader.endBmiTv;
        endFatText = this.binding.content.weightChangeHeader.endFatTv;
        comparisonView = this.binding.content.beforeAndAfterButton;
        trackerView = this.binding.content.weightTrackerButton;

        bannerLayout = this.binding.adViewContainer.rootLayout;
        bannerImage = this.binding.adViewContainer.adViewSponsoredIv;

        // The goal button opens the goal editor and closes this screen; see showGoalScreen.
        binding.content.weightChangeHeader.wgSelectTimeBtn.setOnClickListener(this::showGoalScreen);

        // The comparison button does nothing unless both measurements exist; see
        // openBeforeAndAfter.
        comparisonView.setOnClickListener(new BeforeAndAfterClickListener(this));
        trackerView.setOnClickListener(new WeightTrackerClickListener(this));
        // The back icon uses a method reference that ends in the inherited onBackPressed.
        binding.bottomBar.backIv.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected TextView getTitleTextView() {
        return titleView;
    }

    @Override
    protected void onSignedIn(GoogleSignInAccount googleSignInAccount, boolean signedInSilently) {

    }

    @Override
    protected void onSignInFailed() {

    }

    @Override
    public ResultCallback<Result<String>> getPickerCallback() {
        // No picker is used here, so no callback is returned.
        return null;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return R.string.banner_weight_change_activity;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return bannerLayout;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return bannerImage;
    }

    @Override
    protected boolean isSignedInSupported() {
        // Sign-in is unsupported here, which is why the sign-in callbacks above are empty.
        return false;
    }

    /**
     * Initialize the start {@link Measurement} view with its data.
     */
    private void initStartMeasurementView(final int unit) {

        // Returns without touching the start views when no start measurement was parsed.
        if (startMeasurement == null) {
            return;
        }

        Logger.d(TAG, "initStartMeasurementView");

        // The date uses the medium format from onCreate, and the weight is taken and formatted in
        // the given unit. BMI and fat are inserted into their label string resources.
        startDateText.setText(dateFormat.format(startMeasurement.getDate()));
        startValueText.setText(UnitFormatter.format(unit, startMeasurement.getValue(unit)));
        startBmiText.setText(getString(R.string.bmi_label_with_value, startMeasurement.getBmiAsFormattedString()));
        startFatText.setText(getString(R.string.fat_label_with_value, startMeasurement.getFatAsFormattedString()));
    }

    /**
     * Initialize the end measurement view with its data.
     *
     * @param unit the weight unit to use to format the value.
     */
    private void initEndMeasurementView(final int unit) {
        // Mirrors the start half: the end views stay untouched when the end measurement is absent.
        if (endMeasurement == null) {
            return;
        }

        Logger.d(TAG, "initEndMeasurementView");

        endDateText.setText(dateFormat.format(endMeasurement.getDate()));
        endValueText.setText(UnitFormatter.format(unit, endMeasurement.getValue(unit)));
        endBmiText.setText(getString(R.string.bmi_label_with_value, endMeasurement.getBmiAsFormattedString()));
        endFatText.setText(getString(R.string.fat_label_with_value, endMeasurement.getFatAsFormattedString()));
    }

    /**
     * Initialize the diff in weight between end and start measurement.
     */
    private void initDiff() {
        Logger.d(TAG, "initDiff");

        // A difference needs both ends. If either is missing, the diff text is left unchanged.
        if (startMeasurement == null || endMeasurement == null) {
            return;
        }

        // Both values are taken in the current unit before subtracting, so a positive result means
        // the weight went up from start to end.
        final double diff = endMeasurement.getValue(getUnit()) - startMeasurement.getValue(getUnit());

        // Only results of zero or more get an explicit plus. For example, start 80.0 and end 82.0
        // give 2.0, shown with a leading +. End 77.5 gives -2.5 and no prefix is added here. An
        // unchanged weight gives 0 and still gets +.
        String diffString = diff >= 0 ? "+" : "";
        diffString += UnitFormatter.format(getUnit(), diff);

        diffText.setText(diffString);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter transition is overridden before super.onCreate. onPause overrides the exit
        // with the matching slide to the bottom.
        overridePendingTransition(R.anim.activity_open_translate_from_bottom, R.anim.activity_no_animation);
        // The toolbar, headerHelper and text views used below come from initViewBinding, so this
        // must run before they are touched.
        super.onCreate(savedInstanceState);

        // Set toolbar
        setSupportActionBar(toolbar);

        // Set the title
        setTitle(R.string.change_for_current_goal);

        // Hide all default actions from toolbar
        headerHelper.hideAllViews();

        // Initialize date format
        dateFormat = android.text.format.DateFormat.getMediumDateFormat(this);
        final Calendar calendar = Calendar.getInstance();

        // Get measurements from intent
        Intent intent = getIntent();
        // If the intent is null, both measurements stay null and initDiff below returns without
        // changes.
        if (intent != null) {
            // Each half is parsed and shown on its own. A missing or empty extra leaves that half
            // untouched.
            final String startMeasurementJson = intent.getStringExtra("EXTRA_JSON_START_MEASUREMENT");
            if (!TextUtils.isEmpty(startMeasurementJson)) {
                startMeasurement = getMeasurement(startMeasurementJson);
                final int unit = getUnit();
                initStartMeasurementView(unit);
            }

            final String endMeasurementJson = intent.getStringExtra("EXTRA_JSON_END_MEASUREMENT");
            if (!TextUtils.isEmpty(endMeasurementJson)) {
                endMeasurement = getMeasurement(endMeasurementJson);
                final int unit = getUnit();
                initEndMeasurementView(unit);
            }

            // An action extra is handed to executeAction. Two actions also clear the weight-change
            // notification flag and schedule a feature introduction.
            if (getIntent().hasExtra("EXTRA_ACTION")) {
                // The -1 default is never used, since hasExtra has already confirmed the extra.
                AppAction appAction = AppAction.fromValue(
                        getIntent().getIntExtra("EXTRA_ACTION", -1));

                super.executeAction(appAction);

                if (appAction == AppAction.SHOW_PIC_COMPARISON_FEATURE) {
                    // Removing the flag means onResume's tutorial check finds it false, both now
                    // and on later resumes.
                    Prefs.remove("com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE");
                    // Posting on the scroll view with a 600 ms delay runs the runnable later on
                    // the UI thread, after onCreate and the first layout have had a chance to
                    // finish.
                    scrollView.postDelayed(
                            new ShowPicComparisonRunnable(this),
                            600L);

                } else if (appAction == AppAction.SHOW_WEIGHT_TRACKER_FEATURE) {
                    Prefs.remove("com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE");
                    // The runnable scrolls to the tracker button and shows a touch hint on it,
                    // reading this activity's view fields.
                    scrollView.postDelayed(
                            new ScrollToViewRunnable(this),
                            600L);
                }

                // Removing the extra from the stored intent stops a later getIntent read from
                // seeing the action again.
                getIntent().removeExtra("EXTRA_ACTION");
            }
        }

        // Called after both halves are handled so it sees whichever measurements were parsed. It
        // returns early unless both exist.
        initDiff();
    }

    @Override
    protected void onPause() {
        // The exit transition is set here to slide the screen back down to the bottom.
        overridePendingTransition(R.anim.activity_no_animation, R.anim.activity_close_translate_to_bottom);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Show before after feature introduction
        if (!hasExecutedAction() &&
                Prefs.getBoolean("com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE", false)) {
            // Reached only when no intent action ran and the flag is set. The flag is cleared
            // before showing, so the tutorial appears once per time the flag is set.
            Prefs.remove("com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE");
            // The tutorial points at the before-and-after button.
            TutorialManager.getInstance().showPhotoReadyToBeShared(this, comparisonView, true);
        }
    }

    /**
     * Shows the weight goal screen.
     *
     * @param view the clicked view.
     */
    public void showGoalScreen(View view) {
        Logger.d(TAG, "showGoalScreen()");

        // Finishing right after starting the goal screen means back from that screen does not
        // return here.
        startActivity(new Intent(this, WeightGoalActivity.class));
        finish();
    }

    /**
     * Closes this activity, called by the bottom bar back button.
     *
     * @param view the clicked view.
     */
    public void onBackClicked(View view) {
        Logger.info(TAG, "onBackClicked()");
        // Delegates to the inherited back handling, the same as the system back key.
        super.onBackPressed();
    }

    /**
     * Open the screen with start and end pics, if available.
     */
    public void openBeforeAndAfter() {
        // Both timestamps are needed, so the tap is ignored unless both measurements were parsed.
        if (startMeasurement == null || endMeasurement == null) {
            return;
        }

        Intent intent = new Intent(this, BeforeAndAfterActivity.class);
        // Only the two timestamps are passed, as extras named ARG_START_TIMESTAMP and
        // ARG_END_TIMESTAMP.
        intent.putExtra("ARG_START_TIMESTAMP", startMeasurement.getTimestamp());
        intent.putExtra("ARG_END_TIMESTAMP", endMeasurement.getTimestamp());
        startActivity(intent);
    }
}
