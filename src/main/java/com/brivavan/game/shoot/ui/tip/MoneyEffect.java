/*
 * Animates coin or diamond icons flying from a point on the results screen to a fixed target. The
 * static block must run before any EffectObj is built: it reads the gold and diamond targets from
 * the centres of collision areas 19 and 20 of the main UI's frame 0, and the icon frames from
 * frames 33 and 32 of the result animation. Callers queue objects with Add or Adds and then call
 * Draw once per frame. EffectObj reads the size of the shared list to stagger its start.
 */
package com.brivavan.game.shoot.ui.tip;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.tip.obj.EffectObj;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏结算界面：金币钻石飞动效果
 */
public class MoneyEffect {
	public static float goldX = 750;
	public static float goldY = 100;
	public static float DiamondX = 750;
	public static float DiamondY = 100;

	public static Frame fGold;
	public static Frame fDiamond;

	public static List<EffectObj> list;

	static {

		Playerr uiMain = new Playerr(Constants.ResKeys.UI_MAIN_CN, true, true);
		CollisionArea[] colls = uiMain.getFrame(0).getReformedCollisionAreas();
		goldX = colls[19].centerX();
		goldY = colls[19].centerY();
		DiamondX = colls[20].centerX();
		DiamondY = colls[20].centerY();
		Playerr resultover = new Playerr(Constants.ResKeys.UI_INGAME_RESULT_CN, true, true);
		fGold = resultover.getFrame(33);
		fDiamond = resultover.getFrame(32);
		list = new ArrayList<EffectObj>();

	}

	public static void Add(float x, float y, int id) {
		EffectObj eo = new EffectObj(x, y, id);
		list.add(eo);
	}

	/**
	 * Clears every object still in flight before queuing the new batch, so a num of zero or less
	 * leaves the list empty.
	 */
	public static void Adds(int num, float x, float y, int id) {
		list.clear();
		for (int i = 0; i < num; i++) {
			EffectObj eo = new EffectObj(x, y, id);
			list.add(eo);
		}
	}

	/**
	 * Runs three passes over the snapshot size: advance all objects, paint all objects, then drop
	 * the ones that have ended.
	 */
	public static void Draw(Graphics g) {
		int size = list.size();
		for (int i = size - 1; i >= 0; i--) {
			EffectObj o = list.get(i);
			o.logic();
		}
		for (int i = size - 1; i >= 0; i--) {
			EffectObj o = list.get(i);
			o.draw(g);
		}

		for (int i = size - 1; i >= 0; i--) {
			if (list.get(i).end) {
				// The size is checked before remove, so a size of 1 means the last remaining
				// object is finishing, and the UI refreshes only then.
				if (list.size() == 1) {
					ShootMenuSys.instance.refreshCurrentUI();
				}
				list.remove(i);
			}
		}

	}
}
