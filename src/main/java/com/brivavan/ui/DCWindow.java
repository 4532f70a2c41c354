/*
 * Window widget that draws a background Frame taken from a Playerr and then its children,
 * optionally rendering into an offscreen DCFrameBuffer that is then drawn as a sprite. Touch input
 * goes to children from the last one to the first. A child that accepts touchDown receives the
 * following touchMove calls and is remembered in a list, so touchUp still reaches it.
 * clearFrameBuffer stops content redraws, and dispose tears down the children and the buffer.
 */
package com.brivavan.ui;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.Eventable;

public class DCWindow extends DCWidget implements Eventable {

    public Frame bgFrame;

    public Playerr playerr;

    protected int S_OrignX, S_OrignY;
    /** 是否启用事件 */
    private boolean eventable = true;

    private DCWidget m_touchWidget = null;

    public DCFrameBuffer fb = null;
    public boolean useFrameBuffer = false;

    private boolean isRefreshContent = true;

    private int refreshContentCount = 1;

    private Array<DCWidget> wids = new Array<DCWidget>(false, 4);

    public DCWindow(DCUI ui, DCWidget parent, int ID) {
        super(ui, parent, ID);
    }

    public void load(Playerr player, int bgfrm, int collid) {
        playerr = player;
        if (bgfrm != -1) {
            bgFrame = player.getFrame(bgfrm);
        }
        // With a parent, the window adds itself as the parent's child and takes its rectangle from
        // the parent's background collide at collid, so the parent must be a DCWindow. Without a
        // parent, the rectangle comes from its own background frame, which needs bgfrm other than
        // -1.
        if (this.parent != null) {
            ((DCWindow) this.parent).AddChild(this);
            super.load(((DCWindow) this.parent).bgFrame.collides[collid]);
        } else {
            super.load(bgFrame.collides[collid]);
        }

    }

    @Override
    protected void draw(Graphics g) {

        if (visible) {
            // Content goes into the buffer only while refreshContentCount is positive. Ending and
            // restarting the Graphics batch flushes earlier draws so they land on screen, not in
            // the buffer.
            if (useFrameBuffer && fb != null && refreshContentCount > 0) {
                fb.begin();
                g.end();
                g.begin();
            }
            if (isRefreshContent && refreshContentCount > 0) {
                if (bgFrame != null) {
                    // Uses the same 400 and 240 shift as load.
                    bgFrame.paintFrame(g, offsetX + 400, offsetY + 240, 0, false, scaleX, scaleY);
                }
                if (Nodes != null) {
                    for (int i = 0, size = Nodes.length; i < size; i++) {
                        // Each child's parent is reset to this window before the child is drawn.
                        Nodes[i].parent = this;
                        Nodes[i].draw(g);
                    }
                }
            }
            // Flushes the children's draws into the buffer before closing it.
            if (useFrameBuffer && fb != null && refreshContentCount > 0) {
                g.end();
                g.begin();
                fb.end();
            }
            if (useFrameBuffer && fb != null) {
                // The buffer is drawn every frame even when its content was not refreshed, so its
                // last image stays visible.
                fb.draw(g);
            }
        }
    }

    public void enableFrameBuffer() {
        useFrameBuffer = true;
        isRefreshContent = true;
        refreshContentCount = 1;
        if (fb == null) {
            // The buffer is created once, with the window's size truncated to ints; later calls
            // reuse it and only reset the refresh flags.
            fb = new DCFrameBuffer(S_LocationX, S_LocationY, (int) S_Width, (int) S_Height, true);
            // Origin y is measured from the opposite edge: fb.H 100 and S_OrignY 20 gives 80.
            fb.sprite.sprite.setOrigin(S_OrignX, fb.H - S_OrignY);
        }
    }

    @Override
    public int getid() {
        return ID;
    }

    @Override
    public void setColor(int ARGB) {
        if (Nodes != null) {
            for (int i = 0; i < Nodes.length; i++) {
                this.Nodes[i].setColor(ARGB);
            }
        }
    }

