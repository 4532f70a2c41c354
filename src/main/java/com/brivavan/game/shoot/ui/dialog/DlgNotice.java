/*
 * Shows a notice board dialog: a selectable list of notice titles and, for the chosen notice, its
 * localized title, labels, multi-line body and start date in a vertically scrolling panel. init()
 * loads the language-specific sprite, builds the close and more-activities buttons and the list,
 * fills the list through refList() and sets up the shared DCScroll over areas[15]. Each frame,
 * logic() advances DCScroll, and draw() reads its value as a vertical offset for the panel
 * content. Pointer events go to the components and then to DCScroll. List selection events swap
 * the shown notice through setCurActivity().
 */
package com.brivavan.game.shoot.ui.dialog;

import aurelienribon.tweenengine.TweenEquations;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.Notice;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCScroll;
import com.brivavan.ui.pub.E;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

// 公告
public class DlgNotice extends BaseDialog implements AbsUI.EventListener {
	// 公告背景
	private Playerr main;

	private Button btnClose;

	private Button btnActivity;
	private CollisionArea[] areas;
	
	private List list;
	private int curSelectIndex=0;
	
	private Notice.NoticeItem activity;
	/**
	 * End of the vertical scroll range handed to DCScroll.init, with 0 as the start.
	 */
	private float maxy=90;
	
	private String stime;
	
	/**
	 * Recomputed on every draw as the negated scroll value; drawNumber adds it too.
	 */
	private float offsety=0;
	/**
	 * Formats a notice's start date as year.month.day for stime; it is used only from
	 * setCurActivity.
	 */
	private DateFormat dfex=new SimpleDateFormat("yyyy.MM.dd");
	@Override
	public void init() {
		super.init();
		
		// Picks the sprite set for the current text language; all layout areas below come from its
		// frame 33.
		if(UIConsts.isTextCN()){
			main=new Playerr(Constants.ResKeys.UI_ACTIVIT_CN,true,true);
		}else if(UIConsts.isTextEn()){
			main = new Playerr(Constants.ResKeys.UI_ACTIVIT,true,true);
		}else if(UIConsts.isTextFt()){
			main = new Playerr(Constants.ResKeys.UI_ACTIVIT_FT,true,true);
		}
		areas=main.getFrame(33).getReformedCollisionAreas();		
		// 关闭活动界面
		btnClose = new Button(main,areas[12], 2, 3);
		btnClose.setEventListener(this);		
		
		
		// 查看更多公告
		btnActivity = new Button(main,areas[2], 29, 28);
		btnActivity.setEventListener(this);
		addUIComp(btnActivity);
		
		list = new List(main,areas[13],2);
		list.setSelectable(true);
		list.setEventListener(this);
		addUIComp(list);
		
		addUIComp(btnClose);
		// refList must run after the list exists, because it fills list.items and sets activity,
		// which drawCurActivity reads.
		refList();
		// Vertical scroll from 0 to maxy inside areas[15], the same rectangle drawCurActivity
		// clips to.
		DCScroll.init(0, maxy, E.Direction.V, true, areas[15]);
		
	}

