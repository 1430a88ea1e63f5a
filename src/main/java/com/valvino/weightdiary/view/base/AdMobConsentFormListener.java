/*
 * Reacts to the AdMob consent form's lifecycle callbacks on behalf of a BillingAdsBaseActivity,
 * writing into that activity's consentForm and canRefreshConsent fields. Every callback returns at
 * once when the activity is finishing. Loading the form shows it immediately. A close where the
 * user prefers ad-free starts the remove-ads purchase. Any other close saves the chosen consent
 * status to Prefs and AppSettings and then initializes mobile ads.
 */
package com.valvino.weightdiary.view.base;

import com.dalvevel.commonutils.billing.BillingManagerBase;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;
import com.valvino.weightdiary.model.AppSettings;

import com.pixplicity.easyprefs.library.Prefs;
import common.logging.core.Logger;

import java.lang.ref.WeakReference;

/**
 * Consent form callbacks; closing or an error clears consentForm and re-allows consent refresh.
 */
class AdMobConsentFormListener extends ConsentFormListener {

    final BillingAdsBaseActivity activity;

    AdMobConsentFormListener(BillingAdsBaseActivity activity, String tag) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormClosed(
            ConsentStatus consentStatus, Boolean userPrefersAdFree) {

        // Callbacks arriving while the activity is finishing are ignored, leaving consentForm
        // and canRefreshConsent as they were.
        if (activity.isFinishing()) {
            return;
        }

        Logger.debug(activity.getTag(), "AdMobConsent onConsentFormClosed() consentStatus: " + consentStatus + ", userPrefersAdFree: " + userPrefersAdFree);
        activity.consentForm = null;
        activity.canRefreshConsent.set(true);

        if (userPrefersAdFree) { // Buy no ads
            // The ad-free path only launches the purchase flow for the in-app product
            // "wd_remove_ads_2"; it stores nothing in Prefs and does not initialize ads.
            activity.executeBillingManagerAction(activity.getTag(), BillingManagerBase.Action.PURCHASE, "wd_remove_ads_2", "inapp", null, false);

        } else {
            // The refresh timestamp and the checked flag are written together so both record the
            // same completed consent check.
            Prefs.putLong("com.valvino.weightdiary.LAST_REFRESH_AD_MOB_CONSENT_TIMESTAMP",
                    System.currentTimeMillis());

            Prefs.putBoolean("com.valvino.weightdiary.AD_MOB_CONSENT_STATUS_CHECKED", true);
            // The status is saved as the enum constant's name string, for example the name of
            // ConsentStatus.PERSONALIZED.
            AppSettings.setAdMobConsentStatus(consentStatus.name());

            // Ads are initialized only on this branch, after a consent status has been stored; the
            // application context is passed inside a WeakReference.
            App.initMobileAds(new WeakReference<>(activity.getApplicationContext()), activity.getTag());
            Logger.info(activity.getTag(), "CALL MobileAdsInitialize");
            FirebaseEvents.logAdsConsentSet(activity.getTag(), activity.firebaseAnalytics, consentStatus);
        }
    }

    @Override
    public void onConsentFormError(String errorDescription) {

        if (activity.isFinishing()) {
            return;
        }

        Logger.debug(activity.getTag(), "AdMobConsent onConsentFormError() " + errorDescription);
        activity.consentForm = null;
        activity.canRefreshConsent.set(true);

        // An error still counts as a completed check with the current time, but no consent status
        // is saved and ads are not initialized.
        Prefs.putBoolean("com.valvino.weightdiary.AD_MOB_CONSENT_STATUS_CHECKED", true);

        Prefs.putLong("com.valvino.weightdiary.LAST_REFRESH_AD_MOB_CONSENT_TIMESTAMP",
                System.currentTimeMillis());

    }

    @Override
    public void onConsentFormLoaded() {

        if (activity.isFinishing()) {
            return;
        }

        // Consent form loaded successfully.
        Logger.debug(activity.getTag(), "AdMobConsent onConsentFormLoaded()");
        // Consent form is available.
        try {
            // A failed show is logged and swallowed; consentForm and canRefreshConsent stay as
            // they were.
            activity.consentForm.show();
        } catch (Exception ex) {
            Logger.exception(activity.getTag(), ex);
        }
    }

    @Override
    public void onConsentFormOpened() {

        if (activity.isFinishing()) {
            return;
        }

        Logger.debug(activity.getTag(), "AdMobConsent onConsentFormOpened()");

    }

}
