/*
 * Shows a check-in reward tip dialog. init picks a language-specific animation, builds a window of
 * buttons, frames, item images and count labels under one DCUI, then runs initItem to set
 * visibility and look up this month's special gift. Drawing and pointer input go to the DCUI,
 * which reports clicks back through actionWidget. Clicking close or OK opens the DLG_SIGNIN
 * dialog. SingnInItem is a list row that paints a reward from a DayGoods at positions taken from
 * collision areas of one animation frame.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCButton;
import com.brivavan.ui.DCImage;
import com.brivavan.ui.DCLabel;
import com.brivavan.ui.DCUI;
import com.brivavan.ui.DCWidget;
import com.brivavan.ui.DCWindow;
import com.brivavan.ui.pub.E;
import com.brivavan.ui.pub.IEventable;

import java.util.ArrayList;
import java.util.Date;

/**
 * The dialog is also the DCUI's event listener, because dcui is built with this and calls
 * actionWidget on clicks.
 */
public class DlgCheckInTip extends BaseDialog implements IEventable {

	/**
	 * Widget IDs passed to each widget's constructor; actionWidget switches on w.ID to tell the
	 * buttons apart.
	 */
	private static final int IMGTitle = 0;

	private static final int BTN_CLOSE = 1;
	private static final int FRAME1 = 2;
	private static final int FRAME2 = 3;
	private static final int FRAME3 = 4;
	private static final int FRAME4 = 5;
	private static final int BTN_OK = 6;

	private static final int TXT_NUM1 = 7;
	private static final int TXT_NUM2 = 8;
	private static final int TXT_NUM3 = 9;
	private static final int TXT_NUM4 = 10;

	private static final int IMG_ITEM1 = 101;
	private static final int IMG_ITEM2 = 102;
	private static final int IMG_ITEM3 = 103;
	private static final int IMG_ITEM4 = 104;

	private DCImage imgFrame1;
	private DCImage imgFrame2;
	private DCImage imgFrame3;
	private DCImage imgFrame4;

	private DCLabel txt_num1;
	private DCLabel txt_num2;
	private DCLabel txt_num3;
	private DCLabel txt_num4;

	private DCImage imgItem1;
	private DCImage imgItem2;
	private DCImage imgItem3;
	private DCImage imgItem4;

	private Playerr main;

	public FairyFont font;

	CollisionArea rcas[];

	DCUI dcui = new DCUI(this);

	/**
	 * Static, so setMonthOfTheDay can store a value before any dialog instance exists.
	 */
	public static int monthOfTheDay = 0;

	public ArrayList<DayGoods> arrayList = new ArrayList<DlgCheckInTip.DayGoods>();

	public DlgCheckInTip() {

	}

