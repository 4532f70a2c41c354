package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A rectangle cut from one of the group's images. Record: image index (u8, or i16 with a long image
 * array), then x, y, width, height (i16 each) in image pixels.
 */
public class Module {
	public int imgIndex;
	public int x, y, width, height;
	public Image image;
	public TextureRegion region;
	public boolean visible = true;

	public void read(int id, DataInputStream din, ActionGroup data, boolean longImageArray) throws IOException {
		imgIndex = longImageArray ? din.readShort() : din.readUnsignedByte();
		x = din.readShort();
		y = din.readShort();
		width = din.readShort();
		height = din.readShort();
	}

	public void setTextureRegion(TextureRegion region) {
		this.region = region;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
