/*
 * Base for a tree of UI widgets, each holding a screen rectangle centered on S_CenterX/S_CenterY
 * and a child array, Nodes. Loading from a CollisionArea fills size and position. Setters such as
 * setXY, setWH and setScale change that state and then call empty protected hooks (updatePrefs,
 * init, updateSize, updateLocation, updateScale) that subclasses override. The recursive helpers
 * walk Nodes depth-first, and widgets added as children or given an ID prefix are registered with
 * the shared DCUI under their ID. Subclasses supply touch and pause/resume handling.
 */
package com.brivavan.ui;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.E;

public abstract class DCWidget {

	protected boolean visible = true;
	/** 缩放 */
	protected float scaleX = 1, scaleY = 1;
	/**
	 * the id of the Widget.
	 */
	public int ID = -1;
	/**
	 * the type of Widget
	 */
	public int Type = 0;

	public DCUI ui = null;

	protected DCWidget[] Nodes = null;

	protected DCWidget parent = null;
	/**
	 * the size of the widget
	 */
	protected float width = 0, height = 0, bakWidth = 0, bakHeight = 0;

	protected float offsetX = 0, offsetY = 0, m_offsetX = 0, m_offsetY = 0;
	/**
	 * the base position of the widget
	 */
	protected float baseCenterX = 0, baseCenterY = 0, baseX = 0, baseY = 0;

	protected E.AnchorH anchorH = E.AnchorH.Left;
	protected E.AnchorV anchorV = E.AnchorV.Top;
	protected boolean clearValue = false;

	protected float zoomH = 1, zoomV = 1;

	public float S_CenterX, S_CenterY, S_LocationX, S_LocationY, S_Width = 0, S_Height = 0;
	protected float S_OffsetX = 0, S_OffsetY = 0;

	protected float pW = 0, pH = 0;
	protected int maskColor = 0;

	public DCWidget(DCUI ui, DCWidget parent, int ID) {
		this.ui = ui;
		this.parent = parent;
		this.ID = ID;
	}

	@Override
	protected DCWidget clone() {
		return null;
	}

	/**
	 * Fills size and position from the collision area shifted by 400 in x and 240 in y, and
	 * records the same values as the base position and as the backup size that resetScale returns
	 * to. For example, coll.x = -50 gives S_LocationX = 350.
	 */
	protected void load(CollisionArea coll) {
		visible = true;
		width = coll.width;
		height = coll.height;
		S_CenterX = coll.centerX() + 400;
		S_CenterY = coll.centerY() + 240;
		baseCenterX = coll.centerX() + 400;
		baseCenterY = coll.centerY() + 240;
		S_LocationX = (coll.x + 400);
		S_LocationY = (coll.y + 240);
		baseX = coll.x + 400;
		baseY = coll.y + 240;
		bakWidth = width;
		bakHeight = height;
		S_Width = width;
		S_Height = height;
	}

	/**
	 * Same as load, but keeps the collision area's coordinates unshifted and leaves the base
	 * position untouched.
	 */
	protected void loadData(CollisionArea coll) {
		visible = true;
		width = coll.width;
		height = coll.height;
		S_CenterX = coll.centerX();
		S_CenterY = coll.centerY();
		S_LocationX = coll.x;
		S_LocationY = coll.y;
		bakWidth = width;
		bakHeight = height;
		S_Width = width;
		S_Height = height;
	}

	public void setScale(float x, float y) {
		// Skips all work when the scale is unchanged. Width and height are multiplied only while
		// updateScale runs, so the hook sees the scaled size; afterwards the stored size is put
		// back, so width and height stay unscaled between calls.
		if (scaleX != x || scaleY != y) {
			float w = width;
			float h = height;

			width *= x;
			height *= y;
			updateScale(x, y);
			scaleX = x;
			scaleY = y;

			width = w;
			height = h;

		}
	}

	/**
	 * @param v
	 *            true or false
	 */
	public void setVisible(boolean v) {
		if (v != visible) {
			visible = v;
		}
	}

