/*
 * Declares the controller contract: setup through init and resetAI, plus strategy, behavior,
 * direction and airborne hooks.
 */
package com.brivavan.game.shoot.logic.character.ai.controller;

public interface IAIController {

    public void init(String aiProfile);

    public void resetAI();

    /** 执行策略行为 */
    public void doStrategy();

    /** 行为 */
    public void doBehavior();

    /** 移动方向 */
    public void doDirection();

    /** 空中逻辑处理 */
    public void doAir();

}
