/*
 * Plays a guide character's lines as typewriter text. The constructor loads the language-specific
 * guide animation and uses frame 0's collision areas as layout slots. Each draw call paints the
 * portrait and bubble frames and the speaker name, and reveals the text one character every second
 * call. Once a line is fully shown, a bobbing triangle marker appears. TouchUp completes or
 * advances the line and returns true once none remain.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.j2me.lcdui.Graphics;

public class GuideSpeak {
	/**
	 * Overwritten by the constructor.
	 */
	private String[] speaks = {
	        "欢迎你踏上荣誉之路，玩家名字！我是你的指挥官-菲碧。下面我将要引导你们如何在这个枪林弹雨的世界中生存。\n\n别掉队呦！菜鸟。" };
	private int speakIndex = 0, sanJiaoCount;
	private String curSpeak = "";
	private String Speak = "";
	public boolean isPlay = false;
	private int playTime = 0, strLen = 0, sanJiaooffy;
	private boolean isRight = true;
	private Texture textSanJiao = ShootGame.getTexture(Sys.spriteSDKRoot
			.concat("sanjiao.png"));
	public static boolean isSanJiao = true;
	private CollisionArea[] areas;
	private Playerr player;

	private boolean isadd = false;

	public GuideSpeak(String[] speak, boolean isRight) {
		this.speaks = speak;
		if(UIConsts.isTextCN())
		{
			player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
		}else  if(UIConsts.isTextEn())
		{
			player = new Playerr(Constants.ResKeys.UI_GUIDE, true, true);
		}else  if(UIConsts.isTextFt())
		{
			player = new Playerr(Constants.ResKeys.UI_GUIDE_FT, true, true);
		}
		// Layout slots: 0, 1, 4 and 5 place the right-side layout, and 3, 6, 7 and 8 the left-side
		// one.
		areas = player.getFrame(0).getReformedCollisionAreas();
		setSpeakIndex(0);
		playTime = 0;
		strLen = 0;
		curSpeak = speaks[getSpeakIndex()];
		// Turns the %c and %f markers into colour codes; #280b00 is the colour the speaker name is
		// drawn in.
		String newStr = curSpeak.replace("%c", "#d91a1a");
		curSpeak = newStr;
		newStr = curSpeak.replace("%f", "#280b00");
		curSpeak = newStr;
		isPlay = true;
		this.isRight = isRight;
	}

	public void setRight(boolean isright) {
		this.isRight = isright;
	}

	private boolean nextSpeak() {
		// Loads the next line with the same marker replacement and restarts its reveal from zero
		// characters.
		if (getSpeakIndex() + 1 < speaks.length) {
			setSpeakIndex(getSpeakIndex() + 1);
			curSpeak = speaks[getSpeakIndex()];
			String newStr = curSpeak.replace("%c", "#d91a1a");
			curSpeak = newStr;
			newStr = curSpeak.replace("%f", "#280b00");
			curSpeak = newStr;
			isPlay = true;
			playTime = 0;
			strLen = 0;

			return true;
		} else {
			return false;
		}
	}

	public boolean hasNext() {
		return getSpeakIndex() + 1 < speaks.length;
	}

	public void draw(Graphics g) {
		player.getFrame(7).paintFrame(g,
				areas[isRight ? 5 : 6].centerX(),
				areas[isRight ? 5 : 6].centerY());
		player.getFrame(6).paintFrame(g,
				areas[isRight ? 4 : 3].centerX(),
				areas[isRight ? 4 : 3].centerY());

		g.setColor(0x280b00);
		ShootGame.instance.font.setSize(18);
		ShootGame.instance.font.drawString(g,
				"" + UIConsts.getText().guideGirl + "：",
				areas[isRight ? 0 : 7].x,
				areas[isRight ? 0 : 7].centerY(),
				4);
		ShootGame.instance.font.setSize(16);
		if (isPlay) {

			playTime++;
			// One character is revealed every second draw call.
			if (playTime % 2 == 0) {
				strLen++;
				Speak = curSpeak.substring(0, strLen);

				// skip over a "#rrggbb" colour code in one step
				if (Speak.lastIndexOf("#") == Speak.length() - 1) {
					strLen += 6;
					Speak = curSpeak.substring(0, strLen);
				}
				Speak = curSpeak.substring(0, strLen);
				// When the reveal is complete, later frames draw curSpeak in full and show the
				// marker.
				if (strLen >= curSpeak.length()) {
					isPlay = false;
					
				}
			}
			ShootGame.instance.font.drawStringMultiWithColor(g, Speak,
					areas[isRight ? 1 : 8].x,
					areas[isRight ? 1 : 8].y-10, 6, areas[isRight ? 1 : 8].width);
		} else {
			sanjiaoLogic();
			ShootGame.instance.font.drawStringMultiWithColor(g, curSpeak,
					areas[isRight ? 1 : 8].x,
					areas[isRight ? 1 : 8].y-10, 6, areas[isRight ? 1 : 8].width);
			g.setColor(1, 1, 1, 1);
			if (isSanJiao) {
				if (isRight) {

					g.draw(textSanJiao,
							areas[1].x + areas[1].width,
							(areas[1].y + (areas[1].height) / 2.0f)
									+ sanJiaooffy);
				} else {
					g.draw(textSanJiao,
							(areas[1].x - areas[1].width / 2.5f),
							(areas[1].y + (areas[1].height) / 2.0f)
									+ sanJiaooffy);
				}

			}
		}
		g.setColor(1, 1, 1, 1);
	}

	/**
	 * Every second call moves the marker 2 pixels; starting at 0, the offset runs -2, 0, 2, 4, 6,
	 * 4, … and so swings between -2 and 6.
	 */
	private void sanjiaoLogic() {
		sanJiaoCount++;
		if (sanJiaoCount % 2 == 0) {
			if (isadd)
				sanJiaooffy += 2;
			else
				sanJiaooffy -= 2;
			if (sanJiaooffy > 4)
				isadd = false;
			if (sanJiaooffy < 0)
				isadd = true;
		}
	}

	/**
	 * A tap during the reveal shows the whole line, and the next tap advances; true means the last
	 * line was already showing.
	 */
	public boolean TouchUp(float x, float y) {
		if (isPlay) {
			isPlay = false;
		} else {
			if (!nextSpeak()) {
				return true;
			}
		}
		return false;
	}

	public int getSpeakIndex() {
		return speakIndex;
	}

	public void setSpeakIndex(int speakIndex) {
		this.speakIndex = speakIndex;
	}
}
