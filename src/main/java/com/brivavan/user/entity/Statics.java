/*
 * Groups ladder-type codes, one shared login timestamp, and the table that maps a weekly rank to
 * its reward.
 */
package com.brivavan.user.entity;

public class Statics {
	public static final int LADDER_SCORE_TOTAL = 0;
	public static final int LADDER_SCORE_WEEKLY = 1;
	public static final int LADDER_SCORE_MONTHLY = 2;
	public static final int LADDER_SCORE_LAST_WEEK = 3;
	public static final int LADDER_SCORE_LAST_MONTH = 4;
	public static final int LADDER_FIGHT_TOTAL = 5;
	
	/**
	 * Parallel arrays: weeklyRanks[i] is the worst rank that still earns weeklyRewards[i], so both
	 * need the same length and ascending ranks.
	 */
	public static int[] weeklyRanks = new int[]{1,5,10,100,200,1000,10000};
	public static int[] weeklyRewards = new int[]{100,80,50,20,10,5,3};

	public static long lastLoginTime;

	/**
	 * Rank 7 passes limits 1 and 5, stops at 10 and gives 50. Ranks below 1 give 100, and ranks
	 * above 10000 fall through to 0.
	 */
	public static int getReward(int rank) {
		int reward = 0;
		// first tier whose rank limit covers the given rank
		for(int i = 0; i < weeklyRanks.length; i++){
			if(weeklyRanks[i] < rank)continue;
			return weeklyRewards[i];
		}
		return reward;
	}

}
