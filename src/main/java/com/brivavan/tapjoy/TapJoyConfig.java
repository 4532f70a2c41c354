/*
 * Static switches and keys that the Tapjoy offer-wall code and the AdMob interstitial code read.
 */
package com.brivavan.tapjoy;

public class TapJoyConfig {
    public static String tapjoySDKKey = "YOUR_TAPJOY_SDK_KEY";
    public static String AdUnitId = "YOUR_ADMOB_AD_UNIT_ID";
    public static boolean isShowTapJoyOfferWall = true;
    public static boolean isShowAdmob = true;
}
