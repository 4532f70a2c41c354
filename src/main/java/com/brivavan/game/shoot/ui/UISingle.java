/*
 * Builds and runs the single-player stage selection menu. init loads the sprite Playerr for the
 * current language and wraps its frame-0 collision areas in buttons, three mode tabs, labels and a
 * scrolling mission list, all registered in ShootMenuSys's shared arrUI. Choosing a tab sets
 * selectedFilterGameMode and rebuilds the list from Defination.LevelInfos. Choosing a list item
 * replaces the static currentSelectedInfo, which drawRightFrame renders each frame. drawSPMenu
 * slides the menu in through a frame buffer while isAction is set. goSingleGame and goToturialGame
 * build a GameConfig and switch to the game system; init must run before refreshUI, drawSPMenu or
 * logic, since they use the fields it creates.
 */
package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.game.shoot.ui.comp.StaticImage;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class UISingle {

	/**
	 * The listeners and drawRightFrame read selectedFilterGameMode through this field. The tab
	 * listener writes the mode on the object whose init ran, so both agree only when instance is
	 * that object.
	 */
	public static UISingle instance;

	public int sub_state;

	public Playerr pSPMenu;

	/**
	 * When true, drawSPMenu draws bgTex behind the menu and renders the menu into fb at the
	 * tween's position. drawSPMenu clears it once the tween reports finished.
	 */
	public boolean isAction = false;

	private Button btnSingleBack;
	public Button btnSingleStart;
	private Button btnDiamondCharge;
	private Button btnMoneyCharge;

	/**
	 * Collision areas of frame 0, used as fixed layout slots: 0 back, 1 list, 3 and 4 charge
	 * buttons, 5 to 7 labels, 8 to 10 tabs, 11 start, 12 the right panel anchor. 2 and 5 are also
	 * passed to drawUpperInfo.
	 */
	private CollisionArea[] rcas;

	
	/**
	 * Tween created in init. Each frame drawSPMenu copies its current x and y onto fb, and its
	 * isFinished ends the slide-in.
	 */
	private DCAction dc;

	private StaticImage imgLevelIcon;

	/**
	 * Static, so the selection survives a new init. refreshUI falls back to the last played stage
	 * when it is null. drawRightFrame reads its fields directly, so it must be non-null before the
	 * first draw.
	 */
	public static Defination.StageInfoItem currentSelectedInfo = null;
	// 选择出的当前关卡

	// 滚动显示的关卡列表
	public List missionList;

	public RadioButton rbLevelTabDeathMatch;
	public RadioButton rbLevelTabCTF, rbLevelTabBOMB;

	/**
	 * refreshLevelList maps these modes to the StageInfoItem.obj values 1, 2 and 3, and refreshUI
	 * maps obj back to the matching tab.
	 */
	protected static final int GAME_MODE_DEATHMATCH = 0;
	protected static final int GAME_MODE_CTF = 1;
	protected static final int GAME_MODE_BOMB = 2;

	/**
	 * Written only by the tab listener. It decides which stages refreshLevelList lists and which
	 * mode text drawRightFrame shows.
	 */
	private int selectedFilterGameMode;

	protected static final String MissionItem = null;

	private Label lblExp, lblMoney, lblDiamond;

	private DCFrameBuffer fb;

	/**
	 * List index taken from the last item-select event's arg1. refreshLevelList resets it to -1 on
	 * every rebuild.
	 */
	public int currentSelectId;

	/**
	 * Deferred disposal flag. It is set in the frame where the tween finishes, and the next
	 * drawSPMenu disposes fb and sets it to null before painting.
	 */
	private boolean isDisposeFB = false;

	/**
	 * Rebuilds the screen from scratch. Clearing the shared arrUI first means drawSPMenu paints
	 * only the widgets added here.
	 */
	public void init() {
		if (UIConsts.isTextCN())
			pSPMenu = new Playerr(Constants.ResKeys.UI_SP_CN, true, true);
		else if (UIConsts.isTextEn())
			pSPMenu = new Playerr(Constants.ResKeys.UI_SP, true, true);
		else if (UIConsts.isTextFt())
			pSPMenu = new Playerr(Constants.ResKeys.UI_SP_FT, true, true);
		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		arrUI.clear();
		// Every widget below takes one slot of this array, so the order of areas in sprite frame 0
		// fixes the layout.
		rcas = pSPMenu.getFrame(0).getReformedCollisionAreas();

		btnSingleBack = new Button(pSPMenu, rcas[0], 3, 4);
		btnSingleStart = new Button(pSPMenu, rcas[11], 7, 8);
		// Back, start and both charge buttons share this listener and are told apart by identity.
		// Back goes to menu state 2 and start calls goPrepare. Diamond charge opens DLG_RECHARGE
		// with false and money charge with true. Only click events act.
		AbsUI.EventListener menuListener = new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == btnSingleBack) {
						ShootMenuSys.instance.setState(2);
					} else if (source == btnSingleStart) {
						goPrepare();
					} else if (source == btnDiamondCharge) {
						UIDialog.showDialog("DLG_RECHARGE", false);
					} else if (source == btnMoneyCharge) {
						UIDialog.showDialog("DLG_RECHARGE", true);
					}
				} else if (e.id == Button.UIEVENT_BTN_PRESSED) {
					// do nothing
				}
			}
		};

		btnSingleBack.setEventListener(menuListener);
		btnSingleStart.setEventListener(menuListener);

		// The select event carries the item's index in arg1 and the MissionItem in arg4. The stage
		// is looked up by missionId so the right panel follows the selection.
		missionList = new List(pSPMenu, rcas[1], 2);
		missionList.setSelectable(true);
		missionList.setActionType(List.ActionType.Left);
		missionList.setEventListener(new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == List.EVENT_ID_ITEM_SELECT) {
					currentSelectId = e.arg1;
					currentSelectedInfo = Defination
							.getStageInfo(((MissionItem) e.arg4).missionId);
				} else if (e.id == List.EVENT_ID_ITEM_CLICK) {
					if (!((MissionItem) e.arg4).enabled) {

						switch (instance.selectedFilterGameMode) {
						default:

							break;
						}
					}
				}
			}
		});

		// Each tab is handed the same three-element group array so the tabs work as one set.
		rbLevelTabDeathMatch = new RadioButton(pSPMenu, rcas[8], 29, 28);
		rbLevelTabCTF = new RadioButton(pSPMenu, rcas[9], 31, 30);
		rbLevelTabBOMB = new RadioButton(pSPMenu, rcas[10], 33, 32);
		Array<RadioButton> rbs = new Array<RadioButton>();
		rbs.add(rbLevelTabDeathMatch);
		rbs.add(rbLevelTabCTF);
		rbs.add(rbLevelTabBOMB);
		rbLevelTabDeathMatch.setRadioButtonGroup(rbs);
		rbLevelTabCTF.setRadioButtonGroup(rbs);
		rbLevelTabBOMB.setRadioButtonGroup(rbs);

		// Each tab sets its mode and rebuilds the list. CTF also sets guide step 4. BOMB sets
		// guide step 11 or 5, depending on PlayerBiz.isCounterTerrist for the current role id.
		AbsUI.EventListener tabListener = new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == RadioButton.UI_EVENT_SELECTED) {
					if (source == rbLevelTabDeathMatch) {
						selectedFilterGameMode = GAME_MODE_DEATHMATCH;
						refreshLevelList();
					} else if (source == rbLevelTabCTF) {
						selectedFilterGameMode = GAME_MODE_CTF;
						refreshLevelList();
						UIGuide.setGuide(4);
					} else if (source == rbLevelTabBOMB) {
						selectedFilterGameMode = GAME_MODE_BOMB;
						refreshLevelList();
						if (PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()))
							UIGuide.setGuide(11);
						else
							UIGuide.setGuide(5);
					}

				}

			}
		};

		rbLevelTabDeathMatch.setEventListener(tabListener);
		rbLevelTabCTF.setEventListener(tabListener);
		rbLevelTabBOMB.setEventListener(tabListener);

		// Both charge buttons use frames 1 and 2 and route clicks through menuListener.
		btnMoneyCharge = new Button(pSPMenu, rcas[3], 1, 2);
		btnDiamondCharge = new Button(pSPMenu, rcas[4], 1, 2);
		btnMoneyCharge.setEventListener(menuListener);
		btnDiamondCharge.setEventListener(menuListener);

		// The three labels share an 18 size font and white text. Their values come from
		// UICommonParts.refreshUpperPannel in refreshUI.
		lblExp = new Label(pSPMenu, rcas[5]);
		lblExp.setFontSize(18);
		lblExp.setForeColor(0xffffffff);
		lblMoney = new Label(pSPMenu, rcas[6]);
		lblMoney.setFontSize(18);
		lblMoney.setForeColor(0xffffffff);
		lblDiamond = new Label(pSPMenu, rcas[7]);
		lblDiamond.setFontSize(18);
		lblDiamond.setForeColor(0xffffffff);

		// Add order is the paint order in drawSPMenu's loop, so missionList, added last, paints
		// over the others.
		arrUI.add(btnSingleBack);
		arrUI.add(btnSingleStart);
		arrUI.add(btnMoneyCharge);
		arrUI.add(btnDiamondCharge);
		arrUI.add(lblExp);
		arrUI.add(lblMoney);
		arrUI.add(lblDiamond);

		arrUI.add(rbLevelTabDeathMatch);
		arrUI.add(rbLevelTabBOMB);
		arrUI.add(rbLevelTabCTF);

		arrUI.add(missionList);

		// Areas of frame 56. drawRightFrame adds them as offsets to the rcas[12] centre to place
		// every element of the info panel.
		infoBoardcas = pSPMenu.getFrame(56).collides;
		refreshUI();

		bgTex = ShootGame.getTexture(Sys.spriteSDKRoot + "mainbg.jpg");
		// A previous buffer is disposed before being replaced, so a repeated init does not keep
		// two buffers.
		if (fb != null)
			fb.dispose();
		isDisposeFB = false;
		// The 800x480 buffer starts at y -480, the start point of the slide.
		fb = new DCFrameBuffer(0, 0, 800, 480, true);
		fb.setPosition(0, -480);

		dc = TweenApi.moveXY(0, 0, -480, 0f, 0.6f, TweenEquations.easeOutExpo);

		// ShowTopJoy runs once per set isButtle, and only after guide step 3 is finished, because
		// the flag is cleared right after.
		if (isButtle && UIGuide.isGuideFinish(3)) {
			ShootGameMain.instance.handler.ShowTopJoy();
			isButtle = false;
		}
	}

	/**
	 * Resolves which stage is current and selects its tab: obj 1, 2 or 3 picks deathmatch, CTF or
	 * BOMB, and any other obj selects no tab. With no stage at all it selects deathmatch. In guide
	 * state 1 the deathmatch tab's pressed flag is cleared after selecting.
	 */
	public void refreshUI() {
		if (currentSelectedInfo == null) {
			currentSelectedInfo = Defination.getStageInfo(GameBiz
					.getLastPlayedStageId());
		}
		if (currentSelectedInfo != null) {
			switch (currentSelectedInfo.obj) {
			case 1:
				rbLevelTabDeathMatch.setSelected();
				if (UIGuide.curState == 1)
					rbLevelTabDeathMatch.pressed = false;
				break;
			case 2:
				rbLevelTabCTF.setSelected();
				break;
			case 3:
				rbLevelTabBOMB.setSelected();
				break;
			}
		} else {
			rbLevelTabDeathMatch.setSelected();
		}
		UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);
		UICommonParts.refreshFigureNWeapon(false);

	}

	/**
	 * Rebuilds missionList for the selected mode. Item rows are sized from area 5 of frame 9, and
	 * its height is also used as the scroll step.
	 */
	private void refreshLevelList() {

		CollisionArea itemSampleRect = pSPMenu.getFrame(9)
				.getReformedCollisionAreas()[5];

		int obj = 1;
		switch (selectedFilterGameMode) {
		case GAME_MODE_DEATHMATCH:
			obj = 1;
			break;
		case GAME_MODE_CTF:
			obj = 2;
			break;
		case GAME_MODE_BOMB:
			obj = 3;
			break;
		}

		int itemIndexNeedToSelect = -1;
		missionList.items.clear();
		// 列出关卡信息
		int availableIndex = GameBiz.getUnlockedLevelIndex();
		if (rbLevelTabDeathMatch.isSelected())
			availableIndex++;
		for (int i = 0; i < Defination.LevelInfos.length; i++) {
			Defination.StageInfoItem si = Defination.LevelInfos[i];

			int shiftVal = 2;
			if (availableIndex <= 1)
				shiftVal = 3;
			if (si.index < availableIndex + shiftVal) {

				if (si.obj == 1
						&& rbLevelTabDeathMatch.isSelected()) {
					int lastIndex = availableIndex - 1;
				}

				if (si.obj == obj) {
					int starRank = GameBiz.singleStageRanking(si.id);
					// Known background names pick frames 19 to 23. Any other name keeps the
					// default 19.
					int bgFrameId = 19;
					if (si.background.equals("bg_institute")) {
						bgFrameId = 19;
					} else if (si.background.equals("bg_aztec")) {
						bgFrameId = 20;
					} else if (si.background.equals("bg_desert")) {
						bgFrameId = 21;
					} else if (si.background.equals("bg_snow")) {
						bgFrameId = 22;
					} else if (si.background.equals("bg_town")) {
						bgFrameId = 23;
					}
					MissionItem m;
					// Boss stages use item frames 62 and 61 with click area 5. Others use 35 and
					// 34 with click area 0.
					if (si.isBossLevel) {
						m = new MissionItem(pSPMenu, itemSampleRect,
								missionList, 62, bgFrameId, 61, 62, si.id);
						m.setClickAreaIndex(5);
					} else {
						m = new MissionItem(pSPMenu, itemSampleRect,
								missionList, 35, bgFrameId, 34, 35, si.id);
						m.setClickAreaIndex(0);
					}
					// 如果需要解锁的话
					m.set(si, starRank, availableIndex);
					// 如果这关是当前选择的关卡
					if (currentSelectedInfo != null
							&& si.id == currentSelectedInfo.id) {
						// The list size before add is the index this item will occupy.
						itemIndexNeedToSelect = missionList.items.size;
					}
					m.setBgSale(0.85f);
					missionList.items.add(m);

				}
			}

		}

		// A remembered stage is selected and scrolled to only when it is listed and the list has
		// more than 3 items, and guide state 2 skips the select. Example: item index 4 with row
		// height 80 scrolls to 320. In every other case the first item is selected and scroll
		// resets to 0.
		missionList.reset();
		currentSelectId = -1;
		if (itemIndexNeedToSelect != -1 && missionList.items.size > 3) {
			if (UIGuide.curState != 2)
				missionList.items.get(itemIndexNeedToSelect).setSelect();
			missionList.currentLenght = (int) (itemIndexNeedToSelect * itemSampleRect.height);
		} else {
			missionList.items.get(0).setSelect();
			missionList.currentLenght = 0; // 储存当前移动的距离
		}
		missionList.setShadowFramdId(18);
	}

	private Texture bgTex;

	/**
	 * Paints one frame. The background is drawn outside the buffer, and everything else goes
	 * inside it while sliding.
	 */
	public void drawSPMenu(Graphics g) {
		if (this.isAction) {
			g.draw(bgTex, 0, 0);
		}
		if (isAction)
			fb.begin(g);
		// Disposal waits for this call because the finish is detected at the end of the previous
		// frame, after fb was already drawn. It happens only when isAction is false, so fb is not
		// used again in this call.
		if (isDisposeFB) {
			fb.dispose();
			fb = null;
			isDisposeFB = false;
		}
		g.setColor(1, 1, 1, 1);
		pSPMenu.getFrame(0).paint(g);// 底图

		// 顶部信息
		UICommonParts.drawUpperInfo(g, rcas[2], rcas[5]);

		for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++)
			ShootMenuSys.instance.arrUI.get(i).paint(g);

		drawRightFrame(g);

		drawInfoBoard(g);

		if (isAction) {
			fb.end(g);
			fb.draw(g);
			// The position is set after drawing, so each frame shows the tween value read in the
			// previous frame.
			fb.setPosition(dc.dataObj.getX(), dc.dataObj.getY());
		}

		if (dc.isFinished() && isAction) {
			isAction = false;
			isDisposeFB = true;
		}
	}

	private CollisionArea[] infoBoardcas;
	Texture tg;

	private void drawInfoBoard(Graphics g) {

	}

	/**
	 * Paints the info panel for currentSelectedInfo at the rcas[12] centre. It shows the localized
	 * name, mode text, objective, three rank goals, rewards, the stage number and a reward weapon
	 * icon.
	 */
	private void drawRightFrame(Graphics g) {
		Defination.StageInfoItem infoBoradContent = currentSelectedInfo;
		float dx = rcas[12].centerX();
		float dy = rcas[12].centerY();

		g.setColor(1, 1, 1, 1);
		FairyFont f = ShootGame.instance.font;
		pSPMenu.getFrame(56).paint(g, dx, dy, false);
		f.setSize(16);
		g.setColor(0xff2cb3d2);
		if (UIConsts.isTextCN()) {
			f.drawString(g, infoBoradContent.name_cn, dx + infoBoardcas[15].x,
					dy + infoBoardcas[15].centerY(), 6);
		} else if (UIConsts.isTextEn()) {
			f.drawString(g, infoBoradContent.name_en, dx + infoBoardcas[15].x,
					dy + infoBoardcas[15].centerY(), 6);
		} else if (UIConsts.isTextFt()) {
			f.drawString(g, infoBoradContent.name_ft, dx + infoBoardcas[15].x,
					dy + infoBoardcas[15].centerY(), 6);
		}
		g.setColor(0xffffffff);
		if (UIConsts.isTextCN())
			f.setSize(16);
		else
			f.setSize(14);
		String content = "";
		switch (instance.selectedFilterGameMode) {
		case GAME_MODE_DEATHMATCH:
			content = UIConsts.TEXT_STRING.currentLang.UI_Single_Mode1;
			break;
		case GAME_MODE_CTF:
			content = UIConsts.TEXT_STRING.currentLang.UI_Single_Mode2;
			break;
		case GAME_MODE_BOMB:
			content = UIConsts.TEXT_STRING.currentLang.UI_Single_Mode3;
			break;
		}
		int offy = 0;
		int offy1 = 0;
		if(!UIConsts.isTextCN()){
			offy = 10;
			offy1 = 5;
		}
		f.drawStringWithColor(g, content, dx + infoBoardcas[0].x,
				infoBoardcas[0].centerY() + dy - offy1, 6, 400);
		String objDes = "";
		if (UIConsts.isTextCN()) {
			objDes = infoBoradContent.objDes;

		} else if (UIConsts.isTextEn()) {
			objDes = infoBoradContent.objDesen;

		} else if (UIConsts.isTextFt()) {
			objDes = infoBoradContent.objDesft;
		}
		f.drawStringWithColor(g,
				UIConsts.TEXT_STRING.currentLang.UI_Single_OBJ + objDes,
				dx + infoBoardcas[1].x, infoBoardcas[1].centerY() + dy-offy,
				6, 300);
		g.setColor(0xffffffff);
		int rank = GameBiz.singleStageRanking(infoBoradContent.id);
		if (rank >= 1) {
			pSPMenu.getFrame(70).paint(g,
					infoBoardcas[8].centerX() + dx,
					infoBoardcas[8].centerY() + dy, false);
		}
		if (rank >= 2) {
			pSPMenu.getFrame(70).paint(g,
					infoBoardcas[9].centerX() + dx,
					infoBoardcas[9].centerY() + dy, false);
		}
		if (rank >= 3) {
			pSPMenu.getFrame(70).paint(g,
					infoBoardcas[10].centerX() + dx,
					infoBoardcas[10].centerY() + dy, false);
		}
		pSPMenu.getFrame(rank >= 1 ? 37 : 57).paint(g,
				infoBoardcas[5].centerX() + dx,
				infoBoardcas[5].centerY() + dy, false);
		pSPMenu.getFrame(rank >= 2 ? 37 : 57).paint(g,
				infoBoardcas[6].centerX() + dx,
				infoBoardcas[6].centerY() + dy, false);
		pSPMenu.getFrame(rank >= 3 ? 37 : 57).paint(g,
				infoBoardcas[7].centerX() + dx,
				infoBoardcas[7].centerY() + dy, false);
		g.setColor(rank >= 1 ? 0xff25e542 : 0xffd81324);
		if (UIConsts.isTextCN())
			f.setSize(16);
		else
			f.setSize(14);
		if (UIConsts.isTextCN()) {
			f.drawString(g, infoBoradContent.rankObjDesCN[0], dx
					+ infoBoardcas[2].x, dy + infoBoardcas[2].centerY(), 6);
		} else if (UIConsts.isTextEn()) {
			f.drawString(g, infoBoradContent.rankObjDesEN[0], dx
					+ infoBoardcas[2].x, dy + infoBoardcas[2].centerY(), 6);
		} else if (UIConsts.isTextFt()) {
			f.drawString(g, infoBoradContent.rankObjDesFT[0], dx
					+ infoBoardcas[2].x, dy + infoBoardcas[2].centerY(), 6);
		}
		g.setColor(rank >= 2 ? 0xff25e542 : 0xffd81324);
		if (UIConsts.isTextCN()) {
			f.drawString(g, infoBoradContent.rankObjDesCN[1], dx
					+ infoBoardcas[3].x, dy + infoBoardcas[3].centerY(), 6);
		} else if (UIConsts.isTextEn()) {
			f.drawString(g, infoBoradContent.rankObjDesEN[1], dx
					+ infoBoardcas[3].x, dy + infoBoardcas[3].centerY(), 6);
		} else if (UIConsts.isTextFt()) {
			f.drawString(g, infoBoradContent.rankObjDesFT[1], dx
					+ infoBoardcas[3].x, dy + infoBoardcas[3].centerY(), 6);
		}
		g.setColor(rank >= 3 ? 0xff25e542 : 0xffd81324);

		if (UIConsts.isTextCN()) {
			f.drawString(g, infoBoradContent.rankObjDesCN[2], dx
					+ infoBoardcas[4].x, dy + infoBoardcas[4].centerY(), 6);
		} else if (UIConsts.isTextEn()) {
			f.drawString(g, infoBoradContent.rankObjDesEN[2], dx
					+ infoBoardcas[4].x, dy + infoBoardcas[4].centerY(), 6);
		} else if (UIConsts.isTextFt()) {
			f.drawString(g, infoBoradContent.rankObjDesFT[2], dx
					+ infoBoardcas[4].x, dy + infoBoardcas[4].centerY(), 6);
		}
		g.setColor(0xffd5d54f);
		f.setSize(21);
		f.drawString(g, UIConsts.getText().ItemGet,
				dx + infoBoardcas[11].centerX(),
				dy + infoBoardcas[11].centerY(), 3);

		g.setColor(0xffffffff);
		pSPMenu.getFrame(72).paint(g,
				infoBoardcas[16].centerX() + dx,
				infoBoardcas[16].centerY() + dy, false);
		pSPMenu.getFrame(58).paint(g,
				infoBoardcas[17].centerX() + dx,
				infoBoardcas[17].centerY() + dy, false);
		f.setSize(16);
		g.setColor(0xfbf0a1);
		// Shows the stage number within its hundred, with 0 shown as 100. Index 205 shows 5 and
		// index 200 shows 100.
		f.drawString(g, String.valueOf(currentSelectedInfo.index % 100 == 0 ? 100
				: currentSelectedInfo.index % 100),
				infoBoardcas[14].centerX() + dx - 15,
				infoBoardcas[14].centerY() + dy - 1, 3);
		g.setColor(0xffffffff);
		f.drawString(g, String.valueOf(currentSelectedInfo.exp),
				dx + infoBoardcas[12].x + 10,
				dy + infoBoardcas[12].centerY(), 6);
		f.drawString(g, String.valueOf(currentSelectedInfo.bonus),
				dx + infoBoardcas[13].x + 10,
				dy + infoBoardcas[13].centerY(), 6);
		// The weapon id is the part of levelBonus[2] before '#'. The texture is cached in tg and
		// reloaded only when the icon name differs from oldbicon.
		String b_icon = Equipment.mock.getEquipment(
				Integer.valueOf(currentSelectedInfo.levelBonus[2].split("#")[0])).b_icon;
		String tn = Constants.ResKeys.UI_ICONS_WEAPON_SHOP + b_icon;
		if (tg == null || !oldbicon.equals(b_icon)) {
			tg = ShootGame.getTexture(tn);
			oldbicon = b_icon;
		}
		// The icon is scaled to 40 percent and centred in area 19, then moved 12 px left. A 100x50
		// texture is drawn at 40x20.
		int dw = (int) (tg.getWidth() * 0.4f);
		int dh = (int) (tg.getHeight() * 0.4f);
		int ddx = (int) (infoBoardcas[19].x + dx + (infoBoardcas[19]
				.getWidth() - dw) / 2.0f);
		int ddy = (int) (infoBoardcas[19].y + dy + (infoBoardcas[19]
				.getHeight() - dh) / 2.0f);
		g.draw(tg, ddx - 12, ddy, dw, dh);
		// The Chinese reward text is used for Chinese, and the English one for every other
		// language.
		f.drawString(g, String.valueOf(UIConsts.isTextCN() ? infoBoradContent.levelBonusCN : infoBoradContent.levelBonusEN), infoBoardcas[19].x + dx + 22,
				dy + infoBoardcas[19].centerY(), 6);
		g.setColor(0xffffffff);
	}

	/**
	 * Switches to menu state 7 first, then passes the mode to UIEquip.
	 */
	protected void goEquip(int mode) {
		ShootMenuSys.instance.setState(7);
		UIEquip.instance.setMode(mode, true);
	}

	/**
	 * Start leads to menu state 10, preparation, with entry mode 1.
	 */
	public void goPrepare() {
		ShootMenuSys.instance.setState(10);
		UIPreparation.instance.setEntryMode(1);
	}

	/**
	 * Icon name whose texture tg currently holds. Starting empty forces the first load.
	 */
	String oldbicon = "";

	/**
	 * 进入单人战斗
	 * 
	 * @param StageId
	 */
	public void goSingleGame(final int StageId) {
		// The progress indicator stays up until the network callback runs.
		ShootMenuSys.instance.showProgress();
		NetCommand.GetInterfaceNew(new NetCommand.NetCommandListner() {

			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				// postRunnable moves the game switch onto libGDX's rendering thread. With an
				// unknown StageId the progress is dismissed and the music stopped, but the screen
				// stays.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						ShootMenuSys.instance.dismissProgress();
						MusicPlayer.stop(0);
						Defination.StageInfoItem info = Defination.getStageInfo(StageId);
						if (info != null) {
							ShootGame.log("SINGLE GAME");
							GameStaticsUtil.startLevel(StageId);
							ShootGameSys.GameConfig config = new ShootGameSys.GameConfig();
							config.levelId = StageId;
							config.isTUT = false;
							config.levelInfo = info;
							config.GameMode = info.obj;
							config.mapName = info.mapName;
							config.isPVPMode = false;
							config.playerMode = info.playerMode;
							// Recording the stage makes refreshUI default to it when
							// currentSelectedInfo is null.
							GameBiz.setLastPlayedStageId(StageId);
							ShootGame.shootGame.setGameConfig(config);
							ShootGame.instance.setCurrSys(
									ShootGame.shootGame, true, true);
						}
					}
				});
			}
		});
	}

	public boolean isButtle = false;

	/**
	 * Modes 21 to 23 choose the tutorial map and guide step, with level id -1. Any other mode
	 * leaves the map name unset but still switches to the game system.
	 */
	public void goToturialGame(int gamemode) {
		MusicPlayer.stop(0);
		ShootGame.log("ToturialGame");
		ShootGameSys.GameConfig config = new ShootGameSys.GameConfig();
		config.GameMode = gamemode;
		config.isTUT = true;
		switch (gamemode) {
		case 21:
			UIGuide.setGuide(8);
			config.levelId = -1;
			config.mapName = "nm_tutorial_deathmatch";
			break;
		case 22:
			UIGuide.setGuide(9);
			config.levelId = -1;
			config.mapName = "nm_tutorial_ctf";
			break;
		case 23:
			if (PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()))
				UIGuide.setGuide(12);
			else
				UIGuide.setGuide(10);
			config.levelId = -1;
			config.mapName = "nm_tutorial_bomb";
			break;
		}

		config.isPVPMode = false;
		ShootGame.shootGame.setGameConfig(config);
		ShootGame.instance.setCurrSys(ShootGame.shootGame, true, true);

	}

	/**
	 * Releases the sprite. init must run again before any other method here.
	 */
	public void clear() {
		if (pSPMenu != null) {
			pSPMenu.clear();
			pSPMenu = null;
		}
	}

	/**
	 * Per-frame update that lets the mission list scroll and animate.
	 */
	public void logic() {

		missionList.update();
	}

	public void HUDPointerDragged(float x, float y) {
	}

	/**
	 * Any release resets all figure scales to 1.
	 */
	public void HUDPointerReleased(float x, float y) {
		UICommonParts.setCharFigureScale(1.0f);
		UICommonParts.primaryFigureScale = 1.0f;
		UICommonParts.grenadeFigureScale = 1.0f;
		UICommonParts.pistolFigureScale = 1.0f;
	}

	/**
	 * One row of missionList for one stage. It is either a normal stage row or, after set(si), a
	 * prompt row showing an unlock hint.
	 */
	static class MissionItem extends List.ListItem {

		private CollisionArea[] col_areas;
		public int missionId;
		/**
		 * These are static, so every constructor overwrites them. All items paint with the areas
		 * taken from the most recently built item's frame.
		 */
		private static CollisionArea staticArealblMissionName;
		private static CollisionArea staticArea, staticAreaimgStarA,
				staticAreaimgStarB, staticAreaimgStarC, areaNum;
		public String missionName;
		public int starRank;

		/**
		 * -1 means no press is being timed. The first press while touchDown stores the time and
		 * position, and release resets it.
		 */
		private long longTouch = -1;
		private float longTouchX, longTouchY;
		public int bgFrameId;
		private boolean isPrompt = false;
		private Defination.StageInfoItem stageInfoItem;

		private int id;

		public MissionItem(Playerr sourcePlayer, CollisionArea area,
				List container, int itemFrameId, int itemBGFrameId,
				int itemSelectedFrameId, int itemUnSelectedFrameId, int id) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId,
					itemSelectedFrameId, itemUnSelectedFrameId);
			col_areas = sourcePlayer.getFrame(itemFrameId).collides;
			staticArealblMissionName = col_areas[4];
			staticArea = sourcePlayer.getFrame(45).getCollisionArea(0);
			staticAreaimgStarA = col_areas[1];
			staticAreaimgStarB = col_areas[2];
			staticAreaimgStarC = col_areas[3];
			areaNum = col_areas[5];
			this.id = id;
			setBgSale(0.82f);
		}

		/**
		 * The row is enabled only when the stage index is at or below the given unlocked index.
		 * The name is chosen by the current language.
		 */
		public void set(Defination.StageInfoItem si, int starRank, int UnlockedLevelIndex) {
			stageInfoItem = si;
			missionId = si.id;
			bgFrameId = 21;
			if (UIConsts.isTextCN())
				missionName = si.name_cn;
			else if (UIConsts.isTextEn())
				missionName = si.name_en;
			else if (UIConsts.isTextFt())
				missionName = si.name_ft;
			this.starRank = starRank; // 0 - 3 星
			// 如果这关索引大于当前开启关卡整路数，则本关为锁着
			enabled = (si.index <= UnlockedLevelIndex);
		}

		/**
		 * 设置提示坑
		 * 
		 * @param si
		 */
		public void set(Defination.StageInfoItem si) {
			// A prompt row paints only the unlock hint text in paintItem.
			stageInfoItem = si;
			isPrompt = true;
		}

		public void update() {
			super.update();

		}

		/**
		 * Locked rows paint frame 63, or 66 while pressed, and turn off the background and
		 * selection drawing. Pressing shrinks the selection to 0.95 and the background to 0.81.
		 * The name is drawn only for Chinese text.
		 */
		public void paintItem(Graphics g, int ox, int oy) {
			FairyFont f = ShootGame.instance.font;
			g.setColor(0xfbf0a1);
			if (isPrompt) {
				f.setSize(18);
				if (UIConsts.isTextCN())
					f.drawStringWithColor(
							g,
							"#fbf0a1关卡"
									+ (stageInfoItem.index % 100 == 0 ? 100
											: stageInfoItem.index % 100)
									+ "普通模式#f3a538通关即可解锁下一关卡", ocx,
							ocy + 10, 3, area.width);
				else if (UIConsts.isTextEn())
					f.drawStringWithColor(
							g,
							"#fbf0a1Pass this round"
									+ (stageInfoItem.index % 100 == 0 ? 100
											: stageInfoItem.index % 100)
									+ "Regular Mode#f3a538 Unlock the next level ",
							ocx, ocy + 10, 3, area.width);
				else if (UIConsts.isTextFt())
					f.drawStringWithColor(
							g,
							"#fbf0a1關卡"
									+ (stageInfoItem.index % 100 == 0 ? 100
											: stageInfoItem.index % 100)
									+ "普通模式#f3a538通關即可解鎖下一關卡", ocx,
							ocy + 10, 3, area.width);
			} else {
				float offx;
				float offy;
				float xingxingoffy = 0;
				float xingxingoffx = 0;
				float rx = ocx;
				float ry = ocy;
				if (stageInfoItem.isBossLevel) {

					xingxingoffy = -3;
					xingxingoffx = 1;
				} else {
					if (selectScale == 1.0f) {
						xingxingoffx = 0.5f;
					} else {
						xingxingoffx = 0.1f;
						xingxingoffy = -0.1f;
					}
				}
				g.setColor(0xffffff);
				if (!enabled) {
					// 未解锁的关卡本身
					if (isPrompt)
						sourcePlayer.getFrame(touchDown ? 66 : 63).paint(g,
								areaNum.centerX() + rx, areaNum.centerY() + ry,
								false);
					if (stageInfoItem.isBossLevel) {
						sourcePlayer.getFrame(touchDown ? 66 : 63).paint(g, rx,
								ry, false);
					} else {
						sourcePlayer.getFrame(touchDown ? 66 : 63).paint(g, rx,
								ry, false);
					}
					setDrawBg(false);
					setDrawSelect(false);
				}

				if (touchDown) {
					setSelectScale(0.95f);
					setBgSale(0.81f);
				} else {
					setSelectScale(1.0f);
					setBgSale(0.82f);

				}
				if (isPrompt) {

				} else if (UIConsts.isTextCN()) {
					g.setColor(0xfbf0a1);
					ShootGame.instance.font.setSize(touchDown?12:14);
					if (!enabled) {
						CollisionArea coll = sourcePlayer.getFrame(36).collides[1];
						ShootGame.instance.font.drawString(g, missionName, coll.centerX()+ocx-10, coll.centerY()+ocy, 3);
					} else {
						ShootGame.instance.font.drawString(g, missionName, staticArealblMissionName.centerX()+ocx-10, staticArealblMissionName.centerY()+ocy, 3);
					}
				}
				// Shifts stars so they stay centred while scaled. With selectScale 0.95 and a 40
				// wide area, offx is 0.05*40/2 = 1 plus xingxingoffx.
				offx = (1 - selectScale) * staticArea.width / 2 + xingxingoffx;
				offy = (1 - selectScale) * staticArea.height / 2;
				// Ranks 1 to 3 paint that many stars, and any other rank paints none.
				switch (starRank) {
				case 1:
					sourcePlayer.getFrame(touchDown ? 45 : 37).paintFrame(g,
							staticAreaimgStarA.centerX() + rx - offx,
							staticAreaimgStarA.centerY() + ry - offy
									+ xingxingoffy, selectScale);
					break;
				case 2:
					sourcePlayer.getFrame(touchDown ? 45 : 37).paintFrame(g,
							staticAreaimgStarA.centerX() + rx - offx,
							staticAreaimgStarA.centerY() + ry - offy
									+ xingxingoffy, selectScale);
					sourcePlayer.getFrame(touchDown ? 45 : 37).paintFrame(g,
							staticAreaimgStarB.centerX() + rx - offx,
							staticAreaimgStarB.centerY() + ry - offy
									+ xingxingoffy, selectScale);
					break;
				case 3:
					sourcePlayer.getFrame(touchDown ? 45 : 37).paintFrame(g,
							staticAreaimgStarA.centerX() + rx - offx,
							staticAreaimgStarA.centerY() + ry - offy
									+ xingxingoffy, selectScale);
					sourcePlayer.getFrame(touchDown ? 45 : 37).paintFrame(g,
							staticAreaimgStarB.centerX() + rx - offx,
							staticAreaimgStarB.centerY() + ry - offy
									+ xingxingoffy, selectScale);
					sourcePlayer.getFrame(touchDown ? 45 : 37).paintFrame(g,
							staticAreaimgStarC.centerX()
									+ rx
									- offx
									+ 0.5f,
							staticAreaimgStarC.centerY() + ry - offy
									+ xingxingoffy, selectScale);
					break;
				}
				g.setColor(0xffd5d54f);
				// Locked rows draw the stage number on the left, and unlocked rows draw it at the
				// upper right.
				if (!enabled) {
					f.drawString(
							g,
							String.valueOf((stageInfoItem.index % 100 == 0 ? 100
									: stageInfoItem.index % 100)),
							ocx - 50, ocy + 4, 3);
				} else {
					f.drawString(
							g,
							String.valueOf((stageInfoItem.index % 100 == 0 ? 100
									: stageInfoItem.index % 100)),
							ocx + 130, ocy - 27, 3);
				}
				g.setColor(1, 1, 1, 1);

			}
		}

		/**
		 * The base class handles the press first, so touchDown already reflects this press.
		 */
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			if (touchDown) {
				if (longTouch == -1) {
					longTouch = System.currentTimeMillis();
					longTouchX = x;
					longTouchY = y;
				}
			}
		}

		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			longTouch = -1;
		}
	}

	/**
	 * The back key goes to the same menu state 2 as the back button.
	 */
	public void KeyBack() {
		ShootMenuSys.instance.setState(2);
	}
}
