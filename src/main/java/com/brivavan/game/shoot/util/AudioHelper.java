/*
 * Defines the UI, weapon and battle sound keys as paths under Sys.soundSDKRoot and loads them into
 * SoundPlayerPlus, while MusicPlayer gets the background tracks. initAudio sets up music plus
 * three UI sounds; the battle set and the per-equipment weapon set load later, either on the
 * calling thread (initGameAudio, initGameGunsAudio) or on a new thread (threadInitGameAudio,
 * threadGameGunsAudio). Each pair shares one guard flag, so whichever call comes first does the
 * loading and the other loads nothing. The volatile flags turn true when a set has finished
 * loading, which the thread variants return on later calls.
 */
package com.brivavan.game.shoot.util;

import com.badlogic.gdx.utils.Array;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.logic.character.Charactor;

/**
 * @ClassName:AudioHelper
 * @Description: 音效助手
 */
public class AudioHelper {
	/**
	 * Keys carry no file extension; initAudio sets ".ogg" as the suffix for both players.
	 */
	public static final String SND_KEY_UI_SELECT = Sys.soundSDKRoot + "ui/ns_ui_click";
	public static final String SND_KEY_UI_EQUIPMENT_UPGRADE = Sys.soundSDKRoot + "ui/ns_ui_equipment_upgrade";
	public static final String SND_KEY_UI_LEVELUP = Sys.soundSDKRoot + "ui/ns_ui_role_ranked";

	public static final String SND_KEY_ASSAULT_RELOAD = Sys.soundSDKRoot + "weapon/ns_reload_assault";
	public static final String SND_KEY_PISTOL_RELOAD = Sys.soundSDKRoot + "weapon/ns_reload_pistol";
	public static final String SND_KEY_RPG_RELOAD = Sys.soundSDKRoot + "weapon/ns_reload_rpg";
	public static final String SND_KEY_RIFLE_RELOAD = Sys.soundSDKRoot + "weapon/ns_reload_rifle";
	public static final String SND_KEY_SHOTGUN_RELOAD = Sys.soundSDKRoot + "weapon/ns_reload_shotgun";
	public static final String SND_KEY_MACHINE_RELOAD = Sys.soundSDKRoot + "weapon/ns_reload_machine";

	public static final String SND_KEY_ASSAULT_SWITCH = Sys.soundSDKRoot + "weapon/ns_switch_assault";
	public static final String SND_KEY_PISTOL_SWITCH = Sys.soundSDKRoot + "weapon/ns_switch_pistol";
	public static final String SND_KEY_RPG_SWITCH = Sys.soundSDKRoot + "weapon/ns_switch_rpg";
	public static final String SND_KEY_RIFLE_SWITCH = Sys.soundSDKRoot + "weapon/ns_switch_rifle";
	public static final String SND_KEY_SHOTGUN_SWITCH = Sys.soundSDKRoot + "weapon/ns_switch_shotgun";
	public static final String SND_KEY_MACHINE_SWITCH = Sys.soundSDKRoot + "weapon/ns_switch_machine";

	public static final String SND_KEY_KNIFE = Sys.soundSDKRoot + "weapon/ns_hit_knife";
	public static final String SND_KEY_GUN = Sys.soundSDKRoot + "weapon/ns_hit_mauser_c96";
	public static final String SND_KEY_RPG_EXPLODE = Sys.soundSDKRoot + "weapon/ns_rpg_explode";

	public static final String SND_KEY_COUNTDOWN = Sys.soundSDKRoot + "battle/ns_battle_countdown";
	public static final String SND_KEY_WOMAN_DIE = Sys.soundSDKRoot + "battle/ns_battle_mandown_w";
	public static final String SND_KEY_MAN_DIE = Sys.soundSDKRoot + "battle/ns_battle_mandown";
	public static final String SND_KEY_NO_AMMON = Sys.soundSDKRoot + "battle/ns_battle_no_ammo";
	public static final String SND_KEY_GET_BONUS = Sys.soundSDKRoot + "battle/ns_battle_bonus";

	public static final String SND_KEY_BOX_HIT = Sys.soundSDKRoot + "battle/ns_battle_box_hit";
	public static final String SND_KEY_OIL_HIT = Sys.soundSDKRoot + "battle/ns_battle_oil_hit";
	public static final String SND_KEY_GRENADE_EXPLODE = Sys.soundSDKRoot + "battle/ns_battle_grenade_explode";
	public static final String SND_KEY_OILTANK_EXPLODE = Sys.soundSDKRoot + "battle/ns_battle_oiltank_explode";

