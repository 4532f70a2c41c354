/*
 * Draws a digit string with one frame per digit: character c uses frame zeroIndex + (c - '0'), so
 * zeroIndex 10 and "42" paint frames 14 and 12, placed 15 units apart.
 */
package com.brivavan.game.shoot.ui;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

public class UIUtil {
	public static void drawUINumber(Graphics g, Playerr p, String text, int zeroIndex, CollisionArea area) {
		g.setColor(1, 1, 1, 1);
		int l = text.length();
		for(int i=0;i<l;i++){
			int frameId = zeroIndex+(text.charAt(i)-'0');
			p.getFrame(frameId).paint(g, area.x+i*15, area.y+area.height/2f, false);
		}
		g.setColor(1, 1, 1, 1);
	}
}
