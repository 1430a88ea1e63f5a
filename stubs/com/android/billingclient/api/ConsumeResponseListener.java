// Stand-in for Play Billing 1.x's ConsumeResponseListener (not served by any registry).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(@BillingClient.BillingResponse int responseCode, String purchaseToken);
}
