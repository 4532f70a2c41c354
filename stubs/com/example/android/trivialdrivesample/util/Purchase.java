// Stand-in for a completed purchase of Google's TrivialDrive sample helper (not a served package).
// The billing stand-in never completes a purchase, so none is ever made.
package com.example.android.trivialdrivesample.util;

public class Purchase {
	private final String sku;
	private final String originalJson;
	private final String signature;

	public Purchase(String sku, String originalJson, String signature) {
		this.sku = sku;
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public String getSku() {
		return sku;
	}
}
