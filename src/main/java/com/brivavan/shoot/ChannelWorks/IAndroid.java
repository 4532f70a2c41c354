/*
 * Declares calls into the Android host for payment-account checks, setup flags, connection,
 * restart, lifecycle events and diamond credit.
 */
package com.brivavan.shoot.ChannelWorks;

public interface IAndroid {
	void checkAliPayNo(String payno, String name, String bankno, String phone);
	void setInit(boolean showAd,boolean withIOS112Offer);
	void Connnet();
	void ReConnnet();
	void ReStart();
	void onBackPressed();
	void onPause();
	void addDiamond(int intgold);
}
