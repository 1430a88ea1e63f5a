/*
 * AdMob banner listener that logs each ad event under a combined tag. It also bumps persistent
 * counters in PreferenceCounters: the impression counter each time an ad loads, and the clicked
 * counter each time an ad is opened.
 */
package com.valvino.weightdiary.view.base;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdListener;
import com.valvino.weightdiary.utils.PreferenceCounters;

import common.logging.core.Logger;

@Keep
public class BannerAdListenerBase extends AdListener {

    private static final String TAG = BannerAdListenerBase.class.getSimpleName();
    private String tag;

    public BannerAdListenerBase(String tag) {
        // The log tag joins this class's simple name and the caller's tag, so "Main" becomes
        // "BannerAdListenerBase.Main".
        this.tag = TAG + "." + tag;
    }

    @Override
    public void onAdLoaded() {
        Logger.info(tag, "onAdLoaded");
        // Counted on load rather than in onAdImpression, which only logs.
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.BANNER_IMPRESSION_COUNT");
    }


    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Logger.info(tag, "onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger.info(tag, "onAdFailedToLoad errorCode: " + errorCode);
    }

    @Override
    public void onAdClicked() {
        Logger.info(tag, "onAdClicked");
    }

    @Override
    public void onAdImpression() {

        super.onAdImpression();

        Logger.info(tag, "onAdImpression");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Logger.info(tag, "onAdLeftApplication");

    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Logger.info(tag, "onAdOpened");
        // The clicked counter grows on open; onAdClicked only logs.
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.BANNER_CLICKED_COUNT");
    }

}
