package com.brivavan.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The libGDX application under a game: a world camera that can move and zoom over a y-down world
 * and a fixed HUD camera of Global.HUDWidth x HUDHeight, one Graphics drawn through both, the
 * frame rate held at getFps(), and input turned into HUD and world coordinates (both y-down).
 * The constructor touches no Gdx: on Android it runs before the backend exists.
 */
public abstract class StageApplicationAdapter implements ApplicationListener, InputProcessor {
	public static StageApplicationAdapter	instance;
	/** frames rendered so far */
	public static int						renderTimes;

	public OrthographicCamera				camera;
	public OrthographicCamera				hudCamera;
	public Graphics							g;

	/** the zoom a zooming game moves towards */
	public float							targetPinchZoom	= 1;
	public float							pinchZoomMin	= 1;
	public float							pinchZoomMax	= 1;
	public float							pinchZoomSpeed	= 1;

	private boolean							enableLimitRect;
	/** x, y, width, height in world coordinates */
	private int[]							limitRect		= new int[4];

	private int								fps				= 40;
	private long							lastFrameTime;
	/** keys go to the game only after a whole frame, when its first system is running */
	private boolean							frameDone;

	/** Global settings (roots, resolutions, fps); runs in create, before anything else. */
	public abstract void initGameSettings();

	/** world pass: the world camera's projection is set */
	public abstract void render(Graphics g);

	/** HUD pass: the HUD camera's projection is set */
	public abstract void renderHUD(Graphics g);

	public abstract boolean pTouchDown(float x, float y, int pointer);

	public abstract boolean pTouchDragged(float x, float y, int pointer);

	public abstract boolean pTouchUp(float x, float y, int pointer);

	public abstract void pHUDToucDown(float x, float y, int pointer);

	public abstract void pHUDTouchDragged(float x, float y, int pointer);

	public abstract void pHUDTouchUp(float x, float y, int pointer);

	public abstract void pKeyTyped(char character);

	public abstract void pKeyDown(int keyCode);

	public abstract void pKeyUp(int keyCode);

	@Override
	public void create() {
		instance = this;
		initGameSettings();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Global.scrWidth, Global.scrHeight);
		hudCamera = new OrthographicCamera();
		hudCamera.setToOrtho(false, Global.HUDWidth, Global.HUDHeight);
		g = new Graphics();
		Gdx.input.setInputProcessor(this);
		lastFrameTime = System.nanoTime();
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public int getFps() {
		return fps;
	}

	@Override
	public void render() {
		// the backends don't hold every frame rate (Android's setForegroundFPS does nothing)
		long wait = 1000000000L / fps - (System.nanoTime() - lastFrameTime);
		if (wait > 0) {
			try {
				Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		lastFrameTime = System.nanoTime();
		renderTimes++;

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		g.setProjectionMatrix(camera.combined);
		render(g);

		hudCamera.update();
		g.setProjectionMatrix(hudCamera.combined);
		renderHUD(g);
		frameDone = true;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
		g.dispose();
	}

	/**
	 * Centres the view on the world point (x, y), kept inside the limit rectangle when that is
	 * enabled.
	 */
	public void setCameraPos(float x, float y) {
		if (enableLimitRect) {
			float halfW = Global.scrWidth * camera.zoom / 2;
			float halfH = Global.scrHeight * camera.zoom / 2;
			x = clamp(x, limitRect[0] + halfW, limitRect[0] + limitRect[2] - halfW);
			y = clamp(y, limitRect[1] + halfH, limitRect[1] + limitRect[3] - halfH);
		}
		// Graphics draws a world y at scrHeight - y
		camera.position.set(x, Global.scrHeight - y, 0);
		camera.update();
	}

	/** a view larger than the range is centred on it */
	private static float clamp(float v, float min, float max) {
		if (min > max) {
			return (min + max) / 2;
		}
		return MathUtils.clamp(v, min, max);
	}

	private float viewLeft() {
		return camera.position.x - Global.scrWidth * camera.zoom / 2;
	}

	private float viewTop() {
		return Global.scrHeight - camera.position.y - Global.scrHeight * camera.zoom / 2;
	}

	/** the world point under a HUD point */
	public Vector2 convertHUD2Pt(float x, float y) {
		return new Vector2(viewLeft() + x * Global.scrWidth * camera.zoom / Global.HUDWidth,
				viewTop() + y * Global.scrHeight * camera.zoom / Global.HUDHeight);
	}

	/** the HUD point over a world point */
	public Vector2 convertPt2HUD(float x, float y) {
		return new Vector2((x - viewLeft()) * Global.HUDWidth / (Global.scrWidth * camera.zoom),
				(y - viewTop()) * Global.HUDHeight / (Global.scrHeight * camera.zoom));
	}

	/** the world camera's zoom (world units per screen unit); the view stays in the limits */
	public void setScreenScale(float scale) {
		float x = camera.position.x;
		float y = Global.scrHeight - camera.position.y;
		camera.zoom = scale;
		setCameraPos(x, y);
	}

	public void setPinchZoomSettings(float min, float max, float speed) {
		pinchZoomMin = min;
		pinchZoomMax = max;
		pinchZoomSpeed = speed;
	}

	public void setEnableLimitRect(boolean enable) {
		enableLimitRect = enable;
	}

	public void setLimitRect(int x, int y, int width, int height) {
		limitRect[0] = x;
		limitRect[1] = y;
		limitRect[2] = width;
		limitRect[3] = height;
	}

	private float toHUDX(int screenX) {
		return (float) screenX * Global.HUDWidth / Global.DEV_WIDTH;
	}

	private float toHUDY(int screenY) {
		return (float) screenY * Global.HUDHeight / Global.DEV_HEIGHT;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		float x = toHUDX(screenX), y = toHUDY(screenY);
		pHUDToucDown(x, y, pointer);
		Vector2 p = convertHUD2Pt(x, y);
		return pTouchDown(p.x, p.y, pointer);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		float x = toHUDX(screenX), y = toHUDY(screenY);
		pHUDTouchDragged(x, y, pointer);
		Vector2 p = convertHUD2Pt(x, y);
		return pTouchDragged(p.x, p.y, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		float x = toHUDX(screenX), y = toHUDY(screenY);
		pHUDTouchUp(x, y, pointer);
		Vector2 p = convertHUD2Pt(x, y);
		return pTouchUp(p.x, p.y, pointer);
	}

	@Override
	public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		return touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean keyDown(int keycode) {
		if (frameDone) {
			pKeyDown(keycode);
		}
		return frameDone;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (frameDone) {
			pKeyUp(keycode);
		}
		return frameDone;
	}

	@Override
	public boolean keyTyped(char character) {
		if (frameDone) {
			pKeyTyped(character);
		}
		return frameDone;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
