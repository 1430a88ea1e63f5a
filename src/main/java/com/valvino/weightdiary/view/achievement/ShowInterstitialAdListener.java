/*
 * Listens to an interstitial ad that is shown as soon as it loads. On load it dismisses the
 * loading dialog, ends the loading state and shows the ad. A close or a failed load clears
 * adInProgress and calls proceedAfterAd, so the flow continues whether or not the ad appeared.
 */
package com.valvino.weightdiary.view.achievement;

import com.dalvevel.commonutils.DialogManager;
import com.valvino.weightdiary.view.base.InterstitialAdListenerBase;

import common.logging.core.Logger;

class ShowInterstitialAdListener extends InterstitialAdListenerBase {
    final OverviewNewMeasurementActivity activity;

    ShowInterstitialAdListener(OverviewNewMeasurementActivity activity, String interstitialAdsUnitId) {
        super(interstitialAdsUnitId);
        this.activity = activity;
    }


    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Logger.debug(OverviewNewMeasurementActivity.TAG, "showInterstitialAd() onAdClosed");
        if (!activity.isFinishing()) {
            activity.adInProgress = false;
            activity.proceedAfterAd();
        }
    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger.debug(OverviewNewMeasurementActivity.TAG, "showInterstitialAd() onAdFailedToLoad" );
        if (!activity.isFinishing()) {
            // Unlike the close path, a failed load must also end the loading state, because
            // onAdLoaded never ran to end it.
            OverviewNewMeasurementActivity.endAdLoading(activity);
            activity.adInProgress = false;
            activity.proceedAfterAd();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Logger.debug(OverviewNewMeasurementActivity.TAG, "showInterstitialAd() onAdLoaded");
        if (!activity.isFinishing()) {
            DialogManager.dismissDialogs(activity.loadingDialog);
            OverviewNewMeasurementActivity.endAdLoading(activity);
            activity.interstitialAd.show();
        }
    }
}
