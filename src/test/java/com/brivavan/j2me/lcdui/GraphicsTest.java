/*
 * Checks that Graphics flips the game's y-down coordinates into GL's bottom-up ones and scales
 * clips to device pixels. It runs against a mocked GL20 set in Gdx, so each glScissor call can be
 * checked in order.
 */
package com.brivavan.j2me.lcdui;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brivavan.engine.Global;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import org.junit.Before;
import org.junit.Test;
import org.mockito.InOrder;

/** Graphics takes y-down screen coordinates and clips in device pixels. */
public class GraphicsTest {
    private GL20 gl;

    /** The headless backend has no GL: a mock whose shaders compile and link. */
    public static GL20 mockGL() {
        // Shader and program ids come back as 1 and compile queries report success. Program
        // queries answer 1 only for the link status and 0 for anything else, so a shader program
        // builds without a GPU.
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, (int) inv.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        // Both Gdx fields point at the mock, so every GL call Graphics makes lands on it and can
        // be verified.
        Gdx.gl = Gdx.gl20 = gl;
        return gl;
    }

    @Before
    public void setUp() {
        HeadlessNativesLoader.load();
        Gdx.app = mock(Application.class);
        Gdx.graphics = new MockGraphics();
        gl = mockGL();
        Global.setScreenResolution(800, 480);
        Global.setDevSize(1600, 960);
    }

    @Test
    public void rectangleIsFlippedFromTopLeftCoordinates() throws Exception {
        Graphics g = new Graphics();
        g.begin();
        g.fillRect(10, 20, 30, 40);
        // the batch's vertices are x, y, colour, u, v; corners 0 and 1 are bottom-left and top-left
        Field f = SpriteBatch.class.getDeclaredField("vertices");
        f.setAccessible(true);
        // Reading the field from g works because Graphics is a SpriteBatch, and fillRect's quad is
        // still in the buffer because end() has not yet flushed it.
        float[] v = (float[]) f.get(g);
        assertEquals(10, v[0], 0);
        // For fillRect(10, 20, 30, 40) the bottom edge is 480 - 20 - 40 = 420 and the top edge is
        // 480 - 20 = 460.
        assertEquals(480 - 20 - 40, v[1], 0);
        assertEquals(480 - 20, v[6], 0);
        g.end();
    }

    @Test
    public void nestedClipIsTheOverlapAndClipBackRestoresTheOuterOne() {
        Graphics g = new Graphics();
        g.setClipF(100, 100, 200, 100);
        g.clipRectF(50, 150, 100, 100);
        g.clipBack();
        g.resetClip();
        InOrder order = inOrder(gl);
        // device pixels are twice the screen units, counted from the bottom
        order.verify(gl).glScissor(200, 560, 400, 200);
        order.verify(gl).glScissor(200, 560, 100, 100);
        order.verify(gl).glScissor(200, 560, 400, 200);
        order.verify(gl).glDisable(GL20.GL_SCISSOR_TEST);
    }
}
