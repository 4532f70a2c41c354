/*
 * Text widget with no input handling: paints an optional background fill over its area, then draws
 * stringData with the shared game font or an override, anchored at the area centre or its left and
 * top edges per axis, as one line or wrapped to the area width. isPassword swaps the text for six
 * asterisks whatever its length.
 */
package com.brivavan.game.shoot.ui.comp;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.j2me.lcdui.Graphics;

public class Label extends AbsUI {

	public Color bgColor;
	public Color foreColor;

	private boolean multiLine;
	public int alignMode = 3;
	public int fontSize;

	public boolean isPassword = false;

	public String stringData = "";

	/**
	 * When true the text is anchored at center.x, otherwise at area.x; alignPointCenterV does the
	 * same for y.
	 */
	private boolean alignPointCenter=true;
	private boolean alignPointCenterV=true;

	private FairyFont usingFont;

	public Label(Playerr sourcePlayer, CollisionArea area) {
		super(sourcePlayer, area);
	}

	public void update() {
	}

	public void paint(Graphics g) {
		if (visible) {
			// draw
			if (bgColor != null) {
				g.setColor(bgColor.r, bgColor.g, bgColor.b, bgColor.a);
				g.fillRect(area.x, area.y, area.width, area.height);
			}
			// With foreColor null the text uses whatever colour is current, which is bgColor when
			// a background was filled.
			if (foreColor!=null) {
				g.setColor(foreColor.r, foreColor.g, foreColor.b, foreColor.a);
			}
			// The size goes to the shared font even when usingFont replaces it, so an override
			// draws at its own size and the shared font keeps this size for later callers.
			ShootGame.instance.font.setSize(fontSize);
			FairyFont font=ShootGame.instance.font;
			if (usingFont!=null) {
				font=usingFont;
			}
			// Null or empty text draws nothing, but the background is still painted.
			if (stringData != null && stringData.length() > 0) {
				if (multiLine) {
					font.drawStringMulti(g, isPassword ? "******" : stringData, this.alignPointCenter?center.x:area.x, this.alignPointCenterV?center.y:area.y,
							alignMode, area.width);
				} else {
					font.drawString(g, isPassword ? "******" : stringData, this.alignPointCenter?center.x:area.x, this.alignPointCenterV?center.y:area.y,
							alignMode);
				}
			}
			// Leaves the graphics colour white for whatever paints next.
			g.setColor(com.badlogic.gdx.graphics.Color.WHITE);
		}
	}

	public void HudPointDragged(float x, float y) {
	}

	public void HudPointPressed(float x, float y) {
	}

	public void HudPointReleased(float x, float y) {
	}

	public String getStringData() {
		return stringData;
	}

	public void setStringData(String stringData) {
		this.stringData = stringData;
	}

	public Color getBgColor() {
		return bgColor;
	}

	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	public Color getForeColor() {
		return foreColor;
	}

	public void setForeColor(Color foreColor) {
		this.foreColor = foreColor;
	}

	/**
	 * libGDX reads this int as RGBA8888.
	 */
	public void setForeColor(int foreColor) {
		this.foreColor = new Color(foreColor);
	}

	public void setAreaWidth(int newWidth) {
		this.area.width = newWidth;
		// Only center.x is updated and the halving is integer, so width 101 puts the centre 50
		// right of area.x.
		this.center.x= this.area.x+newWidth/2;
	}

	public int getFontSize() {
		return this.fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getAlignMode() {
		return this.alignMode;
	}

	public void setAlignMode(int alignMode) {
		this.alignMode = alignMode;
	}

	public boolean isMultiLine() {
		return multiLine;
	}

	public void setMultiLine(boolean multiLine) {
		this.multiLine = multiLine;
	}

	public boolean isAlignPointCenter() {
		return alignPointCenter;
	}

	public void setAlignPointCenter(boolean alignPointCenter) {
		this.alignPointCenter = alignPointCenter;
	}

	public boolean isAlignPointCenterV() {
		return alignPointCenterV;
	}

	public void setAlignPointCenterV(boolean alignPointCenterV) {
		this.alignPointCenterV = alignPointCenterV;
	}

	public FairyFont getUsingFont() {
		return usingFont;
	}

	public void setUsingFont(FairyFont usingFont) {
		this.usingFont = usingFont;
	}
}
