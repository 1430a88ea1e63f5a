/*
 * Binds an inflated RelativeLayout for a remove-ads store item and exposes its price, order and
 * purchase texts. bind checks seven IDs in order, casting the root between the last two, and
 * builds the binding only when all are present.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class StoreItemRemoveAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView orderIdTv;

  @NonNull
  public final TextView purchaseDetailsTv;

  @NonNull
  public final TextView purchaseStatusTv;

  /**
   * Same object as getRoot(): set from the cast of rootView, not from an ID lookup.
   */
  @NonNull
  public final RelativeLayout container;

  private StoreItemRemoveAdsBinding(@NonNull RelativeLayout root, @NonNull TextView priceTv,
      @NonNull ImageView removeAdsIv, @NonNull TextView orderIdTv,
      @NonNull TextView purchaseDetailsTv, @NonNull TextView purchaseStatusTv,
      @NonNull RelativeLayout container, @NonNull TextView titleTv) {
    this.root = root;
    this.priceTv = priceTv;
    this.orderIdTv = orderIdTv;
    this.purchaseDetailsTv = purchaseDetailsTv;
    this.purchaseStatusTv = purchaseStatusTv;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static StoreItemRemoveAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID uses a store_item_ads_ prefix while the others here use store_item_remove_ads_, so
      // match each name exactly in the layout.
      id = R.id.store_item_ads_price_tv;
      TextView priceTv = (TextView) rootView.findViewById(id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.store_item_remove_ads_iv;
      // The image must be present as an ImageView for bind to succeed.
      ImageView removeAdsIv = (ImageView) rootView.findViewById(id);
      if (removeAdsIv == null) {
        break missingId;
      }

      id = R.id.store_item_remove_ads_order_id_tv;
      TextView orderIdTv = (TextView) rootView.findViewById(id);
      if (orderIdTv == null) {
        break missingId;
      }

      id = R.id.store_item_remove_ads_purchase_details_tv;
      TextView purchaseDetailsTv = (TextView) rootView.findViewById(id);
      if (purchaseDetailsTv == null) {
        break missingId;
      }

      id = R.id.store_item_remove_ads_purchase_status_tv;
      TextView purchaseStatusTv = (TextView) rootView.findViewById(id);
      if (purchaseStatusTv == null) {
        break missingId;
      }

      // If the top element is not a RelativeLayout, ClassCastException is thrown before the title
      // lookup runs.
      RelativeLayout container = (RelativeLayout) rootView;

      // This is the same R.id constant the combi-deal row looks up; the search is limited to
      // rootView's tree, so each layout finds its own view.
      id = R.id.store_item_title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new StoreItemRemoveAdsBinding((RelativeLayout) rootView, priceTv, removeAdsIv,
          orderIdTv, purchaseDetailsTv, purchaseStatusTv, container, titleTv);
    }
    // Only the first missing ID in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
