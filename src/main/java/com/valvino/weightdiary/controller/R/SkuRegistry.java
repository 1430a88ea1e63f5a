package com.valvino.weightdiary.controller.R;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.valvino.weightdiary.R;

import common.logging.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide registry of the billing state: the in-app SKU ids to ask prices for, the SKU details
 * the billing client returned ("inapp" and "subs" kept apart) and the purchases it reported. It
 * holds only what the billing client said in this process; nothing is stored, so every check
 * answers "not purchased" until the client reports purchases.
 * <p>
 * The store items (remove ads, unlock features and the premium bundle of both) have ids that
 * Remote Config can change; App and RemoteConfigFetcher register them with the put*SkuId2
 * methods. The older single items have fixed ids.
 */
public class SkuRegistry {

    private static final String TAG = "SkuRegistry";

    /**
     * Play Billing purchase states, as Purchase.getPurchaseState returns them.
     */
    private static final int PURCHASE_STATE_PURCHASED = 1;
    private static final int PURCHASE_STATE_PENDING = 2;

    private static final String TYPE_IN_APP = "inapp";
    private static final String TYPE_SUBS = "subs";

    // Older single items, bought one by one before the store items existed
    private static final String SKU_REMOVE_ADS_LEGACY = "weight_diary_remove_ads";
    private static final String SKU_TRACKER_TEMPLATES = "weight_diary_tracker_templates";
    private static final String SKU_IMPORT_EXCEL = "weight_diary_import_excel";
    private static final String SKU_UNLOCK_CHART_OPTIONS = "weight_diary_unlock_chart_options";
    private static final String SKU_PIN_LOCK = "weight_diary_pin_lock";
    /**
     * Combi deal of the five single items above; it grants everything they grant.
     */
    private static final String SKU_COMBI_DEAL = "weight_diary_combi_12345";
    // Consumable donations
    private static final String SKU_SUPPORT_WITH_A_COFFEE = "weight_diary_support_with_a_coffee";
    private static final String SKU_DONATE_A_COFFEE = "weight_diary_donate_a_coffe";

    /**
     * Ids of the store items until Remote Config or the stored preferences give others. They
     * match the defaults StoreV2Activity falls back to.
     */
    private static final String DEFAULT_SKU_REMOVE_ADS = "wd_remove_ads_2";
    private static final String DEFAULT_SKU_UNLOCK_FEATURES = "wd_unlock_features";
    private static final String DEFAULT_SKU_PREMIUM = "wd_premium";

    private static SkuRegistry instance;

    private String removeAdsSkuId = DEFAULT_SKU_REMOVE_ADS;
    private String unlockFeaturesSkuId = DEFAULT_SKU_UNLOCK_FEATURES;
    private String premiumSkuId = DEFAULT_SKU_PREMIUM;

    /**
     * SKU details by SKU id, one map per SKU type.
     */
    private final Map<String, SkuDetails> inAppSkuDetails = new HashMap<>();
    private final Map<String, SkuDetails> subscriptionSkuDetails = new HashMap<>();
    /**
     * When the in-app details were last received; 0 until the first answer.
     */
    private long inAppSkuDetailsTimestamp;

    /**
     * The purchases of the last report of the billing client, in its order.
     */
    private final List<Purchase> purchases = new ArrayList<>();

    private SkuRegistry() {
    }

    /**
     * Created on the first call and kept for the life of the process.
     */
    public static synchronized SkuRegistry getInstance() {
        if (instance == null) {
            instance = new SkuRegistry();
        }
        return instance;
    }

    // --- access checks ---

    /**
     * True when ads are removed for this user: by the remove-ads store item, the premium bundle,
     * the older remove-ads item or the combi deal.
     */
    public static boolean hasRemoveAdsAccess() {
        SkuRegistry registry = getInstance();
        return registry.hasRemoveAdsEntitlement()
                || registry.isPurchased(SKU_REMOVE_ADS_LEGACY)
                || hasAnyPremiumAccess();
    }

    /**
     * True when the user owns everything the store sells: the premium bundle, or the older combi
     * deal that held all the single items.
     */
    public static boolean hasAnyPremiumAccess() {
        SkuRegistry registry = getInstance();
        return registry.isPurchased(registry.premiumSkuId)
                || registry.isPurchased(SKU_COMBI_DEAL);
    }

