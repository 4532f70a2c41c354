/*
 * Menu-side system that runs the game's front end as a state machine over the ST_ screen codes:
 * setState lazily builds the screen's UI singleton and initializes it, logic and paintHUD dispatch
 * each frame to the screen selected by state, and the pointer and key handlers route input through
 * the guide, dialog and progress overlay layers before the screen. Startup runs a logo fade (or an
 * icon logo first on channel ids 5 and 3), then the update screen, while BeginGame blocks until a
 * background login attempt finishes before entering server selection. A progress overlay, toggled
 * by showProgress and dismissProgress, swallows most input and draws a spinning icon over
 * everything.
 */
package com.brivavan.game.shoot.sys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.ui.UICommonParts;
import com.brivavan.game.shoot.ui.UIEquip;
import com.brivavan.game.shoot.ui.UIEquipNew;
import com.brivavan.game.shoot.ui.UIEquipNewRole;
import com.brivavan.game.shoot.ui.UIMP;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UIPVP;
import com.brivavan.game.shoot.ui.UIPreparation;
import com.brivavan.game.shoot.ui.UIScoreList;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.UIShop;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.UIUpdate;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.guide.WeaponGuide;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameShowEquip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.ui.tip.MoneyEffect;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.httpClient.NetCommand;

import java.util.ArrayList;

public class ShootMenuSys extends BaseSystem {
	public static ShootMenuSys instance;
	
	/*
	 * Below are UI States
	 */
 	public static final int ST_LOGO = 0;
	public static final int ST_ICONLOGO = 1;
	public static final int ST_MAIN_MENU = 2;
	public static final int ST_SINGLE_PLAY = 3;
	public static final int ST_MULTIPLAY = 4;
	public static final int ST_SHOP = 6;
	public static final int ST_STORE = 7;
	public static final int ST_SCORELIST = 8;
	public static final int ST_SELECTSERVER = 9;
	public static final int ST_PREPARE = 10;
	public static final int ST_PVP = 11;
	public static final int ST_PVPING = 12;
	public static final int ST_ROLE_E = 13;
	public static final int ST_UPDATE = 14;
	public static final int ST_EQUIP = 15;
	
	
	/**
	 * Filled by addLog.
	 */
	private ArrayList<String> logList = new ArrayList<String>();

	/**
	 * Both start at -1, which matches no case, so logic and paintHUD do nothing until setState
	 * picks a screen; sub_state is only used by the two logo animations.
	 */
	public int state = -1;
	public int sub_state = -1;

	/*
	 * Below are UI sub states
	 */
	public static final int SS_LOGO_FADEIN = 0;
	public static final int SS_LOGO_SHOW = 1;
	public static final int SS_LOGO_FADEOUT = 2;
	
	public boolean progressShowing;
	/** 进度图标旋转角度 */
	private int progressCount;
	
	/**
	 * Components that receive pointer press, release and drag events in addition to the current
	 * screen's own handler.
	 */
	public boolean backFromGame = false;
	public Array<AbsUI> arrUI;
	
	/**
	 * On channel ids 5 and 3 the logo textures are loaded but no state is set here; the state
	 * stays -1 until something else calls setState, after the SDK is started through the platform
	 * handler.
	 */
	public ShootMenuSys(ShootGame testGame) {
		instance = this;
		arrUI = new Array<AbsUI>();
		if(ChannelWork.getChannelId()!=5 && ChannelWork.getChannelId()!=3){
			initLogo(false);
			setState(ST_LOGO);
		}else{
			initLogo(false);
			ShootGameMain.instance.handler.initSDK();
		}

	}
	/**
	 * 初始化资源并进入选服界面
	 */
	public void BeginGame() {
		initRes();
		setState(ShootMenuSys.ST_SELECTSERVER);
	}
	public void init() {
		progressShowing = false;
		progressCount = 0;
	}

