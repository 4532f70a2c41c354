/*
 * Runs the rules of one match: per-match statistics, respawning, win and loss checks for death
 * match, capture the flag and bomb modes, flag carrying and a state machine for each C4 site. All
 * state is static and shared, so GameRule.reset and CurrentLevelStatics.startGame prepare a match,
 * and the per-tick check methods then read lives, player flags and scene areas and call
 * instance.FinishGame with game_win_lose set. In PVE a check applies a change at once. In PVP only
 * the local MyHero sends the requested flag or C4 state, and setFlag, FinishFlag and
 * C4PointObject.setState are the public ways to apply a state.
 */
package com.brivavan.game.shoot.logic.biz;

import static com.brivavan.game.shoot.sys.ShootGameSys.instance;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.character.MyHero;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys.GameConfig;
import com.brivavan.game.shoot.ui.InGameUI;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.protocol.ServerDemolitionMode;
import com.brivavan.net.protocol.ServerTransportMode;

/**
 * 对局中逻辑
 */
public class GameLogic {

	/**
	 * Counters kept across the whole level for grenade use by the hero.
	 */
	public static class OverallStatics {
		public static AntiCrackNum HeroGrenadeDie = new AntiCrackNum();
		public static AntiCrackNum HeroGrenadeKill = new AntiCrackNum();
		public static AntiCrackNum HeroOrginalGrenadeCount = new AntiCrackNum();

		public static void clearStatics() {
			HeroGrenadeDie.setValue(0);
			HeroGrenadeKill.setValue(0);

			// Takes the starting grenade count from equipment slot 7 of slot a1; if that slot is
			// empty or GameBiz returns no id above zero, HeroOrginalGrenadeCount keeps whatever
			// value it already had.
			Player hero = instance.gameConfig.a1;// 关卡开始时记录英雄的手雷数量
			if (hero.equipList[7] != null) {
				int id = GameBiz.getGrenadeId();
				if (id > 0) {
					int itemAmout = GameBiz.getItemAmount(id);
					HeroOrginalGrenadeCount.setValue(itemAmout);
				}
			}
		}

		public static void grenadeKill() {// 用手雷的话，击杀一个 +1
			HeroGrenadeKill.addValue(1);
		}

		public static void grenadeDie() {// 死亡一次  +1
			HeroGrenadeDie.addValue(1);
		}

	}

	/**
	 * The four booleans are results, recomputed by check on every call and read by the GameRule
	 * mode checks right after it.
	 */
	public static class CurrentLevelStatics {// 关卡联动变量
		public static boolean allTeamDead = false;
		public static boolean teamTotalNoLife = false;
		public static boolean allEnemyDead = false;
		public static boolean enemyTotalNoLife = false;
		/**
		 * A single total shared by every PlayerStatics; each kill() adds to it whichever player
		 * scored.
		 */
		public static AntiCrackNum currentTotalKill = new AntiCrackNum();

		/**
		 * Per-player counters for the current level; startGame attaches one instance to each
		 * occupied slot through setStatics.
		 */
		public static class PlayerStatics {
			public AntiCrackNum currentLevelDie = new AntiCrackNum();// 当前关卡 死 亡次数
			public AntiCrackNum currentLevelKillCount = new AntiCrackNum();// 当前关卡击杀数
			public AntiCrackNum currentEvenKillCount = new AntiCrackNum();// 当前连续击杀
			public AntiCrackNum currentEvenMaxKillCount = new AntiCrackNum();// 当前连杀最高值
			public AntiCrackNum currentCombo = new AntiCrackNum();// 当前连击数
			public AntiCrackNum currentMaxCombo = new AntiCrackNum();// 当前最高连击数
			public AntiCrackNum grenadeCount = new AntiCrackNum();
			public Array<String> weaponBulletType = new Array<String>(); // 用几种武器打败敌人
			public AntiCrackNum knifeKill = new AntiCrackNum();
			public AntiCrackNum weaponBonus = new AntiCrackNum();
			public AntiCrackNum ctfTimes = new AntiCrackNum();

			// BombMode
			public AntiCrackNum c4Installed = new AntiCrackNum();
			public AntiCrackNum c4KnockOffed = new AntiCrackNum();

			public long lastHitTime;
			public Player p;

			/**
			 * Records each distinct gun type used, keyed by the enum constant's name. contains is
			 * called with identity true, and name() of a constant gives the same String on every
			 * call, so a repeat is still found.
			 */
			public void countForOnlyGun(Equipment e) {
				SkinHelper.GunType weaponType = EquipmentHelper.getWeaponType(e.id);
				String key = weaponType.name();
				if (!weaponBulletType.contains(key, true)) {
					weaponBulletType.add(key);
				}
			}

