/*
 * Runs the first-launch introduction in two phases. In phase 0 (state 0), draw shows a dialog
 * panel whose lines are typed out one character per three frames. Once a line is complete, a
 * bobbing triangle signals that a tap will continue. Taps either finish the current line or
 * advance through speaks via nextSpeak. When no line remains, TouchUp switches to phase 1 and
 * highlights the main menu's story button. Tapping inside that button switches the menu to state 3
 * and hands over to guide 2.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;

public class StartGuide implements BaseGuide {
	private String[] speaks;
	private Playerr player;
	private Texture alphaArea;
	private Texture textSanJiao;
	/**
	 * Collision areas of player frame 0: index 0 anchors the name label, 1 the text box, and 2, 4
	 * and 5 the panel frames.
	 */
	private CollisionArea[] areas;
	private int speakIndex = 0;
	private String curSpeak = "";
	private String Speak = "";
	private boolean isPlay = false;
	private int state = 0;
	private int playTime = 0;
	private int strLen = 0;
	/**
	 * Vertical offset of the continue triangle, kept between -1 and 5 by the bounce logic in draw.
	 */
	private int sanJiaooffy;
	private int sanJiaoCount;
	private boolean isadd = false;

	@Override
	public void init() {
		if (UIConsts.isTextCN()) {
			speaks = new String[] { " 欢迎踏上荣誉之路，%s！我是你们的指挥官-尤娜。有生存，就有战争！恐怖活动频发，全世界笼罩在战争的阴影当中，而我们的任务，就是消灭恐怖分子，拯救世界！",
					"点击%c闯关模式%f，准备战斗！", };

		} else if (UIConsts.isTextEn()) {
			speaks = new String[] { " Welcome to the path of glory, %s I am Yuna, your commanding officer. You have to fight to survive! With frequent terror attacks, the whole world cowers under the shadow of war. Our mission is to destroy terrorists and save the world!",
					"Click on Battle Mode, and prepare to do battle!", };

		} else if (UIConsts.isTextFt()) {
			speaks = new String[] { "歡迎踏上榮譽之路，%s！我是你們的指揮官-尤娜。有生存，就有戰爭！恐怖活動頻發，全世界籠罩在戰爭的陰影當中，而我們的任務，就是消滅恐怖分子，拯救世界！",
					"點擊%c闖關模式%f，準備戰鬥！", };

		}

		if (UIConsts.isTextCN()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);

		} else if (UIConsts.isTextEn()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE, true, true);

		} else if (UIConsts.isTextFt()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE_FT, true, true);
		}
		speakIndex = 0;
		// The first line is stored without the %c/%f substitution; only nextSpeak replaces those
		// markers.
		curSpeak = speaks[speakIndex];
		isPlay = true;
		areas = player.getFrame(0).getReformedCollisionAreas();
		// Frees the texture from an earlier init before replacing it.
		if (alphaArea != null) {
			alphaArea.dispose();
		}
		alphaArea = UIGuide.getAlphaArea(0, 0, 0, 0);
		UIGuide.setClickColl(0, 0, 0, 0);
		state = 0;
		textSanJiao = ShootGame.getTexture(Sys.spriteRoot + "sanjiao.png");
	}

	private Texture texture;

	private boolean nextSpeak() {
		boolean hasnext = false;
		if (speakIndex + 1 < speaks.length) {
			speakIndex++;
			curSpeak = speaks[speakIndex];

			// Markers become 7-character #rrggbb codes. drawStringMultiWithColor renders them, and
			// the typewriter step skips over them as a unit.
			curSpeak = curSpeak.replace("%c", "#d91a1a");
			curSpeak = curSpeak.replace("%f", "#280b00");

			isPlay = true;
			playTime = 0;
			strLen = 0;
			hasnext = true;
		}
		return hasnext;
	}

	@Override
	public void draw(Graphics g) {
		// Requires index > 0, so the placeholder is formatted only when text precedes it. Both
		// first lines do have text before it. After format no %s remains, so this runs once per
		// line.
		if (curSpeak.indexOf("%s") > 0) {
			curSpeak = String.format(curSpeak, ("#207cb8" + GameBiz.getNickName() + "#280b00"));
		}
		g.setColor(1f, 1f, 1f, 1f);
		if (state == 0) {
			player.getFrame(5).paintFrame(g, areas[2].centerX(), areas[2].centerY());
			player.getFrame(7).paintFrame(g, areas[5].centerX(), areas[5].centerY());
			player.getFrame(6).paintFrame(g, areas[4].centerX(), areas[4].centerY());
			g.setColor(0x280B00);
			ShootGame.instance.font.setSize(18);
			ShootGame.instance.font.drawString(g, UIConsts.getText().guideGirl, areas[0].x, areas[0].centerY(),
					4);
			ShootGame.instance.font.setSize(16);
			if (isPlay) {

				// typewriter effect: reveal one character every third frame
				playTime++;
				if (playTime % 3 == 0) {
					strLen++;
					Speak = curSpeak.substring(0, strLen);
					// skip over a "#rrggbb" color code in one step
					if (Speak.lastIndexOf("#") == (Speak.length() - 1)) {
						strLen += 6;
						Speak = curSpeak.substring(0, strLen);
					}
					if (strLen >= curSpeak.length()) {
						isPlay = false;
					}
				}
				ShootGame.instance.font.drawStringMultiWithColor(g, Speak, areas[1].x, areas[1].y - 10,
						6, areas[1].width);
			} else {
				// The offset changes every second frame. Starting at 0 going down, it reaches -1,
				// flips up, climbs to 5, flips down, and so on.
				sanJiaoCount++;
				if (sanJiaoCount % 2 == 0) {
					if (isadd) {
						sanJiaooffy++;
					} else {
						sanJiaooffy--;
					}
					if (sanJiaooffy > 4) {
						isadd = false;
					}
					if (sanJiaooffy < 0) {
						isadd = true;
					}
				}

				// Drawn from curSpeak rather than Speak, so a line cut short by a tap still shows
				// in full.
				ShootGame.instance.font.drawStringMultiWithColor(g, curSpeak, areas[1].x, areas[1].y - 10,
						6, areas[1].width);
				g.setColor(1f, 1f, 1f, 1f);
				g.draw(textSanJiao, (float) (areas[1].x + areas[1].width), (float) (areas[1].y + areas[1].height / 2.0f
						+ sanJiaooffy));

			}
			g.setColor(1f, 1f, 1f, 1f);
		} else {
			// Phase 1: the guide animation plays centred on the story button. The highlight
			// texture is drawn over it below.
			player.playAction();
			player.paint(g, ((Button) UIMainMenu.instance.btnMMStory).area.centerX(),
					((Button) UIMainMenu.instance.btnMMStory).area.centerY());

		}
		if (texture != null) {
			g.setColor(1f, 1f, 1f, 1f);
			g.draw(texture, 0, 0);
		}
	}

	@Override
	public boolean TouchDown(float x, float y) {
		return true;
	}

	@Override
	public boolean TouchUp(float x, float y) {

		if (state == 0) {
			// A tap while typing only completes the line; the next tap advances.
			if (isPlay) {
				isPlay = false;
			} else {
				if (!nextSpeak()) {
					// No further line, so the story button is highlighted and made the only click
					// region.
					state = 1;
					CollisionArea area = ((Button) UIMainMenu.instance.btnMMStory).area;
					texture = UIGuide.getAlphaArea(area.centerX(), area.centerY(), area.width, area.height);
					UIGuide.setClickColl(area.centerX(), area.centerY(), area.width, area.height);
				}
			}
		} else {
			CollisionArea area = ((Button) UIMainMenu.instance.btnMMStory).area;
			if (area.contains(x, y)) {
				// The texture is freed before the guide ends. endGuide runs before setGuide(2), so
				// the next guide is selected after this one is closed.
				ShootMenuSys.instance.setState(3);
				if (texture != null) {
					texture.dispose();
					texture = null;
				}
				UIGuide.endGuide();
				UIGuide.setGuide(2);
			}
		}
		return true;
	}

	@Override
	public boolean TouchMove(float x, float y) {
		return true;
	}

	@Override
	public void drawup(Graphics g) {
	}
}
