/*
 * Base AI controller that turns a behavior's direction codes into calls on the AI player. init
 * builds the AI profile and an empty behavior map for subclasses to fill, and setBehaviorStatus
 * maps a status number to a key and picks the matching behavior. doBehavior reads the current
 * behavior's movement and action codes, sometimes replacing the movement with a dodge jump, and
 * doDirection turns the stored codes into move, jump, turn, shoot or grenade calls. init must run
 * before any status change, because setBehaviorStatus reads the map it creates, and player must be
 * set before log runs.
 */
package com.brivavan.game.shoot.logic.character.ai.controller;

import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.bahavior.IBehavior;
import com.brivavan.game.shoot.sys.ShootGameSys;

import java.util.HashMap;

/**
 *
 * 在AI领域，控制器就是一个类，它随着逻辑的进行，会调用浅层的小AI程序构成AI的整体
 *
 */
public abstract class AIController implements IAIController {

    // 下面是基础的AI代码
    public static final String BEHAVIOR_KEY_NO = "NULL";
    /**
     * Behavior map keys; setBehaviorStatus picks one for each BEHAVE_STATUS value, and a key with
     * no registered behavior leaves the current behavior in place.
     */
    public static final String BEHAVIOR_KEY_IDLE = "IDLE";// 站着不动
    public static final String BEHAVIOR_KEY_PATROL = "PATROL";
    public static final String BEHAVIOR_KEY_PATHFINDING = "PATH";
    public static final String BEHAVIOR_KEY_COMBAT = "COMBAT";
    public static final String BEHAVIOR_KEY_ESCAPE = "ESCAPE";
    public static final String BEHAVIOR_KEY_APPROACH = "APPROACH";
    /** 无行为 */
    public static final int BEHAVE_STATUS_NO = 0;
    /** 待机行为 */
    public static final int BEHAVE_STATUS_IDLE = 1;
    /** 巡逻行为 */
    public static final int BEHAVE_STATUS_PATROL = 2;
    /** 寻路行为 */
    public static final int BEHAVE_STATUS_PATHFINDING = 3;
    /** 战斗行为 */
    public static final int BEHAVE_STATUS_COMBAT = 4;
    /** 逃跑行为 */
    public static final int BEHAVE_STATUS_ESCAPE = 5;
    /** 接近目标位置行为 */
    public static final int BEHAVE_STATUS_APPROACHPOS = 6;

    protected AIPlayer player;
    /**
     * 不同的行为代表不同的 触发逻辑，不同的执行逻辑方案
     */
    public HashMap<String, IBehavior> behaviors;
    public AIUtil.AIProfile aiProfile;

    /**
     * 当前的行为
     */
    public int behaveStatus;
    /**
     * Null after resetAI until a status with a registered behavior is set; while it is null,
     * doBehavior leaves both direction codes unchanged.
     */
    private IBehavior currentBehavior;
    public long LastJumpActionTime = 0;
    public long LastShootActionTime = 0;

    /**
     * Codes kept between calls: doBehavior writes them and doDirection acts on them on each call,
     * so a movement code repeats until it is replaced; -1 means no movement and no action.
     */
    private byte movementDirection, actionDirection;

    /** 控制AI-debug 信息 */
    public boolean debugAI = true;

    @Override
    public void init(String aiProfileData) {
        // Replaces any earlier map, so subclasses register their behaviors after calling
        // super.init.
        behaviors = new HashMap<String, IBehavior>();
        aiProfile = new AIUtil.AIProfile();
        // Without profile data, the profile name depends on whether the game is in PVP mode.
        if (aiProfileData != null) {
            System.out.println(aiProfileData);
            aiProfile.loadFromAIProfile(aiProfileData);
        } else {
            if (ShootGameSys.instance.gameConfig.isPVPMode) {
                aiProfile.loadFromAIProfile("ai_default_pvp");
            } else {
                aiProfile.loadFromAIProfile("ai_default_01");
            }
        }
    }

    @Override
    public void resetAI() {
        this.behaveStatus = BEHAVE_STATUS_NO;
        this.currentBehavior = null;
        // doDirection treats -1 as no movement and no action.
        actionDirection = -1;
        movementDirection = -1;
    }

    @Override
    public void doBehavior() {
        if (currentBehavior != null) {

            byte dir = currentBehavior.getMovementDirection();

            // A code of 100 keeps the previous movement code.
            if (dir != 100) {
                // Tutorial mode skips the dodge roll and takes the behavior's code directly.
                if (ShootGameSys.instance.gameConfig.isTUT) {
                    movementDirection = dir;
                } else {
                    // 有几率躲避子弹
                    boolean threat = AIUtil.checkBulletAttThreat(player);
                    if (threat) {

                        // Math.random() returns a value in [0,1), so a rate of 0 never dodges and
                        // a rate of 1 always dodges once a threat is found; with a rate of 0.3, a
                        // roll of 0.12 dodges.
                        if (Math.random() < aiProfile.AI_DODGE_RATE) {
                            // 跳跃躲避，并切换策略
                            movementDirection = player.charDirectionRight ? (byte) 6 : (byte) 5;
                            // Stores 2 in stmode and switches the current behavior to idle, so the
                            // next doBehavior reads the idle behavior's codes.
                            this.setStmode(BEHAVE_STATUS_PATROL);

                        } else {
                            movementDirection = dir;
                        }

                    } else {
                        movementDirection = dir;
                    }
                }

            }

            // The action code is taken on every call and has no keep-previous value.
            actionDirection = currentBehavior.getActionDirection();

        }
    }

