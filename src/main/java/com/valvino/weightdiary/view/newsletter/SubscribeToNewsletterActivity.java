/*
 * Shows a newsletter prompt card that is left by one of two paths: skip finishes the screen, and
 * subscribe opens a web page and then finishes it. onCreate first records that the prompt was
 * shown, then fills the card's texts from optional intent extras, then decides from two Prefs
 * values whether the subscribe controls appear at all. When they appear, the consent checkbox
 * drives refreshButtons, and both subscribe buttons share one listener that opens the same URL.
 */
package com.valvino.weightdiary.view.newsletter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevel.commonutils.IntentUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.binding.SubscribeNewsCardBinding;
import com.valvino.weightdiary.binding.SubscribeToNewsletterBinding;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

import common.logging.core.Logger;

/**
 * Asks once whether the user wants the newsletter. The texts come as string resource ids in
 * EXTRA_SCREEN_TITLE, EXTRA_CARD_TITLE and EXTRA_BODY. Subscribing opens the subscription page
 * that the SUB_TO_NEWS_WEB_URL setting names; without one the subscribe buttons are hidden.
 */
public class SubscribeToNewsletterActivity extends BillingAdsBaseActivity<SubscribeToNewsletterBinding> {

    private static final String TAG = SubscribeToNewsletterActivity.class.getSimpleName();

    private static final String PRIVACY_POLICY_URL = "https://app.example/privacy_policy/";

    private SubscribeNewsCardBinding card;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = SubscribeToNewsletterBinding.inflate(getLayoutInflater());
        card = binding.content;
    }

    @Override
    protected TextView getTitleTextView() {
        return binding.toolbar.titleTv;
    }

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

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
    }

    @Override
    protected void onSignInFailed() {
    }

    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar.toolbar);

        // Asked once, whatever the answer.
        Prefs.putBoolean("com.valvino.weightdiary.ALREADY_ASKED_TO_SUBSCRIBE_TO_NEWSLETTER", true);

        // Each extra defaults to 0, and a text whose id is 0 is skipped, so the layout's own text
        // stays in place.
        int screenTitle = getIntent().getIntExtra("EXTRA_SCREEN_TITLE", 0);
        int cardTitle = getIntent().getIntExtra("EXTRA_CARD_TITLE", 0);
        int body = getIntent().getIntExtra("EXTRA_BODY", 0);
        if (screenTitle != 0) {
            setTitle(getString(screenTitle));
        }
        if (cardTitle != 0) {
            card.newsCardTitle.setText(cardTitle);
        }
        if (body != 0) {
            card.newsCardBody.setText(body);
        }

        // This screen makes no request of its own, so the card's progress indicator is hidden from
        // the start.
        card.newsLoadingProgress.setVisibility(View.GONE);
        card.newsPrivacyPolicy.setOnClickListener(
                v -> startIntentIfResolves(IntentUtils.createOpenUrlIntent(PRIVACY_POLICY_URL)));
        card.skipButton.setOnClickListener(v -> finish());

        final String webUrl = Prefs.getString("com.valvino.weightdiary.SUB_TO_NEWS_WEB_URL", null);
        // viaWeb defaults to true, so the controls are hidden only for an explicit false or a
        // missing or empty URL; with a URL set and the flag never written, the buttons show,
        // disabled until the checkbox is ticked.
        final boolean viaWeb = Prefs.getBoolean("com.valvino.weightdiary.USE_SUB_TO_NEWS_VIA_WEB", true);
        if (viaWeb && !TextUtils.isEmpty(webUrl)) {
            View.OnClickListener subscribe = v -> onSubscribeClicked(webUrl);
            card.subscribeWithGoogleButton.setOnClickListener(subscribe);
            card.subscribeWithFacebookButton.setOnClickListener(subscribe);
            card.subscribeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> refreshButtons());
            // Called once here so the buttons start in step with the checkbox; the listener above
            // only reacts to later changes.
            refreshButtons();
        } else {
            Logger.warn(TAG, "no subscription page set");
            card.subscribeCheckBox.setVisibility(View.GONE);
            card.subscribeWithGoogleButton.setVisibility(View.GONE);
            card.subscribeWithFacebookButton.setVisibility(View.GONE);
        }
    }

    /**
     * The buttons work only once the user agreed with the checkbox.
     */
    private void refreshButtons() {
        boolean agreed = card.subscribeCheckBox.isChecked();
        card.subscribeWithGoogleButton.setEnabled(agreed);
        card.subscribeWithFacebookButton.setEnabled(agreed);
    }

    private void onSubscribeClicked(String webUrl) {
        Logger.info(TAG, "onSubscribeClicked()");
        startIntentIfResolves(IntentUtils.createOpenUrlIntent(webUrl));
        // finish runs whatever startIntentIfResolves did, so the screen closes even when no app
        // could open the page.
        finish();
    }
}
