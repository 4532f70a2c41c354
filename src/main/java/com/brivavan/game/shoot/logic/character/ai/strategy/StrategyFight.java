/*
 * Runs one step of an AI player hunting a single target each time doLogic is called. Survival and
 * grenade checks come first; after the objective is done, control passes to follow or standby
 * mode; otherwise the controller is switched between pathing (behavior status 3) and close combat
 * (status 4). The target objPlayer is shared state: it can be replaced by whoever last hit the
 * player or by a newly encountered enemy, or re-picked by searchMode once the old target dies.
 * Other strategies write objPlayer and searchMode directly to force a target.
 */
package com.brivavan.game.shoot.logic.character.ai.strategy;

import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveCQB;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;

public class StrategyFight implements IStrategy {
	private AIController controller;
	private AIPlayer player;

	public StrategyFight(AIController controller) {
		this.controller = controller;
		player = controller.getPlayer();
	}

	public static final byte SEARCH_MODE_LOWESTHP = 0;
	public static final byte SEARCH_MODE_LOWESTLEVEL = 1;
	public static final byte SEARCH_MODE_RANDOMPICK = 2;
	public static final byte SEARCH_MODE_NEAREST = 3;
	public static final byte SEARCH_MODE_STATIC = 4;

	/**
	 * Picks which rule resolveObjPlayer uses when a new target is needed; SEARCH_MODE_STATIC keeps
	 * whatever target was assigned from outside.
	 */
	public byte searchMode = SEARCH_MODE_LOWESTLEVEL;

	/**
	 * Current target; it stays null until a search, an attacker or an encounter sets it, and the
	 * status 4 branch checks for null before use.
	 */
	public Player objPlayer;

	public boolean objectiveDone;

	/**
	 * When true, the last attacker can take over as target.
	 */
	public boolean attackedChange = true;
	/**
	 * When true, the nearest enemy in range can take over as target.
	 */
	public boolean encounterSearchChange = true;

	@Override
	public void doLogic() {

		BehavePathing behavePathing = (BehavePathing) controller.behaviors.get("PATH");

		// The low-health check runs before everything else, so a wounded player who sees a bonus
		// leaves the fight even while in combat.
		boolean neadJudgeBounes = checkSurvival();

		if (neadJudgeBounes) {
			changeStrategySurvial();
		} else if (AIUtil.getGrenadeAlert(player) != null) {
			getOffGrenade();
		} else if (objectiveDone) {
			// Side 0 players fall back to following; every other side stands by.
			if (player.playerSide == 0) {
				this.changeStrategyFollow();
			} else {
				this.changeStrategyStandBy();
			}
		} else {
			// Both retargeting checks may change behaveStatus before the switch reads it, so a new
			// target is acted on in this same step.
			if (attackedChange)
				DynamicChangeObjective();
			if (encounterSearchChange)
				checkEncounting(behavePathing);

			switch (controller.behaveStatus) {
			case 3:

				// Combat starts when the target shares this platform and isCharOnDFloor is false,
				// or when AIUtil.InRange holds; otherwise pathing is restarted when it reports
				// status 3, or only its destination is moved so a running path follows a target
				// that changed platform.
				if ((objPlayer.char_PlatformIndex == player.char_PlatformIndex && !player.isCharOnDFloor())
						|| AIUtil.InRange(player, objPlayer)) {
					goCombat();

				}
				// 寻路
				else if (behavePathing.pathingStatus == 3) {
					behavePathing.set(player, objPlayer.char_PlatformIndex);
				} else {
					behavePathing.objectivePlatform = objPlayer.char_PlatformIndex;
				}
				break;
			case 4:
				// Combat ends once the target is gone or dead, and the target's leaving the
				// platform sends the player back to pathing.
				if (objPlayer == null || objPlayer.isCharDead()) {
					fightFinish();
				} else if (objPlayer.char_PlatformIndex != player.char_PlatformIndex) {
					goPathFinding();
				}

				break;
			// Any other status (for example idle after fightFinish) selects a target and then
			// chooses combat or pathing the same way as above.
			default:
				controller.log(objectiveDone ? "目标已经清除" : "目标未清除");
				if (!objectiveDone) {
					resolveObjPlayer();

					if (objPlayer == null || objPlayer.isCharDead()) {
						fightFinish();
					} else if (objPlayer.char_PlatformIndex == player.char_PlatformIndex && !player.isCharOnDFloor()) {
						goCombat();
					} else {
						goPathFinding();
					}
				}
				break;
			}
		}
	}

