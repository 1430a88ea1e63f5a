package com.valvino.weightdiary.view.base;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdListener;
import com.valvino.weightdiary.utils.PreferenceCounters;

import e.h.a.b;

@Keep
public class BannerAdListenerBase extends AdListener {

    private static final String TAG = BannerAdListenerBase.class.getSimpleName();
    private String tag;

    public BannerAdListenerBase(String tag) {
        // Log tag is this class name plus the suffix, e.g. "Main" gives
        // "BannerAdListenerBase.Main".
        this.tag = TAG + "." + tag;
    }

    @Override
    public void onAdLoaded() {
        b.h(tag, "onAdLoaded");
        // Banner impressions are counted on every load, not in onAdImpression, which only logs.
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.BANNER_IMPRESSION_COUNT");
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
        // Opening a banner is what counts as a click here; onAdClicked only logs.
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.BANNER_CLICKED_COUNT");
    }

}