    @Override
    public void doDirection() {

        // Debug trace runs only for players on side 0, once per call.
        if (player.playerSide == 0) {
            log("movementDirection=" + String.valueOf(movementDirection));
        }

        // 移动方向控制
        switch (movementDirection) {
        // -1 leaves the player as it is, while an unknown code falls to turnIdle.
        case -1:
            break;

        case 1:
            player.ai_godown();
            break;
        case 2:
            player.ai_movement_goLeft();
            break;
        case 3:
            player.ai_movement_goRight();
            break;
        case 4:
        // 4 jumps with type 0 and 10 with type 2, and both then idle in place.
        case 10:
            if (movementDirection == 10) {
                player.ai_startJump((byte) 2);
            } else {
                player.ai_startJump((byte) 0);
            }
            player.ai_turnIdle();
            break;
        case 5:
        // 5, 11 and 15 jump with types 0, 2 and 3 while moving left; 6, 12 and 16 do the same
        // while moving right.
        case 11:
        case 15:
            if (movementDirection == 11) {
                player.ai_startJump((byte) 2);
            } else if (movementDirection == 15) {
                player.ai_startJump((byte) 3);
            } else {
                player.ai_startJump((byte) 0);
            }
            player.ai_movement_goLeft();
            break;
        case 6:
        case 12:
        case 16:
            if (movementDirection == 12) {
                player.ai_startJump((byte) 2);
            } else if (movementDirection == 16) {
                player.ai_startJump((byte) 3);
            } else {
                player.ai_startJump((byte) 0);
            }
            player.ai_movement_goRight();
            break;
        case 7:
            player.ai_movement_goRight();
            break;
        case 8:
            player.ai_movement_goLeft();
            break;
        // 13 and 14 use jump type 3, and 17 and 18 use type 1; the odd codes move left and the
        // even codes move right.
        case 13:
        case 14:
            player.ai_startJump((byte) 3);
            if (movementDirection == 13) {
                player.ai_movement_goLeft();
            } else {
                player.ai_movement_goRight();
            }
            break;
        case 17:
        case 18:
            player.ai_startJump((byte) 1);
            if (movementDirection == 17) {
                player.ai_movement_goLeft();
            } else {
                player.ai_movement_goRight();
            }
            break;
        case 19:
            player.ai_turnRight();
            break;
        case 20:
            player.ai_turnLeft();
            break;

        // Catches 0, 9 and any code not listed above.
        default:
            player.ai_turnIdle();
            break;
        }

        // 开火方向控制
        switch (actionDirection) {
        // 21 shoots and 22 throws a grenade; any other action code does nothing.
        case 21:
            player.ai_startShoot();
            break;

        case 22:
            player.ai_grenade();
            break;
        default:
            break;
        }
    }

    /**
     * behaveStatus is stored even when no behavior is registered under the mapped key, and
     * currentBehavior then keeps its old value; for example, status 3 maps to PATH, so a
     * controller that registered only IDLE logs NOT FOUND and keeps its old behavior.
     */
    public void setBehaviorStatus(int status) {
        this.behaveStatus = status;
        String orderString = BEHAVIOR_KEY_NO;

        switch (behaveStatus) {
        case BEHAVE_STATUS_IDLE:
            orderString = BEHAVIOR_KEY_IDLE;
            break;
        case BEHAVE_STATUS_PATROL:
            orderString = BEHAVIOR_KEY_PATROL;
            break;
        case BEHAVE_STATUS_PATHFINDING:
            orderString = BEHAVIOR_KEY_PATHFINDING;
            break;
        case BEHAVE_STATUS_COMBAT:
            orderString = BEHAVIOR_KEY_COMBAT;
            break;
        case BEHAVE_STATUS_ESCAPE:
            orderString = BEHAVIOR_KEY_ESCAPE;
            break;
        case BEHAVE_STATUS_APPROACHPOS:
            orderString = BEHAVIOR_KEY_APPROACH;
            break;
        // NO falls through to default and leaves the key as NULL.
        case BEHAVE_STATUS_NO:

        default:
            break;
        }

        if (behaviors.containsKey(orderString)) {
            currentBehavior = behaviors.get(orderString);
            log("BEHAVIOR CHANGED" + orderString);
        } else {
            log("NOT FOUND BEHAVIOR" + orderString);
        }
    }

    public void log(String str) {
        // debugAI starts as true, so messages are written unless it is turned off.
        if (debugAI) {
            ShootGame.log("AI", player.getName() + "_" + str);
        }
    }

    public IBehavior getCurrentBehavior() {
        return currentBehavior;
    }

    public AIPlayer getPlayer() {
        return player;
    }

    public void setPlayer(AIPlayer player) {
        this.player = player;
    }

    public byte getMovementDirection() {
        return movementDirection;
    }

    public byte getActionDirection() {
        return actionDirection;
    }

    /** 当前的策略模式 */
    public int stmode;

    /**
     * Every strategy mode change also switches the current behavior to idle.
     */
    public void setStmode(int st) {
        this.stmode = st;
        setBehaviorStatus(BEHAVE_STATUS_IDLE);
    }
}