	public void draw(Graphics g) {
		// Background first, then the notice content, then super.draw paints the added buttons and
		// list on top.
		main.getFrame(33).paintFrame(g,areas[19].centerX(), areas[19].centerY());
		drawCurActivity(g);
		super.draw(g);
	}
	/**
	 * Paints a number with frame 11 plus each digit: for 23 it paints frame 13 five units left of
	 * the area's centre and frame 14 ten units right; a number below 10 is one frame at the
	 * centre.
	 */
	private void drawNumber(Graphics g,int num,CollisionArea area){
		if(num>=10){
			main.getFrame(11+num/10).paintFrame(g,area.centerX()-5,area.centerY()+offsety);
			
			main.getFrame(11+num%10).paintFrame(g,area.centerX()+10,area.centerY()+offsety);
		}else{
			main.getFrame(11+num).paintFrame(g,area.centerX(), area.centerY()+offsety);
		}
	}
	/**
	 * Acts only when the list has items, so on an empty list activity and stime keep their
	 * previous values; the cast reads the NoticeItem stored by ActiveItem.setName.
	 */
	private void setCurActivity(int index){
		if(list.items.size>0){
			curSelectIndex=index;
			activity=(Notice.NoticeItem) ((ActiveItem)list.items.get(curSelectIndex)).dataBean;
			// stime stays null when the notice has no start date; drawCurActivity checks startDate
			// before drawing it.
			stime=activity.startDate != null ? dfex.format(activity.startDate) : null;
		}
		
	}
	private void drawCurActivity(Graphics g){
		// Same non-empty guard as setCurActivity, so after refList has filled the list, activity
		// is set whenever it is read here.
		if(list.items.size>0){
			
			g.setColor(1, 1, 1, 1);
			// Negating the scroll value moves every offset element up as the scroll value grows.
			offsety=0-DCScroll.getValue();
			ShootGame.instance.font.setSize(20);
			g.setColor(0xFFC770);
			// The title is drawn before the clip is set and without offsety, so it stays fixed
			// while the body scrolls.
			if(UIConsts.isTextCN()){
				ShootGame.instance.font.drawString(g, activity.name,
						areas[0].centerX(), areas[0].centerY(), 3);
			}else if(UIConsts.isTextEn()){
				ShootGame.instance.font.drawString(g, activity.nameen,
						areas[0].centerX(), areas[0].centerY(), 3);
			}else if(UIConsts.isTextFt()){
				ShootGame.instance.font.drawString(g, activity.nameft,
						areas[0].centerX(), areas[0].centerY(), 3);
			}

			// Everything until resetClip is clipped to the scroll area, so content moved out by
			// offsety is hidden.
			g.setClip((int)areas[15].x,(int)areas[15].y,(int)(areas[15].width),(int)(areas[15].height));
			
			main.getFrame(32).paintFrame(g,areas[16].centerX(), areas[16].centerY()+offsety);
			main.getFrame(32).paintFrame(g,areas[17].centerX(), areas[17].centerY()+offsety);
			
			ShootGame.instance.font.setSize(18);
			g.setColor(0xEC9744);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_NOTICE_INFO,
					areas[14].x, (areas[14].centerY())+offsety,
					6);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_NOTICE_NAME,
					areas[11].x, (areas[11].centerY())+offsety,
					6);
			
