/*
 * Makes a button act as one member of a shared group. Pressing inside its area clears the pressed
 * flag on every button in the group array, marks this one pressed, plays the select sound and
 * sends UI_EVENT_SELECTED to the listener if one is set.
 */
package com.brivavan.game.shoot.ui.comp;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.util.AudioHelper;

public class RadioButton extends Button {
	public static final int UI_EVENT_SELECTED = 30;

	public RadioButton(Playerr sourcePlayer, CollisionArea area, int btnUpFrameId, int btnDnFrameId) {
		super(sourcePlayer, area, btnUpFrameId, btnDnFrameId);
	}

	public void HudPointPressed(float x, float y) {
		if (area.contains(x, y)) {
			setSelected();
			// The button shrinks to 0.9 scale while held, and release restores it.
			scale = 0.9f;
		}
	}

	private void clearSelection() {
		if (radioButtonGroup != null) {
			for (int i = 0; i < radioButtonGroup.size; i++) {
				((RadioButton) radioButtonGroup.get(i)).pressed = false;
			}
		}

	}

	public void HudPointReleased(float x, float y) {
		scale = 1.0f;
	}

	public Array<RadioButton> radioButtonGroup;

	public void setRadioButtonGroup(Array<RadioButton> rbg) {
		radioButtonGroup = rbg;
	}

	public void setSelected() {
		// This must run before pressed is set, because this button is also in the group and would
		// otherwise be cleared.
		clearSelection();
		pressed = true;

		AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
		Event e = new Event();
		e.id = UI_EVENT_SELECTED;
		e.arg4 = this;

		if (listener != null)
			listener.onEvent(this, e);

	}
}