	/**
	 * Runs once per frame: the current screen's logic first, then any open dialog, payment polling
	 * and, once past startup, the network ping.
	 */
	public void logic() {
		switch (state) {
		case ST_LOGO:
			logicLogo();
			break;
		case ST_ICONLOGO:
			logicIconlogic();
			break;
		case ShootMenuSys.ST_SINGLE_PLAY:
			UISingle.instance.logic();
			break;
		case ShootMenuSys.ST_MULTIPLAY:
			UIMP.instance.logic();
			break;
		case ShootMenuSys.ST_SHOP:
			UIShop.instance.logic();
			break;
		case ST_STORE:
			UIEquip.instance.logic();
			break;
		case ShootMenuSys.ST_SCORELIST:
			UIScoreList.instance.logic();
			break;
		case ShootMenuSys.ST_SELECTSERVER:
			UISelectServer.instance.logic();
			break;
		case ST_PREPARE:
			UIPreparation.instance.logic();
			break;
		case ST_PVP:
			UIPVP.instance.logic();
			break;
		case ST_ROLE_E:
			UIEquipNewRole.instance.logic();
			break;
		case ST_UPDATE:
			UIUpdate.instance.logic();
			break;
		case ST_EQUIP:
			// No break here, but the next case is only default, so nothing more runs.
			UIEquipNew.instance.logic();
		default:
			break;
		}
		
		if(UIDialog.dialogShowing)UIDialog.logic();
		ChannelWork.logicPay();
		
		// No ping is sent during the logo, icon logo, update or server selection screens, before
		// the game has moved past startup.
		if (state != ShootMenuSys.ST_SELECTSERVER && state != ST_LOGO && state != ST_ICONLOGO && state != ST_UPDATE) {
			ProtocleFactory.logicPing();
		}
	}

	/** ICONLogo 动画逻辑 同Logo部分*/
	private void logicIconlogic() {
		// Fade in at 0.03 per frame (about 34 frames), hold until loginsaveNum passes 20 (21
		// frames), then fade out at 0.05 per frame.
		switch (sub_state) {
		case SS_LOGO_FADEIN:
			logo_alpha += .03f;
			if (logo_alpha >= 1)
			{
				logo_alpha = 1;
				

				sub_state = SS_LOGO_SHOW;
			}
			break;
		case SS_LOGO_SHOW:
			logo_alpha = 1;
			loginsaveNum++;
			if(loginsaveNum>20){
				sub_state=SS_LOGO_FADEOUT;
			}
			break;
		case SS_LOGO_FADEOUT:
			logo_alpha -= 0.05f;
			if (logo_alpha < 0)
			{
				logo_alpha = 0;
				setState(ShootMenuSys.ST_SELECTSERVER);
			}
			// This check runs on every fade-out frame, so on channel ids 5 and 3 the state goes to
			// ST_LOGO, whose fade starts from alpha 0, instead of server selection; the icon logo
			// is then followed by the normal logo and update screens.
			if(ChannelWork.getChannelId()==5||ChannelWork.getChannelId()==3){
				setState(ST_LOGO);
			}
			
			break;

		default:
			break;
		}
	}

	
	/** ICONLogo 显示帧计数 */
	public int loginsaveNum;
	
