/*
 * Clickable widget that paints its up or down frame centred on its area at the current scale,
 * greying the up frame when disabled. A press inside sets pressed, plays the select sound if
 * pressSound is on and sends PRESSED; a later release inside sends RELEASED then CLICKED. Hidden
 * or disabled buttons ignore input.
 */
package com.brivavan.game.shoot.ui.comp;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.j2me.lcdui.Graphics;

public class Button extends AbsUI {
	public static final int UIEVENT_BTN_CLICKED = 3;
	public static final int UIEVENT_BTN_PRESSED = 4;
	public static final int UIEVENT_BTN_RELEASED = 5;
	public boolean pressed;
	public float scale = 1;
	private Object tag;
	private boolean enabled = true;

	public boolean pressSound = true;

	/**
	 * -1 means that state has no frame and nothing is drawn for it.
	 */
	private int btnUpFrameId = -1;
	private int btnDnFrameId = -1;

	public Button(Playerr sourcePlayer, CollisionArea area, int btnUpFrameId, int btnDnFrameId) {
		super(sourcePlayer, area);
		this.btnUpFrameId = btnUpFrameId;
		this.btnDnFrameId = btnDnFrameId;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void ResetScale() {
		scale = 1f;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void update() {

	}

	@Override
	public void paint(Graphics g) {
		if (visible) {
			if (enabled) {
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				if (pressed) {
					if (btnDnFrameId != -1) {
						sourcePlayer.getFrame(btnDnFrameId).paintFrame(g, center.x, center.y, scale);
					}
				} else {
					if (btnUpFrameId != -1) {
						sourcePlayer.getFrame(btnUpFrameId).paintFrame(g, center.x, center.y, scale);
					}
				}
			} else {
				// disabled buttons always show the up frame, greyed out
				g.setColor(0.5f, 0.5f, 0.5f, 1.0f);
				if (btnUpFrameId != -1) {
					sourcePlayer.getFrame(btnUpFrameId).paintFrame(g, center.x, center.y, scale);
				}
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}

		}
	}

	@Override
	public void HudPointDragged(float x, float y) {
	}

	@Override
	public void HudPointPressed(float x, float y) {
		// A press that misses the area clears pressed, so the button doesn't stay down.
		if (visible && enabled) {
			if (area.contains(x, y)) {
				pressed = true;
				if (pressSound) {
					AudioHelper.playSound(com.brivavan.game.shoot.util.AudioHelper.SND_KEY_UI_SELECT);
				}
				// The sound plays even when no listener is set.
				if (listener != null) {
					Event e = new Event();
					e.id = UIEVENT_BTN_PRESSED;
					listener.onEvent(this, e);
				}
			} else {
				pressed = false;
			}
		}
	}

	@Override
	public void HudPointReleased(float x, float y) {
		// A release inside after a press sends a RELEASED event and then CLICKED. A release
		// outside sends nothing. `pressed` is cleared either way.
		if (visible && enabled) {
			if (pressed) {
				if (area.contains(x, y)) {
					// Without a listener no event is sent, but pressed is still cleared below.
					if (listener != null) {
						Event e = new Event();
						e.id = UIEVENT_BTN_RELEASED;
						listener.onEvent(this, e);
						Event e2 = new Event();
						e2.id = UIEVENT_BTN_CLICKED;
						listener.onEvent(this, e2);
					}
				}
			}
			pressed = false;
		}
	}

	/**
	 * Same flag as pressed; CheckBox reuses it as its checked state.
	 */
	public boolean isSelected() {
		return pressed;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setBtnFrameId(int btnUpFrameId,int btnDnFrameId) {
		this.btnUpFrameId = btnUpFrameId;
		this.btnDnFrameId = btnDnFrameId;
	}

	public int getBtnUpFrameId() {
		return btnUpFrameId;
	}

	public int getBtnDnFrameId() {
		return btnDnFrameId;
	}


}
