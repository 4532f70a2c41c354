/*
 * Declares the calls every dialog answers: set-up, per-frame logic and drawing, show, dismiss,
 * clear and three pointer events.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.j2me.lcdui.Graphics;

public interface IDialog {
	
	public void init();

	public void logic();

	public void showDialog(boolean isNormalMode);

	public void dismiss();

	public void clear();

	public void draw(Graphics g);
	
	/** 处理 touch事件 */
	public void HUDPointerPressed(float x, float y);
	
	public void HUDPointerDragged(float x, float y);
	
	public void HUDPointerReleased(float x, float y);
}
