/*
 * Runs the equipment menu screen. A static mode field, emode, chooses one of four views: role,
 * primary weapon, secondary weapon or grenade. init loads the language-specific Playerr, clears
 * the shared ShootMenuSys.instance.arrUI and registers this screen's widgets in it. refreshUI then
 * rebuilds the scrolling comboList for the current mode, and refreshList fills it with RoleItem,
 * WeaponItem or PropItem rows. drawEquipment paints the fixed panel and then every widget in
 * arrUI. Pressing and then releasing on a slot region switches the mode through setMode. Rows send
 * purchases and equips to GameBiz, and they call back through the static UIEquipNew.instance.
 */
package com.brivavan.game.shoot.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.avatar.TPlayerr;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.AbsUI.Event;
import com.brivavan.game.shoot.ui.comp.AbsUI.EventListener;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.List.ListItem;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.game.shoot.ui.comp.StaticImage;
import com.brivavan.game.shoot.ui.dialog.DlgGrenade;
import com.brivavan.game.shoot.ui.dialog.DlgUpgrade;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCTimer;

import java.util.Comparator;

/**
 * Holds this screen's widgets, the layout areas taken from pEquipment frames, and the current list
 * filter; the nested row classes read it through the static instance field.
 */
public class UIEquipNew {
	/**
	 * The row classes and their click listeners use this to call refreshUI, drawAttribute and
	 * rbPistol; nothing in this class assigns it, so it must be set before any row paints or
	 * receives a click.
	 */
	public static UIEquipNew instance;
	public static final int EMODE_ROLE = 1;
	public static final int EMODE_PRIMARY = 2;
	public static final int EMODE_SECONDARY = 3;
	public static final int EMODE_GRENADE = 4;
	/**
	 * Static, so the chosen view survives between init calls; setMode writes it, and refreshUI,
	 * refreshList and drawRightFrame each switch on it.
	 */
	public static int emode = EMODE_ROLE;
	public Playerr pEquipment;
	private Button btnEquipmentBack;
	private Button btnMoneyCharge;
	private Button btnDiamondCharge;
	private Label lblEquipmentExpV;
	private Label lblEquipmentMoneyV;
	private Label lblEquipmentDiamondV;
	RadioButton rbPistol;
	private RadioButton rbAssault;//突击
	private RadioButton rbSniper;//步枪
	private RadioButton rbShotgun;
	private RadioButton rbHeavy;
	public List comboList;
	/**
	 * Rebuilt on every refreshUI(true) from the centre of rcas[16] plus an offset from frame 93
	 * (role and grenade) or frame 94 (weapons), so the list follows the panel anchor.
	 */
	public CollisionArea mainListArea = null;
	/**
	 * Static and read only on the first init; indexes 0, 2 and 3 place buttons, 4 to 6 the
	 * counters, 7 and 9 to 11 the mode-switch hit regions, 8 and 15 the role texts, 12 to 14 and
	 * 17 to 22 the attribute rows, and 16 anchors the right panel.
	 */
	public static CollisionArea rcas[];
	/**
	 * Holds the collides of whichever frame, 93 or 94, the current mode lays out with; refreshUI
	 * reads index 0 or index 5 from it.
	 */
	CollisionArea sub_ca[];
	/**
	 * Filter that refreshList uses in the weapon modes; refreshUI sets it from emode, and the tab
	 * listener sets it on a tab change.
	 */
	private SkinHelper.GunType weaponType;
	public boolean enterFromMP = false;

	/**
	 * Must run each time the screen is entered, because it empties the shared arrUI; the widgets
	 * are built only on the first call and are then re-registered on every call.
	 */
	public void init() {
		if(UIConsts.isTextCN()){
			pEquipment=new Playerr(Constants.ResKeys.UI_STORE_CN, true, true);
		}else if(UIConsts.isTextEn()){
			pEquipment = new Playerr(Constants.ResKeys.UI_STORE, true, true);
		}else if(UIConsts.isTextFt()){
			pEquipment = new Playerr(Constants.ResKeys.UI_STORE_FT, true, true);
		}
		// Clearing drops whatever the previous screen registered; drawEquipment paints arrUI in
		// index order, so the tabs added first lie underneath and the list, added last by
		// refreshUI, lies on top.
		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		arrUI.clear();
		// btnEquipmentBack doubles as an "already built" flag, so later calls skip construction
		// and reuse the first set of widgets and rcas.
		if (btnEquipmentBack == null) {
			rcas = pEquipment.getFrame(57).getReformedCollisionAreas();

			// Shared by the three top buttons: back moves the menu to state 10, and both recharge
			// buttons open DLG_RECHARGE, with true for the money button and false for the diamond
			// button.
			EventListener listener = new EventListener() {
				@Override
				public void onEvent(AbsUI source, Event e) {
					if (e.id == Button.UIEVENT_BTN_CLICKED) {
						if (source == btnEquipmentBack) {
							ShootMenuSys.instance.setState(10);
						} else if (source == btnDiamondCharge) {
							UIDialog.showDialog("DLG_RECHARGE", false);
						} else if (source == btnMoneyCharge) {
							UIDialog.showDialog("DLG_RECHARGE", true);
						}
					}
				}
			};

			btnEquipmentBack = new Button(pEquipment, rcas[0], 1, 2);
			btnEquipmentBack.setEventListener(listener);
			btnMoneyCharge = new Button(pEquipment, rcas[2], 3, 4);
			btnMoneyCharge.setEventListener(listener);
			btnDiamondCharge = new Button(pEquipment, rcas[3], 3, 4);
			btnDiamondCharge.setEventListener(listener);

			// The three counters share the same size and colour; refreshUIs call to
			// UICommonParts.refreshUpperPannel is what fills in their text.
			lblEquipmentExpV = new Label(pEquipment, rcas[4]);
			lblEquipmentExpV.setFontSize(18);
			lblEquipmentExpV.setForeColor(0xffffffff);

			lblEquipmentDiamondV = new Label(pEquipment, rcas[6]);
			lblEquipmentDiamondV.setFontSize(18);
			lblEquipmentDiamondV.setForeColor(0xffffffff);

			lblEquipmentMoneyV = new Label(pEquipment, rcas[5]);
			lblEquipmentMoneyV.setFontSize(18);
			lblEquipmentMoneyV.setForeColor(0xffffffff);

			// Indexes 0 to 4 of frame 94 are offsets from the rcas[16] centre, one per weapon tab;
			// for example, with the centre at (600,300) and ca[0] at (-200,-150) sized 80 by 40,
			// rbPistol covers 400 to 480 by 150 to 190.
			CollisionArea ca[] = pEquipment.getFrame(94).collides;

			// All five tabs receive the same Array instance as their group, so they share one
			// group.
			Array<RadioButton> rbg = new Array<RadioButton>();
			rbPistol = new RadioButton(pEquipment, new CollisionArea(rcas[16].centerX() + ca[0].x, rcas[16].centerY() + ca[0].y, ca[0].width, ca[0].height), 44, 43);
			rbAssault = new RadioButton(pEquipment, new CollisionArea(rcas[16].centerX() + ca[1].x, rcas[16].centerY() + ca[1].y, ca[1].width, ca[1].height), 46, 45);
			rbSniper = new RadioButton(pEquipment, new CollisionArea(rcas[16].centerX() + ca[2].x, rcas[16].centerY() + ca[2].y, ca[2].width, ca[2].height), 48, 47);
			rbShotgun = new RadioButton(pEquipment, new CollisionArea(rcas[16].centerX() + ca[3].x, rcas[16].centerY() + ca[3].y, ca[3].width, ca[3].height), 50, 49);
			rbHeavy = new RadioButton(pEquipment, new CollisionArea(rcas[16].centerX() + ca[4].x, rcas[16].centerY() + ca[4].y, ca[4].width, ca[4].height), 52, 51);

			rbg.add(rbPistol);
			rbg.add(rbAssault);
			rbg.add(rbSniper);
			rbg.add(rbShotgun);
			rbg.add(rbHeavy);

			rbPistol.setRadioButtonGroup(rbg);
			rbAssault.setRadioButtonGroup(rbg);
			rbSniper.setRadioButtonGroup(rbg);
			rbShotgun.setRadioButtonGroup(rbg);
			rbHeavy.setRadioButtonGroup(rbg);

			// Pistol is the default tab on the first build; refreshUI later selects assault or
			// pistol according to the mode.
			rbPistol.setSelected();
		}
		arrUI.add(rbPistol);
		arrUI.add(rbAssault);
		arrUI.add(rbSniper);
		arrUI.add(rbShotgun);
		arrUI.add(rbHeavy);

		// Rebuilt on each init and attached to all five tabs; a tab event sets weaponType from
		// whichever tab fired and reloads the rows, with the tab map ASSAULT, PISTOL,
		// SNIPER_RIFLE, SHOT_GUN and HEAVY.
		EventListener selectListener = new EventListener() {
			@Override
			public void onEvent(AbsUI source, Event e) {
				if (rbAssault == source) {
					weaponType = SkinHelper.GunType.ASSAULT;
					refreshList();
				} else if (rbPistol == source) {
					weaponType = SkinHelper.GunType.PISTOL;
					refreshList();
				} else if (rbSniper == source) {
					weaponType = SkinHelper.GunType.SNIPER_RIFLE;
					refreshList();
				} else if (rbShotgun == source) {
					weaponType = SkinHelper.GunType.SHOT_GUN;
					refreshList();
				} else if (rbHeavy == source) {
					weaponType = SkinHelper.GunType.HEAVY;
					refreshList();
				}
			}
		};

		rbPistol.setEventListener(selectListener);
		rbAssault.setEventListener(selectListener);
		rbSniper.setEventListener(selectListener);
		rbShotgun.setEventListener(selectListener);
		rbHeavy.setEventListener(selectListener);

		arrUI.add(btnEquipmentBack);
		arrUI.add(btnMoneyCharge);
		arrUI.add(btnDiamondCharge);
		arrUI.add(lblEquipmentExpV);
		arrUI.add(lblEquipmentDiamondV);
		arrUI.add(lblEquipmentMoneyV);
		// Building the list last puts comboList at the end of arrUI, after the tabs, buttons and
		// labels.
		refreshUI(true);
	}

