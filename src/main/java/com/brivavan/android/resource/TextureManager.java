package com.brivavan.android.resource;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Shared textures by path, and the texture settings images are loaded with.
 */
public class TextureManager {
	/** new textures are made as RGBA4444 while this is set */
	public static boolean useRGBA4444 = false;

	private static HashMap<String, Texture> textures = new HashMap<String, Texture>();

	/**
	 * A texture made in code (no path) can't be told apart from pixel art, so it stays Nearest.
	 */
	public static boolean cantAntiAlias(String path) {
		return path == null;
	}

	/**
	 * Loads from the SD card first, then from the internal assets (CatFileReader location 1); the
	 * same path gives the same texture until clear.
	 */
	public static Texture loadTexture(String path) {
		Texture texture = textures.get(path);
		if (texture == null) {
			FileHandle file = CatFileReader.read(path, CatFileReader.EXTERNAL);
			if (file == null) {
				throw new GdxRuntimeException("texture not found: " + path);
			}
			texture = new Texture(file, useRGBA4444 ? Pixmap.Format.RGBA4444 : null, false);
			textures.put(path, texture);
		}
		return texture;
	}

	/**
	 * Runs before the GL context exists (Android onStart), so it touches no texture: those loaded
	 * from files are managed, and libGDX uploads them again when the context comes back.
	 */
	public static void reloadTexture() {
	}

	public static void clear() {
		Iterator<Texture> it = textures.values().iterator();
		while (it.hasNext()) {
			it.next().dispose();
		}
		textures.clear();
	}
}