	private void getOffGrenade() {
		AIUtil.getGrenadeAlert(player);
	}

	private void DynamicChangeObjective() {
		// Only a new attacker whose playerSide is not 0 becomes the target.
		if (controller.getPlayer().lastHitPlayer != null && objPlayer != controller.getPlayer().lastHitPlayer
				&& controller.getPlayer().lastHitPlayer.playerSide != 0) {
			objPlayer = controller.getPlayer().lastHitPlayer;
			controller.log("Objective Changed" + objPlayer.getName());
			int pi = controller.getPlayer().char_PlatformIndex;
			if (pi == objPlayer.char_PlatformIndex) {
				goCombat();
			} else {
				goPathFinding();
			}
		}
	}

	private void changeStrategyFollow() {
		((DefaulteAIController) controller).setStmode(STRATEGY_MODE_FOLLOW);
	}

	private void changeStrategyStandBy() {
		((DefaulteAIController) controller).setStmode(STRATEGY_MODE_STANDBY);
	}

	private void changeStrategySurvial() {
		((DefaulteAIController) controller).setStmode(STRATEGY_MODE_NSURVIVAL);
	}

	private boolean checkSurvival() {
		boolean neadJudgeBounes = false;
		if (controller.aiProfile.AI_SURVIVAL_ENABLE) {
			// Survival needs health below 30 percent of maximum, a bonus in sight and playerSide
			// equal to 1; if any of these fails, the result is false.
			if (player.getHP() / player.getMHP() < 0.3F)
				neadJudgeBounes = true;
			else
				neadJudgeBounes = false;
			if (neadJudgeBounes) {
				if (neadJudgeBounes && AIUtil.findBonusInSight(player, true) && player.playerSide == 1)
					neadJudgeBounes = true;
				else
					neadJudgeBounes = false;
			}
		}
		return neadJudgeBounes;
	}

	private void fightFinish() {
		objectiveDone = true;
		controller.setBehaviorStatus(1);
		// With a static search the target set from outside is kept, so the fight stays finished
		// until someone assigns a new one.
		if (searchMode != SEARCH_MODE_STATIC) {// 如果不是静态的，需要更新目标
			resolveObjPlayer();
			// A fresh target found right away reopens the objective, so the next doLogic goes to
			// the default case and engages it.
			if (objPlayer != null) {// 重新获得目标
				objectiveDone = false;
			}
		}
	}

	private void checkEncounting(BehavePathing behavePathing) {
		// The encountered enemy is always reached through pathing first; on the next step the
		// status 3 case switches to combat once it is on this platform or in range.
		Player nei = AIUtil.getNearestEnemyInRange(player);
		if (nei != null && objPlayer != nei) {
			controller.log("Encounted" + nei.getName());
			objPlayer = nei;
			goPathFinding();
		}
	}

	private void goPathFinding() {
		BehavePathing behavePathing = (BehavePathing) controller.behaviors.get("PATH");
		// The status is set before the behavior is configured, and autoCorrect is turned on after
		// set.
		controller.setBehaviorStatus(3);
		behavePathing.set(player, objPlayer.char_PlatformIndex);
		behavePathing.autoCorrect = true;
	}

	private void goCombat() {
		BehaveCQB behaveCombat = (BehaveCQB) controller.behaviors.get("COMBAT");
		controller.setBehaviorStatus(4);
		behaveCombat.set(player, objPlayer);
	}

	private void resolveObjPlayer() {
		// The first three modes map to pickEnemy with selector values 2, 5 and 6; the nearest mode
		// looks only at this platform; static mode leaves objPlayer unchanged.
		switch (searchMode) {
		case 0:
			objPlayer = AIUtil.pickEnemy(player, (byte) 2);
			break;
		case 1:
			objPlayer = AIUtil.pickEnemy(player, (byte) 5);
			break;
		case 2:
			objPlayer = AIUtil.pickEnemy(player, (byte) 6);
			break;
		case 3:
			objPlayer = AIUtil.getNearestEnemyOnSamePlatform(player);
			break;
		default:
			break;
		}
		if (objPlayer != null && !objPlayer.isCharDead()) {
			objectiveDone = false;
		}
	}

	/**
	 * Writes to the controller's strategyGoKill instance, pinning p as target by switching that
	 * instance to static search.
	 */
	public void changeChasingPlayer(Player p) {
		((DefaulteAIController) controller).strategyGoKill.searchMode = StrategyFight.SEARCH_MODE_STATIC;

		((DefaulteAIController) controller).strategyGoKill.objPlayer = p;
	}

}
