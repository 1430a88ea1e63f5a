package com.valvino.weightdiary.view.base;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdListener;
import com.valvino.weightdiary.utils.PreferenceCounters;

import e.h.a.b;

@Keep
public class InterstitialAdListenerBase extends AdListener {

    private static final String TAG = InterstitialAdListenerBase.class.getSimpleName();
    private String tag;

    public InterstitialAdListenerBase(String tag) {
        // Log tag is this class name plus the suffix, e.g. "Main" gives
        // "InterstitialAdListenerBase.Main".
        this.tag = TAG + "." + tag;
    }

    @Override
    public void onAdLoaded() {
        b.h(tag, "onAdLoaded");
    }


    @Override
    public void onAdClosed() {
        super.onAdClosed();
        b.h(tag, "onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        b.h(tag, "onAdFailedToLoad errorCode: " + errorCode);
    }

    @Override
    public void onAdClicked() {
        b.h(tag, "onAdClicked");

        // Unlike the banner listener, interstitial clicks are counted here in onAdClicked.
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.INTERSTITIAL_CLICKED_COUNT");

    }

    @Override
    public void onAdImpression() {

        super.onAdImpression();

        b.h(tag, "onAdImpression");


    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        b.h(tag, "onAdLeftApplication");

    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        b.h(tag, "onAdOpened");

        // Impressions are counted when the ad opens; onAdImpression only logs.
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.INTERSTITIAL_IMPRESSION_COUNT");

    }

}
