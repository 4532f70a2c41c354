/*
 * Moves a low-health AI player to a bonus it can see and returns it to standby mode once the bonus
 * is reached, cannot be reached, or is no longer in sight. findBonus returns true when this errand
 * is over and otherwise leaves pathing (status 3) or an approach (status 6) running, which it
 * checks again on later steps.
 */
package com.brivavan.game.shoot.logic.character.ai.strategy;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveApproach;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;

public class StrategyNSuvival implements IStrategy {
	private AIController controller;

	private AIPlayer player;

	public StrategyNSuvival(AIController controller) {
		this.controller = controller;
		player = controller.getPlayer();
	}

	@Override
	public void doLogic() {
		// findBonus reads AIUtil.bonusInSight right after this check succeeds.
		if (AIUtil.findBonusInSight(player, true)) {
			if (findBonus())
				changeStrategyStandBy();
		} else {
			changeStrategyStandBy();
		}
	}

	private boolean findBonus() {
		boolean inPosition = false;

		switch (controller.behaveStatus) {
		// With an approach already running, the only question is whether it has reached the bonus.
		case 6:
			inPosition = ((BehaveApproach) controller.getCurrentBehavior()).inPosition();

			break;
		default:

			// The first bonus in the list is the one taken.
			IOBJ medicBox = (IOBJ) AIUtil.bonusInSight.get(0);
			if (medicBox == null) {
				inPosition = true;
			} else {
				int platformIndex = AIUtil.resolveNearestPlatform(medicBox.getCollsion());
				// A return of -1 means no platform was resolved for the bonus, so the errand ends
				// at once.
				if (platformIndex == -1) {
					inPosition = true;// 找不到包所在的平台，直接结束
				} else if (platformIndex != player.char_PlatformIndex) {
					goPath(platformIndex);
				} else {
					goApproach(medicBox.getCollsion());
				}
				// Even after pathing has just been started, a pathing status of 3 ends the errand;
				// the follow strategy logs that same status as a path-finding error.
				inPosition = inPosition || (controller.behaveStatus == 3
						&& ((BehavePathing) controller.getCurrentBehavior()).pathingStatus == 3);
			}
			break;
		}
		return inPosition;
	}

	private void goApproach(CollisionArea area) {
		controller.setBehaviorStatus(6);
		BehaveApproach bhe = (BehaveApproach) controller.getCurrentBehavior();
		bhe.set(player, area);
	}

	private void goPath(int platformIndex) {
		controller.setBehaviorStatus(3);
		BehavePathing bhe = (BehavePathing) controller.getCurrentBehavior();
		bhe.set(player, platformIndex);
		bhe.autoCorrect = true;

	}

	public void goIdle() {
		controller.setBehaviorStatus(1);
	}

	private void changeStrategyStandBy() {
		((DefaulteAIController) controller).setStmode(STRATEGY_MODE_STANDBY);
	}

}
