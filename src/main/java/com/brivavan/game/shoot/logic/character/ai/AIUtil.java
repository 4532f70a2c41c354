/*
 * Movement and targeting helpers for computer-controlled players. They read the shared game state
 * in ShootGameSys.instance (players and scene collision data), BaseBullet.arr and IOBJ.objects.
 * Many results are left in static fields rather than only returned: enemyInSight, bonusInSight,
 * InRangeCheckInfo, EnvAnlasys.movablePlatforms and dectctionArea. Read them right after the call
 * that fills them, before another call overwrites them, since none of this state is synchronized.
 * directReach turns two collision areas into a byte movement code using PlatformMapSolver's jump
 * limits, EnvAnlasys ranks platforms reachable through PlatformMapSolver.pathMatrix, and AIProfile
 * holds tuning values loaded from a properties file.
 */
package com.brivavan.game.shoot.logic.character.ai;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.bullet.BaseBullet;
import com.brivavan.game.shoot.logic.bullet.Bullet;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;
import java.util.Random;

public class AIUtil {

	/**
	 * Sorting mode read by comp; pickEnemy sets it right before sorting, so comp gives meaningful
	 * results only inside that call.
	 */
	private static byte pickMode;
	public static CollisionArea dectctionArea;

	/**
	 * Orders candidates so the preferred enemy comes first. SLOWEST truncates the speed difference
	 * to int, so speeds under 1 apart compare equal. HIGHEST_DPS and LOWEST_LEVEL have no case and
	 * return 0, and the stable Collections.sort then keeps the players' list order. pickEnemy
	 * shuffles for RANDOM instead of using this comparator.
	 */
	private static Comparator<Player> comp = new Comparator<Player>() {

		@Override
		public int compare(Player o1, Player o2) {
			int i = 0;
			Random r = new Random(System.currentTimeMillis());
			switch (pickMode) {
			case PLAYER_PICKING_RULE_SLOWEST:
				i = (int) (o1.getHSpeed() - o2.getHSpeed());
				break;
			case PLAYER_PICKING_RULE_LOWEST_HP:
				i = o1.getHP() - o2.getHP();
				break;
			case PLAYER_PICKING_RULE_HIGHEST_HP:
				i = o2.getHP() - o1.getHP();
				break;
			case PLAYER_PICKING_RULE_RANDOM:
				i = r.nextBoolean() ? -1 : 1;
				break;
			}
			return i;
		}

	};

	/**
	 * Mode codes accepted by pickEnemy; only 1, 2, 3 and 6 change the order of the candidates.
	 */
	public static final byte PLAYER_PICKING_RULE_RANDOM = 0x6;
	public static final byte PLAYER_PICKING_RULE_HIGHEST_HP = 0x3;
	public static final byte PLAYER_PICKING_RULE_LOWEST_HP = 0x2;

	public static final byte PLAYER_PICKING_RULE_SLOWEST = 0x1;

	public static final byte PLAYER_PICKING_RULE_HIGHEST_DPS = 0x4;
	
	public static final byte PLAYER_PICKING_RULE_LOWEST_LEVEL = 0x5;
	
	
	/**
	 * Scratch areas reused by checkFallOut and checkBulletAttThreat, so those two calls never
	 * allocate.
	 */
	public static CollisionArea mcoll = new CollisionArea();
	public static CollisionArea bcoll = new CollisionArea();

	/**
	 * 判断玩家是否正在下落且下方没有平台
	 * @param player
	 * @return
	 */
	public static boolean checkFallOut(Player player) {
		// The probe is the middle half of the player's width, running 960 units down from the top
		// of the collision box. For example, x 100 and width 40 give a probe at x 110, width 20.
		CollisionArea pcoll = player.getcCollisionWithPos();
		mcoll.set(pcoll.x + pcoll.width / 4, pcoll.y, pcoll.width / 2,
				960);

		SceneData scene = ShootGameSys.instance.scene;
		for (int i = 0; i < scene.objectCollisionDatas.size; i++) {
			boolean intersects = mcoll
					.intersects((Rectangle) scene.objectCollisionDatas.get(i));
			// Any scene collision area under the probe means there is ground below, so the player
			// is not falling out, whatever its speed.
			if (intersects) {
				return false;
			}
		}

		// Positive speed.y means moving down, which matches the probe reaching toward larger y.
		return !player.isCharOnFloor() && !player.isCharOnDFloor()
				&& player.speed.y > 0;
	}

	/**
	 * Filled by findEnemyInSight and cleared at the start of each call.
	 */
	public static Array<Player> enemyInSight = new Array<Player>();
	/** 视野内可拾取物品 */
	public static Array<IOBJ> bonusInSight = new Array<IOBJ>();

