/*
 * Draws and drives the in-match HUD and its overlays: loading screen, countdown, pause menu,
 * objective banner, PVP wait screen, and the end-of-match result and level-up panels.
 * ShootGameSys.instance.gameStatus decides both what draw paints and which buttons
 * HUDPointerPressed/Released feed, so the two must stay in step. init must run first: it builds
 * the Playerr sprite sets for the current language, reads layout rectangles out of their frames,
 * and wires button listeners that change game status or leave through goMenu. Animation state
 * lives in flags and counters on this object and moves forward each time draw runs.
 * refreshGameResultUI must be called before the result screen to pick the win or loss layout and
 * reset those counters.
 */
package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.logic.biz.PVPLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.bullet.Grenade;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.protocol.ServerPVPEndUp;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

/**
 * Holds one match's HUD state. draw is called once per frame and the HUD pointer methods once per
 * touch. Game logic pushes events in through addBattleLog, addKillCount, addHints and
 * showDirectionHint.
 */
public class InGameUI {
	/**
	 * Static so the nested BattleLog class can paint its backdrop frame from it; init replaces it
	 * each time it runs. Its current animation is shared: drawCountDown and the kill-streak banner
	 * both call playAction and paint on it, and the banner restarts it with action 9.
	 */
	public static Playerr playerGameUI;

	/**
	 * Layout rectangles from the HUD frame (26 in PVP, 0 otherwise). Slots read here are 0 for the
	 * pause button, 1 lives, 2 grenades, 3 spare magazines, 4 rounds in the magazine, 5 the
	 * joy-pad, 10 and 11 the battle-log rows, and 12 the score panel.
	 */
	public CollisionArea[] ui_rcas;
	/**
	 * Controls painted and hit-tested during play; init adds only the pause button.
	 */
	private Array<AbsUI> ui_arr;
	private Playerr playerGameResult;
	private Playerr playerLoading;
	/**
	 * Three instances of the same effect, so the loss intro can keep a finished one on screen (as
	 * frame 4) while the next one plays.
	 */
	private Playerr effect_lose;
	private Playerr effect_lose1;
	private Playerr effect_lose2;
	private Playerr playerGameLevelUp;
	/**
	 * Both load the result sprite set. winEffect loops action 8 and also supplies frame 30 for the
	 * win banner; winEffect1 plays action 4.
	 */
	private Playerr winEffect;
	private Playerr winEffect1;
	/**
	 * Scale tween from 0 to 1, applied to fb while the single-player win panel zooms in.
	 */
	private DCAction dc;
	/**
	 * Loss-screen tweens: action drops the top banner into rcas_results slot 42, and action1
	 * raises the bottom banner into slot 43.
	 */
	private DCAction action;
	private DCAction action1;
	/**
	 * Level-up dialog tweens. upAction1 also drives upoffsety, which shifts every other element of
	 * the dialog.
	 */
	private DCAction upAction;
	private DCAction upAction1;
	/**
	 * PVP win tweens made with alphaToDelay; their alpha channel carries a Y coordinate, which is
	 * read back through getAlpha.
	 */
	private DCAction winAction;
	private DCAction winAction1;
	/**
	 * Off-screen buffer the single-player win panel is drawn into, so the panel can be scaled as
	 * one image. It is created in refreshGameResultUI and disposed after the zoom ends.
	 */
	private DCFrameBuffer fb;
	private DCAction dcMove1;
	private DCAction dcScale1;
	private DCAction dcMove2;
	private DCAction dcScale2;
	private DCAction dcMove3;
	private DCAction dcScale3;

	private Button btnResultOK;
	private Button btnResulLevelUptOK;
	private Button btnLoseGrade;
	private Button btnLoseShop;
	private Playerr playerGamePauseMenu;

	public Button ui_btnPause;
	private Button ui_pause_btn_continue;
	private Button ui_pause_btn_restart;
	private Button ui_pause_btn_exit;

	/**
	 * Set when OK is pressed with a level-up pending. It then switches both painting and touch
	 * routing in status 3 to the level-up dialog.
	 */
	private boolean gr_ShowLevelUpDialog;
	private CollisionArea[] loading_rcas;
	/**
	 * Layout of the current result frame, replaced by refreshGameResultUI: frame 44 for a
	 * single-player win, 0 for a PVP win, 2 for a loss. The same slot number can therefore point
	 * at a different element in each layout.
	 */
	private CollisionArea[] rcas_results;
	private CollisionArea[] rcas_gameResultLevelUp;
	/**
	 * Anchors from frame 30 of winEffect: slots 0 to 2 hold the three stars, and slot 4 holds the
	 * burst effects.
	 */
	private CollisionArea[] rcas_win;
	private Texture loadingBG;
	private Texture gr_currentLevelIcon;
	private Texture gr_lastLevelIcon;
	private Texture textWeapon;
	public Texture texResultWeaponIcon;
	private Defination.Rank gr_lastlevelInfo;
	private Defination.Rank gr_currentLevelInfo;
	private Equipment gr_bonusWeapon;
	private Image curimage;
	private Image lastImage;
	/**
	 * The loss intro is a chain. refreshGameResultUI sets iseffect; when each stage's animation
	 * ends, drawGameResult clears its flag and sets the next one (iseffect1, then iseffect2).
	 */
	public boolean iseffect = false;
	public boolean iseffect1 = false;
	public boolean iseffect2 = false;
	/**
	 * Set by findGrWeapon. It stays false when the bonus weapon unlocks at exactly the new level
	 * and becomes true once the search moves on to later levels. It selects frame 18 or frame 17
	 * in the level-up dialog.
	 */
	private boolean isUnlock = true;
	/**
	 * Holds back the loss buttons and stats until the top banner's drop tween finishes.
	 */
	private boolean isend = true;
	/**
	 * Win-screen phase. 0 runs the star sequence in drawWinEffect, 1 starts the panel reveal, and
	 * 3 is the settled PVP panel. For single-player, drawGameResult treats any value of 1 or more
	 * as settled.
	 */
	private int winEffectCount = 0;
	private boolean isWinEffect1 = false;
	/**
	 * True while the level-up intro animation plays. After it ends, the bounce tweens are created
	 * and the dialog itself is drawn.
	 */
	private boolean isEndUpEffect = true;
	/**
	 * While true, the single-player win panel is drawn through fb and scaled by dc.
	 */
	public boolean isAction = false;
	/**
	 * Set when the zoom ends, so the next frame disposes fb before drawing straight to the screen.
	 */
	private boolean isDisposeFB = false;
	/**
	 * Reused by logicWait for its leave-room message; the pause menu's exit path builds its own
	 * instance instead.
	 */
	ServerPVPEndUp spu = new ServerPVPEndUp();
	/**
	 * Counts draw calls spent on the wait screen. logicWait gives up once this passes sizeWaitNum,
	 * which is 25 * 32 = 800.
	 */
	private int waitNum = 0;
	private int sizeWaitNum = 25 * 32;
	/**
	 * Index of the star currently animating (0 to 2). It also picks the rcas_win slot where the
	 * star effect is drawn.
	 */
	private int rankPro = 0;
	/**
	 * Counts frames while winEffect1 is still playing. It gates winEffect (shown above 10) and the
	 * flash frame 16 (shown from 11 to 14).
	 */
	private int winEffect1Count = 0;
	/**
	 * Set once every earned star has played in single-player. effectCount then counts 20 more
	 * frames before the panel zoom starts.
	 */
	private boolean isEffect1 = false;
	private int effectCount = 0;

