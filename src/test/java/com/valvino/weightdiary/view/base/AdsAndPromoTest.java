/*
 * Covers three paths. App.getAdRequest adds the npa extra according to the stored consent status.
 * A remove-ads purchase reported through BillingListener hides the banner and switches off the ad
 * gate and the promo. PromoDialogHelper shows the rating dialog on a tab at its resume count until
 * the user opts out. The test itself registers on the default EventBus, so the actions the dialog
 * posts are collected in namedActions. The purchase list in SkuRegistry is emptied before and
 * after each test, so a purchase made in one test does not carry into another.
 */
package com.valvino.weightdiary.view.base;

import com.valvino.weightdiary.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.Purchase;
import com.dalvevel.commonutils.billing.BillingManagerBase;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.AppAction;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.controller.AdFrequencyGate;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.PromoDialogHelper;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.event.NamedAction;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.chartview.widgets.IdealWeightActivity;
import com.valvino.weightdiary.view.dialog.RateUsDialog;
import com.valvino.weightdiary.view.store.StoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Ads, consent and the periodic promos: the ad request follows the consent, a paid remove-ads
 * purchase (set by the test: the billing stand-in never reports one) takes the banner away, and the
 * promo shows at its count unless the user asked not to be reminded.
 */
@RunWith(AppTestRunner.class)
public class AdsAndPromoTest {

    /**
     * Filled by onNamedAction for as long as the test is registered on the bus, from setUp to
     * tearDown.
     */
    private final List<NamedAction> namedActions = new ArrayList<>();

    @Before
    public void setUp() {
        SkuRegistry.getInstance().updatePurchases(Collections.emptyList());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        SkuRegistry.getInstance().updatePurchases(Collections.emptyList());
    }

    /**
     * EventBus delivers on the posting thread by default, so an action posted by a click is in the
     * list as soon as performClick returns.
     */
    @Subscribe
    public void onNamedAction(NamedAction action) {
        namedActions.add(action);
    }

    @Test
    public void consentNotPersonalisedAddsNpaToTheAdRequest() {
        App app = (App) RuntimeEnvironment.getApplication();

        // Non-personalised consent adds npa=1; personalised consent leaves it out; unknown consent
        // is treated like non-personalised.
        AppSettings.setAdMobConsentStatus("NON_PERSONALIZED");
        Bundle extras = app.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        assertNotNull(extras);
        assertEquals("1", extras.getString("npa"));

        AppSettings.setAdMobConsentStatus("PERSONALIZED");
        extras = app.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        assertTrue(extras == null || extras.getString("npa") == null);

        AppSettings.setAdMobConsentStatus("UNKNOWN");
        assertEquals("1", app.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void aPaidRemoveAdsPurchaseRemovesTheBannerAndWhatItUnlocks() throws Exception {
        // a complete profile (ads start only then), its consent already given
        ProfileController.setHeight(0, 180.0);
        ProfileController.setGender(0);
        ProfileController.setYearOfBirth(Calendar.getInstance().get(Calendar.YEAR) - 40);
        // Stores the agreement and the consent refresh as just done, and marks the last session as
        // one with ads.
        Prefs.putLong("com.valvino.weightdiary.AGREEMENT_TIMESTAMP", System.currentTimeMillis());
        Prefs.putLong("com.valvino.weightdiary.LAST_REFRESH_AD_MOB_CONSENT_TIMESTAMP", System.currentTimeMillis());
        Prefs.putBoolean("com.valvino.weightdiary.NO_ADS_IN_LAST_SESSION", false);

        IdealWeightActivity screen = Robolectric.buildActivity(IdealWeightActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdealWeightActivity.class)).setup().get();
        // Held as the base type to reach its purchasesUpdated, adsRemoved and container.
        BillingAdsBaseActivity<?> base = screen;
        // Waits for the first purchase check to finish, so the banner state read next reflects an
        // empty purchase list.
        TestSupport.waitFor(() -> base.purchasesUpdated);
        RelativeLayout container = base.getAdViewContainer();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertFalse(base.adsRemoved);
        // the banner is asked of the SDK
        AdView banner = null;
        // The scan keeps the last AdView it finds among the container's children.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof AdView) {
                banner = (AdView) container.getChildAt(i);
            }
        }
        assertTrue(banner.isLoading());

