/*
 * Rate-limits ads for users without remove-ads access through a process-wide singleton whose
 * counter and timer persist between calls. Each shouldShowAd2 call advances a counter until it
 * reaches a multiple of five, then holds it there until the time since the last shown ad exceeds
 * the current interval; each shown ad widens that interval by 30 seconds.
 */
package com.valvino.weightdiary.controller;

import com.valvino.weightdiary.controller.R.SkuRegistry;

import common.logging.core.Logger;

/**
 * Decides whether an ad may be shown, with a growing time gap between ads.
 */

public class AdFrequencyGate
{
    private static final String TAG = "C";

    private static AdFrequencyGate instance;

    private int adShownCount;
    private long lastAdShownTime;
    private long intervalMillis = 30000;

    public static AdFrequencyGate getInstance()
    {
        if (instance == null)
        {
            instance = new AdFrequencyGate();
            // Starting at 1 means the fourth call reaches 5, and with lastAdShownTime still 0 the
            // time test passes, so that call shows the first ad.
            instance.adShownCount = 1;
        }
        return instance;
    }

    public boolean shouldShowAd2()
    {
        boolean show = false;

        if (!SkuRegistry.hasRemoveAdsAccess())
        {
            // At a multiple of five the counter stops here, so every later call only waits on the
            // timer.
            if (!(adShownCount % 5 == 0))
                adShownCount++;

            Logger.debug(TAG, "shouldShowAd() count " + adShownCount + ", delay(mills) " + intervalMillis);
            if ((System.currentTimeMillis() - lastAdShownTime) > intervalMillis)
            {
                Logger.info(TAG, "shouldShowAd() enough time");
                if (adShownCount % 5 == 0)
                {
                    lastAdShownTime = System.currentTimeMillis();

                    adShownCount++;

                    // increase interVal
                    intervalMillis += 30000;

                    show = true;
                }
            }
        }

        Logger.info(TAG, "shouldShowAd() " + show);
        return show;
    }
}
