/*
 * Spawns bonus (supply) boxes and applies what a player gets from picking one up. Single-player
 * boxes draw their type and spawn area from two static shuffle-bags that refill and reshuffle once
 * emptied, so each of the five types, and each scene bonus area, comes up once per cycle. PVP
 * boxes draw from a seeded Random instead, so equal seeds give equal picks, and they move off an
 * area the other box already holds. resolveBonusBox turns a box's bonus type into its animation
 * index, and getBonus applies the effect to the collecting player and plays the pickup sound. All
 * state is static and shared by every caller.
 */
package com.brivavan.game.shoot.util;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.sys.ShootGameSys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class BonusUtil {
	/**
	 * Animation action indices that resolveBonusBox stores in IOBJ.actionIndex; the weapon box
	 * uses 10 rather than continuing the 0 to 3 run.
	 */
	public static final int BONUS_ANI_INDEX_AMMO = 0;
	public static final int BONUS_ANI_INDEX_MEDIC = 1;
	public static final int BONUS_ANI_INDEX_BOOST = 2;
	public static final int BONUS_ANI_INDEX_ARMOR = 3;
	public static final int BONUS_ANI_INDEX_WEAPONBOX = 10;

	/**
	 * Effect ids passed to Player.playEffect by getBonus, one per bonus type.
	 */
	private static final int BONUS_EFFID_AMMO = 4;
	private static final int BONUS_EFFID_MEDIC = 5;
	private static final int BONUS_EFFID_BOOST = 6;
	private static final int BONUS_EFFID_ARMOR = 8;
	private static final int BONUS_EFFID_WEAPONBOX = 9;
	
	
	/**
	 * Bonus type codes used in the type bags, in IOBJ.setType and as the switch keys in
	 * resolveBonusBox and getBonus.
	 */
	public static final int BONUS_TYPE_AMMO = 0;
	public static final int BONUS_TYPE_MEDIC = 1;
	public static final int BONUS_TYPE_BOOST = 2;
	public static final int BONUS_TYPE_ARMOR = 3;
	public static final int BONUS_TYPE_WEAPON = 4;
	
	// 补给刷新位置
	public static ArrayList<CollisionArea> bonusSpawnAreas = new ArrayList<CollisionArea>();
    // 补给类型的顺序
	private static ArrayList<Integer> bonusTypeList = new ArrayList<Integer>();
    //PVP补给类型
	private static ArrayList<Integer> PVPBonusTypeList = new ArrayList<Integer>();
	//PVP补给出生点位置
	public static ArrayList<CollisionArea> PVPbonusSpawnAreas = new ArrayList<CollisionArea>();
	
	/**
	 * Pops the next area from the shuffled pool. When the pool is empty it is rebuilt from copies
	 * of the scene's bonusBoxArea entries and shuffled, so every area is handed out once before
	 * any repeats. If the scene has no areas, remove(0) on the empty list throws
	 * IndexOutOfBoundsException.
	 */
	public static CollisionArea getSpawnArea(){
		ShootGame.log("PLAY", "获取补给刷新位置");
		if(bonusSpawnAreas.size() <= 0){
			ShootGame.log("PLAY", "随机刷新位置不足,重新添加");
			bonusSpawnAreas.clear();
			for(int i = 0 ; i < ShootGameSys.instance.scene.bonusBoxArea.size ; i ++){
				CollisionArea ca = ShootGameSys.instance.scene.bonusBoxArea.get(i);
				bonusSpawnAreas.add(new CollisionArea(ca.x,ca.y,ca.width,ca.height));
			}
			Collections.shuffle(bonusSpawnAreas);
		}
        CollisionArea sa = bonusSpawnAreas.remove(0);
        return sa;
	}
	
	/**
	 * Same shuffle-bag scheme for types: the five calls after a refill return 0 to 4 in random
	 * order, each exactly once.
	 */
	public static int getSpawnType(){
		ShootGame.log("PLAY", "获取补给类型");
		if(bonusTypeList.size() <= 0){
			ShootGame.log("PLAY", "随机类型列表不足,重新添加");
			bonusTypeList.clear();
			bonusTypeList.add(BONUS_TYPE_AMMO);
			bonusTypeList.add(BONUS_TYPE_MEDIC);
			bonusTypeList.add(BONUS_TYPE_BOOST);
			bonusTypeList.add(BONUS_TYPE_ARMOR);
			bonusTypeList.add(BONUS_TYPE_WEAPON);
			Collections.shuffle(bonusTypeList);
		}
		return bonusTypeList.remove(0);
	}

	/**
	 * Builds a single-player box from the next bag type and the next bag area, placing it at the
	 * area's truncated center x and at the area's y minus 50, so an area y of 300 gives 250.
	 */
	public static IOBJ genBonusBox(){
		IOBJ o = IOBJ.newObject();
		ShootGame.log("PLAY", "开始生成新的补给箱子" + o);
        int type = getSpawnType();
        ShootGame.log("PLAY", "类型" + type);
        CollisionArea sa = getSpawnArea();
        ShootGame.log("PLAY" , "刷新位置" + sa);
        o.setType(1, type);
        if(sa != null){
        	int x = (int) sa.centerX();
        	o.setPosition(x, (int)sa.y - 50);
        }else{
        	ShootGame.log("PLAY", "箱子的刷新位置错误，使用随机位置");
        	// The fallback x lies in 400 to 1299 after the int cast, and y is fixed at 200.
        	o.setPosition((int)(Math.random()*900 + 400) , 200f);
        }
        return o;
	}
 
	
	/**
	 * Refills PVPBonusTypeList in fixed order only when it is empty. No shuffle is needed because
	 * PVPgenBonusBox picks a seeded random index and removes what it picked.
	 */
	public static void getPVPSpawnType(){
		ShootGame.log("PLAY", "PVP获取补给类型");
		if(PVPBonusTypeList.size() <= 0){
			ShootGame.log("PLAY", "随机类型列表不足,重新添加");
			PVPBonusTypeList.clear();
			PVPBonusTypeList.add(BONUS_TYPE_AMMO);
			PVPBonusTypeList.add(BONUS_TYPE_MEDIC);
			PVPBonusTypeList.add(BONUS_TYPE_BOOST);
			PVPBonusTypeList.add(BONUS_TYPE_ARMOR);
			PVPBonusTypeList.add(BONUS_TYPE_WEAPON);
		}
	}
	
	public static void getPVPSpawnArea(){
		
	}

	/**
	 * rnum seeds the Random, so equal seeds over equal list contents choose the same type and
	 * area. The type draw comes before the area draw, and swapping them changes both results. in
	 * tells which box is being made: 1 checks against boxB, 2 against boxA, and any other value
	 * skips the overlap check.
	 */
	public static IOBJ PVPgenBonusBox(int rnum, int in){
		IOBJ o = IOBJ.newObject();
		ShootGame.log("PLAY", "开始生成新的补给箱子" + o);
		
        getPVPSpawnType();
        Random r = new Random(rnum);
        int index = r.nextInt(PVPBonusTypeList.size());
        int type = PVPBonusTypeList.get(index);
        
        ShootGame.log("PLAY", "类型" + type);
        getPVPSpawnArea();
        // PVPbonusSpawnAreas must be non-empty here, since nextInt(0) throws
        // IllegalArgumentException.
        int areaIndex = r.nextInt(PVPbonusSpawnAreas.size());
        CollisionArea sa = PVPbonusSpawnAreas.get(areaIndex);
        o.setType(1, type);
        
        //避免与另一个箱子占用同一位置
        if(in==1){
        	if(ShootGameSys.instance.boxB!=null){
        		if((ShootGameSys.instance.boxB.inUse==true)&&(ShootGameSys.instance.boxB.collIndex==areaIndex)){
        			if(areaIndex+1<PVPbonusSpawnAreas.size()){
        				areaIndex++;
        			}
        			else{
        				areaIndex--;
        			}
        			sa = PVPbonusSpawnAreas.get(areaIndex);
                }
        	}
        }
        
        else if(in==2){
        	if(ShootGameSys.instance.boxA!=null){
        		if((ShootGameSys.instance.boxA.inUse==true)&&(ShootGameSys.instance.boxA.collIndex==areaIndex)){
        			if(areaIndex+1<PVPbonusSpawnAreas.size()){
        				areaIndex++;
        			}
        			else{
        				areaIndex--;
        			}
        			sa = PVPbonusSpawnAreas.get(areaIndex);
                }
        	}
        }
        // Stored so the other box's overlap check can compare against this box.
        o.collIndex = areaIndex;
        
        
        ShootGame.log("PLAY" , "刷新位置" + sa);
        // Removing the drawn type makes later PVP boxes pick from the remaining types until the
        // list empties and refills.
        PVPBonusTypeList.remove(index);
                
        if(sa != null){
        	int x = (int) sa.centerX();
        	o.setPosition(x, (int)sa.y - 50);
        }else{
        	ShootGame.log("PLAY", "箱子的刷新位置错误，使用随机位置");
        	o.setPosition((int)(Math.random()*900 + 400) , 200f);
        }
        return o;
	}

	
	/**
	 * Builds a box from an explicit type and area index, taking the area from the scene's
	 * bonusBoxArea rather than from PVPbonusSpawnAreas; areaIndex must be within that list's
	 * range.
	 */
	public static IOBJ PVPgenBonusBoxs( int type, int areaIndex){
		IOBJ o = IOBJ.newObject();
		ShootGame.log("PLAY", "开始生成新的补给箱子" + o);
        
        ShootGame.log("PLAY", "类型" + type);
        CollisionArea sa = ShootGameSys.instance.scene.bonusBoxArea.get(areaIndex);
        o.setType(1, type);
        o.collIndex = areaIndex;
        
        ShootGame.log("PLAY" , "刷新位置" + sa);
                
        if(sa != null){
        	int x = (int) sa.centerX();
        	o.setPosition(x, (int)sa.y - 50);
        }else{
        	ShootGame.log("PLAY", "箱子的刷新位置错误，使用随机位置");
        	o.setPosition((int)(Math.random()*900 + 400) , 200f);
        }
        return o;
	}
	
	
	/**
	 * Types 0 to 3 map to their own animation; any other value, BONUS_TYPE_WEAPON included, shows
	 * the weapon box animation.
	 */
	public static void resolveBonusBox(IOBJ o, int bonusType){
        o.bonusType = bonusType;
        
        switch(o.bonusType){
        case BONUS_TYPE_AMMO://子弹补给
        	o.actionIndex = BONUS_ANI_INDEX_AMMO;
        	break;
        case BONUS_TYPE_MEDIC://血包补给
        	o.actionIndex = BONUS_ANI_INDEX_MEDIC;
        	break;
        case BONUS_TYPE_BOOST:
        	o.actionIndex = BONUS_ANI_INDEX_BOOST;
        	break;
        case BONUS_TYPE_ARMOR://护甲
        	o.actionIndex = BONUS_ANI_INDEX_ARMOR;
        	break;
        default:
        	o.actionIndex = BONUS_ANI_INDEX_WEAPONBOX;
        	break;
        }
	}
	
	/**
	 * @param p 玩家
	 * @param bonusType 补给类型
	 * @param content  额外内容
	 */
	public static void getBonus(Player p , int bonusType , String content){
		// Cleared only when a weapon bonus arrives with null content, so that case ends without
		// the pickup sound.
		boolean needSound = true;
		switch(bonusType){
		    case BONUS_TYPE_AMMO: p.playEffect(BONUS_EFFID_AMMO);
		        // Ammo refills both the magazine and the reserve to their maxima for the weapons
		        // in slots 3 and 6; empty slots are skipped.
		        if(p.equipList[3]!=null){
			    	p.equipList[3].currentMagCapacy = p.equipList[3].magCapacy;
				    p.equipList[3].currentWeaponCapacy = p.equipList[3].weaponCapacy;
			    }
			  //第6槽武器回复子弹
			    if(p.equipList[6]!=null){
			    	p.equipList[6].currentMagCapacy = p.equipList[6].magCapacy;
				    p.equipList[6].currentWeaponCapacy = p.equipList[6].weaponCapacy;
			    }
		    	break;
		    case BONUS_TYPE_MEDIC:// 血包
		    	p.playEffect(BONUS_EFFID_MEDIC);
		    	int hp_recoverPoint = 0;
		    	int amr_recoverPoint = 0;
					// The pool is a share of max armor plus max HP, or with skill 6 the skill data
					// taken as a percent of that total. HP is filled first and whatever is left
					// goes to armor, each capped at its missing amount.
					int totalPoint = p.getMarmorPoint() + p.getMHP();
					int recoverPoint = (int)(totalPoint * Constants.MEDIC_BOX_HP_RECOVER_PCT);
					if(p.getSkillId() == 6){
						recoverPoint = (int)(p.getSkillData() * totalPoint / 100.0f); 
					}
					//优先回血
					if(p.getHP() < p.getMHP()){
						// Example with skill data 50, max HP 100, HP 40, max armor 50, armor 30:
						// the pool is 150*50/100 = 75, HP takes its missing 60, and the remaining
						// 15 goes to armor (missing 20), ending at HP 100 and armor 45.
						int hpNeedTorRec = p.getMHP() - p.getHP();
						if(recoverPoint > hpNeedTorRec){
							hp_recoverPoint = hpNeedTorRec;
							recoverPoint -= hpNeedTorRec;
						}else{
							hp_recoverPoint = recoverPoint;
							recoverPoint = 0;
						}
					}
					p.setHP(p.getHP()+hp_recoverPoint);
					if(p.getArmorPoint() < p.getMarmorPoint()){
						int armorNeedTorRec = p.getMarmorPoint() - p.getArmorPoint();
						if(recoverPoint > armorNeedTorRec){
							amr_recoverPoint = armorNeedTorRec;
							recoverPoint -= armorNeedTorRec;
						}else{
							amr_recoverPoint = recoverPoint;
						}
					}
					p.setArmorPoint(p.getArmorPoint()+amr_recoverPoint);
					p.charBonus();
		    	break;
		    case BONUS_TYPE_BOOST:
		    	p.playEffect(BONUS_EFFID_BOOST);
		    	Buff.addBuff(p, 9);
		    	break;
		    case BONUS_TYPE_ARMOR://护甲
		    	p.playEffect(BONUS_EFFID_ARMOR);
		    	Buff.addBuff(p, 10);
		    	break;
		    case BONUS_TYPE_WEAPON://武器
		    	// Non-null content means a weapon was granted: slot 6 gets the bonus weapon chosen
		    	// for this player and becomes the active slot. Null content clears slot 6 and
		    	// switches away, with no effect, statistic or sound.
		    	if(content!=null){
		    		p.playEffect(BONUS_EFFID_WEAPONBOX);
		    		p.playerStatics.weaponBonus.addValue(1);
		    	}
		        if(content == null){
		        	p.equipList[6] = null;
		        	p.SwitchWeapon();
		        	needSound = false;
				}else{
					p.arm(6, 
							Equipment.mock.getBonusWeapon(p).id, 
							5);
					p.switchWeaponToSlot(6);
					p.charBonus(); 
				}
				
				// AI players re-read their sight range from the weapon now in use, since the
				// switch above may have changed it; the minimum sight is the x of that weapon's
				// entry in Defination.gunpoint.
				if(p instanceof AIPlayer){
					AIPlayer ap = (AIPlayer) p;
					ap.ai_PlayerSight = ap.getCurrentWeapon().effectiveRange;
					ap.ai_PlayerSightMin = EquipmentHelper.getWeaponPoint(ap.equipList[ap.currentUsingWeaponSlot].id).x;
				}
		    	break;
		}
		if(needSound)AudioHelper.playSound(AudioHelper.SND_KEY_GET_BONUS);
	}
}
