package com.valvino.weightdiary.view.base;

/**
 * Wraps showInterstitialAd(0) as a Runnable so it can be run later.
 */
public final class ResumeActionRunnable
        implements Runnable {
    public final BillingAdsBaseActivity activity;

    public ResumeActionRunnable(BillingAdsBaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        activity.showInterstitialAd(0);
    }
}