			/**
			 * The streak rises with each kill, and the best streak follows it. For example, with
			 * streak 2 and best 2, a kill makes the streak 3, which is greater than 2, so best
			 * becomes 3.
			 */
			public void kill() {
				currentLevelKillCount.addValue(1);
				currentEvenKillCount.addValue(1);
				if (currentEvenMaxKillCount.getValue() < currentEvenKillCount.getValue()) {
					currentEvenMaxKillCount.setValue(currentEvenKillCount.getValue());
				}
				currentTotalKill.addValue(1);
			}

			/**
			 * A hit more than 5000 ms after the previous one starts a new combo. For example, a
			 * hit at 6000 ms after one at 0 resets the combo to 0 and then adds 1. On the first
			 * hit lastHitTime is 0, so the gap is always large enough to reset.
			 */
			public void hit() {
				if (System.currentTimeMillis() - lastHitTime > 5000)
					currentCombo.setValue(0);
				lastHitTime = System.currentTimeMillis();
				currentCombo.addValue(1);
				if (currentCombo.getValue() > currentMaxCombo.getValue())
					currentMaxCombo.setValue(currentCombo.getValue());
			}

			/**
			 * Ends the kill streak, but currentEvenMaxKillCount keeps the best streak already
			 * reached.
			 */
			public void die() {
				currentEvenKillCount.setValue(0);
				currentLevelDie.addValue(1);
			}
			public void clearStatics(){
				knifeKill.setValue(0);
				c4Installed.setValue(0);
				c4KnockOffed.setValue(0);
				currentLevelKillCount.setValue(0);
				currentEvenKillCount.setValue(0);
				currentEvenMaxKillCount.setValue(0);
				currentLevelDie.setValue(0);
				grenadeCount.setValue(0);
				// Replaces the array rather than clearing it, so a caller still holding the old
				// array keeps the old weapon types.
				weaponBulletType = new Array<String>();
				weaponBonus.setValue(0);
				ctfTimes.setValue(0);
			}
		}

		/**
		 * Fixed slots: a1 to a3 are the A side and b1 to b3 the B side, matching the slots of
		 * GameConfig.
		 */
		public static PlayerStatics statics_a1 = new PlayerStatics();
		public static PlayerStatics statics_a2 = new PlayerStatics();
		public static PlayerStatics statics_a3 = new PlayerStatics();
		public static PlayerStatics statics_b1 = new PlayerStatics();
		public static PlayerStatics statics_b2 = new PlayerStatics();
		public static PlayerStatics statics_b3 = new PlayerStatics();

		public static long gameStartTime;// 游戏开始时间，用于用时、杀敌速度等计算

		/**
		 * a1 and b1 are dereferenced without a null check, so both must be set. Because ?: binds
		 * more loosely than &&, each line is (flag && life < 0), so a side has no lives left only
		 * when every present slot's life is below zero.
		 */
		public static void check(GameConfig gameConfig) {// 联动检测
			/** Team Check */
			allTeamDead = gameConfig.a1.isCharDead();
			teamTotalNoLife = GameRule.playerA1_life < 0 ? true : false;
			if (gameConfig.a2 != null) {
				allTeamDead = allTeamDead && gameConfig.a2.isCharDead();
				teamTotalNoLife = teamTotalNoLife && GameRule.playerA2_life < 0 ? true : false;
			}
			if (gameConfig.a3 != null) {
				allTeamDead = allTeamDead && gameConfig.a3.isCharDead();
				teamTotalNoLife = teamTotalNoLife && GameRule.playerA3_life < 0 ? true : false;
			}
			/** Enemy Check */
			allEnemyDead = gameConfig.b1.isCharDead();
			enemyTotalNoLife = GameRule.playerB1_life < 0 ? true : false;
			if (gameConfig.b2 != null) {
				allEnemyDead = allEnemyDead && gameConfig.b2.isCharDead();
				enemyTotalNoLife = enemyTotalNoLife && GameRule.playerB2_life < 0 ? true : false;
			}
			if (gameConfig.b3 != null) {
				allEnemyDead = allEnemyDead && gameConfig.b3.isCharDead();
				enemyTotalNoLife = enemyTotalNoLife && GameRule.playerB3_life < 0 ? true : false;
			}
		}

		/**
		 * Only occupied slots get their statics cleared and attached; a slot left null keeps
		 * whatever its PlayerStatics held.
		 */
		public static void startGame(GameConfig config) {
			OverallStatics.clearStatics();
			gameStartTime = System.currentTimeMillis();
			if (config.a1 != null) {
				statics_a1.clearStatics();
				config.a1.setStatics(statics_a1);
			}
			if (config.a2 != null) {
				statics_a2.clearStatics();
				config.a2.setStatics(statics_a2);
			}
			if (config.a3 != null) {
				statics_a3.clearStatics();
				config.a3.setStatics(statics_a3);
			}
			if (config.b1 != null) {
				statics_b1.clearStatics();
				config.b1.setStatics(statics_b1);
			}
			if (config.b2 != null) {
				statics_b2.clearStatics();
				config.b2.setStatics(statics_b2);
			}
			if (config.b3 != null) {
				statics_b3.clearStatics();
				config.b3.setStatics(statics_b3);
			}
		}
	}

