package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Global;

import java.util.ArrayList;

/**
 * A SpriteBatch that takes J2ME coordinates: y grows downwards from the top-left corner of a
 * Global.scrHeight tall screen, on an ordinary y-up projection. The draw overloads that take a
 * position flip it (y' = scrHeight - y - height); draw(Texture, float[], int, int) does not, so
 * Sprite, BitmapFont and ParticleEffect, which already work y-up, draw through it unchanged.
 */
public class Graphics extends SpriteBatch {
	public static final int		HCENTER		= 1;
	public static final int		VCENTER		= 2;
	public static final int		LEFT		= 4;
	public static final int		RIGHT		= 8;
	public static final int		TOP			= 16;
	public static final int		BOTTOM		= 32;
	public static final int		BASELINE	= 64;

	/** clip rectangles in screen coordinates (y-down); the top one is in force */
	private ArrayList<float[]>	clips		= new ArrayList<float[]>();
	private Texture				white;
	private Font				font;
	private float[]				arcVertices	= new float[20];

	private static float flipY(float y, float height) {
		return Global.scrHeight - y - height;
	}

	@Override
	public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
			boolean flipX, boolean flipY) {
		super.draw(texture, x, flipY(y, height), originX, height - originY, width, height, scaleX, scaleY,
				-rotation, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
	}

	@Override
	public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY,
			int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
		super.draw(texture, x, flipY(y, height), width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
	}

	@Override
	public void draw(Texture texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight) {
		super.draw(texture, x, flipY(y, srcHeight), srcX, srcY, srcWidth, srcHeight);
	}

	@Override
	public void draw(Texture texture, float x, float y, float width, float height, float u, float v, float u2,
			float v2) {
		super.draw(texture, x, flipY(y, height), width, height, u, v, u2, v2);
	}

	@Override
	public void draw(Texture texture, float x, float y) {
		draw(texture, x, y, texture.getWidth(), texture.getHeight());
	}

	@Override
	public void draw(Texture texture, float x, float y, float width, float height) {
		super.draw(texture, x, flipY(y, height), width, height);
	}

	@Override
	public void draw(TextureRegion region, float x, float y) {
		draw(region, x, y, region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public void draw(TextureRegion region, float x, float y, float width, float height) {
		super.draw(region, x, flipY(y, height), width, height);
	}

	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
		super.draw(region, x, flipY(y, height), originX, height - originY, width, height, scaleX, scaleY,
				-rotation);
	}

	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation, boolean clockwise) {
		super.draw(region, x, flipY(y, height), originX, height - originY, width, height, scaleX, scaleY,
				-rotation, clockwise);
	}

	/**
	 * 0xRRGGBB; the top byte is ignored and alpha is 1.
	 */
	public void setColor(int rgb) {
		setColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, 1f);
	}

	public void setAlpha(float alpha) {
		Color c = getColor();
		setColor(c.r, c.g, c.b, alpha);
	}

	private Texture white() {
		if (white == null) {
			Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			p.setColor(Color.WHITE);
			p.fill();
			white = new Texture(p);
			p.dispose();
		}
		return white;
	}

	/** in the current colour */
	public void fillRect(float x, float y, float width, float height) {
		draw(white(), x, y, width, height);
	}

	/**
	 * Fills the part of the ellipse in the box (x, y, width, height) from startAngle through
	 * arcAngle degrees, counter-clockwise from 3 o'clock as on screen.
	 */
	public void fillArc(float x, float y, float width, float height, int startAngle, int arcAngle) {
		Texture t = white();
		float color = getPackedColor();
		float rx = width / 2, ry = height / 2;
		float cx = x + rx, cy = Global.scrHeight - (y + ry);
		int steps = Math.max(1, Math.abs(arcAngle) / 10);
		for (int i = 0; i < steps; i++) {
			float a1 = (startAngle + arcAngle * i / (float) steps) * MathUtils.degreesToRadians;
			float a2 = (startAngle + arcAngle * (i + 1) / (float) steps) * MathUtils.degreesToRadians;
			// a triangle as a quad whose first two corners are both the centre
			float[] v = arcVertices;
			v[0] = cx; v[1] = cy;
			v[5] = cx; v[6] = cy;
			v[10] = cx + rx * MathUtils.cos(a1); v[11] = cy + ry * MathUtils.sin(a1);
			v[15] = cx + rx * MathUtils.cos(a2); v[16] = cy + ry * MathUtils.sin(a2);
			for (int k = 0; k < 4; k++) {
				v[k * 5 + 2] = color;
				v[k * 5 + 3] = 0.5f;
				v[k * 5 + 4] = 0.5f;
			}
			draw(t, v, 0, 20);
		}
	}

	public void drawImage(Image img, float x, float y, int anchor) {
		float[] p = anchor(x, y, img.getWidth(), img.getHeight(), anchor);
		draw(img.texture, p[0], p[1], img.getWidth(), img.getHeight());
	}

	/** top-left corner of a width x height box placed at (x, y) by a J2ME anchor */
	private static float[] anchor(float x, float y, float width, float height, int anchor) {
		if ((anchor & HCENTER) != 0) {
			x -= width / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= width;
		}
		if ((anchor & VCENTER) != 0) {
			y -= height / 2;
		} else if ((anchor & (BOTTOM | BASELINE)) != 0) {
			y -= height;
		}
		return new float[] { x, y };
	}

	/** replaces the clip until clipBack */
	public void setClip(int x, int y, int width, int height) {
		setClipF(x, y, width, height);
	}

	/** replaces the clip until clipBack */
	public void setClipF(float x, float y, float width, float height) {
		clips.add(new float[] { x, y, width, height });
		applyClip();
	}

	/** narrows the clip to its overlap with this rectangle until clipBack */
	public void clipRectF(float x, float y, float width, float height) {
		if (!clips.isEmpty()) {
			float[] c = clips.get(clips.size() - 1);
			float x2 = Math.min(x + width, c[0] + c[2]);
			float y2 = Math.min(y + height, c[1] + c[3]);
			x = Math.max(x, c[0]);
			y = Math.max(y, c[1]);
			width = Math.max(0, x2 - x);
			height = Math.max(0, y2 - y);
		}
		setClipF(x, y, width, height);
	}

	/** back to the clip before the last setClip, setClipF or clipRectF */
	public void clipBack() {
		if (!clips.isEmpty()) {
			clips.remove(clips.size() - 1);
		}
		applyClip();
	}

	public void resetClip() {
		clips.clear();
		applyClip();
	}

	/** as a scissor box in device pixels */
	private void applyClip() {
		flush();
		if (clips.isEmpty()) {
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
			return;
		}
		float[] c = clips.get(clips.size() - 1);
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor(Math.round(c[0] * Global.SCALE_WIDTH),
				Math.round((Global.scrHeight - c[1] - c[3]) * Global.SCALE_HEIGHT),
				Math.round(c[2] * Global.SCALE_WIDTH), Math.round(c[3] * Global.SCALE_HEIGHT));
	}

	/**
	 * true: what follows is added onto the picture (highlight); false: normal blending.
	 */
	public void setFilter(boolean highlight) {
		setBlendFunction(GL20.GL_SRC_ALPHA, highlight ? GL20.GL_ONE : GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	public static void initFont(Font font) {
		font.setBitmapFont();
	}

	/** top-left corner of str drawn in font at (x, y) by anchor */
	public float[] changeToCenter(String str, float x, float y, int anchor, Font font) {
		return anchor(x, y, font.stringWidth(str), font.getHeight(), anchor);
	}

	@Override
	public void dispose() {
		super.dispose();
		if (white != null) {
			white.dispose();
		}
	}
}
