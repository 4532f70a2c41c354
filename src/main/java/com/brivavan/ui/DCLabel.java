/*
 * Static text widget that draws a string in the shared game font, optionally over a filled
 * background rectangle and in a packed integer color, either on one line or wrapped to its width.
 * load takes its area from the parent window's background frame and always applies the Top_Left
 * style. From then on the text anchor stays fixed until setStyles runs again. clone copies the
 * text settings and then re-runs setStyles, so the copy's anchor point is recomputed from the
 * copy's own location fields.
 */
package com.brivavan.ui;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.E;

public class DCLabel extends DCWidget {

    /**
     * Remembered so clone can re-apply the same style.
     */
    private E.LableStyles styles;
    private FairyFont font;
    public int fontSize;
    public Color bgColor;
    /**
     * -1 means keep the current drawing color; the field starts at 0, which is not -1, so draw
     * applies color 0 until another value is set.
     */
    public int foreColor;
    private boolean multiLine;
    private float lableX;
    private float lableY = 0;
    public String stringData;
    private int lableAnchor = 3;

    public DCLabel(DCWidget parent, int id) {
        super(parent.ui, parent, id);
    }

    public void load(int collIndex, String _str, int size) {
        DCWindow dw = (DCWindow) parent;
        CollisionArea collisionArea = dw.bgFrame.getCollisionAreas()[collIndex];
        super.load(collisionArea);
        stringData = _str;
        font = ShootGame.instance.font;
        fontSize = size;
        setStyles(E.LableStyles.Top_Left);
        parent.AddChild(this);
    }

    /**
     * The anchor position is a snapshot of the location at call time. Center and Top_Center share
     * the top edge and differ only in anchor. Unlisted styles leave the anchor and position
     * unchanged.
     */
    protected void setStyles(E.LableStyles _style) {
        this.styles = _style;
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
            default:
                break;
        }
    }

    @Override
    public void setColor(int ARGB) {
        super.setColor(ARGB);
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
        // The packed integer goes straight to the graphics object, unlike DCInput, which sets
        // separate color components.
        if (foreColor != -1) {
            g.setColor(foreColor);
        }
        font.setSize(fontSize);
        if (stringData != null) {
            // Wrapping uses the widget width as the line limit.
            if (multiLine) {
                font.drawStringMulti(g, stringData, lableX, lableY, lableAnchor, width);
            } else {
                font.drawString(g, stringData, lableX, lableY, lableAnchor);
            }
        }
        // Resets the color so later widgets do not inherit this label's color.
        g.setColor(Color.WHITE);
    }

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

    public void setStringData(String stringData) {
        this.stringData = stringData;
    }

    public void setBgColor(Color _color) {
        this.bgColor = _color;
    }

    public int getForeColor() {
        return foreColor;
    }

    public void setForeColor(int foreColor) {
        this.foreColor = foreColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isMultiLine() {
        return multiLine;
    }

    public void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }

    /**
     * The label anchor is not moved here; call setStyles afterwards if the text position should
     * follow the new width.
     */
    public void setW(float w) {
        super.setWH(w, height);
        S_CenterX = S_LocationX + w / 2.0f;
    }

    protected void updateLocation() {
        super.updateLocation();
        // e.g. parent center 400, base offset 50 and scroll offset -10 give a screen center of
        // 440.
        S_CenterX = parent.S_CenterX + baseCenterX + parent.offsetX;
        S_CenterY = parent.S_CenterY + baseCenterY + parent.offsetY;
        S_LocationX = parent.S_LocationX + baseCenterX - width / 2.0f + parent.offsetX;
        S_LocationY = parent.S_LocationY + baseCenterY - height / 2.0f + parent.offsetY;
    }

    protected DCWidget clone() {
        DCLabel dl = new DCLabel(parent, ID);
        clone(dl);
        return dl;
    }

    private void clone(DCLabel w) {
        super.clone(w);
        w.font = this.font;
        w.fontSize = this.fontSize;
        w.stringData = this.stringData;
        w.bgColor = this.bgColor;
        w.lableX = this.lableX;
        w.lableY = this.lableY;
        w.multiLine = this.multiLine;
        w.foreColor = this.foreColor;
        // Runs last, so it overwrites the lableX and lableY copied just above with values derived
        // from the copy's location.
        w.setStyles(this.styles);
    }
}
