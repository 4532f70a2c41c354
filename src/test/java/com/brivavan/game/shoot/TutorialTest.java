package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic.GameRule;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.InGameGuide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.engine.BaseSystem;
import java.util.function.Supplier;
import org.junit.Test;

/**
 * The deathmatch tutorial from the desktop start: a new character's first-visit guides lead from
 * the main menu to the tutorial, whose in-game guide is followed step by step to its end.
 */
public class TutorialTest {
    static GameHarness h;

    @Test(timeout = 240000)
    public void theGuidesLeadIntoTheTutorialWhichRunsToItsEnd() throws Exception {
        h = GameHarness.start();
        try {
            h.toMainMenu("rookie", false);
            h.armWithGrenades(52, 5);
            long coin = GameBiz.getCoin();
            // the main-menu guide, then the level-list guide: the player taps where they point
            while (ShootGame.instance.currSubSys != ShootGame.shootGame) {
                tap(guideArea());
            }
            h.waitFor("the tutorial", () -> ShootGameSys.instance.gameConfig.isTUT
                    && !(Boolean) GameHarness.field(ShootGameSys.instance, "gameLoading")
                    && ShootGameSys.instance.players != null
                    && ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING
                    && UIGuide.curState == UIGuide.stateInGameDM, 60000);
            assertEquals("nm_tutorial_deathmatch", ShootGameSys.instance.gameConfig.mapName);

            ShootGameSys.GameConfig c = ShootGameSys.instance.gameConfig;
            SceneData map = ShootGameSys.instance.scene;
            goTo(() -> map.spots.get(0), InGameGuide.ST_ENEMY_A);
            kill(c.b1, InGameGuide.ST_ENEMY_A_DONE);
            goTo(() -> map.spots.get(1), InGameGuide.ST_JUMP_DOWN);
            goTo(() -> map.spots.get(5), InGameGuide.ST_OIL_TANK);
            kill(c.b1, InGameGuide.ST_BONUS_DN);
            goTo(() -> map.spots.get(2), InGameGuide.ST_BONUS);
            goTo(() -> map.bonusBoxArea.get(0), InGameGuide.ST_AMMO);
            goTo(() -> map.bonusBoxArea.get(1), InGameGuide.ST_BOOST);
            goTo(() -> map.bonusBoxArea.get(2), InGameGuide.ST_ARMOR);
            goTo(() -> map.bonusBoxArea.get(3), InGameGuide.ST_WEAPON);
            goTo(() -> map.spots.get(7), InGameGuide.ST_JUMP_SEARCH);
            goTo(() -> map.spots.get(3), InGameGuide.ST_SHOOT);
            kill(c.b1, InGameGuide.ST_LEFT_MOVING);
            goTo(() -> map.spots.get(4), InGameGuide.ST_DOUBLE_JUMP);
            goTo(() -> map.spots.get(6), InGameGuide.ST_ENEMY_GRENADE);
            kill(c.b1, InGameGuide.ST_ENEMY_FINAL);
            // the last enemy respawns until its lives are spent
            while (ShootGameSys.instance.gameStatus != ShootGameSys.GAME_STATUS_RESULT) {
                dismissSpeech();
                hit(c.b1);
                Thread.sleep(50);
            }
            h.waitFor("the result screen", () -> GameBiz.waitForResult, 20000);
            assertTrue(GameRule.game_win_lose);
            assertTrue(Guide.isGuide(UIGuide.stateInGameDM));
            h.click((AbsUI) GameHarness.field(ShootGameSys.instance.inGameUI,
                    "btnResultOK"));
            // the deathmatch tutorial hands over to the preparation screen
            h.waitFor("the preparation", () -> ShootGame.instance.currSubSys == ShootGame.cover
                    && ShootMenuSys.instance.state == ShootMenuSys.ST_PREPARE, 10000);
            assertEquals(coin, GameBiz.getCoin());
        } finally {
            h.stop();
        }
    }

    /** Where the current guide lets the player tap (the whole screen when it names no area). */
    static CollisionArea guideArea() {
        CollisionArea a = (CollisionArea) GameHarness.field(new UIGuide(), "coll");
        return a != null ? a : new CollisionArea(0, 0, 800, 480);
    }

    /** A tap through the current system's touch handlers. */
    static void tap(CollisionArea a) throws Exception {
        h.onRenderThread(() -> {
            BaseSystem sys = ShootGame.instance.currSubSys;
            sys.HUDPointerPressed(a.centerX(), a.centerY(), 0);
            sys.HUDPointerReleased(a.centerX(), a.centerY(), 0);
            return null;
        });
        Thread.sleep(100);
    }

    static void dismissSpeech() throws Exception {
        if (UIGuide.curGuide != null && (Boolean) GameHarness.field(UIGuide.curGuide, "speakVisible")) {
            tap(new CollisionArea(0, 0, 800, 480));
        }
    }

    /** Takes the hero onto the area the guide sends him to, until the guide's next step fires. */
    static void goTo(Supplier<CollisionArea> target, int stepDone) throws Exception {
        Player hero = ShootGameSys.instance.gameConfig.a1;
        long end = System.currentTimeMillis() + 30000;
        while (!InGameGuide.state_switch[stepDone]) {
            assertTrue("guide step " + stepDone, System.currentTimeMillis() < end);
            dismissSpeech();
            h.onRenderThread(() -> {
                CollisionArea t = target.get();
                CollisionArea me = hero.getcCollisionWithPos();
                hero.pos.x += t.centerX() - me.centerX();
                hero.pos.y += t.y + t.height - (me.y + me.height);
                return null;
            });
            Thread.sleep(50);
        }
    }

    /** The hero shoots the guide's enemy down, until the guide's next step fires. */
    static void kill(Player enemy, int stepDone) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!InGameGuide.state_switch[stepDone]) {
            assertTrue("guide step " + stepDone, System.currentTimeMillis() < end);
            dismissSpeech();
            hit(enemy);
            Thread.sleep(50);
        }
    }

    /** A deadly shot from the hero at a living, unprotected enemy. */
    static void hit(Player enemy) throws Exception {
        Player hero = ShootGameSys.instance.gameConfig.a1;
        h.onRenderThread(() -> {
            if (enemy.isEnable() && !enemy.isCharDead() && !Buff.hasGod(enemy)) {
                enemy.takeDamage(100000, hero, hero.getCurrentWeapon().id);
            }
            return null;
        });
    }
}