	/**
	 * 检查附近是否有敌方子弹威胁
	 * 
	 * @param me
	 * @return
	 */
	public static boolean checkBulletAttThreat(Player me) {
		boolean result = false;

		// Threat band is 500 wide, centred on pos.x, and runs from one collision-box height above
		// pos.y down to pos.y.
		bcoll.set(me.pos.x - 250, me.pos.y - me.getcCollisionArea().height,
				500, me.getcCollisionArea().height);

		for (int i = 0; i < BaseBullet.arr.size; i++) {
			Bullet bullet = (Bullet) BaseBullet.arr.get(i);
			if (bullet.recycled == false) {
				// Bullets fired by the same side are never a threat.
				if (bullet.sourcePlayer.playerSide == me.playerSide) {
					continue;
				}
				// Only the first collision area of the bullet's current frame is tested, offset by
				// the bullet's position; frames with no collision areas are ignored.
				if (bullet.player.getCurrFrame().collides.length > 0) {

					CollisionArea bulletCollision = bullet.player
							.getCurrFrame().collides[0];
					CollisionArea bulletCollisionWithPos = new CollisionArea(
							bulletCollision.x + bullet.pos.x, bulletCollision.y
									+ bullet.pos.y, bulletCollision.width,
							bulletCollision.height);

					if (bulletCollisionWithPos.intersects(bcoll)) {
						return true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 挑选对手
	 * 
	 * @param me
	 * @return
	 */
	public static Player pickEnemy(final AIPlayer me, byte mode) {
		int mySide = me.playerSide;

		pickMode = mode;

		// Only living players on other sides are candidates; when there are none the method
		// returns null.
		ArrayList<Player> enemyList = new ArrayList<Player>();

		for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
			Player p = (Player) ShootGameSys.instance.players.get(i);
			if (p.playerSide != mySide) {
				if (!p.isCharDead()) {
					enemyList.add(p);
				}
			}
		}

		// 按挑选规则排序
		if (mode == PLAYER_PICKING_RULE_RANDOM) {
			// For example, enemies with HP 80 and 30 under LOWEST_HP sort as 30, 80, and the HP 30
			// enemy is returned.
			Collections.shuffle(enemyList);
		} else {
			Collections.sort(enemyList, comp);
		}

		Player objPlayer;
		if (enemyList.size() > 0) {
			objPlayer = (Player) enemyList.get(0);
		} else {
			objPlayer = null;
		}

		return objPlayer;
	}

	/**
	 * 获得同一段落最近的敌人
	 * 
	 * @param me
	 * @return
	 */
	public static Player getNearestEnemyOnSamePlatform(final AIPlayer me) {
		Player obj = null;

		for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
			Player p = (Player) ShootGameSys.instance.players.get(i);
			// Matches on char_PlatformIndex, then compares only horizontal distance; on a tie the
			// player earlier in the list is kept.
			if (me.char_PlatformIndex == p.char_PlatformIndex) {
				if (p.playerSide != me.playerSide) {
					if (!p.isCharDead()) {

						if (obj == null) {
							obj = p;
						} else {
							float distanceObj = Math.abs(obj.pos.x - me.pos.x);
							float distanceP = Math.abs(p.pos.x - me.pos.x);

							if (distanceP < distanceObj) {
								obj = p;
							}
						}

					}
				}
			}
		}
		return obj;
	}

	/**
	 * 检查是否有敌人在视觉内
	 * 
	 * @param player
	 * @return
	 */
	public static boolean findEnemyInSight(final AIPlayer player,
			boolean inDistanceOrder) {
		boolean findEnemy = true;
		enemyInSight.clear();
		// The sight box is twice each sight value, centred on the player; the defaults 400 and 240
		// give an 800 by 480 box.
		int hSight = player.controller.aiProfile.AI_PLAYER_HORIZONALSIGHT;
		int vSight = player.controller.aiProfile.AI_PLAYER_VERTICALSIGHT;

		for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
			Player p = (Player) ShootGameSys.instance.players.get(i);
			if (p.playerSide != player.playerSide) {
				if (p.getcCollisionWithPos().intersects(player.pos.x - hSight,
						player.pos.y - vSight, hSight * 2, vSight * 2)) {
					if (!p.isCharDead()) {
						enemyInSight.add(p);
					}
				}
			}
		}

		if (inDistanceOrder) {
			enemyInSight.sort(new Comparator<Player>() {

				@Override
				public int compare(Player o1, Player o2) {
					// Distances are truncated to int, so enemies less than one unit apart in
					// distance count as equal.
					return (int) (o1.pos.dst(player.pos) - o2.pos.dst(player.pos));
				}
			});
		}

		// The list stays filled after return, so callers can read enemyInSight right after a true
		// result.
		if (enemyInSight.size <= 0) {
			findEnemy = false;
		}
		return findEnemy;
	}

	/**
	 * 检查是否有可拾取物品
	 * 
	 * @param player
	 * @return
	 */
	public static boolean findBonusInSight(final AIPlayer player,
			boolean inDistanceOrder) {
		boolean findBonus = true;
		bonusInSight.clear();
		int hSight = player.controller.aiProfile.AI_PLAYER_HORIZONALSIGHT;
		int vSight = player.controller.aiProfile.AI_PLAYER_VERTICALSIGHT;

		for (int i = 0; i < IOBJ.objects.size; i++) {
			IOBJ o = IOBJ.objects.get(i);
			// 类型1为可拾取物品
			if (o.type == 1) {
				if( o.inUse){
					if (o.getCollsion().intersects(player.pos.x - hSight,
							player.pos.y - vSight, hSight * 2, vSight * 2)) {
						bonusInSight.add(o);
					}
				}
			}
		}

		if (inDistanceOrder) {
			bonusInSight.sort(new Comparator<IOBJ>() {

				@Override
				public int compare(IOBJ o1, IOBJ o2) {
					return (int) (o1.pos.dst(player.pos) - o2.pos.dst(player.pos));
				}
			});
		}

		if (bonusInSight.size <= 0) {
			findBonus = false;
		}
		return findBonus;
	}

	/**
	 * 判断敌人是否在攻击范围内
	 * 
	 * @param target
	 * @param me
	 */
	public static boolean InRange(Player target, Player me) {
		boolean result = false;
		// These fields are cleared on every call. oilTankIdx is reset only once the target is
		// found in range, so after an out-of-range call it still holds its previous value.
		InRangeCheckInfo.boxIndex = -1;
		InRangeCheckInfo.ca = null;
		if (target != null) {
			int ai_PlayerSight = me.getCurrentWeapon().effectiveRange;

			int distanceX = (int) (target.pos.x - me.pos.x);
			int distanceY = (int) (target.pos.y - me.pos.y);

			boolean InRange = false;
			// In range means a vertical offset under 80 and a horizontal offset under the weapon's
			// effectiveRange. For example, me at x 100 and target at x 400 with range 500 and dy
			// 30 pass.
			if (Math.abs(distanceY) < 80
					&& Math.abs(distanceX) < ai_PlayerSight) {
				InRange = true;
			}
			if (InRange) {
				InRangeCheckInfo.inRangeDistanceX = distanceX;
				// Line-of-fire strip, 10 high, 50 above me.pos.y, from the left one of the two x
				// positions across |distanceX|. The example above gives (100, me.y - 50, 300, 10).
				InRangeCheckInfo.ca = new CollisionArea((target.pos.x < me.pos.x ? target
						: me).pos.x, me.pos.y - 50, Math.abs(distanceX), 10f);

				// Records the index of the first type-7 area crossing the strip, or leaves -1; an
				// obstacle does not turn the result to false.
				for (int i = 0; i < ShootGameSys.instance.scene.objectCollisionDatas.size; i++) {
					CollisionArea box = ShootGameSys.instance.scene.objectCollisionDatas
							.get(i);
					// 类型7为障碍物
					if (box.type == 7) {
						if (box.intersects(InRangeCheckInfo.ca)) {
							InRangeCheckInfo.boxIndex = i;
							break;
						}
					}
				}

				InRangeCheckInfo.oilTankIdx = -1;
				// The first in-use oil tank crossing the strip is recorded; the result is true
				// whether or not one is found.
				for (int i = 0; i < IOBJ.objects.size; i++) {
					IOBJ o = (IOBJ) IOBJ.objects.get(i);
					// 类型2为油桶
					if (o.type == 2) {
						if (o.inUse) {
							CollisionArea box = (CollisionArea) ((IOBJ) IOBJ.objects
									.get(i)).getCollsion();
							if (box.intersects(InRangeCheckInfo.ca)) {

								InRangeCheckInfo.oilTankIdx = i;
								return true;
							}
						}
					}
				}

				return true;
			}
		}
		return result;
	}

	/**
	 * 获取在攻击范围内的最近敌人
	 * 
	 * @param me
	 * @return
	 */
	public static Player getNearestEnemyInRange(Player me) {
		Player obj = null;

		for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
			Player p = (Player) ShootGameSys.instance.players.get(i);
			// InRange runs for every player, teammates and self included, so afterwards
			// InRangeCheckInfo describes the last player checked, not necessarily the one
			// returned.
			if (InRange(p, me)) {
				if (p.playerSide != me.playerSide) {
					if (!p.isCharDead()) {

						if (obj == null) {
							obj = p;
						} else {

							float distanceObj = Math.abs(obj.pos.x - me.pos.x);
							float distanceP = Math.abs(p.pos.x - me.pos.x);

							if (distanceP < distanceObj) {
								obj = p;
							}
						}
					}
				}
			}
		}
		return obj;
	}

	/**
	 * 查找最近的平台
	 * 
	 * @param obj
	 * @return
	 */
	public static int resolveNearestPlatform(CollisionArea obj) {

		Array<CollisionArea> cas = ShootGameSys.instance.scene.objectCollisionDatas;
		// Picks the area whose top edge is nearest the bottom of obj and that overlaps it
		// horizontally; gaps of 10000 or more are never chosen, and -1 means no match. For
		// example, with obj's bottom at 500, overlapping areas at y 510 and 480 give gaps 10 and
		// 20, so the area at 510 wins.
		int objHeight = 10000;
		int index = -1;
		for (int i = 0; i < cas.size; i++) {
			CollisionArea ca = cas.get(i);
			if (ca != null) {
				if (obj != null) {
					float absHeight = Math.abs(obj.y + obj.height - ca.y);
					if (absHeight < objHeight) {
						if (obj.x + obj.width > ca.x && obj.x < ca.x + ca.width) {
							index = i;
							objHeight = (int) absHeight;
						}
					}
				}
			}
		}

		return index;
	}

	/**
	 * 获取典型的枪械队友
	 * 
	 * @return
	 */
	public static Player getTypicalGunTypeTeammate(AIPlayer player,
			SkinHelper.GunType gunType) {
		Array<Player> list = new Array<Player>();
		for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
			Player p = (Player) ShootGameSys.instance.players.get(i);
			// The caller itself is on its own side, so it can be the one returned; the first match
			// in player order wins, and null comes back when none matches.
			if (p.playerSide == player.playerSide) {
				if (EquipmentHelper.getWeaponType(p.getCurrentWeapon().id) == gunType) {
					list.add(p);
				}
			}
		}
		if (list.size > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Side results of the most recent InRange call: the offset to the target, the line-of-fire
	 * strip, and the first obstacle and oil-tank indices (-1 when none).
	 */
	public static class InRangeCheckInfo {
		public static int inRangeDistanceX = 0;
		public static CollisionArea ca;
		public static Player o;
		public static Player t;
		public static int boxIndex = -1;

		public static int oilTankIdx = -1;
	}

	/**
	 * 获取附近的第一颗手雷
	 * 
	 * @param me
	 * @return
	 */
	public static BaseBullet getGrenadeAlert(Player me) {
		Bullet alert = null;
		// Returns the first live type-14 bullet from another side within 300 horizontally and 50
		// vertically of me, or null.
		for (int i = 0; i < BaseBullet.arr.size; i++) {
			alert = (Bullet) BaseBullet.arr.get(i);
			if (!alert.recycled) {
				// 类型14为手雷
				if (alert.type == 14) {
					if (alert.sourcePlayer.playerSide != me.playerSide) {
						if (Math.abs(me.pos.x - alert.pos.x) < 300
								&& Math.abs(alert.pos.y - me.pos.y) < 50) {
							return alert;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 2个平台移动最终的方式
	 * 
	 * @param ca
	 *            出发点CollisionArea
	 * @param cb
	 *            目标在的CollisionArea
	 * @param cbox
	 *            出发点和目标点中间地带最靠近目标点的CollisionArea
	 * @param charBlocked
	 *            是否有角色在出发位置和目标位置中间
	 * @return
	 */
	public static byte directReach(CollisionArea ca, CollisionArea cb,
			CollisionArea cbox, boolean charBlocked) {

		// Movement code built by the branches below. Same area gives 9, unreachable gives -1, and
		// the other values are chosen by gap sizes, by where cbox lies and by charBlocked.
		int i;// 枚举值

		if (ca == cb) {// 在同一Collision就不用移动了
			i = 9;
		} else {
			// 目标是否在更高的平台
			boolean destinationHigher = ca.y >= cb.y;

			// 高度差超过单跳高度时需要二段跳
			int heightDistance = (int) Math.abs((ca.y - cb.y));
			// Smaller y counts as higher, and equal heights also count as higher. One jump covers
			// heightDistance up to maxJumpHeight.
			boolean needSecondJump = heightDistance > PlatformMapSolver.maxJumpHeight;

			// 目标过高, 二段跳也无法到达
			if (destinationHigher
					&& heightDistance > PlatformMapSolver.maxSecJumpHeight) {
				// Only upward gaps are capped; a downward drop of any height passes this test.
				i = -1;
			}
			// 如果目标在出发的左边
			else if (cb.x + cb.width < ca.x) {

				// 如果落差无法通过跳两次无法跨越，则视为该方向移动不可到达
				if (ca.x - (cb.x + cb.width) > PlatformMapSolver.maxSecJumpWidthHorizon) {
					// For example, ca.x 400 and a target right edge at 350 give a gap of 50, which
					// must not exceed maxSecJumpWidthHorizon.
					i = -1;
				} else {
					// 需要更加优厚的跳跃
					boolean needSecondJumpWidth = ca.x
							- (cb.x + cb.width) > PlatformMapSolver.maxJumpWidthHorizon;

					// A second jump is needed when either the height or the horizontal gap is
					// beyond single-jump reach.
					needSecondJump = (needSecondJump || needSecondJumpWidth);

					if (cbox.x < ca.x) {

						if (destinationHigher) {
							// Going up to the left: 15 when the width needs the second jump, 11
							// when only the height does, and 5 otherwise.
							i = needSecondJump ? (needSecondJumpWidth ? 15
									: 11)
									: 5;
						} else {

							int deltaWidth = (int) (ca.x - (cb.x + cb.width));
							int deltaHeight = (int) Math.abs((ca.y - cb.y));

							// Time to fall deltaHeight from rest, sqrt(2h/g). For example, h 400
							// with gravity 200 gives sqrt(4) = 2.
							float dropTime = (float) Math.sqrt(deltaHeight * 2
									/ Constants.GLOBAL_GRAVITY);

							// Compares the time to cross the gap at the reference horizontal speed
							// with the fall time. A 300 gap at speed 100 takes 3 against 2, so a
							// jump is needed.
							boolean needSingleJump = deltaWidth
									/ ShootGameSys.instance.gameConfig.a1
											.getHSpeed() > dropTime;
							// Going down to the left: 13 when the width needs two jumps, 17 when
							// falling alone would land short, and 2 otherwise.
							i = needSecondJumpWidth ? 13
									: (needSingleJump ? 17
											: 2);
						}

					} else {
						int cw = (int) (ca.x - cbox.x);

						// Jump codes are used only when going up and cw is strictly between 0 and
						// maxJumpWidthHorizon; otherwise charBlocked picks 5 or 8.
						i = (destinationHigher && cw > 0 && cw < PlatformMapSolver.maxJumpWidthHorizon) ? (needSecondJump ? (needSecondJumpWidth ? 15
								: 11)
								: 5)
								: (charBlocked ? 5
										: 8);
 
					}
				}

			}
			// 如果目标在出发的右边
			else if (cb.x > ca.x + ca.width) {
				// 如果落差无法通过跳两次无法跨越，则视为该方向移动不可到达
				if (cb.x - (ca.x + ca.width) > PlatformMapSolver.maxSecJumpWidthHorizon) {
					// Mirror of the left-hand case, measured from ca's right edge to cb's left
					// edge.
					i = -1;
				} else {

					boolean needSecondJumpWidth = cb.x
							- (ca.x + ca.width) > PlatformMapSolver.maxJumpWidthHorizon;

					needSecondJump = (needSecondJump || needSecondJumpWidth);

					if (cbox.x + cbox.width > ca.x + ca.width) {
						if (destinationHigher) {
							// Going up to the right: 16, 12 or 6, chosen the same way as 15, 11 or
							// 5 on the left.
							i = needSecondJump ? (needSecondJumpWidth ? 16
									: 12)
									: 6;
						} else {

							int deltaWidth = (int) (cb.x - (ca.x + ca.width));
							int deltaHeight = (int) Math.abs((ca.y - cb.y));

							float dropTime = (float) Math.sqrt(deltaHeight * 2
									/ Constants.GLOBAL_GRAVITY);

							// This side uses the hero's horizontal speed, while the left side uses
							// gameConfig.a1's.
							boolean needSingleJump = deltaWidth
									/ ShootGameSys.instance.getHero()
											.getHSpeed() > dropTime;
							// Going down to the right: 13 is shared with the left side, then 18,
							// or 3 when walking off is enough.
							i = needSecondJumpWidth ? 13
									: (needSingleJump ? 18
											: 3);
						}
					} else {
						int cw = (int) (cbox.x + cbox.width - (ca.x + ca.width));
						// Same rule as the left-hand branch, with cw measured past ca's right
						// edge; the fallback is 6 or 7.
						i = (destinationHigher && cw > 0 && cw < PlatformMapSolver.maxJumpWidthHorizon) ? (needSecondJump ? (needSecondJumpWidth ? 16
								: 12)
								: 6)
								: (charBlocked ? 6
										: 7);
					}

				}
			} else if (cb.x >= cbox.x + cbox.width) {
				// From here on cb overlaps ca horizontally. When the target starts at or past
				// cbox's right edge, the result is 12 if a character is in the way, else 7; the
				// next branch mirrors this with 11 or 8.
				i = charBlocked ? 12
						: 7;
			} else if (cb.x + cb.width <= cbox.x) {
				i = charBlocked ? 11
						: 8;
			} else {
				// 只能上跳 目标在上方, 此时优先检测高度方向障碍物
				if (destinationHigher) {

					// Target above and within cbox's span: the space above cbox is checked for
					// blockers first.
					CollisionArea checkHeightColllsion = checkHeightColllsion(
							cbox, needSecondJump);

					if(checkHeightColllsion!=null){
						// Prints the blocker's type to standard output each time this case is met.
						System.out.println("checkHeightColllsion"+checkHeightColllsion.type);
						// The result moves toward the side of cbox.x away from the blocker's left
						// edge: 8 when the blocker starts right of cbox.x, else 7.
						i = cbox.x < checkHeightColllsion.x ?  8
								: 7;
					}else{
						i = needSecondJump ? 10
								: 4;
					}
					
				} else {
					// 按出发平台类型决定移动方式
					i = (ca.type != 5 && ca.type != 7 && ca.type != 6) ? 1
							// 往左或往右离开平台
							: (cb.x < ca.x ? 2
									: (cb.x + cb.width > ca.x + ca.width ? 3
											: -1));
				}
			}
		}
		// Every assigned code lies between -1 and 18, so the byte cast keeps it. The downward
		// overlap case gives 1, unless ca.type is 5, 6 or 7; then it gives 2 or 3 by which side cb
		// extends past, or -1.
		return (byte) i;
	}

	/**
	 * 检测高度方向障碍物
	 * 
	 * @param cbox
	 * @param needSecondJump
	 * @return
	 */
	private static CollisionArea checkHeightColllsion(CollisionArea cbox,
			boolean needSecondJump) {
		// The probe is as tall as the jump that would be used.
		int bh = needSecondJump ? PlatformMapSolver.maxSecJumpHeight
				: PlatformMapSolver.maxJumpHeight;

		// The area spans bh above cbox's top edge and is also kept in dectctionArea for other code
		// to read.
		dectctionArea = new CollisionArea(cbox.x, cbox.y - bh, cbox.width, bh);
		// Scene boxes are tested before objects, so a box wins over a collider object when both
		// intersect.
		for (int i = 0; i < ShootGameSys.instance.scene.boxes.size; i++) {
			CollisionArea c = ShootGameSys.instance.scene.boxes.get(i);
			if (c.intersects(dectctionArea)) {
				return c;
			}
		}

		for (int i = 0; i < IOBJ.objects.size; i++) {
			IOBJ o = IOBJ.objects.get(i);
			CollisionArea c = o.getCollsion();
			// Only objects flagged asCollider can block.
			if (o.asCollider) {
				if (c.intersects(dectctionArea)) {
					return c;
				}
			}
		}
		return null;
	}

	/**
	 * analysisEnv rebuilds movablePlatforms from the player's row of PlatformMapSolver.pathMatrix,
	 * and each picker calls it first and then chooses from that list.
	 */
	public static class EnvAnlasys {

		public static class AnalysisItem {
			/** 平台所在路径矩阵中的index */
			public int platformIndex;
			/** 前往该平台的移动消耗 */
			public int movingCost;

			/**
			 * analysisEnv always sets this to 0.
			 */
			public int weighting;
		}

		/** 可移动到的平台 */
		public static Array<AnalysisItem> movablePlatforms = new Array<EnvAnlasys.AnalysisItem>();

		/**
		 * 获取一个随机平台
		 * 
		 * @return
		 */
		public static int randomPick(Player me) {
			analysisEnv(me);
			// On an empty list libGDX's random() returns null, and reading platformIndex then
			// throws, so the current platform must have at least one reachable entry.
			return movablePlatforms.random().platformIndex;
		}

		/**
		 * 按方向优先级排序后取距离最近的平台
		 * 
		 * @param me
		 * @param isHorizonPriority
		 * @return
		 */
		public static int randomPickDirectionPriority(final Player me,
				final boolean isHorizonPriority) {
			analysisEnv(me);
			movablePlatforms.sort(new Comparator<AnalysisItem>() {

				@Override
				public int compare(AnalysisItem o1, AnalysisItem o2) {
					CollisionArea ca = ShootGameSys.instance.scene.objectCollisionDatas
							.get(o1.platformIndex);
					CollisionArea cb = ShootGameSys.instance.scene.objectCollisionDatas
							.get(o2.platformIndex);
					// When isHorizonPriority is true, platforms nearest in height come first; when
					// false, those nearest in x come first. Both keys are truncated to int.
					return isHorizonPriority ? (int) (Math.abs(ca.y - me.pos.y) - Math
							.abs(cb.y - me.pos.y)) : (int) (Math.abs(ca.x
							- me.pos.x) - Math.abs(cb.x - me.pos.x));
				}
			});

			// get(0) throws on an empty list, which is the same precondition as randomPick.
			return movablePlatforms.get(0).platformIndex;

		}

		/**
		 * 获取消费最低的平台
		 * 
		 * @param me
		 * @return
		 */
		public static int getLowestCostPlatformNearBy(Player me) {
			analysisEnv(me);
			movablePlatforms.sort(new Comparator<AnalysisItem>() {
				@Override
				public int compare(AnalysisItem o1, AnalysisItem o2) {
					return o1.movingCost - o2.movingCost;
				}
			});
			return movablePlatforms.get(0).platformIndex;
		}

		/**
		 * 分析当前状况
		 * 
		 * @param me
		 */
		public static void analysisEnv(Player me) {
			movablePlatforms.clear();
			int pIndex = me.char_PlatformIndex;
			// pIndex must be a valid row, so char_PlatformIndex must not be -1 here.
			for (int i = 0; i < PlatformMapSolver.pathMatrix[pIndex].length; i++) {
				// 路径矩阵中值为1的平台视为可移动到
				if (PlatformMapSolver.pathMatrix[pIndex][i] == 1) {
					AnalysisItem item = new AnalysisItem();
					item.platformIndex = i;
					item.movingCost = getMovingCost(me, pIndex, i);
					item.weighting = 0;
					movablePlatforms.add(item);
				}
			}
		}

		/**
		 * 获取通往该平台的开销
		 * 
		 * @param me
		 * @param pIndex
		 * @param i
		 * @return
		 */
		private static int getMovingCost(Player me, int pIndex, int i) {

			CollisionArea ca = ShootGameSys.instance.scene.objectCollisionDatas
					.get(i);
			// A platform not under the player costs the Manhattan distance to its top-left
			// corner; otherwise only the vertical distance counts. Example: me at (300, 400) with
			// ca at x 100, width 100 and y 250 costs 350, while a platform spanning x 300 costs 150.
			if (ca.x > me.pos.x || ca.x + ca.width < me.pos.x) {
				return (int) (Math.abs(me.pos.x - ca.x) + Math.abs(me.pos.y
						- ca.y));
			} else {
				return (int) Math.abs(me.pos.y - ca.y);
			}
		}

	}

	/**
	 * Per-bot tuning values. The initializers are used until loadFromAIProfile replaces them, and
	 * fields it doesn't read keep them.
	 */
	public static class AIProfile {
		public long AI_OVERALL_REACTIONTIME_LOW = 1000;
		public long AI_OVERALL_REACTIONTIME_HIGH = 3000;
		public long AI_STANDBY_IDLE_TIME_LOW = 900;
		public long AI_STANDBY_IDLE_TIME_HIGH = 3000;

		public float AI_ENCOUNTING_SHOOT_RR = 0.7f;

		public float AI_RANDOM_JUMP_RATE = 0.05f;
		public float AI_RANDOM_JUMP_RATE_INRANGE_OBJUMP = 0.5f;
		/** 随机跳跃跟随 **/
		public float AI_RANDOM_JUMP_RATE_MELEE = 0.05f;

		/** 下落不一定需要跳 */
		public float AI_FALLOUT_JUMP_RATE = 0.75f;
		/** 平台巡逻时下落几率 **/
		public float AI_PATROL_GODOWN_RR = 0.01f;
		/** 平台巡逻时上跳几率 **/
		public float AI_PATROL_JUMPUP_RR = 0.03f;

		/** 受击跳跃 **/
		public float AI_RR_JUMPFORWARD_WHEN_ATTACKED = 0.0f;

		public float AI_GRENADE_RR = 0.01f;
		public float AI_MELEE_ACTION_RR = 0.01f;

		/** 中弹后翻滚的几率 */
		public float AI_DODGE_RATE = 0.5F;

		/** 近身视野 **/
		public int AI_PLAYER_HORIZONALSIGHT = 400;

		public int AI_PLAYER_VERTICALSIGHT = 240;

		public int AI_HIT_JUMP_DELAY = 1;
		
		/** 残血风骚走位模式 */
		public boolean AI_SURVIVAL_ENABLE = false;
		/** 残血风骚走位模式基准几率 */
		public float AI_SURVIVAL_MODE_BASE_RR = 0.01f;
		/** 进入残血模式血量比例*/
		public float  AI_SURVIVAL_MODE_ENTRY_PCT = 0.3F;

		public long ai_FireDelayTime;
		public long AI_FIRE_DELAY = 500l;

		public static final int PLAYER_VERTICAL_SIGHT = 80;

		/**
		 * Loads the internal file Sys.rootSuffix + "ai/" + profileName + ".profile" as Java
		 * properties.
		 */
		public void loadFromAIProfile(String profileName) {
			FileHandle root = Gdx.files.internal(Sys.rootSuffix
					+ "ai/" + profileName + ".profile");

			Properties p = new Properties();

			try {
				InputStream in = root.read();
				// The finally block closes the stream even when parsing fails.
				try {
					p.load(in);
				} finally {
					in.close();
				}

				// A missing key falls back to its default string, which matches the field's
				// initializer except for AI_SURVIVAL_ENABLE.
				AI_STANDBY_IDLE_TIME_LOW = Long.valueOf(p.getProperty(
						"AI_STANDBY_IDLE_TIME_LOW", "1000"));
				AI_STANDBY_IDLE_TIME_HIGH = Long.valueOf(p.getProperty(
						"AI_STANDBY_IDLE_TIME_HIGH", "3000"));
				// Float.valueOf accepts a trailing f, so defaults such as ".7f" parse.
				AI_ENCOUNTING_SHOOT_RR = Float.valueOf(p.getProperty(
						"AI_ENCOUNTING_SHOOT_RR", ".7f"));
				
				AI_SURVIVAL_MODE_BASE_RR =Float.valueOf(p.getProperty(
						"AI_SURVIVAL_MODE_BASE_RR", ".01f"));
				
				AI_SURVIVAL_MODE_ENTRY_PCT = Float.valueOf(p.getProperty(
						"AI_SURVIVAL_MODE_ENTRY_PCT", ".3f"));
				
				
				AI_RANDOM_JUMP_RATE = Float.valueOf(p.getProperty(
						"AI_RANDOM_JUMP_RATE", ".05f"));

				AI_RANDOM_JUMP_RATE_INRANGE_OBJUMP = Float.valueOf(p
						.getProperty("AI_RANDOM_JUMP_RATE_INRANGE_OBJUMP",
								".5f"));

				AI_RANDOM_JUMP_RATE_MELEE = Float.valueOf(p.getProperty(
						"AI_RANDOM_JUMP_RATE_MELEE", "0.05f"));

				AI_PATROL_GODOWN_RR = Float.valueOf(p.getProperty(
						"AI_PATROL_GODOWN_RR", ".01f"));

				AI_PATROL_JUMPUP_RR = Float.valueOf(p.getProperty(
						"AI_PATROL_JUMPUP_RR", ".03f"));

				// These long fields are parsed with Integer.valueOf, so a value outside int range
				// throws NumberFormatException, which this method does not catch.
				AI_OVERALL_REACTIONTIME_LOW = Integer.valueOf(p.getProperty(
						"AI_OVERALL_REACTIONTIME_LOW", "1000"));
				AI_OVERALL_REACTIONTIME_HIGH = Integer.valueOf(p.getProperty(
						"AI_OVERALL_REACTIONTIME_HIGH", "3000"));
				AI_PLAYER_HORIZONALSIGHT = Integer.valueOf(p.getProperty(
						"AI_PLAYER_HORIZONALSIGHT", "400"));
				AI_PLAYER_VERTICALSIGHT = Integer.valueOf(p.getProperty(
						"AI_PLAYER_VERTICALSIGHT", "240"));
				AI_MELEE_ACTION_RR = Float.valueOf(p.getProperty(
						"AI_MELEE_ACTION_RR", ".01f"));
				AI_GRENADE_RR = Float.valueOf(p
						.getProperty("AI_GRENADE_RR", ".01f"));

				// When the key is absent this turns survival mode on, unlike the field's initial
				// false.
				AI_SURVIVAL_ENABLE = Boolean.valueOf(p.getProperty(
						"AI_SURVIVAL_ENABLE", "true"));

				AI_FIRE_DELAY = Long.valueOf(p
						.getProperty("AI_FIRE_DELAY", "500"));
				AI_RR_JUMPFORWARD_WHEN_ATTACKED = Float.valueOf(p
						.getProperty("AI_RR_JUMPFORWARD_WHEN_ATTACKED", "0"));
				AI_DODGE_RATE = Float.valueOf(p.getProperty("AI_DODGE_RATE",
						"0.5"));

				AI_FALLOUT_JUMP_RATE = Float.valueOf(p.getProperty("AI_FALLOUT_JUMP_RATE",
						"0.75"));

			} catch (IOException e) {
				// After an IOException, fields assigned before the failure keep their new values
				// and the rest keep their old ones.
				e.printStackTrace();
			}
		}
	}
}
