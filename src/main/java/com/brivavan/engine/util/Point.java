/*
 * A mutable pair of float coordinates, both starting at 0.
 */
package com.brivavan.engine.util;

public class Point {
	public float x;
	public float y;
}
