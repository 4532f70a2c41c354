/*
 * Keeps the player's achievement progress as a shared list built from the static definitions in
 * Defination.achieveDatas, with progress and state filled in from a server JSON object keyed by
 * achievement id. init rebuilds the list and must run before update, because update only patches
 * items already in the list. getAward asks the server for one achievement's reward and shows the
 * result on the render thread. recievableAchi scans the same list for anything ready to claim.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Defination.AchievementBean;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.dialog.DlgAchievement;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.httpClient.NetCommand.NetCommandListner;

public class Achievement {

	/**
	 * The type codes cover every value from 1 to 19 exactly once, but they are not declared in
	 * numeric order.
	 */
	public static final int AC_TYEP_EVEN_KILL = 4;
	public static final int AC_TYPE_COIN = 6;
	public static final int AC_TYPE_COMBO = 5;
	public static final int AC_TYPE_C4_DEF = 10;
	public static final int AC_TYPE_C4_INS = 9;
	public static final int AC_TYPE_DIAMOND = 7;
	public static final int AC_TYPE_GRENADE_KILL = 2;
	public static final int AC_TYPE_KILL = 1;
	public static final int AC_TYPE_KILLED_BY_GREMADE = 3;
	public static final int AC_TYPE_WIN_COUNT = 12;
	public static final int AC_TYPE_ROLE_OWN = 14;
	public static final int AC_TYPE_WEAPON_ONW = 13;
	public static final int AC_TYPE_WEAPON_ONLY = 8;
	public static final int AC_TYPE_SCORE_LIST = 11;
	public static final int AC_TYPE_LEVEL = 15;

	public static final int AC_TYPE_STAGE_COMPLETE = 16;

	/**
	 * 在星级中获得X颗星
	 */
	public static final int AC_TYPE_STAGE_RANK_STAR = 17;

	public static final int AC_TYPE_IN_STAGE = 18;

	/**
	 * 使用近战击杀敌人
	 */
	public static final int AC_TYPE_KNIFE_KILL = 19;

	/**
	 * Pairs one definition bean with its runtime progress; state uses the three constants below
	 * and moves from NOT_COMPLETE (1) to COMPLETED (2) to AWARDED (3).
	 */
	public static class ProgressItem {
		public static final int ACHIEVEMENT_STATUS_AWARDED = 3;
		public static final int ACHIEVEMENT_STATUS_COMPLETED = 2;
		public static final int ACHIEVEMENT_STATUS_NOT_COMPLETE = 1;
		public AchievementBean dataBean;
		public int id;
		public int type;
		public int progress;
		public int state;

		/**
		 * Every item starts at zero progress and not complete; init or update overwrites these
		 * only when the server JSON has an entry for this id.
		 */
		public ProgressItem(AchievementBean ab) {
			this.dataBean = ab;
			this.id = ab.id;
			this.type = ab.type;
			this.progress = 0;
			this.state = ACHIEVEMENT_STATUS_NOT_COMPLETE;
		}
	}

	/**
	 * Shared by init, update and recievableAchi; after init it holds one item per definition, in
	 * the order of Defination.achieveDatas.
	 */
	public static Array<ProgressItem> progressItems = new Array<ProgressItem>();

	/**
	 * Clears and rebuilds the list; JSON keys are the achievement ids as strings, and a definition
	 * with no key keeps progress 0 and NOT_COMPLETE.
	 */
	public static void init(JsonValue obj) {
		progressItems.clear();
		for (int i = 0; i < Defination.achieveDatas.length; i++) {
			AchievementBean dataBean = Defination.achieveDatas[i];
			ProgressItem pi = new ProgressItem(dataBean);
			if (obj.has("" + dataBean.id)) {
				JsonValue adata = obj.get("" + dataBean.id);
				int finish = 0;
				if (adata.has("finish")) {
					finish = adata.getInt("finish");
				}
				int comNum = 0;
				if (adata.has("comNum")) {
					comNum = adata.getInt("comNum");
				}
				pi.progress = comNum;
				// A nonzero finish wins over progress; otherwise the state comes from comparing
				// progress with objValue, e.g. objValue 10 and comNum 12 gives COMPLETED, while
				// comNum 9 gives NOT_COMPLETE.
				if (finish != 0) {
					pi.state = ProgressItem.ACHIEVEMENT_STATUS_AWARDED;
				} else {
					if (pi.progress >= dataBean.objValue) {
						pi.state = ProgressItem.ACHIEVEMENT_STATUS_COMPLETED;
					} else {
						pi.state = ProgressItem.ACHIEVEMENT_STATUS_NOT_COMPLETE;
					}
				}
			}
			progressItems.add(pi);
		}
	}

	/**
	 * Only items already in the list are touched; ids in obj with no matching item are ignored,
	 * and items missing from obj keep their previous progress and state.
	 */
	public static void update(JsonValue obj) {
		for (int i = 0; i < progressItems.size; i++) {
			ProgressItem pi = progressItems.get(i);
			if (obj.has("" + pi.dataBean.id)) {
				JsonValue adata = obj.get("" + pi.dataBean.id);
				int finish = 0;
				if (adata.has("finish")) {
					finish = adata.getInt("finish");
				}
				int comNum = 0;
				if (adata.has("comNum")) {
					comNum = adata.getInt("comNum");
				}
				pi.progress = comNum;
				if (finish != 0) {
					pi.state = ProgressItem.ACHIEVEMENT_STATUS_AWARDED;
				} else {
					if (pi.progress >= pi.dataBean.objValue) {
						pi.state = ProgressItem.ACHIEVEMENT_STATUS_COMPLETED;
					} else {
						pi.state = ProgressItem.ACHIEVEMENT_STATUS_NOT_COMPLETE;
					}
				}
			}
		}
	}

	/**
	 * A failed request returns silently, and the item's state is not changed here; on success the
	 * tips and dialog refresh are posted with Gdx.app.postRunnable so they run on the application
	 * thread.
	 */
	public static void getAward(final ProgressItem achiobj) {
		NetCommand.GetArchieve(achiobj.dataBean.id, new NetCommandListner() {
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (!isOK)
					return;
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_AWARD_RECED);
						((DlgAchievement) UIDialog.getDialog("DLG_ACHIEVEMENT")).refList(true);
						// Only one reward tip is shown: the diamond amount with item id 1001 when
						// diamond is positive, otherwise the gold amount with 1000.
						if (achiobj.dataBean.diamond > 0) {
							GameItemTip.showMessage(1001, achiobj.dataBean.diamond);
						} else {
							GameItemTip.showMessage(1000, achiobj.dataBean.gold);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns true as soon as any item is COMPLETED but not yet AWARDED; returns false for an
	 * empty list.
	 */
	public static boolean recievableAchi() {
		for (int i = 0; i < progressItems.size; i++) {
			if (progressItems.get(i).state == ProgressItem.ACHIEVEMENT_STATUS_COMPLETED) {
				return true;
			}
		}
		return false;
	}

}
