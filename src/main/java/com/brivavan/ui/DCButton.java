/*
 * A two-frame push button that draws its down or up frame at its screen center and turns touch
 * events into Click, TouchDown and TouchUP events sent through the UI. load must run before
 * drawing, because it fetches both frames from the parent window's animation player and the hit
 * area from the parent's background frame. m_touch records that this button has captured a press,
 * and bDown records that a TouchDown was sent whose TouchUP has not yet been sent. btnTouchType
 * sets whether Click fires on press (DOWN) or on release (UP).
 */
package com.brivavan.ui;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.E.EventType;

public class DCButton extends DCWidget {
	public enum ButtonStatus {
		Normal, Down
	}

	public enum TouchType {
		UP, DOWN
	}

	private boolean disabled = false;
	private boolean m_touch = false;
	protected int pointerID = -1;

	private ButtonStatus buttonStatus = ButtonStatus.Normal;
	private TouchType btnTouchType = TouchType.UP;

	public DCButton(DCWindow parent, int id) {
		super(parent.ui, parent, id);
	}

	protected DCWidget clone() {
		DCButton dc = new DCButton((DCWindow) parent, ID);
		clone(dc);
		return dc;
	}

	/**
	 * Copies the frames, status and touch flags; pointerID and bDown keep their default values in
	 * the copy.
	 */
	private void clone(DCButton w) {
		super.clone(w);
		w.dFrame = this.dFrame;
		w.uFrame = this.uFrame;
		w.buttonStatus = this.buttonStatus;
		w.btnTouchType = this.btnTouchType;
		w.disabled = this.disabled;
		w.m_touch = this.m_touch;
	}

	public static final int LONGPRESS_MAX_COUNT = 30;

	private Frame dFrame;
	private Frame uFrame;

	/**
	 * collindex selects a collision area of the parent window's background frame; UFrame and
	 * DFrame are frame indexes in the window's player.
	 */
	public void load(int collindex, int UFrame, int DFrame) {
		DCWindow dw = (DCWindow) parent;
		CollisionArea c = dw.bgFrame.getCollisionAreas()[collindex];
		super.load(c);
		dFrame = dw.playerr.getFrame(DFrame);
		uFrame = dw.playerr.getFrame(UFrame);
		parent.AddChild(this);
	}

	protected void dispose() {
		super.dispose();
		uFrame = null;
		dFrame = null;
	}

	protected void draw(Graphics g) {
		if (!visible) {
			return;
		}

		if (buttonStatus == ButtonStatus.Down) {
			dFrame.paintFrame(g, S_CenterX, S_CenterY);
		} else {
			uFrame.paintFrame(g, S_CenterX, S_CenterY);
		}
	}

	protected boolean touchDown(float x, float y, int pointer) {
		if (!getVisible() || disabled) {
			return false;
		}

		// A press is accepted only on an idle button, so a second pointer arriving while the
		// button is held returns false.
		if (!m_touch && buttonStatus == ButtonStatus.Normal) {
			m_touch = isInWidget(x, y);
			buttonStatus = m_touch ? ButtonStatus.Down : ButtonStatus.Normal;
			if (m_touch) {
				this.pointerID = pointer;
				// For DOWN-type buttons, listeners receive Click before TouchDown.
				if (this.btnTouchType == TouchType.DOWN) {
					ui.actionWidget(this, EventType.Click);
				}
				ui.actionWidget(this, EventType.TouchDown);
				bDown = true;
			}
			return m_touch;
		}

		return false;
	}

	@Override
	protected void resetTouch() {
		m_touch = false;
		buttonStatus = ButtonStatus.Normal;
		
		// TouchUP is sent only if a TouchDown is still pending, so each TouchDown is paired with
		// at most one TouchUP.
		if(bDown){
			bDown = false;
			 ui.actionWidget(this, EventType.TouchUP);
		}
		
		super.resetTouch();
	}

	private boolean bDown = false;

	protected boolean touchMove(float x, float y, int pointer) {
		if (disabled) {
			return false;
		}

		boolean inWidget = isInWidget(x, y);
		ButtonStatus status = (inWidget ? ButtonStatus.Down : ButtonStatus.Normal);
		if (buttonStatus != status) {
			buttonStatus = status;
		}
		// Sliding off the button sends TouchUP but leaves m_touch set, so a later touchUp still
		// clears the press and returns true, without sending Click because the release point is
		// outside.
		if (bDown && !inWidget) {
			bDown = false;
			ui.actionWidget(this, EventType.TouchUP);
		}

		return m_touch;
	}

	protected boolean touchUp(float x, float y, int pointer) {
		if (m_touch) {
			m_touch = false;
			buttonStatus = ButtonStatus.Normal;

			// A release outside the area sends neither Click nor TouchUP.
			if (isInWidget(x, y)) {
				if (this.btnTouchType == TouchType.UP) {
					ui.actionWidget(this, EventType.Click);
				}
				ui.actionWidget(this, EventType.TouchUP);
				bDown = false;
			}

			this.pointerID = -1;
			return true;
		} else {
			return false;
		}
	}

	protected void onResume() {
	}

	protected void onPause() {
	}

	protected void updateLocation() {
		super.updateLocation();
		// Screen center is the parent's center plus this widget's base offset plus the parent's
		// scroll offset, e.g. 400 + 50 + (-10) = 440.
		S_CenterX = parent.S_CenterX + baseCenterX + parent.offsetX;
		S_CenterY = parent.S_CenterY + baseCenterY + parent.offsetY;
		S_LocationX = parent.S_LocationX + baseCenterX - width / 2.0f + parent.offsetX;
		S_LocationY = parent.S_LocationY + baseCenterY - height / 2.0f + parent.offsetY;
	}

	/**
	 * Changes only the drawn state and drops any captured press; no events are sent.
	 */
	public void setButtonDown(boolean down) {
		m_touch = false;
		if (buttonStatus != (down ? ButtonStatus.Down : ButtonStatus.Normal))
			buttonStatus = (down ? ButtonStatus.Down : ButtonStatus.Normal);
	}

}
