/*
 * Runs the equipment and store screen: a character-and-loadout panel on one side and a scrolling
 * list of purchasable roles, primary guns, pistols or grenades beside it. init loads the
 * language-specific sprite resource, builds the widgets once from its collision areas, registers
 * them in ShootMenuSys.instance.arrUI and calls refreshUI. Pointer presses on the four loadout
 * slots set the mode, and in primary mode on the five gun-type tabs; each change calls
 * refreshUI(true), which rebuilds and sorts the list of SlidingItem rows for that mode. Each
 * SlidingItem owns its own buy, equip, upgrade and quantity buttons, reports clicks to GameBiz,
 * and calls back into the static instance to refresh the screen.
 */
package com.brivavan.game.shoot.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.AbsUI.Event;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.List.ListItem;
import com.brivavan.game.shoot.ui.dialog.DlgUpgrade;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCTimer;

import java.util.Comparator;

public class UIEquip {

	/**
	 * Static handle to the live screen. SlidingItem callbacks and refreshUI itself read it
	 * (instance.refreshUI, instance.mode), so it must be set to this object before refreshUI or
	 * any list button runs.
	 */
	public static UIEquip instance = null;
	/**
	 * Mode values for the selected loadout slot. They are not the equipment class numbers used to
	 * filter the list: refreshUI maps PRIMARY (2) to class 1 and SECONDARY (1) to class 2.
	 */
	public static final int UI_EQUIPMODE_CHAR = 0;

	public static final int UI_EQUIPMODE_PRIMARY = 2;
	public static final int UI_EQUIPMODE_SECONDARY = 1;

	public static final int UI_EQUIPMODE_GRENADE = 3;
	/**
	 * Screen-space centres of the four loadout slot frames, computed in init from rcas[4..7].
	 * Sub-areas of the slot frames are stored as offsets from these centres.
	 */
	private int cx_charFirgure, cy_charFirgure;
	private int cx_PrimaryGun, cy_PrimaryGun;
	private int cx_Pistol, cy_Pistol;
	private int cx_areaGrenade, cy_areaGrenade;

	public final static int SS_SHOP_MAIN = 0;
	public final static int SS_EQUIP_MAIN = 1;

	/**
	 * Absolute areas for the role name and figure inside the character slot, made by adding frame
	 * 6's collision offsets to the slot centre.
	 */
	private CollisionArea areaCharFirgueImage;
	private CollisionArea areaCharFirgueName;
	private CollisionArea areaPrimaryFigure;
	private CollisionArea areaPistolFigure;
	private CollisionArea areaGrenadeFigure;

	/**
	 * Five star areas per gun slot, taken from frame 7's collision areas 1..5 and shifted to each
	 * slot's centre.
	 */
	private CollisionArea[] areaPistolStars;
	private CollisionArea[] areaPrimaryStars;

	/**
	 * Sprite resource that supplies every frame and layout area on this screen; its frame 0
	 * collision areas become rcas.
	 */
	public Playerr pEquip;
	/**
	 * Layout areas of frame 0, shared statically with SlidingItem. Used indices: 0 back, 1-3
	 * exp/money/diamond labels, 4-7 loadout slots, 8-10 stat values, 11 the list (its centre also
	 * picks the highlighted row), 12-14 stat bars, 15-17 stat titles, 18-19 charge buttons, 20 and
	 * 31 upper info, 21 tab background, 22 close button, 23-27 gun-type tabs, 30 role description,
	 * 34 weapon info.
	 */
	public static CollisionArea[] rcas;
	public List itemList;
	private boolean pressed;
	private float pressedY;

	private Button btnEquipBack;
	private Button btnEquipClose;	
	private Button btnWeaponInfo;
	private Button btnMoneyCharge, btnDiamondCharge;
	private Label lblEquipExpV, lblEquipDiamondV, lblEquipMoneyV;
	private Label lblTitleA, lblTitleB, lblTitleC;
	private Label lblValueA, lblValueB, lblValueC;

	private Frame EquipTypeBG;
	private Frame frameEquip2, frameEquip3, frameEquip4, frameEquip5, frameEquip6;

	/**
	 * Current UI_EQUIPMODE_* value. It chooses which list refreshUI builds, which slot is
	 * highlighted and how presses are read.
	 */
	int mode = 0;
	/**
	 * Set by setMode; the back button and KeyBack use it to pick menu state 3 when true and 11
	 * otherwise.
	 */
	private boolean fromSP = false;
	public int sub_state;

	/**
	 * Gun-type tab selected in primary mode; refreshUI keeps only primary weapons whose type
	 * equals it.
	 */
	private SkinHelper.GunType curEquipType = SkinHelper.GunType.ASSAULT;

	private Defination.Role currentRoleInfo;

	/**
	 * Used for tab presses and setMode: stores the type, plays the select sound, then swaps the
	 * tab frames.
	 */
	private void setCurEquipType(SkinHelper.GunType equiptype) {
		this.curEquipType = equiptype;
		AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
		setEquipType(equiptype);
	}

	/**
	 * Each tab has a pair of frame ids, index 1 drawn when that tab is selected and index 0
	 * otherwise. Note the mapping: HEAVY uses the EquipType6 pair (34/35) and ROCKET the
	 * EquipType5 pair (36/37). Every call also reloads the background frame 27.
	 */
	private void setEquipType(SkinHelper.GunType equiptype) {
		frameEquip2 = pEquip.getFrame(equiptype == SkinHelper.GunType.ASSAULT ? EquipType2[1] : EquipType2[0]);
		frameEquip3 = pEquip.getFrame(equiptype == SkinHelper.GunType.SHOT_GUN ? EquipType3[1] : EquipType3[0]);
		frameEquip4 = pEquip.getFrame(equiptype == SkinHelper.GunType.SNIPER_RIFLE ? EquipType4[1] : EquipType4[0]);
		frameEquip5 = pEquip.getFrame(equiptype == SkinHelper.GunType.HEAVY ? EquipType6[1] : EquipType6[0]);
		frameEquip6 = pEquip.getFrame(equiptype == SkinHelper.GunType.ROCKET ? EquipType5[1] : EquipType5[0]);
		EquipTypeBG = pEquip.getFrame(27);
	}

	private int[] EquipType2 = { 28, 29 };
	private int[] EquipType3 = { 30, 31 };
	private int[] EquipType4 = { 32, 33 };
	private int[] EquipType5 = { 36, 37 };
	private int[] EquipType6 = { 34, 35 };

