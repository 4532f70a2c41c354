/*
 * Runs player-versus-player matchmaking. Static flags hold the player's chosen team sizes and game
 * modes; a match call picks one of each, builds a fresh PVP GameConfig, asks the server for a
 * match, and fills that config with AI players parsed from the JSON reply. All state is static and
 * shared, and callers poll pickingComplete to learn that a request has finished. Every failure
 * resets UIMP's sub_state to 0 and shows the match-failure dialog. A second path, pickPlayers,
 * requests users in a rank window and then loads their profiles, blocking the callback's thread
 * until every profile arrives or one fails.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIMP;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.ui.DCTimer;
import com.brivavan.user.entity.CommonUser;

import java.util.HashMap;

public class PVPLogic {
	/**
	 * Team-size codes read by both match methods, which send them to GetMatch shifted down by one:
	 * 1V1 sends 0, 2V2 sends 1 and 3V3 sends 2.
	 */
	public static final int MATCHING_PLAYERMODE_1V1 = 1;
	public static final int MATCHING_PLAYERMODE_2V2 = 2;
	public static final int MATCHING_PLAYERMODE_3V3 = 3;

	/**
	 * Stays 0 until a match call stores the chosen team size.
	 */
	public static int currentPlayerMode = 0;

	/**
	 * Game-mode codes start at 3, and the no-argument match maps 3, 4 and 5 to GameConfig.GameMode
	 * 11, 12 and 13.
	 */
	public static final int MATCHING_MODE_DEATHMATCH = 3;
	public static final int MATCHING_MODE_CTF = 4;
	public static final int MATCHING_MODE_BOMB = 5;

	public static int currentGameMode = 0;

	/**
	 * Config of the most recent match request. Each match call replaces it, and reply handlers
	 * compare against it to drop answers that belong to an older request.
	 */
	public static ShootGameSys.GameConfig config;

	/**
	 * Selection flags read by the no-argument match. At least one team-size flag and one game-mode
	 * flag must be true, or that match call stops with a tip.
	 */
	public static boolean enable_1V1 = false;
	public static boolean enable_2V2 = false;
	public static boolean enable_3V3 = false;

	public static boolean enable_DEATHMATCH = false;
	public static boolean enable_CTF = false;
	public static boolean enable_BOMB = false;

	/**
	 * False while a request is outstanding. The match reply handlers set it to true even when
	 * building players failed, so a poller must also check profilesGettingFailed.
	 */
	public static boolean pickingComplete = false;

	public static Array<Integer> pvpGameModes = new Array<Integer>();
	public static Array<Integer> pvpPlayerModes = new Array<Integer>();
	public static Array<CommonUser> pvpCommonUsers = new Array<CommonUser>();
	public static HashMap<CommonUser, Profile> pvpUserMaps = new HashMap<CommonUser, Profile>();
	/**
	 * Shared failure flag. The match handlers set it from genPVPPlayers, and getProfiles sets it
	 * when a profile request fails or a profile lacks itemOwing entry 1 or 5.
	 */
	public static boolean profilesGettingFailed = false;

	/**
	 * Resets only the selections, the picked-mode lists and pickingComplete; config,
	 * currentPlayerMode, currentGameMode and the user lists keep their values.
	 */
	public static void clearMatchingInfo() {
		pickingComplete = false;
		pvpGameModes.clear();
		pvpPlayerModes.clear();
		enable_1V1 = false;
		enable_2V2 = false;
		enable_3V3 = false;
		enable_DEATHMATCH = false;
		enable_CTF = false;
		enable_BOMB = false;
	}

	/**
	 * Direct variant with fixed choices: pvpMode 1, 2 and 3 give GameMode 11, 12 and 13, and any
	 * other value leaves GameMode at the GameConfig default. A pvpNum outside 1 to 3 sends no
	 * request, so pickingComplete stays false.
	 */
	public static void match(final int pvpMode, int pvpNum) {
		config = new ShootGameSys.GameConfig();
		config.isPVPMode = true;

		if (pvpMode == 1) {
			config.GameMode = 11;
		} else if (pvpMode == 2) {
			config.GameMode = 12;
		} else if (pvpMode == 3) {
			config.GameMode = 13;
		}

		currentPlayerMode = pvpNum;
		pickingComplete = false;
		// Captures this call's config so the reply handler can tell whether a later match call has
		// since replaced it.
		final ShootGameSys.GameConfig requestConfig = config;

		switch (currentPlayerMode) {
			case MATCHING_PLAYERMODE_1V1:
				NetCommand.GetMatch(0, new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(boolean isOK, final Object obj) {
						// A successful reply is handed to the render thread with postRunnable
						// before it touches config and the UI; a failed reply updates sub_state
						// and shows the dialog straight from the listener.
						if (isOK) {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									// This runs on the render thread. A reply whose config was
									// replaced by a later match call is dropped.
									if (requestConfig != config)
										return;
									// genPVPPlayers writes the AI players into config, and its
									// false result becomes the shared failure flag.
									profilesGettingFailed = !genPVPPlayers(config, (JsonValue) obj);
									pickingComplete = true;

									if (profilesGettingFailed) {
										UIMP.instance.sub_state = 0;
										UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
									}
								}
							});
						} else {
							UIMP.instance.sub_state = 0;
							UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
						}
					}
				});
				break;
			// Same handling as the 1V1 branch, but it asks GetMatch for pool 1.
			case MATCHING_PLAYERMODE_2V2:
				NetCommand.GetMatch(1, new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(boolean isOK, final Object obj) {
						if (isOK) {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									if (requestConfig != config)
										return;
									profilesGettingFailed = !genPVPPlayers(config, (JsonValue) obj);
									pickingComplete = true;

									if (profilesGettingFailed) {
										UIMP.instance.sub_state = 0;
										UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
									}
								}
							});
						} else {
							UIMP.instance.sub_state = 0;
							UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
						}
					}
				});
				break;
			// Same handling as the 1V1 branch, but it asks GetMatch for pool 2.
			case MATCHING_PLAYERMODE_3V3:
				NetCommand.GetMatch(2, new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(boolean isOK, final Object obj) {
						if (isOK) {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									if (requestConfig != config)
										return;
									profilesGettingFailed = !genPVPPlayers(config, (JsonValue) obj);
									pickingComplete = true;

									if (profilesGettingFailed) {
										UIMP.instance.sub_state = 0;
										UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
									}
								}
							});
						} else {
							UIMP.instance.sub_state = 0;
							UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
						}
					}
				});
				break;
		}
	}

	/**
	 * Builds the lists of enabled team sizes and game modes from the flags, picks one of each at
	 * random, and sends the match request the same way as the two-argument match.
	 */
	public static void match() {
		pvpGameModes.clear();
		pvpPlayerModes.clear();

		// Both checks return before config is replaced, so a rejected call leaves the previous
		// config and any request in flight untouched.
		if (!enable_1V1 && !enable_2V2 && !enable_3V3) {
			// 此处应该提示没有对战人数
            GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_MP_NO_PLAYERMODE);
            UIMP.instance.sub_state = 0;
			return;
		} else {
			if (enable_1V1)
				pvpPlayerModes.add(MATCHING_PLAYERMODE_1V1);
			if (enable_2V2)
				pvpPlayerModes.add(MATCHING_PLAYERMODE_2V2);
			if (enable_3V3)
				pvpPlayerModes.add(MATCHING_PLAYERMODE_3V3);
		}

		if (!enable_DEATHMATCH && !enable_CTF && !enable_BOMB) {
			// 此处应该提示没有选择游戏模式
            GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_MP_NO_GAMEMODE);
            UIMP.instance.sub_state = 0;
			return;
		} else {
			if (enable_DEATHMATCH)
				pvpGameModes.add(MATCHING_MODE_DEATHMATCH);
			if (enable_CTF)
				pvpGameModes.add(MATCHING_MODE_CTF);
			if (enable_BOMB)
				pvpGameModes.add(MATCHING_MODE_BOMB);
		}

		config = new ShootGameSys.GameConfig();
		config.isPVPMode = true;
		// The builder only collects a log summary of the choices; it has no effect on the request.
		final StringBuilder sb = new StringBuilder();

		sb.append("模式:");
		if (pvpGameModes.contains(MATCHING_MODE_DEATHMATCH, false))
			sb.append("死亡竞赛模式,");
		if (pvpGameModes.contains(MATCHING_MODE_CTF, false))
			sb.append("夺旗战模式,");
		if (pvpGameModes.contains(MATCHING_MODE_BOMB, false))
			sb.append("爆破模式");

		sb.append("\r\n人数:");
		if (pvpPlayerModes.contains(MATCHING_PLAYERMODE_1V1, false))
			sb.append("1V1,");
		if (pvpPlayerModes.contains(MATCHING_PLAYERMODE_2V2, false))
			sb.append("2V2,");
		if (pvpPlayerModes.contains(MATCHING_PLAYERMODE_3V3, false))
			sb.append("3V3");
		sb.append("\r\n");

		// Array.random picks one entry of a list the checks above keep non-empty. For example,
		// with deathmatch and bomb enabled the list is [3, 5], so GameMode becomes 11 or 13.
		currentGameMode = pvpGameModes.random();
		switch (currentGameMode) {
			case MATCHING_MODE_DEATHMATCH:
				sb.append("使用死亡竞赛模式,");
				config.GameMode = 11;
				break;
			case MATCHING_MODE_CTF:
                sb.append("使用夺旗战模式,");
				config.GameMode = 12;
				break;
			case MATCHING_MODE_BOMB:
				sb.append("使用爆破模式,");
				config.GameMode = 13;
				break;
		}

		// The team size is drawn independently of the game mode, so every enabled pairing can come
		// up.
		currentPlayerMode = pvpPlayerModes.random();
		pickingComplete = false;
		final ShootGameSys.GameConfig requestConfig = config;

		switch (currentPlayerMode) {
			case MATCHING_PLAYERMODE_1V1:
				sb.append("1V1");
				NetCommand.GetMatch(0, new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(boolean isOK, final Object obj) {
						if (isOK) {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									if (requestConfig != config)
										return;
									profilesGettingFailed = !genPVPPlayers(config, (JsonValue) obj);
									pickingComplete = true;

									if (profilesGettingFailed) {
										UIMP.instance.sub_state = 0;
										UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
									}
								}
							});
						} else {
							UIMP.instance.sub_state = 0;
							UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
						}
					}
				});
				break;
			case MATCHING_PLAYERMODE_2V2:
				sb.append("2V2");
				NetCommand.GetMatch(1, new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(boolean isOK, final Object obj) {
						if (isOK) {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									if (requestConfig != config)
										return;
									profilesGettingFailed = !genPVPPlayers(config, (JsonValue) obj);
									pickingComplete = true;

									if (profilesGettingFailed) {
										UIMP.instance.sub_state = 0;
										UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
									}
								}
							});
						} else {
							UIMP.instance.sub_state = 0;
							UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
						}
					}
				});
				break;
			case MATCHING_PLAYERMODE_3V3:
				sb.append("3V3");
				NetCommand.GetMatch(2, new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(boolean isOK, final Object obj) {
						if (isOK) {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									if (requestConfig != config)
										return;
									profilesGettingFailed = !genPVPPlayers(config, (JsonValue) obj);
									pickingComplete = true;

									if (profilesGettingFailed) {
										UIMP.instance.sub_state = 0;
										UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
									}
								}
							});
						} else {
							UIMP.instance.sub_state = 0;
							UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
						}
					}
				});
				break;
		}
        // Logged after the request is sent, so the reply may be handled before or after this line.
        ShootGame.log("PVP", sb.toString());
	}

	/**
	 * Requests playernums plus enemynums users whose rank lies within 100 of the local user's
	 * score_rank, with the window clamped to 0 through 10000. For example, rank 50 gives the
	 * window 0 to 150, and rank 9950 gives 9850 to 10000.
	 */
	public static void pickPlayers(ShootGameSys.GameConfig config, int playernums, int enemynums) {

		final int totalnums = playernums + enemynums;

		int DA = NetCommand.myCommonUser.score_rank;
		int upper = DA - 100;
		int lower = DA + 100;

		if (upper < 0)
			upper = 0;
		if (lower > 10000)
			lower = 10000;

		// The log shows the unclamped bounds, so rank 50 prints -50-150.
		ShootGame.log("PVP", " 我的排名:" + DA + " 区间:" + (DA - 100) + "-" + (DA + 100));
		NetCommand.randomPickUser(NetCommand.myCommonUser.user_id, upper, lower, totalnums, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {

					// The listener casts the result to a CommonUser array and replaces
					// pvpCommonUsers with it before profiles are loaded.
					CommonUser[] usrs = (CommonUser[]) obj;
					pvpCommonUsers.clear();
					pvpCommonUsers.addAll(usrs, 0, usrs.length);

					// 向服务器请求这几个人的存档
					if (getProfiles(pvpCommonUsers)) {
						// getProfiles returns only after all profiles arrive or one fails; on this
						// path pickingComplete becomes true only on success.
						pickingComplete = true;
					} else {
						UIMP.instance.sub_state = 0;
						UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
					}
				} else {
					UIMP.instance.sub_state = 0;
					UIDialog.showMsgDialog(UIConsts.getText().PVPMathFail);
				}
			}
		});

	}

	/**
	 * Sends one profile request per user, then polls every 100 ms until the map holds one entry
	 * per user or a request has failed. The count compares map entries with list entries, so the
	 * users in the list must be distinct. An empty list skips the loop and returns true.
	 */
	protected static boolean getProfiles(Array<CommonUser> usrs) {
		pvpUserMaps.clear();
		profilesGettingFailed = false;
		for (int i = 0, n = usrs.size; i < n; i++) {
			final CommonUser commonUser = usrs.get(i);
			NetCommand.getUserProfile(commonUser.user_id, 0, new NetCommand.NetCommandListner() {
				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {
					if (isOK) {
						// Each successful reply stores a newly built Profile under its user; the
						// item check below reads entries 1 and 5 of that object.
						Profile p = new Profile();
						ShootGame.log("PVP",
								"用户" + commonUser.user_nick + "存档加载成功!");
						pvpUserMaps.put(commonUser, p);

						if (!p.itemOwing[1] || !p.itemOwing[5]) {
							profilesGettingFailed = true;
						}
					} else {
						profilesGettingFailed = true;
					}
				}
			});
		}

		// Wait until every profile has arrived or one request failed
		while (pvpUserMaps.size() < usrs.size && !profilesGettingFailed) {
			// An interrupt is printed and the polling simply continues.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return !profilesGettingFailed;
	}

	/**
	 * Filled from the reply's averageLvd and averageLvm fields, or -1 when a field is absent.
	 */
	public static int AverageLevelD = 0, AverageLevelM = 0;

	/**
	 * Reads the reply's "0" and "1" arrays; which one becomes the allies depends on the local
	 * role's side. Allies fill a2 and a3 from the first two entries, enemies fill b1 through b3
	 * from the first three, and any further entries are built but not stored. Any missing key or
	 * wrong type, including a null reply, throws into the catch, which returns false.
	 */
	static boolean genPVPPlayers(ShootGameSys.GameConfig config, JsonValue obj) {
		try {
			boolean counterTerrist = PlayerBiz
					.isCounterTerrist(GameBiz.getCurentRoldId());
			if (obj.has("averageLvd"))
				AverageLevelD = obj.getInt("averageLvd");
			else
				AverageLevelD = -1;

			if (obj.has("averageLvm"))
				AverageLevelM = obj.getInt("averageLvm");
			else
				AverageLevelM = -1;
			// On the counter-terrorist side, array "0" holds allies and "1" holds enemies. For
			// example, a 2V2 reply with one entry in "0" and two in "1" sets a2, b1 and b2.
			if (counterTerrist) {
				JsonValue v = obj.get("0");
				for (int i = 0; i < v.size; i++) {
					JsonValue p = v.get(i);
					String nickname = p.getString("nick");
					// Each entry's slots "1" and "2" give w1 and w2 with their levels, slot "3"
					// gives only the wg id, and slot "4" gives the role id.
					int w1 = p.get("1").getInt("equipId");
					int w1Lv = p.get("1").getInt("lv");
					int w2 = p.get("2").getInt("equipId");
					int w2Lv = p.get("2").getInt("lv");
					int wg = p.get("3").getInt("equipId");
					int role = p.get("4").getInt("equipId");
					AIPlayer ap = new AIPlayer();
					ap.playerSide = 0;
					PlayerBiz.SetPlayerFromRoleId(ap, role, nickname, w1, w1Lv,
							w2, w2Lv, wg);
					if (i == 0) {
						// The ae and be fields keep each player's w1 id next to that player.
						config.a2 = ap;
						config.ae2 = w1;
					} else if (i == 1) {
						config.a3 = ap;
						config.ae3 = w1;
					}
				}

				v = obj.get("1");
				for (int i = 0; i < v.size; i++) {
					JsonValue p = v.get(i);
					String nickname = p.getString("nick");
					int w1 = p.get("1").getInt("equipId");
					int w1Lv = p.get("1").getInt("lv");
					int w2 = p.get("2").getInt("equipId");
					int w2Lv = p.get("2").getInt("lv");
					int wg = p.get("3").getInt("equipId");
					int role = p.get("4").getInt("equipId");
					AIPlayer ap = new AIPlayer();
					ap.playerSide = 0;
					PlayerBiz.SetPlayerFromRoleId(ap, role, nickname, w1, w1Lv,
							w2, w2Lv, wg);
					if (i == 0) {
						config.b1 = ap;
						config.be1 = w1;
					} else if (i == 1) {
						config.b2 = ap;
						config.be2 = w1;
					} else if (i == 2) {
						config.b3 = ap;
						config.be3 = w1;
					}
				}
			} else {
				// Mirror of the branch above: array "1" holds allies and "0" holds enemies.
				JsonValue v = obj.get("1");
				for (int i = 0; i < v.size; i++) {
					JsonValue p = v.get(i);
					String nickname = p.getString("nick");
					int w1 = p.get("1").getInt("equipId");
					int w1Lv = p.get("1").getInt("lv");
					int w2 = p.get("2").getInt("equipId");
					int w2Lv = p.get("2").getInt("lv");
					int wg = p.get("3").getInt("equipId");
					int role = p.get("4").getInt("equipId");
					AIPlayer ap = new AIPlayer();
					ap.playerSide = 0;
					PlayerBiz.SetPlayerFromRoleId(ap, role, nickname, w1, w1Lv,
							w2, w2Lv, wg);
					if (i == 0) {
						config.a2 = ap;
						config.ae2 = w1;
					} else if (i == 1) {
						config.a3 = ap;
						config.ae3 = w1;
					}
				}

				v = obj.get("0");
				for (int i = 0; i < v.size; i++) {
					JsonValue p = v.get(i);
					String nickname = p.getString("nick");
					int w1 = p.get("1").getInt("equipId");
					int w1Lv = p.get("1").getInt("lv");
					int w2 = p.get("2").getInt("equipId");
					int w2Lv = p.get("2").getInt("lv");
					int wg = p.get("3").getInt("equipId");
					int role = p.get("4").getInt("equipId");
					AIPlayer ap = new AIPlayer();
					ap.playerSide = 0;
					PlayerBiz.SetPlayerFromRoleId(ap, role, nickname, w1, w1Lv,
							w2, w2Lv, wg);
					if (i == 0) {
						config.b1 = ap;
						config.be1 = w1;
					} else if (i == 1) {
						config.b2 = ap;
						config.be2 = w1;
					} else if (i == 2) {
						config.b3 = ap;
						config.be3 = w1;
					}
				}
			}
            ShootGame.log("PVP角色加载成功");
		} catch (Exception e) {
			e.printStackTrace();
            ShootGame.log("PVP角色加载失败");
			return false;
		}
		return true;
	}

	/**
	 * The timer is created once in the static block with the starting value of MaxTime, which is
	 * 180; assigning MaxTime later does not change this timer.
	 */
	public static DCTimer.TimerObject PVPSurplusTimeObj;

	public static int MaxTime = 180;
	static {
		PVPSurplusTimeObj = new DCTimer.TimerObject(MaxTime);
	}
}
