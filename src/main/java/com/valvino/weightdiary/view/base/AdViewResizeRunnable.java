/*
 * Loads the sponsored ad image into the activity's sponsored ad view at the size that view
 * currently measures, then records an impression for the ad. The width may be replaced when the
 * view is very wide for its height. A resized or an unresized Picasso load is chosen depending on
 * whether both sizes are positive.
 */
package com.valvino.weightdiary.view.base;

import com.valvino.weightdiary.controller.ads.SponsoredAd;
import com.valvino.weightdiary.controller.ads.SponsoredAdTracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import common.logging.core.Logger;

public final class AdViewResizeRunnable
        implements Runnable {
    public final BillingAdsBaseActivity activity;

    public final SponsoredAd adListener;

    public AdViewResizeRunnable(BillingAdsBaseActivity baseActivity, SponsoredAd sponsoredAd) {
        this.activity = baseActivity;
        this.adListener = sponsoredAd;
    }

    @Override
    public final void run() {
        BillingAdsBaseActivity baseActivity = this.activity;
        SponsoredAd sponsoredAd = this.adListener;
        int adViewSponsoredWidth = baseActivity.getSponsoredAdView().getWidth();
        int adViewSponsoredHeight = baseActivity.getSponsoredAdView().getHeight();

        Logger.debug(baseActivity.getTag(), "adViewSponsoredSizes " + adViewSponsoredWidth + "x" + adViewSponsoredHeight);

        // workaround for the problem with huge ad banner with wrong size
        try {
            // Example: a 1080x100 view gives 10.8, which is above 7.61, so the width becomes 1500.
            // A height of 9 or less skips this check and keeps the measured width.
            if (baseActivity.getSponsoredAdView().getWidth() > 0 &&
                baseActivity.getSponsoredAdView().getHeight() > 9) {
                // ratio threshold 7.61
                if (((double) baseActivity.getSponsoredAdView().getWidth() / baseActivity.getSponsoredAdView().getHeight()) > 7.61) {
                    // we got a very big ad banner with wrong size, so we need to override its width with a fixed value
                    adViewSponsoredWidth = 1500;
                    Logger.warn(baseActivity.getTag(), "adViewSponsoredSizes OVERRIDE width");
                }
            }
        } catch (Exception e) {
            // A failure here is only logged; the measured width is kept and the load still runs.
            Logger.errorWithThrowable(baseActivity.getTag(), e);
        }

        // Both sizes must be positive for the resize() branch; otherwise the load goes ahead
        // without resize().
        if (adViewSponsoredWidth > 0 && adViewSponsoredHeight > 0) {
            int adViewSponsoredHeight1 = baseActivity.getSponsoredAdView().getHeight();
            Picasso picasso = Picasso.get();
            RequestCreator request = picasso.load((String) null);
            request.resize(adViewSponsoredWidth, adViewSponsoredHeight1);
            request.into(baseActivity.getSponsoredAdView(), null);
        } else {
            Logger.warn(baseActivity.getTag(), "adViewSponsoredSizes SKIP resize");
            Picasso.get().load((String) null).into(baseActivity.getSponsoredAdView(), null);
        }

        // This runs after either branch, so an impression is tracked even when the resize is
        // skipped.
        SponsoredAdTracker.trackImpression(baseActivity.firebaseAnalytics, sponsoredAd);
    }
}
