/*
 * Computer-controlled player. Each logic tick it skips the AI when dead; otherwise the
 * AIController plans while grounded or steers while airborne, then a post-hit timer advances and
 * the base Player logic runs. resetAI is the only place the controller is created, so it must run
 * before logic is called with aiEnable set. ai_startJump records a jump mode that ai_onAir_check
 * later uses to fire the second jump.
 */
package com.brivavan.game.shoot.logic.character.ai;

import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;
import com.brivavan.j2me.lcdui.Graphics;

public class AIPlayer extends Player {
	/** 无效 */
	public static final byte AI_JUMP_MODE_NONEED = 0;
	/** 单次跳跃可以达到下一个平台 */
	public static final byte AI_JUMP_MODE_SINGLEJUMP = 1;
	/** 双次跳跃增加高度到达下一平台(水平距离不足) */
	public static final byte AI_JUMP_MODE_DOUBLEJUMP_LONGHEIGHT = 2;
	/** 双次跳跃增加水平距离到达下一平台(高度不足) */
	public static final byte AI_JUMP_MODE_DOUBLEJUMP_LONGWIDTH = 3;

	public int ai_PlayerSight = 160;
	public float ai_PlayerSightMin;

	public static boolean aiEnable = true;

	/**
	 * Set by ai_startJump and kept until the next call; it is read on each airborne tick to decide
	 * the second jump.
	 */
	private byte ai_jumpMode = AI_JUMP_MODE_NONEED;

	public String ai_profile;

	public AIController controller;

	public Player ai_chasingPlayer;

	public AIPlayer() {
		super();
		resetPlayer();
	}

	public void resetAI() {
		controller = new DefaulteAIController(this);

		controller.init(ai_profile);
		controller.resetAI();
	}

	@Override
	public void logic() {
		if (isCharDead()) {
			logic_dead();
			return;
		}

		if (aiEnable) {
			if (isCharOnFloor()) {
				controller.doStrategy();
				controller.doBehavior();
				controller.doDirection();
			} else {
				controller.doAir();
				ai_onAir_check();
			}
		}

		logicistakeDamageing();

		super.logic();
	}

	/**
	 * Fires the second jump at most once per jump because of the secondJumpUsed guard. LONGHEIGHT
	 * fires as soon as speed.y passes 0, and LONGWIDTH only after speed.y passes 8; the other two
	 * modes never add a second jump.
	 */
	private void ai_onAir_check() {
		if (charJumping && !secondJumpUsed) {
			switch (ai_jumpMode) {
			case AI_JUMP_MODE_SINGLEJUMP:
				break;
			case AI_JUMP_MODE_DOUBLEJUMP_LONGHEIGHT:
				if (speed.y > 0)
					startJump();
				break;
			case AI_JUMP_MODE_DOUBLEJUMP_LONGWIDTH:
				if (speed.y > 8)
					startJump();
				break;
			case AI_JUMP_MODE_NONEED:
				break;
			}
		}
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (ShootGame.debug) {

			if (AIUtil.InRangeCheckInfo.ca != null) {
				g.fillRect(AIUtil.InRangeCheckInfo.ca.x, AIUtil.InRangeCheckInfo.ca.y,
						AIUtil.InRangeCheckInfo.ca.width, AIUtil.InRangeCheckInfo.ca.height);
			}

			if (AIUtil.dectctionArea != null) {
				g.fillRect(AIUtil.dectctionArea.x, AIUtil.dectctionArea.y, AIUtil.dectctionArea.width,
						AIUtil.dectctionArea.height);
			}
			if (AIUtil.mcoll != null) {
				g.fillRect(AIUtil.mcoll.x, AIUtil.mcoll.y, AIUtil.mcoll.width, AIUtil.mcoll.height);
			}
			if (AIUtil.bcoll != null) {
				g.fillRect(AIUtil.bcoll.x, AIUtil.bcoll.y, AIUtil.bcoll.width, AIUtil.bcoll.height);
			}
		}
	}

	public void ai_godown() {
		goDown();
		turnIdle();
	}

	/**
	 * Idles, then faces the nearest enemy in range; with no enemy in range it stays idle, facing
	 * its current direction.
	 */
	public void ai_turnIdle() {
		turnIdle();
		Player p = AIUtil.getNearestEnemyInRange(this);
		if (p == null)
			return;
		if (p.pos.x < pos.x) {
			turnLeft();
		} else {
			turnRight();
		}
	}

	public void ai_startJump(byte jumpMode) {
		startJump();
		ai_jumpMode = jumpMode;
	}

	public void ai_movement_goLeft() {
		goLeft();
	}

	public void ai_movement_goRight() {
		goRight();
	}

	/**
	 * Does nothing while already shooting. If slot 3 is selected and has neither weapon nor
	 * magazine ammo, it switches to slot 4; if slot 4 is selected and slot 3 has weapon ammo
	 * again, it switches back. Then it attacks.
	 */
	public void ai_startShoot() {
		if (!charShooting) {
			if (equipList[3] != null && equipList[3].currentWeaponCapacy == 0 && equipList[3].currentMagCapacy == 0
					&& currentUsingWeaponSlot == 3) {
				switchWeaponToSlot(4);
			} else if (currentUsingWeaponSlot == 4 && equipList[3] != null && equipList[3].currentWeaponCapacy != 0) {
				switchWeaponToSlot(3);
			}
			Attack();
		}
	}

	public void ai_turnRight() {
		turnRight();
		turnIdle();
	}

	public void ai_turnLeft() {
		turnLeft();
		turnIdle();
	}

	public void ai_grenade() {
		throwGrenade();
	}

	/**
	 * Counts logic ticks since the last hit; istakeDamageing clears once the count exceeds
	 * takeDamageingCount, e.g. 61 ticks after a hit with the default 60, and each new hit restarts
	 * the count.
	 */
	private float takeDamageingNum = 0;
	private float takeDamageingCount = 60;
	public boolean istakeDamageing = false;

	@Override
	public void takeDamage(float damage, Player player, int weaponType) {
		System.err.println("this.hp" + HP);
		super.takeDamage(damage, player, weaponType);
		istakeDamageing = true;
		takeDamageingNum = 0;

	}

	private void logicistakeDamageing() {
		if (!istakeDamageing) {
			return;
		} else {
			takeDamageingNum++;
			if (takeDamageingNum > takeDamageingCount) {
				istakeDamageing = false;
			}
		}
	}

}
