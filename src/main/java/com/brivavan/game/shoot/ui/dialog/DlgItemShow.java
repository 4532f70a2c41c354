/*
 * Shows a dialog listing rewards from a string of "id#count" entries. The static ShowItemShow and
 * ShowSigin entry points store that string, title frames, a back-to-sign-in flag and an optional
 * callback in static fields, then open the dialog named DLG_ITEMSHOW. init builds the close, OK
 * and Buy buttons and the item list from frame 10 of a language-specific sign-in tip animation,
 * and refList turns the string into one cell per entry. draw paints the background, titles and
 * info text, and shows either OK or Buy depending on isView. Button clicks return to the sign-in
 * dialog, dismiss and run the stored callback, or buy the gift bag given to setInfo.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIShop;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameShowEquip;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgItemShow extends BaseDialog implements AbsUI.EventListener {
	/**
	 * Comma-separated "id#count" entries; refList also accepts full-width commas by converting
	 * them first.
	 */
	public static String strItems = "";
	/**
	 * When true, draw prints strInfo; setInfo and setTitle set it and dismiss clears it.
	 */
	private static Boolean isInfo = false;

	private List itemlist;
	private Button btnClose, btnOk, btnBuy;

	private static Playerr main;
	public static Frame mainTitle, titleframe;
	private CollisionArea[] colls;
	/**
	 * A value of -1 means no title is taken from the animation; otherwise init uses it as a frame
	 * index for mainTitle.
	 */
	public static int frameIdex = -1;
	/**
	 * True shows the OK button and false shows Buy; every button click sets it back to true.
	 */
	private static boolean isView = true;

	private static Defination.GiftBagData giftData;
	private static String strInfo = "";

	/**
	 * When true, Close and OK reopen DLG_SIGNIN instead of dismissing this dialog.
	 */
	private static Boolean isBack;
	/**
	 * Only ShowSigin sets this, so ShowItemShow calls keep whatever value was set last.
	 */
	private static boolean isShowItem = true;

	/**
	 * Run after OK dismisses the dialog, and only when isBack is false; only the four-argument
	 * ShowItemShow stores a non-null value.
	 */
	private static Runnable affterRunnable;
	public static void setItems(String s) {
		strItems = s;
	}

	/**
	 * An empty string opens nothing and leaves all state unchanged; a null string throws
	 * NullPointerException at the equals call.
	 */
	public static void ShowItemShow(String s, Frame sf) {
		if (!s.equals("")) {
			strItems = s;
			UIDialog.showDialog("DLG_ITEMSHOW", true);
			titleframe = sf;
			mainTitle = null;
			isBack = false;
			frameIdex = -1;
			affterRunnable = null;
		}
	}

	/**
	 * Picks the gift name in the current language; if no language check matches, an empty name is
	 * formatted into the text. giftData is kept for the Buy button.
	 */
	public static void setInfo(Defination.GiftBagData d) {
		isInfo = true;
		giftData = d;
		String ty = "";
		if (UIConsts.isTextCN())
			ty = giftData.name;
		else if (UIConsts.isTextEn())
			ty = giftData.name_en;
		else if (UIConsts.isTextFt()) {
			ty = giftData.name_ft;
		}
		strInfo = String.format(UIConsts.TEXT_STRING.currentLang.UI_SHOWITEMINFO, ty);
	}

	public static void setTitle(String s) {
		isInfo = true;
		strInfo = s;
	}

	public static void setView(Boolean b) {
		isView = b;
	}

	public static void ShowItemShow(String s, Frame sf, Frame sf2) {
		if (!s.equals("")) {
			strItems = s;
			UIDialog.showDialog("DLG_ITEMSHOW", true);
			titleframe = sf;
			mainTitle = sf2;
			isBack = false;
			frameIdex = -1;
			affterRunnable = null;
		}
	}
	
	/**
	 * Unlike the other overloads, the caller chooses isBack here; mainTitle is cleared.
	 */
	public static void ShowItemShow(String s, Frame sf, boolean isback) {
		if (!s.equals("")) {
			strItems = s;
			UIDialog.showDialog("DLG_ITEMSHOW", true);
			titleframe = sf;
			isBack = isback;
			frameIdex = -1;
			affterRunnable = null;
			mainTitle = null;
		}
	}

	public static void ShowSigin(String s, int frameindex, boolean isback) {
		ShowSigin(s, frameindex, isback, true);
	}
	
	/**
	 * Does not check for an empty string. The title comes from frame 21 of the freshly loaded
	 * animation, and mainTitle is resolved later in init from frameindex.
	 */
	public static void ShowSigin(String s, int frameindex, boolean isback, boolean isshowitem) {
		if (UIConsts.isTextCN()) {
			main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP, true, true);
		} else if (UIConsts.isTextFt()) {
			main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP_FT, true, true);
		}
		strItems = s;
		UIDialog.showDialog("DLG_ITEMSHOW", true);
		frameIdex = frameindex;
		isBack = isback;
		affterRunnable = null;
		isShowItem = isshowitem;
		titleframe = main.getFrame(21);
	}

	@Override
	public void init() {
		super.init();
		if (UIConsts.isTextCN()) {
			main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP, true, true);
		} else if (UIConsts.isTextFt()) {
			main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP_FT, true, true);
		}
		// Areas from frame 10: 0 is the centre for mainTitle and the info text, 1 the close
		// button, 2 the OK/Buy slot, 3 the list and 4 the title frame.
		colls = main.getFrame(10).getReformedCollisionAreas();

		btnClose = new Button(main, colls[1], 6, 7);

		btnOk = new Button(main, colls[2], 11, 12);
		
		// Buy shares OK's area; draw makes only one of them visible at a time.
		btnBuy = new Button(main, colls[2], 15, 16);

		itemlist = new List(main, colls[3], 1);

		addUIComp(btnClose);
		addUIComp(btnOk);
		addUIComp(itemlist);
		addUIComp(btnBuy);

		btnBuy.setEventListener(this);
		btnOk.setEventListener(this);
		btnClose.setEventListener(this);
		// ShowItemShow sets frameIdex to -1, so the mainTitle it passed is kept; ShowSigin's index
		// replaces it here.
		if (frameIdex != -1) {
			mainTitle = main.getFrame(frameIdex);
		}

		refList();
	}

	private void refList() {
		itemlist.items.clear();
		strItems = strItems.replace("，", ",");
		String[] items = strItems.split(",");
		for (int i = 0; i < items.length; i++) {
			String[] item = items[i].split("#");
			// Entries without '#' are skipped and parts after the second '#' are ignored; a
			// non-numeric id makes setData throw NumberFormatException.
			if (item.length < 2) {
				continue;
			}
			itemView cell = new itemView(main, main.getFrame(5).getReformedCollisionAreas()[0], itemlist, 5, -1, -1, -1);
			cell.setData(item[0], item[1]);
			itemlist.items.add(cell);
		}
		if (itemlist.items.size <= 3) {
			itemlist.setEnableSpeedSliding(false);
		}
		// One to three cells are centred around x = 400 by starting the list at 400 minus half
		// their total width. With w = 160 that gives a start of 320 for one cell, 240 for two and
		// 160 for three; four or more keep area 3's x.
		if (itemlist.items.size == 2) {
			float w = this.main.getFrame(5).getReformedCollisionAreas()[0].width;
			itemlist.setArea(400 - w, colls[3].y, colls[3].width, colls[3].height);
		}
		if (itemlist.items.size == 3) {
			float w = this.main.getFrame(5).getReformedCollisionAreas()[0].width;
			itemlist.setArea(400 - 3 * w / 2, colls[3].y, colls[3].width, colls[3].height);
		}
		if (itemlist.items.size == 1) {
			float w = this.main.getFrame(5).getReformedCollisionAreas()[0].width;
			itemlist.setArea(400 - w / 2, colls[3].y, colls[3].width, colls[3].height);
		}
		itemlist.reset();
	}

	@Override
	public void draw(Graphics g) {
		main.getFrame(10).paint(g);
		if (titleframe != null) {
			titleframe.paintFrame(g, colls[4].centerX(), colls[4].centerY());
		}
		if (mainTitle != null) {
			mainTitle.paintFrame(g, colls[0].centerX(), colls[0].centerY());
		}
		// Drawn at the same centre as mainTitle, so the two overlap when both are set.
		if (isInfo) {
			ShootGame.instance.font.setSize(18);
			g.setColor(0xfffabb);
			ShootGame.instance.font.drawStringWithColor(g, strInfo, colls[0].centerX(), colls[0].centerY(), 3, 800);
		}
		btnBuy.setVisible(!isView);
		btnOk.setVisible(isView);
		super.draw(g);
	}

	@Override
	public void showDialog(boolean anim) {

	}

	/**
	 * Only the title and info state is cleared; strItems, isBack, isView and the callback remain
	 * until the next Show call.
	 */
	@Override
	public void dismiss() {
		mainTitle = null;
		titleframe = null;
		isInfo = false;
		giftData = null;
	}

	@Override
	public void clear() {

	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == Button.UIEVENT_BTN_CLICKED) {
			if (source == btnClose) {
				// Closing never runs the stored callback.
				if (isBack) {
					UIDialog.showDialog("DLG_SIGNIN", true);
				} else {
					UIDialog.dimissCurrentDialog();
				}
				isView = true;
			} else

			if (source == btnOk) {
				if (isBack) {
					UIDialog.showDialog("DLG_SIGNIN", true);
					// The reward tip appears only when returning to sign-in; the dismiss path
					// below shows none.
					if (isShowItem) {
						GameItemTip.showMessage(strItems);
					}
				} else {
					UIDialog.dimissCurrentDialog();

					if (affterRunnable != null) {
						affterRunnable.run();
					}
				}

				isView = true;
			} else if (source == btnBuy) {
				// On success the callback refreshes the shop, shows the gift's award text and
				// dismisses. isView is reset at once, without waiting for the purchase to finish.
				GameBiz.doPurchase(giftData.id, 1, 3, new Runnable() {

					@Override
					public void run() {
						UIShop.instance.refreshUI(false);
						GameItemTip.showMessage(giftData.award);
						UIDialog.dimissCurrentDialog();
					}
				});
				isView = true;
			}
		}
	}

	/**
	 * One reward cell laid out with frame 5's areas: 0 for the icon and view button, 1 for the
	 * count and 2 for the name.
	 */
	public class itemView extends List.ListItem {
		private Frame itemframe;
		private Texture itemtext;
		private int itemid;
		private String num;
		private Equipment equipment;
		private CollisionArea[] itemColls;
		private Button btnView;

		public itemView(Playerr sourcePlayer, CollisionArea frameColl, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
			super(sourcePlayer, frameColl, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
			itemColls = sourcePlayer.getFrame(5).collides;
			// A new area is built from area 0's values, and update moves it to the cell's current
			// offset every frame.
			CollisionArea coll = new CollisionArea(itemColls[0].x, itemColls[0].y, itemColls[0].width, itemColls[0].height);
			btnView = new Button(sourcePlayer, coll, 6, 7);
			btnView.setEventListener(new AbsUI.EventListener() {

				@Override
				public void onEvent(AbsUI source, AbsUI.Event e) {
					// Pressing shows a preview centred at (400, 240), and a release or click
					// disposes it. Ids above 100 and ids 52 to 56 get no preview.
					if (e.id == Button.UIEVENT_BTN_CLICKED) {
						if (source == btnView) {
							GameShowEquip.disposeEquip();
						}
					} else if (e.id == Button.UIEVENT_BTN_PRESSED) {
						if (source == btnView) {
							int awardId = itemid;
							// only equipment ids up to 100 have a preview, except 52 to 56
							if (awardId > 100 || awardId == 52 || awardId == 53 || awardId == 54 || awardId == 55 || awardId == 56) {
								return;
							}
							GameShowEquip.showEquip(awardId, 400.0f, 240.0f);
						}
					} else if (e.id == Button.UIEVENT_BTN_RELEASED) {
						if (source == btnView) {
							GameShowEquip.disposeEquip();
						}
					}
				}
			});
		}

		public void setData(String _id, String _num) {
			itemid = Integer.parseInt(_id);
			// Ids of 1000 and up use frame 13 for exactly 1000 and frame 14 for the rest. Ids 101
			// to 116 load a header icon, and all other ids load the equipment's icon.
			if (itemid >= 1000) {
				itemframe = itemid == 1000 ? this.sourcePlayer.getFrame(13) : this.sourcePlayer.getFrame(14);
			} else if (itemid > 100 && itemid <= 116) {
				// 数据是UI_ID 美术提供的角色图标是 100以内的id ， 所以要减去100
				int itemidid = itemid;
				// Ids 110 and 111 swap icons, so 110 loads header11 and 111 loads header10; other
				// ids subtract 100, so 105 loads header5.
				if (itemid == 110) {
					itemidid = 111;
				} else if (itemid == 111) {
					itemidid = 110;
				}
				itemtext = ShootGame.getTexture(Sys.rootSuffix.concat("icons/header/").concat("header" + (itemidid - 100)));
			} else {
				equipment = Equipment.mock.getEquipment(itemid);
				if (equipment != null) {
					// An icon name of "x" means no icon, and itemtext stays null.
					if (!equipment.b_icon.equals("x"))
						itemtext = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(equipment.b_icon));
				}
			}
			num = _num;
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			float bgscale = 1;

			if (itemid >= 1000) {
				this.sourcePlayer.getFrame(22).paintFrame(g, ocx, ocy, bgscale);
				itemframe.paintFrame(g, ocx + itemColls[0].centerX(), ocy + itemColls[0].centerY());
			} else if (itemid > 100 && itemid <= 116) {
				if (itemtext != null) {
					this.sourcePlayer.getFrame(22).paintFrame(g, ocx, ocy, bgscale);
					float scale = 1.0f;
					int cx = (int) (ocx + itemColls[0].centerX() * scale - itemtext.getWidth() * scale / 2);
					int cy = (int) (ocy + itemColls[0].centerY() * scale - itemtext.getHeight() * scale / 2);
					g.draw(itemtext, cx, cy, 0, 0, itemtext.getWidth() * scale, itemtext.getHeight() * scale, 1.0f, 1.0f, 0, 0, 0, itemtext.getWidth(), itemtext.getHeight(), false, false);
				}
			} else {
				this.sourcePlayer.getFrame(22).paintFrame(g, ocx, ocy, bgscale);

				if (itemtext != null) {
					float scale = 0.45f;
					// The area centre is scaled along with the icon. With a centre of 100 and an
					// icon 200 wide, cx = ocx + 45 - 45, which is ocx.
					int cx = (int) (ocx + itemColls[0].centerX() * scale - itemtext.getWidth() * scale / 2);
					int cy = (int) (ocy + itemColls[0].centerY() * scale - itemtext.getHeight() * scale / 2);
					g.draw(itemtext, cx, cy, 0, 0, itemtext.getWidth() * scale, itemtext.getHeight() * scale, 1.0f, 1.0f, 0, 0, 0, itemtext.getWidth(), itemtext.getHeight(), false, false);

				}
			}
			g.setColor(0xfffabb);
			// A count is drawn only for ids above 116 (including currency) or 52 to 56; header ids
			// and other equipment ids get none.
			if ((itemid > 116) || itemid == 52 || itemid == 53 || itemid == 54 || itemid == 55 || itemid == 56) {
				ShootGame.instance.font.setSize(16);
				FairyFont font = ShootGame.instance.font;
				font.drawString(g, "X" + num, itemColls[1].x + itemColls[1].width + ocx - 10, itemColls[1].centerY() + 20 + ocy, 0x0a);
			}
			if (itemid == 1000) {
				ShootGame.instance.font.drawString(g, UIConsts.getText().TIP_GOLD, ocx + itemColls[2].centerX(), itemColls[2].centerY() + ocy + 20, 3);
			} else if (itemid == 1001) {
				ShootGame.instance.font.drawString(g, UIConsts.getText().TIP_diamond, ocx + itemColls[2].centerX(), itemColls[2].centerY() + ocy + 20, 3);
			}
			if (equipment != null) {
				if (UIConsts.isTextCN()) {
					ShootGame.instance.font.drawString(g, equipment.name, ocx + itemColls[2].centerX(), ocy + itemColls[2].centerY() + 20, 3);
				} else if (UIConsts.isTextEn()) {
					ShootGame.instance.font.drawString(g, equipment.name_en, ocx + itemColls[2].centerX(), ocy + itemColls[2].centerY() + 20, 3);
				} else if (UIConsts.isTextFt()) {
					ShootGame.instance.font.drawString(g, equipment.name_ft, ocx + itemColls[2].centerX(), ocy + itemColls[2].centerY() + 20, 3);
				}
			}
			// Resets the colour to white so the text colour does not carry into later drawing.
			g.setColor(1, 1, 1, 1);
		}

		@Override
		public void update() {
			super.update();
			// The list can scroll, so the view button's hit area is realigned with the cell's
			// current offset on every update.
			btnView.setArea(itemColls[0].x + ocx, itemColls[0].y + ocy, itemColls[0].width, itemColls[0].height);
		}
		
		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			// Forwarding presses to the view button is what lets holding a cell show its preview.
			btnView.HudPointPressed(x, y);
		}
		
		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			btnView.HudPointReleased(x, y);
		}
	}

	/**
	 * This is the only overload that tolerates a null string and the only one that keeps a
	 * callback for OK.
	 */
	public static void ShowItemShow(String s, Frame sf, Frame sf2, Runnable runnable) {
		if (s != null && !s.equals("")) {
			strItems = s;
			UIDialog.showDialog("DLG_ITEMSHOW", true);
			mainTitle = sf2;
			titleframe = sf;
			isBack = false;
			frameIdex = -1;
			affterRunnable = runnable;
		}
	}

	
	@Override
	public void HUDPointerReleased(float x, float y) {
		super.HUDPointerReleased(x, y);
		// Any release inside the dialog also removes the preview, so it cannot linger when the
		// pointer leaves the view button before release.
		GameShowEquip.disposeEquip();
	}
}
