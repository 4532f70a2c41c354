/*
 * Plays sound effects with per-sound timing limits and a cap on how many sounds play at once.
 * init() loads the named sounds into snds, keeping list positions aligned with sndResStr; each
 * position is a sound id. That id also indexes four timing tables: sndLength (duration), minDivide
 * (minimum gap between starts), multiSum (start times for overlapping copies) and lastPlayTime.
 * Name-based play methods add the suffix, optionally remap the name through replace, and find the
 * first stored name that ends with it; each then calls an id-based play, which applies the limits.
 */
package com.brivavan.game.shoot.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.brivavan.android.resource.CatFileReader;

import java.util.ArrayList;

/**
 * @Description: 音乐工具,提供更多音乐播放选项
 */
public class SoundPlayerPlus {

	public static String suffix = ".ogg";

	public static boolean enableSound = true;

	public static ArrayList<String> replace;

	public static float volume = 1f;

	/**
	 * Cap on sounds counted as still playing; with the default Integer.MAX_VALUE the cap never
	 * blocks a sound.
	 */
	public static int maxSndSum = Integer.MAX_VALUE;

	private static final int INIT_CAPACY_DEFAULT = 200;

	public static ArrayList<Sound> snds;

	public static ArrayList<String> sndResStr;

	public static long[] sndLength;

	public static long[] minDivide;

	public static long[][] multiSum;

	/**
	 * Starts all zeros, so the first play of every id passes each elapsed-time test.
	 */
	private static long[] lastPlayTime;

	private static boolean isInit = false;

	private static boolean enableCenterSnd;

	private static float centerX, centerY, effectRadius, minSnd, effectRadius2;

	public static void setSuffix(String suf) {
		suffix = suf;
	}

	public static void setMaxSndSum(int sum) {
		maxSndSum = sum;
	}

	/**
	 * @Description: 为声音添加中心点,距离中心点越远声音越小
	 * @param centerX
	 * @param centerY
	 * @param minSnd
	 *            最小声音比例
	 */
	public static void setSoundCenter(boolean enable, float centerX, float centerY, float effectRadius, float minSnd) {
		enableCenterSnd = enable;
		SoundPlayerPlus.centerX = centerX;
		SoundPlayerPlus.centerY = centerY;
		SoundPlayerPlus.effectRadius = effectRadius;
		// The squared radius is cached so getVolume can compare it against squared distances
		// without taking square roots.
		SoundPlayerPlus.effectRadius2 = effectRadius * effectRadius;
		SoundPlayerPlus.minSnd = minSnd;

	}

	/**
	 * @Description: 根据位置获得音量倍率
	 * @param distance2
	 *            到中心点距离的平方
	 */
	public static float getVolume(float distance2) {
		float vol = 1f;
		if (enableCenterSnd) {
			if (distance2 > effectRadius2) {
				vol = minSnd;
			} else {
				// Volume falls linearly with squared distance and is clamped below at minSnd.
				// Example: radius 100 (squared 10000) and distance2 2500 give (10000-2500)/10000 =
				// 0.75; with minSnd 0.2, a distance2 of 9500 gives 0.05, which is raised to 0.2.
				vol = (effectRadius2 - distance2) / effectRadius2;
				if (vol < minSnd) {
					vol = minSnd;
				}
			}
		}
		return vol;
	}

	/**
	 * @Description: 初始化音乐器,会重新创建音乐器
	 * @param names
	 */
	public static void init(String[] names) {
		init(names, INIT_CAPACY_DEFAULT);
		// isInit is set even when init returns early for an empty names array.
		isInit = true;
	}

	public static void init(String[] names, int initCapacy) {
		if (names.length == 0) {
			return;
		}

		sndResStr = new ArrayList<String>(initCapacy);
		for (int i = 0; i < names.length; i++) {
			if (!names[i].endsWith(suffix))
				sndResStr.add(names[i] + suffix);
			else
				sndResStr.add(names[i]);
		}
		snds = new ArrayList<Sound>(initCapacy);
		// The timing tables are fixed at initCapacy entries, so every sound id, including ones
		// appended later by load(), must stay below that capacity.
		lastPlayTime = new long[initCapacy];
		sndLength = new long[initCapacy];
		minDivide = new long[initCapacy];
		multiSum = new long[initCapacy][];

		for (int i = 0; i < sndResStr.size(); i++) {
			try {
				snds.add(Gdx.audio.newSound(CatFileReader.read(sndResStr.get(i), 1)));
				Gdx.app.debug("cat-engine", "new sound " + sndResStr.get(i));
			} catch (Exception e) {
				e.printStackTrace();
				// When loading fails, a null is stored in that position so later ids still line up
				// with sndResStr; play skips null entries.
				if (snds.size() <= i)
					snds.add(null);
			}
		}
	}