	public Texture companyiconIcon;
	/**
	 * Shared by both logo animations; kept between 0 and 1 by the clamps in the fade steps.
	 */
	private float logo_alpha;
	public Texture iconbg;
	public Playerr pLogo;
	private Texture texProgressText;
	private Texture texProgressIcon;
	/**
	 * Fade in at 0.03 per frame, pass straight through the show step in one frame, then fade out
	 * at 0.02 per frame (about 50 frames) before moving to the update screen.
	 */
	private void logicLogo() {
		switch (sub_state) {
		case SS_LOGO_FADEIN:
			logo_alpha += .03f;
			if (logo_alpha >= 1)
			{
				logo_alpha = 1;
				

				sub_state = SS_LOGO_SHOW;
			}
			break;
		case SS_LOGO_SHOW:
			logo_alpha = 1;
			sub_state=SS_LOGO_FADEOUT;
			break;
		case SS_LOGO_FADEOUT:
			logo_alpha -= 0.02f;
			if (logo_alpha < 0)
			{
				logo_alpha = 0;
				setState(ShootMenuSys.ST_UPDATE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Creates a Playerr for each common and UI resource key without keeping references to them.
	 */
	public void doHeavLoading() {
		 //通用资源
		 new Playerr(Constants.ResKeys.BUFF, true, true);
		 new Playerr(Constants.ResKeys.BULLET, true, true);
		 new Playerr(Constants.ResKeys.GRENADE,true,true);
		 new Playerr(Constants.ResKeys.C4, true,true);
		
		 new Playerr(Constants.ResKeys.Loading, true,true);
		 new Playerr(Constants.ResKeys.Upgrade, true,true);
		 new Playerr(Constants.ResKeys.EFFECT_LOSE,true,true);
			
			//UI
			new Playerr(Constants.ResKeys.UI_LOGO,true, true);
			new Playerr(Constants.ResKeys.UI_MAIN_CN, true,true);
			
			new Playerr(Constants.ResKeys.UI_SP_CN, true,true);
			new Playerr(Constants.ResKeys.UI_MP_CN, true,true);
			new Playerr(Constants.ResKeys.UI_MP_ING_CN, true,true);
			new Playerr(Constants.ResKeys.UI_SHOP_CN, true,true);
			new Playerr(Constants.ResKeys.UI_STORE_CN,true,true);
			
			new Playerr(Constants.ResKeys.IN_GAME_UI_CN,true,true);
			
			new Playerr(Constants.ResKeys.UI_DIALOG_CN,true,true);
			new Playerr(Constants.ResKeys.UI_INGAME_MENU_CN,true,true);
			new Playerr(Constants.ResKeys.UI_INGAME_RESULT_CN,true,true);
			new Playerr(Constants.ResKeys.UI_RECHARGE_CN, true,true);
			new Playerr(Constants.ResKeys.UI_UPGRADE_CN, true,true);
			new Playerr(Constants.ResKeys.UI_DIALOG_ACHIEVE_CN, true,true);
			new Playerr(Constants.ResKeys.UI_INGAME_LEVELUP_CN, true,true);
			
			new Playerr(Constants.ResKeys.UI_DAILY_MISSION_CN, true,true);
			new Playerr(Constants.ResKeys.UI_SIGNIN,true,true);
			new Playerr(Constants.ResKeys.UI_SIGNIN_TIP,true,true);
			new Playerr(Constants.ResKeys.UI_HELPABOUT, true,true);
			new Playerr(Constants.ResKeys.UI_GUIDE_CN, true,true);
			new Playerr(Constants.ResKeys.UI_ACTIVIT_CN, true,true);
			new Playerr(Constants.ResKeys.UI_EMAIL_CN, true,true);
			new Playerr(Constants.ResKeys.UI_PVP, true,true);
	}


	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		// Only the first pointer is handled, and the logo screens ignore touches entirely.
		if (pointer != 0 || state == ST_LOGO || state == ST_ICONLOGO)return;
		// The update screen takes touches directly, ahead of the progress overlay, tips, guide and
		// dialogs.
		if(state == ST_UPDATE){
			UIUpdate.instance.HUDPointerPressed(x, y);
			return;
		}
		if(progressShowing)return;
		if(GameItemTip.TouchDown(x, y))return;
		// When the guide consumes the touch, an open message dialog still gets it, so a message
		// shown during the guide can be dismissed.
		if (GuideHUDPointerPressed(x, y)) {
			if (UIDialog.dialogShowing
					&& UIDialog.currentDialogId.equals("DLG_MESSAGE"))
				UIDialog.HUDPointerPressed(x, y);
			return;
		}

		// An open dialog is modal for presses: the screen and arrUI do not see the touch.
		if (UIDialog.dialogShowing) {
			UIDialog.HUDPointerPressed(x, y);
			return;
		}

		// The pointer 0 test always holds here because other pointers returned at the top.
		if(pointer == 0){
			
			boolean uiResponse = true;
			// The shared components are skipped on the PVP screen and while the multiplayer screen
			// is in sub state 1.
			if(state == ShootMenuSys.ST_MULTIPLAY&&UIMP.instance.sub_state == 1||state==ST_PVP)uiResponse = false;
			if(uiResponse){
				for (int i = 0; i < arrUI.size; i++) {
					arrUI.get(i).HudPointPressed(x,y);
				}
			}
			if (state == ST_STORE) {
				UIEquip.instance.HUDPointerPressed(x,y);
				
			}else if(state == ST_SHOP){
				UIShop.instance.HUDPointerPressed(x, y);
			}else if(state == ST_PVP){
				UIPVP.instance.HUDPointerPressed(x, y);
			}else if(state == ST_PREPARE){
				UIPreparation.instance.HUDPointerPressed(x, y);
			}else if(state == ST_EQUIP){
				UIEquipNew.instance.HUDPointerPressed(x, y);
			}else if(state == ST_UPDATE){
				UIUpdate.instance.HUDPointerPressed(x, y);
			}
		}
	}

	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
		if (pointer != 0 || state == ST_LOGO || state == ST_ICONLOGO)return;
		if(state == ST_UPDATE){
			UIUpdate.instance.HUDPointerReleased(x, y);
			return;
		}
		// TouchUp is always called, unlike TouchDown, so a tip pressed earlier is released even
		// while the progress overlay is showing.
		GameItemTip.TouchUp(x, y);
		if (GuideHUDPointerReleased(x, y)) {
			if (UIDialog.dialogShowing
					&& UIDialog.currentDialogId.equals("DLG_MESSAGE"))
				UIDialog.HUDPointerReleased(x, y);
			return;
		}

		// Unlike the press handler this does not return, so the screen below also gets the release
		// after the dialog does.
		if (UIDialog.dialogShowing) {
			UIDialog.HUDPointerReleased(x, y);
		}
		// Single and multiplayer screens receive the release before the progress check, so they
		// still see it while the overlay is showing.
		if(state == ShootMenuSys.ST_SINGLE_PLAY) {
			UISingle.instance.HUDPointerReleased(x, y);
		}
		if (state == ShootMenuSys.ST_MULTIPLAY) {
			UIMP.instance.HUDPointerReleased(x, y);
		}
		
		
		if(progressShowing)return;
		if(pointer != 0)return;
		boolean uiResponse = true;

		// Same component filter as for presses, so a press and its release reach the same set of
		// components.
		if(state == ShootMenuSys.ST_MULTIPLAY&&UIMP.instance.sub_state == 1||state == ST_PVP)uiResponse = false;
		if(uiResponse){
			for (int i = 0; i < arrUI.size; i++) {
				arrUI.get(i).HudPointReleased(x,y);
			}
		}
		
		if(state == ST_STORE) {
			UIEquip.instance.HUDPointerReleased(x, y);
		}else if(state == ST_SHOP) {
			UIShop.instance.HUDPointerReleased(x, y);
		}else if(state == ST_PVP){
			UIPVP.instance.HUDPointerReleased(x, y);
		}else if(state == ST_PREPARE){
			UIPreparation.instance.HUDPointerReleased(x, y);
		}else if(state == ST_EQUIP){
			UIEquipNew.instance.HUDPointerReleased(x, y);
		}
	}

	//响应新手引导的触摸结束
	private boolean GuideHUDPointerReleased(float x,float y){
		if(UIGuide.curGuide != null){
			if(UIGuide.HUDPointerReleased(x, y)){
				return true;
			}
			
			if(UIDialog.dialogShowing&&UIDialog.currentDialogId=="DLG_MESSAGE")
			{
				UIDialog.HUDPointerReleased(x, y);
				return true;
			}
			
			// In this one guide step on the role screen the shared components still get the event,
			// so the guided button can be used.
			if(state==ST_ROLE_E && UIGuide.curState == 3
					&&UIGuide.curGuide instanceof WeaponGuide
					&&((WeaponGuide)UIGuide.curGuide).getState() == 8){
				for (int i = 0; i < arrUI.size; i++) {
					arrUI.get(i).HudPointReleased(x,y);
				}
				return true;
			}
		}
		return false;
	}
	//响应新手引导的触摸开始
	private boolean GuideHUDPointerPressed(float x,float y){
		if(UIGuide.curGuide != null){
			if(UIGuide.HUDPointerPressed(x, y)){
				return true;
			}
			
			if(UIDialog.currentDialogId=="DLG_MESSAGE" && UIDialog.dialogShowing)
			{
				UIDialog.HUDPointerPressed(x, y);
				return true;
			}
			if(state==ST_ROLE_E && UIGuide.curState == 3
					&&UIGuide.curGuide instanceof WeaponGuide
					&&((WeaponGuide)UIGuide.curGuide).getState() == 8){
				for (int i = 0; i < arrUI.size; i++) {
					arrUI.get(i).HudPointPressed(x,y);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		if (pointer != 0 || state == ST_ICONLOGO || state == ST_LOGO|| state == ST_UPDATE)
			return;
		// The guide sees drags before anything else, even with no guide active; a true result ends
		// handling.
		if(UIGuide.HUDPointerDragged(x, y)){
			return;
		}
		
		// Single play gets drags before the progress check, as it does for releases.
		if(state == ShootMenuSys.ST_SINGLE_PLAY) {
			UISingle.instance.HUDPointerDragged(x, y);
		}
		if(progressShowing)return;
		if(UIDialog.dialogShowing){
			UIDialog.HUDPointerDragged(x, y);
		}else if(pointer == 0){
			
			boolean uiResponse = true;
			if(state == ShootMenuSys.ST_MULTIPLAY&&UIMP.instance.sub_state == 1)uiResponse = false;
			if(uiResponse){
				for (int i = 0; i < arrUI.size; i++) {
					arrUI.get(i).HudPointDragged(x,y);
				}
			}
		}
		// The store screen gets the drag even while a dialog is open, but not while the progress
		// overlay is showing.
		if(state == ShootMenuSys.ST_STORE) {
			UIEquip.instance.HUDPointerDragged(x, y);
		}
	}

	/**
	 * Draws in layers from bottom to top: the dialog backdrop, the current screen, the guide, the
	 * dialog, the guide's top layer, the progress overlay, then tips and money effects.
	 */
	public void paintHUD(Graphics g) {
		if (UIDialog.dialogShowing) {
			UIDialog.drawFB(g);
		}
		switch (state) {
		case ST_LOGO:
			drawLogo(g);
			break;
		case ST_ICONLOGO:
			drawICONLogo(g);
			break;
		case ShootMenuSys.ST_MAIN_MENU:
			UIMainMenu.instance.drawMainMenu(g);
			
			break;
		case ShootMenuSys.ST_SINGLE_PLAY:
			UISingle.instance.drawSPMenu(g);
			break;
		case ShootMenuSys.ST_MULTIPLAY:
			UIMP.instance.drawMPMenu(g);
			break;
		case ShootMenuSys.ST_SHOP:
			UIShop.instance.drawShop(g);
			break;
		case ST_STORE:
			UIEquip.instance.drawEquip(g);
			break;
		case ShootMenuSys.ST_SCORELIST:
			UIScoreList.instance.drawScoreList(g);
			break;
		case ShootMenuSys.ST_SELECTSERVER:
			UISelectServer.instance.draw(g);
			break;
		case ST_PREPARE:
			UIPreparation.instance.drawPrepare(g);
			break;
		case ST_PVP:
			UIPVP.instance.drawPVP(g);
			break;
		case ST_ROLE_E:
			UIEquipNewRole.instance.drawRole(g);
			break;
		case ST_UPDATE:
			UIUpdate.instance.draw(g);
			break;
		case ST_EQUIP:
			UIEquipNew.instance.drawEquipment(g);
		default:
			break;
		}

		if(state!=ST_LOGO)UIGuide.draw(g);
		if(UIDialog.dialogShowing)UIDialog.draw(g);


		if(state!=ST_LOGO)UIGuide.drawUp(g);
		// Dims the screen with 45% black and draws the progress icon at half scale around its own
		// center, turning it 5 degrees more each frame; for example a 200x200 icon on an 800x480
		// screen gets dx 300 and dy 140 and appears 100x100 centered at (400, 240).
		if(progressShowing&&state!=ST_LOGO){
			g.setColor(0f, 0f, 0f, 0.45f);
			g.fillRect(0, 0, Constants.screenSize.x, Constants.screenSize.y);
			
			g.setColor(1f, 1f, 1f, 1f);
			int tw = texProgressIcon.getWidth();
			int th = texProgressIcon.getHeight();
			
			int dx = (int)((Constants.screenSize.x - tw)/2);
			int dy = (int)((Constants.screenSize.y - th)/2);
			g.draw(texProgressIcon, 
					dx,
					dy,
					tw/2, th/2, tw, th, .5f, .5f, progressCount -= 5, 0, 0, tw, th, false, false);
			// The text is drawn at half size, so subtracting a quarter of its width from the
			// icon's center x centers it horizontally, 110 pixels below the icon's top edge.
			g.draw(texProgressText, tw/2+dx-texProgressText.getWidth()/4, dy+110, texProgressText.getWidth()/2, texProgressText.getHeight()/2);
		}
		if (state != ST_LOGO && state != ST_UPDATE) {
			GameShowEquip.draw(g);
			GameTip.draw(g);
			GameItemTip.draw(g);
			MoneyEffect.Draw(g);
		}
	}

	/**
	 * White background with the company icon at a quarter of its size, faded by logo_alpha and
	 * centered on (400, 240); a 512-pixel-wide icon becomes 128 wide at x 336.
	 */
	private void drawLogo(Graphics g) {
		g.setColor(1, 1, 1, 1);
		g.fillRect(0, 0, Constants.screenSize.x, Constants.screenSize.y);

		g.setColor(1, 1, 1, logo_alpha);
		// Integer division happens before the float conversion, so odd sizes are truncated.
		float iconw = companyiconIcon.getWidth()/4;
		float iconh = companyiconIcon.getHeight()/4;
		g.draw(companyiconIcon, 400-iconw/2.0f,240-iconh/2.0f,iconw,iconh);
	}
	
	
	private void drawICONLogo(Graphics g) {
		g.setColor(1, 1, 1, 1);
		g.fillRect(0, 0, Constants.screenSize.x, Constants.screenSize.y);

		g.setColor(1, 1, 1, logo_alpha);
		// Scales the background from a 1920x1080 source to an 800x480 layout in integer
		// arithmetic, so a 1920-wide image becomes 800 wide; channel id 3 scales from 1024x768
		// instead.
		float width=iconbg.getWidth()*800/1920;
		float hight=iconbg.getHeight()*480/1080;
		if(ChannelWork.getChannelId()==3){
			width=iconbg.getWidth()*800/1024;
			hight=iconbg.getHeight()*480/768;
		}
		
		g.draw(iconbg, 400-width/2.0f,240-hight/2.0f,width,hight);
		
		
	}
	@Override
	public void keyUp(int keyCode) {
		switch (keyCode) {
		case com.badlogic.gdx.Input.Keys.BACK: case com.badlogic.gdx.Input.Keys.ESCAPE: // 返回键
			KeyBack();
			break;
		default:
			break;
		}
	}

	public void pause() {

	}

	public void resume() {

	}

	/**
	 * Sets state first so the selected screen's init already sees the new state; each screen
	 * singleton is created on first entry and reinitialized on every entry.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
		case ST_LOGO:
			sub_state = SS_LOGO_FADEIN;
			logo_alpha = 0;
			loginsaveNum=0;
			break;
		case ST_ICONLOGO:
			sub_state = SS_LOGO_FADEIN;
			logo_alpha = 0;
			loginsaveNum=0;
			break;
		case ST_MAIN_MENU:
			if (UIMainMenu.instance == null)
				UIMainMenu.instance = new UIMainMenu();
			UIMainMenu.instance.init();
			break;
			
		case ST_SINGLE_PLAY:
			if (UISingle.instance == null)
				UISingle.instance = new UISingle();
			UISingle.instance.init();
			break;
		case ST_MULTIPLAY:
			if (UIMP.instance == null)
				UIMP.instance = new UIMP();
			// The sub state is reset before init so each entry starts from the screen's first sub
			// state.
			UIMP.instance.sub_state = 0;
			UIMP.instance.init();
			break;
		case ST_SHOP:
			if (UIShop.instance == null)
				UIShop.instance = new UIShop();
			UIShop.instance.sub_state = 0;
			UIShop.instance.init();
			// Entering through setState always clears EnterFromSingle; a caller that needs it set
			// must do so afterwards.
			UIShop.instance.EnterFromSingle = false;
			break;
		case ST_STORE:
			if (UIEquip.instance == null)
				UIEquip.instance = new UIEquip();
			UIEquip.instance.sub_state = 1;
			UIEquip.instance.init();
			break;
		case ST_SCORELIST:
			if (UIScoreList.instance == null)
				UIScoreList.instance = new UIScoreList();
			UIScoreList.instance.init();
			break;
		case ST_SELECTSERVER:
			MusicPlayer.play(0);
			if (UISelectServer.instance == null)
				UISelectServer.instance = new UISelectServer();
			UISelectServer.instance.init();
			break;
		case ST_PREPARE:
			if (UIPreparation.instance == null)
				UIPreparation.instance = new UIPreparation();
			UIPreparation.instance.init();
			break;
		case ST_PVP:
			if (UIPVP.instance == null)
				UIPVP.instance = new UIPVP();
			UIPVP.instance.init();
			break;
		case ST_ROLE_E:
			if(UIEquipNewRole.instance == null)UIEquipNewRole.instance = new UIEquipNewRole();
			UIEquipNewRole.instance.init();
			break;
		case ST_UPDATE:
			if(UIUpdate.instance == null)UIUpdate.instance = new UIUpdate();
			UIUpdate.instance.init();
			break;
		case ST_EQUIP:
			if(UIEquipNew.instance == null)UIEquipNew.instance = new UIEquipNew();
			UIEquipNew.instance.init();
		default:
			break;
		}
	}

	/**
	 * Loads the logo animation, the progress overlay textures and the channel-specific icon logo
	 * background; iconbg stays null on channels other than ids 5 and 3, which matches the only
	 * paths that enter ST_ICONLOGO.
	 */
	private void initLogo(boolean isSD){
		pLogo = new Playerr(Constants.ResKeys.UI_LOGO,true,true,isSD);
		texProgressText = ShootGame.getTexture(Sys.spriteRoot + "progress_text.png",isSD);
		texProgressIcon = ShootGame.getTexture(Sys.spriteRoot + "progress_icon.png",isSD);
		if(ChannelWork.getChannelId()==5){
			iconbg = ShootGame.getTexture(Sys.spriteRoot + "dllogo3.png",isSD);
		}
		if(ChannelWork.getChannelId()==3){
			iconbg = ShootGame.getTexture(Sys.spriteRoot + "4399logo.png",isSD);
		}
		companyiconIcon = ShootGame.getTexture(Sys.spriteRoot+"ui_npack_fps_14.png",isSD);
		
	}
	
	/**
	 * The login attempt runs on a new thread while this thread polls accountloginComplete every
	 * 100 ms, ignoring interrupts; the branches shown set the flag directly on network failure,
	 * channel login or no saved user, and leave it to CommonServerBiz.doAccountLogin when a saved
	 * user exists.
	 */
	private void initRes(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(NetCommand.init(Constants.COMMON_SERVER_ID)){
					if( ChannelWork.isChannel() && ChannelWork.isChannelNeedLogin() ){
						CommonServerBiz.accountloginComplete = true;
					}else{
						String[] info = UserUtil.getLocalAutoUser();
						// The saved user array is read as two entries, passed to the login as its
						// first and second strings.
						if(info!=null){
							CommonServerBiz.doAccountLogin(true, info[0], info[1]);
						}else{
							CommonServerBiz.accountloginComplete = true;
						}
					}
				}else{
					CommonServerBiz.accountloginComplete = true;
				}
			}
		}).start();
		while(!CommonServerBiz.accountloginComplete){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		// Dialogs, the guide and the shared figure and weapon parts are set up only after the
		// login attempt has finished.
		UIDialog.init();
		UIGuide.init();
		UICommonParts.refreshFigureNWeapon(false);
		
	}
	@Override
	public void clear() {
		super.clear();
		if (UIMainMenu.instance != null) {
			UIMainMenu.instance.clear();
			UIMainMenu.instance = null;
		}
		if (UIMP.instance != null) {
			UIMP.instance.clear();
			UIMP.instance = null;
		}
		if (UISingle.instance != null) {
			UISingle.instance.clear();
			UISingle.instance = null;
		}
		if (UIShop.instance != null) {
			UIShop.instance.clear();
			UIShop.instance = null;
		}
		if (UIEquip.instance != null) {
			UIEquip.instance.clear();
			UIEquip.instance = null;
		}
		if (UIScoreList.instance != null) {
			UIScoreList.instance.clear();
			UIScoreList.instance = null;
		}
		if (UIPreparation.instance != null) {
			UIPreparation.instance.clear();
			UIPreparation.instance = null;
		}
	}

	//界面刷新
	public void refreshCurrentUI() {
		switch (instance.state) {
		case ST_MAIN_MENU:
			UIMainMenu.instance.refreshMainMenuData();
			break;
		case ST_SINGLE_PLAY:
			UISingle.instance.refreshUI();
			break;
		case ST_MULTIPLAY:
			UIMP.instance.refreshMPUI();
			break;
		case ST_SHOP:
			UIShop.instance.refreshUI(false);
			break;
		case ST_STORE:
			UIEquip.instance.refreshUI(false);
			break;
		case ST_SCORELIST:
			UIScoreList.instance.refreshScoreListUI();
			break;
		default:
			break;
		}
	}

	//界面初始化
	public void refreshInit() {
		if(UIDialog.currentShowingDialog!=null)UIDialog.currentShowingDialog.init();
		switch (instance.state) {
		case ST_MAIN_MENU:
			UIMainMenu.instance.init();
			break;
		case ST_SINGLE_PLAY:
			UISingle.instance.init();
			break;
		case ST_MULTIPLAY:
			UIMP.instance.init();
			break;
		case ST_SHOP:
			UIShop.instance.init();
			break;
		case ST_STORE:
			UIEquip.instance.init();
			break;
		case ST_SCORELIST:
			UIScoreList.instance.init();
			break;
		case ST_PREPARE:
			UIPreparation.instance.init();
			break;
		case ST_PVP:
			UIPVP.instance.init();
			break;
		case ST_ROLE_E:
			UIEquipNewRole.instance.init();
			break;
		case ST_EQUIP:
			UIEquipNew.instance.init();
			break;
		default:
			break;
		}
	}

	/**
	 * Both methods reset the rotation so each new showing starts at angle 0.
	 */
	public void showProgress(){
		progressShowing = true;
		progressCount = 0;
	}
	public void dismissProgress(){
		progressShowing = false;
		progressCount = 0;
	}
	/**
	 * The result callback may arrive off the render thread, so the screen change is posted to it;
	 * enterFromMP is set after setState because setState may create the UIScoreList instance.
	 */
	public void goScoreList(final boolean enterFromUIMP) {
		NetCommand.getScoreList(0, NetCommand.myCommonUser, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if(isOK){
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							ShootMenuSys.instance.setState(ST_SCORELIST);
							UIScoreList.instance.enterFromMP = enterFromUIMP;
						}
					});
				}else{
					ShootGame.log("Get List Failed!");
				}
			}
		});
	}

	/**
	 * Ignored while a guide is active. Without a dialog the back action is posted to the render
	 * thread and dispatched by the state at the time it runs; with a dialog open, the matching
	 * dialog either shows a please-wait tip, ignores the key or is dismissed.
	 */
	public void KeyBack() {
		if (UIGuide.curGuide == null) {
			if (!UIDialog.dialogShowing) {

				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						switch (instance.state) {
						case ST_MAIN_MENU:
							UIMainMenu.instance.KeyBack();
							break;
						case ST_SINGLE_PLAY:
							UISingle.instance.KeyBack();
							break;
						case ST_MULTIPLAY:
							UIMP.instance.KeyBack();
							break;
						case ST_SHOP:
							UIShop.instance.KeyBack();
							break;
						case ST_STORE:
							UIEquip.instance.KeyBack();
							break;
						case ST_SCORELIST:
							UIScoreList.instance.KeyBack();
							break;
						case ST_SELECTSERVER:
							UISelectServer.instance.KeyBack();
							break;
						case ST_PREPARE:
							UIPreparation.instance.KeyBack();
							break;
						case ST_PVP:
							UIPVP.instance.KeyBack();
							break;
						case ST_ROLE_E:
							UIEquipNewRole.instance.KeyBack();
							break;
						case ST_UPDATE:
							UIUpdate.instance.KeyBack();
							break;
						case ST_EQUIP:
							UIEquipNew.instance.KeyBack();
						default:
							break;

						}
					}
				});
			} else {
				if (UIDialog.currentDialogId == "DLG_PVPING") {
					GameTip.showMessage("匹配中，请稍候……");
					return;
				}else if (UIDialog.currentDialogId == "DLG_LOGINQQ") {
					return ;
				}
				UIDialog.dimissCurrentDialog();

			}

		}
	}

	/**
	 * Appends a message to logList.
	 */
	public void addLog(String log) {
		logList.add(log);
	}
}
