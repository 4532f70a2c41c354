package com.brivavan.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Something placed in a scene: position, rotation, scale and tint, drawn into a batch and hit by
 * a point.
 */
public abstract class Actor {
	public float	x;
	public float	y;
	public float	rotation;
	public float	scaleX	= 1;
	public float	scaleY	= 1;
	public Color	color	= new Color(1, 1, 1, 1);

	public void setScale(float scaleXY) {
		scaleX = scaleXY;
		scaleY = scaleXY;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public abstract void draw(SpriteBatch batch, float parentAlpha);

	/** the actor at (x, y), or null */
	public abstract Actor hit(float x, float y, boolean touchable);
}
