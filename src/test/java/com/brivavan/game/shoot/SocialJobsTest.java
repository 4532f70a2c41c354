package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivavan.game.shoot.logic.biz.Achievement;
import com.brivavan.game.shoot.logic.biz.Activity;
import com.brivavan.game.shoot.logic.biz.DailyMission;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.logic.biz.Mails;
import com.brivavan.game.shoot.logic.biz.Notice;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UIScoreList;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameShowEquip;
import com.brivavan.game.shoot.ui.tip.obj.DCItemObj;
import com.brivavan.ui.DCUI;
import com.brivavan.ui.DCWidget;
import com.brivavan.user.NetClient;
import com.brivavan.user.client.fps.CommonUserClient;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;
import com.brivavan.engine.animation.normal.CollisionArea;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The main menu's reward and social screens from the desktop start, against the stand-in: one
 * character wins a level, then claims what it earned and uses the side screens, as a player would.
 * The stand-in's date, make-up check-ins, online award, activity, notice and CD-key are its settings.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialJobsTest {
    static GameHarness h;
    static CommonUserClient client;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("standin.today", "2026-03-08");
        System.setProperty("standin.makeUps", "6");
        System.setProperty("standin.onlineAward", "0:1000#150;3600:1001#1");
        System.setProperty("standin.cdkeys", "GIFT2026:1001#20,52#2");
        h = GameHarness.start();
        write("notices.json", "{\"1\":{\"name\":\"维护公告\",\"nameen\":\"Maintenance\",\"nameft\":\"維護\",\"des\":\"周三维护\","
                + "\"desen\":\"Down on Wednesday\",\"desft\":\"週三維護\",\"startTime\":\"2026.03.01 00:00:00\","
                + "\"endTime\":\"2026.03.31 00:00:00\"}}");
        write("activities.json", "{\"1\":{\"activity\":7,\"subtype\":2,\"objValue\":1,\"award\":\"12#1,1000#300\",\"icon\":\"1000\","
                + "\"name\":\"闯关\",\"nameen\":\"Clear a level\",\"nameft\":\"闖關\",\"des\":\"通关一次\",\"desen\":\"Win a level\","
                + "\"desft\":\"通關一次\",\"startTime\":\"2026-01-01 00:00:00\",\"endTime\":\"2099-12-31 23:59:59\"}}");
        h.toMainMenu("social", true);
        client = NetCommand.commonUserClient;
    }

    @AfterClass
    public static void stop() {
        // the program's statics stay for the tests that follow in this JVM
        UIConsts.setLanguage(0);
        LocalConfig.setMusic(true);
        LocalConfig.setSound(true);
        for (String s : new String[] { "today", "makeUps", "onlineAward", "cdkeys" }) {
            System.clearProperty("standin." + s);
        }
        h.stop();
    }

    static void write(String name, String json) throws Exception {
        // GameHarness gives the stand-in the home folder as its data folder
        Files.write(new File(System.getProperty("user.home"), name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test(timeout = 60000)
    public void a_aMissionAndAnAchievementWonInBattleAreClaimedOnce() throws Exception {
        // a deathmatch level won: its result as the result screen sends it
        GameBiz.StaticsBean battle = new GameBiz.StaticsBean();
        battle.kills = 40;
        assertEquals(0, client.LevelEnd(session(), uid(), 1, true, battle).status);
        // and a tutorial won, which the activity "clear a level" doesn't count
        assertEquals(0, client.LevelEnd(session(), uid(), -1, true, battle).status);

        // both steps of "kill enemies" (dailymission.bin 1: 200 coins; 2: 400 coins and 1 diamond)
        h.atMainMenu();
        h.click(UIMainMenu.instance.btnMMDailyMission);
        long coin = GameBiz.getCoin(), diamond = GameBiz.getDiamond();
        clickAtRest(itemButton("DLG_DAILYMISSION", "missionList", "btnGet", i -> ((DailyMission.ProgressItem) get(i, "dpi")).id == 1));
        h.waitFor("the first step's coins", () -> GameBiz.getCoin() == coin + 200, 10000);
        assertTrue(levelUp()); // the level's experience makes a new level; its OK opens the missions again
        clickAtRest(itemButton("DLG_DAILYMISSION", "missionList", "btnGet", i -> ((DailyMission.ProgressItem) get(i, "dpi")).id == 2));
        h.waitFor("the last step's award", () -> GameBiz.getCoin() == coin + 600 && GameBiz.getDiamond() == diamond + 1, 10000);
        assertEquals(15, client.getDailyMission(session(), 1, uid(), 2).status);
        leave("btnClose");

        // opened again: the type's last step shows claimed, and "win a deathmatch" (3: 200 coins) still pays
        h.click(UIMainMenu.instance.btnMMDailyMission);
        AbsUI get = itemButton("DLG_DAILYMISSION", "missionList", "btnGet", i -> ((DailyMission.ProgressItem) get(i, "dpi")).id == 3);
        DailyMission.ProgressItem kills = DailyMission.progressItems.select(i -> i.type == DailyMission.DM_TYPE_KILL).iterator().next();
        assertTrue(kills.id == 2 && kills.bonused);
        clickAtRest(get);
        h.waitFor("the mission's coins", () -> GameBiz.getCoin() == coin + 800, 10000);
        assertEquals(15, client.getDailyMission(session(), 1, uid(), 3).status);
        // its 50 exp fills level 2's 200 (the level's 100 made level 2): level 3 shows on claiming
        assertTrue(levelUp());
        assertEquals(3, GameBiz.getCurrentLevel());

        // the level-up's OK opened the missions again: dragged up until a row's button lies under
        // 关闭, which leads to the main menu all the same
        AbsUI close = widget("btnClose"), row = itemButton("DLG_DAILYMISSION", "missionList", "btnGo", i -> ((AbsUI) get(i, "btnGo")).isVisible());
        CollisionArea list = ((AbsUI) widget("missionList")).area;
        h.drag(list.x + list.width / 2, list.y + list.height - 5, 0, close.center.y - row.center.y);
        assertTrue(row.area.contains(close.center.x, close.center.y));
        h.click(close);
        h.waitFor("the main menu", () -> !UIDialog.dialogShowing, 10000);
        assertEquals(ShootMenuSys.ST_MAIN_MENU, ShootMenuSys.instance.state);

        // achievement "first clear" (achievements.bin id 20: 300 coins, 5 diamonds)
        h.click(UIMainMenu.instance.btnMMAchievement);
        AbsUI finish = itemButton("DLG_ACHIEVEMENT", "achList", "btnFinish", i -> ((Achievement.ProgressItem) get(i, "achiobj")).id == 20);
        clickAtRest(finish);
        h.waitFor("the achievement's award", () -> GameBiz.getCoin() == coin + 1100 && GameBiz.getDiamond() == diamond + 6, 10000);
        assertEquals(17, client.getAchievement(session(), 1, uid(), 20).status);
        leave("btnClose");
    }

    @Test(timeout = 60000)
    public void b_checkInOnceADayMakeUpMissedDaysAndTakeTheSevenDayGift() throws Exception {
        h.click(UIMainMenu.instance.btnMMCheckIn);
        h.waitFor("the check-in dialog", () -> "DLG_SIGNIN".equals(UIDialog.currentDialogId), 10000);
        long coin = GameBiz.getCoin();
        press(8); // check in: checkin.bin day 1, 100 coins
        assertEquals(coin + 100, GameBiz.getCoin());
        assertEquals(3, client.checkInA(session(), uid(), 0, 0).status);
        for (int i = 0; i < 6; i++) {
            press(7); // make-up: days 2..7, 200..700 coins (day 5 grenades)
        }
        assertEquals(coin + 2300, GameBiz.getCoin());
        assertEquals(5, client.checkInA(session(), uid(), 2, 0).status);
        press(2); // the 7-day gift bag 211: 2000 coins and 3 grenades 52
        assertEquals(coin + 4300, GameBiz.getCoin());
        assertEquals("7", get(Profile.myprofile, "getCheckinReward"));
        assertEquals(4, client.checkInA(session(), uid(), 1, 7).status);
        // the gift's contents show; OK leads back to the check-in
        h.waitFor("the gift", () -> "DLG_ITEMSHOW".equals(UIDialog.currentDialogId), 10000);
        h.click(widget("btnOk"));
        h.waitFor("the check-in dialog", () -> "DLG_SIGNIN".equals(UIDialog.currentDialogId), 10000);
        takeRewards();
        press(0);
        h.waitFor("the main menu", () -> !UIDialog.dialogShowing, 10000);
    }

    @Test(timeout = 60000)
    public void c_activitiesAndNoticesListAndTheOnlineAwardIsTaken() throws Exception {
        h.click(UIMainMenu.instance.btnActivity);
        h.waitFor("the activity dialog", () -> "DLG_ACTIVITY".equals(UIDialog.currentDialogId), 10000);
        assertEquals(1, Activity.data.size);
        assertEquals(1, Activity.data.get(0).progress);
        assertEquals("维护公告", Notice.notices.get(0).name);
        // the AK47 award's icon held shows the weapon's panel while the game goes on; it goes on release
        AbsUI weapon = widget("btnItem1");
        h.waitFor("the award icons", weapon::isVisible, 10000);
        int[] at = h.screen(weapon.center.x, weapon.center.y);
        h.onRenderThread(() -> GameHarness.input().touchDown(at[0], at[1], 0, 0));
        h.frames(30);
        assertTrue(equipShown());
        h.onRenderThread(() -> GameHarness.input().touchUp(at[0], at[1], 0, 0));
        h.frames(3);
        assertFalse(equipShown());
        long coin = GameBiz.getCoin();
        AbsUI ok = widget("btnOk");
        h.waitFor("the claim button", () -> ok.isVisible(), 10000);
        h.click(ok);
        h.waitFor("the activity's coins", () -> GameBiz.getCoin() == coin + 300 && Activity.data.get(0).finish, 10000);
        leave("btnClose");

        h.click(UIMainMenu.instance.btnSide_OLAward);
        h.waitFor("the online award dialog", () -> "DLG_OL_AWARD".equals(UIDialog.currentDialogId), 10000);
        com.brivavan.game.shoot.ui.comp.Button take = (com.brivavan.game.shoot.ui.comp.Button) widget("btnCommand");
        h.waitFor("the award ready", take::isEnabled, 10000);
        h.click(take);
        h.waitFor("the online award", () -> GameBiz.getCoin() == coin + 450, 10000);
        leave();
    }

    @Test(timeout = 60000)
    public void d_theWelcomeMailsAreListedOneIsTakenThenAll() throws Exception {
        h.click(UIMainMenu.instance.btnMail);
        AbsUI open = itemButton("DLG_EMAIL", "list", "btnOpen", i -> ((Mails.MailData) get(i, "mailData")).bag.equals("1000#1000"));
        assertEquals(2, Mails.mails.size);
        long coin = GameBiz.getCoin();
        long diamond = GameBiz.getDiamond();
        clickAtRest(open);
        h.waitFor("the mail", () -> "DLG_EMAIL_TIP".equals(UIDialog.currentDialogId), 10000);
        h.click(widget("btnOK"));
        h.waitFor("the first mail's coins", () -> GameBiz.getCoin() == coin + 1000 && Mails.mails.size == 1, 10000);
        h.waitFor("the mail list", () -> "DLG_EMAIL".equals(UIDialog.currentDialogId), 10000);
        takeRewards();
        h.click(widget("btnAll"));
        h.waitFor("the other mail's diamonds", () -> GameBiz.getDiamond() == diamond + 10 && Mails.mails.size == 0, 10000);
        leave("btnClose");
    }

    @Test(timeout = 60000)
    public void e_rankingsShowTheStoredResultsAndTheOwnRank() throws Exception {
        client.MatchEnd(session(), uid(), true, 1, new GameBiz.StaticsBean());
        client.MatchEnd(session(), uid(), true, 1, new GameBiz.StaticsBean());
        client.MatchEnd(session(), uid(), false, 0, new GameBiz.StaticsBean());
        h.click(UIMainMenu.instance.btnMMScore);
        h.waitFor("the rankings", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SCORELIST
                && UIScoreList.instance != null && get(UIScoreList.instance, "rbMPLTabWeek") != null, 10000);
        assertEquals(1, NetCommand.scoreUserLists.length);
        assertEquals(2, NetCommand.scoreUserLists[0].win_sum);
        assertEquals(1, NetCommand.myCommonUser.score_rank);
        // the row is drawn inside the list
        com.brivavan.game.shoot.ui.comp.List list = (com.brivavan.game.shoot.ui.comp.List) get(UIScoreList.instance, "mpPlayerList");
        h.frames(30);
        CollisionArea row = list.items.get(0).actualArea;
        assertTrue(list.items.get(0).onScreen && list.area.contains(row.x, row.y) && list.area.contains(row.x + row.width, row.y + row.height));
        for (String tab : new String[] { "rbMPLTabWeek", "rbMPLTabMonth" }) {
            h.click((AbsUI) get(UIScoreList.instance, tab));
            h.waitFor("the " + tab + " list", () -> !ShootMenuSys.instance.progressShowing, 10000);
        }
        assertEquals(1, NetCommand.myCommonUser.score_rank_week);
        assertEquals(2, NetCommand.myCommonUser.win_week);
        assertEquals(1, NetCommand.myCommonUser.lose_month);
        h.click((AbsUI) get(UIScoreList.instance, "mpBtnBack"));
        h.waitFor("the main menu", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU, 10000);
    }

    @Test(timeout = 60000)
    public void f_aCdKeyGivesItsRewardOnce() throws Exception {
        option("btnCode", "DLG_CDK");
        long diamond = GameBiz.getDiamond();
        h.onRenderThread(() -> {
            ((TextField) get(UIDialog.currentShowingDialog, "txtCode")).setStringData("GIFT2026");
            return null;
        });
        h.click(widget("btnOK"));
        h.waitFor("the code's diamonds", () -> GameBiz.getDiamond() == diamond + 20, 10000);
        assertEquals(49, client.UserCDKEy(session(), uid(), "GIFT2026").status);
        assertEquals(48, client.UserCDKEy(session(), uid(), "NOPE0000").status);
        h.waitFor("the gift", () -> "DLG_ITEMSHOW".equals(UIDialog.currentDialogId), 10000);
        leave("btnOk");
    }

    @Test(timeout = 60000)
    public void g_helpAndAboutShowTheirText() throws Exception {
        option("btnHelp", "DLG_HELP");
        assertTrue(((String) get(UIDialog.currentShowingDialog, "text")).contains("每日任务"));
        // the wrapped tips open at their first line, at the top of the text area
        CollisionArea area = ((CollisionArea[]) get(UIDialog.currentShowingDialog, "areas"))[1];
        float first = h.onRenderThread(() -> {
            com.brivavan.j2me.lcdui.Graphics g = new com.brivavan.j2me.lcdui.Graphics();
            g.begin();
            UIDialog.currentShowingDialog.draw(g);
            g.end();
            g.dispose();
            com.badlogic.gdx.graphics.g2d.BitmapFontCache text = ShootGame.instance.font.freeType.bitmapFont.getCache();
            float up = 0;
            for (int p = 0; p < ShootGame.instance.font.freeType.bitmapFont.getRegions().size; p++) {
                for (int i = 1; i < text.getVertexCount(p); i += 5) {
                    up = Math.max(up, text.getVertices(p)[i]);
                }
            }
            return com.brivavan.engine.Global.scrHeight - up;
        });
        assertTrue("first line at " + first, first >= area.y - 10 && first < area.y + 10);
        leave("btnClose", "btnOptionClose");
        option("btnAbout", "DLG_ABOUT");
        assertTrue(get(UIDialog.currentShowingDialog, "sb").toString().contains(ShootGameMain.instance.handler.getVersionCode()));
        leave("btnClose", "btnOptionClose");
    }

    @Test(timeout = 90000)
    public void h_theNewAvatarShowsAfterANewLogin() throws Exception {
        h.click(UIMainMenu.instance.btnChangeHeader);
        AbsUI pick = itemButton("DLG_SELECTUSERICON", "mainlist", "btnSelect", i -> (Integer) get(i, "index") == 5);
        h.click(pick);
        h.click(widget("btnClose"));
        h.waitFor("the new avatar", () -> Profile.myprofile.icon == 5, 10000);

        option("btnLogout", "DLG_OPTION");
        h.click(widget("btnLogout"));
        h.waitFor("the question", () -> "DLG_MESSAGE".equals(UIDialog.currentDialogId), 10000);
        h.click(widget("btnDlgMsgYes"));
        h.waitFor("the select-server screen", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SELECTSERVER, 10000);
        // logging out reads server.config again: the stand-in has a port of its own
        NetClient.getServer(0).serverPath = ":" + h.server.port() + "/FPSUserServer";
        h.onRenderThread(() -> {
            CommonServerBiz.doAccountLogin(false, "social", "secret1");
            return null;
        });
        h.waitFor("the account", () -> CommonServerBiz.accountloginComplete && UISelectServer.instance.serverId > 0, 20000);
        h.click((AbsUI) get(UISelectServer.instance, "btnOk"));
        h.waitFor("the main menu", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU
                && GameBiz.isLogin() && get(UIMainMenu.instance, "txtHeader") != null, 20000);
        assertEquals(5, Profile.myprofile.icon);
        assertTrue(h.onRenderThread(() -> get(UIMainMenu.instance, "txtHeader") == ShootGame.getTexture(
                Constants.ResKeys.UI_ICONS_HEADER + "header5.png")));
        h.greeted();
    }

    @Test(timeout = 60000)
    public void i_musicAndSoundHoldAfterARestartAndTheLanguageSwitches() throws Exception {
        option("cbOptionMusic", "DLG_OPTION");
        h.click(widget("cbOptionMusic"));
        h.click(widget("cbOptionSound"));
        assertFalse(LocalConfig.isConfig_enable_music());
        leave("btnOptionClose");
        // a restart reads the local config again
        set(LocalConfig.class, "config_enable_music", true);
        set(LocalConfig.class, "config_enable_sound", true);
        LocalConfig.load();
        assertFalse(LocalConfig.isConfig_enable_music());
        assertFalse(LocalConfig.isConfig_enable_sound());

        // the language buttons show for a program running in English or traditional characters
        h.onRenderThread(() -> {
            UIConsts.setLanguage(1);
            ShootMenuSys.instance.refreshInit();
            return null;
        });
        option("btnChinese", "DLG_OPTION");
        String english = UIConsts.TEXT_STRING.currentLang.UI_TIP_AWARD_RECED;
        h.click(widget("btnChinese"));
        assertTrue(UIConsts.isTextFt());
        assertFalse(english.equals(UIConsts.TEXT_STRING.currentLang.UI_TIP_AWARD_RECED));
        assertEquals(2, LocalConfig.getLanguage());
    }

    // ---- helpers ----

    static String session() {
        return NetCommand.myCommonUser.session;
    }

    static int uid() {
        return NetCommand.myCommonUser.user_id;
    }

    /** Opens the settings and then, unless it is the settings dialog itself, one of its pages. */
    static void option(String button, String dialog) throws Exception {
        // a greeting that comes late over the menu is closed, then the settings opened again
        for (int i = 0; !(UIDialog.dialogShowing && "DLG_OPTION".equals(UIDialog.currentDialogId)); i++) {
            assertTrue("no settings", i < 3);
            if (UIDialog.dialogShowing) {
                h.greeted();
            }
            h.click(UIMainMenu.instance.btnConfig);
            h.waitFor("a dialog", () -> UIDialog.dialogShowing, 10000);
        }
        if (!dialog.equals("DLG_OPTION")) {
            h.click(widget(button));
            h.waitFor(dialog, () -> dialog.equals(UIDialog.currentDialogId), 10000);
        }
    }

    /** Waits for a dialog with a list and gives the button of the first row that matches. */
    static AbsUI itemButton(String dialog, String list, String button, Predicate<Object> row) throws Exception {
        h.waitFor(dialog, () -> dialog.equals(UIDialog.currentDialogId), 10000);
        return h.onRenderThread(() -> {
            for (Object i : ((List) get(UIDialog.currentShowingDialog, list)).items) {
                if (row.test(i)) {
                    return (AbsUI) get(i, button);
                }
            }
            throw new AssertionError("no such row in " + dialog);
        });
    }

    /**
     * Presses a button of the check-in dialog (DCUI widget id) where it lies on screen, once the
     * reward of the last press is out of the way; waits for the server's answer.
     */
    static void press(int id) throws Exception {
        takeRewards();
        DCWidget w = h.onRenderThread(() -> ((DCUI) get(UIDialog.currentShowingDialog, "dcui")).findWidgetByID(id));
        h.tap(w.S_CenterX, w.S_CenterY);
        h.waitFor("the check-in answer", () -> !ShootMenuSys.instance.progressShowing, 10000);
        h.onRenderThread(() -> null);
    }

    /** Waits for the reward popups that come and taps each away once it shows in full. */
    static void takeRewards() throws Exception {
        Field f = GameItemTip.class.getDeclaredField("curMessage");
        f.setAccessible(true);
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (f.get(null) != null) {
                h.waitFor("the reward shown", () -> {
                    try {
                        DCItemObj m = (DCItemObj) f.get(null);
                        return m == null || m.isfinish;
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }, 10000);
                h.tap(400, 240);
                end = System.currentTimeMillis() + 1500;
            }
        }
    }

    /**
     * Takes the rewards, then leaves by the close buttons (each one's dialog in turn) to the main
     * menu; a new level's dialog, coming after the rewards, takes the place of those dialogs.
     */
    static void leave(String... buttons) throws Exception {
        if (levelUp()) {
            buttons = new String[] { "btnClose" };
            if ("DLG_SIGNIN".equals(UIDialog.currentDialogId)) {
                press(0);
                buttons = new String[0];
            }
        }
        for (String b : buttons) {
            String dialog = UIDialog.currentDialogId;
            h.click(widget(b));
            h.waitFor("the dialog left", () -> !UIDialog.dialogShowing || !dialog.equals(UIDialog.currentDialogId), 10000);
        }
        h.waitFor("the main menu", () -> !UIDialog.dialogShowing, 10000);
    }

    /** Takes the rewards, then the level-up's OK if it shows; true if it did. */
    static boolean levelUp() throws Exception {
        takeRewards();
        if (!UIDialog.dialogShowing || !"DLG_LEVELUP".equals(UIDialog.currentDialogId)) {
            return false;
        }
        AbsUI ok = widget("btnResulLevelUptOK");
        h.waitFor("the level-up's OK", ok::isVisible, 10000);
        clickAtRest(ok);
        // it leads to the missions, or to the day's check-in reminder while that hasn't come
        h.waitFor("the level-up closed", () -> UIDialog.dialogShowing && !"DLG_LEVELUP".equals(UIDialog.currentDialogId), 10000);
        h.frames(30);
        return true;
    }

    /** Clicks a button of a list row once the row has slid to its place. */
    static void clickAtRest(AbsUI b) throws Exception {
        float x, y;
        do {
            x = b.center.x;
            y = b.center.y;
            h.frames(3);
        } while (x != b.center.x || y != b.center.y);
        h.click(b);
    }

    /** Whether the weapon panel of a held award icon shows. */
    static boolean equipShown() throws Exception {
        Field shown = GameShowEquip.class.getDeclaredField("isShow");
        shown.setAccessible(true);
        return h.onRenderThread(() -> shown.getBoolean(null));
    }

    /** A widget of the dialog showing, as the render thread has it. */
    static AbsUI widget(String name) throws Exception {
        return h.onRenderThread(() -> (AbsUI) get(UIDialog.currentShowingDialog, name));
    }

    static Object get(Object owner, String name) {
        try {
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return f.get(owner);
                    }
                }
            }
            throw new NoSuchFieldException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