	/**
	 * Static rule state for the current mode, read and written by the per-tick checks.
	 */
	public static class GameRule {
		/**
		 * Swaps which C4 count means a win in gameRuleCheckBomb.
		 */
		public static boolean ourTeamCt = false;
		/**
		 * A life count of zero or above still allows a respawn; below zero means the slot is out.
		 */
		public static int playerA1_life = 0;// 玩家
		public static int playerA2_life = 0;
		public static int playerA3_life = 0;
		public static int playerB1_life = 0;// 电脑
		public static int playerB2_life = 0;
		public static int playerB3_life = 0;

		public static Array<C4PointObject> c4points = new Array<C4PointObject>();
		public static Player c4_player;
		public static int c4_defused_count = 0;
		public static int c4_destroyed_count = 0;

		/**
		 * FinishGame is called only after this has been set, so it carries the result into the end
		 * of the match.
		 */
		public static boolean game_win_lose = false;// 为 false 则为失败，默认失败
		public static boolean[] result_ranking = new boolean[3];
		public static int result_ranking_stars = 0;

		public static long exp_gained = 0;
		public static long money_gained = 0;
		public static String item_gained;

		public static boolean flag_onPlayer = false;
		public static int flag_captureCountA = 0;
		public static int flag_captureCountB = 0;
		public static Player flag_Player = null;
		/**
		 * oldState holds the last flag state sent, so sendFlag skips repeats; the C4 pair holds
		 * the last C4 request.
		 */
		private static int oldState = -1, C4oldState = -1, C4oldindex = -1;
		/**
		 * One message object per protocol is reused, and its fields are overwritten before each
		 * send.
		 */
		static ServerTransportMode stm = new ServerTransportMode();
		static ServerDemolitionMode sdm = new ServerDemolitionMode();

		public static void reset() {
			game_win_lose = false;
			result_ranking = new boolean[3];
			result_ranking_stars = 0;
			playerA1_life = 0;// 玩家
			playerA2_life = 0;
			playerA3_life = 0;
			playerB1_life = 0;// 电脑
			playerB2_life = 0;
			playerB3_life = 0;
			flag_onPlayer = false;
			flag_captureCountA = 0;
			flag_captureCountB = 0;
			flag_Player = null;
			c4points.clear();
			oldState = -1;
			C4oldState = -1;
			C4oldindex = -1;
			c4_destroyed_count = 0;
			c4_defused_count = 0;
			// hasC4 is static on C4PointObject, so resetting it here makes the bomb available to
			// every site again.
			C4PointObject.hasC4 = true;
			exp_gained = 0;
			money_gained = 0;
		}

		/**
		 * Handles only players that are dead, marked needToRemove and still enabled. Each is
		 * matched to its slot by reference and respawned while that slot's life is zero or above,
		 * or else disabled. Disabled players fail isEnable, so later ticks skip them, and players
		 * in no slot are left as they are.
		 */
		public static void gameRuleCheckSpawn(Array<Player> players, final GameConfig gameConfig) {
			for (int i = 0; i < players.size; i++) {
				Player p = players.get(i);// 复活员工
				if (p.isCharDead() && p.needToRemove && p.isEnable()) {
					if (p == gameConfig.a1) {
						if (playerA1_life >= 0)
							PlayerBiz.spawn(p);
						else
							p.setEnable(false);
					} else if (p == gameConfig.a2) {
						if (playerA2_life >= 0)
							PlayerBiz.spawn(p);
						else
							p.setEnable(false);
					} else if (p == gameConfig.a3) {
						if (playerA3_life >= 0)
							PlayerBiz.spawn(p);
						else
							p.setEnable(false);
					} else if (p == gameConfig.b1) {
						if (playerB1_life >= 0)
							PlayerBiz.spawn(p);
						else
							p.setEnable(false);
					} else if (p == gameConfig.b2) {
						if (playerB2_life >= 0)
							PlayerBiz.spawn(p);
						else
							p.setEnable(false);
					} else if (p == gameConfig.b3) {
						if (playerB3_life >= 0)
							PlayerBiz.spawn(p);
						else
							p.setEnable(false);
					}

				}
			}
		}

