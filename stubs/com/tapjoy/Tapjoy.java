// Stand-in for the Tapjoy offer-wall SDK (not served by any registry). There is no Tapjoy service
// here: connecting never succeeds, no offer wall opens, and the balance and spend calls report
// failure, so no virtual currency is ever credited.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class Tapjoy {
	private static final String TAG = "Tapjoy";
	private static final String NO_SERVICE = "no Tapjoy service on this host";

	public static void connect(Context context, String sdkKey) {
		Log.w(TAG, "connect: " + NO_SERVICE);
	}

	public static void showOffers() {
		Log.w(TAG, "showOffers: " + NO_SERVICE);
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		listener.onGetCurrencyBalanceResponseFailure(NO_SERVICE);
	}

	public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
		listener.onSpendCurrencyResponseFailure(NO_SERVICE);
	}
}
