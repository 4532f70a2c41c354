package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic.GameRule;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIEquipNewRole;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UIPreparation;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.InGameCTF;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import org.junit.Test;

/**
 * The capture-the-flag tutorial from the desktop start with the free terrorist role, played by
 * keys as TutorialTest plays the deathmatch tutorial (a program starts once a test class).
 */
public class TutorialCtfTest {
    /**
     * The character went through the guides before the capture-the-flag tutorial on an earlier
     * visit (main menu, level list, deathmatch tutorial, weapons); it equips the free terrorist
     * role in the loadout's role list, and the level list's capture-the-flag tab starts the guide
     * that leads into the tutorial. A terrorist carries the supplies to the base the tutorial leads
     * to, as a counter-terrorist does.
     */
    @Test(timeout = 300000)
    public void theCtfTutorialIsPlayedToItsEndWithTheTerroristRole() throws Exception {
        GameHarness h = TutorialTest.h = GameHarness.start();
        try {
            h.toMainMenu("guerrilla", 1L << UIGuide.stateStart | 1L << UIGuide.stateMode1 | 1L << UIGuide.stateInGameDM
                    | 1L << UIGuide.stateWeapon | 1L << UIGuide.stateStartWeapon);
            h.click(UIMainMenu.instance.btnMMRole);
            h.waitFor("the loadout", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_PREPARE, 10000);
            h.click(UIPreparation.instance.btnRoleChange);
            h.waitFor("the roles", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_ROLE_E
                    && UIEquipNewRole.instance.comboList.items.size > 0, 10000);
            for (List.ListItem item : h.onRenderThread(() -> UIEquipNewRole.instance.comboList.items.toArray(List.ListItem.class))) {
                if (((UIEquipNewRole.RoleItem) item).roleItem.id == TERRORIST) {
                    h.click((AbsUI) GameHarness.field(item, "btnEquip"));
                }
            }
            h.waitFor("the terrorist role", () -> GameBiz.getCurentRoldId() == TERRORIST, 10000);
            h.click((AbsUI) GameHarness.field(UIEquipNewRole.instance, "btnClose"));
            h.waitFor("the loadout", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_PREPARE, 10000);
            h.click((AbsUI) GameHarness.field(UIPreparation.instance, "btnBack"));
            h.atMainMenu();
            h.click(UIMainMenu.instance.btnMMStory);
            h.waitFor("the level list", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY, 10000);
            h.click(UISingle.instance.rbLevelTabCTF);
            while (ShootGame.instance.currSubSys != ShootGame.shootGame) {
                CollisionArea a = TutorialTest.guideArea();
                h.tap(a.centerX(), a.centerY());
            }
            h.waitFor("the tutorial", () -> !(Boolean) GameHarness.field(ShootGameSys.instance, "gameLoading")
                    && ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING
                    && UIGuide.curState == UIGuide.stateInGameCTF, 60000);
            assertEquals("nm_tutorial_ctf", ShootGameSys.instance.gameConfig.mapName);
            assertFalse(ShootGameSys.instance.gameConfig.a1.isCounterTerrist());

            TutorialTest.play(Keys.D, InGameCTF.state_switch, InGameCTF.ST_ENEMY);
            TutorialTest.play(Keys.J, InGameCTF.state_switch, InGameCTF.ST_ENEMY_DOWN);
            TutorialTest.play(Keys.D, InGameCTF.state_switch, InGameCTF.ST_GET);
            // only "left" answers while the supplies are carried: the first load home
            TutorialTest.play(Keys.A, InGameCTF.state_switch, InGameCTF.ST_FINAL);
            // every control answers again: more loads home, the guard shot at as it comes
            long end = System.currentTimeMillis() + 120000;
            while (ShootGameSys.instance.gameStatus != ShootGameSys.GAME_STATUS_RESULT) {
                assertTrue("the tutorial's end, loads home " + GameRule.flag_captureCountA + ", the hero at "
                        + ShootGameSys.instance.gameConfig.a1.pos, System.currentTimeMillis() < end);
                h.tap(400, 240);
                h.key(GameRule.flag_Player == ShootGameSys.instance.gameConfig.a1 ? Keys.A : Keys.D, 10);
                h.key(Keys.J, 5);
            }
            h.waitFor("the result screen", () -> GameBiz.waitForResult, 20000);
            assertTrue(GameRule.game_win_lose);
            assertTrue(Guide.isGuide(UIGuide.stateInGameCTF));
        } finally {
            h.stop();
        }
    }

    static final int TERRORIST = 104;
}
