/*
 * Draws text either from a static map of prebuilt bitmap-font text caches or, when
 * Global.cacheFont is off, directly through Painter. Each distinct mix of string, font size,
 * position, anchor and color gets one cache, built and drawn on first use and only redrawn
 * afterwards; releaseFontCache clears every stored cache and empties the map.
 */
package com.brivavan.gdx.graphics.g2d;

import com.brivavan.engine.Global;
import com.brivavan.engine.util.Painter;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.HashMap;
import java.util.Iterator;

public class CatBitmaoFontCacheInstance {
	public static HashMap<String, CatBitmapFontCache> cache = new HashMap<String, CatBitmapFontCache>();

	public static final void drawString(Graphics g, String str, float x, float y, int anchor, int color, Font font) {
		if (Global.cacheFont) {
			// Position is part of the key, so the same text drawn at a new spot builds and keeps a
			// separate cache.
			String key = str + font.getTrueTypeSize() + x + y + anchor + color;
			float fr = ((color >> 16) & 0xFF) / 255.0f;
			float fg = ((color >> 8) & 0xFF) / 255.0f;
			float fb = ((color >> 0) & 0xFF) / 255.0f;
			float fa = ((color >> 24) & 0xFF) / 255.0f;
			// A zero alpha byte is read as fully opaque, so 0xFF0000 gives red at alpha 1 instead
			// of invisible text.
			if (fa == 0)
				fa = 1.0f;
			if (!cache.containsKey(key)) {
				g.setFont(font);
				font.setBitmapFont();
				Graphics.initFont(font);
				float[] pts = g.changeToCenter(str, x, y, anchor, font);
				CatBitmapFontCache strCache = new CatBitmapFontCache(font.bitmapFont);
				strCache.setColor(fr, fg, fb, fa);

				float w = font.stringWidth(str) * 0.5F;
				float h = font.getHeight();
				float offX = font.getOffX();
				float offY = font.getOffY();
				// Y is flipped against Global.scrHeight: screen height minus the centered y and
				// font offset, then raised by half the font height.
				strCache.setText(str, pts[0] + offX, Global.scrHeight - (pts[1] + offY) + (h / 2f), font.splitWidth);
				cache.put(key, strCache);
				strCache.draw(g);

			} else {
				CatBitmapFontCache strCache = cache.get(key);
				strCache.draw(g);
			}
		} else {
			g.setFont(font);
			Painter.drawString(g, str, x, y, anchor, color);
		}
	}

	public static void releaseFontCache() {
		Iterator<CatBitmapFontCache> it = cache.values().iterator();
		while (it.hasNext()) {
			CatBitmapFontCache fontCache = it.next();
			// Each cache is cleared before the map is emptied.
			fontCache.clear();
		}
		cache.clear();
	}

}
