/*
 * Plays short libGDX Sound effects loaded by init, throttling them with per-sound start times in
 * lastPlayTime. An index-based play is dropped when too many sounds still count as playing
 * (maxSndSum), when the same sound started within minDivide milliseconds, or when a
 * single-instance sound is still within its sndLength. Multi-instance sounds with a multiSum slot
 * array may overlap only as many times as there are slots. Name overloads append suffix, apply the
 * replace alias table, pick the first path ending with the name and delegate to the index
 * overloads.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * SoundPlayer is a default sound player to play sounds, with a global enable
 * switch, center-attenuation-management, minimum play intervals, a limit on
 * concurrently playing sounds and multi-syncing
 *
 */
public class SoundPlayer {

	public static boolean enableSound = true;

	/**
	 * Start time in milliseconds of each sound's latest play; 0 until first played, so every
	 * elapsed-time check passes at first.
	 */
	private static long[] lastPlayTime;
	public static String[] sndResStr;
	public static Sound[] snds;
	public static String suffix = ".ogg";

	/**
	 * Per sound, an optional array of start times with one slot per allowed overlapping instance;
	 * null leaves multi mode unlimited.
	 */
	public static long[][] multiSum;

	/**
	 * Duration in milliseconds for each sound, used by all busy checks; zero after init, so a
	 * sound counts as finished at once until setSndLength is called.
	 */
	public static long[] sndLength;
	/**
	 * Minimum gap in milliseconds between two starts of the same sound; zero after init, which
	 * blocks only a repeat in the same millisecond.
	 */
	public static long[] minDivide;

	private static boolean enableCenterSnd = false;
	private static float centerX;
	private static float centerY;
	private static float effectRadius;
	/**
	 * Squared radius, so getVolume takes squared distances and needs no square root.
	 */
	private static float effectRadius2;
	private static float minSnd;

	public static float volume = 1.0f;

	public static String[] replace;

	public static int maxSndSum = Integer.MAX_VALUE;

	public static void setSuffix(String s) {
		suffix = s;
	}

	public static void setMaxSndSum(int sum) {
		SoundPlayer.maxSndSum = sum;
	}

	public static void setSoundCenter(boolean useCenter, float cx, float cy, float radius, float minSnd) {
		SoundPlayer.enableCenterSnd = useCenter;
		centerX = cx;
		centerY = cy;
		effectRadius = radius;
		effectRadius2 = effectRadius * effectRadius;
		SoundPlayer.minSnd = minSnd;
	}

	/**
	 * Linear falloff over squared distance: radius 10 (effectRadius2 100) with minSnd 0.2 gives
	 * 0.64 for distance2 36, 0.1 raised to 0.2 for distance2 90, and 0.2 beyond 100. Returns 1
	 * when centering is off.
	 */
	public static float getVolume(float distance2) {
		float value = 1;
		if (enableCenterSnd) {
			if (distance2 > effectRadius2) {
				value = minSnd;
			} else {
				value = (effectRadius2 - distance2) / effectRadius2;
				if (value < minSnd) {
					value = minSnd;
				}
			}
		}
		return value;
	}