	public static final String SND_KEY_C4_PLANT = Sys.soundSDKRoot + "battle/ns_battle_c4_plant";
	public static final String SND_KEY_C4_COUNTDOWN = Sys.soundSDKRoot + "battle/ns_battle_c4_countdown";
	public static final String SND_KEY_C4_EXPLODE = Sys.soundSDKRoot + "battle/ns_battle_c4_explode";

	public static final String SND_KEY_SPAWN = Sys.soundSDKRoot + "battle/ns_battle_spawn";
	public static final String SND_KEY_DROP = Sys.soundSDKRoot + "battle/ns_battle_drop";

	/**
	 * Guards set on the first call of either variant, so each sound set is loaded at most once
	 * through these methods.
	 */
	private static boolean gameAudioInited;
	private static boolean gameAudioGunsInited;
	
	/**
	 * Volatile because the loader thread writes them while the calling thread reads them.
	 */
	public static volatile boolean isThreadLoadAudio=false;
	public static volatile boolean isThreadLoadGameAudio=false;

	public static void playSound(String key) {
		SoundPlayerPlus.play(key);
	}

	public static void playSound(Charactor sourceChar, String key) {
		SoundPlayerPlus.play(key);
	}

	public static void initAudio() {
		MusicPlayer.setSuffix(".ogg");
		// The boolean array is paired by index with the four track paths, so only the levelup
		// track gets false.
		MusicPlayer.init(new String[] { Sys.soundSDKRoot + "bgm/bgm", Sys.soundSDKRoot + "bgm/battle_win",
				Sys.soundSDKRoot + "bgm/battle_lose", Sys.soundSDKRoot + "bgm/levelup" }, new boolean[] { true, true,
				true, false });
		MusicPlayer.setVolume(0.5f);
		SoundPlayerPlus.setSuffix(".ogg");
		// Volume is all or nothing, 1 when enabled in LocalConfig and 0 otherwise, replacing the
		// 0.5 set above.
		MusicPlayer.setVolume(LocalConfig.isConfig_enable_music() ? 1 : 0);
		SoundPlayerPlus.setVolume(LocalConfig.isConfig_enable_sound() ? 1 : 0);
		Array<String> sndKeys = new Array<String>();
		sndKeys.addAll(SND_KEY_UI_SELECT, SND_KEY_UI_LEVELUP, SND_KEY_UI_EQUIPMENT_UPGRADE);
		// Only the three UI sounds go through init; battle and weapon sounds are added later
		// through load.
		SoundPlayerPlus.init(sndKeys.toArray(String.class));
		
	}

