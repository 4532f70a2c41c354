/*
 * Drives an AI player when it is not fighting: each doLogic call picks one objective by priority
 * and steers the controller's behaviors toward it. The checks run in order (survival, fight,
 * capture-the-flag moves, bomb-mode moves), and the first that returns true ends the tick; if none
 * does, the player heads for an enemy spawn point. Movement goes through findNAproachPos, which
 * reads the controller's behaveStatus to choose between pathing to another platform and
 * approaching a position on the current one, then reports whether the approach behavior is in
 * position. Once a goal is reached, doRandomSearch and newTask pick idle, patrol or walk-to tasks,
 * and fields keep the timers and platform indices that later ticks use to tell when a task has
 * ended. Fighting and survival are handed off by setting the DefaulteAIController strategy mode.
 */
package com.brivavan.game.shoot.logic.character.ai.strategy;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.PlatformMapSolver;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveApproach;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePatrol;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;

import java.util.ArrayList;
import java.util.Collections;

public class StrategyStandBy implements IStrategy {

	/**
	 * Task codes stored in currentDirection by newTask; each is paired with the behavior status of
	 * the same number (1 idle, 2 patrol, 3 pathing).
	 */
	public static final int TASK_IDLE = 1;
	public static final int TASK_PATROL = 2;
	public static final int TASK_WALKTO = 3;

	/**
	 * Idle start time in milliseconds and idle duration; while behaveStatus is 1, doRandomSearch
	 * compares the elapsed time against the duration.
	 */
	public long ai_standby_idle_start_time;
	public long ai_standby_idletime;

	private int currentDirection;

	/**
	 * Index into enemySP of the targeted spawn point; it is chosen at random in the constructor
	 * and chosen again once that point is reached.
	 */
	public int currentGoingSpIdx = 0;
	/**
	 * Next bomb point a counter-terrorist visits, starting at 0 or 1 at random; it wraps back to 0
	 * on reaching 2.
	 */
	private int c4pointToGoIdx = (int) (Math.random() * 2);
	/**
	 * Platform where the current patrol began; the patrol ends once the player stands on a
	 * different platform.
	 */
	private int ai_standby_patrol_currentPlatformIndex;
	/**
	 * Target platform of the walk-to task; the task ends once the player stands on it.
	 */
	private int ai_standby_walktoPlatformIndex;
	public Array<CollisionArea> enemySP;
	private IOBJ bonusBox;

	/**
	 * Scratch list refilled by each pickObjC4PointToGOForT call, so the call does not allocate a
	 * new list.
	 */
	private Array<GameLogic.GameRule.C4PointObject> pickupList = new Array<GameLogic.GameRule.C4PointObject>();
	private AIPlayer player;
	private AIController controller;
	/**
	 * Bomb point a terrorist has chosen; it is kept across ticks while it is still available, so
	 * the target does not change each tick.
	 */
	private GameLogic.GameRule.C4PointObject picked;

	public StrategyStandBy(AIController controller) {
		this.controller = controller;
		this.player = controller.getPlayer();
		// Enemy spawns belong to the other team: a counter-terrorist targets respawn_t, any other
		// player targets respawn_ct.
		enemySP = player.isCounterTerrist() ? ShootGameSys.instance.scene.respawn_t
				: ShootGameSys.instance.scene.respawn_ct;
		// Math.random() is in [0,1), so with 4 spawn points the index falls in 0..3.
		currentGoingSpIdx = (int) (Math.random() * enemySP.size);
	}

	@Override
	public void doLogic() {
		// The fight check runs before the mode objectives, so a visible enemy interrupts them; the
		// empty branches exist because each check issues its own behaviors.
		if (checkSurvival()) {
			goSurvival();
		} else if (checkFight()) {

		} else if (checkCTFSpecMove()) {

		} else if (checkBombSpecMove()) {

		} else {
			// nothing mode specific to do: head for an enemy spawn point
			goEnemySpawnPoint();
		}
	}

