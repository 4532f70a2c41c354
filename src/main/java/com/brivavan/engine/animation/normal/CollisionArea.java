package com.brivavan.engine.animation.normal;

import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;

/**
 * A box of a frame: (x, y) top-left, y-down. In ordinary frames type 0 is a blocking box and type 1
 * a hurt box; map sheets give their own meanings (see SceneData).
 */
public class CollisionArea extends Rectangle {
	public int type;

	public CollisionArea() {
	}

	public CollisionArea(float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	public void set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setBounds(float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	public void setCenter(float cx, float cy) {
		x = cx - width / 2;
		y = cy - height / 2;
	}

	public float centerX() {
		return x + width / 2;
	}

	public float centerY() {
		return y + height / 2;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public int getIntX() {
		return (int) x;
	}

	/** Edges count as inside, as in Tool.inside. */
	public boolean contains(float px, float py) {
		return Tool.inside(px, py, x, y, width, height);
	}

	/** Touching edges count, as in Tool.intersects. */
	public boolean intersects(float x2, float y2, float w2, float h2) {
		return Tool.intersects(x, y, width, height, x2, y2, w2, h2);
	}

	public boolean intersects(Rectangle r) {
		return intersects(r.x, r.y, r.width, r.height);
	}

	@Override
	public CollisionArea clone() {
		CollisionArea c = new CollisionArea(x, y, width, height);
		c.type = type;
		return c;
	}
}
