/*
 * Translates equipment ids and gun categories into the input flags, sound keys and table data the
 * game uses for weapons. getWeaponType maps an equipment's raw type byte to a GunType, and the key
 * and sound methods then switch on that GunType. The input flags follow one layout per category:
 * hold at the base, shoot at base+1, reload +2, switch up +3 and switch down +4. The bases are 0
 * for pistol and any unlisted type, 5 for assault, 10 for shotgun and sniper, 15 for heavy and 20
 * for rocket. The remaining methods read Defination tables for gun points and upgrade fees and add
 * upgrade bonuses to an Equipment.
 */
package com.brivavan.game.shoot.util;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.util.SkinHelper.GunType;

public class EquipmentHelper {
	
	/**
	 * Raw types 3 and 8 both count as shotguns, and any unlisted type falls back to PISTOL.
	 */
	public static GunType getWeaponType(int weaponId){
		Equipment e = Equipment.mock.getEquipment(weaponId);
		GunType type = null;
		switch(e.type){
		case 2:
			type = GunType.ASSAULT;
			break;
		case 6:
			type = GunType.HEAVY;
			break;
		case 1:
			type = GunType.PISTOL;
			break;
		case 3:
		case 8://扔出去的散弹枪
			type = GunType.SHOT_GUN;
			break;
		case 4:
			type = GunType.SNIPER_RIFLE;
			break;
		case 5:
			type = GunType.ROCKET;
			break;
		case 7:
			type = GunType.GRENADE;
			break;
		default:
			type = GunType.PISTOL;
		}
		return type;
	}
	
	/**
	 * PISTOL and GRENADE have no case here or in the other key methods, so they take the default
	 * flag.
	 */
	public static int getWeaponSwitchUpKey(GunType weaponType){
		int inputFlag = 3;
		switch(weaponType){
		case SHOT_GUN:
		    inputFlag = 13;
			break;
		case SNIPER_RIFLE:
			inputFlag = 13;
			break;
		case ASSAULT:
			inputFlag = 8;
			break;
		case HEAVY:
			inputFlag = 18;
			break;
		case ROCKET:
			inputFlag = 23;
			break;
		}
		return inputFlag;
	}
	
	public static int getWeaponSwitchDnKey(GunType weaponType){
		int inputFlag = 4;
		switch(weaponType){
		case SHOT_GUN:
		    inputFlag = 14;
			break;
		case SNIPER_RIFLE:
			inputFlag = 14;
			break;
		case ASSAULT:
			inputFlag = 9;
			break;
		case HEAVY:
			inputFlag = 19;
			break;
		case ROCKET:
			inputFlag = 24;
			break;
		}
		return inputFlag;
	}

	
	//适用于多数有子弹的武器 的 换弹按键
	public static int getWeaponReloadKey(GunType weaponType){
		int inputFlag = 2;
		switch(weaponType){
		case SHOT_GUN:
		    inputFlag = 12;
			break;
		case SNIPER_RIFLE:
			inputFlag = 12;
			break;
		case ASSAULT:
			inputFlag = 7;
			break;
		case HEAVY:
			inputFlag = 17;
			break;
		case ROCKET:
			inputFlag = 22;
			break;
		}
		return inputFlag;
	}
	
	public static int getWeaponHoldKey(GunType weaponType){
		int inputFlag = 0;
		switch(weaponType){
		case SHOT_GUN:
		    inputFlag = 10;
			break;
		case SNIPER_RIFLE:
			inputFlag = 10;
			break;
		case ASSAULT:
			inputFlag = 5;
			break;
		case HEAVY:
			inputFlag = 15;
			break;
		case ROCKET:
			inputFlag = 20;
			break;
		}
		return inputFlag;
	}
	