	private void goEnemySpawnPoint() {
		// findNAproachPos issues this tick's movement and also reports arrival.
		boolean preached = findNAproachPos(enemySP.get(currentGoingSpIdx));
		if (preached) {
			int i = currentGoingSpIdx;
			// The roll repeats until a different spawn point is chosen; the size guard stops an
			// endless loop when there is one spawn point, because every roll would then return the
			// same index.
			while (i == currentGoingSpIdx && enemySP.size > 1) {
				currentGoingSpIdx = (int) (Math.random() * enemySP.size);
			}
		}
	}

	/**
	 * Returns true for game modes 3, 13 and 23, so doLogic stops there, except when a terrorist
	 * finds no usable bomb point; that case and every other mode return false.
	 */
	private boolean checkBombSpecMove() {
		GameLogic.GameRule.C4PointObject op;
		int mode = ShootGameSys.instance.gameConfig.GameMode;
		boolean handled = false;
		switch (mode) {
		case 3:
		case 13:
		case 23:
			handled = true;
			if (player.isCounterTerrist()) {
				// handle counter terrist
				op = null;
				for (int i = 0; i < GameLogic.GameRule.c4points.size; i++) {
					GameLogic.GameRule.C4PointObject cp = GameLogic.GameRule.c4points
							.get(i);
					// The first point with status 2 or 3 is the one guarded; all
					// counter-terrorists converge on it.
					if (cp.status == 2
							|| cp.status == 3) {
						// to protect this c4point
						op = cp;
						break;
					}
				}
				if (op == null) {
					// visit the c4 points in turn
					GameLogic.GameRule.C4PointObject c4o = GameLogic.GameRule.c4points
							.get(c4pointToGoIdx);
					boolean preached = findNAproachPos(c4o.pos);
					// The rotation advances only on arrival, and not while the reached point has
					// status 2.
					if (preached
							&& c4o.status != 2) {
						// move on to the next point
						c4pointToGoIdx++;
						// A point with status 5 is skipped, the same value pickObjC4PointToGOForT
						// excludes.
						if (GameLogic.GameRule.c4points.get(c4pointToGoIdx).status == 5) {
							c4pointToGoIdx++; // skip some not available one
						}
						// Wrapping at 2 keeps the rotation to indices 0 and 1, e.g. from 1 the
						// increment gives 2, which resets to 0.
						if (c4pointToGoIdx >= 2) {
							c4pointToGoIdx = 0;
						}
					}
				} else {
					findNAproachPos(op.pos);
				}
			} else {
				// handle terrist
				op = pickObjC4PointToGOForT();
				if (op == null) {
					// ok,do other thing
					return false;
				}
				boolean preached = findNAproachPos(op.pos);
				// On arrival the bomb carrier starts patrolling only once the point's status is 2
				// or higher; other terrorists patrol at status 1 or higher, and at status 0 they
				// clear picked so the next call chooses again.
				if (preached) {
						if (GameLogic.GameRule.c4_player == controller.getPlayer()) {
							if (op.status >= 2) {
								doRandomSearch(true);
							}
						}else{
							if (op.status >= 1) {
								doRandomSearch(true);
							}else{
								picked = null;
							}
						}	
				}
			}
			break;
		}
		return handled;
	}