		/**
		 * The loss test runs first, so if both sides are out in the same tick the result is a
		 * loss. herowin is true when playerA1_life is below zero, and that path reports a loss.
		 */
		public static void gameRuleCheckPVEDeathMatch(final GameConfig gameConfig) {
			CurrentLevelStatics.check(gameConfig);// PVE 生死战，判断是否我方全死光 或 敌方全死光，以 赢或输 来结算
			boolean teamwin = (CurrentLevelStatics.allTeamDead && CurrentLevelStatics.teamTotalNoLife) ? true : false;
			boolean herowin = playerA1_life < 0 ? true : false;
			if (herowin || teamwin) {
				game_win_lose = false;
				instance.FinishGame();
			} else {
				if (CurrentLevelStatics.allEnemyDead && CurrentLevelStatics.enemyTotalNoLife) {
					game_win_lose = true;
					instance.FinishGame();
				}
			}
		}

		/**
		 * Ends the match under the same rules as death match, then runs the flag logic in the same
		 * call, even when FinishGame has just been called.
		 */
		public static void gameRuleCheckPVECTF(final GameConfig gameConfig) {
			CurrentLevelStatics.check(gameConfig);// PVE 生死战，判断是否我方全死光 或 敌方全死光，以 赢或输 来结算
			boolean teamwin = (CurrentLevelStatics.allTeamDead && CurrentLevelStatics.teamTotalNoLife) ? true : false;
			boolean herowin = playerA1_life < 0 ? true : false;
			if (herowin || teamwin) {
				game_win_lose = false;
				instance.FinishGame();
			} else {
				if (CurrentLevelStatics.allEnemyDead && CurrentLevelStatics.enemyTotalNoLife) {
					game_win_lose = true;
					instance.FinishGame();
				}
			}
			// Nobody holds the flag: the first living player in the list whose collision box
			// overlaps flgPointA takes it.
			if (!flag_onPlayer) {
				for (int i = 0; i < instance.players.size; i++) {
					final Player p = instance.players.get(i);
					boolean onfloor = p.getcCollisionWithPos().intersects(instance.scene.flgPointA) && (!p.isCharDead());
					if (onfloor) {
						if (instance.gameConfig.isPVP) {// 如果为PVP 那么找到旗子的人同步，发某某人报告，将信息广播 -->> 然后在收到信息的回调中进行 setFlag
							if (p instanceof MyHero) {
								sendFlag(1, p.pos.x, p.pos.y);
							}
							// In PVP the method returns at the first player found on the flag,
							// even when that player is not the local hero and nothing was sent.
							return;
						} else {
							setFlag(true, p);
							break;
						}
					}
				}
			} else {
				// A dead carrier drops the flag. In PVE it is placed where the carrier was; in PVP
				// the local carrier only reports state 2.
				if (flag_Player.isCharDead()) {// PVP 也需要通知的
					if (instance.gameConfig.isPVP) {// 旗被抢的人死了，那么发抢旗指令
						if (flag_Player instanceof MyHero) {
							sendFlag(2, flag_Player.pos.x, flag_Player.pos.y);
						}
					} else {
						setFlag(false, flag_Player);
					}
				} else {// PVP 需要判断我方赢消息 等
					// The target area depends on the carrier's side: counter-terrorists score at
					// flgPointB1, others at flgPointB2.
					CollisionArea standOn = flag_Player.isCounterTerrist() ? instance.scene.flgPointB1 : instance.scene.flgPointB2;
					if (flag_Player.getcCollisionWithPos().intersects(standOn)) {
						if (instance.gameConfig.isPVP) {// 如果为PVP 那么找到旗子的人同步，发某某人报告，将信息广播 //胜利 -->> 然后在收到信息的回调中进行 FinishFlag
							if (flag_Player instanceof MyHero) {
								sendFlag(3, flag_Player.pos.x, flag_Player.pos.y);
							}
						} else {
							FinishFlag();
						}
					}

				}
			}
		}

		/**
		 * Applies a flag state, locally or on receipt. Dropping reads flag_Player, so it must only
		 * be called while someone carries the flag. Passing null for whichPlayer sends the flag
		 * back to its starting centre.
		 */
		public static void setFlag(boolean flagOn, Player whichPlayer) {
			if (flagOn) {
				instance.inGameUI.addHints(45);
				AudioHelper.playSound(AudioHelper.SND_KEY_GET_BONUS);
				flag_onPlayer = true;
				flag_Player = whichPlayer;
				flag_Player.calculateAttr(false);
				instance.scene.flagPlayerA.setAction(19, true);
				whichPlayer.setFlag(true);
			} else {
				if (whichPlayer != null) {// 当前有人在持旗
					// Edges count as inside; a carrier past the scene bounds on either axis
					// returns the flag to flgPointAOrg rather than leaving it unreachable.
					boolean isOutOfMap = (whichPlayer.pos.x > instance.scene.currentSceneSize.x || whichPlayer.pos.x < 0 || whichPlayer.pos.y > instance.scene.currentSceneSize.y || whichPlayer.pos.y < 0);
					if (isOutOfMap) {
						instance.scene.flgPointA.setCenter(instance.scene.flgPointAOrg.centerX(), instance.scene.flgPointAOrg.centerY());
					} else {
						instance.scene.flgPointA.setCenter(whichPlayer.getcCollisionWithPos().centerX(), whichPlayer.getcCollisionWithPos().centerY());
					}
					instance.scene.flgPointAOnFloor = false;
				} else {// 意思是倒计时清零了，那只能回到原位置了
					instance.scene.flgPointA.setCenter(instance.scene.flgPointAOrg.centerX(), instance.scene.flgPointAOrg.centerY());
				}
				flag_onPlayer = false;
				flag_Player.setFlag(false);
				flag_Player.calculateAttr(false);
				instance.scene.flagPlayerA.setAction(17, true);
				instance.scene.flagPlayerB1.setAction(9, 1, true);
				instance.scene.flagPlayerB2.setAction(9, 1, true);
				flag_Player = null;
			}
		}