	public boolean getVisible() {
		return visible;
	}

	/**
	 * 获取相对偏移后的中心X坐标
	 */
	public float getLocationX() {
		return S_CenterX;
	}

	/**
	 * 获取相对偏移后的中心Y坐标
	 */
	public float getLocationY() {
		return S_CenterY;
	}
	public void setOffsetXY(float x , float y) {
		// Moves the center by a delta and lets the subclass react through updatePrefs; a zero
		// delta does nothing.
		if(x != 0 || y != 0) {
			S_CenterX += x;
			S_CenterY += y;
			updatePrefs();
		}
	}
	public void setXY(float x , float y) {
		// Turns an absolute center into a delta so overrides of setOffsetXY also see absolute
		// moves. For example, center 100 and x 130 moves by 30, and DCWindow then moves its
		// children by 30 as well.
		if(x != S_CenterX || y != S_CenterY) {
			setOffsetXY(x - S_CenterX , y - S_CenterY);
		}
	}
	/**
	 * 重置缩放倍数
	 */
	public void resetScale() {
		// Restores the size saved by load or loadData before telling the subclass the scale is
		// back to 1.
		scaleX = 1;
		scaleY = 1;
		width = bakWidth;
		height = bakHeight;
		updateScale(1, 1);
	}

	/**
	 * 重置大小
	 */
	public void setWH(float w, float h) {
		if (width != w || height != h) {
			width = w;
			height = h;
			// init runs before updateSize and updateLocation so the subclass can rebuild for the
			// new size before laying out.
			init();
			updateSize();
			updateLocation();
		}
	}

	public void setColor(int ARGB) {

	}

	protected void init() {
	}

	protected void draw(Graphics g) {
	}

	protected void dispose() {
		parent = null;
		// Unregisters this ID before dropping the reference, so it needs ui to still be set; a
		// second call would throw on the null ui.
		ui.RemoveIDs(ID);
		ui = null;
	}

	protected abstract boolean touchDown(float x, float y, int pointer);

	protected abstract boolean touchMove(float x, float y, int pointer);

	public void updateVisible(boolean vis) {

	}

	protected abstract boolean touchUp(float x, float y, int pointer);

	protected abstract void onPause();

	protected abstract void onResume();

	protected DCWidget clone(DCWidget w) {
		// Copies shared state into w and returns it. Nodes, scale, base position, backup size and
		// anchors are not copied, and ui and parent are shared references.
		w.visible = visible;
		w.maskColor = maskColor;
		w.ID = ID;
		w.Type = Type;
		w.ui = ui;
		w.parent = parent;
		w.pW = pW;
		w.pH = pH;
		w.width = width;
		w.height = height;
		w.offsetX = offsetX;
		w.offsetY = offsetY;
		w.zoomH = zoomH;
		w.zoomV = zoomV;
		w.S_Width = S_Width;
		w.S_Height = S_Height;
		w.S_OffsetX = S_OffsetX;
		w.S_OffsetY = S_OffsetY;
		w.S_CenterX = S_CenterX;
		w.S_CenterY = S_CenterY;
		w.S_LocationX = S_LocationX;
		w.S_LocationY = S_LocationY;

		return w;
	}

	protected void resetTouch() {
	}

	protected void setMask(int argb, int MaskA) {
		// Keeps the low 24 color bits and puts MaskA in the top byte; argb 0x12345678 with MaskA
		// 0x80 gives 0x80345678.
		maskColor = 0xFFFFFF & argb;
		maskColor |= (MaskA << 24);
	}

	protected void DrawMask(Graphics g) {
		// Draws only when the mask's alpha byte is nonzero, so a mask set with MaskA 0 draws
		// nothing.
		if (((maskColor >> 24) & 0xFF) > 0) {
			g.setColor(maskColor);
			g.fillRect(S_CenterX, S_CenterY, S_Width, S_Height);
		}
	}

	protected void updateScale(float scaleX, float scaleY) {
	}

