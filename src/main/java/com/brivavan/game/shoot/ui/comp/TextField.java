/*
 * Makes a Label editable by tapping: a tap opens the platform text prompt, and the entered string
 * is passed out as a UI event. Pressing inside the area arms the field, and releasing inside the
 * area opens the prompt. The field never stores the typed text itself, so a listener must handle
 * the event and update the label.
 */
package com.brivavan.game.shoot.ui.comp;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.j2me.lcdui.Graphics;

public class TextField extends Label{

	public static final int UIEVENT_TEXTFIELD_ON_TEXT = 41;
	
	private boolean editable;
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Defaults are white text at size 18, not center-anchored, with align mode 6, and the field
	 * starts editable.
	 */
	public TextField(Playerr sourcePlayer, CollisionArea area) {
		super(sourcePlayer, area);
		setEditable(true);
		setForeColor(Color.WHITE);
		setFontSize(18);
		setAlignPointCenter(false);
		setAlignMode(6);
	}
	
	@Override
	public void paint(Graphics g){
		
		// Clips to the field's area so long text cannot spill outside it; clipBack afterwards
		// restores the previous clip for later components.
		g.clipRectF(area.x, area.y, area.width,area.height);
		super.paint(g);
		g.clipBack();
	}
	
	private boolean isDown = false;
	@Override
	public void HudPointPressed(float x, float y) {
		if (area.contains(x, y)) {
			if(editable){
				isDown = true;
			}
		}
		super.HudPointPressed(x, y);
	};
	
	@Override
	public void HudPointReleased(float x, float y) {
		if (area.contains(x, y)) {
			if(editable&&isDown){
				// Seeds the prompt with the current label text and an empty title; a cancel does
				// nothing.
				ShootGameMain.instance.handler.getInputText(new Input.TextInputListener() {
					
					@Override
					public void input(String text) {
						// The event id is 41 and the entered text travels in arg4; with no
						// listener set, the input is dropped.
						if (listener != null) {
							Event e = new Event();
							e.id = UIEVENT_TEXTFIELD_ON_TEXT;
							e.arg4 = text;
							listener.onEvent(TextField.this, e);
						}
					}
					
					@Override
					public void canceled() {
						
					}
				}, "", getStringData());
			}
		}
		// Reset on every release, so a press outside followed by a release inside never opens the
		// prompt.
		isDown = false;
	}
	
	
	
}
