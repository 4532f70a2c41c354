/*
 * Behavior that keeps an AI player still: both calls return only the idle movement and idle action
 * codes.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

public class BehaveIdle implements IBehavior {

    public BehaveIdle() {
        super();
    }

    @Override
    public byte getMovementDirection() {
        return IBehavior.DIRECTION_IDLE;
    }

    @Override
    public byte getActionDirection() {
        return IBehavior.DIRECTION_ACTION_IDLE;
    }

}
