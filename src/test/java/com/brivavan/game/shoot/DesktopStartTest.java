/*
 * Starts ShootGameMain on a headless backend with mocked GL. It polls until the menu system
 * reaches the update state, or until any thread throws.
 */
package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.j2me.lcdui.GraphicsTest;
import org.junit.Test;

/** The desktop start: ShootGameMain runs its frames and the logo screen hands over to the update screen. */
public class DesktopStartTest {

    @Test(timeout = 60000)
    public void logoPassesToTheUpdateScreen() throws Exception {
        final Throwable[] failure = new Throwable[1];
        // An exception on any thread, the render thread included, is stored here so the loop can
        // stop.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failure[0] = e);
        GraphicsTest.mockGL();
        ShootGameMain main = new ShootGameMain(new ShootGameDesktop());
        ShootGameDesktop.iandroid = main;
        HeadlessApplication app = new HeadlessApplication(main);
        try {
            // This loop polls every 20 ms and has no limit of its own; the test's 60-second
            // timeout ends it.
            while (failure[0] == null
                    && (ShootMenuSys.instance == null || ShootMenuSys.instance.state != ShootMenuSys.ST_UPDATE)) {
                Thread.sleep(20);
            }
            assertNull(failure[0]);
            assertEquals(ShootMenuSys.ST_UPDATE, ShootMenuSys.instance.state);
        } finally {
            // The application is exited in finally, so its thread stops even when an assertion
            // fails.
            app.exit();
        }
    }
}
