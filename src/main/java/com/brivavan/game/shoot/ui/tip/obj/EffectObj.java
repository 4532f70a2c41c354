/*
 * Drives one coin or diamond sprite that scatters briefly and then flies to its target counter.
 * The constructor picks the frame and target from the type, 1000 for gold or 1001 for diamonds,
 * and offsets the start point randomly by 10 to 30 pixels left or right and up to 10 pixels
 * vertically. Zero-length tweens hold that point for a delay of 0.05 per entry already in
 * MoneyEffect.list, so the sprites leave one after another. logic then starts the flight tween and
 * copies its position and scale until it ends.
 */
package com.brivavan.game.shoot.ui.tip.obj;

import aurelienribon.tweenengine.TweenEquations;

import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.game.shoot.ui.tip.MoneyEffect;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

import java.util.Random;

public class EffectObj {
	private DCAction xTweenAction;
	private DCAction yTweenAction;
	private DCAction endTweenAction;
	private int id;
	private Frame frame;

	private float endx;
	private float endy;

	private float originX;
	private float originY;

	private float scale;
	private boolean isRight;
	private int skip = 0;

	public boolean end = false;
	
	private int downy=100; 

	public EffectObj(float x, float y, int type) {
		switch (type) {
		case 1000:
			this.frame = MoneyEffect.fGold;
			endx = MoneyEffect.goldX;
			endy = MoneyEffect.goldY;
			break;
		case 1001:
			this.frame = MoneyEffect.fDiamond;
			endx = MoneyEffect.DiamondX;
			endy = MoneyEffect.DiamondY;
			break;
		}
		// NextInt(0, 1) gives an even choice between the two sides.
		isRight = NextInt(0, 1) == 1 ? true : false;
		float xx = 0;
		if (isRight)
			xx = x + NextInt(10, 30);
		else
			xx = x - NextInt(10, 30);
		float yy = y + NextInt(-10, 10);
		// Start and end are the same point, so these tweens only wait out their delay.
		xTweenAction = TweenApi.moveX(xx, xx, 0, TweenEquations.easeOutCubic);
		yTweenAction = TweenApi.moveY(yy, yy, 0, TweenEquations.easeOutBounce);
		xTweenAction.timeLine.delay((MoneyEffect.list.size() - 1) * 0.05f);
		yTweenAction.timeLine.delay((MoneyEffect.list.size() - 1) * 0.05f);
		end = false;
	}

	public void logic() {
		if(skip == 0){
			originX = xTweenAction.dataObj.getX();
			originY = yTweenAction.dataObj.getY();
			scale = yTweenAction.dataObj.getScaleX();
			// Once either hold tween finishes, builds the flight from the current point to the
			// counter target and switches to phase 1.
			if (xTweenAction.isFinished() || yTweenAction.isFinished()) {
				endTweenAction = TweenApi.moveXY(originX, endx,
						originY, endy, 1.0f, 0.5f, 1.5f, TweenEquations.easeOutCubic);
				skip = 1;
			}
		}
		// Phase 1 copies the flight tween each call, and end is set once it completes.
		if(skip == 1 && !end){
			
			originX = endTweenAction.dataObj.getX();
			originY = endTweenAction.dataObj.getY();
			scale = endTweenAction.dataObj.getScaleX();
			if (endTweenAction.isFinished()) {
				 end = true;
			}
		}
	}

	public void draw(Graphics g) {
		frame.paintFrame(g, originX, originY, scale);
	}

	/**
	 * Returns a value in the inclusive range min..max; for -10..10 the modulus is 21, giving
	 * 0..20, which shifts to -10..10.
	 */
	public int NextInt(int min, int max) {
		Random rand = new Random();
		int tmp = Math.abs(rand.nextInt());

		return tmp % (max - min + 1) + min;
	}

}
