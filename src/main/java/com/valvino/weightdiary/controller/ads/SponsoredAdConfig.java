/*
 * Looks up sponsored banner and interstitial ads in Firebase Remote Config and logs their clicks
 * and impressions to Firebase Analytics. Each lookup builds two keys from a type prefix ("B_" or
 * "I_"), an optional language_country part and the screen key. fetchSponsoredAd then prefers the
 * localized key's value over the default one. A found value becomes a SponsoredAd; nothing found,
 * or a payload that fails to parse, yields null. The two logging methods send the ad's key in an
 * event bundle.
 */
package com.valvino.weightdiary.controller.ads;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import common.logging.core.Logger;

import java.util.Locale;

public class SponsoredAdConfig {

    private static final String TAG = "e";

    @Nullable
    public static SponsoredAd getBannerAd(final String screenKey) {
        // Example: screen key "home" under locale en_US gives "B_en_US_home" and "B_home"; when
        // the country is empty both keys are "B_home".
        final String keyLocalized = buildBannerConfigKey(screenKey, true);
        final String keyDefault = buildBannerConfigKey(screenKey, false);

        return fetchSponsoredAd(keyLocalized, keyDefault);
    }

    /**
     * @return the {@link SponsoredAd} if specified in Firebase Remote Config for the displayed
     * language
     */
    private static SponsoredAd fetchSponsoredAd(String keyLocalized, String keyDefault) {
        SponsoredAd sponsoredAd = null;

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Both values are read up front. Remote Config returns an empty string for an unset key,
        // which the emptiness checks below treat as absent.
        final String valueFromLocalizedKey = firebaseRemoteConfig.getString(keyLocalized);
        final String valueFromDefaultKey = firebaseRemoteConfig.getString(keyDefault);
        Logger.debug(TAG, "getConfigValue() keyLocalized:" + keyLocalized + ", keyDefault:" + keyDefault);

        // SponsoredAd's constructor throws on a null or unparsable payload, and the catch turns
        // that into a null result. A localized payload that fails to parse ends the lookup without
        // trying the default key.
        try {
            if (!TextUtils.isEmpty(valueFromLocalizedKey)) {
                sponsoredAd = new SponsoredAd(keyLocalized, valueFromLocalizedKey);
                Logger.debug(TAG, "getConfigValue() SPONSORED: " + keyLocalized + ": " + valueFromLocalizedKey);
            } else if (!TextUtils.isEmpty(valueFromDefaultKey)) {
                sponsoredAd = new SponsoredAd(keyDefault, valueFromDefaultKey);
                Logger.debug(TAG, "getConfigValue() SPONSORED: " + keyDefault + ": " + valueFromDefaultKey);
            } else {
                Logger.debug(TAG, "getConfigValue() NOT FOUND: " + keyDefault);
            }
        } catch (Exception e) {
            // The stack trace and failure mark are produced only when logging is enabled;
            // otherwise the exception just leaves sponsoredAd null.
            if (Logger.isEnabled()) {
                e.printStackTrace();
                Logger.markFailure(TAG);
            }
        }

        return sponsoredAd;
    }

    @Nullable
    public static SponsoredAd getInterstitialAd(final String screenKey) {
        final String keyLocalized = buildInterstitialConfigKey(screenKey, true);
        final String keyDefault = buildInterstitialConfigKey(screenKey, false);

        return fetchSponsoredAd(keyLocalized, keyDefault);
    }

    /**
     * Returns "language_country_" only when both parts are non-empty, otherwise an empty string,
     * so a key never holds half a locale.
     */
    private static String getLocalePart() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String result = "";
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            result = language + "_" + country + "_";
        }

        Logger.info(TAG, "getLocalePart() " + result);
        return result;
    }

    /**
     * The bundle carries the ad key; the name and URL entries are put with null values.
     */
    private static Bundle buildAdBundle(SponsoredAd sponsoredAd) {
        final Bundle bundle = new Bundle();
        bundle.putString("sponsored_ad_key", sponsoredAd.getKey());
        bundle.putString("sponsored_ad_name", null);
        bundle.putString("sponsored_ad_image_url", null);
        bundle.putString("sponsored_ad_cta_url", null);
        return bundle;
    }

    /**
     * The localized and default variants differ only in whether the locale part sits between the
     * prefix and the screen name.
     */
    private static String buildBannerConfigKey(String screenName, boolean includeLocale) {
        final String suffix = "B_";
        StringBuilder keyBuilder = new StringBuilder();
        if (includeLocale) {
            keyBuilder.append(suffix).append(getLocalePart());
        } else {
            keyBuilder.append(suffix);
        }
        keyBuilder.append(screenName);
        return keyBuilder.toString();
    }

    private static String buildInterstitialConfigKey(String screenName, boolean includeLocale) {
        final String suffix = "I_";
        StringBuilder keyBuilder = new StringBuilder();
        if (includeLocale) {
            keyBuilder.append(suffix).append(getLocalePart());
        } else {
            keyBuilder.append(suffix);
        }
        keyBuilder.append(screenName);
        return keyBuilder.toString();
    }

    /**
     * sponsoredAd must be non-null, since its key is read for both the log line and the event
     * bundle.
     */
    public static void logClickEvent(FirebaseAnalytics firebaseAnalytics, SponsoredAd sponsoredAd) {
        Logger.debug(TAG, "logClickEvent() " + sponsoredAd.getKey());
        firebaseAnalytics.logEvent("sponsored_ad_click", buildAdBundle(sponsoredAd));
    }

    public static void logImpressionEvent(FirebaseAnalytics firebaseAnalytics, SponsoredAd sponsoredAd) {
        Logger.debug(TAG, "logImpressionEvent() " + sponsoredAd.getKey());
        firebaseAnalytics.logEvent("sponsored_ad_impression", buildAdBundle(sponsoredAd));
    }
}
