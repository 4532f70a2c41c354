/*
 * Pops up an equipment stat card beside a given point. It scales the card up from zero using a
 * tween, rendering it into an offscreen buffer that is drawn scaled. showEquip chooses the
 * position and equipment, replaces the buffer and restarts the tween. draw then paints frame 21 of
 * the UI_SIGNIN animation with labels, bars and values into that buffer. Layout comes from frame
 * 21's collision areas: 0 is the name, 1 to 4 the labels, 5 to 8 the values, 9 to 12 the bars, and
 * 13 the buffer size. Ids 67 to 72 instead use a full-screen buffer with a dimmed backdrop and a
 * centred weapon icon.
 */
package com.brivavan.game.shoot.ui.tip;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class GameShowEquip {

	private static DCAction moveTween;
	private static Equipment equip;
	private static DCFrameBuffer frameBuffer;
	private static float x, y;
	private static boolean isShow = true;
	/**
	 * When false, draw paints the card directly, skipping the buffer and the scale tween.
	 */
	public static boolean isAction = true;
	private static boolean isDisposeFB = false;
	private static Playerr main;
	private static CollisionArea collides[];
	private static Texture texNameIcon;
	private static Texture weaponTexture;

	static {
		main = new Playerr(Constants.ResKeys.UI_SIGNIN, true, true);
		collides = main.getFrame(21).collides;
		isShow = false;
	}

	public static void showEquip(int eid, float cx, float cy) {

		// Places the card on the side away from the screen edge. For example, with cx = 500 and a
		// name area 200 wide, x becomes 300. With cx = 300, x becomes 500.
		if (cx > 400) {
			x = cx - collides[0].width;
		} else
			x = cx + collides[0].width;
		y = cy;
		isShow = true;

		equip = Equipment.mock.getEquipment(eid);
		// Any previous buffer is released before a new one is made, since each call allocates a
		// fresh buffer.
		if (frameBuffer != null) {
			frameBuffer.dispose();
		}
		frameBuffer = new DCFrameBuffer(x - collides[13].width / 2, y - collides[13].height / 2, (int) collides[13].width, (int) collides[13].height, false);
		frameBuffer.setPosition(x - collides[13].width / 2, y - collides[13].height / 2);
		// For these ids the area-13 buffer is discarded for an 800x480 one, and the card is fixed
		// at 600,380 whatever point was passed.
		if (eid == 67 || eid == 68 || eid == 69 || eid == 70 || eid == 71 || eid == 72) {
			weaponTexture = ShootGame.getTexture(Sys.rootSuffix + "icons/weapon/" + equip.b_icon + ".png");
			frameBuffer.dispose();
			frameBuffer = new DCFrameBuffer(0, 0, 800, 480);
			frameBuffer.setPosition(0, 0);
			x = 600;
			y = 380;
		}
		// The tween's x value becomes the card's scale in draw, with easeOutBack giving a short
		// overshoot. Starting the buffer at scale 0 keeps the first frame invisible.
		moveTween = TweenApi.moveX(0, 1, 0.4f, TweenEquations.easeOutBack);
		isAction = true;
		frameBuffer.setScale(0, 0);
	}

	public static void disposeEquip() {
		isShow = false;
		// Clearing weaponTexture also ends the full-screen dimming, which draw bases on
		// weaponTexture, not on isShow.
		weaponTexture = null;
	}

	public static void draw(Graphics g) {
		if (weaponTexture != null) {
			g.setColor(0, 0, 0, 0.6f);
			g.fillRect(0, 0, 800, 480);
			g.setColor(1, 1, 1, 1);
		}
		if (isShow) {
			if (isAction) {
				frameBuffer.begin(g);
			}
			if (isDisposeFB) {
				frameBuffer.dispose();
				isDisposeFB = false;
			}

			main.getFrame(21).paintFrame(g, x, y);
			FairyFont f = ShootGame.instance.font;
			f.setSize(12);
			g.setColor(0xd2e9f1);
			f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_DMG, x + collides[1].centerX(), y + collides[1].centerY(), 3);
			f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RNG, x + collides[2].centerX(), y + collides[2].centerY(), 3);
			f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RATE, x + collides[3].centerX(), y + collides[3].centerY(), 3);
			f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_CRT, x + collides[4].centerX(), y + collides[4].centerY(), 3);
			g.setColor(1, 1, 1, 1);
			// Multiplying by 100 before rounding and dividing after keeps two decimals. For
			// example, attackPower 20, critRate 10 and bulletFreq 2 give 20 × 1.1 × 2 = 44.00.
			// Type 3 or 8 multiplies this by 9 (396.00). The id check comes last, so ids 48 and 64
			// use a factor of 3 even if their type matched.
			float dmg = (float) Math.round(equip.attackPower * (1 + equip.critRate / 100) * equip.bulletFreq * 100) / 100;
			if (equip.type == 3 || equip.type == 8) {
				dmg = (float) Math.round(equip.attackPower * (1 + equip.critRate / 100) * equip.bulletFreq * 100 * 9) / 100;
			}
			if (equip.id == 48 || equip.id == 64) {
				dmg = (float) Math.round(equip.attackPower * (1 + equip.critRate / 100) * equip.bulletFreq * 100 * 3) / 100;
			}
			// Each bar's horizontal scale is its value over a fixed maximum: 300 for damage, 1500
			// for range, 5 for rate and 100 for crit. With 44 damage the bar is about 0.15 wide,
			// and values above the maximum give a scale above 1.
			float percent = (float) dmg / 300;
			// Bars are anchored at their area's left x and vertical centre, so a scale below 1
			// shortens them towards the right.
			main.getFrame(25).paintFrame(g, x + collides[9].x, y + collides[9].centerY(), 0, true, percent * 1, 1);
			percent = (float) equip.effectiveRange / 1500;
			main.getFrame(23).paintFrame(g, x + collides[10].x, y + collides[10].centerY(), 0, true, percent * 1, 1);
			percent = (float) equip.bulletFreq / 5;
			main.getFrame(24).paintFrame(g, x + collides[11].x, y + collides[11].centerY(), 0, true, percent * 1, 1);
			percent = (float) equip.critRate / 100;
			main.getFrame(22).paintFrame(g, x + collides[12].x, y + collides[12].centerY(), 0, true, percent * 1, 1);

			g.setColor(0xd2e9f1);
			f.drawString(g, String.format("%.2f", dmg), x + collides[5].x, y + collides[5].centerY(), 6);
			f.drawString(g, String.valueOf(equip.effectiveRange), x + collides[6].x, y + collides[6].centerY(), 6);
			f.drawString(g, String.valueOf(equip.bulletFreq), x + collides[7].x, y + collides[7].centerY(), 6);
			f.drawString(g, String.format("%.2f", equip.critRate), x + collides[8].x, y + collides[8].centerY(), 6);

			f.setSize(16);
			if (UIConsts.isTextCN()) {
				f.drawString(g, equip.name, x + collides[0].centerX(), y + collides[0].centerY(), 3);
			} else if (UIConsts.isTextEn()) {
				f.drawString(g, equip.name_en, x + collides[0].centerX(), y + collides[0].centerY(), 3);
			} else if (UIConsts.isTextFt()) {
				f.drawString(g, equip.name_ft, x + collides[0].centerX(), y + collides[0].centerY(), 3);
			}

			g.setColor(1, 1, 1, 1);
			if (weaponTexture != null) {
				g.draw(weaponTexture, 400 - weaponTexture.getWidth() / 2, 240 - weaponTexture.getHeight() / 2);
			}

			// The scale is set after the buffer is drawn, so each frame shows the tween value read
			// on the previous frame.
			if (isAction) {
				frameBuffer.end(g);
				frameBuffer.draw(g);
				frameBuffer.setScale(moveTween.dataObj.getX(), moveTween.dataObj.getX());
			}
			if (moveTween.isFinished()) {

			}
		}
	}
}
