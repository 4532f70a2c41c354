/*
 * Runs an AI player's survival behavior: each tick it first switches to escape if a living enemy
 * is in range, then acts on the controller's behavior status. When idle it heads for a medic bonus
 * box; if there is none it follows a teammate holding a pistol, else one holding a sniper rifle,
 * and with no such teammate it falls back to stand-by mode. The pathing, approach and escape
 * states either keep following their target or drop back to idle, so the next tick plans again
 * from idle.
 */
package com.brivavan.game.shoot.logic.character.ai.strategy;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveApproach;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveEscape;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.SkinHelper;

public class StrategySuvival implements IStrategy {

	private AIPlayer player;	
	private Player objPlayer;
	private AIController controller;

	public StrategySuvival(AIController controller) {
		this.controller = controller;
		this.player = controller.getPlayer();
	}

	@Override
	public void doLogic() {
		// Escape sets status 5 before the switch, so case 5 runs on this same tick.
		Player nei = AIUtil.getNearestEnemyInRange(player);
		if(!(nei == null || nei.isCharDead())) {
			goEscape(); //run away!
		}

		BehaveApproach bhe;
		switch(controller.behaveStatus) {
		case 1:
			// Clearing objPlayer makes each idle tick choose a teammate afresh.
			objPlayer = null;
			
			if(!findMedic()) {
				// look for a teammate to stay close to
				objPlayer = AIUtil.getTypicalGunTypeTeammate(player, SkinHelper.GunType.PISTOL);
				if(objPlayer != null) {
					goPath(objPlayer.char_PlatformIndex);
					break;
				}
				objPlayer = AIUtil.getTypicalGunTypeTeammate(player, SkinHelper.GunType.SNIPER_RIFLE);
				if(objPlayer != null) {
					goPath(objPlayer.char_PlatformIndex);
					break;
				}
				// no teammate found
				if(!goSpot()) {
					changeStrategyStandBy();	
				}
			}
			break;
		case 6:
			bhe = (BehaveApproach)controller.getCurrentBehavior();
			if(!bhe.inPosition() && player.char_PlatformIndex == bhe.ai_nearestPlatformIndex) {
				//do nothing ,it's approaching
				
			}else{
				goIdle();
			}
			break;
		case 3:
			// A medic box takes priority over following; otherwise the objective platform is
			// updated in place so the path tracks the teammate's moves.
			if(!findMedic()) {
				// keep following the chosen teammate
				if(objPlayer != null) {
					BehavePathing bhe2 = (BehavePathing)controller.getCurrentBehavior();
					bhe2.objectivePlatform = objPlayer.char_PlatformIndex;
					break;
				}
				if(!goSpot()) {//still no one here,do defensin'
					goIdle();
				}
			}
			break;
		case 5:
			nei = AIUtil.getNearestEnemyInRange(player);
			// Escape ends when the enemy is gone, dead, or on another platform.
			if(nei == null || nei.isCharDead() || nei.char_PlatformIndex != player.char_PlatformIndex) {
				goIdle();
			}
			break;
		}
	}

	private boolean goSpot() {
		// no spot to hold in survival mode
		return false;
	}

	/**
	 * Looks for bonus box type 1 and returns false when it is absent or resolves to no platform,
	 * so the caller falls back to following a teammate.
	 */
	private boolean findMedic() {
		boolean found = false;
		IOBJ medicBox = ShootGameSys.instance.scene.getBonusBox(1);
		if (medicBox != null) {
			int platformIndex = AIUtil.resolveNearestPlatform(medicBox.getCollsion());
			if (platformIndex != -1) {
				if (platformIndex != player.char_PlatformIndex) {
					goPath(platformIndex);
				} else {
					goApproach(medicBox.getCollsion());
				}
				found = true;
			}
		}
		return found;
	}

	private void goApproach(CollisionArea area) {
		controller.setBehaviorStatus(6);
		BehaveApproach bhe = (BehaveApproach)controller.getCurrentBehavior();
		bhe.set(player, area);
	}

	private void goPath(int platformIndex) {
		controller.setBehaviorStatus(3);
		BehavePathing bhe = (BehavePathing)controller.getCurrentBehavior();
		bhe.set(player, platformIndex);
		bhe.autoCorrect=true;
	}

	private void goIdle() {
		controller.setBehaviorStatus(1);
	}

	private void goEscape() {
		controller.setBehaviorStatus(5);
		BehaveEscape bhe = (BehaveEscape)controller.getCurrentBehavior();
		bhe.set(player, false, null);
		bhe.ai_coverFire = false;
	}

	private void changeStrategyStandBy() {
		((DefaulteAIController)controller).setStmode(1);
	}

}
