/*
 * Inflates a store item row into a given parent and exposes its buy button, price, status and text
 * views. inflate optionally attaches the row, then checks eight IDs in order. It casts the row's
 * top element to LinearLayout midway through and constructs the binding only when everything is
 * found.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class StoreItemCombiDealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView storeItemBuyBtn;

  @NonNull
  public final TextView footerTv;

  @NonNull
  public final RelativeLayout priceOldContainer;

  @NonNull
  public final TextView priceOldTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView purchasedTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private StoreItemCombiDealBinding(@NonNull LinearLayout root,
      @NonNull ImageView storeItemBuyBtn, @NonNull TextView footerTv,
      @NonNull RelativeLayout priceOldContainer, @NonNull TextView priceOldTv,
      @NonNull TextView priceTv, @NonNull TextView purchasedTv,
      @NonNull LinearLayout rootLayout, @NonNull TextView subtitleTv,
      @NonNull TextView titleTv) {
    this.root = root;
    this.storeItemBuyBtn = storeItemBuyBtn;
    this.footerTv = footerTv;
    this.priceOldContainer = priceOldContainer;
    this.priceOldTv = priceOldTv;
    this.priceTv = priceTv;
    this.purchasedTv = purchasedTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StoreItemCombiDealBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent produce layout params from the
    // row's layout_ attributes without adding the row yet.
    View root = inflater.inflate(R.layout.store_item_combi_deal, parent, false);
    // The row is added here, before any lookup, so when attachToParent is true it is already
    // inside parent even if a later lookup throws.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.store_item_buy_btn;
      ImageView storeItemBuyBtn = (ImageView) root.findViewById(id);
      if (storeItemBuyBtn == null) {
        break missingId;
      }

      id = R.id.store_item_footer_tv;
      TextView footerTv = (TextView) root.findViewById(id);
      if (footerTv == null) {
        break missingId;
      }

      id = R.id.store_item_price_old_container;
      RelativeLayout priceOldContainer = (RelativeLayout) root.findViewById(id);
      if (priceOldContainer == null) {
        break missingId;
      }

      id = R.id.store_item_price_old_tv;
      TextView priceOldTv = (TextView) root.findViewById(id);
      if (priceOldTv == null) {
        break missingId;
      }

      id = R.id.store_item_price_tv;
      TextView priceTv = (TextView) root.findViewById(id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.store_item_purchased_tv;
      TextView purchasedTv = (TextView) root.findViewById(id);
      if (purchasedTv == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a top element that is not a LinearLayout throws
      // ClassCastException before the subtitle and title are checked.
      LinearLayout rootLayout = (LinearLayout) root;

      id = R.id.store_item_subtitle_tv;
      TextView subtitleTv = (TextView) root.findViewById(id);
      if (subtitleTv == null) {
        break missingId;
      }

      // store_item_title_tv is also the ID StoreItemRemoveAdsBinding looks up for its title.
      id = R.id.store_item_title_tv;
      TextView titleTv = (TextView) root.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Cast again to LinearLayout for the root field; it already succeeded above, so it cannot
      // fail here.
      return new StoreItemCombiDealBinding((LinearLayout) root, storeItemBuyBtn, footerTv,
          priceOldContainer, priceOldTv, priceTv, purchasedTv, rootLayout, subtitleTv, titleTv);
    }
    // The message names the last ID assigned before the break, which is the one not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