	/**
	 * Updates the shared figure, the weapon icons and the top counters. When withList is false it
	 * stops there, which lets the row callbacks refresh the counters after a purchase without
	 * rebuilding the list the user is scrolling.
	 */
	public void refreshUI(boolean withList) {
		UICommonParts.refreshFigureNWeapon(false);
		UICommonParts.refreshUpperPannel(lblEquipmentExpV, lblEquipmentMoneyV, lblEquipmentDiamondV);

		if (withList) {
			Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
			// removeValue with identity true removes only the old List object; skipping this step
			// would leave every earlier list in arrUI, still painted underneath.
			if (comboList != null) {
				arrUI.removeValue(comboList, true);
			}

			// Role and grenade share the frame 93 layout with the tabs hidden, while primary and
			// secondary share the frame 94 layout with the tabs shown and the list taken from slot
			// 5.
			switch (emode) {
			case EMODE_ROLE:
			case EMODE_GRENADE:
				sub_ca = pEquipment.getFrame(93).collides;
				mainListArea = new CollisionArea(rcas[16].centerX() + sub_ca[0].x, rcas[16].centerY() + sub_ca[0].y, sub_ca[0].width, sub_ca[0].height);

				rbAssault.setVisible(false);
				rbHeavy.setVisible(false);
				rbPistol.setVisible(false);
				rbShotgun.setVisible(false);
				rbSniper.setVisible(false);
				break;

			case EMODE_PRIMARY:

			case EMODE_SECONDARY:
				sub_ca = pEquipment.getFrame(94).collides;
				mainListArea = new CollisionArea(rcas[16].centerX() + sub_ca[5].x, rcas[16].centerY() + sub_ca[5].y, sub_ca[5].width, sub_ca[5].height);

				// Entering a weapon mode resets the filter, so primary always opens on assault and
				// secondary on pistol, whatever tab was chosen before.
				weaponType = emode == EMODE_PRIMARY ? SkinHelper.GunType.ASSAULT : SkinHelper.GunType.PISTOL;

				rbAssault.setVisible(true);
				rbHeavy.setVisible(true);
				rbPistol.setVisible(true);
				rbShotgun.setVisible(true);
				rbSniper.setVisible(true);

				if (emode == EMODE_PRIMARY) {
					rbAssault.setSelected();
				} else {
					rbPistol.setSelected();
				}

				break;
			}
			// A new List is made on every rebuild rather than reused; it passes 1 in role mode and
			// 3 in the other modes, and it lays out two items per line.
			comboList = new List(pEquipment, mainListArea, emode == EMODE_ROLE ? 1 : 3);
			comboList.setGridSingleLineItemCount(2);
			arrUI.add(comboList);

			refreshList();
		}
	}

