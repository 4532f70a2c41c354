package com.brivavan.game.shoot;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.Global;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.j2me.lcdui.GraphicsTest;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.user.NetClient;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import standin.server.GameServer;

/**
 * Test set-up shared by the desktop job tests: the stand-in server on 127.0.0.1 (a free port, set
 * where the program keeps the address server.config gives), the headless desktop start, and a new
 * account and character made and logged in through the program's own calls, up to the main menu.
 */
public class GameHarness {
    public GameServer server;
    public HeadlessApplication app;
    final Throwable[] failure = new Throwable[1];

    /** Starts the server and the program and waits for the select-server screen. */
    public static GameHarness start() throws Exception {
        GameHarness h = new GameHarness();
        // the program's local files (config, auto login) go to a fresh home folder
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            e.printStackTrace();
            h.failure[0] = e;
        });
        // free TCP and UDP ports too, so that test runs side by side don't meet
        try (java.net.ServerSocket s = new java.net.ServerSocket(0); java.net.DatagramSocket d = new java.net.DatagramSocket(0)) {
            System.setProperty("standin.tcpPort", String.valueOf(s.getLocalPort()));
            System.setProperty("standin.udpPort", String.valueOf(d.getLocalPort()));
        }
        h.server = new GameServer("127.0.0.1", 0, home);
        h.server.start();
        // server.config and param.conf name 127.0.0.1:8080; this stand-in has a port of its own
        Gdx.files = new HeadlessFiles();
        Global.setRootSuffix("shoot/");
        Constants.UpdateUrl = "http://127.0.0.1:" + h.server.port() + "/Resource/file/";
        NetClient.getServer(0).serverPath = ":" + h.server.port() + "/FPSUserServer";
        GL20 gl = GraphicsTest.mockGL();
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        ShootGameMain main = new ShootGameMain(new ShootGameDesktop());
        ShootGameDesktop.iandroid = main;
        h.app = new HeadlessApplication(main);
        h.waitFor("the select-server screen", () -> ShootMenuSys.instance != null
                && ShootMenuSys.instance.state == ShootMenuSys.ST_SELECTSERVER, 60000);
        return h;
    }

    /** The UIGuide states of every first-visit guide, as bits of the character's guide record. */
    public static final long EVERY_GUIDE = (1L << UIGuide.stateStartWeapon + 1) - (1L << UIGuide.stateStart);

    public void toMainMenu(String account, boolean guidesDone) throws Exception {
        toMainMenu(account, guidesDone ? EVERY_GUIDE : 0);
    }

    /**
     * Registers an account, enters the first server and names a character, as the register, OK
     * and naming dialogs do; waits for the main menu. With guidesDone (bits 1 << a UIGuide state)
     * the account is a returning player's instead: its character was named and went through those
     * guides on an earlier visit, as the stand-in keeps it, and the login reads that as it does
     * for any player.
     */
    public void toMainMenu(String account, long guidesDone) throws Exception {
        onRenderThread(() -> {
            CommonServerBiz.doAccountReg(account, "secret1");
            return null;
        });
        waitFor("the account and a server", () -> CommonServerBiz.accountloginComplete
                && UISelectServer.instance.serverId > 0, 20000);
        // the "registered" message lies over the server screen: its OK first, as a user closes it
        waitFor("the registered message", () -> com.brivavan.game.shoot.ui.dialog.UIDialog.dialogShowing
                && com.brivavan.game.shoot.ui.dialog.UIDialog.DLG_MESSAGE.equals(com.brivavan.game.shoot.ui.dialog.UIDialog.currentDialogId), 20000);
        click((AbsUI) field(com.brivavan.game.shoot.ui.dialog.UIDialog.currentShowingDialog, "btnDlgOK"));
        waitFor("the message closed and the server list in", () -> !com.brivavan.game.shoot.ui.dialog.UIDialog.dialogShowing
                && !ShootMenuSys.instance.progressShowing, 10000);
        frames(10);
        if (guidesDone != 0) {
            namedEarlier(account, UISelectServer.instance.serverId, guidesDone);
        }
        click((AbsUI) field(UISelectServer.instance, "btnOk"));
        if (guidesDone == 0) {
            waitFor("the naming dialog", () -> GameBiz.loginComplete
                    && com.brivavan.game.shoot.ui.dialog.UIDialog.DLG_EDITPLAYERNAME.equals(
                            com.brivavan.game.shoot.ui.dialog.UIDialog.currentDialogId), 20000);
            onRenderThread(() -> {
                GameBiz.doRegitst(account, "secret1", "n" + account);
                return null;
            });
        }
        waitFor("the main menu", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU
                && UIMainMenu.instance != null && UIMainMenu.instance.btnMMStory != null, 20000);
        if (guidesDone != 0) {
            greeted();
        }
    }

    /**
     * No guide runs: the menu greets a returning player with the check-in reminder, then with the
     * first login's activity board; the player closes both.
     */
    public void greeted() throws Exception {
        atMainMenu();
        String board = com.brivavan.game.shoot.ui.dialog.UIDialog.DLG_ACTIVITY;
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && !board.equals(com.brivavan.game.shoot.ui.dialog.UIDialog.currentDialogId)) {
            Thread.sleep(20);
        }
        if (com.brivavan.game.shoot.ui.dialog.UIDialog.dialogShowing && board.equals(com.brivavan.game.shoot.ui.dialog.UIDialog.currentDialogId)) {
            frames(30);
            click((AbsUI) field(com.brivavan.game.shoot.ui.dialog.UIDialog.currentShowingDialog, "btnClose"));
            waitFor("the activity board closed", () -> !com.brivavan.game.shoot.ui.dialog.UIDialog.dialogShowing, 10000);
        }
    }

    /**
     * The stand-in's record of the account's character, named "n" + account (its Register service,
     * called by the test), with the given first-visit guides done (Guide.GuidePro[0], as
     * SetUserInfo saves it).
     */
    void namedEarlier(String account, int serverId, long guides) throws Exception {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream req = new java.io.DataOutputStream(b);
        req.writeUTF(account);
        req.writeUTF("secret1");
        req.writeUTF("n" + account);
        req.writeInt(0);
        req.writeInt(0);
        java.lang.reflect.Method register = GameServer.class.getDeclaredMethod("register", int.class,
                java.io.DataInputStream.class, java.io.DataOutputStream.class);
        register.setAccessible(true);
        synchronized (server) {
            register.invoke(server, serverId, new java.io.DataInputStream(new java.io.ByteArrayInputStream(
                    b.toByteArray())), new java.io.DataOutputStream(new java.io.ByteArrayOutputStream()));
        }
        guidesDoneEarlier(account, serverId, guides);
    }

    /** The stand-in's record of the character: the given first-visit guides done on an earlier visit. */
    void guidesDoneEarlier(String account, int serverId, long guides) throws Exception {
        synchronized (server) {
            Object character = ((java.util.Map<?, ?>) field(((java.util.Map<?, ?>) field(server, "accounts"))
                    .get(account), "players")).get(serverId);
            Field guide = character.getClass().getDeclaredField("guide");
            guide.setAccessible(true);
            guide.setLong(character, guide.getLong(character) | guides);
        }
    }

    /**
     * Buys grenades and equips them, as the grenade dialog does: the HUD needs a grenade slot, and
     * the stand-in's new characters own none.
     */
    public void armWithGrenades(int id, int count) throws Exception {
        boolean[] bought = new boolean[1];
        int owned = GameBiz.getItemAmount(id);
        NetCommand.buyEquip(1, id, count, (ok, obj) -> bought[0] = ok);
        waitFor("the grenades", () -> bought[0] && GameBiz.getItemAmount(id) == owned + count, 20000);
        onRenderThread(() -> {
            GameBiz.equipGrenade(id);
            return null;
        });
        waitFor("the grenade equipped", () -> NetCommand.myCommonUser != null && !ShootMenuSys.instance.progressShowing, 20000);
    }

    /**
     * Waits for the main menu and closes the check-in reminder it opens on a visit while the
     * character hasn't checked in today (never while a guide runs), as a player does before going on.
     */
    public void atMainMenu() throws Exception {
        waitFor("the main menu", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU, 10000);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && !signInShowing()) {
            Thread.sleep(20);
        }
        if (signInShowing()) {
            frames(30);
            // its close button, widget 0 of the dialog's DCUI
            com.brivavan.ui.DCWidget close = onRenderThread(() -> ((com.brivavan.ui.DCUI) field(
                    com.brivavan.game.shoot.ui.dialog.UIDialog.currentShowingDialog, "dcui")).findWidgetByID(0));
            tap(close.S_CenterX, close.S_CenterY);
            waitFor("the check-in reminder closed", () -> !signInShowing(), 10000);
        }
    }

    static boolean signInShowing() {
        return com.brivavan.game.shoot.ui.dialog.UIDialog.dialogShowing
                && com.brivavan.game.shoot.ui.dialog.UIDialog.DLG_SIGNIN.equals(
                        com.brivavan.game.shoot.ui.dialog.UIDialog.currentDialogId);
    }

    /** A press and release at the widget's centre as it lies on screen. */
    public void click(AbsUI b) throws Exception {
        tap(b.center.x, b.center.y);
    }

    /**
     * A press held for a few frames and its release at a point of the 800x480 window, through the
     * game's input processor as the window hands it a mouse button.
     */
    public void tap(float x, float y) throws Exception {
        int[] s = screen(x, y);
        onRenderThread(() -> input().touchDown(s[0], s[1], 0, 0));
        frames(3);
        onRenderThread(() -> input().touchUp(s[0], s[1], 0, 0));
        frames(3);
    }

    /** A press moved in ten frames by (dx, dy) and held still past a fling before its release. */
    public void drag(float x, float y, float dx, float dy) throws Exception {
        int[] s = screen(x, y);
        onRenderThread(() -> input().touchDown(s[0], s[1], 0, 0));
        for (int i = 1; i <= 10; i++) {
            int[] m = screen(x + dx * i / 10, y + dy * i / 10);
            onRenderThread(() -> input().touchDragged(m[0], m[1], 0));
            frames(1);
        }
        Thread.sleep(600);
        int[] e = screen(x + dx, y + dy);
        onRenderThread(() -> input().touchUp(e[0], e[1], 0, 0));
        frames(3);
    }

    /** A point of the 800x480 window as the backend hands it to the game. */
    int[] screen(float x, float y) throws Exception {
        // the headless backend's window measures 0x0, so the program maps every touch to NaN, which
        // lies inside every box; the desktop window is 800x480
        onRenderThread(() -> {
            Global.setDevSize(800, 480);
            return null;
        });
        assertTrue("(" + x + "," + y + ") lies outside the window", x >= 0 && x < 800 && y >= 0 && y < 480);
        return new int[] { Math.round(x * Global.DEV_WIDTH / Global.HUDWidth), Math.round(y * Global.DEV_HEIGHT / Global.HUDHeight) };
    }

    /** A key held for the given frames, through the game's input processor. */
    public void key(int keycode, int heldFrames) throws Exception {
        onRenderThread(() -> input().keyDown(keycode));
        frames(heldFrames);
        onRenderThread(() -> input().keyUp(keycode));
        frames(1);
    }

    /** The game's own input processor, as it hands it to the backend (the headless one keeps none). */
    static com.badlogic.gdx.InputProcessor input() {
        return com.brivavan.android.StageApplicationAdapter.instance;
    }

    /** Waits for n more frames to be drawn. */
    public void frames(int n) throws Exception {
        int end = com.brivavan.android.StageApplicationAdapter.renderTimes + n;
        waitFor(n + " frames", () -> com.brivavan.android.StageApplicationAdapter.renderTimes >= end, 20000);
    }

    /** A field a screen keeps to itself (a widget, a state flag). */
    public static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> T onRenderThread(Callable<T> c) throws Exception {
        FutureTask<T> task = new FutureTask<T>(c);
        Gdx.app.postRunnable(task);
        waitFor("the render thread", task::isDone, 20000);
        return task.get(60, java.util.concurrent.TimeUnit.SECONDS);
    }

    public void waitFor(String what, BooleanSupplier done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (failure[0] != null) {
                throw new AssertionError("failed before " + what, failure[0]);
            }
            if (System.currentTimeMillis() > end) {
                fail("no " + what + " within " + ms + " ms");
            }
            Thread.sleep(20);
        }
    }

    public void stop() {
        if (app != null) {
            app.exit();
        }
        if (server != null) {
            server.stop();
        }
        assertTrue("uncaught: " + failure[0], failure[0] == null);
    }
}
