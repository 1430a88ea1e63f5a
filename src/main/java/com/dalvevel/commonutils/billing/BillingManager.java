package com.dalvevel.commonutils.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.FeatureType;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.utils.BillingUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements PurchasesUpdatedListener, BillingManagerBase {

    private static final String TAG = "BillingManager";

    /** A reference to BillingClient **/
    private BillingClient mBillingClient;

    /**
     * True if billing service is connected now.
     */
    private boolean mIsServiceConnected;

    /**
     * The activity given to the older constructor; null for managers created with a context only,
     * which take the activity of each purchase flow from its caller.
     */
    private final Activity mActivity;
    private final Context mContext;
    private final String mTag;

    /**
     * The last BillingResponse code from {@link #startServiceConnection(Runnable, Runnable)} method.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    /**
     * Verified purchases accumulate across updates and are emptied only when a full purchase query
     * succeeds. The listener receives this same list object.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();

    /**
     * Created on the first consumeAsync call. Tokens are never removed, so each token is consumed
     * at most once per manager.
     */
    private Set<String> mTokensToBeConsumed;

    /* Base64-encoded application public key, used to verify the purchase signatures. */
    private String base64EncodedPKey;
    /**
     * True when the key is read from the native library (BillingUtils.runUtil5) at each check
     * instead of being given to the constructor.
     */
    private final boolean mKeyFromNativeLibrary;

    // Default value of mBillingClientResponseCode until BillingManagers was not yeat initialized
    public static final int BILLING_MANAGER_NOT_INITIALIZED  = -1;

    /**
     * onSetupFailed also fires, with BILLING_MANAGER_NOT_INITIALIZED, when a purchase flow is
     * requested while the client is not ready.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished(int result);
        void onSetupFailed(int result);
        void onPurchasesUpdated(List<Purchase> purchases);
        void onConsumeFinished(String token, int result);
    }

    public interface ServiceConnectedListener {
        void onServiceConnected(int result);
    }

    private final BillingManagerBase.BillingUpdatesListener mBillingUpdatesListener;

    public enum Action {
        CHECK_PURCHASES,
        INIT_PURCHASE_REMOVE_ADS,
        INIT_PURCHASE_TRACKER_TEMPLATES
    }

    /**
     * Creates the billing client and starts the connection to the billing service
     */
    public BillingManager(final Activity activity, final BillingUpdatesListener updatesListener, String key) {
        this(TAG, activity, activity, new LegacyListenerAdapter(updatesListener), key, false);
    }

    /**
     * Creates the billing client for the application context and starts the connection. The
     * public key that verifies the purchases is read from the native library.
     */
    public BillingManager(String tag, WeakReference<Context> contextRef, BillingManagerBase.BillingUpdatesListener updatesListener) {
        this(tag, null, contextRef.get(), updatesListener, null, true);
    }

    private BillingManager(String tag, Activity activity, Context context, BillingManagerBase.BillingUpdatesListener updatesListener,
                           String key, boolean keyFromNativeLibrary) {
        Log.d(TAG, "Creating Billing client.");
        mTag = tag;
        base64EncodedPKey = key;
        mKeyFromNativeLibrary = keyFromNativeLibrary;
        mActivity = activity;
        mContext = context;
        mBillingUpdatesListener = updatesListener;
        // This manager is the client's purchase listener, so purchases made through
        // launchBillingFlow arrive in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mContext).setListener(this).build();

        Log.d(TAG, "Starting setup.");

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        startServiceConnection(() -> {
            Log.d(TAG, "Setup successful");
            // Receives the setup code that startServiceConnection stores just before running this
            // callback.
            mBillingUpdatesListener.onBillingClientSetupFinished(mBillingClientResponseCode);
        }, () -> {
            Log.d(TAG, "Setup failed!");
            mBillingUpdatesListener.onSetupFailed(mBillingClientResponseCode);
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only OK results are processed; on any other code, such as USER_CANCELED, the listener is
        // not called.
        if (responseCode == BillingResponse.OK) {
            Log.d(TAG, "onPurchasesUpdated() " + responseCodeToString(responseCode));
            boolean anyVerified = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    anyVerified |= handlePurchase(purchase);
                }
            }
            // Reports the accumulated list, which still holds purchases from earlier calls unless
            // a query cleared it.
            mBillingUpdatesListener.onPurchasesUpdated(mPurchases);
            // Only a purchase whose signature verified counts as a success.
            if (anyVerified) {
                mBillingUpdatesListener.onPurchaseSuccess();
            }

        } else if (responseCode == BillingResponse.USER_CANCELED) {
            Log.i(TAG, "onPurchasesUpdated() " + responseCodeToString(responseCode));
            mBillingUpdatesListener.onPurchaseCancelledByUser();
        } else {
            Log.w(TAG, "onPurchasesUpdated() " + responseCodeToString(responseCode) + " skipping");
        }
    }

    /**
     * Start a purchase or subscription replace flow
     */
    public void initiatePurchaseFlow(final String skuId, @SkuType final String billingType) {
        // A null oldSkus makes this a plain purchase rather than a subscription replacement.
        initiatePurchaseFlow(skuId, null, billingType);
    }

    /**
     * Start a purchase or subscription replace flow
     */
    public void initiatePurchaseFlow(final String skuId, final ArrayList<String> oldSkus, @SkuType final String billingType) {
        initiatePurchaseFlow(mActivity, skuId, oldSkus, billingType);
    }

    private void initiatePurchaseFlow(final Activity activity, final String skuId, final ArrayList<String> oldSkus, @SkuType final String billingType) {
        // Runs immediately when connected; otherwise it runs only after a successful reconnect.
        executeServiceRequest(() -> {
            Log.d(TAG, "Launching in-app purchase flow. Replace old SKU? " + (oldSkus != null));
            final BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                    .setSku(skuId).setType(billingType).setOldSkus(oldSkus).build();

            // Rechecked because this may run after a reconnect or after destroy has nulled the
            // client.
            if (isReady() && activity != null) {
                mBillingClient.launchBillingFlow(activity, purchaseParams);
            } else {
                mBillingUpdatesListener.onSetupFailed(BILLING_MANAGER_NOT_INITIALIZED);
            }
        });
    }

    /**
     * Starts the purchase of the product the details describe, from the given screen. Nothing
     * starts when the screen is gone or finishing.
     */
    public void launchPurchaseFlow(WeakReference<? extends Activity> activityRef, SkuDetails skuDetails) {
        final Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing() || skuDetails == null) {
            Logger.w(mTag, "launchPurchaseFlow() SKIPPED, activity or sku details not valid");
            return;
        }
        initiatePurchaseFlow(activity, skuDetails.getSku(), null, skuDetails.getType());
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Clear the resources
     */
    @Override
    public void destroy() {
        Log.d(TAG, "destroy()");
        // Once the client is nulled, isReady returns false and every later request skips its
        // billing call.
        if (isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    public boolean isReady() {
        // Requires both a client and a live connection.
        return mBillingClient != null && mBillingClient.isReady();
    }

    /**
     * Query sku details by list of skus
     */
    public void querySkuDetailsAsync(@SkuType final String itemType, final List<String> skuList, final SkuDetailsResponseListener listener) {
        // Creating a runnable from the request to use it inside our connection retry policy below
        executeServiceRequest(() -> {
            // Query the purchase async
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(itemType);
            if(isReady()) {
                // If the client is not ready, the listener is never called.
                mBillingClient.querySkuDetailsAsync(params.build(), (responseCode, skuDetailsList) -> listener.onSkuDetailsResponse(responseCode, skuDetailsList));
            }
        });
    }

    /**
     * Queries the details of the given products and reports them to the listener with their item
     * type. Failed queries are only logged.
     */
    public void querySkuDetails(@SkuType final String itemType, final List<String> skuList) {
        querySkuDetailsAsync(itemType, skuList, (responseCode, skuDetailsList) -> {
            if (responseCode == BillingResponse.OK && skuDetailsList != null) {
                mBillingUpdatesListener.onSkuDetailsUpdated(itemType, skuDetailsList);
            } else {
                Logger.w(mTag, "querySkuDetails() " + itemType + " " + responseCodeToString(responseCode));
            }
        });
    }

    /**
     * Consume the purchase with the given token.
     */
    public void consumePurchase(final String purchaseToken) {
        consumeAsync(purchaseToken);
    }

    /**
     * Consume the purchase with the given token.
     */
    public void consumeAsync(final String purchaseToken) {
        // If we've already scheduled to consume this token - no action is needed
        // means there is no need to schedule second attempt to consume the token
        if (mTokensToBeConsumed == null) {
            // The token is added before the request, so a second call for the same token returns
            // early even while the first is pending.
            mTokensToBeConsumed = new HashSet<>();
        } else if (mTokensToBeConsumed.contains(purchaseToken)) {
            Log.i(TAG, "Token was already scheduled to be consumed - skipping...");
            return;
        }
        mTokensToBeConsumed.add(purchaseToken);

        // Generating Consume Response listener
        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@BillingResponse int responseCode, String purchaseToken) {
                // The callback's token parameter shadows the outer one; the listener gets the
                // token reported by the library.
                mBillingUpdatesListener.onConsumeFinished(purchaseToken, responseCode);
            }
        };

        // Creating a runnable from the request to use it inside our connection retry policy below
        executeServiceRequest(() -> {
            // Consume the purchase async
            if(isReady()) {
                mBillingClient.consumeAsync(purchaseToken, onConsumeListener);
            }
        });
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    @Override
    public int getBillingResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * @return true when the purchase verified and was added
     */
    private boolean handlePurchase(Purchase purchase) {
        // A purchase whose signature fails against the key is dropped and never reported.
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            Log.e(TAG, "handlePurchase(): Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return false;
        }

        Log.i(TAG, "handlePurchase(): Got a verified purchase: " + purchase);
        mPurchases.add(purchase);
        return true;
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the UI
     */
    private void onQueryPurchasesFinished(final Purchase.PurchasesResult result) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (mBillingClient == null) {
            // Covers the case where destroy has run while a query was pending.
            Log.w(TAG, "onQueryPurchasesFinished() Billing client is null - quitting");
            return;
        } else if (result == null) {
            Log.w(TAG, "onQueryPurchasesFinished() result is null - quitting");
            return;
        } else if (result.getResponseCode() != BillingResponse.OK) {
            Log.w(TAG, "onQueryPurchasesFinished() BillingResponse code is != BillingResponse.OK: " + result.getResponseCode() + " - quitting");
            return;
        }

        Log.d(TAG, "Query inventory was successful.");

        // Update the UI and purchases inventory with new list of purchases
        mPurchases.clear();
        // The list was emptied just above, so afterwards the inventory holds only this query's
        // purchases.
        onPurchasesUpdated(BillingResponse.OK, result.getPurchasesList());
    }

    /**
     * Checks support for subscriptions.
     */
    public boolean areSubscriptionsSupported() {
        // -1 is the starting value, so a client that is not ready counts as not supporting
        // subscriptions.
        int responseCode = -1;
        if (isReady()) {
            responseCode = mBillingClient.isFeatureSupported(FeatureType.SUBSCRIPTIONS);
        }
        if (responseCode != BillingResponse.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == BillingResponse.OK;
    }

    /**
     * Query purchases across various use cases and deliver the result in a formalized way through
     * the listener
     */
    public void queryPurchases() {
        executeServiceRequest(() -> {
            final long newTime = System.currentTimeMillis();

            if (isReady()) {
                // Querying INAPP type of purchases
                final Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                Log.i(TAG, "Querying purchases elapsed time: " + (System.currentTimeMillis() - newTime) + "ms");

                // Subscription purchases are queried only if they are supported
                if (areSubscriptionsSupported()) {
                    final Purchase.PurchasesResult subscriptionResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    Log.i(TAG, "Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - newTime) + "ms");
                    Log.i(TAG, "Querying subscriptions result code: " + subscriptionResult.getResponseCode()
                            + " res: " + (subscriptionResult.getPurchasesList() == null ? " purchase list is null" : subscriptionResult.getPurchasesList().size()));

                    if (subscriptionResult.getResponseCode() == BillingResponse.OK) {
                        // Subscription purchases are appended into the in-app result's list, so
                        // one result carries both kinds. Its response code stays the in-app one.
                        purchasesResult.getPurchasesList().addAll(
                                subscriptionResult.getPurchasesList());
                    } else {
                        Log.e(TAG, "Got an error response trying to query subscription purchases");
                    }
                } else if (purchasesResult.getResponseCode() == BillingResponse.OK) {
                    // These branches only log; onQueryPurchasesFinished still receives the result
                    // and drops non-OK codes.
                    Log.i(TAG, "Skipped subscription purchases query since they are not supported");
                } else {
                    Log.w(TAG, "queryPurchases() got an error response code: " + purchasesResult.getResponseCode());
                }

                onQueryPurchasesFinished(purchasesResult);
            } else {
                Log.w(TAG, "queryPurchases() billingClient is not ready or destroyed!");
            }
        });
    }

    /**
     * Connect the BillingManager to the Google Play Service
     * @param executeOnSuccess the method to execute when the connection is done successfully
     * @param executeOnFailed the method to execute if the connection fails for any reason
     */
    public void startServiceConnection(final Runnable executeOnSuccess, final Runnable executeOnFailed) {
        // With a null client, neither callback ever runs.
        if(mBillingClient != null) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(int billingResponseCode) {
                    Log.d(TAG, "Setup finished. Response code: " + billingResponseCode);
                    // Stored before the callbacks run, so they read this attempt's code.
                    mBillingClientResponseCode = billingResponseCode;
                    logResponseCode(billingResponseCode);
                    if (billingResponseCode == BillingResponse.OK) {
                        mIsServiceConnected = true;
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    } else {
                        mIsServiceConnected = false;
                        if(executeOnFailed != null) {
                            executeOnFailed.run();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Only clears the flag; the next executeServiceRequest reconnects.
                    mIsServiceConnected = false;
                }
            });
        } else {
            Log.w(TAG, "startServiceConnection was called but billing client is null");
        }
    }

    /**
     * Returns the name of the given BillingResponse code.
     */
    public static String responseCodeToString(int code) {
        String msg;
        switch (code) {
            case BillingClient.BillingResponse.FEATURE_NOT_SUPPORTED:
                msg = "FEATURE_NOT_SUPPORTED";
                break;
            case BillingClient.BillingResponse.SERVICE_DISCONNECTED:
                msg = "SERVICE_DISCONNECTED";
                break;
            case BillingClient.BillingResponse.OK:
                msg = "OK";
                break;
            case BillingClient.BillingResponse.USER_CANCELED:
                msg = "USER_CANCELED";
                break;
            case BillingClient.BillingResponse.SERVICE_UNAVAILABLE:
                msg = "SERVICE_UNAVAILABLE";
                break;
            case BillingClient.BillingResponse.BILLING_UNAVAILABLE:
                msg = "BILLING_UNAVAILABLE";
                break;
            case BillingClient.BillingResponse.ITEM_UNAVAILABLE:
                msg = "ITEM_UNAVAILABLE";
                break;
            case BillingClient.BillingResponse.DEVELOPER_ERROR:
                msg = "DEVELOPER_ERROR";
                break;
            case BillingClient.BillingResponse.ERROR:
                msg = "ERROR";
                break;
            case BillingClient.BillingResponse.ITEM_ALREADY_OWNED:
                msg = "ITEM_ALREADY_OWNED";
                break;
            case BillingClient.BillingResponse.ITEM_NOT_OWNED:
                msg = "ITEM_NOT_OWNED";
                break;
            default:
                // Unknown codes still produce a readable message that includes the number.
                msg = "BillingResponse code not handled: " + code;
        }
        return msg;
    }

    private void logResponseCode(int code) {
        Logger.i(TAG, "BillingResponse: " + responseCodeToString(code));
    }

    private void executeServiceRequest(Runnable runnable) {
        // When disconnected, the request becomes the success callback of a new connection. If that
        // attempt fails, the request is dropped and the caller is not told.
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable, null);
        }
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     * <p>Note: It's strongly recommended to perform such check on your backend since hackers can
     * replace this method with "constant true" if they decompile/rebuild your app.
     * </p>
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            // An IOException counts as an invalid signature, so the purchase is dropped.
            String key = mKeyFromNativeLibrary ? readKeyFromNativeLibrary() : base64EncodedPKey;
            return Security.verifyPurchase(key, signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * The key lives in the native library. Without the library there is no key, and every
     * signature check fails.
     */
    private String readKeyFromNativeLibrary() {
        try {
            return BillingUtils.runUtil5();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "No public key to verify purchases: " + e);
            return null;
        }
    }

    /**
     * Passes the callbacks of the full listener to a listener of the older, shorter form.
     */
    private static final class LegacyListenerAdapter implements BillingManagerBase.BillingUpdatesListener {

        private final BillingUpdatesListener listener;

        LegacyListenerAdapter(BillingUpdatesListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBillingClientSetupFinished(int result) {
            listener.onBillingClientSetupFinished(result);
        }

        @Override
        public void onSetupFailed(int result) {
            listener.onSetupFailed(result);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            listener.onPurchasesUpdated(purchases);
        }

        @Override
        public void onPurchaseSuccess() {
        }

        @Override
        public void onPurchaseCancelledByUser() {
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            listener.onConsumeFinished(token, result);
        }

        @Override
        public void onSkuDetailsUpdated(String itemType, List<SkuDetails> skuDetailsList) {
        }
    }
}
