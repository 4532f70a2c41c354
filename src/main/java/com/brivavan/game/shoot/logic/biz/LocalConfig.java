/*
 * Holds the music, sound, guide, server and language settings in static fields and stores them in
 * an external config file. Each setter applies its value and then rewrites the whole file. load
 * reads the fields back in the same order save writes them: two booleans, a long, then three UTF
 * strings for server id, server name and language. Any change to that order has to be made in both
 * methods.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.util.SoundPlayerPlus;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalConfig {
	
	private static boolean config_enable_music = true;
	private static boolean config_enable_sound = true;

	private static int Language;
	private static int currentServerId;
	private static String currentServerName;
	private static long guide;

	public static void setLanguage(int language) {
		Language = language;
		save();
	}

	public static int getLanguage() {
		return Language;
	}

	/**引导*/
	public static void setGuide(long g) {
		guide = g;
		save();
	}

	/**引导*/
	public static long getGuide() {
		return guide;
	}

	/**音乐*/
	public static void setMusic(boolean enable) {
		config_enable_music = enable;
		// Enabling sets the volume to 0.75 and disabling sets it to 0. load uses 1 instead of 0.75
		// when enabled.
		MusicPlayer.setVolume(config_enable_music ? 0.75f : 0);
		save();
	}

	/**音效*/
	public static void setSound(boolean enable) {
		config_enable_sound = enable;
		SoundPlayerPlus.setVolume(config_enable_sound ? 0.75f : 0);
		save();
	}

	public static void setCurrentServer(int id, String name) {
		currentServerName = name;
		currentServerId = id;
		save();
	}

	public static int getCurrentServerId() {
		return currentServerId;
	}

	public static String getCurrentServerName() {
		return currentServerName;
	}

	public static boolean isConfig_enable_music() {
		return config_enable_music;
	}

	public static boolean isConfig_enable_sound() {
		return config_enable_sound;
	}

	/**
	 * write(false) overwrites the file. The numbers are stored as text and parsed back by load.
	 * Exceptions are only printed, so a failed write still leaves the new value in memory.
	 */
	private static void save() {
		try {
			OutputStream write = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT.concat("config")).write(false);
			DataOutputStream dos = new DataOutputStream(write);
			dos.writeBoolean(config_enable_music);
			dos.writeBoolean(config_enable_sound);
			dos.writeLong(guide);
			dos.writeUTF(String.valueOf(getCurrentServerId()));
			dos.writeUTF(String.valueOf(getCurrentServerName()));
			dos.writeUTF(String.valueOf(Language));
			dos.flush();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the file is missing, defaults are written first so the read below finds it. Language is
	 * not reset and keeps its current value. A short or malformed file throws inside the read. The
	 * exception is caught and printed, and the fields read before it keep their new values while
	 * the rest stay unchanged.
	 */
	public static void load() {
		try {
			FileHandle external = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT.concat("config"));
			if (!external.exists()) {
				config_enable_music = true;
				config_enable_sound = true;
				currentServerId = 0;
				currentServerName = "";
				guide = 0;
				save();
			}
			InputStream read = external.read();
			DataInputStream dis = new DataInputStream(read);
			// The inner finally closes the stream even when a read or parse fails.
			try {
			config_enable_music = dis.readBoolean();
			MusicPlayer.setVolume(config_enable_music ? 1 : 0);
			config_enable_sound = dis.readBoolean();
			SoundPlayerPlus.setVolume(config_enable_sound ? 1 : 0);
			guide = dis.readLong();
			currentServerId = Integer.parseInt(dis.readUTF());
			currentServerName = dis.readUTF();
			Language = Integer.parseInt(dis.readUTF());
			} finally {
				dis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
