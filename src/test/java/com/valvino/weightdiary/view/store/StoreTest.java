/*
 * Opens StoreActivity under Robolectric and checks its item list against the SKU details that
 * SkuRegistry holds. It also checks that showStoreActivity routes to StoreActivity or
 * StoreV2Activity by the STORE_VERSION pref, and that BillingManager reports a purchase carrying a
 * signature as an empty update. SkuRegistry is a process-wide singleton, so setUp clears its
 * purchases before each test. priceOf and textOf force a layout so that view holders exist. They
 * return null until a row shows non-empty text, which gives TestSupport.waitFor its readiness
 * condition.
 */
package com.valvino.weightdiary.view.store;

import com.valvino.weightdiary.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dalvevel.commonutils.billing.BillingManager;
import com.dalvevel.commonutils.billing.BillingManagerBase;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.controller.R.SkuRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The store with the billing stand-in: its prices are listed, and a purchase leaves the app unpaid
 * (the stand-in's flow is cancelled, and a purchase with a signature is refused without the key).
 */
@RunWith(AppTestRunner.class)
public class StoreTest {

    @Before
    public void setUp() {
        // the registry lives as long as the process: start every test unpaid
        SkuRegistry.getInstance().updatePurchases(Collections.emptyList());
    }

    @Test
    public void theStoreListsItsItemsWithTheStandInPricesAndBuyingRemoveAdsLeavesItUnpaid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the RecyclerView is
        // attached and its adapter is set before it is looked up.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                new Intent(context, StoreActivity.class)).setup().get();
        RecyclerView list = store.findViewById(R.id.store_rv);

        // the prices come from the billing client after the screen opened
        TestSupport.waitFor(() -> priceOf(list, 0) != null);
        // Six rows are expected. The loop below reads holders 0 to 5 without laying out again,
        // relying on the layout done by the waitFor above through textOf.
        assertEquals(6, list.getAdapter().getItemCount());
        // Row 0 is tied to the remove-ads SKU by comparing its shown price with the registry's
        // in-app details. These details must already be present once the first price has appeared.
        SkuDetails removeAds = SkuRegistry.getInstance().findSkuDetails("weight_diary_remove_ads", "inapp");
        assertNotNull(removeAds);
        assertEquals(removeAds.getPrice(), priceOf(list, 0));
        assertEquals(context.getString(R.string.remove_ads), textOf(list, 0, R.id.store_item_title_tv));
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.store_item_buy_btn).getVisibility());
        }

        // buying remove ads: the flow opens and nothing is bought
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The lambda is always true, so nothing is awaited here. The call only lets waitFor run
        // once before the purchase state is read.
        TestSupport.waitFor(() -> true);
        // Three separate records of a paid state must all stay false: the static access check, the
        // registry's purchase list, and the no-ads pref kept for the next session.
        assertFalse(SkuRegistry.hasRemoveAdsAccess());
        assertFalse(SkuRegistry.getInstance().hasPurchase("weight_diary_remove_ads"));
        assertFalse(Prefs.getBoolean("com.valvino.weightdiary.NO_ADS_IN_LAST_SESSION", false));
        // The row still shows the same price after the click.
        assertEquals(removeAds.getPrice(), priceOf(list, 0));
    }

    @Test
    public void theStoreVersionPicksTheStoreScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StoreActivity screen = Robolectric.buildActivity(StoreActivity.class,
                new Intent(context, StoreActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.store_rv);
        // The test waits for the prices first so that the screen has finished loading before it
        // routes.
        TestSupport.waitFor(() -> priceOf(list, 0) != null);

        Prefs.putInt("com.valvino.weightdiary.STORE_VERSION", 1);
        // With version 1 the next started activity is expected at once. getNextStartedActivity
        // also consumes it, so the version 2 check below starts from an empty queue.
        screen.showStoreActivity(null);
        assertEquals(StoreActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // version 2 needs the three store items' prices, which the stand-in gives
        Prefs.putInt("com.valvino.weightdiary.STORE_VERSION", 2);
        screen.showStoreActivity(null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Version 2 may start its screen only after fetching prices. The test then waits with
        // peek, which does not consume, and takes the intent afterwards.
        if (next == null) {
            // the prices of the v2 items were asked for first
            TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(StoreV2Activity.class.getName(), next.getComponent().getClassName());
        // The version is cleared so that it does not carry into other tests. This line is reached
        // only when the assertion above passes.
        Prefs.remove("com.valvino.weightdiary.STORE_VERSION");
    }

    @Test
    public void aSignedPurchaseIsRefusedWithoutThePublicKey() throws Exception {
        // Holds one entry per onPurchasesUpdated call. Each entry is a copy, so the manager
        // reusing or changing its list later cannot alter what was recorded.
        List<List<Purchase>> reported = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag, because captured locals
        // must be effectively final.
        boolean[] success = {false};
        BillingManager manager = new BillingManager("StoreTest",
                new WeakReference<>(RuntimeEnvironment.getApplication()), new BillingManagerBase.BillingUpdatesListener() {
            @Override public void onBillingClientSetupFinished(int result) { }
            @Override public void onSetupFailed(int result) { }
            @Override public void onPurchasesUpdated(List<Purchase> purchases) { reported.add(new ArrayList<>(purchases)); }
            @Override public void onPurchaseSuccess() { success[0] = true; }
            @Override public void onPurchaseCancelledByUser() { }
            @Override public void onConsumeFinished(String token, int result) { }
            @Override public void onSkuDetailsUpdated(String itemType, List<SkuDetails> skuDetailsList) { }
        });
        // Purchases are fed only after the billing client reports an OK connection. Earlier, the
        // manager might not be ready to process them.
        TestSupport.waitFor(() -> manager.getBillingResponseCode() == BillingClient.BillingResponse.OK);

        // The purchase JSON has purchaseState 1, and the second argument is the signature string.
        Purchase purchase = new Purchase("{\"productId\":\"weight_diary_remove_ads\",\"purchaseState\":1,"
                + "\"purchaseToken\":\"token-1\",\"orderId\":\"GPA.1\"}", "c2lnbmF0dXJl");
        // This calls the manager's purchases-updated callback directly, as the billing client
        // would after a purchase flow.
        manager.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(purchase));

        // Exactly one update arrives and it is empty, so the purchase was filtered out rather than
        // ignored. onPurchaseSuccess is never called.
        assertEquals(1, reported.size());
        assertTrue(reported.get(0).isEmpty());
        assertFalse(success[0]);
        // Ends the manager's billing connection so that it does not outlive the test.
        manager.destroy();
    }

    private static String priceOf(RecyclerView list, int position) {
        return textOf(list, position, R.id.store_item_price_tv);
    }

    private static String textOf(RecyclerView list, int position, int viewId) {
        // Measuring and laying out at an exact 1080x4000 makes RecyclerView bind holders for the
        // rows that fit. Without this, findViewHolderForAdapterPosition finds nothing in a test
        // that never draws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position that is not laid out has no holder. Returning null makes waitFor keep polling
        // instead of failing.
        if (holder == null) {
            return null;
        }
        TextView textView = holder.itemView.findViewById(viewId);
        // A hidden or still-empty text view counts as not loaded yet, so a blank price before the
        // billing data arrives reads as null.
        if (textView.getVisibility() != View.VISIBLE || textView.getText().length() == 0) {
            return null;
        }
        return textView.getText().toString();
    }
}
