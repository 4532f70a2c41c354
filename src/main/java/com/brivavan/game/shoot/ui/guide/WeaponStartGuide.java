/*
 * Runs a two-step tutorial overlay on the main menu. In step 0 a guide character speaks over an
 * overlay texture. Once the speech accepts a release, the overlay and click region are reshaped
 * around the role button and an animation plays centred on it. Any release in step 1 ends the
 * guide, sets the menu system to state 10 and puts the preparation screen in entry mode 3. Every
 * touch handler returns true, so the guide claims all touch events while it is active.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UIPreparation;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;

public class WeaponStartGuide implements BaseGuide {

	private String speaks1[] = { "点击%c角色%f，抓紧时间看看武器吧，喵！" };
	private GuideSpeak girl;
	private Playerr player;
	private Texture texture;
	private CollisionArea areas[];
	// 0: guide girl speaking, 1: highlighting the role button
	private int state = 0;

	@Override
	public void init() {
		if (UIConsts.isTextCN()) {
			speaks1 = new String[] { "点击%c角色%f，抓紧时间看看武器吧，喵！" };
		} else if (UIConsts.isTextEn()) {
			speaks1 = new String[] { "Click on \"%ccharacter%f\"" };
		} else if (UIConsts.isTextFt()) {
			speaks1 = new String[] { "點擊%c角色%f，抓緊時間看看武器吧，喵！" };
		}
		if (UIConsts.isTextCN()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE, true, true);
		} else if (UIConsts.isTextFt()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE_FT, true, true);
		}
		areas = player.getFrame(0).getReformedCollisionAreas();
		girl = new GuideSpeak(speaks1, true);
		// Starts with a zero-sized alpha area and click region, because the button cut-out is only
		// made after the speech is dismissed.
		texture = UIGuide.getAlphaArea(0, 0, 0, 0);
		UIGuide.setClickColl(0, 0, 0, 0);
		player.setAction(0, true);
	}

	@Override
	public void draw(Graphics g) {
		if (state == 0) {
			g.draw(texture, 0, 0);
			girl.draw(g);
		} else if (state == 1) {
			g.draw(texture, 0, 0);
			player.playAction();
			// The button's area is read on every frame, so the animation follows the role button
			// if it moves.
			player.paint(g, ((Button) UIMainMenu.instance.btnMMRole).area.centerX(), ((Button) UIMainMenu.instance.btnMMRole).area.centerY());
		}
	}

	@Override
	public void drawup(Graphics g) {

	}

	@Override
	public boolean TouchDown(float x, float y) {
		return true;
	}

	/**
	 * Acts only from step 0, so a repeated call cannot rebuild the overlay or skip past step 1.
	 */
	private void NextState() {
		if (state == 0) {
			CollisionArea area = ((Button) UIMainMenu.instance.btnMMRole).area;
			// Both the overlay hole and the clickable region take the role button's centre and
			// size, keeping what is highlighted and what is clickable the same.
			texture = UIGuide.getAlphaArea(area.centerX(), area.centerY(), area.width, area.height);
			UIGuide.setClickColl(area.centerX(), area.centerY(), area.width, area.height);
			state = 1;
		}
	}

	@Override
	public boolean TouchUp(float x, float y) {
		if (state == 0) {
			if (girl.TouchUp(x, y)) {
				NextState();
			}
		} else if (state == 1) {
			// The release position is not checked here; the guide ends before the menu state and
			// entry mode change.
			UIGuide.endGuide();
			ShootMenuSys.instance.setState(10);
			UIPreparation.instance.setEntryMode(3);
		}
		return true;
	}

	@Override
	public boolean TouchMove(float x, float y) {
		return true;
	}

}
