/*
 * Handles account login and registration, fetches the game server list after either one succeeds,
 * and runs recharge payments through a numbered status. A payment has four steps: start it, ask
 * the game server for a trade number, pass the order to the platform pay handler, then poll the
 * server on a worker thread to confirm it. All state is held in static fields that the network
 * callbacks share: the login flags and credentials, the current PayInfo and the UI callback to run
 * after success. doPay has to fill payInfo before requestForAliPayTradeNo and startResultCheck
 * read it.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.dialog.DlgLogin;
import com.brivavan.game.shoot.ui.dialog.DlgRegist;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.net.httpClient.CommonNetCommand;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.httpClient.NetCommand.NetCommandListner;
import com.brivavan.shoot.logic.biz.PayCallBack;
import com.brivavan.user.NetClient;

public class CommonServerBiz {
	/**
	 * Cleared when a login attempt starts and set again when the attempt ends. On failure it is
	 * set at once; on success it is set only when the server-list reply arrives.
	 */
	public static boolean accountloginComplete = false;
	public static boolean account_login = false;
	public static String login_account; // 账号登录，帐号
	public static String login_password;// 账号登录密码

	/**
	 * Stored by doPay and posted to the Gdx application thread only after the server confirms the
	 * payment.
	 */
	static Runnable uiCallBackAfterRechargeSuccess;
	public static final int PAY_STATUS_NOT_PAY = 0;
	public static final int PAY_STATUS_PAY_START = 1;
	public static final int PAY_STATUS_REQUEST_TRADENO = 2;
	public static final int PAY_STATUS_PAYING = 3;
	public static final int PAY_STATUS_CHECKING_RESULT = 4;
	/**
	 * Indexed by the PAY_STATUS_* values 0 to 4, so each status constant must stay a valid index
	 * here.
	 */
	public static String[] payStatusDes = { "没有开始支付", "开始支付", "请求支付订单号", "支付中", "检查结果中" };

	private static int payStatus = PAY_STATUS_NOT_PAY;

	/**
	 * When isAuto is true the progress indicator, dialog closing and server selection are all
	 * skipped. A successful login saves the credentials for later auto login.
	 */
	public static void doAccountLogin(boolean isAuto, final String username, final String password) {
		if (!isAuto) {
			ShootMenuSys.instance.showProgress();
		}
		accountloginComplete = false;
		CommonNetCommand.account_login(isAuto, username, password, new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					DlgLogin.clearUserName();
					UserUtil.saveLocalAutoUser(username, password);
					CommonServerBiz.login_account = username;
					CommonServerBiz.login_password = password;
					// The server list is requested only after a successful login, and its reply is
					// what sets account_login.
					CommonNetCommand.getserver_list(new NetCommandListner() {
						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							JsonValue j = (JsonValue) obj;
							// The flags below are set even if the reply has no serverList, so code
							// waiting on accountloginComplete is still released.
							if (j.has("serverList")) {
								JsonValue serverList = j.get("serverList");
								NetClient.readServerListFromJSON(serverList);
								if (!isAuto) {
									UISelectServer.instance.setSelectServer();
								}
							}
							account_login = true;
							accountloginComplete = true;

						}
					});
					// These run as soon as the server-list request is sent, not when it is
					// answered, so the dialog and progress indicator close before the list
					// arrives.
					if (!isAuto) {
						UIDialog.dimissCurrentDialog();
					}
				} else {
					accountloginComplete = true;
				}
				if (!isAuto) {
					ShootMenuSys.instance.dismissProgress();
				}
			}
		});
	}

	/**
	 * A successful registration also counts as a login. account_login is set at once, the message
	 * dialog shows the username and password, and the server-list reply then sets
	 * accountloginComplete and refreshes server selection. On failure only the progress indicator
	 * is closed.
	 */
	public static void doAccountReg(final String username, final String password) {
		ShootMenuSys.instance.showProgress();
		CommonNetCommand.account_regist(username, password, new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					UIDialog.dimissCurrentDialog();

					ShootMenuSys.instance.refreshCurrentUI();

					UIDialog.showMsgDialog(UIConsts.getText().RegisterSuccess + ":\n"
							+ UIConsts.TEXT_STRING.currentLang.UI_MENU_USERNAME.concat(username).concat("\n")
									.concat(UIConsts.TEXT_STRING.currentLang.PassWord).concat(password));
					account_login = true;
					login_account = username;
					login_password = password;
					DlgRegist.ClearUserName();
					DlgLogin.clearUserName();
					UserUtil.saveLocalAutoUser(username, password);
					login_account = username;
					login_password = password;
					CommonNetCommand.getserver_list(new NetCommandListner() {
						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							JsonValue j = (JsonValue) obj;
							if (j.has("serverList")) {
								JsonValue serverList = j.get("serverList");
								NetClient.readServerListFromJSON(serverList);
							}
							account_login = true;
							accountloginComplete = true;
							UISelectServer.instance.setSelectServer();
						}
					});
				}
				ShootMenuSys.instance.dismissProgress();

			}
		});
	}

	public static boolean isAccountLogin() {

		return account_login;
	}

	public static int getPayStatus() {
		return payStatus;
	}

	/**
	 * Only PAY_STATUS_PAY_START shows the progress indicator and only PAY_STATUS_NOT_PAY hides it,
	 * so it stays visible through statuses 2 to 4. The value is also used as an index into
	 * payStatusDes.
	 */
	public static void setPayStatus(int payStatus) {
		if (payStatus == PAY_STATUS_PAY_START) {
			ShootMenuSys.instance.showProgress();
		} else if (payStatus == PAY_STATUS_NOT_PAY) {
			ShootMenuSys.instance.dismissProgress();
		}
		ShootGame.log("PAY", "支付状态更新:" + payStatusDes[payStatus]);
		CommonServerBiz.payStatus = payStatus;
	}

	/**
	 * Order details handed to the pay handler. tradeNo stays unset until the trade-number reply
	 * arrives.
	 */
	public static class PayInfo {
		public String name, des;
		public float price;
		public String tradeNo;
	}

	static PayInfo payInfo;

	/**
	 * The order name comes from the recharge description and des is the user's account converted
	 * to text. The trade number is then requested for the current user id.
	 */
	public static void doPay(Defination.RechargeBean ri, Runnable ui_call_back) {
		setPayStatus(PAY_STATUS_PAY_START);
		uiCallBackAfterRechargeSuccess = ui_call_back;
		payInfo = new PayInfo();
		payInfo.name = ri.des;
		payInfo.des = String.valueOf(NetCommand.myCommonUser.user_account);
		payInfo.price = ri.price;
		requestForAliPayTradeNo(NetCommand.myCommonUser.user_id, ri);
	}

	public static void requestForAliPayTradeNo(int userId, Defination.RechargeBean ri) {
		setPayStatus(PAY_STATUS_REQUEST_TRADENO);
		CommonNetCommand.getAliPay_TradeNo(userId, ri, new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					JsonValue data = (JsonValue) obj;
					// The reply's tradeId, partner and private_key are passed straight to the
					// platform pay handler, together with the PayInfo fields.
					payInfo.tradeNo = data.getString("tradeId");
					String partnerId = data.getString("partner");
					String private_key = data.getString("private_key");
					setPayStatus(PAY_STATUS_PAYING);
					ShootGameMain.instance.handler.requestAliPay(payInfo.tradeNo, partnerId, private_key, payInfo.name, payInfo.des, payInfo.price,
							new PayCallBack() {
								@Override
								public void onPayResult(boolean isSuccess, int code) {
									// Success from the pay client only starts server-side
									// verification. Failure resets the status to NOT_PAY, which
									// hides the progress indicator.
									if (isSuccess) {
										startResultCheck();
									} else {
										GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.PayFail);
										setPayStatus(PAY_STATUS_NOT_PAY);
									}
								}
							});
				} else {
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.PayFail);
					setPayStatus(PAY_STATUS_NOT_PAY);
				}
			}
		});
	}

	/**
	 * On success shows item tip 1001 with the requested number. This is the same id DailyMission
	 * uses for diamond rewards. A failure shows nothing.
	 */
	public static void requestAddDiamond(int userId, final int number) {
		CommonNetCommand.requestAddDiamond(String.valueOf(userId), String.valueOf(number), new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					GameItemTip.showMessage(1001, number);
				}
			}
		});
	}

	/**
	 * Polls on a new thread. It sends at most 10 check requests, at least 3000 ms apart, and stops
	 * early once any reply is OK. lastCheckedTime starts at 0, so the first check goes out
	 * immediately and the later ones at about 3 s, 6 s and so on.
	 */
	static void startResultCheck() {
		setPayStatus(PAY_STATUS_CHECKING_RESULT);
		ShootGame.log("PAY", "开始检查订单结果,订单号" + payInfo.tradeNo);
		new Thread(new Runnable() {
			private int payCheckTime = 0;
			// Written by the network callback and read by the polling loop.
			boolean payChecked = false;
			private long lastCheckedTime = 0;

			@Override
			public void run() {
				while (payCheckTime < 10 && !payChecked) {
					long currentTimeMillis = System.currentTimeMillis();
					if (currentTimeMillis - lastCheckedTime > 3000) {
						lastCheckedTime = currentTimeMillis;
						ShootGame.log("PAY", "尝试第" + (payCheckTime++) + "次");
						CommonNetCommand.checkAliPayNo(payInfo.tradeNo, new NetCommandListner() {
							@Override
							public void onNetCmdResult(boolean isOK, Object obj) {
								if (isOK) {
									payChecked = true;
								}
							}
						});
					}
				}
				// The status is reset before reporting, which hides the progress indicator. The
				// success callback is posted to the Gdx application thread because this code runs
				// on the worker thread.
				setPayStatus(PAY_STATUS_NOT_PAY);
				if (payChecked) {
					GameTip.showMessage("充值成功");
					if (uiCallBackAfterRechargeSuccess != null) {
						Gdx.app.postRunnable(uiCallBackAfterRechargeSuccess);
					}
				} else {
					GameTip.showMessage("检查充值结果失败");
				}
			}
		}).start();

	}
}
