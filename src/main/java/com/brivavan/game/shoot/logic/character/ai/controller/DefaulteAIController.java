/*
 * Full controller that registers six behaviors and chooses among five strategy objects by the
 * integer stmode. resetAI sets stmode to 0 and builds fresh strategies, and the first doStrategy
 * call after that moves to follow mode for side 0 or to standby mode for other sides. doAir adds
 * two reactions: a chance to turn and fire at the fight target while in mode 2, and one jump-back
 * roll each time a damaged player is at risk of falling out.
 */
package com.brivavan.game.shoot.logic.character.ai.controller;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveApproach;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveCQB;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveEscape;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveIdle;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePatrol;
import com.brivavan.game.shoot.logic.character.ai.strategy.StrategyFight;
import com.brivavan.game.shoot.logic.character.ai.strategy.StrategyFollowCover;
import com.brivavan.game.shoot.logic.character.ai.strategy.StrategyNSuvival;
import com.brivavan.game.shoot.logic.character.ai.strategy.StrategyStandBy;
import com.brivavan.game.shoot.logic.character.ai.strategy.StrategySuvival;
import com.brivavan.game.shoot.sys.ShootGameSys;

/**
 *
 * 在AI领域，控制器就是一个类，它随着逻辑的进行，会调用浅层的小AI程序构成AI的整体
 *
 */
public class DefaulteAIController extends AIController {

    /** 策略行为 */
    public StrategyFight strategyGoKill;
    /**
     * doStrategy picks these by stmode: 1 standby, 2 fight, 3 survival, 4 follow and 5 follow with
     * cover; resetAI rebuilds all of them.
     */
    public StrategyStandBy strategyStandBy;
    public StrategySuvival strategySurvival;
    public StrategyFollowCover strategyFollow;
    public StrategyNSuvival strategyNSuvival;

    public DefaulteAIController(AIPlayer player) {
        this.player = player;
    }

    /** 模板函数，特定小AI在实现时可能用上，其他小AI可能不用，或者思路不同，需要特拟化 */
    @Override
    public void init(String aiProfile) {
        super.init(aiProfile);
        // super.init must come first because it creates the map.
        behaviors.put(BEHAVIOR_KEY_IDLE, new BehaveIdle());
        behaviors.put(BEHAVIOR_KEY_PATHFINDING, new BehavePathing());
        behaviors.put(BEHAVIOR_KEY_PATROL, new BehavePatrol());
        behaviors.put(BEHAVIOR_KEY_COMBAT, new BehaveCQB());
        behaviors.put(BEHAVIOR_KEY_APPROACH, new BehaveApproach());
        behaviors.put(BEHAVIOR_KEY_ESCAPE, new BehaveEscape());
    }

    /** 模板函数，特定小AI在实现时可能用上，其他小AI可能不用，或者思路不同，需要特拟化 */
    @Override
    public void resetAI() {
        super.resetAI();
        // setStmode(0) also sets the behavior to idle, and the strategies are then rebuilt, so any
        // state the old ones held is dropped.
        setStmode(0);
        strategyGoKill = new StrategyFight(this);
        strategyStandBy = new StrategyStandBy(this);
        strategySurvival = new StrategySuvival(this);
        strategyFollow = new StrategyFollowCover(this);
        strategyNSuvival = new StrategyNSuvival(this);
    }

    /** 策略选择行为 */
    @Override
    public void doStrategy() {

        switch (stmode) {
        // Mode 0 only picks the starting mode; the chosen strategy first runs on the next call.
        case 0:
            if (player.playerSide == 0) {
                setStmode(4);
            } else {
                setStmode(1);
            }
            break;
        case 1:
            // 待机行为
            strategyStandBy.doLogic();
            break;
        case 2:
            // 追杀敌方，战斗
            strategyGoKill.doLogic();
            break;
        case 3:
            // 生存策略
            strategySurvival.doLogic();
            break;

        case 4:
            // 跟着玩家走
            strategyFollow.doLogic();
            break;

        case 5:
            // 跟着玩家走且躲在掩体
            strategyNSuvival.doLogic();
            break;
        // Unknown modes do nothing.
        default:
            break;
        }

    }

    /**
     * Latch that limits the fall-out roll to one per danger episode; it is cleared only while the
     * player takes damage and is not at fall risk.
     */
    private boolean fallOutChecked;

    @Override
    public void doAir() {
        if (stmode == 2) {
            Player nei = AIUtil.getNearestEnemyInRange(player); // 获取最近的敌人
            if (nei != null) {
                // Only the fight strategy's target triggers a shot, and an x difference of zero
                // turns left.
                if (nei == strategyGoKill.objPlayer) {
                    if (Math.random() < player.controller.aiProfile.AI_ENCOUNTING_SHOOT_RR) {
                        if (nei.pos.x - player.pos.x > 0) {
                            player.ai_turnRight();
                        } else {
                            player.ai_turnLeft();
                        }
                        player.ai_startShoot();
                    }
                }
            }
        }
        if (player.istakeDamageing) {

            if (!AIUtil.checkFallOut(player)) {
                fallOutChecked = false;
                return;
            }
            if (fallOutChecked) {
                return;
            }
            System.out.println("要掉下去了！");

            System.out.println("开始判断！");

            if (Math.random() < aiProfile.AI_FALLOUT_JUMP_RATE) {
                System.out.println("概率达成，回跳");
                // Collision area looked up by player.char_PlatformIndex in the scene's collision
                // data.
                CollisionArea collisionArea = (CollisionArea) ShootGameSys.instance.scene.objectCollisionDatas
                        .get(player.char_PlatformIndex);
                // With x at 120 and an area x of 200, the player moves right and then jumps with
                // type 3.
                if (player.pos.x < collisionArea.x) {
                    player.ai_movement_goRight();
                } else {
                    player.ai_movement_goLeft();
                }
                player.ai_startJump((byte) 3);
            } else {
                System.out.println("概率没有达成");
            }
            this.fallOutChecked = true;
        }
    }

    public int getStmode() {
        return stmode;
    }
}
