package com.brivavan.engine.animation.avatar;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One picture of an avatar: module slots placed around the origin (the feet, y-down) and boxes
 * relative to it, collides[0] being the melee box. Record: i16 n, n x (i16 module, i16 dx, i16 dy);
 * i16 m, m x (i16 x, y, w, h, i8 type).
 */
public class TFrame {
	public TActionGroup ag;
	public int[] moduleIds;
	public int[] moduleX;
	public int[] moduleY;
	public CollisionArea[] collides = new CollisionArea[0];

	public TFrame(TActionGroup ag) {
		this.ag = ag;
	}

	public void read(int id, DataInputStream din, TActionGroup data) throws IOException {
		int n = din.readShort();
		moduleIds = new int[n];
		moduleX = new int[n];
		moduleY = new int[n];
		for (int i = 0; i < n; i++) {
			moduleIds[i] = din.readShort();
			moduleX[i] = din.readShort();
			moduleY[i] = din.readShort();
		}
		n = din.readShort();
		collides = new CollisionArea[n];
		for (int i = 0; i < n; i++) {
			collides[i] = new CollisionArea(din.readShort(), din.readShort(), din.readShort(), din.readShort());
			collides[i].type = din.readByte();
		}
	}

	public void paintFrame(Graphics g, float x, float y) {
		paint(g, x, y, false, 1, null);
	}

	/**
	 * Draws the slots with the origin at (x, y), scaled about it and mirrored about its vertical line
	 * when flipX. A player's schemes pick each slot's module; its attachments follow their slot.
	 */
	void paint(Graphics g, float x, float y, boolean flipX, float scale, TPlayerr player) {
		float sx = flipX ? -scale : scale;
		for (int i = 0; i < moduleIds.length; i++) {
			int slot = moduleIds[i];
			int pick = player == null ? 0 : player.getSchemeValue(slot);
			if (pick < 0) {
				continue;
			}
			TModule m = ag.modules[pick == 0 ? slot : pick - 1];
			float mx = x + moduleX[i];
			float my = y + moduleY[i];
			if (m.visible && m.region != null) {
				g.draw(m.region, mx, my, x - mx, y - my, m.width, m.height, sx, scale, 0);
			}
			if (player == null) {
				continue;
			}
			for (TPlayerr.Attachment a : player.attachments) {
				if (a.slot == slot) {
					float ax = mx + a.dx;
					float ay = my + a.dy;
					g.draw(a.region, ax, ay, x - ax, y - ay, a.region.getRegionWidth(), a.region.getRegionHeight(), sx, scale,
							flipX ? -a.rotation : a.rotation);
				}
			}
		}
	}
}
