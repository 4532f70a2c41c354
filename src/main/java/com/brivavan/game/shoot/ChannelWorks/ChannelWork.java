/*
 * Connects the game to a per-channel SDK through ShootGameMain.instance.handler and to the game
 * server through CommonNetCommand, keeping all state in static fields. init reads the handler's
 * channel info map into flags and must run first, because every getter returns false, null or a
 * default until channelInfo is set. Login asks the SDK for credentials, sends them to the server
 * for authentication, then loads the server list. Payment gets a trade number where needed, opens
 * the SDK pay screen, and either verifies at once or queues the order in paylists and
 * rechargeList. logicPay, called repeatedly, later polls the server for queued orders.
 */
package com.brivavan.game.shoot.ChannelWorks;

import static com.brivavan.net.httpClient.NetCommand.commonUserClient;
import static com.brivavan.net.httpClient.NetCommand.myCommonUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination.RechargeBean;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.dialog.DlgLogin;
import com.brivavan.game.shoot.ui.dialog.DlgLoginQQ;
import com.brivavan.game.shoot.ui.dialog.DlgRecharge;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.net.httpClient.CommonNetCommand;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.shoot.ChannelWorks.IChannel.ChannelResultListner;
import com.brivavan.user.NetClient;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelWork {
	public final static int CHANNEL_ID_360 = 1;
	public final static int CHANNEL_ID_9GAME = 2;
	public final static int CHANNEL_ID_4399 = 3;
	public final static int CHANNEL_ID_MZW = 4;
	public final static int CHANNEL_ID_DL = 5;
	public final static int CHANNEL_ID_BAIDU = 6;
	public final static int CHANNEL_ID_GOOGLE = 7;
	public final static int CHANNEL_ID_QQ = 8;

	/**
	 * Keys looked up in the map returned by handler.getChannelInfo(); init reads most of them, and
	 * the rest are read on demand by the getters below.
	 */
	public final static String INFO_KEY_CHANNEL_PACKNAME = "package_name";
	public final static String INFO_KEY_CHANNEL_NAME = "name";
	public final static String INFO_KEY_CHANNEL_ID = "id";
	public final static String INFO_KEY_CHANNEL_LOGIN = "login";
	public final static String INFO_KEY_CHANNEL_LOGOUT = "logout";
	public final static String INFO_KEY_CHANNEL_PAY = "pay";
	public final static String INFO_KEY_CHANNEL_ANTIADDICTION = "AntiAddiction";
	public final static String INFO_KEY_CHANNEL_SDK_EXIT = "sdkExit";
	public final static String INFO_KEY_CHANNEL_SDK_ONDESTORY = "sdkDestroy";
	public final static String INFO_KEY_CHANNEL_HIDE_GAMEABOUT = "hideGameAbout";
	public final static String INFO_KEY_CHANNEL_EXTDATA = "uploadExtData";

	/**
	 * Keys read from the SDK login result in doPostChannelLogin.
	 */
	public final static String RESULT_KEY_TOKEN = "token";
	public final static String RESULT_KEY_UID = "uid";

	public final static String CHANNEL_NAME_360 = "game360";
	public final static String CHANNEL_NAME_UC = "uc";
	public final static String CHANNEL_NAME_MZW = "mzw";
	public final static String CHANNEL_NAME_DL = "dl";
	public final static String CHANNEL_NAME_BAIDU = "baidu";
	public final static String CHANNEL_NAME_GOOLE = "google";
	public final static String CHANNEL_NAME_QQ = "tencent";

	/**
	 * Stays at the default 0 if init finds no channel info, and becomes -1 if the map lacks an
	 * "id" key.
	 */
	public static int channelId;
	static String channelName;
	private static HashMap<String, Object> channelInfo;
	private static boolean needPay;
	private static boolean needLogin;
	/**
	 * Set from the INFO_KEY_CHANNEL_LOGOUT entry and reported by isNeedSwtich.
	 */
	private static boolean needSwtich;
	private static boolean needSdkExit;
	
	/**
	 * Label and id shown for the platform account; doPostChannelLogin overwrites both with
	 * per-channel values once authentication succeeds.
	 */
	public static String PlatformIdPrefix = "平台账号:";
	public static String PlatformId = "000000";
	
	//pay 
	public static ArrayList<String> paylists = new ArrayList<String>();
	/**
	 * Kept parallel to paylists: entry i is the RechargeBean bought under the trade number at
	 * paylists index i, so both lists are always added to and removed from together.
	 */
	public static ArrayList<RechargeBean> rechargeList = new ArrayList<RechargeBean>();
	/**
	 * Counts poll rounds per trade number. The first round stores 0 and each later round adds 1,
	 * so an order reaches 11 and is dropped after its 12th round.
	 */
	static HashMap<String, Integer> RepeatNum = new HashMap<String, Integer>();
	/**
	 * Counter for logicPay. Setting it to 200 after a payment means the first poll happens 201
	 * calls later, when it passes 400; setting it to 360 brings that down to 41 calls.
	 */
	static int paycount = 0;
	private static final int RequestNum = 10;

	/**
	 * Each flag is parsed with Boolean.valueOf on the entry's toString, so only a case-insensitive
	 * "true" gives true. A missing key gives false, and a non-numeric id throws
	 * NumberFormatException.
	 */
	public static void init() {
		channelInfo = ShootGameMain.instance.handler.getChannelInfo();
		if (channelInfo != null) {
			if (channelInfo.containsKey(INFO_KEY_CHANNEL_NAME)) {
				channelName = channelInfo.get(INFO_KEY_CHANNEL_NAME).toString();
			} else {
				channelName = "";
			}
			if (channelInfo.containsKey(INFO_KEY_CHANNEL_ID)) {
				channelId = Integer.valueOf(channelInfo.get(INFO_KEY_CHANNEL_ID)
						.toString());
			} else {
				channelId = -1;
			}
			if (channelInfo.containsKey(INFO_KEY_CHANNEL_PAY)) {
				needPay = Boolean.valueOf(channelInfo.get(INFO_KEY_CHANNEL_PAY)
						.toString());
			} else {
				needPay = false;
			}
			if (channelInfo.containsKey(INFO_KEY_CHANNEL_LOGIN)) {
				needLogin = Boolean.valueOf(channelInfo.get(
						INFO_KEY_CHANNEL_LOGIN).toString());
			} else {
				needLogin = false;
			}
			if (channelInfo.containsKey(INFO_KEY_CHANNEL_LOGOUT)) {
				needSwtich = Boolean.valueOf(channelInfo.get(
						INFO_KEY_CHANNEL_LOGOUT).toString());
			} else {
				needSwtich = false;
			}
			if (channelInfo.containsKey(INFO_KEY_CHANNEL_SDK_EXIT)) {
				needSdkExit = Boolean.valueOf(channelInfo.get(
						INFO_KEY_CHANNEL_SDK_EXIT).toString());
			} else {
				needSdkExit = false;
			}
		}
		
		// The data root is rebuilt here on every call, so running init twice does not stack
		// suffixes. For example, channel id 8 gives "/Android/data/com.brivavan.game.shoot/8/",
		// and with no channel info the path ends "/0/".
		Constants.BRIVAVAN_SHOOTGAME_DATAROOT = "/Android/data/com.brivavan.game.shoot/";
		Constants.BRIVAVAN_SHOOTGAME_DATAROOT += getChannelId()
				+ "/";
	}

	public static boolean isChannel() {
		return channelInfo != null;
	}

	public static int getChannelId() {
		return channelId;
	}

	public static String getChannelName() {
		return channelName;
	}

	public static Object getChannelInfo(String key) {
		// Returns null both for a missing key and when no channel info was loaded, so callers
		// cannot tell those two cases apart.
		return channelInfo != null && channelInfo.containsKey(key) ? channelInfo
				.get(key) : null;
	}

	public static boolean isChannelNeedLogin() {
		return channelInfo != null && needLogin;
	}

	public static boolean isChannelNeedPay() {
		return channelInfo != null && needPay;
	}

	public static boolean isNeedSwtich() {
		return channelInfo != null && needSwtich;
	}

	public static boolean isNeedSdkExit() {
		return channelInfo != null && needSdkExit;
	}

	/**
	 * Three outcomes: no channel info gives false; channel info without the key gives true;
	 * otherwise the entry's text is parsed, so "false" gives false.
	 */
	public static boolean isHideGameAboutInfo() {
		return channelInfo == null ? false : channelInfo
				.containsKey(INFO_KEY_CHANNEL_HIDE_GAMEABOUT) ? Boolean
				.valueOf(channelInfo.get(INFO_KEY_CHANNEL_HIDE_GAMEABOUT)
						.toString()) : true;
	}

	/**
	 * Follows the same rule as isHideGameAboutInfo: false without channel info, true when the key
	 * is absent, and otherwise the parsed entry.
	 */
	public static boolean isUploadExtData() {
		return channelInfo == null ? false : channelInfo
				.containsKey(INFO_KEY_CHANNEL_EXTDATA) ? Boolean
				.valueOf(channelInfo.get(
						INFO_KEY_CHANNEL_EXTDATA).toString()) : true;
	}

	/**
	 * Only a zero return code continues to doPostChannelLogin; any other code is ignored and no
	 * progress indicator is dismissed.
	 */
	public static void doChannelLogin() {
		ShootGameMain.instance.handler.requestChannelLogin(null,
				new ChannelResultListner() {
					public void onResult(int returnCode,
							HashMap<String, Object> resultData) {
						if (returnCode == 0) {
							doPostChannelLogin(resultData);
						}
					}
				});
	}

	/**
	 * Passes caller data to the SDK login. On a non-zero code it dismisses the progress indicator,
	 * which the caller is expected to have shown.
	 */
	public static void doChannelLogin(HashMap<String, Object> data) {
		ShootGameMain.instance.handler.requestChannelLogin(data,
				new ChannelResultListner() {
					public void onResult(int returnCode,
							HashMap<String, Object> resultData) {
						if (returnCode == 0) {
							doPostChannelLogin(resultData);
						}else{
							ShootMenuSys.instance.dismissProgress();
						}
					}
				});
	}

	/**
	 * Asks the SDK to log out and treats a successful result as fresh login data, so switching
	 * accounts reuses the whole post-login path.
	 */
	public static void doChannelSwitch() {
		ShootGameMain.instance.handler.requestChannelLogout(null,
				new ChannelResultListner() {
					public void onResult(int returnCode,
							HashMap<String, Object> resultData) {
						if (returnCode == 0) {
							doPostChannelLogin(resultData);
						}else{
							ShootMenuSys.instance.dismissProgress();
						}
					}
				});
	}

	/**
	 * The token is read for every channel, so resultData must contain RESULT_KEY_TOKEN or toString
	 * throws. The uid is read only for CHANNEL_ID_4399, CHANNEL_ID_DL and CHANNEL_ID_360, and
	 * stays null for the others.
	 */
	public static void doPostChannelLogin(HashMap<String, Object> resultData) {
		ShootMenuSys.instance.showProgress();
		String token = resultData.get(RESULT_KEY_TOKEN).toString();
		String uid = null;
		if (channelId == CHANNEL_ID_4399 || channelId == CHANNEL_ID_DL || channelId == CHANNEL_ID_360) {
			uid = resultData.get(RESULT_KEY_UID).toString();
		}
		// CHANNEL_ID_QQ sends a seven-element string array rather than token and uid.
		// String.valueOf turns any missing SDK key into the text "null".
		if(channelId == CHANNEL_ID_QQ)
		{
			String token0,token1,token2,token3,token4,token5,token6;
			// The "qq" login path fills slot 4 with openkey and leaves slot 5 empty. Any other
			// loginChannel fills slots 4 and 5 with accessToken and refreshToken instead.
			if(DlgLoginQQ.loginChannel.equals("qq")){
				token0=String.valueOf(getChannelId());
				token1=String.valueOf(resultData.get("appid"));
				token2=String.valueOf(resultData.get("appkey"));
				token3=String.valueOf(resultData.get("openid"));
				token4=String.valueOf(resultData.get("openkey"));
				token5="";
				token6=DlgLoginQQ.loginChannel;
			}
			else{
				token0 = String.valueOf(getChannelId());
				token1 = String.valueOf(resultData.get("appid"));
				token2 = String.valueOf(resultData.get("appkey"));
				token3 = String.valueOf(resultData.get("openid"));
				token4 = String.valueOf(resultData.get("accessToken"));
				token5 = String.valueOf(resultData.get("refreshToken"));
				token6 = DlgLoginQQ.loginChannel;
			}
			// Slot order is channel id, appid, appkey, openid, key or token, refresh token, login
			// channel.
			String[] param = {token0,token1,token2,token3,token4,token5,token6};
			
			CommonNetCommand.requestChannelOauth(param,
					new NetCommand.NetCommandListner() {
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								JsonValue j = (JsonValue) obj;
								DlgLogin.clearUserName();
								String account = "";
								
								{
									if (channelId == CHANNEL_ID_QQ) {
										account = j.getString("account");
										PlatformIdPrefix = "腾讯账号:";										
										PlatformId = j.getString("account");
									} 					
								}
								
								// Publishes the authenticated account to CommonServerBiz and saves
								// it for auto-login before the server list is fetched.
								CommonServerBiz.login_account = account;
								CommonServerBiz.login_password = "123456";
								UserUtil.saveLocalAutoUser(
										CommonServerBiz.login_account,
										CommonServerBiz.login_account);
								
									if(UIDialog.currentDialogId=="DLG_LOGINQQ"){
										UIDialog.dimissCurrentDialog();
									}										
									// The progress indicator is shown again here so it stays up
									// while the server list loads.
									System.err.println("正在获取服务器");
									ShootMenuSys.instance.showProgress();
									CommonNetCommand
											.getserver_list(new NetCommand.NetCommandListner() {
												public void onNetCmdResult(
														boolean isOK, Object obj) {
													// This callback ignores isOK and casts obj directly.
													// A response without "serverList" still marks the
													// account as logged in and dismisses progress.
													JsonValue j = (JsonValue) obj;
													if (j.has("serverList")) {
														JsonValue serverList = j
																.get("serverList");
														NetClient.readServerListFromJSON(serverList);
														UISelectServer.instance
																.setSelectServer();
													}
													CommonServerBiz.account_login = true;
													System.err.println("已经获取服务器");
													ShootMenuSys.instance
															.dismissProgress();
												}
											});
							} else {
								ShootGame.log("CHN", channelName + "鉴权失败");
								ShootMenuSys.instance.dismissProgress();
							}
						}
					});
		}
		else
			CommonNetCommand.requestChannelOauth(channelId, token, uid,
					new NetCommand.NetCommandListner() {
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								JsonValue j = (JsonValue) obj;
								DlgLogin.clearUserName();
								String account = "";
								
								// The CHANNEL_ID_360 branch takes the account from "account" but
								// the displayed id from "id".
								if (channelId == CHANNEL_ID_360) {
									account = j.getString("account");
									PlatformIdPrefix = "360账号:";
									PlatformId = j.getString("id");
								} else if (channelId == CHANNEL_ID_9GAME) {
									// Returns before any login state is written, so a bad
									// status_code leaves CommonServerBiz unchanged.
									if(j.getInt("status_code")!=1){
										GameTip.showMessage("登录失败，请稍后重试");
										ShootMenuSys.instance.dismissProgress();
										return;
									}
									account = j.getString("accountId");
									PlatformIdPrefix = "九游账号:";
									PlatformId = account;
								} else if (channelId == CHANNEL_ID_4399) {
									account = j.getString("account");
									PlatformIdPrefix = "4399账号:";									
									PlatformId = j.getString("account");
								} else if (channelId == CHANNEL_ID_MZW) {
									// The CHANNEL_ID_MZW response nests the account under "user"
									// and reads its "uid".
									JsonValue jsonValue = j.get("user");
									account = jsonValue.getString("uid");
									PlatformIdPrefix = "拇指玩账号:";									
									PlatformId = jsonValue.getString("uid");
								} else if (channelId == CHANNEL_ID_DL) {
									account = j.getString("account");
									PlatformIdPrefix = "当乐账号:";									
									PlatformId = j.getString("account");
								} else if (channelId == CHANNEL_ID_QQ) {
									account = j.getString("account");
									PlatformIdPrefix = "腾讯账号:";										
									PlatformId = j.getString("account");
								} 
								
								// Channels with no branch above, such as CHANNEL_ID_BAIDU, reach
								// this line with an empty account.
								CommonServerBiz.login_account = account;
								CommonServerBiz.login_password = "123456";
								UserUtil.saveLocalAutoUser(
										CommonServerBiz.login_account,
										CommonServerBiz.login_account);
								// Same server-list step as the CHANNEL_ID_QQ path, minus the extra
								// progress call and log lines.
								CommonNetCommand
										.getserver_list(new NetCommand.NetCommandListner() {
											public void onNetCmdResult(
													boolean isOK, Object obj) {
												JsonValue j = (JsonValue) obj;
												if (j.has("serverList")) {
													JsonValue serverList = j
															.get("serverList");
													NetClient.readServerListFromJSON(serverList);
													UISelectServer.instance
															.setSelectServer();
												}
												CommonServerBiz.account_login = true;
												ShootMenuSys.instance
														.dismissProgress();
											}
										});
							} else {
								ShootGame.log("CHN", channelName + "鉴权失败");
								ShootMenuSys.instance.dismissProgress();
							}
						}
					});
	}

	/**
	 * Sends an exit request with no listener, so the caller gets no result back.
	 */
	public static void doSdkExit() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("reqType", "exit");
		ShootGameMain.instance.handler.requestChannelOtherCmd(data, null);
	}

	/**
	 * Chooses a payment flow by channelId. Channels with no branch, such as CHANNEL_ID_MZW and
	 * CHANNEL_ID_BAIDU, do nothing. ri must stay unchanged until the asynchronous callbacks
	 * finish, since they read its fields later.
	 */
	public static void doChannelPay(final RechargeBean ri) {
		// CHANNEL_ID_9GAME gets no server trade number. The SDK's orderId becomes the polling key,
		// and no payment statistics are recorded at this point.
		if (channelId == ChannelWork.CHANNEL_ID_9GAME) {
			HashMap<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("id", ri.ID);
			dataMap.put("money", ri.price);
			dataMap.put("productName", "钻石");
			dataMap.put("body", "钻石");
			dataMap.put("playerName", myCommonUser.user_nick);
			dataMap.put("serverName ", commonUserClient
					.getCurrentServerItem().name);
			ShootGameMain.instance.handler.requestChannelPay(dataMap,
					new ChannelResultListner() {
						public void onResult(int returnCode,
								HashMap<String, Object> resultData) {
							if (returnCode == 0) {
								String obj = String.valueOf(resultData.get("orderId"));
								ChannelWork.paylists.add(obj);
								ChannelWork.rechargeList.add(ri);
								ChannelWork.paycount = 200;
							}
						}
					});
		} else if (channelId == CHANNEL_ID_DL) {
			// CHANNEL_ID_DL first asks the server for a trade number. The queued key is tradeId
			// plus "ID" plus the item id: for example, tradeId "T100" with ID 5 gives "T100ID5".
			CommonNetCommand.getAliPay_TradeNo(myCommonUser.user_id, ri,
					new NetCommand.NetCommandListner() {
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								JsonValue data = (JsonValue) obj;
								final String tradeNo = data.getString("tradeId")+"ID"+ri.ID;
								final String partner = data.getString("partner");
								final String private_key = data.getString("private_key");
								HashMap<String, Object> dataMap = new HashMap<String, Object>();
								dataMap.put("id", ri.ID);
								dataMap.put("money", ri.price);
								dataMap.put("productName", "钻石");
								dataMap.put("body", "钻石");
								dataMap.put("transNo", tradeNo);
								dataMap.put("playerName", myCommonUser.user_nick);
								dataMap.put("serverName ", commonUserClient
										.getCurrentServerItem().name);
								ShootGameMain.instance.handler.requestChannelPay(
										dataMap, new ChannelResultListner() {
											public void onResult(int returnCode,
													HashMap<String, Object> resultData) {
												if (returnCode == 0) {
													// Statistics are recorded as soon as the SDK reports
													// success, before the server confirms the order;
													// logicPay records them again when polling confirms.
													GameStaticsUtil.pay(
															ri.price,
															ri.diamond,
															ri.ID);
													
													ChannelWork.paylists.add(tradeNo);
													ChannelWork.rechargeList.add(ri);
													ChannelWork.paycount = 200;
												}
											}
										});
							}
						}
					});
		} else if (channelId == CHANNEL_ID_360) {
			// CHANNEL_ID_360 follows the same flow as CHANNEL_ID_DL, but queues the bare tradeId
			// without the "ID" suffix.
			CommonNetCommand.getAliPay_TradeNo(myCommonUser.user_id,
					ri,
					new NetCommand.NetCommandListner() {
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								JsonValue data = (JsonValue) obj;
								final String tradeNo = data
										.getString("tradeId");
								
								final String partner = data.getString("partner");
								final String private_key = data.getString("private_key");
								HashMap<String, Object> dataMap = new HashMap<String, Object>();
								dataMap.put("id", ri.ID);
								dataMap.put("money", ri.price);
								dataMap.put("productName", "钻石");
								dataMap.put("body", "钻石");
								dataMap.put("transNo", tradeNo);
								dataMap.put("playerName", myCommonUser.user_nick);
								dataMap.put("serverName ", commonUserClient
										.getCurrentServerItem().name);
								ShootGameMain.instance.handler.requestChannelPay(
										dataMap, new ChannelResultListner() {
											public void onResult(int returnCode,
													HashMap<String, Object> resultData) {
												if (returnCode == 0) {
													GameStaticsUtil.pay(
															ri.price,
															ri.diamond,
															ri.ID);
													ChannelWork.paylists.add(tradeNo);
													ChannelWork.rechargeList.add(ri);
													ChannelWork.paycount = 200;
												}
											}
										});
							}
						}
					});
		} else if (channelId == CHANNEL_ID_4399) {
			// CHANNEL_ID_4399 uses the suffixed trade number like CHANNEL_ID_DL. It sets paycount
			// to 360, so the first poll comes after 41 calls instead of 201.
			CommonNetCommand.getAliPay_TradeNo(myCommonUser.user_id,
					ri,
					new NetCommand.NetCommandListner() {
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								JsonValue data = (JsonValue) obj;
								final String tradeNo = data
										.getString("tradeId")+"ID"+ri.ID;
								
								final String partner = data.getString("partner");
								final String private_key = data.getString("private_key");
								HashMap<String, Object> dataMap = new HashMap<String, Object>();
								dataMap.put("id", ri.ID);
								dataMap.put("money", ri.price);
								dataMap.put("productName", "钻石");
								dataMap.put("body", "钻石");
								dataMap.put("transNo", tradeNo);
								dataMap.put("playerName", myCommonUser.user_nick);
								dataMap.put("serverName ", commonUserClient
										.getCurrentServerItem().name);
								ShootGameMain.instance.handler.requestChannelPay(
										dataMap, new ChannelResultListner() {
											public void onResult(int returnCode,
													HashMap<String, Object> resultData) {
												if (returnCode == 0) {
													GameStaticsUtil.pay(
															ri.price,
															ri.diamond,
															ri.ID);
													ChannelWork.paylists.add(tradeNo);
													ChannelWork.rechargeList.add(ri);
													ChannelWork.paycount = 360;
												}
											}
										});
							}
						}
					});
		} else if (channelId == CHANNEL_ID_GOOGLE) {
			// CHANNEL_ID_GOOGLE charges price_en. The purchase is checked at once with the SDK's
			// signedData, signature and sku, and is never queued for polling.
			CommonNetCommand.getAliPay_TradeNo(myCommonUser.user_id, ri,
					new NetCommand.NetCommandListner() {
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								JsonValue data = (JsonValue) obj;
								final String tradeNo = data.getString("tradeId");
								final String partner = data.getString("partner");
								final String private_key = data.getString("private_key");
								HashMap<String, Object> dataMap = new HashMap<String, Object>();
								dataMap.put("id", ri.ID);
								dataMap.put("money", ri.price_en);
								dataMap.put("productName", "钻石");
								dataMap.put("body", "钻石");
								dataMap.put("transNo", tradeNo);
								dataMap.put("playerName", myCommonUser.user_nick);
								dataMap.put("serverName ", commonUserClient
										.getCurrentServerItem().name);
								ShootGameMain.instance.handler.requestChannelPay(
										dataMap, new ChannelResultListner() {
											public void onResult(int returnCode,
													HashMap<String, Object> resultData) {
												if (returnCode == 0) {
													String signedData = (String) resultData
															.get("signedData");
													String signature = (String) resultData
															.get("signature");
													String sku = (String) resultData
															.get("sku");
													CommonNetCommand
															.checkAliPayNo(
																	tradeNo,
																	signedData,
																	signature,
																	sku,
																	new NetCommand.NetCommandListner() {
																		public void onNetCmdResult(
																				boolean isOK,
																				Object obj) {
																			if (isOK) {
																				ShootMenuSys.instance
																						.refreshCurrentUI();
																				// On server confirmation the current UI and the
																				// recharge dialog are refreshed, and statistics are
																				// recorded with the _en price and diamond values.
																				GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_RECHARGE_OK);
																				((DlgRecharge) UIDialog
																						.getDialog("DLG_RECHARGE"))
																						.refresh();
																				GameStaticsUtil.pay(
																						ri.price_en,
																						ri.diamond_en,
																						ri.ID);
																			}
																		}

																	});
												}
											}
										});
							}
						}
					});
		} else if (channelId == CHANNEL_ID_QQ) {
			// CHANNEL_ID_QQ passes the diamond count as "money". It verifies at once, after adding
			// the price as "amt" and the item id as "gift" to the SDK result.
			HashMap<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("id", ri.ID);
			dataMap.put("money", ri.diamond);
			dataMap.put("productName", "钻石");
			dataMap.put("body", "钻石");
			dataMap.put("playerName", myCommonUser.user_nick);
			dataMap.put("serverName ", commonUserClient
					.getCurrentServerItem().name);
			ShootGameMain.instance.handler.requestChannelPay(dataMap,
					new ChannelResultListner() {
						public void onResult(int returnCode,
								HashMap<String, Object> resultData) {
							if (returnCode == 0) {
								resultData.put("amt", String.valueOf(ri.price));
								resultData.put("gift", String.valueOf(ri.ID));
								CommonNetCommand
										.checkAliPayNo(
												resultData,
												new NetCommand.NetCommandListner() {
													public void onNetCmdResult(
															boolean isOK,
															Object obj) {
														if (isOK) {
															ShootMenuSys.instance
																	.refreshCurrentUI();
															GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_RECHARGE_OK);
															((DlgRecharge)UIDialog
																	.getDialog("DLG_RECHARGE"))
																	.refresh();
															GameStaticsUtil.pay(
																	ri.price,
																	ri.diamond,
																	ri.ID);
														}
													}
												});
							}
						}
					});
		} 
	}

	// Polls the server for pending orders every 400 calls; orders checked too often are dropped
	public static void logicPay() {
		// Nothing happens, and paycount does not advance, while the queue is empty.
		if (paylists.size() > 0) {
			paycount++;
			if (paycount > 400) {
				paycount = 0;
				for (int i = 0; i < paylists.size(); i++) {
					// index and tradeNo are captured per order because the server reply arrives
					// asynchronously.
					final int index = i;
					final String tradeNo = paylists.get(i);
					if(RepeatNum.containsKey(tradeNo)){
						RepeatNum.put(tradeNo, RepeatNum.get(tradeNo) + 1);
					}else {
						RepeatNum.put(tradeNo, 0);
					}
						CommonNetCommand.checkAliPayNo(tradeNo, new NetCommand.NetCommandListner() {
							public void onNetCmdResult(final boolean isOK, final Object obj) {
								// The reply is handed to Gdx.app.postRunnable, so the UI refresh
								// and the list removals run on the game's render thread.
								Gdx.app.postRunnable(new Runnable() {
									public void run() {
										if (isOK) {
											ShootMenuSys.instance
													.refreshCurrentUI();
											GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_RECHARGE_OK);
											((DlgRecharge) UIDialog
													.getDialog("DLG_RECHARGE"))
													.refresh();
											RechargeBean ri = rechargeList.get(index);
											GameStaticsUtil.pay(ri.price, ri.diamond, ri.ID);
											paylists.remove(index);
											rechargeList.remove(index);
											RepeatNum.remove(tradeNo);
										}
									}
								});
					}
				});
				}
				// Runs in the same round right after the checks are sent, so the drop decision
				// uses counts that have just been increased.
				for (int i = 0; i < paylists.size(); i++) {
					String key = paylists.get(i);
					if(RepeatNum.containsKey(key)&&RepeatNum.containsKey(key)&&RepeatNum.get(key)>10){
						paylists.remove(key);
						rechargeList.remove(i);
						RepeatNum.remove(key);
					}
				}
			}
		}
	}

	/**
	 * Only "loginGameRole" is forwarded: it sends the player's id, nick and level and the current
	 * server's id and name as an "extData" request. Any other name is ignored.
	 */
	public static void doChannelExtData(String dataName) {
		if (dataName.equals("loginGameRole")) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("reqType", "extData");
			data.put("dataName", dataName);
			data.put("roleId", myCommonUser.user_id);
			data.put("roleName", myCommonUser.user_nick);
			data.put("roleLevel", myCommonUser.lv);
			data.put("zoneId", commonUserClient.getCurrentServerItem().id);
			data.put("zoneName", commonUserClient
					.getCurrentServerItem().name);
			ShootGameMain.instance.handler.requestChannelOtherCmd(data, null);
		}
	}

	/**
	 * Reads channelId directly, so it is false until init has set a channel id of 8.
	 */
	public static boolean isQQ() {
		return getChannelId() == CHANNEL_ID_QQ;
	}
}