		/**
		 * Applies the shared death-match result, then advances every C4 site once per call.
		 */
		public static void gameRuleCheckBomb(final GameConfig gameConfig) {
			CurrentLevelStatics.check(gameConfig);// PVE 生死战，判断是否我方全死光 或 敌方全死光，以 赢或输 来结算
			boolean teamwin = (CurrentLevelStatics.allTeamDead && CurrentLevelStatics.teamTotalNoLife) ? true : false;
			boolean herowin = playerA1_life < 0 ? true : false;
			if (herowin || teamwin) {
				game_win_lose = false;
				instance.FinishGame();
			} else {
				if (CurrentLevelStatics.allEnemyDead && CurrentLevelStatics.enemyTotalNoLife) {
					game_win_lose = true;
					instance.FinishGame();
				}
			}
			// Explosions are recounted from the sites' statuses on every call, while
			// c4_defused_count only grows, once per defused().
			c4_destroyed_count = 0;
			for (int i = 0; i < c4points.size; i++) {
				C4PointObject c4 = c4points.get(i);
				c4.logic();
				if (c4.status == C4PointObject.C4_DESTROYED) {
					c4_destroyed_count++;// We have 1 more bomb exploded.
				}
			}
			// When our team is CT, reaching the explosion target loses and reaching the defuse
			// target wins; otherwise the two outcomes swap. Both tests run, so the second
			// FinishGame in a call can overwrite the first result.
			if (ourTeamCt) {
				if (c4_destroyed_count >= Constants.BOMB_MODE_T_C4EXPLODED_TOWIN) {
					game_win_lose = false;
					instance.FinishGame();
				}
				if (c4_defused_count >= Constants.BOMB_MODE_CT_C4DEFUSECOUNT_TOWIN) {
					game_win_lose = true;
					instance.FinishGame();
				}
			} else {
				if (c4_destroyed_count >= Constants.BOMB_MODE_T_C4EXPLODED_TOWIN) {
					game_win_lose = true;
					instance.FinishGame();
				}
				if (c4_defused_count >= Constants.BOMB_MODE_CT_C4DEFUSECOUNT_TOWIN) {
					game_win_lose = false;
					instance.FinishGame();

				}
			}
		}

		/**
		 * Scores a delivered flag. Only side 0 gets ctfTimes, a sound and a hint for captures 1 to
		 * 3, and then the flag returns to its start. Side A is tested first, so it wins if both
		 * counts reach CTF_COUNT.
		 */
		public static void FinishFlag() {
			if (flag_Player.playerSide == 0) {
				flag_captureCountA++;
				ShootGame.log(flag_captureCountA + "");
				flag_Player.playerStatics.ctfTimes.addValue(1);
				AudioHelper.playSound(AudioHelper.SND_KEY_GET_BONUS);
				switch (flag_captureCountA) {
				case 1:
					instance.inGameUI.addHints(44);
					break;
				case 2:
					instance.inGameUI.addHints(43);
					break;
				case 3:
					instance.inGameUI.addHints(42);
					break;
				}
			} else {
				flag_captureCountB++;
				ShootGame.log(flag_captureCountB + "");
			}
			// Must run before flag_Player is needed no longer: setFlag reads flag_Player, then
			// clears it.
			setFlag(false, null);
			if (flag_captureCountA >= Constants.CTF_COUNT) {
				game_win_lose = true;
				instance.FinishGame();
			} else {
				if (flag_captureCountB >= Constants.CTF_COUNT) {
					game_win_lose = false;
					instance.FinishGame();
				}
			}
		}

		/**
		 * The check methods call this on every tick while the condition holds, so only a change of
		 * state is sent. For example, standing on the flag sends state 1 once, not once per frame.
		 */
		private static void sendFlag(int state, float x, float y) {
			if (oldState != state) {
				oldState = state;
				sendTcpFlag(state, x, y);
			}
		}

