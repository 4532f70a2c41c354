package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic.GameRule;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.InGameGuide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import org.junit.Test;

/**
 * The deathmatch tutorial from the desktop start: a new character's first-visit guides lead from
 * the main menu to the tutorial, which is played through to its end with the keys each step of
 * its guide enables, a tap closing each of its speech bubbles.
 */
public class TutorialTest {
    static GameHarness h;

    @Test(timeout = 300000)
    public void theGuidesLeadIntoTheTutorialWhichIsPlayedToItsEnd() throws Exception {
        h = GameHarness.start();
        try {
            h.toMainMenu("rookie", false);
            long coin = GameBiz.getCoin();
            // the main-menu guide, then the level-list guide: the player taps where they point
            while (ShootGame.instance.currSubSys != ShootGame.shootGame) {
                CollisionArea a = guideArea();
                h.tap(a.centerX(), a.centerY());
            }
            h.waitFor("the tutorial", () -> ShootGameSys.instance.gameConfig.isTUT
                    && !(Boolean) GameHarness.field(ShootGameSys.instance, "gameLoading")
                    && ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING
                    && UIGuide.curState == UIGuide.stateInGameDM, 60000);
            assertEquals("nm_tutorial_deathmatch", ShootGameSys.instance.gameConfig.mapName);

            play(Keys.D, InGameGuide.ST_ENEMY_A);
            play(Keys.J, InGameGuide.ST_ENEMY_A_DONE);
            play(Keys.D, InGameGuide.ST_JUMP_DOWN);
            play(Keys.S, InGameGuide.ST_OIL_TANK);
            play(Keys.J, InGameGuide.ST_BONUS_DN);
            play(Keys.S, InGameGuide.ST_BONUS);
            play(Keys.D, InGameGuide.ST_AMMO);
            play(Keys.D, InGameGuide.ST_BOOST);
            play(Keys.D, InGameGuide.ST_ARMOR);
            play(Keys.D, InGameGuide.ST_WEAPON);
            play(Keys.A, InGameGuide.ST_JUMP_SEARCH);
            play(Keys.K, InGameGuide.ST_SHOOT);
            play(Keys.J, InGameGuide.ST_LEFT_MOVING);
            play(Keys.A, InGameGuide.ST_DOUBLE_JUMP);
            play(-Keys.K, InGameGuide.ST_ENEMY_GRENADE);
            play(Keys.I, InGameGuide.ST_ENEMY_FINAL);
            // every control answers again: back from the bonus launcher to the own gun, the last
            // enemy is shot down, facing it from its floor (hits can push the hero off it)
            h.tap(400, 240);
            h.key(Keys.L, 3);
            long end = System.currentTimeMillis() + 60000;
            while (ShootGameSys.instance.gameStatus != ShootGameSys.GAME_STATUS_RESULT) {
                assertTrue("the last enemy", System.currentTimeMillis() < end);
                h.tap(400, 240);
                Player hero = ShootGameSys.instance.gameConfig.a1, enemy = ShootGameSys.instance.gameConfig.b1;
                int toward = enemy.pos.x > hero.pos.x ? Keys.D : Keys.A;
                float dy = enemy.pos.y - hero.pos.y;
                if (Math.abs(dy) > 30 && h.onRenderThread(() -> hero.isCharOnFloor() && enemy.isCharOnFloor())) {
                    // to its floor: S drops down, a double jump climbs
                    h.onRenderThread(() -> GameHarness.input().keyDown(toward));
                    h.key(dy > 0 ? Keys.S : Keys.K, 6);
                    h.frames(4);
                    h.key(dy > 0 ? Keys.S : Keys.K, 6);
                    h.frames(20);
                    h.onRenderThread(() -> GameHarness.input().keyUp(toward));
                } else {
                    h.key(toward, 1);
                    h.key(Keys.J, 5);
                }
            }
            h.waitFor("the result screen", () -> GameBiz.waitForResult, 20000);
            assertTrue(GameRule.game_win_lose);
            assertTrue(Guide.isGuide(UIGuide.stateInGameDM));
            h.click((AbsUI) GameHarness.field(ShootGameSys.instance.inGameUI, "btnResultOK"));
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

    /**
     * Closes the guide's speech bubble with a tap and presses the key its step enables (a negative
     * key: pressed twice, a double jump), until the guide's next step fires.
     */
    static void play(int key, int stepDone) throws Exception {
        play(key, InGameGuide.state_switch, stepDone);
    }

    /** As play(key, stepDone), for the steps of another tutorial's guide. */
    static void play(int key, boolean[] steps, int stepDone) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (!steps[stepDone]) {
            assertTrue("guide step " + stepDone + ", the hero at " + ShootGameSys.instance.gameConfig.a1.pos,
                    System.currentTimeMillis() < end);
            h.tap(400, 240);
            h.key(Math.abs(key), key < 0 ? 6 : 20);
            if (key < 0) {
                h.frames(4);
                h.key(-key, 6);
                h.frames(40);
            }
        }
    }
}
