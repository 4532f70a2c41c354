/*
 * Wraps a libGDX Sprite for a layout where y grows downward on a 480-high screen, converting
 * vertical positions with 480 − y − height before passing them on. Every setter keeps the last
 * value in a field and calls the Sprite only when that value changes, so calling setters every
 * frame is cheap. The position and rotation caches start at -Integer.MAX_VALUE, so the first call
 * always goes through. The frame-buffer constructor marks the sprite as such and, unlike the two
 * texture constructors, does not centre the origin.
 */
package com.brivavan.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.j2me.lcdui.Graphics;

public class DCSprite {

	public Sprite sprite = null;
	public boolean isFrameBufferTexture = false;
	public boolean isMaskTexture = false;

	private float R = 1, G = 1, B = 1, A = 1;
	private float OriginX = 0, OriginY = 0;

	/**
	 * X and Y hold the last top-left corner in downward-y coordinates; setOriginPostion resets
	 * them to the sentinel so that a later setPosition is never skipped.
	 */
	private float X = -Integer.MAX_VALUE, Y = -Integer.MAX_VALUE;
	private float originPositionX = -1000, originPositionY = -1000;
	/**
	 * The bounds cache starts at zero, so a first setBounds(0, 0, 0, 0) is skipped.
	 */
	private float BX, BY, BW, BH;

	private boolean FLIPX = false, FLIPY = false;
	private float DEGREES = -Integer.MAX_VALUE;

	private float SCALEX = 1, SCALEY = 1;
	private float H, W;

	public DCSprite(Texture texture, boolean maskTexture) {
		sprite = new Sprite(texture);
		setOriginCenter();
		isMaskTexture = maskTexture;
	}

	public DCSprite(TextureRegion r, boolean maskTexture) {
		sprite = new Sprite(r);
		setOriginCenter();
		isMaskTexture = maskTexture;
	}

	public DCSprite(DCFrameBuffer frameBuffer) {
		sprite = new Sprite(frameBuffer.getColorBufferTexture());
		isFrameBufferTexture = true;
	}

	public void setBounds(float x, float y, float width, float height) {
		if (BX != x || BY != y || BW != width || BH != height) {
			BX = x;
			BY = y;
			BW = width;
			BH = height;
			// Converts the top edge: y 100 with height 50 gives a bottom-left y of 480 − 100 − 50
			// = 330.
			sprite.setBounds(x, 480 - y - height, width, height);
		}
	}

	public void setColorInt(int ARGB) {
		// Splits packed ARGB, so 0x80FF0000 gives r 255, g 0, b 0 and a 128, which is alpha of
		// about 0.5.
		setColorInt((ARGB >> 16) & 0xff, (ARGB >> 8) & 0xff, (ARGB >> 0) & 0xff, (ARGB >> 24) & 0xff);
	}

	public void setColorInt(int r, int g, int b, int a) {
		setColor(r / 255f, g / 255f, b / 255f, a / 255f);
	}

	public void setColor(Color tint) {
		if (tint.a != A || tint.r != R || tint.g != G || tint.b != B) {
			A = tint.a;
			R = tint.r;
			G = tint.g;
			B = tint.b;
			sprite.setColor(tint);
		}
	}

	public void setColor(float tint) {
		// This setter runs unconditionally, and the cache is refreshed from the sprite so the
		// comparing setters see the packed colour.
		sprite.setPackedColor(tint);
		Color c = sprite.getColor();
		A = c.a;
		R = c.r;
		G = c.g;
		B = c.b;
	}

	public void setColor(float r, float g, float b, float a) {
		if (R != r || G != g || B != b || A != a) {
			R = r;
			G = g;
			B = b;
			A = a;
			sprite.setColor(r, g, b, a);
		}
	}

	public void setAlpha(float a) {
		if (A != a) {
			A = a;
			sprite.setAlpha(a);
		}
	}

	public void setAlphaInt(int a) {
		setAlpha(a / 255f);
	}

	public float getAlpha() {
		return A;
	}

	public void draw(Graphics g) {
		sprite.draw(g);
	}

	public void setOriginCenter() {
		// Resets the origin only when the cached origin or the sprite's own origin is off the
		// centre of the current size.
		if (sprite.getOriginX() != OriginX || sprite.getOriginY() != OriginY
				|| OriginX != sprite.getWidth() / 2 || OriginY != sprite.getHeight() / 2) {
			sprite.setOriginCenter();
			OriginX = sprite.getOriginX();
			OriginY = sprite.getOriginY();
		}
	}

	public void setPosition(float x, float y) {
		if (x != X || y != Y) {
			X = x;
			Y = y;
			// Uses the current unscaled height, so sizes should be set before positioning; a later
			// height change moves the top edge.
			sprite.setPosition(x, 480 - y - getHeight());
		}
	}

	public void setOriginPostion(float x, float y) {
		if (originPositionX != x || originPositionY != y) {
			originPositionX = x;
			originPositionY = y;
			X = -Integer.MAX_VALUE;
			Y = -Integer.MAX_VALUE;
			// Places the sprite so its origin point, not its corner, lands on (x, y).
			sprite.setPosition(x - OriginX, 480 - y - OriginY);
		}
	}

	public void setFlip(boolean x, boolean y) {
		if (FLIPX != x || FLIPY != y) {
			FLIPX = x;
			FLIPY = y;
			sprite.setFlip(x, y);
		}
	}

	public void setSize(float width, float height) {
		if (W != width || H != height) {
			W = width;
			H = height;
			sprite.setSize(width, height);
		}
	}

	public void setWH(float width, float height) {
		if (W != width || H != height) {
			W = width;
			H = height;
			// The scale is relative to the sprite's current size. W and H are shared with setSize,
			// so an earlier setSize to the same values makes this call do nothing.
			setScale(width / sprite.getWidth(), height / sprite.getHeight());
		}
	}

	public void setRotation(float degrees) {
		if (DEGREES != degrees) {
			DEGREES = degrees;
			sprite.setRotation(degrees);
		}
	}

	public void setScale(float x, float y) {
		if (SCALEX != x || SCALEY != y) {
			SCALEX = x;
			SCALEY = y;
			sprite.setScale(x, y);
		}
	}

	public void setX(float x) {
		if (X != x) {
			X = x;
			// x needs no conversion because both coordinate systems grow rightward.
			sprite.setX(x);
		}
	}

	public void setY(float y) {
		if (Y != y) {
			Y = y;
			sprite.setY(480 - y - getHeight());
		}
	}

	public float getX() {
		return sprite.getX();
	}

	public float getY() {
		// Inverts the conversion used by setPosition and setY.
		return 480 - sprite.getY() - getHeight();
	}

	public float getWidth() {
		return sprite.getWidth();
	}

	public float getHeight() {
		return sprite.getHeight();
	}

	public float getScaleX() {
		return sprite.getScaleX();
	}

	public float getScaleY() {
		return sprite.getScaleY();
	}

	public float getRotation() {
		return sprite.getRotation();
	}

	public Color getColor() {
		return sprite.getColor();
	}

}