	/**
	 * shoot
	 * @param weaponId  weaponid
	 * @return 射击按键
	 */
	public static int getWeaponShootKey(int weaponId){
		Equipment e = Equipment.mock.getEquipment(weaponId);
		int inputFlag = 1;
		byte rawType = e.type;
		GunType weaponType = getWeaponType(weaponId);
		switch(weaponType){
		case SHOT_GUN:
		case SNIPER_RIFLE:
			// Thrown shotguns (raw type 8) get their own shoot flag 36 instead of 11, which is why
			// this method reads the raw type as well as the GunType.
			inputFlag = rawType == 8 ? 36 : 11;
			break;
		case ASSAULT:
			inputFlag = 6;
			break;
		case HEAVY:
			inputFlag = 16;
			break;
		case ROCKET:
			inputFlag = 21;
			break;
		}
		return inputFlag;
	}

	
	/**
	 * GRENADE has no case here or in getWeaponSwitchSndKey, so both return null for it.
	 */
	public static String getWeaponReloadSndKey(GunType weaponType){
		String sndKey = null;
		switch(weaponType){
		case PISTOL:
			sndKey = AudioHelper.SND_KEY_PISTOL_RELOAD;
			break;
		case SHOT_GUN:
		case SNIPER_RIFLE:
			sndKey = AudioHelper.SND_KEY_RIFLE_RELOAD;
			break;
		case ASSAULT:
			sndKey = AudioHelper.SND_KEY_ASSAULT_RELOAD;
			break;
		case HEAVY:
			sndKey = AudioHelper.SND_KEY_MACHINE_RELOAD;
			break;
		case ROCKET:
			sndKey = AudioHelper.SND_KEY_RPG_RELOAD;
			break;
		}
		return sndKey;
	}
	
	public static String getWeaponSwitchSndKey(GunType weaponType){
		String sndKey = null;
		switch(weaponType){
		case PISTOL:
			sndKey = AudioHelper.SND_KEY_PISTOL_SWITCH;
			break;
		case SHOT_GUN:
		case SNIPER_RIFLE:
			sndKey = AudioHelper.SND_KEY_RIFLE_SWITCH;
			break;
		case ASSAULT:
			sndKey = AudioHelper.SND_KEY_ASSAULT_SWITCH;
			break;
		case HEAVY:
			sndKey = AudioHelper.SND_KEY_MACHINE_SWITCH;
			break;
		case ROCKET:
			sndKey = AudioHelper.SND_KEY_RPG_SWITCH;
			break;
		}
		return sndKey;
	}
	
	/**
	 * Linear search of Defination.gunpoint for the first entry with this id; returns null when
	 * none matches.
	 */
	public static Vector2 getWeaponPoint(int id){
		for(int i = 0 ; i < Defination.gunpoint.length ; i ++){
			if(Defination.gunpoint[i].id == id){
				return Defination.gunpoint[i].gPoint;
			}
		}
		return null;
	}
	
	/**
	 * fee = averageFee * (1 + 0.2 * (i - 3)), truncated, so averageFee 100 gives 140 at i 5 and 60
	 * at i 1. The loop does not stop at a match, so a later entry with the same id wins, and an
	 * unknown id gives 0.
	 */
	public static int getUpGradeFee(int id ,int i){
		int fee = 0;
		for(int j = 0 ; j < Defination.equipUpTable.length ; j ++){
			Defination.EquipmentUpgradePoint upItem = Defination.equipUpTable[j];
			if(id == upItem.id){
				//+3等级以上加价计算
				fee = (int) (upItem.averageFee + upItem.averageFee * 0.2f * (i - 3));
			}
		}
		return fee;
	}
	
	/**
	 * Adds level times each fixed step to the fields in place, so applying it twice to one object
	 * doubles the bonus; equipment without upgradingAttr is left unchanged.
	 */
	public static void setEquipmentUpgrade(Equipment e,int level){
		if(e != null){
		    if(e.upgradingAttr!=null){//固定升级幅度
		    	e.attackPower += level * e.upgradingAttr[0];
		    	e.critRate += level * e.upgradingAttr[1];
		    }
		}
	}
	
	/**
	 * Level 0 or an unknown id returns the lookup result with no upgrade applied.
	 */
	public static Equipment getEquipmentUpgraded(int id , int level){
		Equipment e = Equipment.mock.getEquipment(id);
		if(e==null || level==0)return e;
		setEquipmentUpgrade(e,level);
		return e;
	}
	
}
