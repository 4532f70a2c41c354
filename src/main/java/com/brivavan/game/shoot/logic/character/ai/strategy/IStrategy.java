/*
 * Contract for AI strategies: a controller calls doLogic for one decision step, and these
 * constants number the strategy modes passed to setStmode.
 */
package com.brivavan.game.shoot.logic.character.ai.strategy;

public interface IStrategy {
	public static final int STRATEGY_MODE_IDLE = 0;
	public static final int STRATEGY_MODE_STANDBY = 1;
	public static final int STRATEGY_MODE_GOKILL = 2;
	public static final int STRATEGY_MODE_SURVIVAL = 3;
	public static final int STRATEGY_MODE_FOLLOW = 4;
	public static final int STRATEGY_MODE_NSURVIVAL = 5;

	public void doLogic();
}