	protected void updateSize() {
	}

	protected void updateLocation() {
	}

	protected void updatePrefs() {

	}

	protected void updateLocationAll(DCWidget w) {
		// Depth-first, each widget before its children; a null entry in Nodes would throw.
		w.updateLocation();
		if (w.Nodes == null) {
			return;
		}
		for (int i = 0; i < w.Nodes.length; i++) {
			updateLocationAll(w.Nodes[i]);
		}
	}

	protected void updateSizeAll(DCWidget w) {
		w.updateSize();
		if (w.Nodes == null) {
			return;
		}
		for (int i = 0; i < w.Nodes.length; i++) {
			updateSizeAll(w.Nodes[i]);
		}
	}

	protected void updateSizeAndLocationAll(DCWidget w) {
		w.updateSize();
		w.updateLocation();
		if (w.Nodes == null) {
			return;
		}
		for (int i = 0; i < w.Nodes.length; i++) {
			updateSizeAndLocationAll(w.Nodes[i]);
		}
	}

	/**
	 * 设定子控件（替换子控件）
	 * 
	 * @param dc
	 *            控件数组
	 */
	public void setChild(DCWidget[] dc) {
		// Replaces the array without setting each child's parent, and registers every child and
		// all its descendants; a null dc throws.
		Nodes = dc;
		for (int i = 0; i < dc.length; i++) {
			addIds(dc[i]);
		}
	}

	/**
	 * 添加子控件（不取代）
	 * 
	 * @param w
	 *            控件对象
	 */
	public void AddChild(DCWidget w) {
		// Builds an array one longer, copies the old children in order, appends w, then clears the
		// old array's slots. Only w itself is registered under its ID, not its descendants, unlike
		// setChild.
		int i = 0;
		int length = 0;
		if (Nodes != null) {
			length = Nodes.length + 1;
			DCWidget[] t = new DCWidget[length];
			System.arraycopy(Nodes, 0, t, 0, length - 1);
			t[length - 1] = w;
			w.parent = this;
			for (i = 0; i < Nodes.length; i++) {
				Nodes[i] = null;
			}
			Nodes = t;
		} else {
			i++;
			Nodes = new DCWidget[1];
			Nodes[0] = w;
			w.parent = this;
		}
		ui.Add2IDs(w.ID, w);
	}

	protected DCWidget findWidgetByID(int id) {
		// Depth-first search returning this widget, else the first match in child order, else
		// null.
		DCWidget result = this;
		if (ID != id) {
			result = null;
			if (Nodes != null) {
				for (int i = 0; i < Nodes.length; i++) {
					result = Nodes[i].findWidgetByID(id);
					if (result != null) {
						break;
					}
				}
			}
		}
		return result;
	}

	public boolean isInWidget(float x, float y) {
		// The rectangle is centered on S_CenterX/S_CenterY and is half-open on the right and
		// bottom: with center 100 and width 20, x from 90 up to but not including 110 is inside.
		float rx = (S_CenterX - (S_Width / 2));
		float ry = (S_CenterY - (S_Height / 2));
		return x >= rx && x < (S_Width + rx) && y >= ry && y < (S_Height + ry);
	}

	protected void addIds(DCWidget dws) {
		ui.Add2IDs(dws.ID, dws);
		if (dws.Nodes == null) {
			return;
		}
		for (int i = 0; i < dws.Nodes.length; i++) {
			addIds(dws.Nodes[i]);
		}
	}

	/**
	 * 给本窗体及所有子结点增加一个ID前缀
	 */
	protected void setIDPrefix(int pre) {
		// Adds pre to this ID and every descendant's ID and registers each under its new ID,
		// children before the parent; old IDs are not removed from the DCUI here.
		ID += pre;
		if (Nodes != null) {
			for (DCWidget w : Nodes) {
				w.setIDPrefix(pre);
			}
		}
		ui.Add2IDs(ID, this);
	}

	protected void clearFrameBuffer() {

	}
}
