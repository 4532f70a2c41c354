/*
 * Shows a level-up dialog in two phases: first an intro animation plays, then two panels slide in
 * with bounce tweens while the rank numbers, rank icons and an optional bonus weapon card are
 * drawn on them. init builds the animation and the OK button and then calls initData, which loads
 * the previous and current rank and looks up the weapon. draw must run every frame, because it
 * both advances the intro and switches phases through isEndUpEffect. Every position comes from the
 * collision areas of frame 13. Clicking OK requests daily mission data and, on success, opens the
 * daily mission dialog.
 */
package com.brivavan.game.shoot.ui.dialog;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.DailyMission;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class DlgLevelUp extends BaseDialog implements AbsUI.EventListener {

	/**
	 * Tween for the upper panel's Y (frame 27). It is created only when the intro ends, so only
	 * the second phase of draw reads it.
	 */
	private DCAction upAction;
	/**
	 * Tween for the lower panel's Y (frame 28). Its distance from the resting centre of area 11 is
	 * the offset applied to all other panel content.
	 */
	private DCAction upAction1;
	private Playerr playerGameLevelUp;
	/**
	 * Layout areas taken from frame 13. draw reads indices 0 to 25, so that frame must hold at
	 * least 26 areas.
	 */
	private CollisionArea[] rcas_gameResultLevelUp;
	private Button btnResulLevelUptOK;
	/**
	 * True while the intro animation is still playing. draw sets it false when the animation ends,
	 * which starts the panel phase.
	 */
	private boolean isEndUpEffect = true;
	private Texture textWeapon;
	private Equipment gr_bonusWeapon;
	private Texture gr_lastLevelIcon;
	private Texture gr_currentLevelIcon;

	private Defination.Rank gr_lastlevelInfo;
	private Defination.Rank gr_currentLevelInfo;
	/**
	 * False when the weapon unlocks exactly at the current level, true when finGrWeapon had to
	 * look at a later level. It selects frame 18 or 17.
	 */
	private boolean isUnlock = true;

	/**
	 * Digit strips: ten equal glyph cells side by side, cut one cell at a time by the number
	 * drawing in draw.
	 */
	private Image lastImage;
	private Image curimage;

	/**
	 * Loads rank data for the current level and the one before it, then resets the phase flags and
	 * finds the weapon. isUnlock is cleared before finGrWeapon because the search sets it as it
	 * moves forward. Ranks above 34 switch both the digit strip (pack 22 instead of 21) and the
	 * badge frame used in draw.
	 */
	private void initData() {
		int currentLevel = GameBiz.getCurrentLevel();
		int lastLevel = currentLevel - 1;
		gr_currentLevelInfo = Defination.getRankInfoItem(currentLevel);
		gr_lastlevelInfo = Defination.getRankInfoItem(lastLevel);
		gr_currentLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK + gr_currentLevelInfo.iconName);
		gr_lastLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK + gr_lastlevelInfo.iconName);
		lastImage = Tool.getImage(Sys.spriteSDKRoot + "ui_pack_" + (gr_lastlevelInfo.rank > 34 ? 22 : 21) + ".png");
		curimage = Tool.getImage(Sys.spriteSDKRoot + "ui_pack_" + (gr_currentLevelInfo.rank > 34 ? 22 : 21) + ".png");
		gr_bonusWeapon = null;
		isUnlock = false;
		isEndUpEffect = true;
		gr_bonusWeapon = finGrWeapon(currentLevel);
		if (gr_bonusWeapon != null) {
			textWeapon = ShootGame.getTexture(Sys.rootSuffix + "icons/b_icon/" + gr_bonusWeapon.b_icon);
		}
		// Selects action 2 so the first phase of draw plays it from here.
		playerGameLevelUp.setAction(2, false);
	}

	/**
	 * Creates the animation for the active text language. Frame 13 and initData both need it, so
	 * it comes first. The OK button uses area 10 with frames 11 and 12, and stays hidden until the
	 * intro ends.
	 */
	public void init() {
		super.init();
		if (UIConsts.isTextCN()) {
			playerGameLevelUp = new Playerr(Constants.ResKeys.UI_INGAME_LEVELUP_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			playerGameLevelUp = new Playerr(Constants.ResKeys.UI_INGAME_LEVELUP, true, true);
		} else if (UIConsts.isTextFt()) {
			playerGameLevelUp = new Playerr(Constants.ResKeys.UI_INGAME_LEVELUP_FT, true, true);
		}
		rcas_gameResultLevelUp = playerGameLevelUp.getFrame(13).getReformedCollisionAreas();
		btnResulLevelUptOK = new Button(playerGameLevelUp, new CollisionArea(rcas_gameResultLevelUp[10].x, rcas_gameResultLevelUp[10].y, rcas_gameResultLevelUp[10].width, rcas_gameResultLevelUp[10].height), 11, 12);
		btnResulLevelUptOK.setEventListener(this);
		addUIComp(btnResulLevelUptOK);
		btnResulLevelUptOK.setVisible(false);
		initData();
	}

	public void showDialog(boolean isNormalMode) {

	}

	public void draw(Graphics g) {
		super.draw(g);
		if (!isEndUpEffect) {
			float upoffsety = 0;
			// The offset is the lower panel's distance from its resting place. For example, with a
			// centre Y of 300 and a height of 100, the tween starts at 530, so the offset is -230
			// and every item below is shifted by 230. The offset shrinks to 0 as the tween
			// settles.
			upoffsety = rcas_gameResultLevelUp[11].centerY() - upAction1.dataObj.getY();
			//背景
			playerGameLevelUp.getFrame(28).paintFrame(g, rcas_gameResultLevelUp[11].centerX(), upAction1.dataObj.getY());
			playerGameLevelUp.getFrame(27).paintFrame(g, rcas_gameResultLevelUp[12].centerX(), upAction.dataObj.getY());
			playerGameLevelUp.getFrame(13).paint(g);
			//升级框
			playerGameLevelUp.getFrame(19).paintFrame(g, rcas_gameResultLevelUp[9].centerX(), rcas_gameResultLevelUp[9].centerY() - upoffsety);
			playerGameLevelUp.getFrame(16).paintFrame(g, rcas_gameResultLevelUp[6].centerX(), rcas_gameResultLevelUp[6].centerY() - upoffsety);
			int dw = 0;
			int dh = 0;
			int dx = 0;
			int dy = 0;
			//图标
			dw = (int) (gr_lastLevelIcon.getWidth() * 0.6f);
			dh = (int) (gr_lastLevelIcon.getHeight() * 0.6f);
			dx = (int) (rcas_gameResultLevelUp[2].x + ((rcas_gameResultLevelUp[2].width - dw) / 2f));
			dy = (int) (rcas_gameResultLevelUp[2].y + ((rcas_gameResultLevelUp[2].height - dh) / 2f));
			g.draw(gr_lastLevelIcon, dx + 10, dy - upoffsety, dw, dh);

			dw = (int) (gr_currentLevelIcon.getWidth() * 0.6f);
			dh = (int) (gr_currentLevelIcon.getHeight() * 0.6f);
			dx = (int) (rcas_gameResultLevelUp[3].x + ((rcas_gameResultLevelUp[3].width - dw) / 2f));
			dy = (int) (rcas_gameResultLevelUp[3].y + ((rcas_gameResultLevelUp[3].height - dh) / 2f));
			g.draw(gr_currentLevelIcon, dx + 10, dy - upoffsety, dw, dh);
			// The button's hit area follows the sliding panel, so clicks match where the button is
			// drawn.
			btnResulLevelUptOK.setArea(rcas_gameResultLevelUp[10].x, rcas_gameResultLevelUp[10].y - upoffsety, rcas_gameResultLevelUp[10].width, rcas_gameResultLevelUp[10].height);
			int nuum1 = gr_lastlevelInfo.rank;
			int nuum2 = gr_currentLevelInfo.rank;
			// Digits are drawn right to left, lowest first: each pass uses nuum1 % 10 as the strip
			// cell and then divides by ten. Each glyph is drawn at half a cell's width and half
			// the strip's height. Example with a strip 200 wide and rank 12: count is 2, i=0 draws
			// cell 2 at area.x + 10, and i=1 draws cell 1 at area.x.
			int count = String.valueOf(nuum1).length();
			for (int i = 0; i < count; i++) {
				float x = lastImage.getWidth() * count / 40 + rcas_gameResultLevelUp[0].x
						- i % 10 * lastImage.getWidth() / 20;
				float y = rcas_gameResultLevelUp[0].y + 4 - upoffsety;
				float w = lastImage.getWidth() / 20;
				float h = lastImage.getHeight() / 2;
				int srcx = nuum1 % 10 * lastImage.getWidth() / 10;
				int srcw = lastImage.getWidth() / 10;
				int srch = lastImage.getHeight();
				g.draw(lastImage.texture, x, y, 0, 0, w, h, 1, 1, 0, srcx, 0, srcw, srch, false, false);
				nuum1 = nuum1 / 10; //floor向下取整
			}
			// Same digit layout for the current rank, using curimage and a Y nudge of 2 instead of
			// 4.
			count = String.valueOf(nuum2).length();
			for (int i = 0; i < count; i++) {
				g.draw(curimage.texture, curimage.getWidth() * count / 40 + rcas_gameResultLevelUp[1].x - i % 10 * curimage.getWidth() / 20, rcas_gameResultLevelUp[1].y + 2 - upoffsety, 0, 0, curimage.getWidth() / 20, curimage.getHeight() / 2, 1, 1, 0, nuum2 % 10 * curimage.getWidth() / 10, 0, curimage.getWidth() / 10, curimage.getHeight(), false, false);
				nuum2 = nuum2 / 10;
			}

			// The badge frame follows the same rank-above-34 split as the digit strip chosen in
			// initData.
			playerGameLevelUp.getFrame(gr_lastlevelInfo.rank > 34 ? 15 : 14).paintFrame(g, rcas_gameResultLevelUp[7].centerX(), rcas_gameResultLevelUp[7].centerY() + 4 - upoffsety);
			playerGameLevelUp.getFrame(gr_currentLevelInfo.rank > 34 ? 15 : 14).paintFrame(g, rcas_gameResultLevelUp[8].centerX(), rcas_gameResultLevelUp[8].centerY() + 4 - upoffsety);
			//词条判断
			if (!isUnlock) {
				// Frame 18 when the weapon unlocks at this level, frame 17 when it was found at a
				// later level.
				playerGameLevelUp.getFrame(18).paintFrame(g, rcas_gameResultLevelUp[4].centerX(), rcas_gameResultLevelUp[4].centerY() - upoffsety);
			} else {
				playerGameLevelUp.getFrame(17).paintFrame(g, rcas_gameResultLevelUp[4].centerX(), rcas_gameResultLevelUp[4].centerY() - upoffsety);
			}
			//武器图标
			if (gr_bonusWeapon != null) {
				float f = rcas_gameResultLevelUp[5].width - rcas_gameResultLevelUp[4].width;
				// The weapon icon is drawn at 80% size, centred in area 5.
				dw = (int) (textWeapon.getWidth() * 0.8f);
				dh = (int) (textWeapon.getHeight() * 0.8f);
				dx = (int) (rcas_gameResultLevelUp[5].x + ((rcas_gameResultLevelUp[5].width - dw) / 2f));
				dy = (int) (rcas_gameResultLevelUp[5].y + ((rcas_gameResultLevelUp[5].height - dh) / 2f));
				g.draw(textWeapon, dx, dy - upoffsety, dw, dh);
				FairyFont font = ShootGame.instance.font;
				// Stat labels are drawn at size 12 in areas 14 to 17.
				font.setSize(12);
				font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_DMG, rcas_gameResultLevelUp[14].centerX(), rcas_gameResultLevelUp[14].centerY() - upoffsety, 3);
				font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RNG, rcas_gameResultLevelUp[15].centerX(), rcas_gameResultLevelUp[15].centerY() - upoffsety, 3);
				font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RATE, rcas_gameResultLevelUp[16].centerX(), rcas_gameResultLevelUp[16].centerY() - upoffsety, 3);
				font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_CRT, rcas_gameResultLevelUp[17].centerX(), rcas_gameResultLevelUp[17].centerY() - upoffsety, 3);
				// Shown attack is attackPower × (1 + critRate/100) × bulletFreq, rounded to two
				// decimals. Types 3 and 8 multiply it by 9, and id 48 multiplies it by 3. The id
				// check runs last, so it replaces any type result. Example: power 10, crit 20,
				// freq 2 gives 24.00, or 216.00 for type 3.
				float attack = (Math.round((float) ((gr_bonusWeapon.attackPower) * (1.0f + gr_bonusWeapon.critRate / 100.0f) * gr_bonusWeapon.bulletFreq * 100)) / 100.0f);
				if (gr_bonusWeapon.type == 3 || gr_bonusWeapon.type == 8) {
					attack = (Math.round((float) ((gr_bonusWeapon.attackPower) * (1.0f + gr_bonusWeapon.critRate / 100f) * gr_bonusWeapon.bulletFreq * 100 * 9f)) / 100.0f);
				}
				if (gr_bonusWeapon.id == 48) {
					attack = (Math.round((float) ((gr_bonusWeapon.attackPower) * (1.0f + gr_bonusWeapon.critRate / 100f) * gr_bonusWeapon.bulletFreq * 100 * 3f)) / 100.0f);
				}
				if (gr_bonusWeapon == null) {
					return;
				}
				// Frame 33 is the empty track drawn under each of the four bars in areas 18 to 21.
				playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[18].centerX(), rcas_gameResultLevelUp[18].centerY() - upoffsety);
				playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[19].centerX(), rcas_gameResultLevelUp[19].centerY() - upoffsety);
				playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[20].centerX(), rcas_gameResultLevelUp[20].centerY() - upoffsety);
				playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[21].centerX(), rcas_gameResultLevelUp[21].centerY() - upoffsety);

				// Each fill frame starts at the bar's left edge, scaled horizontally by its ratio:
				// attack/300, range/1500, freq/5 and crit/100. For example, an attack of 24 fills
				// 8% of the track. A value above its divisor gives a ratio above 1.
				float ratio = (attack) / (300);
				playerGameLevelUp.getFrame(32).paintFrame(g, rcas_gameResultLevelUp[18].x, rcas_gameResultLevelUp[18].centerY() - upoffsety, 0, true, ratio, 1);
				ratio = (gr_bonusWeapon.effectiveRange) / (1500f);
				playerGameLevelUp.getFrame(30).paintFrame(g, rcas_gameResultLevelUp[19].x, rcas_gameResultLevelUp[19].centerY() - upoffsety, 0, true, ratio, 1);
				ratio = (gr_bonusWeapon.bulletFreq) / (5f);
				playerGameLevelUp.getFrame(31).paintFrame(g, rcas_gameResultLevelUp[20].x, rcas_gameResultLevelUp[20].centerY() - upoffsety, 0, true, ratio, 1);
				ratio = (gr_bonusWeapon.critRate) / (100f);
				playerGameLevelUp.getFrame(29).paintFrame(g, rcas_gameResultLevelUp[21].x, rcas_gameResultLevelUp[21].centerY() - upoffsety, 0, true, ratio, 1);

				// Values go in areas 22 to 25: attack and crit with two decimals, range and
				// frequency as plain values.
				font.drawString(g, String.format("%.2f", attack), rcas_gameResultLevelUp[22].x, rcas_gameResultLevelUp[22].centerY() - upoffsety, 6);
				font.drawString(g, String.valueOf(gr_bonusWeapon.effectiveRange), rcas_gameResultLevelUp[23].x, rcas_gameResultLevelUp[23].centerY() - upoffsety, 6);
				font.drawString(g, String.valueOf(gr_bonusWeapon.bulletFreq), rcas_gameResultLevelUp[24].x, rcas_gameResultLevelUp[24].centerY() - upoffsety, 6);
				font.drawString(g, String.format("%.2f", gr_bonusWeapon.critRate), rcas_gameResultLevelUp[25].x, rcas_gameResultLevelUp[25].centerY() - upoffsety, 6);

				// The weapon name is drawn at size 18, in the same language that chose the
				// animation in init.
				font.setSize(18);
				if (UIConsts.isTextCN()) {
					font.drawString(g, gr_bonusWeapon.name, rcas_gameResultLevelUp[13].centerX(), rcas_gameResultLevelUp[13].centerY() - upoffsety, 3);
				} else if (UIConsts.isTextEn()) {
					font.drawString(g, gr_bonusWeapon.name_en, rcas_gameResultLevelUp[13].centerX(), rcas_gameResultLevelUp[13].centerY() - upoffsety, 3);
				} else if (UIConsts.isTextFt()) {
					font.drawString(g, gr_bonusWeapon.name_ft, rcas_gameResultLevelUp[13].centerX(), rcas_gameResultLevelUp[13].centerY() - upoffsety, 3);
				}
			}
			btnResulLevelUptOK.paint(g);
		} else {
			playerGameLevelUp.paint(g);
			playerGameLevelUp.playAction();
			// Both tweens are created in the same frame the flag flips, so the panel branch never
			// sees them unset. The lower panel starts at 480 plus half its height, the upper at
			// minus half its height. Each moves to its area's centre over 0.6 with a bounce ease.
			if (playerGameLevelUp.isCurrEnd) {
				isEndUpEffect = false;
				upAction1 = TweenApi.moveY(480f + (rcas_gameResultLevelUp[11].height / 2f), rcas_gameResultLevelUp[11].centerY(), 0.6f, TweenEquations.easeOutBounce);
				upAction = TweenApi.moveY(0 - (rcas_gameResultLevelUp[12].height / 2f), rcas_gameResultLevelUp[12].centerY(), 0.6f, TweenEquations.easeOutBounce);
				btnResulLevelUptOK.setVisible(true);
			}
		}
	}

	public void dismiss() {

	}

	public void clear() {

	}

	/**
	 * Only a click on the OK button is handled. Daily mission data is fetched with argument -1. On
	 * success, DailyMission is refreshed when missionData is present and non-null, and the daily
	 * mission dialog opens either way. On failure nothing is done.
	 */
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == Button.UIEVENT_BTN_CLICKED) {
			if (source == btnResulLevelUptOK) {
				NetCommand.getDailyMission(-1, new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(boolean isOK, Object obj) {
						if (isOK) {
							JsonValue mdata = ((JsonValue) obj).get("missionData");
							if (mdata != null && !mdata.isNull()) {
								DailyMission.init(mdata);
							}
							UIDialog.showDialog("DLG_DAILYMISSION", true);
						}
					}
				});
			}
		}
	}

	//返回解锁装备；当前等级没有时向后查找，最多到70级
	private Equipment finGrWeapon(int unLockLevel) {
		// A linear scan that returns the first equipment, in array order, whose unlock level
		// matches.
		for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
			if (Defination.EquipmentDatas[i].unLockLevel == unLockLevel) {
				return Defination.EquipmentDatas[i];
			}
		}
		// With no match it tries the next level, stopping with null past 70. isUnlock becomes true
		// on each forward step. At level 70 with no match it returns null without setting the
		// flag.
		unLockLevel += 1;
		if (unLockLevel > 70) {
			return null;
		}
		isUnlock = true;
		return finGrWeapon(unLockLevel);

	}
}
