/*
 * Runs the loading screen shown before a PVP match: it loads the local game step by step, draws a
 * portrait, name, level, rank icon and progress bar for every participant, and starts the match
 * once everyone reaches 100. Each logic() call advances the local step (loadGame), reports it to
 * the server at multiples of 10 (logicSend), and watches the other players' total for a stall
 * (logicPro). It also simulates the other players' progress when offline, and applies progress
 * packets that ClickExecutive queued. One of two setPlayerInfo overloads fills the shared per-user
 * maps and the game config first: a random-map offline match, or a server-supplied networked one.
 * draw() picks the 1v1, 2v2 or 3v3 layout from pvptype.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.PVPLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.YouHero;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UICommonParts;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.BonusUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.L;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.protocol.ServerPVPEndUp;
import com.brivavan.net.protocol.ServerPVPReadyDown;
import com.brivavan.net.protocol.ServerPVPReadyUp;
import com.brivavan.net.protocol.vo.PlayerVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class DlgPVPing extends BaseDialog implements AbsUI.EventListener {
	/**
	 * Selects the layout: 1, 2 or 3 picks both the frame that supplies colls in Init and the
	 * DrawPVP method used by draw(); any other value draws nothing.
	 */
	public static int pvptype = 1;

	public Playerr main;

	public CollisionArea[] colls;
	public CollisionArea[] itemcolls;

	/**
	 * Local loading progress, 0 to 100; loadGame advances it, and reaching 100 is one of the two
	 * conditions for leaving the dialog.
	 */
	private int PVP_LOADING_STEP = 0;
	/**
	 * Progress by user id for the local user and teammates; enemies added by addPlayerInfo also
	 * get an entry here, but every reader checks enemyPro second, so the enemy value wins.
	 */
	private HashMap<String, Integer> playerPro = new HashMap<String, Integer>();
	/**
	 * Progress by user id for the opposing side; together with playerPro it decides which ids
	 * accept server progress updates.
	 */
	private HashMap<String, Integer> enemyPro = new HashMap<String, Integer>();

	/**
	 * Config handed to ShootGame.setGameConfig; the offline setPlayerInfo swaps it for
	 * PVPLogic.config, and the networked overload fills whichever object it holds at that moment.
	 */
	ShootGameSys.GameConfig config = new ShootGameSys.GameConfig();

	public int roomid = 0;

	/**
	 * False only after the offline setPlayerInfo; while false, logic() fakes the other players'
	 * progress.
	 */
	public boolean isPVPOK = true;

	/**
	 * Draw and iteration order of participants; the local user id is always added first, and every
	 * other map is keyed by these ids.
	 */
	public ArrayList<String> userids = new ArrayList<String>();

	/**
	 * Portrait texture per user id; drawRole reads it without a null check, so every id in userids
	 * needs an entry.
	 */
	public HashMap<String, Texture> pics = new HashMap<String, Texture>();
	public HashMap<String, String> names = new HashMap<String, String>();
	public HashMap<String, Integer> roleIds = new HashMap<String, Integer>();
	public HashMap<String, Integer> lvs = new HashMap<String, Integer>();
	public HashMap<String, String> rolenames = new HashMap<String, String>();
	public HashMap<String, Texture> lvimgs = new HashMap<String, Texture>();

	// 临时 CT of id
	private int tNum = 0;
	// 临时 T of id
	private int ctNum = 0;

	/**
	 * Tick counter for the offline simulation; only its value modulo 4 is used.
	 */
	private int number = 0;

	/**
	 * Last summed progress of the other players; a change in the sum restarts the stall counter.
	 */
	private int oldpronum = 0;

	/**
	 * Consecutive logic() ticks with no change in the other players' summed progress.
	 */
	private int count = 0;

	/**
	 * Reused packet that reports a failed match (state 3) to the server after a stall.
	 */
	ServerPVPEndUp mathFailEndUp = new ServerPVPEndUp();

	/**
	 * Last step value sent to the server, so each multiple of 10 is sent once.
	 */
	private int oldPVP_LOADING_STEP = 0;

	private int finshNum = 0;

	ServerPVPEndUp dismissEndUp = new ServerPVPEndUp();

	/**
	 * Set once loadGame has called prepareGame, so later ticks skip loading.
	 */
	private boolean isfinish = false;

	/**
	 * ServerPVPReadyDown packets queued by ClickExecutive and applied, then removed, in logic().
	 */
	private ArrayList<DCProtocol> listProtocol = new ArrayList<DCProtocol>();

	/**
	 * Builds the language-specific animation, takes slot areas from it, and replaces the shared
	 * scene and font on ShootGameSys before loading starts.
	 */
	private void Init() {
		if (UIConsts.isTextCN()) {
			main = new Playerr(Constants.ResKeys.UI_MP_ING_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			main = new Playerr(Constants.ResKeys.UI_MP_ING, true, true);
		} else if (UIConsts.isTextFt()) {
			main = new Playerr(Constants.ResKeys.UI_MP_ING_FT, true, true);
		}

		// Frames 2, 1 and 0 hold the slot areas for the 1v1, 2v2 and 3v3 layouts; the DrawPVP
		// methods index colls up to 6, 8 and 10 respectively.
		if (pvptype == 1)
			colls = main.getFrame(2).getReformedCollisionAreas();
		else if (pvptype == 2)
			colls = main.getFrame(1).getReformedCollisionAreas();
		else if (pvptype == 3)
			colls = main.getFrame(0).getReformedCollisionAreas();

		// Raw areas of frame 3, used as offsets added to a slot's centre, so one layout of
		// portrait, name, level and bar serves every slot.
		itemcolls = main.getFrame(3).collides;

		// loadGame later loads the map into this fresh SceneData, which discards any scene from a
		// previous game.
		ShootGameSys.instance.scene = new SceneData(ShootGameSys.instance);
		ShootGameSys.instance.font = new FairyFont(Sys.rootSuffix + "font.ttf", 24);

		// Starting at 1 instead of 0 makes the step differ from oldPVP_LOADING_STEP, so the step
		// can be sent once it reaches 10.
		PVP_LOADING_STEP = 1;

		this.ctNum = -1;
		this.tNum = -1;

		oldpronum = 0;
		count = 0;
	}

	/**
	 * Rebuilds all layout state on each show and clears isfinish, so loadGame runs again for a new
	 * match.
	 */
	@Override
	public void showDialog(boolean isNormalMode) {
		Init();
		isfinish = false;
	}

	/**
	 * The stored id is copied into config.roomId by the networked setPlayerInfo and sent with
	 * progress reports, so call this before those.
	 */
	public void setRoom(int roomid) {
		this.roomid = roomid;
	}

	/**
	 * Draws the 1v1 layout and, once local loading and every listed player are at 100, closes the
	 * dialog and switches to the game system.
	 */
	private void DrawPVP1(Graphics g) {
		boolean isLoadFinish = true;
		main.getFrame(13).paint(g);
		main.getFrame(15).paintFrame(g, colls[5]);
		main.getFrame(16).paintFrame(g, colls[6]);

		switch (ShootGame.shootGame.gameConfig.GameMode) {
			case 11:
				main.getFrame(5).paintFrame(g, colls[0]);
				break;
			case 12:
				main.getFrame(6).paintFrame(g, colls[0]);
				break;
			case 13:
				main.getFrame(7).paintFrame(g, colls[0]);
				break;
		}

		main.getFrame(8).paintFrame(g, colls[1]);
		main.getFrame(12).paintFrame(g, colls[3]);
		main.getFrame(11).paintFrame(g, colls[4]);

		// A user absent from both progress maps shows 0 percent, and that holds back completion.
		for (int i = 0; i < userids.size(); i++) {
			String userid = userids.get(i);
			int loadStep = 0;
			if (playerPro.containsKey(userid)) {
				loadStep = playerPro.get(userid);
			}
			if (enemyPro.containsKey(userid)) {
				loadStep = enemyPro.get(userid);
			}
			drawRole1v1(g, userid, roleIds.get(userid), names.get(userid), lvs.get(userid), loadStep);

			if (loadStep < 100)
				isLoadFinish = false;
		}
		// Both conditions are needed: the local step hits 100 only after prepareGame, and
		// isLoadFinish covers the others; with an empty userids only the local step matters.
		if (PVP_LOADING_STEP >= 100 && isLoadFinish) {
			UIDialog.dimissCurrentDialog();
			ShootGame.instance.setCurrSys(ShootGame.shootGame, true, true);
		}
	}

	/**
	 * Puts a counter-terrorist role into slot colls[3] and any other role into colls[4].
	 */
	private void drawRole1v1(Graphics g, String userid, int roleid, String name, int lv, int LoadingStep) {
		@SuppressWarnings("unused")
		FairyFont font = ShootGame.instance.font;
		CollisionArea coll;
		if (PlayerBiz.isCounterTerrist(roleid)) {
			coll = colls[3];
		} else {
			coll = colls[4];
		}

		drawRole(g, coll, userid, roleid, name, lv, LoadingStep);
	}

	/**
	 * The first player of each side (index 0) goes to colls[3] or colls[4]; any later one goes to
	 * colls[5] or colls[6].
	 */
	private void drawRole2v2(Graphics g, String userid, int roleid, String name, int lv, int LoadingStep, int index) {
		CollisionArea coll;
		if (PlayerBiz.isCounterTerrist(roleid)) {
			if (index == 0)
				coll = colls[3];
			else
				coll = colls[5];
		} else {
			if (index == 0)
				coll = colls[4];
			else
				coll = colls[6];
		}

		drawRole(g, coll, userid, roleid, name, lv, LoadingStep);
	}

	// 绘制中间选手操作区
	private void drawRole(Graphics g, CollisionArea coll, String userid, int roleid, String name, int lv,
			int LoadingStep) {
		FairyFont f = ShootGame.instance.font;
		Texture txt = pics.get(userid);

		// Takes the larger of the height and width ratios to the portrait area itemcolls[0], then
		// shrinks it to 80 percent; keeping one ratio for both axes preserves the texture's
		// aspect.
		float htxtscale = itemcolls[0].height / txt.getHeight();
		float wtxtscale = itemcolls[0].width / txt.getWidth();

		wtxtscale = (htxtscale < wtxtscale) ? wtxtscale : htxtscale;

		float txtscale = wtxtscale * 8.0f / 10.0f;

		float width = txt.getWidth() * txtscale;
		float height = txt.getHeight() * txtscale;

		// Centres the scaled portrait on the slot, then raises it 5 pixels.
		float x = coll.centerX() - width / 2;
		float y = (coll.centerY() - height / 2) - 5;

		g.draw(txt, x, y, width, height);

		main.getFrame(3).paintFrame(g, coll);

		// 玩家名称
		f.setSize(16);
		g.setColor(PlayerBiz.isCounterTerrist(roleid) ? -12801830 : 14227994);
		// Name colour follows the side: one value for counter-terrorist roles and another for the
		// rest, with the text placed at the itemcolls[2] offset from the slot centre.
		f.drawString(g, name, itemcolls[2].x + coll.centerX() + 8, itemcolls[2].centerY() + coll.centerY(), 4);

		// 玩家等级
		g.setColor(0x00d2e9f1);
		f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_LV + lv, itemcolls[7].centerX() + coll.centerX(),
				itemcolls[7].centerY() + coll.centerY(), 3);

		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		float scale = 0.25f;
		// Missing rank icons are skipped instead of drawn.
		Texture texLevelIcon = lvimgs.get(userid);
		if (texLevelIcon != null) {
			float w = texLevelIcon.getWidth() * scale;
			float h = texLevelIcon.getHeight() * scale;
			g.draw(texLevelIcon, itemcolls[5].centerX() + coll.centerX() - w / 2,
					itemcolls[5].centerY() + coll.centerY() - h / 2, w, h);
		}

		// 绘制进度条
		main.getFrame(4).paintFrame(g, itemcolls[4].x + coll.centerX(), itemcolls[4].centerY() + coll.centerY(), 0f,
				true, (LoadingStep + 0f) / 100f, 1);
		// 绘制进度条百分比数字
		ShootGame.instance.font.setSize(12);
		ShootGame.instance.font.drawString(g, LoadingStep + "%", itemcolls[3].centerX() + coll.centerX(),
				itemcolls[3].centerY() + coll.centerY(), 3);
		// The bar marker sits at the filled end minus 10 pixels. For example, with a 200-wide bar
		// at 50 percent it lands 90 pixels from the bar's start; at 10 percent or less it is not
		// drawn.
		if (LoadingStep > 10) {
			main.getFrame(14).paintFrame(g,
					itemcolls[4].x + coll.centerX() + (itemcolls[4].width * (LoadingStep + 0f) / 100f) - 10,
					itemcolls[4].centerY() + coll.centerY());
		}
		// 玩家角色名字
		if (PlayerBiz.isCounterTerrist(roleid)) {
			g.setColor(-12801830);
		} else {
			g.setColor(-844);
		}
		f.setSize(14);
		x = coll.centerX() + itemcolls[1].x;
		y = coll.centerY() + itemcolls[1].centerY() + 7;
		f.drawString(g, rolenames.get(userid), x, y, 8);

		g.setColor(1f, 1f, 1f, 1f);
	}

	/**
	 * 2v2 layout: two slots per side, filled in userids order, with the same completion check as
	 * DrawPVP1.
	 */
	private void DrawPVP2(Graphics g) {
		boolean isLoadFinish = true;
		// 底图
		main.getFrame(13).paint(g);
		main.getFrame(15).paintFrame(g, colls[7]);
		main.getFrame(16).paintFrame(g, colls[8]);

		// 绘制模式文本框
		switch (ShootGame.shootGame.gameConfig.GameMode) {
			case 11:
				main.getFrame(5).paintFrame(g, colls[0]);
				break;
			case 12:
				main.getFrame(6).paintFrame(g, colls[0]);
				break;
			case 13:
				main.getFrame(7).paintFrame(g, colls[0]);
				break;
		}
		main.getFrame(9).paintFrame(g, colls[1]);

		main.getFrame(12).paintFrame(g, colls[3]);
		main.getFrame(12).paintFrame(g, colls[5]);

		main.getFrame(11).paintFrame(g, colls[4]);
		main.getFrame(11).paintFrame(g, colls[6]);

		// Reset on every frame so that slot indexes start at 0 each draw; tNum counts roles where
		// isCounterTerrist is true and ctNum counts the rest.
		tNum = 0;
		ctNum = 0;
		// 绘制角色框
		for (int i = 0; i < userids.size(); i++) {
			String userid = userids.get(i);

			int loadStep = 0;
			if (playerPro.containsKey(userid)) {
				loadStep = playerPro.get(userid);
			}
			if (enemyPro.containsKey(userid)) {
				loadStep = enemyPro.get(userid);
			}

			// The count of same-side players already drawn becomes the slot index. For example,
			// two counter-terrorist ids in userids get indexes 0 and then 1.
			int index;
			if (PlayerBiz.isCounterTerrist(roleIds.get(userid))) {
				index = tNum;
			} else {
				index = ctNum;
			}

			drawRole2v2(g, userid, roleIds.get(userid), names.get(userid), lvs.get(userid), loadStep, index);

			if (PlayerBiz.isCounterTerrist(roleIds.get(userid))) {
				tNum++;
			} else {
				ctNum++;
			}

			if (loadStep < 100) {
				isLoadFinish = false;
			}
		}

		if (PVP_LOADING_STEP >= 100 && isLoadFinish) {
			UIDialog.dimissCurrentDialog();
			ShootGame.instance.setCurrSys(ShootGame.shootGame, true, true);
		}
	}

	/**
	 * 3v3 layout: three slots per side, filled in userids order, with the same completion check as
	 * the other layouts.
	 */
	private void DrawPVP3(Graphics g) {
		boolean isLoadFinish = true;
		// 底图
		main.getFrame(13).paint(g);
		main.getFrame(15).paintFrame(g, colls[9]);
		main.getFrame(16).paintFrame(g, colls[10]);

		// 绘制模式文字
		switch (ShootGame.shootGame.gameConfig.GameMode) {
			case 11:
				main.getFrame(5).paintFrame(g, colls[0]);
				break;
			case 12:
				main.getFrame(6).paintFrame(g, colls[0]);
				break;
			case 13:
				main.getFrame(7).paintFrame(g, colls[0]);
				break;
		}

		main.getFrame(9).paintFrame(g, colls[1]);

		main.getFrame(12).paintFrame(g, colls[3]);
		main.getFrame(12).paintFrame(g, colls[5]);
		main.getFrame(12).paintFrame(g, colls[6]);

		main.getFrame(11).paintFrame(g, colls[4]);
		main.getFrame(11).paintFrame(g, colls[7]);
		main.getFrame(11).paintFrame(g, colls[8]);

		tNum = 0;
		ctNum = 0;
		// 绘制角色框
		for (int i = 0; i < userids.size(); i++) {
			String userid = userids.get(i);

			int loadStep = 0;
			if (playerPro.containsKey(userid)) {
				loadStep = playerPro.get(userid);
			}
			if (enemyPro.containsKey(userid)) {
				loadStep = enemyPro.get(userid);
			}

			int index;
			if (PlayerBiz.isCounterTerrist(roleIds.get(userid))) {
				index = tNum;
			} else {
				index = ctNum;
			}

			drawRole3v3(g, userid, roleIds.get(userid), names.get(userid), lvs.get(userid), loadStep, index);

			if (PlayerBiz.isCounterTerrist(roleIds.get(userid))) {
				tNum++;
			} else {
				ctNum++;
			}

			if (loadStep < 100) {
				isLoadFinish = false;
			}
		}

		if (PVP_LOADING_STEP >= 100 && isLoadFinish) {
			UIDialog.dimissCurrentDialog();
			ShootGame.instance.setCurrSys(ShootGame.shootGame, true, true);
		}
	}

	/**
	 * Maps side and index to a slot: counter-terrorist indexes 0, 1, 2 go to colls[5], colls[3],
	 * colls[6]; other roles go to colls[7], colls[4], colls[8]; for an index above 2 coll stays
	 * null.
	 */
	private void drawRole3v3(Graphics g, String userid, int roleid, String name, int lv, int LoadingStep, int index) {
		// 图形的位置
		CollisionArea coll = null;

		if (PlayerBiz.isCounterTerrist(roleid)) {
			if (index == 0) {
				coll = colls[5];
			} else if (index == 1) {
				coll = colls[3];
			} else if (index == 2) {
				coll = colls[6];
			}
		} else {
			if (index == 0) {
				coll = colls[7];
			} else if (index == 1) {
				coll = colls[4];
			} else if (index == 2) {
				coll = colls[8];
			}
		}

		drawRole(g, coll, userid, roleid, name, lv, LoadingStep);
	}

	@Override
	public void logic() {
		// Runs each tick in a fixed order: advance loading, report it, check for a stall, simulate
		// progress offline, then apply the queued packets.
		super.logic();
		loadGame();
		logicSend();
		logicPro();
		// 非联网对战时模拟其他玩家的加载进度
		if (!isPVPOK) {
			// Every fourth tick, each other player gains a random 0 to 9 capped at 100; at an
			// average of 4.5 per update, reaching 100 takes about 22 updates, roughly 90 ticks.
			number++;
			if (number % 4 == 0) {
				Random r = new Random();
				for (int i = 0; i < userids.size(); i++) {
					String userid = userids.get(i);
					if (!userid.equals(String.valueOf(NetCommand.myCommonUser.user_id))) {
						Integer pro = 0;
						if (enemyPro.get(userid) != null) {
							pro = enemyPro.get(userid);
							pro = pro + r.nextInt(10);
							if (pro > 100) {
								pro = 100;
							}
							enemyPro.put(userid, pro);
						}
						if (playerPro.get(userid) != null) {
							Integer pro1 = playerPro.get(userid);
							if (playerPro.get(userid) != null) {
								pro1 = playerPro.get(userid);
								pro1 = pro1 + r.nextInt(10);
								if (pro1 > 100) {
									pro1 = 100;
								}
								playerPro.put(userid, pro1);
							}
						}
					}
				}
			}
		}
		// Applies server progress only to ids already present in a progress map; packets for
		// unknown ids are logged and dropped.
		for (int i = 0; i < listProtocol.size(); i++) {
			DCProtocol dcProtocol = listProtocol.get(i);
			ServerPVPReadyDown spd = (ServerPVPReadyDown) dcProtocol;
			if (playerPro.containsKey(spd.userId)) {
				playerPro.put(spd.userId, spd.state);
			}
			if (enemyPro.containsKey(spd.userId)) {
				enemyPro.put(spd.userId, spd.state);
			}
			L.Print("userid:" + spd.userId + "   jindu:" + spd.state);
			// Decrementing i after the removal keeps the loop on the element that shifted into
			// that position, so the queue drains completely each tick.
			listProtocol.remove(i--);
		}
	}

	/**
	 * Sums every other player's progress, using enemyPro when an id appears in both maps; if the
	 * sum stays the same for more than 1200 consecutive ticks, it reports a match failure, shows a
	 * message and closes the dialog.
	 */
	private void logicPro() {
		int pronumcount = 0;
		for (int i = 0; i < userids.size(); i++) {
			String userid = userids.get(i);
			if (userid.equals(String.valueOf(NetCommand.myCommonUser.user_id)))
				continue;
			int pronum = 0;
			if (playerPro.containsKey(userid)) {
				pronum = playerPro.get(userid);
			}
			if (enemyPro.containsKey(userid)) {
				pronum = enemyPro.get(userid);
			}
			pronumcount = pronumcount + pronum;
		}
		// Any change in the total, even a drop, restarts the 1200-tick window.
		if (pronumcount != oldpronum) {
			oldpronum = pronumcount;
			count = 0;
		}
		count++;
		if (count > 1200) {
			mathFailEndUp.roomId = 0;
			mathFailEndUp.state = 3;
			mathFailEndUp.userId = String.valueOf(NetCommand.myCommonUser.user_id);

			ProtocleFactory.Send(mathFailEndUp, false);
			ShootMenuSys.instance.dismissProgress();

			GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.PVPMathFail);
			UIDialog.dimissCurrentDialog();
		}
	}

	/**
	 * Sends the local step when it has changed since the last send, is a multiple of 10, and the
	 * game config is PVP.
	 */
	private void logicSend() {
		if (oldPVP_LOADING_STEP != PVP_LOADING_STEP) {
			// Because loadGame jumps from 20 to 35, 30 is never sent; the steps sent are 10, 20,
			// 40 through 90 and 100, and 100 goes out once since the step then stays there.
			if (((PVP_LOADING_STEP % 10) == 0) && ShootGameSys.instance.gameConfig.isPVP) {
				oldPVP_LOADING_STEP = PVP_LOADING_STEP;
				ServerPVPReadyUp spu = new ServerPVPReadyUp();
				spu.roomId = roomid;
				spu.state = (PVP_LOADING_STEP);
				spu.userId = String.valueOf(NetCommand.myCommonUser.user_id);
				ProtocleFactory.Send(spu);
				L.Print("发送进度：" + PVP_LOADING_STEP);
				ShootMenuSys.instance.addLog("发送的进度：" + PVP_LOADING_STEP);
			}
		}
	}

	@Override
	public void draw(Graphics g) {
		// The base dialog draws first, then the layout chosen by pvptype on top.
		super.draw(g);

		switch (pvptype) {
			case 1:
				DrawPVP1(g);
				break;
			case 2:
				DrawPVP2(g);
				break;
			case 3:
				DrawPVP3(g);
				break;
		}
	}

	/**
	 * Sends an end packet with state 2 and room 0 for the local user and hides the menu progress
	 * indicator.
	 */
	@Override
	public void dismiss() {
		dismissEndUp.roomId = 0;
		dismissEndUp.state = 2;
		dismissEndUp.userId = String.valueOf(NetCommand.myCommonUser.user_id);

		ProtocleFactory.Send(dismissEndUp, false);
		ShootMenuSys.instance.dismissProgress();
	}

	@Override
	public void clear() {
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
	}

	/**
	 * Advances the local step by one per tick and does heavier work at fixed steps: the map at 20,
	 * game audio at 50, gun audio at 75, and the game at 99.
	 */
	private void loadGame() {

		// After prepareGame the step stays at 100 and nothing reloads until showDialog clears the
		// flag.
		if (isfinish) {
			return;
		}
		final ShootGameSys.GameConfig gameConfig = ShootGameSys.instance.gameConfig;
		SceneData scene = ShootGameSys.instance.scene;
		if (PVP_LOADING_STEP < 20) {
			PVP_LOADING_STEP++;
		} else {
			if (this.PVP_LOADING_STEP == 20) {
				// Modes 1 to 3 and 11 to 13 use the level's background, 21 uses snow, 22 and 23
				// use desert, and any other mode keeps the default.
				String mapBg = "bg_train";
				switch (gameConfig.GameMode) {

					case 1:
					case 2:
					case 3:
						mapBg = gameConfig.levelInfo.background;
						break;

					case 11:
					case 12:
					case 13:
						mapBg = gameConfig.levelInfo.background;
						break;
					case 21:
						mapBg = "bg_snow";
						break;
					case 22:
						mapBg = "bg_desert";
						break;
					case 23:
						mapBg = "bg_desert";
						break;
				}

				// Spawn points are cleared only outside PVP, then the spawn area is set up for the
				// loaded scene.
				scene.load(gameConfig.mapName, mapBg, gameConfig.playerMode);
				if (!gameConfig.isPVP)
					PlayerBiz.clearSpawnPoint();
				BonusUtil.getSpawnArea();
				// The map load counts as 15 steps, moving progress from 20 to 35.
				PVP_LOADING_STEP += 15;
			} else if (PVP_LOADING_STEP < 50) {
				PVP_LOADING_STEP++;
				return;
			} else if (PVP_LOADING_STEP == 50) {
				// The returning branches skip the playerPro update below, so the local entry
				// changes only at 35, at 77 through 99, and at 100.
				AudioHelper.initGameAudio();

				PVP_LOADING_STEP++;
				return;
			} else if (PVP_LOADING_STEP < 75) {
				PVP_LOADING_STEP++;
				return;
			} else if (PVP_LOADING_STEP == 75) {
				AudioHelper.initGameGunsAudio();
				PVP_LOADING_STEP++;
				return;
			} else if (PVP_LOADING_STEP < 99) {
				PVP_LOADING_STEP++;
			} else {
				// Resets the start delay and timestamps the match start before prepareGame, then
				// pins the step to 100 for the completion checks.
				ShootGameSys.instance.finishDelayStart = false;
				ShootGameSys.instance.startGameTimer = System.currentTimeMillis();
				ShootGameSys.instance.prepareGame();
				isfinish = true;
				PVP_LOADING_STEP = 100;
			}
			playerPro.put(String.valueOf(NetCommand.myCommonUser.user_id), PVP_LOADING_STEP);

		}
	}

	/**
	 * Queues only main 1, sub 2 packets (player progress) for logic() to apply, so the cast to
	 * ServerPVPReadyDown there holds for every queued entry.
	 */
	public void ClickExecutive(DCProtocol dcProtocol) {
		int main = dcProtocol.getMain();
		int sub = dcProtocol.getSub();

		switch (main) {
			case 1:
				switch (sub) {
					case 2:
						// Logs whether the sender is on the local side, on the enemy side, or in
						// neither map.
						listProtocol.add(dcProtocol);
						ServerPVPReadyDown spd = (ServerPVPReadyDown) dcProtocol;
						if (playerPro.containsKey(spd.userId)) {
							ShootMenuSys.instance.addLog("队友：" + spd.state);
						}
						if (enemyPro.containsKey(spd.userId)) {
							ShootMenuSys.instance.addLog("敌人：" + spd.state);
						}
						break;
				}
				break;
		}
	}

	/**
	 * Sets up an offline match: it picks a random map for the current player mode, installs
	 * PVPLogic.config, shows the dialog, and registers the local user plus AI players from config
	 * slots a2, a3 (allies) and b1 to b3 (enemies) under the fixed ids 1 to 5.
	 */
	public void setPlayerInfo() {

		isPVPOK = false;
		playerPro.clear();
		enemyPro.clear();
		userids.clear();

		// From here on the dialog fills and passes the shared PVPLogic.config object.
		config = PVPLogic.config;

		ShootGame.log("PVP GAME");
		MusicPlayer.stop(0);

		UIDialog.dimissCurrentDialog();
		// 随机地图
		int id = findMap();
		// findMap returns -1 whenever its one random pick doesn't fit the mode, so this loop keeps
		// drawing until one does.
		while (id == -1) {
			id = findMap();
		}
		config.mapName = Defination.LevelInfos[id].mapName;
		config.levelInfo = Defination.LevelInfos[id];
		config.playerMode = config.levelInfo.playerMode;
		ShootGame.shootGame.setGameConfig(config);

		// A room id of -1 is set for this offline match.
		ShootGameSys.instance.gameConfig.roomId = -1;

		UIDialog.showDialog("DLG_PVPING", true);

		pics.put(String.valueOf(NetCommand.myCommonUser.user_id),
				ShootGame.getTexture(
						Sys.rootSuffix + "icons/roleinfo/" + Defination.getRoleInfo(GameBiz.getCurentRoldId()).icon));
		names.put(String.valueOf(NetCommand.myCommonUser.user_id), GameBiz.getNickName());
		roleIds.put(String.valueOf(NetCommand.myCommonUser.user_id), GameBiz.getCurentRoldId());
		lvs.put(String.valueOf(NetCommand.myCommonUser.user_id), GameBiz.getCurrentLevel());
		Defination.Role roleInfo = Defination.getRoleInfo(GameBiz.getCurentRoldId());
		if (UIConsts.isTextCN()) {
			rolenames.put(String.valueOf(NetCommand.myCommonUser.user_id), roleInfo.name_cn);
		} else if (UIConsts.isTextEn()) {
			rolenames.put(String.valueOf(NetCommand.myCommonUser.user_id), roleInfo.name_en);
		} else if (UIConsts.isTextFt()) {
			rolenames.put(String.valueOf(NetCommand.myCommonUser.user_id), roleInfo.name_ft);
		}

		lvimgs.put(String.valueOf(NetCommand.myCommonUser.user_id), UICommonParts.texLevelIcon);

		// The local user starts at 0 in playerPro and is first in userids, as in the networked
		// overload.
		playerPro.put(String.valueOf(NetCommand.myCommonUser.user_id), 0);

		userids.add(String.valueOf(NetCommand.myCommonUser.user_id));

		String userid = null;
		if (ShootGameSys.instance.gameConfig.a2 != null) {
			userid = String.valueOf((1));
			addPlayerInfo(userid, ShootGameSys.instance.gameConfig.a2);
			playerPro.put(userid, 0);
		}

		if (ShootGameSys.instance.gameConfig.a3 != null) {
			userid = String.valueOf(2);
			addPlayerInfo(userid, ShootGameSys.instance.gameConfig.a3);
			playerPro.put(userid, 0);
		}

		// Enemy ids get an enemyPro entry on top of the playerPro entry that addPlayerInfo
		// creates.
		if (ShootGameSys.instance.gameConfig.b1 != null) {
			userid = String.valueOf(3);
			addPlayerInfo(userid, ShootGameSys.instance.gameConfig.b1);
			enemyPro.put(userid, 0);
		}

		if (ShootGameSys.instance.gameConfig.b2 != null) {
			userid = String.valueOf(4);
			addPlayerInfo(userid, ShootGameSys.instance.gameConfig.b2);
			enemyPro.put(userid, 0);
		}

		if (ShootGameSys.instance.gameConfig.b3 != null) {
			userid = String.valueOf(5);
			addPlayerInfo(userid, ShootGameSys.instance.gameConfig.b3);
			enemyPro.put(userid, 0);
		}
	}

	/**
	 * Draws one random level and returns its index only if it fits the mode: mode 1 accepts maps
	 * with playerMode up to 2, mode 2 accepts 2 or more, and mode 3 accepts exactly 3; otherwise
	 * it returns -1.
	 */
	private int findMap() {
		int index = -1;
		Random r = new Random();
		int i = r.nextInt(Defination.LevelInfos.length);
		Defination.StageInfoItem mapinfo = Defination.LevelInfos[i];
		if (PVPLogic.currentPlayerMode == 1) {
			if (mapinfo.playerMode <= 2) {
				index = i;
			}
		} else if (PVPLogic.currentPlayerMode == 2) {
			if (mapinfo.playerMode >= 2) {
				index = i;
			}
		} else if (PVPLogic.currentPlayerMode == 3) {
			if (mapinfo.playerMode == 3) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Registers an AI participant under the given id, filling every per-user map the draw methods
	 * read and setting its progress to 0 in playerPro.
	 */
	private void addPlayerInfo(String userid, Player p) {
		userids.add(userid);
		playerPro.put(userid, 0);
		pics.put(userid,
				ShootGame.getTexture(Sys.rootSuffix + "icons/roleinfo/" + Defination.getRoleInfo(p.getRoleID()).icon));
		names.put(userid, p.getName());
		roleIds.put(userid, p.getRoleID());
		// AI players show the local user's current level, and their rank icon comes from that same
		// level.
		lvs.put(userid, GameBiz.getCurrentLevel());
		if (UIConsts.isTextCN()) {
			rolenames.put(userid, Defination.getRoleInfo(p.getRoleID()).name_cn);
		} else if (UIConsts.isTextEn()) {
			rolenames.put(userid, Defination.getRoleInfo(p.getRoleID()).name_en);
		} else if (UIConsts.isTextFt()) {
			rolenames.put(userid, Defination.getRoleInfo(p.getRoleID()).name_ft);
		}

		String l_icon = Defination.getRankInfoItem(GameBiz.getCurrentLevel()).iconName;
		String tn = Constants.ResKeys.UI_ICON_RANK + l_icon;
		lvimgs.put(userid, ShootGame.getTexture(tn));
	}

	/**
	 * Sets up a networked match from server data: it clears every per-user map, adds the local
	 * user and each listed player on its side, and fills config with the map, mode and up to two
	 * allies and three enemies.
	 */
	public void setPlayerInfo(int mapid, ArrayList<PlayerVo> playerList, int mode, int pkmode) {
		isPVPOK = true;
		ArrayList<Player> players = new ArrayList<Player>();

		userids.clear();
		playerPro.clear();
		enemyPro.clear();

		pics.clear();
		names.clear();
		roleIds.clear();
		lvs.clear();
		rolenames.clear();
		lvimgs.clear();

		// Resets the step to 0 so the loading sequence starts over for this match.
		PVP_LOADING_STEP = (0);

		userids.add(String.valueOf(NetCommand.myCommonUser.user_id));
		pics.put(String.valueOf(NetCommand.myCommonUser.user_id),
				ShootGame.getTexture(
						Sys.rootSuffix + "icons/roleinfo/" + Defination.getRoleInfo(GameBiz.getCurentRoldId()).icon));
		names.put(String.valueOf(NetCommand.myCommonUser.user_id), GameBiz.getNickName());
		roleIds.put(String.valueOf(NetCommand.myCommonUser.user_id), GameBiz.getCurentRoldId());
		lvs.put(String.valueOf(NetCommand.myCommonUser.user_id), GameBiz.getCurrentLevel());
		Defination.Role roleInfo = Defination.getRoleInfo(GameBiz.getCurentRoldId());

		if (UIConsts.isTextCN()) {
			rolenames.put(String.valueOf(NetCommand.myCommonUser.user_id), roleInfo.name_cn);
		} else if (UIConsts.isTextEn()) {
			rolenames.put(String.valueOf(NetCommand.myCommonUser.user_id), roleInfo.name_en);
		} else if (UIConsts.isTextFt()) {
			rolenames.put(String.valueOf(NetCommand.myCommonUser.user_id), roleInfo.name_ft);
		}

		lvimgs.put(String.valueOf(NetCommand.myCommonUser.user_id), UICommonParts.texLevelIcon);

		for (int i = 0; i < playerList.size(); i++) {
			PlayerVo playerVo = playerList.get(i);
			// The local user appears in the server list too; it is skipped here because it was
			// already added above.
			if (playerVo.uid != NetCommand.myCommonUser.user_id) {
				YouHero yh = new YouHero();
				yh.UserID = playerVo.uid;
				yh.level = playerVo.lv;
				yh.setEquip(playerVo.role, playerVo.name, playerVo.equipZhu, 5, playerVo.equipFu, 5,
						playerVo.GrenadeId, playerVo.GrenadeNum);
				System.err.println(playerVo.toString());
				// A player counts as a teammate when their role has the same counter-terrorist
				// flag as the local user's current role.
				boolean ist = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId());
				boolean ist1 = PlayerBiz.isCounterTerrist(playerVo.role);
				if (ist == ist1) {
					// 队友
					yh.playerSide = 0;
					playerPro.put(String.valueOf(playerVo.uid), 0);
				} else {
					// 敌人
					yh.playerSide = 1;
					enemyPro.put(String.valueOf(playerVo.uid), 0);
				}

				pics.put(String.valueOf(playerVo.uid), ShootGame.getTexture(
						Sys.rootSuffix + "icons/roleinfo/" + Defination.getRoleInfo(playerVo.role).icon));
				names.put(String.valueOf(playerVo.uid), playerVo.name);
				roleIds.put(String.valueOf(playerVo.uid), playerVo.role);
				lvs.put(String.valueOf(playerVo.uid), playerVo.lv);
				userids.add(String.valueOf(playerVo.uid));
				// Role names use the Chinese text only when the language is Chinese; every other
				// language, including the third one, gets the English name.
				if (UIConsts.isTextCN())
					rolenames.put(String.valueOf(playerVo.uid), Defination.getRoleInfo(playerVo.role).name_cn);
				else
					rolenames.put(String.valueOf(playerVo.uid), Defination.getRoleInfo(playerVo.role).name_en);
				String l_icon = Defination.getRankInfoItem(playerVo.lv).iconName;
				String tn = Constants.ResKeys.UI_ICON_RANK + l_icon;
				lvimgs.put(String.valueOf(playerVo.uid), ShootGame.getTexture(tn));

				players.add(yh);
			}
		}

		// config.roomId copies the roomid field, so setRoom must run before this call for the
		// right room to be sent.
		config.isPVPMode = true;
		config.isPVP = true;
		config.roomId = roomid;
		config.isFirst = false;
		config.isSurrender = false;
		config.GameMode = mode;
		PVPLogic.currentPlayerMode = pkmode;

		Defination.StageInfoItem stageInfo = Defination.getStageInfo(mapid);
		config.playerMode = stageInfo.playerMode;
		config.mapName = stageInfo.mapName;
		config.levelInfo = stageInfo;

		// Teammates fill a2 then a3, and enemies fill b1, b2, b3 in list order; extra players are
		// still drawn but get no config slot.
		int index = 0;
		int Eindex = 0;
		for (int i = 0; i < players.size(); i++) {

			if (!(players.get(i) instanceof YouHero)) {
				continue;
			}
			YouHero yh = (YouHero) players.get(i);

			if (yh.playerSide == 0) {
				if (index == 0) {
					config.a2 = yh;

					// Each slotted player starts on the slot-3 weapon when that slot holds
					// equipment whose id is not -1.
					if (config.a2.equipList[3] != null) {
						if (config.a2.equipList[3].id != -1) {
							config.a2.switchWeaponToSlot(3);
						}
					}

				} else if (index == 1) {
					config.a3 = yh;

					if (config.a3.equipList[3] != null) {
						if (config.a3.equipList[3].id != -1) {
							config.a3.switchWeaponToSlot(3);
						}
					}

				}
				index++;
			} else {
				if (Eindex == 0) {
					config.b1 = yh;

					if (config.b1.equipList[3] != null) {
						if (config.b1.equipList[3].id != -1) {
							config.b1.switchWeaponToSlot(3);
						}
					}

				} else if (Eindex == 1) {
					config.b2 = yh;

					if (config.b2.equipList[3] != null) {
						if (config.b2.equipList[3].id != -1) {
							config.b2.switchWeaponToSlot(3);
						}
					}

				} else if (Eindex == 2) {
					config.b3 = yh;

					if (config.b3.equipList[3] != null) {
						if (config.b3.equipList[3].id != -1) {
							config.b3.switchWeaponToSlot(3);
						}
					}
				}
				Eindex++;
			}
		}

		// Publishes the filled config to the game.
		ShootGame.shootGame.setGameConfig(config);
	}
}
