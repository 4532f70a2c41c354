// Stand-in for the Tapjoy SDK's spend listener (the SDK is not served by any registry).
package com.tapjoy;

public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String currencyName, int balance);

	void onSpendCurrencyResponseFailure(String error);
}
