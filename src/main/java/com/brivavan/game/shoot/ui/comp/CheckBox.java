package com.brivavan.game.shoot.ui.comp;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.util.AudioHelper;

/**
 * Reuses `pressed` as the checked state.
 */
public class CheckBox extends Button{

	public static final int UI_EVENT_CHECKBOX_STATUS_CHANGED=50;

	public CheckBox(Playerr sourcePlayer, CollisionArea area,int btnUpFrameId,int btnDnFrameId) {
		super(sourcePlayer, area,btnUpFrameId,btnDnFrameId);
	}

	@Override
	public void HudPointPressed(float x, float y) {
			// Toggles on a press inside while shown and enabled, and always plays the sound
			// regardless of `pressSound`. arg1 is 1 when checked and 0 when unchecked.
			if (visible && isEnabled() && area.contains(x, y)) {
				pressed=!pressed;
				AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
				if (listener!=null) {
					Event e=new Event();
					e.id=UI_EVENT_CHECKBOX_STATUS_CHANGED;
					e.arg1=pressed?1:0;
					listener.onEvent(this, e);
				}
			}
	}

	/**
	 * Does nothing, so the toggled state persists after the touch ends.
	 */
	@Override
	public void HudPointReleased(float x, float y) {
	}

	/**
	 * Sends no event.
	 */
	public void setChecked(boolean checked) {
		this.pressed=checked;
	}

	public boolean isChecked() {
		return this.pressed;
	}
}
