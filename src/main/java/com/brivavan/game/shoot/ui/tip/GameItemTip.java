/*
 * Shows a modal queue of reward popups for items, equipment and roles, and defers the level-up
 * dialog until that queue is empty. The show methods add DCItemObj entries, and each add is
 * followed by Next. Next makes the last entry in the list current whenever nothing is showing.
 * draw paints the dimmed backdrop, a rotating frame and the current entry. A TouchUp after the
 * current entry reports isfinish removes it, disposes it and calls Next again. The int and String
 * show methods, and showRole, defer their work through Gdx.app.postRunnable. The Equipment
 * overload mutates the list on the caller's thread.
 */
package com.brivavan.game.shoot.ui.tip;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.obj.DCItemObj;
import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

public class GameItemTip {
	/**
	 * Holds pending entries and also the current one, which stays in the list until dismissed in
	 * TouchUp.
	 */
	private static ArrayList<DCItemObj> messages = new ArrayList<DCItemObj>();
	private static DCItemObj curMessage = null;
	/**
	 * Set by showLevelUp and consumed in Next only when nothing is showing and the list is empty,
	 * so the dialog waits behind every queued reward.
	 */
	public static boolean isLevelUP = false;
	private static Playerr player;
	public static Playerr bg;
	public static Playerr effect1;
	public static Playerr effect2;
	public static boolean iseffect1 = true;
	public static boolean iseffect2 = true;
	private static Button btnSkip;
	private static float rotation;
	private static boolean AlphaUp;
	private static int count;

