/*
 * Click handler for a sponsored ad: it records the click, then tries to open a web link in a
 * browser, and tells the user when no browser can take the intent.
 */
package com.valvino.weightdiary.view.base;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import com.dalvevel.commonutils.IntentUtils;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ads.SponsoredAd;
import com.valvino.weightdiary.controller.ads.SponsoredAdTracker;

import common.logging.core.Logger;

public final class WebLinkClickListener
        implements View.OnClickListener {
    public final BillingAdsBaseActivity activity;

    public final SponsoredAd adListener;

    public WebLinkClickListener(BillingAdsBaseActivity baseActivity, SponsoredAd sponsoredAd) {
        this.activity = baseActivity;
        this.adListener = sponsoredAd;
    }

    @Override
    public final void onClick(View view) {
        BillingAdsBaseActivity baseActivity = this.activity;
        SponsoredAd sponsoredAd = this.adListener;

        // Tracking happens before the try, so the click is counted even if opening the link fails.
        SponsoredAdTracker.trackClick(baseActivity.firebaseAnalytics, sponsoredAd);

        try {
            String webLinkUrl = null;
            if (!TextUtils.isEmpty(webLinkUrl)) {
                baseActivity.startActivity(IntentUtils.createOpenUrlIntent(webLinkUrl));
            }
        } catch (ActivityNotFoundException e) {
            // No app can handle the open-URL intent, so the user sees the browser-not-found
            // message and the exception is logged.
            baseActivity.showToast(baseActivity.getString(R.string.error_web_browser_not_found), 1);

            Logger.errorWithThrowable(baseActivity.getTag(), e);
        }
    }
}
