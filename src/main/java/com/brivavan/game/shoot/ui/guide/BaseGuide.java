/*
 * Contract a guide step implements: init, three boolean touch handlers, and two painting passes,
 * draw and drawup.
 */
package com.brivavan.game.shoot.ui.guide;

import com.brivavan.j2me.lcdui.Graphics;

public interface BaseGuide {

	public boolean TouchUp(float x, float y) ;

	public boolean TouchDown(float x, float y) ;

	public boolean TouchMove(float x, float y) ;

	public void init() ;

	public void draw(Graphics g) ;

	public void drawup(Graphics g) ;

}
