/*
 * Holds the header text, the footer text and the ordered list of product categories that
 * StoreAdapter shows as header row, one row per category, then footer row. @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.valvino.weightdiary.affiliate.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class AffiliateStore {

    private final String storeHeader;
    private final String storeFootNote;
    ArrayList<ProductCategory> productCategories;

    public AffiliateStore(String storeHeader, String storeFootNote, ArrayList<ProductCategory> productCategories) {
        this.storeHeader = storeHeader;
        this.storeFootNote = storeFootNote;
        this.productCategories = productCategories;
    }

    /**
     * Returns the stored list itself, so changes made through it show in the adapter's row count
     * and rows.
     */
    public ArrayList<ProductCategory> getProductCategories() {
        return productCategories;
    }

    public String getStoreFootNote() {
        return storeFootNote;
    }

    public String getStoreHeader() {
        return storeHeader;
    }

    public void setProductCategories(ArrayList<ProductCategory> productCategories) {
        this.productCategories = productCategories;
    }
}
