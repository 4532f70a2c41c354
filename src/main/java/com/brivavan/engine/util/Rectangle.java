package com.brivavan.engine.util;

/**
 * An axis-aligned rectangle in y-down coordinates: (x, y) is the top-left corner. Equality is
 * identity, so lists of areas find and remove the very instance they hold.
 */
public class Rectangle {
	public float x;
	public float y;
	public float width;
	public float height;
}
