/*
 * Builds and runs the options dialog: music and sound toggles, account actions (logout, about,
 * help, code entry, group join), language switching and, in one language mode, a player info
 * panel. init loads a language-specific Playerr and uses the collision areas of its frame 0 to
 * place every button and checkbox and every text label, with ControlIndex mapping logical slots to
 * area indices. draw paints that frame, the labels and the header or language frame, then lets
 * BaseDialog draw the registered components. Clicks and checkbox changes come back through
 * onEvent, which writes settings to LocalConfig or opens other dialogs by name through UIDialog.
 * init must run before draw or onEvent, because both read the fields it fills.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UICommonParts;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.CheckBox;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.httpClient.CommonNetCommand;
import com.brivavan.net.httpClient.NetCommand;

public class DlgOption extends BaseDialog implements AbsUI.EventListener {
	/**
	 * Static, so it is shared by every DlgOption; slots 12 and 14 are never assigned and stay 0.
	 */
	private static int[] ControlIndex = new int[21];
	private int[] FrameEdit;
	private int[] FrameExit;
	private int[] FrameClose;
	private int[] FrameAbout;
	private int[] FrameCode;
	private int[] FrameHelp;
	private int[] FrameReplace;
	private int[] FrameCheck;
	private int[] FrameCDK;
	private Texture imgHeader;
	private Playerr pOption;
	private CollisionArea[] rcas;
	private Button btnOptionClose;
	private Button btnChangeUserIcon;
	private Button btnChangeUserAccount;
	private Button btnLogout;
	private Button btnAbout;
	private Button btnHelp;
	private Button btnCode;
	private Button btnNews;
	private FairyFont font;
	private CheckBox cbOptionMusic;
	private CheckBox cbOptionSound;
	private Button btnEnglish;
	private Button btnChinese;

	public DlgOption() {
		// Each pair is passed as the two frame indices of one Button or CheckBox built in init.
		FrameEdit = new int[] { 24, 25 };
		FrameExit = new int[] { 26, 27 };
		FrameClose = new int[] { 22, 23 };
		FrameAbout = new int[] { 30, 31 };
		FrameCode = new int[] { 28, 29 };
		FrameHelp = new int[] { 32, 33 };
		FrameReplace = new int[] { 34, 35 };
		FrameCheck = new int[] { 36, 37 };
		FrameCDK = new int[] { 91, 92 };
	}

	/**
	 * Fills the slot-to-area table read through rcas[ControlIndex[n]]; most slots map to
	 * themselves, while 11, 13 and 15 to 20 point elsewhere, so rcas[ControlIndex[11]] is
	 * rcas[17].
	 */
	private void addControls() {
		ControlIndex[0] = 0;
		ControlIndex[1] = 1;
		ControlIndex[2] = 2;
		ControlIndex[3] = 3;
		ControlIndex[4] = 4;
		ControlIndex[5] = 5;
		ControlIndex[6] = 6;
		ControlIndex[7] = 7;
		ControlIndex[8] = 8;
		ControlIndex[9] = 9;
		ControlIndex[10] = 10;
		ControlIndex[15] = 11;
		ControlIndex[16] = 12;
		ControlIndex[17] = 13;
		ControlIndex[18] = 14;
		ControlIndex[19] = 15;
		ControlIndex[11] = 17;
		ControlIndex[13] = 16;
		ControlIndex[20] = 18;
	}

	@Override
	public void init() {
		super.init();
		addControls();
		// The resource is chosen by the current text language; rcas, taken next from its frame 0,
		// supplies every control and label position used below.
		if (UIConsts.isTextCN()) {
			pOption = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			pOption = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		} else if (UIConsts.isTextFt()) {
			pOption = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
		}
		rcas = pOption.getFrame(0).getReformedCollisionAreas();
		font = ShootGame.instance.font;
	
		btnOptionClose = new Button(pOption, rcas[ControlIndex[4]],
				FrameClose[0], FrameClose[1]);
		btnOptionClose.setEventListener(this);

		cbOptionMusic = new CheckBox(pOption, rcas[ControlIndex[11]],
				FrameCheck[0], FrameCheck[1]);
		cbOptionMusic.setEventListener(this);

		cbOptionSound = new CheckBox(pOption, rcas[ControlIndex[13]],
				FrameCheck[0], FrameCheck[1]);
		cbOptionSound.setEventListener(this);

		btnChangeUserAccount = new Button(pOption, rcas[ControlIndex[2]],
				FrameEdit[0], FrameEdit[1]);
		btnChangeUserAccount.setEventListener(this);

		btnLogout = new Button(pOption, rcas[ControlIndex[3]], FrameExit[0],
				FrameExit[1]);
		btnLogout.setEventListener(this);

		btnAbout = new Button(pOption, rcas[ControlIndex[19]], FrameAbout[0],
				FrameAbout[1]);
		btnAbout.setEventListener(this);

		btnHelp = new Button(pOption, rcas[ControlIndex[18]], FrameHelp[0],
				FrameHelp[1]);
		btnHelp.setEventListener(this);

		btnCode = new Button(pOption, rcas[ControlIndex[17]], FrameCode[0],
				FrameCode[1]);
		btnCode.setEventListener(this);

		btnNews = new Button(pOption, rcas[ControlIndex[20]], FrameCDK[0],
				FrameCDK[1]);
		btnNews.setEventListener(this);

		// The flag from the user record sets the first visibility; the channel check after
		// addUIComp can still hide the button.
		btnNews.setVisible(NetCommand.myCommonUser.isShowQQGroup == 1);

		btnChangeUserIcon = new Button(pOption, rcas[ControlIndex[1]], 89, 90);
		btnChangeUserIcon.setEventListener(this);
		btnChangeUserIcon.setVisible(false);

		// Icon 0 falls back to header1.png; otherwise the number is used directly, so icon 3 loads
		// UI_ICONS_HEADER + "header3.png".
		if (Profile.myprofile.icon == 0) {
			imgHeader = ShootGame
					.getTexture(Constants.ResKeys.UI_ICONS_HEADER + "header"
							+ (1) + ".png");
		} else {
			imgHeader = ShootGame
					.getTexture(Constants.ResKeys.UI_ICONS_HEADER + "header"
							+ (Profile.myprofile.icon) + ".png");
		}

		// These two buttons read rcas directly rather than going through ControlIndex.
		btnEnglish = new Button(pOption, rcas[24], 105, 106);
		btnChinese = new Button(pOption, rcas[25], 102, 103);
		btnEnglish.setEventListener(this);
		btnChinese.setEventListener(this);

		// Called only after both language buttons exist, since it sets their visibility.
		refreBtn();

		addUIComp(btnChinese);
		addUIComp(btnEnglish);
		addUIComp(btnLogout);
		addUIComp(btnAbout);
		addUIComp(btnHelp);
		addUIComp(btnCode);
		addUIComp(btnNews);
		addUIComp(btnChangeUserIcon);
		addUIComp(btnOptionClose);
		addUIComp(cbOptionMusic);
		addUIComp(cbOptionSound);

		if (ChannelWork.isHideGameAboutInfo()
				|| ChannelWork.getChannelId() == 7) {
			btnNews.setVisible(false);
		}

		// Brings the checkbox states in line with the stored LocalConfig values.
		refresh();
	}

	/**
	 * Each language mode shows at most one switch button: Ft shows btnEnglish, En shows
	 * btnChinese, and CN hides both.
	 */
	public void refreBtn() {

		if (UIConsts.isTextFt()) {
			btnChinese.setVisible(false);
			btnEnglish.setVisible(true);
		} else if (UIConsts.isTextCN()) {
			btnEnglish.setVisible(false);
			btnChinese.setVisible(false);
		} else if (UIConsts.isTextEn()) {
			btnEnglish.setVisible(false);
			btnChinese.setVisible(true);
		}
	}

	/**
	 * Reads the stored settings into the checkboxes; onEvent writes them back when a box changes.
	 */
	private void refresh() {
		cbOptionMusic.setChecked(LocalConfig.isConfig_enable_music());
		cbOptionSound.setChecked(LocalConfig.isConfig_enable_sound());
	}

	@Override
	public void showDialog(boolean isNormalMode) {
	}

	@Override
	public void draw(Graphics g) {
		// The dialog frame is painted first so the labels and the header draw on top of it.
		pOption.getFrame(0).paint(g);
		font.setSize(18);
		g.setColor(0xffffffff);
		// Each label is placed at the centre point of its collision area.
		font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_OPTION_SND_ON,
				rcas[ControlIndex[7]].centerX(), rcas[ControlIndex[7]]
						.centerY(), 3);
		font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_OPTION_SND_OFF,
				rcas[ControlIndex[8]].centerX(), rcas[ControlIndex[8]]
						.centerY(), 3);
		g.setColor(0xfffffabb);
		font.setSize(18);
		font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_OPTION_MUSIC,
				rcas[ControlIndex[10]].centerX(), rcas[ControlIndex[10]]
						.centerY(), 3);
		font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_OPTION_SOUND,
				rcas[ControlIndex[9]].centerX(), rcas[ControlIndex[9]]
						.centerY(), 3);
		g.setColor(0xffffffff);
		font.setSize(18);
		font.drawString(g, UIConsts.TEXT_STRING.currentLang.Option_Info,
				rcas[ControlIndex[5]].centerX(),
				rcas[ControlIndex[5]].centerY(), 3);

		g.setColor(0xfffffabb);
		font.setSize(18);
		font.drawString(g, UIConsts.TEXT_STRING.currentLang.Option_Info1,
				rcas[ControlIndex[6]].centerX(),
				rcas[ControlIndex[6]].centerY(), 3);

		g.setColor(0xffffff);
		// The header is scaled to 38% and centred in rcas[1]; a 200x200 image gives dw = dh = 76,
		// and with rcas[1].x = 10 and width 100, dx = 10 + (100 - 76) / 2 = 22.
		int dw = (int) (imgHeader.getWidth() * 0.38f);
		int dh = (int) (imgHeader.getHeight() * 0.38f);
		int dx = (int) (rcas[1].x + (rcas[1].width - dw) / 2f);
		int dy = (int) (rcas[1].y + (rcas[1].height - dh) / 2f);
		// Only the CN mode shows the header and the player info; En and Ft paint a single frame
		// into the area of the matching language button.
		if (UIConsts.isTextCN()) {
			g.draw(imgHeader, dx, dy, dw, dh);
			g.setColor(0xfffffabb);
			drawInfo(g);
		} else if (UIConsts.isTextEn()) {
			pOption.getFrame(107).paintFrame(g, rcas[24]);
		} else if (UIConsts.isTextFt()) {
			pOption.getFrame(104).paintFrame(g, rcas[25]);
		}

		// Called last so the registered buttons and checkboxes draw over the custom content.
		super.draw(g);
	}

	/**
	 * Writes the player's nickname, account, level, rank, a level icon and the server name, each
	 * anchored at the left edge of its rcas area and centred vertically.
	 */
	private void drawInfo(Graphics g) {
		ShootGame.instance.font.setSize(13);
		ShootGame.instance.font.drawString(g,
				UIConsts.TEXT_STRING.currentLang.UI_MENU_NAME
						.concat(NetCommand.myCommonUser.user_nick), rcas[12].x,
				rcas[12].centerY(), 6);

		// The account line is skipped when ChannelWork.isChannel() is true.
		if (!ChannelWork.isChannel()) {
			ShootGame.instance.font.drawString(g,
					UIConsts.TEXT_STRING.currentLang.UI_MENU_USERNAME
							.concat(NetCommand.myCommonUser.user_account), rcas[11].x,
					rcas[11].centerY(), 6);
		}

		ShootGame.instance.font.drawString(g,
				UIConsts.TEXT_STRING.currentLang.UI_MENU_LV
						.concat(String.valueOf(GameBiz.getCurrentLevel())), rcas[19].x,
				rcas[19].centerY(), 6);

		// 显示游戏人物称号
		String rankname = null;
		// The rank comes from the entry for the current level, using the rank-name field that
		// matches the language mode; if no mode matches, no rank line is drawn.
		if (UIConsts.isTextCN()) {
			rankname = Defination.getRankInfoItem(
					GameBiz.getCurrentLevel()).rankName;
			ShootGame.instance.font.drawString(g,
					UIConsts.TEXT_STRING.currentLang.UI_MENU_Rank.concat(rankname),
					rcas[20].x, rcas[20].centerY(), 6);
		} else if (UIConsts.isTextEn()) {
			rankname = Defination.getRankInfoItem(
					GameBiz.getCurrentLevel()).rankName_en;
			ShootGame.instance.font.drawString(g,
					UIConsts.TEXT_STRING.currentLang.UI_MENU_Rank.concat(rankname),
					rcas[20].x, rcas[20].centerY(), 6);
		} else if (UIConsts.isTextFt()) {
			rankname = Defination.getRankInfoItem(
					GameBiz.getCurrentLevel()).rankName_ft;
			ShootGame.instance.font.drawString(g,
					UIConsts.TEXT_STRING.currentLang.UI_MENU_Rank.concat(rankname),
					rcas[20].x, rcas[20].centerY(), 6);
		}

		float scale = 0.4f;

		ShootGame.instance.font
				.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_SERVICES,
						rcas[22].x, rcas[22].centerY(), 6);

		g.setColor(1f, 1f, 1f, 1f);
		// The level icon is drawn at 40% size, 45 units left of and 5 below the top-left corner of
		// rcas[21].
		g.draw(UICommonParts.texLevelIcon, rcas[21].x - 45f, rcas[21].y + 5f,
				UICommonParts.texLevelIcon.getWidth() * scale,
				UICommonParts.texLevelIcon.getHeight() * scale);

		g.setColor(0xffff0000);
		ShootGame.instance.font.drawString(g,
				NetCommand.commonUserClient.getCurrentServerItem().name,
				rcas[23].x, rcas[23].centerY(), 6);
	}

	@Override
	public void logic() {
	}

	@Override
	public void dismiss() {
	}

	/**
	 * pOption stays null if init never ran, hence the check.
	 */
	@Override
	public void clear() {
		if (pOption != null) {
			pOption.clear();
		}
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		// Events are told apart by their id first and then by which component sent them, compared
		// by reference.
		if (e.id == CheckBox.UI_EVENT_CHECKBOX_STATUS_CHANGED) {
			if (source == cbOptionMusic) {
				LocalConfig.setMusic(cbOptionMusic.isChecked());
			} else if (source == cbOptionSound) {
				LocalConfig.setSound(cbOptionSound.isChecked());
			}
		} else if (e.id == Button.UIEVENT_BTN_CLICKED) {
			if (source == btnOptionClose) {
				UIDialog.dimissCurrentDialog();
			} else if (source == btnAbout) {
				UIDialog.showDialog("DLG_ABOUT", true);
			} else if (source == btnChangeUserAccount) {
				UIDialog.showDialog("DLG_EDITUSERNAME", true);
			} else if (source == btnLogout) {
				((DlgMessage) (UIDialog
						.getDialog("DLG_MESSAGE"))).setMessage(
						UIConsts.TEXT_STRING.currentLang.UI_MSG_LOGOUT, false,
						new DlgMessage.DialogResultLister() {

							@Override
							public void onResult(DlgMessage dlg, boolean isYes) {
								if (isYes) {
									GameBiz.logout();

									// Any exception from dismissing is ignored, so the state
									// change below still runs after a logout.
									try {
										UIDialog.dimissCurrentDialog();
									} catch (Exception e) {
									}

									// Both branches move the menu to the same state; the only
									// difference is that doChannelSwitch is set first when a
									// switch is needed.
									if (ChannelWork.isNeedSwtich()) {
										UISelectServer.doChannelSwitch = true;
										ShootMenuSys.instance
												.setState(9);
									} else {
										ShootMenuSys.instance
												.setState(9);
									}
								} else {
									// Declining closes the message and reopens this dialog.
									dlg.dismiss();
									UIDialog.showDialog("DLG_OPTION");
								}
							}
						});
				UIDialog.showDialog("DLG_MESSAGE");
			} else if (source == btnHelp) {
				UIDialog.showDialog("DLG_HELP", true);
			} else if (source == btnCode) {
				UIDialog.showDialog("DLG_CDK", true);
			} else if (source == btnChangeUserIcon) {
				UIDialog.showDialog("DLG_SELECTUSERICON", true);
				// The flag is set after the icon dialog has already been shown.
				DlgChangeUserIcon.isBackMenu = false;
			} else if (source == btnNews) {
				// The progress indicator is dismissed in the callback whether or not the request
				// succeeds; only on success is the "qqKey" string from the JSON reply passed to
				// joinQQGroup.
				ShootMenuSys.instance.showProgress();
				CommonNetCommand
						.requestQQGroupKey(new NetCommand.NetCommandListner() {
							@Override
							public void onNetCmdResult(boolean isOK, Object obj) {
								ShootMenuSys.instance.dismissProgress();
								if (isOK) {
									JsonValue j = (JsonValue) obj;
									ShootGameMain.instance.handler
											.joinQQGroup(j.getString("qqKey"));
								}
							}
						});
			} else if (source == btnEnglish) {

				// After the language changes, refreBtn swaps the visible switch button and
				// refreshInit rebuilds the menu.
				UIConsts.setLanguage(1);
				refreBtn();
				ShootMenuSys.instance.refreshInit();
			} else if (source == btnChinese) {
				UIConsts.setLanguage(2);
				refreBtn();
				ShootMenuSys.instance.refreshInit();
			}
		}
	}
}
