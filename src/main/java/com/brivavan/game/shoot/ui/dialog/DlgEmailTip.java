/*
 * Shows one mail: its title, wrapped body text and signature, plus a reward list and a claim
 * button when the mail carries an attachment string. showEmail stores the mail in a static field
 * and opens the dialog by name. init reads that field to build the list and decide what is
 * visible, so the mail must be set before init runs. refresMailList turns the attachment string
 * into itemView rows, each drawn with an icon or frame and, for some ids, a count. Both buttons
 * return to the mail dialog, and only the OK button claims the attachment first.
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
import com.brivavan.game.shoot.logic.biz.Mails;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgEmailTip extends BaseDialog implements AbsUI.EventListener {
	private FairyFont font;
	private List list;
	/**
	 * Static, so it is shared by all instances; showEmail sets it, and init, draw and onEvent read
	 * it.
	 */
	private static Mails.MailData mail;
	private Button btnOK;
	private Button btnClose;
	private Playerr PEmail;
	/**
	 * Collision areas of frame 12, which place every button, text block and piece of art in this
	 * dialog: 0 close, 1 title, 2 body, 4 list, 5 OK.
	 */
	private CollisionArea[] areas;
	@Override
	public void showDialog(boolean isNormalMode) {
	}

	@Override
	public void init() {
		super.init();
		if (PEmail == null) {
            if(UIConsts.isTextCN()) {
                PEmail=new Playerr(Constants.ResKeys.UI_EMAIL_CN, true, true);
			} else if (UIConsts.isTextEn()) {
                PEmail=new Playerr(Constants.ResKeys.UI_EMAIL, true, true);
			} else if (UIConsts.isTextFt()) {
                PEmail=new Playerr(Constants.ResKeys.UI_EMAIL_FT,true,true);
			}
		}
		font = ShootGame.instance.font;
		areas = PEmail.getFrame(12).getReformedCollisionAreas();
		list = new List(PEmail, areas[4], 1);
		btnOK = new Button(PEmail, areas[5], 3, 4);
		btnClose = new Button(PEmail, areas[0], 5, 6);
		btnOK.setEventListener(this);
		btnClose.setEventListener(this);

		addUIComp(btnOK);
		addUIComp(list);
		addUIComp(btnClose);
		refresMailList();
		// An empty attachment string hides both the reward list and the claim button, leaving only
		// the text.
		if (mail.bag.equals("")) {
			list.setVisible(false);
			btnOK.setVisible(false);
		} else {
			list.setVisible(true);
			btnOK.setVisible(true);
		}
	}

	public static void showEmail(Mails.MailData madata) {
		mail = madata;
		UIDialog.showDialog("DLG_EMAIL_TIP", true);
	}

	/**
	 * Rebuilds the list from mail.bag. The number before the first '#' is looked up among the gift
	 * bags. On a match its award string is used, and the last match wins if there are several;
	 * otherwise the bag string itself is used. For example, a bag '2001#5,52#3' with no gift bag
	 * 2001 yields two rows: id 2001 with count 5, and id 52 with count 3. Comma-separated entries
	 * without a '#' are skipped.
	 */
	private void refresMailList() {
		list.items.clear();
		if (!mail.bag.equals("")) {
			itemView item;
			String bagstr = "";
			for (int j = 0; j < Defination.giftBags.length; j++) {
				if (Defination.giftBags[j].id == Integer
						.parseInt(mail.bag.split("#")[0])) {
					bagstr = Defination.giftBags[j].award;
				}
			}
			if (bagstr.equals("")) bagstr = mail.bag;
			if (!bagstr.equals("")) {
				String[] items = bagstr.split(",");
				for (int i = 0; i < items.length; i++) {
					String[] reward = items[i].split("#");
					if (reward.length >= 2) {
						item = new itemView(PEmail, PEmail.getFrame(13)
								.getReformedCollisionAreas()[0], list,
								13, -1, -1, -1);
						item.setData(reward[0], reward[1]);
						list.items.add(item);
					}
				}
			}
		}
		list.reset();
	}

	@Override
	public void draw(Graphics g) {
		PEmail.getFrame(12).paintFrame(g);
		// Without an attachment, frame 11 art sits at area 8 and the signature at area 7. With
		// one, frame 10 sits at area 6 and the signature at area 3.
		if (mail.bag.equals("")) {
			PEmail.getFrame(11).paintFrame(g, areas[8].centerX(),
					areas[8].centerY());

			font.setSize(14);
			// 签名
			g.setColor(0x3ca8da);
			font.drawString(g, "--《CS火线行动》运营团队",
					areas[7].x + areas[7].width / 2.0f, areas[7].centerY(), 8);
			// Color is reset to opaque white after each colored text so that later drawing,
			// including super.draw, is not tinted.
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		} else {
			PEmail.getFrame(10).paintFrame(g, areas[6].centerX(),
					areas[6].centerY());

			font.setSize(14);
			// 签名
			g.setColor(0x3ca8da);
			font.drawString(g, "--《CS火线行动》运营团队",
					areas[3].centerX() + areas[3].width / 2.0f, areas[3].centerY(), 8);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		// 标题
		g.setColor(0x3ca8da);
		font.setSize(16);
		font.drawString(g, mail.title, areas[1].centerX(), areas[1].centerY(),
				3);
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

		// 内容
		font.setSize(14);
		font.drawStringMultiWithColor(g, mail.text, areas[2].x,
				areas[2].y + 6, 6, areas[2].width);
		// Child components (list and buttons) are drawn last, over the background and the text.
		super.draw(g);
	}

	@Override
	public void dismiss() {

	}

	@Override
	public void clear() {
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == Button.UIEVENT_BTN_CLICKED) {
			// OK claims the attachment through Mails.getAttchment and then returns to the mail
			// dialog; close returns without claiming.
			if (source == btnOK) {
				Mails.getAttchment(mail.id);
				UIDialog.showDialog("DLG_EMAIL", true);
			} else if (source == btnClose) {
				UIDialog.showDialog("DLG_EMAIL", true);
			}
		}
	}

	/**
	 * One reward row: setData chooses what to show from the item id, and paintItem draws it in the
	 * layout of frame 13, where collision area 0 centers the icon and area 1 anchors the count.
	 */
	public class itemView extends List.ListItem {

		private CollisionArea[] itemColls;
		private Frame itemframe;
		private Equipment equipment;
		private String num;
		private int itemid;
		private Texture itemtext;
		public itemView(Playerr sourcePlayer, CollisionArea area,
				List container, int itemFrameId, int itemBGFrameId,
				int itemSelectedFrameId, int itemUnSelectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId,
					itemSelectedFrameId, itemUnSelectedFrameId);
			itemColls = sourcePlayer.getFrame(13).collides;
		}

		/**
		 * Ids of 1000 and above use frame 14 when exactly 1000, else frame 15. Ids 101–116 load a
		 * header icon numbered id-100, so 105 loads header5. Any other id uses the equipment's
		 * b_icon, unless it is "x".
		 */
		public void setData(String id, String num) {
			itemid = Integer.parseInt(id);
			if (itemid >= 1000) {
				this.itemframe = itemid == 1000 ? sourcePlayer.getFrame(14)
						: sourcePlayer.getFrame(15);
			} else if (itemid >= 101 && itemid <= 116) {
				// 110 和 111 的头像图标互换
				int itemidid=itemid;
				if (itemid == 110) {
					itemidid = 111;
				} else if (itemid == 111) {
					itemidid = 110;
				}
				itemtext = ShootGame.getTexture(Sys.rootSuffix
						.concat("icons/header/")
						.concat("header" + (itemidid - 100)));
			} else {
				// If the equipment is missing or has no icon, itemtext stays null, so paintItem
				// draws only the background frame.
				equipment = Equipment.mock.getEquipment(itemid);
				if (equipment != null && !equipment.b_icon.equals("x"))
					itemtext = ShootGame.getTexture(Sys.rootSuffix
							.concat("icons/b_icon/").concat(equipment.b_icon));
			}
			this.num = num;
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			// 物品显示
			if (itemid >= 1000) {
				// Draws background frame 16, then the frame chosen by setData at the center of
				// slot 0.
				sourcePlayer.getFrame(16).paintFrame(g, this.ocx, this.ocy,
						false, 1.0f);
				itemframe.paintFrame(g,
						this.ocx + itemColls[0].centerX(),
						this.ocy + itemColls[0].centerY());
			} else if(itemid >= 101 && itemid <= 116){
				// Header icons are drawn at full size, with no background frame.
				if (itemtext != null) {
					float scale=1.0f;
					int dX = (int) (this.ocx + itemColls[0].centerX() * scale
							- itemtext.getWidth() * scale / 2);
					int dY = (int) (this.ocy + itemColls[0].centerY() * scale
							- itemtext.getHeight() * scale / 2);
					g.draw(itemtext, dX, dY, 0, 0, itemtext.getWidth()
							* scale, itemtext.getHeight() * scale, 1.0f, 1.0f,
							0.0f, 0, 0, itemtext.getWidth(), itemtext
									.getHeight(), false, false);
				}
			} else {
				sourcePlayer.getFrame(16).paintFrame(g, this.ocx, this.ocy,
						false, 1.0f);

				if (itemtext != null) {
					float scale = 0.4f;
					// The slot-center offset is scaled along with the texture. With center x 50,
					// width 100 and scale 0.4, dX is ocx + 20 - 20, so the icon's center lands at
					// ocx + 20.
					int dX = (int) (this.ocx + itemColls[0].centerX() * scale
							- itemtext.getWidth() * scale / 2);
					int dY = (int) (this.ocy + itemColls[0].centerY() * scale
							- itemtext.getHeight() * scale / 2);
					g.draw(itemtext, dX, dY, 0, 0, itemtext.getWidth()
							* scale, itemtext.getHeight() * scale, 1.0f, 1.0f,
							0.0f, 0, 0, itemtext.getWidth(), itemtext
							.getHeight(), false, false);
				}
			}
			// Counts appear only for ids above 116 and for ids 52 to 56; header ids and other low
			// ids show none.
			g.setColor(0xfffabb);
			// 物品数量显示
			if (itemid > 116 || itemid == 52 || itemid == 53 || itemid == 54
					|| itemid == 55 || itemid == 56) {
				ShootGame.instance.font.setSize(16);
				ShootGame.instance.font.drawString(
						g,
						"X" + num,
						this.itemColls[1].x + this.itemColls[1].width + ocx,
						this.itemColls[1].centerY() + 5 + ocy,
						8);
			}
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}

		@Override
		public void update() {
			super.update();
		}
	}
}
