/*
 * Makes an AI player pace back and forth on the platform it stands on, with occasional random
 * jumps. set picks a random starting direction and reads that platform's bounds. Each
 * getMovementDirection call re-reads the bounds from whatever platform the player is now on, so
 * the patrol follows the player onto a new platform.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.sys.ShootGameSys;

import java.util.Random;

/**
 * Simple patrol,random walk to left and right
 */
public class BehavePatrol implements IBehavior {
    public static final int AI_PATROL_DIRECTION_LEFT = -1;
    public static final int AI_PATROL_DIRECTION_RIGHT = 1;
    private int ai_PatrolDirection;
    private int ai_PatrolRightBound;
    private int ai_PatrolLeftBound;
    private int ai_currentPatrolIndex;
    private AIPlayer player;

    public BehavePatrol() {

    }

    public void set(AIPlayer player) {
        this.player = player;
        this.ai_currentPatrolIndex = player.char_PlatformIndex;
        this.ai_PatrolDirection = new Random().nextBoolean() ? AI_PATROL_DIRECTION_RIGHT : AI_PATROL_DIRECTION_LEFT;
        CollisionArea ca = ShootGameSys.instance.scene.objectCollisionDatas.get(this.ai_currentPatrolIndex);
        this.ai_PatrolLeftBound = ca.getIntX();
        this.ai_PatrolRightBound = (int) (ca.getIntX() + ca.getWidth());
    }

    @Override
    public byte getMovementDirection() {
        // Predicts next frame's x from speed so the turn happens before the edge; e.g. x=198 with
        // speed 5 gives 203, which is past a right bound of 200 and flips direction.
        int nextPosX = (int) (this.player.pos.x + this.player.speed.x);
        if (this.player.char_PlatformIndex != this.ai_currentPatrolIndex) {
            this.ai_currentPatrolIndex = this.player.char_PlatformIndex;
        }
        CollisionArea ca = ShootGameSys.instance.scene.objectCollisionDatas.get(this.ai_currentPatrolIndex);
        this.ai_PatrolLeftBound = ca.getIntX();
        this.ai_PatrolRightBound = (int) (ca.getIntX() + ca.getWidth());
        int movement;
        if (Math.random() < this.player.controller.aiProfile.AI_PATROL_JUMPUP_RR) {
            // On a jump roll: right of the platform it returns JUMPUP_SECLW, left of it
            // JUMPUP_SECRW, and a straight jump up when over it.
            movement = this.player.pos.x > ca.x + ca.width ? IBehavior.DIRECTION_MOVEMENT_JUMPUP_SECLW : this.player.pos.x < ca.x ? IBehavior.DIRECTION_MOVEMENT_JUMPUP_SECRW : IBehavior.DIRECTION_MOVEMENT_JUMPUP;
        } else {
            // The direction flips when the predicted x leaves the bounds or a collider blocks the
            // player; negating ±1 swaps right and left.
            if (nextPosX < this.ai_PatrolLeftBound || nextPosX > this.ai_PatrolRightBound || this.player.charBlockedByCollider != -1) {
                this.ai_PatrolDirection = -this.ai_PatrolDirection;
            }
            movement = this.ai_PatrolDirection == AI_PATROL_DIRECTION_RIGHT ? IBehavior.DIRECTION_MOVEMENT_WALKRIGHT : IBehavior.DIRECTION_MOVEMENT_WALKLEFT;
        }
        return (byte) movement;
    }

    @Override
    public byte getActionDirection() {
        return IBehavior.DIRECTION_ACTION_IDLE;
    }

}
