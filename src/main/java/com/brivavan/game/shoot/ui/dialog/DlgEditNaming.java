/*
 * Lets the player pick a nickname while registering, with a text field, a random-name button,
 * confirm and close. setRegistData stores the username and password and must be called before
 * confirm, since that call is the only place they are set. Confirm runs checkNicknameOk; when it
 * passes, GameBiz.doRegitst receives the username, password and nickname together. When it fails,
 * this dialog is swapped for a message dialog whose result re-opens the naming dialog with the
 * same credentials.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.StaticImage;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgEditNaming extends BaseDialog {
	private Playerr pNaming;
	private CollisionArea[] rcas;

	private Button btnClose;
	private StaticImage imgRegist;
	private Button btnRandom;
	private Button btnComfirm;
	private Label lbPlayerName;
	private TextField tfName;
	private Label lblHint;
	private Label lblText;
	/**
	 * Maps control slots to area indexes in frame 40 and is filled by addControls. It is static,
	 * and slots never assigned stay 0, so lblText and imgRegist both use area 0.
	 */
	private static int[] ControlIndex=new int[12];
	private int[] FrameRegist = new int[] { 16, 17 };
	private int[] FrameClose = new int[] { 22, 23 };
	private int[] FrameConfirm = new int[] { 4, 5 };

	private String username;
	private String password;

	/**
	 * Button clicks are dispatched by source; events from tfName carry the entered text in arg4,
	 * which is written back into the field.
	 */
	private AbsUI.EventListener ll = new AbsUI.EventListener() {
		private String gameName;

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == Button.UIEVENT_BTN_CLICKED) {
				if (source == btnClose) {

					UIDialog.dimissCurrentDialog();

				} else if (source == btnComfirm) {

					if (checkNicknameOk(tfName.stringData)) {
						GameBiz.doRegitst(username, password, tfName.stringData);
					}

				} else if (source == btnRandom) {

					tfName.setStringData(Defination.getRandomName());

				}
			} else if (source == tfName) {
				
				gameName = String.valueOf(e.arg4);
				
				tfName.setStringData(gameName);
				
			}
		}

	};

	@Override
	public void init() {
		super.init();
		// This must run before the controls are built, because btnComfirm, lblHint, tfName and
		// lbPlayerName index rcas through ControlIndex.
		addControls();
		if (UIConsts.isTextCN()) {
			pNaming = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			pNaming = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		} else if (UIConsts.isTextFt()) {
			pNaming = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
		}
		// All layout comes from frame 40, which draw also paints as the background.
		rcas = pNaming.getFrame(40).getReformedCollisionAreas();
		btnClose = new Button(pNaming, rcas[0], FrameClose[0], FrameClose[1]);
		btnClose.setEventListener(ll);
		btnComfirm = new Button(pNaming, rcas[ControlIndex[8]], FrameConfirm[0],
				FrameConfirm[1]);
		btnComfirm.setEventListener(ll);
		btnRandom = new Button(pNaming, rcas[5], 6, 7);
		btnRandom.setEventListener(ll);
		lblHint = new Label(pNaming, rcas[ControlIndex[6]]);
		lblHint.setFontSize(18);
		lblHint.setForeColor(Color.WHITE);
		lblHint.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT_2);
		tfName = new TextField(pNaming, rcas[ControlIndex[3]]);
		tfName.setEventListener(ll);
		lblText = new Label(pNaming, rcas[ControlIndex[7]]);
		lblText.setFontSize(14);
		lblText.setForeColor(Color.WHITE);
		lblText.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT_3);
		lbPlayerName = new Label(pNaming, rcas[ControlIndex[10]]);
		lbPlayerName.setFontSize(21);
		lbPlayerName.setForeColor(new Color(0xEEEBB6FF));
		lbPlayerName.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_GAME_NAME);
		imgRegist = new StaticImage(pNaming, rcas[ControlIndex[1]], FrameRegist[1]);

		addUIComp(lbPlayerName);
		addUIComp(tfName);
		addUIComp(lblHint);
		addUIComp(btnClose);
		addUIComp(btnComfirm);
		addUIComp(btnRandom);
	}

	@Override
	public void clear() {

	}

	@Override
	public void showDialog(boolean isNormalMode) {

	}

	@Override
	public void dismiss() {

	}

	@Override
	public void draw(Graphics g) {
		pNaming.getFrame(40).paint(g);
		super.draw(g);
	}

	private void addControls() {
		ControlIndex[0]=0;
		ControlIndex[3]=4;
		ControlIndex[6]=1;
		ControlIndex[8]=3;
		ControlIndex[10]=2;
	}

	public void setRegistData(String username, String password) {
		this.username = username;
		this.password = password;
	}
	
	/**
	 * A nickname passes only if it is non-null, its length is between 2 and 7 for Chinese or Ft
	 * text (between 2 and 24 otherwise), and UserUtil.canPass accepts it. For example, "A" fails,
	 * and an 8-character name fails under Chinese. On failure this dialog is dismissed and the
	 * message dialog is shown; when it is closed, whatever the answer, the naming dialog is
	 * fetched again, given this instance's username and password, and re-shown.
	 */
	public boolean checkNicknameOk(String user_nick) {
		boolean isOk;
		boolean z = true;
		
		isOk  = user_nick!=null
				&& user_nick.length()>1
				&& user_nick.length()<(UIConsts.isTextCN()||UIConsts.isTextFt()?8:25)
				&& UserUtil.canPass(user_nick);
		
		if(isOk) {
			z = true;
		}else {
			UIDialog.dimissCurrentDialog();
			
			DlgMessage dlg = (DlgMessage) UIDialog.getDialog("DLG_MESSAGE");
			dlg.setMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_BAD_NICKNAME, true, new DlgMessage.DialogResultLister() {
				
				@Override
				public void onResult(DlgMessage dlg, boolean isYes) {
					DlgEditNaming dlgEditPlayerName = (DlgEditNaming) UIDialog.getDialog("DLG_EDITPLAYERNAME");
					dlgEditPlayerName.setRegistData(username, password);
					UIDialog.showDialog("DLG_EDITPLAYERNAME", true);
				}
			});
			UIDialog.showDialog("DLG_MESSAGE", true);
			
			z = false;
		}
		return z;
	}
}
