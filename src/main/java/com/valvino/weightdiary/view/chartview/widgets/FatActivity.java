/*
 * Shows a body fat percentage, passed as a double intent extra, formatted to one decimal, along
 * with a category text chosen from the value and the profile gender. initViewBinding collects the
 * toolbar, the two result text views and the banner views from the inflated binding, and onCreate
 * fills them after super.onCreate. If the extra is absent, the screen closes instead. If it is
 * present, the warning dialog shows while AppSettings reports the BMI warning as unseen.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.Result;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityFatBinding;
import com.valvino.weightdiary.controller.FatPercentageCalculator;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

/**
 * The {@link Activity} that shows the FAT widget.
 */
public class FatActivity extends BillingAdsBaseActivity<ActivityFatBinding> {

    private static final String TAG = FatActivity.class.getSimpleName();

    /**
     * Set from the binding in initViewBinding and null before it runs.
     */
    Toolbar toolbar;

    TextView fatCategoryText;

    TextView fatPercentText;

    private TextView titleView;
    private RelativeLayout bannerLayout;
    private AppCompatImageView bannerImage;

    @Override
    protected void initViewBinding() {
        // The binding is inflated before any field is read from it.
        binding = ActivityFatBinding.inflate(getLayoutInflater());
        titleView = this.binding.toolbar.titleTv;
        toolbar = this.binding.toolbar.toolbar;

        fatCategoryText = this.binding.content.categoryResultTv;
        fatPercentText = this.binding.content.fatPercTv;

        bannerLayout = this.binding.adViewContainer.rootLayout;
        bannerImage = this.binding.adViewContainer.adViewSponsoredIv;
        // The back icon delegates to onBackPressed through FatBackClickListener.
        binding.bottomBar.backIv.setOnClickListener(new FatBackClickListener(this));
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int getBannerAdUnitResId() {
        // This screen has its own banner ad unit resource.
        return R.string.banner_fat_activity;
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
     * Sign-in is not supported here, so the sign-in callbacks do nothing.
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

    @Override
    public ResultCallback<Result<String>> getPickerCallback() {
        // No picker is used on this screen.
        return null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set toolbar
        setSupportActionBar(toolbar);

        // Set the title
        setTitle(R.string.fat_percentage_text);

        // Get the fat
        final Intent intent = getIntent();
        // hasExtra is checked because getDoubleExtra would otherwise return its 0.0 default, and
        // the screen would show 0.0% for a value that was never sent.
        if (intent != null && intent.hasExtra("EXTRA_FAT_PERC")) {
            // The default is never used here because the extra is known to exist. The text is
            // formatted with Constants.DEFAULT_LOCALE, one decimal and a literal percent sign, so
            // 23.46 becomes 23.5% using that locale's decimal separator.
            final double fatPerc = intent.getDoubleExtra("EXTRA_FAT_PERC", 0.0d);

            // Set the fat text
            fatPercentText.setText(String.format(Constants.DEFAULT_LOCALE, "%.1f%%", fatPerc));

            // Get the category and set on textview
            fatCategoryText.setText(FatPercentageCalculator.getBodyFatCategoryRes(fatPerc, ProfileController.getGender()));

            // This checks the same AppSettings BMI warning flag as the BMI and ideal weight
            // screens, and its confirm listener writes the same preference key as theirs.
            if (!AppSettings.isBmiWarningSeen()) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleTextRes(R.string.good_to_know);
                sweetAlertDialog.setContentTextRes(R.string.bmi_warning_message);
                sweetAlertDialog.setConfirmButtonTextColor(getCtaTextColor());
                sweetAlertDialog.setConfirmTextRes(R.string.just_continue);
                sweetAlertDialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
                sweetAlertDialog.setConfirmClickListener(FatWarningDismissListener.INSTANCE);
                sweetAlertDialog.show();
            }
        } else {
            // Without a fat percentage there is nothing to display, so the screen closes.
            finish();
        }
    }
}
