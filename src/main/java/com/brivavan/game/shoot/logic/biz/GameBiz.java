/*
 * Static helpers that connect the menu and game screens to the server through NetCommand and to
 * the locally held profile in Profile.myprofile. Each network method sends a request and reacts in
 * a listener callback, and UI work from those callbacks is posted to the libGDX render thread with
 * Gdx.app.postRunnable. Login and registration fill the shared NetCommand.myCommonUser and
 * Profile.myprofile, and logout clears them; most getters and setters read that profile directly,
 * so they need a prior successful login or registration. doLevelEnd gathers match statistics into
 * a StaticsBean, sends them, fills GameLogic.GameRule result fields from the reply, then refreshes
 * the result screen and sets waitForResult.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UICommonParts;
import com.brivavan.game.shoot.ui.UIEquip;
import com.brivavan.game.shoot.ui.UIEquipNew;
import com.brivavan.game.shoot.ui.UIEquipNewRole;
import com.brivavan.game.shoot.ui.UIShop;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.dialog.BaseDialog;
import com.brivavan.game.shoot.ui.dialog.DlgMessage;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.user.NetClient;
import com.brivavan.user.entity.CommonUser;

import java.io.IOException;

public class GameBiz {
	/**
	 * Cleared at the start of doLevelEnd and set true on the render thread only after the result
	 * UI has been refreshed, whether the server reply succeeded or not.
	 */
	public static boolean waitForResult = false;
	/**
	 * Cleared by doLogin and set true once login fails or the follow-up equipment request returns,
	 * with either outcome.
	 */
	public static boolean loginComplete = false;
	
	/**
	 * Both the account flag held in CommonServerBiz and a user object are required, so a stale
	 * flag alone does not count as logged in.
	 */
	public static boolean isLogin() {
		return CommonServerBiz.account_login && NetCommand.myCommonUser != null;
	}

	/**
	 * Ids filled by setPayOnlyOnce; while it is still null, isPayOnlyOnce returns false for every
	 * id.
	 */
	private static int[] onlyOncePayData;

	/**
	 * Parses a comma-separated id list, e.g. "3,7" gives {3, 7}. Null or empty input gives a
	 * one-element array holding 0, so isPayOnlyOnce(0) then returns true. An entry that
	 * Integer.valueOf cannot parse, such as " 7" with a space, throws NumberFormatException.
	 */
	public static void setPayOnlyOnce(String data) {
		if (data == null || data.equals("")) {
			onlyOncePayData = new int[1];
			return;
		}
		String[] split = data.split(",");
		onlyOncePayData = new int[split.length];
		for (int i = 0; i < split.length; i++) {
			onlyOncePayData[i] = Integer.valueOf(split[i]);
		}
	}
	/**
	 * Linear scan that returns true on the first matching id.
	 */
	public static boolean isPayOnlyOnce(int id) {
		boolean found = false;
		if (onlyOncePayData != null) {
			for (int i = 0; i < onlyOncePayData.length; i++) {
				if (onlyOncePayData[i] == id) {
					found = true;
					return true;
				}
			}
		}
		return found;
	}

	/**
	 * Shows progress and logs in. On success it stores the user, builds the profile from it, then
	 * requests the equipment list (the same request as requestEquipmentList). The equipment
	 * callback decides the final state and sets loginComplete. On login failure, user and profile
	 * are cleared at once.
	 */
	public static void doLogin(final String username, final String password) {
		loginComplete = false;
		ShootMenuSys.instance.showProgress();
		NetCommand.login(username, password, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object in) {
				if (isOK) {
					// 更新登录信息
					NetCommand.myCommonUser = (CommonUser) in;
					// 更新配置信息
					Profile.initMyProfileFromUser((CommonUser) in);
					// 加载个人装备信息
					NetCommand.getEquip(1, -1, -1, new NetCommand.NetCommandListner() {
						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								// Extra role data is sent to the channel only after both login and
								// equipment loading have succeeded.
								if (ChannelWork.isUploadExtData()) {
									ChannelWork.doChannelExtData("loginGameRole");
								}
							} else {
								// A failed equipment load undoes the login by clearing both the
								// profile and the user.
								Profile.myprofile = null;
								NetCommand.myCommonUser = null;
							}
							loginComplete = true;
						}
					});
					// The refresh is posted right after the equipment request is sent and does not
					// wait for its reply, so the UI may redraw before equipment data arrives.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							ShootMenuSys.instance.refreshCurrentUI();
						}
					});
				} else {
					Profile.myprofile = null;
					NetCommand.myCommonUser = null;
					loginComplete = true;
				}
				// Runs on both the success and failure branches, so the progress indicator is
				// always dismissed once login answers.
				ShootMenuSys.instance.dismissProgress();
			}
		});
	}

	/**
	 * Treats accounts whose name begins with "p" as automatically registered. It needs a logged-in
	 * user, because a null myCommonUser throws NullPointerException here.
	 */
	public static boolean isAutoReg() {
		return NetCommand.myCommonUser.user_account.startsWith("p");
	}

	/**
	 * The runnable is posted to the render thread only on a successful payment. A failure gives no
	 * callback to the caller.
	 */
	public static void chargeMoney(int payID, final Runnable r) {
		NetCommand.RMBPay(payID, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, final Object obj) {
				if (isOK && r != null) {
					Gdx.app.postRunnable(r);
				}
			}
		});
	}

	/**
	 * Users flagged istest == 1 pay directly by recharge ID, with r posted on success. Others pay
	 * through the channel when the channel requires it, and r is not handed to that path.
	 * Otherwise they pay through CommonServerBiz.doPay with r.
	 */
	public static void chargeDiamond(final Defination.RechargeBean ri, final Runnable r) {
		if (NetCommand.myCommonUser.istest == 1) {
			NetCommand.RMBPay(ri.ID, new NetCommand.NetCommandListner() {
				@Override
				public void onNetCmdResult(boolean isOK, final Object obj) {
					if (isOK && r != null) {
						Gdx.app.postRunnable(r);
					}
				}
			});
		} else {
			if (ChannelWork.isChannelNeedPay()) {
				ChannelWork.doChannelPay(ri);
			} else {
				CommonServerBiz.doPay(ri, r);
			}
		}
	}

	/**
	 * Sends strengthen mode 2 for diamonds and 1 otherwise. On success the local item gains
	 * upgradingAttr[0] attack and upgradingAttr[1] crit, e.g. attack 50 with upgradingAttr[0] = 5
	 * becomes 55, before r is posted. r is run without a null check, so callers must pass one.
	 */
	public static void doUpgrade(final Equipment weaponItem, boolean isDiamond, final Runnable r) {
		NetCommand.Strengthen(isDiamond ? 2 : 1, weaponItem.id, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					weaponItem.attackPower += weaponItem.upgradingAttr[0];
					weaponItem.critRate += weaponItem.upgradingAttr[1];
					AudioHelper.playSound(AudioHelper.SND_KEY_UI_EQUIPMENT_UPGRADE);
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							r.run();
						}
					});
				}
			}
		});
	}

	public static int getUnlockedLevelIndex() {
		return Profile.myprofile.unlockedLevelIndex;
	}

	public static int getLastPlayedStageId() {
		return Profile.myprofile.lastPlayedSingleStage;
	}
	public static void setLastPlayedStageId(int id) {
		Profile.myprofile.lastPlayedSingleStage = id;
	}

	/**
	 * Roles occupy ids 100 to 199 of the itemOwing array that weapons also use; any other id reads
	 * as not owned.
	 */
	public static boolean roleOwing(int roleId) {
		if (roleId >= 100 && roleId <= 199)
			return Profile.myprofile.itemOwing[roleId];
		return false;
	}

	public static void setRoleOwing(int roleId, boolean owing) {
		if (roleId >= 100 && roleId <= 199)
			Profile.myprofile.itemOwing[roleId] = owing;
	}

	/**
	 * Weapons use ids 1 to 100 inclusive, so id 100 passes both this check and the role check. Any
	 * other id reads as not owned.
	 */
	public static boolean weaponOwing(int WeaponId) {
		if (WeaponId >= 1 && WeaponId <= 100) {
			return Profile.myprofile.itemOwing[WeaponId];
		} else {
			return false;
		}
	}

	/**
	 * Returns 0 for ids outside the weapon range instead of reading the array.
	 */
	public static long weaponTimer(int WeaponId) {
		if (WeaponId >= 1 && WeaponId <= 100) {
			return Profile.myprofile.itemTimer[WeaponId];
		} else {
			return 0;
		}
	}

	public static void setWeaponOwing(int WeaponId, boolean owing) {
		if (WeaponId >= 1 && WeaponId <= 100) {
			Profile.myprofile.itemOwing[WeaponId] = owing;
		}
	}

	/**
	 * No range check is made, so an id beyond the array length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static byte WeaponLevel(int WeaponId) {
		return Profile.myprofile.equipmentUpgrading[WeaponId];
	}

	public static void setWeaponLevel(int weaponId, byte level) {
		Profile.myprofile.equipmentUpgrading[weaponId] = level;
	}

	/**
	 * Counts the earned stars among the first three flags of the stage, e.g. {true, false, true}
	 * gives 2.
	 */
	public static int singleStageRanking(int levelId) {
		int count = 0;
		for (int i = 0; i < 3; i++) {
			if (Profile.myprofile.singleStageRanking[levelId][i]) {
				count++;
			}
		}
		return count;
	}

	/**
	 * A star index outside 0 to 2 returns false, but the level row is read first, so an invalid
	 * levelId still throws.
	 */
	public static boolean singleStageStar(int levelId, int starId) {
		boolean[] stars = Profile.myprofile.singleStageRanking[levelId];
		if (starId > 2 || starId < 0)
			return false;
		return stars[starId];
	}

	public static String getNickName() {
		return Profile.myprofile.nickname;
	}

	public static int getCurentRoldId() {
		return Profile.myprofile.currentUsingRoleId;
	}

	public static int getPrimaryWeaponId() {
		return Profile.myprofile.equipedPrimaryWeaponId;
	}

	public static int getSceondayWeaponId() {
		return Profile.myprofile.equipedSecondaryWeaponId;
	}

	public static int getGrenadeId() {
		return Profile.myprofile.equipedGrenadeWeaponId;
	}

	/**
	 * Equip request type 2, category 1. The refresh runs whether or not the request succeeded, and
	 * it is chosen by menu state: 7 refreshes UIEquip, 15 refreshes UIEquipNew and its weapon
	 * rows, and any other state refreshes the shop's weapon rows. Rows are cast to the weapon item
	 * type, so the current list must hold only those.
	 */
	public static void equipPrimary(int weaponId) {
		NetCommand.getEquip(2, 1, weaponId, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (ShootMenuSys.instance.state == 7) {
							UICommonParts.refreshFigureNWeapon(UIEquip.instance.getMode() == 1);
							UIEquip.instance.refreshUI(false);
						} else if (ShootMenuSys.instance.state == 15) {
							UICommonParts.refreshFigureNWeapon(UIEquipNew.emode == 3);
							UIEquipNew.instance.refreshUI(false);
							for (int i = 0; i < UIEquipNew.instance.comboList.items.size; i++) {
								UIEquipNew.WeaponItem item = (UIEquipNew.WeaponItem) UIEquipNew.instance.comboList.items.get(i);
								item.refreshButtonStatus();
							}
						} else {
							for (int i = 0; i < UIShop.instance.shopList.items.size; i++) {
								UIShop.ShopWeaponItem item = (UIShop.ShopWeaponItem) UIShop.instance.shopList.items.get(i);
								item.refreshButtonStatus();
							}
						}
					}
				});

			}
		});
	}

	/**
	 * Sends the same request as equipPrimary. Here each screen is refreshed before the figure, and
	 * UIEquipNew shows the figure when emode == 1.
	 */
	public static void equipSecodary(int weaponId) {
		NetCommand.getEquip(2, 1, weaponId, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (ShootMenuSys.instance.state == 7) {
							UIEquip.instance.refreshUI(false);
							UICommonParts.refreshFigureNWeapon(UIEquip.instance.getMode() == 1);
						} else if (ShootMenuSys.instance.state == 15) {
							UIEquipNew.instance.refreshUI(false);
							UICommonParts.refreshFigureNWeapon(UIEquipNew.emode == 1);
							for (int i = 0; i < UIEquipNew.instance.comboList.items.size; i++) {
								UIEquipNew.WeaponItem item = (UIEquipNew.WeaponItem) UIEquipNew.instance.comboList.items.get(i);
								item.refreshButtonStatus();
							}
						} else {
							for (int i = 0; i < UIShop.instance.shopList.items.size; i++) {
								UIShop.ShopWeaponItem item = (UIShop.ShopWeaponItem) UIShop.instance.shopList.items.get(i);
								item.refreshButtonStatus();
							}
						}
					}
				});

			}
		});

	}

	/**
	 * Category 2 marks a role. Menu state 13 is the role picker, whose rows are RoleItems; any
	 * other state besides 7 casts shop rows to ShopRoleItem.
	 */
	public static void equipRole(int roleId) {
		NetCommand.getEquip(2, 2, roleId, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (ShootMenuSys.instance.state == 7) {
							UIEquip.instance.refreshUI(false);
							UICommonParts.refreshFigureNWeapon(false);
						} else if (ShootMenuSys.instance.state == 13) {
							UICommonParts.refreshFigureNWeapon(false);
							for (int i = 0; i < UIEquipNewRole.instance.comboList.items.size; i++) {
								UIEquipNewRole.RoleItem item = (UIEquipNewRole.RoleItem) UIEquipNewRole.instance.comboList.items.get(i);
								item.refreshButtonStatus();
							}
						} else {
							for (int i = 0; i < UIShop.instance.shopList.items.size; i++) {
								UIShop.ShopRoleItem item = (UIShop.ShopRoleItem) UIShop.instance.shopList.items.get(i);
								item.refreshButtonStatus();
							}
						}
					}
				});

			}
		});
	}

	/**
	 * The local grenade id is set before the request, so getGrenadeId reports the new grenade even
	 * if the server call fails. There is no shop branch, so outside states 7 and 15 nothing is
	 * refreshed.
	 */
	public static void equipGrenade(int weaponId) {
		Profile.myprofile.equipedGrenadeWeaponId = weaponId;
		NetCommand.getEquip(2, 1, weaponId, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (ShootMenuSys.instance.state == 7) {
							UIEquip.instance.refreshUI(false);
							UICommonParts.refreshFigureNWeapon(false);
						} else if (ShootMenuSys.instance.state == 15) {
							UIEquipNew.instance.refreshUI(false);
							for (int i = 0; i < UIEquipNew.instance.comboList.items.size; i++) {
								UIEquipNew.PropItem item = (UIEquipNew.PropItem) UIEquipNew.instance.comboList.items.get(i);
								item.refreshButtonStatus();
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Records a logout statistic only when a profile existed, then clears every login field and
	 * reloads the server config. NetCommand is set up again on a new thread for the common server.
	 */
	public static void logout() {
		if (Profile.myprofile != null) {
			GameStaticsUtil.loginInOut();
		}
		Profile.myprofile = null;
		NetCommand.myCommonUser = null;
		CommonServerBiz.account_login = false;
		CommonServerBiz.login_account = null;
		CommonServerBiz.login_password = null;
		NetClient.readServerConfigFromFile();

		new Thread(new Runnable() {
			@Override
			public void run() {
				NetCommand.init(Constants.COMMON_SERVER_ID);
			}
		}).start();
	}

	/**
	 * On success it saves the credentials locally, stores the user and profile, and uploads the
	 * device phone number when one is available. It then requests equipment, and on success it
	 * closes the dialog, refreshes, and, if login holds, moves to menu state 2 and fetches
	 * notices. A failed registration does nothing.
	 */
	public static void doRegitst(final String username, final String password, String user_nick) {
		NetCommand.regist(username, password, user_nick, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object in) {
				if (isOK) {
					ShootGame.log("DialogNaming:doRegitst:Reg OK");
					UserUtil.saveLocalAutoUser(username, password);
					// 更新登录信息
					NetCommand.myCommonUser = (CommonUser) in;
					// 更新配置信息
					Profile.initMyProfileFromUser((CommonUser) in);

					ShootGameMain.instance.handler.saveRegistInfo();
					String userPhoneInfo = ShootGameMain.instance.handler.getUserPhoneInfo();
					// Only strings longer than nine characters are tried, e.g. an eleven-digit
					// number. Any parse or upload exception is swallowed, so registration
					// continues.
					if (userPhoneInfo != null && userPhoneInfo.length() > 9) {
						try {
							long l = Long.valueOf(userPhoneInfo);
							NetCommand.uploadTel(l, new NetCommand.NetCommandListner() {
								@Override
								public void onNetCmdResult(boolean isOK, Object obj) {

								}

							});
						} catch (Exception e) {
						}
					}

					GameBiz.requestEquipmentList(new Runnable() {
						@Override
						public void run() {
							UIDialog.dimissCurrentDialog();
							ShootMenuSys.instance.refreshCurrentUI();

							if (isLogin()) {
								ShootMenuSys.instance.setState(2);
								GameBiz.requestNotice();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Registers with a random nickname. The account and password come from the returned user and
	 * are saved locally, then the equipment list is loaded before the dialog closes.
	 */
	public static void doQuickRegist() {
		NetCommand.quickRegist(Defination.getRandomName(), 1, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object in) {
				if (isOK) {
					ShootGame.log("DialogNaming:QuickRegitst:Reg OK");
					// 更新登录信息
					NetCommand.myCommonUser = (CommonUser) in;
					UserUtil.saveLocalAutoUser(NetCommand.myCommonUser.user_account,
							NetCommand.myCommonUser.user_password);
					// 更新配置信息
					Profile.initMyProfileFromUser((CommonUser) in);
					ShootGame.log("DialogNaming:QuickRegitst:Reg:" + NetCommand.myCommonUser.session);
					GameBiz.requestEquipmentList(new Runnable() {
						@Override
						public void run() {
							UIDialog.dimissCurrentDialog();
							ShootMenuSys.instance.refreshCurrentUI();
						}

					});
				}
			}
		});
	}

	public static int getCurrentLevel() {
		return Profile.myprofile.level.getValue();
	}

	public static long getExp() {
		return Profile.myprofile.exp.getValue();
	}

	public static long getCoin() {
		return Profile.myprofile.money.getValue();
	}

	public static long getDiamond() {
		return Profile.myprofile.diamond.getValue();
	}

	/**
	 * Type 2 purchases are refused silently until guide step 3 is finished; r is then never run.
	 * Otherwise r is posted only on a successful buy.
	 */
	public static void doPurchase(int itemId, int amount, int type, final Runnable r) {
		if (type == 2 && !UIGuide.isGuideFinish(3)) {
			return;
		}
		NetCommand.buyEquip(type, itemId, amount, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, final Object obj) {
				if (isOK && r != null) {
					Gdx.app.postRunnable(r);
				}
			}
		});
	}

	/**
	 * Static flag that stays set once the empty-grenade prompt has been shown; nothing in this
	 * class clears it.
	 */
	private static boolean grenadeNotHinted = false;

	/**
	 * Returns true when the equipped grenade count is positive or the prompt was already shown.
	 * Otherwise it shows the refill prompt once and returns false. getItemAmount returns -1 for an
	 * invalid id, which also counts as empty.
	 */
	public static boolean checkGrenade() {
		boolean result = false;
		if (GameBiz.getItemAmount(GameBiz.getGrenadeId()) <= 0 && !grenadeNotHinted) {
			grenadeNotHinted = true;

			DlgMessage dialog = (DlgMessage) UIDialog.getDialog("DLG_MESSAGE");
			dialog.setMessage("#ffffff您的#2cb3d2手雷#ffffff数量为#58d03a0，#ffffff是否进行补充？", false, new DlgMessage.DialogResultLister() {
				@Override
				public void onResult(DlgMessage dlg, boolean isYes) {
					if (isYes) {
						// Whether the menu was in state 3 is read before switching to shop state
						// 6, so the shop knows it was entered from there.
						boolean isFromSingle = ShootMenuSys.instance.state == 3;
						ShootMenuSys.instance.setState(6);

						UIShop.instance.isAction = false;
						UIShop.instance.EnterFromSingle = isFromSingle;
						UIShop.instance.rbShopProp.setSelected();
					} else {
						dlg.dismiss();
					}
				}
			});
			// Assigns frame ids to the first two dialog buttons when the dialog appears.
			UIDialog.showDialog("DLG_MESSAGE", true, true, new BaseDialog.DialogListener() {
				@Override
				public void onShow(BaseDialog dialog, boolean isNormal) {
					((Button) dialog.arrUI.get(0)).setBtnFrameId(78, 79);
					((Button) dialog.arrUI.get(1)).setBtnFrameId(76, 77);
				}

				@Override
				public void onDimiss(BaseDialog dialog) {

				}
			});
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Called when a level ends. It builds the statistics bean, then reports through the PVP
	 * match-end request or the single-player level-end request. Both callbacks end by posting the
	 * result refresh and setting waitForResult.
	 */
	public static void doLevelEnd(final ShootGameSys.GameConfig gameConfig) {
		waitForResult = false;
		GameLogic.CurrentLevelStatics.PlayerStatics heroStatics = (gameConfig.a1.playerStatics);
		final StaticsBean db = new StaticsBean();
		// Slot 7 of the equipment list holds the grenade, so its id and used count are sent
		// whatever the outcome.
		db.grenadeId = gameConfig.a1.equipList[7].id;
		db.grenadeCount = gameConfig.a1.playerStatics.grenadeCount.getValue();
		// On a loss only the grenade fields are filled; the rest stay 0 and updateJSON leaves them
		// out.
		if (GameLogic.GameRule.game_win_lose) {
			db.kills = heroStatics.currentLevelKillCount.getValue();
			db.GrenadesKills = GameLogic.OverallStatics.HeroGrenadeKill.getValue();
			db.dieOfGrenades = GameLogic.OverallStatics.HeroGrenadeDie.getValue();
			db.combo = heroStatics.currentCombo.getValue();
			db.evenKill = (heroStatics.currentEvenMaxKillCount.getValue()); // 连杀
			db.die = heroStatics.currentLevelDie.getValue();
			// Play time in whole seconds since startGameTimer, e.g. 95400 ms elapsed gives 95.
			db.time = (int) ((System.currentTimeMillis() - ShootGameSys.instance.startGameTimer) / 1000);
			// The single-weapon flags are set only when at most one bullet type was used, e.g.
			// {"PISTOL"} sets onlyGun to 1 and the others to 0. An empty set leaves all of them 0.
			if (heroStatics.weaponBulletType.size <= 1) {
				db.onlyGun = heroStatics.weaponBulletType.contains(SkinHelper.GunType.PISTOL.name(), true) ? 1 : 0;
				db.onlyAWP = heroStatics.weaponBulletType.contains(SkinHelper.GunType.SNIPER_RIFLE.name(), true) ? 1 : 0;
				db.onlyRPG = heroStatics.weaponBulletType.contains(SkinHelper.GunType.ROCKET.name(), true) ? 1 : 0;
				db.onlyHM = heroStatics.weaponBulletType.contains(SkinHelper.GunType.HEAVY.name(), true) ? 1 : 0;
				db.onlyShotgun = heroStatics.weaponBulletType.contains(SkinHelper.GunType.SHOT_GUN.name(), true) ? 1 : 0;
				db.onlySub = heroStatics.weaponBulletType.contains(SkinHelper.GunType.ASSAULT.name(), true) ? 1 : 0;
			}
			db.InstallC4 = (heroStatics.c4Installed.getValue());
			db.knockOffC4 = (heroStatics.c4KnockOffed.getValue());
			db.knifeKills = (heroStatics.knifeKill.getValue());
			db.weaponBonus = (heroStatics.weaponBonus.getValue());
			db.ctfTimes = (heroStatics.ctfTimes.getValue());
		}
		// PVP sends the win flag and the star count. Coin and exp come from levelAward, and
		// isLevelUped is true when userInfo contains "lv".
		if (gameConfig.isPVPMode) {
			NetCommand.MatchEnd(GameLogic.GameRule.game_win_lose, GameLogic.GameRule.result_ranking_stars, db,
					new NetCommand.NetCommandListner() {
						@Override
						public void onNetCmdResult(boolean isOK, final Object obj) {
							if (isOK) {
								JsonValue j = (JsonValue) obj;
								JsonValue la = j.get("levelAward");
								if (la != null) {
									if (j.has("userInfo")) {
										ShootGameSys.instance.isLevelUped = j.get("userInfo").has("lv");
									}

									GameLogic.GameRule.money_gained = (la.getLong("coin"));
									GameLogic.GameRule.exp_gained = (la.getLong("exp"));
								} else {
									ShootGame.log("Level Award IS NULL!");
								}

								if (LocalConfig.isConfig_enable_sound()) {
									MusicPlayer.play(GameLogic.GameRule.game_win_lose ? 1 : 2, 1.0f, false);
								}
							}
							// Posted even when the request failed, so the result screen is always
							// refreshed and waitForResult set.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									ShootGameSys.instance.inGameUI.refreshGameResultUI();
									waitForResult = true;
								}
							});
						}
					});
		} else {
			// The local win or fail statistic for the level is recorded before the server request.
			if (GameLogic.GameRule.game_win_lose) {
				GameStaticsUtil.finishLevel(gameConfig.levelId);
			} else {
				GameStaticsUtil.failLevel(gameConfig.levelId);
			}
			// A tutorial reports level -1 with an empty bean, so no statistics are sent.
			NetCommand.LevelEnd(GameLogic.GameRule.game_win_lose, gameConfig.isTUT ? -1 : gameConfig.levelId, gameConfig.isTUT ? new StaticsBean() : db,
					new NetCommand.NetCommandListner() {
						@Override
						public void onNetCmdResult(boolean isOK, final Object obj) {
							// Rewards, stars and the next selected stage are parsed only for a
							// successful reply to a won level.
							if (isOK && GameLogic.GameRule.game_win_lose) {
								JsonValue j = (JsonValue) obj;
								JsonValue la = j.get("levelAward");
								if (!gameConfig.isTUT) {
									Defination.StageInfoItem levelInfo = gameConfig.levelInfo;
									
									// In mode 1 the next stage is selected once the unlocked index
									// reaches the stage index, e.g. unlocked 4 and index 3 gives 4
									// + 1 > 3, so the stage with id + 1 is chosen. Otherwise the
									// same stage stays selected.
									if (gameConfig.GameMode == 1) {
										if (getUnlockedLevelIndex() + 1 > levelInfo.index) {
											UISingle.currentSelectedInfo = Defination.getStageInfo(levelInfo.id + 1);
										} else {
											UISingle.currentSelectedInfo = Defination.getStageInfo(levelInfo.id);
										}
									} else {
										// In other modes, when the unlocked index is at or below
										// the stage index, the first stage with index + 1 and obj
										// == 1 is selected. If none matches, the selection stays
										// as it was.
										if (getUnlockedLevelIndex() <= levelInfo.index) {
											for (int idx = 0; idx < Defination.LevelInfos.length; idx++) {
												Defination.StageInfoItem s = Defination.LevelInfos[idx];
												if (s.index == levelInfo.index + 1 && s.obj == 1) {
													UISingle.currentSelectedInfo = Defination.getStageInfo(s.id);
													break;
												}
											}
										} else {
											UISingle.currentSelectedInfo = Defination.getStageInfo(levelInfo.id + 1);
										}
									}
								}
								GameLogic.GameRule.money_gained = (la.getLong("coin"));
								GameLogic.GameRule.exp_gained = (la.getLong("exp"));

								if (la.has("award")) {
									GameLogic.GameRule.item_gained = (la.getString("award"));
								} else {
									GameLogic.GameRule.item_gained = (null);
								}
								// The star string holds three comma-separated flags, e.g. "1,0,1"
								// sets result_ranking[0] and [2] and gives 2 stars. Fewer than
								// three parts throws ArrayIndexOutOfBoundsException, and a "0"
								// leaves the existing flag unchanged.
								int starCount = 0;
								String star = la.getString("star");
								String[] split = star.split(",");
								for (int idx = 0; idx < 3; idx++) {
									if (split[idx].equals("1")) {
										GameLogic.GameRule.result_ranking[idx] = true;
										starCount++;
									}
								}
								GameLogic.GameRule.result_ranking_stars = (starCount);
							}

							// The win or lose music plays whether or not the reply succeeded.
							if (LocalConfig.isConfig_enable_sound()) {
								MusicPlayer.play(GameLogic.GameRule.game_win_lose ? 1 : 2, 1.0f, false);
							}

							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									ShootGameSys.instance.inGameUI.refreshGameResultUI();
									waitForResult = true;
								}
							});
						}
					});
		}

	}

	/**
	 * Per-match statistics sent to the server. Every field defaults to 0, which updateJSON treats
	 * as absent.
	 */
	public static class StaticsBean {
		public int kills, // 击杀
				GrenadesKills,// 手雷击杀
				dieOfGrenades,// 被手雷炸死
				combo,// 单次连击
				evenKill,
				onlyGun,// 只手枪
				onlyAWP,// 只狙击
				onlyRPG,// 只火箭
				onlyShotgun,// 只霰弹枪
				onlySub,// 只冲锋
				onlyHM,// 只机枪
				time,// 通关时间
				InstallC4,// c4 安装成功
				die,// 死亡数
				grenadeId,
				grenadeCount,
				knockOffC4, // C4拆除
				knifeKills, // 刀击杀
				weaponBonus, // 武器加成
				ctfTimes; // 夺旗令使用

		/**
		 * Writes only positive fields. evenKill goes out under the key "continueKill", and
		 * grenadeId is written only together with a positive grenadeCount. An IOException is
		 * printed and skips the remaining fields.
		 */
		public void updateJSON(JsonWriter jw) {
			try {
				if (kills > 0)
					jw.set("kills", kills);
				if (evenKill > 0)
					jw.set("continueKill", evenKill);
				if (GrenadesKills > 0)
					jw.set("GrenadesKills", GrenadesKills);
				if (dieOfGrenades > 0)
					jw.set("dieOfGrenades", dieOfGrenades);
				if (combo > 0)
					jw.set("combo", combo);
				if (onlyGun > 0)
					jw.set("onlyGun", onlyGun);
				if (onlyAWP > 0)
					jw.set("onlyAWP", onlyAWP);
				if (onlyRPG > 0)
					jw.set("onlyRPG", onlyRPG);
				if (onlyShotgun > 0)
					jw.set("onlyShotgun", onlyShotgun);
				if (onlySub > 0)
					jw.set("onlySub", onlySub);
				if (onlyHM > 0)
					jw.set("onlyHM", onlyHM);
				if (time > 0)
					jw.set("time", time);
				if (InstallC4 > 0)
					jw.set("InstallC4", InstallC4);
				if (die > 0)
					jw.set("die", die);
				if (grenadeCount > 0) {
					jw.set("grenadeId", grenadeId);
					jw.set("grenadeCount", grenadeCount);
				}
				if (knockOffC4 > 0)
					jw.set("knockOffC4", knockOffC4);
				if (knifeKills > 0)
					jw.set("knifeKills", knifeKills);
				if (weaponBonus > 0)
					jw.set("weaponBonus", weaponBonus);
				if (ctfTimes > 0)
					jw.set("ctfTimes", ctfTimes);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns -1 for an id outside the array, e.g. -1 or length, instead of throwing.
	 */
	public static int getItemAmount(int id) {
		return id <= Profile.myprofile.itemAmount.length - 1 && id >= 0 ? Profile.myprofile.itemAmount[id] : -1;
	}

	/**
	 * No range check is made, so an invalid id throws ArrayIndexOutOfBoundsException.
	 */
	public static void setItemAmount(int id, int i) {
		Profile.myprofile.itemAmount[id] = i;
	}

	/**
	 * Requests the full equipment list. r is posted to the render thread only on success, so
	 * callers chaining UI steps get nothing on failure.
	 */
	public static void requestEquipmentList(final Runnable r) {
		NetCommand.getEquip(1, -1, -1, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					Gdx.app.postRunnable(r);
				}
			}
		});
	}

	/**
	 * Notices are updated whenever a payload arrives, without checking the isOK flag.
	 */
	public static void requestNotice() {

		NetCommand.GetNotice(new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object in) {
				if (in != null) {
					Notice.update((JsonValue) in);
				}
			}
		});
	}
}
