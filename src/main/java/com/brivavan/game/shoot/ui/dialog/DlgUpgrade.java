/*
 * Shows a weapon upgrade panel. setWeaponItem picks the weapon and loads its icon, and init builds
 * the panel and its buttons from the collision areas of frame 9. Each draw repaints the current
 * and next-level stats, the level marks, the cost and the level-up effect. A click on the normal
 * or diamond upgrade button calls GameBiz.doUpgrade. Its callback refreshes the buttons, starts
 * the effect and refreshes the menu screen that matches the menu state. setWeaponItem must run
 * before init, because init already reads the weapon's level.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIEquip;
import com.brivavan.game.shoot.ui.UIEquipNew;
import com.brivavan.game.shoot.ui.UIPreparation;
import com.brivavan.game.shoot.ui.UIShop;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgUpgrade extends BaseDialog {
	public Playerr pUpgrade;
	private Playerr upEffect;
	/**
	 * Layout rectangles taken from frame 9 and shared by init and draw, which index them by fixed
	 * slot; entries 0 up to the level count hold the level marks.
	 */
	public CollisionArea[] rcas;
	private Button btnClose, btnDiamondUpgrade;
	public Button btnUpgrade;

	private Texture weaponIcon;
	
	public Equipment weaponItem;
	
	private Playerr page;
	
	/**
	 * Set by the upgrade callback and cleared once the effect's current action ends; while it is
	 * set, draw paints and advances the effect.
	 */
	private boolean isplayEffect = false ;
	
	/**
	 * Points at the most recently initialised dialog, since init assigns it last.
	 */
	public static DlgUpgrade instance;

	public void init() {
		super.init();
		if (UIConsts.isTextCN()) {
			pUpgrade = new Playerr(Constants.ResKeys.UI_UPGRADE_CN, true, true);
			upEffect = new Playerr(Constants.ResKeys.Upgrade, true, true);
		} else{
			if (UIConsts.isTextEn()) {
				pUpgrade = new Playerr(Constants.ResKeys.UI_UPGRADE, true, true);
				upEffect = new Playerr(Constants.ResKeys.Upgrade, true, true);
			} else if (UIConsts.isTextFt()) {
				pUpgrade = new Playerr(Constants.ResKeys.UI_UPGRADE_FT, true, true);
				upEffect = new Playerr(Constants.ResKeys.Upgrade, true, true);
			}
		}
		// Leaves the effect prepared but idle; the upgrade callback calls setAction again with
		// true to start it.
		upEffect.setAction(0, 1, false);
		
		isplayEffect = false ; 
		rcas = pUpgrade.getFrame(9).getReformedCollisionAreas();
		btnClose = new Button(pUpgrade, rcas[7], 19, 20);
		btnClose.setEventListener(eventListener);

		// Both upgrade buttons sit on area 21; refreshButtonStatus and draw keep at most one of
		// them visible, chosen by the weapon level.
		btnUpgrade = new Button(pUpgrade, rcas[21], 10, 11);
		btnUpgrade.setEventListener(eventListener);
		btnDiamondUpgrade = new Button(pUpgrade, rcas[21], 12, 13);
		btnDiamondUpgrade.setEventListener(eventListener);

		addUIComp(btnDiamondUpgrade);
		addUIComp(btnClose);
		addUIComp(btnUpgrade);
		
		// Reads weaponItem.id, which is why setWeaponItem has to be called before init.
		refreshButtonStatus();
		
		instance = this;
	}

	public void setWeaponItem(Equipment w) {
		weaponItem = w;
		// The icon path is the root suffix, then the icon folder, then the weapon's b_icon file
		// name.
		weaponIcon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(w.b_icon));
	}

	public void showDialog(boolean isNormalMode) {
		// Hides the normal button at level 5 or above; draw then reapplies visibility from the
		// level on every frame.
		btnUpgrade.setVisible(GameBiz.WeaponLevel(weaponItem.id) < 5);
	}

	private AbsUI.EventListener eventListener = new AbsUI.EventListener() {
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == Button.UIEVENT_BTN_CLICKED) {
				if (source == btnClose) {
					UIDialog.dimissCurrentDialog();
				} else if (source == btnUpgrade) {
					upGrade(weaponItem,false);
				} else if (source == btnDiamondUpgrade) {
					upGrade(weaponItem,true) ; 
				}
			}
		}

		// Hands the weapon and the payment kind to GameBiz.doUpgrade; everything that follows a
		// completed upgrade lives in the Runnable, so nothing here changes until doUpgrade runs
		// it.
		private void upGrade(Equipment weaponItem,boolean isDiamond) {
			GameBiz.doUpgrade(weaponItem,isDiamond, new Runnable() {
				@Override
				public void run() {
					refreshButtonStatus() ;
					upEffect.setAction(0, 1, true) ; 
					isplayEffect = true ; 
					// The menu state picks which screen to refresh: 6, 7, 10 and 15 each map to
					// one screen, and the null checks skip a screen that has no instance.
					if (ShootMenuSys.instance.state == 6) {
						if (UIShop.instance != null){
							UIShop.instance.refreshUI(false);
						}
					} else if (ShootMenuSys.instance.state == 7) {
						if (UIEquip.instance!=null) {
							UIEquip.instance.refreshUI(false);
						}
					} else if (ShootMenuSys.instance.state == 10) {
						if (UIPreparation.instance != null) {
							UIPreparation.instance.refreshUI();
						}
					} else if (ShootMenuSys.instance.state == 15) {
						if (UIEquipNew.instance != null) {
							UIEquipNew.instance.refreshUI(false);
						}
					}
				}
			});
		}
	};
	
	/**
	 * Below level 3 only the normal upgrade button shows; from level 3 on only the diamond one
	 * does.
	 */
	public void refreshButtonStatus() {
		if (GameBiz.WeaponLevel(weaponItem.id ) < 3) {
			btnUpgrade.setVisible(true);
			btnDiamondUpgrade.setVisible(false);
		} else {
			btnUpgrade.setVisible(false);
			btnDiamondUpgrade.setVisible(true);
		}
	}

	public void draw(Graphics g) {
		pUpgrade.getFrame(9).paint(g);

		// The icon is drawn at 75% size and centred in area 6: a 100x80 icon becomes 75x60, and in
		// a 200-wide area at x 10 it starts at x 10 + 62.5, truncated to 72.
		int dw = (int) (weaponIcon.getWidth() * 0.75f);
		int dh = (int) (weaponIcon.getHeight() * 0.75f);
		int dx = (int) (rcas[6].x + (rcas[6].width - dw) / 2.0f);
		int dy = (int) (rcas[6].y + (rcas[6].height - dh) / 2.0f);

		g.draw(weaponIcon, dx, dy, dw, dh);

		ShootGame.instance.font.setSize(21);
		if (UIConsts.isTextCN()) {
			ShootGame.instance.font.drawString(g, weaponItem.name,
					rcas[5].x, rcas[5].centerY(), 6);
		} else if (UIConsts.isTextEn()) {
			ShootGame.instance.font.drawString(g, weaponItem.name_en,
					rcas[5].x, rcas[5].centerY(), 6);
		} else if (UIConsts.isTextFt()) {
			ShootGame.instance.font.drawString(g, weaponItem.name_ft,
					rcas[5].x, rcas[5].centerY(), 6);
		}

		
		ShootGame.instance.font.setSize(15);
		ShootGame.instance.font.drawString(g,
				UIConsts.TEXT_STRING.currentLang.ATTR_DMG,
				rcas[8].centerX(), rcas[8].centerY(), 3);
		
		ShootGame.instance.font.drawString(g,
				UIConsts.TEXT_STRING.currentLang.ATTR_RNG,
				rcas[11].centerX(), rcas[11].centerY(), 3);
		ShootGame.instance.font.drawString(g,
				UIConsts.TEXT_STRING.currentLang.ATTR_RATE,
				rcas[12].centerX(), rcas[12].centerY(), 3);
		ShootGame.instance.font.drawString(g,
				UIConsts.TEXT_STRING.currentLang.ATTR_CRT,
				rcas[13].centerX(), rcas[13].centerY(), 3);
		
		byte level =GameBiz.WeaponLevel(weaponItem.id);
		// Attack is power × (1 + crit/100) × bullet frequency, rounded to two decimals. Power 10,
		// crit 20 and frequency 2 give 24.00; with upgradingAttr 5 and 10, upAttack is 15 × 1.3 ×
		// 2 = 39.00.
		float attack = Math.round(weaponItem.attackPower * 
				(1+weaponItem.critRate/100.0f)*weaponItem.bulletFreq*100f)/100f;
		float upAttack = Math.round((weaponItem.attackPower+weaponItem.upgradingAttr[0]) * 
				(1+(weaponItem.critRate+weaponItem.upgradingAttr[1])/100.0f)*weaponItem.bulletFreq*100f)/100f;
		
		// Types 3 and 8 scale both figures by 9, and weapon id 48 by 3, before the bars and text
		// use them.
		if ((weaponItem.type == 3) 
				|| (weaponItem.type == 8)) {
			attack *= 9f;
			upAttack *= 9f;
		}
		if (weaponItem.id == 48) {
			attack *= 3f;
			upAttack *= 3f;
		}
		
		// The next-level bar (frame 6) is painted first and the current bar (frame 5) over it, so
		// the current bar covers it up to its own length. The fill passed is the value over 300,
		// so 24 gives 0.08.
		if (level < 5) {
			float hpp = upAttack / 300;
			pUpgrade.getFrame(6).paintFrame(g, rcas[9].x, rcas[9].centerY(),
					0, true, hpp, 1);
		} 
		float hpp = attack / 300;
		pUpgrade.getFrame(5).paintFrame(g, rcas[9].x, rcas[9].centerY(),
					0, true, hpp, 1);
		
		// Range is scaled against 1500 and bullet frequency against 5 to get the bar fill.
		hpp = weaponItem.effectiveRange/ 1500f;
		pUpgrade.getFrame(5).paintFrame(g, rcas[14].x, rcas[14].centerY(),
				0, true, hpp, 1);
		
		hpp = weaponItem.bulletFreq /5f;
		pUpgrade.getFrame(5).paintFrame(g, rcas[15].x, rcas[15].centerY(),
				0, true, hpp, 1);
		
		// Crit uses the same layering, with fills out of 100: crit 20 plus 10 gives 0.3 under a
		// 0.2 bar.
		if (level < 5) {
			hpp = (weaponItem.critRate+weaponItem.upgradingAttr[1])/100f;
			pUpgrade.getFrame(6).paintFrame(g, rcas[16].x, rcas[16].centerY(),
					0, true, hpp, 1);
		}
		hpp = weaponItem.critRate/100f;
		pUpgrade.getFrame(5).paintFrame(g, rcas[16].x, rcas[16].centerY(),
				0, true, hpp, 1);
		
		// Paints one level mark per level reached, in areas 0 to level-1.
		for (int i = 0; i < level; i++) {
			pUpgrade.getFrame(8).paint(g,
					rcas[i].centerX(), rcas[i].centerY(), false);
		}
		
		// Below level 5 the gain is appended after a colour tag, so the example above reads 24.00
		// followed by +15.00.
		String data = String.format("%.2f", attack);
		if (level < 5) {
			data += "#00FFFF+" + String.format("%.2f", (upAttack - attack));
		}
		ShootGame.instance.font.drawStringWithColor(g, data, 
				rcas[10].x, rcas[10].centerY(), 6,100);

		ShootGame.instance.font.drawStringWithColor(g, String.valueOf(weaponItem.effectiveRange), 
				rcas[17].x, rcas[17].centerY(), 6,100);
		
		ShootGame.instance.font.drawStringWithColor(g, String.valueOf(weaponItem.bulletFreq), 
				rcas[18].x, rcas[18].centerY(), 6,100);
		
		data = String.format("%.2f", weaponItem.critRate);
		if (level < 5) data += "#00FFFF+" + String.format("%.2f", (weaponItem.upgradingAttr[1]));
		ShootGame.instance.font.drawStringWithColor(g,  data, 
				rcas[19].x, rcas[19].centerY(), 6,100);

		ShootGame.instance.font.setSize(18);
		// level indexes the normal and diamond cost arrays, so those arrays need an entry for each
		// level from 0 to 4.
		if (level < 5) {
			String d =  "#f0ebafX" + weaponItem.upgrading[level];
			String upg = "#f0ebafX" + weaponItem.upgradingDiamond[level];
			
			// This repeats refreshButtonStatus on every frame: below 3 the normal cost shows with
			// frames 15 and 14, otherwise the diamond cost shows with frames 16 and 17.
			if (level < 3) {
				btnUpgrade.setVisible(true);
				btnDiamondUpgrade.setVisible(false);
				
				pUpgrade.getFrame(15).paint(g, rcas[26].centerX(), rcas[26].centerY(), false);
				pUpgrade.getFrame(14).paint(g, rcas[27].centerX(), rcas[27].centerY(), false);
				
				ShootGame.instance.font.drawStringWithColor(g, d,
						rcas[23].x,
						rcas[23].centerY(), 6, rcas[23].width + 100);
			} else {
				btnUpgrade.setVisible(false);
				btnDiamondUpgrade.setVisible(true);
				
				pUpgrade.getFrame(16).paint(g, rcas[26].centerX(), rcas[26].centerY(), false);
				pUpgrade.getFrame(17).paint(g, rcas[27].centerX(), rcas[27].centerY(), false);
				
				ShootGame.instance.font.drawStringWithColor(g, upg,
						rcas[23].x,
						rcas[23].centerY(), 6, rcas[23].width + 100);
			}
		} else {
			// At level 5 both buttons are hidden and only frame 18 is shown in area 28.
			btnDiamondUpgrade.setVisible(false);
			btnUpgrade.setVisible(false);
			
			pUpgrade.getFrame(18).paint(g, rcas[28].centerX(), rcas[28].centerY(), false);
		}

        // The effect is drawn on the mark of the level just reached, area level-1, and advances
        // one step per draw until its action ends and the flag is cleared.
        if (GameBiz.WeaponLevel(weaponItem.id) <= 5 && isplayEffect){
        	upEffect.paint(g,rcas[GameBiz.WeaponLevel(weaponItem.id) - 1].centerX(),rcas[GameBiz.WeaponLevel(weaponItem.id) - 1].centerY()) ;
        	upEffect.playAction() ;
         }
        if (upEffect.isCurrEnd && isplayEffect){
        	isplayEffect = false ; 
         }
        
        // Base dialog drawing runs last, over the panel and text.
        super.draw(g);
	}

	public void dismiss() {
	}

	public void clear() {
	}

}
