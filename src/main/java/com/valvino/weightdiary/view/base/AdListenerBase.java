/*
 * Logs each Google Mobile Ads lifecycle callback at info level, after first letting the superclass
 * handle it. Subclasses that override a callback keep the log line by calling super.
 */
package com.valvino.weightdiary.view.base;

import com.dalvevel.commonutils.logger.Logger;
import com.google.android.gms.ads.AdListener;

public class AdListenerBase extends AdListener {


    private static final String TAG = "AdListenerBase";
    private String tag;

    public AdListenerBase(final String tagSuffix) {
        // For a suffix of "Banner" the tag becomes "AdListenerBase.Banner", so log lines from
        // different ad slots using separate instances can be told apart.
        tag = TAG + "." + tagSuffix;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Logger.i(tag, "onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger.i(tag, "onAdFailedToLoad errorCode: " + errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Logger.i(tag, "onAdLeftApplication");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Logger.i(tag, "onAdOpened");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Logger.i(tag, "onAdLoaded");
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Logger.i(tag, "onAdClicked");
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        Logger.i(tag, "onAdImpression");
    }

}
