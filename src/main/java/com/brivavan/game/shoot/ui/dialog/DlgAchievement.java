/*
 * Shows a scrollable dialog of achievements. init picks a background animation by text language
 * and builds a list and a close button from that animation's collision areas. refList then fills
 * the list with one AchiItem per entry of Achievement.progressItems and sorts the items. After
 * that, logic updates the list and draw paints the background under the components. Each AchiItem
 * reads its layout frame from its achievement's state and paints one of three layouts plus a
 * reward line. In state 2 it owns a button whose click calls Achievement.getAward.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.Achievement;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Comparator;

public class DlgAchievement extends BaseDialog {
	/**
	 * Holds one AchiItem per achievement, scrolled with the Left action type and laid out in the
	 * first collision area of background frame 0.
	 */
	private List achList;
	/**
	 * Language-specific animation whose frames supply the dialog background, the close button,
	 * every item layout and the icons.
	 */
	private Playerr bg;
	private Button btnClose;
	// Higher completion ratio first
	private Comparator<List.ListItem> comparator = new Comparator<List.ListItem>() {

		@Override
		public int compare(List.ListItem o1, List.ListItem o2) {
			Achievement.ProgressItem a = ((AchiItem) o1).achiobj;
			Achievement.ProgressItem b = ((AchiItem) o2).achiobj;
			// Compares progress divided by objValue in float. For example, 3 of 10 (0.3) sorts
			// before 1 of 5 (0.2), and equal ratios return 0. Because the division is in float, a
			// zero objValue yields an infinite value instead of throwing.
			return (a.progress + 0f) / a.dataBean.objValue == (b.progress + 0f) / b.dataBean.objValue ? 0
					: (a.progress + 0f) / a.dataBean.objValue > (b.progress + 0f) / b.dataBean.objValue ? -1 : 1;
		}
	};
	// Finished achievements (state 3) go last, ordered by id among themselves
	private Comparator<List.ListItem> comparatorState = new Comparator<List.ListItem>() {

		@Override
		public int compare(List.ListItem o1, List.ListItem o2) {
			Achievement.ProgressItem a = ((AchiItem) o1).achiobj;
			Achievement.ProgressItem b = ((AchiItem) o2).achiobj;
			// Maps the finished state 3 to 1 and every other state to 0. Subtracting the two
			// values pushes finished items after all others, and unfinished items compare as
			// equal.
			int a1 = a.state == 3 ? 1 : 0;
			int b1 = b.state == 3 ? 1 : 0;
			if (a.state == 3 && b.state == 3) {
				// Two finished items sort by ascending id. For example, ids 7 and 2 give 5, so id
				// 2 comes first.
				return a.id - b.id;
			}
			return a1 - b1;
		}
	};

	private AbsUI.EventListener closeListener = new AbsUI.EventListener() {

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			// Only a click event that comes from btnClose closes the dialog. Other events and
			// sources are ignored.
			if (e.id == Button.UIEVENT_BTN_CLICKED) {
				if (source == btnClose) {
					UIDialog.dimissCurrentDialog();
				}
			}

		}
	};

	@Override
	public void showDialog(boolean active) {

	}

	@Override
	public void init() {
		super.init();
		// Requires one of the three text modes to be active. If none matches, bg stays null and
		// the collision-area lookup below cannot run.
		if (UIConsts.isTextCN()) {
			bg = new Playerr(Constants.ResKeys.UI_DIALOG_ACHIEVE_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			bg = new Playerr(Constants.ResKeys.UI_DIALOG_ACHIEVE, true, true);
		} else if (UIConsts.isTextFt()) {
			bg = new Playerr(Constants.ResKeys.UI_DIALOG_ACHIEVE_FT, true, true);
		}
		// Area 0 of frame 0 bounds the list and area 1 bounds the close button. The frame's layout
		// therefore fixes which area is which.
		CollisionArea[] containerAreas = bg.getFrame(0).getReformedCollisionAreas();
		achList = new List(bg, containerAreas[0], 2);

		achList.setShadowFramdId(-1);
		achList.setActionType(List.ActionType.Left);
		btnClose = new Button(bg, containerAreas[1], 1, 2);
		btnClose.setEventListener(closeListener);
		addUIComp(btnClose);
		addUIComp(achList);
		refList(false);
	}

	@Override
	public void clear() {

	}

	@Override
	public void logic() {
		// Only the list is updated here. Each item's update keeps its claim button's hit area
		// aligned with the scroll offset.
		achList.update();
	}

	@Override
	public void draw(Graphics g) {
		// The background frame is painted before super.draw, so whatever that call draws appears
		// on top of it.
		bg.getFrame(0).paint(g);
		super.draw(g);
	}

	@Override
	public void dismiss() {

	}

	/**
	 * With true, the existing items are kept and only re-read their layout from their current
	 * state. With false, the list is rebuilt from Achievement.progressItems and re-sorted.
	 */
	public void refList(boolean onlyRefableValues) {
		if (onlyRefableValues) {
			for (int i = 0; i < achList.items.size; ++i) {
				AchiItem item = (AchiItem) achList.items.get(i);
				item.refreshItem();
			}
		} else {
			// currentLenght is saved before the list is cleared and reset, then written back at
			// the end. This lets a rebuild keep that value instead of whatever reset leaves.
			float l = achList.currentLenght;
			achList.items.clear();
			// Area 5 of frame 5 is the size template shared by every item. Each item draws its own
			// content from frame 6.
			CollisionArea area = bg.getFrame(5).getReformedCollisionAreas()[5];
			for (int i = 0; i < Achievement.progressItems.size; i++) {
				AchiItem item = new AchiItem(bg, area, achList, 6,
						-1, -1, -1, Achievement.progressItems.get(i));
				achList.items.add(item);
			}
			// Sorts by ratio first and then by state. The ratio order survives inside the
			// unfinished group only if the second sort is stable, because comparatorState treats
			// all unfinished items as equal.
			achList.items.sort(comparator);
			achList.items.sort(comparatorState);
			achList.reset();
			achList.currentLenght = l;
		}

	}

	public static class AchiItem extends List.ListItem {
		private Frame AreaFrame;
		Constants cons = null;
		private CollisionArea btnCon, imgCon, nameCon, proCon, finishCon,
				testCon, rewardCon;
		Button btnFinish;
		private Frame Finish;
		private Frame diamondframe;
		private Frame goldframe;
		private Texture texIcon;
		CollisionArea btnarea;
		/**
		 * Uses the game's single shared font. Every paint method therefore sets its own size and
		 * color before drawing, and refreshItem resets the font scale to 1.
		 */
		FairyFont font = ShootGame.instance.font;
		AbsUI.EventListener itemEvent = new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == btnFinish) {
						Achievement.getAward(achiobj);
					}
				}

			}
		};
		/**
		 * Achievement state drives every layout choice: 1 paints via paintIng, 2 via paintReceive
		 * with a claim button, and 3 via paintFinish. Any other value draws only the frame and the
		 * reward line.
		 */
		Achievement.ProgressItem achiobj;

		public AchiItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId,
				int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId, Achievement.ProgressItem achi) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId,
					itemSelectedFrameId, itemUnSelectedFrameId);
			this.achiobj = achi;
			// The icon texture key is the achievement resource prefix followed by the
			// achievement's id.
			this.texIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_ACHIEVEMENT + achiobj.id);

			refreshItem();
		}

		/**
		 * Lays out reward icons and amounts inside rewardCon, with each amount drawn 20 pixels
		 * right of its icon. If gold is 0, only diamonds are shown; if diamond is 0, only gold is
		 * shown. When both are non-zero, gold goes at a quarter of the width and diamonds at three
		 * fifths. For example, with rewardCon.x 100, width 200 and ocx 10, the gold icon sits at x
		 * 160 with text at 180, and the diamond icon at 230 with text at 250.
		 */
		private void paintReward(Graphics g) {
			g.setColor(0x5db0e6);
			font.setSize(16);
			font.drawString(g,
					UIConsts.TEXT_STRING.currentLang.UI_DLGACHIEVE_AWARD,
					ocx + rewardCon.x, ocy + rewardCon.centerY(),
					Graphics.VCENTER | Graphics.LEFT);
			g.setColor(1f, 1f, 1f, 1f);
			g.setColor(0xffffffff);

			int c = 0xdad4cc;
			// Finished achievements draw their amounts in grey instead of the normal light color.
			if (achiobj.state == 3)
				c = 0xababab;

			if (achiobj.dataBean.gold == 0) {
				diamondframe.paintFrame(g,
						(rewardCon.x + ocx + rewardCon.width / 4),
						(ocy + rewardCon.centerY()), 0.75f);
				g.setColor(c);
				font.drawString(g, String.valueOf("" + achiobj.dataBean.diamond),
						rewardCon.x + ocx + rewardCon.width / 4 + 20, ocy
								+ rewardCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
				g.setColor(1f, 1f, 1f, 1f);

			}
			if (achiobj.dataBean.diamond == 0) {
				goldframe.paintFrame(g,
						(rewardCon.x + ocx + rewardCon.width / 4),
						(ocy + rewardCon.centerY()), 0.75f);
				g.setColor(c);
				font.drawString(g, String.valueOf("" + achiobj.dataBean.gold),
						rewardCon.x + ocx + rewardCon.width / 4+20, ocy
								+ rewardCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
				g.setColor(1f, 1f, 1f, 1f);

			}
			if(achiobj.dataBean.gold != 0 && achiobj.dataBean.diamond != 0){
				goldframe.paintFrame(g,
						(rewardCon.x + ocx + rewardCon.width / 4),
						(ocy + rewardCon.centerY()), 0.75f);
				diamondframe.paintFrame(g,
						(rewardCon.x + ocx + rewardCon.width * 3 / 5),
						(ocy + rewardCon.centerY()), 0.75f);
				g.setColor(c);
				font.drawString(g, String.valueOf("" + achiobj.dataBean.gold),
						rewardCon.x + ocx + rewardCon.width / 4 + 20, ocy
								+ rewardCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
				font.drawString(g, String.valueOf("" + achiobj.dataBean.diamond),
						rewardCon.x + ocx + rewardCon.width * 3 / 5 + 20, ocy
								+ rewardCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
				g.setColor(1f, 1f, 1f, 1f);
			}
		}

		/**
		 * Positions come from the item offset ocx/ocy plus the layout areas read in refreshItem,
		 * not from paintOX/paintOY.
		 */
		private void paintIng(Graphics g, int paintOX, int paintOY) {
			g.setColor(0x5db0e6);
			font.setSize(18);
			if (UIConsts.isTextCN()) {
				font.drawString(g, achiobj.dataBean.name, ocx + nameCon.x,
						ocy + nameCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			} else if (UIConsts.isTextEn()) {
				// English names are drawn smaller and wrapped to nameCon's width, anchored at the
				// area's top y rather than its center.
				font.setSize(14);
				font.drawStringMulti(g, achiobj.dataBean.name_en, ocx + nameCon.x,
						ocy + nameCon.y, Graphics.VCENTER | Graphics.LEFT, nameCon.width);
			} else if (UIConsts.isTextFt()) {
				font.drawString(g, achiobj.dataBean.name_ft, ocx + nameCon.x,
						ocy + nameCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			}

			g.setColor(0xffffffff);
			font.setSize(16);

			g.setColor(0xDAD4CC);
			if (UIConsts.isTextCN()) {
				font.drawString(g, achiobj.dataBean.info, ocx + testCon.x - 10,
						ocy + testCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			} else if (UIConsts.isTextEn()) {
				font.setSize(14);
				font.drawStringMulti(g, achiobj.dataBean.info_en, ocx + testCon.x - 10,
						ocy + testCon.y , Graphics.VCENTER | Graphics.LEFT, testCon.width);
			} else if (UIConsts.isTextFt()) {
				font.drawString(g, achiobj.dataBean.info_ft, ocx + testCon.x - 10,
						ocy + testCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			}

			g.setColor(1f, 1f, 1f, 1f);
			font.setSize(14);
			// Draws progress/objValue right-aligned to proCon's right edge. The "#" prefixes
			// switch color within the string, so the current value and the target are drawn in
			// different colors.
			font.drawStringWithColor(g, "#dad4cc" + achiobj.progress
					+ "#f1a437/" + achiobj.dataBean.objValue, ocx
					+ proCon.x + proCon.width, ocy
					+ proCon.centerY(), Graphics.VCENTER
					| Graphics.RIGHT, 1000f);
			font.setSize(16);
			g.setColor(0XF1A437);
			font.drawString(g,
					UIConsts.TEXT_STRING.currentLang.UI_DLGACHIEVE_NOT_COMPLETE,
					ocx + btnCon.centerX(), ocy
							+ btnCon.centerY(), Graphics.VCENTER | Graphics.HCENTER);

			g.setColor(0X969696);

			// The icon is stretched to a fixed 91 by 88 box whatever the texture's own size,
			// shifted 12 left and 8 up from imgCon.
			g.draw(texIcon, ocx + imgCon.x - 12, ocy + imgCon.y - 8, 91, 88, 0, 0,
					texIcon.getWidth(), texIcon.getHeight(), false, false);
			g.setColor(1f, 1f, 1f, 1f);

		}

		/**
		 * Has the same text layout as paintIng but paints the claim button in place of the
		 * not-complete label, with the icon at full color.
		 */
		private void paintReceive(Graphics g, int paintOX, int paintOY) {
			g.setColor(0x5db0e6);
			font.setSize(18);
			if (UIConsts.isTextCN()) {
				font.drawString(g, achiobj.dataBean.name, ocx + nameCon.x,
						ocy + nameCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			} else if (UIConsts.isTextEn()) {
				font.setSize(14);
				font.drawStringMulti(g, achiobj.dataBean.name_en, ocx + nameCon.x,
						ocy + nameCon.y, Graphics.VCENTER | Graphics.LEFT, nameCon.width);
			} else if (UIConsts.isTextFt()) {
				font.drawString(g, achiobj.dataBean.name_ft, ocx + nameCon.x,
						ocy + nameCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			}
			g.setColor(0xffffffff);
			font.setSize(16);

			g.setColor(0xDAD4CC);
			if (UIConsts.isTextCN()) {
				font.drawString(g, achiobj.dataBean.info, ocx + testCon.x - 10,
						ocy + testCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			} else if (UIConsts.isTextEn()) {
				font.setSize(14);
				font.drawStringMulti(g, achiobj.dataBean.info_en, ocx + testCon.x - 10,
						ocy + testCon.y , Graphics.VCENTER | Graphics.LEFT, testCon.width);
			} else if (UIConsts.isTextFt()) {
				font.drawString(g, achiobj.dataBean.info_ft, ocx + testCon.x - 10,
						ocy + testCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			}

			g.setColor(1f, 1f, 1f, 1f);
			g.draw(texIcon, ocx + imgCon.x - 12, ocy + imgCon.y - 8, 91, 88, 0, 0,
					texIcon.getWidth(), texIcon.getHeight(), false, false);
			// btnFinish exists here because refreshItem creates it whenever the state is 2.
			btnFinish.paint(g);
			font.setSize(14);
			font.drawStringWithColor(g, "#dad4cc" + achiobj.progress
					+ "#f1a437/" + achiobj.dataBean.objValue, ocx
					+ proCon.x + proCon.width, ocy
					+ proCon.centerY(), Graphics.VCENTER
					| Graphics.RIGHT, 1000f);

		}

		private void paintFinish(Graphics g, int paintOX, int paintOY) {
			g.setColor(0x5db0e6);
			font.setSize(18);
			if (UIConsts.isTextCN()) {
				font.drawString(g, achiobj.dataBean.name, ocx + nameCon.x,
						ocy + nameCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			} else if (UIConsts.isTextEn()) {
				font.setSize(14);
				font.drawStringMulti(g, achiobj.dataBean.name_en, ocx + nameCon.x,
						ocy + nameCon.y, Graphics.VCENTER | Graphics.LEFT, nameCon.width);
			} else if (UIConsts.isTextFt()) {
				font.drawString(g, achiobj.dataBean.name_ft, ocx + nameCon.x,
						ocy + nameCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			}
			g.setColor(0xffababab);
			font.setSize(16);
			g.setColor(0xababab);
			if (UIConsts.isTextCN()) {
				font.drawString(g, achiobj.dataBean.info, ocx + testCon.x - 10,
						ocy + testCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			} else if (UIConsts.isTextEn()) {
				font.setSize(14);
				font.drawStringMulti(g, achiobj.dataBean.info_en, ocx + testCon.x - 10,
						ocy + testCon.y , Graphics.VCENTER | Graphics.LEFT, testCon.width);
			} else if (UIConsts.isTextFt()) {
				font.drawString(g, achiobj.dataBean.info_ft, ocx + testCon.x - 10,
						ocy + testCon.centerY(),
						Graphics.VCENTER | Graphics.LEFT);
			}

			g.setColor(1f, 1f, 1f, 1f);
			g.setColor(1f, 1f, 1f, 1f);
			// The frame taken from sourcePlayer frame 8 is centered in finishCon, which is read
			// from frame 5 for every state.
			Finish.paintFrame(g, finishCon.centerX() + ocx, finishCon.centerY() + ocy);

			g.draw(texIcon, ocx + imgCon.x - 12, ocy + imgCon.y - 8, 91, 88, 0, 0,
					texIcon.getWidth(), texIcon.getHeight(), false, false);

		}

		@Override
		public void paintItem(Graphics g, int paintOX, int paintOY) {
			// The state's layout frame is painted first, then the state-specific content, and the
			// reward line is painted last for every state.
			AreaFrame.paintFrame(g, ocx, ocy);
			switch (achiobj.state) {
			case 1:
				paintIng(g, paintOX, paintOY);
				break;
			case 2:
				paintReceive(g, paintOX, paintOY);
				break;
			case 3:
				paintFinish(g, paintOX, paintOY);
				break;
			default:
				break;
			}
			paintReward(g);

		}

		@Override
		public void update() {
			super.update();
			if (btnFinish != null) {
				// btnarea was built from the offset at refresh time, so the button's area is reset
				// each update to follow the item's current ocx/ocy.
				btnFinish.setArea(btnCon.x + ocx, btnCon.y + ocy, btnCon.width,
						btnCon.height);
			}

		}

		/**
		 * Picks the layout frame for the current state (frame 4 for state 1, 3 for state 2, 5 for
		 * state 3) and caches its collision areas. State 3 sets neither proCon nor btnCon, and
		 * state 1 creates no button.
		 */
		public void refreshItem() {
			finishCon = sourcePlayer.getFrame(5).getCollisionArea(4);
			switch (achiobj.state) {
			case 1:
				AreaFrame = sourcePlayer.getFrame(4);
				nameCon = AreaFrame.getCollisionArea(0);
				testCon = AreaFrame.getCollisionArea(1);
				rewardCon = AreaFrame.getCollisionArea(2);
				proCon = AreaFrame.getCollisionArea(3);
				btnCon = AreaFrame.getCollisionArea(4);

				imgCon = AreaFrame.getCollisionArea(5);

				break;
			case 2:
				AreaFrame = sourcePlayer.getFrame(3);
				nameCon = AreaFrame.getCollisionArea(0);
				testCon = AreaFrame.getCollisionArea(1);
				rewardCon = AreaFrame.getCollisionArea(2);
				proCon = AreaFrame.getCollisionArea(3);
				btnCon = AreaFrame.getCollisionArea(4);
				btnarea = new CollisionArea(btnCon.x + ocx, btnCon.y + ocy, btnCon.width,
						btnCon.height);

				imgCon = AreaFrame.getCollisionArea(5);
				// A new button is made on each refresh while in state 2. Its click calls
				// Achievement.getAward for this item's achievement.
				btnFinish = new Button(sourcePlayer, btnarea, 6, 7);
				btnFinish.setEventListener(itemEvent);

				break;
			case 3:
				AreaFrame = sourcePlayer.getFrame(5);
				nameCon = AreaFrame.getCollisionArea(0);
				testCon = AreaFrame.getCollisionArea(1);
				rewardCon = AreaFrame.getCollisionArea(2);
				imgCon = AreaFrame.getCollisionArea(3);
			}
			Finish = sourcePlayer.getFrame(8);
			diamondframe = sourcePlayer.getFrame(9);
			goldframe = sourcePlayer.getFrame(10);
			font.setScale(1f);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			// Touch input reaches the claim button only once one has been created. Items that
			// never refreshed in state 2 just pass input to the base item.
			if (btnFinish != null) btnFinish.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			if (btnFinish != null) btnFinish.HudPointReleased(x, y);
		}
	}
}
