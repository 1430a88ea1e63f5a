/*
 * Hosts the ideal weight screen, which reads nothing from its launch intent. onCreate sets the
 * toolbar and title, and it opens the warning dialog while AppSettings reports the BMI warning as
 * unseen. initViewBinding inflates the binding, keeps the toolbar, title and banner views for the
 * overriding getters, and wires the bottom bar back icon. Confirming the dialog stores the same
 * seen key that the BMI and fat screens write.
 */
package com.valvino.weightdiary.view.chartview.widgets;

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
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityIdealWeightBinding;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

/**
 * The {@link Activity} that shows the ideal weight widget.
 */
public class IdealWeightActivity extends BillingAdsBaseActivity<ActivityIdealWeightBinding> {

    private static final String TAG = IdealWeightActivity.class.getSimpleName();

    Toolbar toolbar;

    private TextView titleView;
    private RelativeLayout bannerLayout;
    private AppCompatImageView bannerImage;

    @Override
    protected void initViewBinding() {
        // The binding is inflated first because every field below is read from it.
        binding = ActivityIdealWeightBinding.inflate(getLayoutInflater());
        titleView = this.binding.toolbar.titleTv;
        toolbar = this.binding.toolbar.toolbar;

        bannerLayout = this.binding.adViewContainer.rootLayout;
        bannerImage = this.binding.adViewContainer.adViewSponsoredIv;
        // The back icon delegates to onBackPressed through IdealWeightBackClickListener.
        binding.bottomBar.backIv.setOnClickListener(new IdealWeightBackClickListener(this));
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return R.string.banner_ideal_weight_activity;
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
     * isSignedInSupported returns false, so both sign-in callbacks are empty.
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
        return null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The toolbar used next is set in initViewBinding, so this call must come first.
        super.onCreate(savedInstanceState);

        // Set toolbar
        setSupportActionBar(toolbar);

        // Set the title
        setTitle(R.string.ideal_weight);

        // Unlike the BMI and fat screens, nothing is read from the intent, so this dialog check is
        // the only conditional step.
        if (!AppSettings.isBmiWarningSeen()) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleTextRes(R.string.good_to_know);
            sweetAlertDialog.setContentTextRes(R.string.bmi_warning_message);
            sweetAlertDialog.setConfirmButtonTextColor(getCtaTextColor());
            sweetAlertDialog.setConfirmTextRes(R.string.just_continue);
            sweetAlertDialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
            sweetAlertDialog.setConfirmClickListener(IdealWeightWarningDismissListener.INSTANCE);
            sweetAlertDialog.show();
        }
    }
}
