/*
 * Draws an integer as a row of digit glyphs cut from one strip image of ten equal-width cells,
 * where cell n holds digit n. load takes its bounds from a collision area of the parent window's
 * background frame, stores the strip and the value, and adds the widget to the parent. setValue
 * records the digit count and re-runs horizontal anchoring, which fixes S_CenterX and S_LocationY
 * for draw to read. Touch events pass through, and size updates do nothing.
 */
package com.brivavan.ui;

import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.ui.pub.E;

public class DCNumber extends DCWidget {

	public static final int HCENTER = 0x01;
	public static final int VCENTER = 0x02;
	public static final int LEFT = 0x04;
	public static final int RIGHT = 0x08;
	public static final int TOP = 0x10;
	public static final int BOTTOM = 0x20;

	private Image image;
	/**
	 * NumCount is the length of the decimal string of value, set by setValue; draw emits exactly
	 * that many glyphs.
	 */
	private int value = 0, NumCount = 0;
	private int picWidth = 0;
	private float drawOffsetX = 0;
	public float drawScale = 1;
	private float numDistance = 0;

	public DCNumber(DCWidget p, int _type) {
		super(p.ui, p, _type);
	}

	public void load(int collindex, Image img, int value) {
		DCWindow dw = (DCWindow) parent;
		super.load(dw.bgFrame.getCollisionAreas()[collindex]);
		this.image = img;
		// Each digit cell is a tenth of the strip width, so a 200-wide strip gives 20-wide cells;
		// integer division drops any remainder.
		this.picWidth = image.getWidth() / 10;
		this.value = value;
		// The step between neighbouring digits starts at one cell width, and numDistance adds
		// extra spacing to it.
		this.drawOffsetX = this.picWidth;
		anchorH = E.AnchorH.Middle;
		setValue(value);
		parent.AddChild(this);
	}

	public void setNumDistance(float distance) {
		this.numDistance = distance;
		// The shift is applied to the base position, so repeated calls replace the previous
		// distance rather than adding to it.
		S_LocationX = baseX + distance;
		S_CenterX = baseCenterX + distance;
	}

	@Override
	protected void draw(Graphics g) {
		super.draw(g);
		int V = value;
		// The ones digit is placed first and each later digit one step further left. The start
		// offset uses integer division: a cell width of 20 and 3 digits give 20/6 = 3, so 345
		// draws 5 at centre+3, 4 at centre−17 and 3 at centre−37 (scale 1, no extra distance).
		float x = S_CenterX + picWidth / (NumCount * 2);
		if (NumCount == 1)
			x = S_CenterX - picWidth / 4;
		for (int i = 0; i < NumCount; i++) {
			// V % 10 picks the cell of the current lowest digit, and V /= 10 below moves on to the
			// next digit.
			drawPartImage(g, image, V % 10 * picWidth + 0, +0, picWidth, image.getHeight(), x - (drawOffsetX + numDistance) * i * drawScale, S_LocationY, picWidth * drawScale, image.getHeight()
					* drawScale, 2, 0);
			V /= 10;
		}
	}

	@Override
	protected boolean touchDown(float px, float py, int pointer) {
		return false;
	}

	@Override
	protected boolean touchMove(float px, float py, int pointer) {
		return false;
	}

	@Override
	protected boolean touchUp(float px, float py, int pointer) {
		return false;
	}

	@Override
	protected void onResume() {

	}

	@Override
	protected void onPause() {

	}

	public void drawPartImage(Graphics g, Image img, int srcx, int srcy, int srcw, int srch, float x, float y, float width, float height, int anchor, int rf) {
		// Copies the srcw×srch source rectangle at (srcx, srcy) into a width×height box at (x, y),
		// with no rotation and unit scale.
		g.draw(img.texture, x, y, 0, 0, width, height, 1, 1, 0, srcx, srcy, srcw, srch, false, false);
	}

	@Override
	protected void updateSize() {

	}

	public void setValue(int value) {
		this.value = value;
		setAnchorH(anchorH);
		NumCount = String.valueOf(value).length();
	}

	public void setAnchorH(E.AnchorH anchorh) {
		// Centres the scaled strip height on S_CenterY, then moves it 2 units further.
		S_LocationY = S_CenterY - (image.getHeight() * drawScale) / 2f + 2f;
		S_Width = NumCount * picWidth;
		switch (anchorH) {
		case Left:
			S_CenterX = S_LocationX;
			break;
		case Middle:
			// With location 100 and 3 digits of width 20, the width is 60 and the centre is 130.
			S_CenterX = S_LocationX + S_Width / 2f;
			break;
		case Right:
			S_CenterX = S_LocationX + S_Width;
			break;
		}
	}

	@Override
	protected void updateLocation() {
		super.updateLocation();

		// The centre and location follow the parent's position plus this widget's base offset plus
		// the parent's offsetX and offsetY.
		S_CenterX = parent.S_CenterX + baseCenterX + parent.offsetX;
		S_CenterY = parent.S_CenterY + baseCenterY + parent.offsetY;

		S_LocationX = parent.S_LocationX + baseCenterX - width / 2f + parent.offsetX;
		S_LocationY = parent.S_LocationY + baseCenterY - height / 2f + parent.offsetY;
	}

}
