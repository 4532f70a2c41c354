/*
 * Abstract base for game objects: it holds position, speed and draw-position vectors and an enable
 * flag. Subclasses supply the per-frame logic() and paint(Graphics) behaviour that works on that
 * state.
 */
package com.brivavan.game.shoot.logic;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.j2me.lcdui.Graphics;

public abstract class BaseObject {
	public Vector2 pos;
	public Vector2 speed;
	public Vector2 drawpos;
	protected boolean enable = true;


	public BaseObject() {
		pos = new Vector2();
		speed = new Vector2();
		drawpos = new Vector2();
	}


	public void setPosition(float x, float y) {
		pos.set(x, y);
	}

	public void setSpeed(float speedH, float speedV) {
		speed.set(speedH, speedV);
	}

	public boolean isEnable() {
		return this.enable;
	}

	public void setEnable(boolean b) {
		this.enable = b;

	}

	public abstract void logic();

	public abstract void paint(Graphics g);

}
