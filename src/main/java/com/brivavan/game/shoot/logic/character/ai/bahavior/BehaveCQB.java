/*
 * Picks close-quarters combat moves and fire actions for an AI player against one target. set
 * either fixes a target player or, given null, makes each getMovementDirection call re-pick the
 * nearest enemy on the same platform. getMovementDirection updates combatStatus, facing, weapon
 * range and the ai_doAttack flag. getActionDirection only reads that flag, so it should follow the
 * movement call of the same frame. Delays and jump and grenade odds come from the controller's
 * aiProfile.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;

public class BehaveCQB implements IBehavior {
    public static final byte COMBAT_STATUS_FIGHT = 1;
    public static final byte COMBAT_STATUS_OUTRANGE = 3;
    public static final byte COMBAT_STATUS_NOENEMY = 0;
    public static final byte COMBAT_STATUS_CHASING = 2;
    public static final byte COMBAT_STATUS_DIED = 3;
    public static final byte OBJECT_STATIC_ENEMY = 1;
    public static final byte OBJECT_NEAREST_ENEMY = 2;
    public Player ai_chasingPlayer;
    public int ai_PlayerRangeMin;
    /**
     * Effective range of the current weapon, refreshed by calcCombatRange; it keeps its last value
     * when the player holds no weapon.
     */
    public int ai_PlayerRange;
    public byte combatStatus = 0;
    public byte objectEnemyMode = 1;
    /**
     * When true, a target outside range is not pursued and the status becomes
     * COMBAT_STATUS_OUTRANGE.
     */
    public boolean ai_nochasing;
    private boolean ai_doAttack;
    /**
     * Wall-clock milliseconds of the first in-range frame, or -1; it is reset each time the target
     * leaves range, so the fire delay starts over.
     */
    private long ai_FireDelayTime = -1;
    private boolean needDelayJump;
    private int needDelayJumpFrame;
    private boolean ai_FaceDirectionRight;
    private AIPlayer player;

    public void set(AIPlayer p, Player objPlayer) {
        this.player = p;
        if (objPlayer != null) {
            this.ai_chasingPlayer = objPlayer;
            this.objectEnemyMode = OBJECT_STATIC_ENEMY;
        } else {
            this.objectEnemyMode = OBJECT_NEAREST_ENEMY;
        }
    }

    @Override
    public byte getMovementDirection() {
        int movement = IBehavior.DIRECTION_IDLE;
        if (this.objectEnemyMode == OBJECT_NEAREST_ENEMY) {
            this.ai_chasingPlayer = AIUtil.getNearestEnemyOnSamePlatform(this.player);
        }
        // A null target gives NOENEMY and a dead one DIED; either way attacking stops and the
        // player idles.
        if (this.ai_chasingPlayer == null || this.ai_chasingPlayer.isCharDead()) {
            if (this.ai_chasingPlayer == null) {
                this.combatStatus = COMBAT_STATUS_NOENEMY;
            } else if (this.ai_chasingPlayer.isCharDead()) {
                this.combatStatus = COMBAT_STATUS_DIED;
            }
            this.ai_doAttack = false;
            movement = IBehavior.DIRECTION_IDLE;
        } else {
            calcCombatRange();
            boolean charOnDFloor = this.player.isCharOnDFloor();
            boolean enemyOnDFloor = this.ai_chasingPlayer.isCharOnDFloor();
            boolean needJump = false;
            boolean jumpForward = false;
            // AIUtil.InRange also fills the static InRangeCheckInfo that the lines below read, so
            // those reads must follow this call.
            if (AIUtil.InRange(this.ai_chasingPlayer, this.player)) {
                // When a box or oil tank lies in range, a player pressed against a collider jumps
                // toward the target and any other player walks on toward it; combatStatus is left
                // as it was.
                if (AIUtil.InRangeCheckInfo.boxIndex != -1 || AIUtil.InRangeCheckInfo.oilTankIdx != -1) {
                    this.player.controller.log("Collider In Range");
                    if (this.player.charBlockedByCollider != -1) {
                        this.player.controller.log("Blocked By Collider,jump");
                        movement = !this.ai_FaceDirectionRight ? IBehavior.DIRECTION_MOVEMENT_JUMPUP_L : IBehavior.DIRECTION_MOVEMENT_JUMPUP_R;
                    } else {
                        this.player.controller.log("bullet blocked, go");
                        movement = !this.ai_FaceDirectionRight ? IBehavior.DIRECTION_MOVEMENT_WALKLEFT : IBehavior.DIRECTION_MOVEMENT_WALKRIGHT;
                    }
                } else {
                    this.combatStatus = COMBAT_STATUS_FIGHT;
                    // Attacking starts only after more than AI_FIRE_DELAY ms in range; e.g. a
                    // stamp at 1000 ms with a delay of 500 allows fire from 1501 ms.
                    if (this.ai_FireDelayTime == -1) {
                        this.ai_FireDelayTime = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - this.ai_FireDelayTime > this.player.controller.aiProfile.AI_FIRE_DELAY) {
                        this.ai_doAttack = true;
                    }
                    // A pending delayed jump counts frames and turns into a forward jump once the
                    // count exceeds AI_HIT_JUMP_DELAY; no random jump is rolled meanwhile.
                    if (this.needDelayJump) {
                        this.needDelayJumpFrame++;
                        if (this.needDelayJumpFrame > this.player.controller.aiProfile.AI_HIT_JUMP_DELAY) {
                            this.needDelayJump = false;
                            this.needDelayJumpFrame = 0;
                            needJump = true;
                            jumpForward = true;
                        }
                    } else {
                        // If this target hit the player last frame, it jumps forward with
                        // AI_RR_JUMPFORWARD_WHEN_ATTACKED odds; otherwise a plain jump is rolled
                        // with one rate when the target is jumping and another when it is not.
                        if (this.player.attackedLastFrame && this.player.lastHitPlayer == this.ai_chasingPlayer
                                && Math.random() < this.player.controller.aiProfile.AI_RR_JUMPFORWARD_WHEN_ATTACKED) {
                            needJump = true;
                            jumpForward = true;
                        } else {
                            if (this.ai_chasingPlayer.charJumping) {
                                if (Math.random() < this.player.controller.aiProfile.AI_RANDOM_JUMP_RATE_INRANGE_OBJUMP) {
                                    needJump = true;
                                } else {
                                    needJump = false;
                                }
                            } else if (Math.random() < this.player.controller.aiProfile.AI_RANDOM_JUMP_RATE) {
                                needJump = true;
                            } else {
                                needJump = false;
                            }
                        }

                    }
                    // The move is chosen in this order: on a D-floor, jump or walk toward the
                    // target; else drop down when the target is on a D-floor with a lower y; else
                    // any jump; else close in while the gap exceeds 20% of weapon range (over 100
                    // for a range of 500); else turn to face it.
                    if (charOnDFloor) {
                        movement = needJump ? this.ai_FaceDirectionRight ? IBehavior.DIRECTION_MOVEMENT_JUMPUP_R : IBehavior.DIRECTION_MOVEMENT_JUMPUP_L : this.ai_FaceDirectionRight ? IBehavior.DIRECTION_MOVEMENT_WALKRIGHT : IBehavior.DIRECTION_MOVEMENT_WALKLEFT;
                    } else if (enemyOnDFloor && this.ai_chasingPlayer.pos.y < this.player.pos.y) {
                        movement = this.ai_FaceDirectionRight ? IBehavior.DIRECTION_MOVEMENT_JUMPDOWN_R : IBehavior.DIRECTION_MOVEMENT_JUMPDOWN_L;
                    } else if (needJump) {
                        movement = jumpForward ? this.ai_FaceDirectionRight ? IBehavior.DIRECTION_MOVEMENT_JUMPUP_R : IBehavior.DIRECTION_MOVEMENT_JUMPUP_L : IBehavior.DIRECTION_MOVEMENT_JUMPUP;
                    } else if (this.ai_chasingPlayer != null && AIUtil.InRangeCheckInfo.inRangeDistanceX > this.player.getCurrentWeapon().effectiveRange * 0.2f) {
                        movement = this.ai_FaceDirectionRight ? IBehavior.DIRECTION_MOVEMENT_WALKRIGHT : IBehavior.DIRECTION_MOVEMENT_WALKLEFT;
                    } else {
                        movement = this.ai_FaceDirectionRight ? IBehavior.DIRECTION_MOVEMENT_TURNRIGHT : IBehavior.DIRECTION_MOVEMENT_TURNLEFT;
                    }
                }
            } else {
                // The target is out of range, so the fire delay stamp is cleared.
                this.ai_FireDelayTime = -1;
                if (!this.ai_nochasing && this.player.char_PlatformIndex == this.ai_chasingPlayer.char_PlatformIndex) {
                    this.combatStatus = COMBAT_STATUS_CHASING;
                    int absDis = (int) Math.abs(this.player.pos.x - this.ai_chasingPlayer.pos.x);
                    // Beyond weapon range on the same platform, it stops attacking and walks
                    // toward the target.
                    if (absDis >= this.ai_PlayerRange) {
                        this.ai_doAttack = false;
                        needJump = false;
                        movement = this.ai_FaceDirectionRight ? !needJump ? IBehavior.DIRECTION_MOVEMENT_WALKRIGHT : IBehavior.DIRECTION_MOVEMENT_JUMPUP_R : !needJump ? IBehavior.DIRECTION_MOVEMENT_WALKLEFT : IBehavior.DIRECTION_MOVEMENT_JUMPUP_L;
                    } else {
                        // Inside MELEE_RANGE it walks away from the target with AI_MELEE_ACTION_RR
                        // odds and otherwise turns to face it and attacks; between melee and
                        // weapon range it keeps its current movement.
                        if (absDis < Constants.MELEE_RANGE) {
                            needJump = false;
                            if (Math.random() < this.player.controller.aiProfile.AI_MELEE_ACTION_RR) {
                                movement = this.ai_FaceDirectionRight ? !needJump ? IBehavior.DIRECTION_MOVEMENT_WALKLEFT : IBehavior.DIRECTION_MOVEMENT_JUMPUP_R : !needJump ? IBehavior.DIRECTION_MOVEMENT_WALKRIGHT : IBehavior.DIRECTION_MOVEMENT_JUMPUP_L;
                            } else {
                                this.ai_doAttack = true;
                                movement = this.ai_FaceDirectionRight ? IBehavior.DIRECTION_MOVEMENT_TURNRIGHT : IBehavior.DIRECTION_MOVEMENT_TURNLEFT;
                            }
                        } else {
                            movement = IBehavior.DIRECTION_MOVEMENT_NOCHANGE;
                        }
                    }
                } else {
                    this.combatStatus = COMBAT_STATUS_OUTRANGE;
                    movement = IBehavior.DIRECTION_IDLE;
                }
            }
        }
        return (byte) movement;
    }

    @Override
    public byte getActionDirection() {
        int action = IBehavior.DIRECTION_ACTION_IDLE;
        // A successful grenade roll replaces the shot and a failed one leads to shooting, but both
        // need ai_doAttack; e.g. with AI_GRENADE_RR 0.1, about one attacking frame in ten throws a
        // grenade.
        if (Math.random() < this.player.controller.aiProfile.AI_GRENADE_RR) {
            if (this.ai_doAttack) {
                action = IBehavior.DIRECTION_ACTION_GRENADE;
            }
        } else if (this.ai_doAttack) {
            action = IBehavior.DIRECTION_ACTION_SHOOT;
        }
        return (byte) action;
    }

    private void calcCombatRange() {
        // Facing right means the target has the larger x; equal x counts as facing left.
        this.ai_FaceDirectionRight = this.player.pos.x - this.ai_chasingPlayer.pos.x < 0;
        if (this.player.getCurrentWeapon() != null) {
            this.ai_PlayerRange = this.player.getCurrentWeapon().effectiveRange;
        }
    }
}
