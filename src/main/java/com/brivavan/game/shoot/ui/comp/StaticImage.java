/*
 * Shows one fixed frame of a Playerr animation, drawn at the component's center whenever it is
 * visible. It has no per-frame update and ignores pointer input. Changing the frame id takes
 * effect on the next paint.
 */
package com.brivavan.game.shoot.ui.comp;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

public class StaticImage extends AbsUI {

	
	
	private int imageFrameId;
	/**
	 * The frame id indexes into sourcePlayer's frames, so it must be valid for that Playerr.
	 */
	public StaticImage(Playerr sourcePlayer, CollisionArea area,int imageFrameId) {
		super(sourcePlayer,area);
		this.imageFrameId=imageFrameId;
	}

	@Override
	public void update() {
		
	}

	@Override
	public void paint(Graphics g) {
		if(visible)
			sourcePlayer.getFrame(this.imageFrameId).paint(g, center.x, center.y, false);
	}

	@Override
	public void HudPointPressed(float x, float y) {
		
	}

	@Override
	public void HudPointReleased(float x, float y) {
		
	}

	public int getImageFrameId() {
		return imageFrameId;
	}

	public void setImageFrameId(int imageFrameId) {
		this.imageFrameId = imageFrameId;
	}

	@Override
	public void HudPointDragged(float x, float y) {
		
	}
	
	
	
}
