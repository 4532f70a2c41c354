/*
 * Builds, draws and handles touches for a preparation screen. A Playerr sprite sheet, picked by
 * text language, supplies both the art frames and the collision areas used as layout rectangles.
 * init creates buttons and labels into ShootMenuSys's shared arrUI list, then refreshUI fills
 * EquipInfo's static snapshot of the equipped primary gun, secondary gun, grenade and role.
 * drawPrepare paints three equipment tabs and the role portrait from that snapshot. A touch press
 * marks one area, and a release on the same area switches the menu state to an equipment or role
 * screen. init must run first, because drawing and touch handling read rcas, the upgrade buttons
 * and texRole, which it sets.
 */
package com.brivavan.game.shoot.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.dialog.DlgUpgrade;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

public class UIPreparation {

	public static UIPreparation instance;

	public Playerr pPreparation;

	/**
	 * Starts at ENTRY_MODE_SP; it decides where back leads and whether the start button shows.
	 */
	private int mode = 1;// 进入该界面的mode

	public Button btnStart;

	public Button btnRoleChange;

	private Button btnMoneyCharge, btnDiamondCharge;
	private Button btnBack;
	/**
	 * Frame 0 layout rects by index: 0 back, 1 and 4 upper info, 2 and 3 charge buttons, 5 and 6
	 * money and diamond labels, 7 start, 8 role portrait, 9 to 11 tab centres, 12 role name, 13
	 * role change.
	 */
	public static CollisionArea rcas[];

	/**
	 * Set on press, read on release and when drawing (a pressed tab or portrait is drawn smaller),
	 * and all cleared on every release.
	 */
	private boolean infoAreaPrimaryPressed;
	private boolean infoAreaSecondaryPressed;
	private boolean infoAreaGrenadePressed;
	private boolean infoAreaRolePressed;
	/**
	 * Areas of frames 7 and 6, which drawTabFrame also paints as tab backgrounds; their positions
	 * are offsets from the tab centre, so every use adds ocx/ocy.
	 */
	public static CollisionArea[] rcas_tab_weapon;
	public static CollisionArea[] rcas_tab_grenade;

	private Texture texRole;

	private Label lblExp, lblMoney, lblDiamond;

	private Button btnPrimaryUpgrade;

	private Button btnSecondaryUpgrade;
	public static final int TAB_ID_PRIMARY = 1;
	public static final int TAB_ID_SECONDARY = 2;
	public static final int TAB_ID_GRENADE = 3;
	public static final int TAB_ID_ROLE = 4;

	protected static final String DlgUpgrade = null;

	public static final int ENTRY_MODE_SP = 1;
	public static final int ENTRY_MODE_MP = 2;
	public static final int ENTRY_MODE_MAIN = 3;

	public static class EquipInfo {

		public static Defination.Role roleItem;

		public static Equipment primaryGun;

		public static Equipment grenade;

		public static Texture txPrimary;
		public static Texture txSecond;

		public static int weaponLevelPrimary;

		public static int weaponLevelSecondary;

		public static Texture txGrenade;

		public static ArrayList<String> grenadeDes;

		public static Equipment secondaryGun;

		/**
		 * For each slot, an id of -1 or 0 means nothing equipped and the item becomes null; the
		 * level and texture fields then keep their previous values. Wrapping the grenade text
		 * reads rcas_tab_grenade, so init must have loaded frame 6 before a grenade is refreshed.
		 */
		public static void refreshInfo() {
			int pid = GameBiz.getPrimaryWeaponId();
			if (pid != -1 && pid != 0) {
				weaponLevelPrimary = GameBiz.WeaponLevel(pid);
				primaryGun = EquipmentHelper.getEquipmentUpgraded(pid, weaponLevelPrimary);
				txPrimary = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(primaryGun.b_icon));
			} else {
				primaryGun = null;
			}
			int sid = GameBiz.getSceondayWeaponId();
			if (sid != -1 && sid != 0) {
				weaponLevelSecondary = GameBiz.WeaponLevel(sid);
				secondaryGun = EquipmentHelper.getEquipmentUpgraded(sid, weaponLevelSecondary);
				txSecond = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(secondaryGun.b_icon));
			} else {
				secondaryGun = null;
			}