        // the billing client reports the purchase, as it would after a verified payment
        Purchase paid = new Purchase("{\"productId\":\"weight_diary_remove_ads\",\"purchaseState\":1,"
                + "\"purchaseToken\":\"token-paid\",\"orderId\":\"GPA.2\",\"acknowledged\":true}", "");
        // The purchase is handed straight to a listener bound to this screen, as the billing
        // client would report it.
        new BillingListener(base, "test", BillingManagerBase.Action.CHECK_PURCHASES, null, null, null)
                .onPurchasesUpdated(Collections.singletonList(paid));

        assertTrue(base.adsRemoved);
        assertTrue(Prefs.getBoolean("com.valvino.weightdiary.NO_ADS_IN_LAST_SESSION", false));
        assertEquals(View.GONE, container.getVisibility());
        for (int i = 0; i < container.getChildCount(); i++) {
            assertFalse(container.getChildAt(i) instanceof AdView);
        }
        // With the purchase recorded, the ad frequency gate turns down the second ad as well.
        assertFalse(AdFrequencyGate.getInstance().shouldShowAd2());

        // the remove-ads promo is not offered to a user without ads
        App.hasInternet = true;
        Prefs.putInt("com.valvino.weightdiary.ON_RESUME_COUNT", 199);
        // Even with the network flag on and the resume count set to 199, no promo is shown once
        // ads are removed.
        assertFalse(PromoDialogHelper.showPromoIfNeeded(screen.getSupportFragmentManager(), ChartViewActivity.class));
        // Resets the flag the purchase set, so later tests start with ads again.
        Prefs.putBoolean("com.valvino.weightdiary.NO_ADS_IN_LAST_SESSION", false);
    }

    @Test
    public void thePromoShowsAtItsCountAndNotAfterDontRemind() throws Exception {
        StoreActivity host = Robolectric.buildActivity(StoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)).setup().get();
        FragmentManager fragmentManager = host.getSupportFragmentManager();
        App.hasInternet = true;
        // Removes any earlier opt-out, so the promo is allowed to show.
        Prefs.remove("com.valvino.weightdiary.DONT_REMIND_TO_RATE_US");

        // not on other screens, and not before the 100th resume
        Prefs.putInt("com.valvino.weightdiary.ON_RESUME_COUNT", 99);
        assertFalse(PromoDialogHelper.showPromoIfNeeded(fragmentManager, StoreActivity.class));
        // Reset to 98: the next call returns false, and the call after it returns true with no
        // change made to the count in between.
        Prefs.putInt("com.valvino.weightdiary.ON_RESUME_COUNT", 98);
        assertFalse(PromoDialogHelper.showPromoIfNeeded(fragmentManager, ChartViewActivity.class));

        // the 100th resume of a tab shows the rating promo
        assertTrue(PromoDialogHelper.showPromoIfNeeded(fragmentManager, ChartViewActivity.class));
        fragmentManager.executePendingTransactions();
        // The dialog is looked up under the tag E once the pending fragment transactions have run.
        RateUsDialog dialog = (RateUsDialog) fragmentManager.findFragmentByTag("E");
        assertNotNull(dialog);

        // "yes" and "yes" send the user to the store page, through the tab screen
        dialog.getView().findViewById(R.id.promo_primary_btn).performClick();
        dialog.getView().findViewById(R.id.promo_primary_btn).performClick();
        assertEquals(1, namedActions.size());
        assertEquals(AppAction.ACTION_OPEN_GOOGLE_PLAY_APP_PAGE, namedActions.get(0).getAction());
        fragmentManager.executePendingTransactions();
        // After the second answer the dialog has been removed from the fragment manager.
        assertNull(fragmentManager.findFragmentByTag("E"));

        // the next cycle shows it again, until the user asks not to be reminded
        Prefs.putInt("com.valvino.weightdiary.ON_RESUME_COUNT", 99);
        assertTrue(PromoDialogHelper.showPromoIfNeeded(fragmentManager, ChartViewActivity.class));
        fragmentManager.executePendingTransactions();
        dialog = (RateUsDialog) fragmentManager.findFragmentByTag("E");
        // The don't-remind button stores the opt-out flag checked next.
        dialog.getView().findViewById(R.id.promo_dont_remind_btn).performClick();
        fragmentManager.executePendingTransactions();
        assertTrue(Prefs.getBoolean("com.valvino.weightdiary.DONT_REMIND_TO_RATE_US", false));

        Prefs.putInt("com.valvino.weightdiary.ON_RESUME_COUNT", 99);
        // With the opt-out stored, the same count that showed the dialog before now shows nothing.
        assertFalse(PromoDialogHelper.showPromoIfNeeded(fragmentManager, ChartViewActivity.class));
        assertNull(fragmentManager.findFragmentByTag("E"));
    }
}
