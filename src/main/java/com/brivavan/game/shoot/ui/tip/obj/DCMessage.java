/*
 * Holds one floating tip that shows text, an image or a frame while a tween moves it and supplies
 * its alpha. Draw prefers text, then the image, then the frame. In player mode the text follows
 * the player's position instead of the screen centre. Callers poll isFinished to latch isEnd.
 * After dispose the tween is gone, so Draw and isFinished must not be called again.
 */
package com.brivavan.game.shoot.ui.tip.obj;

import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

/**
 * 提示收集对象,显示一个消息位置时间动画
 */
public class DCMessage {
	/** 消息 */
	public String msg;

	private Image img;

	private Frame frame;

	private float y;

	private float actiontime = 0.8f;

	/** 消息动画 */
	private DCAction action;
	private DCAction actionAlpha;
	
	public boolean isEnd = false;

	/** 在玩家身上显示 */
	private boolean isPlayer = false;

	public DCMessage(String str, float y) {
		this.msg = str;
		this.y = y;
		// The tween rises from 50 to 200 pixels above the given y; for example, y=240 travels from
		// 190 to 40.
		action = TweenApi.action2(y - 50, y - 200, actiontime);
	}

	public DCMessage(String str) {
		this.msg = str;
		y = 240;
		action = TweenApi.action2(y - 50, y - 200, actiontime);
	}

	public DCMessage(Frame frame, float y) {
		this.frame = frame;
		this.y = y;
		action = TweenApi.action2(y - 50, y - 200, actiontime);
	}

	public DCMessage(Frame frame) {
		this.frame = frame;
		y = 240;
		action = TweenApi.action2(y - 50, y - 200, actiontime);
	}

	public DCMessage(Image img) {
		this.img = img;
		y = 240;
		action = TweenApi.action2(y - 50, y - 200, actiontime);

	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setIsPlayer(boolean is) {
		isPlayer = is;
		// Replaces the tween with a 0-to-100 run whose Y is used as an upward offset above the
		// player.
		action = TweenApi.action2(0, 100, actiontime);
	}

	public void Draw(Graphics g) {
		if (msg != null) {
			int fontSize = 16;
			ShootGame.instance.font.setSize(fontSize);
			g.setColor(0.1f, 0.1f, 0.1f, action.dataObj.getAlpha());
			float h = 40;
			// The box pads the text width by 10 and has a fixed height of 40.
			float w = ShootGame.instance.font.getWidth(msg) + 10;
			if (isPlayer) {
				g.setColor(1f, 1f, 1f, 1f);
				float xx = ShootGameSys.instance.gameConfig.a1.pos.x - w / 2;
				// Places the box 170 pixels above the player plus the tween offset, so it ends 270
				// pixels up.
				float yy = ShootGameSys.instance.gameConfig.a1.pos.y - 170 - action.dataObj.getY();
				g.setAlpha(action.dataObj.getAlpha());
				g.draw(GameTip.bg, xx, yy, w, h);
				g.setAlpha(1);
				ShootGame.instance.font.drawString(g, msg, xx + (w / 2), yy + (h / 2),
						Graphics.VCENTER | Graphics.HCENTER);
				g.setColor(1f, 1f, 1f, 1f);
			} else {
				g.setColor(1f, 1f, 1f, 1f);
				g.setAlpha(action.dataObj.getAlpha());

				g.draw(GameTip.bg, 400 - w / 2, action.dataObj.getY() - h / 2, w,
						h);
				ShootGame.instance.font.drawString(g, msg, 400, action.dataObj.getY() + 6,
						Graphics.HCENTER);
			}
	        g.setColor(1f, 1f, 1f, 1f);
		} else if (img != null) {
			g.setColor(0.1f, 0.1f, 0.1f, action.dataObj.getAlpha());
			// Pads the image's backing box by 10 horizontally and 14 vertically.
			float h = img.getHeight() + 14;
			float w = img.getWidth() + 10;
			g.fillRect(400 - w / 2,
					action.dataObj.getY() - h / 2, w,
					h);
			g.setColor(1, 1, 1, action.dataObj.getAlpha());
			g.drawImage(img, 400,
					action.dataObj.getY(), Graphics.HCENTER | Graphics.VCENTER);
		} else if (frame != null) {
			g.setColor(1, 1, 1, action.dataObj.getAlpha());
			frame
					.paintFrame(g, 400, action.dataObj.getY());
		}
	}

	public void isFinished() {
		// Once true, isEnd stays true even though the tween is no longer checked.
		if(!isEnd)
			isEnd = action.isFinished();
	}

	public void dispose() {
		if (img != null) {
			img = null;
		}
		action.end();
		// Clearing the tween makes any later Draw or isFinished call fail.
		action = null;
	}
}
