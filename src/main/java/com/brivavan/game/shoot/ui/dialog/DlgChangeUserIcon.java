/*
 * Lets the player pick a profile icon from a list of 17 header images and saves the choice when
 * the dialog is closed. init loads the layout of frame 51, fills the list through refList with
 * UserIconItem entries, and seeds selectIndex from Profile.myprofile.icon. Tapping an item only
 * changes selectIndex, which paintItem reads to draw the selection marker; nothing is sent before
 * close. On close, a changed selection goes to NetCommand.setIcon and reaches the profile only on
 * success, and isBackMenu picks where the dialog returns to.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.httpClient.NetCommand;

public class DlgChangeUserIcon extends BaseDialog implements AbsUI.EventListener {
	/**
	 * Static, so it is shared by every instance. When true, closing dismisses the dialog, and
	 * after a save it also refreshes the current menu UI. When false, closing reopens the options
	 * dialog, and after a save it also refreshes the main menu data.
	 */
	public static boolean isBackMenu = true;

	private CollisionArea[] rcas;

	private Button btnClose;

	private List mainlist;

	private Playerr main;

	/**
	 * Icon number currently chosen, numbered 1 to 17 like setIcon. It differs from the profile
	 * value until a save succeeds.
	 */
	private int selectIndex;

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

		rcas = main.getFrame(51).getReformedCollisionAreas();

		mainlist = new List(main, rcas[2], 4);
		mainlist.setGridSingleLineItemCount(5);
		btnClose = new Button(main, rcas[0], 22, 23);

		btnClose.setEventListener(this);

		addUIComp(btnClose);
		addUIComp(mainlist);

		refList();
		// Set after refList; onEvent compares it with the profile icon to decide whether anything
		// must be sent.
		selectIndex = (int) Profile.myprofile.icon;

	}

	public void draw(Graphics g) {
		main.getFrame(51).paintFrame(g);
		super.draw(g);
	}

	public void showDialog(boolean isNormalMode) {
	}

	public void dismiss() {
	}

	public void clear() {

	}

	private void refList() {
		// Cleared first, so calling refList again does not add a second set of icons.
		mainlist.items.clear();
		for (int i = 0; i < 17; i++) {
			UserIconItem item = new UserIconItem(main, main.getFrame(52).collides[0], mainlist, 52, 52, -1, -1);
			// i + 1 numbers the icons 1 to 17, matching the "header<n>.png" texture names and the
			// values held in selectIndex.
			item.setIcon(i + 1);
			mainlist.items.add(item);
		}
		mainlist.reset();
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		switch (e.id) {
		case 3:
			if (btnClose == source) {
				// An unchanged selection closes without a network call.
				if (selectIndex != Profile.myprofile.icon) {
					// The listener stores this copy, so the profile receives the value that was
					// sent even if selectIndex changes before the reply.
					final int sentIndex = selectIndex;
					NetCommand.setIcon(NetCommand.myCommonUser.user_id, sentIndex, new NetCommand.NetCommandListner() {
						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								// On failure the profile keeps its old icon and the dialog stays
								// open with the unsaved choice still marked.
								Profile.myprofile.icon = sentIndex;
								GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.SetSuccess);
								if (isBackMenu) {
									ShootMenuSys.instance.refreshCurrentUI();
									UIDialog.dimissCurrentDialog();
								} else {
									UIDialog.showDialog("DLG_OPTION", true);
									UIMainMenu.instance.refreshMainMenuData();
								}
							} else {
								GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.CONNECTION_FAILED);
							}
						}
					});
				} else {
					if (isBackMenu) {
						UIDialog.dimissCurrentDialog();
					} else {
						UIDialog.showDialog("DLG_OPTION", true);
					}
				}
			}
			break;
		}
	}

	/**
	 * Inner class, so its paint and event code read and write the dialog's selectIndex and main.
	 */
	private class UserIconItem extends List.ListItem implements AbsUI.EventListener {
		private Button btnSelect;
		private CollisionArea btnarea;
		private Texture icon;
		private CollisionArea[] areas;
		private int index;

		public UserIconItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
			// A separate CollisionArea for the button, so it does not share the area object passed
			// to the list item.
			btnarea = new CollisionArea(area.x, area.y, area.width, area.height);
			btnSelect = new Button(sourcePlayer, btnarea, 1, 1);
			btnSelect.setEventListener(this);
			areas = sourcePlayer.getFrame(52).collides;
		}

		public void setIcon(int index) {
			icon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_HEADER + "header" + index + ".png");
			this.index = index;
		}

		public void paintItem(Graphics g, int ox, int oy) {
			float scale;
			if (btnSelect.pressed) {
				scale = 0.8f;
			} else {
				scale = 1.0f;
			}
			// Icons are drawn at 37% of texture size and shrink to 80% of that while pressed. A
			// 128-pixel-wide texture gives 47 pixels, or 37 when pressed, centred in the item's
			// area.
			int iw = (int) (icon.getWidth() * 0.37f * scale);
			int ih = (int) (icon.getHeight() * 0.37f * scale);
			float iconx = area.x + (area.width - iw) / 2f;
			float icony = area.y + (area.height - ih) / 2f;
			g.draw(icon, iconx + ocx, icony + ocy, iw, ih);
			// Moved on every paint to area 0 of frame 52 plus the offset ocx, ocy, so the button
			// is hit-tested where the item was last drawn.
			btnSelect.setArea(areas[0].x + ocx, areas[0].y + ocy, areas[0].width, areas[0].height);

			// selection marker on the currently chosen icon
			if (selectIndex == index) {
				main.getFrame(56).paintFrame(g, areas[1].centerX() + ocx, areas[1].centerY() + ocy);
			}
		}

		/**
		 * Runs the base item handling first, then passes the press to the button only while it is
		 * visible; release handling below follows the same order.
		 */
		public void HudPointPressed(float pixX, float pixY) {
			super.HudPointPressed(pixX, pixY);
			if (this.btnSelect.isVisible()) {
				this.btnSelect.HudPointPressed(pixX, pixY);
			}
		}

		public void HudPointReleased(float pixX, float pixY) {
			super.HudPointReleased(pixX, pixY);
			if (this.btnSelect.isVisible()) {
				this.btnSelect.HudPointReleased(pixX, pixY);
			}
		}

		public void onEvent(AbsUI source, AbsUI.Event e) {
			switch (e.id) {
			case 3:
				if (btnSelect == source) {
					// Only the local choice changes; the marker moves on the next paint, and the
					// choice is saved only through the close button.
					selectIndex = index;
				}
				break;
			}
		}

	}

}