    /**
     * Readable text of a Play Billing purchase state: purchased (1), waiting for payment (2), or
     * waiting for confirmation for any other state.
     */
    public static String getPurchaseStateString(Resources resources, int purchaseState) {
        switch (purchaseState) {
            case PURCHASE_STATE_PURCHASED:
                return resources.getString(R.string.item_already_purchased);
            case PURCHASE_STATE_PENDING:
                return resources.getString(R.string.dont_forget_to_pay);
            default:
                return resources.getString(R.string.waiting_for_confirmation);
        }
    }

    /**
     * True when the remove-ads store item or the premium bundle that contains it is purchased.
     */
    public synchronized boolean hasRemoveAdsEntitlement() {
        return isPurchased(removeAdsSkuId) || isPurchased(premiumSkuId);
    }

    /**
     * True when the unlock-features store item or the premium bundle that contains it is
     * purchased.
     */
    public synchronized boolean hasUnlockFeaturesEntitlement() {
        return isPurchased(unlockFeaturesSkuId) || isPurchased(premiumSkuId);
    }

    /**
     * True when any of the three store items is purchased.
     */
    public synchronized boolean hasPurchasedAnyFeatureInStore() {
        return isPurchased(removeAdsSkuId)
                || isPurchased(unlockFeaturesSkuId)
                || isPurchased(premiumSkuId);
    }

    /**
     * True when a purchase of the SKU is in the purchased state. Pending purchases do not count.
     */
    public synchronized boolean isPurchased(String skuId) {
        Purchase purchase = findPurchase(skuId);
        return purchase != null && purchase.getPurchaseState() == PURCHASE_STATE_PURCHASED;
    }

    /**
     * True when the billing client reported a purchase of the SKU, whatever its state.
     */
    public synchronized boolean hasPurchase(String skuId) {
        return findPurchase(skuId) != null;
    }

    /**
     * True when any reported purchase still waits for its payment.
     */
    public synchronized boolean hasPendingPurchase() {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == PURCHASE_STATE_PENDING) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a reported purchase is of a subscription SKU, that is one whose details came with
     * the "subs" type.
     */
    public synchronized boolean hasSubscription() {
        for (Purchase purchase : purchases) {
            if (subscriptionSkuDetails.containsKey(purchase.getSku())) {
                return true;
            }
        }
        return false;
    }

    // --- purchases ---

    @Nullable
    public synchronized Purchase getRemoveAdsPurchase() {
        return findPurchase(removeAdsSkuId);
    }

    @Nullable
    public synchronized Purchase getUnlockFeaturesPurchase() {
        return findPurchase(unlockFeaturesSkuId);
    }

    @Nullable
    public synchronized Purchase getPremiumPurchase() {
        return findPurchase(premiumSkuId);
    }

    /**
     * Token of the SKU's purchase, or null when there is no purchase of it.
     */
    @Nullable
    public synchronized String getPurchaseToken(String skuId) {
        Purchase purchase = findPurchase(skuId);
        return purchase != null ? purchase.getPurchaseToken() : null;
    }

    /**
     * A copy of the reported purchases, so callers may consume them while the registry changes.
     */
    public synchronized List<Purchase> getPurchases() {
        return new ArrayList<>(purchases);
    }

    /**
     * Replaces the purchases with the billing client's latest report, which lists all of them.
     */
    public synchronized void updatePurchases(List<Purchase> newPurchases) {
        purchases.clear();
        if (newPurchases != null) {
            purchases.addAll(newPurchases);
        }
        Logger.info(TAG, "updatePurchases() " + purchases.size());
    }

