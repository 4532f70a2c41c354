/*
 * Runs each remote request of the game client on its own new thread, calls the shared
 * CommonUserClient with the current user's session, logs the returned status text, and reports the
 * outcome to a NetCommandListner. init must run first. It builds the client for a server id,
 * blocks until the server answers, and sets the inited flag that most requests check before
 * sending. Many requests also read myCommonUser for the session and user_id, so that user must be
 * set before they run. Any non-zero status is passed to processError, which turns known codes into
 * dialogs, tips, a logout or a check-in flag. getUUID keeps a machine id in an external file,
 * creating one on first use.
 */
package com.brivavan.net.httpClient;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.DataOutput;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.CheckIn;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.dialog.DlgEditNaming;
import com.brivavan.game.shoot.ui.dialog.DlgMessage;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.GZipUtils;
import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.brivavan.user.NetClient;
import com.brivavan.user.client.fps.CommonUserClient;
import com.brivavan.user.entity.CommonUser;
import com.brivavan.user.entity.Status;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.UUID;

/** 远程命令接口 */
public class NetCommand {

	/**
	 * Set only by init, and true only when the server answered and NetClient.serverIP is non-null.
	 * Most request threads test it before using commonUserClient.
	 */
	public static boolean inited = false;

	/**
	 * The user whose session and user_id are sent with most requests, and whose account and
	 * password reloginForSession reuses. Nothing in this class assigns it, so requests that read
	 * it depend on it being set beforehand.
	 */
	public static CommonUser myCommonUser = null;
	
	/**
	 * Replaced on every init call and shared by all request threads started afterwards.
	 */
	public static CommonUserClient commonUserClient;
	
	/**
	 * Remembered by init(int) so that init() reconnects to the same server. It stays zero until
	 * the first init(int).
	 */
	private static int currentServerId;


	/**
	 * Holds the last array fetched by getScoreList, and that same array is passed to the listener.
	 */
	public static CommonUser[] scoreUserLists;

	/**
	 * Reconnects using the server id stored by the previous init(int) call.
	 */
	public static boolean init() {
		return init(currentServerId);
	}

