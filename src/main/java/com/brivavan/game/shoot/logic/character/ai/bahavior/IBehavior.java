/*
 * Contract each AI behavior implements: a per-frame movement code and an action code, both bytes
 * taken from the constants here. Movement codes and DIRECTION_REACH_IMPOSSIBLE form one set and
 * action codes another. They overlap at 20, where TURNLEFT equals ACTION_IDLE, so a code only has
 * meaning together with the method that returned it.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

public interface IBehavior {
    byte DIRECTION_IDLE = 9;
    /**
     * BehaveCQB returns this when the target is between melee range and weapon range.
     */
    byte DIRECTION_MOVEMENT_NOCHANGE = 100;
    byte DIRECTION_MOVEMENT_TURNRIGHT = 19;
    byte DIRECTION_MOVEMENT_TURNLEFT = 20;

    byte DIRECTION_MOVEMENT_JUMPUP = 4;
    byte DIRECTION_MOVEMENT_JUMPDOWN = 1;
    byte DIRECTION_MOVEMENT_WALKDOWN_L = 2;
    byte DIRECTION_MOVEMENT_WALKDOWN_R = 3;
    byte DIRECTION_MOVEMENT_WALKRIGHT = 7;
    byte DIRECTION_MOVEMENT_WALKLEFT = 8;
    byte DIRECTION_MOVEMENT_JUMPUP_SECL = 11;
    byte DIRECTION_MOVEMENT_JUMPUP_SECR = 12;
    byte DIRECTION_MOVEMENT_JUMPDOWN_SECL = 13;
    byte DIRECTION_MOVEMENT_JUMPDOWN_SECR = 14;
    byte DIRECTION_MOVEMENT_JUMPUP_SECLW = 15;
    byte DIRECTION_MOVEMENT_JUMPUP_SECRW = 16;
    byte DIRECTION_MOVEMENT_JUMPDOWN_L = 17;
    byte DIRECTION_MOVEMENT_JUMPDOWN_R = 18;

    /**
     * jump left
     */
    byte DIRECTION_MOVEMENT_JUMPUP_L = 5;
    /**
     * jump up right
     */
    byte DIRECTION_MOVEMENT_JUMPUP_R = 6;

    byte DIRECTION_MOVEMENT_JUMPUP_SEC = 10;

    /**
     * unable to reach
     */
    byte DIRECTION_REACH_IMPOSSIBLE = -1;

    byte DIRECTION_ACTION_IDLE = 20;

    byte DIRECTION_ACTION_SHOOT = 21;

    byte DIRECTION_ACTION_GRENADE = 22;

    byte getMovementDirection();

    byte getActionDirection();

}
