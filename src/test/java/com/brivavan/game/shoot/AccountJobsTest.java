package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.user.NetClient;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * From the start to the main menu on the desktop start, against the stand-in: register, log in,
 * enter a server with a new character, log out and restart (logged in by itself); all through the
 * screens, with touches on the widgets and typed text. The jobs follow each other on one program,
 * as a user goes through them. (The update check: UpdateJobTest.)
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountJobsTest {
    static GameHarness h;
    /** What the user types into the next text field touched (the headless backend has no keyboard). */
    static final ArrayDeque<String> typed = new ArrayDeque<String>();

    static class TypingHandler extends ShootGameDesktop {
        @Override
        public void getInputText(Input.TextInputListener l, String title, String defaultContent) {
            l.input(typed.poll());
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // these jobs don't reach PVP: its listeners take any free port
        System.setProperty("standin.tcpPort", "0");
        System.setProperty("standin.udpPort", "0");
        h = GameHarness.start();
        ShootGameMain.instance.handler = new TypingHandler();
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("standin.tcpPort");
        System.clearProperty("standin.udpPort");
        h.stop();
    }

    @Test(timeout = 60000)
    public void a_registerAnAccountAndATakenNameIsRefused() throws Exception {
        dialog("DLG_LOGIN");
        tap("btnRegist");
        dialog("DLG_REGIST");
        fillIn("alice", "secret1");
        h.waitFor("the registered account", () -> CommonServerBiz.isAccountLogin() && showing("DLG_MESSAGE"), 20000);
        h.waitFor("the server list", () -> UISelectServer.instance.serverId > 0, 20000);
        tap("btnDlgOK");
        h.waitFor("the message closed", () -> !UIDialog.dialogShowing && !ShootMenuSys.instance.progressShowing, 10000);
        h.frames(10);

        // log out of the account and register the same name again
        reLogin();
        tap("btnRegist");
        dialog("DLG_REGIST");
        fillIn("alice", "other22");
        dialog("DLG_MESSAGE");
        assertEquals("账号已存在", GameHarness.field(UIDialog.currentShowingDialog, "msgText"));
        assertFalse(CommonServerBiz.isAccountLogin());
    }

    @Test(timeout = 60000)
    public void b_logInAndAWrongPasswordIsRefused() throws Exception {
        tap("btnDlgOK");
        dialog("DLG_REGIST");
        tap("btnLogin");
        dialog("DLG_LOGIN");
        fillIn("alice", "wrong!");
        h.waitFor("the wrong-password tip", () -> tips().contains("密码错误"), 20000);
        assertFalse(CommonServerBiz.isAccountLogin());

        fillIn("alice", "secret1");
        h.waitFor("the account login", () -> CommonServerBiz.isAccountLogin() && !UIDialog.dialogShowing, 20000);
    }

    @Test(timeout = 60000)
    public void c_chooseAServerEnterItAndNameTheCharacter() throws Exception {
        h.click((AbsUI) GameHarness.field(UISelectServer.instance, "btnSelect"));
        dialog("DLG_SERVERLIST");
        // the second group: all servers
        Array<?> groups = (Array<?>) GameHarness.field(GameHarness.field(UIDialog.currentShowingDialog, "mainlist"), "items");
        h.click((AbsUI) GameHarness.field(groups.get(1), "btnSelect"));
        Array<?> items = (Array<?>) GameHarness.field(GameHarness.field(UIDialog.currentShowingDialog, "serverlist"), "items");
        assertEquals(2, items.size);
        // highest id first: server 1 is the last
        h.click((AbsUI) GameHarness.field(items.get(items.size - 1), "btnSelect"));
        h.waitFor("server 1 chosen", () -> UISelectServer.instance.serverId == 1 && !UIDialog.dialogShowing, 20000);
        h.click((AbsUI) GameHarness.field(UISelectServer.instance, "btnOk"));
        dialog("DLG_EDITPLAYERNAME");

        // a filtered name is refused, then a good one is taken
        nameCharacter("admin");
        dialog("DLG_MESSAGE");
        tap("btnDlgOK");
        dialog("DLG_EDITPLAYERNAME");
        nameCharacter("Alice");
        h.waitFor("the main menu", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU
                && UIMainMenu.instance != null && UIMainMenu.instance.btnMMStory != null, 20000);
        h.waitFor("the upper panel", () -> "5000".equals(label("lblMoney")), 20000);
        assertEquals("Alice", NetCommand.myCommonUser.user_nick);
        assertEquals("Lv1", label("lblExp"));
        assertEquals("50", label("lblDiamond"));
    }

    @Test(timeout = 60000)
    public void d_aRestartLogsInByItselfFromTheSavedLogin() throws Exception {
        // Alice comes back another day, her first-visit guides done then (TutorialTest goes through them)
        h.guidesDoneEarlier("alice", UISelectServer.instance.serverId, GameHarness.EVERY_GUIDE);
        // the desktop program restarts itself this way (ShootGameDesktop.ReStart); one JVM can't
        // start the program twice, its statics stay: the guide left running by the first visit
        // goes with them, as it goes with a new program
        h.onRenderThread(() -> {
            UIGuide.dispose();
            ShootGameMain.instance.ReStart();
            return null;
        });
        h.waitFor("the select-server screen", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SELECTSERVER
                && CommonServerBiz.isAccountLogin(), 20000);
        assertEquals("alice", CommonServerBiz.login_account);
    }

    @Test(timeout = 60000)
    public void e_logOutFromTheSettingsBackToTheSelectServerScreen() throws Exception {
        h.waitFor("the server list in", () -> !ShootMenuSys.instance.progressShowing && !UIDialog.dialogShowing
                && UISelectServer.instance.serverId > 0, 20000);
        h.click((AbsUI) GameHarness.field(UISelectServer.instance, "btnOk"));
        h.waitFor("the main menu", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU
                && UIMainMenu.instance != null && UIMainMenu.instance.btnMMStory != null, 20000);
        h.greeted();
        h.click(UIMainMenu.instance.btnConfig);
        dialog("DLG_OPTION");
        tap("btnLogout");
        dialog("DLG_MESSAGE");
        tap("btnDlgMsgYes");
        accountServerAtTheStandIn();
        h.waitFor("the select-server screen", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SELECTSERVER, 20000);
        assertFalse(CommonServerBiz.isAccountLogin());
        assertNull(NetCommand.myCommonUser);
    }

    /** A logout reads server.config again (127.0.0.1:8080): the port goes back to the test's stand-in, as GameHarness set it. */
    static void accountServerAtTheStandIn() {
        NetClient.getServer(0).serverPath = ":" + h.server.port() + "/FPSUserServer";
    }

    // ---- what a user does ----

    /**
     * 重新登录 until the login dialog opens. GameBiz.logout clears NetCommand.inited on a thread of
     * its own; when that runs before the screen reads it, the connection message shows instead, and
     * its OK logs the saved account in again.
     */
    static void reLogin() throws Exception {
        while (true) {
            h.click((AbsUI) GameHarness.field(UISelectServer.instance, "btnReLogin"));
            accountServerAtTheStandIn();
            h.waitFor("a dialog", () -> UIDialog.dialogShowing, 20000);
            if (!showing("DLG_MESSAGE")) {
                break;
            }
            assertEquals(UIConsts.getText().CONNECTION_FAILED, GameHarness.field(UIDialog.currentShowingDialog, "msgText"));
            tap("btnDlgOK");
            h.waitFor("the saved account logged in again", () -> CommonServerBiz.isAccountLogin()
                    && !UIDialog.dialogShowing && !ShootMenuSys.instance.progressShowing, 20000);
        }
        dialog("DLG_LOGIN");
    }

    /** Fills in the register or the login dialog and confirms. */
    static void fillIn(String account, String password) throws Exception {
        type("tfUsername", account);
        type("tfPassword", password);
        tap("btnComfirm");
    }

    static void nameCharacter(String nick) throws Exception {
        type("tfName", nick);
        tap("btnComfirm");
    }

    /** Touches a text field of the dialog showing and types the text. */
    static void type(String field, String text) throws Exception {
        typed.add(text);
        tap(field);
    }

    /** Touches a widget of the dialog showing. */
    static void tap(String widget) throws Exception {
        h.waitFor("no progress showing", () -> !ShootMenuSys.instance.progressShowing, 20000);
        h.click((AbsUI) GameHarness.field(UIDialog.currentShowingDialog, widget));
    }

    static void dialog(String id) throws Exception {
        h.waitFor(id, () -> showing(id), 20000);
    }

    static boolean showing(String id) {
        return UIDialog.dialogShowing && id.equals(UIDialog.currentDialogId);
    }

    static String label(String name) {
        return ((Label) GameHarness.field(UIMainMenu.instance, name)).getStringData();
    }

    /** The texts of the tips (GameTip) on the screen. */
    static List<String> tips() {
        try {
            return h.onRenderThread(() -> {
                List<String> texts = new ArrayList<String>();
                for (Object m : (List<?>) staticField(GameTip.class, "messages")) {
                    texts.add((String) GameHarness.field(m, "msg"));
                }
                return texts;
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A static field a class keeps to itself. */
    static Object staticField(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
