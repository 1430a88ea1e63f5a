/*
 * Binds an inflated LinearLayout for a premium store item, exposing its image, prices, order and
 * purchase texts. bind runs eleven lookups in a fixed order, with the root cast placed between the
 * last two. It constructs the binding only when all succeed, so every field is non-null.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class StoreItemPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView footerTv;

  @NonNull
  public final ImageView premiumIv;

  @NonNull
  public final TextView orderIdTv;

  @NonNull
  public final RelativeLayout priceOldContainer;

  @NonNull
  public final TextView priceOldTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView purchaseDetailsTv;

  @NonNull
  public final TextView purchaseStatusTv;

  /**
   * Same object as getRoot(): taken from the cast of rootView rather than found by ID.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView premiumTv;

  private StoreItemPremiumBinding(@NonNull LinearLayout root, @NonNull ImageView si1,
      @NonNull ImageView si2, @NonNull TextView footerTv, @NonNull ImageView premiumIv,
      @NonNull TextView orderIdTv, @NonNull RelativeLayout priceOldContainer,
      @NonNull TextView priceOldTv, @NonNull TextView priceTv,
      @NonNull TextView purchaseDetailsTv, @NonNull TextView purchaseStatusTv,
      @NonNull LinearLayout contentLayout, @NonNull TextView premiumTv) {
    this.root = root;
    this.footerTv = footerTv;
    this.premiumIv = premiumIv;
    this.orderIdTv = orderIdTv;
    this.priceOldContainer = priceOldContainer;
    this.priceOldTv = priceOldTv;
    this.priceTv = priceTv;
    this.purchaseDetailsTv = purchaseDetailsTv;
    this.purchaseStatusTv = purchaseStatusTv;
    this.contentLayout = contentLayout;
    this.premiumTv = premiumTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StoreItemPremiumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both si1 and si2 must exist as ImageViews for bind to succeed; either one missing throws
      // before any other lookup.
      id = R.id.si1;
      ImageView si1 = (ImageView) rootView.findViewById(id);
      if (si1 == null) {
        break missingId;
      }

      id = R.id.si2;
      ImageView si2 = (ImageView) rootView.findViewById(id);
      if (si2 == null) {
        break missingId;
      }

      // From here on, the IDs carry the store_item_premium_ prefix, so they do not collide with
      // the store_item_ IDs of the combi-deal row.
      id = R.id.store_item_premium_footer_tv;
      TextView footerTv = (TextView) rootView.findViewById(id);
      if (footerTv == null) {
        break missingId;
      }

      id = R.id.store_item_premium_iv;
      ImageView premiumIv = (ImageView) rootView.findViewById(id);
      if (premiumIv == null) {
        break missingId;
      }

      id = R.id.store_item_premium_order_id_tv;
      TextView orderIdTv = (TextView) rootView.findViewById(id);
      if (orderIdTv == null) {
        break missingId;
      }

      id = R.id.store_item_premium_price_old_container;
      // The cast assumes a RelativeLayout under this ID; another view type throws
      // ClassCastException.
      RelativeLayout priceOldContainer = (RelativeLayout) rootView.findViewById(id);
      if (priceOldContainer == null) {
        break missingId;
      }

      id = R.id.store_item_premium_price_old_tv;
      TextView priceOldTv = (TextView) rootView.findViewById(id);
      if (priceOldTv == null) {
        break missingId;
      }

      id = R.id.store_item_premium_price_tv;
      TextView priceTv = (TextView) rootView.findViewById(id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.store_item_premium_purchase_details_tv;
      TextView purchaseDetailsTv = (TextView) rootView.findViewById(id);
      if (purchaseDetailsTv == null) {
        break missingId;
      }

      id = R.id.store_item_premium_purchase_status_tv;
      TextView purchaseStatusTv = (TextView) rootView.findViewById(id);
      if (purchaseStatusTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before premium_tv is
      // looked up.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.store_item_premium_tv;
      TextView premiumTv = (TextView) rootView.findViewById(id);
      if (premiumTv == null) {
        break missingId;
      }

      // Uses the same cast as contentLayout, so root and contentLayout always refer to one view.
      return new StoreItemPremiumBinding((LinearLayout) rootView, si1, si2, footerTv, premiumIv,
          orderIdTv, priceOldContainer, priceOldTv, priceTv, purchaseDetailsTv, purchaseStatusTv,
          contentLayout, premiumTv);
    }
    // Example: a missing order ID text stops the lookups and reports
    // "...:id/store_item_premium_order_id_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
