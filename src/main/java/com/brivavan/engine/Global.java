package com.brivavan.engine;

/**
 * Sys plus the screen sizes: the logical screen and HUD resolutions the game draws in, and the
 * device size with its ratio to the screen (used for scissor clips in device pixels).
 */
public class Global extends Sys {
	public static int		scrWidth;
	public static int		scrHeight;
	public static int		HUDWidth;
	public static int		HUDHeight;
	/** 当前手机设备分辨率 */
	public static int		DEV_WIDTH;
	public static int		DEV_HEIGHT;
	/** device pixels per screen unit */
	public static float		SCALE_WIDTH		= 1;
	public static float		SCALE_HEIGHT	= 1;

	public static boolean	needBoldFont	= false;
	public static boolean	cacheFont		= false;

	public static void setScreenResolution(int w, int h) {
		scrWidth = w;
		scrHeight = h;
	}

	public static void setHUDResolution(int w, int h) {
		HUDWidth = w;
		HUDHeight = h;
	}

	/**
	 * Needs setScreenResolution first: the ratios are device size over screen size.
	 */
	public static void setDevSize(int w, int h) {
		DEV_WIDTH = w;
		DEV_HEIGHT = h;
		SCALE_WIDTH = (float) DEV_WIDTH / scrWidth;
		SCALE_HEIGHT = (float) DEV_HEIGHT / scrHeight;
	}
}
