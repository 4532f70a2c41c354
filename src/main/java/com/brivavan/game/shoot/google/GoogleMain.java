/*
 * Runs Google Play in-app billing through IabHelper and reports each step to Umeng. The
 * constructor starts setup, and isCanBill becomes true only when the async setup succeeds. sendSMS
 * consumes any owned items and opens the purchase flow, and the host activity must pass its
 * results to handleActivityResult. Every successful purchase, and each leftover item found by the
 * query, ends in mConsumeFinishedListener. That listener hands the signed data to the listener
 * stored by setData.
 */
package com.brivavan.game.shoot.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.brivavan.game.shoot.UmengGameStatics;
import com.brivavan.shoot.ChannelWorks.IChannel;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.HashMap;
import java.util.List;

public class GoogleMain extends BillingResult {
	// Debug tag, for logging
	static final String TAG = "TrivialDrive";
	public static GoogleMain instance;
	public boolean isCanBill = false;
	public IabHelper mHelper;
	static final int RC_REQUEST = 10001;
	public Activity activity;
	private String transNo;
	private IChannel.ChannelResultListner resultListner;

	public GoogleMain(Activity activity) {
		this.activity = activity;
		// The purchase callback shows its failure toast through this static instance.
		instance = this;
		mHelper = new IabHelper(this.activity);
		mHelper.enableDebugLogging(true);
		try {
			setupGoogle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupGoogle() {

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					System.out.println("安装Google成功");
					isCanBill = true;
				} else {
					System.out.println("安装Google失败");
				}

			}
		});

	}

	/**
	 * Until setup has finished successfully this only shows an error toast and logs PayOpenFail. A
	 * purchase started right after construction can hit this case.
	 */
	public void sendSMS(String pNo) {
		if (isCanBill) {
			mHelper.queryInventoryAsync(mGotInventoryListener);
			// Clears the helper's busy flag that the inventory query set, so launchPurchaseFlow is
			// not refused as a second async operation while the query is still running.
			mHelper.flagEndAsync();
			mHelper.launchPurchaseFlow(activity, pNo, RC_REQUEST, mPurchaseFinishedListener);
			UmengGameStatics.Event(UmengGameStatics.EVENT_PayOpen);
		} else {
			Toast.makeText(activity, "初始化错误", Toast.LENGTH_LONG).show();
			UmengGameStatics.Event(UmengGameStatics.EVENT_PayOpenFail);
		}
	}

	// 查询已拥有的商品并消费
	public IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			Log.d("BrivaVan", "Query inventory finished.");
			System.out.println("查询结果：" + result.isSuccess());
			if (result.isFailure()) {
				Log.d("BrivaVan", "Failed to query inventory: " + result);
				return;
			}

			// Each owned item with a Purchase record is consumed so that its SKU can be bought
			// again, and each one goes through the same consume callback as a new purchase.
			List<String> ss = inventory.getAllOwnedSkus();

			for (int i = 0; i < ss.size(); i++) {

				String s = ss.get(i);
				Purchase pp = inventory.getPurchase(s);

				if (pp != null) {
					System.out.println(ss.size() + "查询到的物品：   " + i + "-" + s);
					mHelper.consumeAsync(pp, mConsumeFinishedListener);
				}
			}

			return;
		}
	};

	/**
	 * Call this before sendSMS: the consume callback reads transNo and the listener, then clears
	 * both after the first successful result.
	 */
	public void setData(String transNo, IChannel.ChannelResultListner l) {
		this.transNo = transNo;
		this.resultListner = l;
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				Toast.makeText(instance.activity, "支付失败", Toast.LENGTH_LONG).show();
				UmengGameStatics.Event(UmengGameStatics.EVENT_PayFail1);
				return;
			} else {

				// Only a successful purchase reaches consumption, so a payment counts as done when
				// the consume succeeds.
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);

			}

		}
	};

	public IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d("Google", "完成购买: " + purchase + ", result: " + result);
			System.out.println("消费结果：" + result.isSuccess());
			if (result.isSuccess()) {
				System.out.println("消费成功");
				String mOriginalJson = purchase.getOriginalJson();
				String dataSignature = purchase.getSignature();
				String orderId = purchase.getSku();

				// 充值办理成功
				HashMap<String, Object> mapData = new HashMap<String, Object>();
				// The listener gets code 0 and a map with the order number from setData, the
				// signed purchase JSON, its signature and the SKU, so the receiver can check the
				// signature.
				mapData.put("transNo", transNo);
				mapData.put("signedData", mOriginalJson);
				mapData.put("signature", dataSignature);
				mapData.put("sku", orderId);
				// With no listener stored, nothing is delivered, but PaySuccess is still logged.
				if (resultListner != null) {
					resultListner.onResult(0, mapData);
					transNo = "";
					resultListner = null;
				}
				UmengGameStatics.Event(UmengGameStatics.EVENT_PaySuccess);
			} else {
				System.out.println("消费失败");
				UmengGameStatics.Event(UmengGameStatics.EVENT_PayFail);
			}
		}
	};

	/**
	 * Returns true when the helper handled the result, which it does for the RC_REQUEST purchase
	 * flow, and false otherwise, so the activity can pass other results on.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {

		return mHelper.handleActivityResult(requestCode, resultCode, data);

	}
}