	@Override
	public void init() {

		super.init();


		// Chinese and English text each have their own resource; any other language falls through
		// to the FT resource.
		if (UIConsts.isTextCN()) {
			main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP_CN,true,true);
		} else if (UIConsts.isTextEn()) {
			main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP,true,true);
		} else {
			main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP_FT,true,true);
		}

		DCWindow maindw = new DCWindow(dcui, null, 0);
		maindw.load(main, 0, 11);

		DCButton dcbn = new DCButton(maindw, BTN_CLOSE);
		dcbn.load(1, 6, 7);

		dcbn = new DCButton(maindw, BTN_OK);
		dcbn.load(6, 8, 9);

		DCImage dcimg = new DCImage(maindw, IMGTitle);
		dcimg.load(1, 0);

		imgFrame1 = new DCImage(maindw, FRAME1);
		imgFrame1.load(5, 2);
		imgFrame2 = new DCImage(maindw, FRAME2);
		imgFrame2.load(5, 3);
		imgFrame3 = new DCImage(maindw, FRAME3);
		imgFrame3.load(5, 4);
		imgFrame4 = new DCImage(maindw, FRAME4);
		imgFrame4.load(5, 5);

		imgItem1 = new DCImage(maindw, IMG_ITEM1);
		imgItem1.load(5, 2);
		imgItem2 = new DCImage(maindw, IMG_ITEM2);
		imgItem2.load(5, 3);
		imgItem3 = new DCImage(maindw, IMG_ITEM3);
		imgItem3.load(5, 4);
		imgItem4 = new DCImage(maindw, IMG_ITEM4);
		imgItem4.load(5, 5);

		txt_num1 = new DCLabel(maindw, TXT_NUM1);
		txt_num1.load(7, "x50", 21);
		txt_num2 = new DCLabel(maindw, TXT_NUM2);
		txt_num2.load(8, "x50", 21);
		txt_num3 = new DCLabel(maindw, TXT_NUM3);
		txt_num3.load(9, "x50", 21);
		txt_num4 = new DCLabel(maindw, TXT_NUM4);
		txt_num4.load(10, "x50", 21);

		// The window becomes the root that draw and the touch handlers reach through dcui.
		dcui.setWidget(maindw);

		font = ShootGame.instance.font;

		rcas = main.getFrame(0).getReformedCollisionAreas();

		// Runs last because it calls setVisible on the widget fields created above, which are
		// still null before that point.
		initItem();

	}

	@Override
	public void logic() {
		super.logic();
	}

	public static void setMonthOfTheDay(int monthOfTheDay_) {
		monthOfTheDay = monthOfTheDay_;
	}

	private void initItem() {
		// Each widget group shows only while day exceeds its index; with day = 4 all four checks
		// pass, so all twelve widgets are visible.
		int day = 4;
		imgFrame1.setVisible(day > 0 ? true : false);
		imgFrame2.setVisible(day > 1 ? true : false);
		imgFrame3.setVisible(day > 2 ? true : false);
		imgFrame4.setVisible(day > 3 ? true : false);
		imgItem1.setVisible(day > 0 ? true : false);
		imgItem2.setVisible(day > 1 ? true : false);
		imgItem3.setVisible(day > 2 ? true : false);
		imgItem4.setVisible(day > 3 ? true : false);
		txt_num1.setVisible(day > 0 ? true : false);
		txt_num2.setVisible(day > 1 ? true : false);
		txt_num3.setVisible(day > 2 ? true : false);
		txt_num4.setVisible(day > 3 ? true : false);
		Date data = new Date();
		// Date.getMonth is zero-based, so adding 1 gives 1 to 12. In March, getMonth returns 2,
		// curMonth is 3, and checkInBeans[2] is read.
		int curMonth = data.getMonth() + 1;
		int giftId = -1;
		// specialGiftData holds comma-separated "key:id" pairs. The first pair whose key equals
		// curMonth sets giftId; if no pair matches, giftId stays -1.
		String[] highColorDayNum = Defination.checkInBeans[curMonth - 1].specialGiftData.split(",");
		for (int i = 0; i < highColorDayNum.length; i++) {
			String[] contents = highColorDayNum[i].split(":");
			if (Integer.parseInt(contents[0]) == curMonth) {
				giftId = Integer.parseInt(contents[1]);
				break;
			}
		}

		// Linear search for the gift bag whose id equals giftId, stopping at the first match.
		for (int i = 0; i < Defination.giftBags.length; i++) {
			if (giftId == Defination.giftBags[i].id) {
				Defination.GiftBagData giftBag = Defination.giftBags[i];
				break;
			}
		}
	}

	/**
	 * The widget tree is drawn first, so anything BaseDialog draws lands on top of it.
	 */
	public void draw(Graphics g) {
		dcui.draw(g);

		super.draw(g);

	}

	public class DayGoods {
		public int goodsType = 0;
		public int type = 0;
		public int imgid = 0;
		public int num = 0;

	}

	@Override
	public void actionWidget(DCWidget w, E.EventType type) {

		// Only Click events are handled, and close and OK lead to the same result.
		if (type == E.EventType.Click) {

			switch (w.ID) {
			case BTN_CLOSE:
			case BTN_OK:
				UIDialog.showDialog("DLG_SIGNIN", true);
				break;

			default:
				break;
			}

		}

	}

	/**
	 * Each pointer event goes to the base dialog first, then to dcui as pointer index 0.
	 */
	public void HUDPointerPressed(float x, float y) {
		super.HUDPointerPressed(x, y);
		dcui.touchDown(x, y, 0);
	}

	public void HUDPointerReleased(float x, float y) {
		super.HUDPointerReleased(x, y);
		dcui.touchUp(x, y, 0);
	}

	public void HUDPointerDragged(float x, float y) {
		super.HUDPointerDragged(x, y);
		dcui.touchMove(x, y, 0);
	}

	public static class SingnInItem extends List.ListItem {
		/**
		 * Static, so all rows share one array, and each constructor overwrites it with frame BG's
		 * areas.
		 */
		static CollisionArea rca[];
		private Frame isSignIn;
		private Frame itemframe;
		private final int WEIBG = 13;
		private final int BG = 12;
		private final int DH = 11;
		private DayGoods goods;
		public FairyFont font;
		private Frame bgframe;

		public SingnInItem(Playerr sourcePlayer, CollisionArea collArea, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
			super(sourcePlayer, collArea, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
			rca = sourcePlayer.getFrame(BG).collides;
			font = ShootGame.instance.font;
			bgframe = sourcePlayer.getFrame(WEIBG);
		}

		public void paintItem(Graphics g, int ox, int oy) {
			// Nothing is drawn unless imgid is above 100 or from 52 to 56; for example, imgid 57
			// paints nothing. rca[0] to rca[3] place the background, the count text, the item
			// frame and the signed-in mark. setGoods must run first, because goods and itemframe
			// are read here.
			if (goods.imgid > 100 || goods.imgid == 52 || goods.imgid == 53 || goods.imgid == 54 || goods.imgid == 55 || goods.imgid == 56) {
				bgframe.paintFrame(g, rca[0].centerX() + ocx, rca[0].centerY() + ocy);
				font.drawString(g, "x" + goods.num, rca[1].centerX() + ocx, rca[1].centerY() + ocy, 3);

				itemframe.paintFrame(g, rca[2].centerX() + ocx, rca[2].centerY() + ocy);
				if (isSignIn != null) {
					isSignIn.paintFrame(g, rca[3].centerX() + ocx, rca[3].centerY() + ocy);
				}
			}

		}

		/**
		 * Type 0 uses the WEIBG background and type 1 uses the BG background plus the DH mark. Any
		 * other type keeps the frames already set. itemframe is set to frame 18 in every case.
		 */
		public void setGoods(DayGoods goods) {
			this.goods = goods;
			switch (goods.type) {
			case 0:
				bgframe = sourcePlayer.getFrame(WEIBG);
				break;
			case 1:
				bgframe = sourcePlayer.getFrame(BG);
				isSignIn = sourcePlayer.getFrame(DH);
				break;
			default:
				break;
			}

			itemframe = sourcePlayer.getFrame(18);
		}
	}

	/**
	 * The touch-pad, fling, show, dismiss and clear callbacks do nothing in this dialog.
	 */
	@Override
	public void actionTouchPad(DCWidget w, float mx, float my) {

	}

	@Override
	public void actionFling(DCWidget w, float vx, float vy) {
	}

	@Override
	public void showDialog(boolean ani) {

	}

	@Override
	public void dismiss() {

	}

	@Override
	public void clear() {

	}
}
