package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.Global;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIUpdate;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.update.UpdateVersion;
import com.brivavan.j2me.lcdui.GraphicsTest;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import standin.server.GameServer;

/**
 * The update check of the desktop start: the stand-in holds a newer version than the program
 * ships, the user takes it, and it is downloaded, unpacked and MD5-checked before the start goes
 * on to the select-server screen; later starts keep version 2 and offer nothing. (Every other start
 * test covers the same-version case.)
 */
public class UpdateJobTest {

    @Test(timeout = 90000)
    public void aNewerVersionIsDownloadedCheckedAndTheStartGoesOn() throws Exception {
        // as GameHarness.start, but the stand-in holds version 2 before the program starts
        GameHarness h = new GameHarness();
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> h.failure[0] = e);
        File extra = new File(home, "update/2/def/extra.txt");
        extra.getParentFile().mkdirs();
        Files.write(extra.toPath(), "version 2".getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.tcpPort", "0");
        System.setProperty("standin.udpPort", "0");
        h.server = new GameServer("127.0.0.1", 0, home);
        h.server.start();
        Gdx.files = new HeadlessFiles();
        Global.setRootSuffix("shoot/");
        Constants.UpdateUrl = "http://127.0.0.1:" + h.server.port() + "/Resource/file/";
        GL20 gl = GraphicsTest.mockGL();
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        ShootGameMain main = new ShootGameMain(new ShootGameDesktop());
        ShootGameDesktop.iandroid = main;
        h.app = new HeadlessApplication(main);
        try {
            h.waitFor("the update offer", () -> UpdateVersion.State == UpdateVersion.State_4
                    && (Integer) AccountJobsTest.staticField(UIUpdate.class, "State") == 2, 60000);
            h.click((AbsUI) GameHarness.field(UIUpdate.instance, "btnDlgUpdate"));
            File shoot = new File(home, Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "shoot");
            // this start and three more (the update screen again, as a new start opens it) go on
            // to the select-server screen with version 2 and offer nothing
            for (int start = 0; start < 4; start++) {
                if (start > 0) {
                    h.onRenderThread(() -> {
                        ShootMenuSys.instance.setState(ShootMenuSys.ST_UPDATE);
                        return null;
                    });
                }
                h.waitFor("the select-server screen", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SELECTSERVER, 30000);
                assertTrue(new String(Files.readAllBytes(new File(shoot, "version.txt").toPath()), StandardCharsets.UTF_8)
                        .startsWith("Version=2"));
            }
            assertEquals("version 2", new String(Files.readAllBytes(new File(shoot, "def/extra.txt").toPath()),
                    StandardCharsets.UTF_8));
            // a file of version 2 that no longer matches its MD5 (and that the program doesn't
            // ship) is offered and downloaded again on the next start
            Files.write(new File(shoot, "def/extra.txt").toPath(), "changed".getBytes(StandardCharsets.UTF_8));
            h.onRenderThread(() -> {
                ShootMenuSys.instance.setState(ShootMenuSys.ST_UPDATE);
                return null;
            });
            h.waitFor("the update offer again", () -> UpdateVersion.State == UpdateVersion.State_4
                    && (Integer) AccountJobsTest.staticField(UIUpdate.class, "State") == 2, 30000);
            h.click((AbsUI) GameHarness.field(UIUpdate.instance, "btnDlgUpdate"));
            h.waitFor("the select-server screen", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SELECTSERVER, 30000);
            assertEquals("version 2", new String(Files.readAllBytes(new File(shoot, "def/extra.txt").toPath()),
                    StandardCharsets.UTF_8));
        } finally {
            System.clearProperty("standin.tcpPort");
            System.clearProperty("standin.udpPort");
            h.stop();
        }
    }
}
