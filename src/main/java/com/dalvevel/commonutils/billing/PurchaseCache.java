/*
 * Keeps one app-wide in-memory list of purchases and answers whether any of them carries a given
 * SKU; getInstance creates the single instance on first call, and contains returns false until a
 * non-null list has been put.
 */
package com.dalvevel.commonutils.billing;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Memory cache of the purchases, to check them locally
 */
public class PurchaseCache {
	private static final String TAG = "PurchaseCache";

	// One Singleton App-Wide
	private static PurchaseCache instance;

	private List<Purchase> purchases;
	private HashMap<String, Object> ids;

	public static PurchaseCache getInstance() {
		if(instance == null) {
			instance = new PurchaseCache();
		}
		return instance;
	}

	public void put(List<Purchase> result) {
		// The given list replaces the previous one outright, so nothing is merged with earlier
		// purchases.
		purchases = result;
	}

	public boolean contains(String premiumTrackerTemplatesSkuName) {
		if(purchases != null) {
			for (Purchase purchase : purchases) {
				if (purchase.getSku().equals(premiumTrackerTemplatesSkuName)) {
					return true;
				}
			}
		}

		return false;
	}

	public void testPut(String premiumTrackerTemplatesSkuName) {

	}

	public void testRemove(String premiumTrackerTemplatesSkuName) {

	}
}
