package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * J2ME-style font handle: face, style and a true-type size. The libGDX font behind it is made
 * only by setBitmapFont (or the first measure), so getFont stays cheap and needs no Gdx.
 */
public class Font {
	public int				face;
	public int				style;
	public int				trueTypeSize;

	public BitmapFont		bitmapFont;
	/** wrap width for cached text; 0 means no wrapping */
	public float			splitWidth;
	public int				offX;
	public int				offY;

	private GlyphLayout		layout			= new GlyphLayout();

	private Font(int face, int style, int size) {
		this.face = face;
		this.style = style;
		this.trueTypeSize = size;
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(face, style, size);
	}

	/**
	 * Builds libGDX's own font (15 px), scaled to the true-type size, once.
	 */
	public void setBitmapFont() {
		if (bitmapFont == null) {
			bitmapFont = new BitmapFont();
			bitmapFont.getData().setScale(trueTypeSize / 15f);
		}
	}

	public int stringWidth(String str) {
		setBitmapFont();
		layout.setText(bitmapFont, str);
		return (int) Math.ceil(layout.width);
	}

	public int charWidth(char c) {
		return stringWidth(String.valueOf(c));
	}

	public int getHeight() {
		setBitmapFont();
		return (int) Math.ceil(bitmapFont.getLineHeight());
	}

	public int getOffX() {
		return offX;
	}

	public int getOffY() {
		return offY;
	}

	public int getTrueTypeSize() {
		return trueTypeSize;
	}
}
