/*
 * Click listener for the MAIN_FLOAT_UP ad view. It marks that ad consumed in TrickyAdAnimator,
 * then has the activity show an interstitial with argument 0 and hide its tricky ads.
 */
package com.valvino.weightdiary.view.base;

import android.view.View;

import com.valvino.weightdiary.controller.ads.TrickyAd;
import com.valvino.weightdiary.controller.ads.TrickyAdAnimator;

public final class MainFloatUpAdClickListener implements View.OnClickListener {
    public final MainTabActivity activity;

    public MainFloatUpAdClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainTabActivity mainTabActivity = this.activity;
        TrickyAdAnimator.onAdConsumed(TrickyAd.MAIN_FLOAT_UP);
        mainTabActivity.showInterstitialAd(0);
        mainTabActivity.hideTrickyAds();
    }
}
