package com.dalvevel.commonutils.billing;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * What the screens need of a billing manager, whatever billing library version is behind it: the
 * actions they can ask for, the callbacks they receive, the last response of the billing client
 * and its release.
 */
public interface BillingManagerBase {

	/**
	 * Billing requests a screen can make.
	 */
	enum Action {
		/** Query the prices of the known products (and then the purchases). */
		CHECK_PRICES,
		/** Query the purchases the user owns. */
		CHECK_PURCHASES,
		/** Start the purchase flow of one product. */
		PURCHASE,
		/** Consume the purchase with a given token. */
		CONSUME_PURCHASE,
		/** Consume every purchase the user owns. */
		CONSUME_ALL_PURCHASES
	}

	/**
	 * Callbacks from the billing manager, all on the UI thread.
	 */
	interface BillingUpdatesListener {
		/** The connection attempt ended with the given response code. */
		void onBillingClientSetupFinished(int result);

		/** The billing client could not be set up, or was used before it was ready. */
		void onSetupFailed(int result);

		/** The verified purchases the user owns. */
		void onPurchasesUpdated(List<Purchase> purchases);

		/** A purchase finished successfully. */
		void onPurchaseSuccess();

		/** The user left the purchase flow. */
		void onPurchaseCancelledByUser();

		/** The consumption of a purchase token ended with the given response code. */
		void onConsumeFinished(String token, int result);

		/** New product details arrived for the item type ("inapp" or "subs"). */
		void onSkuDetailsUpdated(String itemType, List<SkuDetails> skuDetailsList);
	}

	/**
	 * The last response code of the billing client; -1 (SERVICE_DISCONNECTED) until it has
	 * answered.
	 */
	int getBillingResponseCode();

	/**
	 * Ends the connection to the billing service.
	 */
	void destroy();

	/**
	 * Readable name of a billing response code, e.g. 0 gives "OK". Unknown codes give a message
	 * with the number.
	 */
	static String responseCodeToString(int code) {
		switch (code) {
			case BillingResponse.SERVICE_DISCONNECTED:
				return "SERVICE_DISCONNECTED";
			case BillingResponse.FEATURE_NOT_SUPPORTED:
				return "FEATURE_NOT_SUPPORTED";
			case BillingResponse.OK:
				return "OK";
			case BillingResponse.USER_CANCELED:
				return "USER_CANCELED";
			case BillingResponse.SERVICE_UNAVAILABLE:
				return "SERVICE_UNAVAILABLE";
			case BillingResponse.BILLING_UNAVAILABLE:
				return "BILLING_UNAVAILABLE";
			case BillingResponse.ITEM_UNAVAILABLE:
				return "ITEM_UNAVAILABLE";
			case BillingResponse.DEVELOPER_ERROR:
				return "DEVELOPER_ERROR";
			case BillingResponse.ERROR:
				return "ERROR";
			case BillingResponse.ITEM_ALREADY_OWNED:
				return "ITEM_ALREADY_OWNED";
			case BillingResponse.ITEM_NOT_OWNED:
				return "ITEM_NOT_OWNED";
			default:
				return "BillingResponse code not handled: " + code;
		}
	}

	/**
	 * Same as {@link #responseCodeToString(int)}.
	 */
	static String billingResponseToString(int code) {
		return responseCodeToString(code);
	}
}