	/**
	 * Blocks the calling thread. It polls serverReturned every 100 ms, and the loop exits only
	 * when that flag becomes true, so the call lasts as long as the server takes to answer.
	 */
	public static boolean init(int serverId) {
		ShootGame.log("NET", "Server Inited ServerId" + serverId);
		currentServerId = serverId;
		// Cleared before the new client is built, so requests started during the wait take their
		// "No Connection" branch.
		inited = false;
		commonUserClient = new CommonUserClient(serverId);
		// 等待服务器返回
		while(!commonUserClient.serverReturned){
			try {
				// An interrupt is printed and ignored, and polling simply continues.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Success is judged only by NetClient.serverIP being non-null once the server has
		// returned.
		inited = NetClient.serverIP!=null?true:false;

		return inited;
	}

	/** 登陆 */
	public static void login(final String username, final String password,
			final NetCommandListner l) {
		// Shows no progress indicator, unlike the registration calls. The listener is called on
		// this worker thread. On success it runs before GameBiz.setPayOnlyOnce, so the listener
		// still sees the previous pay-once value.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (inited) {
					ShootGame.log("NET",
							"Login:" + username);
					CommonUserClient.Response r = commonUserClient.login(username,
							password);
					// The cast happens before the status check. u is read only in the success
					// branch, so a null arg on failure does no harm here.
					CommonUser u = (CommonUser) r.arg;
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						ShootGame.log("NET", "Login Success:" + u.user_id + "_"
								+ u.user_account);
						l.onNetCmdResult(true, (CommonUser) u);
						GameBiz.setPayOnlyOnce(u.onlyOncePay);
					} else {
						// The listener hears of the failure before processError shows any error
						// UI.
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection!");
					l.onNetCmdResult(false, null);
				}
			}
		}).start();
	}

	/** 注册新账号 */
	public static void regist(final String username, final String password,
			final String nickname, final NetCommandListner l) {
		// The progress indicator is shown on the caller's thread before the worker starts. The
		// worker dismisses it at the end of every branch, including the no-connection one.
		ShootMenuSys.instance.showProgress();
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (inited) {
					ShootGame.log("NET", "Reigit:" + username);

					CommonUserClient.Response r = commonUserClient.register(username,
							password, nickname, 0);
					CommonUser u = (CommonUser) r.arg;
					showStatusCodeLog(r.status);
					// Success needs both status 0 and a non-null user, so a zero status with no
					// user object is reported as a failure.
					if (r.status == 0&& u!=null) {
						ShootGame.log("NET", "Reg Success!" + u.user_id + "_"
								+ u.user_account);
						l.onNetCmdResult(true, u);
					} else {
						ShootGame.log("NET", "Reg Failed");
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					l.onNetCmdResult(false, null);
				}
				ShootMenuSys.instance.dismissProgress();
			}
		}).start();

	}
	
	/** 自动注册新账号 */
	public static void quickRegist(final String nickname, final int user_avatar,
			final NetCommandListner l) {
		// Same flow as regist, but only a nickname and avatar are sent, and the client's
		// autoRegister supplies the account.
		ShootMenuSys.instance.showProgress();
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (inited) {
					ShootGame.log("NET", "Auto Regist:nickname=" + nickname);

					CommonUserClient.Response r = commonUserClient.autoRegister(nickname, user_avatar);
					CommonUser u = (CommonUser) r.arg;
					showStatusCodeLog(r.status);
					if (r.status == 0&& u!=null) {
						ShootGame.log("NET", "Reg Success!" + u.user_id + "_"
								+ u.user_account);
						l.onNetCmdResult(true, u);
					} else {
						ShootGame.log("NET", "Reg Failed");
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					l.onNetCmdResult(false, null);
				}
				ShootMenuSys.instance.dismissProgress();
			}
		}).start();

	}

	/** 修改当前用户的账号和密码 */
	public static void changeAccount(final String new_acount,final String new_password,
			final NetCommandListner l) {
		// Reads myCommonUser on the worker thread, so it must be set before the thread runs. On
		// success the listener gets a null object, not an updated user.
		ShootMenuSys.instance.showProgress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (inited) {
					ShootGame.log("NET", "Change Account:old="
							+ NetCommand.myCommonUser.user_account + " new=" + new_acount);

					CommonUserClient.Response r = commonUserClient.changeAccount(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id, new_acount,new_password);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						ShootGame.log("NET",
								"ChangeName Success!" + new_acount);
						l.onNetCmdResult(true, null);
					} else {
						ShootGame.log("NET", "ChangeName Failed");
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					l.onNetCmdResult(false, null);
				}
				ShootMenuSys.instance.dismissProgress();
			}
		}).start();

	}

	/**
	 * On success the listener receives r.arg unchanged. A status of 3 is handled in processError,
	 * which marks CheckIn.checkedInToday instead of showing an error dialog.
	 */
	public static void checkIn(final int cmdType, final int dayOfMonth,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (inited) {
					ShootGame.log("NET", "CheckIn:Type=" + cmdType
							+ " award_day:" + dayOfMonth);
					CommonUserClient.Response r = commonUserClient.checkInA(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id, cmdType, dayOfMonth);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						ShootGame.log("NET", "CheckIn Success!");
						l.onNetCmdResult(true, r.arg);
					} else {
						ShootGame.log("NET", "CheckIn Failed");
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					l.onNetCmdResult(false, null);
				}
				ShootMenuSys.instance.dismissProgress();
			}
		}).start();

	}

	/**
	 * The u argument is only checked for null and used in the log message. The request itself uses
	 * myCommonUser.session with the fixed arguments 0 and 100.
	 */
	public static void getScoreList(final int type,final CommonUser u ,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (inited&&u!=null) {
					ShootGame.log("NET", "Fetching ScoreList"
							+ u.user_rank);
					CommonUserClient.Response r = commonUserClient.getTopNScoreUserList(
							NetCommand.myCommonUser.session, type, 0, 100);
					 // The field is assigned before the status is checked, so a failed call
					 // replaces the previous list with whatever r.arg holds.
					 NetCommand.scoreUserLists = (CommonUser[]) r.arg;
					 showStatusCodeLog(r.status);
					 if (r.status == 0) {
						 ShootGame.log("NET", "Fetch Complete！");
						 NetCommand.scoreUserLists = NetCommand.scoreUserLists;
						 l.onNetCmdResult(true, NetCommand.scoreUserLists);
					 }else {
						// On failure the listener gets a failed result and processError reacts.
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					l.onNetCmdResult(false, null);
				}
				ShootMenuSys.instance.dismissProgress();
			}
		}).start();

	}

	/**
	 * Skips the inited check and the progress indicator. archive_no appears only in the log, and
	 * only user_id is sent. The returned bytes are gzip-decompressed before they reach the
	 * listener.
	 */
	public static void getUserProfile(final int user_id, final int archive_no,
			final NetCommandListner l) {
		new Thread() {
			public void run() {
				ShootGame.log("NET", "Fetching Profile" + user_id + "_"
						+ archive_no);
				CommonUserClient.Response r = commonUserClient.getArchive(
						NetCommand.myCommonUser.session, user_id);
				showStatusCodeLog(r.status);
				if (r.status == 0) {
					byte[] archiveDatas = null;
					try {
						// A decompression exception is printed and leaves archiveDatas null. That
						// leads to a failed result without calling processError.
						archiveDatas = GZipUtils
								.decompress((byte[]) r.arg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (archiveDatas != null) {
						l.onNetCmdResult(true, archiveDatas);
					} else {
						ShootGame.log("NET",
								"Fetching Profile:Data Decompress Failed!");
						l.onNetCmdResult(false, null);
					}
				} else {
					l.onNetCmdResult(false, null);
					processError(r.status);
				}
			};
		}.start();
	}

	/**
	 * Fire-and-forget with no listener. The given user_id is sent, while the log shows
	 * myCommonUser.user_id. Only a non-zero status has a visible effect, through processError.
	 */
	public static void uploadResult(final int user_id,final boolean isWin) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ShootGame.log("NET",
						"Uploading Result" + NetCommand.myCommonUser.user_id + "_"
								+ (isWin ? "Win" : "Lose"));
				CommonUserClient.Response r = commonUserClient.uploadScoreRankResult(
						NetCommand.myCommonUser.session, user_id,isWin);
				showStatusCodeLog(r.status);
				if (r.status != 0) {
					processError(r.status);
				}
			}
		}).start();

	}
	
	/**
	 * Has no inited check. Even on failure the listener receives r.arg cast to CommonUser[], which
	 * may be null, rather than a plain null.
	 */
	public static void randomPickUser(final int user_id,final int upper_rank,final int lower_rank,final int sum,
			final NetCommandListner l) {
		new Thread() {
			public void run() {
				ShootGame.log("NET", "randomPickUser");
				CommonUserClient.Response r = commonUserClient.getUserListBetweenScoreRank(
						NetCommand.myCommonUser.session, user_id, upper_rank, lower_rank, sum);
				showStatusCodeLog(r.status);
				CommonUser[] users = (CommonUser[]) r.arg;
				if (r.status == 0) {
					l.onNetCmdResult(true, users);
				} else {
					l.onNetCmdResult(false, users);
					processError(r.status);
				}
			};
		}.start();
	}
	
	/**
	 * Same as the two-argument uploadResult, except that the id sent is always
	 * myCommonUser.user_id.
	 */
	public static void  uploadResult(final boolean isWin) {
		new Thread() {
			public void run() {
				ShootGame.log("NET","uploadResult");
				CommonUserClient.Response res = commonUserClient.uploadScoreRankResult(NetCommand.myCommonUser.session,
						NetCommand.myCommonUser.user_id,isWin);
				showStatusCodeLog(res.status);
				if (res.status != 0) {
					processError(res.status);
				}
			}
		}.start();
	}

	/**
	 * A missionId of -1 sends mode 0, and any other id sends mode 1. For example, missionId 5
	 * sends (session, 1, user_id, 5), while -1 sends (session, 0, user_id, -1).
	 */
	public static void getDailyMission(final int missionId,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "GetDailyMission"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.getDailyMission(
							NetCommand.myCommonUser.session,
							missionId != -1 ? 1 : 0, NetCommand.myCommonUser.user_id,
							missionId);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					// In this branch the listener is never called; a connection-failed dialog is
					// shown instead. Callers must not wait for a callback in that case.
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}

	/**
	 * Follows the same mode rule as getDailyMission: an achievementId of -1 sends 0, and any other
	 * value sends 1 together with the id.
	 */
	public static void GetArchieve(final int achievementId,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "GetAchieve"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.getAchievement(
							NetCommand.myCommonUser.session, achievementId != -1 ? 1 : 0,
									NetCommand.myCommonUser.user_id, achievementId);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}

	/**
	 * Sends only the session and user_id. r.arg goes to the listener without being interpreted
	 * here.
	 */
	public static void getLevel(final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "getLevel"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.getLevel(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}

	/**
	 * On success the listener is called first, then a price is worked out for GameStaticsUtil.buy.
	 * The price is non-zero only when the matched item has purchaseType 2.
	 */
	public static void buyEquip(final int equipType, final int equipId,final int amount,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "buyEquip"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient
							.BuyEquip(NetCommand.myCommonUser.session,
									NetCommand.myCommonUser.user_id,
									equipId, equipType, amount);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
						int price = 0;
						// equipType: 1 武器, 2 角色, 3 礼包; 仅 purchaseType == 2 时统计价格
						switch (equipType) {
						case 1: {
							// Weapon prices come from the equipment record at the weapon's current
							// level, as given by GameBiz.WeaponLevel.
							Equipment e = EquipmentHelper.getEquipmentUpgraded(equipId, GameBiz
									.WeaponLevel(equipId));
							if (e.purchaseType == 2) {
								price = e.price;
							}
						}

							break;
						case 2: {
							// A linear search that stops at the first role with a matching id. If
							// no role matches, price stays 0.
							for (int i = 0; i < Defination.roleInfo.length; i++) {
								if (Defination.roleInfo[i].id == equipId) {
									Defination.Role role = Defination.roleInfo[i];
									if (role.purchaseType == 2) {
										price = role.price;
									}
									break;
								}
							}
						}
							break;
						case 3:
						{
							for (int i = 0; i < Defination.giftBags.length; i++) {
								if (Defination.giftBags[i].id == equipId) {
									Defination.GiftBagData gbd = Defination.giftBags[i];
									// Gift-bag entries may be null, so one is checked before its
									// purchaseType is read. The break after a matching id ends the
									// search whether or not the entry was usable.
									if (gbd != null) {
										if (gbd.purchaseType == 2) {
											price = gbd.pricenum;
										}
									}

									break;
								}
							}
						}
							break;
						default:
							break;
						}
						// Always recorded on success, with price 0 when the item is not found or
						// its purchaseType is not 2. For example, a role with purchaseType 1 gives
						// buy("<id>", amount, 0).
						GameStaticsUtil.buy(String.valueOf(equipId),amount,price);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}

	/**
	 * The client receives equipId before type, which is the reverse of this method's parameter
	 * order.
	 */
	public static void Strengthen(final int type,final int equipId,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "Strengthen"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.Strengthen(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id, equipId, type
							);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}

	/**
	 * The client's argument order is cmdType, equipId, equipType, which differs from this method's
	 * parameter order.
	 */
	public static void getEquip(final int cmdType,final int equipType, final int equipId, final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "GetEquip"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.GetEquip(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id, cmdType, equipId, equipType);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}

	/**
	 * Sends only cmdType beside the session and user_id. r.arg goes to the listener as-is.
	 */
	public static void GetMatch(final int cmdType,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "GetMatch"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.GetMatch(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id, cmdType
							);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}

	/**
	 * Forwards the match result, star count and statistics bean unchanged to the client.
	 */
	public static void MatchEnd(final boolean isWin,final int star,final GameBiz.StaticsBean db,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "MatchEnd"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.MatchEnd(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id, isWin,star,db
							);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}
	
	/**
	 * The client call takes levelId before isWin, which is the reverse of this method's parameter
	 * order.
	 */
	public static void LevelEnd(final boolean isWin,final int levelId,final GameBiz.StaticsBean dataBean,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "LevelEnd"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.LevelEnd(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id,
							levelId, isWin, dataBean
							);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}

	/**
	 * Sends only payId. On success r.arg goes to the listener, and processError handles any
	 * failure.
	 */
	public static void RMBPay(final int payId,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited
						&& NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "RMBPay"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.RMBPay(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id,payId);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}
	
	/**
	 * Sends cmdType and activityId together with the session and user_id.
	 */
	public static void getActivity(final int cmdType,final int activityId,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "getActivity"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.getActivity(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id, cmdType, activityId);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}
	
	/**
	 * Shows no progress indicator, so it runs without blocking the menu UI. Failure when not
	 * connected still pops a dialog.
	 */
	public static void GetInterfaceNew(
			final NetCommandListner l) {
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "GetInterfaceNew"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.GetInterfaceNew(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				
			}

		}.start();
	}
	
	/**
	 * Sends cmdType and mailId. The listener gets r.arg on success.
	 */
	public static void GetMails(final int cmdType,final int mailId,
			final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited && NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "GetMails"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.GetMails(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id,
							cmdType,
							mailId);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}

	/**
	 * Like GetInterfaceNew, it runs without a progress indicator.
	 */
	public static void getBroadcast(
			final NetCommandListner l) {
		new Thread() {
			public void run() {
				if (inited
						&& NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "getBroadcast"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.getBroadCast(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				
			}

		}.start();
	}

	/**
	 * Runs without a progress indicator. When not connected, the only feedback is the
	 * connection-failed dialog.
	 */
	public static void GetNotice(
			final NetCommandListner l) {
		new Thread() {
			public void run() {
				if (inited
						&& NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "GetNotice"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.GetNotice(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				
			}

		}.start();
	}
	
	/** 读取本地保存的机器ID, 没有时生成并保存 */
	public static String getUUID() {
		// Looks for an id in three places in turn: the saved file, the platform handler, and a
		// random UUID. Only the second and third results are written back to the file.
		String machineId = null;
		FileHandle mid = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT.concat("mid"));
		if (mid.file().exists()) {
			DataInputStream dis = null;
			try {
				dis = new DataInputStream(mid.read());
				// Any read error is swallowed and leaves machineId null, so a damaged file leads
				// to a new id being generated.
				machineId = dis.readUTF();
			} catch (Exception e) {
			} finally {
				if (dis != null) {
					try {dis.close();} catch (IOException e1) {e1.printStackTrace();}
				}
			}
		}
		if (machineId == null) {
			// The platform-supplied id comes before a random one, so reinstalling may recover the
			// same id when the handler provides one.
			machineId = ShootGameMain.instance.handler.getMachineId();
			if (machineId == null) {
				machineId = UUID.randomUUID().toString();
				
			}
			
			DataOutput dos = null;
			try {
				// The id is written whether or not the file existed before, so a file that cannot
				// be read is replaced by the new id.
				boolean createNewFile = mid.file().createNewFile();
				if (createNewFile || mid.exists()) {
					// write(false) truncates rather than appends, so the file holds exactly one
					// UTF string.
					dos = new DataOutput(mid.write(false));
					dos.writeUTF(machineId);
				}
				
			} catch (Exception e) {
				
			} finally {
				if (dos != null) {
					try {dos.close();} catch (IOException e1) {e1.printStackTrace();}
				}
			}
		}
		// Write failures are swallowed. The id is still returned, but if it could not be saved, a
		// later call without a platform id will produce a different random one.
		return machineId;
	}

	// 重新登陆以刷新session
	private static void reloginForSession() {
		// Logs in again with the stored account and password and discards the result. login does
		// not itself assign myCommonUser, so the stored session changes only if other code does
		// so.
		login(NetCommand.myCommonUser.user_account,
				NetCommand.myCommonUser.user_password,
				new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
			}
		});
	}

	/**
	 * Set by processError just before it shows a shortage dialog. resultListner then opens the
	 * recharge dialog with !isNOTGold. For example, status 24 sets false, and a "yes" leads to
	 * showDialog("DLG_RECHARGE", true).
	 */
	private static boolean isNOTGold = true;
	/**
	 * One shared listener for all shortage dialogs. A "no" does nothing.
	 */
	private static DlgMessage.DialogResultLister resultListner = new DlgMessage.DialogResultLister() {

		@Override
		public void onResult(DlgMessage dlg, boolean isYes) {
			if (isYes) {
				UIDialog.showDialog("DLG_RECHARGE", !isNOTGold);
			}
		}
	};

	/**
	 * Every request that takes a listener calls it on its worker thread, except setIcon, which
	 * posts the call to the render thread.
	 */
	public interface NetCommandListner {
		public void onNetCmdResult(boolean isOK, Object obj);
	}

	/**
	 * Gdx.app.postRunnable queues the callback to run on the libGDX render thread, so the listener
	 * may safely touch UI state there.
	 */
	private static void postResult(final NetCommandListner l, final boolean isOK, final Object obj) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				l.onNetCmdResult(isOK, obj);
			}
		});
	}

	/**
	 * Sends setUserInfo with selector 0 and the icon id. The userId parameter is not sent;
	 * myCommonUser.user_id is used instead.
	 */
	public static void setIcon(final int userId, final int iconId, final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		// Unlike the other requests, the result of this one is posted back to the libGDX render
		// thread; the network call itself runs on a new thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (inited&& NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "setIcon"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.setUserInfo(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id, 0, iconId);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						postResult(l, true, r.arg);
					} else {
						postResult(l, false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}).start();
	}

	/**
	 * Uses the same setUserInfo call as setIcon, with selector 1 and the long guide value. The
	 * listener is called on the worker thread.
	 */
	public static void setGuide(final long guide, final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited
						&& NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "setGuide"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.setUserInfo(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id, 1, guide);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();

	}

	/**
	 * Uses the same setUserInfo call with selector 2 and the phone number.
	 */
	public static void uploadTel(final long phoneNum, final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited
						&& NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "uploadTel"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.setUserInfo(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id, 2, phoneNum);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
	}

	/**
	 * Passes the key string unchanged to the client. The listener gets r.arg on success.
	 */
	public static void UserCDKey(final String cdkey, final NetCommandListner l) {
		ShootMenuSys.instance.showProgress();
		new Thread() {
			public void run() {
				if (inited
						&& NetCommand.myCommonUser != null) {
					ShootGame.log("NET", "UserCDKey"
							+ NetCommand.myCommonUser.user_id);
					CommonUserClient.Response r = commonUserClient.UserCDKEy(
							NetCommand.myCommonUser.session,
							NetCommand.myCommonUser.user_id, cdkey);
					showStatusCodeLog(r.status);
					if (r.status == 0) {
						l.onNetCmdResult(true, r.arg);
					} else {
						l.onNetCmdResult(false, null);
						processError(r.status);
					}
				} else {
					ShootGame.log("NET", "No Connection");
					UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.UI_CONNECTION_FAILED);
				}
				ShootMenuSys.instance.dismissProgress();
			}

		}.start();
		
		
	}

	/**
	 * A status of 0 returns at once. Codes -100, 1 and 2 all show the connection-failed dialog,
	 * and on confirmation they log out and switch the menu to state 9. Other listed codes show a
	 * shortage dialog, a tip or the naming dialog, while unlisted codes fall back to the
	 * Defination error table.
	 */
	public static void processError(int status) {
		if (status == 0) {
			return;
		}
		switch (status) {
		// -100 and 1 share one branch. Both switch the menu to state 9, and doChannelSwitch is
		// additionally set when ChannelWork.isNeedSwtich() is true.
		case -100:
		case 1:
			ShootGame.log("NET", "Connection failed");
			UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.CONNECTION_FAILED,
					new DlgMessage.DialogResultLister() {
						@Override
						public void onResult(DlgMessage dlg, boolean isYes) {
							GameBiz.logout();
							UIDialog.dimissCurrentDialog();
							UIGuide.dispose();
							if (ChannelWork.isNeedSwtich()) {
								UISelectServer.doChannelSwitch = true;
								ShootMenuSys.instance.setState(9);
							} else {
								ShootMenuSys.instance.setState(9);
							}
						}
					});
			break;
		// A session timeout shows the same connection-failed dialog and does the same logout and
		// state change as a lost connection.
		case 2:
			ShootGame.log("NET", "Session Timeout!");

			UIDialog.showMsgDialog(UIConsts.TEXT_STRING.currentLang.CONNECTION_FAILED,
					new DlgMessage.DialogResultLister() {
						@Override
						public void onResult(DlgMessage dlg, boolean isYes) {
							GameBiz.logout();
							UIDialog.dimissCurrentDialog();
							UIGuide.dispose();
							if (ChannelWork.isNeedSwtich()) {
								UISelectServer.doChannelSwitch = true;
								ShootMenuSys.instance.setState(9);
							} else {
								ShootMenuSys.instance.setState(9);
							}
						}
					});
			break;

		case 3:
			ShootGame.log("NET", "CheckIn Failed:already checked today");
			GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_CHECK_IN_ALREADY);
			// Records that today's check-in is done, so CheckIn treats a repeated request as
			// already handled.
			CheckIn.checkedInToday = true;
			break;

		// Codes 8, 41 and 25 all show the crystal shortage message with isNOTGold true. A "yes"
		// therefore opens the recharge dialog with false.
		case 8:
		case 41:
			((DlgMessage) (UIDialog.getDialog("DLG_MESSAGE")))
			.setMessage(UIConsts.TEXT_STRING.currentLang.NOT_ENOUGH_CRYSTAL, false, resultListner);
			isNOTGold = true;
			UIDialog.showDialog("DLG_MESSAGE", true);
			break;
		// Codes 24 and 40 show the money shortage message with isNOTGold false, so a "yes" opens
		// the recharge dialog with true.
		case 24:
		case 40:
			((DlgMessage) (UIDialog.getDialog("DLG_MESSAGE")))
			.setMessage(UIConsts.TEXT_STRING.currentLang.NOT_ENOUGH_MONEY, false, resultListner);
			isNOTGold = false;
			UIDialog.showDialog("DLG_MESSAGE", true);
			break;
			
		case 25:
			((DlgMessage) (UIDialog.getDialog("DLG_MESSAGE")))
			.setMessage(UIConsts.TEXT_STRING.currentLang.NOT_ENOUGH_CRYSTAL, false, resultListner);
			isNOTGold = true;
			UIDialog.showDialog("DLG_MESSAGE", true);
			break;
		case 29:
			GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_EQUIP_LEVEL_NOT_REACH);
			break;
		// Opens the naming dialog, filled in with the login account and password held by
		// CommonServerBiz.
		case 101:
			DlgEditNaming dlgEditPlayerName = (DlgEditNaming) UIDialog.getDialog("DLG_EDITPLAYERNAME");
			dlgEditPlayerName.setRegistData(CommonServerBiz.login_account, CommonServerBiz.login_password);
			UIDialog.showDialog("DLG_EDITPLAYERNAME", true);
			break;
		default: {
			// Unknown codes are looked up in the Defination error table. process 2 shows a modal
			// message and process 1 shows a tip. Any other value, or a code missing from the
			// table, is only logged.
			Defination.Errcode errcode = Defination.getErrcode(status);
			if (errcode != null) {
				ShootGame.log("NET", "错误代码:" + status + "_"
						+ errcode.dis);
				if (errcode.process == 2) {
					// If the text language is none of the three that are checked, promote stays
					// empty and the dialog shows a blank message.
					String promote = "";
					if (UIConsts.isTextCN()) {
						promote = errcode.promote;
					} else if (UIConsts.isTextEn()) {
						promote = errcode.promoteen;
					} else if (UIConsts.isTextFt()) {
						promote = errcode.promoteft;
					}

					DlgMessage dlg = (DlgMessage) (UIDialog
							.getDialog("DLG_MESSAGE"));
					dlg.setMessage(promote, true, new DlgMessage.DialogResultLister() {
						@Override
						public void onResult(DlgMessage dlg, boolean isYes) {
							// After the message is closed, 71 opens the naming dialog, while 70
							// and 72 to 76 open the registration dialog. For example, status 73
							// leads to DLG_REGIST.
							if (status == 71) {
								UIDialog.showDialog("DLG_EDITPLAYERNAME");
							} else if (status >= 70
									&& status <= 76) {
								UIDialog.showDialog("DLG_REGIST");
							}
						}
					});

					UIDialog.showDialog("DLG_MESSAGE", true);
				} else if (errcode.process == 1) {
					// Tips use the Chinese text when the language is Chinese and the English text
					// otherwise.
					GameTip.showMessage(UIConsts
							.isTextCN() ? errcode.promote : errcode.promoteen);
				}

			} else {
				ShootGame.log("NET", "Failed:Unknown Err" + status);
			}
		}
		}
	}
	/**
	 * Logs the text mapped to the status in Status.statusInfo, or "Unknown Status" followed by the
	 * number when no entry exists.
	 */
	private static void showStatusCodeLog(int status){
		if(Status.statusInfo.containsKey(status)){
			ShootGame.log("NET", Status.statusInfo.get(status));
		}else{
			ShootGame.log("NET", "Unknown Status"+status);
		}
	}
}
