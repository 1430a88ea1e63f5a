package com.valvino.weightdiary.view.store;

import com.android.billingclient.api.SkuDetails;
import com.dalvevel.commonutils.billing.BillingManagerBase;
import com.valvino.weightdiary.R;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;

/**
 * Starts the purchase of a store item through the screen's billing manager, which looks the SKU
 * details up again and refreshes them if they are missing.
 */
final class PurchaseFlowHelper {

  private static final String LOG_TAG = "PurchaseFlowHelper";

  private PurchaseFlowHelper() {}

  /**
   * Does nothing when the screen is gone or finishing. Missing details show the try-later toast
   * instead of starting a purchase.
   */
  static void launchPurchaseFlow(WeakReference<StoreV2Activity> activityRef, SkuDetails skuDetails) {
    final StoreV2Activity activity = activityRef.get();
    if (activity == null || activity.isFinishing()) {
      Logger.warn(LOG_TAG, "launchPurchaseFlow() SKIPPED, activity not valid anymore");
      return;
    }

    if (skuDetails == null) {
      Logger.warn(LOG_TAG, "launchPurchaseFlow() SKIPPED, sku details missing");
      activity.showToast(R.string.try_later);
      return;
    }

    Logger.info(LOG_TAG, "launchPurchaseFlow() " + skuDetails.getSku());
    activity.executeBillingManagerAction(
        LOG_TAG,
        BillingManagerBase.Action.PURCHASE,
        skuDetails.getSku(),
        skuDetails.getType(),
        null,
        false);
  }
}
