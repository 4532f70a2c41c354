/*
 * Text field widget that draws its text, or asterisks in password mode, clipped to its rectangle.
 * A touch inside the area while enabled opens the platform's text-input dialog with this widget as
 * listener. The dialog result arrives in input and replaces stringData; canceling leaves the text
 * unchanged. load must run first, because it sets the hit area from the parent window's background
 * frame, takes the shared game font, and fixes the text anchor point from the current screen
 * location through setStyles.
 */
package com.brivavan.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.E;

public class DCInput extends DCWidget implements Input.TextInputListener {

    private FairyFont font;
    public int fontSize;
    public int alignMode;
    public Color bgColor;
    public Color foreColor;
    private boolean multiLine;
    private float lableX;
    private float lableY = 0;
    public String stringData;
    private boolean ispassword = false;
    private boolean enable = true;
    /**
     * The default equals the value Center sets, so drawing before any style is applied still has
     * an anchor.
     */
    private int lableAnchor = 3;

    public DCInput(DCWidget parent, int id) {
        super(parent.ui, parent, id);
    }

    /**
     * lableX and lableY are computed from the location at the moment of the call and are not
     * recomputed by updateLocation or setW. Center uses the same top edge as Top_Center and
     * differs only in the anchor value. Styles not listed leave the previous anchor and position
     * in place.
     */
    protected void setStyles(E.LableStyles _style) {
        switch (_style) {
            case Top_Left:
                lableAnchor = 20;
                lableX = S_LocationX;
                lableY = S_LocationY;
                break;
            case Top_Center:
                lableAnchor = 8;
                lableX = S_LocationX + width / 2.0f;
                lableY = S_LocationY;
                break;
            case Center:
                lableAnchor = 3;
                lableX = S_LocationX + width / 2.0f;
                lableY = S_LocationY;
                break;
            case LEFT_VCENTER:
                lableAnchor = 6;
                lableX = S_LocationX;
                lableY = S_LocationY + height / 2.0f;
                break;
            default:
                break;
        }
    }

    public void load(int collIndex, String _str, int size, E.LableStyles _style) {
        DCWindow dw = (DCWindow) parent;
        CollisionArea collisionArea = dw.bgFrame.getCollisionAreas()[collIndex];
        super.load(collisionArea);
        stringData = _str;
        font = ShootGame.instance.font;
        fontSize = size;
        // Single-line mode must be set before setStyles; multi-line wrapping uses the widget
        // width.
        setMultiLine(false);
        setStyles(_style);
        parent.AddChild(this);
    }

    @Override
    protected void draw(Graphics g) {
        super.draw(g);
        if (!visible) {
            return;
        }
        if (bgColor != null) {
            g.setColor(bgColor.r, bgColor.g, bgColor.b, bgColor.a);
            g.fillRect(S_LocationX, S_LocationY, width, height);
        }
        if (foreColor != null) {
            g.setColor(foreColor.r, foreColor.g, foreColor.b, foreColor.a);
        }
        font.setSize(fontSize);
        // The clip keeps long text inside the field, and clipBack must follow on every path so
        // later widgets are not clipped.
        g.clipRectF(S_LocationX, S_LocationY, width, height);
        if (stringData != null) {
            if (multiLine) {
                font.drawStringMulti(g, stringData, lableX, lableY, lableAnchor, width);
            } else {
                if (isIspassword()) {
                    // The mask is a fixed eight characters whatever the text length, so "ab" also
                    // shows "********".
                    font.drawString(g, "********", lableX, lableY, lableAnchor);
                } else {
                    font.drawString(g, stringData, lableX, lableY, lableAnchor);
                }
            }
        }
        g.clipBack();
        // Resets the color so later widgets do not inherit this field's fore color.
        g.setColor(Color.WHITE);
    }

    @Override
    protected boolean touchDown(float x, float y, int pointer) {
        if (isInWidget(x, y) && enable) {
            // In libGDX the arguments are title, initial text and hint, so the current text serves
            // as both the dialog title and its starting value. The method still returns false, so
            // the touch is not claimed.
            Gdx.input.getTextInput(this, stringData, stringData, "");
        }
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

    public void setStringData(String stringData) {
        this.stringData = stringData;
    }

    public void setBgColor(Color _color) {
        this.bgColor = _color;
    }

    public Color getForeColor() {
        return foreColor;
    }

    public void setForeColor(Color foreColor) {
        this.foreColor = foreColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getAlignMode() {
        return alignMode;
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

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isIspassword() {
        return ispassword;
    }

    public void setIspassword(boolean ispassword) {
        this.ispassword = ispassword;
    }

    /**
     * Keeps the height and rebuilds the center from the left edge, e.g. left 100 and width 60 give
     * a center of 130.
     */
    public void setW(float w) {
        super.setWH(w, height);
        S_CenterX = S_LocationX + w / 2.0f;
    }

    @Override
    public void canceled() {

    }

    @Override
    public void input(String str) {
        // Runs when the dialog is confirmed and replaces the text outright.
        setStringData(str);
    }

    protected void updateLocation() {
        super.updateLocation();
        S_CenterX = parent.S_CenterX + baseCenterX + parent.offsetX;
        S_CenterY = parent.S_CenterY + baseCenterY + parent.offsetY;
        S_LocationX = parent.S_LocationX + baseCenterX - width / 2.0f + parent.offsetX;
        S_LocationY = parent.S_LocationY + baseCenterY - height / 2.0f + parent.offsetY;
    }
}
