/*
 * Store screen selling three in-app products: remove ads, unlock features and a premium bundle of
 * both. onCreate sets up the slogan lines and Prefs-driven premium styling, then bindData looks up
 * the three SkuDetails through SkuRegistry by ids read from Prefs and finishes the activity if any
 * is missing. bindSkuDetails fills each card with either its price and an enabled button or the
 * stored purchase's state, date and order id; a purchased but unacknowledged item schedules a
 * delayed checkPurchases, capped at three runs. Card clicks start PurchaseFlowHelper with the
 * matching SkuDetails, and onPurchaseRefreshed2 rebinds everything.
 */
package com.valvino.weightdiary.view.store;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.Result;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.StoreV2Binding;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.view.base.BindingUnitActivity;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;

public class StoreV2Activity extends BindingUnitActivity<StoreV2Binding> {

  private static final String LOG_TAG = StoreV2Activity.class.getSimpleName();

  /**
   * bindSkuDetails only runs when all three are non-null, so its price code reads them without
   * checks.
   */
  private SkuDetails removeAdsSku;
  private SkuDetails unlockFeaturesSku;
  private SkuDetails premiumSku;

  private View premiumButton;
  private ImageView premiumImage;
  private TextView premiumFooter;
  private View oldPrice;
  private TextView totalPrice;
  private TextView premiumPrice;
  private TextView bundleTitle;
  private TextView premiumStatus;
  private TextView premiumPurchasedDate;
  private TextView premiumOrderId;

  private View unlockFeaturesButton;
  private TextView unlockFeaturesPrice;
  private TextView unlockFeaturesStatus;
  private TextView pinLockScreenText;
  private TextView removeLogoBenefitText;
  private TextView unlockFeaturesPurchasedDate;
  private TextView unlockFeaturesOrderId;

  private View removeAdsButton;
  private TextView removeAdsPrice;
  private TextView removeAdsStatus;
  private TextView removeAdsPurchasedDate;
  private TextView removeAdsOrderId;

  private TextView payReminderTitle;
  private TextView payReminderMessage;
  private TextView cantAffordView;

  // Auto-refresh of purchases still waiting for confirmation
  private Handler purchaseCheckHandler;
  /**
   * Cached so onDestroy can remove the exact instance that was posted.
   */
  private Runnable purchaseCheckRunnable;
  /**
   * True from posting until the runnable runs; stops one bind pass with several unacknowledged
   * purchases from posting more than one check.
   */
  private boolean purchaseCheckScheduled;
  /**
   * Number of checks already run; it also sets the delay of the next one.
   */
  private int autoRefreshCount;

  /**
   * The store shows no ads or title, so these base-class hooks return null, and -1 for the banner
   * unit.
   */
  @Override
  protected RelativeLayout getAdViewContainer() {
    return null;
  }

  @Override
  protected ImageView getSponsoredAdView() {
    return null;
  }

  @Override
  protected TextView getTitleTextView() {
    return null;
  }

  @Override
  protected String getTag() {
    return LOG_TAG;
  }

  @Override
  protected int getBannerAdUnitResId() {
    return -1;
  }

  /**
   * onCreate reads these fields right after super.onCreate, so they must be assigned by then.
   */
  @Override
  protected void initViewBinding() {
    this.binding = StoreV2Binding.inflate(getLayoutInflater());

    premiumButton = this.binding.storeItemPremium.contentLayout;
    premiumImage = this.binding.storeItemPremium.premiumIv;
    premiumFooter = this.binding.storeItemPremium.footerTv;
    oldPrice = this.binding.storeItemPremium.priceOldContainer;
    totalPrice = this.binding.storeItemPremium.priceOldTv;
    bundleTitle = this.binding.storeItemPremium.premiumTv;
    premiumStatus = this.binding.storeItemPremium.purchaseStatusTv;
    premiumPrice = this.binding.storeItemPremium.priceTv;
    premiumPurchasedDate = this.binding.storeItemPremium.purchaseDetailsTv;
    premiumOrderId = this.binding.storeItemPremium.orderIdTv;

    unlockFeaturesButton = this.binding.storeItemUnlockExtra.rootContainer;
    unlockFeaturesPrice = this.binding.storeItemUnlockExtra.priceTv;
    unlockFeaturesStatus = this.binding.storeItemUnlockExtra.purchaseStatusTv;
    pinLockScreenText =
        this.binding.storeItemUnlockExtra.featuresList.benefit4Tv;
    removeLogoBenefitText =
        this.binding.storeItemUnlockExtra.featuresList.benefit6Tv;
    unlockFeaturesPurchasedDate = this.binding.storeItemUnlockExtra.purchaseDetailsTv;
    unlockFeaturesOrderId = this.binding.storeItemUnlockExtra.orderIdTv;

    removeAdsButton = this.binding.storeItemRemoveAds.container;
    removeAdsPrice = this.binding.storeItemRemoveAds.priceTv;
    removeAdsStatus = this.binding.storeItemRemoveAds.purchaseStatusTv;
    removeAdsPurchasedDate = this.binding.storeItemRemoveAds.purchaseDetailsTv;
    removeAdsOrderId = this.binding.storeItemRemoveAds.orderIdTv;

    payReminderTitle = this.binding.storeSloganLine1Tv;
    payReminderMessage = this.binding.storeSloganLine2Tv;
    cantAffordView = this.binding.storeContactUsTv;

    this.binding.backBtn.setOnClickListener(this::onBackClick);
    removeAdsButton.setOnClickListener(this::onRemoveAdsClick);
    unlockFeaturesButton.setOnClickListener(this::onUnlockFeaturesClick);
    premiumButton.setOnClickListener(this::onPremiumClick);
    cantAffordView.setOnClickListener(new CantAffordClickListener(this));
  }

