/*
 * Receives billing-manager callbacks for a BillingAdsBaseActivity and pushes their results into
 * SkuRegistry and the activity's fields. When billing client setup finishes, it replays through
 * executeBillingAction the single action captured by its constructor. SKU detail updates refresh
 * the subscription or in-app cache, then either reopen the store view if a price check for it is
 * pending or tell the activity its cache changed. Purchase updates refresh the registry, then
 * recompute and persist whether ads are removed, and finally call refreshPurchases.
 */
package com.valvino.weightdiary.view.base;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dalvevel.commonutils.billing.BillingManagerBase;
import com.dalvevel.commonutils.DialogManager;
import com.facebook.appevents.AppEventsLogger;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.controller.analytics.FacebookEvents;
import com.valvino.weightdiary.controller.R.SkuRegistry;

import com.pixplicity.easyprefs.library.Prefs;
import common.logging.core.Logger;

import java.util.List;

class BillingListener implements BillingManagerBase.BillingUpdatesListener {

    final BillingAdsBaseActivity activity;
    final BillingManagerBase.Action action;
    final String itemType;
    final String payload;
    final String productId;
    final String productType;

    /**
     * The six parameters are kept only to be handed back to executeBillingAction once setup
     * finishes.
     */
    BillingListener(BillingAdsBaseActivity activity, String itemType, BillingManagerBase.Action action, String productId, String productType, String payload) {
        this.activity = activity;
        this.itemType = itemType;
        this.action = action;
        this.productId = productId;
        this.productType = productType;
        this.payload = payload;
    }

    @Override
    public void onConsumeFinished(String purchaseToken, int result) {
        // A result of 0 is the only one treated as success; any other code is just logged as a
        // warning and the registry is left alone.
        if (result == 0) {
            Logger.info(activity.getTag(), "onConsumeFinished token: " + purchaseToken + " result " + result);

            // Purchase successfully consumed
            SkuRegistry.getInstance().onPurchaseConsumed(purchaseToken);
            return;
        }

        Logger.warn(activity.getTag(), "onConsumeFinished token: " + purchaseToken + " result " + result);
    }

    @Override
    public void onPurchaseSuccess() {
        // No action needed
    }

    @Override
    public void onSkuDetailsUpdated(String code, List<SkuDetails> skuDetailsList) {
        Logger.warn(activity.getTag(), "onSkuDetailsUpdated itemType:" + code);

        // The code picks which registry cache to update; any value other than "subs" or "inapp"
        // updates neither, but the rest of the method still runs.
        if (code.equals("subs")) {
            SkuRegistry.getInstance().updateSubscriptionSkuDetails(skuDetailsList);

        } else if (code.equals("inapp")) {
            SkuRegistry.getInstance().updateInAppSkuDetails(skuDetailsList);
        }

        if (skuDetailsList.size() > 0) {

            // The registration event is sent only while its preference key exists, using the first
            // SKU's currency code, for example "EUR".
            if (Prefs.contains("com.valvino.weightdiary.FB_REGISTRATION_EVENT_METHOD_TO_SEND")) {
                String currency = skuDetailsList.get(0).getPriceCurrencyCode();
                FacebookEvents.logRegistrationCompleted2(AppEventsLogger.newLogger(activity), currency);
            }
        }

        // Registry and Facebook updates above still happen for a finishing activity; only the UI
        // work below is skipped.
        if (activity.isFinishing()) {
            return;
        }

        // A pending store price check reopens the store now that prices are known; otherwise the
        // activity is just notified that its cached SKU details changed.
        if (activity.checkingPricesForStoreV2) {
            //in this case I have to dismiss the loading dialog and store window
            DialogManager.dismissDialogs(activity.loadingDialog);
            activity.showStoreV2(null);
            // the refresh started by showStoreV2 has ended, whichever store it opened
            activity.checkingPricesForStoreV2 = false;
        } else {
            activity.onSkuDetailsCacheUpdated();
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // A null list leaves the registry, purchasesUpdated and the ads flag untouched.
        if (purchases == null) {
            return;
        }

        Logger.info(activity.getTag(), "onPurchasesUpdated purchases: " + purchases.size());


        SkuRegistry.getInstance().updatePurchases(purchases);
        activity.purchasesUpdated = true;

        if (Logger.isCrashReportingEnabled()) {
            for (Purchase purchase : purchases) {
                Logger.setCustomKey(activity.getTag(), purchase.getSku(), purchase.toString());
            }
        }

        // adsRemoved is derived from the freshly updated registry, so updatePurchases must run
        // first; it is also saved as the no-ads flag for the next session.
        activity.adsRemoved = SkuRegistry.hasRemoveAdsAccess();
        Prefs.putBoolean("com.valvino.weightdiary.NO_ADS_IN_LAST_SESSION", activity.adsRemoved);
        Logger.debug(activity.getTag(), "onPurchasesUpdated() NO_ADS_IN_LAST_SESSION " + activity.adsRemoved);

        activity.refreshPurchases();
    }

    @Override
    public void onSetupFailed(int billingResponse) {
        Logger.warn(activity.getTag(), "onSetupFailed");
        ((App) activity.getApplication()).setBillingResponse(billingResponse);
    }

    @Override
    public void onBillingClientSetupFinished(int billingResponse) {
        Logger.info(activity.getTag(), "onBillingClientSetupFinished");
        ((App) activity.getApplication()).setBillingResponse(billingResponse);

        // The deferred action runs only after the response code has been stored on the App.
        activity.executeBillingAction(itemType, action, productId, productType, payload);

    }

    @Override
    public void onPurchaseCancelledByUser() {
        Logger.debug(activity.getTag(), "onPurchaseCancelledByUser()");

    }
}
