package com.valvino.weightdiary.controller.reward;

import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.view.base.InterstitialAdListenerBase;

import common.logging.core.Logger;

/**
 * Listener of the interstitial ad that RewardManager falls back to after repeated rewarded-video
 * fill failures. Watching the interstitial to the end counts as one watched video.
 */
public class RewardInterstitialAdListener extends InterstitialAdListenerBase {

    final RewardManager rewardManager;
    final String tag;
    final BillingAdsBaseActivity activity;

    public RewardInterstitialAdListener(RewardManager rewardManager, String tag,
                                        BillingAdsBaseActivity activity) {
        super(tag);
        this.rewardManager = rewardManager;
        this.tag = tag;
        this.activity = activity;
    }

    /**
     * Shows the ad as soon as it is loaded, unless the activity is finishing. In a test lab run
     * no ad is shown and the close is simulated.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (activity.isFinishing()) {
            Logger.warn(tag, "interstitial loaded but activity is finishing");
            return;
        }
        if (App.skipIfTestLab(tag, "RewardInterstitialAdListener")) {
            onAdClosed();
        } else if (rewardManager.interstitialAd != null) {
            rewardManager.interstitialAd.show();
        }
    }

    /**
     * The closed ad takes the place of one video; the flow then shows the remaining count or ends.
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        rewardManager.videosToWatch--;
        Logger.debug(tag, "interstitial closed, videosToWatch: " + rewardManager.videosToWatch);
        if (!activity.isFinishing()) {
            rewardManager.continueWithTheOtherVideos(activity);
        }
    }

    /**
     * Without the fallback ad the flow cannot go on: the progress dialog is closed and the user is
     * told to try later.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (!activity.isFinishing()) {
            activity.dismissCustomDialog();
            activity.showToast(R.string.try_later);
        }
    }
}
