/*
 * Base for dialogs that are just an ordered list of UI components. It forwards drawing, per-frame
 * logic and pointer events to each component in the order they were added. Components added later
 * paint over earlier ones.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.utils.Array;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.j2me.lcdui.Graphics;

public abstract class BaseDialog implements IDialog {
	
	
	
	private DialogListener listener;
	
	public DialogListener getListener() {
		return listener;
	}


	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	public Array<AbsUI> arrUI;

	@Override
	public void init() {
		// Subclasses must call this before addUIComp, since the list is created lazily here.
		// Clearing it on every call lets a dialog be re-initialised without duplicating
		// components.
		if(arrUI==null){
			arrUI = new Array<AbsUI>();
		}
		arrUI.clear();
	}
	
	/**
	 * just add a UI Component on the dialog
	 * 
	 * @param vkui
	 */
	protected void addUIComp(AbsUI vkui){
		arrUI.add(vkui);
	}
	
	public interface DialogListener{
		void onShow(BaseDialog dialog, boolean showMode);
		void onDimiss(BaseDialog dialog);
	}

	@Override
	public void draw(Graphics g) {
		// Every component receives every pointer event regardless of position; each component does
		// its own hit test against its area.
		for (int i = 0; i < arrUI.size; i++) {
			arrUI.get(i).paint(g);
		}
	}

	@Override
	public void logic() {
		for (int i = 0; i < arrUI.size; i++) {
			arrUI.get(i).update();
		}
		
	}

	@Override
	public void HUDPointerPressed(float x, float y) {
		for (int i = 0; i < arrUI.size; i++) {
			arrUI.get(i).HudPointPressed(x, y);
		}	
	}

	@Override
	public void HUDPointerReleased(float x, float y) {
		for (int i = 0; i < arrUI.size; i++) {
			arrUI.get(i).HudPointReleased(x, y);
		}	
	}

	@Override
	public void HUDPointerDragged(float x, float y) {
		for (int i = 0; i < arrUI.size; i++) {
			arrUI.get(i).HudPointDragged(x, y);
		}	
	}

}