  @Override
  protected boolean isSignedInSupported() {
    return false;
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow()
        .getDecorView()
        .setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

    // Both slogan lines are made visible unconditionally; the pending-purchase branch below only
    // changes their text and turns them red.
    payReminderTitle.setVisibility(View.VISIBLE);
    payReminderMessage.setVisibility(View.VISIBLE);

    // The contact line appears only when the Prefs flag is on and the user has no premium access
    // of any kind.
    if (com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.SHOW_CANT_AFFORD", false)
        && !SkuRegistry.hasAnyPremiumAccess()) {
      cantAffordView.setVisibility(View.VISIBLE);
    } else {
      cantAffordView.setVisibility(View.GONE);
    }

    if (SkuRegistry.getInstance().hasPendingPurchase()) {
      payReminderTitle.setVisibility(View.VISIBLE);
      payReminderTitle.setText(R.string.dont_forget_to_pay);
      payReminderTitle.setTextColor(ContextCompat.getColor(this, R.color.red_600));

      payReminderMessage.setVisibility(View.VISIBLE);
      payReminderMessage.setText(R.string.dont_forget_to_pay_msg);
      payReminderMessage.setTextColor(ContextCompat.getColor(this, R.color.red_600));
    }

    // Marks the pin lock benefit as coming soon, formatted as the label followed by the note in
    // brackets.
    if (pinLockScreenText != null) {
      pinLockScreenText.setText(getString(R.string.pin_lock_screen) + " (" + getString(R.string.coming_soon) + ")");
    }

    removeLogoBenefitText.setText(R.string.remove_logo_benefit);

    // Premium styling via Prefs
    premiumImage.setVisibility(com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.PREMIUM_IMG_SHOWN", true) ? View.VISIBLE : View.GONE);
    // TextView.setTextSize takes sp, so the default 24 renders as 24sp.
    premiumPrice.setTextSize(com.pixplicity.easyprefs.library.Prefs.getInt("com.valvino.weightdiary.PREMIUM_PRICE_SIZE_SP", 24));
    premiumFooter.setVisibility(com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.PREMIUM_FOOTER_SHOWN", true) ? View.VISIBLE : View.GONE);
    oldPrice.setVisibility(com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.PREMIUM_OLD_PRICE_SHOWN", true) ? View.VISIBLE : View.GONE);
    String colorRed = null;
    try {
      // Color.parseColor throws on a malformed string; the catch below then keeps the layout's
      // color and only reports the bad value when crash reporting is on.
      colorRed = com.pixplicity.easyprefs.library.Prefs.getString("com.valvino.weightdiary.PREMIUM_PRICE_RED", "#e53935");
      premiumPrice.setTextColor(Color.parseColor(colorRed));
    } catch (Exception ex) {
      final String msg = "Failed to set color: " + colorRed;
      if (Logger.isCrashReportingEnabled()) {
        common.build.support.outline.OutlineSupport.logMessage(msg, Logger.getCrashlytics());
        Logger.reportTag(LOG_TAG);
      }
    }

    // Runs last because it may finish the activity when any SKU is missing.
    bindData();
  }

  @Override
  protected void onDestroy() {
    // Remove pending purchase check callbacks
    if (purchaseCheckHandler != null && purchaseCheckRunnable != null) {
      // Without this the posted check could still fire after destruction; the runnable's
      // isFinishing test is the second guard.
      purchaseCheckHandler.removeCallbacks(purchaseCheckRunnable);
    }
    super.onDestroy();
  }

  public void onBackClick(View view) {
    super.onBackPressed();
  }

  public void onRemoveAdsClick(View view) {
    // Each purchase click is a no-op when App.skipIfTestLab returns true; otherwise the flow
    // starts with a weak reference to this activity and the card's SkuDetails.
    if (App.skipIfTestLab(LOG_TAG, "removeAds()")) return;

    PurchaseFlowHelper.launchPurchaseFlow(new WeakReference<>(this), removeAdsSku);
  }

  public void onUnlockFeaturesClick(View view) {
    if (App.skipIfTestLab(LOG_TAG, "unlockFeatures()")) return;

    PurchaseFlowHelper.launchPurchaseFlow(new WeakReference<>(this), unlockFeaturesSku);
  }

  public void onPremiumClick(View view) {
    if (App.skipIfTestLab(LOG_TAG, "becomePremium()")) return;

    PurchaseFlowHelper.launchPurchaseFlow(new WeakReference<>(this), premiumSku);
  }

  private void schedulePurchaseCheck() {

    // Caps automatic checks at three. The delay is autoRefreshCount times 1500 ms, so successive
    // checks wait 0, 1500 and 3000 ms from the moment each one is scheduled.
    int maxAutoRefreshCount = 3;
    if (autoRefreshCount >= maxAutoRefreshCount) {
      // should stop
      return;
    }

    // A check already waiting covers every product in this pass, so later calls return here.
    if (purchaseCheckScheduled) {
      return;
    }

    purchaseCheckScheduled = true;

    // handler
    if (purchaseCheckHandler == null) {
      // Created lazily on first use; new Handler() binds to the calling thread's Looper, the UI
      // thread here.
      purchaseCheckHandler = new Handler();
    }

    Handler handler = purchaseCheckHandler;
    handler.postDelayed(getPurchaseCheckRunnable(), autoRefreshCount * 1500);
  }

  private Runnable getPurchaseCheckRunnable() {
    final String LOG_TAG = StoreV2Activity.LOG_TAG;
    Logger.debug(LOG_TAG, "getPurchaseCheckRunnable()");

    if (purchaseCheckRunnable == null) {
      // Built once and reused: each run bumps the counter, re-checks purchases and clears the flag
      // only after checkPurchases returns, so any schedulePurchaseCheck call made during that call
      // is ignored.
      purchaseCheckRunnable =
          () -> {
            // check if is finishing
            if (isFinishing()) {
              return;
            }

            autoRefreshCount++;

            Logger.debug(LOG_TAG, "getPurchaseCheckRunnable().run() autoRefreshCount: " + autoRefreshCount);

            // Check purchases again
            checkPurchases();

            purchaseCheckScheduled = false;
          };
    }

    return purchaseCheckRunnable;
  }

  private void bindData() {
    final String LOG_TAG = StoreV2Activity.LOG_TAG;
    Logger.debug(LOG_TAG, "loadData()");

    // Looked up on every bind, including after a purchase refresh, so newly loaded SkuDetails are
    // picked up.
    removeAdsSku = getRemoveAdsSku2();
    unlockFeaturesSku = getUnlockFeaturesSku2();
    premiumSku = getPremiumSku2();

    String message =
        "loadSkuDetails() \nremoveAdsSku: "
            + removeAdsSku
            + ",\nunlockFeaturesSku: "
            + unlockFeaturesSku
            + ",\npremiumSku: "
            + premiumSku;

    boolean hasSkuDetails;
    // All three are needed because bindSkuDetails and the total-price sum read each of them; a
    // missing one is reported when crash reporting is on, and the screen closes instead.
    if (removeAdsSku != null && unlockFeaturesSku != null && premiumSku != null) {
      Logger.debug(LOG_TAG, message);
      hasSkuDetails = true;
    } else {
      if (Logger.isCrashReportingEnabled()) {
        common.build.support.outline.OutlineSupport.logMessage(message, Logger.getCrashlytics(), LOG_TAG);
      }
      hasSkuDetails = false;
    }

    if (hasSkuDetails) {
      bindSkuDetails();
    } else {
      finish();
    }
  }

  @SuppressLint("SetTextI18n")
  private void bindSkuDetails() {
    String LOG_TAG = StoreV2Activity.LOG_TAG;
    Logger.info(LOG_TAG, "bindSkuDetails()");

    // Remove Ads
    Purchase removeAdsPurchase =
        SkuRegistry.getInstance().getRemoveAdsPurchase();
    // Remove ads is blocked both when any premium access exists and when this product itself has a
    // purchase; the status details below are filled only in the second case.
    if (SkuRegistry.hasAnyPremiumAccess() || removeAdsPurchase != null) {
      removeAdsPrice.setVisibility(View.GONE);

      removeAdsStatus.setVisibility(View.VISIBLE);
      removeAdsButton.setEnabled(false);

      if (removeAdsPurchase != null) {

        String purchaseStateString =
            SkuRegistry.getPurchaseStateString(getResources(), removeAdsPurchase.getPurchaseState());
        @ColorRes int textColorId = R.color.red_500;
        // A purchase state of 1 gets green text, and while unacknowledged also gets the waiting
        // note and schedules a recheck; any other state keeps the red color.
        if (removeAdsPurchase.getPurchaseState() == 1) {
          textColorId = R.color.green_600;
          if (!removeAdsPurchase.isAcknowledged()) {
            purchaseStateString += ", " + getString(R.string.waiting_for_confirmation);
            schedulePurchaseCheck();
          }
        }

        removeAdsStatus.setTextColor(ContextCompat.getColor(this, textColorId));
        removeAdsStatus.setText(purchaseStateString);
        // The purchase time goes through DateUtils.formatDate into the label string resource, as
        // the order id does below.
        removeAdsPurchasedDate.setText(
            getString(
                R.string.purchased_date_label, DateUtils.formatDate(removeAdsPurchase.getPurchaseTime())));
        removeAdsPurchasedDate.setVisibility(View.VISIBLE);
        removeAdsOrderId.setText(getString(R.string.order_id_label, removeAdsPurchase.getOrderId()));
        removeAdsOrderId.setVisibility(View.VISIBLE);
      }

    } else {
      // Not bought: show the store's formatted price and re-enable the button, undoing any state a
      // previous bind set.
      removeAdsPrice.setText(removeAdsSku.getPrice());
      removeAdsPrice.setVisibility(View.VISIBLE);

      removeAdsStatus.setVisibility(View.GONE);
      removeAdsButton.setEnabled(true);
    }

    // Unlock features
    Purchase unlockFeaturesPurchase =
        SkuRegistry.getInstance().getUnlockFeaturesPurchase();

    // Same rules as remove ads: disabled on any premium access or on its own purchase, with
    // details only for its own purchase.
    if (SkuRegistry.hasAnyPremiumAccess() || unlockFeaturesPurchase != null) {
      unlockFeaturesPrice.setVisibility(View.GONE);

      unlockFeaturesStatus.setVisibility(View.VISIBLE);
      unlockFeaturesButton.setEnabled(false);

      if (unlockFeaturesPurchase != null) {
        String purchaseStateString =
            SkuRegistry.getPurchaseStateString(getResources(), unlockFeaturesPurchase.getPurchaseState());
        @ColorRes int textColorId = R.color.red_500;
        if (unlockFeaturesPurchase.getPurchaseState() == 1) {
          textColorId = R.color.green_600;
          if (!unlockFeaturesPurchase.isAcknowledged()) {
            purchaseStateString += ", " + getString(R.string.waiting_for_confirmation);
            schedulePurchaseCheck();
          }
        }

        unlockFeaturesStatus.setTextColor(ContextCompat.getColor(this, textColorId));
        unlockFeaturesStatus.setText(purchaseStateString);
        unlockFeaturesPurchasedDate.setText(
            getString(
                R.string.purchased_date_label, DateUtils.formatDate(unlockFeaturesPurchase.getPurchaseTime())));
        unlockFeaturesPurchasedDate.setVisibility(View.VISIBLE);
        unlockFeaturesOrderId.setText(
            getString(R.string.order_id_label, unlockFeaturesPurchase.getOrderId()));
        unlockFeaturesOrderId.setVisibility(View.VISIBLE);
      }
    } else {
      unlockFeaturesPrice.setText(unlockFeaturesSku.getPrice());
      unlockFeaturesPrice.setVisibility(View.VISIBLE);

      unlockFeaturesStatus.setVisibility(View.GONE);
      unlockFeaturesButton.setEnabled(true);
    }

    // Full Access
    Purchase premiumPurchase =
        SkuRegistry.getInstance().getPremiumPurchase();

    // The bundle title is built from the two product names joined with a plus sign.
    bundleTitle.setText(getString(R.string.remove_ads) + " + " + getString(R.string.unlock_features));

    if (premiumPurchase != null) {
      // INVISIBLE rather than GONE keeps the price's space in the card layout.
      premiumPrice.setVisibility(View.INVISIBLE);

      premiumStatus.setVisibility(View.VISIBLE);
      premiumButton.setEnabled(false);
      premiumFooter.setVisibility(View.GONE);
      oldPrice.setVisibility(View.GONE);

      String purchaseStateString =
          SkuRegistry.getPurchaseStateString(getResources(), premiumPurchase.getPurchaseState());

      @ColorRes int textColorId = R.color.red_500;
      // Same state handling as the other cards; unlike them, only the premium purchase itself
      // disables this card.
      if (premiumPurchase.getPurchaseState() == 1) {
        textColorId = R.color.green_600;
        if (!premiumPurchase.isAcknowledged()) {
          purchaseStateString += ", " + getString(R.string.waiting_for_confirmation);
          schedulePurchaseCheck();
        }
      }

      premiumStatus.setTextColor(ContextCompat.getColor(this, textColorId));
      premiumStatus.setText(purchaseStateString);
      premiumPurchasedDate.setText(
          getString(
              R.string.purchased_date_label, DateUtils.formatDate(premiumPurchase.getPurchaseTime())));
      premiumPurchasedDate.setVisibility(View.VISIBLE);
      premiumOrderId.setText(getString(R.string.order_id_label, premiumPurchase.getOrderId()));
      premiumOrderId.setVisibility(View.VISIBLE);
    } else {
      // Unbought premium: price shown and button enabled; the old-price container is hidden here
      // as well.
      premiumPrice.setText(premiumSku.getPrice());
      premiumPrice.setVisibility(View.VISIBLE);

      premiumStatus.setVisibility(View.GONE);
      premiumButton.setEnabled(true);
      oldPrice.setVisibility(View.GONE);
    }

    // total price
    try {
      // The struck-through total is made by swapping the premium price's number inside its
      // formatted string. Example: premium 5,990,000 micros gives "5.99", the two singles
      // 2,990,000 + 4,990,000 give "7.98", so "$5.99" becomes "$7.98". The swap only takes effect
      // when the formatted price contains the float's text exactly; a comma decimal, or "6.0"
      // against "6.00", leaves the premium price unchanged.
      String premiumSkuPriceValueStr = premiumSku.getPriceAmountMicros() / 1_000_000f + "";
      String premiumSkuPrice = premiumSku.getPrice();
      String sumValueStr =
          (removeAdsSku.getPriceAmountMicros() + unlockFeaturesSku.getPriceAmountMicros()) / 1_000_000f + "";

      String totalPriceStr = premiumSkuPrice.replace(premiumSkuPriceValueStr, sumValueStr);
      totalPrice.setText(totalPriceStr);
    } catch (Exception ex) {
      // On any failure the old-price container is hidden and the two prices are reported.
      oldPrice.setVisibility(View.GONE);
      String message =
          "Failed to calculate total price from "
              + premiumSku.getPrice()
              + " and "
              + removeAdsSku.getPrice();
      if (Logger.isCrashReportingEnabled()) {
        common.build.support.outline.OutlineSupport.logMessage(message, Logger.getCrashlytics(), LOG_TAG);
      }
    }
  }

  @Override
  protected void onPurchaseRefreshed2() {
    super.onPurchaseRefreshed2();
    // Rebinds after the base class reports refreshed purchases, which lets a pending card turn
    // confirmed or schedule the next check.
    bindData();
  }

  /**
   * Static, so callers need no activity instance: true only when all three SkuDetails are
   * available. For each missing one it hands the configured SKU id, or its default, to SkuRegistry
   * through the put*SkuId2 methods, and reports the three values only when logError is set and
   * crash reporting is on.
   */
  public static boolean hasSkuDetails(boolean logError) {
    final String LOG_TAG = StoreV2Activity.LOG_TAG;
    SkuDetails removeAdsSku = getRemoveAdsSku2();
    SkuDetails unlockFeaturesSku = getUnlockFeaturesSku2();
    SkuDetails premiumSku = getPremiumSku2();

    boolean hasSkuDetails = removeAdsSku != null && unlockFeaturesSku != null && premiumSku != null;

    if (!hasSkuDetails) {
      if (removeAdsSku == null) {
        String skuId =
            com.pixplicity.easyprefs.library.Prefs.getString(
                "com.valvino.weightdiary.STORE_ITEMS_REMOVE_ADS_SKU_ID", "wd_remove_ads_2");
        SkuRegistry.getInstance().putRemoveAdsSkuId2(skuId);
      }

      if (unlockFeaturesSku == null) {
        String skuId =
            com.pixplicity.easyprefs.library.Prefs.getString(
                "com.valvino.weightdiary.STORE_ITEMS_UNLOCK_FEATURES_SKU_ID",
                "wd_unlock_features");
        SkuRegistry.getInstance().putUnlockFeaturesSkuId2(skuId);
      }

      if (premiumSku == null) {
        String skuId = com.pixplicity.easyprefs.library.Prefs.getString("com.valvino.weightdiary.STORE_ITEMS_PREMIUM_SKU_ID", "wd_premium");
        SkuRegistry.getInstance().putPremiumSkuId2(skuId);
      }

      String message =
          "hasSkuDetails(): \nremoveAdsSku: "
              + removeAdsSku
              + ",\nunlockFeaturesSku: "
              + unlockFeaturesSku
              + ",\npremiumSku: "
              + premiumSku;

      if (logError && Logger.isCrashReportingEnabled()) {
        common.build.support.outline.OutlineSupport.logMessage(message, Logger.getCrashlytics());
        Logger.reportTag(LOG_TAG);
      }
    }

    return hasSkuDetails;
  }

  private static SkuDetails getRemoveAdsSku2() {
    final String LOG_TAG = StoreV2Activity.LOG_TAG;

    // A null or empty Prefs entry falls back to the built-in id, logged as a warning; SkuRegistry
    // is then asked for an in-app SKU with that id, and bindData treats a null answer as missing.
    String skuId =
        com.pixplicity.easyprefs.library.Prefs.getString("com.valvino.weightdiary.STORE_ITEMS_REMOVE_ADS_SKU_ID", null);
    if (TextUtils.isEmpty(skuId)) {
      skuId = "wd_remove_ads_2";
      Logger.warn(LOG_TAG, "getRemoveAdsSku() skuId missing is Prefs, using default: " + "wd_remove_ads_2");
    } else {
      Logger.info(LOG_TAG, "getRemoveAdsSku() skuId found in Prefs: " + skuId);
    }

    return SkuRegistry.getInstance()
        .getSkuDetails(skuId, "inapp");
  }

  private static SkuDetails getUnlockFeaturesSku2() {
    final String LOG_TAG = StoreV2Activity.LOG_TAG;
    String skuId =
        com.pixplicity.easyprefs.library.Prefs.getString(
            "com.valvino.weightdiary.STORE_ITEMS_UNLOCK_FEATURES_SKU_ID", null);
    // Same fallback as getRemoveAdsSku2, with its own Prefs key and default.
    if (TextUtils.isEmpty(skuId)) {
      skuId = "wd_unlock_features";
      Logger.warn(LOG_TAG, "getUnlockFeaturesSku() skuId missing is Prefs, using default: " + "wd_unlock_features");
    } else {
      Logger.info(LOG_TAG, "getUnlockFeaturesSku() skuId found in Prefs: " + skuId);
    }

    return SkuRegistry.getInstance()
        .getSkuDetails(skuId, "inapp");
  }

  private static SkuDetails getPremiumSku2() {
    final String LOG_TAG = StoreV2Activity.LOG_TAG;
    String skuId = com.pixplicity.easyprefs.library.Prefs.getString("com.valvino.weightdiary.STORE_ITEMS_PREMIUM_SKU_ID", null);
    // Same fallback as getRemoveAdsSku2, with the premium key and default.
    if (TextUtils.isEmpty(skuId)) {
      skuId = "wd_premium";
      Logger.warn(LOG_TAG, "getPremiumSku() skuId missing is Prefs, using default: " + "wd_premium");
    } else {
      Logger.info(LOG_TAG, "getPremiumSku() skuId found in Prefs: " + skuId);
    }

    return SkuRegistry.getInstance().getSkuDetails(skuId, "inapp");
  }

  /**
   * Sign-in is unsupported here because isSignedInSupported returns false, so these callbacks and
   * the picker callback do nothing.
   */
  @Override
  protected void onSignedIn(GoogleSignInAccount account, boolean firstTimeSignIn) {
  }

  @Override
  protected void onSignInFailed() {
  }

  @Override
  public ResultCallback<Result<String>> getPickerCallback() {
    return null;
  }
}
