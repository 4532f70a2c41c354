/*
 * Walks the player from the single-player screen to the preparation screen as an int state
 * machine. init builds a Playerr animation for the current text language and shows the first
 * speech. It also limits the overlay and click area to the rbLevelTabDeathMatch tab. Each accepted
 * TouchUp calls nextState, which sets the speech, UIGuide alpha overlay and click area for the new
 * state. draw paints the overlay, the speech and the animation over that state's control, and
 * tapping the preparation start button ends the guide and calls goToturialGame(21).
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIPreparation;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.j2me.lcdui.Graphics;

public class Mode1Guide implements BaseGuide {

	/**
	 * Default text for state 0; speaks2 and speaks3 serve states 2 and 4, and init replaces all
	 * three for the other two text settings.
	 */
	private String[] speaks1 = new String[] { "点击%c左侧区域%f可选择对战模式，点击%c普通模式%f，熟悉基本的战斗规则。" };

	private String[] speaks2 = new String[] { "普通模式的任务是在尽量保证自己生存的情况下消灭全部敌人！", "点击%c开始游戏%f按钮，迎接挑战吧！" };

	private String[] speaks3 = new String[] { "此界面可进行战前调整，更换您的装备和角色", "点击%c确定%f按钮，开始挑战！" };

	private GuideSpeak girl;
	private CollisionArea[] areas;
	private Playerr player;

	private Texture alphaArea;
	
	/**
	 * Runs 0, 2, 3, 4, 5 because nextState jumps over 1.
	 */
	private int state = 0;

	@Override
	public void init() {
		if (UIConsts.isTextEn()) {
			speaks1 = new String[] { "Click on Regular Mode to learn about basic combat principles." };

			speaks2 = new String[] {

					"The mission in Regular Mode is to completely destroy the enemy while ensuring your own survival!",
					"Click the Start Game button and get ready to take the challenge!" };

			speaks3 = new String[] { "You can make pre-battle adjustments in this view by changing your character or equipment.", "Click the “OK” button to start the challenge!" };
		} else if (UIConsts.isTextFt()) {
			speaks1 = new String[] { "點擊%c左側區域%f可選擇對戰模式,點擊%c普通模式%f,熟悉基本的戰鬥規則。" };

			speaks2 = new String[] { "普通模式的任務是在儘量保證自己生存的情況下消滅全部敵人！", "點擊%c開始遊戲%f按鈕,迎接挑戰吧！" };

			speaks3 = new String[] { "此介面可進行戰前調整,更換您的裝備和角色", "點擊%c確定%f按鈕,開始挑戰！" };
		}

		// The animation resource follows the text language; frame 0 of it is read immediately
		// afterwards for its collision areas.
		if (UIConsts.isTextCN()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE, true, true);
		} else if (UIConsts.isTextFt()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE_FT, true, true);
		}
		areas = player.getFrame(0).getReformedCollisionAreas();

		girl = new GuideSpeak(speaks1, false);

		state = 0;
		player.setAction(0, true);
		CollisionArea area = ((RadioButton) UISingle.instance.rbLevelTabDeathMatch).area;
		alphaArea = UIGuide.getAlphaArea(area.centerX(), area.centerY(), area.width, area.height);
		UIGuide.setClickColl(area.centerX(), area.centerY(), area.width, area.height);
	}

	@Override
	public void draw(Graphics g) {
		if (alphaArea != null) {
			g.draw(alphaArea, 0, 0);
		}

		// States 3 and 5 wait for a tap on a real button, so no speech is drawn over them.
		if (state != 3 && state != 5)
			girl.draw(g);
		player.playAction();
		// Each case paints the animation at the control the current state expects; the list case
		// uses its top edge plus 50 instead of its center.
		switch (state) {
		case 0:
			player.paint(g, ((RadioButton) UISingle.instance.rbLevelTabDeathMatch).area.centerX(), ((RadioButton) UISingle.instance.rbLevelTabDeathMatch).area.centerY());
			break;
		case 1:
			CollisionArea area = ((List) UISingle.instance.missionList).area;
			player.paint(g, area.centerX(), area.y + 50);
			break;
		case 3:
			area = ((Button) UISingle.instance.btnSingleStart).area;
			player.paint(g, area.centerX(), area.centerY());
			break;
		case 5:
			area = ((Button) UIPreparation.instance.btnStart).area;
			player.paint(g, area.centerX(), area.centerY());
			break;

		default:
			break;
		}
	}

	@Override
	public boolean TouchDown(float x, float y) {
		return true;
	}

	/**
	 * Adds one and skips 1, so from state 0 the next state is 2, and each later call adds one.
	 * Example: moving from 2 to 3 centers the overlay and click area on btnSingleStart.
	 */
	private void nextState() {
		state++;
		if (state == 1)
			state++;
		GuideSpeak.isSanJiao = true;
		switch (state) {
		case 0:
			CollisionArea area = ((RadioButton) UISingle.instance.rbLevelTabDeathMatch).area;
			alphaArea = UIGuide.getAlphaArea(area.centerX(), area.centerY(), area.width, area.height);
			UIGuide.setClickColl(area.centerX(), area.centerY(), area.width, area.height);
			break;
		case 1:
			area = ((List.ListItem) UISingle.instance.missionList.items.get(0)).area;
			alphaArea = UIGuide.getAlphaArea(area.x + 25, area.y, area.width, area.height);
			girl = new GuideSpeak(speaks1, false);
			break;
		case 2:
			alphaArea = null;
			girl = new GuideSpeak(speaks2, false);
			// While a speech is shown, the overlay and click area are both set to zero size.
			alphaArea = UIGuide.getAlphaArea(0, 0, 0, 0);
			UIGuide.setClickColl(0, 0, 0, 0);
			break;
		case 3:
			area = ((Button) UISingle.instance.btnSingleStart).area;
			alphaArea = UIGuide.getAlphaArea(area.centerX(), area.centerY(), area.width, area.height);
			UIGuide.setClickColl(area.centerX(), area.centerY(), area.width, area.height);
			break;
		case 4:
			alphaArea = null;
			girl = new GuideSpeak(speaks3, false);
			alphaArea = UIGuide.getAlphaArea(0, 0, 0, 0);
			UIGuide.setClickColl(0, 0, 0, 0);
			break;

		case 5:
			area = ((Button) UIPreparation.instance.btnStart).area;
			alphaArea = UIGuide.getAlphaArea(area.centerX(), area.centerY(), area.width, area.height);
			UIGuide.setClickColl(area.centerX(), area.centerY(), area.width, area.height);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean TouchUp(float x, float y) {
		// Speech states advance when GuideSpeak.TouchUp returns true, and button states only on a
		// tap inside that button's area. Every touch returns true.
		switch (state) {
		case 0:
			if (girl.TouchUp(x, y)) {
				nextState();
				UISingle.instance.rbLevelTabDeathMatch.setSelected();
			}
			break;
		case 1:
			nextState();
			break;
		case 2:
			if (girl.TouchUp(x, y)) {
				nextState();
			}
			break;
		case 3:
			// goPrepare runs before the move to state 4; state 5 then targets
			// UIPreparation.instance.btnStart.
			if (((Button) UISingle.instance.btnSingleStart).area.contains(x, y)) {
				UISingle.instance.goPrepare();
				nextState();
			}
			break;
		case 4:
			if (girl.TouchUp(x, y)) {
				nextState();
			}
			break;
		case 5:
			// The guide is ended before goToturialGame is called.
			if (((Button) UIPreparation.instance.btnStart).area.contains(x, y)) {
				UIGuide.endGuide();
				UISingle.instance.goToturialGame(21);
			}
			break;

		default:
			break;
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
