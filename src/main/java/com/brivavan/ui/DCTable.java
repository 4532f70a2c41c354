/*
 * Shows a scrollable grid of cells cloned from one template window and lets the user fling through
 * them. The caller places the table with load, passes the template to setWindow, sets count, rows,
 * cols and direction, then calls createRealChild, which deep-clones the template once per cell and
 * lays the copies out. Each draw clips to the table's rectangle, draws the cells and then runs
 * logicScroll, so momentum decay and bounce-back advance once per frame. Touches are mapped into
 * scrolled content coordinates and captured by the first cell that accepts them; a quick release
 * on the table itself starts a fling.
 */
package com.brivavan.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.E;
import com.brivavan.ui.pub.Eventable;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class DCTable extends DCWidget implements Eventable {
	public static final int TABLE_AUTOMOVE_SPEED = 30;
	public static final int TABLE_SLIDEING_DISTANCE = 10;
	public static final int TABLE_TURN_DISTANCE = 80;

	private float m_downX = 0, m_downY = 0;
	private float m_offsetX = 0, m_offsetY = 0;
	private boolean m_touchDown = false;
	private DCWidget m_touchWidget = null;
	private boolean m_isMoving = false;
	private boolean Scrollable = true; // 是否可以滚动
	private float m_moveSpeed = 0;// 滚动速度
	private int count=0;
	private int rows=1;
	private int cols=1;
	private DCWindow childDW;
	/**
	 * isScrollMax and isScrollMin stay true while a bounce tween carries the offset back to
	 * maxOffset or to 0; meanwhile logicScroll reads the offset from the tween and touchDown
	 * refuses input.
	 */
	private boolean isScrollMax=false;
	private boolean isScrollMin=false;
	private long pressUpTime=0;
	private long pressDownTime=0;
	/**
	 * Lowest allowed scroll offset: view size minus full content size, so it is negative when
	 * content overflows and the offset is meant to stay between it and 0.
	 */
	private float maxOffsetX=0;
	private float maxOffsetY=0;
	long lastDragTime=0;
	/**
	 * Cells cloned from childDW are not in Nodes, so this class draws them, routes touches to them
	 * and disposes them.
	 */
	private DCWindow[] realChild;
	private boolean released;//已经释放资源
	private E.Direction direction=E.Direction.H;
	private DCAction tween;
	private float S_EleHeight=0;
	private float S_EleWidth=0;
	private float offSetHight=10;//上下边界内偏移量，如排行榜
	public DCTable(DCWidget parent, int id) {
		super(parent.ui, parent, id);
	}
	
	public int getCount() {
		return count;
	}
	public int getRows() {
		return rows;
	}
	public int getCols() {
		return cols;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public void setCols(int cols) {
		this.cols = cols;
	}
	
	public void setDirection(E.Direction d){
		direction=d;
	}
	
	/**
	 * The parent must be a DCWindow; the collision area at collindex in its background frame gives
	 * the table's bounds.
	 */
	public void load(int collindex){
		
		DCWindow dw = (DCWindow) parent;
		CollisionArea collisionArea = dw.bgFrame.getCollisionAreas()[collindex];
		super.load(collisionArea);
		
		this.Type=DCUI.DCTYPE_TABLE;
		parent.AddChild(this);
		isScrollMax=false;
		isScrollMin=false;
	}


	
	/**
	 * Above 3 in magnitude the speed keeps 90% per frame inside bounds and 60% once the offset is
	 * past 0 or maxOffset; from 3 down it keeps 80% until it drops below 1, when scrolling stops
	 * and isRange may start a bounce. A speed of 10 inside bounds goes 9, 8.1, 7.29.
	 */
	private void logicScroll() {
		
		if (m_moveSpeed != 0 && Scrollable) {
			float curOffset = direction == E.Direction.V ? m_offsetX : m_offsetY;
			float maxOffset = direction == E.Direction.V ? maxOffsetX : maxOffsetY;
			if (m_moveSpeed > 3) {
				if (curOffset <= maxOffset || curOffset >= 0) {
					m_moveSpeed = m_moveSpeed * 0.6f;
				} else {
					m_moveSpeed = m_moveSpeed * 0.9f;
				}
			} else if (m_moveSpeed < -3) {
				if (curOffset <= maxOffset || curOffset >= 0) {
					m_moveSpeed = m_moveSpeed * 0.6f;
				} else {
					m_moveSpeed = m_moveSpeed * 0.9f;
				}
			} else {
				m_moveSpeed = m_moveSpeed * 0.8f;
				if (Math.abs(m_moveSpeed) < 1) {
					m_moveSpeed = 0;
					m_isMoving = false;
					isRange();
					return;
				}
			}
			if (direction == E.Direction.V) {
				m_offsetX += m_moveSpeed;
			}else{
				m_offsetY += m_moveSpeed;
			}
		}
		// While a bounce runs, the offset comes from the tween's animated value rather than the
		// speed, and the flag clears once the tween finishes.
		if(direction == E.Direction.V){
			if (isScrollMin) {

				m_offsetX = tween.dataObj.getX();
				if (tween.isFinished()) {
					isScrollMin = false;
				}
			}
			
			if (isScrollMax) {
				m_offsetX = tween.dataObj.getX();
				if (tween.isFinished()) {
					isScrollMax = false;
				}
			}
		 
		}else{
			if(isScrollMin){
				m_offsetY=tween.dataObj.getY();
				if(tween.isFinished() )
					isScrollMin=false;
			 
			}
			if(isScrollMax){
				m_offsetY=tween.dataObj.getY();
				if(tween.isFinished())
					isScrollMax=false;
			 
			}
			
		}
		updateChildLocation();
	}

	@Override
	protected void draw(Graphics g) {
		if (!visible)
			return;
		// When the parent renders to a frame buffer, the clip is shifted by the parent's location.
		if(((DCWindow)parent).useFrameBuffer){//子窗口
			g.clipRectF(S_LocationX - parent.S_LocationX, S_LocationY + parent.S_LocationY, S_Width, S_Height);
		}else{
			g.clipRectF(S_LocationX, S_LocationY, S_Width, S_Height);
		}
		super.draw(g);
		for(int i=0; i < count; i++){
			if(realChild[i].S_LocationX+realChild[i].offsetX + childDW.S_Width > S_LocationX && realChild[i].S_LocationX+realChild[i].offsetX<S_LocationX + S_Width||realChild[i].S_LocationY+realChild[i].offsetX + childDW.S_Height > S_LocationY && realChild[i].S_LocationY+realChild[i].offsetX<S_LocationY + S_Height){
				realChild[i].draw(g);
			}
		}
		g.clipBack();
		// Scrolling advances here, after the cells are drawn, so its pace follows the frame rate.
		logicScroll();

	}

	@Override
	protected void setIDPrefix(int prefix) {
		// The prefix is added to this ID and every descendant's, then the new ID is registered
		// with the UI.
		ID += prefix;
		if (Nodes != null)
			for (DCWidget w : Nodes) {
				w.setIDPrefix(prefix);
			}
		ui.Add2IDs(ID, this);
	}
	/**
	 * Must precede createRealChild: the template's size becomes every cell's size and drives the
	 * gap and layout math.
	 */
	public void setWindow(DCWindow dw){
		childDW = dw;
		S_EleHeight=dw.S_Height;
		S_EleWidth=dw.S_Width;
	}

	@Override
	public int getid() {

		return ID;
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		if (!getVisible())
			return false;
		if(isScrollMax||isScrollMin)
			return false;
		m_downX = x;
		m_downY = y;
		pressDownTime=System.currentTimeMillis();

		// Subtracting the scroll offset gives content coordinates; the first cell that contains
		// the point and accepts it is kept for touchUp.
		float ox = x - m_offsetX, oy = y - m_offsetY;
		if (realChild!= null) {
		for (DCWindow wdg : realChild) {
			if (wdg.isInWidget(ox, oy))
				if (wdg.touchDown(ox, oy, pointer)){
					m_touchWidget = wdg;
					resetEvent();
					return true;
				}
			}
		}
		m_touchDown = isInWidget(x, y);
		lastDragTime = System.currentTimeMillis();
		return m_touchDown;
	}

	// 更新所有孩子的位置
	private void updateChildLocation() {
		// A cell's draw offset is its own offset plus the table's scroll offset; nested nodes then
		// recompute their positions from it.
		if (realChild != null) {
			for (DCWidget w : realChild) {
				w.offsetX = w.m_offsetX+m_offsetX;
				w.offsetY = w.m_offsetY+m_offsetY;
				if (w.Nodes!=null&&w.Nodes.length>0)
					for (int j=0; j<w.Nodes.length;j++) {
						w.Nodes[j].updateLocation();
					}
			}
		}
	} 
	
	// 越过边界弹回时使用缓动
	private void isRange(){
		// Offsets at or above 0 bounce to 0, offsets at or below maxOffset bounce to maxOffset,
		// using a 0.6 easeOutBounce tween.
		if (realChild != null) {
			if(direction == E.Direction.V){
				if (m_offsetX >= 0) {
					isScrollMin = true;
					tween = TweenApi.moveX(m_offsetX, 0, 0.6f, TweenEquations.easeOutBounce);
				} else if (m_offsetX <= maxOffsetX) {
					tween = TweenApi.moveX(m_offsetX, maxOffsetX,0.6f,TweenEquations.easeOutBounce);
					isScrollMax=true;
				}
			}else{
				if (m_offsetY >= 0) {
					isScrollMin = true;
				    tween = TweenApi.moveY(m_offsetY, 0, 0.6f, TweenEquations.easeOutBounce);
				} else if (m_offsetY <= maxOffsetY) {
					tween = TweenApi.moveY(m_offsetY, maxOffsetY,0.6f,TweenEquations.easeOutBounce);
					isScrollMax=true;
				}
			}
		}
	}

	@Override
	protected boolean touchMove(float x, float y, int pointer) {
		// Moves never scroll the content; scrolling comes only from the fling computed in touchUp.
		if (!getVisible())
			return false;
		
		
		return false;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		if (!getVisible())
			return false;
		if(m_touchDown){
			m_touchDown=false;
		}

		// A captured cell gets the release in content coordinates, and no fling starts.
		if (m_touchWidget != null) {
			float ox = x - m_offsetX, oy = y - m_offsetY;
			m_touchWidget.touchUp(ox, oy, pointer);
			m_touchWidget = null;
			clearEvent();
			return true;
		}
		pressUpTime=System.currentTimeMillis();

		if (Scrollable||isScrollMax||isScrollMin) {
			float dis;
			if(direction == E.Direction.V){
				dis=x - m_downX;
			}else{
				dis=y - m_downY;
			}
			// A fling needs more than 10 along the scroll axis, over 0.5 per millisecond, a press
			// under 1800 ms, and a release within 50 ms of lastDragTime.
			int time=(int) (pressUpTime-pressDownTime);
			float speed=dis/time;
			if (Math.abs(dis) > TABLE_SLIDEING_DISTANCE&&Math.abs(speed)>0.5f&&time<1800&& 
					(System.currentTimeMillis() - lastDragTime < 50)) {

					// 1000/(time+1) is integer division and cannot divide by zero; dis 100 over
					// time 150 gives 1000/151 = 6, so the speed is 100/28*6 ≈ 21.4 per frame.
					m_moveSpeed = ((dis / 28 * (1000 / (time+1))));
					m_isMoving = true;

			}
		}

		return false;
	}



	@Override
	protected void onResume() {

	}

	@Override
	protected void onPause() {

	}

	@Override
	protected void dispose() {
		// The cells are not in Nodes, so they and their frame buffers are released here.
		disposeRealChild();
		super.dispose();
	}
	
	public void createRealChild(){
		// Earlier cells are disposed first. The leftover space is split into rows+1 and cols+1
		// equal gaps: width 300, cols 2 and cell width 120 leave 60, so offx is 20.
		disposeRealChild();
		realChild = new DCWindow[count];
		float offy = (S_Height-rows*S_EleHeight)/(rows+1);
		float offx = (S_Width-cols*S_EleWidth)/(cols+1);
		for (int i=0; i<count; i++) {
			realChild[i] = (DCWindow) cloneAll(childDW);
			// Cell i's IDs are shifted by (i+1)*1000 so the copies register distinct IDs with the
			// UI.
			realChild[i].setIDPrefix((i+1)*1000);
			realChild[i].parent=this;
			updateChildLocationAll(i,offx,offy);
			if(childDW.useFrameBuffer){
				realChild[i].enableFrameBuffer();
			}

		}
	}
	
	public void setCount( int count) {
		this.count = count;
	}
	
	/**
	 * Direction H fills row by row (r=i/cols, c=i%cols); V fills column by column (r=i%rows,
	 * c=i/rows), or stacks every cell in column 0 when rows is 1. If no branch matches, x and y
	 * stay 0.
	 */
	private void updateChildLocationAll(int i,float offx,float offy) {
		float x=0;
		float y=0;
		int r,c;
		if(direction == E.Direction.H){
			r=i/cols;
			c=i%cols;
			x = S_LocationX+(offx +S_EleWidth)*(c) +offx;//第一排
			y = S_LocationY+(offy +S_EleHeight)*r+offy;
		}else if(direction == E.Direction.H&&rows==1){
			r=0;
			c=i;
			x = S_LocationX+(offx +S_EleWidth)*(c) +offx;//第一排
			y = S_LocationY+(offy +S_EleHeight)*r+offy;
		}else if(direction == E.Direction.V&&rows==1){
			r=i;
			c=0;
			x = S_LocationX+(offx +S_EleWidth)*(c) +offx;//第一排
			y = S_LocationY+(offy +S_EleHeight)*r+offy;
		}else if(direction == E.Direction.V&&rows>1){
			r=i%(rows);
			c=i/(rows);
			x = S_LocationX+(offx +S_EleWidth)*(c) +offx;
			y = S_LocationY+(offy +S_EleHeight)*r+offy;
		}
		if(realChild[i]!=null){
			realChild[i].S_LocationX=x;
			realChild[i].S_LocationY=y;
			realChild[i].S_CenterX=S_EleWidth/2+x;
			realChild[i].S_CenterY=S_EleHeight/2+y;
			realChild[i].width=S_EleWidth;
			realChild[i].height=S_EleHeight;
			updateSizeAll(realChild[i]);
			updateLocationAll(realChild[i]);
		}
		// Content spans ceil(count/rows) columns and ceil(count/cols) rows: count 5 with rows 2
		// gives 3 columns, so maxOffsetX is S_Width minus 3 cell widths and 4 gaps.
		float tableCols=(float) Math.ceil((count+0.0f)/(rows));
		float tableRows=(float) Math.ceil((count+0.0f)/cols);
		maxOffsetX = (S_Width -((tableCols)*S_EleWidth+(tableCols+1)*offx));
		maxOffsetY = (S_Height -((tableRows)*S_EleHeight+(tableRows+1)*(offy)));
	}

	// 递归复制控件及其所有子节点
	private DCWidget cloneAll(DCWidget w) {
		DCWidget d = w.clone();
		d.init();
		if (w.Nodes != null && w.Nodes.length > 0) {
			d.Nodes = new DCWidget[w.Nodes.length];
			for (int i = 0; i < w.Nodes.length; i++) {
				d.Nodes[i] = cloneAll(w.Nodes[i]);
				d.Nodes[i].parent = d;
			}
			return d;
		}
		d.Nodes = null;
		return d;
	}
		
	private void disposeRealChild() {
		if (realChild==null)
			return ;
		for (int i=0; i<realChild.length; i++) {
			if (realChild[i]!=null) {
				realChild[i].dispose();
				realChild[i]=null;
			}
		}
		realChild = null;
	}
	


	@Override
	public void clearEvent() {

		
	}

	@Override
	public void resetEvent() {
		
	}

}
