/*
 * Runs account, server-list, payment-check and channel-login requests, each on its own new thread.
 * Every method builds its parameters, usually a String array, calls
 * NetCommand.commonUserClient.CommonDo with a fixed command code, reports status == 0 and r.arg to
 * the listener, and then may pass the status to NetCommand.processError. The listener therefore
 * runs on that worker thread, and each method returns before any result exists.
 */
package com.brivavan.net.httpClient;

import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.user.client.fps.CommonUserClient;

import java.util.HashMap;

public class CommonNetCommand {

	/**
	 * A silent login never calls processError; otherwise every status goes to it after the
	 * listener, 0 included.
	 */
	public static void account_login(final boolean silenceLogin, final String username, final String password,
			final NetCommand.NetCommandListner l) {

		String[] params = { username, password };
		new Thread(new Runnable() {
			public void run() {
				CommonUserClient.Response r = NetCommand.commonUserClient.CommonDo(
						3, params);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (!silenceLogin)
					NetCommand.processError(r.status);
			}
		}).start();
	}

	/**
	 * From here on, processError sees only nonzero statuses.
	 */
	public static void account_regist(final String username, final String password, final NetCommand.NetCommandListner l) {

		String[] params = { username, password };
		new Thread(new Runnable() {
			public void run() {
				CommonUserClient.Response r = NetCommand.commonUserClient.CommonDo(
						4, params);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (r.status != 0)
					NetCommand.processError(r.status);
			}
		}).start();
	}

	public static void getserver_list(final NetCommand.NetCommandListner l) {

		new Thread(new Runnable() {
			public void run() {
				CommonUserClient.Response r = NetCommand.commonUserClient
						.CommonDo(2, null);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (r.status != 0)
					NetCommand.processError(r.status);
			}
		}).start();
	}

	public static void getAliPay_TradeNo(final int userId, final Defination.RechargeBean ri,
			final NetCommand.NetCommandListner l) {
		new Thread(new Runnable() {
			public void run() {
				// Built inside run, so ri.ID and ri.price are read when the worker starts, not
				// when the method is called.
				String[] param = { String.valueOf(userId), String.valueOf(ri.ID), String.valueOf(ri.price) };
				CommonUserClient.Response r = NetCommand.commonUserClient
						.CommonDo(5, param);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (r.status != 0)
					NetCommand.processError(r.status);
			}
		}).start();

	}

	public static void checkAliPayNo(final String tradeNo, final NetCommand.NetCommandListner l) {
		new Thread(new Runnable() {
			public void run() {
				// NetCommand.myCommonUser is read on the worker thread; if it is null there, the
				// thread ends with a NullPointerException and the listener is never called.
				String[] param = { tradeNo, String.valueOf(NetCommand.myCommonUser.user_id) };
				CommonUserClient.Response r = NetCommand.commonUserClient
						.CommonDo(6, param);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (r.status != 0)
					NetCommand.processError(r.status);
			}
		}).start();
	}

	/**
	 * This overload and the two around it all send command code 6 and differ only in the parameter
	 * array.
	 */
	public static void checkAliPayNo(final HashMap<String, Object> data, final NetCommand.NetCommandListner l) {
		new Thread(new Runnable() {
			public void run() {
				// Eleven map values are cast to String and the user id is appended twelfth; a
				// missing key sends null, and a non-String value throws ClassCastException on the
				// worker, so no result reaches the listener.
				String[] param = { 
						(String)data.get("appid"),
						(String)data.get("appkey"),
						(String)data.get("openid"),
						(String)data.get("openkey"),
						(String)data.get("pay_token"),
						(String)data.get("pf"),
						(String)data.get("pfkey"),
						(String)data.get("amt"),
						(String)data.get("gift"),
						(String)data.get("sessionId"),
						(String)data.get("sessionType"),
						String.valueOf(NetCommand.myCommonUser.user_id) };
				CommonUserClient.Response r = NetCommand.commonUserClient
						.CommonDo(6, param);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (r.status != 0)
					NetCommand.processError(r.status);
			}
		}).start();
	}

	public static void checkAliPayNo(final String tradeNo, final String signedData, final String signature,
			final String sku, final NetCommand.NetCommandListner l) {
		new Thread(new Runnable() {
			public void run() {
				// Here the user id sits second, after the trade number, not last as in the
				// map-based overload.
				String[] param = { tradeNo, String.valueOf(NetCommand.myCommonUser.user_id), signedData, signature,
						sku };
				CommonUserClient.Response r = NetCommand.commonUserClient
						.CommonDo(6, param);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (r.status != 0)
					NetCommand.processError(r.status);
			}
		}).start();
	}

	public static void requestQQGroupKey(final NetCommand.NetCommandListner l) {
		new Thread(new Runnable() {
			public void run() {
				String[] param = { String.valueOf(NetCommand.myCommonUser.user_id) };
				CommonUserClient.Response r = NetCommand.commonUserClient
						.CommonDo(9, param);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (r.status != 0)
					NetCommand.processError(r.status);
			}
		}).start();
	}

	public static void requestChannelOauth(final int channelId, final String token, final String uid,
			final NetCommand.NetCommandListner l) {
		new Thread(new Runnable() {
			public void run() {
				// channelId goes as decimal text, so 7 becomes "7", followed by token and uid as
				// given.
				String[] param = { String.valueOf(channelId), token, uid };
				CommonUserClient.Response r = NetCommand.commonUserClient
						.CommonDo(10, param);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (r.status != 0)
					NetCommand.processError(r.status);
			}
		}).start();
	}

	public static void requestChannelOauth(final String[] param, final NetCommand.NetCommandListner l) {
		new Thread(new Runnable() {
			public void run() {
				// The caller's array itself is captured, not copied, so writes to it before the
				// worker reads it change what is sent.
				CommonUserClient.Response r = NetCommand.commonUserClient
						.CommonDo(10, param);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (r.status != 0)
					NetCommand.processError(r.status);
			}
		}).start();
	}

	public static void requestAddDiamond(final String uid, final String addDiamond, final NetCommand.NetCommandListner l) {
		new Thread(new Runnable() {
			public void run() {
				// uid and addDiamond are sent exactly as given; no parsing or range check happens
				// here.
				String[] param = { uid, addDiamond };
				CommonUserClient.Response r = NetCommand.commonUserClient
						.CommonDo(12, param);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (r.status != 0)
					NetCommand.processError(r.status);
			}
		}).start();
	}

	public static void requestPVPServer(final NetCommand.NetCommandListner l) {
		// showProgress runs on the calling thread before the worker starts.
		ShootMenuSys.instance.showProgress();
		new Thread(new Runnable() {
			public void run() {
				ShootMenuSys.instance.dismissProgress();
				String[] param = {};
				CommonUserClient.Response r = NetCommand.commonUserClient
						.CommonDo(11, param);
				l.onNetCmdResult(r.status == 0, r.arg);
				if (r.status != 0)
					NetCommand.processError(r.status);
			}
		}).start();
	}
}