		private static void sendTcpFlag(int state, float x, float y) {
			stm.userId = NetCommand.myCommonUser.user_id;// 用户id
			stm.roomId = instance.gameConfig.roomId;// 房间id
			stm.state = state;// 1:拿到旗子 2:持旗者死亡 3:送旗成功
			stm.x = x;
			stm.y = y;
			ProtocleFactory.Send(stm, false);
		}

		/**
		 * Sends only when the requested state differs from the site's current status. status is
		 * not changed here but in setState, so until then each call asking for a different state
		 * sends again.
		 */
		private static void sendC4(int state, int index, int curstate) {
			if (curstate != state) {
				C4oldState = state;
				C4oldindex = index;
				TCPSendC4(state, index, curstate);
			}
		}

		/**
		 * curstate is used only to decide whether to send and is not put into the message.
		 */
		private static void TCPSendC4(int state, int index, int curstate) {
			sdm.userId = NetCommand.myCommonUser.user_id;// 用户id
			sdm.roomId = instance.gameConfig.roomId;// 房间id
			sdm.state = state;// 0:初始化C4 1:开始种C4 2:种C4成功 3:开始拆C4 4:C4爆炸了 5:C4已炸毁 6:拆C4失败 7:拆C4成功
			sdm.index = index;
			ProtocleFactory.Send(sdm, false);
		}

		/**
		 * One bomb site. Its status moves from NOT_PLANTED to PLANTING, COUNTING_DOWN, DEFUSING,
		 * and then back to NOT_PLANTED when defused, or to EXPLODING and DESTROYED. Values 6 and 7
		 * are only passed as requested states; setState turns them into COUNTING_DOWN and
		 * NOT_PLANTED.
		 */
		public static class C4PointObject {
			public static final byte C4_NOT_PLANTED = 0;
			public static final byte C4_PLANTING = 1;
			public static final byte C4_COUNTING_DOWN = 2;
			public static final byte C4_DEFUSING = 3;
			public static final byte C4_EXPLODING = 4;
			public static final byte C4_DESTROYED = 5;
			public static final byte C4_DEFUSING_CORRUPTED = 6; // Aborted or lost
			// target.
			public static final byte C4_DEFUSED = 7;

			/**
			 * Shared by all sites, so only one site can be planted at a time. planted() clears it,
			 * and explode() and defused() give the bomb back.
			 */
			public static boolean hasC4 = true;

			public byte status;
			public int index = 0;
			public CollisionArea pos;
			public Playerr player = new Playerr(Constants.ResKeys.C4, true, true);
			public Player plantPlayer;
			public Player defusePlayer;

			public long plantTime;
			public long explodeTime;

			/**
			 * Built from the time between ticks, not from plantTime, so updateForGamePause can
			 * leave paused time out.
			 */
			private long timePassedSincePlant;
			private long timeLastUpdate;
			private boolean tick;
			public long lastPlayTime;

			public C4PointObject(CollisionArea area, int index) {
				player.setAction(0, true);
				pos = area;
				status = C4_NOT_PLANTED;
				this.index = index;
			}

			public void paint(Graphics g) {
				if (status == C4_DESTROYED)
					return;
				// Draws the fixed frame 54 at the bottom centre of the site area.
				player.getFrame(54).paint(g, (int) pos.centerX(), (int) (pos.y + pos.height), false);
			}

			public void paintAnimation(Graphics g) {
				if (status == C4_DESTROYED)
					return;
				// While counting down the animated sprite is hidden, and frames 52 and 53
				// alternate with tick to make the blink.
				if (status != C4_COUNTING_DOWN) {
					player.paint(g, pos.centerX(), pos.y + pos.height - 7);
					player.playAction();
				}
				if (status == C4_COUNTING_DOWN || status == C4_DEFUSING) {
					player.getFrame(tick ? 52 : 53).paint(g, (int) pos.centerX(), (int) (pos.y + pos.height), false);
					if (status == C4_DEFUSING && defusePlayer != null) {
						InGameUI.playerGameUI.getFrame(tick ? 111 : 112).paint(g, pos.centerX(), pos.y - 50, false);
					}
				}
			}

			/**
			 * Remaining seconds are (C4_COUNTTIMER minus time passed) divided by 1000, and the
			 * minutes are always drawn as 00. For example, with a 45000 ms timer and 12400 ms
			 * passed, this draws 00:32.
			 */
			public void paintHud(Graphics g) {
				if (status == C4_COUNTING_DOWN || status == C4_DEFUSING) {
					InGameUI.playerGameUI.getFrame(115).paint(g, 420, 80, false);
					FairyFont f = ShootGame.instance.font;
					f.setSize(14);
					g.setColor(1, 1, 1, 1);
					if (timePassedSincePlant < 0)
						timePassedSincePlant = 0;
					long seconds = (Constants.C4_COUNTTIMER - timePassedSincePlant) / 1000;
					String mm = "00";
					String ss = String.format("%02d", seconds);
					f.drawString(g, mm + ":" + ss, 420, 93, 17);
				}
			}

