/*
 * Rate-limits ads with a lazily created singleton that combines a click count with a minimum time
 * since the last ad. Showing an ad needs the count to sit on a multiple of five and the current
 * delay to have passed, and each ad shown adds 30 s to that delay. A cached remove-ads purchase
 * makes shouldShowAd always return false.
 */
package com.valvino.weightdiary.controller;

import com.dalvevel.commonutils.billing.PurchaseCache;
import com.dalvevel.commonutils.logger.Logger;

public class AdTimingController {

    private static final String TAG = AdTimingController.class.getSimpleName();
    private static final int MIN_CLICKS_BETWEEN_ADS = 5;
    private static AdTimingController instance;
    private static final long MIN_INTERVAL_BETWEEN_AD_START = 30000;
    private long delay = MIN_INTERVAL_BETWEEN_AD_START;
    // number of click between two ads
    private int count;
    // time when last ad was shown
    private long lastTime;

    public static AdTimingController getInstance() {
        if (instance == null) {
            instance = new AdTimingController();
            // count starts at 1 and lastTime at 0, so the first ad is due on the fourth call, when
            // count reaches 5, with no waiting.
            instance.count = 1;
        }
        return instance;
    }

    /**
     * @return true if limit of ad starts has not been exceeded. False otherwise.
     */
    public boolean shouldShowAd() {
        boolean shouldShowAd = false;
        if (!PurchaseCache.getInstance().contains("weight_diary_remove_ads")) {
            // Trace: calls raise count from 1 through 4 to 5. count then stays at 5 until enough
            // time passes; at that point an ad is shown, count becomes 6 and delay grows from
            // 30000 to 60000 ms.
            if (count % MIN_CLICKS_BETWEEN_ADS != 0)
                count++;

            Logger.d(TAG, "shouldShowAd() count " + count + ", delay(mills) " + delay);
            if (System.currentTimeMillis() - lastTime > delay) {
                Logger.i(TAG, "shouldShowAd() enough time");

                if (count % MIN_CLICKS_BETWEEN_ADS == 0) {
                    lastTime = System.currentTimeMillis();
                    shouldShowAd = true;
                    count++;
                    delay += MIN_INTERVAL_BETWEEN_AD_START;
                }
            }
        }
        Logger.d(TAG, "shouldShowAd() " + shouldShowAd);
        return shouldShowAd;
    }
}
