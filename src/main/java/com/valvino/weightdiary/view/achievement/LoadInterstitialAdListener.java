/*
 * Listens to an interstitial ad loaded ahead of time. When the ad closes, it clears the activity's
 * adInProgress flag and continues through proceedAfterAd; a load failure only clears the flag.
 */
package com.valvino.weightdiary.view.achievement;

import com.valvino.weightdiary.view.base.InterstitialAdListenerBase;

import common.logging.core.Logger;

class LoadInterstitialAdListener extends InterstitialAdListenerBase {
    final OverviewNewMeasurementActivity activity;

    LoadInterstitialAdListener(OverviewNewMeasurementActivity activity, String adUnit) {
        super(adUnit);
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Logger.debug(OverviewNewMeasurementActivity.TAG, "loadInterstitialAd() onAdClosed");
        // Skipped once the activity is finishing, so a closing screen does not go on to the next
        // step.
        if (!activity.isFinishing()) {
            activity.adInProgress = false;
            activity.proceedAfterAd();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger.debug(OverviewNewMeasurementActivity.TAG, "loadInterstitialAd() onAdFailedToLoad" );
        if (!activity.isFinishing()) {
            activity.adInProgress = false;
        }
    }
}
