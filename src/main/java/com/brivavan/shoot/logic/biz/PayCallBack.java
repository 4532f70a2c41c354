/*
 * Receives whether a payment succeeded, along with its sid.
 */
package com.brivavan.shoot.logic.biz;

public interface PayCallBack {
	void onPayResult(boolean isSuccess,int sid);
}
