package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;

import java.io.IOException;

/**
 * J2ME-style image over a libGDX texture. Each image owns its texture: recycle disposes it.
 */
public class Image {
	public Texture	texture;
	/** the file it was loaded from; null for an image made from a texture */
	public String	path;

	private int		width;
	private int		height;

	private Image(Texture texture, String path, int width, int height) {
		this.texture = texture;
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void recycle() {
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
	}

	public static Image createImage(String path) throws IOException {
		return createImage(path, CatFileReader.INTERNAL);
	}

	/**
	 * @param location 0 internal assets, 1 SD card with the internal file as fallback
	 */
	public static Image createImage(String path, int location) throws IOException {
		Texture texture = loadTexture(path, location);
		return new Image(texture, path, texture.getWidth(), texture.getHeight());
	}

	/**
	 * The file's image, reported (and so drawn by callers) at w x h.
	 */
	public static Image createImage(String path, int w, int h) throws IOException {
		return new Image(loadTexture(path, CatFileReader.INTERNAL), path, w, h);
	}

	public static Image createImage(Texture texture) throws IOException {
		if (texture == null) {
			throw new IOException("no texture");
		}
		return new Image(texture, null, texture.getWidth(), texture.getHeight());
	}

	private static Texture loadTexture(String path, int location) throws IOException {
		FileHandle file = CatFileReader.read(path, location);
		if (file == null) {
			throw new IOException("image not found: " + path);
		}
		Texture texture = new Texture(file, TextureManager.useRGBA4444 ? Pixmap.Format.RGBA4444 : null, false);
		if (Global.spriteAntiAlias && !TextureManager.cantAntiAlias(path)) {
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return texture;
	}
}