	/**
	 * Builds the gun-type tab strip and the weapon-info button. It runs on every init, so both
	 * buttons and their listeners are recreated each time while the widgets inside the one-time
	 * block of init are not.
	 */
	private void intEquipType() {
		EquipTypeBG = pEquip.getFrame(27);
		btnEquipClose = new Button(pEquip, rcas[22], 38, 39);
		btnWeaponInfo = new Button(pEquip, rcas[34], 74, 75);
		btnWeaponInfo.setEventListener(new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED && source == btnWeaponInfo) {
					UIDialog.showDialog("DLG_WeaponInfo", true);
				}
			}
		});

		// Selects ASSAULT so that every tab frame field is non-null before drawMainEquip first
		// paints.
		setEquipType(SkinHelper.GunType.ASSAULT);
		btnEquipClose.setEventListener(new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, Event e) {
				// Closing the tab strip returns to character mode and rebuilds the list with the
				// role items.
				if (e.id == Button.UIEVENT_BTN_CLICKED && source == btnEquipClose) {
					mode = 0;
					btnEquipClose.setVisible(false);
					refreshUI(true);
				}
			}
		});
	}

	/**
	 * Drawn last in drawEquip, only in primary mode, so the tab strip sits on top of the list and
	 * the other widgets. The tab hit areas in HUDPointerPressed are the same rcas[23..27] used
	 * here.
	 */
	private void drawMainEquip(Graphics g) {
		EquipTypeBG.paintFrame(g, rcas[21].centerX(), rcas[21].centerY());
		frameEquip2.paintFrame(g, rcas[23].centerX(), rcas[23].centerY());
		frameEquip3.paintFrame(g, rcas[24].centerX(), rcas[24].centerY());
		frameEquip4.paintFrame(g, rcas[25].centerX(), rcas[25].centerY());
		frameEquip5.paintFrame(g, rcas[26].centerX(), rcas[26].centerY());
		frameEquip6.paintFrame(g, rcas[27].centerX(), rcas[27].centerY());
		btnEquipClose.paint(g);
	}

	/**
	 * Per-frame draw. Order matters: the background frame 0 first, then the loadout slots, the
	 * role stat bars and description, the shared upper panel, every widget registered in arrUI,
	 * and finally the primary tab strip over all of them.
	 */
	public void drawEquip(Graphics g) {
		g.setColor(1f, 1f, 1f, 1f);
		pEquip.getFrame(0).paint(g);
		drawRightFrame(g);
		g.setColor(1f, 1f, 1f, 1f);
		// Each bar is a stat divided by a fixed maximum: hp by 100, armor by 500, speed by 10. For
		// example, hp 80 gives 0.8, which is passed with 0.7 as the last two arguments of
		// paintFrame, and the bar starts at the left edge of its area.
		float hpp = currentRoleInfo.hp / 100.f;
		pEquip.getFrame(69).paintFrame(g, rcas[12].x, rcas[12].centerY(), 0, true, hpp, .7f);
		hpp = currentRoleInfo.armor / 500.f;
		pEquip.getFrame(70).paintFrame(g, rcas[13].x, rcas[13].centerY(), 0, true, hpp, .7f);
		hpp = currentRoleInfo.speed / 10.f;
		pEquip.getFrame(71).paintFrame(g, rcas[14].x, rcas[14].centerY(), 0, true, hpp, .7f);

		ShootGame.instance.font.setSize(12);
		String des_cn = currentRoleInfo.des_cn;
		String dec = "";
		// The description shown follows the language: Chinese text for CN, the English text
		// otherwise. It is drawn in the lighter colour only when it equals the UI_EQUIP_ROLE
		// string.
		if (UIConsts.isTextCN()) {
			dec = currentRoleInfo.des_cn;
		} else {
			dec = currentRoleInfo.des_en;
		}
		if (dec.equals(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_ROLE)) {
			g.setColor(0xd2e9f1);
		} else {
			g.setColor(0x5db0e6);
		}
		ShootGame.instance.font.drawString(g, dec, 7 + rcas[30].x, rcas[30].centerY(), 4);
		g.setColor(1f, 1f, 1f, 1f);

		UICommonParts.drawUpperInfo(g, rcas[20], rcas[31]);

		for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
			AbsUI ui = ShootMenuSys.instance.arrUI.get(i);
			ui.paint(g);
		}
		if (mode == UI_EQUIPMODE_PRIMARY) {
			drawMainEquip(g);
		}
	}

	/**
	 * Draws the four loadout slots. A slot whose mode is active gets its highlighted frame: 44
	 * rather than 6 for the character, 45 rather than 7 for the pistol, and 57 rather than 56 for
	 * the grenade. The primary slot always uses frame 7.
	 */
	private void drawRightFrame(Graphics g) {
		pEquip.getFrame(mode == UI_EQUIPMODE_CHAR ? 44 : 6).paint(g, cx_charFirgure, cy_charFirgure, false);

		// The team badge is placed at frame 6's collision area 2, an offset from the character
		// slot centre. Frame 58 is used for a counter-terrorist role and 59 otherwise.
		CollisionArea coll = pEquip.getFrame(6).collides[2];
		boolean counterTerrist = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId());
		pEquip.getFrame(counterTerrist ? 58 : 59).paintFrame(g, coll.centerX() + cx_charFirgure,
				coll.centerY() + cy_charFirgure);

		pEquip.getFrame(7).paint(g, cx_PrimaryGun, cy_PrimaryGun, false);

		pEquip.getFrame(mode == UI_EQUIPMODE_SECONDARY ? 45 : 7).paint(g, cx_Pistol, cy_Pistol, false);

		pEquip.getFrame(mode == UI_EQUIPMODE_GRENADE ? 57 : 56).paint(g, cx_areaGrenade, cy_areaGrenade, false);
		if (UICommonParts.texRoleName != null) {
			g.draw(UICommonParts.texRoleName, areaCharFirgueName.x, areaCharFirgueName.y);
		}
		// The figure anchor is 40% across and 80% down the figure area.
		UICommonParts.drawFigure(g, areaCharFirgueImage.x + areaCharFirgueImage.width * 0.4f,
				areaCharFirgueImage.y + areaCharFirgueImage.height * 0.8f);
		UICommonParts.drawPrimaryIcon(g, areaPrimaryFigure.x, areaPrimaryFigure.y, pEquip, 10, areaPrimaryStars);
		UICommonParts.drawPistolIcon(g, areaPistolFigure.x, areaPistolFigure.y, pEquip, 10, areaPistolStars);
		UICommonParts.drawGrenade(g, areaGrenadeFigure.x, areaGrenadeFigure.y, false);
	}

	/**
	 * Call before the first logic or draw. It clears arrUI and re-adds the same fourteen widgets
	 * in order; the list comes first, so it is painted beneath the labels and buttons. The
	 * resource is chosen from the active language, and the other widgets read frames and areas
	 * from it.
	 */
	public void init() {
		if (UIConsts.isTextCN()) {
			pEquip = new Playerr(Constants.ResKeys.UI_STORE_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			pEquip = new Playerr(Constants.ResKeys.UI_STORE, true, true);
		} else if (UIConsts.isTextFt()) {
			pEquip = new Playerr(Constants.ResKeys.UI_STORE_FT, true, true);
		}

		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		arrUI.clear();
		// The layout and the widgets inside this block are built only on the first init, while
		// btnEquipBack is still null. Later calls, including those after clear(), reuse these
		// objects and rcas even though pEquip is reloaded.
		if (btnEquipBack == null) {

			rcas = pEquip.getFrame(0).getReformedCollisionAreas();

			// One listener serves three buttons: back leaves to menu state 3 or 11 according to
			// fromSP, and the two charge buttons open the recharge dialog with false for diamonds
			// and true for money.
			AbsUI.EventListener backListener = new AbsUI.EventListener() {
				@Override
				public void onEvent(AbsUI source, Event e) {
					if (e.id == Button.UIEVENT_BTN_CLICKED) {
						if (source == btnEquipBack) {
							if (fromSP)
								ShootMenuSys.instance.setState(3);
							else
								ShootMenuSys.instance.setState(11);
						} else if (source == btnDiamondCharge) {
							UIDialog.showDialog("DLG_RECHARGE", false);
						} else if (source == btnMoneyCharge) {
							UIDialog.showDialog("DLG_RECHARGE", true);
						}
					}
				}
			};

			btnEquipBack = new Button(pEquip, rcas[0], 1, 2);
			btnEquipBack.setEventListener(backListener);

			lblEquipExpV = new Label(pEquip, rcas[1]);
			lblEquipExpV.setFontSize(18);
			lblEquipExpV.setForeColor(0xFFFFFFFF);

			lblEquipDiamondV = new Label(pEquip, rcas[3]);
			lblEquipDiamondV.setFontSize(18);
			lblEquipDiamondV.setForeColor(0xFFFFFFFF);

			lblEquipMoneyV = new Label(pEquip, rcas[2]);
			lblEquipMoneyV.setFontSize(18);
			lblEquipMoneyV.setForeColor(0xFFFFFFFF);

			lblTitleA = new Label(pEquip, rcas[15]);
			lblTitleA.setFontSize(14);
			lblTitleA.setForeColor(0xd2e9f1ff);

			lblTitleB = new Label(pEquip, rcas[16]);
			lblTitleB.setFontSize(14);
			lblTitleB.setForeColor(0xd2e9f1ff);

			lblTitleC = new Label(pEquip, rcas[17]);
			lblTitleC.setFontSize(14);
			lblTitleC.setForeColor(0xd2e9f1ff);

			lblValueA = new Label(pEquip, rcas[8]);
			lblValueA.setFontSize(18);
			lblValueA.setForeColor(0xd2e9f1ff);

			lblValueB = new Label(pEquip, rcas[9]);
			lblValueB.setFontSize(18);
			lblValueB.setForeColor(0xd2e9f1ff);

			lblValueC = new Label(pEquip, rcas[10]);
			lblValueC.setFontSize(18);
			lblValueC.setForeColor(0xd2e9f1ff);

			btnMoneyCharge = new Button(pEquip, rcas[18], 3, 4);
			btnMoneyCharge.setEventListener(backListener);

			btnDiamondCharge = new Button(pEquip, rcas[19], 3, 4);
			btnDiamondCharge.setEventListener(backListener);

			// Slot centre = area origin + half size, truncated to int. For example, an area at x
			// 600 with width 151 gives a centre x of 600 + 75.5, stored as 675.
			CollisionArea areaCharFigure = rcas[4];
			cx_charFirgure = (int) (areaCharFigure.x + areaCharFigure.width / 2f);
			cy_charFirgure = (int) (areaCharFigure.y + areaCharFigure.height / 2f);

			CollisionArea[] sub_rca = pEquip.getFrame(6).collides;
			areaCharFirgueName = new CollisionArea(sub_rca[0].x + cx_charFirgure, sub_rca[0].y + cy_charFirgure,
					sub_rca[0].width, sub_rca[0].height);
			areaCharFirgueImage = new CollisionArea(sub_rca[1].x + cx_charFirgure, sub_rca[1].y + cy_charFirgure,
					sub_rca[1].width, sub_rca[1].height);
			// From here on sub_rca is frame 7's layout. The pistol slot, the primary slot and the
			// grenade figure all take their offsets from it, since both gun slots are drawn with
			// frame 7.
			sub_rca = pEquip.getFrame(7).collides;

			CollisionArea areaPistol = rcas[6];
			cx_Pistol = (int) (areaPistol.x + areaPistol.width / 2f);
			cy_Pistol = (int) (areaPistol.y + areaPistol.height / 2f);

			areaPistolFigure = new CollisionArea(sub_rca[0].x + cx_Pistol, sub_rca[0].y + cy_Pistol, sub_rca[0].width,
					sub_rca[0].height);
			areaPistolStars = new CollisionArea[5];
			for (int i = 0; i < 5; i++) {
				areaPistolStars[i] = new CollisionArea(sub_rca[i + 1].x + cx_Pistol, sub_rca[i + 1].y + cy_Pistol,
						sub_rca[i + 1].width, sub_rca[i + 1].height);
			}

			CollisionArea areaPrimaryGun = rcas[5];
			cx_PrimaryGun = (int) (areaPrimaryGun.x + areaPrimaryGun.width / 2f);
			cy_PrimaryGun = (int) (areaPrimaryGun.y + areaPrimaryGun.height / 2f);

			areaPrimaryFigure = new CollisionArea(sub_rca[0].x + cx_PrimaryGun, sub_rca[0].y + cy_PrimaryGun,
					sub_rca[0].width, sub_rca[0].height);
			areaPrimaryStars = new CollisionArea[5];
			for (int i = 0; i < 5; i++) {
				areaPrimaryStars[i] = new CollisionArea(sub_rca[i + 1].x + cx_PrimaryGun,
						sub_rca[i + 1].y + cy_PrimaryGun, sub_rca[i + 1].width, sub_rca[i + 1].height);
			}

			CollisionArea areaGrenade = rcas[7];
			cx_areaGrenade = (int) (areaGrenade.x + areaGrenade.width / 2f);
			cy_areaGrenade = (int) (areaGrenade.y + areaGrenade.height / 2f);

			areaGrenadeFigure = new CollisionArea(sub_rca[0].x + cx_areaGrenade, sub_rca[0].y + cy_areaGrenade,
					sub_rca[0].width, sub_rca[0].height);
			// The list fills rcas[11]; the final argument 2 and the Bottom action type are List
			// settings whose effect lives in List.
			itemList = new List(pEquip, rcas[11], 2);

			itemList.setActionType(List.ActionType.Bottom);

		}
		intEquipType();
		arrUI.add(itemList);
		arrUI.add(btnWeaponInfo);
		arrUI.add(lblTitleA);
		arrUI.add(lblTitleB);
		arrUI.add(lblTitleC);
		arrUI.add(lblValueA);
		arrUI.add(lblValueB);
		arrUI.add(lblValueC);
		arrUI.add(btnEquipBack);
		arrUI.add(lblEquipExpV);
		arrUI.add(lblEquipDiamondV);
		arrUI.add(lblEquipMoneyV);
		arrUI.add(btnMoneyCharge);
		arrUI.add(btnDiamondCharge);

		// Builds the first list for whatever mode is current; setMode may rebuild it again
		// afterwards.
		refreshUI(true);
	}

	/**
	 * Refreshes the labels and, when resetList is true, replaces every list row for the current
	 * mode and resets the list's scroll. Purchase callbacks pass false so the rows and their order
	 * stay put while labels and figures update.
	 */
	public void refreshUI(boolean resetList) {
		lblTitleA.setStringData(UIConsts.TEXT_STRING.currentLang.ATTR_HP);
		lblTitleB.setStringData(UIConsts.TEXT_STRING.currentLang.ATTR_AC);
		lblTitleC.setStringData(UIConsts.TEXT_STRING.currentLang.ATTR_SPD);
		// Precondition: the current role id must appear in Defination.roleInfo, because
		// currentRoleInfo is dereferenced right after the search. If several entries share the id,
		// the last one wins.
		currentRoleInfo = null;
		for (int i = 0; i < Defination.roleInfo.length; i++) {
			if (Defination.roleInfo[i].id == GameBiz.getCurentRoldId()) {
				currentRoleInfo = Defination.roleInfo[i];
			}
		}
		lblValueA.setStringData(String.valueOf(currentRoleInfo.hp));
		lblValueB.setStringData(String.valueOf(currentRoleInfo.armor));
		lblValueC.setStringData(String.valueOf(currentRoleInfo.speed));
		if (resetList) {
			Array<SlidingItem> ia = new Array<SlidingItem>();
			int ec = 1;

			switch (mode) {
			case UI_EQUIPMODE_CHAR:
				CollisionArea[] cas = pEquip.getFrame(43).collides;
				for (int i = 0; i < Defination.roleInfo.length; i++) {
					Defination.Role role = Defination.roleInfo[i];
					// Each role row uses item frame 43 with its collision area 14 as the row area.
					// The name icon always comes from the Chinese name-icon path, whatever the
					// language.
					SlidingItem si = new SlidingItem(pEquip, cas[14], itemList, 43, -1, -1, -1, SlidingItem.MODE_CHAR_FIGURE, role);
					si.texImage = ShootGame.getTexture(Sys.rootSuffix + "icons/role/" + role.icon);
					si.texNameIcon = ShootGame.getTexture(Sys.rootSuffix + "icons/rolename/" + role.name_icon_cn);
					ia.add(si);
				}
				// compare returns -1 whenever item1 is the current role. Otherwise it returns 0
				// when both roles are owned, -1 when only item1 is owned, and 1 in every other
				// case, including when neither is owned.
				Comparator<ListItem> comparator = new Comparator<ListItem>() {
					@Override
					public int compare(ListItem item1, ListItem item2) {
						int result;
						if (GameBiz.getCurentRoldId() != ((SlidingItem) item1).roleItem.id) {
							if (GameBiz.roleOwing(((SlidingItem) item1).roleItem.id) && GameBiz.roleOwing(((SlidingItem) item2).roleItem.id))
								result = 0;
							else if (GameBiz.roleOwing(((SlidingItem) item1).roleItem.id)) {
								result = -1;
							} else
								result = 1;
						} else
							result = -1;
						return result;
					}
				};
				ia.sort(comparator);
				itemList.items.clear();
				itemList.items.addAll(ia);
				break;

			case UI_EQUIPMODE_PRIMARY:
			case UI_EQUIPMODE_SECONDARY:
			case UI_EQUIPMODE_GRENADE:
				// ec is the equipment class number kept for this mode: grenade 3, secondary 2,
				// primary 1.
				cas = pEquip.getFrame(40).collides;
				if (mode == UI_EQUIPMODE_GRENADE) {
					ec = 3;
				} else if (mode == UI_EQUIPMODE_SECONDARY) {
					ec = 2;
				} else if (mode == UI_EQUIPMODE_PRIMARY) {
					ec = 1;
				}
				for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
					// Each entry is fetched at the player's current upgrade level for it, so the
					// row shows upgraded stats.
					Equipment e = EquipmentHelper.getEquipmentUpgraded(Defination.EquipmentDatas[i].id, GameBiz.WeaponLevel(Defination.EquipmentDatas[i].id));
					boolean needadd = false;
					// A weapon is listed when its class matches and its purchase type is not 3, or
					// when the player already owns it. Purchase type 3 items therefore appear only
					// once owned, and id 55 is never listed.
					if (e.eclass == ec && (e.purchaseType != 3 || GameBiz.weaponOwing(e.id)))
						needadd = true;

					if (Defination.EquipmentDatas[i].id == 55)
						needadd = false;

					if (needadd) {
						// Primary weapons are further filtered to the selected gun-type tab;
						// secondary weapons and grenades are not filtered by type.
						if (ec == 1 && EquipmentHelper.getWeaponType(e.id) != curEquipType) {
							needadd = false;
						}
					}
					if (needadd) {
						SlidingItem si;
						if (mode == UI_EQUIPMODE_GRENADE) {
							si = new SlidingItem(pEquip, cas[23], itemList, 48, -1, -1, -1, SlidingItem.MODE_PROP, e);
						} else {
							si = new SlidingItem(pEquip, cas[23], itemList, 40, -1, -1, -1, SlidingItem.MODE_EQUIPMENT, e);
						}
						ia.add(si);
						si.texImage = ShootGame.getTexture(Sys.rootSuffix + "icons/b_icon/" + e.b_icon);
						// The rank icon is loaded only for rows whose unlock level is above the
						// player's level, and paintItem draws it only in that same case.
						if (e.unLockLevel > GameBiz.getCurrentLevel()) {
							si.unlockLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK + Defination.getRankInfoItem(e.unLockLevel).iconName);
						}
					}
				}
				// compare returns -1 whenever item1 is the equipped primary or secondary. If both
				// are owned, it returns 1 when item1's unlock level is higher; at an equal or
				// lower level it returns 1 only when item2 is equipped, else -1. If only item1 is
				// owned it returns -1, otherwise 1.
				comparator = new Comparator<ListItem>() {
					@Override
					public int compare(ListItem item1, ListItem item2) {
						int result = -1;
						if (GameBiz.getPrimaryWeaponId() != ((SlidingItem) item1).weaponItem.id && GameBiz.getSceondayWeaponId() != ((SlidingItem) item1).weaponItem.id) {
							if (GameBiz.weaponOwing(((SlidingItem) item1).weaponItem.id) && GameBiz.weaponOwing(((SlidingItem) item2).weaponItem.id)) {
								if (((SlidingItem) item1).weaponItem.unLockLevel <= ((SlidingItem) item2).weaponItem.unLockLevel) {
									if (GameBiz.getPrimaryWeaponId() == ((SlidingItem) item2).weaponItem.id || GameBiz.getSceondayWeaponId() == ((SlidingItem) item2).weaponItem.id) {
										result = 1;
									} else
										result = -1;
								} else
									result = 1;
							} else if (GameBiz.weaponOwing(((SlidingItem) item1).weaponItem.id)) {
								result = -1;
							} else
								result = 1;
						} else
							result = -1;
						return result;
					}
				};

				ia.sort(comparator);
				itemList.items.clear();
				itemList.items.addAll(ia);
				break;
			}

			itemList.reset();
		}

		// Runs on both paths, so currency labels and the loadout figures always reflect the latest
		// purchase. The argument is true only in secondary mode.
		UICommonParts.refreshUpperPannel(lblEquipExpV, lblEquipMoneyV, lblEquipDiamondV);
		UICommonParts.refreshFigureNWeapon(instance.mode == UI_EQUIPMODE_SECONDARY);

		// The close button is shown exactly while the gun-type tab strip is in use.
		if (mode == UI_EQUIPMODE_PRIMARY) {
			btnEquipClose.setVisible(true);
		} else {
			btnEquipClose.setVisible(false);
		}
	}

	public void logic() {
		itemList.update();
	}

	/**
	 * Clears the press feedback: every slot scale returns to 1 and each row's isDown is cleared,
	 * which stops the hold-to-repeat quantity stepping in SlidingItem.logicNum. Nothing happens
	 * until guide step 3 has finished.
	 */
	public void HUDPointerReleased(float x, float y) {
		if (UIGuide.isGuideFinish(3)) {
			btnEquipClose.HudPointReleased(x, y);
			pressed = false;
			UICommonParts.setCharFigureScale(1.f);
			UICommonParts.pistolFigureScale = 1.f;
			UICommonParts.primaryFigureScale = 1.f;
			UICommonParts.grenadeFigureScale = 1.f;
			for (int i = 0; i < itemList.items.size; i++) {
				((SlidingItem) itemList.items.get(i)).isDown = false;
			}
		}
	}

	/**
	 * Input is ignored until guide step 3 has finished. Outside primary mode, a press on one of
	 * the four slot areas switches mode, rebuilds the list and shrinks that slot to 0.8 until
	 * release. In primary mode only the five gun-type tabs and the character slot respond; the
	 * pistol and grenade slots do not.
	 */
	public void HUDPointerPressed(float x, float y) {
		if (UIGuide.isGuideFinish(3)) {
			btnEquipClose.HudPointPressed(x, y);
			pressed = true;
			pressedY = y;
			if (!(mode == UI_EQUIPMODE_PRIMARY)) {
				btnEquipClose.setVisible(false);
				if (rcas[4].contains(x, y)) {
					mode = UI_EQUIPMODE_CHAR;

					AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
					refreshUI(true);
					UICommonParts.setCharFigureScale(0.8f);

				} else if (rcas[5].contains(x, y)) {
					mode = UI_EQUIPMODE_PRIMARY;

					// Entering primary mode always opens on the ASSAULT tab here, unlike setMode,
					// which opens on the equipped weapon's type.
					setCurEquipType(SkinHelper.GunType.ASSAULT);
					AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
					btnEquipClose.setVisible(true);
					refreshUI(true);
					UICommonParts.primaryFigureScale = 0.8f;
				} else if (rcas[6].contains(x, y)) {
					mode = UI_EQUIPMODE_SECONDARY;

					AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
					refreshUI(true);
					UICommonParts.pistolFigureScale = 0.8f;
				} else if (rcas[7].contains(x, y)) {
					mode = UI_EQUIPMODE_GRENADE;

					AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
					refreshUI(true);
					UICommonParts.grenadeFigureScale = 0.8f;
				}
			} else {
				// A tab press only rebuilds the list; the mode stays primary.
				if (rcas[23].contains(x, y)) {
					setCurEquipType(SkinHelper.GunType.ASSAULT);
					refreshUI(true);
				} else if (rcas[24].contains(x, y)) {
					setCurEquipType(SkinHelper.GunType.SHOT_GUN);
					refreshUI(true);
				} else if (rcas[25].contains(x, y)) {
					setCurEquipType(SkinHelper.GunType.SNIPER_RIFLE);
					refreshUI(true);
				} else if (rcas[26].contains(x, y)) {
					setCurEquipType(SkinHelper.GunType.HEAVY);
					refreshUI(true);
				} else if (rcas[27].contains(x, y)) {
					setCurEquipType(SkinHelper.GunType.ROCKET);
					refreshUI(true);
				}
				// Checked separately from the tabs, so the character slot can leave primary mode
				// even though the other slots are inactive.
				if (rcas[4].contains(x, y)) {
					mode = UI_EQUIPMODE_CHAR;

					AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
					refreshUI(true);
					UICommonParts.setCharFigureScale(0.8f);
					btnEquipClose.setVisible(false);
				}
			}
		}
	}

	public void HUDPointerDragged(float x, float y) {

	}

	/**
	 * Entry point used when opening the screen at a given slot. For primary mode, the tab follows
	 * the type of the equipped primary weapon; when Equipment.mock has no entry for its id, it
	 * falls back to ASSAULT. The list is always rebuilt.
	 */
	public void setMode(int mode, boolean fromSinglePlayer) {
		this.mode = mode;
		this.fromSP = fromSinglePlayer;
		if (mode == UI_EQUIPMODE_PRIMARY) {
			Equipment curEquip = Equipment.mock.getEquipment(GameBiz.getPrimaryWeaponId());
			if (curEquip != null) {
				setCurEquipType(EquipmentHelper.getWeaponType(GameBiz.getPrimaryWeaponId()));
			} else {
				setCurEquipType(SkinHelper.GunType.ASSAULT);
			}
		}
		refreshUI(true);

	}

	public int getMode() {
		return this.mode;
	}

	/**
	 * Releases the sprite resource and nulls it; init must run again before drawing, since drawing
	 * reads frames from pEquip.
	 */
	public void clear() {
		if (pEquip != null) {
			pEquip.clear();
			pEquip = null;
		}
	}

	/**
	 * Hardware back follows the same rule as the back button: state 3 when opened from single
	 * player, 11 otherwise.
	 */
	public void KeyBack() {
		if (fromSP)
			ShootMenuSys.instance.setState(3);
		else
			ShootMenuSys.instance.setState(11);
	}

	/**
	 * One row of the list. It shows a role, a weapon or a grenade depending on mode and owns the
	 * buttons for that row. Button areas are kept at the row's current position in update, and a
	 * row is highlighted when it is near the list centre.
	 */
	public static class SlidingItem extends ListItem {

		/**
		 * Row kinds. paintItem tests the literal 0 for MODE_CHAR_FIGURE, so these values must stay
		 * as they are.
		 */
		public static final int MODE_CHAR_FIGURE = 0;
		public static final int MODE_EQUIPMENT = 1;
		public static final int MODE_PROP = 2;

		public float ox;
		public float oy;
		private CollisionArea[] collides;
		public Equipment weaponItem;
		public Defination.Role roleItem;
		int mode;
		public Button btnBuy;
		public Button btnEquip;
		public Button btnAdd;
		public Button btnSubtract;
		public Button btnUpgrade;
		public Texture texImage;
		public Texture texNameIcon;

		public Texture unlockLevelIcon;

		public float scale = 1f;
		public float alpha = 1f;
		/**
		 * Quantity to buy for a grenade row. It starts at 1 and is reset to 1 after a successful
		 * purchase.
		 */
		public int BuyNum = 1;
		/**
		 * Shared by all of this row's buttons. Until guide step 3 has finished, events from the
		 * buy button are ignored while the others still pass. After any click, every row in the
		 * list refreshes its button visibility, since buying or equipping one item can change what
		 * the others show.
		 */
		private AbsUI.EventListener buttonListener = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, Event e) {

				if (UIGuide.isGuideFinish(3) || !(source == btnBuy)) {
					if (e.id == Button.UIEVENT_BTN_CLICKED) {
						if (source == btnBuy) {
							if (mode == SlidingItem.MODE_EQUIPMENT) {
								// The third argument to doPurchase is 1 for equipment and props
								// and 2 for roles. The callback refreshes without resetting the
								// list, so the row stays in place.
								GameBiz.doPurchase(weaponItem.id, 1, 1, new Runnable() {

									@Override
									public void run() {
										GameItemTip.showMessage(weaponItem.id, 1);
										instance.refreshUI(false);
									}
								});
							} else if (mode == SlidingItem.MODE_CHAR_FIGURE) {
								GameBiz.doPurchase(roleItem.id, 1, 2, new Runnable() {
									@Override
									public void run() {
										instance.refreshUI(false);
										GameItemTip.showRole(roleItem.id);
									}
								});
							} else if (mode == SlidingItem.MODE_PROP) {
								// A zero or negative count shows the UI_EQUIP_NUM0 tip instead of
								// buying. The callback reads BuyNum for the message before
								// resetting it to 1.
								if (BuyNum > 0) {
									GameBiz.doPurchase(weaponItem.id, BuyNum, 1, new Runnable() {
										@Override
										public void run() {
											instance.refreshUI(false);
											GameItemTip.showMessage(weaponItem.id, BuyNum);
											BuyNum = 1;
										}
									});
								} else {
									GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_NUM0);
								}
							}

						} else if (source == btnEquip) {
							// Which slot gets the weapon depends on the screen's mode, not on the
							// row. A weapon row equips into primary or secondary to match the open
							// slot.
							if (mode == SlidingItem.MODE_EQUIPMENT) {
								if (instance.mode == UI_EQUIPMODE_PRIMARY)
									GameBiz.equipPrimary(weaponItem.id);
								else if (instance.mode == UI_EQUIPMODE_SECONDARY)
									GameBiz.equipSecodary(weaponItem.id);
							} else if (mode == SlidingItem.MODE_CHAR_FIGURE) {
								GameBiz.equipRole(roleItem.id);
							} else if (mode == SlidingItem.MODE_PROP) {
								if (instance.mode == UI_EQUIPMODE_GRENADE)
									GameBiz.equipGrenade(weaponItem.id);
							}

						} else if (source == btnUpgrade) {
							((DlgUpgrade) UIDialog.getDialog("DLG_UPGRADE")).setWeaponItem(weaponItem);
							UIDialog.showDialog("DLG_UPGRADE", true);
						} else if (source == btnAdd) {
							add();
						} else if (source == btnSubtract) {
							reduce();
						}
						for (int i = 0; i < instance.itemList.items.size; i++) {
							((SlidingItem) instance.itemList.items.get(i)).refreshButtonStatus();
						}
					} else if (e.id == Button.UIEVENT_BTN_PRESSED) {
						// Pressing add or subtract starts a hold with the counter at zero;
						// logicNum then repeats the step while isDown stays true. Release, or
						// HUDPointerReleased on the screen, ends it.
						if (source == btnAdd) {
							isDown = true;
							downCount = 0;
							isadd = true;
						} else if (source == btnSubtract) {
							isadd = false;
							isDown = true;
							downCount = 0;
						}
					} else if (e.id == Button.UIEVENT_BTN_RELEASED) {
						if (source == btnAdd) {
							isDown = false;
							downCount = 0;
						} else if (source == btnSubtract) {
							isDown = false;
							downCount = 0;
						}
					}
				}
			}
		};
		public boolean isDown = false;
		boolean isadd = false;
		int downCount = 0;

		/**
		 * Builds the buttons for the row kind from the item frame's collision areas, copying each
		 * area so that update can move it. For a weapon with a rental timer above zero, it
		 * registers or re-registers a DCTimer entry when none exists or its count differs.
		 */
		public SlidingItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId,
				int itemUnSelectedFrameId, int mode, Object infoItem) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
			this.mode = mode;
			collides = sourcePlayer.getFrame(itemFrameId).collides;
			CollisionArea carea;
			if (infoItem instanceof Equipment) {
				weaponItem = (Equipment) infoItem;
				long timer = GameBiz.weaponTimer(weaponItem.id);
				if (timer > 0) {
					if (DCTimer.times.containsKey(weaponItem.id)) {
						if (DCTimer.times.get(weaponItem.id).m_count != timer) {
							DCTimer.addWeaponTimer(timer, weaponItem.id);
						}
					} else {
						DCTimer.addWeaponTimer(timer, weaponItem.id);
					}
				}
			} else {
				roleItem = (Defination.Role) infoItem;
			}

			// For equipment, buy and equip start on the same area 14 and upgrade on 15; update
			// then moves equip to 15 and upgrade to 14. refreshButtonStatus shows only buy or the
			// equip/upgrade pair at a time.
			if (mode == MODE_EQUIPMENT) {
				carea = new CollisionArea(collides[14].x, collides[14].y, collides[14].width, collides[14].height);
				btnBuy = new Button(sourcePlayer, carea, 14, 15);

				carea = new CollisionArea(collides[14].x, collides[14].y, collides[14].width, collides[14].height);
				btnEquip = new Button(sourcePlayer, carea, 20, 21);

				carea = new CollisionArea(collides[15].x, collides[15].y, collides[15].width, collides[15].height);
				btnUpgrade = new Button(sourcePlayer, carea, 18, 19);
			} else if (mode == MODE_CHAR_FIGURE) {
				carea = new CollisionArea(collides[9].x, collides[9].y, collides[9].width, collides[9].height);
				btnBuy = new Button(sourcePlayer, carea, 14, 15);

				carea = new CollisionArea(collides[9].x, collides[9].y, collides[9].width, collides[9].height);
				btnEquip = new Button(sourcePlayer, carea, 16, 17);
			} else {
				carea = new CollisionArea(collides[7].x, collides[7].y, collides[7].width, collides[7].height);
				btnBuy = new Button(sourcePlayer, carea, 14, 15);

				carea = new CollisionArea(collides[14].x, collides[14].y, collides[14].width, collides[14].height);
				btnEquip = new Button(sourcePlayer, carea, 20, 21);

				carea = new CollisionArea(collides[11].x, collides[11].y, collides[11].width, collides[11].height);
				btnAdd = new Button(sourcePlayer, carea, 49, 50);

				carea = new CollisionArea(collides[12].x, collides[12].y, collides[12].width, collides[12].height);
				btnSubtract = new Button(sourcePlayer, carea, 51, 52);
				btnAdd.setEventListener(buttonListener);
				btnSubtract.setEventListener(buttonListener);
			}

			btnBuy.setEventListener(buttonListener);
			btnBuy.setTag(infoItem);

			btnEquip.setEventListener(buttonListener);
			btnEquip.setTag(infoItem);

			if (btnUpgrade != null) {
				btnUpgrade.setEventListener(buttonListener);
				btnUpgrade.setTag(infoItem);
			}

			refreshButtonStatus();

		}

		/**
		 * Hold-to-repeat: once the button has been held for more than 30 update calls, every fifth
		 * call steps the count. The first repeat happens on call 35, then on 40, 45 and so on.
		 */
		private void logicNum() {
			if (isDown) {
				downCount++;
				if (downCount > 30) {
					if (downCount % 5 == 0) {
						if (isadd) {
							add();
						} else {
							reduce();
						}
					}
				}
			}
		}

		/**
		 * Steps by 1 up to 10, then by 10: 9 becomes 10, 10 becomes 20, 20 becomes 30. There is no
		 * upper limit here.
		 */
		final void add() {
			if (BuyNum < 10) {
				BuyNum++;
			} else {
				BuyNum += 10;
			}
		}

		/**
		 * Mirrors add: above 10 it steps down by 10 (30, 20, 10), at 10 or below by 1, and it
		 * never goes below 1. For example, 10 becomes 9.
		 */
		final void reduce() {
			if (BuyNum > 1) {
				if (BuyNum <= 10)
					BuyNum--;
				else
					BuyNum -= 10;
			}
		}

		/**
		 * Visibility rules. Owned weapon: upgrade is shown, buy is hidden, and equip is shown only
		 * if the weapon is not already primary or secondary and its unlock level has been reached.
		 * Unowned weapon: only buy can show, and it is gated by unlock level unless
		 * BUY_LOCKED_WEAPON is set. A rental timer hides upgrade. Owned role: equip unless it is
		 * current. Unowned role: buy. Prop: equip shows only if it is not the current grenade and
		 * the amount is above zero.
		 */
		public void refreshButtonStatus() {
			if (mode == MODE_EQUIPMENT) {
				if (weaponItem != null) {
					if (GameBiz.weaponOwing(weaponItem.id)) {
						btnEquip.setVisible(GameBiz.getPrimaryWeaponId() != weaponItem.id && GameBiz.getSceondayWeaponId() != weaponItem.id && weaponItem.unLockLevel <= GameBiz.getCurrentLevel());
						btnUpgrade.setVisible(true);
						btnBuy.setVisible(false);
					} else {
						btnEquip.setVisible(false);
						btnUpgrade.setVisible(false);
						if (Constants.BUY_LOCKED_WEAPON) {
							btnBuy.setVisible(true);
						} else {
							btnBuy.setVisible(weaponItem.unLockLevel > GameBiz.getCurrentLevel() ? false : true);
						}
					}
					if (GameBiz.weaponTimer(weaponItem.id) > 0)
						btnUpgrade.setVisible(false);
				}
			} else if (mode == MODE_CHAR_FIGURE) {
				if (roleItem != null) {
					if (GameBiz.roleOwing(roleItem.id)) {
						btnBuy.setVisible(false);
						btnEquip.setVisible(GameBiz.getCurentRoldId() == roleItem.id ? false : true);
					} else {
						btnBuy.setVisible(true);
						btnEquip.setVisible(false);
					}

				}
			} else if (mode == MODE_PROP) {
				btnBuy.setVisible(true);
				btnEquip.setVisible(GameBiz.getGrenadeId() == weaponItem.id || GameBiz.getItemAmount(weaponItem.id) <= 0 ? false : true);
				btnAdd.setVisible(true);
				btnSubtract.setVisible(true);
			}
		}

		/**
		 * Keeps button hit areas aligned with the row's current centre (ocx, ocy) as the list
		 * scrolls. The areas use unscaled offsets. A row counts as selected when its centre is
		 * within 90 of the list's vertical centre: with the centre at 300, a row at 350 is
		 * selected and one at 400 is not. Unselected rows fade to 0.4 alpha and 0.85 scale, and
		 * their buttons are hidden.
		 */
		public void update() {
			super.update();
			if (mode == MODE_CHAR_FIGURE) {
				btnBuy.setArea(ocx + collides[9].x, ocy + collides[9].y, collides[9].width, collides[9].height);
				btnEquip.setArea(ocx + collides[9].x, ocy + collides[9].y, collides[9].width, collides[9].height);
			} else if (mode == MODE_EQUIPMENT) {
				btnBuy.setArea(ocx + collides[14].x, ocy + collides[14].y, collides[14].width, collides[14].height);
				btnEquip.setArea(ocx + collides[15].x, ocy + collides[15].y, collides[15].width, collides[15].height);
				btnUpgrade.setArea(ocx + collides[14].x, ocy + collides[14].y, collides[14].width, collides[14].height);
			} else {
				btnBuy.setArea(ocx + collides[7].x, ocy + collides[7].y, collides[7].width, collides[7].height);
				btnEquip.setArea(ocx + collides[14].x, ocy + collides[14].y, collides[14].width, collides[14].height);
				btnAdd.setArea(ocx + collides[11].x, ocy + collides[11].y, collides[11].width, collides[11].height);
				btnSubtract.setArea(ocx + collides[12].x, ocy + collides[12].y, collides[12].width, collides[12].height);
			}
			boolean currentSelected = false;
			if (Math.abs(ocy - rcas[11].centerY()) < 90) {
				currentSelected = true;
			} else {
				currentSelected = false;
			}
			alpha = currentSelected ? 1f : .4f;
			scale = currentSelected ? 1f : .85f;
			if (currentSelected) {
				refreshButtonStatus();
			} else {
				if (mode == MODE_CHAR_FIGURE) {
					btnBuy.setVisible(false);
					btnEquip.setVisible(false);
				} else if (mode == MODE_EQUIPMENT) {
					btnBuy.setVisible(false);
					btnEquip.setVisible(false);
					btnUpgrade.setVisible(false);
				} else if (mode == MODE_PROP) {
					btnBuy.setVisible(false);
					btnEquip.setVisible(false);
					btnAdd.setVisible(false);
					btnSubtract.setVisible(false);
				}
			}
			// Runs after the visibility update so the hold-repeat advances on every update call,
			// even while the row is off centre.
			logicNum();
		}

		/**
		 * Skips rows outside the container's visible id range. In direction 3, up to
		 * singleLineItemCount rows past the end id are still drawn. Drawing is clipped to the list
		 * area, and clipBack must follow every setClipF; the early return happens before any clip
		 * is set.
		 */
		public void paint(Graphics g) {
			g.setColor(1f, 1f, 1f, alpha);
			if (id >= container.currentStartItemId && id <= container.currentEndItemId)
				onScreen = true;
			else {
				if ((container.direction == 3 && id > container.currentEndItemId && id < container.currentEndItemId + container.singleLineItemCount))
					onScreen = true;
				else {
					onScreen = false;
					return;
				}
			}

			// Top-left corner of the row, derived from its centre and size.
			int ox = (int) (this.ocx - area.width / 2f);
			int oy = (int) (this.ocy - area.height / 2f);

			g.setClipF(((List) container).area.x, ((List) container).area.y, ((List) container).area.width, ((List) container).area.height);
			sourcePlayer.getFrame(itemFrameId).paintFrame(g, ocx, ocy, 0, true, scale, scale);
			paintItem(g, ox, oy);
			g.clipBack();
			g.setColor(1f, 1f, 1f, 1f);
		}

		/**
		 * Draws the row content by kind at the current scale. Positions are the collision offsets
		 * times scale plus the row centre. An icon is centred on area 1: with ocx 200, a centre x
		 * of 40, scale 0.85 and a texture width of 100, x = 200 + 34 - 42.5, truncated to 191.
		 */
		public void paintItem(Graphics g, int ox, int oy) {
			FairyFont f = ShootGame.instance.font;
			int cx, cy;
			f.setSize(16);
			f.setScale(scale);
			if (mode == 0) {
				// Background frame 72 for purchase type 0 or 1, 73 for any other type; the same
				// rule applies to weapon and prop rows.
				sourcePlayer.getFrame(roleItem.purchaseType == 1 || roleItem.purchaseType == 0 ? 72 : 73).paintFrame(g,
						collides[14].centerX() + ocx, collides[14].centerY() + ocy, scale);
				sourcePlayer.getFrame(itemFrameId).paintFrame(g, collides[14].centerX() + ocx, collides[14].centerY() + ocy, scale);
				cx = (int) (this.ocx + collides[1].centerX() * scale - texImage.getWidth() * scale / 2);
				cy = (int) (this.ocy + collides[1].centerY() * scale - texImage.getHeight() * scale / 2);
				g.draw(texImage, cx, cy, 0, 0, texImage.getWidth() * scale, texImage.getHeight() * scale, 1, 1, 0, 0, 0, texImage.getWidth(), texImage.getHeight(), false, false);
				g.draw(texNameIcon, collides[0].x * scale + ocx, collides[0].y * scale + ocy - 2);
				if (roleItem.des_cn.equals(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_ROLE)) {
					g.setColor(0xd2e9f1);
				} else {
					g.setColor(0x5db0e6);
				}
				f.setSize(14);
				f.drawString(g, roleItem.des_cn, collides[13].centerX() * scale + ocx, collides[13].centerY() * scale + ocy, 3);
				g.setColor(1f, 1f, 1f, 1f);
				g.setColor(0xd2e9f1);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_HP, collides[10].centerX() * scale + ocx, collides[10].centerY() * scale + ocy, 3);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_AC, collides[11].centerX() * scale + ocx, collides[11].centerY() * scale + ocy, 3);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_SPD, collides[12].centerX() * scale + ocx, collides[12].centerY() * scale + ocy, 3);
				g.setColor(1f, 1f, 1f, 1f);

				// Same stat maxima as the screen's bars (hp/100, armor/500, speed/10), with the
				// width fraction multiplied by the row scale.
				float hpp = roleItem.hp / 100.f;
				sourcePlayer.getFrame(67).paintFrame(g, ocx + collides[2].x, ocy + collides[2].centerY(), 0, true, hpp * scale, scale);
				hpp = roleItem.armor / 500.f;
				sourcePlayer.getFrame(64).paintFrame(g, ocx + collides[3].x, ocy + collides[3].centerY(), 0, true, hpp * scale, scale);
				hpp = roleItem.speed / 10.f;
				sourcePlayer.getFrame(66).paintFrame(g, ocx + collides[4].x, ocy + collides[4].centerY(), 0, true, hpp * scale, scale);

				g.setColor(0xd2e9f1);
				f.drawString(g, String.valueOf(roleItem.hp), collides[5].centerX() * scale + ocx, collides[5].centerY() * scale + ocy, 3);
				f.drawString(g, String.valueOf(roleItem.armor), collides[6].centerX() * scale + ocx, collides[6].centerY() * scale + ocy, 3);
				f.drawString(g, String.valueOf(roleItem.speed), collides[7].centerX() * scale + ocx, collides[7].centerY() * scale + ocy, 3);
				g.setColor(1f, 1f, 1f, 1f);
				btnEquip.paint(g);
				btnBuy.paint(g);
				// Unowned rows show a currency frame (23 for purchase type 1, else 22) and the
				// price. Owned rows show frame 41, or frames 42 and 53 when this is the current
				// role.
				if (!GameBiz.roleOwing(roleItem.id)) {
					sourcePlayer.getFrame(roleItem.purchaseType == 1 ? 23 : 22).paintFrame(g, collides[8].x * scale + ocx - 10,
							collides[8].centerY() * scale + ocy, scale);
					ShootGame.instance.font.drawString(g, String.valueOf(roleItem.price), collides[8].centerX() * scale + ocx, collides[8].centerY() * scale + ocy, 3);
				} else {
					if (GameBiz.getCurentRoldId() == roleItem.id) {
						sourcePlayer.getFrame(42).paintFrame(g, ocx + collides[15].centerX() * scale, ocy + collides[15].centerY() * scale, 0, true, scale, scale);
						sourcePlayer.getFrame(53).paintFrame(g, ocx + collides[9].centerX() * scale, ocy + collides[9].centerY() * scale, 0, true, scale, scale);
					} else {
						sourcePlayer.getFrame(41).paintFrame(g, ocx + collides[15].centerX() * scale, ocy + collides[15].centerY() * scale, 0, true, scale, scale);
					}
				}
				// Team badge: frame 58 for team 0, 59 otherwise, near the top-right of the figure
				// area.
				sourcePlayer.getFrame(roleItem.teamId == 0 ? 58 : 59).paintFrame(g, (collides[1].x + collides[1].width - 10) * scale + ocx, (collides[1].y + 8) * scale + ocy);
			} else if (mode == MODE_EQUIPMENT) {
				sourcePlayer.getFrame(weaponItem.purchaseType == 1 || weaponItem.purchaseType == 0 ? 72 : 73).paintFrame(g,
						collides[23].centerX() + ocx, collides[23].centerY() + ocy, scale);
				sourcePlayer.getFrame(itemFrameId).paintFrame(g, collides[23].centerX() + ocx, collides[23].centerY() + ocy, scale);
				cx = (int) (this.ocx + collides[1].centerX() * scale - texImage.getWidth() * scale / 2);
				cy = (int) (this.ocy + collides[1].centerY() * scale - texImage.getHeight() * scale / 2);
				g.draw(texImage, cx, cy, 0, 0, texImage.getWidth() * scale, texImage.getHeight() * scale, 1, 1, 0, 0, 0, texImage.getWidth(), texImage.getHeight(), false, false);
				// Locked weapon: a 45% black overlay covers the icon, frame 24 is drawn with the
				// rank icon offset from its area 0, the unlock hint is formatted with the required
				// level, and frame 15 is drawn at the buy button's centre.
				if (weaponItem.unLockLevel > GameBiz.getCurrentLevel()) {
					g.setColor(0f, 0f, 0f, 0.45f);
					g.fillRect(ocx + collides[1].x * scale, ocy + collides[1].y * scale, collides[1].width * scale, collides[1].height * scale);
					g.setColor(1f, 1f, 1f, 1f);
					int dx = (int) (ocx + collides[1].centerX() * scale);
					int dy = (int) (ocy + collides[1].centerY() * scale);
					sourcePlayer.getFrame(24).paintFrame(g, dx, dy, 0, true, scale, scale);
					CollisionArea[] ca = sourcePlayer.getFrame(24).collides;
					g.draw(unlockLevelIcon, dx + ca[0].x * scale - 20, dy + ca[0].y * scale - 10, unlockLevelIcon.getWidth() * scale, unlockLevelIcon.getHeight()
							* scale);

					ShootGame.instance.font.setSize(16);
					ShootGame.instance.font.drawString(g, String.format(UIConsts.TEXT_STRING.currentLang.UI_UNLOCK_HINT, weaponItem.unLockLevel), dx + 20, dy + 22, 3);
					sourcePlayer.getFrame(15).paintFrame(g, btnBuy.area.centerX(), btnBuy.area.centerY(), scale);
				}
				g.draw(texNameIcon, collides[0].x * scale + ocx, collides[0].y * scale + ocy);

				g.setColor(0xd2e9f1);
				f.setSize((int) (14 * scale));
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_DMG, collides[18].centerX() * scale + ocx, collides[18].centerY() * scale + ocy, 3);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RNG, collides[19].centerX() * scale + ocx, collides[19].centerY() * scale + ocy, 3);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RATE, collides[20].centerX() * scale + ocx, collides[20].centerY() * scale + ocy, 3);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_CRT, collides[21].centerX() * scale + ocx, collides[21].centerY() * scale + ocy, 3);

				g.setColor(1f, 1f, 1f, 1f);

				// Displayed attack = attackPower × (1 + critRate/100) × bulletFreq, rounded to two
				// decimals. For example, 20 × 1.1 × 2 = 44, which shows as 44.00 and fills 44/300
				// ≈ 0.15 of the bar. Types 3 and 8 multiply it by 9, and id 48 by 3; the id check
				// runs last, so it wins.
				float attack = Math.round(weaponItem.attackPower * (1 + weaponItem.critRate / 100) * weaponItem.bulletFreq * 100f) / 100f;
				if (weaponItem.type == 3 || weaponItem.type == 8) {
					attack = Math.round(weaponItem.attackPower * (1 + weaponItem.critRate / 100) * weaponItem.bulletFreq * 100f * 9) / 100f;
				}
				if (weaponItem.id == 48) {
					attack = Math.round(weaponItem.attackPower * (1 + weaponItem.critRate / 100) * weaponItem.bulletFreq * 100f * 3) / 100f;
				}
				float hpp = attack / 300.f;
				sourcePlayer.getFrame(67).paintFrame(g, ocx + collides[17].x, ocy + collides[17].centerY(), 0, true, hpp * scale, scale);
				// Bar maxima: range 1500, fire rate 5, crit 100.
				hpp = weaponItem.effectiveRange / 1500.f;
				sourcePlayer.getFrame(65).paintFrame(g, ocx + collides[2].x, ocy + collides[2].centerY(), 0, true, hpp * scale, scale);
				hpp = weaponItem.bulletFreq / 5.f;
				sourcePlayer.getFrame(66).paintFrame(g, ocx + collides[3].x, ocy + collides[3].centerY(), 0, true, hpp * scale, scale);
				hpp = weaponItem.critRate / 100.f;
				sourcePlayer.getFrame(64).paintFrame(g, ocx + collides[4].x, ocy + collides[4].centerY(), 0, true, hpp * scale, scale);

				g.setColor(0xd2e9f1);
				f.drawString(g, String.format("%.2f", new Object[] { attack }), (collides[16].x + collides[16].width) * scale + ocx, collides[16].centerY() * scale + ocy, 10);
				f.drawString(g, String.valueOf(weaponItem.effectiveRange), (collides[5].x + collides[5].width) * scale + ocx, collides[5].centerY() * scale + ocy, 10);
				f.drawString(g, String.valueOf(weaponItem.bulletFreq), (collides[6].x + collides[6].width) * scale + ocx, collides[6].centerY() * scale + ocy, 10);
				f.drawString(g, String.format("%.2f", new Object[] { weaponItem.critRate }), (collides[7].x + collides[7].width) * scale + ocx, collides[7].centerY() * scale + ocy, 10);

				g.setColor(1f, 1f, 1f, 1f);
				// One star frame per upgrade level, placed on collision areas 9, 10 and onward, so
				// the layout has room for as many stars as there are areas after index 9.
				byte weaponLevel = GameBiz.WeaponLevel(weaponItem.id);
				for (int i = 0; i < weaponLevel; i++) {
					sourcePlayer.getFrame(10).paint(g, collides[i + 9].centerX() * scale + ocx, collides[i + 9].centerY() * scale + ocy, false);
				}
				btnBuy.paint(g);
				btnEquip.paint(g);
				btnUpgrade.paint(g);
				// A rental timer above zero adds frame 76 beside area 14, drawn at the row's
				// alpha.
				if (GameBiz.weaponTimer(weaponItem.id) > 0) {
					g.setAlpha(alpha);
					sourcePlayer.getFrame(76).paintFrame(g, collides[14].centerX() * scale + ocx - 10, collides[14].centerY() * scale + ocy, scale);
				}
				if (!GameBiz.weaponOwing(weaponItem.id)) {
					sourcePlayer.getFrame(weaponItem.purchaseType == 1 ? 23 : 22).paintFrame(g, collides[8].x * scale + ocx - 10,
							collides[8].centerY() * scale + ocy, scale);
					ShootGame.instance.font.drawString(g, String.valueOf(weaponItem.price), collides[8].centerX() * scale + ocx, collides[8].centerY() * scale + ocy, 3);
				} else {
					if (GameBiz.getPrimaryWeaponId() == weaponItem.id || GameBiz.getSceondayWeaponId() == weaponItem.id) {
						sourcePlayer.getFrame(42).paintFrame(g, ocx + collides[22].centerX() * scale, ocy + collides[22].centerY() * scale, 0, true, scale, scale);
					} else {
						sourcePlayer.getFrame(41).paintFrame(g, ocx + collides[22].centerX() * scale, ocy + collides[22].centerY() * scale, 0, true, scale, scale);
					}
				}
				// While rental time remains, it shows whole days if any, otherwise h:mm:ss with
				// zero-padded minutes and seconds, for example 2:05:09. Once it reaches zero
				// during painting, the timer is removed, the equipment list is re-requested, and
				// the callback rebuilds the list and shows the expiry tip in the active language.
				if (DCTimer.isOwn(weaponItem.id)) {
					DCTimer.TimerObject timer = DCTimer.getTimer(weaponItem.id);
					if (timer.getLastSecond() > 0) {
						ShootGame.instance.font.setSize((int) (14 * scale));
						g.setColor(0x56D1FF);
						g.setAlpha(alpha);
						if (timer.day > 0) {
							String strtime;
							strtime = UIConsts.TEXT_STRING.currentLang.UI_EQUIPTIME + " " + timer.day + "天 ";
							ShootGame.instance.font.drawString(g, strtime, collides[24].centerX() * scale + ocx,
									collides[24].centerY() * scale + ocy + 5, 3);
						} else {

							String strtime;
							strtime = UIConsts.TEXT_STRING.currentLang.UI_EQUIPTIME + " " + timer.hours + ":" + (timer.minute < 10 ? "0" : "") + timer.minute + ":" + (timer.second < 10 ? "0" : "")
									+ timer.second;
							ShootGame.instance.font.drawString(g, strtime, collides[24].x * scale + ocx - 5, collides[24].centerY() * scale + ocy + 5, 6);
						}
						g.setColor(1f, 1f, 1f, alpha);
					} else {
						DCTimer.reMove(weaponItem.id);
						GameBiz.requestEquipmentList(new Runnable() {
							@Override
							public void run() {
								instance.refreshUI(true);
								if (UIConsts.isTextCN())
									GameTip.showMessage(weaponItem.name + UIConsts.TEXT_STRING.currentLang.PVPExpired);
								else if (UIConsts.isTextEn()) {
									GameTip.showMessage(weaponItem.name_en + UIConsts.TEXT_STRING.currentLang.PVPExpired);
								} else if (UIConsts.isTextFt()) {
									GameTip.showMessage(weaponItem.name_ft + UIConsts.TEXT_STRING.currentLang.PVPExpired);
								}
							}
						});
					}
				}
			} else if (mode == MODE_PROP) {
				sourcePlayer.getFrame(weaponItem.purchaseType == 1 || weaponItem.purchaseType == 0 ? 72 : 73).paintFrame(g,
						collides[15].centerX() + ocx, collides[15].centerY() + ocy, scale);
				// The item frame is drawn only for the selected row (scale exactly 1).
				if (scale == 1f) {
					sourcePlayer.getFrame(itemFrameId).paintFrame(g, collides[15].centerX() * scale + ocx, collides[15].centerY() * scale + ocy, scale);
				}
				cx = (int) (this.ocx + collides[1].centerX() * scale - texImage.getWidth() * scale / 2);
				cy = (int) (this.ocy + collides[1].centerY() * scale - texImage.getHeight() * scale / 2);
				g.draw(texImage, cx, cy, 0, 0, texImage.getWidth() * scale, texImage.getHeight() * scale, 1, 1, 0, 0, 0, texImage.getWidth(), texImage.getHeight(), false, false);
				g.draw(texNameIcon, collides[0].x * scale + ocx, collides[0].y * scale + ocy);

				g.setColor(0xd2e9f1);
				f.setSize((int) (14 * scale));
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_DMG, collides[8].centerX() * scale + ocx, collides[8].centerY() * scale + ocy, 3);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_SCOPE, collides[9].centerX() * scale + ocx, collides[9].centerY() * scale + ocy, 3);
				g.setColor(1f, 1f, 1f, 1f);

				// Same attack formula as weapon rows, without the type multipliers. The scope bar
				// uses effectiveRange/1500.
				float attack = Math.round(weaponItem.attackPower * (1 + weaponItem.critRate / 100) * weaponItem.bulletFreq * 100f) / 100f;
				float hpp = attack / 300.f;
				sourcePlayer.getFrame(67).paintFrame(g, ocx + collides[2].x, ocy + collides[2].centerY(), 0, true, hpp * scale, scale);

				hpp = weaponItem.effectiveRange / 1500.f;
				sourcePlayer.getFrame(66).paintFrame(g, ocx + collides[3].x, ocy + collides[3].centerY(), 0, true, hpp * scale, scale);

				if (GameBiz.getGrenadeId() == weaponItem.id) {
					sourcePlayer.getFrame(42).paintFrame(g, ocx + collides[16].centerX() * scale, ocy + collides[16].centerY() * scale, 0, true, scale, scale - 0.1f);
				}
				g.setColor(0xfffabb);
				ShootGame.instance.font.setSize((int) (14 * scale));
				g.setAlpha(alpha);
				// Shows the chosen quantity and the total cost price × BuyNum; for example, price
				// 50 with a quantity of 3 shows X150.
				ShootGame.instance.font.drawString(g, String.valueOf(BuyNum), ocx + collides[13].centerX() * scale, ocy + collides[13].centerY() * scale, 3);
				g.setColor(1f, 1f, 1f, alpha);
				sourcePlayer.getFrame(weaponItem.purchaseType == 1 ? 23 : 22).paintFrame(g, (collides[6].centerX() + 45) * scale + ocx,
						collides[6].centerY() * scale + ocy, scale);
				g.setColor(0xfffabb);
				g.setAlpha(alpha);
				ShootGame.instance.font.drawString(g, "X" + String.valueOf(weaponItem.price * BuyNum), (collides[6].centerX() + 15 + 45) * scale + ocx, collides[6].centerY() * scale + ocy,
						6);
				g.setColor(1f, 1f, 1f, alpha);
				g.setColor(0xd2e9f1);
				g.setAlpha(alpha);
				ShootGame.instance.font.drawString(g, String.valueOf(attack), collides[4].centerX() * scale + ocx, collides[4].centerY() * scale + ocy, 3);
				ShootGame.instance.font.drawString(g, String.valueOf(weaponItem.effectiveRange), collides[5].centerX() * scale + ocx, collides[5].centerY() * scale + ocy, 3);

				g.setColor(1f, 1f, 1f, alpha);
				g.setColor(0xfffabb);
				g.setAlpha(alpha);

				ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_EQUIP_YY + GameBiz.getItemAmount(weaponItem.id), collides[14].x + ocx + 5, collides[6].centerY() + ocy,
						6);
				ShootGame.instance.font.setSize((int) (11 * scale));
				if (weaponItem.description.equals(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_PROP)) {
					g.setColor(0xd2e9f1);
				} else {
					g.setColor(0x5db0e6);
				}
				// The description text follows the language. The English path uses unscaled
				// offsets and a width narrower by 10 instead of 5.
				if (UIConsts.isTextCN()) {
					ShootGame.instance.font.drawStringMulti(g, weaponItem.description, collides[10].x * scale + ocx + 2, collides[10].centerY() * scale + ocy, 6,
							collides[10].width - 5);
				} else if (UIConsts.isTextEn()) {
					ShootGame.instance.font.drawStringMulti(g, weaponItem.description_en, collides[10].x + ocx + 2, collides[10].centerY() + ocy, 6,
							collides[10].width - 10);
				} else if (UIConsts.isTextFt()) {
					ShootGame.instance.font.drawStringMulti(g, weaponItem.description_ft, collides[10].x * scale + ocx + 2, collides[10].centerY() * scale + ocy, 6,
							collides[10].width - 5);
				}
				g.setColor(1f, 1f, 1f, 1f);
				btnAdd.paint(g);
				btnSubtract.paint(g);
				btnBuy.paint(g);
				btnEquip.paint(g);
			}
			g.setColor(1f, 1f, 1f, 1f);
		}

		/**
		 * Forwards the press only to the buttons that can be visible for the item's ownership
		 * state: equip for an owned role, buy for an unowned one, upgrade and equip for an owned
		 * weapon, buy for an unowned one, and all four buttons for a prop.
		 */
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			if (mode == MODE_CHAR_FIGURE) {
				if (roleItem != null) {
					if (GameBiz.roleOwing(roleItem.id)) {
						btnEquip.HudPointPressed(x, y);
					} else {
						btnBuy.HudPointPressed(x, y);
					}
				}
			} else if (mode == MODE_EQUIPMENT) {
				if (weaponItem != null) {
					if (GameBiz.weaponOwing(weaponItem.id)) {
						btnUpgrade.HudPointPressed(x, y);
						btnEquip.HudPointPressed(x, y);
					} else {
						btnBuy.HudPointPressed(x, y);
					}
				}
			} else if (mode == MODE_PROP) {
				if (weaponItem != null) {
					btnEquip.HudPointPressed(x, y);
					btnBuy.HudPointPressed(x, y);
					btnAdd.HudPointPressed(x, y);
					btnSubtract.HudPointPressed(x, y);
				}
			}
		}

		public void HudPointDragged(float x, float y) {
			super.HudPointDragged(x, y);
		}

		/**
		 * Tells a tap from a scroll: if the list moved less than 20 since the press, the release
		 * goes to the buttons and may click them; otherwise their pressed flags are cleared so a
		 * drag does not trigger them. For an unowned weapon, the buy button receives the release
		 * whatever the drag distance. isDown is cleared first to stop any quantity repeat.
		 */
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			isDown = false;
			float dragL = Math.abs(container.currentLenght - pressedLength);
			System.out.println(container.currentLenght);
			System.out.println(pressedLength);
			if (mode == MODE_CHAR_FIGURE) {
				if (roleItem != null) {
					if (GameBiz.roleOwing(roleItem.id)) {
						if (dragL < 20.f)
							btnEquip.HudPointReleased(x, y);
						else
							btnEquip.pressed = false;
					} else {
						if (dragL < 20.f)
							btnBuy.HudPointReleased(x, y);
						else
							btnBuy.pressed = false;
					}
				}
			} else if (mode == MODE_EQUIPMENT) {
				if (weaponItem != null) {
					if (GameBiz.weaponOwing(weaponItem.id)) {
						if (dragL < 20.f) {
							btnUpgrade.HudPointReleased(x, y);
							btnEquip.HudPointReleased(x, y);
						} else {
							btnUpgrade.pressed = false;
							btnEquip.pressed = false;
						}
					} else {
						btnBuy.HudPointReleased(x, y);
					}
				}
			} else if (mode == MODE_PROP) {
				if (weaponItem != null) {
					if (dragL < 20.f) {
						btnEquip.HudPointReleased(x, y);
						btnBuy.HudPointReleased(x, y);
						btnAdd.HudPointReleased(x, y);
						btnSubtract.HudPointReleased(x, y);
					} else {
						btnEquip.pressed = false;
						btnBuy.pressed = false;
						btnAdd.pressed = false;
						btnSubtract.pressed = false;
					}
				}
			}
		}
	}
}
