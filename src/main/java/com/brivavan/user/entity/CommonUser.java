/*
 * Carries one player's account, login, check-in, reward, win/loss, ranking, currency and level
 * data as public fields on a SerializableBean. Each new instance gets its own random session
 * string. Last-active time is the only private field and is reached only through its getter and
 * setter.
 */
package com.brivavan.user.entity;

import com.brivavan.engine.util.SerializableBean;

import java.util.UUID;

public class CommonUser extends SerializableBean{
	private static final long serialVersionUID = 1L;
	public int user_id;
	public String user_account = "";
	public String user_password = "";
	public String user_nick = "";
	public int user_avatar = 0;
	/**
	 * Starts at 10000 rather than 0, the same default score_rank uses.
	 */
	public int user_rank = 10000;
	public long last_login_time;
	
	public int user_power;
	public long available_time;
	
	public int archive_no;
	public long guide;
	
	public int checkinCount;//签到次数
	public String checkin = "";
	public int addCheckinCount;
	public String getCheckinReward = "";
	
	public int last_reward_week;
	public String lastWeekReward;
	public int last_reward_month;
	public String lastMonthReward;
	
	public int win_sum;
	public int lose_sum;
	public int win_week;
	public int lose_week;
	public int win_month;
	public int lose_month;
	
	public int win_last_week;//上周胜场
	public int lose_last_week;//上周负场
	public int win_last_month;//上月胜场
	public int lose_last_month;//上月负场
	
	public int score_rank = 10000;//排名
	public int score_rank_week;
	public int score_rank_month;
	
	public int crystal;
	public int coin;
	
	public int user_exp;
	public String equiped;//已装备英雄id
	
	public int lv;
	public int exp;
	public int istest;

	/**
	 * Defaults to -1 instead of 0, so the unset state stays apart from a stored 0.
	 */
	public int isShowQQGroup = -1;

	public String session = "";

	private long lastActiveTime;

	public String onlyOncePay;   // 首次付费

	/**
	 * Gives each instance a distinct random UUID as its session, even one built only to be filled
	 * by deserialization.
	 */
	public CommonUser() {
		session = UUID.randomUUID().toString();
	}
	/**
	 * Joins id, account, nick and score_rank with single spaces; a fresh user with id 7, account
	 * abc and nick Bob prints as 7 abc Bob 10000.
	 */
	public String toString() {
		return user_id+" "+user_account+" "+user_nick+" "+score_rank;
	}
	public long getLastActiveTime() {
		return lastActiveTime;
	}
	public void setLastActiveTime(long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}
	
}