	/**
	 * Gathers the points whose status is not 5. If all of them have status 0, it keeps picked
	 * while picked is still in the list and otherwise picks one at random. If any point has a
	 * nonzero status, it returns the first such point. The carrier and non-carrier branches follow
	 * the same rules, and the result is null when no point qualifies.
	 */
	public GameLogic.GameRule.C4PointObject pickObjC4PointToGOForT() {
		if (pickupList == null) {
			pickupList = new Array<GameLogic.GameRule.C4PointObject>();
		}
		pickupList.clear();
		Array<GameLogic.GameRule.C4PointObject> c4points = GameLogic.GameRule.c4points;
		for (int i = 0; i < c4points.size; i++) {
			GameLogic.GameRule.C4PointObject o = c4points.get(i);
			if (o.status != 5) {
				pickupList.add(o);
			}
		}

		if (pickupList.size > 0) {
			// check if all pointOfSPlant is not installed

			boolean allPointNotInstalled = true;
			GameLogic.GameRule.C4PointObject c4whichInstalled = null;
			for (int i = 0; i < pickupList.size; i++) {
				if (pickupList.get(i).status != 0) {
					allPointNotInstalled = false;
					c4whichInstalled = pickupList.get(i);
					break;
				}
			}

			if(controller.getPlayer() == GameLogic.GameRule.c4_player) {
				if(allPointNotInstalled){
					// The second argument makes contains compare by reference.
					if(picked == null ||!pickupList.contains(picked,true)) {
						picked = pickupList.random();
					}
					c4whichInstalled = picked;
					return c4whichInstalled;
				}else{
					//already planting bomb
					if(c4whichInstalled == null) {
						 c4whichInstalled = null;
					}
					return c4whichInstalled;
				}
			}else{
				if (allPointNotInstalled) {
					if(picked == null || !pickupList.contains(picked,true)) {
						picked = pickupList.random();
					}
					c4whichInstalled = picked;
					return c4whichInstalled;
				}else{
					if(c4whichInstalled == null) {
						 c4whichInstalled = null;
					}
					return c4whichInstalled;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Handles modes 2 and 12. A free flag sends everyone to flgPointA. A flag carried by a side-1
	 * player sends only that carrier to flgPointB2, and the others return false. A flag carried by
	 * any other player sends everyone to flgPointB1.
	 */
	private boolean checkCTFSpecMove() {
		int mode = ShootGameSys.instance.gameConfig.GameMode;
		boolean handled = false;
		switch (mode) {
		case 2:
		case 12:
			if (GameLogic.GameRule.flag_onPlayer) {
				if (GameLogic.GameRule.flag_Player != null) {
					if (GameLogic.GameRule.flag_Player.playerSide == 1) {
						if (GameLogic.GameRule.flag_Player == player) {
							// to DROP Position
							boolean preached = findNAproachPos(ShootGameSys.instance.scene.flgPointB2);
							// On arrival, random patrol starts unless the player is already
							// patrolling.
							if (preached
									&& controller.behaveStatus != 2) {
								doRandomSearch(true);
							}
							handled = true;
						} else {
							// do nothing
						}
					} else {
						// to FLAG position
						boolean preached = findNAproachPos(ShootGameSys.instance.scene.flgPointB1);
						if (preached
								&& controller.behaveStatus != 2) {
							doRandomSearch(true);
						}
						handled = true;
					}
				}
			} else {
				// to FLAG Position
				boolean preached = findNAproachPos(ShootGameSys.instance.scene.flgPointA);
				if (preached
						&& controller.behaveStatus != 2) {
					doRandomSearch(true);
				}
				handled = true;
			}
			break;
		}
		return handled;
	}

	/**
	 * Works like findNAproachPos but targets the first scene spot, so it needs a non-empty spots
	 * list, which checkSpoting tests.
	 */
	public void doSpoting() {
		CollisionArea ca = ShootGameSys.instance.scene.spots.get(0);
		int platformIndex = AIUtil.resolveNearestPlatform(ca);
		switch (controller.behaveStatus) {
		case 1:
		case 2:
			if (platformIndex != player.char_PlatformIndex) {
				goPathfind(platformIndex);
			} else {
				goApproachPos(ca);
			}
			break;
		case 3:
			BehavePathing bp = (BehavePathing) controller.getCurrentBehavior();
			// While pathingStatus is not 3, the path to the spot's platform is reissued each tick;
			// at 3 the approach starts only if the player is already on that platform.
			if (bp.pathingStatus != 3) {
				goPathfind(platformIndex);
			} else {
				// do approach
				if (platformIndex == player.char_PlatformIndex)
					goApproachPos(ca);
			}
			break;
		case 6:
			BehaveApproach bhe = (BehaveApproach) controller.getCurrentBehavior();
			// The approach continues while it is not in position and the player stays on its
			// platform; otherwise status returns to idle so the next tick plans again.
			if (!bhe.inPosition()
					&& player.char_PlatformIndex == bhe.ai_nearestPlatformIndex) {
				// still approaching, do nothing
			} else {
				controller.setBehaviorStatus(1);
			}
			break;

		}
	}

	/**
	 * True only with a heavy or assault weapon and at least one spot in the scene.
	 */
	public boolean checkSpoting() {
		SkinHelper.GunType type = EquipmentHelper.getWeaponType(player
				.getCurrentWeapon().id);
		if (type == SkinHelper.GunType.HEAVY
				|| type == SkinHelper.GunType.ASSAULT) {
			if (ShootGameSys.instance.scene.spots.size > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false and changes nothing when pos resolves to no platform (-1). Otherwise the
	 * APPROACH behavior is fetched by key rather than as the current behavior, because the current
	 * one may be pathing; it is set to pos after the switch, so inPosition reflects this target
	 * whatever status the switch chose.
	 */
	private boolean findNAproachPos(CollisionArea pos) {
		boolean reached = false;
		int platformIndex = AIUtil.resolveNearestPlatform(pos);
		if (platformIndex != -1) {
			BehaveApproach bhe = (BehaveApproach) controller.behaviors
					.get("APPROACH");
			switch (controller.behaveStatus) {
			case 1:
			case 2:
				if (platformIndex != player.char_PlatformIndex) {
					goPathfind(platformIndex);
				} else {
					if (controller.behaveStatus == 2) {
						// While patrolling on the target's platform, the approach restarts only
						// when the target is more than 200 units away horizontally; at 150 units
						// the patrol goes on.
						if (Math.abs(pos.x - player.pos.x) > 200) {
							goApproachPos(pos);
						}
					} else {
						goApproachPos(pos);
					}
				}
				break;
			case 3:
				BehavePathing bp = (BehavePathing) controller.getCurrentBehavior();
				if (platformIndex == player.char_PlatformIndex) {
					goApproachPos(pos);
				} else if (bp.pathingStatus != 3) {
					goPathfind(platformIndex);
				} else {
					// Pathing status 3 on a different platform falls back to random tasks rather
					// than reissuing the same path.
					doRandomSearch(false);
				}
				break;
			case 6:

				// During an approach, the path is rebuilt only if the player has left the
				// approach's platform.
				if (player.char_PlatformIndex == bhe.ai_nearestPlatformIndex) {
				} else {

					goPathfind(bhe.ai_nearestPlatformIndex);
				}
				break;
			}
			bhe.set(player, pos);
			reached = bhe.inPosition();
		}
		return reached;
	}

	private void goApproachPos(CollisionArea pos) {

		// A null pos leaves the current behavior unchanged.
		if (pos != null) {
			controller.setBehaviorStatus(6);
			BehaveApproach bhe = (BehaveApproach) controller
					.getCurrentBehavior();
			bhe.set(player, pos);
		}
	}

	private void goPathfind(int platformIndex) {
		// The status is switched before getCurrentBehavior so the cast gets the pathing behavior.
		controller.setBehaviorStatus(3);
		BehavePathing bhe = (BehavePathing) controller.getCurrentBehavior();
		bhe.set(player, platformIndex);
		bhe.autoCorrect = true;
	}

	/**
	 * Starts a new task only when the current one is over: the idle time has elapsed, the patrol
	 * platform was left, or the walk-to platform was reached; any other status starts one at once.
	 */
	private void doRandomSearch(boolean patrolOnly) {
		switch (controller.behaveStatus) {
		case 1:
			// E.g. a start of 10000 and an idle time of 3000 give a new task once the clock passes
			// 13000.
			if (System.currentTimeMillis() - ai_standby_idle_start_time > ai_standby_idletime) {
				newTask(patrolOnly);
			}
			break;
		case 2:
			if (ai_standby_patrol_currentPlatformIndex != player.char_PlatformIndex) {
				newTask(patrolOnly);
			}
			break;
		case 3:
			if (ai_standby_walktoPlatformIndex == player.char_PlatformIndex) {
				newTask(patrolOnly);
			}
			break;
		default:
			newTask(patrolOnly);
			break;
		}
	}

	/**
	 * A player holding a pistol looks for bonus box type 4, which is stored in bonusBox; returns
	 * true only if one exists.
	 */
	public boolean checkMyWeapaon() {
		SkinHelper.GunType gt=EquipmentHelper.getWeaponType(player.getCurrentWeapon().id);
		if (gt == SkinHelper.GunType.PISTOL) {
			// pistol only
			bonusBox = ShootGameSys.instance.scene.getBonusBox(4);
			if(bonusBox!=null){
				return true;
			}
		}		
		return false;
	}

	/**
	 * Decides whether to hand off to the kill strategy. In bomb modes a counter-terrorist puts the
	 * mission first only when some point has status 2, while terrorists always do, and the carrier
	 * holds fire. In CTF the carrier puts the mission first and holds fire, a free flag puts the
	 * mission first, and a flag carried by someone else does not.
	 */
	private boolean checkFight() {
		Player nei;
		boolean isBomb = false;
		boolean isCTF = false;
		int mode = ShootGameSys.instance.gameConfig.GameMode;
		switch (mode) {
		case 3:
		case 13:
		case 23:
			isBomb = true;
			break;
		case 2:
		case 12:
			isCTF = true;
			break;
		default:
			break;
		}
		boolean isBombMissonFirst = false;
		boolean isCTFMissonFirst = false;
		boolean doNotAttackUtilAttacked = false;
		if (isBomb) {
			GameLogic.GameRule.C4PointObject co;
			if (player.isCounterTerrist()) {
				co = null;
				for (int i = 0; i < GameLogic.GameRule.c4points.size; i++) {
					GameLogic.GameRule.C4PointObject c4PointObject = GameLogic.GameRule.c4points.get(i);
					if (c4PointObject.status == 2) {
						co = c4PointObject;
						break;
					}
				}
				if (co != null) {
					isBombMissonFirst = true;
				}
				doNotAttackUtilAttacked = false;
			} else {
				isBombMissonFirst = true;
				if(player == GameLogic.GameRule.c4_player) {
					doNotAttackUtilAttacked = true;
				}else{
					doNotAttackUtilAttacked = false;
				}
			}
		} else if (isCTF) {
			// A flag with no carrier set falls to the next branch and clears the mission-first
			// flags.
			if (GameLogic.GameRule.flag_onPlayer && GameLogic.GameRule.flag_Player != null) {
				if (GameLogic.GameRule.flag_Player == player) {
					// carrying the flag: fight only when attacked
					isCTFMissonFirst = true;
					doNotAttackUtilAttacked = true;
				} 
			}else if(GameLogic.GameRule.flag_onPlayer){
				isCTFMissonFirst = false;
				doNotAttackUtilAttacked = false;
			}else {
				isCTFMissonFirst = true;
				doNotAttackUtilAttacked = false;
			}
		}
		if (isBombMissonFirst || isCTFMissonFirst) {
			if(player.playerSide == 1){
				if (doNotAttackUtilAttacked) {
					// fight only when attacked, unless on the bomb mission
					if (player.attackedLastFrame
							|| isBombMissonFirst) {
						AIUtil.findEnemyInSight(player, true);
						if (player.attackedLastFrame
								&& player.lastHitPlayer.playerSide != player.playerSide) {
							changeStrategyFight(player.lastHitPlayer);
							return true;
						}
						if (AIUtil.enemyInSight.size > 0) {
							changeStrategyFight(AIUtil.enemyInSight.get(0));
							return true;
						}
					}
					nei = null;
				} else {
					// attack all
					nei = AIUtil.getNearestEnemyInRange(player);
				}
			}else{
				// Players on other sides react only to a hit or a sighting, whatever the mission
				// flags.
				AIUtil.findEnemyInSight(player, true);
				if(player.attackedLastFrame && player.lastHitPlayer.playerSide != player.playerSide) {
					changeStrategyFight(player.lastHitPlayer);
					return true;
				}
				if(AIUtil.enemyInSight.size > 0) {
					changeStrategyFight(AIUtil.enemyInSight.get(0));
					return true;
				}
				return false;
			}
			if (nei != null) {
				// enemy in range
				changeStrategyFight(nei);
				return true;
			}
			return false;
		} else {
			
			AIUtil.findEnemyInSight(player, true);
			if (player.attackedLastFrame
					&& player.lastHitPlayer.playerSide != player.playerSide) {
				changeStrategyFight(player.lastHitPlayer);
				return true;
			}
			if (AIUtil.enemyInSight.size > 0) {
				changeStrategyFight(AIUtil.enemyInSight.get(0));
				return true;
			}
		}
		return false;
	}

	private void goSurvival() {
		((DefaulteAIController) controller)
				.setStmode(3);
	}

	private boolean checkSurvival() {
		// survival mode is never entered from stand-by
		return false;
	}

	/**
	 * Switches to strategy mode 2 and sets strategyGoKill to chase p with searchMode 4 and its
	 * objective not yet done.
	 */
	private void changeStrategyFight(Player p) {
		((DefaulteAIController) controller)
				.setStmode(2);
		((DefaulteAIController) controller).strategyGoKill.objectiveDone = false;
		((DefaulteAIController) controller).strategyGoKill.searchMode = 4;
		((DefaulteAIController) controller).strategyGoKill.objPlayer = p;
	}

	private void newTask(boolean patrolOnly) {

		// The roll is an integer from 1 to 10: 9–10 patrol (20%), 5–8 idle (40%) unless the last
		// task was idle, and anything else walk-to, so idle never repeats twice in a row.
		int roll = (int) (1 + Math.random() * 10);
		if (roll <= 10 && roll >= 9) {
			currentDirection = TASK_PATROL;
		} else if (roll < 9 && roll >= 5 && currentDirection != 1) {
			currentDirection = TASK_IDLE;
		} else {
			currentDirection = TASK_WALKTO;
		}
		// patrolOnly overrides the roll.
		if (patrolOnly) {
			currentDirection = TASK_PATROL;
		}
		switch (currentDirection) {
		case TASK_IDLE:
			ai_standby_idle_start_time = System.currentTimeMillis();
			// The idle time is uniform in [LOW, HIGH); e.g. LOW 1000, HIGH 3000 and a random value
			// of 0.5 give 2000 ms.
			ai_standby_idletime = (long) (Math.random() * (player.controller.aiProfile.AI_STANDBY_IDLE_TIME_HIGH - player.controller.aiProfile.AI_STANDBY_IDLE_TIME_LOW) + player.controller.aiProfile.AI_STANDBY_IDLE_TIME_LOW);
			controller.setBehaviorStatus(1);
			break;
		case TASK_PATROL:
			ai_standby_patrol_currentPlatformIndex = player.char_PlatformIndex;
			controller.setBehaviorStatus(2);
			BehavePatrol bp = (BehavePatrol) controller.getCurrentBehavior();
			bp.set(player);
			break;
		default:
			ai_standby_walktoPlatformIndex = AIUtil.EnvAnlasys.randomPickDirectionPriority(player, true);
			controller.setBehaviorStatus(3);
			BehavePathing bp2 = (BehavePathing) controller.getCurrentBehavior();
			bp2.set(player, ai_standby_walktoPlatformIndex);
			break;
		}

	}

	/**
	 * Collects every platform other than the current one whose pathMatrix entry from the current
	 * platform is 1, shuffles them and returns the first.
	 */
	public int getReachablePlatformIndex() {
		Array<CollisionArea> datas = ShootGameSys.instance.scene.objectCollisionDatas;
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < datas.size; i++) {
			if (i != player.char_PlatformIndex) {
				if (PlatformMapSolver.pathMatrix[player.char_PlatformIndex][i] == 1) {
					list.add(i);
				}
			}
		}
		Collections.shuffle(list);
		return list.get(0);
	}
}