	/**
	 * Empties and refills comboList.items for emode, calling comboList.reset() after each fill;
	 * area, the collides[26] slot of frame 53, is the size template for the weapon rows.
	 */
	private void refreshList() {
		comboList.items.clear();
		CollisionArea area = pEquipment.getFrame(53).collides[26];// 选择条
		switch (emode) {
		case EMODE_ROLE: {

			CollisionArea area1 = pEquipment.getFrame(21).collides[18];// 购买条
			// Adds one row per roleInfo entry in array order, with no filtering, and every role
			// row is passed the same area1 object.
			for (int i = 0; i < Defination.roleInfo.length; i++) {
				RoleItem cli = new RoleItem(pEquipment, area1, comboList, 21, -1, -1, -1);
				cli.setItem(Defination.roleInfo[i]);
				cli.ti = ShootGame.getTexture(Sys.rootSuffix.concat("icons/role/").concat(cli.roleItem.icon));
				comboList.items.add(cli);
			}
			comboList.reset();
			break;
		}
		case EMODE_PRIMARY:

		case EMODE_SECONDARY: {
			Array<ListItem> ia = new Array<ListItem>();
			// Each weapon definition is looked up with its stats upgraded to the players current
			// level for that weapon; weapons with purchaseType 3 are listed only when the player
			// already owns them.
			for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
				int id = Defination.EquipmentDatas[i].id;
				Equipment e = EquipmentHelper.getEquipmentUpgraded(id, GameBiz.WeaponLevel(id));
				if (e.purchaseType == 3 && !GameBiz.weaponOwing(e.id)) {continue;}
				// Each weapon row gets its own copy of the template area.
				CollisionArea area1 = new CollisionArea(area.x, area.y, area.width, area.height);
				// The HEAVY tab also lists ROCKET weapons, so those rows appear under heavy; the
				// tab listener never sets weaponType to ROCKET, but the check accepts it as well.
				if (weaponType == SkinHelper.GunType.HEAVY || weaponType == SkinHelper.GunType.ROCKET) {
					SkinHelper.GunType t = EquipmentHelper.getWeaponType(e.id);
					if (t == SkinHelper.GunType.ROCKET || t == SkinHelper.GunType.HEAVY) {
						WeaponItem cli = new WeaponItem(pEquipment, area1, comboList, 54, -1, -1, -1, e);
						cli.icon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(cli.weaponItem.b_icon));
						ia.add(cli);
					}
				} else {
					// The other tabs need an exact type match, so each weapon appears under at
					// most one tab.
					if (EquipmentHelper.getWeaponType(e.id) == weaponType) {
						WeaponItem cli = new WeaponItem(pEquipment, area1, comboList, 54, -1, -1, -1, e);
						cli.icon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(cli.weaponItem.b_icon));
						ia.add(cli);
					}
				}
			}
			comboList.reset();
			// Array.sort puts lower results first. Weapons equipped as primary or secondary return
			// 1 and sink to the end. Among the rest, owned weapons come before unowned ones. Owned
			// pairs are ordered with the higher unLockLevel first, so unLockLevel 5 against 2
			// gives -1 and the level-5 weapon leads. Unowned pairs compare equal.
			Comparator<ListItem> comparator = new Comparator<ListItem>() {

				@Override
				public int compare(ListItem o1, ListItem o2) {
					int result = 0;
					WeaponItem w1 = (WeaponItem) o1;
					WeaponItem w2 = (WeaponItem) o2;

					boolean e1 = UIPreparation.EquipInfo.primaryGun.id == w1.weaponItem.id || UIPreparation.EquipInfo.secondaryGun.id == w1.weaponItem.id;
					boolean e2 = UIPreparation.EquipInfo.primaryGun.id == w2.weaponItem.id || UIPreparation.EquipInfo.secondaryGun.id == w2.weaponItem.id;
					if (e1 != e2)
						return e1 ? 1 : -1;
					boolean own1 = GameBiz.weaponOwing(w1.weaponItem.id);
					boolean own2 = GameBiz.weaponOwing(w2.weaponItem.id);
					if (own1 && own2) {
						if (w1.weaponItem.unLockLevel < w2.weaponItem.unLockLevel) {
							result = 1;
						} else if (w1.weaponItem.unLockLevel > w2.weaponItem.unLockLevel) {
							result = -1;
						}
					} else if (own1 != own2) {
						result = own1 ? -1 : 1;
					}

					return result;
				}
			};
			// The sort is skipped unless both equipped guns are set, because the comparator reads
			// both ids; without it the rows keep the EquipmentDatas order.
			if (UIPreparation.EquipInfo.primaryGun != null && UIPreparation.EquipInfo.secondaryGun != null) {
				ia.sort(comparator);
			}
			// The filtered rows were gathered in ia rather than in the list, so they replace the
			// items wholesale here.
			comboList.items.clear();
			comboList.items.addAll(ia);
			comboList.reset();
			break;
		}

		// Scans ids 1 to 56 through Equipment.mock and keeps only GRENADE-type entries other than
		// id 55; each row gets its own copy of the collides[16] slot of frame 58.
		case EMODE_GRENADE: {

			CollisionArea area2 = pEquipment.getFrame(58).collides[16];// 购买条
			for (int i = 1; i < 57; i++) {
				Equipment e = Equipment.mock.getEquipment(i);
				if (EquipmentHelper.getWeaponType(e.id) != SkinHelper.GunType.GRENADE || e.id == 55)
					continue;

				CollisionArea area11 = new CollisionArea(area2.x, area2.y, area2.width, area2.height);
				PropItem cli = new PropItem(pEquipment, area11, comboList, 58, -1, -1, -1);
				cli.setData(e);
				cli.icon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(cli.weaponItem.b_icon));
				comboList.items.add(cli);
			}
			comboList.reset();
			break;
		}

		}
	}

	/**
	 * Paints frame 57, then the current roles name and description in the active language, then
	 * the figure and three slot icons, then three role attribute bars and the mode's right-panel
	 * frame, and finally every arrUI widget in index order.
	 */
	public void drawEquipment(Graphics g) {
		pEquipment.getFrame(57).paint(g);

		Defination.Role r = Defination.getRoleInfo(GameBiz.getCurentRoldId());
		FairyFont f = ShootGame.instance.font;
		f.setSize(16);
		g.setColor(0xfbf0a1);

		if(UIConsts.isTextCN()){
			f.drawString(g, r.name_cn, rcas[8].centerX(), rcas[8].centerY(), 3);
			f.drawString(g, r.des_cn, rcas[15].centerX(), rcas[15].centerY(), 3);
		}else if(UIConsts.isTextEn()){
			f.drawString(g, r.name_en, rcas[8].centerX(), rcas[8].centerY(), 3);
			f.drawString(g, r.des_en, rcas[15].centerX(), rcas[15].centerY(), 3);
		}else if(UIConsts.isTextFt()){
			f.drawString(g, r.name_ft, rcas[8].centerX(), rcas[8].centerY(), 3);
			f.drawString(g, r.des_ft, rcas[15].centerX(), rcas[15].centerY(), 3);
		}
		
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		UICommonParts.drawFigure(g, rcas[7].centerX() - 10.0f, rcas[7].centerY() + 45.0f);
		UICommonParts.drawPrimaryIcon(g, rcas[9].x, 10.0f + rcas[9].y, null, 0, null);
		UICommonParts.drawPistolIcon(g, rcas[10].x, 10.0f + rcas[10].y, null, 0, null);
		UICommonParts.drawGrenade(g, rcas[11].x, rcas[11].y + 10.0f, false);

		f.setSize(14);
		// Each bar value is divided by a fixed maximum, 100 for HP, 500 for armor and 10 for
		// speed; armor 250, for instance, passes 0.5 as pValue.
		float hpp = (float) (r.hp) / (100.0f);
		drawAttribute(g, f, 0.0f, 0.0f, rcas[12], rcas[17], rcas[20], UIConsts.TEXT_STRING.currentLang.ATTR_HP, r.hp, hpp);
		hpp = (float) (r.armor) / (500.0f);
		drawAttribute(g, f, 0.0f, 0.0f, rcas[13], rcas[18], rcas[21], UIConsts.TEXT_STRING.currentLang.ATTR_AC, r.armor, hpp);
		hpp = (float) (r.speed) / (10.0f);
		drawAttribute(g, f, 0.0f, 0.0f, rcas[14], rcas[19], rcas[22], UIConsts.TEXT_STRING.currentLang.ATTR_SPD, r.speed, hpp);

		drawRightFrame(g);

		for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
			ShootMenuSys.instance.arrUI.get(i).paint(g);
		}

	}

	/**
	 * Centres the title in titleArea, draws frame 64 only when ocx exceeds 200, draws frame 63
	 * from the bars left edge with pValue, and right-aligns the value 30 units past the bars end.
	 * ocx and ocy shift everything, so rows can pass their scroll offsets. The float is printed
	 * with String.valueOf, so 100 shows as 100.0.
	 */
	public void drawAttribute(Graphics g, FairyFont f, float ocx, float ocy, CollisionArea titleArea, CollisionArea barArea, CollisionArea valueArea, String title,
			float value, float pValue) {
		g.setColor(0xd2e9f1);
		f.drawString(g, title, titleArea.centerX() + ocx, titleArea.centerY() + ocy, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		if (ocx > 200) {
			pEquipment.getFrame(64).paintFrame(g, barArea.centerX() + ocx, barArea.centerY() + ocy);
		}
		pEquipment.getFrame(63).paintFrame(g, barArea.x + ocx, barArea.centerY() + ocy, 0, true, pValue, 1);
		f.drawString(g, String.valueOf(value), barArea.x + barArea.width + ocx + 30.0f, barArea.centerY() + ocy, Graphics.VCENTER | Graphics.RIGHT);
	}

	/**
	 * Same layout as drawAttribute, but the int value prints with no decimal part (range 800 shows
	 * as 800) and sits 25 units past the bar rather than 30.
	 */
	public void drawAttributeInt(Graphics g, FairyFont f, float ocx, float ocy, CollisionArea titleArea, CollisionArea barArea, CollisionArea valueArea,
			String title, int value, float pValue) {
		g.setColor(0xd2e9f1);
		f.drawString(g, title, titleArea.centerX() + ocx, titleArea.centerY() + ocy, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		if (ocx > 200) {
			pEquipment.getFrame(64).paintFrame(g, barArea.centerX() + ocx, barArea.centerY() + ocy);
		}
		pEquipment.getFrame(63).paintFrame(g, barArea.x + ocx, barArea.centerY() + ocy, 0, true, pValue, 1);
		f.drawString(g, String.valueOf(value), barArea.x + barArea.width + ocx + 25, barArea.centerY() + ocy, Graphics.VCENTER | Graphics.RIGHT);
	}

	/**
	 * Picks the same frame, 93 or 94, that refreshUI used for sub_ca, so the drawn panel and the
	 * list area come from one layout.
	 */
	private void drawRightFrame(Graphics g) {
		switch (emode) {
		case EMODE_ROLE:
		case EMODE_GRENADE:
			pEquipment.getFrame(93).paint(g, rcas[16].centerX(), rcas[16].centerY(), false);
			break;
		case EMODE_PRIMARY:

		case EMODE_SECONDARY:
			pEquipment.getFrame(94).paint(g, rcas[16].centerX(), rcas[16].centerY(), false);
			break;
		}
	}

	/**
	 * Per-frame step; only the list is advanced here, and it is skipped until refreshUI has
	 * created one.
	 */
	public void logic() {
		if (comboList != null) {
			comboList.update();
		}
	}

	/**
	 * These flags make a mode switch need a press and a release inside the same region, so a press
	 * on one slot and a release on another does nothing.
	 */
	private boolean primaryButtonPressed = false;
	private boolean pistolButtonPressed = false;
	private boolean grenadeButtonPressed = false;
	private boolean roleButtonPressed = false;

	/**
	 * Regions are tested in the order 9, 10, 11, 7 and only the first hit counts; the 0.8 scale
	 * shrinks that slots figure while it is held.
	 */
	public void HUDPointerPressed(float x, float y) {
		if (rcas[9].contains(x, y)) {
			UICommonParts.primaryFigureScale = 0.8f;
			AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
			primaryButtonPressed = true;
		} else if (rcas[10].contains(x, y)) {
			UICommonParts.pistolFigureScale = 0.8f;
			AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
			pistolButtonPressed = true;
		} else if (rcas[11].contains(x, y)) {
			UICommonParts.grenadeFigureScale = 0.8f;
			AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
			grenadeButtonPressed = true;
		} else if (rcas[7].contains(x, y)) {
			UICommonParts.setCharFigureScale(0.8f);
			AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
			roleButtonPressed = true;
		}
	}

	/**
	 * The mode changes only when the matching press flag is set and the release lands in the same
	 * region; all scales and flags are then reset, whatever the outcome.
	 */
	public void HUDPointerReleased(float x, float y) {
		if (primaryButtonPressed && rcas[9].contains(x, y)) {
			setMode(EMODE_PRIMARY);
		} else if (pistolButtonPressed && rcas[10].contains(x, y)) {
			setMode(EMODE_SECONDARY);
		} else if (grenadeButtonPressed && rcas[11].contains(x, y)) {
			setMode(EMODE_GRENADE);
		} else if (roleButtonPressed && rcas[7].contains(x, y)) {
			setMode(EMODE_ROLE);
		}

		UICommonParts.primaryFigureScale = 1.0f;
		UICommonParts.pistolFigureScale = 1.0f;
		UICommonParts.grenadeFigureScale = 1.0f;
		UICommonParts.setCharFigureScale(1.0f);
		primaryButtonPressed = false;
		pistolButtonPressed = false;
		grenadeButtonPressed = false;
		roleButtonPressed = false;
	}

	/**
	 * emode is stored first so that any later refreshUI or drawRightFrame uses it; role mode moves
	 * the menu to state 13, while the other modes rebuild the list in place.
	 */
	public void setMode(int mode) {
		emode = mode;
		if (mode == EMODE_ROLE) {
			ShootMenuSys.instance.setState(13);
		} else {
			refreshUI(true);
		}
	}

	/**
	 * Leaves for the same state, 10, as the back button.
	 */
	public void KeyBack() {
		ShootMenuSys.instance.setState(10);
	}

	/**
	 * One list row for a role, with buy, equip and view buttons; roleAreas is static and is
	 * overwritten by each constructor with the collides of its item frame, which refreshList sets
	 * to 21 for every role row.
	 */
	public static class RoleItem extends ListItem {
		static CollisionArea roleAreas[];
		public TPlayerr charFigure_u;
		public TPlayerr charFigure_d;
		public Texture ti;
		public Texture nameIcon;
		public Defination.Role roleItem;

		public RoleItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId,
				int itemUnSelectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
			roleAreas = sourcePlayer.getFrame(itemFrameId).collides;

			// Buy and equip are built on the same area object, and refreshButtonStatus shows at
			// most one of them at a time.
			CollisionArea btnarea = new CollisionArea(roleAreas[12].x, roleAreas[12].y, roleAreas[12].width, roleAreas[12].height);
			btnBuy = new Button(sourcePlayer, btnarea, 24, 25);
			btnBuy.setEventListener(listener);

			btnEquip = new Button(sourcePlayer, btnarea, 30, 31);
			btnEquip.setEventListener(listener);

			CollisionArea btnarea1 = new CollisionArea(roleAreas[1].x, roleAreas[1].y, roleAreas[1].width, roleAreas[1].height);
			btnView = new Button(sourcePlayer, btnarea1, 28, 29);
			btnView.setEventListener(listener);
			
		}

		Button btnBuy;
		Button btnEquip;
		private Button btnView;
		/**
		 * Field initialisers run after super() returns and before the rest of the constructor, so
		 * this listener already exists when the constructor attaches it.
		 */
		private final EventListener listener = new EventListener() {
			@Override
			public void onEvent(AbsUI source, Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == btnBuy) {
						// The tag is the Role that setItem stored; after a successful purchase the
						// callback shows the tip, swaps the buttons and refreshes only the
						// counters, because refreshUI(false) leaves the list alone.
						final Defination.Role r = (Defination.Role) ((Button) source).getTag();
						GameBiz.doPurchase(r.id, 1, 2, new Runnable() {
							@Override
							public void run() {
								GameItemTip.showRole(roleItem.id);
								refreshButtonStatus();
								UIEquipNew.instance.refreshUI(false);
							}
						});
					} else if (source == btnEquip) {
						GameBiz.equipRole(roleItem.id);
					}
				}
			}
		};

		/**
		 * Must be called before the row paints, since paintItem reads roleItem; the two TPlayerr
		 * figures load from baimo.tim once per row, with actions 0 and 27, and are then switched
		 * to the roles figureId scheme.
		 */
		public void setItem(Defination.Role r) {
			roleItem = r;

			btnBuy.setTag(roleItem);
			refreshButtonStatus();
			if (charFigure_u == null) {
				charFigure_u = new TPlayerr(Sys.avatarSDKRoot.concat("baimo.tim"));
				charFigure_u.setAction(0, true);

				charFigure_d = new TPlayerr(Sys.avatarSDKRoot.concat("baimo.tim"));
				charFigure_d.setAction(27, true);
			}
			charFigure_u.setCurrScheme(0, r.figureId);
			charFigure_d.setCurrScheme(0, r.figureId);
		}

		/**
		 * Unowned roles show only buy; owned roles show only equip, and the role already in use
		 * shows neither.
		 */
		public void refreshButtonStatus() {
			boolean roleOwing = GameBiz.roleOwing(roleItem.id);

			btnBuy.setVisible(!roleOwing);
			btnEquip.setVisible(roleOwing);
			if (roleOwing && roleItem.id == GameBiz.getCurentRoldId()) {
				btnEquip.setVisible(false);
			}
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			ShootGame.instance.font.setSize(12);
			// Frame index 94 + id - 100 picks a per-role frame, so role id 101 paints frame 95.
			sourcePlayer.getFrame(94 + roleItem.id - 100).paintFrame(g, roleAreas[0].centerX() + ocx, roleAreas[0].centerY() + ocy);

			FairyFont f = ShootGame.instance.font;
			f.setSize(18);
			g.setColor(0xfbf0a1);
			if(UIConsts.isTextCN()){
				f.drawString(g, roleItem.name_cn, roleAreas[2].x + ocx, roleAreas[2].centerY() + ocy, Graphics.VCENTER | Graphics.LEFT);
			}else if(UIConsts.isTextEn()){
				f.drawString(g, roleItem.name_en, roleAreas[2].x + ocx, roleAreas[2].centerY() + ocy, Graphics.VCENTER | Graphics.LEFT);
			}else if(UIConsts.isTextFt()){
				f.drawString(g, roleItem.name_ft, roleAreas[2].x + ocx, roleAreas[2].centerY() + ocy, Graphics.VCENTER | Graphics.LEFT);
			}
			
			// Chinese uses des_cn and every other language falls back to des_en; the colour
			// depends on whether that text equals UI_EQUIP_ROLE.
			String dec="";
			if(UIConsts.isTextCN()){
				dec = roleItem.des_cn;
			}else{
				dec = roleItem.des_en;
			}
			
			if (dec.equals(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_ROLE)) {
				g.setColor(0xd2e9f1);
			} else {
				g.setColor(0x5db0e6);
			}
			
			f.setSize(13);
			ShootGame.instance.font.drawString(g, dec, roleAreas[4].x + ocx, roleAreas[4].centerY() + ocy, Graphics.VCENTER | Graphics.LEFT);
			UIEquipNew.instance.drawAttribute(g, f, (int) ocx, (int) ocy, roleAreas[5], roleAreas[8], roleAreas[19], UIConsts.TEXT_STRING.currentLang.ATTR_HP, roleItem.hp, roleItem.hp / 100.0f);
			UIEquipNew.instance.drawAttribute(g, f, (int) ocx, (int) ocy, roleAreas[6], roleAreas[9], roleAreas[20], UIConsts.TEXT_STRING.currentLang.ATTR_AC, roleItem.armor, roleItem.armor / 500.0f);
			UIEquipNew.instance.drawAttribute(g, f, (int) ocx, (int) ocy, roleAreas[7], roleAreas[10], roleAreas[21], UIConsts.TEXT_STRING.currentLang.ATTR_SPD, roleItem.speed, roleItem.speed / 10.0f);

			// Unowned roles show a price icon (frame 36 when purchaseType is 1, otherwise 35), the
			// price and buy; owned roles show equip plus frames 39 and 32 when in use, or frame 38
			// when not.
			if (!GameBiz.roleOwing(roleItem.id)) {
				sourcePlayer.getFrame(roleItem.purchaseType == 1 ? 36 : 35).paint(g, roleAreas[11].x + ocx + 10.0f, roleAreas[11].centerY() + ocy, false);
				ShootGame.instance.font.drawString(g, String.valueOf(roleItem.price), roleAreas[11].x + ocx + 25.0f, roleAreas[11].centerY() + ocy,
						Graphics.VCENTER | Graphics.LEFT);
				btnBuy.paint(g);
			} else {
				btnEquip.paint(g);
				if (roleItem.id == GameBiz.getCurentRoldId()) {
					sourcePlayer.getFrame(39).paintFrame(g, roleAreas[3].centerX() + ocx, roleAreas[3].centerY() + ocy, 1.0f);
					sourcePlayer.getFrame(32).paintFrame(g, ocx + roleAreas[12].centerX(), ocy + roleAreas[12].centerY(), 0.0f, true, 1.0f, 1.0f);
				} else
					sourcePlayer.getFrame(38).paint(g, roleAreas[3].centerX() + ocx, roleAreas[3].centerY() + ocy, false);
			}

			// Frame 40 is drawn for teamId 0 and frame 41 for any other team.
			sourcePlayer.getFrame(roleItem.teamId==0?40:41).paintFrame(g, roleAreas[1].centerX() + ocx-6, roleAreas[1].centerY() + ocy+12);
		}

		/**
		 * The buttons are moved to the rows current scroll offset on every update; without this,
		 * taps would be tested against their unscrolled positions.
		 */
		@Override
		public void update() {
			super.update();
			btnBuy.setArea(ocx + roleAreas[12].x, ocy + roleAreas[12].y, roleAreas[12].width, roleAreas[12].height);
			btnEquip.setArea(ocx + roleAreas[12].x, ocy + roleAreas[12].y, roleAreas[12].width, roleAreas[12].height);
			btnView.setArea(ocx + roleAreas[1].x, ocy + roleAreas[1].y, roleAreas[1].width, roleAreas[1].height);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			btnBuy.HudPointPressed(x, y);
			btnEquip.HudPointPressed(x, y);
			btnView.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			// Button clicks go through only if the list scrolled less than 20 units since the
			// press; with the press at 100, a release at 115 clicks, but a release at 130 counts
			// as a drag and clears the pressed state.
			if (Math.abs(container.currentLenght - pressedLength) < 20) {
				btnBuy.HudPointReleased(x, y);
				btnEquip.HudPointReleased(x, y);
				btnView.HudPointReleased(x, y);
			} else {
				btnBuy.pressed = false;
				btnEquip.pressed = false;
				btnView.pressed = false;
			}
		}
	}

	/**
	 * One list row for a weapon, with buy, equip and upgrade buttons and a static image sharing
	 * buy's area; weaponAreas is static and is overwritten by each constructor with the collides
	 * of the frame it is given.
	 */
	public static class WeaponItem extends ListItem {
		static CollisionArea weaponAreas[];
		public Button btnBuy;
		public Button btnEquip;
		public Button btnUpgrade;
		public Equipment weaponItem;
		public Texture nameIcon;
		private Texture icon;
		public Texture unlockLevelIcon;
		private StaticImage img;

		public WeaponItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId,
				int itemUnSelectedFrameId, Equipment e) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
			
			weaponItem = e;
			// For a weapon with a positive timer, DCTimer gets an entry if it has none or if its
			// m_count differs; the else belongs to the inner if, so both paths apply only when the
			// timer is greater than 0.
			long timer = GameBiz.weaponTimer( weaponItem.id );
			if ( timer > 0 )
				if ( !DCTimer.times.containsKey(weaponItem.id) )
				{
					DCTimer.addWeaponTimer(timer, weaponItem.id );
				}
				else if ( DCTimer.times.get(weaponItem.id).m_count != timer )
				{
					DCTimer.addWeaponTimer(timer, weaponItem.id );
				}
			

			weaponAreas = sourcePlayer.getFrame(itemFrameId).collides;
			CollisionArea btnarea = new CollisionArea(weaponAreas[10].x, weaponAreas[10].y, weaponAreas[10].width, weaponAreas[10].height);
			btnBuy = new Button(sourcePlayer, btnarea, 24, 25);
			img = new StaticImage(sourcePlayer, btnarea, 25);
			// The constructor positions are temporary: update moves btnEquip to slot 11 and
			// btnUpgrade to slot 10, while buy and the image stay on slot 10.
			CollisionArea btnarea1 = new CollisionArea(weaponAreas[10].x, weaponAreas[10].y, weaponAreas[20].width, weaponAreas[20].height);
			btnEquip = new Button(sourcePlayer, btnarea1, 30, 31);

			CollisionArea btnarea2 = new CollisionArea(weaponAreas[11].x, weaponAreas[11].y, weaponAreas[11].width, weaponAreas[11].height);
			btnUpgrade = new Button(sourcePlayer, btnarea2, 28, 29);

			btnBuy.setEventListener(listener);
			btnEquip.setEventListener(listener);
			btnUpgrade.setEventListener(listener);

			setItem(e);
		}

		/**
		 * Buy purchases the tagged Equipment and then refreshes this row and the counters. Equip
		 * puts the weapon in the secondary slot when the pistol tab is selected, and in the
		 * primary slot otherwise. Upgrade opens DLG_UPGRADE for this weapon. Any click then
		 * refreshes every WeaponItem row, because equipping one weapon changes which other rows
		 * may show equip.
		 */
		private final EventListener listener = new EventListener() {
			@Override
			public void onEvent(AbsUI source, Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == btnBuy) {
						final Equipment r = (Equipment) ((Button) source).getTag();
						GameBiz.doPurchase(r.id, 1, 1, new Runnable() {
							@Override
							public void run() {
								refreshButtonStatus();
								GameItemTip.showMessage(weaponItem, 1);
								UIEquipNew.instance.refreshUI(false);
							}
						});
					} else if (source == btnEquip) {
						if (UIEquipNew.instance.rbPistol.isSelected())
							GameBiz.equipSecodary(weaponItem.id);
						else
							GameBiz.equipPrimary(weaponItem.id);
					} else if (source == btnUpgrade) {
						((DlgUpgrade) UIDialog.getDialog("DLG_UPGRADE")).setWeaponItem(weaponItem);
						UIDialog.showDialog("DLG_UPGRADE", true);
						UIEquipNew.instance.refreshUI(false);
					}
					for(int i=0;i<UIEquipNew.instance.comboList.items.size;i++){
						ListItem l = UIEquipNew.instance.comboList.items.get(i);
						if(l instanceof WeaponItem){
							((WeaponItem)l).refreshButtonStatus();
						}
					}
					
				}
			}

		};

		/**
		 * The rank icon texture is loaded only for a weapon above the player's level, matching the
		 * locked overlay that paintItem draws under the same test.
		 */
		public void setItem(Equipment w) {
			weaponItem = w;

			btnBuy.setTag(weaponItem);
			if (w.unLockLevel > GameBiz.getCurrentLevel()) {
				unlockLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK.concat(Defination.getRankInfoItem(w.unLockLevel).iconName));
			}

			refreshButtonStatus();
		}

		/**
		 * For an unowned weapon, buy shows once it is unlocked and the image shows exactly when
		 * buy does not. For an owned weapon, upgrade shows unless eclass is 3. Equip shows only if
		 * isEquiptment is true (the weapon is neither the primary nor the secondary), isGrenade is
		 * true (it is not the grenade), and the weapon is unlocked.
		 */
		public void refreshButtonStatus() {
			if (!GameBiz.weaponOwing(weaponItem.id)) {
				btnBuy.setVisible(weaponItem.unLockLevel <= GameBiz.getCurrentLevel());
				img.setVisible(!(weaponItem.unLockLevel <= GameBiz.getCurrentLevel()));
				btnEquip.setVisible(false);
				btnUpgrade.setVisible(false);
			} else {
				btnBuy.setVisible(false);
				btnUpgrade.setVisible( weaponItem.eclass != 3 );
				
				boolean isEquiptment = (  ( weaponItem.id != GameBiz.getPrimaryWeaponId() ) &&  ( weaponItem.id != GameBiz.getSceondayWeaponId() ) );
				boolean isGrenade    =  ( weaponItem.id != GameBiz.getGrenadeId() );
				boolean isLevelBuy   = (weaponItem.unLockLevel <= GameBiz.getCurrentLevel() );
				
			    btnEquip.setVisible(isEquiptment &&  isGrenade && isLevelBuy );
			}
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			ShootGame.instance.font.setSize(12);
			float scale = 1.0f;
			Playerr sourcePlayer = this.sourcePlayer;
			if (weaponItem.purchaseType == 1 || weaponItem.purchaseType == 0)
				scale = 1.0f;

			Frame fm = sourcePlayer.getFrame(54);
			fm.paintFrame(g, weaponAreas[22].centerX() + ocx, weaponAreas[22].centerY() + ocy);

			// The icon is drawn at 60 percent size; with slot x 20 and width 100, a 150-wide icon
			// becomes 90 wide, dx becomes 20 - 5 = 15, and the draw shifts it 15 further left.
			int dw = (int) (icon.getWidth() * 0.6f);
			int dh = (int) (icon.getHeight() * 0.6f);
			int dx = (int) (weaponAreas[1].x - (weaponAreas[1].width - dw) / 2.0f);
			int dy = (int) (weaponAreas[1].y - (weaponAreas[1].height - dh) / 2.0f);
			g.draw(icon, dx + ocx-15, dy + ocy, dw, dh);

			FairyFont f = ShootGame.instance.font;
			f.setSize(18);
			g.setColor(0xfbf0a1);
			if(UIConsts.isTextCN()){
				f.drawString(g, weaponItem.name, weaponAreas[0].x + ocx+10, weaponAreas[0].centerY() + ocy, Graphics.VCENTER | Graphics.LEFT);
			}else{
				f.drawString(g, weaponItem.name_en, weaponAreas[0].x + ocx+10, weaponAreas[0].centerY() + ocy, Graphics.VCENTER | Graphics.LEFT);
			}

			// Attack is attackPower times (1 + critRate/100) times bulletFreq, rounded to two
			// decimals; power 20, crit 10 and freq 2 give 44.0. Types 3 and 8 multiply by 9,
			// giving 396.0, and id 48 multiplies by 3. The bar uses attack/300.
			float attack = ((float) Math.round(weaponItem.attackPower * (1 + weaponItem.critRate / 100.0f) * (weaponItem.bulletFreq) * 100.0f)) / 100.0f;
			if (weaponItem.type == 3 || weaponItem.type == 8)
				attack = ((float) Math
						.round(weaponItem.attackPower * (1 + weaponItem.critRate / 100.0f) * (weaponItem.bulletFreq) * 100.0f * 9)) / 100.0f;
			if (weaponItem.id == 48)
				attack = ((float) Math
						.round(weaponItem.attackPower * (1 + weaponItem.critRate / 100.0f) * (weaponItem.bulletFreq) * 100.0f * 3)) / 100.0f;

			f.setSize(12);
			UIEquipNew.instance.drawAttribute(g, f, ocx, ocy, weaponAreas[14], weaponAreas[13], weaponAreas[12], UIConsts.TEXT_STRING.currentLang.ATTR_DMG, attack,
					attack / 300.0f);
			UIEquipNew.instance.drawAttributeInt(g, f, ocx, ocy, weaponAreas[15], weaponAreas[2], weaponAreas[19], UIConsts.TEXT_STRING.currentLang.ATTR_RNG,
					weaponItem.effectiveRange, weaponItem.effectiveRange / 1500.0f);
			UIEquipNew.instance.drawAttribute(g, f, ocx, ocy, weaponAreas[16], weaponAreas[3], weaponAreas[20], UIConsts.TEXT_STRING.currentLang.ATTR_RATE,
					weaponItem.bulletFreq, weaponItem.bulletFreq / 5.0f);
			UIEquipNew.instance.drawAttribute(g, f, ocx, ocy, weaponAreas[17], weaponAreas[4], weaponAreas[21], UIConsts.TEXT_STRING.currentLang.ATTR_CRT,
					weaponItem.critRate, weaponItem.critRate / 100.0f);

			// Draws one frame-10 mark per weapon level, in slots 5 upward, so level 3 fills slots
			// 5, 6 and 7.
			byte weaponLevel = GameBiz.WeaponLevel(weaponItem.id);
			for (int i = 0; i < weaponLevel; i++) {
				this.sourcePlayer.getFrame(10).paint(g, weaponAreas[i + 5].centerX() + ocx, weaponAreas[i + 5].centerY() + ocy, false);
			}

			f.setSize(18);
			// Price and buy are drawn only for unlocked weapons with purchaseType at most 2; the
			// buttons' own visibility decides whether buy or the image appears.
			if (!GameBiz.weaponOwing(weaponItem.id)) {
				if(weaponItem.unLockLevel <= GameBiz.getCurrentLevel()&&weaponItem.purchaseType<=2){
					sourcePlayer.getFrame(weaponItem.purchaseType == 1 ? 36 : 35).paint(g, weaponAreas[18].x + ocx + 20.0f, weaponAreas[18].centerY() + ocy, false);
					f.drawString(g, String.valueOf(weaponItem.price), weaponAreas[18].x + ocx + 35.0f, weaponAreas[18].centerY() + ocy, Graphics.VCENTER | Graphics.LEFT);
					btnBuy.paint(g);
					img.paint(g);
				}
			} else {
				// Owned weapons show frame 37 when equipped as primary or secondary, and frame 38
				// otherwise, next to the equip and upgrade buttons.
				if (weaponItem.id == GameBiz.getPrimaryWeaponId() || weaponItem.id == GameBiz.getSceondayWeaponId()) {
					sourcePlayer.getFrame(37).paint(g, weaponAreas[18].centerX() + ocx + 5.0f, weaponAreas[18].centerY() + ocy, false);
				} else
					sourcePlayer.getFrame(38).paint(g, weaponAreas[18].centerX() + ocx + 5.0f, weaponAreas[18].centerY() + ocy, false);

				btnEquip.paint(g);
				btnUpgrade.paint(g);
			}
			
			// While time remains, whole days show as days, and otherwise the time shows as
			// h:mm:ss, for example 1:05:07, with the hours unpadded. At expiry the timer is
			// removed before the equipment list is requested, so this branch fires only once; the
			// callback refreshes UIEquip.instance and shows the expiry tip using name when Lan is
			// 0 and name_en otherwise.
			if ( DCTimer.isOwn(weaponItem.id) )
			{
				float scale_z = 1.0f;
				float alpha = 1;
				DCTimer.TimerObject timer = DCTimer.getTimer( weaponItem.id );
				if ( timer.getLastSecond() > 0 )
				{
					ShootGame.instance.font.setSize( (int)(16*scale_z) );
					g.setColor( 0x56d1ff );
					g.setAlpha( alpha );
					if ( timer.day > 0 )
					{
						String strtime = timer.day + (UIConsts.isTextCN()?"天 ":"Day");
						ShootGame.instance.font.drawString(g, strtime, weaponAreas[23].centerX()*scale_z+ocx+10
										, weaponAreas[23].centerY()*scale_z+ocy+5, Graphics.HCENTER | Graphics.VCENTER );
					}
					else
					{
						String strtime = timer.hours+":"+(timer.minute<10?"0":"")+ timer.minute+":"+(timer.second<10?"0":"")+ timer.second;
						ShootGame.instance.font.drawString(g, strtime, weaponAreas[23].centerX()*scale_z+ocx+10
										, weaponAreas[23].centerY()*scale_z+ocy+5, Graphics.HCENTER | Graphics.VCENTER );
					}
					g.setColor( 1,1,1,alpha );
				}
				else
				{
					DCTimer.reMove( weaponItem.id );
					GameBiz.requestEquipmentList(new Runnable(){
						@Override
						public void run() {
							UIEquip.instance.refreshUI(true);
							
							
							if(UIConsts.Lan==0){
								GameTip.showMessage(weaponItem.name+UIConsts.TEXT_STRING.currentLang.PVPExpired);
							}else{
								GameTip.showMessage(weaponItem.name_en+UIConsts.TEXT_STRING.currentLang.PVPExpired);
							}
						}
					});
				}
			}

			// A locked row is covered with a 55 percent black fill over slot 22, the frame 112
			// mark, the "Lv" text with the unlock level, and the rank icon at 60 percent, centred
			// in slot 25.
			if (weaponItem.unLockLevel > GameBiz.getCurrentLevel()) {
				g.setColor(0.0f, 0.0f, 0.0f, 0.55f);
				g.fillRect(weaponAreas[22].x + ocx, weaponAreas[22].y + ocy, weaponAreas[22].width, weaponAreas[22].height);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				sourcePlayer.getFrame(112).paint(g, weaponAreas[24].centerX() + ocx, weaponAreas[24].centerY() + ocy, false);
				
				ShootGame.instance.font.setSize(18);
				ShootGame.instance.font.drawString(g,"Lv" +(int)weaponItem.unLockLevel+UIConsts.TEXT_STRING.currentLang.Unlock, weaponAreas[26].centerX()+ocx, weaponAreas[26].centerY()+ocy, Graphics.HCENTER | Graphics.VCENTER);
				dw = (int) (unlockLevelIcon.getWidth() * 0.6f);
				dh = (int) (unlockLevelIcon.getHeight() * 0.6f);
				dx = (int) (weaponAreas[25].x + (weaponAreas[25].width - dw) / 2.0f + ocx);
				dy = (int) (weaponAreas[25].y + (weaponAreas[25].height - dh) / 2.0f + ocy);
				g.draw(unlockLevelIcon, dx, dy, dw, dh);
			}
		}

		/**
		 * Keeps the buttons and the image at the rows current scroll offset, using the slots that
		 * refreshButtonStatus and paintItem expect.
		 */
		@Override
		public void update() {
			super.update();
			btnBuy.setArea(ocx + weaponAreas[10].x, ocy + weaponAreas[10].y, weaponAreas[10].width, weaponAreas[10].height);
			img.setArea(ocx + weaponAreas[10].x, ocy + weaponAreas[10].y, weaponAreas[10].width, weaponAreas[10].height);
			btnEquip.setArea(ocx + weaponAreas[11].x, ocy + weaponAreas[11].y, weaponAreas[11].width, weaponAreas[11].height);
			btnUpgrade.setArea(ocx + weaponAreas[10].x, ocy + weaponAreas[10].y, weaponAreas[10].width, weaponAreas[10].height);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			btnBuy.HudPointPressed(x, y);
			btnEquip.HudPointPressed(x, y);
			btnUpgrade.HudPointPressed(x, y);
		}

		/**
		 * Uses the same 20-unit drag threshold as RoleItem, so a scroll gesture never clicks buy,
		 * equip or upgrade.
		 */
		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			if (Math.abs(container.currentLenght - pressedLength) < 20) {
				btnBuy.HudPointReleased(x, y);
				btnEquip.HudPointReleased(x, y);
				btnUpgrade.HudPointReleased(x, y);
			} else {
				btnBuy.pressed = false;
				btnEquip.pressed = false;
				btnUpgrade.pressed = false;
			}
		}

	}

	// 道具
	public class PropItem extends ListItem implements EventListener {
		public boolean isDown;
		/**
		 * Set by setData, which must run before paintItem because painting reads its icon, names
		 * and stats; this row class is an inner class, so each instance belongs to the UIEquipNew
		 * that refreshList runs on.
		 */
		public Equipment weaponItem;
		private CollisionArea[] areas;
		private Texture nameIcon;
		private Texture icon;
		private Button btnBuy;
		private Button btnEquip;
		private CollisionArea btnres;
		private CollisionArea btnaddres;
		private int Num = 1;

		/**
		 * Whatever itemFrameId is given, the layout always comes from frame 58; btnres is
		 * reassigned, so buy gets slot 3 and equip gets slot 4, each as its own new area.
		 */
		public PropItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId,
				int itemUnSelectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
			isDown = false;
			areas = sourcePlayer.getFrame(58).collides;

			btnres = new CollisionArea(areas[3].x, areas[3].y, areas[3].width, areas[3].height);
			btnBuy = new Button(sourcePlayer, btnres, 24, 25);
			btnBuy.setEventListener(this);

			btnres = new CollisionArea(areas[4].x, areas[4].y, areas[4].width, areas[4].height);
			btnEquip = new Button(sourcePlayer, btnres, 30, 31);
			btnEquip.setEventListener(this);
			addHeight = 3;
		}

		public void setData(Equipment weapon) {
			weaponItem = weapon;
			icon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(weaponItem.b_icon));
			if (UIConsts.Lan == 0)
				Sys.rootSuffix.concat("icons/name/").concat(weaponItem.name_icon_cn);
			else
				Sys.rootSuffix.concat("icons/name/").concat(weaponItem.name_icon_en);
		}

		/**
		 * CN and FT names start 10 past the centre of slot 0, while EN names start 10 past its
		 * left edge. Damage shows rounded attackPower against 600 and scope shows range against
		 * 1500. Frame 22 marks the grenade in use, and the owned amount is right-aligned in slot
		 * 11.
		 */
		@Override
		public void paintItem(Graphics g, int ox, int oy) {

			Playerr sourcePlayer = this.sourcePlayer;
			if (weaponItem.purchaseType == 1 || weaponItem.purchaseType == 0)
				;

			sourcePlayer.getFrame(58).paintFrame(g, areas[16].centerX() + ocx, areas[16].centerY() + ocy);

			int dw = (int) (icon.getWidth() * 0.7f);
			int dh = (int) (icon.getHeight() * 0.7f);
			int dx = (int) (areas[1].x - (areas[1].width - dw) / 2.0f);
			int dy = (int) (areas[1].y - (areas[1].height - dh) / 2.0f);
			g.draw(icon, dx + ocx-30, dy + ocy-10, dw, dh);

			FairyFont f = ShootGame.instance.font;
			f.setSize(18);

			g.setColor(0xfbf0a1);
			if (UIConsts.isTextCN()){
				f.drawString(g, weaponItem.name, 10 + (areas[0].centerX() + ocx), areas[0].centerY() + ocy, Graphics.VCENTER | Graphics.LEFT);
			}else if(UIConsts.isTextEn()){
				f.drawString(g, weaponItem.name_en, 10 + (areas[0].x + ocx), areas[0].centerY() + ocy, Graphics.VCENTER | Graphics.LEFT);
			}else if(UIConsts.isTextFt()){
				f.drawString(g, weaponItem.name_ft, 10 + (areas[0].centerX() + ocx), areas[0].centerY() + ocy, Graphics.VCENTER | Graphics.LEFT);
			}

			f.setSize(12);
			float attack = Math.round(weaponItem.attackPower);
			UIEquipNew.instance.drawAttribute(g, f, ocx, ocy, areas[7], areas[6], areas[5], UIConsts.TEXT_STRING.currentLang.ATTR_DMG, attack,
					weaponItem.attackPower / 600.0f);

			UIEquipNew.instance.drawAttribute(g, f, ocx, ocy, areas[8], areas[2], areas[9], UIConsts.TEXT_STRING.currentLang.ATTR_SCOPE,
					weaponItem.effectiveRange, weaponItem.effectiveRange / 1500.0f);

			ShootGame.instance.font.setSize(16);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			sourcePlayer.getFrame(weaponItem.purchaseType == 1 ? 36 : 35).paint(g, areas[12].x + ocx + 7.0f, areas[12].centerY() + ocy - 5.0f, false);
			ShootGame.instance.font.drawString(g, String.valueOf(weaponItem.price), areas[13].x + ocx, areas[13].centerY() + ocy - 5.0f,
					Graphics.VCENTER | Graphics.LEFT);
			if (weaponItem.id == GameBiz.getGrenadeId())
				sourcePlayer.getFrame(22).paint(g, areas[4].centerX() + ocx, areas[4].centerY() + ocy, false);

			g.setColor(0xfffabb);
			int uAmount = GameBiz.getItemAmount(weaponItem.id);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_EQUIP_YY + uAmount, areas[11].x + areas[11].width+ocx,
					areas[11].centerY() + ocy + 6, Graphics.VCENTER | Graphics.RIGHT);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

			// The description colour depends on whether the Chinese description equals
			// UI_EQUIP_PROP, even when the English or FT text is the one drawn, and that text
			// wraps to the width of slot 10 minus 5.
			int color = 0xd2e9f1;
			if (!weaponItem.description.equals(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_PROP)) {
				color = 0x5db0e6;
			}
			ShootGame.instance.font.setSize(12);
			if (UIConsts.isTextCN()) {
				ShootGame.instance.font.drawStringMulti(g, weaponItem.description, (areas[10].x + ocx + 3), (areas[10].y + ocy+4), Graphics.VCENTER | Graphics.LEFT, color,
						areas[10].width-5);
			}else if(UIConsts.isTextEn()){
				ShootGame.instance.font.drawStringMulti(g, weaponItem.description_en, (areas[10].x + ocx + 3), (areas[10].y + ocy+4), Graphics.VCENTER | Graphics.LEFT, color,
						areas[10].width-5);
			}else if(UIConsts.isTextFt()){
				ShootGame.instance.font.drawStringMulti(g, weaponItem.description_ft, (areas[10].x + ocx + 3), (areas[10].y + ocy+4), Graphics.VCENTER | Graphics.LEFT, color,
						areas[10].width-5);
			}

			// Buy is always painted, subject to its own visibility, while equip is painted only
			// when the player holds at least one.
			btnBuy.paint(g);
			if (uAmount > 0)
				btnEquip.paint(g);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			btnBuy.HudPointPressed(x, y);
			btnEquip.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			isDown = false;
			// isDown is cleared on every release; buttons click only when the list moved less than
			// 20 units since the press.
			if (Math.abs(container.currentLenght - pressedLength) < 20) {
				btnBuy.HudPointReleased(x, y);
				btnEquip.HudPointReleased(x, y);
			} else {
				btnEquip.pressed = false;
				btnBuy.pressed = false;
			}
		}

		@Override
		public void update() {
			super.update();
			btnBuy.setArea(areas[3].x + ocx, areas[3].y + ocy, areas[3].width, areas[3].height);
			btnEquip.setArea(areas[4].x + ocx, areas[4].y + ocy, areas[4].width, areas[4].height);
		}

		/**
		 * Buy opens DLG_GRENADE for this grenade's id, and equip makes it the current grenade;
		 * neither path refreshes the row's buttons.
		 */
		@Override
		public void onEvent(AbsUI source, Event e) {
			if (e.id == Button.UIEVENT_BTN_CLICKED) {
				if (source == btnBuy) {
					DlgGrenade dgrenade = (DlgGrenade) UIDialog.getDialog("DLG_GRENADE");
					dgrenade.setData(weaponItem.id);
					UIDialog.showDialog("DLG_GRENADE");
				} else if (source == btnEquip) {
					GameBiz.equipGrenade(weaponItem.id);
				}

			}
		}

		/**
		 * Buy shows only when at least one is held, and equip shows only when at least one is held
		 * and this grenade is not the current one.
		 */
		public void refreshButtonStatus() {
			btnBuy.setVisible(GameBiz.getItemAmount(weaponItem.id) > 0);
			btnEquip.setVisible(GameBiz.getItemAmount(weaponItem.id) > 0 && GameBiz.getGrenadeId() != weaponItem.id);
		}
	}
}