    @Override
    public void setOffsetXY(float OffsetX, float OffsetY) {
        // Moves this window, then each direct child by the same delta; child windows pass it on,
        // so the whole subtree moves.
        super.setOffsetXY(OffsetX, OffsetY);
        if (Nodes != null) {
            for (DCWidget w : Nodes) {
                w.setOffsetXY(OffsetX, OffsetY);
            }
        }
    }

    @Override
    public void setVisible(boolean vis) {
        if (visible != vis) {
            visible = vis;
        }
    }

    @Override
    protected boolean touchDown(float x, float y, int pointer) {
        // Children are reached only when the point is inside this window. The point is shifted by
        // offsetX/offsetY, and children are tried from last to first, so the last-drawn child
        // wins. Without a child accepting, the window returns false.
        if (eventable && this.getVisible() && isInWidget(x, y)) {
            if (Nodes != null) {
                x += offsetX;
                y += offsetY;
                for (int i = Nodes.length - 1; i >= 0; i--) {
                    DCWidget wdg = Nodes[i];
                    if (wdg.touchDown(x, y, pointer)) {
                        m_touchWidget = wdg;
                        // Kept in wids so touchUp can reach every child that accepted a touch
                        // down.
                        if (!wids.contains(wdg, false)) wids.add(wdg);
                        return true;
                    }
                }

            }
        }
        return false;
    }

    @Override
    protected boolean touchMove(float x, float y, int pointer) {
        if (eventable && m_touchWidget != null) {
            // Moves go only to the latest child that accepted touchDown, with unshifted
            // coordinates.
            return m_touchWidget.touchMove(x, y, pointer);
        }
        return false;
    }

    @Override
    protected boolean touchUp(float x, float y, int pointer) {
        if (eventable) {
            if (wids.size > 0) {
                boolean ret = false;
                x += offsetX;
                y += offsetY;
                // Walks backwards so removeIndex skips no entries; children returning false stay
                // listed for a later touchUp, while m_touchWidget is cleared either way.
                for (int i = wids.size - 1; i >= 0; i--) {
                    DCWidget d = wids.get(i);
                    if (d.touchUp(x, y, pointer)) {
                        wids.removeIndex(i);
                        ret = true;
                    }
                }
                m_touchWidget = null;
                return ret;
            } else {
                clearEvent();
            }
        }
        return false;
    }

    @Override
    public void clearEvent() {

    }

    @Override
    public void resetEvent() {

    }

    @Override
    protected void dispose() {

        // Unlike the base dispose, this does not unregister its own ID or drop ui and parent; it
        // disposes and clears each child and frees the buffer.
        m_touchWidget = null;
        wids.clear();
        if (Nodes != null) {
            for (int i = 0; i < Nodes.length; i++) {
                if (Nodes[i] != null) {
                    Nodes[i].dispose();
                    Nodes[i] = null;
                }
            }
            Nodes = null;
        }
        if (fb != null) {
            fb.dispose();
            fb = null;
        }
    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    protected DCWidget clone() {
        // The copy shares bgFrame and playerr and copies the flags, then the base clone copies
        // geometry; children, the buffer and touch state are not copied.
        DCWindow dc = new DCWindow(ui, parent, ID);
        dc.bgFrame = bgFrame;
        dc.playerr = playerr;
        dc.eventable = eventable;
        dc.useFrameBuffer = useFrameBuffer;
        dc.refreshContentCount = refreshContentCount;
        dc.isRefreshContent = isRefreshContent;
        return clone(dc);
    }

    private DCWidget clone(DCWindow dw) {
        super.clone(dw);
        return dw;
    }

    public void setOrigin(int x, int y) {
        S_OrignX = x;
        S_OrignY = y;
        // Applied at once to an existing buffer; otherwise stored for enableFrameBuffer.
        if (fb != null) {
            fb.sprite.sprite.setOrigin(S_OrignX, fb.H - S_OrignY);
        }
    }

    public void disableFrameBuffer() {
        // Leaves the buffer allocated and the refresh count unchanged, so enableFrameBuffer can
        // reuse it.
        useFrameBuffer = false;
    }

    @Override
    public void clearFrameBuffer() {
        useFrameBuffer = false;
        // With the count at zero, draw paints neither the background nor the children until
        // enableFrameBuffer sets it back to 1.
        refreshContentCount = 0;
    }

}
