/*
 * Deferred billing task: when run, it logs that billing was postponed while the billing manager
 * connects, then calls checkPrices(true) on the activity.
 */
package com.valvino.weightdiary.view.base;

import common.logging.core.Logger;

public final class PostponedBillingRunnable
        implements Runnable {
    public final BillingAdsBaseActivity activity;

    public PostponedBillingRunnable(BillingAdsBaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        BillingAdsBaseActivity baseActivity = this.activity;
        Logger.warn(baseActivity.getTag(), "postpone billing action because billing manager is still connecting");
        baseActivity.checkPrices(true);
    }
}
