package com.brivavan.engine.util;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Text drawn with the Graphics' current Font.
 */
public class Painter {
	/**
	 * @param color ARGB; an alpha of 0 counts as opaque, so 0xRRGGBB draws visibly
	 */
	public static void drawString(Graphics g, String str, float x, float y, int anchor, int color) {
		Font font = g.getFont();
		Graphics.initFont(font);
		float[] p = g.changeToCenter(str, x, y, anchor, font);
		float a = ((color >> 24) & 0xFF) / 255f;
		Color old = new Color(font.bitmapFont.getColor());
		font.bitmapFont.setColor(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f,
				(color & 0xFF) / 255f, a == 0 ? 1 : a);
		// BitmapFont draws y-up from the top of the text
		font.bitmapFont.draw(g, str, p[0] + font.getOffX(), Global.scrHeight - (p[1] + font.getOffY()));
		font.bitmapFont.setColor(old);
	}
}