    /**
     * A consumed purchase is no longer owned, so it is dropped; its SKU can then be bought again.
     */
    public synchronized void onPurchaseConsumed(String purchaseToken) {
        for (int i = purchases.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(purchases.get(i).getPurchaseToken(), purchaseToken)) {
                Logger.info(TAG, "onPurchaseConsumed() " + purchases.get(i).getSku());
                purchases.remove(i);
            }
        }
    }

    /**
     * Forgets every purchase, after all of them have been sent to be consumed. Ids and SKU details
     * are kept.
     */
    public synchronized void reset2() {
        Logger.warn(TAG, "reset()");
        purchases.clear();
    }

    // --- SKU ids ---

    // An empty id is ignored, so the current one stays.

    public synchronized void putRemoveAdsSkuId2(String skuId) {
        Logger.debug(TAG, "putRemoveAdsSkuId() " + skuId);
        if (!TextUtils.isEmpty(skuId)) {
            removeAdsSkuId = skuId;
        }
    }

    public synchronized void putUnlockFeaturesSkuId2(String skuId) {
        Logger.debug(TAG, "putUnlockFeaturesSkuId() " + skuId);
        if (!TextUtils.isEmpty(skuId)) {
            unlockFeaturesSkuId = skuId;
        }
    }

    public synchronized void putPremiumSkuId2(String skuId) {
        Logger.debug(TAG, "putPremiumSkuId() " + skuId);
        if (!TextUtils.isEmpty(skuId)) {
            premiumSkuId = skuId;
        }
    }

    /**
     * Every in-app SKU the app sells, for a price query: the older single items, the donations
     * and the three store items with their current ids.
     */
    public synchronized List<String> getInAppSkuIds() {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(SKU_REMOVE_ADS_LEGACY);
        ids.add(SKU_TRACKER_TEMPLATES);
        ids.add(SKU_IMPORT_EXCEL);
        ids.add(SKU_UNLOCK_CHART_OPTIONS);
        ids.add(SKU_PIN_LOCK);
        ids.add(SKU_COMBI_DEAL);
        ids.add(SKU_SUPPORT_WITH_A_COFFEE);
        ids.add(SKU_DONATE_A_COFFEE);
        ids.add(removeAdsSkuId);
        ids.add(unlockFeaturesSkuId);
        ids.add(premiumSkuId);
        return new ArrayList<>(ids);
    }

    // --- SKU details ---

    public synchronized void updateInAppSkuDetails(List<SkuDetails> skuDetailsList) {
        putAll(inAppSkuDetails, skuDetailsList);
        inAppSkuDetailsTimestamp = System.currentTimeMillis();
        Logger.info(TAG, "updateInAppSkuDetails() " + inAppSkuDetails.size());
    }

    public synchronized void updateSubscriptionSkuDetails(List<SkuDetails> skuDetailsList) {
        putAll(subscriptionSkuDetails, skuDetailsList);
        Logger.info(TAG, "updateSubscriptionSkuDetails() " + subscriptionSkuDetails.size());
    }

    /**
     * True when the in-app prices were never received, or were received longer ago than the given
     * time.
     */
    public synchronized boolean needToRefreshSkuDetails2(long maxAgeMillis) {
        return inAppSkuDetails.isEmpty()
                || System.currentTimeMillis() - inAppSkuDetailsTimestamp > maxAgeMillis;
    }

    /**
     * The details received for the SKU with the given type ("inapp" or "subs"), or null.
     */
    @Nullable
    public synchronized SkuDetails getSkuDetails(String skuId, String skuType) {
        if (skuId == null) {
            return null;
        }
        if (TYPE_SUBS.equals(skuType)) {
            return subscriptionSkuDetails.get(skuId);
        }
        if (TYPE_IN_APP.equals(skuType)) {
            return inAppSkuDetails.get(skuId);
        }
        return null;
    }

    /**
     * Like getSkuDetails, but when the type is missing or does not match, the other type is
     * searched as well, since a SKU id names one product whatever its type.
     */
    @Nullable
    public synchronized SkuDetails findSkuDetails(String skuId, @Nullable String skuType) {
        SkuDetails skuDetails = getSkuDetails(skuId, skuType);
        if (skuDetails == null && skuId != null) {
            skuDetails = inAppSkuDetails.get(skuId);
            if (skuDetails == null) {
                skuDetails = subscriptionSkuDetails.get(skuId);
            }
        }
        return skuDetails;
    }

    private static void putAll(Map<String, SkuDetails> map, List<SkuDetails> skuDetailsList) {
        if (skuDetailsList == null) {
            return;
        }
        for (SkuDetails skuDetails : skuDetailsList) {
            map.put(skuDetails.getSku(), skuDetails);
        }
    }

    @Nullable
    private Purchase findPurchase(String skuId) {
        if (skuId == null) {
            return null;
        }
        for (Purchase purchase : purchases) {
            if (skuId.equals(purchase.getSku())) {
                return purchase;
            }
        }
        return null;
    }
}
