// Stand-in for the in-app billing helper of Google's TrivialDrive sample (not a served package).
// There is no Play billing service here, so it answers unpaid: setup fails, nothing is owned, every
// purchase fails and nothing can be consumed. Only a test's own call to setBillingAvailable(true) lets
// setup and the inventory query succeed (still with nothing owned); purchases fail either way.
// Listeners are answered at once, on the caller's thread.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
	private static final int RESULT_OK = 0;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;
	private static final int RESULT_ERROR = 6;
	private static final int RESULT_ITEM_NOT_OWNED = 8;
	private static boolean billingAvailable = false;

	private boolean debugLog = false;
	private boolean setupDone = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** For tests only: whether setup finds a billing service. */
	public static void setBillingAvailable(boolean available) {
		billingAvailable = available;
	}

	public IabHelper(Context ctx) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		setupDone = billingAvailable;
		listener.onIabSetupFinished(setupDone ? new IabResult(RESULT_OK, "Setup successful.")
				: new IabResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		if (!setupDone) {
			listener.onQueryInventoryFinished(new IabResult(RESULT_BILLING_UNAVAILABLE, "Billing not set up."), null);
			return;
		}
		listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), new Inventory());
	}

	public void flagEndAsync() {
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (debugLog) {
			Log.d("IabHelper", "purchase of " + sku + " refused: no payment on this host");
		}
		listener.onIabPurchaseFinished(new IabResult(setupDone ? RESULT_ERROR : RESULT_BILLING_UNAVAILABLE,
				"No payment for " + sku + " on this host."), null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
	}

	/** No purchase flow ever starts an activity, so no activity result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
