/*
 * Collects a username and password for registration. Two text fields capture input, and the
 * confirm button checks it: on success both values go to the player-naming dialog, otherwise an
 * error message appears whose acknowledgement reopens the registration dialog. init must run
 * before draw, since it builds the language-specific sprite player, reads the collision areas of
 * its frame 39 and places the controls in those areas through the ControlIndex slot table. The
 * anonymous listener keeps the typed values between events, so the real password is held there
 * while its field shows only a mask.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgEditUserAccount extends BaseDialog {

	private Button btnClose, btnComfirm;
	private TextField tfUsername, tfPassword;
	private Label lblTitleUser, lblTitlePass, lblTitleHint;
	/**
	 * Static, so all instances share it; addControls writes only slots 0, 3, 4, 8, 9 and 11, and
	 * writes the same values on every init.
	 */
	private static int ControlIndex[] = new int[12];
	private Playerr pRegist;
	private CollisionArea rcas[];
	
	private AbsUI.EventListener eventListener = new AbsUI.EventListener() {
		// These hold the last text each field reported; both stay null until the user enters text,
		// and a null value fails validation.
		private String username, password;

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == Button.UIEVENT_BTN_CLICKED) {
				if (source == btnClose) {
					ShootGame.log("DlgRegist:dimiss");
					UIDialog.dimissCurrentDialog();
				} else if (source == btnComfirm) {
					// Validation uses the stored values, not the field contents, because the
					// password field only holds the mask.
					if (isUserNPassOk(username, password)) {
						// The registration dialog is closed before the naming dialog receives the
						// credentials and is shown.
						UIDialog.dimissCurrentDialog();
						((DlgEditNaming) UIDialog
								.getDialog("DLG_EDITPLAYERNAME"))
								.setRegistData(username, password);
						UIDialog.showDialog("DLG_EDITPLAYERNAME", true);
					} else {
						UIDialog.dimissCurrentDialog();
						ShootGame.log("DlgRegist:not good username or pass ");
						((DlgMessage) UIDialog.getDialog("DLG_MESSAGE"))
								.setMessage(
										UIConsts.TEXT_STRING.currentLang.UI_TIP_BAD_REGISTING_NAME_OR_PASS,
										true,
										new DlgMessage.DialogResultLister() {

											@Override
											public void onResult(
													DlgMessage dlg,
													boolean isYes) {
												// Closing the message and reopening the dialog
												// registered as DLG_REGIST lets the user try again.
												UIDialog.dimissCurrentDialog();
												UIDialog.showDialog(
														"DLG_REGIST",
														true);
											}
										});
						UIDialog.showDialog("DLG_MESSAGE", true);
					}
				}
			} else if (e.id == TextField.UIEVENT_TEXTFIELD_ON_TEXT) {
				if (source == tfPassword) {
					// The real text is kept in the listener, and the field is overwritten with
					// eight asterisks whatever the password's length.
					password = String.valueOf(e.arg4);
					tfPassword.setStringData("********");
				} else {
					if (source == tfUsername) {
						username = String.valueOf(e.arg4);
						tfUsername.setStringData(username);
					}
				}
			}
		}

		// Example: "abcd" with "x1" passes; "abc" fails on length (more than 3 characters needed),
		// and "ab cd" fails on the space.
		private boolean isUserNPassOk(String username, String password) {
			boolean isOK = username != null && password != null
					&& username.length() > 3 && password.length() > 1;
			// The space check runs only when the earlier checks passed, so contains is never
			// called on a null string.
			isOK = isOK ? !password.contains(" ") && !username.contains(" ")
					: isOK;
			return isOK;
		}
	};
	
	// Maps control slots to collision-area indices of the dialog frame
	private void addControls() {
		ControlIndex[0] = 0;
		ControlIndex[3] = 4;
		ControlIndex[4] = 3;
		ControlIndex[8] = 1;
		ControlIndex[9] = 2;
		ControlIndex[11] = 5;
	}

	@Override
	public void init() {
		super.init();

		addControls();

		if (UIConsts.isTextCN()) {
			pRegist = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			pRegist = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		} else if (UIConsts.isTextFt()) {
			pRegist = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
		}
		// Frame 39's collision areas give the layout; for example, the username field uses slot 3,
		// which maps to area 4.
		rcas = pRegist.getFrame(39).getReformedCollisionAreas();
		
		tfUsername = new TextField(pRegist,
				rcas[ControlIndex[3]]);
		tfUsername.setEventListener(eventListener);

		tfPassword = new TextField(pRegist,
				rcas[ControlIndex[4]]);
		tfPassword.setEventListener(eventListener);

		btnClose = new Button(pRegist,
				rcas[ControlIndex[0]],
				FrameClose[0], FrameClose[1]);
		btnClose.setEventListener(eventListener);

		btnComfirm = new Button(pRegist,
				rcas[ControlIndex[11]],
				FrameConfirm[0], FrameConfirm[1]);
		btnComfirm.setEventListener(eventListener);

		lblTitleUser = new Label(
				pRegist,
				rcas[ControlIndex[8]]);
		lblTitleUser.setFontSize(21);
		lblTitleUser.setForeColor(new Color(0xeeebb6ff));
		lblTitleUser.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_USERNAME);
		lblTitlePass = new Label(
				pRegist,
				rcas[ControlIndex[9]]);
		lblTitlePass.setFontSize(21);
		lblTitlePass.setForeColor(new Color(0xeeebb6ff));
		lblTitlePass.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_PASSWORD);
		lblTitleHint = new Label(
				pRegist,
				rcas[ControlIndex[10]]);
		lblTitleHint.setFontSize(14);
		lblTitleHint.setForeColor(Color.WHITE);
		lblTitleHint.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT_3);

		addUIComp(lblTitleUser);
		addUIComp(lblTitlePass);
		addUIComp(btnClose);
		addUIComp(btnComfirm);
		addUIComp(tfUsername);
		addUIComp(tfPassword);
	}
	
	/**
	 * Each pair holds two frame ids passed to the Button constructor, for the close and confirm
	 * buttons.
	 */
	private int FrameRegist[] = new int[] { 16, 17 };

	private int FrameClose[] = new int[] { 22, 23 };

	private int FrameConfirm[] = new int[] { 10, 11 };

	@Override
	public void showDialog(boolean isNormalMode) {
		
	}

	@Override
	public void draw(Graphics g) {
		// The background frame is painted first so the components drawn by super.draw appear on
		// top of it.
		pRegist.getFrame(39).paint(g);
		super.draw(g);
	}

	@Override
	public void dismiss() {
		
	}

	@Override
	public void clear() {
		
	}
}
