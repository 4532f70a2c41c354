package com.brivavan.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.utils.Align;

/**
 * A BitmapFontCache whose text can wrap at a width.
 */
public class CatBitmapFontCache extends BitmapFontCache {

	public CatBitmapFontCache(BitmapFont font) {
		super(font);
	}

	/**
	 * @param wrapWidth lines wrap at this width; 0 for one line
	 */
	public void setText(String str, float x, float y, float wrapWidth) {
		setText(str, x, y, wrapWidth, Align.left, wrapWidth > 0);
	}
}
