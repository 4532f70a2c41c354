/*
 * Shows a scrollable dialog of game activities: a list of activity names on one side and the
 * selected activity's details on the other. init loads the sprite for the current language, builds
 * buttons from the collision areas of frame 27 and calls refList, which sorts Activity.data by id,
 * fills the list and selects the first row. setActivity copies the selected row's data into
 * activity, equipList, stime and etime, and drawCurActivity reads only those fields. The detail
 * area is shifted by offsety, taken each frame from DCScroll, and by offsety1, the extra height of
 * long content text. btnOk and btnGo are not registered components, so this class positions,
 * paints and forwards pointer events to them itself.
 */
package com.brivavan.game.shoot.ui.dialog;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.Activity;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIPVP;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.tip.GameShowEquip;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.ui.DCScroll;
import com.brivavan.ui.pub.E;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class DlgActivit extends BaseDialog implements AbsUI.EventListener {
	/**
	 * Sprite holding every frame this dialog paints; it stays null if none of the three language
	 * checks match.
	 */
	private Playerr main;
	/**
	 * Layout slots from frame 27; each index is used as a fixed position for one element
	 * throughout the class.
	 */
	private CollisionArea[] areas;
	private Button btnClose, btnNotice, btnOk, btnGo, btnItem1, btnItem2, btnItem3,
			btnItem4;
	
	/**
	 * Index into list.items of the selected ActiveItem; refList and the list-select event set it
	 * before setActivity reads it.
	 */
	private int curSelectIndex = 0;
	private List list;
	/**
	 * Data of the selected row; drawCurActivity dereferences it only when the list is not empty.
	 */
	private Activity.ActivityDataItem activity;
	/**
	 * Scroll range passed to DCScroll.init here and again on each list selection.
	 */
	private float maxy = 50;
	/**
	 * Negated scroll value, recomputed each draw and added to the y of every scrolled element.
	 */
	private float offsety = 0;
	/**
	 * Computed in drawCurActivity and clamped at zero, so it only ever pushes the prize section
	 * down.
	 */
	private float offsety1 = 10; // item会根据文字行数往下偏移
	/**
	 * Dates formatted as "yyyy.MM.dd"; stime is null when the activity has no start time.
	 */
	private String stime, etime;
	
	/**
	 * One texture per prize, or null for ids of 1000 and up or for unknown equipment, rebuilt by
	 * setActivity.
	 */
	private ArrayList<Texture> equipList = new ArrayList<>();
	
	@Override
	public void init() {
		super.init();
		if (UIConsts.isTextCN()) {
			main = new Playerr(Constants.ResKeys.UI_ACTIVIT_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			main = new Playerr(Constants.ResKeys.UI_ACTIVIT, true, true);
		} else if (UIConsts.isTextFt()) {
			main = new Playerr(Constants.ResKeys.UI_ACTIVIT_FT, true, true);
		}
		
		areas = main.getFrame(27).getReformedCollisionAreas();
		btnClose = new Button(main, areas[20], 2, 3);
		btnClose.setEventListener(this);
		
		// btnOk and btnGo both sit in slot 17; they are not passed to addUIComp, so draw and the
		// HUDPointer methods handle them by hand.
		CollisionArea coll = new CollisionArea(areas[17].x, areas[17].y, areas[17].width,
				areas[17].height);
		btnOk = new Button(main, coll, 22, 23);
		btnOk.setEventListener(this);
		// Hidden until the status check in drawCurActivity finds a finished but unclaimed
		// activity.
		btnOk.setVisible(false);
		btnOk.setScale(.8f);
		
		btnGo = new Button(main, coll, 38, 39);
		btnGo.setEventListener(this);
		btnGo.setVisible(false);
		btnGo.setScale(.8f);
		
		btnNotice = new Button(main, areas[2], 31, 30);
		btnNotice.setEventListener(this);
		addUIComp(btnNotice);
		
		list = new List(main, areas[21], 2);
		list.setSelectable(true);
		list.setEventListener(this);
		addUIComp(list);
		
		addUIComp(btnClose);
		
		// refList runs setActivity, so activity is set before the first draw whenever the list
		// gets a row.
		refList();
		
		// Vertical scroll over the detail area areas[24]; onEvent runs it again on each list
		// selection.
		com.brivavan.ui.DCScroll.init(0, maxy, E.Direction.V, true, areas[24]);
		
		CollisionArea area = new CollisionArea(areas[12].x, areas[12].y,
				areas[12].width, areas[12].height);
		// Prize buttons use the same frame for both states and copies of slots 12 to 15, which
		// drawCurActivity moves each frame to follow the scroll.
		btnItem1 = new Button(main, area, 37, 37);
		
		CollisionArea area1 = new CollisionArea(areas[13].x, areas[13].y,
				areas[13].width, areas[13].height);
		btnItem2 = new Button(main, area1, 37, 37);
		
		CollisionArea area2 = new CollisionArea(areas[14].x, areas[14].y,
				areas[14].width, areas[14].height);
		btnItem3 = new Button(main, area2, 37, 37);
		
		CollisionArea area3 = new CollisionArea(areas[15].x, areas[15].y,
				areas[15].width, areas[15].height);
		btnItem4 = new Button(main, area3, 37, 37);
		
		// Each one is shown only when drawCurActivity paints a prize in its slot.
		btnItem1.setVisible(false);
		btnItem2.setVisible(false);
		btnItem3.setVisible(false);
		btnItem4.setVisible(false);
		
		btnItem1.setEventListener(this);
		btnItem2.setEventListener(this);
		btnItem3.setEventListener(this);
		btnItem4.setEventListener(this);
		
		// Registered as components so the base dialog forwards their touches and events to
		// onEvent.
		addUIComp(btnItem1);
		addUIComp(btnItem2);
		addUIComp(btnItem3);
		addUIComp(btnItem4);
	}
	
	@Override
	public void draw(Graphics g) {
		// 背景
		main.getFrame(27).paintFrame(g, areas[22].centerX(), areas[22].centerY());
		// Details are painted before super.draw, so the list and registered buttons appear on top
		// of them.
		drawCurActivity(g);
		super.draw(g);
	}
	
	/**
	 * Paints num with one frame per digit at index digit+11; for 37 it paints frame 14 at
	 * centerX-5 and frame 18 at centerX+5, and a single digit is centred. The scroll offset is
	 * applied.
	 */
	private void drawNumber(Graphics g, int num, CollisionArea area) {
		if (num >= 10) {
			main.getFrame(num / 10 + 11).paintFrame(g, area.centerX() - 5,
					area.centerY() + offsety);
			main.getFrame(num % 10 + 11).paintFrame(g, area.centerX() + 5,
					area.centerY() + offsety);
		} else {
			main.getFrame(num + 11).paintFrame(g, area.centerX(),
					area.centerY() + offsety);
		}
	}
	
	private void setActivity() {
		// Throws if curSelectIndex is not a valid row, so callers set it first.
		activity = ((ActiveItem) list.items.get(curSelectIndex)).dataBean;
		// The go button shows only for an unfinished activity whose subtype is 1, 2 or 3, the same
		// cases onEvent handles for btnGo.
		btnGo.setVisible(false);
		if (activity.progress < activity.objValue) {
			switch (activity.subtype) {
			case 0:
				btnGo.setVisible(false);
				break;
			case 1:
				// 充值
				btnGo.setVisible(true);
				break;
			case 2:
				btnGo.setVisible(true);
				break;
			case 3:
				// PK
				btnGo.setVisible(true);
				break;
			default:
				break;
			}
		}
		
		// one entry per prize so that indices match prizesId
		equipList.clear();
		for (int i = 0; i < activity.prizesId.size(); i++) {
			Texture texImage = null;
			// Ids below 1000 are looked up as equipment, and the icon path is rootSuffix +
			// "icons/b_icon/" + b_icon.
			if (activity.prizesId.get(i) < 1000) {
				Equipment e = Equipment.mock.getEquipment(activity.prizesId.get(i));
				if (e != null) {
					texImage = ShootGame
							.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(e.b_icon));
				}
			}
			equipList.add(texImage);
		}
		
		DateFormat dfex = new SimpleDateFormat("yyyy.MM.dd");
		stime = activity.sTime != null ? dfex.format(activity.sTime) : null;
		// eTime is formatted without a null check, so every activity needs an end time.
		etime = dfex.format(activity.eTime);
	}
	
	// 活动内容
	private void drawCurActivity(Graphics g) {
		// With an empty list nothing is drawn, and activity may be unset.
		if (list.items.size > 0) {
			g.setColor(1, 1, 1, 1);
			FairyFont font = ShootGame.instance.font;
			
			// Scroll value turned into a downward shift; scrolling by 20 moves content up 20.
			offsety = 0 - com.brivavan.ui.DCScroll.getValue();
			
			// Estimates how many wrapped lines the content takes. Chinese and traditional text
			// uses 16 px lines and the box width minus 10. For width 700 and max 290 that is 3
			// rows, and with a box height of 40, 48-40+16 gives 24. A single row gives 16-40+16 =
			// -8, which is clamped to 0.
			if (UIConsts.isTextCN()
					|| UIConsts.isTextFt()) {
				float width = font.getWidth(UIConsts.isTextCN() ? activity.content
						: activity.content_ft);
				float strWidthMax = areas[11].width - 10;
				int rows = (int) Math.ceil(width / strWidthMax);

				offsety1 = rows * 16 - areas[11].height + 16;
			} else {
				float width = font.getWidth(activity.content_en);
				float strWidthMax = areas[11].width;
				int rows = (int) Math.ceil(width / strWidthMax);
				
				offsety1 = rows * 14 - areas[11].height + 14;
			}
			
			// Keeps short text from pulling the sections below it upward.
			if (offsety1 < 0)
				offsety1 = 0;
			
			// 标题
			ShootGame.instance.font.setSize(18);
			g.setColor(0xffc770);
			if (UIConsts.isTextCN())
				ShootGame.instance.font.drawString(g, activity.name, areas[0].centerX(),
						areas[0].centerY() - 2, 3);
			else if (UIConsts.isTextEn())
				ShootGame.instance.font.drawString(g, activity.name_en,
						areas[0].centerX(), areas[0].centerY() - 2,
						3);
			else if (UIConsts.isTextFt())
				ShootGame.instance.font.drawString(g, activity.name_ft, areas[0].centerX(),
						areas[0].centerY() - 2, 3);
			
			// Every detail element from here to resetClip is clipped to the scroll area.
			g.setClip((int) areas[24].x, (int) areas[24].y, (int) areas[24].width,
					(int) areas[24].height);
			// 底色
			if (activity.prizesId.size() > 0) {
				main.getFrame(32).paintFrame(g, areas[25].centerX(),
						areas[25].centerY() + offsety);
			}
			
			main.getFrame(32).paintFrame(g, areas[26].centerX(),
					areas[26].centerY() + offsety);
			
			main.getFrame(32).paintFrame(g, areas[27].centerX(),
					areas[27].centerY() + offsety);
			
			main.getFrame(32).paintFrame(g, areas[28].centerX(),
					areas[28].centerY() + offsety + offsety1);
			
			ShootGame.instance.font.setSize(18);
			g.setColor(0xEC9744);
			ShootGame.instance.font.drawString(g,
					UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_INFO,
					areas[23].x + 5, areas[23].centerY() + offsety,
					6);
			
			ShootGame.instance.font.drawString(g,
					UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_NAME,
					areas[18].x + 5, areas[18].centerY() + offsety, 6);
			
			g.setColor(1, 1, 1, 1);
			
			// 具体内容
			g.setColor(0x5DB0E6);
			
			int fontsize = 16;
			
			if (UIConsts.isTextCN()) {
				ShootGame.instance.font.setSize(fontsize);
			} else
				ShootGame.instance.font.setSize(14);
			// Content wraps to areas[11].width and starts 8 px below the top of the box.
			if (UIConsts.isTextCN())
				ShootGame.instance.font.drawStringMultiWithColor(g, activity.content,
						areas[11].x + 5, areas[11].y + offsety + 8,
						6, areas[11].width);
			else if (UIConsts.isTextEn())
				ShootGame.instance.font.drawStringMultiWithColor(g, activity.content_en,
						areas[11].x + 5, areas[11].y + offsety + 8,
						6, areas[11].width);
			else if (UIConsts.isTextFt())
				ShootGame.instance.font.drawStringMultiWithColor(g, activity.content_ft,
						areas[11].x + 5, areas[11].y + offsety + 8,
						6, areas[11].width);
			
			g.setColor(1, 1, 1, 1);
			
			// Dates are drawn only when a start time exists, since stime is null otherwise.
			if (activity.sTime != null) {
				// 左时间底框
				ShootGame.instance.font.setSize(fontsize);
				main.getFrame(9).paintFrame(g, areas[6].centerX(),
						areas[6].centerY() + offsety);
				
				g.setColor(0x66CD00);
				ShootGame.instance.font.drawString(g, stime, areas[1].x - 5,
						areas[1].centerY() + offsety, 6);
				
				ShootGame.instance.font.drawString(g, etime, areas[7].x + 5,
						areas[7].centerY() + offsety, 6);
				
				g.setColor(1, 1, 1, 1);
			}
			
			// 活动奖励
			if (activity.prizesId.size() > 0) {
				g.setColor(0xEC9744);
				ShootGame.instance.font.setSize(18);
				ShootGame.instance.font.drawString(g,
						UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_REWARDS,
						areas[19].x + 5, areas[19].centerY() + offsety + offsety1,
						6);
				
				ShootGame.instance.font.drawString(g,
						UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_CURPRO,
						areas[29].x + 5, areas[29].centerY() + offsety + offsety1,
						6);
				
				g.setColor(1, 1, 1, 1);
				
				// Prize i uses slot 12+i, the same slots as btnItem1 to btnItem4.
				for (int i = 0; i < activity.prizesId.size(); i++) {
					int areaindx = 12 + i;
					main.getFrame(6).paintFrame(g, areas[areaindx].centerX(),
							areas[areaindx].centerY() + offsety + offsety1);
					
					// Ids 1000 and 1001 get fixed frames 26 and 25; any other id of 1000 or more
					// gets only the slot frame.
					if (activity.prizesId.get(i) >= 1000) {
						if (activity.prizesId.get(i) == 1000) {
							main.getFrame(26).paintFrame(g, areas[areaindx].centerX(),
									areas[areaindx].centerY() + offsety + offsety1);
						} else if (activity.prizesId.get(i) == 1001) {
							main.getFrame(25).paintFrame(g, areas[areaindx].centerX(),
									areas[areaindx].centerY() + offsety + offsety1);
						}
					} else {
						// Equipment icons come from equipList, loaded by setActivity, and are
						// drawn at half size, 5 px above the slot top.
						Equipment e = Equipment.mock
								.getEquipment(activity.prizesId.get(i));
						if (e != null) {
							float scale = .5f;
							g.draw(equipList.get(i), areas[areaindx].x,
									areas[areaindx].y + offsety + offsety1 - 5, 0, 0,
									equipList.get(i).getWidth() * scale,
									equipList.get(i).getHeight() * scale, 1, 1, 0, 0, 0,
									equipList.get(i).getWidth(), equipList.get(i)
											.getHeight(), false, false);
						}
					}
					
					// 数量
					int itemId = activity.prizesId.get(i);
					if (activity.prizesId.get(i) > 100 || itemId == 52 || itemId == 53
							|| itemId == 54 || itemId == 55 || itemId == 56) {
						g.setColor(0xfffabb);
						ShootGame.instance.font.setSize(16);
						ShootGame.instance.font.drawString(g,
								"x" + String.valueOf(activity.prizesNum.get(i)),
								areas[areaindx].x + areas[areaindx].width - 6,
								areas[areaindx].y + areas[areaindx].height - 16 + offsety + offsety1,
								10);
						g.setColor(1, 1, 1, 1);
					}
					
					if (i == 0) {
						btnItem1.setVisible(true);
					} else if (i == 1) {
						btnItem2.setVisible(true);
					} else if (i == 2) {
						btnItem3.setVisible(true);
					} else if (i == 3) {
						btnItem4.setVisible(true);
					}
				}
				
				// All four item buttons move with the scroll every frame so their touch areas
				// match the painted slots.
				btnItem1.setArea(areas[12].x, areas[12].y + offsety + offsety1,
						areas[12].width, areas[12].height);
				btnItem2.setArea(areas[13].x, areas[13].y + offsety + offsety1,
						areas[13].width, areas[13].height);
				btnItem3.setArea(areas[14].x, areas[14].y + offsety + offsety1,
						areas[14].width, areas[14].height);
				btnItem4.setArea(areas[15].x, areas[15].y + offsety + offsety1,
						areas[15].width, areas[15].height);
				// Painted here, inside the clip, because these two buttons are not components.
				if (btnOk.isVisible()) {
					btnOk.setArea(areas[17].x, areas[17].y + offsety + offsety1,
							areas[17].width, areas[17].height);
					btnOk.paint(g);
				}
				
				if (btnGo.isVisible()) {
					btnGo.setArea(areas[17].x, areas[17].y + offsety + offsety1,
							areas[17].width, areas[17].height);
					btnGo.paint(g);
				}
				
				ShootGame.instance.font.setSize(16);
				// For progress 3 and target 10 this builds "3#f1a437/10" and passes it to
				// drawStringWithColor.
				ShootGame.instance.font.drawStringWithColor(
						g,
						new StringBuilder(String.valueOf(activity.progress))
								.append("#f1a437/").append(activity.objValue).toString(),
						areas[16].x, areas[16].centerY() + offsety + offsety1,
						6, areas[16].width);
				
			} else {// 没有奖励品
				// With no prizes, the progress line, button and status text use the row of slot 12
				// instead of the prize rows.
				ShootGame.instance.font.setSize(18);
				g.setColor(0xEC9744);
				ShootGame.instance.font.drawString(g,
						UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_CURPRO,
						areas[29].x + 5, areas[19].centerY() + offsety + offsety1,
						6);
				g.setColor(1, 1, 1, 1);
				
				if (btnOk.isVisible()) {
					btnOk.setArea(areas[17].x, areas[12].y + offsety + offsety1,
							areas[17].width, areas[17].height);
					btnOk.paint(g);
				}
				
				if (btnGo.isVisible()) {
					btnGo.setArea(areas[17].x, areas[12].y + offsety + offsety1,
							areas[17].width, areas[17].height);
					btnGo.paint(g);
				}
				ShootGame.instance.font.setSize(16);
				ShootGame.instance.font.drawStringWithColor(
						g,
						new StringBuilder(String.valueOf(activity.progress))
								.append("#f1a437/").append(activity.objValue).toString(),
						areas[16].x, areas[12].y + 10 + offsety + offsety1,
						6, areas[16].width);
			}
			// 计算状态
			Date date = new Date();
			if (activity.eTime.getTime() < date.getTime()) {
				// 已结束
				main.getFrame(35).paintFrame(g, areas[30].centerX(),
						areas[30].centerY() + offsety);
			} else {
				if (activity.progress >= activity.objValue) {
					// Claimed: hides btnOk and shows the done text plus frame 36.
					if (activity.finish) {
						btnOk.setVisible(false);
						
						// 已领取
						g.setColor(0x37ca30);
						ShootGame.instance.font.drawString(g,
								UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_OK,
								areas[17].x, areas[17].centerY() + offsety,
								6);
						g.setColor(1, 1, 1, 1);
						main.getFrame(36).paintFrame(g, areas[30].centerX(),
								areas[30].centerY() + offsety);
					} else {
						// 已完成未领取
						btnOk.setVisible(true);
					}
				} else {
					// 正在进行中
					if (!btnGo.isVisible()) {
						ShootGame.instance.font.setSize(16);
						g.setColor(0xf1a437);
						
						if (activity.prizesId.size() > 0) {
							ShootGame.instance.font.drawString(g,
									UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_NOFINISH,
									areas[17].x, areas[17].centerY() + offsety,
									6);
						} else {
							ShootGame.instance.font.drawString(g,
									UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_NOFINISH,
									areas[17].x, areas[12].y + 10 + offsety,
									6);
						}
						g.setColor(1, 1, 1, 1);
					}
					
					btnOk.setVisible(false);
				}
			}
			
			g.resetClip();
		}
	}
	
	/**
	 * Rebuilds the list from Activity.data sorted by ascending id, so entries with the same id sit
	 * next to each other.
	 */
	public void refList() {
		list.items.clear();
		boolean istrue = false;
		boolean isSelect = false;
		
		Comparator<Activity.ActivityDataItem> comparator = new Comparator<Activity.ActivityDataItem>() {
			
			@Override
			public int compare(Activity.ActivityDataItem o1, Activity.ActivityDataItem o2) {
				if (o1.id < o2.id) {
					return -1;
				} else {
					return o1.id > o2.id ? 1 : 0;
				}
			}
		};
		Activity.data.sort(comparator);
		
		// only the first unfinished activity with id 1 is listed; id 16 is never listed
		for (int i = 0; i < Activity.data.size; i++) {
			if (Activity.data.get(i).id == 1) {
				if (istrue) {
					continue;
				} else {
					if (!Activity.data.get(i).finish) {
						istrue = true;
					}
					if (Activity.data.get(i).finish) {
						continue;
					}
				}
			}
			if (Activity.data.get(i).id != 16) {
				// Each row uses area 1 of frame 5 as its bounds.
				ActiveItem item = new ActiveItem(main, main.getFrame(5).collides[1],
						list, 5, -1, 4, 5);
				item.setData(Activity.data.get(i));
				// The first row added is selected; its index is the list size before the add,
				// which is 0.
				if (!isSelect) {
					item.setSelect();
					curSelectIndex = list.items.size;
					isSelect = true;
				}
				list.items.add(item);
				// setActivity reads curSelectIndex, which keeps pointing at the first row added.
				setActivity();
			}
		}
		
		// Called after all rows are added so the list lays out its new contents.
		list.reset();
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
	public void logic() {
		// Advances the scroll once per frame after the base dialog logic.
		super.logic();
		com.brivavan.ui.DCScroll.logic();
	}
	
	@Override
	public void HUDPointerReleased(float x, float y) {
		// The base dialog handles registered components; btnOk and btnGo get the release here only
		// while visible.
		super.HUDPointerReleased(x, y);
		
		if (btnOk.isVisible()) {
			btnOk.HudPointReleased(x, y);
		}
		
		if (btnGo.isVisible()) {
			btnGo.HudPointReleased(x, y);
		}
		
		// Any equipment tip opened on press is closed on every release.
		GameShowEquip.disposeEquip();
		com.brivavan.ui.DCScroll.touchUp(x, y);
	}
	
	@Override
	public void HUDPointerDragged(float x, float y) {
		super.HUDPointerDragged(x, y);
		com.brivavan.ui.DCScroll.touchMove(x, y);
	}
	
	@Override
	public void HUDPointerPressed(float x, float y) {
		super.HUDPointerPressed(x, y);
		// The scroll gets touchDown before the buttons; on release the buttons get the touch
		// before DCScroll.touchUp.
		com.brivavan.ui.DCScroll.touchDown(x, y);
		
		if (btnOk.isVisible()) {
			btnOk.HudPointPressed(x, y);
		}
		
		if (btnGo.isVisible()) {
			btnGo.HudPointPressed(x, y);
		}
	}
	
	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == Button.UIEVENT_BTN_CLICKED) {
			if (source == btnClose) {
				UIDialog.dimissCurrentDialog();
			} else if (source == btnOk) {
				// Clicks are ignored while DCScroll.isDown is set, so a drag is not taken as a
				// claim or a go.
				if (!com.brivavan.ui.DCScroll.isDown) {
					// btnOk is hidden right after the award request so it cannot be clicked again.
					Activity.getActivityAward(activity);
					btnOk.setVisible(false);
				}
			} else if (source == btnGo) {
				if (!com.brivavan.ui.DCScroll.isDown) {
					// The dialog closes before switching screens.
					UIDialog.dimissCurrentDialog();
					switch (activity.subtype) {
					case 1:
						// 充值
						UIDialog.showDialog("DLG_RECHARGE", false);
						break;
					case 2:
						// Subtype 2 first requests the level; only on success does it post to the
						// libGDX render thread to switch menu state to 3 and set
						// UISingle.isAction.
						NetCommand.getLevel(new NetCommand.NetCommandListner() {
							@Override
							public void onNetCmdResult(boolean isOK, Object obj) {
								if (isOK) {
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											ShootMenuSys.instance
													.setState(3);
											UISingle.instance.isAction = true;
										}
									});
								}
							}
						});
						break;
					case 3:
						// PK
						ShootMenuSys.instance.setState(11);
						UIPVP.instance.isAction = true;
						break;
					default:
						break;
					}
				}
			} else if (source == btnNotice) {
				// Restores the scale that the pressed event shrank to .95.
				UIDialog.showDialog("DLG_NOTICE", true, false);
				btnNotice.setScale(1);
			} else if (source == btnItem1) {
				// Releasing a prize button closes the tip that pressing it opened.
				GameShowEquip.disposeEquip();
			} else if (source == btnItem2) {
				GameShowEquip.disposeEquip();
			} else if (source == btnItem3) {
				GameShowEquip.disposeEquip();
			} else if (source == btnItem4) {
				GameShowEquip.disposeEquip();
			}
		} else if (e.id == Button.UIEVENT_BTN_PRESSED) {
			if (source == btnNotice) {
				btnNotice.setScale(.95f);
			} else if (source == btnItem1) {
				// The tip is shown only for equipment ids of 100 or less, excluding 52 to 56, at
				// the slot's layout position.
				if (activity.prizesId.size() > 0) {
					int awardId = (Integer) activity.prizesId.get(0);
					if (awardId <= 100 && awardId != 52 && awardId != 53 && awardId != 54
							&& awardId != 55 && awardId != 56) {
						GameShowEquip.showEquip(awardId, areas[12].x, areas[12].y);
					}
				}
			} else if (source == btnItem2) {
				if (activity.prizesId.size() >= 2) {
					int awardId = (Integer) activity.prizesId.get(1);
					if (awardId <= 100 && awardId != 52 && awardId != 53 && awardId != 54
							&& awardId != 55 && awardId != 56) {
						GameShowEquip.showEquip(awardId, areas[13].x, areas[13].y);
					}
				}
			} else if (source == btnItem3) {
				if (activity.prizesId.size() >= 3) {
					int awardId = (Integer) activity.prizesId.get(2);
					if (awardId <= 100 && awardId != 52 && awardId != 53 && awardId != 54
							&& awardId != 55 && awardId != 56) {
						GameShowEquip.showEquip(awardId, areas[14].x, areas[14].y);
					}
				}
			} else if (source == btnItem4) {
				if (activity.prizesId.size() >= 4) {
					int awardId = (Integer) activity.prizesId.get(3);
					if (awardId <= 100 && awardId != 52 && awardId != 53 && awardId != 54
							&& awardId != 55 && awardId != 56) {
						GameShowEquip.showEquip(awardId, areas[15].x, areas[15].y);
					}
				}
			}
		} else if (e.id == List.EVENT_ID_ITEM_SELECT) {
			if (source == list) {
				if (list.items.size > 0) {
					// arg1 is the selected row index; the scroll is set up again and the row
					// scale, shrunk on press, is restored.
					curSelectIndex = e.arg1;
					setActivity();
					com.brivavan.ui.DCScroll.init(0, maxy, E.Direction.V, true,
							areas[24]);
					((ActiveItem) e.arg4).setSelectScale(1);
				}
			}
		} else if (e.id == List.EVENT_ID_ITEM_SELECT_PRESS) {
			if (source == list) {
				((ActiveItem) e.arg4).setSelectScale(.95f);
			}
		}
		
	}
	
	/**
	 * List row showing an activity name, with a blinking frame 34 while its reward is reached but
	 * not claimed.
	 */
	private class ActiveItem extends List.ListItem implements AbsUI.EventListener {
		private CollisionArea[] area;
		private Button btnSelect;
		private String name;
		private Activity.ActivityDataItem dataBean;
		private DCAction dcAlpha;
		private boolean isStartAlpha;
		
		/**
		 * startAlpha and endAlpha swap the tween's start and end alpha, 1 and .3; update calls one
		 * when the other finishes, so the blink loops.
		 */
		private void startAlpha() {
			isStartAlpha = true;
			dcAlpha = TweenApi.alphaToDelay(1, .3f, .6f, TweenEquations.easeInSine, 0);
		}
		
		private void endAlpha() {
			isStartAlpha = false;
			dcAlpha = TweenApi.alphaToDelay(.3f, 1, .6f, TweenEquations.easeOutSine, 0);
		}
		
		public ActiveItem(Playerr sourcePlayer, CollisionArea area, List container,
				int itemFrameId, int itemBGFrameId, int itemSelectedFrameId,
				int itemUnSelectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId,
					itemSelectedFrameId, itemUnSelectedFrameId);
			// Area 0 holds the name, area 1 the select button and area 2 the claim badge, all from
			// frame 4.
			this.area = sourcePlayer.getFrame(4).collides;
			
			startAlpha();
			CollisionArea coll = new CollisionArea(this.area[1].x, this.area[1].y,
					this.area[1].width, this.area[1].height);
			btnSelect = new Button(sourcePlayer, coll, 2, 3);
			btnSelect.setEventListener(this);
		}
		
		/**
		 * Keeps only the name for the current language, plus the data used for the badge and by
		 * setActivity.
		 */
		public void setData(Activity.ActivityDataItem ai) {
			if (UIConsts.isTextCN())
				this.name = ai.name;
			else if (UIConsts.isTextEn())
				this.name = ai.name_en;
			else if (UIConsts.isTextFt()) {
				this.name = ai.name_ft;
			}
			dataBean = ai;
		}
		
		@Override
		public void update() {
			super.update();
			if (dcAlpha != null) {
				if (dcAlpha.isFinished()) {
					if (isStartAlpha) {
						endAlpha();
					} else {
						startAlpha();
					}
				}
			}
			
			// Keeps the select button on the row as the list moves it by ocx and ocy.
			btnSelect.setArea(area[1].x + ocx, area[1].y + ocy, area[1].width,
					area[1].height);
		}
		
		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			if (UIConsts.isTextCN()
					|| UIConsts.isTextFt()) {
				ShootGame.instance.font.setSize(16);
				// The font size is scaled by selectScale; at .95 a 16 px font becomes (int)15.2,
				// which is 15.
				ShootGame.instance.font.setSize((int) (16 * this.selectScale));
			} else {
				ShootGame.instance.font.setSize(14);
				ShootGame.instance.font.setSize((int) (14 * this.selectScale));
			}
			if (!itemSelected) {
				g.setColor(0xd3feff);
			} else {
				// A selected row draws the name twice in a dark colour at -1 and +1 offsets as an
				// outline, then again on top in 0xffbc5d.
				g.setColor(0x104651);
				if (UIConsts.isTextCN()
						|| UIConsts.isTextFt()) {
					ShootGame.instance.font.drawString(g, name, ocx + area[0].centerX()
							- 1, ocy + area[0].centerY() - 1, 3);
					ShootGame.instance.font.drawString(g, name, 1 + (ocx + area[0]
							.centerX()), 1 + (ocy + area[0].centerY()), 3);
				} else {
					ShootGame.instance.font.drawStringMulti(g, name, ocx + area[0].x + 10
							- 1, ocy + area[0].y - 1, 6, area[0].width - 5);
					ShootGame.instance.font.drawStringMulti(g, name,
							1 + (ocx + area[0].x + 10), 1 + (ocy + area[0].y),
							6, area[0].width - 5);
				}
				
				g.setColor(0xffbc5d);
			}
			
			if (UIConsts.isTextCN()
					|| UIConsts.isTextFt()) {
				ShootGame.instance.font.drawString(g, name, ocx + area[0].centerX(), ocy
						+ area[0].centerY(), 3);
			} else {
				ShootGame.instance.font.drawStringMulti(g, name, ocx + area[0].x + 10, ocy
						+ area[0].y, 6, area[0].width - 5);
			}
			
			// Same claimable test as drawCurActivity: target reached but not yet claimed.
			if (dataBean.objValue <= dataBean.progress && !dataBean.finish) {
				g.setAlpha(dcAlpha.dataObj.getAlpha());
				sourcePlayer.getFrame(34).paintFrame(g, ocx + area[2].centerX(), ocy
						+ area[2].centerY());
				g.setAlpha(1);
			}
			g.setColor(1, 1, 1, 1);
		}
		
		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			btnSelect.HudPointPressed(x, y);
		}
		
		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			// A release counts as a tap only if the list moved less than 20 since the press;
			// otherwise the button's pressed state is cleared so a drag does not select.
			if (Math.abs(container.currentLenght - pressedLength) < 20) {
				btnSelect.HudPointReleased(x, y);
			} else {
				btnSelect.pressed = false;
			}
		}
		
		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == Button.UIEVENT_BTN_CLICKED) {
				if (source == btnSelect) {
					setSelect();
				}
			}
		}
	}
}
