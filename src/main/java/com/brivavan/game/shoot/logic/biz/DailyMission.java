/*
 * Tracks daily mission progress as one entry per mission type. Each entry is built from server
 * JSON keyed by the type number and matched against the Defination.dailyMissons table. init
 * rebuilds the list, and update merges later replies into the existing entries and then sorts them
 * by type; because update only changes entries that already exist, init must run first. getBonus
 * claims a reward and shows it, and recievableMission reports whether any reward is waiting.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.ui.dialog.DlgDailyMission;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.httpClient.NetCommand.NetCommandListner;

import java.util.Comparator;

public class DailyMission {

	/**
	 * Shared by init, update, getBonus's dialog refresh and recievableMission. It holds at most
	 * one entry per type.
	 */
	public static Array<ProgressItem> progressItems = new Array<ProgressItem>();

	/** 击杀 */
	public static final int DM_TYPE_KILL = 1;
	/** 死斗 */
	public static final int DM_TYPE_DEATHMATCH = 2;
	/** 炸弹 */
	public static final int DM_TYPE_BOMB = 3;
	/** CTF */
	public static final int DM_TYEP_CTF = 4;
	/** 对战 */
	public static final int DM_TYPE_PK = 5;
	/** 分享 */
	public static final int DM_TYPE_SHARE = 6;
	/** 升级 */
	public static final int DM_TYPE_UPGRADE = 7;
	/** 3连击*/
	public static final int DM_TYPE_EVENKILL3 = 8;
	/** 5连击*/
	public static final int DM_TYPE_EVENKILL5 = 9;
	/** 充值 */
	public static final int DM_TYPE_DIAMOND = 10;

	/**
	 * Clears the list first, so calling init again replaces every entry rather than adding to
	 * them.
	 */
	public static void init(JsonValue j) {
		progressItems.clear();
		initForType(DM_TYPE_KILL, j);
		initForType(DM_TYPE_DEATHMATCH, j);
		initForType(DM_TYPE_BOMB, j);
		initForType(DM_TYEP_CTF, j);
		initForType(DM_TYPE_PK, j);
		initForType(DM_TYPE_SHARE, j);
		initForType(DM_TYPE_UPGRADE, j);
		initForType(DM_TYPE_EVENKILL3, j);
		initForType(DM_TYPE_EVENKILL5, j);
		initForType(DM_TYPE_DIAMOND, j);
	}

	/**
	 * The key is the type as text, for example "3". If the key is present, the entry comes from
	 * the table mission whose id equals missionId, with progress from comNum and bonused when
	 * finish > 0. For example, comNum 5 against objValue 5 gives achieved = true. If no table id
	 * matches, nothing is added. If the key is absent, the first table mission of that type is
	 * added with zero progress.
	 */
	private static void initForType(int type, JsonValue j) {
		JsonValue v = j.get(String.valueOf(type));
		if (v != null) {
			int missionId = v.getInt("missionId");
			for (int i = 0; i < Defination.dailyMissons.length; i++) {
				if (missionId == Defination.dailyMissons[i].id) {
					ProgressItem pi = new ProgressItem(Defination.dailyMissons[i]);
					if (v.has("comNum")) {
						pi.progress = v.getInt("comNum");
					}
					pi.achieved = pi.progress >= pi.dataBean.objValue;
					pi.bonused = !v.has("finish") ? false : v.getInt("finish") > 0;
					progressItems.add(pi);
					return;
				}
			}
		} else {
			for (int i = 0; i < Defination.dailyMissons.length; i++) {
				if (type == Defination.dailyMissons[i].type) {
					ProgressItem pi = new ProgressItem(Defination.dailyMissons[i]);
					progressItems.add(pi);
					break;
				}
			}
		}
	}

	public static void update(JsonValue j) {
		updateForType(DM_TYPE_KILL, j);
		updateForType(DM_TYPE_DEATHMATCH, j);
		updateForType(DM_TYPE_BOMB, j);
		updateForType(DM_TYEP_CTF, j);
		updateForType(DM_TYPE_PK, j);
		updateForType(DM_TYPE_UPGRADE, j);
		updateForType(DM_TYPE_SHARE, j);
		updateForType(DM_TYPE_EVENKILL3, j);
		updateForType(DM_TYPE_EVENKILL5, j);
		updateForType(DM_TYPE_DIAMOND, j);
		// Sorts ascending by type, so the list order does not depend on the order of the calls
		// above.
		progressItems.sort(new Comparator<DailyMission.ProgressItem>() {
			@Override
			public int compare(ProgressItem o1, ProgressItem o2) {
				return o1.type - o2.type;
			}
		});
	}

	/**
	 * Changes only the first entry of the given type. For the same mission, comNum updates
	 * progress and the old value is kept if comNum is missing. For a different mission id that has
	 * "finish", the entry is only marked bonused and keeps its old id. Without "finish", the entry
	 * takes the new id, resets bonused, and loads the new table mission with progress comNum or 0.
	 * If that id is not in the table, only the id and bonused change. A missing key changes
	 * nothing.
	 */
	private static void updateForType(int type, JsonValue j) {
		JsonValue v = j.get(String.valueOf(type));
		if (v != null) {
			for (int i = 0; i < progressItems.size; i++) {
				ProgressItem pi = progressItems.get(i);
				if (type == pi.type) {
					int missionId = v.getInt("missionId", -1);
					if (pi.id == missionId) {
						pi.progress = v.getInt("comNum", pi.progress);
						pi.achieved = pi.progress >= pi.dataBean.objValue;
					} else {
						if (v.has("finish")) {
							pi.bonused = true;
							return;
						} else {
							pi.id = missionId;
							pi.bonused = false;
							for (int k = 0; k < Defination.dailyMissons.length; k++) {
								if (Defination.dailyMissons[k].id == missionId) {
									pi.dataBean = Defination.dailyMissons[k];
									pi.progress = v.getInt("comNum", 0);
									pi.achieved = pi.progress >= pi.dataBean.objValue;
									return;
								}
							}
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * id and dataBean can be replaced by updateForType; type is set only here.
	 */
	public static class ProgressItem {
		public Defination.DailymissionBean dataBean;
		public int id, type;
		public int progress;
		public boolean achieved, bonused;

		public ProgressItem(Defination.DailymissionBean dmb) {
			dataBean = dmb;
			this.id = dmb.id;
			this.type = dmb.type;
			this.progress = 0;
			this.achieved = false;
			this.bonused = false;
		}

		@Override
		public String toString() {
			return "ProgressItem [id=" + id + ", type=" + type + ", progress=" + progress + ", achieved=" + achieved + ", bonused=" + bonused
					+ "]";
		}

	}

	/**
	 * Set before the claim request from the mission's bonus, and overwritten by the reward the
	 * server reports.
	 */
	static int itemAmount = 0;
	static int itemId = 1001;

	/**
	 * A diamond bonus above 0 takes priority over gold for the preset values. The reply is handled
	 * on the Gdx application thread because it touches UI. On OK the dialog list is refreshed and
	 * the tip shows coin (1000) if the award has it, otherwise diamond (1001). A failure shows
	 * nothing.
	 */
	public static void getBonus(ProgressItem pi) {
		if (pi.dataBean.diamondBonus > 0) {
			itemId = 1001;
			itemAmount = pi.dataBean.diamondBonus;
		} else {
			itemId = 1000;
			itemAmount = pi.dataBean.goldBonus;
		}
		NetCommand.getDailyMission(pi.id, new NetCommandListner() {
			@Override
			public void onNetCmdResult(final boolean isOK, final Object obj) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (isOK) {
							((DlgDailyMission) UIDialog.getDialog("DLG_DAILYMISSION")).refresDMList(true);
							JsonValue j = (JsonValue) obj;
							if (j.has("missionAward")) {
								JsonValue v = j.get("missionAward");
								if (v.has("coin")) {
									itemId = 1000;
									itemAmount = v.getInt("coin");
									GameItemTip.showMessage(itemId, itemAmount);
								} else if (v.has("diamond")) {
									itemId = 1001;
									itemAmount = v.getInt("diamond");
									GameItemTip.showMessage(itemId, itemAmount);
								}
							}
						}
					}
				});
			}
		});
	}

	/** 奖品未领取 */
	public static boolean recievableMission() {
		// Returns true as soon as any entry is achieved but not yet bonused. An empty list gives
		// false.
		for (int i = 0; i < progressItems.size; i++) {
			if (progressItems.get(i).achieved && !progressItems.get(i).bonused) {
				return true;
			}
		}
		return false;
	}
}