			int gid = GameBiz.getGrenadeId();
			if (gid != -1 && gid != 0) {
				grenade = EquipmentHelper.getEquipmentUpgraded(gid, GameBiz.WeaponLevel(gid));
				txGrenade = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(grenade.b_icon));

				FairyFont f = ShootGame.instance.font;
				// If none of the three language checks holds, grenadeDes keeps its previous lines.
				if (UIConsts.isTextCN()) {
					grenadeDes = f.cutLine(grenade.description, rcas_tab_grenade[7].width, false);
				} else if (UIConsts.isTextEn()) {
					grenadeDes = f.cutLine(grenade.description_en, rcas_tab_grenade[7].width, false);
				} else if (UIConsts.isTextFt()) {
					grenadeDes = f.cutLine(grenade.description_ft, rcas_tab_grenade[7].width, false);
				}
			} else {
				grenade = null;
			}
		}

	}

	/**
	 * Star slot indices into rcas_tab_weapon; a weapon at level n gets stars in the first n of
	 * these.
	 */
	static int starAreaIds[] = { 14, 13, 5, 6, 7 };

	/**
	 * The sprite sheet is built only once, but arrUI is cleared and every component is rebuilt on
	 * each call, so components of any earlier screen stop being painted.
	 */
	public void init() {
		if (pPreparation == null) {
			if (UIConsts.isTextCN())
				pPreparation = new Playerr(Constants.ResKeys.UI_STORE_CN, true, true);
			else if (UIConsts.isTextEn())
				pPreparation = new Playerr(Constants.ResKeys.UI_STORE, true, true);
			else if (UIConsts.isTextFt())
				pPreparation = new Playerr(Constants.ResKeys.UI_STORE_FT, true, true);
		}

		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		arrUI.clear();

		rcas = pPreparation.getFrame(0).getReformedCollisionAreas();

		btnMoneyCharge = new Button(pPreparation, rcas[2], 3, 4);
		btnDiamondCharge = new Button(pPreparation, rcas[3], 3, 4);
		btnBack = new Button(pPreparation, rcas[0], 1, 2);

		btnStart = new Button(pPreparation, rcas[7], 91, 92);

		// One listener serves all five top buttons; back maps MAIN to state 2, MP to state 11 and
		// anything else to state 3, the same as KeyBack.
		AbsUI.EventListener el = new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == btnBack) {
						if (mode == ENTRY_MODE_MAIN)
							ShootMenuSys.instance.setState(2);
						else if (mode == ENTRY_MODE_MP)
							ShootMenuSys.instance.setState(11);
						else
							ShootMenuSys.instance.setState(3);
					} else if (source == btnDiamondCharge) {
						UIDialog.showDialog("DLG_RECHARGE", false);
					} else if (source == btnMoneyCharge) {
						UIDialog.showDialog("DLG_RECHARGE", true);
					} else if (source == btnStart) {

						// Start acts only in single-player mode, launching the mission currently
						// selected in UISingle's list.
						if (mode == ENTRY_MODE_SP) {
							UISingle.MissionItem mi = (UISingle.MissionItem) UISingle.instance.missionList.items.get(UISingle.instance.currentSelectId);
							UISingle.instance.goSingleGame(mi.missionId);
						}

					} else if (source == btnRoleChange) {

						// Shares the release path of the portrait area, which ends in menu state
						// 13.
						onInfoAreaPressed(TAB_ID_ROLE);

					}
				}

			}
		};
		btnStart.setEventListener(el);
		btnBack.setEventListener(el);
		btnMoneyCharge.setEventListener(el);
		btnDiamondCharge.setEventListener(el);

		btnRoleChange = new Button(pPreparation, rcas[13], 8, 115);
		btnRoleChange.setEventListener(el);

		lblExp = new Label(pPreparation, rcas[4]);
		lblExp.setFontSize(18);
		lblExp.setForeColor(0xffffffff);
		lblMoney = new Label(pPreparation, rcas[5]);
		lblMoney.setFontSize(18);
		lblMoney.setForeColor(0xffffffff);
		lblDiamond = new Label(pPreparation, rcas[6]);
		lblDiamond.setFontSize(18);
		lblDiamond.setForeColor(0xffffffff);

		arrUI.add(btnRoleChange);
		arrUI.add(btnBack);
		arrUI.add(btnMoneyCharge);
		arrUI.add(btnDiamondCharge);
		arrUI.add(btnStart);
		arrUI.add(lblExp);
		arrUI.add(lblMoney);
		arrUI.add(lblDiamond);

		rcas_tab_weapon = pPreparation.getFrame(7).collides;

		rcas_tab_grenade = pPreparation.getFrame(6).collides;

		// Each upgrade button gets its own copy of rect 15; drawTabFrame moves it to its tab on
		// every paint, so its hit area follows where it was last drawn.
		btnPrimaryUpgrade = new Button(pPreparation, rcas_tab_weapon[15].clone(), 28, 29);
		btnSecondaryUpgrade = new Button(pPreparation, rcas_tab_weapon[15].clone(), 28, 29);

		el = new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					// The dialog is given the item before it is shown; an empty slot passes null.
					DlgUpgrade d = (DlgUpgrade) UIDialog.getDialog("DLG_UPGRADE");
					if (source == btnPrimaryUpgrade) {
						d.setWeaponItem(EquipInfo.primaryGun);
						UIDialog.showDialog("DLG_UPGRADE");
					} else if (source == btnSecondaryUpgrade) {
						d.setWeaponItem(EquipInfo.secondaryGun);
						UIDialog.showDialog("DLG_UPGRADE");
					}
				}
			}
		};
		btnPrimaryUpgrade.setEventListener(el);
		btnSecondaryUpgrade.setEventListener(el);

		refreshUI();

		// Guide 3 is ended once weapon 10 has reached level 1 or more; otherwise it is set up.
		if (GameBiz.WeaponLevel(10) >= 1) {
			Guide.endGuide(3);
		} else {
			UIGuide.setGuide(3);
		}
	}

	/**
	 * Called by init and setEntryMode; it reloads the upper labels, EquipInfo, the role and the
	 * role texture, whose file name gets an "en" suffix only for English text.
	 */
	public void refreshUI() {
		UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);

		EquipInfo.refreshInfo();

		EquipInfo.roleItem = Defination.getRoleInfo(GameBiz.getCurentRoldId());

		texRole = ShootGame.getTexture(Sys.rootSuffix.concat("icons/roleinfo/").concat(EquipInfo.roleItem.icon) + (UIConsts.isTextEn() ? "en" : ""));

		// Start is hidden in every mode except ENTRY_MODE_SP.
		btnStart.setVisible(mode == ENTRY_MODE_SP);
	}

	/**
	 * Needs init to have run, since refreshUI touches btnStart and the labels.
	 */
	public void setEntryMode(int emode) {
		mode = emode;
		refreshUI();
	}

	/**
	 * Paint order: background, upper info, the three tabs, role portrait, role name, then the
	 * arrUI components on top.
	 */
	public void drawPrepare(Graphics g) {
		pPreparation.getFrame(0).paint(g);
		UICommonParts.drawUpperInfo(g, rcas[1], rcas[4]);

		drawTabFrame(g, TAB_ID_PRIMARY, 9, infoAreaPrimaryPressed ? 0.8f : 1f);
		drawTabFrame(g, TAB_ID_SECONDARY, 10, infoAreaSecondaryPressed ? 0.8f : 1f);
		drawTabFrame(g, TAB_ID_GRENADE, 11, infoAreaGrenadePressed ? 0.8f : 1f);

		// The portrait is centred in rcas[8] at half size, or 0.4 while pressed; for example a 256
		// px texture in a 200 px rect draws 128 px wide at rx = x + 36.
		float s = infoAreaRolePressed ? 0.4f : 0.5f;
		int rx = (int) (rcas[8].x + (rcas[8].width - texRole.getWidth() * s) / 2);
		int ry = (int) (rcas[8].y + (rcas[8].height - texRole.getHeight() * s) / 2);
		g.draw(texRole, rx, ry, 0, 0, texRole.getWidth() * s, texRole.getHeight() * s, 1f, 1f, 0, 0, 0, texRole.getWidth(), texRole.getHeight(), false, false);

		FairyFont f = ShootGame.instance.font;
		f.setSize(18);
		g.setColor(0xfbf0a1);
		pPreparation.getFrame(114).paint(g, rcas[12].centerX(), rcas[12].centerY(), false);
		if (UIConsts.isTextCN()) {
			f.drawString(g, EquipInfo.roleItem.name_cn, rcas[12].centerX(), rcas[12].centerY(), Graphics.VCENTER | Graphics.HCENTER);
		} else if (UIConsts.isTextEn()) {
			f.drawString(g, EquipInfo.roleItem.name_en, rcas[12].centerX(), rcas[12].centerY(), Graphics.VCENTER | Graphics.HCENTER);
		} else if (UIConsts.isTextFt()) {
			f.drawString(g, EquipInfo.roleItem.name_ft, rcas[12].centerX(), rcas[12].centerY(), Graphics.VCENTER | Graphics.HCENTER);
		}

		for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
			ShootMenuSys.instance.arrUI.get(i).paint(g);
		}
	}

	/**
	 * Frame 7 is the background for weapon tabs and frame 6 for grenades, painted at the centre of
	 * rcas[mainId]. That centre (ocx, ocy) is the origin for every rc offset. An empty slot draws
	 * a placeholder frame (69 grenade, 113 secondary, 68 primary) and returns before the name and
	 * icon.
	 */
	private void drawTabFrame(Graphics g, int tabMode, int mainId, float scale) {
		int bgId = (tabMode == TAB_ID_PRIMARY || tabMode == TAB_ID_SECONDARY) ? 7 : 6;
		CollisionArea r_main = rcas[mainId];
		final int ocx = (int) r_main.centerX();
		final int ocy = (int) r_main.centerY();
		pPreparation.getFrame(bgId).paintFrame(g, r_main.centerX(), r_main.centerY(), true, 1f);
		FairyFont f = ShootGame.instance.font;
		f.setSize(12);

		CollisionArea[] rc;
		Texture weapon;
		Equipment e;
		switch (tabMode) {
		case TAB_ID_GRENADE:
			rc = rcas_tab_grenade;
			e = EquipInfo.grenade;
			weapon = EquipInfo.txGrenade;

			if (e == null) {
				pPreparation.getFrame(69).paint(g, rc[3].centerX() + ocx, rc[3].centerY() + ocy, false);
				return;
			}
			// Damage bar fraction is damage over 500, e.g. 250 gives 0.5; range uses 1500.
			float a = Math.round(e.attackPower);
			float p = a / 500f;
			drawAttribute(g, f, ocx, ocy, rc[1], rc[4], UIConsts.TEXT_STRING.currentLang.ATTR_DMG, a, p);

			p = e.effectiveRange / 1500f;
			drawAttribute(g, f, ocx, ocy, rc[2], rc[5], UIConsts.TEXT_STRING.currentLang.ATTR_SCOPE, e.effectiveRange, p);

			ShootGame.instance.font.setSize(14);
			g.setColor(0xffc1c8d2);
			// Description lines are right-aligned 3 px past rc[7]'s right edge, 14 px apart.
			for (int i = 0; i < EquipInfo.grenadeDes.size(); i++) {
				ShootGame.instance.font.drawString(g, EquipInfo.grenadeDes.get(i), rc[7].x + rc[7].width + ocx + 3,
						rc[7].centerY() + ocy + i * 14, Graphics.VCENTER | Graphics.RIGHT);
			}

			g.setColor(0xfbf0a1);
			f.drawString(g, UIConsts.getText().UI_EQUIP_YY + GameBiz.getItemAmount(e.id), (rc[6].x + rc[6].width) + ocx, rc[6]
					.centerY() + ocy, Graphics.RIGHT | Graphics.VCENTER);

			break;
		case TAB_ID_PRIMARY:
		case TAB_ID_SECONDARY:
		default:
			rc = rcas_tab_weapon;
			weapon = tabMode == TAB_ID_SECONDARY ? EquipInfo.txSecond : EquipInfo.txPrimary;
			int le = tabMode == TAB_ID_SECONDARY ? EquipInfo.weaponLevelSecondary : EquipInfo.weaponLevelPrimary;

			e = tabMode == TAB_ID_SECONDARY ? EquipInfo.secondaryGun : EquipInfo.primaryGun;

			if (e == null) {
				pPreparation.getFrame(tabMode == TAB_ID_SECONDARY ? 113 : 68).paint(g, rc[8].centerX() + ocx,
						rc[8].centerY() + ocy, false);
				return;
			}

			// Damage per second is attack times (1 + crit/100) times fire rate, rounded to two
			// decimals: attack 20, crit 10, rate 2 gives 44.0. Types 3 and 8 multiply it by 9, and
			// id 48 by 3; the id check comes later, so it wins.
			a = Math.round((e.attackPower * (1 + e.critRate / 100f) * e.bulletFreq) * 100f) / 100f;
			if (e.type == 3 || e.type == 8) {
				a = Math.round((e.attackPower * (1 + e.critRate / 100f) * e.bulletFreq) * 100f * 9f) / 100f;
			}
			if (e.id == 48) {
				a = Math.round((e.attackPower * (1 + e.critRate / 100f) * e.bulletFreq) * 100f * 3f) / 100f;
			}
			// Weapon damage bar scale is 300; the value shown is rounded to a whole number.
			p = a / 300f;
			drawAttribute(g, f, ocx, ocy, rc[1], rc[9], UIConsts.TEXT_STRING.currentLang.ATTR_DMG, Math.round(a), p);

			p = e.effectiveRange / 1500f;
			drawAttribute(g, f, ocx, ocy, rc[2], rc[10], UIConsts.TEXT_STRING.currentLang.ATTR_RNG, e.effectiveRange, p);

			// Fire rate fills the bar at 5 per second, and crit at 100 percent.
			p = e.bulletFreq / 5f;
			drawAttribute(g, f, ocx, ocy, rc[3], rc[11], UIConsts.TEXT_STRING.currentLang.ATTR_RATE, e.bulletFreq, p);

			p = e.critRate / 100f;
			drawAttribute(g, f, ocx, ocy, rc[4], rc[12], UIConsts.TEXT_STRING.currentLang.ATTR_CRT, e.critRate, p);

			for (int i = 0; i < le; i++) {
				pPreparation.getFrame(10).paint(g, rc[starAreaIds[i]].centerX() + ocx, rc[starAreaIds[i]].centerY() + ocy,
						false);
			}

			// Only the upgrade button of the tab being drawn is moved and painted here.
			if (tabMode == TAB_ID_SECONDARY) {
				btnSecondaryUpgrade.setArea(rc[15].x + ocx, rc[15].y + ocy, rc[15].width, rc[15].height);
				btnSecondaryUpgrade.paint(g);
			} else {
				btnPrimaryUpgrade.setArea(rc[15].x + ocx, rc[15].y + ocy, rc[15].width, rc[15].height);
				btnPrimaryUpgrade.paint(g);
			}

			break;
		}
		// The item name is left-aligned at rc[0] in the current language.
		f.setSize(16);
		g.setColor(0xfbf0a1);
		if (UIConsts.isTextCN()) {
			f.drawString(g, e.name, rc[0].x + ocx, rc[0].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);
		} else if (UIConsts.isTextEn()) {
			f.drawString(g, e.name_en, rc[0].x + ocx, rc[0].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);
		} else if (UIConsts.isTextFt()) {
			f.drawString(g, e.name_ft, rc[0].x + ocx, rc[0].centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);
		}

		// The icon is drawn at half size times the press scale, centred in rc[3] for grenades and
		// rc[8] for weapons.
		g.setColor(1, 1, 1, 1);
		int iw = (int) (weapon.getWidth() * 0.5f * scale);
		int ih = (int) (weapon.getHeight() * 0.5f * scale);
		int idx = tabMode == TAB_ID_GRENADE ? 3 : 8;
		int ix = (int) (rc[idx].x + (rc[idx].width - iw) / 2f + ocx);
		int iy = (int) (rc[idx].y + (rc[idx].height - ih) / 2f + ocy);
		g.draw(weapon, ix, iy, iw, ih);

	}

	/**
	 * Draws the label centred in ra and the value right-aligned 35 px past r's right edge. Frame 9
	 * is the bar background centred on r, and frame 5 is drawn from r's left edge with p as its
	 * width fraction. p is not clamped here.
	 */
	public void drawAttribute(Graphics g, FairyFont f, int ocx, int ocy, CollisionArea ra, CollisionArea r, String name,
			float l, float p) {
		g.setColor(0xd2e9f1);
		f.drawString(g, name, ra.centerX() + ocx, ra.centerY() + ocy, Graphics.HCENTER | Graphics.VCENTER);
		f.drawString(g, String.valueOf(l), r.x + r.width + ocx + 35, r.centerY() + ocy, Graphics.RIGHT | Graphics.VCENTER);

		g.setColor(1, 1, 1, 1);
		pPreparation.getFrame(9).paintFrame(g, ocx + r.centerX(), ocy + r.centerY());
		pPreparation.getFrame(5).paintFrame(g, r.x + ocx, 0.5f + (ocy + r.centerY()), 0, true, p, 1f);
	}

	public void logic() {

	}

	public void clear() {

	}

	/**
	 * The upgrade buttons see the press first; a press inside either one skips the tab areas.
	 * Otherwise at most one flag is set, tested in the order primary, secondary, grenade,
	 * portrait.
	 */
	public void HUDPointerPressed(float x, float y) {
		this.btnPrimaryUpgrade.HudPointPressed(x, y);
		this.btnSecondaryUpgrade.HudPointPressed(x, y);

		if (((Button) btnPrimaryUpgrade).area.contains(x, y) || ((Button) btnSecondaryUpgrade).area.contains(x, y))
			return;

		if (rcas[9].contains(x, y)) {
			AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
			infoAreaPrimaryPressed = true;
		} else if (rcas[10].contains(x, y)) {
			AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
			infoAreaSecondaryPressed = true;
		} else if (rcas[11].contains(x, y)) {
			AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
			infoAreaGrenadePressed = true;
		} else if (rcas[8].contains(x, y)) {
			AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
			infoAreaRolePressed = true;
		}
	}

	/**
	 * A tab opens only if the same area was pressed and is released on, and not over an upgrade
	 * button; the flags are cleared in every case.
	 */
	public void HUDPointerReleased(float x, float y) {
		this.btnPrimaryUpgrade.HudPointReleased(x, y);
		this.btnSecondaryUpgrade.HudPointReleased(x, y);

		if (!(((Button) btnPrimaryUpgrade).area.contains(x, y) || ((Button) btnSecondaryUpgrade).area.contains(x, y))) {
			if (infoAreaPrimaryPressed && rcas[9].contains(x, y)) {
				onInfoAreaPressed(TAB_ID_PRIMARY);
			} else if (infoAreaSecondaryPressed && rcas[10].contains(x, y)) {
				onInfoAreaPressed(TAB_ID_SECONDARY);
			} else if (infoAreaGrenadePressed && rcas[11].contains(x, y)) {
				onInfoAreaPressed(TAB_ID_GRENADE);
			} else if (infoAreaRolePressed && rcas[8].contains(x, y)) {
				onInfoAreaPressed(TAB_ID_ROLE);
			}
		}

		infoAreaPrimaryPressed = infoAreaSecondaryPressed = infoAreaGrenadePressed = infoAreaRolePressed = false;
	}

	/**
	 * Enters state 15 and sets UIEquipNew's mode (2 primary, 3 secondary, 4 grenade); for the
	 * role, state 13 replaces state 15.
	 */
	private void onInfoAreaPressed(int tabId) {
		ShootMenuSys.instance.setState(15);
		switch (tabId) {
		case TAB_ID_PRIMARY:
			UIEquipNew.instance.setMode(2);
			break;
		case TAB_ID_SECONDARY:
			UIEquipNew.instance.setMode(3);
			break;
		case TAB_ID_GRENADE:
			UIEquipNew.instance.setMode(4);
			break;
		case TAB_ID_ROLE:
			ShootMenuSys.instance.setState(13);
			break;
		}
	}

	/**
	 * Same mapping as the back button: MAIN to state 2, MP to state 11, and anything else to state
	 * 3.
	 */
	public void KeyBack() {
		if (mode == ENTRY_MODE_MAIN)
			ShootMenuSys.instance.setState(2);
		else if (mode == ENTRY_MODE_MP)
			ShootMenuSys.instance.setState(11);
		else
			ShootMenuSys.instance.setState(3);
	}

}