	static {
		if (UIConsts.isTextCN()) {
			player = new Playerr(Constants.ResKeys.UI_INGAME_RESULT_CN, true, true);
			bg = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			player = new Playerr(Constants.ResKeys.UI_INGAME_RESULT, true, true);
			bg = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP, true, true);
		} else if (UIConsts.isTextFt()) {
			player = new Playerr(Constants.ResKeys.UI_INGAME_RESULT_FT, true, true);
			bg = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP_FT, true, true);
		}

		effect1 = new Playerr(Constants.ResKeys.UI_INGAME_LEVELUP_CN, true, true);
		effect2 = new Playerr(Constants.ResKeys.UI_INGAME_LEVELUP_CN, true, true);
		player.setAction(8);
		effect2.setAction(3, 1);
		effect1.setAction(3, 1);

		CollisionArea coll = new CollisionArea(650, 380, 100, 50);
		btnSkip = new Button(bg, coll, 19, 20);
		btnSkip.setVisible(false);
		btnSkip.setEventListener(new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				// event 3: button released
				if (e.id == Button.UIEVENT_BTN_CLICKED && source == btnSkip) {
					// Disposes every entry, the current one included, so the following Next finds
					// an empty list, hides this button and opens any pending level-up dialog.
					for (int i = 0; i < messages.size(); i++) {
						messages.get(i).dispose();
					}
					messages.clear();
					curMessage = null;
					Next();
				}
			}
		});
		rotation = 0;
		AlphaUp = false;
		count = 0;
	}

	public static void showMessage(final int eid, final int count) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				DCItemObj msg = new DCItemObj(eid, count);
				messages.add(msg);
				Next();
			}
		});
	}

	/**
	 * Expects comma-separated "id#count" pairs. For example, "1000#500,1001#20" adds two entries.
	 * A pair without '#' or with a non-numeric part throws inside the posted runnable, and pairs
	 * already added stay queued.
	 */
	public static void showMessage(final String eids) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				String[] str = eids.split(",");
				for (int i = 0; i < str.length; i++) {
					String[] strs = str[i].split("#");
					if (strs[0] != null) {
						DCItemObj msg = new DCItemObj(Integer.parseInt(strs[0]), Integer.parseInt(strs[1]));
						messages.add(msg);
						Next();
					}
				}

			}
		});

	}

	public static void showRole(final int id) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				DCItemObj item = new DCItemObj(id);
				messages.add(item);
				Next();
			}
		});
	}

	public static void showLevelUp() {
		isLevelUP = true;
	}

	/**
	 * Unlike the other show methods, this runs immediately on the calling thread rather than
	 * through postRunnable.
	 */
	public static void showMessage(Equipment e, int count) {
		DCItemObj msg = new DCItemObj(e, count);
		messages.add(msg);
		Next();
	}

	/**
	 * Resets the two effect animations, their flags and the frame counter each time a new entry
	 * becomes current.
	 */
	private static void init() {
		iseffect1 = true;
		iseffect2 = true;
		count = 0;
		effect2.setAction(3, 1);
		effect1.setAction(3, 1);
	}

	/**
	 * The last list element is taken, not the first. With an empty list, adding A then B shows A
	 * first, because B's Next sees A current. If C and D are added while A shows, D is shown
	 * before C once A is dismissed.
	 */
	private static void Next() {
		if (curMessage == null) {
			if (messages.size() > 0) {
				curMessage = messages.get(messages.size() - 1);
				curMessage.iniAction();
				init();
			} else if (isLevelUP) {
				UIDialog.showDialog("DLG_LEVELUP", false);
				GameStaticsUtil.setLevel(GameBiz.getCurrentLevel());
				isLevelUP = false;
			}
		}
		// The size includes the current entry, so the skip button appears with the current entry
		// plus three or more pending ones.
		if (messages.size() > 3) {
			btnSkip.setVisible(true);
		} else {
			btnSkip.setVisible(false);
		}
	}

	private static void drawEffect(Graphics g) {
		count++;
		if (effect1.isCurrEnd) {
			iseffect1 = false;
		}
		if (effect2.isCurrEnd) {
			iseffect2 = false;
		}
		if (iseffect1) {
			effect1.playAction();
			effect1.paint(g, 200, 100);
		}
		// The count > 10 test starts the second effect only after ten calls, staggering it behind
		// the first.
		if (iseffect2 && count > 10) {
			effect2.playAction();
			effect2.paint(g, 600, 290);
		}
	}

	/**
	 * Animation and entry logic advance once per draw call, so their speed follows the frame rate.
	 * The 800x480 fill dims the whole screen at 0.8 alpha.
	 */
	public static void draw(Graphics g) {
		if (curMessage != null) {

			g.setColor(0, 0, 0, 0.8f);
			g.fillRect(0, 0, 800, 480);

			g.setColor(1, 1, 1, 1);
			rotation = rotation + 2;
			player.getFrame(20).paintFrame(g, 400, 240, rotation, true, 1, 1);
			curMessage.logic();
			curMessage.draw(g);
			if (btnSkip.isVisible()) {
				btnSkip.paint(g);
			}
		}
	}

	/**
	 * Returns true whenever an entry is showing, so releases are consumed even before the entry
	 * finishes. Those early releases do nothing else.
	 */
	public static boolean TouchUp(float x, float y) {
		if (curMessage != null) {
			if (curMessage.isfinish) {
				messages.remove(curMessage);
				if (curMessage.itemId == 1000) {
					int num = curMessage.count / 200;
					MoneyEffect.Adds(8, 400, 240, 1000);
				} else if (curMessage.itemId == 1001) {
					int num = curMessage.count / 10;
					MoneyEffect.Adds(8, 400, 240, 1001);
				}
				curMessage.dispose();
				curMessage = null;
				Next();
				// Visibility is checked after Next, so the release reaches the skip button only if
				// it is still shown for the new queue size.
				if (btnSkip.isVisible()) {
					btnSkip.HudPointReleased(x, y);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Consumes presses only while a popup is showing. The press is forwarded to the skip button so
	 * its later release can complete a click.
	 */
	public static boolean TouchDown(float x, float y) {
		if (curMessage == null) {
			return false;
		}
		if (btnSkip.isVisible()) {
			btnSkip.HudPointPressed(x, y);
		}
		return true;
	}

}
