/*
 * Fixed formulas for player stats by player type, for the experience curve and for experience per
 * kill. Only types 1 to 3 are handled; any other type gets -1 for attack and defense and 0 for
 * load.
 */
package com.brivavan.game.shoot.util;

/**
 * 一些简单公式计算
 *
 */

public class Formula {
	/**
	 * Base 30, 20 or 25 by type plus 2 per level, scaled by skillBonus and truncated; type 1 at
	 * level 5 with bonus 1.1 gives 44.
	 */
	public static int getPlayerAttackPoint(int playerType,int level , float skillBonus){
		int i = -1;
		switch(playerType){
		case 1: i = (int) ((30 + 2 * level) * skillBonus); break;
		case 2: i = (int) ((20 + 2 * level) * skillBonus);break;
		case 3: i = (int) ((25 + 2 * level) * skillBonus);break;
		}
		return i;
	}
	
	public static int getPlayerDefensePoint(int playerType,int level, float skillBonus){
		int i = -1;
		switch(playerType){
		case 2:
			i = (int) ((35 + level) * skillBonus); 
			break;
		case 3:
			i = (int) ((30 + level) * skillBonus);
			break;
		case 1: 
			i = (int) ((30 + level) * skillBonus); 
			break;
		}
		return i;
	}
	
	/**
	 * Returns 5 for every player type.
	 */
	public static float getPlayerSpeed(int playerType){
		int sp = 5;
		if(sp <= 0){
			sp = 1;
		}
		return sp;
	}
	
	public static float getPlayerLoad(int playerType){
		float f = 0;
		switch(playerType){
		case 2: 
			f = 8; 
			break;
		case 3:
			f = 6; 
			break;
		case 1:
			f = 20;
			break;
		}
		return f;
	}
	
	/**
	 * Equals 17L² + 10L, so level 3 needs 183.
	 */
	public static long getNextLevelRequiredExp(int currentLevel){
		return 10*currentLevel+4*currentLevel*(4*currentLevel)+currentLevel*currentLevel;//经验系数
	}
	
	/**
	 * The level gap (enemyLevel - myLevel) is divided by 5 with truncation toward zero, adjusted
	 * by gun type and never below 1. A gap of 10 gives 3 by default, 7 for type 3, and 3/5 = 0
	 * raised to 1 for type 4.
	 */
	public static long getPVPExp(int sourceGunType , int myLevel , int enemyLevel){
		long exp = 0;
		switch(sourceGunType){
		case 3:
			exp = (enemyLevel - myLevel) / 5 + 5;
			break;
		case 4:
			exp = ((enemyLevel - myLevel) / 5 + 1)/5;
			break;
		case 5:
			exp = ((enemyLevel - myLevel) / 5 + 1)/3;
			break;
		default:
			exp = (enemyLevel - myLevel) / 5 + 1;
			break;
		}
		if(exp <= 0)exp = 1;
		return exp;
	}
	
	/**
	 * Same as getPVPExp with 2 in place of the 1, so a gap of 10 gives 4 by default and 4/3 = 1
	 * for type 5.
	 */
	public static long getPVEExp(int sourceGunType , int myLevel , int enemyLevel){
		long exp = 0;
		switch(sourceGunType){
		case 3:
			exp = (enemyLevel - myLevel) / 5 + 5;
			break;
		case 4:
			exp = ((enemyLevel - myLevel) / 5 + 2)/5;
			break;
		case 5:
			exp = ((enemyLevel - myLevel) / 5 + 2)/3;
			break;
		default:
			exp = (enemyLevel - myLevel) / 5 + 2;
			break;
		}
		if(exp <= 0)exp = 1;
		return exp;
	}
}
