/*
 * Steers an AI player until its x lies strictly inside a target collision area's horizontal span,
 * on the platform AIUtil.resolveNearestPlatform picks for that area. set stores the player and
 * area and caches that platform index, so it must run before getMovementDirection or inPosition.
 * Each movement call stays idle while on another platform or once in position.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;

public class BehaveApproach implements IBehavior {
    public int ai_nearestPlatformIndex;
    private CollisionArea objArea;
    private AIPlayer player;

    public void set(AIPlayer p, CollisionArea obj) {
        this.player = p;
        this.objArea = obj;
        this.ai_nearestPlatformIndex = AIUtil.resolveNearestPlatform(obj);
    }

    @Override
    public byte getMovementDirection() {
        byte movement = IBehavior.DIRECTION_IDLE;
        if (this.player.char_PlatformIndex != this.ai_nearestPlatformIndex) {
            ShootGame.log("AI", "NOT SAME PLATFORM");
        } else if (!inPosition()) {
            // A positive difference means the player is right of the area's left edge, so it heads
            // left; e.g. x=150 with an area at x=100 and width 30 walks left. A blocked player
            // jumps that way instead.
            if (this.player.pos.x - this.objArea.x > 0.0f) {
                movement = this.player.charBlockedByCollider != -1 ? IBehavior.DIRECTION_MOVEMENT_JUMPUP_L : IBehavior.DIRECTION_MOVEMENT_WALKLEFT;
            } else {
                movement = this.player.charBlockedByCollider != -1 ? IBehavior.DIRECTION_MOVEMENT_JUMPUP_R : IBehavior.DIRECTION_MOVEMENT_WALKRIGHT;
            }
        }
        return movement;
    }

    public boolean inPosition() {
        return this.player != null && this.objArea != null && this.player.pos.x < this.objArea.x + this.objArea.width && this.player.pos.x > this.objArea.x && this.player.char_PlatformIndex == this.ai_nearestPlatformIndex;
    }

    @Override
    public byte getActionDirection() {
        return IBehavior.DIRECTION_ACTION_IDLE;
    }
}
