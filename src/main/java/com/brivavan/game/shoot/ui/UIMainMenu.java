package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.Achievement;
import com.brivavan.game.shoot.logic.biz.Activity;
import com.brivavan.game.shoot.logic.biz.ChatLogic;
import com.brivavan.game.shoot.logic.biz.CheckIn;
import com.brivavan.game.shoot.logic.biz.DailyMission;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.Mails;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.dialog.BaseDialog;
import com.brivavan.game.shoot.ui.dialog.DlgChangeUserIcon;
import com.brivavan.game.shoot.ui.dialog.DlgItemShow;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.ParticleUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.L;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;
import com.brivavan.user.entity.BroadcastBean;

import java.util.ArrayList;
import java.util.HashSet;

public class UIMainMenu implements AbsUI.EventListener {

	/**
	 * The only sub state that drawMainMenu's switch draws; init always sets it.
	 */
	public static final int SS_MENU_MAIN = 1;

	public static UIMainMenu instance;

	public int sub_state;

	/**
	 * Collision areas of animation frame 0, refilled by each init. Indices are fixed layout slots:
	 * 0–7 hold the main buttons, 13/14/16 the activity, mail and online-award badges, 21 the info
	 * panel origin, 22 the countdown and 23 the chat box.
	 */
	private CollisionArea[] rcas;

	private Texture bgTex;
	/**
	 * Holds the whole menu while isAction is true; it is drawn at dc's current position and freed
	 * one frame after dc finishes.
	 */
	private DCFrameBuffer fb;
	/**
	 * Move tween built once in init; each animated frame copies its position onto fb.
	 */
	private DCAction dc;

	public Button btnMMMatch;
	public Button btnMMShop;
	public Button btnMMStory;
	public Button btnMMRole;
	public Button btnMMAchievement;
	public Button btnMMScore;
	public Button btnMMDailyMission;
	public Button btnMMCheckIn;

	public Button btnActivity;
	public Button btnMail;
	public Button btnConfig, btnTieba;

	public Button btnSide_VIP;
	public Button btnSide_OLAward;
	public Button btnSide_SpecGift;

	public Button btnChangeHeader;

	/**
	 * Menu animation that provides every frame and collision area used here; clear() releases it
	 * and init rebuilds it.
	 */
	public Playerr pMenu;
	/**
	 * Collision areas of frame 26, relative to that frame's origin, so every use adds the centre
	 * of rcas[21] to place them on screen.
	 */
	private CollisionArea[] infoAreas;
	private Texture txtRole;
	private Texture txtHeader;
	private Label lblDiamond, lblExp, lblMoney;
	private Button btnMoneyCharge, btnDiamondCharge;

	/**
	 * While true, drawMainMenu renders into fb instead of straight to the screen; it is reset when
	 * dc reports finished.
	 */
	public boolean isAction = false;
	/**
	 * Defers freeing fb to the start of the next drawMainMenu call, after the current frame has
	 * already drawn it.
	 */
	private boolean isDisposeFB = false;
	/**
	 * False while the press animation should be painted over the pressed main button.
	 */
	private boolean isPlayerEnd = true;
	/**
	 * The main button whose press started the current overlay animation; it is only read while
	 * isDown or !isPlayerEnd.
	 */
	private Button btnDown;
	private boolean isDown = false;

	/**
	 * Lets the sign-in dialog open by itself at most once after each init; showing it,
	 * automatically or from btnMMCheckIn, clears the flag.
	 */
	private boolean NewSign = true;

	/**
	 * Badge flags, each public and static so other code can read or set them; any true flag keeps
	 * the badge pulse running through logic().
	 */
	public static boolean isNewActivity = false;
	public static boolean isNewDailyMission = false;
	public static boolean isNewSign = false;
	public static boolean isNewAchi = false;
	public static boolean isNewOLAwd = false;
	public static boolean isEmail = false;

	private Texture newTex, newActivityTex, newEmail;

	/**
	 * Tells which way the last pulse tween ran, so logic() can build the opposite one.
	 */
	private boolean isStartAlpha;

	private DCAction dcAlpha;

	public Button btnChat, btnChat1;

	/**
	 * FIFO queue of ticker messages still containing the %c/%f markers; drawBroadcast consumes it
	 * from index 0.
	 */
	public static Array<String> broadCastContent = new Array<String>();
	/**
	 * UUIDs of broadcasts already queued. init clears the content queue but not this set, so a
	 * broadcast already seen is not queued again after the menu is re-entered.
	 */
	public static HashSet<String> broadCastUUID = new HashSet<String>();
	public boolean broadCastShowing = false;
	/**
	 * Left x of the scrolling ticker text; 800 starts it at the right edge of the 800-wide strip.
	 */
	public int broadCastX = 800;
	public String currentBroadCastContent;

	private String Info_ServerName;

	/**
	 * Recomputes badge flags when a dialog closes, re-opening the sign-in dialog when needed.
	 */
	private BaseDialog.DialogListener dialogListner = new BaseDialog.DialogListener() {

		@Override
		public void onShow(BaseDialog dialog, boolean isNormal) {

		}

		@Override
		public void onDimiss(BaseDialog dialog) {

			// Dialogs are matched by identity against the instance registered under each key, so
			// only the flag tied to the dismissed dialog is recomputed.
			if (dialog == UIDialog.getDialog("DLG_ACTIVITY")) {
				isNewActivity = Activity.recievableAcitivities();
			}
			if (dialog == UIDialog.getDialog("DLG_SIGNIN")) {
				isNewSign = !CheckIn.checkedInToday;
			}
			if (dialog == UIDialog.getDialog("DLG_DAILYMISSION")) {
				isNewDailyMission = DailyMission.recievableMission();
			}
			if (dialog == UIDialog.getDialog("DLG_ACHIEVEMENT")) {
				isNewAchi = Achievement.recievableAchi();
			}
			if (dialog == UIDialog.getDialog("DLG_OL_AWARD")) {
				// Elapsed whole seconds against the required wait. Example: timeStamp 90 s ago
				// with time 60 gives 90 >= 60, so the award is ready. A null awdStr means there is
				// no award left, which overrides this result.
				isNewOLAwd = (System.currentTimeMillis() - Activity.ONLAward.timeStamp) / 1000 >= Activity.ONLAward.time;
				if (Activity.ONLAward.awdStr == null) {
					isNewOLAwd = false;
				}
			}
			if (dialog == UIDialog.getDialog("DLG_EMAIL")) {
				isEmail = Mails.mails.size > 0;

			}

			if (isNewActivity || isNewSign || isNewAchi || isNewDailyMission || isNewOLAwd || isEmail) {
				startAlpha();
			}

			// The sign-in dialog gets this same listener, so its own dismissal runs this code
			// again. NewSign=false stops that re-entry from opening it a second time, and an
			// active guide keeps it from opening at all.
			if (isNewSign && NewSign && UIGuide.curGuide == null) {
				CheckIn.refreshCheckInData();
				UIDialog.showDialog("DLG_SIGNIN", true, true, dialogListner);
				NewSign = false;
			}
		}
	};

