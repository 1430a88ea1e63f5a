/*
 * AdMob interstitial listener that logs each ad event under a combined tag. It also bumps
 * persistent counters in PreferenceCounters: the clicked counter when an ad is clicked, and the
 * impression counter when an ad is opened.
 */
package com.valvino.weightdiary.view.base;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdListener;
import com.valvino.weightdiary.utils.PreferenceCounters;

import common.logging.core.Logger;

@Keep
public class InterstitialAdListenerBase extends AdListener {

    private static final String TAG = InterstitialAdListenerBase.class.getSimpleName();
    private String tag;

    public InterstitialAdListenerBase(String tag) {
        // The log tag joins this class's simple name and the caller's tag, so "Main" becomes
        // "InterstitialAdListenerBase.Main".
        this.tag = TAG + "." + tag;
    }

    @Override
    public void onAdLoaded() {
        Logger.info(tag, "onAdLoaded");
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

        PreferenceCounters.incrementCounter("com.valvino.weightdiary.INTERSTITIAL_CLICKED_COUNT");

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

        // The impression counter grows on open; onAdImpression only logs.
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.INTERSTITIAL_IMPRESSION_COUNT");

    }

}
