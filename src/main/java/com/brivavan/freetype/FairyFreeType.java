package com.brivavan.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Align;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A TrueType font made by FreeType at one size and scaled to the others. Glyphs are made when
 * first drawn (incremental), so Chinese text needs no character list; the generator stays open
 * for that. Positions are J2ME ones: y-down from the top of a Global.scrHeight screen, placed by
 * the Graphics anchors. Colours are ARGB ints whose alpha 0 counts as opaque (so 0xRRGGBB works),
 * except in the RGBA variants. "WithColor" text switches colour at each #RRGGBB in it.
 */
public class FairyFreeType {
	public BitmapFont				bitmapFont;

	private FreeTypeFontGenerator	generator;
	private int						baseSize;
	private GlyphLayout				layout	= new GlyphLayout();
	private Color					fore	= new Color();
	private Color					back	= new Color();

	public FairyFreeType(FileHandle fontFile, int size, boolean flip, int textureWidth, int textureHeight,
			boolean incremental) {
		baseSize = size;
		generator = new FreeTypeFontGenerator(fontFile);
		FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
		p.size = size;
		p.flip = flip;
		p.incremental = incremental;
		// sizes below the made one drop texel columns with the nearest filter ("o" showed as "c")
		p.minFilter = Texture.TextureFilter.Linear;
		p.magFilter = Texture.TextureFilter.Linear;
		p.packer = new PixmapPacker(textureWidth, textureHeight, Pixmap.Format.RGBA8888, 1, false);
		bitmapFont = generator.generateFont(p);
	}

	/** in pixels; the glyphs are scaled from the size the font was made at */
	public void setSize(float size) {
		bitmapFont.getData().setScale(size / baseSize);
	}

	public void setScale(float scaleX, float scaleY) {
		bitmapFont.getData().setScale(scaleX, scaleY);
	}

	public float getWidth(String str) {
		layout.setText(bitmapFont, str);
		return layout.width;
	}

	private static Color argb(Color c, int argb) {
		float a = ((argb >>> 24) & 0xFF) / 255f;
		return c.set(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f,
				a == 0 ? 1 : a);
	}

	private static Color rgba(Color c, int rgba) {
		Color.rgba8888ToColor(c, rgba);
		return c;
	}