			public void logic() {
				Array<Player> ps = instance.players;
				// Stays true unless the local hero sent a request this tick; in that case the
				// remembered C4 request is cleared.
				boolean isok = true;
				switch (status) {
				case C4_NOT_PLANTED:
					for (int i = 0; i < ps.size; i++) {
						Player p = ps.get(i);
						// Only c4_player can plant, and only while the shared bomb is free and
						// that player is alive and on the site.
						boolean onfloor = p == c4_player && hasC4 && p.getcCollisionWithPos().intersects(pos) && (!p.isCharDead());
						if (onfloor) {
							if (instance.gameConfig.isPVP) {
								if (p instanceof MyHero) {
									sendC4(C4_PLANTING, index, status);
									isok = false;
								}
							} else {
								startPlanting(p);
							}
							break;
						}
					}
					if (isok) {
						C4oldState = -1;
						C4oldindex = -1;
					}
					break;
				case C4_PLANTING:
					// Planting finishes when the planting animation ends with the planter still
					// alive on the site; leaving or dying sends the site back to NOT_PLANTED.
					boolean planfinished = (plantPlayer != null) && plantPlayer.getcCollisionWithPos().intersects(pos) && (!plantPlayer.isCharDead());
					if (planfinished) {
						if (player.isCurrEnd) {
							if (instance.gameConfig.isPVP) {
								if (plantPlayer instanceof MyHero) {
									sendC4(C4_COUNTING_DOWN, index, status);
								}
							} else {
								planted();
							}
						}
					} else {
						if (instance.gameConfig.isPVP) {
							if (plantPlayer instanceof MyHero) {
								sendC4(C4_NOT_PLANTED, index, status);
							}
						} else {
							status = C4_NOT_PLANTED;
							player.setAction(0, true);
						}
					}
					break;
				case C4_COUNTING_DOWN:
					for (int i = 0; i < ps.size; i++) {
						Player p = ps.get(i);
						// Any living counter-terrorist on the site starts defusing; the first one
						// in the player list is chosen.
						boolean onfloor = p.isCounterTerrist() && p.getcCollisionWithPos().intersects(pos) && (!p.isCharDead());
						if (onfloor) {
							if (instance.gameConfig.isPVP) {
								if (p instanceof MyHero) {
									isok = false;
									sendC4(C4_DEFUSING, index, status);
								}
							} else {
								startDefusing(p);
							}
							break;
						}
					}
					if (isok) {
						C4oldState = -1;
						C4oldindex = -1;
					}
					// The timer keeps running while defusing, so a defuse can be cut short by the
					// explosion.
					checkTick();
					break;
				case C4_DEFUSING:
					boolean defuseFinish = (defusePlayer != null) && defusePlayer.getcCollisionWithPos().intersects(pos) && (!defusePlayer.isCharDead());
					if (defuseFinish) {
						if (player.isCurrEnd) {
							if (instance.gameConfig.isPVP) {
								if (defusePlayer instanceof MyHero) {
									sendC4(C4_DEFUSED, index, status);
								}
							} else {
								defused();
							}
						}
					} else {
						if (instance.gameConfig.isPVP) {
							if (defusePlayer instanceof MyHero) {
								sendC4(C4_DEFUSING_CORRUPTED, index, status);
							}
						} else {
							// An interrupted defuse returns to the countdown, and the time already
							// passed is kept.
							status = C4_COUNTING_DOWN;
						}
					}
					checkTick();
					break;
				// explodingCheck runs on every tick of the explosion animation until it ends, so a
				// player in range can be hit on several ticks.
				case C4_EXPLODING:
					if (player.isCurrEnd) {
						status = C4_DESTROYED;
						player.setAction(5, true);
					} else {
						explodingCheck();
					}
					break;
				default:
					break;
				}
			}

			/**
			 * Uses only the first collision box of the current frame, moved to the site centre.
			 * Each player it overlaps takes C4_EXPLODE_DMG, is pushed 50 away from the blast
			 * centre and lifted with a vertical speed of -16.
			 */
			public void explodingCheck() {
				CollisionArea ca[] = player.getCurrFrame().collides;
				if (ca.length > 0) {
					ca = new CollisionArea[] { new CollisionArea(pos.centerX() + ca[0].x, pos.centerY() + ca[0].y, ca[0].width, ca[0].height) };
					for (int i = 0; i < ca.length; i++) {
						for (int j = 0; j < instance.players.size; j++) {
							Player p = instance.players.get(j);
							if (ca[i].intersects(p.getcCollisionWithPos())) {// 被爆炸范围波及的角色受伤并被击退
								ShootGame.log("PLAY", "C4爆炸" + p.getName() + "造成" + Constants.C4_EXPLODE_DMG + "点伤害");
								p.takeDamage(Constants.C4_EXPLODE_DMG, null, -1);
								p.addHAcceleration((ca[i].centerX() > p.getcCollisionWithPos().centerX() ? -1 : 1) * 50, true);
								p.speed.y = -16;
								p.setOffFloor();
							}
						}
					}
				}
			}

