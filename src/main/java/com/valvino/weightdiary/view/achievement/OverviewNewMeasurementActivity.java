package com.valvino.weightdiary.view.achievement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvevel.commonutils.DialogManager;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.google.android.gms.ads.InterstitialAd;
import com.hsalf.smilerating.SmileRating;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityOverviewNewMeasurementBinding;
import com.valvino.weightdiary.controller.WeightGoalPathController;
import com.valvino.weightdiary.controller.ads.AdUsageTracker;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;

import common.logging.core.Logger;

import java.util.concurrent.TimeUnit;

/**
 * The progress card shown after a new measurement (request 2006): the change since the previous
 * weigh-in and the time between them (EXTRA_VALUE_DIFF, EXTRA_TIME_DIFF in ms, in the unit
 * EXTRA_VALUE_UNIT), the current weight (EXTRA_CURRENT, EXTRA_CURRENT_TIMESTAMP) and what remains
 * to the goal (EXTRA_REMAINING). The card can be shared; closing it may show an interstitial ad
 * when AdUsageTracker allows one.
 */
public class OverviewNewMeasurementActivity extends BaseMeasurementShareActivity<ActivityOverviewNewMeasurementBinding> {

    static final String TAG = OverviewNewMeasurementActivity.class.getSimpleName();

    SmileRating smileRating;
    View touchBlockerView;
    TextView pathTv;
    View spacer;
    int red;
    int green;

    /** True from the moment an ad is loading or showing until it is closed or failed. */
    boolean adInProgress;
    SweetAlertDialog loadingDialog;
    InterstitialAd interstitialAd;

    private boolean showAdOnExit;
    private boolean shared;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initBinding() {
        binding = ActivityOverviewNewMeasurementBinding.inflate(getLayoutInflater());

        headerText = binding.line0Tv;
        headlineText = binding.line1Tv;

        bindCard(binding.progressOverview, binding.medal, binding.bottomBar, binding.shareableContent,
                binding.starsContainer);

        smileRating = binding.smileRating;
        touchBlockerView = binding.touchBlockerView;
        pathTv = binding.progressOverview.goalPathTv;
        spacer = binding.spacer;
        red = ContextCompat.getColor(this, R.color.red600);
        green = ContextCompat.getColor(this, R.color.green_600);

        binding.interstitialIv.setVisibility(View.GONE);
        binding.closeIv.setVisibility(View.GONE);
        touchBlockerView.setVisibility(View.GONE);
        binding.bottomBar.forwardIv.setOnClickListener(v -> onBackClicked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int unit = getIntent().getIntExtra("EXTRA_VALUE_UNIT", 0);
        double valueDiff = getIntent().getDoubleExtra("EXTRA_VALUE_DIFF", 0);
        long timeDiff = getIntent().getLongExtra("EXTRA_TIME_DIFF", 0);

        // e.g. "-0.8kg" "in 3 days"
        String diff = (valueDiff > 0 ? "+" : "") + UnitFormatter.format(unit, valueDiff);
        headerText.setText(diff);
        headerText.setTextColor(isProgress(valueDiff) ? green : red);
        headlineText.setText(formatTimeDiff(timeDiff));
        binding.line2Tv.setText(R.string.check_out_your_latest_progress_card);
        unitLabel.setText(diff);

        animateDecorations();
        animateIn(1200, 300);

        if (!Prefs.getBoolean("com.valvino.weightdiary.NO_ADS_IN_LAST_SESSION", false)
                && AdUsageTracker.canShowAchievementAd()) {
            showAdOnExit = true;
            interstitialAd = newInterstitialAd();
            interstitialAd.setAdListener(new LoadInterstitialAdListener(this, interstitialAd.getAdUnitId()));
            interstitialAd.loadAd(((App) getApplication()).getAdRequest());
        }
    }

    /**
     * A change towards the goal path: a gain when bulking, otherwise a loss (or no change).
     */
    private static boolean isProgress(double valueDiff) {
        if (WeightGoalPathController.getPref() == 1) {
            return valueDiff >= 0;
        }
        return valueDiff <= 0;
    }

    private String formatTimeDiff(long timeDiffMs) {
        long days = TimeUnit.MILLISECONDS.toDays(timeDiffMs);
        if (days >= 1) {
            return getResources().getQuantityString(R.plurals.in_x_days, (int) days, (int) days);
        }
        int hours = (int) Math.max(1, TimeUnit.MILLISECONDS.toHours(timeDiffMs));
        return getResources().getQuantityString(R.plurals.in_x_hours, hours, hours);
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_fu_fall_back));
        return ad;
    }

    @Override
    public void shareImage(View v) {
        shared = true;
        super.shareImage(v);
    }

    /**
     * Closes the card, first showing the interstitial when one is due: at once when it is loaded,
     * else after loading it behind a progress dialog.
     */
    public void onBackClicked() {
        Logger.debug(TAG, "onBackClicked() adInProgress: " + adInProgress);
        if (adInProgress) {
            return;
        }
        if (!shared) {
            FirebaseEvents.logShareSkipped(TAG, analytics, this);
        }
        if (!showAdOnExit) {
            proceedAfterAd();
            return;
        }
        showAdOnExit = false;
        adInProgress = true;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            touchBlockerView.setVisibility(View.VISIBLE);
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText(getString(R.string.loading));
            loadingDialog.setCancelable(false);
            DialogManager.showDialog(this, loadingDialog);

            interstitialAd = newInterstitialAd();
            interstitialAd.setAdListener(new ShowInterstitialAdListener(this, interstitialAd.getAdUnitId()));
            interstitialAd.loadAd(((App) getApplication()).getAdRequest());
        }
    }

    /**
     * Ends the wait for an ad: the screen takes touches again and the progress dialog goes.
     */
    static void endAdLoading(OverviewNewMeasurementActivity activity) {
        activity.touchBlockerView.setVisibility(View.GONE);
        DialogManager.dismissDialogs(activity.loadingDialog);
    }

    void proceedAfterAd() {
        Logger.debug(TAG, "proceedAfterAd() rating: " + smileRating.getRating());
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onBackClicked();
    }
}