	public static void load(Array<String> sndKeys) {
		for (int i = 0; i < sndKeys.size; i++) {
			load(sndKeys.get(i));
		}
	}

	public static void load(String name) {
		try {
			if (!name.endsWith(suffix)) {
				name += suffix;
			}
			// The sound is created before either list is appended, so a failed load leaves both
			// lists unchanged and still aligned.
			Sound snd = Gdx.audio.newSound(CatFileReader.read(name, 1));
			sndResStr.add(name);
			snds.add(snd);
			Gdx.app.debug("cat-engine", "new sound " + name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setMultiSum(int id, int sum) {
		// Gives the id sum channels, each holding the start time of one copy; this is the most
		// copies that can overlap.
		multiSum[id] = new long[sum];
	}

	public static void setSndLength(int id, long length) {
		sndLength[id] = length;
	}

	public static void setSndLength(long[] stdSndTimeLength) {
		// Replaces the whole table; it must be at least as long as lastPlayTime, because the
		// concurrency count indexes both tables with the same index.
		sndLength = stdSndTimeLength;
	}

	/**
	 * @Description: 播放指定音效
	 * 
	 * @param volume
	 */
	public static void play(int id, boolean mulitSnd, float volume) {
		if (!enableSound)
			return;
		if (volume <= 0)
			return;
		// The volume argument is used instead of the static volume field.
		play(id, mulitSnd, volume, false);
	}

	public static void play(String name, boolean mulitSnd, float volume) {
		if (!enableSound)
			return;
		if (volume <= 0)
			return;
		for (int i = 0; i < sndResStr.size(); i++) {
			if (sndResStr.get(i).endsWith(name)) {
				play(i, mulitSnd, volume, false);
				break;
			}
		}
	}

	/**
	 * @Description: 播放指定音效
	 * 
	 * @param id
	 */
	public static void play(int id, boolean mulitSnd, float volume, boolean ignoreMax) {
		if (!enableSound || !isInit)// 音乐已经关闭
			return;
		if (volume <= 0)
			return;
		if (!ignoreMax) {
			// Counts ids whose last start was less than their length ago, treating them as still
			// playing, and drops this request once the count reaches maxSndSum.
			int nowSum = 0;
			long now = System.currentTimeMillis();
			for (int i = 0; i < lastPlayTime.length; i++) {
				if ((now - lastPlayTime[i]) < sndLength[i]) {
					nowSum += 1;
				}
			}
			if (nowSum >= maxSndSum) {
				return;
			}
		}

		Sound snd = snds.get(id);
		if (snd == null) {
			return;
		}
		if (System.currentTimeMillis() - lastPlayTime[id] > minDivide[id]) {
			// Without overlap, a sound restarts only after its previous play has run its full
			// length.
			if (!mulitSnd && (System.currentTimeMillis() - lastPlayTime[id] > sndLength[id])) {
				snd.play(volume);
				lastPlayTime[id] = System.currentTimeMillis();
			} else if (mulitSnd) {
				if (multiSum[id] != null) {
					// 找出最早开始播放的通道
					long first = Long.MAX_VALUE;
					int fid = 0;
					for (int i = 0; i < multiSum[id].length; i++) {
						if (multiSum[id][i] < first) {
							fid = i;
							first = multiSum[id][i];
						}
					}
					// Reuses the channel that started earliest, but only if it has finished.
					// Example: starts 1000, 1200 and 1400, length 500 and now 1600 give oldest
					// 1000; 1500 < 1600, so the sound plays and that slot becomes 1600.
					if (sndLength[id] + first < System.currentTimeMillis()) {
						snd.play(volume);
						multiSum[id][fid] = System.currentTimeMillis();
						lastPlayTime[id] = System.currentTimeMillis();
					} else {
						return;
					}
				} else {
					// Overlap is allowed but no channel table is set, so the sound plays as soon
					// as the minDivide gap has passed.
					snd.play(volume);
					lastPlayTime[id] = System.currentTimeMillis();
				}
			}
		}

	}

	public static void play(int id, boolean mulitSnd) {
		play(id, mulitSnd, false);
	}

	/**
	 * @Description: 播放指定音效
	 * 
	 * @param id
	 */
	public static void play(int id, boolean mulitSnd, boolean ignoreMax) {
		// Plays at the static volume field and, unlike the float variant, does not check isInit.
		if (!enableSound)// 音乐已经关闭
			return;
		if (!ignoreMax) {
			int nowSum = 0;
			long now = System.currentTimeMillis();
			for (int i = 0; i < lastPlayTime.length; i++) {
				if ((now - lastPlayTime[i]) < sndLength[i]) {
					nowSum += 1;
				}
			}
			if (nowSum >= maxSndSum) {
				return;
			}
		}

		Sound snd = snds.get(id);
		if (snd == null) {
			return;
		}
		if (System.currentTimeMillis() - lastPlayTime[id] > minDivide[id]) {
			if (!mulitSnd && (System.currentTimeMillis() - lastPlayTime[id] > sndLength[id])) {
				snd.play(volume);
				lastPlayTime[id] = System.currentTimeMillis();
			} else if (mulitSnd) {
				if (multiSum[id] != null) {
					// 找出最早开始播放的通道
					long first = Long.MAX_VALUE;
					int fid = 0;
					for (int i = 0; i < multiSum[id].length; i++) {
						if (multiSum[id][i] < first) {
							fid = i;
							first = multiSum[id][i];
						}
					}
					if (sndLength[id] + first < System.currentTimeMillis()) {
						snd.play(volume);
						multiSum[id][fid] = System.currentTimeMillis();
						lastPlayTime[id] = System.currentTimeMillis();
					} else {
						return;
					}
				} else {
					snd.play(volume);
					lastPlayTime[id] = System.currentTimeMillis();
				}
			}
		}

	}

	public static void setReplace(ArrayList<String> rep) {
		replace = rep;
	}

	/**
	 * @Description: 播放指定音效
	 * 
	 * @param name
	 */
	public static void play(String name, boolean mulitSnd) {
		if (!enableSound)// 音乐已经关闭
			return;
		if (!name.endsWith(suffix))
			name += suffix;
		if (replace != null) {

			for (int i = 0; i < replace.size(); i++) {
				// replace is matched by position: a match at index i swaps the name for the stored
				// name at the same index in sndResStr.
				if (replace.get(i).equals(name)) {
					name = sndResStr.get(i);
					break;
				}
			}
		}

		// The endsWith match means the first stored name ending with the request wins, so a short
		// name can match a longer stored one.
		for (int i = 0; i < sndResStr.size(); i++) {
			if (sndResStr.get(i).endsWith(name)) {
				play(i, mulitSnd);
				break;
			}
		}

	}

	/**
	 * @Description: 播放指定音效
	 * 
	 * @param name
	 */
	public static void play(String name, boolean mulitSnd, boolean ignoreMax) {
		if (!enableSound)// 音乐已经关闭
			return;
		if (!name.endsWith(suffix))
			name += suffix;
		if (replace != null) {

			for (int i = 0; i < replace.size(); i++) {
				if (replace.get(i).equals(name)) {
					name = sndResStr.get(i);
					break;
				}
			}
		}

		for (int i = 0; i < sndResStr.size(); i++) {
			if (sndResStr.get(i).endsWith(name)) {
				play(i, mulitSnd, ignoreMax);
				break;
			}
		}

	}

	/**
	 * @Description: 播放指定音效
	 * 
	 * @param name
	 */
	public static void play(String name, float volume) {
		if (!enableSound)// 音乐已经关闭
			return;
		if (volume <= 0)
			return;
		if (!name.endsWith(suffix))
			name += suffix;
		if (replace != null) {

			for (int i = 0; i < replace.size(); i++) {
				if (replace.get(i).equals(name)) {
					name = sndResStr.get(i);
					break;
				}
			}
		}

		for (int i = 0; i < sndResStr.size(); i++) {
			if (sndResStr.get(i).endsWith(name)) {
				// The string-plus-volume overload always allows overlapping copies.
				play(i, true, volume);
				break;
			}
		}

	}

	/**
	 * @Description: 播放指定音效
	 * 
	 * @param name
	 */
	public static void play(String name) {
		if (!enableSound || !isInit)// 音乐已经关闭
			return;
		if (!name.endsWith(suffix))
			name += suffix;
		if (replace != null) {

			for (int i = 0; i < replace.size(); i++) {
				if (replace.get(i).equals(name)) {
					name = sndResStr.get(i);
					break;
				}
			}
		}

		for (int i = 0; i < sndResStr.size(); i++) {
			if (sndResStr.get(i).endsWith(name)) {
				// Plays with overlap allowed and the concurrency cap applied.
				play(i, true);
				break;
			}
		}

	}

	public static void setVolume(float vol) {
		volume = vol;
	}
}
