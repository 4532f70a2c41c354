/*
 * Keeps an AI player escorting the player held in gameConfig.a1, stepping once per doLogic call.
 * It paths to the escorted player's platform and approaches when the gap along x is too wide. When
 * close, it either fights an enemy in range or patrols. Seeing an enemy during pathing hands
 * control to the GOKILL strategy with that enemy pinned as a static target. checkFollowFinish both
 * tests whether following is finished and, when it is not, starts pathing or an approach, so
 * behaveStatus can change as a side effect.
 */
package com.brivavan.game.shoot.logic.character.ai.strategy;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveApproach;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveCQB;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePatrol;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;
import com.brivavan.game.shoot.sys.ShootGameSys;

public class StrategyFollowCover implements IStrategy {
	private AIController controller;
	private AIPlayer player;
	private Player objPlayer;

	public StrategyFollowCover(AIController controller) {
		this.controller = controller;
		player = controller.getPlayer();
		objPlayer = ShootGameSys.instance.gameConfig.a1;
	}

	@Override
	public void doLogic() {

		BehavePathing behavePathing = (BehavePathing) controller.behaviors.get("PATH");
		switch (controller.behaveStatus) {
		case 3:
			// 寻路
			if (AIUtil.findEnemyInSight(player, false)) {
				Player k = (Player) AIUtil.enemyInSight.random();
				changeStrategyFight(k);
			} else if (objPlayer.char_PlatformIndex == player.char_PlatformIndex || AIUtil.InRange(player, objPlayer)) {
				goIdle();
			} else if (behavePathing.pathingStatus == 3) {
				player.controller.log("PATH FINDING ERROR");
				behavePathing.set(player, objPlayer.char_PlatformIndex);
			} else {
				behavePathing.objectivePlatform = objPlayer.char_PlatformIndex;
			}
			break;
		case 4:
			// This local shadows the field: it is the combat target, not the escorted player.
			Player objPlayer = ((BehaveCQB) controller.getCurrentBehavior()).ai_chasingPlayer;
			// Only a dead target ends combat. The next enemy in range is engaged; otherwise the
			// player goes idle if following is finished, and if it is not, checkFollowFinish has
			// already started pathing or an approach.
			if (objPlayer != null && objPlayer.isCharDead()) {
				Player nei = AIUtil.getNearestEnemyInRange(player);
				if (nei != null) {
					goCombat(nei);
				} else if (checkFollowFinish(false))
					goIdle();
			}
			break;
		case 6:
			BehaveApproach bhe = (BehaveApproach) controller.getCurrentBehavior();
			// An approach stops when in position, or when the player is no longer on the platform
			// the approach was aimed at.
			if (bhe.inPosition() || player.char_PlatformIndex != bhe.ai_nearestPlatformIndex) {
				goIdle();
			}
			break;

		default:
			// While patrolling (status 2) the x tolerance widens and the patrol is not restarted,
			// so an ongoing patrol keeps running.
			if (checkFollowFinish(controller.behaveStatus == 2)) {
				Player nei = AIUtil.getNearestEnemyInRange(player);
				if (nei != null) {
					goCombat(nei);
				} else if (controller.behaveStatus != 2) {
					goPartol();
				}
			}
			break;

		}

	}

	private void goPartol() {
		controller.setBehaviorStatus(2);
		((BehavePatrol) controller.getCurrentBehavior()).set(player);
	}

	/***
	 * 跟随是否已完成；未完成时会开始寻路或靠近
	 * 
	 * @return
	 */
	private boolean checkFollowFinish(boolean isPatroling) {
		boolean followFinish = false;
		if (objPlayer.char_PlatformIndex != player.char_PlatformIndex) {
			goPath(objPlayer.char_PlatformIndex);
		}
		// 如果在范围内，且x轴上距离不大，就完成跟随动作
		else if (AIUtil.InRange(player, objPlayer) && Math.abs(AIUtil.InRangeCheckInfo.inRangeDistanceX) <= (isPatroling ? 200 : 50)) {
			followFinish = true;
		} else {// 否则靠近
			goApproach(objPlayer.getcCollisionWithPos());
		}
		return followFinish;
	}

	private void goApproach(CollisionArea area) {
		controller.log("goApproach");
		controller.setBehaviorStatus(6);
		BehaveApproach bhe = (BehaveApproach) controller.getCurrentBehavior();
		bhe.set(player, area);
	}

	private void goCombat(Player op) {
		BehaveCQB behaveCombat = (BehaveCQB) controller.behaviors.get("COMBAT");
		controller.setBehaviorStatus(4);
		behaveCombat.set(player, op);
	}

	private void goPath(int platformIndex) {
		controller.setBehaviorStatus(3);
		// getCurrentBehavior returns the pathing behavior only because the status was set first.
		BehavePathing bhe = (BehavePathing) controller.getCurrentBehavior();
		bhe.set(player, platformIndex);
		bhe.autoCorrect = true;
	}

	private void goIdle() {
		controller.setBehaviorStatus(1);
	}

	/**
	 * Static search mode and the cleared objectiveDone make the fight strategy chase p instead of
	 * picking its own target.
	 */
	private void changeStrategyFight(Player p) {
		((DefaulteAIController) controller).setStmode(STRATEGY_MODE_GOKILL);
		((DefaulteAIController) controller).strategyGoKill.objectiveDone = false;
		((DefaulteAIController) controller).strategyGoKill.searchMode = StrategyFight.SEARCH_MODE_STATIC;
		((DefaulteAIController) controller).strategyGoKill.objPlayer = p;
	}
}