			/**
			 * tick flips every 100 ms, since now/100 is odd for one 100 ms span and even for the
			 * next. After 75% of C4_COUNTTIMER the beep interval drops from 500 ms to 250 ms; for
			 * example, with a 40000 ms timer it speeds up once 30000 ms have passed.
			 */
			private void checkTick() {
				long now = System.currentTimeMillis();
				tick = ((now / 100) % 2 == 1);
				timePassedSincePlant += now - timeLastUpdate;
				timeLastUpdate = now;
				boolean nearExplode = ((float) timePassedSincePlant / Constants.C4_COUNTTIMER) > 0.75f;
				if (now - lastPlayTime >= (nearExplode ? 250 : 500)) {
					lastPlayTime = now;
					AudioHelper.playSound(AudioHelper.SND_KEY_C4_PLANT);
				}
				// In mode 23 with a1 on the CT side the timer keeps counting past the limit, but
				// the bomb never goes off.
				if (timePassedSincePlant > Constants.C4_COUNTTIMER) {
					if (instance.gameConfig.GameMode != 23 || (!instance.gameConfig.a1.isCounterTerrist())) {
						if (instance.gameConfig.isPVP) {
							sendC4(C4_EXPLODING, index, status);
						} else {
							explode();
						}
					}// 模式 23 下我方为 CT 时不会爆炸
				}
			}

			/**
			 * plantPlayer must be set already, by startPlanting through logic or setState, because
			 * the explosion is credited to it.
			 */
			private void explode() {
				status = C4_EXPLODING;
				explodeTime = System.currentTimeMillis();
				instance.scene.startShock(false);
				AudioHelper.playSound(AudioHelper.SND_KEY_C4_EXPLODE);
				player.setAction(2, 1, true);
				plantPlayer.playerStatics.c4Installed.addValue(1);
				hasC4 = true;
			}

			public void startPlanting(Player p) {
				status = C4_PLANTING;
				plantPlayer = p;
				player.setAction(1, 1, true);
			}

			public void startDefusing(Player p) {
				status = C4_DEFUSING;
				defusePlayer = p;
				player.setAction(3, 1, true);
			}

			/**
			 * Starts the countdown by taking timeLastUpdate as the base for the first checkTick
			 * delta.
			 */
			public void planted() {
				status = C4_COUNTING_DOWN;
				hasC4 = false;
				instance.inGameUI.addHints(46);
				plantTime = System.currentTimeMillis();
				timePassedSincePlant = 0;
				timeLastUpdate = System.currentTimeMillis();
			}

			/**
			 * defusePlayer must be set, so this must follow startDefusing on this site.
			 */
			public void defused() {
				hasC4 = true;
				this.status = C4_NOT_PLANTED;
				GameRule.c4_defused_count++;
				player.setAction(0, 1, true);
				instance.inGameUI.addHints(113);
				defusePlayer.playerStatics.c4KnockOffed.addValue(1);
			}

			/**
			 * Applies a state from outside the tick logic, in PVP as the result of a sent request.
			 * p is used only for PLANTING and DEFUSING.
			 */
			public void setState(int state, Player p) {
				switch (state) {
				case C4_NOT_PLANTED:
					status = C4_NOT_PLANTED;
					player.setAction(0, true);
					break;
				case C4_PLANTING:
					startPlanting(p);
					break;
				case C4_COUNTING_DOWN:
					planted();
					break;
				case C4_DEFUSING:
					startDefusing(p);
					break;
				case C4_DEFUSING_CORRUPTED:
					status = C4_COUNTING_DOWN;
					break;
				case C4_EXPLODING:
					explode();
					break;
				case C4_DEFUSED:
					defused();
					break;
				case C4_DESTROYED:
					status = C4_DESTROYED;
					player.setAction(5, true);
					break;
				}
			}

			/**
			 * Called on resuming from a pause in bomb modes 3, 13 and 23. Moving timeLastUpdate to
			 * now keeps the paused span out of the countdown; for example, after a 10 s pause the
			 * next tick would otherwise add 10000 ms at once.
			 */
			public static void updateForGamePause() {
				int mode = instance.gameConfig.GameMode;
				if (mode == 3 || mode == 13 || mode == 23) {
					for (int i = 0; i < c4points.size; i++) {
						C4PointObject p = c4points.get(i);
						if (p.status == C4PointObject.C4_COUNTING_DOWN || p.status == C4PointObject.C4_DEFUSING) {
							p.timeLastUpdate = System.currentTimeMillis();
						}
					}
				}
			}
		}
	}
}