			g.setColor(1, 1, 1, 1);
			g.setColor(0x5DB0E6);
			int fontsize=16;
			ShootGame.instance.font.setSize(fontsize);
			if(UIConsts.isTextCN()){
				// Body text wraps to the width of areas[18], inset 5 from its left edge and 8 from
				// its top.
				ShootGame.instance.font.drawStringMultiWithColor(g, activity.content, 5+areas[18].x,8+(areas[18].y+offsety),
						6, areas[18].width);
			}else if(UIConsts.isTextEn()){
				ShootGame.instance.font.drawStringMultiWithColor(g, activity.contenten, 5+areas[18].x,8+(areas[18].y+offsety),
						6, areas[18].width);
			}else if(UIConsts.isTextFt()){
				ShootGame.instance.font.drawStringMultiWithColor(g, activity.contentft, 5+areas[18].x,8+(areas[18].y+offsety),
						6, areas[18].width);
			}
			g.setColor(1, 1, 1, 1);
			if (activity.startDate != null) {
				ShootGame.instance.font.setSize(fontsize);
				g.setColor(0x76EE00);
				ShootGame.instance.font.drawString(g, stime ,
						areas[3].x,areas[3].centerY(), 6);
				g.setColor(1, 1, 1, 1);
			}
			g.resetClip();

		}
	}
	/**
	 * List row for one notice: it keeps the NoticeItem as dataBean and draws the localized name
	 * centred in the first area of frame 4.
	 */
	private class ActiveItem extends List.ListItem {

		private CollisionArea[] area;
		private String name;
		private Notice.NoticeItem dataBean;
		private DCAction dcAlpha;

		private void StartDa(){
			
    		dcAlpha=TweenApi.alphaToDelay(1f,0.3f, 0.65f, TweenEquations.easeInSine, 0f);
    	
		}
		
		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			ShootGame.instance.font.setSize(16);
			// Unselected rows draw once at size 16; the selected row is sized by selectScale and
			// gets two dark copies, offset one unit diagonally each way, behind the orange text as
			// an outline.
			if (!itemSelected) {
				g.setColor(0xD3FEFF);
			} else {

				ShootGame.instance.font.setSize((int) (16 * selectScale));
				g.setColor(0x104651);
				ShootGame.instance.font.drawString(g, name, ocx + area[0].centerX() - 1,
						ocy + area[0].centerY() - 1, 3);
				ShootGame.instance.font.drawString(g, name, ocx + area[0].centerX() + 1,
						ocy + area[0].centerY() + 1, 3);
				g.setColor(0xFFBC5D);
			}
			ShootGame.instance.font.drawString(g, name, ocx + area[0].centerX(),ocy + area[0].centerY(), 3);
			g.setColor(1, 1, 1, 1);
		}

		public ActiveItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId,
			 	int itemSelectedFrameId,
				int itemUnSelectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
			// Text placement comes from frame 4's collision areas, not from the area passed in.
			this.area = sourcePlayer.getFrame(4).collides;
			StartDa();
		}
		
		/**
		 * Also stores dataBean, which setCurActivity casts back to the notice when this row is
		 * selected.
		 */
		public void setName(Notice.NoticeItem ai) {
			if(UIConsts.isTextCN()){
				name = ai.name;
			}else if(UIConsts.isTextEn()){
				name = ai.nameen;
			}else if(UIConsts.isTextFt()){
				name = ai.nameft;
			}
			dataBean = ai;
		}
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

	/**
	 * Advances DCScroll every frame so the value read in drawCurActivity follows press, drag and
	 * release.
	 */
	public void logic() {
		super.logic();
		DCScroll.logic();
	}
	/**
	 * Rebuilds the rows from Notice.notices in order and marks the first one selected, so
	 * curSelectIndex ends at 0 whenever there is a notice; with none it keeps its old value and
	 * setCurActivity does nothing.
	 */
	public void refList() {
		// 公告数据
		list.items.clear();
		boolean isSelect = false;
		for (int i = 0; i < Notice.notices.size; i++) {
			ActiveItem item = new ActiveItem(main, main.getFrame(4)
					.getReformedCollisionAreas()[1], list, 5, -1,
					4, 5);
			item.setName((Notice.NoticeItem) Notice.notices.get(i));
			if (!isSelect) {
				item.setSelect();
				curSelectIndex=i;
				isSelect = true;
			}
			list.items.add(item);
		}
		list.reset();
		setCurActivity(curSelectIndex);
	}
	/**
	 * Each pointer handler passes the touch to the dialog's components and then to DCScroll, which
	 * tracks down, move and up itself.
	 */
	public void HUDPointerReleased(float x, float y) {
		super.HUDPointerReleased(x, y);
		DCScroll.touchUp(x, y);
	}

	public void HUDPointerDragged(float x, float y) {
		super.HUDPointerDragged(x, y);
		DCScroll.touchMove(x, y);
	}

	public void HUDPointerPressed(float x, float y) {
		super.HUDPointerPressed(x, y);
		DCScroll.touchDown(x, y);
	}

	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == Button.UIEVENT_BTN_CLICKED) {
			if (source == btnClose) {
				UIDialog.dimissCurrentDialog();
			} else if (source == btnActivity) {
				// Restores the scale that the pressed event shrank to 0.95.
				UIDialog.showDialog("DLG_ACTIVITY", true, false);
				btnActivity.setScale(1f);
			}
		} else if (e.id == Button.UIEVENT_BTN_PRESSED) {
			if (source == btnActivity) {
				btnActivity.setScale(0.95f);
			}
 
		} else if (e.id == List.EVENT_ID_ITEM_SELECT) {
			if (source == list && list.items.size>0) {
				curSelectIndex=e.arg1;
				setCurActivity(e.arg1);
				// Re-runs the scroll setup from init for the newly shown notice.
				DCScroll.init(0, maxy, E.Direction.V, true, areas[15]);
			}
		} else if (e.id == List.EVENT_ID_ITEM_SELECT_PRESS) {
			if (source == list) {
				// arg4 carries the pressed row, shrunk to 0.95 as press feedback.
				ActiveItem item=(ActiveItem)e.arg4;
				item.setSelectScale(0.95f);
			}
		}
	}

}
