/*
 * Builds, draws and runs the multiplayer menu screen and its matchmaking overlay. init() refills
 * the shared ShootMenuSys.instance.arrUI list with buttons and labels placed on collision areas of
 * frame 46 of pMPMenu, and wires three listeners: navigation, equipment switching and game-mode
 * toggles. drawMPMenu() paints every frame; while isAction is set it renders into a frame buffer
 * whose position follows the dc tween. goMatching() switches sub_state to matching, drawMatching()
 * counts frames until a random total and then calls PVPLogic.match() once, and logic() waits for
 * PVPLogic.pickingComplete to open the PVP dialog. Mode choices live in static fields, so
 * refreshMPUI() can restore them into PVPLogic each time the screen is rebuilt.
 */
package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Defination.Role;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.PVPLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.AbsUI.Event;
import com.brivavan.game.shoot.ui.comp.AbsUI.EventListener;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

import java.util.Random;

public class UIMP {

	public static final int SS_MP_MAIN = 0;

	/**
	 * Holds SS_MP_MAIN or SS_MP_MATCHING; goMatching sets matching, logic() returns to main, and
	 * drawMPMenu adds the matching overlay only in the matching state.
	 */
	public int sub_state;
	public static final int SS_MP_MATCHING = 1;

	public Playerr pMPMenu;
	public Playerr pMPMenuMatching;

	/**
	 * Areas of frame 46, used by fixed index: 0 back, 1 to 3 the exp, money and diamond labels, 4
	 * to 7 the figure switches, 8 nickname, 9 and 20 upper info, 10 and 11 charge, 12 to 17 mode
	 * toggles, 18 score list, 19 start.
	 */
	private CollisionArea[] rca;
	private CollisionArea[] rca_matchings;

	private Label lblExp;
	private Label lblMoney;
	private Label lblDiamond;

	/**
	 * Tween whose current x and y drawMPMenu copies into fb's position every frame while isAction
	 * is set.
	 */
	private DCAction dc;
	private DCFrameBuffer fb;
	public boolean isAction = false;
	/**
	 * Defers disposing fb to the draw call after the tween has finished.
	 */
	private boolean isDisposeFB = false;

	private Button btnMPStart;
	private Button btnMPList;

	private Button mpBtnBack;

	private Button btnMoneyCharge;
	private Button btnDiamondCharge;

	private Button btnCharSwitch;

	private CollisionArea areaCharFirgueName;
	private CollisionArea areaCharFirgueImage;

	private CollisionArea areaPistolFigure;
	private CollisionArea areaPrimaryFigure;
	private CollisionArea areaGrenade;
	private CollisionArea[] areaPistolStars;
	private CollisionArea[] areaPrimaryStars;

	private Button btnPrimarySwitch;
	private Button btnPistolSwitch;
	private Button btnGrenadeSwitch;

	/**
	 * Centres of the switch areas; the sub-areas of frames 13 and 14 are stored relative to a
	 * centre, so these centres turn them into screen coordinates.
	 */
	private int cx_charFirgure;
	private int cy_charFirgure;

	private int cx_Pistol;
	private int cy_Pistol;

	private int cx_PrimaryGun;
	private int cy_PrimaryGun;

	private int cx_areaGrenade;
	private int cy_areaGrenade;

	private String myRoleName;

	public static UIMP instance;

	private Button btnPVP_PC_1V1;
	private Button btnPVP_PC_2V2;
	private Button btnPVP_PC_3V3;
	private Button btnPVP_PM_DM;
	private Button btnPVP_PM_CTF;
	private Button btnPVP_PM_BOMB;

	private Texture bgTex;

	private Texture texProgressIcon;

	/**
	 * Rotation angle of the progress icon; drawMatching lowers it by 5 each frame.
	 */
	private int progressCount = 0;

	private int proCount = 0;
	private String proStr = "匹配对手中,请稍等";

	/**
	 * Frames spent in the matching overlay, compared against MatchIngSum, which goMatching picks
	 * at random.
	 */
	private int MatchTime = 0;
	private int MatchIngSum = 0;

