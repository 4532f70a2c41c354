// Stand-in for the AdMob SDK's interstitial ad (Google Play services ads, not served by Maven Central).
// There is no ad service here: no ad ever loads, so isLoaded() stays false and show() shows nothing.
// A load that cannot be served gets no callback at all: the game's onAdFailedToLoad retries the load
// every ten seconds, which without a service would never end.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		Log.w(TAG, "loadAd(" + adUnitId + "): no ad service on this host");
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
		Log.w(TAG, "show: no ad loaded");
	}
}
