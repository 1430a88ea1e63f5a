package com.valvino.weightdiary.controller.ads;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Counts what users do with a sponsored ad. The events and their parameters are the ones
 * {@link SponsoredAdConfig} defines ("sponsored_ad_impression", "sponsored_ad_click"), so both
 * paths report in the same form.
 */
public final class SponsoredAdTracker {

    private SponsoredAdTracker() {
    }

    /**
     * sponsoredAd must not be null, since its key is read at once.
     */
    public static void trackImpression(FirebaseAnalytics firebaseAnalytics, SponsoredAd sponsoredAd) {
        SponsoredAdConfig.logImpressionEvent(firebaseAnalytics, sponsoredAd);
    }

    /**
     * sponsoredAd must not be null, since its key is read at once.
     */
    public static void trackClick(FirebaseAnalytics firebaseAnalytics, SponsoredAd sponsoredAd) {
        SponsoredAdConfig.logClickEvent(firebaseAnalytics, sponsoredAd);
    }
}
