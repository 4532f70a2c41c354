/*
 * Holds one player's saved progress and inventory and refreshes it from server data. The shared
 * static myprofile is built by initMyProfileFromUser from a CommonUser, after which
 * updateFromJson, updateItemOwingFromJson and updateSingleLevelRank overwrite parts of it as JSON
 * replies arrive. Item state lives in parallel arrays indexed by item id: ownership, timer,
 * upgrade level and stack count. Money, diamonds, level and experience sit in
 * AntiCrackNum/AntiCrackNumL holders and are written only through setValue.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumL;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.user.entity.CommonUser;

import java.util.Arrays;
import java.util.UUID;

public class Profile {
	public static Profile myprofile = null;
	/**
	 * Starting balances applied by SetDefault; they are mutable statics, so changing them affects
	 * every Profile created afterwards.
	 */
	public static long DEFAULT_MONEY = 10000000;
	public static long DEFAULT_DIAMOND = 10000;

	static byte[] userProfile = null;
	static boolean serverReturned = false;

	/**
	 * Indexed [stageId][starIndex]; updateSingleLevelRank fills three flags per stage, so stage
	 * ids must stay below 500.
	 */
	protected boolean[][] singleStageRanking = new boolean[500][3];
	protected boolean[] itemOwing = new boolean[300];// 玩家所拥有的道具
	/**
	 * Per-item time value taken from an equipment entry's "time" field, reset to 0 when the entry
	 * has none.
	 */
	protected long[] itemTimer = new long[300];
	/**
	 * Only 110 slots, unlike the 300-slot item arrays, so an equipment id of 110 or more in
	 * updateItemOwingFromJson throws ArrayIndexOutOfBoundsException.
	 */
	protected byte[] equipmentUpgrading = new byte[110];// 装备升级程度，最低0级

	protected int[] itemAmount = new int[300];
	public long lastSignInTime;
	protected int addCheckinCount;
	protected int checkinCount;
	public int sign_supply_count;
	public String uuid;
	public String nickname;
	protected String getCheckinReward = "";
	protected int lastPlayedSingleStage;
	// 最大已过关卡
	protected int unlockedLevelIndex;
	protected int equipedPrimaryWeaponId;
	protected int equipedSecondaryWeaponId;
	protected int equipedGrenadeWeaponId;
	protected int currentUsingRoleId;// 玩家扮演的角色
	public long timeStamp;
	public boolean isDelete;
	public long lastUploadTime = 0;
	public long icon = 1;
	public int serial = -1;// 存储的槽位，-1为没使用过的
	protected AntiCrackNumL money = new AntiCrackNumL();
	protected AntiCrackNumL diamond = new AntiCrackNumL();
	protected AntiCrackNum level = new AntiCrackNum();
	protected AntiCrackNumL exp = new AntiCrackNumL();

	public Profile() {
		SetDefault();
	}

	/**
	 * Gives a fresh profile a new random UUID, level 1, zero experience, the default currencies,
	 * role 1 and -1 in each equipped weapon slot.
	 */
	private void SetDefault() {
		timeStamp = System.currentTimeMillis();
		serial = -1;
		uuid = UUID.randomUUID().toString();
		isDelete = false;
		level.setValue(1);
		exp.setValue(0);
		money.setValue(DEFAULT_MONEY);
		diamond.setValue(DEFAULT_DIAMOND);
		currentUsingRoleId = 1;
		Arrays.fill(itemOwing, false);
		itemOwing[1] = true;
		itemOwing[5] = true;

		Arrays.fill(equipmentUpgrading, (byte) 0);
		Arrays.fill(itemOwing, false);

		nickname = "BrivaVan";
		equipedPrimaryWeaponId = -1;
		equipedSecondaryWeaponId = -1;
		equipedGrenadeWeaponId = -1;

		lastPlayedSingleStage = 1;
		unlockedLevelIndex = 1;
		lastSignInTime = 0;
		icon = 1;
	}

	/**
	 * Replaces the shared myprofile with a new default profile, then copies account fields over
	 * it. user.equiped must hold at least four comma-separated integers in the order primary,
	 * secondary, grenade, role, e.g. "12,30,-1,2"; fewer parts throw
	 * ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException, neither caught
	 * here.
	 */
	public static void initMyProfileFromUser(CommonUser user) {
		myprofile = new Profile();
		myprofile.nickname = user.user_nick;
		myprofile.level.setValue(user.lv);
		myprofile.money.setValue(user.coin);
		myprofile.diamond.setValue(user.crystal);
		myprofile.exp.setValue(user.exp);
		myprofile.addCheckinCount = user.addCheckinCount;
		myprofile.checkinCount = user.checkinCount;
		myprofile.getCheckinReward = user.getCheckinReward;
		String[] edata = user.equiped.split(",");
		myprofile.equipedPrimaryWeaponId = Integer.valueOf(edata[0]);
		myprofile.equipedSecondaryWeaponId = Integer.valueOf(edata[1]);
		myprofile.equipedGrenadeWeaponId = Integer.valueOf(edata[2]);
		myprofile.currentUsingRoleId = Integer.valueOf(edata[3]);
		myprofile.icon = user.user_avatar;
		System.err.println("user.guide;" + user.guide);
		// Also stores the account's guide value in the first slot of the static Guide.GuidePro.
		Guide.GuidePro[0] = user.guide;
	}

	/**
	 * Applies a partial update: only keys present in u are written and the rest keep their values.
	 * Any exception, such as a wrong value type or a short "equiped" list, is swallowed, so keys
	 * handled before the failure stay applied and later ones are skipped.
	 */
	public void updateFromJson(JsonValue u) {
		try {
			if (u.has("coin")) {
				// getInt limits coin, diamond and exp to int range even though the holders take
				// long values.
				money.setValue(u.getInt("coin"));
			}

			if (u.has("diamond")) {
				diamond.setValue(u.getInt("diamond"));
			}

			if (u.has("lastLevel")) {
				lastPlayedSingleStage = u.getInt("lastLevel");
			}

			if (u.has("levelIndex")) {
				unlockedLevelIndex = u.getInt("levelIndex");
			}

			if (u.has("checkinCount")) {
				checkinCount = u.getInt("checkinCount");
			}

			if (u.has("addCheckinCount")) {
				addCheckinCount = u.getInt("addCheckinCount");
			}

			if (u.has("getCheckinReward")) {
				getCheckinReward = u.getString("getCheckinReward");
			}

			if (u.has("exp")) {
				exp.setValue(u.getInt("exp"));
			}

			if (u.has("lastLevel")) {
				lastPlayedSingleStage = u.getInt("lastLevel");
			}

			if (u.has("lv")) {
				level.setValue(u.getInt("lv"));

				// The level-up tip appears whenever "lv" is present and the cover subsystem is
				// active, whether or not the level actually changed.
				if (ShootGame.instance.currSubSys == ShootGame.cover) {
					GameItemTip.showLevelUp();
				}
			}

			if (u.has("onlyOncePay")) {
				String dat = u.getString("onlyOncePay");
				// The literal text "null" leaves the one-time purchase state untouched.
				if (!dat.equals("null")) {
					GameBiz.setPayOnlyOnce(dat);
				}
			}

			// These four writes go to the shared myprofile, not necessarily to the instance this
			// method was called on.
			if (u.has("equiped")) {
				String[] edata = u.getString("equiped").split(",");
				myprofile.equipedPrimaryWeaponId = Integer.valueOf(edata[0]);
				myprofile.equipedSecondaryWeaponId = Integer.valueOf(edata[1]);
				myprofile.equipedGrenadeWeaponId = Integer.valueOf(edata[2]);
				myprofile.currentUsingRoleId = Integer.valueOf(edata[3]);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Groups under keys "1" to "4" each hold entries whose names are item ids. A "clear" key first
	 * wipes ownership, timers, upgrade levels and counts, so the reply replaces the inventory
	 * instead of merging into it.
	 */
	public void updateItemOwingFromJson(JsonValue u) {
		if (u.has("clear")) {
			Arrays.fill(itemOwing, false);
			Arrays.fill(itemTimer, 0);
			Arrays.fill(equipmentUpgrading, (byte) 0);
			Arrays.fill(itemAmount, 0);
		}

		if (u.has(String.valueOf(1))) {
			JsonValue primaryData = u.get(String.valueOf(1));
			for (int i = 0; i < primaryData.size; i++) {
				JsonValue e = primaryData.get(i);
				Integer id = Integer.valueOf(e.name);
				itemOwing[id] = true;
				equipmentUpgrading[id] = e.getByte("lv", (byte) 0);// 如果没有lv这个子元素，那么就按初始级别0处理
				if (e.has("time")) {
					itemTimer[id] = e.getLong("time");
				} else {
					itemTimer[id] = 0;
				}
				// An unlockLv value also rewrites the unlock level of the matching entry in the
				// shared Defination.EquipmentDatas table, which every later lookup of that
				// equipment sees.
				if (e.has("unlockLv")) {
					for (int x = 0; x < Defination.EquipmentDatas.length; x++) {
						if (Defination.EquipmentDatas[x].id == id) {
							Defination.EquipmentDatas[x].unLockLevel = e.getByte("unlockLv");
							break;
						}
					}
				}
			}
		}

		if (u.has(String.valueOf(2))) {
			JsonValue primaryData = u.get(String.valueOf(2));
			for (int i = 0; i < primaryData.size; i++) {
				JsonValue e = primaryData.get(i);
				Integer id = Integer.valueOf(e.name);
				itemOwing[id] = true;
				equipmentUpgrading[id] = e.getByte("lv", (byte) 0);// 如果没有lv这个子元素，那么就按初始级别0处理
				if (e.has("time")) {
					itemTimer[id] = e.getLong("time");
				} else {
					itemTimer[id] = 0;
				}
				if (e.has("unlockLv")) {
					for (int x = 0; x < Defination.EquipmentDatas.length; x++) {
						if (Defination.EquipmentDatas[x].id == id) {
							Defination.EquipmentDatas[x].unLockLevel = e.getByte("unlockLv");
							break;
						}
					}
				}
			}
		}

		// Group 3 records stack counts; an entry without "count" keeps its previous amount unless
		// "clear" reset it.
		if (u.has(String.valueOf(3))) {
			JsonValue primaryData = u.get(String.valueOf(3));
			for (int i = 0; i < primaryData.size; i++) {
				JsonValue e = primaryData.get(i);
				Integer id = Integer.valueOf(e.name);
				itemOwing[id] = true;
				if (e.has("count")) {
					itemAmount[id] = e.getInt("count");
				}
			}
		}

		// Group 4 only marks ownership, with no level, timer or count.
		if (u.has("4")) {
			JsonValue primaryData = u.get("4");
			for (int i = 0; i < primaryData.size; i++) {
				JsonValue e = primaryData.get(i);
				Integer id = Integer.valueOf(e.name);
				itemOwing[id] = true;
			}
			return;
		}
	}

	/**
	 * Each child's name is the stage id and its "star" string holds three comma-separated flags,
	 * where only "1" counts as earned; e.g. "1,0,1" gives {true, false, true}. A malformed entry
	 * is logged and skipped without stopping the loop.
	 */
	public void updateSingleLevelRank(JsonValue j) {
		for (int i = 0; i < j.size; i++) {
			try {
				JsonValue d = j.get(i);
				Integer levelId = Integer.valueOf(d.name);
				String[] starData = d.getString("star").split(",");
				singleStageRanking[levelId][0] = starData[0].equals("1");
				singleStageRanking[levelId][1] = starData[1].equals("1");
				singleStageRanking[levelId][2] = starData[2].equals("1");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
