package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Runs the current system. The first logic() loads the game (init, then onLoadFinish); a system
 * switch asked for with setCurrSys takes effect at the start of the next logic(), so drawing code
 * and input handlers may ask for one while the old system is still running.
 */
public class SimpleGame {
	public BaseSystem	currSubSys;

	private boolean		loaded;
	private BaseSystem	nextSys;
	private boolean		clearOld;
	private boolean		initNew;

	public void init() {
	}

	/** called once, after init, on the first logic() */
	public void onLoadFinish() {
	}

	public void logic() {
		if (!loaded) {
			loaded = true;
			init();
			onLoadFinish();
		}
		if (nextSys != null) {
			BaseSystem next = nextSys;
			nextSys = null;
			if (clearOld && currSubSys != null) {
				currSubSys.clear();
			}
			currSubSys = next;
			if (initNew) {
				next.init();
			}
		}
		if (currSubSys != null) {
			currSubSys.logic();
		}
	}

	/**
	 * @param clearOld call the old system's clear() when the switch happens
	 * @param initNew call next's init() when the switch happens
	 */
	public void setCurrSys(BaseSystem next, boolean clearOld, boolean initNew) {
		nextSys = next;
		this.clearOld = clearOld;
		this.initNew = initNew;
	}

	public void render(Graphics g) {
		if (currSubSys != null) {
			currSubSys.paint(g, 0, 0);
		}
	}

	public void renderHUD(Graphics g) {
		if (currSubSys != null) {
			currSubSys.paintHUD(g);
		}
	}

	public void pointerPressed(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.pointerPressed(x, y, pointer);
		}
	}

	public void pointerDragged(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.pointerDragged(x, y, pointer);
		}
	}

	public void pointerReleased(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.pointerReleased(x, y, pointer);
		}
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.HUDPointerPressed(x, y, pointer);
		}
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.HUDPointerDragged(x, y, pointer);
		}
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.HUDPointerReleased(x, y, pointer);
		}
	}
}
