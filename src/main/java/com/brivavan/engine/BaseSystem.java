package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * One screen system of a SimpleGame (menus, battle). Every hook does nothing until a system
 * overrides it.
 */
public class BaseSystem {

	public void init() {
	}

	public void logic() {
	}

	/** world pass, drawn offset by (offx, offy) */
	public void paint(Graphics g, float offx, float offy) {
	}

	public void paintHUD(Graphics g) {
	}

	public void pointerPressed(float x, float y, int pointer) {
	}

	public void pointerDragged(float x, float y, int pointer) {
	}

	public void pointerReleased(float x, float y, int pointer) {
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
	}

	public void keyDown(int keyCode) {
	}

	public void keyUp(int keyCode) {
	}

	public void keyTyped(char character) {
	}

	/** lets go of what the system holds when another one takes over */
	public void clear() {
	}

	public void pause() {
	}

	public void resume() {
	}
}
