/*
 * An offscreen RGBA render target that records itself in a static slot table and is shown on
 * screen through a vertically flipped sprite placed at its position. To draw into it, call
 * begin(Graphics) and then end(Graphics). begin(Graphics) points the batch projection at the
 * buffer's rectangle of the 800x480 layout and sets the global scale factors to 1. end(Graphics)
 * restores the full 800x480 projection and the scale factors derived from the screen size.
 */
package com.brivavan.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.j2me.lcdui.Graphics;

public class DCFrameBuffer extends FrameBuffer {

	public static DCFrameBuffer[] buffers = new DCFrameBuffer[500];
	private boolean limith = false;

	/**
	 * Takes the first free slot and returns its index, or -1 when all 500 are in use; remove
	 * ignores -1.
	 */
	public static int add(DCFrameBuffer fb) {
		for (int i = 0; i < buffers.length; i++) {
			if (buffers[i] == null) {
				buffers[i] = fb;
				return i;
			}
		}

		return -1;
	}

	public static void remove(int index) {
		if (index >= 0) {
			buffers[index] = null;
		}
	}

	private int ID = -1;
	public DCSprite sprite = new DCSprite(this);

	public float X;
	public float Y;
	public int W;
	public int H;
	private CollisionArea coll;
	
	public DCFrameBuffer(float x, float y, int w, int h, boolean limitH) {
		super(Pixmap.Format.RGBA8888, w, h, false);

		this.sprite.setOriginCenter();
		this.sprite.setBounds(x, y, w, h);
		// Framebuffer textures are stored bottom-up, so the sprite is flipped vertically to show
		// them upright.
		this.sprite.setFlip(false, true);
		this.X = x;
		this.Y = y;
		this.W = w;
		this.H = h;
		// This slot index is released again in dispose.
		this.ID = add(this);
		
		Playerr dialog = null;
		if (UIConsts.isTextCN()) {
			dialog = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			dialog = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		} else if (UIConsts.isTextFt()) {
			dialog = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
		}
		coll = dialog.getFrame(1).getReformedCollisionAreas()[11];
	}

	public DCFrameBuffer(int x, int y, int w, int h) {
		this(x, y, w, h, true);
	}

	public void setPosition(float x, float y) {
		this.sprite.setPosition(x, y);
	}

	public void draw(Graphics g) {
		if (sprite != null) {
			sprite.draw(g);
		}
	}

	public void setScale(float sx, float sy) {
		if (sprite != null)
			sprite.setScale(sx, sy);
	}

	public void dispose() {
		super.dispose();
		sprite = null;
		remove(ID);
	}

	@Override
	public void begin() {
		super.begin();
		// Offsetting the viewport by -X and -Y with the full 800x480 size makes drawing at layout
		// coordinates land inside this buffer.
		Gdx.gl20.glViewport(-(int) X, -(int) Y, 800, 480);
	}

	public void begin(Graphics g) {
		// Flushing the batch before binding sends pending draws to the previous target; the second
		// end and begin make the batch pick up the new matrix. Example: X=100, Y=50, W=200, H=100
		// gives a projection starting at y = 480-100-50 = 330.
		g.end();
		g.begin();
		super.begin();
		g.getProjectionMatrix().setToOrtho2D(X, 480 - H - Y, W, H);
		g.end();
		g.begin();

		Global.SCALE_WIDTH = 1;
		Global.SCALE_HEIGHT = 1;

	}

	@Override
	public void end() {
		super.end();
	}

	public void end(Graphics g) {
		// Restores the full-layout projection and flushes into this buffer before unbinding it.
		g.getProjectionMatrix().setToOrtho2D(0, 0, 800, 480);
		g.end();
		g.begin();
		super.end();
		// For example, a design width of 800 on a 1600-pixel screen gives 0.5.
		Global.SCALE_WIDTH = (float) Global.DEV_WIDTH / Global.scrWidth;
		Global.SCALE_HEIGHT = (float) Global.DEV_HEIGHT / Global.scrHeight;
	}
}
