/*
 * Shows the mailbox as a scrollable list of entries built from Mails.mails, newest first, with a
 * close button and a button that calls Mails.GetAllMails. init loads the language-specific sprite
 * player once, places the list and buttons in the collision areas of frame 0, and fills the list
 * through refresMailList, which can be called again to rebuild it. Each EmailItem draws one mail's
 * title, shortened text, date and attachment count from frame 7's areas. Each item also owns an
 * open button that passes its mail to DlgEmailTip.showEmail; a release counts as a click only if
 * the list has barely scrolled since the press.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.Mails;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class DlgEmail extends BaseDialog implements AbsUI.EventListener {

	private Playerr PEmail;
	private List list;
	private Button btnClose, btnAll;
	private CollisionArea areas[];

	@Override
	public void init() {
		super.init();

		// The player is created only on the first init and reused afterwards, while the list and
		// buttons are rebuilt on every call.
		if (PEmail == null) {
			if (UIConsts.isTextCN()) {
				PEmail = new Playerr(Constants.ResKeys.UI_EMAIL_CN, true, true);
			} else if (UIConsts.isTextEn()) {
				PEmail = new Playerr(Constants.ResKeys.UI_EMAIL, true, true);
			} else if (UIConsts.isTextFt()) {
				PEmail = new Playerr(Constants.ResKeys.UI_EMAIL_FT, true, true);
			}
		}
		// In frame 0, area 1 holds the list, area 0 the close button, area 4 the get-all button,
		// area 3 the title and area 2 the item count.
		areas = PEmail.getFrame(0).getReformedCollisionAreas();
		list = new List(PEmail, areas[1], 2);
		list.setActionType(List.ActionType.Left);
		btnClose = new Button(PEmail, areas[0], 5, 6);
		btnAll = new Button(PEmail, areas[4], 1, 2);

		btnClose.setEventListener(this);
		btnAll.setEventListener(this);

		addUIComp(list);
		addUIComp(btnClose);
		addUIComp(btnAll);
		
		refresMailList();

	}

	@Override
	public void draw(Graphics g) {
		PEmail.getFrame(0).paint(g);

		ShootGame.instance.font.setSize(14);
		g.setColor(1f, 1f, 1f, 1f);
		ShootGame.instance.font.drawStringWithColor(g,
				UIConsts.TEXT_STRING.currentLang.UI_EMAIL_TITLE,
				(float) areas[3].centerX(), (float) areas[3].centerY(), Graphics.HCENTER | Graphics.VCENTER, 1000);
		
		// The current item count is inserted into a string carrying the font's color tags and
		// drawn left-aligned in area 2.
		ShootGame.instance.font.drawStringWithColor(g, "#ffffff"+list.items.size+"/#fffabb100", (float) areas[2].x,(float) areas[2].centerY(), Graphics.VCENTER | Graphics.LEFT, 1000);
		super.draw(g);
	}

	public void refresMailList() {
		// Every item gets the same template area, area 8 of frame 7.
		CollisionArea area = PEmail.getFrame(7).collides[8];
		// The list is cleared first, so rebuilding it does not duplicate entries.
		list.items.clear();
		for(int i=0;i<Mails.mails.size;i++){
			Mails.MailData md = (Mails.MailData) Mails.mails.get(i);
			EmailItem m = new EmailItem(PEmail, area, list, 7, -1, -1, -1);
			m.setDataObject(md);
			m.enabled = true;
			list.items.add(m);
		}
		// Newest mail first
		Comparator<List.ListItem> comparator = new Comparator<List.ListItem>() {
		    public int compare(List.ListItem o1, List.ListItem o2) {
		    	EmailItem mi1 = (EmailItem) o1;
		    	EmailItem mi2 = (EmailItem) o2;
		        // Comparing mi2 to mi1 sorts by descending time: mails with times 200 and 100 end
		        // up in the order 200, 100.
		        return Long.compare(mi2.mailData.time, mi1.mailData.time);
		    }
		};
		list.items.sort(comparator);
		list.reset();
		list.setEventListener(this);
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
		if (e.id == Button.UIEVENT_BTN_CLICKED) {
			// The get-all button only calls Mails.GetAllMails; the list is rebuilt only when
			// refresMailList is called.
			if (source == btnAll) {
				Mails.GetAllMails();
			} else {
				if (source == btnClose) {
					UIDialog.dimissCurrentDialog();
				}
			}
		} else {
			int id = e.id;
		}
	}

	/**
	 * One list row for a single MailData, drawn from the collision areas of frame 7, with its own
	 * open button.
	 */
	public static class EmailItem extends List.ListItem implements AbsUI.EventListener {

		private float scale = 1;

		public CollisionArea[] rcas;

		private Button btnOpen;

		/**
		 * A single shared formatter turns the mail time, in milliseconds since the epoch, into
		 * year-month-day text.
		 */
		public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		public Mails.MailData mailData;

		private String timeStr;
		
		private int num;

		public EmailItem(Playerr sourcePlayer, CollisionArea area,
				com.brivavan.game.shoot.ui.comp.List container,
				int itemFrameId, int itemBGFrameId, int itemSelectedFrameId,
				int itemUnSelectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId,
					itemSelectedFrameId, itemUnSelectedFrameId);

			rcas = sourcePlayer.getFrame(7).collides;
			// The button gets its own copy of area 8, so any change made by the setArea call in
			// update stays off the frame's shared array.
			CollisionArea carea = new CollisionArea(rcas[8].x, rcas[8].y,
					rcas[8].width, rcas[8].height);
			btnOpen = new Button(sourcePlayer, carea, 6, 7);
			btnOpen.setEventListener(this);
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {

			// While the row is touched, everything shrinks to 0.95: the 18-point title becomes
			// (int) 17.1 = 17 and the 12-point text becomes 11.
			scale = 1;
			if (touchDown) {
				scale = 0.95f;
			} else {
				scale = 1;
			}

			FairyFont font = ShootGame.instance.font;
			font.setSize((int) (18 * scale));
			g.setColor(1f, 1f, 1f, 1f);
			font.drawString(g, mailData.title, ocx + rcas[2].x + 3, ocy
					+ rcas[2].centerY(), Graphics.LEFT | Graphics.VCENTER);

			font.setSize((int) (12 * scale));
			g.setColor(0xfffffabb);
			// Texts up to 20 characters are drawn whole; a 25-character text is cut to its first
			// 20 characters followed by "...".
			if (mailData.text.length() < 21) {
				font.drawString(g, mailData.text, ocx + rcas[3].x, ocy
						+ rcas[3].centerY(), Graphics.LEFT | Graphics.VCENTER);
			} else {
				font.drawString(g,
						mailData.text.substring(0, 20).concat("..."), ocx
								+ rcas[3].x, ocy + rcas[3].centerY(),
						Graphics.LEFT | Graphics.VCENTER);
			}
			g.setColor(0xfffffabb);
			font.setSize((int) (12 * scale));
			g.setColor(1f, 1f, 1f, 1f);
			font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_DAILYMISSION_BONUS, ocx + rcas[4].x + 3, ocy
					+ rcas[4].centerY() - 10, Graphics.LEFT | Graphics.VCENTER);
			
			font.setSize((int) (12 * scale));
			// With no attachments, only the date is drawn, in area 9; otherwise the date moves to
			// area 5 and two icons plus the attachment count are added.
			if(mailData.bag.equals("")){
				font.drawString(g, timeStr,(float) (ocx + rcas[9].x + rcas[9].width - 5), ocy + rcas[9].centerY(), Graphics.RIGHT | Graphics.VCENTER);
			}else{
				font.drawString(g, timeStr,(float) (ocx + rcas[5].x + rcas[5].width - 5), ocy + rcas[5].centerY(), Graphics.RIGHT | Graphics.VCENTER);
				sourcePlayer.getFrame(8).paintFrame(g,  ocx + rcas[1].centerX(), ocy + rcas[1].centerY(), scale);
				sourcePlayer.getFrame(9).paintFrame(g, ocx + rcas[7].centerX(), ocy + rcas[7].centerY(), scale);
				font.drawString(g, "X" + num, ocx + rcas[6].x, ocy
						+ rcas[6].centerY(), Graphics.LEFT | Graphics.VCENTER);
			}


			setSelectScale(scale);
		}

		@Override
		public void HudPointDragged(float x, float y) {
			super.HudPointDragged(x, y);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);

			scale = 1;
			btnOpen.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			// A release counts as a tap only if the list has moved less than 20 since the press;
			// after a 35-unit scroll the button's pressed state is cleared instead, so dragging
			// never opens a mail.
			if (Math.abs(container.currentLenght - pressedLength) < 20) {
				btnOpen.HudPointReleased(x, y);
			} else {
				btnOpen.pressed = false;
			}
		}

		public void setDataObject(Mails.MailData md) {
			mailData = md;
			timeStr = sdf.format(new Date(mailData.time));
			btnOpen.setTag(md);
			// The attachment count is the number of comma-separated entries; for example, "a,b,c"
			// gives 3. It is shown only when bag is non-empty.
			num = mailData.bag.split(",").length;
		}

		@Override
		public void update() {
			super.update();
			// The button's area is moved to the row's current offset on every update so it follows
			// the row as the list scrolls.
			btnOpen.setArea(ocx + rcas[8].x, ocy + rcas[8].y, rcas[8].width,
					rcas[8].height);
		}

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == Button.UIEVENT_BTN_CLICKED) {
				if (source == btnOpen) {
					int id = ((Mails.MailData) btnOpen.getTag()).id;
					// Opening passes this row's mail to DlgEmailTip.showEmail.
					DlgEmailTip.showEmail(mailData);
				}
			} else {
				int id = e.id;
			}
		}

	};
}
