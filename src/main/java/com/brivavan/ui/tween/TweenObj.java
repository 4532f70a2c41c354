package com.brivavan.ui.tween;

/**
 * The values a tween (TP) moves: position, scale, rotation and alpha. Alpha isn't clamped: some
 * callers keep other values in it.
 */
public class TweenObj {
	private float	x;
	private float	y;
	private float	scaleX		= 1;
	private float	scaleY		= 1;
	private float	rotation;
	private float	alpha		= 1;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
