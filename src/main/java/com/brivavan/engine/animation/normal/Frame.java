package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Global;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One picture of a sprite: module placements around the frame origin and boxes relative to it
 * (y-down). Record: i16 n, n x (i16 module, i16 dx, i16 dy); i16 m, m x (i16 x, y, w, h, i8 type).
 * A UI screen is a frame drawn at the HUD centre, its boxes the widgets' rectangles.
 */
public class Frame {
	public ActionGroup ag;
	public int[] moduleIds;
	public int[] moduleX;
	public int[] moduleY;
	public CollisionArea[] collides = new CollisionArea[0];
	private Rectangle rect = new Rectangle();

	public Frame(ActionGroup ag) {
		this.ag = ag;
	}

	public void read(int id, DataInputStream din, ActionGroup data) throws IOException {
		int n = din.readShort();
		moduleIds = new int[n];
		moduleX = new int[n];
		moduleY = new int[n];
		float left = 0, top = 0, right = 0, bottom = 0;
		for (int i = 0; i < n; i++) {
			moduleIds[i] = din.readShort();
			moduleX[i] = din.readShort();
			moduleY[i] = din.readShort();
			Module m = data.modules[moduleIds[i]];
			if (i == 0 || moduleX[i] < left) left = moduleX[i];
			if (i == 0 || moduleY[i] < top) top = moduleY[i];
			if (i == 0 || moduleX[i] + m.width > right) right = moduleX[i] + m.width;
			if (i == 0 || moduleY[i] + m.height > bottom) bottom = moduleY[i] + m.height;
		}
		rect.x = left;
		rect.y = top;
		rect.width = right - left;
		rect.height = bottom - top;
		n = din.readShort();
		collides = new CollisionArea[n];
		for (int i = 0; i < n; i++) {
			collides[i] = new CollisionArea(din.readShort(), din.readShort(), din.readShort(), din.readShort());
			collides[i].type = din.readByte();
		}
	}

	public CollisionArea[] getCollisionAreas() {
		return collides;
	}

	public CollisionArea getCollisionArea(int index) {
		return collides[index];
	}

	/** Fresh copies of the boxes as they lie on screen when the frame is drawn at the HUD centre. */
	public CollisionArea[] getReformedCollisionAreas() {
		CollisionArea[] areas = new CollisionArea[collides.length];
		for (int i = 0; i < areas.length; i++) {
			areas[i] = collides[i].clone();
			areas[i].x += Global.HUDWidth / 2;
			areas[i].y += Global.HUDHeight / 2;
		}
		return areas;
	}

	/** The bounds of the module placements, relative to the frame origin. */
	public Rectangle getRectangle() {
		return rect;
	}

	/**
	 * Draws every visible module with the frame origin at (x, y): scale and rotation (degrees, y-down)
	 * turn about the origin, and flipX mirrors the frame about the origin's vertical line. The origin
	 * is the frame's centre of rotation with or without centerRotate: Playerr sets it only together
	 * with free rotation, and no caller rotates a frame without it.
	 */
	public void paintFrame(Graphics g, float x, float y, float rotation, boolean centerRotate, float scaleX, float scaleY) {
		paint(g, x, y, false, rotation, scaleX, scaleY);
	}

	private void paint(Graphics g, float x, float y, boolean flipX, float rotation, float scaleX, float scaleY) {
		for (int i = 0; i < moduleIds.length; i++) {
			Module m = ag.modules[moduleIds[i]];
			if (!m.visible || m.region == null) {
				continue;
			}
			float mx = x + moduleX[i];
			float my = y + moduleY[i];
			g.draw(m.region, mx, my, x - mx, y - my, m.width, m.height, flipX ? -scaleX : scaleX, scaleY,
					flipX ? -rotation : rotation);
		}
	}

	public void paintFrame(Graphics g, float x, float y) {
		paint(g, x, y, false, 0, 1, 1);
	}

	public void paintFrame(Graphics g, float x, float y, float scale) {
		paint(g, x, y, false, 0, scale, scale);
	}

	public void paintFrame(Graphics g, float x, float y, boolean flipX) {
		paint(g, x, y, flipX, 0, 1, 1);
	}

	public void paintFrame(Graphics g, float x, float y, boolean flipX, float scale) {
		paint(g, x, y, flipX, 0, scale, scale);
	}

	public void paintFrame(Graphics g, CollisionArea center) {
		paint(g, center.centerX(), center.centerY(), false, 0, 1, 1);
	}

	public void paintFrame(Graphics g) {
		paint(g, Global.HUDWidth / 2, Global.HUDHeight / 2, false, 0, 1, 1);
	}

	public void paint(Graphics g) {
		paintFrame(g);
	}

	public void paint(Graphics g, float x, float y, boolean flipX) {
		paint(g, x, y, flipX, 0, 1, 1);
	}

	public void paintFrameFlipX(Graphics g, float x, float y) {
		paint(g, x, y, true, 0, 1, 1);
	}

	/**
	 * Stretches the frame's first module to w x h centred at (cx, cy), keeping borders of bw and bh
	 * pixels unscaled.
	 */
	public void paintNinePatch(Graphics g, float cx, float cy, float w, float h, int bw, int bh) {
		if (moduleIds.length == 0) {
			return;
		}
		Module m = ag.modules[moduleIds[0]];
		int[] sx = { 0, bw, m.width - bw, m.width };
		int[] sy = { 0, bh, m.height - bh, m.height };
		float[] dx = { cx - w / 2, cx - w / 2 + bw, cx + w / 2 - bw, cx + w / 2 };
		float[] dy = { cy - h / 2, cy - h / 2 + bh, cy + h / 2 - bh, cy + h / 2 };
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				if (sx[c + 1] > sx[c] && sy[r + 1] > sy[r] && dx[c + 1] > dx[c] && dy[r + 1] > dy[r]) {
					TextureRegion part = new TextureRegion(m.region, sx[c], sy[r], sx[c + 1] - sx[c], sy[r + 1] - sy[r]);
					g.draw(part, dx[c], dy[r], dx[c + 1] - dx[c], dy[r + 1] - dy[r]);
				}
			}
		}
	}
}