	/**
	 * Replaces dcAlpha with a sine-eased tween from alpha 1 toward 0.3. endAlpha builds the
	 * reverse, and logic() alternates the two so the badges pulse.
	 */
	private void startAlpha() {
		isStartAlpha = true;
		dcAlpha = TweenApi.alphaToDelay(1f, 0.3f, 0.65f, TweenEquations.easeInSine, 0);
	}

	private void endAlpha() {
		isStartAlpha = false;
		dcAlpha = TweenApi.alphaToDelay(0.3f, 1f, 0.65f, TweenEquations.easeOutSine, 0);
	}

	/**
	 * Draws the profile panel only for a logged-in user; its text positions come from infoAreas
	 * offset by the centre of rcas[21].
	 */
	private void drawInfo(Graphics g) {
		if (GameBiz.isLogin()) {

			int tw = txtRole.getWidth();
			int th = txtRole.getHeight();
			// The role art is drawn at half size, so subtracting a quarter of its full size
			// centres it on rcas[12]. Example: tw 200 is drawn 100 wide with its left edge at
			// centerX − 50, then moved 10 right and 10 up.
			g.draw(txtRole, 10 + (rcas[12].centerX() - tw / 4), (rcas[12].centerY() - th / 4) - 10, tw / 2, th / 2, 0, 0, tw, th, false, false);
			pMenu.getFrame(26).paintFrame(g, rcas[21].centerX(), rcas[21].centerY());

			float ocx = rcas[21].centerX();
			float ocy = rcas[21].centerY();

			g.setColor(0xFFFFFABB);
			ShootGame.instance.font.setSize(13);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_NAME.concat(NetCommand.myCommonUser.user_nick), infoAreas[1].x + ocx, infoAreas[1].centerY() + ocy, 6);

			// The account name is shown on builds that report no channel, and on the baidu
			// channel.
			if (!ChannelWork.isChannel() || ChannelWork.getChannelName().equals("baidu")) {
				ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_USERNAME.concat(NetCommand.myCommonUser.user_account), infoAreas[0].x + ocx, infoAreas[0].centerY() + ocy, 6);
			}

			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_LV.concat(String.valueOf(GameBiz.getCurrentLevel())), infoAreas[2].x + ocx, infoAreas[2].centerY() + ocy, 6);
			// Stays empty if none of the three language checks matches, and then only the label
			// prefix is drawn.
			String randname = "";
			if (UIConsts.isTextCN()) {
				randname = Defination.getRankInfoItem(GameBiz.getCurrentLevel()).rankName;
			} else if (UIConsts.isTextEn()) {
				randname = Defination.getRankInfoItem(GameBiz.getCurrentLevel()).rankName_en;
			} else if (UIConsts.isTextFt()) {
				randname = Defination.getRankInfoItem(GameBiz.getCurrentLevel()).rankName_ft;
			}
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_Rank.concat(randname), infoAreas[3].x + ocx, infoAreas[3].centerY() + ocy, 6);

			float scale = 0.5f;

			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_SERVICES, infoAreas[5].x + ocx, infoAreas[5].centerY() + ocy, 6);
			g.setColor(1f, 1f, 1f, 1f);

			g.draw(UICommonParts.texLevelIcon, infoAreas[4].x + ocx, 5 + (infoAreas[4].y + ocy), UICommonParts.texLevelIcon.getWidth() * scale, UICommonParts.texLevelIcon.getHeight() * scale);

			g.setColor(0XFFFF0000);
			ShootGame.instance.font.drawString(g, Info_ServerName, infoAreas[6].x + ocx, infoAreas[6].centerY() + ocy, 6);

			g.setColor(0xFFFFFABB);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_ROLEINFO, infoAreas[7].x + ocx, infoAreas[7].centerY() + ocy, 6);
			if (UIConsts.isTextCN()) {
				ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_CURROLE + Defination.getRoleInfo(GameBiz.getCurentRoldId()).name_cn, infoAreas[8].x + ocx, infoAreas[8].centerY() + ocy, 6);
			} else if (UIConsts.isTextEn()) {
				ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_CURROLE + Defination.getRoleInfo(GameBiz.getCurentRoldId()).name_en, infoAreas[8].x + ocx, infoAreas[8].centerY() + ocy, 6);
			} else if (UIConsts.isTextFt()) {
				ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_CURROLE + Defination.getRoleInfo(GameBiz.getCurentRoldId()).name_ft, infoAreas[8].x + ocx, infoAreas[8].centerY() + ocy, 6);
			}

			g.setColor(0x3CA8DA);
			// The battle count is the sum of wins and losses. Example: 7 wins and 3 losses shows
			// 10.
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_Battle + (NetCommand.myCommonUser.win_sum + NetCommand.myCommonUser.lose_sum), infoAreas[9].x + ocx, infoAreas[9].centerY() + ocy, 6);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_Win + NetCommand.myCommonUser.win_sum, infoAreas[10].x + ocx, infoAreas[10].centerY() + ocy, 6);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_LOSE + NetCommand.myCommonUser.lose_sum, infoAreas[11].x + ocx, infoAreas[11].centerY() + ocy, 6);

			g.setColor(1f, 1f, 1f, 1f);
			// Scales the header icon to 38% and centres it in infoAreas[12]. Example: a 100×100
			// icon becomes 38×38 at an inset of (w − 38)/2. btnChangeHeader's area in init covers
			// the same spot.
			int dw = (int) (txtHeader.getWidth() * 0.38f);
			int dh = (int) (txtHeader.getHeight() * 0.38f);
			int dx = (int) (infoAreas[12].x + (infoAreas[12].width - dw) / 2f);
			int dy = (int) (infoAreas[12].y + (infoAreas[12].height - dh) / 2f);
			g.draw(txtHeader, dx + ocx, dy + ocy, dw, dh);

			// No equipment for the primary weapon id gives null, which is shown as a
			// language-specific "none".
			Equipment equipment = Equipment.mock.getEquipment(GameBiz.getPrimaryWeaponId());
			g.setColor(0xFFFFFABB);
			if (UIConsts.isTextCN()) {
				if (equipment == null) {
					ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_WEAPONINFO + "无", infoAreas[14].x + ocx, infoAreas[14].centerY() + ocy, 6);
				} else {
					ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_WEAPONINFO + equipment.name, infoAreas[14].x + ocx, infoAreas[14].centerY() + ocy, 6);
				}
			} else if (UIConsts.isTextEn()) {
				if (equipment == null) {
					ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_WEAPONINFO + "none", infoAreas[14].x + ocx, infoAreas[14].centerY() + ocy, 6);
				} else {
					ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_WEAPONINFO + equipment.name_en, infoAreas[14].x + ocx, infoAreas[14].centerY() + ocy, 6);
				}
			} else if (UIConsts.isTextFt()) {
				if (equipment == null) {
					ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_WEAPONINFO + "無", infoAreas[14].x + ocx, infoAreas[14].centerY() + ocy, 6);
				} else {
					ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_WEAPONINFO + equipment.name_ft, infoAreas[14].x + ocx, infoAreas[14].centerY() + ocy, 6);
				}
			}

			g.setColor(1f, 1f, 1f, 1f);
		}
	}

	/**
	 * Per-frame entry point; it needs init and refreshMainMenuData to have run so that rcas,
	 * pMenu, dc and dcAlpha exist.
	 */
	public void drawMainMenu(Graphics g) {

		if (isAction) {
			fb.begin(g);
		}
		// Frees the framebuffer that the previous frame finished with; the next init creates a new
		// one because fb is null.
		if (isDisposeFB) {
			fb.dispose();
			fb = null;
			isDisposeFB = false;
		}

		switch (sub_state) {
		case SS_MENU_MAIN:
			g.setColor(1f, 1f, 1f, 1f);
			g.draw(bgTex, 0, 0);
			pMenu.getFrame(0).paint(g);

			UICommonParts.drawUpperInfo(g, rcas[18], rcas[11], 0.8f);
			drawInfo(g);

			drawChat(g);

			for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
				ShootMenuSys.instance.arrUI.get(i).paint(g);
			}

			FairyFont f = ShootGame.instance.font;
			f.setSize(16);
			g.setColor(0.2f, 0.2f, 0.2f, 0.55f);
			// Without a profile, "please log in" is drawn twice, dark and offset by 1 px, then
			// white, to give a drop shadow.
			if (Profile.myprofile != null) {
				g.setColor(1f, 1f, 1f, 1f);
			} else {
				g.setColor(0.2f, 0.2f, 0.2f, 1f);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MAIN_PLEASE_LOGIN, rcas[21].centerX() + 1, rcas[21].centerY() + 1, 3);

				g.setColor(1f, 1f, 1f, 1f);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MAIN_PLEASE_LOGIN, rcas[21].centerX(), rcas[21].centerY(), 3);
			}

			break;
		}

		// These overlays are drawn after the switch but before fb.end, so they also slide with the
		// framebuffer.
		drawNewIcon(g);
		drawBroadcast(g);

		ParticleUtil.draw(g);

		// Ends capture, draws the background faintly at 0.2 alpha, and then draws the captured
		// menu on top at the tween's position.
		if (isAction) {
			fb.end(g);
			g.setColor(1f, 1f, 1f, 1f);
			g.setAlpha(0.2f);
			g.draw(bgTex, 0, 0);
			fb.draw(g);
			fb.setPosition(dc.dataObj.getX(), dc.dataObj.getY());
		}
		// When the tween is done, the animated mode ends and endAction switches ShootMenuSys to
		// state 3. dc is built only once, so after its first run it stays finished.
		if (dc.isFinished()) {
			if (isAction) {
				isAction = false;
				isDisposeFB = true;
				endAction();
			}
		}

		checkMMButtonBlinks(g);

		logic();

	}

	/**
	 * Flips the pulse direction each time the current alpha tween ends while any badge flag is
	 * set. With no flags set, the pulse stops after its current tween.
	 */
	private void logic() {

		if ((isNewAchi || isNewActivity || isNewSign || isEmail || isNewOLAwd || isNewDailyMission) && dcAlpha.isFinished()) {
			if (isStartAlpha) {
				endAlpha();
			} else {
				startAlpha();
			}
		}
	}

	/**
	 * Scrolls one queued broadcast at a time across a dark strip from y 50 to 90.
	 */
	private void drawBroadcast(Graphics g) {

		if (!broadCastShowing) {
			if (broadCastContent.size > 0) {
				broadCastShowing = true;
				// The markers that getBroadCast wraps around the highlighted name become colour
				// codes here: %c turns into the highlight colour and %f back to white.
				currentBroadCastContent = broadCastContent.removeIndex(0);
				broadCastX = 800;

				currentBroadCastContent = currentBroadCastContent.replace("%c", "#207cb8");
				currentBroadCastContent = currentBroadCastContent.replace("%f", "#ffffff");

			}
		}
		if (broadCastShowing) {
			g.setColor(0, 0, 0, 0.75f);
			g.fillRect(0, 50, 800, 40);

			g.setColor(1f, 1f, 1f, 1f);

			pMenu.getFrame(56).paint(g, 30, 70, false);

			FairyFont f = ShootGame.instance.font;
			f.setSize(18);

			// Clipping to x 40–790 keeps the text off the icon at x 30. Any exception while
			// drawing is discarded so the ticker keeps moving.
			try {
				g.setClipF(40, 52, 750, 36);
				f.drawStringWithColor(g, currentBroadCastContent, broadCastX, 70, 6, 5200);
				g.clipBack();
			} catch (Exception e) {
			}

			// Moves 3 px per frame. The text counts as gone when x passes −(length × 18), an
			// estimate from the font size of 18. Example: 20 chars end at −360, so the text lasts
			// (800 + 360)/3 ≈ 387 frames.
			broadCastX -= 3;
			if (broadCastX < -currentBroadCastContent.length() * 18) {
				if (broadCastContent.size > 0) {
					currentBroadCastContent = broadCastContent.removeIndex(0);
					currentBroadCastContent = currentBroadCastContent.replace("%c", "#207cb8");
					currentBroadCastContent = currentBroadCastContent.replace("%f", "#ffffff");
					broadCastX = 800;
				} else {
					broadCastShowing = false;
				}
			}

		}
	}

	/**
	 * Plays pMenu's action 0 over whichever main button is held, starting it on the first pressed
	 * frame only.
	 */
	private void checkMMButtonBlinks(Graphics g) {
		if (btnMMStory.pressed || btnMMAchievement.pressed || btnMMShop.pressed || btnMMScore.pressed || btnMMMatch.pressed || btnMMDailyMission.pressed || btnMMRole.pressed
				|| btnMMCheckIn.pressed) {
			if (!isDown) {
				isPlayerEnd = false;
				isDown = true;
				pMenu.setAction(0, false);
				// If several buttons are pressed at once, this chain's order decides which one
				// gets the overlay.
				if (btnMMStory.pressed) {
					btnDown = btnMMStory;
				} else if (btnMMCheckIn.pressed) {
					btnDown = btnMMCheckIn;
				} else if (btnMMAchievement.pressed) {
					btnDown = btnMMAchievement;
				} else if (btnMMShop.pressed) {
					btnDown = btnMMShop;
				} else if (btnMMScore.pressed) {
					btnDown = btnMMScore;
				} else if (btnMMMatch.pressed) {
					btnDown = btnMMMatch;
				} else if (btnMMDailyMission.pressed) {
					btnDown = btnMMDailyMission;
				} else if (btnMMRole.pressed) {
					btnDown = btnMMRole;
				}
			}
		}
		// Releasing the button stops the overlay at once, even if the animation has not finished.
		if (isDown && !btnDown.pressed) {
			isDown = false;
			isPlayerEnd = true;
		}

		if (!isPlayerEnd) {
			pMenu.playAction();
			// The shop button's overlay is drawn 20 px lower than the others.
			if (btnDown == btnMMShop) {
				pMenu.paint(g, (btnDown).area.centerX(), ((btnDown).area.centerY() + 20));
			} else {
				pMenu.paint(g, ((btnDown).area.centerX()), (btnDown).area.centerY());
			}
		}

		if (pMenu.isCurrEnd) {
			isPlayerEnd = true;
		}
	}

	/**
	 * Draws each active badge at the current pulse alpha, then resets alpha to 1 so later drawing
	 * is unaffected.
	 */
	private void drawNewIcon(Graphics g) {
		if (isNewActivity) {
			g.setAlpha(dcAlpha.dataObj.getAlpha());

			// The Chinese layout draws the activity badge at full size from the slot's left edge;
			// other languages use a half-size badge centred on the slot.
			if (UIConsts.isTextCN()) {
				g.draw(newActivityTex, rcas[13].x, rcas[13].centerY() + 3);
			} else {
				g.draw(newActivityTex, rcas[13].centerX() - newActivityTex.getWidth() / 4, rcas[13].centerY() + 8, newActivityTex.getWidth() / 2, newActivityTex.getHeight() / 2);
			}
			g.setAlpha(1);

		}

		if (isEmail) {
			g.setAlpha(dcAlpha.dataObj.getAlpha());

			if (UIConsts.isTextCN()) {
				g.draw(newEmail, rcas[14].x - 8, rcas[14].centerY() + 8, newEmail.getWidth() / 2, newEmail.getHeight() / 2);
			} else {
				g.draw(newEmail, rcas[14].centerX() - newEmail.getWidth() / 4, rcas[14].centerY() + 8, newEmail.getWidth() / 2, newEmail.getHeight() / 2);
			}

			g.setAlpha(1);

		}
		// Offsets for the badges above the daily-mission, sign-in and achievement buttons.
		int offsetx = 8;
		int offsety = 16;
		if (isNewDailyMission) {
			g.setAlpha(dcAlpha.dataObj.getAlpha());

			if (UIConsts.isTextCN()) {
				g.draw(newTex, rcas[0].x + offsetx - 5, rcas[0].y - offsety, newTex.getWidth() / 2, newTex.getHeight() / 2);
			} else {
				g.draw(newTex, rcas[0].centerX() - newTex.getWidth() / 4, rcas[0].y - offsety, newTex.getWidth() / 2, newTex.getHeight() / 2);
			}

			g.setAlpha(1);

		}

		if (isNewSign) {
			g.setAlpha(dcAlpha.dataObj.getAlpha());

			if (UIConsts.isTextCN()) {
				g.draw(newTex, rcas[1].x + offsetx - 5, rcas[1].y - offsety, newTex.getWidth() / 2, newTex.getHeight() / 2);
			} else {
				g.draw(newTex, rcas[1].centerX() - newTex.getWidth() / 4, rcas[1].y - offsety, newTex.getWidth() / 2, newTex.getHeight() / 2);
			}
			g.setAlpha(1);
		}

		if (isNewAchi) {
			g.setAlpha(dcAlpha.dataObj.getAlpha());

			if (UIConsts.isTextCN()) {
				g.draw(newTex, rcas[3].x + offsetx - 5, rcas[3].y - offsety, newTex.getWidth() / 2, newTex.getHeight() / 2);
			} else {
				g.draw(newTex, rcas[3].centerX() - newTex.getWidth() / 4, rcas[3].y - offsety, newTex.getWidth() / 2, newTex.getHeight() / 2);
			}
			g.setAlpha(1);
		}

		if (isNewOLAwd) {
			g.setAlpha(dcAlpha.dataObj.getAlpha());

			if (UIConsts.isTextCN()) {
				g.draw(newTex, rcas[16].x - 5, (rcas[16].y + rcas[16].height) - 15, newTex.getWidth() / 2, newTex.getHeight() / 2);
			} else {
				g.draw(newTex, rcas[16].centerX() - newTex.getWidth() / 4, (rcas[16].y + rcas[16].height) - 15, newTex.getWidth() / 2, newTex.getHeight() / 2);
			}

			g.setAlpha(1);

		} else {
			// While an award is still pending, the remaining wait is shown as a countdown. Once it
			// reaches zero the flag is raised and the pulse starts, so the countdown stops
			// drawing.
			if (Activity.ONLAward.awdStr != null) {
				int timePassedInSec = (int) ((System.currentTimeMillis() - Activity.ONLAward.timeStamp) / 1000);
				int timeLeft = (int) (Activity.ONLAward.time - timePassedInSec);
				if (timeLeft <= 0) {
					isNewOLAwd = true;
					startAlpha();
				} else {

					FairyFont f = ShootGame.instance.font;
					f.setSize(16);
					g.setColor(-1);

					// Splits the remaining seconds into parts. Example: 3725 s gives h=1,
					// min=62−60=2, sec=5, shown as "01:02:05". 125 s gives h=0, so the output is
					// "02:05".
					int h = 0;
					int min = timeLeft / 60;
					if (timeLeft / 3600 > 0) {
						h = timeLeft / 3600;
						min = timeLeft / 60 - (h * 60);
					}

					int sec = timeLeft % 60;

					String sh = String.valueOf(h);
					if (h < 10) {
						sh = "0".concat(sh);
					}
					String smin = String.valueOf(min);
					if (min < 10) {
						smin = "0".concat(smin);
					}
					String ssec = String.valueOf(sec);
					if (sec < 10) {
						ssec = "0".concat(ssec);
					}
					if (h > 0) {
						f.drawString(g, String.valueOf(sh).concat(":").concat(String.valueOf(smin)).concat(":").concat(ssec), rcas[22].centerX(), rcas[22].y + rcas[22].height - 2, 3);
					} else {
						f.drawString(g, String.valueOf(smin).concat(":").concat(ssec), rcas[22].centerX(), rcas[22].y + rcas[22].height - 2, 3);
					}
				}
			}
		}
	}

	/**
	 * Same effect as endAction: state 3, with UISingle flagged to run its animation. It is called
	 * from the story button's callback.
	 */
	private void endPage() {
		ShootMenuSys.instance.setState(3);
		UISingle.instance.isAction = true;
	}

	private void endAction() {

		ShootMenuSys.instance.setState(3);
		UISingle.instance.isAction = true;

	}

	/**
	 * Rebuilds the screen: the animation must load before rcas, rcas before any widget, and arrUI
	 * is emptied before re-registration.
	 */
	public void init() {
		isDisposeFB = false;

		if (fb == null) {
			fb = new DCFrameBuffer(0, 0, 800, 480, true);
		}
		// The framebuffer always restarts at y −480, one screen height above the view, even when
		// it is reused.
		fb.setPosition(0, -480);

		if (dc == null) {
			dc = TweenApi.moveXY(0, 0, -480, 0, 0.6f, TweenEquations.easeOutExpo);
		}

		// The animation resource depends on the text language; the badge textures below follow the
		// same choice.
		if (UIConsts.isTextCN()) {
			pMenu = new Playerr(Constants.ResKeys.UI_MAIN_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			pMenu = new Playerr(Constants.ResKeys.UI_MAIN, true, true);
		} else if (UIConsts.isTextFt()) {
			pMenu = new Playerr(Constants.ResKeys.UI_MAIN_FT, true, true);
		}

		sub_state = SS_MENU_MAIN;
		rcas = pMenu.getFrame(0).getReformedCollisionAreas();

		ShootMenuSys.instance.arrUI.clear();

		bgTex = ShootGame.getTexture(Sys.spriteSDKRoot + "mainbg.jpg");
		if (UIConsts.isTextCN()) {
			newTex = ShootGame.getTexture(Sys.spriteSDKRoot + "new.png");
			newActivityTex = ShootGame.getTexture(Sys.spriteSDKRoot + "newtivity.png");
			newEmail = ShootGame.getTexture(Sys.spriteSDKRoot + "newemail.png");
		} else if (UIConsts.isTextEn()) {
			newTex = ShootGame.getTexture(Sys.spriteSDKRoot + "newen.png");
			newActivityTex = ShootGame.getTexture(Sys.spriteSDKRoot + "newtivityen.png");
			newEmail = ShootGame.getTexture(Sys.spriteSDKRoot + "newemailen.png");
		} else if (UIConsts.isTextFt()) {
			newTex = ShootGame.getTexture(Sys.spriteSDKRoot + "new_ft.png");
			newActivityTex = ShootGame.getTexture(Sys.spriteSDKRoot + "newtivity_ft.png");
			newEmail = ShootGame.getTexture(Sys.spriteSDKRoot + "newemail_ft.png");
		}

		// Each Button takes a slot and two frame indices from pMenu; all of the main buttons are
		// recreated on every init.
		btnMMStory = new Button(pMenu, rcas[6], 3, 4);
		btnMMMatch = new Button(pMenu, rcas[7], 1, 2);
		btnMMShop = new Button(pMenu, rcas[5], 5, 6);
		btnMMRole = new Button(pMenu, rcas[4], 15, 16);
		btnMMDailyMission = new Button(pMenu, rcas[0], 7, 8);
		btnMMCheckIn = new Button(pMenu, rcas[1], 9, 10);
		btnMMAchievement = new Button(pMenu, rcas[3], 13, 14);
		btnMMScore = new Button(pMenu, rcas[2], 11, 12);

		btnActivity = new Button(pMenu, rcas[13], 44, 45);
		btnMail = new Button(pMenu, rcas[14], 42, 43);
		// btnConfig and btnTieba share slot 15 and the same frames; btnTieba's visibility is set
		// at the end of init.
		btnConfig = new Button(pMenu, rcas[15], 65, 66);
		btnTieba = new Button(pMenu, rcas[15], 65, 66);

		btnSide_VIP = new Button(pMenu, rcas[8], 55, 54);
		btnSide_OLAward = new Button(pMenu, rcas[16], 52, 53);
		btnSide_SpecGift = new Button(pMenu, rcas[17], 50, 51);

		// Collision area 1 of frame 69 is relative to the chat box, so adding the centre of
		// rcas[23] places the button on screen.
		CollisionArea chatCollbtn = pMenu.getFrame(69).getCollisionAreas()[1];
		CollisionArea chatCollinfo = rcas[23];
		CollisionArea chatColl = new CollisionArea(chatCollinfo.centerX() + chatCollbtn.x, chatCollinfo.centerY() + chatCollbtn.y, chatCollbtn.width, chatCollbtn.height);
		btnChat = new Button(pMenu, chatColl, 70, 71);

		btnChat1 = new Button(pMenu, rcas[23], -1, -1);

		infoAreas = pMenu.getFrame(26).collides;
		float ocx = rcas[21].centerX();
		float ocy = rcas[21].centerY();

		// Turns the relative header slot into screen coordinates in the same way as drawInfo.
		CollisionArea coll = new CollisionArea(infoAreas[12].x + ocx, infoAreas[12].y + ocy, infoAreas[12].width, infoAreas[12].height);

		btnChangeHeader = new Button(pMenu, coll, 34, 35);

		btnConfig.setEventListener(this);
		btnTieba.setEventListener(this);
		btnMMStory.setEventListener(this);
		btnMMMatch.setEventListener(this);
		btnMMShop.setEventListener(this);
		btnMMRole.setEventListener(this);
		btnMMScore.setEventListener(this);
		btnMMCheckIn.setEventListener(this);
		btnMMDailyMission.setEventListener(this);
		btnMMAchievement.setEventListener(this);
		btnActivity.setEventListener(this);
		btnChangeHeader.setEventListener(this);
		btnMail.setEventListener(this);
		btnSide_VIP.setEventListener(this);
		btnSide_OLAward.setEventListener(this);
		btnSide_SpecGift.setEventListener(this);
		btnChat.setEventListener(this);
		btnChat1.setEventListener(this);

		// The registration order here is the paint order in drawMainMenu, so later entries draw on
		// top.
		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		arrUI.add(btnActivity);
		arrUI.add(btnMMStory);
		arrUI.add(btnMMMatch);
		arrUI.add(btnMMShop);
		arrUI.add(btnMMRole);
		arrUI.add(btnMMScore);
		arrUI.add(btnMMDailyMission);
		arrUI.add(btnMMCheckIn);
		arrUI.add(btnMMAchievement);
		arrUI.add(btnChangeHeader);
		arrUI.add(btnMail);
		arrUI.add(btnTieba);
		arrUI.add(btnConfig);
		arrUI.add(btnSide_VIP);
		arrUI.add(btnSide_OLAward);
		arrUI.add(btnSide_SpecGift);
		arrUI.add(btnChat);
		arrUI.add(btnChat1);

		// Labels and charge buttons are created only once and reused; they are still re-added to
		// the freshly cleared arrUI each time.
		if (lblExp == null) {
			lblExp = new Label(pMenu, rcas[11]);
		}
		lblExp.setFontSize(16);
		lblExp.setForeColor(-1);

		if (lblDiamond == null) {
			lblDiamond = new Label(pMenu, rcas[20]);
		}

		lblDiamond.setFontSize(16);
		lblDiamond.setForeColor(-1);

		if (lblMoney == null) {
			lblMoney = new Label(pMenu, rcas[19]);
		}

		lblMoney.setFontSize(16);
		lblMoney.setForeColor(-1);

		if (btnMoneyCharge == null) {
			btnMoneyCharge = new Button(pMenu, rcas[9], 27, 28);
		}

		btnMoneyCharge.setEventListener(this);

		if (btnDiamondCharge == null) {
			btnDiamondCharge = new Button(pMenu, rcas[10], 27, 28);
		}
		btnDiamondCharge.setEventListener(this);

		arrUI.add(lblExp);
		arrUI.add(lblDiamond);
		arrUI.add(lblMoney);
		arrUI.add(btnMoneyCharge);
		arrUI.add(btnDiamondCharge);

		ParticleUtil.init();

		if (GameBiz.WeaponLevel(10) > 0) {
			Guide.endGuide(3);
		}

		UIGuide.setGuide(1);
		UIGuide.setGuide(13);
		// Drops messages queued from an earlier visit before refreshMainMenuData fetches new ones.
		broadCastContent.clear();
		refreshMainMenuData();

		NewSign = true;
		// 百度渠道, 显示"贴吧"入口
		if (ChannelWork.getChannelName() != null && ChannelWork.getChannelName().equals("baidu")) {
			btnTieba.setVisible(true);
		} else {
			btnTieba.setVisible(false);
		}

		// Cached for drawInfo, which draws it in red.
		Info_ServerName = NetCommand.commonUserClient.getCurrentServerItem().name;
		// initChat runs last because it reads rcas[23] and frame 69.
		netConn();
		initChat();
	}

	// 检查连接状态,如未连接,进行连接
	private void netConn() {
		if (!ProtocleFactory.isconn) {
			ProtocleFactory.init();
			ShootGameMain.instance.handler.Connect();
		}

	}

	/**
	 * Calls endAlpha first so dcAlpha exists before any draw. It is also the only place in init
	 * that creates it.
	 */
	public void refreshMainMenuData() {
		endAlpha();

		if (GameBiz.isLogin()) {

			UICommonParts.refreshFigureNWeapon(false);
			UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);

			// English builds add an "en" suffix to the role icon path.
			txtRole = ShootGame.getTexture(Sys.rootSuffix.concat("icons/roleinfo/").concat(Defination.getRoleInfo(GameBiz.getCurentRoldId()).icon) + (UIConsts.isTextEn() ? "en" : ""));


			infoAreas = pMenu.getFrame(26).collides;

			// An icon id of 0 falls back to header1.
			if (Profile.myprofile.icon == 0) {
				txtHeader = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_HEADER + "header" + 1 + ".png");
			} else {
				txtHeader = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_HEADER + "header" + Profile.myprofile.icon + ".png");
			}

			// 处理月奖励/周奖励奖品显示
			if (NetCommand.myCommonUser.lastMonthReward != null && NetCommand.myCommonUser.lastMonthReward.length() > 1) {
				// The monthly reward is shown first and the weekly one from its close callback.
				// Each is set to null once queued, so a reward is shown only once. The weekly
				// reward is checked only inside that callback.
				DlgItemShow.ShowItemShow(NetCommand.myCommonUser.lastMonthReward, pMenu.getFrame(24), pMenu.getFrame(25), new Runnable() {

					@Override
					public void run() {
						if (NetCommand.myCommonUser.lastWeekReward != null && NetCommand.myCommonUser.lastWeekReward.length() > 1) {
							DlgItemShow.ShowItemShow(NetCommand.myCommonUser.lastWeekReward, pMenu.getFrame(24), pMenu.getFrame(25));
						}
						NetCommand.myCommonUser.lastWeekReward = null;
					}
				});
				NetCommand.myCommonUser.lastMonthReward = null;
			}

			// Badge state is fetched from the server here; the broadcast fetch follows.
			refreshInfoInterface(true);
			getBroadCast();
		} else {
			UIDialog.showDialog("DLG_LOGIN", true);
		}

	}

	/**
	 * Turns server broadcasts into ticker text and skips any UUID already queued.
	 */
	private void getBroadCast() {
		NetCommand.getBroadcast(new NetCommand.NetCommandListner() {

			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {

				if (isOK) {
					ArrayList<BroadcastBean> bcl = (ArrayList<BroadcastBean>) obj;
					System.err.println("接到通知========" + bcl.size());
					for (int i = 0; i < bcl.size(); i++) {
						BroadcastBean b = bcl.get(i);
						System.out.println(b.info);
						// 防止重复事件
						if (!broadCastUUID.contains(b.uuid)) {

							String info = "";
							// Index 100 carries ready text; other indices pick a localised
							// template from Defination.broadcastList.
							if (b.index == 100) {
								info = b.info;
							} else {
								Defination.BroadcastBean broadcastBean = Defination.broadcastList.get(b.index);
								String des = "";
								if (UIConsts.isTextCN()) {
									des = broadcastBean.des;
								} else if (UIConsts.isTextEn()) {
									des = broadcastBean.des_en;
								} else if (UIConsts.isTextFt()) {
									des = broadcastBean.des_ft;
								}

								// index 0 keeps an empty text
								if (b.index == 1) {
									// '&' becomes the player part wrapped in %c…%f for
									// highlighting, and '#' takes info1. Example: template "& won
									// #" with info "Bob" and info1 "gold" gives "%cBob%f won
									// gold".
									String newDes = des.replace("&", "%c" + b.info + "%f");
									info = newDes.replace("#", b.info1);
								} else if (b.index == 2) {
									info = des.replace("&", "%c" + b.info + "%f");
									info = info.replace("$", b.info1 + "");
								} else if (b.index == 3) {
									info = des.replace("&", "%c" + b.info + "%f");
								} else if (b.index == 4) {
									info = des.replace("&", "%c" + b.info + "%f");
								} else if (b.index == 5) {
									String newDes = des.replace("&", "%c" + b.info + "%f");
									info = newDes.replace("@", b.info1);
								} else if (b.index == 6) {
									info = des.replace("&", "%c" + b.info + "%f");
								} else if (b.index == 7) {
									info = des.replace("&", "%c" + b.info + "%f");
								} else if (b.index == 8) {
									info = des.replace("&", "%c" + b.info + "%f");
								} else if (b.index == 9) {
									info = des.replace("&", "%c" + b.info + "%f");
								}
							}

							// 添加通知
							broadCastContent.add(info);
							broadCastUUID.add(b.uuid);
						}

					}
				}

			}
		});
	}

	/**
	 * With true, the badge flags come from keys in the server's JSON; with false, they come from
	 * the locally held data, which does not update isEmail or isNewOLAwd.
	 */
	private void refreshInfoInterface(boolean forceUpdateFromServer) {
		if (forceUpdateFromServer) {
			NetCommand.GetInterfaceNew(new NetCommand.NetCommandListner() {

				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {
					JsonValue j = (JsonValue) obj;
					if (j != null) {
						// A flag is set only by the presence of its key in the reply, whatever the
						// key's value.
						isNewActivity = j.has("showActivity");
						isNewSign = (j.has("showCheckInPick") || j.has("showToCheckIn"));
						isNewAchi = j.has("showArchieve");
						isNewDailyMission = j.has("showMission");
						isNewOLAwd = (System.currentTimeMillis() - Activity.ONLAward.timeStamp) / 1000 >= Activity.ONLAward.time;
						isEmail = (j.has("showMails"));
						if (Activity.ONLAward.awdStr == null) {
							isNewOLAwd = false;
						}

						if (isNewActivity || isNewSign || isNewAchi || isNewDailyMission || isNewOLAwd || isEmail) {
							startAlpha();
						}

						// An active guide cancels the first-login activity pop-up.
						if (UIGuide.curGuide != null) {
							UISelectServer.isFirstLogin = false;
						}

						if (isNewSign && NewSign && UIGuide.curGuide == null) {
							CheckIn.refreshCheckInData();
							UIDialog.showDialog("DLG_SIGNIN", true, true, dialogListner);
							NewSign = false;
						}
						
						
						// On a first login with no sign-in pending, activities are fetched and
						// their dialog opens only if the menu is still in state 2 when the reply
						// arrives. If sign-in is pending, isFirstLogin stays true.
						if (UISelectServer.isFirstLogin && !isNewSign) {
							NetCommand.getActivity(0, -1, new NetCommand.NetCommandListner() {

								@Override
								public void onNetCmdResult(boolean isOK, Object obj) {
									if (isOK) {
										if (ShootMenuSys.instance.state == 2) {
											UIDialog.showDialog("DLG_ACTIVITY", true, true, dialogListner);
										}
									}
								}
							});

							UISelectServer.isFirstLogin = false;
						}
					}
				}
			});
		} else {
			isNewActivity = Activity.recievableAcitivities();
			isNewSign = !CheckIn.checkedInToday;
			isNewDailyMission = DailyMission.recievableMission();
			isNewAchi = Achievement.recievableAchi();
			if (isNewActivity || isNewSign || isNewAchi || isNewDailyMission || isEmail) {
				startAlpha();
			}
		}
	}

	/**
	 * Releases the animation; init must run again before the next draw.
	 */
	public void clear() {
		if (pMenu != null) {
			pMenu.clear();
			pMenu = null;
		}
	}

	/**
	 * Handles clicks. Most entries need a login and otherwise open the login dialog.
	 */
	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == Button.UIEVENT_BTN_CLICKED) {
			if (source == btnMMStory) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					// The level request's callback hands endPage to libGDX's render thread through
					// postRunnable before switching state.
					NetCommand.getLevel(new NetCommand.NetCommandListner() {

						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								Gdx.app.postRunnable(new Runnable() {

									@Override
									public void run() {
										endPage();
									}
								});

							}
						}
					});
				}

			} else if (source == btnMMMatch) {


				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					// 跳转到PVP界面
					ShootMenuSys.instance.setState(11);
					UIPVP.instance.isAction = true;
				}
			} else if (source == btnMMShop) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					ShootMenuSys.instance.setState(6);
					UIShop.instance.isAction = true;
				}
			} else if (source == btnMMRole) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					// 跳转到 角色界面
					ShootMenuSys.instance.setState(10);

					UIPreparation.instance.setEntryMode(3);
				}
			} else if (source == btnMMScore) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					ShootMenuSys.instance.goScoreList(false);// 排行榜
				}
			} else if (source == btnMMDailyMission) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true, true, dialogListner);
				} else {
					NetCommand.getDailyMission(-1, new NetCommand.NetCommandListner() {
						
						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								 // Mission data is loaded only when the reply has a non-null
								 // "missionData"; the dialog opens either way.
								 JsonValue mdata = ((JsonValue)obj).get("missionData");
								 if(mdata != null && !mdata.isNull()){
									 DailyMission.init(mdata);//每日任务
								 }
								UIDialog.showDialog("DLG_DAILYMISSION", true);
							}
						}
					});
					
				}
			} else if (source == btnMMAchievement) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true, true, dialogListner);
				} else {
					NetCommand.GetArchieve(-1, new NetCommand.NetCommandListner() {

						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								Achievement.init((JsonValue) obj);// 成就
								UIDialog.showDialog("DLG_ACHIEVEMENT", true);
							}
						}
					});
				}

			} else if (source == btnMMCheckIn) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					// Opening sign-in by hand also clears NewSign, so it won't reopen by itself.
					CheckIn.refreshCheckInData();
					UIDialog.showDialog("DLG_SIGNIN", true, true, dialogListner);
					NewSign = false;
				}

			} else if (source == btnActivity) {
				NetCommand.getActivity(0, -1, new NetCommand.NetCommandListner() {

					@Override
					public void onNetCmdResult(boolean isOK, Object obj) {
						if (isOK) {
							UIDialog.showDialog("DLG_ACTIVITY", true, true, dialogListner);
						}
					}
				});

			} else if (source == btnMoneyCharge) {
				// Both charge buttons open the same dialog, told apart only by the boolean
				// argument.
				UIDialog.showDialog("DLG_RECHARGE", true);
			} else if (source == btnDiamondCharge) {
				UIDialog.showDialog("DLG_RECHARGE", false);
			} else if (source == btnChangeHeader) {

				UIDialog.showDialog("DLG_SELECTUSERICON", true);
				DlgChangeUserIcon.isBackMenu = true;

			} else if (source == btnMail) {

				NetCommand.GetMails(1, -1, new NetCommand.NetCommandListner() {

					@Override
					public void onNetCmdResult(boolean isOK, Object obj) {

						if (isOK) {
							Gdx.app.postRunnable(new Runnable() {

								@Override
								public void run() {
									UIDialog.showDialog("DLG_EMAIL", true);
								}
							});

						}
					}
				});

			} else if (source == btnConfig) {

				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					UIDialog.showDialog("DLG_OPTION", true);
				}

			} else if (source == btnTieba) {
				ShootGameMain.instance.handler.ShowTieBa();

			} else if (source == btnSide_VIP) {

				ShootGameMain.instance.handler.ShowTapJoyOfferWall();

			} else if (source == btnSide_OLAward) {
				// A null award string means none are left today, so a tip is shown instead of the
				// dialog.
				if (Activity.ONLAward.awdStr == null) {
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_NOMORE_OLAWD_TODAY);
				} else {
					UIDialog.showDialog("DLG_OL_AWARD", true);
				}

			} else if (source == btnSide_SpecGift) {
				// 设置选择按钮-为礼包
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					ShootMenuSys.instance.setState(6);
					UIShop.instance.rbShopPackage.setSelected();
					UIShop.instance.isAction = true;
				}

			} else if (source == btnChat || source == btnChat1) {
				UIDialog.showDialog("DLG_CHAT", true, false);
			}

			// Any click ends the press overlay at once.
			isDown = false;
			isPlayerEnd = true;
		}

	}

	/**
	 * 安卓手机keyback
	 */
	public void KeyBack() {
		// Ignored while still in the first-login flow.
		if (!UISelectServer.isFirstLogin) {
			ShootMenuSys.instance.setState(9);
		}

	}

	// 连接成功
	public void ConnSuccess() {
		L.Print("连接成功123");
		ShootMenuSys.instance.setState(12);
	}

	/**
	 * Empty defaults until initChat replaces them with frame 69's content area placed in the chat
	 * box.
	 */
	CollisionArea chatCollContent = new CollisionArea();
	CollisionArea chatCollinfo = new CollisionArea();
	CollisionArea chatColl = new CollisionArea();

	private void initChat() {
		chatCollContent = pMenu.getFrame(69).getCollisionAreas()[0];
		chatCollinfo = rcas[23];
		// Area 0 of frame 69, offset by the centre of rcas[23] and made 2 px narrower, gives the
		// text clip.
		chatColl = new CollisionArea(chatCollinfo.centerX() + chatCollContent.x, chatCollinfo.centerY() + chatCollContent.y, chatCollContent.width - 2, chatCollContent.height);
	}

	/**
	 * Shows up to the last two chat messages, older one first, inside the clipped chat box.
	 */
	private void drawChat(Graphics g) {
		String str = "";
		pMenu.getFrame(69).paintFrame(g, rcas[23]);
		g.clipRectF(chatColl.x, chatColl.y, chatColl.width, chatColl.height);
		FairyFont f = ShootGame.instance.font;
		f.setSize(14);
		// 显示最近两条聊天
		if (ChatLogic.chatList.size() > 1) {
			ChatLogic.ChatObj chatObj = ChatLogic.chatList.get(ChatLogic.chatList.size() - 2);
			// Removes '#' from the stored message itself, so user text cannot mix with the
			// '#rrggbb' colour codes the line is built from.
			chatObj.content = chatObj.content.replace("#", "");
			str = new StringBuilder("#ff8605").append(UIConsts.isTextCN() ? "[世界]" : "[W]").append("#7bf7c1").append(chatObj.userName).append(": ").append("#FFFABB").append(chatObj.content).append("\n").toString();
		}
		if (ChatLogic.chatList.size() > 0) {
			ChatLogic.ChatObj chatObj = ChatLogic.chatList.get(ChatLogic.chatList.size() - 1);
			chatObj.content = chatObj.content.replace("#", "");
			str += new StringBuilder("#ff8605").append(UIConsts.isTextCN() ? "[世界]" : "[W]").append("#7bf7c1").append(chatObj.userName).append(": ").append("#FFFABB").append(chatObj.content).toString();
		}
		// Text wraps at the unreduced content width, while the clip uses the width 2 px narrower.
		f.drawStringMultiWithColor(g, str, chatColl.x, 10 + chatColl.y, 6, (int) chatCollContent.width);
		g.clipBack();
	}
}
