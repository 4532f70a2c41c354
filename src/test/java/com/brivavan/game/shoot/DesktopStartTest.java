package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import java.nio.IntBuffer;
import org.junit.Test;

/** The desktop start: ShootGameMain runs its frames and the logo screen hands over to the update screen. */
public class DesktopStartTest {

    /** The headless backend has no GL: a mock that compiles and links every shader. */
    static void mockGL() {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), anyInt(), org.mockito.ArgumentMatchers.any(IntBuffer.class));
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, (int) inv.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), org.mockito.ArgumentMatchers.any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
    }

    @Test(timeout = 60000)
    public void logoPassesToTheUpdateScreen() throws Exception {
        final Throwable[] failure = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failure[0] = e);
        mockGL();
        ShootGameMain main = new ShootGameMain(new ShootGameDesktop());
        ShootGameDesktop.iandroid = main;
        HeadlessApplication app = new HeadlessApplication(main);
        try {
            while (failure[0] == null
                    && (ShootMenuSys.instance == null || ShootMenuSys.instance.state != ShootMenuSys.ST_UPDATE)) {
                Thread.sleep(20);
            }
            assertNull(failure[0]);
            assertEquals(ShootMenuSys.ST_UPDATE, ShootMenuSys.instance.state);
        } finally {
            app.exit();
        }
    }
}