	public static void initGameAudio() {
		if (!AudioHelper.gameAudioInited) {
			// The guard is set before loading, so a later call to either battle-sound method skips
			// the load.
			AudioHelper.gameAudioInited = true;
			Array<String> sndKeys = new Array<String>();
			sndKeys.addAll(SND_KEY_KNIFE, SND_KEY_GUN, SND_KEY_RPG_EXPLODE, SND_KEY_COUNTDOWN, SND_KEY_ASSAULT_RELOAD,
					SND_KEY_PISTOL_RELOAD, SND_KEY_RPG_RELOAD, SND_KEY_RIFLE_RELOAD, SND_KEY_SHOTGUN_RELOAD,
					SND_KEY_MACHINE_RELOAD, SND_KEY_ASSAULT_SWITCH, SND_KEY_PISTOL_SWITCH, SND_KEY_RPG_SWITCH,
					SND_KEY_RIFLE_SWITCH, SND_KEY_SHOTGUN_SWITCH, SND_KEY_MACHINE_SWITCH, SND_KEY_WOMAN_DIE,
					SND_KEY_MAN_DIE, SND_KEY_NO_AMMON, SND_KEY_GET_BONUS, SND_KEY_BOX_HIT, SND_KEY_OIL_HIT,
					SND_KEY_GRENADE_EXPLODE, SND_KEY_OILTANK_EXPLODE, SND_KEY_C4_PLANT, SND_KEY_C4_COUNTDOWN,
					SND_KEY_C4_EXPLODE, SND_KEY_SPAWN, SND_KEY_DROP);
			SoundPlayerPlus.load(sndKeys);
			// Set on the synchronous path too, so threadInitGameAudio afterward returns true at
			// once.
			isThreadLoadGameAudio=true;
		}
	}
	public static void initGameGunsAudio() {
		if (!gameAudioGunsInited) {
			gameAudioGunsInited=true;
			Array<String> sndKeys = new Array<String>();
			for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
				// Equipment whose sndKey is the literal string "null" has no weapon sound; any
				// other key becomes Sys.soundSDKRoot + "weapon/" + sndKey, so "ak" maps to the
				// root followed by "weapon/ak".
				if(Defination.EquipmentDatas[i].sndKey.equals("null")) continue;
					String sndKey = Sys.soundSDKRoot.concat("weapon/").concat(Defination.EquipmentDatas[i].sndKey);
					sndKeys.add(sndKey);
			}
			SoundPlayerPlus.load(sndKeys);
			// Marks the weapon set as loaded, which threadGameGunsAudio reports on its next call.
			isThreadLoadAudio=true;
		}
	}
	/**
	 * The first call starts the loader thread and returns false; later calls return false while it
	 * runs and true once it or initGameGunsAudio has finished.
	 */
	public static boolean threadGameGunsAudio() {
		boolean isXzLoad=false;
		if (gameAudioGunsInited) {
			isXzLoad=isThreadLoadAudio;
		} else {
			
			// Cleared before the thread starts so a stale true is not reported while loading runs.
			isThreadLoadAudio=false;
			// Set on the calling thread before start(), so a second call made before the loader
			// runs does not start another thread.
			gameAudioGunsInited=true;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Array<String> sndKeys = new Array<String>();
					for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
						if(Defination.EquipmentDatas[i].sndKey.equals("null")) continue;
							String sndKey = Sys.soundSDKRoot.concat("weapon/").concat(Defination.EquipmentDatas[i].sndKey);
							sndKeys.add(sndKey);
					}
					// Loading happens on the new thread, leaving the caller free.
					SoundPlayerPlus.load(sndKeys);
					isThreadLoadAudio=true;
				}
			}).start();
		}
		return isXzLoad;
	}
	/**
	 * Same pattern as threadGameGunsAudio for the battle sound set: false on the starting call,
	 * then the value of isThreadLoadGameAudio.
	 */
	public static boolean threadInitGameAudio() {
		boolean isXzLoad=false;
		if (gameAudioInited) {
			isXzLoad=isThreadLoadGameAudio;
		} else {
			
			isThreadLoadGameAudio=false;
			gameAudioInited=true;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Array<String> sndKeys = new Array<String>();
					// The key list repeats the one in initGameAudio; a sound added to only one
					// list is loaded only on that path.
					sndKeys.addAll(SND_KEY_KNIFE, SND_KEY_GUN, SND_KEY_RPG_EXPLODE, SND_KEY_COUNTDOWN, SND_KEY_ASSAULT_RELOAD,
							SND_KEY_PISTOL_RELOAD, SND_KEY_RPG_RELOAD, SND_KEY_RIFLE_RELOAD, SND_KEY_SHOTGUN_RELOAD,
							SND_KEY_MACHINE_RELOAD, SND_KEY_ASSAULT_SWITCH, SND_KEY_PISTOL_SWITCH, SND_KEY_RPG_SWITCH,
							SND_KEY_RIFLE_SWITCH, SND_KEY_SHOTGUN_SWITCH, SND_KEY_MACHINE_SWITCH, SND_KEY_WOMAN_DIE,
							SND_KEY_MAN_DIE, SND_KEY_NO_AMMON, SND_KEY_GET_BONUS, SND_KEY_BOX_HIT, SND_KEY_OIL_HIT,
							SND_KEY_GRENADE_EXPLODE, SND_KEY_OILTANK_EXPLODE, SND_KEY_C4_PLANT, SND_KEY_C4_COUNTDOWN,
							SND_KEY_C4_EXPLODE, SND_KEY_SPAWN, SND_KEY_DROP);
					SoundPlayerPlus.load(sndKeys);
					// Written last, after load returns, so a true value means the whole battle set
					// is loaded.
					isThreadLoadGameAudio=true;
				}
			}).start();
		}
		return isXzLoad;
	}
}
