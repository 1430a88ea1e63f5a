package com.valvino.weightdiary.view.store;

import androidx.annotation.NonNull;

/**
 * One product of the store list: its SKU, the texts and prices to show, and whether the user
 * already owns it. The type picks the layout the adapter inflates for it.
 */
public class StoreItem {

  private final StoreItemType storeItemType;
  private final String skuId;
  private final String titleStr;
  private final String subTitleStr;
  private final String footer;
  private final String price;
  private final String oldPrice;
  private final boolean purchased;

  /**
   * Any text may be null or empty; the list then hides its view. oldPrice is shown only by the
   * combi deal layout.
   */
  StoreItem(
      @NonNull StoreItemType storeItemType,
      String skuId,
      String titleStr,
      String subTitleStr,
      String footer,
      String price,
      String oldPrice,
      boolean purchased) {
    this.storeItemType = storeItemType;
    this.skuId = skuId;
    this.titleStr = titleStr;
    this.subTitleStr = subTitleStr;
    this.footer = footer;
    this.price = price;
    this.oldPrice = oldPrice;
    this.purchased = purchased;
  }

  @NonNull
  StoreItemType getStoreItemType() {
    return storeItemType;
  }

  /**
   * The product to buy when the item is clicked.
   */
  public String getSkuId() {
    return skuId;
  }

  public String getTitleStr() {
    return titleStr;
  }

  public String getSubTitleStr() {
    return subTitleStr;
  }

  public String getFooter() {
    return footer;
  }

  public String getPrice() {
    return price;
  }

  public String getOldPrice() {
    return oldPrice;
  }

  public boolean isPurchased() {
    return purchased;
  }

  @Override
  public String toString() {
    return "StoreItem{" + storeItemType + ", " + skuId + ", " + titleStr + ", price " + price
        + (purchased ? ", purchased" : "") + "}";
  }
}