	/**
	 * @param wrapWidth 0 for one line, else the width lines wrap at
	 * @param lineHeight 0 for the font's own
	 */
	private void draw(Graphics g, String str, float x, float y, int anchor, Color color, float wrapWidth,
			boolean colorCodes, float lineHeight) {
		BitmapFont.BitmapFontData data = bitmapFont.getData();
		float down = data.down;
		if (lineHeight > 0) {
			data.down = -lineHeight;
		}
		// lines are aligned inside the wrap width; one line is placed by the anchor alone
		int halign = wrapWidth <= 0 ? Align.left : (anchor & Graphics.HCENTER) != 0 ? Align.center
				: (anchor & Graphics.RIGHT) != 0 ? Align.right : Align.left;
		if (colorCodes) {
			data.markupEnabled = true;
			layout.setText(bitmapFont, toMarkup(str), color, wrapWidth, halign, wrapWidth > 0);
			data.markupEnabled = false;
		} else {
			layout.setText(bitmapFont, str, color, wrapWidth, halign, wrapWidth > 0);
		}
		data.down = down;
		float w = wrapWidth > 0 ? wrapWidth : layout.width;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= w / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= w;
		}
		// VCENTER centres the first line on y; wrapped lines go on below it
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= data.capHeight / 2;
		} else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			y -= layout.height;
		}
		bitmapFont.draw(g, layout, x, Global.scrHeight - y);
	}

	/** #RRGGBB becomes [#RRGGBB]; a [ of the text is escaped */
	private static String toMarkup(String str) {
		StringBuilder sb = new StringBuilder(str.length() + 16);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '#' && i + 7 <= str.length() && str.substring(i + 1, i + 7).matches("[0-9a-fA-F]{6}")) {
				sb.append('[').append(str, i, i + 7).append(']');
				i += 6;
			} else if (c == '[') {
				sb.append("[[");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private void bordered(Graphics g, String str, float x, float y, int anchor, Color bg, Color fg, int tick,
			float wrapWidth) {
		draw(g, str, x - tick, y, anchor, bg, wrapWidth, false, 0);
		draw(g, str, x + tick, y, anchor, bg, wrapWidth, false, 0);
		draw(g, str, x, y - tick, anchor, bg, wrapWidth, false, 0);
		draw(g, str, x, y + tick, anchor, bg, wrapWidth, false, 0);
		draw(g, str, x, y, anchor, fg, wrapWidth, false, 0);
	}

	private void shadowed(Graphics g, String str, float x, float y, int anchor, Color bg, Color fg,
			float wrapWidth) {
		draw(g, str, x + 1, y + 1, anchor, bg, wrapWidth, false, 0);
		draw(g, str, x, y, anchor, fg, wrapWidth, false, 0);
	}

	/** in the batch's colour */
	public void drawString(Graphics g, String str, float x, float y, int anchor) {
		draw(g, str, x, y, anchor, fore.set(g.getColor()), 0, false, 0);
	}

	public void drawString(Graphics g, String str, float x, float y, int anchor, int color) {
		draw(g, str, x, y, anchor, argb(fore, color), 0, false, 0);
	}

	public void drawBorderedString(Graphics g, String str, float x, float y, int anchor, int bgColor,
			int foreColor) {
		bordered(g, str, x, y, anchor, argb(back, bgColor), argb(fore, foreColor), 1, 0);
	}

	public void drawBorderedStringWidth(Graphics g, String str, float x, float y, int anchor, int bgColor,
			int foreColor, int borderTick) {
		bordered(g, str, x, y, anchor, argb(back, bgColor), argb(fore, foreColor), borderTick, 0);
	}

	public void drawBorderedStringRGBA(Graphics g, String str, float x, float y, int anchor, int bgColor,
			int foreColor) {
		bordered(g, str, x, y, anchor, rgba(back, bgColor), rgba(fore, foreColor), 1, 0);
	}

	public void drawBorderedStringWidthRGBA(Graphics g, String str, float x, float y, int anchor, int bgColor,
			int foreColor, int borderTick) {
		bordered(g, str, x, y, anchor, rgba(back, bgColor), rgba(fore, foreColor), borderTick, 0);
	}

	public void drawShadowString(Graphics g, String str, float x, float y, int anchor, int bgColor,
			int foreColor) {
		shadowed(g, str, x, y, anchor, argb(back, bgColor), argb(fore, foreColor), 0);
	}

	/** wrapped at len, in the batch's colour */
	public void drawStringMulti(Graphics g, String str, float x, float y, int anchor, float len) {
		draw(g, str, x, y, anchor, fore.set(g.getColor()), len, false, 0);
	}

	public void drawStringMulti(Graphics g, String str, float x, float y, int anchor, int foreColor, float len) {
		draw(g, str, x, y, anchor, argb(fore, foreColor), len, false, 0);
	}

	public void drawBorderedStringMulti(Graphics g, String str, float x, float y, int anchor, int bgColor,
			int foreColor, float len) {
		bordered(g, str, x, y, anchor, argb(back, bgColor), argb(fore, foreColor), 1, len);
	}

	public void drawShadowStringMulti(Graphics g, String str, float x, float y, int anchor, int bgColor,
			int foreColor, float len) {
		shadowed(g, str, x, y, anchor, argb(back, bgColor), argb(fore, foreColor), len);
	}

	/** wrapped at width; starts in the batch's colour */
	public void drawStringMultiWithColor(Graphics g, String str, float x, float y, int anchor, float width) {
		draw(g, str, x, y, anchor, fore.set(g.getColor()), width, true, 0);
	}

	public void drawStringMultiWithColor(Graphics g, String str, float x, float y, int anchor, float width,
			float fontHeight) {
		draw(g, str, x, y, anchor, fore.set(g.getColor()), width, true, fontHeight);
	}

	/** as drawStringMultiWithColor; lines break at spaces where they can */
	public void drawTokenMultiWithColor(Graphics g, String str, float x, float y, int anchor, float width,
			float fontHeight) {
		draw(g, str, x, y, anchor, fore.set(g.getColor()), width, true, fontHeight);
	}
}
