/*
 * Loads a fixed list of libGDX Music tracks and plays, pauses or stops them either by index or by
 * a name matched against the loaded paths. init must run before any other call, since every lookup
 * walks musicResStr and musics. Name calls append suffix when it is missing, and an optional
 * replace table maps an alias at position i to the track at position i. Tracks are read with
 * CatFileReader location 1, so an external copy is used when present.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicPlayer {


	public static String[] musicResStr;
	public static Music[] musics;

	/**
	 * Appended to names lacking it, both at init and at every name lookup.
	 */
	public static String suffix = ".ogg";

	public static boolean enableMusic = true;

	public static float volume = 1.0f;

	/**
	 * Alias table parallel to musicResStr: an exact match at index i redirects to musicResStr[i].
	 */
	public static String[] replace;

	public static void setSuffix(String s) {
		suffix = s;
	}

	/**
	 * Unlike the two-argument init, this one appends no suffix and makes every track loop.
	 */
	public static void init(String[] names) {
		musicResStr = names;
		musics = new Music[musicResStr.length];
		for (int i = 0; i < musics.length; i++) {
			musics[i] = Gdx.audio.newMusic(CatFileReader.read(musicResStr[i], 1));
			musics[i].setLooping(true);
		}
	}

	public static void init(String[] names, boolean[] loops) {
		if (names.length == 0)
			return;
		for (int i = 0; i < names.length; i++) {
			// Changes the caller's names array in place.
			if (!names[i].endsWith(suffix)) {
				names[i] = names[i] + suffix;
			}
		}
		musicResStr = names;
		musics = new Music[musicResStr.length];
		for (int i = 0; i < musics.length; i++) {
			musics[i] = Gdx.audio.newMusic(CatFileReader.read(musicResStr[i], 1));
			musics[i].setLooping(loops[i]);
		}
	}

	public static void play(int id) {
		musics[id].play();
	}

	/**
	 * Only this overload and play(String) check enableMusic; play(int), pause, stop and forcePlay
	 * do not.
	 */
	public static void play(int id, float volume, boolean loop) {
		if (enableMusic) {
			musics[id].setVolume(volume);
			musics[id].setLooping(loop);
			musics[id].play();
		}
	}
	
	public static void setLooping(String name, boolean looping) {
		if (!name.endsWith(suffix)) {
			name = name + suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				if (replace[i].equals(name)) {
					name = musicResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < musicResStr.length; i++) {
			// Matching uses endsWith, so "a.ogg" matches both "music/a.ogg" and "xa.ogg"; the
			// first hit in load order wins and an unknown name does nothing.
			if (musicResStr[i].endsWith(name)) {
				musics[i].setLooping(looping);
				break;
			}
		}
	}

	public static void pause(int id) {
		musics[id].pause();
	}

	public static void stop(int id) {
		musics[id].stop();
	}

	public static void setReplace(String[] replace) {
		MusicPlayer.replace = replace;
	}

	public static void play(String fn) {
		if (!enableMusic)
			return;
		if (!fn.endsWith(suffix)) {
			fn = fn + suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				if (replace[i].equals(fn)) {
					fn = musicResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < musicResStr.length; i++) {
			if (musicResStr[i].endsWith(fn)) {
				play(i);
				break;
			}
		}
	}

	/**
	 * Same lookup as play(String) but without the enableMusic check.
	 */
	public static void forcePlay(String fn) {
		if (!fn.endsWith(suffix)) {
			fn = fn + suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				if (replace[i].equals(fn)) {
					fn = musicResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < musicResStr.length; i++) {
			if (musicResStr[i].endsWith(fn)) {
				play(i);
				break;
			}
		}
	}

	/**
	 * Unlike the other name lookups, this one does not consult the replace table.
	 */
	public static void pause(String fn) {
		if (!fn.endsWith(suffix)) {
			fn = fn + suffix;
		}
		for (int i = 0; i < musicResStr.length; i++) {
			if (musicResStr[i].endsWith(fn)) {
				pause(i);
				break;
			}
		}
	}

	public static void stop(String fn) {
		if (!fn.endsWith(suffix)) {
			fn = fn + suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				if (replace[i].equals(fn)) {
					fn = musicResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < musicResStr.length; i++) {
			if (musicResStr[i].endsWith(fn)) {
				stop(i);
				break;
			}
		}
	}

	/**
	 * Sets every loaded track at once and stores the value; play(int, float, boolean) later sets
	 * its own volume on one track.
	 */
	public static void setVolume(float vol) {
		MusicPlayer.volume = vol;
		for (int i = 0; i < musics.length; i++) {
			musics[i].setVolume(vol);
		}
	}

}
