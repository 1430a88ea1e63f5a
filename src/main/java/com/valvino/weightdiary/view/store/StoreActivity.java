package com.valvino.weightdiary.view.store;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.SkuDetails;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.billing.BillingManagerBase;
import com.dalvevel.commonutils.list.OnItemClickListener;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.StoreActivityBinding;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.view.base.BindingUnitActivity;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Store of the single in-app items (remove ads, chart options, tracker templates, Excel import, pin
 * lock) and of their combi deal, listed with the prices the billing client gave. A click on an item
 * that is not owned starts its purchase.
 */
public class StoreActivity extends BindingUnitActivity<StoreActivityBinding>
    implements OnItemClickListener<StoreItem> {

  private static final String LOG_TAG = StoreActivity.class.getSimpleName();

  private static final String SKU_TYPE_IN_APP = "inapp";

  static final String SKU_REMOVE_ADS = "weight_diary_remove_ads";
  static final String SKU_UNLOCK_CHART_OPTIONS = "weight_diary_unlock_chart_options";
  static final String SKU_TRACKER_TEMPLATES = "weight_diary_tracker_templates";
  static final String SKU_IMPORT_EXCEL = "weight_diary_import_excel";
  static final String SKU_PIN_LOCK = "weight_diary_pin_lock";
  /**
   * Holds the five single items above.
   */
  static final String SKU_COMBI_DEAL = "weight_diary_combi_12345";

  private static final String[] SINGLE_ITEMS = {
    SKU_REMOVE_ADS, SKU_UNLOCK_CHART_OPTIONS, SKU_TRACKER_TEMPLATES, SKU_IMPORT_EXCEL, SKU_PIN_LOCK
  };

  @Override
  protected String getTag() {
    return LOG_TAG;
  }

  @Override
  protected void initViewBinding() {
    this.binding = StoreActivityBinding.inflate(getLayoutInflater());
    this.binding.storeRv.setLayoutManager(new LinearLayoutManager(this));
    this.binding.bottomBar.backIv.setOnClickListener(new BackClickListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getString(R.string.store_title));

    // Without any price yet, ask the billing client; the list is bound again when they arrive.
    if (SkuRegistry.getInstance().findSkuDetails(SKU_COMBI_DEAL, SKU_TYPE_IN_APP) == null) {
      checkPrices(false);
    }
    bindItems();
  }

  /**
   * Builds the list from the SKU registry: the items' prices and whether each is owned. An item
   * is owned when its own purchase or the combi deal is purchased.
   */
  void bindItems() {
    SkuRegistry registry = SkuRegistry.getInstance();
    boolean combiPurchased = registry.isPurchased(SKU_COMBI_DEAL);

    List<StoreItem> items = new ArrayList<>();
    items.add(
        new StoreItem(
            StoreItemType.REGULAR,
            SKU_REMOVE_ADS,
            getString(R.string.remove_ads),
            getString(R.string.store_item_remove_ads_subtitle),
            null,
            getPrice(SKU_REMOVE_ADS),
            null,
            combiPurchased || SkuRegistry.hasRemoveAdsAccess()));
    items.add(
        new StoreItem(
            StoreItemType.REGULAR,
            SKU_UNLOCK_CHART_OPTIONS,
            getString(R.string.store_item_chart_options_title),
            getString(R.string.store_item_chart_options_subtitle),
            null,
            getPrice(SKU_UNLOCK_CHART_OPTIONS),
            null,
            combiPurchased || registry.isPurchased(SKU_UNLOCK_CHART_OPTIONS)));
    items.add(
        new StoreItem(
            StoreItemType.REGULAR,
            SKU_TRACKER_TEMPLATES,
            getString(R.string.store_item_tracker_templates_title),
            getString(R.string.store_item_tracker_templates_subtitle),
            null,
            getPrice(SKU_TRACKER_TEMPLATES),
            null,
            combiPurchased || registry.isPurchased(SKU_TRACKER_TEMPLATES)));
    items.add(
        new StoreItem(
            StoreItemType.REGULAR,
            SKU_IMPORT_EXCEL,
            getString(R.string.store_item_import_excel_title),
            getString(R.string.store_item_import_excel_subtitle),
            null,
            getPrice(SKU_IMPORT_EXCEL),
            null,
            combiPurchased || registry.isPurchased(SKU_IMPORT_EXCEL)));
    items.add(
        new StoreItem(
            StoreItemType.REGULAR,
            SKU_PIN_LOCK,
            getString(R.string.pin_lock_screen),
            getString(R.string.coming_soon),
            null,
            getPrice(SKU_PIN_LOCK),
            null,
            combiPurchased || registry.isPurchased(SKU_PIN_LOCK)));
    items.add(
        new StoreItem(
            StoreItemType.COMBI_DEAL,
            SKU_COMBI_DEAL,
            getString(R.string.store_item_combi_deal_title),
            getString(R.string.store_item_combi_deal_subtitle),
            getString(R.string.store_item_combi_deal_footer),
            getPrice(SKU_COMBI_DEAL),
            getSinglesTotalPrice(),
            combiPurchased));

    Logger.debug(LOG_TAG, "bindItems() " + items);
    binding.storeRv.setAdapter(
        new StoreItemAdapter(new WeakReference<>(this), this, items.toArray(new StoreItem[0])));
  }

  /**
   * The price the billing client gave for the item, or null (the price is then hidden).
   */
  private static String getPrice(String skuId) {
    SkuDetails skuDetails = SkuRegistry.getInstance().findSkuDetails(skuId, SKU_TYPE_IN_APP);
    return skuDetails != null ? skuDetails.getPrice() : null;
  }

  /**
   * What the single items cost together, written like the combi deal's price (its number replaced
   * by the sum), or null when a price is missing.
   */
  private static String getSinglesTotalPrice() {
    SkuRegistry registry = SkuRegistry.getInstance();
    SkuDetails combiSku = registry.findSkuDetails(SKU_COMBI_DEAL, SKU_TYPE_IN_APP);
    if (combiSku == null) {
      return null;
    }
    long sumMicros = 0;
    for (String skuId : SINGLE_ITEMS) {
      SkuDetails skuDetails = registry.findSkuDetails(skuId, SKU_TYPE_IN_APP);
      if (skuDetails == null) {
        return null;
      }
      sumMicros += skuDetails.getPriceAmountMicros();
    }
    String combiValueStr = combiSku.getPriceAmountMicros() / 1_000_000f + "";
    String sumValueStr = sumMicros / 1_000_000f + "";
    String combiPrice = combiSku.getPrice();
    return combiPrice.contains(combiValueStr) ? combiPrice.replace(combiValueStr, sumValueStr) : null;
  }

  /**
   * Starts the purchase of a clicked item; the holder passes only items that are not owned.
   */
  @Override
  public void onItemClick(StoreItem item, int position) {
    if (App.skipIfTestLab(LOG_TAG, "onItemClick()")) return;

    Logger.info(LOG_TAG, "onItemClick() " + item.getSkuId());
    executeBillingManagerAction(
        LOG_TAG, BillingManagerBase.Action.PURCHASE, item.getSkuId(), SKU_TYPE_IN_APP, null, false);
  }

  @Override
  protected void onPurchaseRefreshed() {
    super.onPurchaseRefreshed();
    bindItems();
  }

  @Override
  protected void onSkuDetailsCacheUpdated() {
    super.onSkuDetailsCacheUpdated();
    bindItems();
  }

  @Override
  protected TextView getTitleTextView() {
    return binding != null ? binding.toolbar.titleTv : null;
  }

  /**
   * This screen has no banner.
   */
  @Override
  protected int getBannerAdUnitResId() {
    return -1;
  }

  @Override
  protected RelativeLayout getAdViewContainer() {
    return null;
  }

  @Override
  protected ImageView getSponsoredAdView() {
    return null;
  }

  @Override
  protected boolean isSignedInSupported() {
    return false;
  }

  @Override
  protected void onSignedIn(@NonNull GoogleSignInAccount account, boolean newSignIn) {
  }

  @Override
  protected void onSignInFailed() {
  }

  /**
   * This screen has no picker.
   */
  @Override
  public ResultCallback<Result<String>> getPickerCallback() {
    return null;
  }
}
