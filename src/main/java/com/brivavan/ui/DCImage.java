/*
 * Non-interactive picture widget that draws either a texture stretched to its size or an animation
 * frame centered on its screen center; when both are set, the texture wins. The three load
 * variants differ in where the frame and the hit area come from: indexes into the parent window's
 * player and background frame, or objects passed in directly. Every variant adds the widget to its
 * parent.
 */
package com.brivavan.ui;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.j2me.lcdui.Graphics;

public class DCImage extends DCWidget {

	protected DCWidget clone() {
		DCImage img = new DCImage(parent, ID);
		clone(img);
		return img;
	}

	/**
	 * The copy shares the same frame and texture objects rather than duplicates.
	 */
	private void clone(DCImage w) {
		super.clone(w);
		w.bgframe = this.bgframe;
		w.txtImg = this.txtImg;
	}

	public void load(int frameindex, int collindex) {
		DCWindow dw = (DCWindow) parent;
		super.load(dw.bgFrame.getCollisionAreas()[collindex]);
		bgframe = dw.playerr.getFrame(frameindex);
		parent.AddChild(this);
	}

	public void load(int frameindex, CollisionArea coll) {
		DCWindow dw = (DCWindow) parent;
		super.loadData(coll);
		bgframe = dw.playerr.getFrame(frameindex);
		parent.AddChild(this);
	}

	public void load(Frame frame, CollisionArea coll) {
		super.loadData(coll);
		bgframe = frame;
		parent.AddChild(this);
	}

	Frame bgframe;
	private Texture txtImg;

	@Override
	protected void draw(Graphics g) {
		if (!visible) {
			return;
		}
		super.draw(g);
		if (txtImg != null) {
			g.draw(txtImg, S_CenterX, S_CenterY, width, height);
		} else if (bgframe != null)
			bgframe.paintFrame(g, S_CenterX, S_CenterY);
	}

	public DCImage(DCWidget parent, int id) {
		super(parent.ui, parent, id);
	}

	public void setImage(Frame frame) {
		bgframe = frame;
	}

	public void setImage(Texture txtimg) {
		txtImg = txtimg;
	}

	/**
	 * All three touch handlers return false, so this widget never claims a touch.
	 */
	@Override
	protected boolean touchDown(float x, float y, int pointer) {

		return false;
	}

	@Override
	protected boolean touchMove(float x, float y, int pointer) {

		return false;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {

		return false;
	}

	@Override
	protected void onResume() {

	}

	@Override
	protected void onPause() {

	}

	protected void updateLocation() {
		super.updateLocation();
		// Same placement rule as the other widgets: the parent's screen position plus the base
		// offset plus the parent's scroll offset.
		S_CenterX = parent.S_CenterX + baseCenterX + parent.offsetX;
		S_CenterY = parent.S_CenterY + baseCenterY + parent.offsetY;
		S_LocationX = parent.S_LocationX + baseCenterX - width / 2.0f + parent.offsetX;
		S_LocationY = parent.S_LocationY + baseCenterY - height / 2.0f + parent.offsetY;
	}

}
