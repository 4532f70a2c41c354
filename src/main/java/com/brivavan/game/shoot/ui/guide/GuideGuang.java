/*
 * Pulses one guide sprite frame at a point. showScale stores the position and scale bounds and
 * starts a growing tween. logic, called each frame, swaps to the opposite tween whenever one
 * finishes. draw paints frame 12 at the tween's current scale.
 */
package com.brivavan.game.shoot.ui.guide;

import aurelienribon.tweenengine.TweenEquations;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class GuideGuang {
	private static float X;
	private static float Y;
	public static float SScale = 1;
	public static float EScale;
	private static boolean isShowScale = false;
	private static boolean isStartScale;
	private static Playerr player;
	private static DCAction dcScale;
	public static boolean isCanClose = true;
	/**
	 * Loads the guide animation that matches the UI text language.
	 */
	static
	{
		if(UIConsts.isTextCN())
		{
			player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
		}else if(UIConsts.isTextEn())
		{
			player = new Playerr(Constants.ResKeys.UI_GUIDE, true, true);
		}else if(UIConsts.isTextFt())
		{
			player = new Playerr(Constants.ResKeys.UI_GUIDE_FT, true, true);
		}
	}
	
	/**
	 * For example, showScale(x, y, 1, 1.2f) grows the frame from 1 to 1.2 in 0.2, shrinks it back
	 * in 0.2, and repeats.
	 */
	public static void showScale(float x, float y,float sscale,float escale) {
		isShowScale = true;
		X = x;
		Y = y;
		EScale = escale;
		SScale = sscale;
		startAction();
	}

	/**
	 * Only hides the frame; the tween keeps cycling in logic.
	 */
	public static void endScale() {
		if (isCanClose)
			isShowScale = false;
	}

	private static void startAction() {
		isStartScale = true;
		dcScale = TweenApi.scaleXY(SScale, SScale, EScale, EScale, 0.2f,
				TweenEquations.easeOutQuart);
	}

	private static void endAction() {
		isStartScale = false;
		dcScale = TweenApi.scaleXY(EScale, EScale,SScale,SScale, 0.2f,
				TweenEquations.easeInQuart);
	}

	/**
	 * Does nothing until the first showScale creates a tween.
	 */
	public static void logic() {
		if (dcScale != null && dcScale.isFinished()) {
			if (isStartScale) {
				endAction();
			} else {
				startAction();
			}
		}
	}

	public static void draw(Graphics g) {
		if (isShowScale) {
			// dcScale cannot be null here, because only showScale sets isShowScale and it creates
			// the tween first.
			player.getFrame(12).paintFrame(g, X, Y, dcScale.dataObj
					.getScaleX());
		}
	}
}
