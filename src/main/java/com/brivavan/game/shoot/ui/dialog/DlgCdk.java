/*
 * Shows a dialog where the player types a code and confirms it. A code of exactly eight characters
 * is sent to the server with NetCommand.UserCDKey, and a successful reply carrying "giftStr" is
 * shown as item tips and an item dialog. init builds the layout from the collision areas of frame
 * 47, which place the close and OK buttons and the text field, and draw uses two more of those
 * areas for labels. The dialog listens to its own components through onEvent, and init must run
 * before draw or onEvent because both read main and areas set there.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.httpClient.NetCommand;

public class DlgCdk extends BaseDialog implements AbsUI.EventListener {
	/**
	 * Areas of frame 47 by role: 0 close button, 1 OK button, 2 and 3 label positions, 4 text
	 * field.
	 */
	private CollisionArea[] areas;

	private Button btnClose;
	private Button btnOK;
	private TextField txtCode;

	private Playerr main;

	@Override
	public void init() {
		super.init();

		if (UIConsts.isTextCN()) {
			main = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			main = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		} else if (UIConsts.isTextFt()) {
			main = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
		}
		// Taken from the same frame that draw paints, so the buttons and labels line up with the
		// painted background.
		this.areas = main.getFrame(47).getReformedCollisionAreas();

		btnClose = new Button(main, areas[0], 22, 23);
		btnOK = new Button(main, areas[1], 48, 49);

		btnClose.setEventListener(this);
		btnOK.setEventListener(this);

		txtCode = new TextField(main, areas[4]);

		txtCode.setEventListener(this);

		this.addUIComp(btnOK);
		this.addUIComp(btnClose);
		this.addUIComp(txtCode);
	}

	@Override
	public void draw(Graphics g) {
		main.getFrame(47).paintFrame(g);

		ShootGame.instance.font.setSize(16);
		g.setColor(0xFFFABB);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UICDK_NAME, areas[2].centerX(), areas[2].centerY(), 3);
		// Resets the colour to white after the yellow name label, so the title and the components
		// drawn afterwards are not tinted.
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UICDK_TITLE, areas[3].centerX(), areas[3].centerY(), 3);

		// Called last so the components paint over the frame background.
		super.draw(g);
	}

	@Override
	public void showDialog(boolean isNormalMode) {
	}

	@Override
	public void dismiss() {
	}

	@Override
	public void clear() {
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		// Case 3 handles the two buttons; any other event id coming from the text field replaces
		// the field's text with the event's arg4.
		switch (e.id) {
		case 3:
			if (source == btnClose) {
				// Close reopens the options dialog instead of only dismissing this one.
				UIDialog.showDialog("DLG_OPTION", true);
			} else if (source == btnOK) {
				final String code = txtCode.getStringData();
				if (checkCode(code)) {
					// The request is asynchronous and a failed result shows nothing. On success
					// obj is cast to JsonValue, and the award tip is shown even when no "giftStr"
					// is present.
					NetCommand.UserCDKey(code, new NetCommand.NetCommandListner() {
						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_AWARD_RECED);
								final JsonValue json = (JsonValue) obj;
								if (json.has("giftStr")) {
									// The item dialog and tips are built inside a runnable posted
									// to the libGDX application thread, not directly in the
									// network callback.
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											String giftStr = json.getString("giftStr");
											DlgItemShow.ShowItemShow(giftStr, main.getFrame(93));
											DlgItemShow.setTitle(UIConsts.TEXT_STRING.currentLang.GetSuccess);
											
											// gifts are comma-separated "itemId#count" pairs
											String[] data = giftStr.split(",");
											// For example "1001#2,1002#1" gives two tips: item
											// 1001 with count 2, then item 1002 with count 1.
											for (int i = 0; i < data.length; i++) {
												String[] item = data[i].split("#");
												GameItemTip.showMessage(Integer.valueOf(item[0]), Integer.valueOf(item[1]));
											}
											
											ShootMenuSys.instance.refreshCurrentUI();
										}
									});
								}
							}
						}
					});
				} else {
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_GAMETIP_INVALID_CDK);
				}
			}
			break;
		default:
			if (source == txtCode) {
				txtCode.setStringData(String.valueOf(e.arg4));
			}
			break;
		}
	}

	private boolean checkCode(String code) {
		// Only the length is checked: "ABCD1234" is sent, while "ABC123" shows the invalid-code
		// tip without any request.
		boolean b = code.length() == 8;
		return b;
	}

	
}
