/*
 * Minimal controller with only the idle behavior registered. resetAI puts it straight into idle,
 * and the strategy and air hooks do nothing, so all movement comes from the idle behavior through
 * the base doBehavior and doDirection.
 */
package com.brivavan.game.shoot.logic.character.ai.controller;

import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveIdle;

public class TUTAIController extends AIController {

    public TUTAIController(AIPlayer player) {
        this.player = player;
    }

    /** 模板函数，特定小AI在实现时可能用上，其他小AI可能不用，或者思路不同，需要特拟化 */
    @Override
    public void init(String aiProfile) {
        super.init(aiProfile);

        behaviors.put(BEHAVIOR_KEY_IDLE, new BehaveIdle());
    }

    /** 模板函数，特定小AI在实现时可能用上，其他小AI可能不用，或者思路不同，需要特拟化 */
    @Override
    public void resetAI() {
        super.resetAI();

        // init must run first, because the behavior map it creates is read here.
        setBehaviorStatus(BEHAVE_STATUS_IDLE);
    }

    /** 策略行为 */
    @Override
    public void doStrategy() {
        // 策略控制器在此作用不大
    }

    @Override
    public void doAir() {
    }

}
