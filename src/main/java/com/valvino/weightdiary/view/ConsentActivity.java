package com.valvino.weightdiary.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dalvevel.commonutils.IntentUtils;
import com.dalvevel.commonutils.UiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ConsentActivityBinding;
import com.valvino.weightdiary.controller.analytics.FacebookInitializer;
import com.valvino.weightdiary.view.base.ThemedBaseActivity;

import com.pixplicity.easyprefs.library.Prefs;
import common.logging.core.Logger;

/**
 * Asks the user to accept the terms and the privacy policy. It does not let the user go on until
 * the box is checked; accepting stores AGREEMENT_TIMESTAMP (which LegacyConsent reads) and turns
 * on the data collection the agreement allows. Started for result 3100 by BillingAdsBaseActivity.
 */
public class ConsentActivity extends ThemedBaseActivity<ConsentActivityBinding> {

    private static final String TAG = ConsentActivity.class.getSimpleName();

    /**
     * The one page of the site the code names; it holds the privacy policy and the terms.
     */
    private static final String PRIVACY_POLICY_URL = "https://app.example/privacy_policy/";

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void setupViews() {
        binding = ConsentActivityBinding.inflate(getLayoutInflater());

        binding.consentTitleTv.setText(R.string.consent_title);
        binding.acceptCb.setText(R.string.consent_accept);
        binding.continueBtn.setText(R.string.just_continue);

        binding.consentPp.setOnClickListener(this::onPrivacyPolicyClicked);
        binding.consentTerms.setOnClickListener(this::onTermsClicked);
        binding.continueBtn.setOnClickListener(this::onContinueClicked);
    }

    public void onPrivacyPolicyClicked(View view) {
        openWebPage(PRIVACY_POLICY_URL);
    }

    public void onTermsClicked(View view) {
        openWebPage(PRIVACY_POLICY_URL);
    }

    private void openWebPage(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (IntentUtils.canResolveIntent(this, intent)) {
            startActivity(intent);
        } else {
            UiUtils.showShortToastRes(this, R.string.error_web_browser_not_found);
        }
    }

    /**
     * Without the box checked nothing is stored and the screen stays.
     */
    public void onContinueClicked(View view) {
        if (!binding.acceptCb.isChecked()) {
            Logger.debug(TAG, "onContinueClicked() not accepted");
            binding.acceptCb.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            UiUtils.showShortToastRes(this, R.string.consent_accept_to_continue);
            return;
        }

        Logger.info(TAG, "consent accepted");
        Prefs.putLong("com.valvino.weightdiary.AGREEMENT_TIMESTAMP", System.currentTimeMillis());

        // the same data collection LegacyConsent turns on for an agreement given earlier
        FacebookInitializer.enableFacebookSdk(getApplication());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

        setResult(RESULT_OK);
        finish();
    }

    /**
     * The app cannot be used without the agreement: going back leaves it, and it asks again on the
     * next start.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finishAffinity();
    }
}