	/**
	 * Must run before any draw or touch call. It expects isTextCN, isTextEn or isTextFt to be
	 * true, since only those branches assign the sprite sets used below. It then reads layout
	 * slots, creates the buttons and listeners, and resets per-match HUD state.
	 */
	public void init() {

		if (UIConsts.isTextCN()) {
			playerLoading = new Playerr(Constants.ResKeys.Loading_cn, true, true);
		} else if (UIConsts.isTextEn()) {
			playerLoading = new Playerr(Constants.ResKeys.Loading, true, true);
		} else if (UIConsts.isTextFt()) {
			playerLoading = new Playerr(Constants.ResKeys.Loading_ft, true, true);
		}
		// Loops action 0, the marker that drawLoading moves along the progress bar.
		playerLoading.setAction(0, true);

		if (UIConsts.isTextCN()) {
			// The background depends on the current role: counter-terrorist roles get the 01 image
			// and other roles the 02 image, each with a per-language suffix.
			loadingBG = ShootGame.getTexture(Sys.spriteSDKRoot.concat(PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()) ? "ui_loading_bg01.jpg" : "ui_loading_bg02.jpg"));
		} else if (UIConsts.isTextEn()) {
			loadingBG = ShootGame.getTexture(Sys.spriteSDKRoot.concat(PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()) ? "ui_loading_bg01en.jpg" : "ui_loading_bg02en.jpg"));
		} else if (UIConsts.isTextFt()) {
			loadingBG = ShootGame.getTexture(Sys.spriteSDKRoot.concat(PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()) ? "ui_loading_bg01ft.jpg" : "ui_loading_bg02ft.jpg"));
		}

		if (UIConsts.isTextCN()) {
			playerGameUI = new Playerr(Constants.ResKeys.IN_GAME_UI_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			playerGameUI = new Playerr(Constants.ResKeys.IN_GAME_UI, true, true);
		} else if (UIConsts.isTextFt()) {
			playerGameUI = new Playerr(Constants.ResKeys.IN_GAME_UI_FT, true, true);
		}

		ui_arr = new Array<AbsUI>();

		// PVP uses a separate HUD layout at frame 26. drawInGame paints the same frame index, so
		// the two choices must match.
		ui_rcas = playerGameUI.getFrame(ShootGameSys.instance.gameConfig.isPVPMode ? 26 : 0).getReformedCollisionAreas();

		// Pause button handler. A click sets game status 1, which draw renders as the pause menu
		// and the touch handlers route to the pause buttons.
		AbsUI.EventListener el = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == ui_btnPause) {
						ShootGameSys.instance.setGameStatus(1);
					}
				}
			}
		};

		loading_rcas = playerLoading.getFrame(0).getReformedCollisionAreas();
		// Init virtual joy-pad
		VirtualJoyPad.instance.init(ui_rcas[5], 12, 13);

		// The only control added to ui_arr, so it is the only one painted and hit-tested in status
		// 0.
		ui_btnPause = new Button(playerGameUI, ui_rcas[0], 1, 2);
		ui_btnPause.setEventListener(el);
		ui_arr.add(ui_btnPause);

		// Game menu
		if (UIConsts.isTextCN()) {
			playerGamePauseMenu = new Playerr(Constants.ResKeys.UI_INGAME_MENU_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			playerGamePauseMenu = new Playerr(Constants.ResKeys.UI_INGAME_MENU, true, true);
		} else if (UIConsts.isTextFt()) {
			playerGamePauseMenu = new Playerr(Constants.ResKeys.UI_INGAME_MENU_FT, true, true);
		}
		// Pause menu handler. Continue resumes at once (status 0) in PVP. Elsewhere it sets
		// isShowPauseCountDown and status 4, so drawCountDown plays before play resumes.
		AbsUI.EventListener pel = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == ui_pause_btn_continue) {// CONTINUE
						if (ShootGameSys.instance.gameConfig.isPVPMode) {
							ShootGameSys.instance.isShowPauseCountDown = false;
							ShootGameSys.instance.setGameStatus(0);
						} else {
							ShootGameSys.instance.isShowPauseCountDown = true;
							ShootGameSys.instance.setGameStatus(4);
						}
					} else if (source == ui_pause_btn_exit) {// EXIT
						// PVP exit. A networked match first sends state 3 with this room and user
						// to the server and marks the match as surrendered. Both networked and
						// local PVP then record a loss and finish the game.
						if (ShootGameSys.instance.gameConfig.isPVPMode) {
							if (ShootGameSys.instance.gameConfig.isPVP) {
								ServerPVPEndUp spu = new ServerPVPEndUp();
								spu.roomId = ShootGameSys.instance.gameConfig.roomId;
								spu.state = 3;
								spu.userId = String.valueOf(NetCommand.myCommonUser.user_id);
								ProtocleFactory.Send(spu, false);
								ShootGameSys.instance.gameConfig.isSurrender = true;
							}
							GameLogic.GameRule.game_win_lose = false;
							ShootGameSys.instance.FinishGame();
							ShootGameSys.instance.setGameStatus(0);
						} else {
							// Single-player exit returns to the cover system at menu state 3. It
							// also resets the stored grenade item to the count kept in
							// HeroOrginalGrenadeCount; a grenade id of 0 or less skips that reset.
							ShootMenuSys.instance.backFromGame = true;
							MusicPlayer.play(0);
							ShootGame.instance.setCurrSys(ShootGame.cover, true, true);
							ShootMenuSys.instance.setState(3);
							int id = GameBiz.getGrenadeId();
							if (id > 0) {
								int itemAmount = GameLogic.OverallStatics.HeroOrginalGrenadeCount.getValue();
								GameBiz.setItemAmount(id, itemAmount);
							}
						}
					} else if (source == ui_pause_btn_restart) {// RESTART
						// Restart goes through status 4, so the countdown plays before the new
						// round.
						ShootGameSys.instance.restartGame();
						ShootGameSys.instance.setGameStatus(4);
					}
				}
			}
		};

		boolean isPVPMode = ShootGameSys.instance.gameConfig.isPVPMode;
		boolean isTUT = ShootGameSys.instance.gameConfig.isTUT;
		// PVP uses menu frame 7 with continue and exit in slots 0 and 1. The tutorial creates only
		// continue. Otherwise frame 0 holds continue, restart and exit in slots 0 to 2. Buttons
		// not created here stay null, so drawGamePauseMenu and the touch handlers test the same
		// isTUT and isPVPMode flags before using them.
		CollisionArea rca[] = playerGamePauseMenu.getFrame(isPVPMode ? 7 : 0).getReformedCollisionAreas();
		if (isPVPMode) {
			ui_pause_btn_continue = new Button(playerGamePauseMenu, rca[0], 1, 2);
			ui_pause_btn_exit = new Button(playerGamePauseMenu, rca[1], 8, 9);
			ui_pause_btn_continue.setEventListener(pel);
			ui_pause_btn_exit.setEventListener(pel);
		} else if (isTUT) {
			ui_pause_btn_continue = new Button(playerGamePauseMenu, rca[0], 1, 2);
			ui_pause_btn_continue.setEventListener(pel);
		} else {
			ui_pause_btn_continue = new Button(playerGamePauseMenu, rca[0], 1, 2);
			ui_pause_btn_restart = new Button(playerGamePauseMenu, rca[1], 3, 4);
			ui_pause_btn_exit = new Button(playerGamePauseMenu, rca[2], 5, 6);
			ui_pause_btn_continue.setEventListener(pel);
			ui_pause_btn_restart.setEventListener(pel);
			ui_pause_btn_exit.setEventListener(pel);
		}

		// Game result
		if (UIConsts.Lan == 0) {
			// UIConsts.Lan equal to 0 selects the _CN result and level-up sprites; every other
			// value shares the default set.
			playerGameResult = new Playerr(Constants.ResKeys.UI_INGAME_RESULT_CN, true, true);
			playerGameLevelUp = new Playerr(Constants.ResKeys.UI_INGAME_LEVELUP_CN, true, true);
			winEffect = new Playerr(Constants.ResKeys.UI_INGAME_RESULT_CN, true, true);
			winEffect1 = new Playerr(Constants.ResKeys.UI_INGAME_RESULT_CN, true, true);
		} else {
			playerGameResult = new Playerr(Constants.ResKeys.UI_INGAME_RESULT, true, true);
			playerGameLevelUp = new Playerr(Constants.ResKeys.UI_INGAME_LEVELUP, true, true);
			winEffect = new Playerr(Constants.ResKeys.UI_INGAME_RESULT, true, true);
			winEffect1 = new Playerr(Constants.ResKeys.UI_INGAME_RESULT, true, true);
		}
		winEffect.setAction(8, true);
		winEffect1.setAction(4, true);
		// Star and burst positions for the win intro come from frame 30 of the win effect set.
		rcas_win = winEffect.getFrame(30).getReformedCollisionAreas();
		// Three independent loss-effect instances let drawGameResult freeze one on frame 4 while
		// the next one animates.
		effect_lose = new Playerr(Constants.ResKeys.EFFECT_LOSE, true, true);
		effect_lose.setAction(0, false);
		effect_lose1 = new Playerr(Constants.ResKeys.EFFECT_LOSE, true, true);
		effect_lose1.setAction(0, false);
		effect_lose2 = new Playerr(Constants.ResKeys.EFFECT_LOSE, true, true);
		effect_lose2.setAction(0, false);
		// Buttons start on frame 0's layout. refreshGameResultUI later moves them with setArea to
		// fit the chosen result layout.
		rca = playerGameResult.getFrame(0).getReformedCollisionAreas();
		btnResultOK = new Button(playerGameResult, rca[10], 3, 4);
		gr_ShowLevelUpDialog = false;
		// OK on the result screen. With a level-up pending it switches to the level-up dialog and
		// its music instead of leaving; otherwise it returns to the menu.
		btnResultOK.setEventListener(new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {

					if (ShootGameSys.instance.isLevelUped) {
						gr_ShowLevelUpDialog = true;
						MusicPlayer.stop(1);
						if (LocalConfig.isConfig_enable_sound()) {
							MusicPlayer.play(3);
						}
					} else {
						goMenu();
					}
				}
			}
		});
		// Loss-screen shortcuts. Grade jumps to menu state 15 with the equipment screen in mode 2,
		// and shop jumps to state 6; both switch to the cover system.
		AbsUI.EventListener el3 = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == btnLoseGrade) {
						ShootMenuSys.instance.setState(15);
						UIEquipNew.instance.setMode(2);
						ShootGame.instance.setCurrSys(ShootGame.cover, true, false);
					} else if (source == btnLoseShop) {
						ShootMenuSys.instance.setState(6);
						ShootGame.instance.setCurrSys(ShootGame.cover, true, false);
					}
				}
			}
		};
		btnLoseGrade = new Button(playerGameResult, rca[9], 37, 38);
		btnLoseShop = new Button(playerGameResult, rca[41], 39, 40);
		btnLoseGrade.setEventListener(el3);
		btnLoseShop.setEventListener(el3);

		AbsUI.EventListener el1 = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == btnResulLevelUptOK) {
						goMenu();
					}
				}
			}
		};

		// Level-up layout from frame 13. Slot 10 is the OK button and 11 and 12 are the banners;
		// the remaining slots anchor the icons, digits and weapon stats drawn by
		// drawGameResult_LevelUpDialog.
		rcas_gameResultLevelUp = playerGameLevelUp.getFrame(13).getReformedCollisionAreas();
		// Built from a fresh CollisionArea holding slot 10's bounds. drawGameResult_LevelUpDialog
		// moves the button each frame with setArea.
		btnResulLevelUptOK = new Button(playerGameLevelUp, new CollisionArea(rcas_gameResultLevelUp[10].x, rcas_gameResultLevelUp[10].y, rcas_gameResultLevelUp[10].width,
				rcas_gameResultLevelUp[10].height), 11, 12);
		btnResulLevelUptOK.setEventListener(el1);

		// Resets per-match notification state, so kill-streak banners queued earlier do not carry
		// into this match.
		killCountShowing = false;
		killCountShow.clear();
		killCountValue = 0;
		directionHintPos = new Vector2(0, 0);
		directionHintShowing = false;
		directionHintIdx = -1;
		// Four arrow images, indexed by showDirectionHint. Non-CN images are drawn at half size in
		// drawInGame_DirectionHint.
		directionHintImgs = new Texture[4];

		if (UIConsts.isTextCN()) {
			directionHintImgs[0] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_01");
			directionHintImgs[1] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_02");
			directionHintImgs[2] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_03");
			directionHintImgs[3] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_04");
		} else if (UIConsts.isTextEn()) {
			directionHintImgs[0] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_01en");
			directionHintImgs[1] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_02en");
			directionHintImgs[2] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_03en");
			directionHintImgs[3] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_04en");
		} else if (UIConsts.isTextFt()) {
			directionHintImgs[0] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_01_ft");
			directionHintImgs[1] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_02_ft");
			directionHintImgs[2] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_03_ft");
			directionHintImgs[3] = ShootGame.getTexture(Sys.spriteSDKRoot + "direction_hint_04_ft");
		}
		// Restarts the PVP wait timeout.
		waitNum = 0;
	}

	/**
	 * Leaves the match for the cover system. It restarts menu music 0 and stops tracks 1 to 3,
	 * then picks the menu state: the tutorial deathmatch map goes to state 10 through the
	 * preparation screen (entry mode 3), PVP goes to state 11, and everything else goes to state 3
	 * with UISingle's isButtle set. setCurrSys runs last, after the target screen is initialised.
	 */
	public void goMenu() {
		MusicPlayer.play(0);
		MusicPlayer.stop(1);
		MusicPlayer.stop(2);
		MusicPlayer.stop(3);
		if (ShootGameSys.instance.gameConfig.isTUT && ShootGameSys.instance.gameConfig.mapName.equals("nm_tutorial_deathmatch")) {
			ShootMenuSys.instance.setState(10);
			UIPreparation.instance.init();
			UIPreparation.instance.setEntryMode(3);
		} else if (ShootGameSys.instance.gameConfig.isPVPMode) {
			ShootMenuSys.instance.setState(11);
			UIPVP.instance.init();
		} else {
			ShootMenuSys.instance.setState(3);
			UISingle.instance.isButtle = true;
			UISingle.instance.init();
		}
		ShootGame.instance.setCurrSys(ShootGame.cover, true, false);
	}

	
	/**
	 * Releases the loading and HUD sprite sets and drops the cached reward icon, so the next
	 * result screen loads the icon again from item_gained.
	 */
	public void clear() {
		playerLoading.clear();
		playerGameUI.clear();
		texResultWeaponIcon = null;
	}

	/**
	 * Per-frame entry point. Status 4 draws the countdown, which paints the HUD itself. Any other
	 * status paints the HUD and then that status's overlay; status 3 draws the result only once
	 * GameBiz.waitForResult is set.
	 */
	public void draw(Graphics g) {
		if (ShootGameSys.instance.gameStatus == 4) {
			drawCountDown(g);
		} else {
			drawInGame(g);
			switch (ShootGameSys.instance.gameStatus) {
			case 0:
				showDebugInfo(g);
				if (ShootGameSys.instance.gameConfig.isTUT) {
					UIGuide.draw(g);
				}
				break;

			case 1:
				// Pause keeps the HUD visible underneath and adds the menu overlay on top.
				showDebugInfo(g);
				drawGamePauseMenu(g);
				break;
			case 3:
				if (GameBiz.waitForResult)
					drawGameResult(g);
				break;
			case 5: {
				// Status 5 dims a fixed 800x480 area and shows the mode banner.
				g.setColor(0f, 0f, 0f, 0.5f);
				g.fillRect(0, 0, 800, 480);
				g.setColor(1, 1, 1, 1);
				// PVP draws the frame 54 heading, one of frames 48 to 50 for GameMode 11 to 13 on
				// the left, and one of frames 51 to 53 for the current player mode on the right.
				// Any other values draw no icon.
				if (ShootGameSys.instance.gameConfig.isPVPMode) {
					playerGameUI.getFrame(54).paint(g, 400, 80, false);
					switch (ShootGameSys.instance.gameConfig.GameMode) {
					case 11:
						playerGameUI.getFrame(48).paint(g, 300, 120, false);
						break;
					case 12:
						playerGameUI.getFrame(49).paint(g, 300, 120, false);
						break;
					case 13:
						playerGameUI.getFrame(50).paint(g, 300, 120, false);
						break;
					}

					switch (PVPLogic.currentPlayerMode) {
					case 1:
						playerGameUI.getFrame(51).paint(g, 500, 120, false);
						break;
					case 2:
						playerGameUI.getFrame(52).paint(g, 500, 120, false);
						break;
					case 3:
						playerGameUI.getFrame(53).paint(g, 500, 120, false);
						break;
					}
				} else {
					if (!ShootGameSys.instance.gameConfig.isTUT) {
						FairyFont f = ShootGame.instance.font;
						f.setSize(19);

						// The objective text is drawn first in black, offset 2 pixels, as a
						// shadow, then in light yellow on top.
						g.setColor(0f, 0f, 0f, 1f);
						if (UIConsts.isTextCN()) {
							f.drawString(g, ShootGameSys.instance.gameConfig.levelInfo.objDes, 400 + 2, 120 + 2, 3);
							g.setColor(1f, 1f, 0.6f, 1f);
							f.drawString(g, ShootGameSys.instance.gameConfig.levelInfo.objDes, 400, 120, 3);
						} else if (UIConsts.isTextEn()) {
							f.drawString(g, ShootGameSys.instance.gameConfig.levelInfo.objDesen, 400 + 2, 120 + 2, 3);
							g.setColor(1f, 1f, 0.6f, 1f);
							f.drawString(g, ShootGameSys.instance.gameConfig.levelInfo.objDesen, 400, 120, 3);
						} else if (UIConsts.isTextFt()) {
							f.drawString(g, ShootGameSys.instance.gameConfig.levelInfo.objDesft, 400 + 2, 120 + 2, 3);
							g.setColor(1f, 1f, 0.6f, 1f);
							f.drawString(g, ShootGameSys.instance.gameConfig.levelInfo.objDesft, 400, 120, 3);
						}

						// Single-player mode icons reuse frames 48 to 50, for GameMode 1 to 3.
						switch (ShootGameSys.instance.gameConfig.GameMode) {
						case 1:
							playerGameUI.getFrame(48).paint(g, 400, 80, false);
							break;
						case 2:
							playerGameUI.getFrame(49).paint(g, 400, 80, false);
							break;
						case 3:
							playerGameUI.getFrame(50).paint(g, 400, 80, false);
							break;
						}
					} else {
						FairyFont f = ShootGame.instance.font;
						f.setSize(19);
						// Tutorial modes 21 to 23 map to the same three frames. The guidance text
						// below is drawn only in CN mode.
						switch (ShootGameSys.instance.gameConfig.GameMode) {
						case 21:
							playerGameUI.getFrame(48).paint(g, 400, 80, false);
							break;
						case 22:
							playerGameUI.getFrame(49).paint(g, 400, 80, false);
							break;
						case 23:
							playerGameUI.getFrame(50).paint(g, 400, 80, false);
							break;
						}
						if (UIConsts.isTextCN()) {
							g.setColor(0f, 0f, 0f, 1f);
							f.drawString(g, "请根据引导完成关卡", 400 + 2, 120 + 2, 3);
							g.setColor(1f, 1f, 0.6f, 1f);
							f.drawString(g, "请根据引导完成关卡", 400, 120, 3);
						}
					}
				}

			}
				break;
			// Status 6 is the PVP wait screen. logicWait runs from this draw call, so the timeout
			// counts frames drawn.
			case 6: {
				FairyFont f = ShootGame.instance.font;
				g.setColor(1f, 1f, 0.6f, 1f);
				f.setSize(20);
				f.drawString(g, "等待其他对手....", 400, 240, 3);
				g.setColor(1f, 1f, 1f, 1f);
				logicWait();
				break;
			}
			}
		}
	}

	// Match timeout: leave the room and return to the menu
	private void logicWait() {
		waitNum++;
		// Gives up on the 801st call, when waitNum is 801 and above 800. It sends state 3 with
		// roomId 0 and the user's id, closes the progress dialog, shows the failure tip, and lets
		// goMenu pick the menu from the current config.
		if (waitNum > sizeWaitNum) {
			spu.roomId = 0;
			spu.state = 3;
			spu.userId = String.valueOf(NetCommand.myCommonUser.user_id);
			ProtocleFactory.Send(spu, false);
			ShootMenuSys.instance.dismissProgress();
			GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.PVPMathFail);
			goMenu();
		}
	}

	/**
	 * Pause overlay: a half-transparent black cover, menu frame 7 in PVP or 0 otherwise, then only
	 * the buttons that init created for this mode.
	 */
	private void drawGamePauseMenu(Graphics g) {
		g.setColor(0f, 0f, 0f, 0.5f);
		g.fillRect(0, 0, Constants.screenSize.x, Constants.screenSize.y);
		g.setColor(1, 1, 1, 1);

		boolean isPVPMode = ShootGameSys.instance.gameConfig.isPVPMode;
		boolean isTUT = ShootGameSys.instance.gameConfig.isTUT;

		playerGamePauseMenu.getFrame(isPVPMode ? 7 : 0).paint(g);
		ui_pause_btn_continue.paint(g);
		if (!isTUT) {
			ui_pause_btn_exit.paint(g);
			if (!isPVPMode) {
				ui_pause_btn_restart.paint(g);
			}
		}
	}

	/**
	 * Countdown overlay for status 4. The HUD sprite's current action is the countdown; when it
	 * ends, the game returns to status 0. The spawn sound is skipped when resuming from pause.
	 */
	private void drawCountDown(Graphics g) {
		drawInGame(g);
		g.setColor(0f, 0f, 0f, 0.35f);
		g.fillRect(0, 0, Constants.SceneSize3V3.x, Constants.SceneSize3V3.y);
		g.setColor(1, 1, 1, 1);
		playerGameUI.paint(g);
		playerGameUI.playAction();
		if (playerGameUI.isCurrEnd) {
			ShootGameSys.instance.setGameStatus(0);
			if (!ShootGameSys.instance.isShowPauseCountDown) {
				AudioHelper.playSound(AudioHelper.SND_KEY_SPAWN);
			}
			Grenade.updateGrandesCountDownForPause(); // 手雷爆炸倒计时暂停
			GameLogic.GameRule.C4PointObject.updateForGamePause(); // C4爆炸倒计时暂停
		}
	}

	/**
	 * Paints the HUD in a fixed order: layout frame, controls, battle log, kill streak, hint,
	 * score panel, player status and direction arrow. In networked PVP it then adds the time check
	 * and the ping readout.
	 */
	private void drawInGame(Graphics g) {
		playerGameUI.getFrame(ShootGameSys.instance.gameConfig.isPVPMode ? 26 : 0).paint(g);
		for (AbsUI ui : ui_arr) {
			ui.paint(g);
		}

		drawInGame_BattleLog(g); // Battle logs
		drawInGame_EvenKill(g); // kill count
		drawInGame_Hint(g);

		FairyFont f = ShootGame.instance.font;
		f.setSize(16);

		ShootGameSys.GameConfig config = ShootGameSys.instance.gameConfig;
		drawInGame_GameStatus(g, f, config); // Game status
		drawInGame_PlayerStatus(g, f);
		drawInGame_DirectionHint(g);
		if (ShootGameSys.instance.gameConfig.isPVP) {
			darwPVPTime(g);
			int color = 0;
			// Ping colour is green under 50, gold under 120, and red otherwise; for example, a
			// ping of 80 gives 0xFFD700.
			if (ProtocleFactory.ping < 50) {
				color = 0x00FF00;
			} else if (ProtocleFactory.ping < 120) {
				color = 0xFFD700;
			} else {
				color = 0xFF0000;
			}
			g.setColor(color);
			f.setSize(14);
			f.drawString(g, "ping:" + ProtocleFactory.ping, 10, 466, 4);
			g.setColor(1, 1, 1, 1);
		}
	}

	// PVP 游戏时间检测
	private void darwPVPTime(Graphics g) {
		// Runs from the draw path every frame, but only in status 0, so a paused match is not
		// ended here. When the PVP clock reaches 0, the local side is recorded as losing and the
		// game is finished.
		if (ShootGameSys.instance.gameStatus == 0) {
			if (PVPLogic.PVPSurplusTimeObj.getLastSecond() <= 0) {
				GameLogic.GameRule.game_win_lose = false;
				ShootGameSys.instance.FinishGame();
			}
		}
	}

	/**
	 * One kill-feed row: two names, the weapon icon, and each name's side flag for colouring. Rows
	 * are created by addBattleLog and removed by drawInGame_BattleLog more than one second after
	 * spawnTime.
	 */
	public static class BattleLog {
		public BattleLog(String nameA, String nameB, boolean nameACT, boolean nameBCT, int weaponId) {
			this.nameA = nameA;
			this.nameB = nameB;
			this.nameACT = nameACT;
			this.nameBCT = nameBCT;
			this.weaponId = weaponId;
			spawnTime = System.currentTimeMillis();

			Equipment e = Equipment.mock.getEquipment(weaponId);

			// Weapon id -1 uses the knife icon; any other id uses the a_icon of the equipment
			// found for that id.
			if (weaponId == -1) {
				weaponIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_BATTLELOG.concat("a_knife"));
			} else {
				weaponIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_BATTLELOG.concat(e.a_icon));
			}
		}

		private long spawnTime;
		public int weaponId;
		public String nameA, nameB;
		public Texture weaponIcon;
		private boolean nameACT, nameBCT;

		/**
		 * Draws backdrop frame 119 centred in the row, nameA 26 px left of centre, the weapon icon
		 * in the middle at 85% size and 75% alpha, and nameB 26 px right of centre. A name whose
		 * CT flag is true is drawn in blue, otherwise in yellow.
		 */
		public void paint(Graphics g, CollisionArea area) {
			FairyFont f = ShootGame.instance.font;
			f.setSize(14);

			playerGameUI.getFrame(119).paint(g, area.centerX(), area.centerY(), false);

			if (nameACT) {
				g.setColor(0xFF3CA8DA);
			} else
				g.setColor(0xFFFFFCB4);
			f.drawString(g, nameA, area.x + area.width / 2 - 26, area.centerY(), 10);
			// Filtering is switched on only for the scaled icon draw and off again straight after.
			g.setFilter(true);
			g.setColor(1f, 1f, 1f, 0.75f);
			float w = weaponIcon.getWidth() * 0.85f, h = weaponIcon.getHeight() * 0.85f;
			g.draw(weaponIcon, area.centerX() - w / 2, area.centerY() - h / 2, w, h);
			g.setFilter(false);
			if (nameBCT) {
				g.setColor(0xFF3CA8DA);
			} else
				g.setColor(0xFFFFFCB4);
			f.drawString(g, nameB, area.x + area.width / 2 + 26, area.centerY(), 6);
			g.setColor(1f, 1f, 1f, 1f);
		}
	}

	/**
	 * Keeps at most two rows: adding a third drops the oldest at index 0, so the list fits layout
	 * slots 10 and 11.
	 */
	public void addBattleLog(String nameA, String nameB, boolean nameACT, boolean nameBCT, int weaponId) {
		BattleLog l = new BattleLog(nameA, nameB, nameACT, nameBCT, weaponId);
		logs.add(l);
		if (logs.size > 2) {
			logs.removeIndex(0);
		}
	}

	/**
	 * Queues a kill-streak number; drawInGame_EvenKill shows queued numbers one at a time, oldest
	 * first.
	 */
	public void addKillCount(int killCount) {
		killCountShow.add(killCount);
	}

	/**
	 * Queues a HUD frame index that drawInGame_Hint shows as a rising hint.
	 */
	public void addHints(int frameIdx) {
		hintShow.add(frameIdx);
	}

	/**
	 * Public queues filled through the add methods and drained by the draw helpers.
	 */
	public Array<BattleLog> logs = new Array<BattleLog>();
	public Array<Integer> killCountShow = new Array<Integer>();
	public Array<Integer> hintShow = new Array<Integer>();

	/**
	 * Walks backwards, so removing an expired row does not shift a row still to be visited. Row i
	 * is drawn into ui_rcas[i + 10]; a row is still drawn on the frame in which it expires.
	 */
	private void drawInGame_BattleLog(Graphics g) {
		for (int i = logs.size - 1; i >= 0; i--) {
			BattleLog l = logs.get(i);
			l.paint(g, ui_rcas[i + 10]);
			if (System.currentTimeMillis() - l.spawnTime > 1000) {
				logs.removeIndex(i);
			}
		}
	}

	/**
	 * Bottom HUD numbers: lives from GameRule clamped at 0, grenades from equipment slot 7, and,
	 * for the held weapon, spare magazines and the rounds left in the magazine. Nothing
	 * weapon-related is drawn when no weapon is held.
	 */
	private void drawInGame_PlayerStatus(Graphics g, FairyFont f) {
		String hl = "";
		f.setSize(18);
		int playerA1_life = GameLogic.GameRule.playerA1_life;
		if (playerA1_life < 0) {
			playerA1_life = 0;
		}
		hl = "X".concat(String.valueOf(playerA1_life));
		f.drawString(g, hl, ui_rcas[1].x + ui_rcas[1].width / 2, ui_rcas[1].y + ui_rcas[1].height / 2, 3);

		Player me = ShootGameSys.instance.gameConfig.a1;
		hl = "X".concat(String.valueOf(me.equipList[7].currentWeaponCapacy));
		f.drawString(g, hl, ui_rcas[2].x + ui_rcas[2].width / 2, ui_rcas[2].y + ui_rcas[2].height / 2, 3);
		UICommonParts.drawGrenade(g, ui_rcas[2].x - 50, ui_rcas[2].y - 5, true);

		Equipment e = ShootGameSys.instance.gameConfig.a1.getCurrentWeapon();

		if (e != null) {
			// Spare magazines: pistols show X99, slot 6 with a magCapacy above 1 shows X0, and
			// otherwise the total is integer-divided by the magazine size. For example, 95 rounds
			// with a 30-round magazine shows X3.
			if (EquipmentHelper.getWeaponType(e.id) == SkinHelper.GunType.PISTOL) {
				hl = "X".concat("99");
			} else if (ShootGameSys.instance.gameConfig.a1.currentUsingWeaponSlot == 6 && e.magCapacy > 1) {
				hl = "X".concat("0");
			} else {
				hl = "X".concat(String.valueOf(me.getCurrentWeapon().currentWeaponCapacy / me.getCurrentWeapon().magCapacy));
			}

			f.drawString(g, hl, ui_rcas[3].x + ui_rcas[3].width / 2, ui_rcas[3].y + ui_rcas[3].height / 2, 3);

			hl = "X".concat(String.valueOf(me.getCurrentWeapon().currentMagCapacy));
			f.drawString(g, hl, ui_rcas[4].x + ui_rcas[4].width / 2, ui_rcas[4].y + ui_rcas[4].height / 2, 3);
		}
	}

	/**
	 * Draws the arrow chosen by showDirectionHint near the player. delta = (ms / 100 % 10) * 3
	 * steps through 0, 3, … 27 and wraps every second, which gives a bobbing offset.
	 */
	private void drawInGame_DirectionHint(Graphics g) {
		if (directionHintShowing) {

			int delta = (int) ((System.currentTimeMillis() / 100) % 10) * 3;
			Vector2 pos = ShootGameSys.instance.gameConfig.a1.pos;
			// Offsets from the player's world position: indexes 0 and 2 sit 100 units to the
			// right, 1 and 3 sit 150 to the left, 0 and 1 use y minus 150, and 2 and 3 use y minus
			// 50. The point is then converted to HUD coordinates.
			switch (directionHintIdx) {
			case 0:
				directionHintPos.set(pos.x + 100, pos.y - 150);
				break;
			case 1:
				directionHintPos.set(pos.x - 150, pos.y - 150);
				break;
			case 2:
				directionHintPos.set(pos.x + 100, pos.y - 50);
				break;
			case 3:
				directionHintPos.set(pos.x - 150, pos.y - 50);
				break;
			}
			Vector2 convertPt2HUD = StageApplicationAdapter.instance.convertPt2HUD(directionHintPos.x, directionHintPos.y);
			// CN images are drawn at full size from the point. Other languages are drawn at half
			// size, centred on it, so a 200-wide image becomes 100 wide and starts 50 left of the
			// point. Indexes 0 and 1 bob horizontally in opposite directions; 2 and 3 bob
			// vertically.
			switch (directionHintIdx) {
			case 0:
				if (UIConsts.isTextCN()) {
					g.draw(directionHintImgs[0], convertPt2HUD.x + delta, convertPt2HUD.y);
				} else {
					g.draw(directionHintImgs[0], convertPt2HUD.x - directionHintImgs[0].getWidth() / 4 + delta, convertPt2HUD.y - directionHintImgs[0].getHeight() / 4,
							directionHintImgs[0].getWidth() / 2, directionHintImgs[0].getHeight() / 2);
				}
				break;
			case 1:
				if (UIConsts.isTextCN()) {
					g.draw(directionHintImgs[1], convertPt2HUD.x - delta, convertPt2HUD.y);
				} else {
					g.draw(directionHintImgs[1], convertPt2HUD.x - directionHintImgs[1].getWidth() / 4 - delta, convertPt2HUD.y - directionHintImgs[1].getHeight() / 4,
							directionHintImgs[1].getWidth() / 2, directionHintImgs[1].getHeight() / 2);
				}
				break;
			case 2:
				if (UIConsts.isTextCN()) {
					g.draw(directionHintImgs[2], convertPt2HUD.x, convertPt2HUD.y + delta);
				} else {
					g.draw(directionHintImgs[2], convertPt2HUD.x - directionHintImgs[2].getWidth() / 4, convertPt2HUD.y - directionHintImgs[2].getHeight() / 4 + delta,
							directionHintImgs[2].getWidth() / 2, directionHintImgs[2].getHeight() / 2);
				}
				break;
			case 3:
				if (UIConsts.isTextCN()) {
					g.draw(directionHintImgs[3], convertPt2HUD.x, convertPt2HUD.y + delta);
				} else {
					g.draw(directionHintImgs[3], convertPt2HUD.x - directionHintImgs[3].getWidth() / 4, convertPt2HUD.y - directionHintImgs[3].getHeight() / 4 + delta,
							directionHintImgs[3].getWidth() / 2, directionHintImgs[3].getHeight() / 2);
				}
				break;
			}
		}
	}

	/**
	 * Score panel in slot 12. The target is 5 per present enemy in PVP, the level's
	 * monsterDataLife entries in single-player, or a flat 5 in the tutorial. totalKillCount sums
	 * the deaths of b1 to b3 and totalEKillCount those of a1 to a3; absent players add nothing.
	 */
	private void drawInGame_GameStatus(Graphics g, FairyFont f, ShootGameSys.GameConfig config) {
		String hl;
		int totalKillCount = 0, totalEKillCount = 0, totalMonsterLife = 0;

		if (!config.isTUT) {
			if (config.b1 != null) {
				totalMonsterLife += config.isPVPMode ? 5 : config.levelInfo.monsterDataLife[0];
			}
			if (config.b2 != null) {
				totalMonsterLife += config.isPVPMode ? 5 : config.levelInfo.monsterDataLife[1];
			}
			if (config.b3 != null) {
				totalMonsterLife += config.isPVPMode ? 5 : config.levelInfo.monsterDataLife[2];
			}
		} else {
			totalMonsterLife = 5;
		}

		if (config.b1 != null) {
			totalKillCount += config.b1.playerStatics.currentLevelDie.getValue();
		}
		if (config.b2 != null) {
			totalKillCount += config.b2.playerStatics.currentLevelDie.getValue();
		}
		if (config.b3 != null) {
			totalKillCount += config.b3.playerStatics.currentLevelDie.getValue();
		}

		if (config.a1 != null) {
			totalEKillCount += config.a1.playerStatics.currentLevelDie.getValue();
		}
		if (config.a2 != null) {
			totalEKillCount += config.a2.playerStatics.currentLevelDie.getValue();
		}
		if (config.a3 != null) {
			totalEKillCount += config.a3.playerStatics.currentLevelDie.getValue();
		}

		playerGameUI.getFrame(17).paint(g, ui_rcas[12].centerX(), ui_rcas[12].centerY(), false);
		// Modes 3, 13 and 23 show the bomb panel, and modes 1, 11 and 21 the kill panel. Any other
		// mode shows the flag panel with CTF_COUNT as its target.
		f.setSize(14);
		// game mode icon and score
		if (config.GameMode == 3 || config.GameMode == 13 || config.GameMode == 23) {
			playerGameUI.getFrame(117).paint(g, ui_rcas[12].centerX(), ui_rcas[12].centerY() - 8, false);
			String bombText;
			// Counter-terrorists see the defuse target, plus frame 47 only while
			// C4PointObject.hasC4 is set. Other roles see frame 114 and the explode target. The
			// defused count goes on the left and the destroyed count on the right.
			if (ShootGameSys.instance.gameConfig.a1.isCounterTerrist()) {
				if (GameLogic.GameRule.C4PointObject.hasC4) {
					playerGameUI.getFrame(47).paint(g, 30, 200, false);
				}
				bombText = String.valueOf(Constants.BOMB_MODE_CT_C4DEFUSECOUNT_TOWIN);
				f.drawString(g, "" + bombText, ui_rcas[12].centerX(), ui_rcas[12].centerY() + 5, 17);
			} else {
				playerGameUI.getFrame(114).paint(g, 30, 200, false);
				bombText = String.valueOf(Constants.BOMB_MODE_T_C4EXPLODED_TOWIN);
				f.drawString(g, "" + bombText, ui_rcas[12].centerX(), ui_rcas[12].centerY() + 5, 17);
			}
			bombText = String.valueOf(GameLogic.GameRule.c4_defused_count);
			f.drawString(g, "" + bombText, ui_rcas[12].centerX() - 50, ui_rcas[12].centerY() + 12, 33);
			bombText = String.valueOf(GameLogic.GameRule.c4_destroyed_count);
			f.drawString(g, "" + bombText, ui_rcas[12].centerX() + 50, ui_rcas[12].centerY() + 12, 33);
		} else if (config.GameMode == 1 || config.GameMode == 11 || config.GameMode == 21) {
			playerGameUI.getFrame(116).paint(g, ui_rcas[12].centerX(), ui_rcas[12].centerY() - 8, false);

			hl = String.valueOf(totalMonsterLife);
			f.drawString(g, "" + hl, ui_rcas[12].centerX(), ui_rcas[12].centerY() + 8, 3);

			// A counter-terrorist player sees b-side deaths on the left and a-side deaths on the
			// right; other roles see the two swapped.
			if (config.a1.isCounterTerrist()) {
				hl = String.valueOf(totalKillCount);
				f.drawString(g, "" + hl, ui_rcas[12].centerX() - 50, ui_rcas[12].centerY() + 12, 33);
				hl = String.valueOf(totalEKillCount);
				f.drawString(g, "" + hl, ui_rcas[12].centerX() + 50, ui_rcas[12].centerY() + 12, 33);
			} else {
				hl = String.valueOf(totalEKillCount);
				f.drawString(g, "" + hl, ui_rcas[12].centerX() - 50, ui_rcas[12].centerY() + 12, 33);
				hl = String.valueOf(totalKillCount);
				f.drawString(g, "" + hl, ui_rcas[12].centerX() + 50, ui_rcas[12].centerY() + 12, 33);
			}
		} else {
			playerGameUI.getFrame(118).paint(g, ui_rcas[12].centerX(), ui_rcas[12].centerY() - 8, false);
			hl = String.valueOf(Constants.CTF_COUNT);
			f.drawString(g, hl, ui_rcas[12].centerX(), ui_rcas[12].centerY() + 5, 17);
			hl = String.valueOf(GameLogic.GameRule.flag_captureCountA);
			f.drawString(g, hl, ui_rcas[12].centerX() - 50, ui_rcas[12].centerY() + 12, 33);
			hl = String.valueOf(GameLogic.GameRule.flag_captureCountB);
			f.drawString(g, hl, ui_rcas[12].centerX() + 50, ui_rcas[12].centerY() + 12, 33);
		}
	}

	/**
	 * Stores the arrow index and shows the arrow until hideDirectionHint is called. Only indexes 0
	 * to 3 draw anything.
	 */
	public void showDirectionHint(int idx) {
		directionHintIdx = idx;
		directionHintShowing = true;
	}

	public void hideDirectionHint() {
		directionHintShowing = false;
	}

	/**
	 * Anchor recomputed every frame from the player's position before conversion to HUD
	 * coordinates.
	 */
	private Vector2 directionHintPos;
	private boolean directionHintShowing;
	private int directionHintIdx;
	private Texture[] directionHintImgs;

	/**
	 * Kill-streak state. killCountFrameCount runs from 1 to 10 and drives both the slide and the
	 * fade.
	 */
	private boolean killCountShowing;
	private int killCountValue;
	private float killCountFrameCount;

	/**
	 * Hint state. hintFrameCount runs from 1 to 25 for each dequeued hint.
	 */
	private boolean hintShowing;
	private int hintCurrentIndex;
	private float hintFrameCount;

	/**
	 * Dequeues one hint and shows it for 25 frames; the frame that dequeues draws nothing. x =
	 * max(0, count - 20) climbs to 5 over the last frames and raises the image up to 25 px.
	 * Because x / 5 is integer division, alpha stays 1 until x reaches 5.
	 */
	private void drawInGame_Hint(Graphics g) {

		if (!hintShowing && hintShow.size > 0) {
			System.out.println(hintShowing + "_ " + hintShow.size);
			Integer i = hintShow.removeIndex(0);
			hintShowing = true;
			hintCurrentIndex = i;
			hintFrameCount = 1;
		} else if (hintShowing) {
			int x = (int) (hintFrameCount - 20);
			if (x < 0)
				x = 0;
			g.setColor(1, 1, 1, 1 - x / 5);
			playerGameUI.getFrame(hintCurrentIndex).paint(g, 400, 160 - x * 5, false);
			g.setColor(1, 1, 1, 1);
			if (hintFrameCount < 25) {
				hintFrameCount += 1;
			} else {
				hintShowing = false;
			}

		}
	}

	/**
	 * Kill-streak banner. It dequeues a value and restarts HUD action 9, then each frame plays
	 * that action at (800, 200) and slides the digits 12 px left per frame for 10 frames while
	 * alpha rises from 0.55 to 1.0. The banner ends when the HUD animation reports isEnd.
	 */
	private void drawInGame_EvenKill(Graphics g) {

		if (!killCountShowing && killCountShow.size > 0) {
			Integer i = killCountShow.removeIndex(0);
			killCountShowing = true;
			killCountValue = i;
			killCountFrameCount = 1;
			playerGameUI.setAction(9, 1, true);

		} else if (killCountShowing) {
			playerGameUI.playAction();
			playerGameUI.paint(g, 800, 200);

			int num = killCountValue;
			String hl = String.valueOf(num);
			int NumCount = hl.length();

			g.setColor(1, 1, 1, 0.5f + (killCountFrameCount / 10) * 0.5f);
			// Digits are drawn from the least significant one, each 20 px further left, using
			// frames 27 to 36. For example, 12 at count 10 draws 2 at x 680 and 1 at x 660, with
			// suffix frame 37 at x 740.
			for (int i = 0; i < NumCount; i++) {// 画每一个数字
				playerGameUI.getFrame(27 + (num % 10)).paint(g, 800 - (i % 10) * 20 - killCountFrameCount * 12, 200, false);
				num = num / 10;
			}
			playerGameUI.getFrame(37).paint(g, 860 - killCountFrameCount * 12, 200, false);

			if (killCountFrameCount < 10) {
				killCountFrameCount += 1;
			}

			g.setColor(1, 1, 1, 1);
			if (playerGameUI.isEnd) {
				killCountShowing = false;
			}
		}
	}

	/**
	 * Colours follow the current role: a counter-terrorist role gets blue for its own side and
	 * yellow for the enemy, and other roles get the reverse.
	 */
	private void setFontColor(Graphics g, boolean isself) {
		g.setColor(1, 1, 1, 1);
		// 设置字体的颜色
		if (!PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId())) {
			if (isself) {
				g.setColor(0xFFFCB4);
			} else {
				g.setColor(0x3CA8DA);
			}
		} else {
			if (isself) {
				g.setColor(0x3CA8DA);
			} else {
				g.setColor(0xFFFCB4);
			}
		}
	}

	/**
	 * Result overlay for status 3, drawn after refreshGameResultUI. A pending level-up dialog
	 * takes priority. Otherwise a loss plays its intro chain, returning early each frame until the
	 * banners settle, and a win goes through drawWinEffect before the settled panel is drawn.
	 */
	private void drawGameResult(Graphics g) {
		g.setColor(0f, 0f, 0f, 0.7f);
		g.fillRect(0, 0, Constants.screenSize.x, Constants.screenSize.y);
		g.setColor(1, 1, 1, 1);
		if (gr_ShowLevelUpDialog) {
			if (isEndUpEffect) {
				playerGameLevelUp.paint(g);
				playerGameLevelUp.playAction();
				if (playerGameLevelUp.isCurrEnd) {
					isEndUpEffect = false;
					// Once the intro ends, banner 11 bounces up from just below the 480-px bottom
					// edge and banner 12 drops from just above the top, both over 0.6 s.
					upAction1 = TweenApi.moveY(480 + rcas_gameResultLevelUp[11].height / 2, rcas_gameResultLevelUp[11].centerY(), 0.6f, TweenEquations.easeOutBounce);
					upAction = TweenApi.moveY(0 - rcas_gameResultLevelUp[12].height / 2, rcas_gameResultLevelUp[12].centerY(), 0.6f, TweenEquations.easeOutBounce);
				}
			} else {
				drawGameResult_LevelUpDialog(g);
			}
		} else {
			if (!GameLogic.GameRule.game_win_lose) {
				if (iseffect) {
					// Stage one plays effect_lose. Stage two keeps effect_lose's final look by
					// painting effect_lose2's frame 4 at the same spot while effect_lose1 plays.
					// Stage three freezes both that way and plays effect_lose2.
					effect_lose.playAction();
					effect_lose.paint(g, 180, 108);
					if (effect_lose.isCurrEnd) {
						iseffect = false;
						iseffect1 = true;
					}
					return;
				} else if (iseffect1) {
					effect_lose1.playAction();
					effect_lose2.getFrame(4).paintFrame(g, 180, 108);
					effect_lose1.paint(g, 600, 50);
					if (effect_lose1.isCurrEnd) {
						iseffect1 = false;
						iseffect2 = true;
					}
					return;
				} else if (iseffect2) {
					effect_lose2.getFrame(4).paintFrame(g, 180, 108);
					effect_lose2.getFrame(4).paintFrame(g, 600, 50);
					effect_lose2.paint(g, 600, 180);
					effect_lose2.playAction();
					if (effect_lose2.isCurrEnd) {
						iseffect2 = false;
						// Loss banners: slot 42 drops from above the screen and slot 43 rises from
						// below, and isend holds back the rest of the screen.
						action = TweenApi.moveY(0 - rcas_results[42].height / 2, rcas_results[42].centerY(), 0.6f, TweenEquations.easeOutBounce);
						action1 = TweenApi.moveY(480 + rcas_results[43].height / 2, rcas_results[43].centerY(), 0.6f, TweenEquations.easeOutBounce);
						isend = true;
					}
					return;
				} else {
					g.setColor(1, 1, 1, 1);
					effect_lose2.getFrame(4).paintFrame(g, 180, 108);
					effect_lose2.getFrame(4).paintFrame(g, 600, 50);
					effect_lose2.getFrame(4).paintFrame(g, 600, 180);

					// Settled loss view: the three effects frozen on frame 4, plus both banners at
					// their current tween positions.
					playerGameResult.getFrame(2).paintFrame(g, rcas_results[43].centerX(), action1.dataObj.getY());
					playerGameResult.getFrame(GameLogic.GameRule.game_win_lose ? 17 : 34).paintFrame(g, rcas_results[42].centerX(), action.dataObj.getY());
					if (action != null && (action.isFinished())) {
						isend = false;
					}
				}
				if (isend)
					return;
				btnResultOK.paint(g);
			}
			FairyFont f = ShootGame.instance.font;
			f.setSize(16);
			// Loss stats use frame 2's layout. Header labels sit in slots 11 to 15, own-side rows
			// at c + 0, 16, 22, 28 and 34, and enemy rows at c + 3, 19, 25, 31 and 37, which gives
			// each side three row slots.
			if (!GameLogic.GameRule.game_win_lose) {
				btnLoseGrade.paint(g);
				btnLoseShop.paint(g);

				g.setColor(1, 1, 1, 1);

				g.setColor(0xD9A440);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_NAME, rcas_results[11].centerX(), rcas_results[11].y, 17);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_KILL, rcas_results[12].x, rcas_results[12].y, 20);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_DIE, rcas_results[13].x, rcas_results[13].y, 20);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_EVENKILL, rcas_results[14].x, rcas_results[14].y, 20);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_COMBO, rcas_results[15].x, rcas_results[15].y, 20);

				setFontColor(g, true);

				// draw own side
				int c = 0;
				for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
					Player p = ShootGameSys.instance.players.get(i);
					if (p.playerSide == 0) {
						// The player at list index 0 is drawn green; setFontColor then restores
						// the own-side colour for the next row.
						if (i == 0) {
							g.setColor(1f, 1f, 1f, 1f);
							g.setColor(0x36F482);
						}
						f.drawString(g, p.getName(), rcas_results[c + 0].x + 2, rcas_results[c + 0].centerY(), 6);
						f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[c + 16].centerX(), rcas_results[c + 16].centerY(), 3);
						f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[c + 22].centerX(), rcas_results[c + 22].centerY(), 3);
						f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[c + 28].centerX(), rcas_results[c + 28].centerY(), 3);
						f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[c + 34].centerX(), rcas_results[c + 34].centerY(), 3);
						c++;
						setFontColor(g, true);
					}
				}

				// draw enemy
				setFontColor(g, false);
				c = 0;
				for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
					Player p = ShootGameSys.instance.players.get(i);
					if (p.playerSide == 1) {
						f.drawString(g, p.getName(), rcas_results[c + 3].x + 2, rcas_results[c + 3].centerY(), 6);
						f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[c + 19].centerX(), rcas_results[c + 19].centerY(), 3);
						f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[c + 25].centerX(), rcas_results[c + 25].centerY(), 3);
						f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[c + 31].centerX(), rcas_results[c + 31].centerY(), 3);
						f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[c + 37].centerX(), rcas_results[c + 37].centerY(), 3);
						c++;
					}
				}

				return;
			}

			else if (!ShootGameSys.instance.gameConfig.isPVPMode) {
				// Single-player win. Once the star sequence hands over (winEffectCount 1 or more),
				// the settled panel is drawn, routed through fb while the zoom runs.
				if (winEffectCount >= 1) {
					if (isAction) {
						// Everything drawn until fb.end is captured into the buffer; fb.draw then
						// shows it at dc's scale.
						fb.begin(g);
					}
					// isAction is already false on this frame, so fb is not begun again and can be
					// disposed before the panel is drawn directly.
					if (isDisposeFB) {
						fb.dispose();
						isDisposeFB = false;
					}
					playerGameResult.getFrame(44).paint(g);
					btnResultOK.setArea(rcas_results[11].x, rcas_results[11].y, rcas_results[11].width, rcas_results[11].height);
					btnResultOK.paint(g);

					// draw rank stars
					switch (GameLogic.GameRule.result_ranking_stars) {
					// Stars are cumulative: 1 to 3 stars light frames 5, 6 and 7 in slots 6, 7 and
					// 8. Zero stars or any other value draws none.
					case 1:
						playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
						break;
					case 2:
						playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
						playerGameResult.getFrame(6).paint(g, rcas_results[7].centerX(), rcas_results[7].centerY(), false);
						break;
					case 3:
						playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
						playerGameResult.getFrame(6).paint(g, rcas_results[7].centerX(), rcas_results[7].centerY(), false);
						playerGameResult.getFrame(7).paint(g, rcas_results[8].centerX(), rcas_results[8].centerY(), false);
						break;
					}

					Defination.StageInfoItem stageInfo = Defination.getStageInfo(ShootGameSys.instance.gameConfig.levelId);
					f.setSize(13);
					g.setColor(0xF7BB4B);
					boolean ranking0 = GameLogic.GameRule.result_ranking[0];
					boolean ranking1 = GameLogic.GameRule.result_ranking[1];
					boolean ranking2 = GameLogic.GameRule.result_ranking[2];
					// Rank descriptions go into slots 46 to 48. When result_ranking[1] is false,
					// descriptions 1 and 2 swap between slots 47 and 48.
					int strindex1 = 46, strindex2 = 47, strindex3 = 48;
					if (ranking1) {
						strindex2 = 47;
						strindex3 = 48;
					} else {
						strindex2 = 48;
						strindex3 = 47;
					}
					// Descriptions and the reward appear only outside the tutorial and with at
					// least one star.
					if (!ShootGameSys.instance.gameConfig.isPVPMode && !ShootGameSys.instance.gameConfig.isTUT) {
						if (GameLogic.GameRule.result_ranking_stars >= 1) {
							if (UIConsts.isTextCN()) {
								f.drawString(g, stageInfo.rankObjDesCN[0], rcas_results[strindex1].centerX(), rcas_results[strindex1].centerY(), 3);
								f.drawString(g, stageInfo.rankObjDesCN[1], rcas_results[strindex2].centerX(), rcas_results[strindex2].centerY(), 3);
								f.drawString(g, stageInfo.rankObjDesCN[2], rcas_results[strindex3].centerX(), rcas_results[strindex3].centerY(), 3);
							} else if (UIConsts.isTextEn()) {
								// English text wraps within each slot's width; CN and Ft text is
								// centred on one line.
								f.drawStringMulti(g, stageInfo.rankObjDesEN[0], rcas_results[strindex1].x, rcas_results[strindex1].centerY(), 6,
										rcas_results[strindex1].width);
								f.drawStringMulti(g, stageInfo.rankObjDesEN[1], rcas_results[strindex2].x, rcas_results[strindex2].centerY(), 6,
										rcas_results[strindex2].width);
								f.drawStringMulti(g, stageInfo.rankObjDesEN[2], rcas_results[strindex3].x, rcas_results[strindex3].centerY(), 6,
										rcas_results[strindex3].width);
							} else if (UIConsts.isTextFt()) {
								f.drawString(g, stageInfo.rankObjDesFT[0], rcas_results[strindex1].centerX(), rcas_results[strindex1].centerY(), 3);
								f.drawString(g, stageInfo.rankObjDesFT[1], rcas_results[strindex2].centerX(), rcas_results[strindex2].centerY(), 3);
								f.drawString(g, stageInfo.rankObjDesFT[2], rcas_results[strindex3].centerX(), rcas_results[strindex3].centerY(), 3);
							}
							// item_gained has the form weaponId#count. For example, 12#3 loads
							// weapon 12's b_icon once, caches it in texResultWeaponIcon, and shows
							// X3 in slot 45. An id of 0 loads no icon.
							String strgift = GameLogic.GameRule.item_gained;
							if (strgift != null) {
								String wepid = "", num = "0";
								String[] gifts = strgift.split("#");
								if (gifts.length >= 2) {
									wepid = gifts[0];
									num = gifts[1];
									if (!wepid.equals("0") && texResultWeaponIcon == null) {
										texResultWeaponIcon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(Equipment.mock.getEquipment(Integer.parseInt(wepid)).b_icon));
									}
								}
								if (texResultWeaponIcon != null) {
									g.setColor(1, 1, 1, 1);
									float scale = 0.6f;
									g.draw(texResultWeaponIcon, rcas_results[44].centerX() - texResultWeaponIcon.getWidth() * scale / 2, rcas_results[44].centerY() - texResultWeaponIcon.getHeight()
											* scale / 2, texResultWeaponIcon.getWidth() * scale, texResultWeaponIcon.getHeight() * scale);
									g.setColor(0xFFFABB);
									ShootGameSys.instance.font.drawString(g, "X" + num, rcas_results[45].x, rcas_results[45].centerY(), 6);
									g.setColor(1, 1, 1, 1);
								}
							}
						}
					}

					// Draw result stats
					f.setSize(18);
					g.setColor(1, 1, 1, 1);

					GameBiz.getCurentRoldId();
					g.setColor(0xFFFABB);
					// With a reward icon, the exp and gold boxes use slots 42 and 43 with their
					// text in 9 and 10. Without one, they move to the x positions of slots 50 and
					// 52, with text in 49 and 51.
					if (texResultWeaponIcon != null) {
						playerGameResult.getFrame(41).paintFrame(g, rcas_results[42].centerX(), rcas_results[42].centerY());// 经验框
						playerGameResult.getFrame(33).paintFrame(g, rcas_results[43].centerX(), rcas_results[43].centerY());// 金币框
						f.drawString(g, "x" + String.valueOf(GameLogic.GameRule.exp_gained), rcas_results[9].centerX(), rcas_results[9].y, 17);
						f.drawString(g, "x" + String.valueOf(GameLogic.GameRule.money_gained), rcas_results[10].centerX(), rcas_results[10].y, 17);
					} else {
						playerGameResult.getFrame(41).paintFrame(g, rcas_results[50].centerX(), rcas_results[42].centerY());// 经验框
						playerGameResult.getFrame(33).paintFrame(g, rcas_results[52].centerX(), rcas_results[43].centerY());// 金币框
						f.drawString(g, "x" + String.valueOf(GameLogic.GameRule.exp_gained), rcas_results[49].centerX(), rcas_results[49].y, 17);
						f.drawString(g, "x" + String.valueOf(GameLogic.GameRule.money_gained), rcas_results[51].centerX(), rcas_results[51].y, 17);
					}

					// Draw team stats
					g.setColor(0xD9A440);
					// The win layout shifts the stat columns one slot compared with the loss
					// layout: labels in 12 to 16, own rows at c + 17, 23, 29, 35, and enemy rows
					// at c + 3, 20, 26, 32, 38.
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_NAME, 2 + rcas_results[12].x, rcas_results[12].centerY(), 6);
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_KILL, rcas_results[13].x, rcas_results[13].y, 20);
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_DIE, rcas_results[14].x, rcas_results[14].y, 20);
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_EVENKILL, rcas_results[15].x, rcas_results[15].y, 20);
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_COMBO, rcas_results[16].x, rcas_results[16].y, 20);

					g.setColor(1, 1, 1, 1);
					f.setSize(16);

					// draw player and team-mates stats info
					int c = 0;
					// Index 0 is set to green before its row; setFontColor resets the colour after
					// each player.
					for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
						if (i == 0) {
							g.setColor(1f, 1f, 1f, 1f);
							g.setColor(0x36F482);
						}
						Player p = ShootGameSys.instance.players.get(i);
						if (p.playerSide == 0) {
							f.drawString(g, p.getName(), 2 + rcas_results[c + 0].x, rcas_results[c + 0].centerY(), 6);
							f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[c + 17].centerX(), rcas_results[c + 17].centerY(), 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[c + 23].centerX(), rcas_results[c + 23].centerY(), 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[c + 29].centerX(), rcas_results[c + 29].centerY(), 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[c + 35].centerX() - 2, rcas_results[c + 35].centerY(), 3);

							c++;
						}
						setFontColor(g, true);
					}
					// draw enemy
					setFontColor(g, false);
					c = 0;
					for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
						Player p = ShootGameSys.instance.players.get(i);
						if (p.playerSide == 1) {
							f.drawString(g, p.getName(), 2 + rcas_results[c + 3].x, rcas_results[c + 3].centerY(), 6);
							f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[c + 20].centerX(), rcas_results[c + 20].centerY(), 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[c + 26].centerX(), rcas_results[c + 26].centerY(), 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[c + 32].centerX(), rcas_results[c + 32].centerY(), 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[c + 38].centerX() - 2, rcas_results[c + 38].centerY(), 3);
							c++;
						}
					}

					// Closes the capture and draws the buffer, then takes dc's current scale,
					// which fb uses the next time it is drawn.
					if (isAction) {
						fb.end(g);
						fb.draw(g);
						fb.setScale(dc.dataObj.getScaleX(), dc.dataObj.getScaleY());
					}

					// When the zoom tween finishes, capturing stops and fb is marked for disposal
					// on the next frame.
					if (dc.isFinished() && isAction) {
						isAction = false;
						isDisposeFB = true;
					}
				} else {
					drawWinEffect(g);
				}
			} else {
				// PVP win once drawWinEffect reaches phase 3. The panel and banner follow the
				// tweens' alpha values, and strOffY (winAction1's value minus 240) moves the OK
				// button, stat boxes and tables together.
				if (winEffectCount >= 3) {
					float strOffY = winAction1.dataObj.getAlpha() - 240;
					playerGameResult.getFrame(0).paintFrame(g, rcas_results[44].centerX(), winAction1.dataObj.getAlpha());
					winEffect.getFrame(30).paintFrame(g, rcas_results[41].centerX(), winAction.dataObj.getAlpha());
					btnResultOK.setArea(rcas_results[11].x, rcas_results[11].y + winAction1.dataObj.getAlpha() - 240, rcas_results[11].width,
							rcas_results[11].height);
					btnResultOK.paint(g);

					// draw rank stars
					switch (GameLogic.GameRule.result_ranking_stars) {
					case 1:
						playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
						break;
					case 2:
						playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
						playerGameResult.getFrame(6).paint(g, rcas_results[7].centerX(), rcas_results[7].centerY(), false);
						break;
					case 3:
						playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
						playerGameResult.getFrame(6).paint(g, rcas_results[7].centerX(), rcas_results[7].centerY(), false);
						playerGameResult.getFrame(7).paint(g, rcas_results[8].centerX(), rcas_results[8].centerY(), false);
						break;
					}

					// Draw result stats
					f.setSize(18);
					g.setColor(1, 1, 1, 1);

					GameBiz.getCurentRoldId();
					g.setColor(0xFFFABB);
					playerGameResult.getFrame(41).paintFrame(g, rcas_results[42].centerX(), rcas_results[42].centerY() + strOffY);// 经验框
					playerGameResult.getFrame(33).paintFrame(g, rcas_results[43].centerX(), rcas_results[43].centerY() + strOffY);// 金币框
					f.drawString(g, "x" + String.valueOf(GameLogic.GameRule.exp_gained), rcas_results[9].centerX(), rcas_results[9].y + strOffY, 17);
					f.drawString(g, "x" + String.valueOf(GameLogic.GameRule.money_gained), rcas_results[10].centerX(), rcas_results[10].y + strOffY, 17);

					g.setColor(0xD9A440);
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_NAME, 2 + rcas_results[12].x, rcas_results[12].centerY() + strOffY, 6);
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_KILL, rcas_results[13].x, rcas_results[13].y + strOffY, 20);
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_DIE, rcas_results[14].x, rcas_results[14].y + strOffY, 20);
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_EVENKILL, rcas_results[15].x, rcas_results[15].y + strOffY, 20);
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_COMBO, rcas_results[16].x, rcas_results[16].y + strOffY, 20);

					g.setColor(1, 1, 1, 1);
					f.setSize(16);

					// draw player and team-mates stats info
					int c = 0;
					for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
						if (i == 0) {
							g.setColor(1f, 1f, 1f, 1f);
							g.setColor(0x36F482);
						}
						Player p = ShootGameSys.instance.players.get(i);
						if (p.playerSide == 0) {
							f.drawString(g, p.getName(), 2 + rcas_results[c + 0].x, rcas_results[c + 0].centerY() + strOffY, 6);
							f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[c + 17].centerX(), rcas_results[c + 17].centerY() + strOffY, 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[c + 23].centerX(), rcas_results[c + 23].centerY() + strOffY, 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[c + 29].centerX(), rcas_results[c + 29].centerY() + strOffY, 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[c + 35].centerX() - 2, rcas_results[c + 35].centerY() + strOffY, 3);

							c++;
						}
						setFontColor(g, true);
					}
					// draw enemy
					setFontColor(g, false);
					c = 0;
					for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
						Player p = ShootGameSys.instance.players.get(i);
						if (p.playerSide == 1) {
							f.drawString(g, p.getName(), 2 + rcas_results[c + 3].x, rcas_results[c + 3].centerY() + strOffY, 6);
							f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[c + 20].centerX(), rcas_results[c + 20].centerY() + strOffY, 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[c + 26].centerX(), rcas_results[c + 26].centerY() + strOffY, 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[c + 32].centerX(), rcas_results[c + 32].centerY() + strOffY, 3);
							f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[c + 38].centerX() - 2, rcas_results[c + 38].centerY() + strOffY, 3);
							c++;
						}
					}

				} else {
					drawWinEffect(g);
				}
			}
		}
	}

	/**
	 * Level-up dialog after the intro. upoffsety is banner 11's target centre minus its current
	 * tween Y. Every element subtracts it, so the whole dialog rides with the bouncing banner and
	 * settles when the offset reaches 0.
	 */
	private void drawGameResult_LevelUpDialog(Graphics g) {
		float upoffsety = rcas_gameResultLevelUp[11].centerY() - upAction1.dataObj.getY();
		playerGameLevelUp.getFrame(28).paintFrame(g, rcas_gameResultLevelUp[11].centerX(), upAction1.dataObj.getY());
		playerGameLevelUp.getFrame(27).paintFrame(g, rcas_gameResultLevelUp[12].centerX(), upAction.dataObj.getY());

		playerGameLevelUp.getFrame(13).paint(g);

		playerGameLevelUp.getFrame(19).paintFrame(g, rcas_gameResultLevelUp[9].centerX(), rcas_gameResultLevelUp[9].centerY() - upoffsety);
		playerGameLevelUp.getFrame(16).paintFrame(g, rcas_gameResultLevelUp[6].centerX(), rcas_gameResultLevelUp[6].centerY() - upoffsety);

		// rank icons
		int dw = (int) (gr_lastLevelIcon.getWidth() * 0.6f);
		int dh = (int) (gr_lastLevelIcon.getHeight() * 0.6f);
		// The old and new rank icons are drawn at 60% size, centred in slots 2 and 3 and nudged 10
		// px right.
		int dx = (int) (rcas_gameResultLevelUp[2].x + (rcas_gameResultLevelUp[2].width - dw) / 2);
		int dy = (int) (rcas_gameResultLevelUp[2].y + (rcas_gameResultLevelUp[2].height - dh) / 2);
		g.draw(gr_lastLevelIcon, dx + 10, dy - upoffsety, dw, dh);

		dw = (int) (gr_currentLevelIcon.getWidth() * 0.6f);
		dh = (int) (gr_currentLevelIcon.getHeight() * 0.6f);
		dx = (int) (rcas_gameResultLevelUp[3].x + (rcas_gameResultLevelUp[3].width - dw) / 2);
		dy = (int) (rcas_gameResultLevelUp[3].y + (rcas_gameResultLevelUp[3].height - dh) / 2);
		g.draw(gr_currentLevelIcon, dx + 10, dy - upoffsety, dw, dh);

		btnResulLevelUptOK.setArea(rcas_gameResultLevelUp[10].x, rcas_gameResultLevelUp[10].y - upoffsety, rcas_gameResultLevelUp[10].width, rcas_gameResultLevelUp[10].height);

		// last rank digits, drawn from the last digit backwards
		int lastLv = gr_lastlevelInfo.rank;
		int curLv = gr_currentLevelInfo.rank;
		// Rank numbers use a strip of ten digit glyphs: srcx = digit * width / 10 picks one glyph,
		// which is drawn at half size. With a 200-px strip and rank 12, the 2 comes from x 40 and
		// lands at slot.x + 10, and the 1 comes from x 20 and lands at slot.x.
		int NumCount = String.valueOf(lastLv).length();
		for (int i = 0; i < NumCount; i++) {
			float x = lastImage.getWidth() * NumCount / 40 + rcas_gameResultLevelUp[0].x - (i % 10) * lastImage.getWidth() / 20;
			float y = rcas_gameResultLevelUp[0].y + 4 - upoffsety;
			float w = lastImage.getWidth() / 20;
			float h = lastImage.getHeight() / 2;
			int srcx = (lastLv % 10) * lastImage.getWidth() / 10;
			int srcw = lastImage.getWidth() / 10;
			int srch = lastImage.getHeight();

			g.draw(lastImage.texture, x, y, 0f, 0f, w, h, 1f, 1f, 0f, srcx, 0, srcw, srch, false, false);
			lastLv = lastLv / 10;
		}
		// 显示现在等级的图
		NumCount = String.valueOf(curLv).length();
		// The new rank uses the same digit placement, from slot 1 and 2 px down instead of 4.
		for (int i = 0; i < NumCount; i++) {

			g.draw(curimage.texture, curimage.getWidth() * NumCount / 40 + rcas_gameResultLevelUp[1].x - (i % 10) * curimage.getWidth() / 20, rcas_gameResultLevelUp[1].y + 2 - upoffsety,
					0f, 0f, curimage.getWidth() / 20, curimage.getHeight() / 2, 1f, 1f, 0f, (curLv % 10) * curimage.getWidth() / 10, 0, curimage.getWidth() / 10,
					curimage.getHeight(), false, false);

			curLv = curLv / 10;
		}

		// Ranks above 34 use frame 15 here and the ui_pack_22 digit strip loaded in
		// refreshGameResultUI; lower ranks use frame 14 and ui_pack_21.
		playerGameLevelUp.getFrame(gr_lastlevelInfo.rank > 34 ? 15 : 14).paintFrame(g, rcas_gameResultLevelUp[7].centerX(), rcas_gameResultLevelUp[7].centerY() + 4 - upoffsety);
		playerGameLevelUp.getFrame(gr_currentLevelInfo.rank > 34 ? 15 : 14).paintFrame(g, rcas_gameResultLevelUp[8].centerX(), rcas_gameResultLevelUp[8].centerY() + 4 - upoffsety);

		// Frame 18 is shown when isUnlock is false, meaning the weapon matched the new level
		// directly. Frame 17 is shown when findGrWeapon had to move on to later levels.
		if (!isUnlock) {
			playerGameLevelUp.getFrame(18).paintFrame(g, rcas_gameResultLevelUp[4].centerX(), rcas_gameResultLevelUp[4].centerY() - upoffsety);
		} else {
			playerGameLevelUp.getFrame(17).paintFrame(g, rcas_gameResultLevelUp[4].centerX(), rcas_gameResultLevelUp[4].centerY() - upoffsety);
		}

		drawGameResult_WeaponBonus(g, upoffsety);
		btnResulLevelUptOK.paint(g);
	}

	/**
	 * Bonus weapon card: the icon at 80% size in slot 5, four stat labels, four bars and four
	 * values. Nothing is drawn when no weapon was found.
	 */
	private void drawGameResult_WeaponBonus(Graphics g, float upoffsety) {
		if (gr_bonusWeapon != null) {
			float f = rcas_gameResultLevelUp[5].width - rcas_gameResultLevelUp[4].width;
			int dw = (int) (textWeapon.getWidth() * 0.8f);
			int dh = (int) (textWeapon.getHeight() * 0.8f);
			int dx = (int) (rcas_gameResultLevelUp[5].x + (rcas_gameResultLevelUp[5].width - dw) / 2);
			int dy = (int) (rcas_gameResultLevelUp[5].y + (rcas_gameResultLevelUp[5].height - dh) / 2);
			g.draw(textWeapon, dx, dy - upoffsety, dw, dh);
			FairyFont smallFont = ShootGame.instance.font;
			smallFont.setSize(12);
			smallFont.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_DMG, rcas_gameResultLevelUp[14].centerX(), rcas_gameResultLevelUp[14].centerY() - upoffsety, 3);
			smallFont.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RNG, rcas_gameResultLevelUp[15].centerX(), rcas_gameResultLevelUp[15].centerY() - upoffsety, 3);
			smallFont.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RATE, rcas_gameResultLevelUp[16].centerX(), rcas_gameResultLevelUp[16].centerY() - upoffsety, 3);
			smallFont.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_CRT, rcas_gameResultLevelUp[17].centerX(), rcas_gameResultLevelUp[17].centerY() - upoffsety, 3);
			// Attack score = attackPower * (1 + critRate / 100) * bulletFreq, rounded to two
			// decimals. Types 3 and 8 multiply it by 9, and id 48 by 3. For example, power 20,
			// crit 10 and frequency 2 give 44.00.
			float attack = Math.round(gr_bonusWeapon.attackPower * (1f + gr_bonusWeapon.critRate / 100f) * gr_bonusWeapon.bulletFreq * 100f) / 100f;
			if (gr_bonusWeapon.type == 3 || gr_bonusWeapon.type == 8) {
				attack = Math.round(gr_bonusWeapon.attackPower * (1f + gr_bonusWeapon.critRate / 100f) * gr_bonusWeapon.bulletFreq * 100f * 9f) / 100f;
			}
			if (gr_bonusWeapon.id == 48) {
				attack = Math.round(gr_bonusWeapon.attackPower * (1f + gr_bonusWeapon.critRate / 100f) * gr_bonusWeapon.bulletFreq * 100f * 3f) / 100f;
			}

			playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[18].centerX(), rcas_gameResultLevelUp[18].centerY() - upoffsety);
			playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[19].centerX(), rcas_gameResultLevelUp[19].centerY() - upoffsety);
			playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[20].centerX(), rcas_gameResultLevelUp[20].centerY() - upoffsety);
			playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[21].centerX(), rcas_gameResultLevelUp[21].centerY() - upoffsety);

			// Each bar is a fraction of a fixed maximum: attack / 300, range / 1500, frequency /
			// 5, crit / 100. For example, attack 44 fills about 0.15. A value above its maximum
			// gives a fraction above 1.
			float hpp = attack / 300;
			playerGameLevelUp.getFrame(32).paintFrame(g, rcas_gameResultLevelUp[18].x, rcas_gameResultLevelUp[18].centerY() - upoffsety, 0, true, hpp, 1);
			hpp = gr_bonusWeapon.effectiveRange / 1500f;
			playerGameLevelUp.getFrame(30).paintFrame(g, rcas_gameResultLevelUp[19].x, rcas_gameResultLevelUp[19].centerY() - upoffsety, 0, true, hpp, 1);
			hpp = gr_bonusWeapon.bulletFreq / 5f;
			playerGameLevelUp.getFrame(31).paintFrame(g, rcas_gameResultLevelUp[20].x, rcas_gameResultLevelUp[20].centerY() - upoffsety, 0, true, hpp, 1);
			hpp = gr_bonusWeapon.critRate / 100f;
			playerGameLevelUp.getFrame(29).paintFrame(g, rcas_gameResultLevelUp[21].x, rcas_gameResultLevelUp[21].centerY() - upoffsety, 0, true, hpp, 1);
			smallFont.drawString(g, String.format("%.2f", attack), rcas_gameResultLevelUp[22].x, rcas_gameResultLevelUp[22].centerY() - upoffsety, 6);
			smallFont.drawString(g, String.valueOf(gr_bonusWeapon.effectiveRange), rcas_gameResultLevelUp[23].x, rcas_gameResultLevelUp[23].centerY() - upoffsety, 6);
			smallFont.drawString(g, String.valueOf(gr_bonusWeapon.bulletFreq), rcas_gameResultLevelUp[24].x, rcas_gameResultLevelUp[24].centerY() - upoffsety, 6);
			smallFont.drawString(g, String.format("%.2f", (float) gr_bonusWeapon.critRate), rcas_gameResultLevelUp[25].x, rcas_gameResultLevelUp[25].centerY() - upoffsety, 6);

			smallFont.setSize(18);
			if (UIConsts.isTextCN()) {
				smallFont.drawString(g, gr_bonusWeapon.name, rcas_gameResultLevelUp[13].centerX(), rcas_gameResultLevelUp[13].centerY() - upoffsety, 3);
			} else if (UIConsts.isTextEn()) {
				smallFont.drawString(g, gr_bonusWeapon.name_en, rcas_gameResultLevelUp[13].centerX(), rcas_gameResultLevelUp[13].centerY() - upoffsety, 3);
			} else if (UIConsts.isTextFt()) {
				smallFont.drawString(g, gr_bonusWeapon.name_ft, rcas_gameResultLevelUp[13].centerX(), rcas_gameResultLevelUp[13].centerY() - upoffsety, 3);
			}

		}

	}

	/**
	 * Win intro state machine. In phase 0 it plays the star effects. Once all earned stars have
	 * played, single-player sets isEffect1 and waits 20 frames before starting the zoom and panel
	 * tweens, while PVP starts the panel tweens at once. Either way winEffectCount becomes 1.
	 */
	private void drawWinEffect(Graphics g) {
		if (isEffect1) {
			effectCount++;
			if (effectCount > 20) {
				dc = TweenApi.scaleXY(0, 0, 1f, 1f, 0.6f, TweenEquations.easeOutBack);
				isEffect1 = false;
				isAction = true;
				winAction = TweenApi.alphaToDelay(240, rcas_results[41].centerY(), 0.7f, TweenEquations.easeInExpo, 0.1f);
				winAction1 = TweenApi.alphaToDelay(480 + rcas_results[44].height / 2, rcas_results[44].centerY(), 0.7f, TweenEquations.easeInExpo, 0.1f);
				winEffectCount = 1;
			}
		}
		if (winEffectCount == 0) {
			if (winEffect1Count > 10) {
				winEffect.playAction();
				winEffect.paint(g, rcas_win[4].centerX(), rcas_win[4].centerY());// 动画效果0
				winEffect.getFrame(30).paintFrame(g);
			}
			if (winEffect1Count > 10 && winEffect1Count < 15) {
				winEffect.getFrame(16).paint(g);
			}
			if (isWinEffect1) {
				winEffect1.playAction();
				winEffect1.paint(g, rcas_win[4].centerX(), rcas_win[4].centerY());// 动画效果1
				if (winEffect1.isCurrEnd) {
					isWinEffect1 = false;
				}
				winEffect1Count++;
			}
			if (!isEffect1) {
				playerGameResult.playAction();
			}

			// Star steps: refreshGameResultUI starts action 5 with rankPro 0, and each finished
			// action moves on to action rankPro + 6. With 3 stars the sequence is 5, 6, 7, then
			// done; with 0 or 1 star, the first action ends it.
			if (playerGameResult.isCurrEnd) {
				if (rankPro >= (GameLogic.GameRule.result_ranking_stars - 1)) {
					if (!ShootGameSys.instance.gameConfig.isPVPMode) {
						isEffect1 = true;
					} else {
						winAction = TweenApi.alphaToDelay(240, rcas_results[41].centerY(), 0.7f, TweenEquations.easeInExpo, 0.1f);
						winAction1 = TweenApi.alphaToDelay(480 + rcas_results[44].height / 2, rcas_results[44].centerY(), 0.7f, TweenEquations.easeInExpo, 0.1f);
						winEffectCount = 1;
					}
				} else {
					playerGameResult.setAction(rankPro + 5 + 1, false);
					rankPro++;
				}
			}
			// rankPro starts at 0, so frame 25 is drawn on every phase-0 frame; frames 27 and 29
			// join as rankPro rises.
			if (rankPro >= 0) {

				playerGameResult.getFrame(25).paint(g, rcas_win[0].centerX(), rcas_win[0].centerY(), false);
			}
			if (rankPro >= 1) {
				playerGameResult.getFrame(27).paint(g, rcas_win[1].centerX(), rcas_win[1].centerY(), false);
			}
			if (rankPro >= 2) {
				playerGameResult.getFrame(29).paint(g, rcas_win[2].centerX(), rcas_win[2].centerY(), false);
			}

			// The moving star effect is drawn at the slot of the star currently playing.
			if (!isEffect1) {
				playerGameResult.paint(g, rcas_win[rankPro].centerX(), rcas_win[rankPro].centerY());// 动画效果2
			}
		} else if (winEffectCount == 1) {

			// PVP slide-in: the panel and banner follow the alpha tweens, and the stars move by
			// the banner's offset from 240. When winAction finishes, the phase becomes 3, which
			// drawGameResult then draws. In single-player nothing is drawn here, because
			// drawGameResult stops calling this method once winEffectCount is 1.
			if (ShootGameSys.instance.gameConfig.isPVPMode) {
				playerGameResult.getFrame(0).paintFrame(g, rcas_results[44].centerX(), winAction1.dataObj.getAlpha());
				winEffect.getFrame(30).paintFrame(g, rcas_results[41].centerX(), winAction.dataObj.getAlpha());
				if (rankPro >= 0) {
					playerGameResult.getFrame(25).paint(g, rcas_win[0].centerX(), rcas_win[0].centerY() + (winAction.dataObj.getAlpha() - 240), false);
				}
				if (rankPro >= 1) {
					playerGameResult.getFrame(27).paint(g, rcas_win[1].centerX(), rcas_win[1].centerY() + (winAction.dataObj.getAlpha() - 240), false);
				}
				if (rankPro >= 2) {
					playerGameResult.getFrame(29).paint(g, rcas_win[2].centerX(), rcas_win[2].centerY() + (winAction.dataObj.getAlpha() - 240), false);
				}
				if (winAction.isFinished()) {
					winEffectCount = 3;
				}
			}

		} else if (winEffectCount == 2) {
			// Phase 2 places the stars relative to rcas_results slots 6 to 8 and moves to phase 3
			// when winAction1 finishes.
			playerGameResult.getFrame(0).paintFrame(g, rcas_results[44].centerX(), rcas_results[44].centerY(), winAction1.dataObj.getAlpha());
			winEffect.getFrame(30).paintFrame(g, rcas_results[41].centerX(), winAction.dataObj.getAlpha());
			if (rankPro >= 0) {
				playerGameResult.getFrame(25).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY() + (winAction.dataObj.getAlpha() - rcas_results[41].centerY()), false);
			}
			if (rankPro >= 1) {
				playerGameResult.getFrame(27).paint(g, rcas_results[7].centerX(), rcas_results[7].centerY() + (winAction.dataObj.getAlpha() - rcas_results[41].centerY()), false);
			}
			if (rankPro >= 2) {
				playerGameResult.getFrame(29).paint(g, rcas_results[8].centerX(), rcas_results[8].centerY() + (winAction.dataObj.getAlpha() - rcas_results[41].centerY()), false);
			}
			if (winAction1.isFinished()) {
				winEffectCount = 3;
			}
		}
	}

	private void showDebugInfo(Graphics g) {
		if (!ShootGame.debug)
			return;
	}

	/**
	 * Loading screen, drawn with the background stretched to the full screen.
	 */
	public void drawLoading(Graphics g) {
		g.draw(loadingBG, 0, 0, Constants.screenSize.x, Constants.screenSize.y);
		g.setColor(1, 1, 1, 1);
		playerLoading.getFrame(0).paint(g);
		FairyFont f = ShootGame.instance.font;
		f.setSize(18);
		CollisionArea area = loading_rcas[0];
		// p = gameLoadingStep / 100. The fill is clipped to (width - 35) * p, the bar-end frame
		// sits at that edge, and the animated marker sits 10 px further on. For example, step 50
		// with a 435-px slot clips at 200 px and prints 50%.
		float p = ShootGameSys.instance.gameLoadingStep / 100f;
		CollisionArea area1 = loading_rcas[0];
		g.setClipF(area1.x, area1.y, (area1.width - 35) * p, area1.height);
		playerLoading.getFrame(2).paintFrame(g, area1.centerX(), area1.centerY());
		g.clipBack();
		playerLoading.getFrame(1).paintFrame(g, area1.x + (area1.width - 35) * p, area1.centerY());
		playerLoading.playAction();
		playerLoading.paint(g, area1.x + (area1.width - 25) * p, area1.centerY() + 3);
		area1 = loading_rcas[1];
		ShootGame.instance.font.drawString(g, String.valueOf((int) (p * 100)).concat("%"), area1.centerX(), area1.centerY(), 3);
	}

	/**
	 * Routes touches the same way draw chooses overlays: status 0 to ui_arr, status 1 to the pause
	 * buttons that exist for this mode, and status 3 to the level-up OK or the three result
	 * buttons. Other statuses ignore touches.
	 */
	public void HUDPointerPressed(float x, float y, int pointer) {
		switch (ShootGameSys.instance.gameStatus) {
		case 0:
			for (int i = 0; i < ui_arr.size; i++) {
				ui_arr.get(i).HudPointPressed(x, y);
			}
			break;

		case 1:
			ui_pause_btn_continue.HudPointPressed(x, y);
			if (!ShootGameSys.instance.gameConfig.isTUT) {
				ui_pause_btn_exit.HudPointPressed(x, y);
				if (!ShootGameSys.instance.gameConfig.isPVPMode) {
					ui_pause_btn_restart.HudPointPressed(x, y);
				}
			}
			break;

		case 3:
			if (gr_ShowLevelUpDialog) {
				btnResulLevelUptOK.HudPointPressed(x, y);
			} else {
				btnResultOK.HudPointPressed(x, y);
				btnLoseGrade.HudPointPressed(x, y);
				btnLoseShop.HudPointPressed(x, y);
			}
			break;
		}
	}

	/**
	 * Same routing as HUDPointerPressed, so a press and its release reach the same buttons.
	 */
	public void HUDPointerReleased(float x, float y, int pointer) {

		switch (ShootGameSys.instance.gameStatus) {
		case 0:
			for (int i = 0; i < ui_arr.size; i++) {
				ui_arr.get(i).HudPointReleased(x, y);
			}
			break;

		case 1:
			ui_pause_btn_continue.HudPointReleased(x, y);
			if (!ShootGameSys.instance.gameConfig.isTUT) {
				ui_pause_btn_exit.HudPointReleased(x, y);
				if (!ShootGameSys.instance.gameConfig.isPVPMode) {
					ui_pause_btn_restart.HudPointReleased(x, y);
				}
			}
			break;

		case 3:
			if (gr_ShowLevelUpDialog) {
				btnResulLevelUptOK.HudPointReleased(x, y);
			} else {
				btnResultOK.HudPointReleased(x, y);
				btnLoseGrade.HudPointReleased(x, y);
				btnLoseShop.HudPointReleased(x, y);
			}
			break;
		}
	}

	public void setPlayer(Player p) {
	}

	/**
	 * Call once when the match ends, before status 3 is drawn. A win picks layout frame 0 (PVP) or
	 * 44 and restarts the star sequence; in single-player it also makes a new fb at scale 0, so
	 * the panel stays invisible until dc scales it up. A loss starts the effect chain and moves
	 * the three buttons onto frame 2's slots. With a level-up pending, it also loads the rank
	 * data, icons, digit strips and bonus weapon.
	 */
	public void refreshGameResultUI() {

		if (GameLogic.GameRule.game_win_lose) {
			rcas_results = playerGameResult.getFrame(ShootGameSys.instance.gameConfig.isPVPMode ? 0 : 44).getReformedCollisionAreas();
			btnResultOK.setArea(rcas_results[11].x, rcas_results[11].y, rcas_results[11].width, rcas_results[11].height);
			if (ShootGameSys.instance.gameConfig.isPVPMode) {
				playerGameResult.setAction(5, false);
				rankPro = 0;
				winEffectCount = 0;
				isWinEffect1 = true;
				winEffect1Count = 0;
			} else {
				isDisposeFB = false;
				fb = new DCFrameBuffer(0, 0, 800, 480, true);
				fb.setScale(0, 0);
				isAction = true;
				playerGameResult.setAction(5, false);
				rankPro = 0;
				winEffectCount = 0;
				isWinEffect1 = true;
				winEffect1Count = 0;
			}
		} else {
			iseffect = true;
			rcas_results = playerGameResult.getFrame(2).getReformedCollisionAreas();
			btnResultOK.setArea(rcas_results[10].x, rcas_results[10].y, rcas_results[10].width, rcas_results[10].height);
			btnLoseShop.setArea(rcas_results[41].x, rcas_results[41].y, rcas_results[41].width, rcas_results[41].height);
			btnLoseGrade.setArea(rcas_results[9].x, rcas_results[9].y, rcas_results[9].width, rcas_results[9].height);
		}
		if (ShootGameSys.instance.isLevelUped) {

			// The previous rank is taken to be currentLevel - 1.
			int currentLevel = GameBiz.getCurrentLevel();
			int lastLevel = currentLevel - 1;

			gr_currentLevelInfo = Defination.getRankInfoItem(currentLevel);
			gr_lastlevelInfo = Defination.getRankInfoItem(lastLevel);

			gr_currentLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK.concat(gr_currentLevelInfo.iconName));
			gr_lastLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK.concat(gr_lastlevelInfo.iconName));
			lastImage = Tool.getImage(Sys.spriteSDKRoot + "ui_pack_" + (gr_lastlevelInfo.rank > 34 ? 22 : 21) + ".png");
			curimage = Tool.getImage(Sys.spriteSDKRoot + "ui_pack_" + (gr_currentLevelInfo.rank > 34 ? 22 : 21) + ".png");

			// weapon unlocked at this level, or at a later one
			gr_bonusWeapon = null;
			// isUnlock must be cleared before the search, because findGrWeapon only sets it to
			// true.
			isUnlock = false;
			gr_bonusWeapon = findGrWeapon(currentLevel);
			if (gr_bonusWeapon != null)
				textWeapon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(gr_bonusWeapon.b_icon));

			// Action 2 is the intro that drawGameResult plays before it creates the bounce tweens.
			playerGameLevelUp.setAction(2, false);
		}
	}

	/**
	 * Returns the first Defination.EquipmentDatas entry whose unLockLevel equals the level;
	 * otherwise it tries the next level, stopping after 70. For example, level 68 with no match
	 * checks 69 and 70 and then returns null. Moving past the first level sets isUnlock.
	 */
	private Equipment findGrWeapon(int unLockLevel) {
		for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
			if (Defination.EquipmentDatas[i].unLockLevel == unLockLevel) {
				return Defination.EquipmentDatas[i];
			}
		}
		int i = unLockLevel + 1;
		if (i > 70)
			return null;
		isUnlock = true;
		return findGrWeapon(i);
	}
}
