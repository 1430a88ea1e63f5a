// Stand-in for Play Billing 1.x's BillingClient (not served by any registry): a plain client that always answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Connects at once, owns no purchase, offers every requested product at a placeholder price and
 * answers every purchase flow as cancelled by the user. Callbacks arrive on the main looper.
 */
public class BillingClient {

    @IntDef({BillingResponse.FEATURE_NOT_SUPPORTED, BillingResponse.SERVICE_DISCONNECTED, BillingResponse.OK,
            BillingResponse.USER_CANCELED, BillingResponse.SERVICE_UNAVAILABLE, BillingResponse.BILLING_UNAVAILABLE,
            BillingResponse.ITEM_UNAVAILABLE, BillingResponse.DEVELOPER_ERROR, BillingResponse.ERROR,
            BillingResponse.ITEM_ALREADY_OWNED, BillingResponse.ITEM_NOT_OWNED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    @StringDef({SkuType.INAPP, SkuType.SUBS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @StringDef({FeatureType.SUBSCRIPTIONS, FeatureType.SUBSCRIPTIONS_UPDATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
    }

    /** Price shown for every product: there is no store to ask. */
    static final String PLACEHOLDER_PRICE = "$0.99";
    static final long PLACEHOLDER_PRICE_MICROS = 990_000L;
    static final String PLACEHOLDER_CURRENCY = "USD";

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored, whereas the library's client needs it to bind the Play billing
        // service.
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Ready is set before the setup callback is posted, so isReady() is true at once; the
        // library's client becomes ready only after its service connects.
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    @BillingResponse
    public int isFeatureSupported(@FeatureType String feature) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        // Both subscription features count as supported once ready, with no query to the Play
        // Store as the library makes.
        return FeatureType.SUBSCRIPTIONS.equals(feature) || FeatureType.SUBSCRIPTIONS_UPDATE.equals(feature)
                ? BillingResponse.OK : BillingResponse.FEATURE_NOT_SUPPORTED;
    }

    /** The flow "opens" and the user is reported to have cancelled it: nothing is bought. */
    @BillingResponse
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        if (listener != null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        }
        return BillingResponse.OK;
    }

    /** No purchase is ever owned. */
    public Purchase.PurchasesResult queryPurchases(@SkuType String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            mainHandler.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        if (params.getSkusList() != null) {
            for (String sku : params.getSkusList()) {
                // Every requested id gets details here, including ids no store knows, while the
                // library leaves out products it cannot find.
                details.add(SkuDetails.placeholder(sku, params.getSkuType(), PLACEHOLDER_PRICE,
                        PLACEHOLDER_PRICE_MICROS, PLACEHOLDER_CURRENCY));
            }
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    /** Nothing is owned, so nothing can be consumed. */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        int code = ready ? BillingResponse.ITEM_NOT_OWNED : BillingResponse.SERVICE_DISCONNECTED;
        mainHandler.post(() -> consumeListener.onConsumeResponse(code, purchaseToken));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
