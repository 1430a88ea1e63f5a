/*
 * Shows the body mass index of one measurement, which arrives as JSON in the launch intent,
 * together with its category text and a figure chosen by BMI range and profile gender.
 * initViewBinding inflates the binding and keeps the views, and onCreate fills them after
 * super.onCreate. The figure's drawable id goes to a global layout listener on the image view
 * instead of being set directly. While AppSettings reports the BMI warning as unseen, a warning
 * dialog opens, and its confirm handler stores the seen flag.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.Result;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.BmiActivityBinding;
import com.valvino.weightdiary.controller.BmiCalculator;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.view.base.BindingUnitActivity;

/**
 * The {@link Activity} that shows the BMI widget.
 */
public class BmiActivity extends BindingUnitActivity<BmiActivityBinding> {

    static final String TAG = BmiActivity.class.getSimpleName();

    /**
     * These view references are set from the binding in initViewBinding and stay null before it
     * runs, so onCreate must not touch them before super.onCreate.
     */
    Toolbar toolbar;

    TextView bmiText;

    ImageView categoryImage;

    TextView categoryText;

    /**
     * The toolbar title, ad container and sponsored image are kept only so the overrides below can
     * return them.
     */
    private TextView titleView;
    private RelativeLayout bannerLayout;
    private AppCompatImageView bannerImage;

    @Override
    protected void initViewBinding() {
        // The binding is inflated first because every field assigned below is read from it.
        binding = BmiActivityBinding.inflate(getLayoutInflater());
        titleView = this.binding.toolbar.titleTv;
        toolbar = this.binding.toolbar.toolbar;

        bmiText = this.binding.bmiValueTv;
        categoryImage = this.binding.contentBmiValue.bmiPeopleIv;
        categoryText = this.binding.contentBmiValue.bmiCategoryTv;

        bannerLayout = this.binding.adViewContainer.rootLayout;
        bannerImage = this.binding.adViewContainer.adViewSponsoredIv;
        // The bottom bar back icon delegates to onBackPressed through BmiBackClickListener.
        binding.bottomBar.backIv.setOnClickListener(new BmiBackClickListener(this));
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int getBannerAdUnitResId() {
        // Each widget screen supplies its own banner ad unit string resource.
        return R.string.banner_bmi_activity;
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
    protected TextView getTitleTextView() {
        return titleView;
    }

    /**
     * isSignedInSupported returns false on this screen, so both sign-in callbacks are left empty.
     */
    @Override
    protected void onSignedIn(final GoogleSignInAccount googleSignInAccount,
                               final boolean signedInSilently) {
    }

    @Override
    protected void onSignInFailed() {
    }

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    /**
     * This screen uses no picker, so no callback is supplied.
     */
    @Override
    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The toolbar and text views used below are fields that initViewBinding sets, so this call
        // must come first.
        super.onCreate(savedInstanceState);

        // Set toolbar
        setSupportActionBar(toolbar);

        // Set the title
        setTitle(R.string.bmi);

        // Stays false unless a non-empty measurement JSON is found and the screen is filled.
        // Otherwise the screen is closed further down.
        boolean dataInitialized = false;

        // Get the measurement
        Intent intent = getIntent();
        if (intent != null) {
            // TextUtils.isEmpty rejects both a missing extra (null) and an empty string.
            final String measurementJson = intent.getStringExtra("EXTRA_JSON_MEASUREMENT");
            if (!TextUtils.isEmpty(measurementJson)) {
                Measurement measurement = getMeasurement(measurementJson);

                // Set the value
                bmiText.setText(measurement.getBmiAsFormattedString());

                // Get bmi category text
                categoryText.setText(BmiCalculator.getBmiCategoryRes(measurement.getBmi()));

                // Get bmi category image
                int bmiCategoryImageRes;
                // Each cut-off is an exclusive upper bound: below 18.5 is thin, below 25 normal,
                // below 30 overweight, below 35 obese, and 35 or more extremely obese. For
                // example, a BMI of 27.3 fails the first two checks and gets the overweight
                // figure, and exactly 25.0 is also overweight, not normal.
                final double bmi = measurement.getBmi();
                // Gender 0 selects the male figures, and every other value selects the female
                // ones.
                if (ProfileController.getGender() == 0) {
                    if (bmi < 18.5) {
                        bmiCategoryImageRes = R.drawable.bmi_thin_man;
                    } else if (bmi < 25.0) {
                        bmiCategoryImageRes = R.drawable.bmi_normal_man;
                    } else if (bmi < 30.0) {
                        bmiCategoryImageRes = R.drawable.bmi_overweight_man;
                    } else if (bmi < 35.0) {
                        bmiCategoryImageRes = R.drawable.bmi_obese_man;
                    } else {
                        bmiCategoryImageRes = R.drawable.bmi_ext_obese_man;
                    }
                } else {
                    if (bmi < 18.5) {
                        bmiCategoryImageRes = R.drawable.bmi_thin_woman;
                    } else if (bmi < 25.0) {
                        bmiCategoryImageRes = R.drawable.bmi_normal_woman;
                    } else if (bmi < 30.0) {
                        bmiCategoryImageRes = R.drawable.bmi_overweight_woman;
                    } else if (bmi < 35.0) {
                        bmiCategoryImageRes = R.drawable.bmi_obese_woman;
                    } else {
                        bmiCategoryImageRes = R.drawable.bmi_ext_obese_woman;
                    }
                }

                // Adding a listener to a ViewTreeObserver that is no longer alive throws, hence
                // the isAlive check. The listener is given the chosen drawable id.
                final ViewTreeObserver viewTreeObserver = categoryImage.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalLayoutListener(new BmiImageLayoutListener(this, bmiCategoryImageRes));
                }

                dataInitialized = true;
            }
        }


        // With no usable measurement there is nothing to show, so the screen is closed.
        if (!dataInitialized) {
            finish();
        }

        // The confirm button gets the CTA text colour and background. Its listener,
        // BmiWarningDismissListener, dismisses the dialog and writes the warning-seen preference.
        if (!AppSettings.isBmiWarningSeen()) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleTextRes(R.string.good_to_know);
            sweetAlertDialog.setContentTextRes(R.string.bmi_warning_message);
            sweetAlertDialog.setConfirmButtonTextColor(getCtaTextColor());
            sweetAlertDialog.setConfirmTextRes(R.string.just_continue);
            sweetAlertDialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
            sweetAlertDialog.setConfirmClickListener(BmiWarningDismissListener.INSTANCE);
            sweetAlertDialog.show();
        }
    }
}
