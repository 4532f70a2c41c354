/*
 * Resolves resource paths to libGDX file handles and opens data streams, either from a loose file
 * or from an entry inside a pack indexed by the shared CatPackReader. The one-argument read takes
 * its storage root from the static readLocation and prefixes, while the two-argument read takes
 * the location per call. setUseBinPackage must run first for getStream to look inside packs.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.Sys;

import java.io.DataInputStream;
import java.io.InputStream;

public class CatFileReader {

	/**
	 * Pack handle last opened by getStream, reused while handlePath still names the same pack.
	 */
	public static FileHandle handle;

	public static int readLocation;// 0 = internal; 1= external
	public static final int INTERNAL = 0;
	public static final int EXTERNAL = 1;
	public static final int ABSOLUTE = 2;

	/**
	 * Joined to the path by plain concatenation, so it needs its trailing slash.
	 */
	public static String externalSuffix = "/sdcard/";

	public static String absoluteSuffix = "/sdcard/";

	public static CatPackReader reader;

	static {
		reader = new CatPackReader();
	}

	public static String handlePath;

	public static boolean usePackage = false;

	/**
	 * Returns null instead of a handle when the resolved file does not exist, so callers must
	 * check the result; an unknown location falls back to internal.
	 */
	public static FileHandle read(String path) {
		FileHandle handle = null;
		switch (readLocation) {
		case INTERNAL:
			handle = Gdx.files.internal(path);
			break;
		case EXTERNAL:
			handle = Gdx.files.external(externalSuffix + path);
			break;
		case ABSOLUTE:
			handle = Gdx.files.absolute(absoluteSuffix + path);
			break;
		default:
			handle = Gdx.files.internal(path);
			break;
		}

		if (!handle.exists()) {
			handle = null;
		}

		return handle;

	}

	// internal, external
	public static FileHandle read(String path, int location) {
		FileHandle handle = null;

		switch (location) {
		case 0:
			handle = Gdx.files.internal(path);
			break;
		case 1:
			// If the external file is absent, every occurrence of Sys.rootSDKSuffix is removed
			// from the path and the remainder is read as an internal asset.
			if (Gdx.files.external(path).file().exists()) {
				handle = Gdx.files.external(path);
			} else {
				String fileName = path.replace(Sys.rootSDKSuffix, "");
				handle = Gdx.files.internal(fileName);
			}

			break;
		case 2:
			handle = Gdx.files.absolute(absoluteSuffix + path);
			break;
		default:
			handle = Gdx.files.internal(path);
			break;
		}

		if (!handle.exists()) {
			handle = null;
		}

		return handle;
	}

	public static void setFileReadLocation(int location) {
		readLocation = location;
	}

	public static void setExternalSuffix(String suffix) {
		externalSuffix = suffix;
	}

	public static void setAbsoluteSuffix(String suffix) {
		absoluteSuffix = suffix;
	}

	public static boolean exists(String path) {
		return read(path) != null;
	}

	public static DataInputStream getStream(String path, int location) {
		if (!usePackage) {
			return new DataInputStream(read(path, location).read());
		}

		if (reader.names == null) {
			return new DataInputStream(read(path, location).read());
		}
		// Entries are matched by file name alone, so folders are ignored and the first entry with
		// that name wins.
		String newName = path.substring(path.lastIndexOf("/") + 1, path.length());
		int len = 0;

		String packPath = null;
		int dataOffset = 0;
		int offset = 0;

		for (int i = 0; i < reader.names.length; i++) {
			if (reader.names[i].equals(newName)) {
				packPath = reader.packPath[i];
				dataOffset = reader.dataOffset[i];
				offset = reader.offsets[i];
				len = reader.lens[i];
				break;
			}

		}

		// len starts at 0, so zero marks a miss, and an entry recorded with length zero is handled
		// the same way.
		if (len == 0) {
			Gdx.app.error("cat-engine", "No Pcaked file as \"" + newName + "\"! load from original file: " + path);
			FileHandle handle = CatFileReader.read(path, location);
			if (handle == null) {
				return null;
			}
			return new DataInputStream(handle.read());
		}

		if (handle == null || !packPath.equals(handlePath)) {
			handle = read(packPath);
			handlePath = packPath;
		}
		InputStream in = handle.read();

		DataInputStream din = new DataInputStream(in);
		// The entry starts at the pack's data offset plus its own offset: data offset 512 and
		// entry offset 100 skip 612 bytes. The stream is not bounded by the entry length and runs
		// on to the pack's end.
		long l = dataOffset + offset;
		try {
			din.skip(l);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return din;
	}

	/**
	 * Each named pack's index is appended to reader in order before pack lookup is switched on.
	 */
	public static void setUseBinPackage(String... name) {
		for (int i = 0; i < name.length; i++) {
			reader.addPackedData(name[i]);
		}
		usePackage = true;
	}

}
