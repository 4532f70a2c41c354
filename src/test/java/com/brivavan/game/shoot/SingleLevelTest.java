package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic.GameRule;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.InGameUI;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UIEquipNewRole;
import com.brivavan.game.shoot.ui.UIPreparation;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Single-player levels from the desktop start: story button, level list, preparation, the level in
 * ShootGameSys, its result screen and the way back. One character plays them in order, as a player
 * would: the deathmatch win unlocks the CTF level, the CTF win the bomb level.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SingleLevelTest {
    static GameHarness h;

    @BeforeClass
    public static void start() throws Exception {
        h = GameHarness.start();
        h.toMainMenu("levels", true);
        h.armWithGrenades(52, 5);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test(timeout = 120000)
    public void job1DeathmatchWinShowsAwardsAndTheMenuShowsTheServersGold() throws Exception {
        long coin = GameBiz.getCoin();
        long exp = GameBiz.getExp();
        int lv = GameBiz.getCurrentLevel();
        startLevel(1);
        // the hero falls once: of the goals (clear, no death, no death in half the time) one is met
        shoot(ShootGameSys.instance.gameConfig.a1, ShootGameSys.instance.gameConfig.b1);
        // the hero's kill: its count and label show until their 10-frame slide has ended, then go
        InGameUI ui = ShootGameSys.instance.inGameUI;
        shoot(ShootGameSys.instance.gameConfig.b1, ShootGameSys.instance.gameConfig.a1);
        h.waitFor("the kill-count pop-up", () -> (Boolean) get(ui, "killCountShowing"), 10000);
        h.waitFor("the pop-up gone", () -> !(Boolean) get(ui, "killCountShowing"), 20000);
        assertEquals(10f, (Float) get(ui, "killCountFrameCount"), 0f);
        fight();
        Defination.StageInfoItem level = Defination.getStageInfo(1);
        assertTrue(GameRule.game_win_lose);
        assertEquals(level.bonus, GameRule.money_gained);
        assertEquals(level.exp, GameRule.exp_gained);
        assertTrue(java.util.Arrays.equals(new boolean[] { true, false, false }, GameRule.result_ranking));
        assertEquals(1, GameBiz.singleStageRanking(1)); // the level list's goals met
        h.click(widget(ShootGameSys.instance.inGameUI, "btnResultOK"));
        backToMainMenu();
        assertEquals(coin + level.bonus, GameBiz.getCoin());
        Label money = (Label) widget(UIMainMenu.instance, "lblMoney");
        assertEquals(String.valueOf(coin + level.bonus), money.stringData);
        // exp counts within the rank (rank.bin's expReq of rank lv takes it to lv + 1)
        for (exp += level.exp; exp >= Defination.getRankInfoItem(lv).expReq; lv++) {
            exp -= Defination.getRankInfoItem(lv).expReq;
        }
        assertEquals(exp, GameBiz.getExp());
        assertEquals("Lv" + lv, ((Label) widget(UIMainMenu.instance, "lblExp")).stringData);
    }

    @Test(timeout = 120000)
    public void job2LosingALevelShowsTheLoseScreenAndGivesNothing() throws Exception {
        long coin = GameBiz.getCoin();
        long exp = GameBiz.getExp();
        startLevel(1);
        GameRule.playerA1_life = 0;
        ShootGameSys.GameConfig c = ShootGameSys.instance.gameConfig;
        shoot(c.a1, c.b1);
        waitForResult();
        assertFalse(GameRule.game_win_lose);
        assertEquals(0, GameRule.money_gained);
        assertEquals(0, GameRule.exp_gained);
        h.click(widget(ShootGameSys.instance.inGameUI, "btnResultOK"));
        backToMainMenu();
        assertEquals(coin, GameBiz.getCoin());
        assertEquals(exp, GameBiz.getExp());
    }

    @Test(timeout = 120000)
    public void job3PauseRestartAndExitToTheMenu() throws Exception {
        long coin = GameBiz.getCoin();
        startLevel(1);
        ShootGameSys.GameConfig c = ShootGameSys.instance.gameConfig;
        shoot(c.b1, c.a1);
        h.waitFor("the enemy's respawn", () -> GameRule.playerB1_life == 1, 10000);
        h.click(ShootGameSys.instance.inGameUI.ui_btnPause);
        h.waitFor("the pause menu", () -> ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_GAMEPAUSE, 5000);
        h.click(widget(ShootGameSys.instance.inGameUI, "ui_pause_btn_restart"));
        h.waitFor("the restarted level", () -> ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING, 20000);
        // the level's rows again: the enemy has its three lives, one spent on its first spawn
        assertEquals(2, GameRule.playerB1_life);
        h.click(ShootGameSys.instance.inGameUI.ui_btnPause);
        h.waitFor("the pause menu", () -> ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_GAMEPAUSE, 5000);
        h.click(widget(ShootGameSys.instance.inGameUI, "ui_pause_btn_exit"));
        backToMainMenu();
        assertEquals(coin, GameBiz.getCoin());
    }

    @Test(timeout = 240000)
    public void job4CaptureTheFlagAndBombLevelsEndByTheirRules() throws Exception {
        // CTF (unlocked by the deathmatch win): the hero carries the enemy's supplies home three times
        startLevel(2);
        ShootGameSys.GameConfig c = ShootGameSys.instance.gameConfig;
        SceneData scene = ShootGameSys.instance.scene;
        CollisionArea home = c.a1.isCounterTerrist() ? scene.flgPointB1 : scene.flgPointB2;
        for (int n = 1; n <= Constants.CTF_COUNT; n++) {
            int captures = n;
            walk(c.a1, () -> GameRule.flag_Player == c.a1, () -> scene.flgPointA);
            walk(c.a1, () -> GameRule.flag_captureCountA == captures, () -> home);
        }
        waitForResult();
        assertTrue(GameRule.game_win_lose);
        assertEquals(Constants.CTF_COUNT, c.a1.playerStatics.ctfTimes.getValue());
        h.click(widget(ShootGameSys.instance.inGameUI, "btnResultOK"));
        backToMainMenu();

        // bomb (unlocked by the CTF win), played on the terrorists' side: three bombs must go off
        Constants.C4_COUNTTIMER = 1000;
        startLevel(3, 104);
        Player hero = ShootGameSys.instance.gameConfig.a1;
        assertSame(hero, GameRule.c4_player);
        for (int i = 0; i < Constants.BOMB_MODE_T_C4EXPLODED_TOWIN; i++) {
            GameRule.C4PointObject spot = GameRule.c4points.get(i);
            walk(hero, () -> spot.status == GameRule.C4PointObject.C4_COUNTING_DOWN, () -> spot.pos);
            // out of the blast, back to the terrorists' spawn
            int exploded = i + 1;
            walk(hero, () -> GameRule.c4_destroyed_count >= exploded, () -> ShootGameSys.instance.scene.respawn_t.get(0));
        }
        waitForResult();
        assertTrue(GameRule.game_win_lose);
        assertEquals(Constants.BOMB_MODE_T_C4EXPLODED_TOWIN, hero.playerStatics.c4Installed.getValue());
        h.click(widget(ShootGameSys.instance.inGameUI, "btnResultOK"));
        backToMainMenu();
    }

    /**
     * Sets the hero down on the target (centred, feet on its bottom edge) until done holds; an enemy
     * in the way is shot first.
     */
    static void walk(Player hero, BooleanSupplier done, Supplier<CollisionArea> target) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("not reached in time", System.currentTimeMillis() < end);
            ShootGameSys.GameConfig c = ShootGameSys.instance.gameConfig;
            if (GameRule.flag_Player != null && GameRule.flag_Player != hero) {
                shoot(GameRule.flag_Player, hero);
            }
            h.onRenderThread(() -> {
                if (!hero.isCharDead()) {
                    CollisionArea t = target.get();
                    CollisionArea me = hero.getcCollisionWithPos();
                    hero.pos.x += t.centerX() - me.centerX();
                    hero.pos.y += t.y + t.height - (me.y + me.height);
                }
                return null;
            });
            Thread.sleep(50);
        }
    }

    static void backToMainMenu() throws Exception {
        h.waitFor("the level list", () -> ShootGame.instance.currSubSys == ShootGame.cover
                && ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY, 10000);
        h.click(widget(UISingle.instance, "btnSingleBack"));
        h.waitFor("the main menu", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU, 10000);
    }

    static void startLevel(int levelId) throws Exception {
        startLevel(levelId, 0);
    }

    /**
     * Goes from the main menu to level levelId of its tab, there (with roleId > 0) to the role
     * screen to take that role, and waits until the level runs.
     */
    static void startLevel(int levelId, int roleId) throws Exception {
        h.atMainMenu();
        h.waitFor("the menu, no dialog or spinner over it", () -> !UIDialog.dialogShowing
                && !ShootMenuSys.instance.progressShowing, 15000);
        h.click(UIMainMenu.instance.btnMMStory);
        h.waitFor("the level list", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY, 10000);
        int obj = Defination.getStageInfo(levelId).obj;
        h.click(obj == 1 ? UISingle.instance.rbLevelTabDeathMatch
                : obj == 2 ? UISingle.instance.rbLevelTabCTF : UISingle.instance.rbLevelTabBOMB);
        // the level's row, once the rows have slid in
        h.frames(30);
        for (List.ListItem m : h.onRenderThread(() -> UISingle.instance.missionList.items.toArray(List.ListItem.class))) {
            if ((Integer) get(m, "missionId") == levelId) {
                CollisionArea row = m.actualArea;
                h.tap(row.centerX(), row.centerY());
            }
        }
        assertEquals(levelId, UISingle.currentSelectedInfo.id);
        h.click(UISingle.instance.btnSingleStart);
        h.waitFor("the preparation", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_PREPARE, 10000);
        if (roleId > 0) {
            h.click(UIPreparation.instance.btnRoleChange);
            h.waitFor("the roles", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_ROLE_E, 10000);
            for (List.ListItem item : h.onRenderThread(() -> UIEquipNewRole.instance.comboList.items.toArray(List.ListItem.class))) {
                UIEquipNewRole.RoleItem role = (UIEquipNewRole.RoleItem) item;
                if (role.roleItem.id == roleId) {
                    h.click(widget(role, "btnEquip"));
                }
            }
            h.waitFor("the new role", () -> GameBiz.getCurentRoldId() == roleId, 10000);
            h.click(widget(UIEquipNewRole.instance, "btnClose"));
            h.waitFor("the preparation", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_PREPARE, 10000);
        }
        h.click(UIPreparation.instance.btnStart);
        h.waitFor("the loading", () -> ShootGame.instance.currSubSys == ShootGame.shootGame
                && (Boolean) get(ShootGameSys.instance, "gameLoading"), 20000);
        h.waitFor("the level", () -> !(Boolean) get(ShootGameSys.instance, "gameLoading")
                && ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING, 60000);
        assertEquals(levelId, ShootGameSys.instance.gameConfig.levelId);
    }

    /**
     * The player fights through the desktop's keys (A/D walk, K jump, J fire, I grenade, L switch)
     * until the result screen: with the pistol, whose shots outreach the enemy's sight, 420-600 px
     * away from the nearest enemy, facing it; a grenade too while it is 300-420 px away; a jump
     * over what stops a walk.
     */
    static void fight() throws Exception {
        long end = System.currentTimeMillis() + 100000;
        h.key(Input.Keys.L, 2);
        while (ShootGameSys.instance.gameStatus != ShootGameSys.GAME_STATUS_RESULT) {
            assertTrue("no result in time", System.currentTimeMillis() < end);
            ShootGameSys.GameConfig c = ShootGameSys.instance.gameConfig;
            Player target = null;
            for (Player p : new Player[] { c.b1, c.b2, c.b3 }) {
                if (p != null && !p.isCharDead() && (target == null
                        || Math.abs(p.pos.x - c.a1.pos.x) < Math.abs(target.pos.x - c.a1.pos.x))) {
                    target = p;
                }
            }
            if (target == null || c.a1.isCharDead()) {
                h.frames(5);
                continue;
            }
            float dx = target.pos.x - c.a1.pos.x;
            int toward = dx > 0 ? Input.Keys.D : Input.Keys.A, away = dx > 0 ? Input.Keys.A : Input.Keys.D;
            float d = Math.abs(dx);
            boolean far = d > 600;
            if (far || d < 420 && h.onRenderThread(() -> c.a1.pos.x > 200 && c.a1.pos.x < 1400)) {
                int walk = far ? toward : away;
                float x = c.a1.pos.x;
                h.key(walk, 6);
                if (Math.abs(c.a1.pos.x - x) < 1) { // stopped by the oil tank or a box: jump over it
                    h.onRenderThread(() -> GameHarness.input().keyDown(walk));
                    h.key(Input.Keys.K, 4);
                    h.frames(10);
                    h.onRenderThread(() -> GameHarness.input().keyUp(walk));
                }
            } else {
                h.key(toward, 1);
                h.key(Input.Keys.J, 10);
            }
            if (d > 300 && d < 420) {
                h.key(toward, 1);
                h.key(Input.Keys.I, 2);
            }
        }
        waitForResult();
    }

    /** A deadly hit once the victim's spawn protection has worn off. */
    static void shoot(Player victim, Player shooter) throws Exception {
        h.waitFor("the end of the spawn protection", () -> !Buff.hasGod(victim), 10000);
        h.onRenderThread(() -> {
            victim.takeDamage(100000, shooter, shooter.getCurrentWeapon().id);
            return null;
        });
    }

    static void waitForResult() throws Exception {
        h.waitFor("the result screen", () -> ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_RESULT
                && GameBiz.waitForResult, 30000);
    }

    static AbsUI widget(Object owner, String name) {
        return (AbsUI) GameHarness.field(owner, name);
    }

    static Object get(Object owner, String name) {
        return GameHarness.field(owner, name);
    }
}
