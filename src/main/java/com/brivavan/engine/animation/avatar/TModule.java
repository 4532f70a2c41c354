package com.brivavan.engine.animation.avatar;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A rectangle cut from one of the avatar's images. Record: i16 image index, i16 x, y, width, height.
 */
public class TModule {
	public int imgIndex;
	public int x, y, width, height;
	public TextureRegion region;
	public boolean visible = true;

	public void read(int id, DataInputStream din, TActionGroup data) throws IOException {
		imgIndex = din.readShort();
		x = din.readShort();
		y = din.readShort();
		width = din.readShort();
		height = din.readShort();
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
