/*
 * Keeps a registry of tutorial guide objects keyed by integer state, and routes drawing and touch
 * input to whichever guide is active. init fills the map; setGuide checks prerequisites and
 * completion before making a guide current and initialising it. The HUD pointer methods forward
 * touches to that guide, optionally limited to a rectangle set by setClickColl. endGuide records
 * completion, reports some states over the network and clears the current guide. init must run
 * before setGuide, or the map lookup returns null and the following init() call throws.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.httpClient.NetCommand;

import java.util.HashMap;

public class UIGuide {
	public static final int stateStart = 1;

	public static final int stateMode1 = 2;
	public static final int stateWeapon = 3;
	public static final int stateMode2 = 4;
	public static final int stateMode3 = 5;
	public static final int stateMode3CT = 11;
	public static final int stateShop = 6;
	public static final int statePVP = 7;
	public static final int stateInGameDM = 8;
	public static final int stateInGameCTF = 9;
	public static final int stateInGameBomb = 10;
	public static final int stateInGameBombCT = 12;

	public static final int stateStartWeapon = 13;

	/**
	 * When true, isGuideFinish reports every state as finished, so setGuide returns early for all
	 * states.
	 */
	private static boolean isPlay = false;

	public static int curState = 0;
	public static BaseGuide curGuide;

	private static HashMap<Integer, BaseGuide> guides = new HashMap<Integer, BaseGuide>();
	/**
	 * Optional touch region: null lets every touch reach the current guide, while a set area
	 * swallows touches outside it by returning true without calling the guide. setGuide resets it
	 * to null.
	 */
	private static CollisionArea coll;

	public static void init() {

		BaseGuide g = new StartGuide();
		// Only StartGuide is initialised here; the stateStart branch of setGuide does not call
		// init, unlike every other branch.
		g.init();
		guides.put(stateStart, g);
		g = new Mode1Guide();
		guides.put(stateMode1, g);
		g = new WeaponGuide();
		guides.put(stateWeapon, g);
		g = new ShopGuide();
		guides.put(stateShop, g);
		g = new Mode2Guide();
		guides.put(stateMode2, g);
		g = new Mode3Guide();
		guides.put(stateMode3, g);
		// The same object is stored under both Mode3 states, so they share all guide state.
		guides.put(stateMode3CT, g);
		g = new PVPGuide();
		guides.put(statePVP, g);
		g = new InGameGuide();
		guides.put(stateInGameDM, g);
		g = new InGameCTF();
		guides.put(stateInGameCTF, g);
		g = new InGameBomb();
		guides.put(stateInGameBomb, g);
		g = new InGameBombCT();
		guides.put(stateInGameBombCT, g);
		g = new WeaponStartGuide();
		guides.put(stateStartWeapon, g);
	}

	public static void setGuide(int state) {
		// The start-weapon guide runs only once Mode1 is finished and Weapon is not; for example,
		// Mode1 done and Weapon pending lets it proceed.
		if (state == UIGuide.stateStartWeapon
				&& (!isGuideFinish(UIGuide.stateMode1) || isGuideFinish(UIGuide.stateWeapon))) {
			return;
		}
		if (state == UIGuide.stateWeapon && !isGuideFinish(UIGuide.stateMode1)) {
			return;
		}
		// A finished guide leaves curGuide and curState unchanged.
		if (isGuideFinish(state)) {
			return;
		}
		coll = null;
		GuideSpeak.isSanJiao = true;
		switch (state) {
		case stateStart:
			curGuide = guides.get(stateStart);
			break;
		case stateMode1:
			curGuide = guides.get(stateMode1);
			curGuide.init();
			break;
		case stateWeapon:
			curGuide = guides.get(stateWeapon);
			curGuide.init();
			break;
		case stateShop:
			curGuide = guides.get(stateShop);
			curGuide.init();
			break;
		case stateMode2:
			curGuide = guides.get(stateMode2);
			curGuide.init();
			break;
		case stateMode3:
			curGuide = guides.get(stateMode3);
			curGuide.init();
			break;
		case statePVP:
			curGuide = guides.get(statePVP);
			curGuide.init();
			break;
		case stateInGameDM:
			curGuide = guides.get(stateInGameDM);
			curGuide.init();
			break;
		case stateInGameCTF:
			curGuide = guides.get(stateInGameCTF);
			curGuide.init();
			break;
		case stateInGameBomb:
			curGuide = guides.get(stateInGameBomb);
			curGuide.init();
			break;
		case stateMode3CT:
			curGuide = guides.get(stateMode3CT);
			curGuide.init();
			break;
		case stateInGameBombCT:
			curGuide = guides.get(stateInGameBombCT);
			curGuide.init();
			break;
		case stateStartWeapon:
			curGuide = guides.get(stateStartWeapon);
			curGuide.init();
			break;
		// An unknown state keeps the previous curGuide, yet curState is still set to it below.
		default:
			break;
		}
		curState = state;
	}

	public static boolean isGuideFinish(int state) {
		if (isPlay) {
			return true;
		}
		return Guide.isGuide(state);
	}

	public static void dispose() {
		curGuide = null;
	}

	public static void draw(Graphics g) {
		if (curGuide != null) {
			curGuide.draw(g);
		}
	}

	public static boolean HUDPointerPressed(float x, float y) {
		if (curGuide != null) {
			if (coll == null) {
				return curGuide.TouchDown(x, y);
			} else {
				// A touch outside the area returns true, so the caller sees it as consumed and the
				// guide never receives it.
				if (coll.contains(x, y)) {
					return curGuide.TouchDown(x, y);
				} else {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean HUDPointerReleased(float x, float y) {
		if (curGuide != null) {
			if (coll == null) {
				return curGuide.TouchUp(x, y);
			} else {
				if (coll.contains(x, y)) {
					return curGuide.TouchUp(x, y);
				} else {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean HUDPointerDragged(float x, float y) {
		if (curGuide != null) {
			if (coll == null) {
				return curGuide.TouchMove(x, y);
			} else {
				if (coll.contains(x, y)) {
					return curGuide.TouchMove(x, y);
				} else {
					return true;
				}
			}
		}
		return false;
	}

	public static void endGuide() {
		if (UIGuide.curState == UIGuide.stateWeapon) {
			// GuideEnd runs before Guide.endGuide, while curState still names the Weapon guide.
			GameStaticsUtil.GuideEnd();
		}
		Guide.endGuide(curState);
		if (UIGuide.curState == UIGuide.stateInGameDM || UIGuide.curState == UIGuide.statePVP
				|| UIGuide.curState == UIGuide.stateShop || UIGuide.curState == UIGuide.stateWeapon
				|| UIGuide.curState == UIGuide.stateInGameCTF || UIGuide.curState == UIGuide.stateInGameBombCT
				|| UIGuide.curState == UIGuide.stateInGameBomb) {
			// Sends Guide.GuidePro[0] for the listed states; the listener ignores the result.
			NetCommand.setGuide(Guide.GuidePro[0], new NetCommand.NetCommandListner() {

				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {

				}
			});
		}
		// dispose clears only curGuide; curState keeps the ended state.
		dispose();
	}

	// Dimmed overlay with a transparent hole centred on (x, y)
	public static Texture getAlphaArea(float x, float y, float w, float h) {
		// A half-opaque black 2400x1440 layer. Blending is switched off so the second fill
		// replaces pixels with alpha 0 instead of blending over them, leaving a clear hole. For
		// example, x=400, y=240, w=100, h=60 clears 100x60 pixels from (350,210).
		Pixmap pm = new Pixmap(2400, 1440, Pixmap.Format.RGBA4444);
		pm.setColor(0, 0, 0, 0.5f);
		pm.fillRectangle(0, 0, 2400, 1440);
		pm.setBlending(Pixmap.Blending.None);
		pm.setFilter(Pixmap.Filter.BiLinear);
		pm.setColor(1, 1, 1, 0);
		pm.fillRectangle((int) (x - w / 2), (int) (y - h / 2), (int) w, (int) h);
		Texture texture = new Texture(pm);
		pm.dispose();
		return texture;
	}

	public static void setClickColl(float x, float y, float w, float h) {
		if (x == 0 && y == 0 && w == 0 && h == 0) {
			// All zeros selects an 800x480 area from the origin and leaves isSanJiao as setGuide
			// set it.
			coll = new CollisionArea(0, 0, 800, 480);
		} else {
			// Converts the centre-based input to a top-left corner; for example, (400,240,100,60)
			// becomes (350,210,100,60).
			coll = new CollisionArea(x - w / 2, y - h / 2, w, h);
			GuideSpeak.isSanJiao = false;
		}
	}

	public static Texture getAlphaArea(CollisionArea area) {
		Pixmap pm = new Pixmap(2400, 1440, Pixmap.Format.RGBA4444);
		pm.setColor(0, 0, 0, 0.6f);
		pm.fillRectangle(0, 0, 2400, 1440);
		pm.setBlending(Pixmap.Blending.None);
		pm.setFilter(Pixmap.Filter.BiLinear);
		pm.setColor(1, 1, 1, 0);
		// area.x and area.y are treated as the hole's centre, as in the other overload, with 0.6
		// alpha instead of 0.5.
		pm.fillRectangle((int) (area.x - area.width / 2), (int) (area.y - area.height / 2), (int) (area.width),
				(int) (area.height));
		Texture texture = new Texture(pm);
		pm.dispose();
		return texture;
	}

	public static void drawUp(Graphics g) {
		if (curGuide != null) {
			// A second draw pass, separate from draw; the caller decides which pass runs when.
			curGuide.drawup(g);
		}
	}

}