	// 记录模式选择状态
	private static boolean BTNSTATUS_1V1 = true;
	/**
	 * Static, so the choices outlive this instance and each rebuild of the screen.
	 */
	private static boolean BTNSTATUS_2V2 = true;
	private static boolean BTNSTATUS_3V3 = true;
	private static boolean BTNSTATUS_DM = true;
	private static boolean BTNSTATUS_CTF = true;
	private static boolean BTNSTATUS_BOMB = true;

	// 正在匹配状态 防止多次随机
	private boolean isMatchIng = false;

	public void init() {
		// init can run again, so the previous buffer is released before a new one replaces it.
		if (fb != null) {
			fb.dispose();
		}
		isDisposeFB = false;
		fb = new DCFrameBuffer(0, 0, 800, 480, true);
		// The buffer starts one 480-pixel screen height above the view, and dc then moves it into
		// place with easeOutExpo.
		fb.setPosition(0, -480);
		dc = TweenApi.moveXY(0, 0, -480, 0, 0.6f, TweenEquations.easeOutExpo);

		// Animations load only while absent, so repeated init reuses them until clear() nulls
		// them; the text language selects the resource key.
		if (pMPMenu == null) {
			if (UIConsts.isTextCN()) {
				this.pMPMenu = new Playerr(Constants.ResKeys.UI_MP_CN, true, true);
				this.pMPMenuMatching = new Playerr(Constants.ResKeys.UI_MP_ING_CN, true, true);
			} else if (UIConsts.isTextEn()) {
				this.pMPMenu = new Playerr(Constants.ResKeys.UI_MP, true, true);
				this.pMPMenuMatching = new Playerr(Constants.ResKeys.UI_MP_ING, true, true);
			} else if (UIConsts.isTextFt()) {
				this.pMPMenu = new Playerr(Constants.ResKeys.UI_MP_FT, true, true);
				this.pMPMenuMatching = new Playerr(Constants.ResKeys.UI_MP_ING_FT, true, true);
			}
		}

		UICommonParts.pistolFigureScale = 1f;
		UICommonParts.primaryFigureScale = 1f;

		this.rca_matchings = pMPMenuMatching.getFrame(0).getReformedCollisionAreas();

		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;

		// The shared list now holds only this screen's widgets, and drawMPMenu paints them in the
		// order they are added below.
		arrUI.clear();

		rca = pMPMenu.getFrame(46).getReformedCollisionAreas();

		EventListener l = new EventListener() {

			public void onEvent(AbsUI source, Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					// Back returns the menu to state 2; both charge buttons open the same recharge
					// dialog, and the boolean tells money (true) from diamond (false).
					if (source == mpBtnBack) {
						ShootMenuSys.instance.setState(2);
					} else if (source == btnDiamondCharge) {
						UIDialog.showDialog("DLG_RECHARGE", false);
					} else if (source == btnMoneyCharge) {
						UIDialog.showDialog("DLG_RECHARGE", true);
					} else if (source == btnMPStart) {

						// 如果所有模式都没有选
						if (!PVPLogic.enable_1V1 && !PVPLogic.enable_2V2 && !PVPLogic.enable_3V3) {
							GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_MP_NO_PLAYERMODE);
							return;
						}
						if (!PVPLogic.enable_DEATHMATCH && !PVPLogic.enable_CTF && !PVPLogic.enable_BOMB) {
							GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_MP_NO_GAMEMODE);
							return;
						}

						// 仅中文版可开始匹配
						if (UIConsts.isTextCN() && GameBiz.checkGrenade()) {
							goMatching();
						}
					} else if (source == btnMPList) {
						ShootMenuSys.instance.goScoreList(true);
					}
				}
			}
		};

		this.mpBtnBack = new Button(this.pMPMenu, rca[0], 2, 3);
		mpBtnBack.setEventListener(l);
		this.lblExp = new Label(this.pMPMenu, rca[1]);
		lblExp.setFontSize(18);
		lblExp.setForeColor(0xFFFFFFFF);
		this.lblDiamond = new Label(this.pMPMenu, rca[3]);
		lblDiamond.setFontSize(18);
		lblDiamond.setForeColor(0xFFFFFFFF);
		// Money uses rca[2] and diamond rca[3], which is the reverse of the order they are created
		// in.
		this.lblMoney = new Label(this.pMPMenu, rca[2]);
		lblMoney.setFontSize(18);
		lblMoney.setForeColor(0xFFFFFFFF);

		this.btnMoneyCharge = new Button(this.pMPMenu, rca[10], 18, 19);
		btnMoneyCharge.setEventListener(l);

		this.btnDiamondCharge = new Button(this.pMPMenu, rca[11], 18, 19);
		btnDiamondCharge.setEventListener(l);

		// 开始匹配
		this.btnMPStart = new Button(this.pMPMenu, rca[19], 49, 50);

		// 得分列表
		this.btnMPList = new Button(this.pMPMenu, rca[18], 47, 48);

		btnMPStart.setEventListener(l);
		btnMPList.setEventListener(l);

		arrUI.add(btnMPList);
		arrUI.add(mpBtnBack);
		arrUI.add(btnMoneyCharge);
		arrUI.add(btnDiamondCharge);
		arrUI.add(lblExp);
		arrUI.add(lblMoney);
		arrUI.add(lblDiamond);
		arrUI.add(btnMPStart);

		// Pressing a switch shrinks its figure to 0.8, and releasing restores 1; a click opens the
		// equip screen with mode 0 character, 1 pistol, 2 primary or 3 grenade.
		EventListener ll = new EventListener() {

			public void onEvent(AbsUI source, Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == btnCharSwitch) {
						goEquip(0);
						UICommonParts.setCharFigureScale(1f);
					} else if (source == btnPistolSwitch) {
						goEquip(1);
						UICommonParts.pistolFigureScale = 1f;
					} else if (source == btnPrimarySwitch) {
						goEquip(2);
						UICommonParts.primaryFigureScale = 1f;
					} else if (source == btnGrenadeSwitch) {
						goEquip(3);
						UICommonParts.grenadeFigureScale = 1f;
					}
				} else if (e.id == Button.UIEVENT_BTN_PRESSED) {
					if (source == btnCharSwitch) {
						UICommonParts.setCharFigureScale(0.8f);
					} else if (source == btnPistolSwitch) {
						UICommonParts.pistolFigureScale = 0.8f;
					} else if (source == btnPrimarySwitch)
						UICommonParts.primaryFigureScale = 0.8f;
					else if (source == btnGrenadeSwitch)
						UICommonParts.grenadeFigureScale = 0.8f;
				} else if (e.id == Button.UIEVENT_BTN_RELEASED) {
					if (source == btnCharSwitch) {
						UICommonParts.setCharFigureScale(1f);
					} else if (source == btnPistolSwitch)
						UICommonParts.pistolFigureScale = 1f;
					else if (source == btnPrimarySwitch)
						UICommonParts.primaryFigureScale = 1f;
					else if (source == btnGrenadeSwitch)
						UICommonParts.grenadeFigureScale = 1f;
				}
			}
		};

		this.btnCharSwitch = new Button(this.pMPMenu, rca[4], 13, 13);
		btnCharSwitch.setEventListener(ll);

		this.btnPrimarySwitch = new Button(this.pMPMenu, rca[5], 14, 14);
		btnPrimarySwitch.setEventListener(ll);

		this.btnPistolSwitch = new Button(this.pMPMenu, rca[6], 14, 14);
		btnPistolSwitch.setEventListener(ll);

		this.btnGrenadeSwitch = new Button(this.pMPMenu, rca[7], 14, 14);
		btnGrenadeSwitch.setEventListener(ll);

		arrUI.add(btnCharSwitch);
		arrUI.add(btnPrimarySwitch);
		arrUI.add(btnPistolSwitch);
		arrUI.add(btnGrenadeSwitch);

		CollisionArea areaCharFigure = rca[4];
		// For example, an area at x 500 with width 200 gives cx_charFirgure 600.
		cx_charFirgure = (int) (areaCharFigure.x + areaCharFigure.width / 2f);
		cy_charFirgure = (int) (areaCharFigure.y + areaCharFigure.height / 2f);

		CollisionArea[] sub_rca = pMPMenu.getFrame(13).collides;
		areaCharFirgueName = new CollisionArea(sub_rca[0].x + cx_charFirgure, sub_rca[0].y + cy_charFirgure,
				sub_rca[0].width, sub_rca[0].height);
		areaCharFirgueImage = new CollisionArea(sub_rca[1].x + cx_charFirgure, sub_rca[1].y + cy_charFirgure,
				sub_rca[1].width, sub_rca[1].height);

		// Frame 14 supplies the sub-areas for the pistol, the primary gun and the grenade: index 0
		// is the figure and indices 1 to 5 are the five stars.
		sub_rca = pMPMenu.getFrame(14).collides;

		CollisionArea areaPistol = rca[6];
		cx_Pistol = (int) (areaPistol.x + areaPistol.width / 2f);
		cy_Pistol = (int) (areaPistol.y + areaPistol.height / 2f);

		areaPistolFigure = new CollisionArea(sub_rca[0].x + cx_Pistol, sub_rca[0].y + cy_Pistol, sub_rca[0].width,
				sub_rca[0].height);
		areaPistolStars = new CollisionArea[5];
		for (int i = 1; i < 6; i++) {
			areaPistolStars[i - 1] = new CollisionArea(sub_rca[i].x + cx_Pistol, sub_rca[i].y + cy_Pistol,
					sub_rca[i].width, sub_rca[i].height);
		}

		CollisionArea areaPrimaryGun = rca[5];
		cx_PrimaryGun = (int) (areaPrimaryGun.x + areaPrimaryGun.width / 2f);
		cy_PrimaryGun = (int) (areaPrimaryGun.y + areaPrimaryGun.height / 2f);

		areaPrimaryFigure = new CollisionArea(sub_rca[0].x + cx_PrimaryGun, sub_rca[0].y + cy_PrimaryGun,
				sub_rca[0].width, sub_rca[0].height);
		areaPrimaryStars = new CollisionArea[5];
		for (int i = 1; i < 6; i++) {
			areaPrimaryStars[i - 1] = new CollisionArea(sub_rca[i].x + cx_PrimaryGun, sub_rca[i].y + cy_PrimaryGun,
					sub_rca[i].width, sub_rca[i].height);
		}

		// areaGrenade first holds rca[7] only to get its centre, then is replaced by frame 14's
		// figure area moved to that centre.
		areaGrenade = rca[7];
		cx_areaGrenade = (int) (areaGrenade.x + areaGrenade.width / 2f);
		cy_areaGrenade = (int) (areaGrenade.y + areaGrenade.height / 2f);
		areaGrenade = new CollisionArea(sub_rca[0].x + cx_areaGrenade, sub_rca[0].y + cy_areaGrenade, sub_rca[0].width,
				sub_rca[0].height);

		// Each click flips one PVPLogic flag, copies it into the matching static so refreshMPUI
		// can restore it later, and redraws all toggle frames.
		EventListener lModeSelect = new EventListener() {

			@Override
			public void onEvent(AbsUI source, Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == btnPVP_PC_1V1) {
						// The conditional expression is just a negation of the flag.
						PVPLogic.enable_1V1 = !PVPLogic.enable_1V1 ? true : false;
						BTNSTATUS_1V1 = PVPLogic.enable_1V1;
						refreshModeBtns();
					} else if (source == btnPVP_PC_2V2) {
						PVPLogic.enable_2V2 = !PVPLogic.enable_2V2 ? true : false;
						BTNSTATUS_2V2 = PVPLogic.enable_2V2;
						refreshModeBtns();
					} else if (source == btnPVP_PC_3V3) {
						PVPLogic.enable_3V3 = !PVPLogic.enable_3V3 ? true : false;
						BTNSTATUS_3V3 = PVPLogic.enable_3V3;
						refreshModeBtns();
					} else if (source == btnPVP_PM_DM) {
						PVPLogic.enable_DEATHMATCH = !PVPLogic.enable_DEATHMATCH ? true : false;
						BTNSTATUS_DM = PVPLogic.enable_DEATHMATCH;
						refreshModeBtns();
					} else if (source == btnPVP_PM_CTF) {
						PVPLogic.enable_CTF = !PVPLogic.enable_CTF ? true : false;
						BTNSTATUS_CTF = PVPLogic.enable_CTF;
						refreshModeBtns();
					} else if (source == btnPVP_PM_BOMB) {
						PVPLogic.enable_BOMB = !PVPLogic.enable_BOMB ? true : false;
						BTNSTATUS_BOMB = PVPLogic.enable_BOMB;
						refreshModeBtns();
					}
				}
			}
		};

		btnPVP_PC_1V1 = new Button(pMPMenu, rca[12], 22, 23);
		btnPVP_PC_1V1.setEventListener(lModeSelect);
		btnPVP_PC_2V2 = new Button(pMPMenu, rca[13], 22, 23);
		btnPVP_PC_2V2.setEventListener(lModeSelect);
		btnPVP_PC_3V3 = new Button(pMPMenu, rca[14], 22, 23);
		btnPVP_PC_3V3.setEventListener(lModeSelect);
		btnPVP_PM_DM = new Button(pMPMenu, rca[15], 22, 23);
		btnPVP_PM_DM.setEventListener(lModeSelect);
		btnPVP_PM_CTF = new Button(pMPMenu, rca[16], 22, 23);
		btnPVP_PM_CTF.setEventListener(lModeSelect);
		btnPVP_PM_BOMB = new Button(pMPMenu, rca[17], 22, 23);
		btnPVP_PM_BOMB.setEventListener(lModeSelect);

		arrUI.add(btnPVP_PC_1V1);
		arrUI.add(btnPVP_PC_2V2);
		arrUI.add(btnPVP_PC_3V3);

		arrUI.add(btnPVP_PM_DM);
		arrUI.add(btnPVP_PM_BOMB);
		arrUI.add(btnPVP_PM_CTF);

		// Must run after all six mode buttons exist, because refreshModeBtns calls methods on each
		// of them.
		refreshMPUI();

		UIGuide.setGuide(7);

		this.bgTex = ShootGame.getTexture(Sys.spriteSDKRoot + "mainbg.jpg");

		this.texProgressIcon = ShootGame.getTexture(Sys.spriteSDKRoot + "progress_icon.png");

		this.progressCount = 0;
		proCount = 0;
	}

	/**
	 * Each toggle owns four consecutive frames, an enabled pair n and n+1 and a disabled pair n+2
	 * and n+3; for example, 1V1 uses 22/23 when on and 24/25 when off.
	 */
	private void refreshModeBtns() {
		// 1V1
		btnPVP_PC_1V1.setBtnFrameId(PVPLogic.enable_1V1 ? 22 : 24, PVPLogic.enable_1V1 ? 23 : 25);
		// 2V2
		btnPVP_PC_2V2.setBtnFrameId(PVPLogic.enable_2V2 ? 26 : 28, PVPLogic.enable_2V2 ? 27 : 29);
		// 3V3
		btnPVP_PC_3V3.setBtnFrameId(PVPLogic.enable_3V3 ? 30 : 32, PVPLogic.enable_3V3 ? 31 : 33);

		// DM
		btnPVP_PM_DM.setBtnFrameId(PVPLogic.enable_DEATHMATCH ? 34 : 36, PVPLogic.enable_DEATHMATCH ? 35 : 37);
		// CTF
		btnPVP_PM_CTF.setBtnFrameId(PVPLogic.enable_CTF ? 38 : 40, PVPLogic.enable_CTF ? 39 : 41);
		// BOMB
		btnPVP_PM_BOMB.setBtnFrameId(PVPLogic.enable_BOMB ? 42 : 44, PVPLogic.enable_BOMB ? 43 : 45);
	}

	/**
	 * Clears earlier matching data and overwrites the PVPLogic mode flags with the stored static
	 * choices, so a return to this screen shows the last selection.
	 */
	public void refreshMPUI() {
		UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);
		UICommonParts.refreshFigureNWeapon(false);

		PVPLogic.clearMatchingInfo();

		// 显示上次的模式选择情况
		PVPLogic.enable_1V1 = BTNSTATUS_1V1;
		PVPLogic.enable_2V2 = BTNSTATUS_2V2;
		PVPLogic.enable_3V3 = BTNSTATUS_3V3;

		PVPLogic.enable_DEATHMATCH = BTNSTATUS_DM;
		PVPLogic.enable_CTF = BTNSTATUS_CTF;
		PVPLogic.enable_BOMB = BTNSTATUS_BOMB;

		refreshModeBtns();
	}

	public void drawMPMenu(Graphics g) {
		g.setColor(1, 1, 1, 1);
		// During the slide-in, the background is drawn straight to the screen, and everything
		// after it is captured into fb and drawn at the tween's position.
		if (isAction) {
			g.draw(this.bgTex, 0, 0);
			// 开始帧缓冲
			fb.begin(g);
		}
		// After this, fb is null, so isAction must not be set true again until init() creates a
		// new buffer.
		if (isDisposeFB) {
			fb.dispose();
			fb = null;
			isDisposeFB = false;
		}

		pMPMenu.getFrame(46).paint(g);
		UICommonParts.drawUpperInfo(g, rca[9], rca[20]);

		for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
			ShootMenuSys.instance.arrUI.get(i).paint(g);
		}

		drawRightFrame(g);

		if (sub_state == SS_MP_MATCHING) {
			drawMatching(g);
		}

		if (isAction) {
			// 结束帧缓冲
			fb.end(g);
			// 画一张缓冲贴图
			fb.draw(g);
			// 要用动画控制器来控制
			fb.setPosition(dc.dataObj.getX(), dc.dataObj.getY());
		}

		// The end of the slide-in only raises isDisposeFB, so the buffer drawn in this frame is
		// released on the next call.
		if (dc.isFinished() && isAction) {
			// 结束
			isAction = false;
			isDisposeFB = true;
		}
	}

	private void drawRightFrame(Graphics g) {
		FairyFont f = ShootGame.instance.font;
		f.setSize(14);

		// 绘制用户名
		g.setColor(0.2f, 0.2f, 0.2f, 1f);
		f.drawString(g, GameBiz.getNickName(), rca[8].centerX(), rca[8].centerY(), 3);

		g.setColor(1, 1, 1, 1);
		pMPMenu.getFrame(13).paint(g, cx_charFirgure, cy_charFirgure, false);

		pMPMenu.getFrame(14).paint(g, cx_Pistol, cy_Pistol, false);
		pMPMenu.getFrame(14).paint(g, cx_PrimaryGun, cy_PrimaryGun, false);
		pMPMenu.getFrame(62).paint(g, cx_areaGrenade, cy_areaGrenade, false);

		// Frame 20's first area places the team badge relative to the character centre; frame 64
		// is drawn for the counter-terrorist side and 65 otherwise.
		CollisionArea coll = pMPMenu.getFrame(20).collides[0];
		boolean counterTerrist = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId());
		pMPMenu.getFrame(counterTerrist ? 64 : 65).paintFrame(g, coll.centerX() + cx_charFirgure,
				coll.centerY() + cy_charFirgure);

		if (UICommonParts.texRoleName != null) {
			g.draw(UICommonParts.texRoleName, areaCharFirgueName.x, areaCharFirgueName.y);
		}

		// The figure is anchored at 40% of the image area's width and 80% of its height.
		UICommonParts.drawFigure(g, areaCharFirgueImage.x + areaCharFirgueImage.width * 0.4f,
				areaCharFirgueImage.y + areaCharFirgueImage.height * 0.8f);

		UICommonParts.drawPrimaryIcon(g, areaPrimaryFigure.x, areaPrimaryFigure.y, pMPMenu, 17, areaPrimaryStars);
		UICommonParts.drawPistolIcon(g, areaPistolFigure.x, areaPistolFigure.y, pMPMenu, 17, areaPistolStars);

		UICommonParts.drawGrenade(g, areaGrenade.x, areaGrenade.y, false);
	}

	/**
	 * Runs once per drawn frame while matching, so MatchTime counts frames. isMatchIng is cleared
	 * after the first match() call, so the match happens only once per goMatching.
	 */
	private void drawMatching(Graphics g) {
		MatchTime++;

		if (MatchTime >= MatchIngSum && isMatchIng == true) {

			UICommonParts.refreshFigureNWeapon(false);
			Role r0 = Defination.getRoleInfo(GameBiz.getCurentRoldId());

			PVPLogic.match();

			if (UIConsts.isTextCN()) {
				myRoleName = r0.name_cn;
			} else if (UIConsts.isTextEn())
				myRoleName = r0.name_en;
			else if (UIConsts.isTextFt())
				myRoleName = r0.name_ft;

			// 匹配完毕
			isMatchIng = false;
		}

		FairyFont f = ShootGame.instance.font;

		// Dims the whole menu with 45% black before the spinner and text are drawn.
		g.setColor(0.0f, 0.0f, 0.0f, 0.45f);
		g.fillRect(1.0f, 1.0f, Constants.screenSize.x, Constants.screenSize.y);

		g.setColor(1, 1, 1, 1);

		int tw = this.texProgressIcon.getWidth();
		int th = this.texProgressIcon.getHeight();

		int dx = (int) ((Constants.screenSize.x - tw) / 2f);
		int dy = (int) ((Constants.screenSize.y - th) / 2f);

		// The icon is drawn centred on the screen and rotated about its own middle, with the angle
		// falling by 5 on each call.
		g.draw(this.texProgressIcon, dx, dy, tw / 2, th / 2, tw, th, 1, 1, this.progressCount -= 5, 0, 0, tw, th, false,
				false);

		f.setSize(20);

		// 每15帧追加一个点，超过75帧重置提示文字
		proCount++;
		if ((proCount % 15) == 0)
			proStr += ".";
		// Dots are added at 15, 30, 45, 60 and 75, so at most five appear before the reset at 76.
		if (proCount > 75) {
			proCount = 0;
			proStr = "匹配对手中,请稍等";
		}
		f.drawString(g, proStr, 320.0f, 310.0f, 4);
	}

	public void logic() {

		// Once picking is complete, the PVP dialog opens and sub_state returns to main, so the
		// overlay stops and this fires only once.
		if (sub_state == SS_MP_MATCHING && PVPLogic.pickingComplete == true) {
			// 选人完毕 进入加载
			UIDialog.showDialog("DLG_PVP", true, false);
			sub_state = SS_MP_MAIN;
		}
	}

	/**
	 * Releases both animations; the next init reloads them because it checks pMPMenu for null.
	 */
	public void clear() {
		if (pMPMenu != null) {
			pMPMenu.clear();
			pMPMenu = null;
		}
		if (pMPMenuMatching != null) {
			pMPMenuMatching.clear();
			pMPMenuMatching = null;
		}
	}

	/**
	 * Resets the frame counter and arms a single match() call through isMatchIng.
	 */
	public void goMatching() {
		sub_state = SS_MP_MATCHING;

		MatchTime = 0;

		Random r = new Random();

		isMatchIng = true;

		// 计算出随机动画次数 40fps的 默认为 3 - 6
		MatchIngSum = (r.nextInt(4) + 3) * 40;
	}

	/**
	 * Switches the menu to state 7 first, then tells the equip screen which slot to show.
	 */
	protected void goEquip(int mode) {
		ShootMenuSys.instance.setState(7);
		UIEquip.instance.setMode(mode, false);
	}

	/**
	 * Restores all four figure scales, so a press that ends outside its button does not leave a
	 * figure shrunk.
	 */
	public void HUDPointerReleased(float x, float y) {

		UICommonParts.setCharFigureScale(1f);
		UICommonParts.primaryFigureScale = 1f;
		UICommonParts.grenadeFigureScale = 1f;
		UICommonParts.pistolFigureScale = 1f;
	}

	/**
	 * Same destination as the back button: menu state 2.
	 */
	public void KeyBack() {
		ShootMenuSys.instance.setState(2);
	}

}
