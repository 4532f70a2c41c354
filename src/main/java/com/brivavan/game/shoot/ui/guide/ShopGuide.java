/*
 * A one-step shop welcome. A single GuideSpeak shows two lines, and the first touch it accepts
 * ends the guide through UIGuide.endGuide.
 */
package com.brivavan.game.shoot.ui.guide;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.j2me.lcdui.Graphics;

public class ShopGuide implements BaseGuide {
	/**
	 * Only the guide animation is chosen per language; these two lines are passed as they are in
	 * every language.
	 */
	private String[] speaks1 = { "你好呀，这里是商城！", "主要出售枪械和辅助道具" };
	private Playerr player;
	private GuideSpeak girl;
	
	
	@Override
	public void init() {
		if (UIConsts.isTextCN()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
			
		} else if (UIConsts.isTextEn()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE, true, true);
			
		} else if (UIConsts.isTextFt()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE_FT, true, true);
		}
		girl = new GuideSpeak(speaks1, false);
		// The animation is prepared, but draw renders only the speech box.
		player.setAction(0, true);
	}
	
	@Override
	public void draw(Graphics g) {
		girl.draw(g);
	}
	
	@Override
	public boolean TouchDown(float x, float y) {
		return true;
	}
	
	@Override
	public boolean TouchUp(float x, float y) {
		if (girl.TouchUp(x, y)) {
			UIGuide.endGuide();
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
