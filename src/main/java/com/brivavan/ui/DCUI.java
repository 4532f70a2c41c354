/*
 * Holds the root window of one UI screen and passes drawing, visibility and touch input to it.
 * Widgets register in IDs under their numeric ID for findWidgetByID. actionWidget forwards widget
 * events to the IEventable set at construction or through setIEventable, and drops them when none
 * is set. Widgets added with addSpecialWidget can have their pending events cleared together.
 */
package com.brivavan.ui;

import com.badlogic.gdx.math.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.E;
import com.brivavan.ui.pub.Eventable;
import com.brivavan.ui.pub.IEventable;

import java.util.ArrayList;
import java.util.HashMap;

public class DCUI{
	public int id;
	public static final int DCTYPE_WINDOW	 = 0;	//窗口
	public static final int DCTYPE_LABEL	 = 1;
	public static final int DCTYPE_BUTTON	 = 2;	//按钮
	public static final int DCTYPE_IMAGE	 = 3;	//图像
	public static final int DCTYPE_ANIMATION = 4;	//动画
	public static final int DCTYPE_TABLE	 = 10;	
	private DCWindow root;
	private IEventable m_gameMain = null;
	private Rectangle validRect = null;
	private boolean visible = true;
	public HashMap<Integer,DCWidget> IDs		= new HashMap<Integer,DCWidget>();
	private ArrayList<Eventable> specialWidget = new ArrayList<Eventable>();
	
	public DCUI(IEventable game){
		init();
		m_gameMain = game; 
	}
	public DCUI(int id) {
		this.id = id;
		init();
	}
	public void setValidRect(int x, int y, int w, int h) {
		if ( validRect == null ) validRect = new Rectangle();
		validRect.x = x;
		validRect.y = y;
		validRect.width = w;
		validRect.height = h;
	}
	
	private void init(){
	}
	public void setIEventable(IEventable game){
		m_gameMain = game;
	}
	public void actionWidget(DCWidget wdg,E.EventType type){
		if(m_gameMain != null ){
			m_gameMain.actionWidget(wdg, type);
		}
	}
	
	public void setVisible(boolean v) {
		visible = v;
		updateVisible();
	}
	
	public void updateVisible() {
		if ( root != null ) {
			root.updateVisible(visible);
		}
	}
	
	public void draw(Graphics g){
		if ( !visible ) return;
		if ( root == null ) return;
		root.draw(g);
	}
	public void setWidget(DCWindow dw){
		root = dw;
	}
	
	public void Add2IDs(int id,DCWidget w){
		IDs.put(id, w);
	}
	
	public void RemoveIDs(int id){
		IDs.remove(id);
	}
	
	public DCWidget findWidgetByID(int id){
		return IDs.get(id);
	}
	
	public void dispose() {
		if ( root!=null ) {
			root.dispose();
			root = null;
		}
	}

	public boolean touchDown(float x, float y,int pointer) {
		// Only touchDown is limited by validRect; touchMove and touchUp reach the root wherever
		// they occur, so a gesture started inside can finish outside.
		return (validRect==null||inRect(x,y))&&root!=null&&root.touchDown(x, y, pointer);
	}
	
	private boolean inRect(float x,float y) {
		// Edges count as inside: with a rect at 0,0 of width 100, x=100 is accepted and 100.5
		// rejected.
		if ( x<validRect.x||x>validRect.x+validRect.width ) return false;
		if ( y<validRect.y||y>validRect.y+validRect.height ) return false;
		return true;
	}

	public boolean touchMove(float x, float y, int pointer) {
		if ( validRect==null ) {
			return root!=null&&root.touchMove(x, y, pointer);
		}
		return root!=null&&root.touchMove(x, y, pointer);
	}

	public boolean touchUp(float x, float y, int pointer) {
		return root!=null&&root.touchUp(x, y, pointer);
	}

protected void addSpecialWidget(Eventable w){
		specialWidget.add(w);
	}
	
	/**
	 * Clears every special widget except the one whose getid equals id.
	 */
	protected void clearEvent(int id){
		for(Eventable eventable:specialWidget){
			if(eventable.getid() != id)
				eventable.clearEvent();
		}
	}
	
	/**
	 * Clears all special widgets, but only while a root window is set.
	 */
	public void clearEvent(){
		if(root != null){
			for(Eventable eventable:specialWidget){
				eventable.clearEvent();
			}
		}
	}
}