	/**
	 * Empty input returns early and leaves every array null. The suffix is appended in the
	 * caller's array, and a sound that fails to load stays null, which play skips.
	 */
	public static void init(String[] snd) {
		if (snd.length == 0)
			return;
		for (int i = 0; i < snd.length; i++) {
			if (!snd[i].endsWith(suffix)) {
				snd[i] = snd[i] + suffix;
			}
		}
		sndResStr = snd;
		snds = new Sound[sndResStr.length];
		lastPlayTime = new long[sndResStr.length];
		sndLength = new long[sndResStr.length];
		minDivide = new long[sndResStr.length];
		multiSum = new long[sndResStr.length][];

		for (int i = 0; i < snds.length; i++) {
			try {
				snds[i] = Gdx.audio.newSound(CatFileReader.read(sndResStr[i], 1));
				Gdx.app.debug("cat-engine", "new sound " + sndResStr[i]);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Fresh zeroed slots, so all sum instances are free at once.
	 */
	public static void setMultiSum(int sndID, int sum) {
		multiSum[sndID] = new long[sum];
	}

	public static void setSndLength(int sndID, long time) {
		sndLength[sndID] = time;
	}

	/**
	 * The busy count indexes this for every loaded sound, so it needs at least that many entries.
	 */
	public static void setSndLength(long[] times) {
		sndLength = times;
	}

	/**
	 * 
	 * @param snd
	 *            sound id
	 * @param multi
	 *            can multi sync-play, or single
	 * @param volume
	 */
	public static void play(int snd, boolean multi, float volume) {
		if (!enableSound || volume <= 0)
			return;
		play(snd, multi, volume, false);

	}

	/**
	 * Unlike the other name overloads, this one neither appends suffix nor consults replace.
	 */
	public static void play(String fn, boolean multi, float volume) {
		if (!enableSound || volume <= 0)
			return;
		for (int i = 0; i < sndResStr.length; i++) {
			if (sndResStr[i].endsWith(fn)) {
				play(i, multi, volume, false);
				break;
			}

		}
	}

	/**
	 * 
	 * @param snd
	 *            sound id
	 * @param multi
	 *            can multi sync-play, or single
	 * @param volume
	 * @param force
	 */
	public static void play(int snd, boolean multi, float volume, boolean force) {
		if (!enableSound || volume <= 0)
			return;
		if (!force) {
			// Counts sounds started less than their length ago: with maxSndSum 4 and four such
			// sounds, this call is dropped. force skips only this cap, not the checks after it.
			int sum = 0;
			long currMM = System.currentTimeMillis();
			for (int idx = 0; idx < lastPlayTime.length; idx++) {
				if ((currMM - lastPlayTime[idx]) < sndLength[idx]) {
					sum++;
				}
			}

			if (sum >= maxSndSum) {
				return;
			}
		}
		if (snds[snd] == null) {
			return;
		}

		// A repeat of the same sound inside minDivide is dropped even when forced.
		if (System.currentTimeMillis() - lastPlayTime[snd] <= minDivide[snd]) {
			return;
		}

		// Single mode plays only once the previous start is older than the sound's length;
		// otherwise a non-multi call does nothing.
		if (!multi && System.currentTimeMillis() - lastPlayTime[snd] > sndLength[snd]) {
			snds[snd].play(volume);
			lastPlayTime[snd] = System.currentTimeMillis();
		} else if (multi) {
			if (multiSum[snd] != null) {
				// find the slot that started playing earliest
				long small = Long.MAX_VALUE;
				int idx = 0;
				for (int i = 0; i < multiSum[snd].length; i++) {
					if (multiSum[snd][i] < small) {
						small = multiSum[snd][i];
						idx = i;
					}
				}
				// Plays only if the oldest slot has finished: with length 300 and slots started at
				// 1000 and 1200, a call at 1250 is dropped because the oldest ends at 1300, while
				// a call at 1301 reuses slot 0.
				if ((sndLength[snd] + small) < System.currentTimeMillis()) {
					snds[snd].play(volume);
					multiSum[snd][idx] = System.currentTimeMillis();
					lastPlayTime[snd] = System.currentTimeMillis();
				}
			} else {
				snds[snd].play(volume);
				lastPlayTime[snd] = System.currentTimeMillis();
			}

		}
	}

	public static void play(int snd, boolean multi) {
		play(snd, multi, false);
	}

	/**
	 * Same gates as the four-argument play, but plays at the global volume field and has no
	 * zero-volume check.
	 */
	public static void play(int snd, boolean multi, boolean force) {
		if (!enableSound)
			return;
		if (!force) {
			int sum = 0;
			long currMM = System.currentTimeMillis();
			for (int idx = 0; idx < lastPlayTime.length; idx++) {
				if ((currMM - lastPlayTime[idx]) < sndLength[idx]) {
					sum++;
				}
			}
			if (sum >= maxSndSum) {
				return;
			}
		}
		if (snds[snd] == null)
			return;
		if (System.currentTimeMillis() - lastPlayTime[snd] <= minDivide[snd])
			return;
		if (!multi && System.currentTimeMillis() - lastPlayTime[snd] > sndLength[snd]) {
			snds[snd].play(volume);
			lastPlayTime[snd] = System.currentTimeMillis();
		} else if (multi) {
			if (multiSum[snd] != null) {
				// find the slot that started playing earliest
				long small = Long.MAX_VALUE;
				int idx = 0;
				for (int i = 0; i < multiSum[snd].length; i++) {
					if (multiSum[snd][i] < small) {
						small = multiSum[snd][i];
						idx = i;
					}
				}
				if ((sndLength[snd] + small) < System.currentTimeMillis()) {
					snds[snd].play(volume);
					multiSum[snd][idx] = System.currentTimeMillis();
					lastPlayTime[snd] = System.currentTimeMillis();
				}
			} else {
				snds[snd].play(volume);
				lastPlayTime[snd] = System.currentTimeMillis();
			}
		}

	}

	public static void setReplace(String[] replace) {
		SoundPlayer.replace = replace;
	}

	/**
	 * An unknown name, after suffix and alias mapping, plays nothing.
	 */
	public static void play(String fn, boolean multi) {
		if (!enableSound)
			return;
		if (!fn.endsWith(suffix)) {
			fn = fn + suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				if (replace[i].equals(fn)) {
					fn = sndResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < sndResStr.length; i++) {
			if (sndResStr[i].endsWith(fn)) {
				play(i, multi);
				break;
			}

		}
	}

	public static void play(String fn, boolean multi, boolean force) {
		if (!enableSound)
			return;
		if (!fn.endsWith(suffix)) {
			fn = fn + suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				if (replace[i].equals(fn)) {
					fn = sndResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < sndResStr.length; i++) {
			if (sndResStr[i].endsWith(fn)) {
				play(i, multi, force);
				break;
			}

		}
	}

	/**
	 * Play a sfx at the given volume, allowing overlapping playback.
	 * 
	 * @param fn
	 * @param volume
	 */
	public static void play(String fn, float volume) {
		if (!enableSound || volume <= 0)
			return;
		if (!fn.endsWith(suffix)) {
			fn = fn + suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				if (replace[i].equals(fn)) {
					fn = sndResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < sndResStr.length; i++) {
			if (sndResStr[i].endsWith(fn)) {
				play(i, true, volume);
				break;
			}

		}
	}

	/**
	 * Plays by name in multi mode at the global volume.
	 */
	public static void play(String fn) {
		if (!enableSound)
			return;
		if (!fn.endsWith(suffix)) {
			fn = fn + suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				if (replace[i].equals(fn)) {
					fn = sndResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < sndResStr.length; i++) {
			if (sndResStr[i].endsWith(fn)) {
				play(i, true);
				break;
			}

		}
	}

	/**
	 * Only stores the value; it applies to later calls of the overloads that take no volume
	 * argument.
	 */
	public static void setVolume(float vol) {
		SoundPlayer.volume = vol;
	}

}
