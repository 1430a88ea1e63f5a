/*
 * Shows the about screen as a BillingAdsBaseActivity with banner ads and sign-in switched off.
 * initViewBinding inflates the layout, picks out the toolbar, title and version views, and wires
 * the back icon. onCreate then fills the version line from the package manager, appends a credits
 * row that opens CreditsActivity, and wires the privacy-policy link. onCreate reads fields that
 * only initViewBinding assigns, so it relies on them being set by the time super.onCreate returns.
 */
package com.valvino.weightdiary.view.extra;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalvevel.commonutils.IntentUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.AboutBinding;
import com.valvino.weightdiary.credit.common.listprovider.LibraryListProviderType;
import com.valvino.weightdiary.credit.common.view.CreditsActivity;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.view.widgets.CallToActionView;

import common.logging.core.Logger;

/**
 * The about screen: the app's name and version, the credits, the privacy policy and the terms.
 */
public class AboutActivity extends BillingAdsBaseActivity<AboutBinding> {

    private static final String TAG = AboutActivity.class.getSimpleName();

    /**
     * Opened through startIntentIfResolves when the privacy-policy text is tapped.
     */
    private static final String PRIVACY_POLICY_URL = "https://app.example/privacy_policy/";

    /**
     * These are null until initViewBinding copies them out of the binding.
     */
    TextView versionTv;
    Toolbar toolbar;
    TextView titleTv;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = AboutBinding.inflate(getLayoutInflater());
        toolbar = binding.toolbar.toolbar;
        titleTv = binding.toolbar.titleTv;
        versionTv = binding.content.appVersionTv;
        binding.bottomBar.backIv.setOnClickListener(v -> onBackIvClicked());
    }

    @Override
    protected TextView getTitleTextView() {
        return titleTv;
    }

    /**
     * This screen returns -1 here, and null for the ad container and sponsored view below, so it
     * supplies nothing for a banner.
     */
    @Override
    protected int getBannerAdUnitResId() {
        return -1;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return null;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return null;
    }

    /**
     * Sign-in is off on this screen, so the two sign-in callbacks below are left empty.
     */
    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
    }

    @Override
    protected void onSignInFailed() {
    }

    /**
     * This screen has no picker, so no callback is given.
     */
    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the toolbar that initViewBinding picked out as the action bar.
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.about));

        // The version_x string is formatted with the package's versionName. When the lookup fails
        // it is formatted with an empty string instead.
        versionTv.setText(getString(R.string.version_x, getVersionName()));

        CallToActionView<Void> credits = new CallToActionView<>(this);
        credits.setIconResource(R.drawable.placeholder_icon).setNameResource(R.string.credits);
        credits.setOnClickListener(v -> onCreditsClicked());
        binding.content.optionsContainer.addView(credits);

        binding.content.privacyPolicyUrlTv.setText(R.string.privacy_policy);
        binding.content.privacyPolicyUrlTv.setOnClickListener(
                v -> startIntentIfResolves(IntentUtils.createOpenUrlIntent(PRIVACY_POLICY_URL)));
        // No terms link is offered, so the view is hidden rather than left blank.
        binding.content.termsUrlTv.setVisibility(android.view.View.GONE);
    }

    /**
     * Reads this app's own package info with no flags. A NameNotFoundException is logged and
     * turned into an empty string, so the version line still shows.
     */
    private String getVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "getVersionName()", e);
            return "";
        }
    }

    /**
     * Opens the list of the libraries and art the app is built with.
     */
    public void onCreditsClicked() {
        // The extras go under plain string keys. The list provider is sent as its enum name()
        // string, WEIGHT_DIARY here.
        Intent intent = new Intent(this, CreditsActivity.class);
        intent.putExtra("EXTRA_APP_NAME", getString(R.string.app_name));
        intent.putExtra("EXTRA_SCREEN_NAME", getString(R.string.credits));
        intent.putExtra("EXTRA_THANK_YOU_TEXT", getString(R.string.credits_thank_you));
        intent.putExtra("EXTRA_LIST_PROVIDER_ENUM_NAME", LibraryListProviderType.WEIGHT_DIARY.name());
        startActivity(intent);
    }

    /**
     * Bound to the bottom bar's back icon in initViewBinding; it finishes only this screen.
     */
    public void onBackIvClicked() {
        finish();
    }
}
