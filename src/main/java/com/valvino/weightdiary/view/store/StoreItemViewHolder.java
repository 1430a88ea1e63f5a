/*
 * Holds the views of one store row, taken from either the regular or the combo-deal binding, and
 * refills them in bind for the current StoreItem. A purchased item shows its purchased label and
 * hides price, buy icon and discount badge; an unpurchased one shows prices and the icon. Row
 * clicks reach the shared listener only while the bound item is not purchased, and bind must have
 * run first because the click handlers read the item.
 */
package com.valvino.weightdiary.view.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.commonutils.list.OnItemClickListener;
import com.valvino.weightdiary.binding.StoreItemBinding;
import com.valvino.weightdiary.binding.StoreItemCombiDealBinding;

import common.logging.core.Logger;

class StoreItemViewHolder extends RecyclerView.ViewHolder {

  private static final String LOG_TAG = "l";

  private final OnItemClickListener<StoreItem> listener;
  private StoreItem item;

  private TextView titleView;
  private TextView subTitleView;
  private TextView footerView;
  private TextView purchasedView;
  private ImageView iconView;
  private TextView priceView;
  private TextView oldPriceView;
  private RelativeLayout discountBadge;

  public StoreItemViewHolder(StoreItemBinding binding, OnItemClickListener<StoreItem> listener) {
    super(binding.getRoot());
    this.listener = listener;

    this.titleView = binding.storeItemTitleTv;
    this.subTitleView = binding.storeItemSubtitleTv;
    this.footerView = binding.storeItemFooterTv;
    this.purchasedView = binding.storeItemPurchasedTv;
    this.iconView = binding.storeItemBuyBtn;
    this.priceView = binding.storeItemPriceTv;
    // The regular layout has no old price or discount badge, so these stay null and both bind and
    // setTextOrHide skip them.
    this.oldPriceView = null;
    this.discountBadge = null;

    binding.getRoot().setOnClickListener(this::onItemClick);
  }

  public StoreItemViewHolder(StoreItemCombiDealBinding binding, OnItemClickListener<StoreItem> listener) {
    super(binding.getRoot());
    this.listener = listener;

    this.titleView = binding.titleTv;
    this.subTitleView = binding.subtitleTv;
    this.footerView = binding.footerTv;
    this.purchasedView = binding.purchasedTv;
    this.iconView = binding.storeItemBuyBtn;
    this.priceView = binding.priceTv;
    this.oldPriceView = binding.priceOldTv;
    this.discountBadge = binding.priceOldContainer;

    binding.getRoot().setOnClickListener(this::onComboItemClick);
  }

  /**
   * Empty or null text hides the view with GONE rather than leaving a blank line; a null view, as
   * oldPriceView is on regular rows, is ignored.
   */
  private void setTextOrHide(TextView textView, String text) {
    if (textView != null) {
      if (TextUtils.isEmpty(text)) {
        textView.setVisibility(View.GONE);
      } else {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
      }
    }
  }

  public void onItemClick(View view) {
    if (!item.isPurchased()) {
      // No adapter position is passed; the listener gets -1 and has to rely on the item itself.
      listener.onItemClick(item, -1);
    }
  }

  public void onComboItemClick(View view) {
    if (!item.isPurchased()) {
      listener.onItemClick(item, -1);
    }
  }

  public void bind(StoreItem item) {
    final String LOG_TAG = StoreItemViewHolder.LOG_TAG;
    Logger.debug(LOG_TAG, "setData() " + item);
    // Kept for the click handlers, since a recycled holder is rebound to a different item.
    this.item = item;

    setTextOrHide(titleView, item.getTitleStr());
    setTextOrHide(subTitleView, item.getSubTitleStr());
    setTextOrHide(footerView, item.getFooter());
    if (item.isPurchased()) {
      priceView.setVisibility(View.GONE);
      if (discountBadge != null) {
        discountBadge.setVisibility(View.GONE);
      }
      purchasedView.setVisibility(View.VISIBLE);
      iconView.setVisibility(View.GONE);
    } else {
      setTextOrHide(priceView, item.getPrice());
      setTextOrHide(oldPriceView, item.getOldPrice());
      priceView.setVisibility(View.VISIBLE);
      if (discountBadge != null) {
        discountBadge.setVisibility(View.VISIBLE);
      }
      purchasedView.setVisibility(View.GONE);
      iconView.setVisibility(View.VISIBLE);
    }
  }
}
