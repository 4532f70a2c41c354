/*
 * Builds, refreshes and draws a leaderboard screen for total, weekly and monthly play, with the
 * player's own stats, currency recharge buttons and a scrolling list of ranked players. init loads
 * the screen's sprite set once and lays out widgets on collision areas of its frame 1. It
 * registers them in ShootMenuSys's shared arrUI list, which drawScoreList paints every frame.
 * Selecting a tab requests that period's list from NetCommand and records the period in the static
 * state field. A successful reply schedules refreshScoreListUI, which rebuilds one PlayerItem per
 * user in NetCommand.scoreUserLists; each item reads state to decide whether to show rank rewards.
 */
package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.game.shoot.ui.dialog.DlgItemShow;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;
import com.brivavan.user.entity.CommonUser;

public class UIScoreList {

	/**
	 * Static handle to the screen; nothing in this class assigns it.
	 */
	public static UIScoreList instance;

	/**
	 * Offscreen 800x480 buffer used only while the entrance tween runs; drawScoreList disposes of
	 * it once the tween finishes.
	 */
	private DCFrameBuffer fb;
	private DCAction dc;
	public boolean enterFromMP = false;
	/**
	 * Set from outside to play the entrance animation; drawScoreList clears it when the tween
	 * completes.
	 */
	public boolean isAction = false;
	private boolean isDisposeFB = false;
	private Button mpBtnBack;
	private Button btnMoneyCharge, btnDiamondCharge;
	private List mpPlayerList;
	public Playerr pScoreList;
	private Image numimage;
	private CollisionArea rca[];
	private Label lblExp;
	private Label lblMoney;
	private Label lblDiamond;
	private RadioButton rbMPLTabTotal, rbMPLTabMonth, rbMPLTabWeek;
	// 0 = total, 1 = week, 2 = month
	private static int state = 0;

	/**
	 * Must run before logic, drawScoreList or refreshScoreListUI, since they all use the widgets
	 * and sprite set created here.
	 */
	public void init() {
		isDisposeFB = false;
		// A previous visit's buffer may still exist if its tween never finished, so it is released
		// before a new one is made.
		if (fb != null) {
			fb.dispose();
		}
		fb = new DCFrameBuffer(0, 0, 800, 480, true);
		fb.setPosition(0, -480);
		// 0.6 second easeOutExpo tween; drawScoreList copies its current x and y onto the buffer
		// each frame while isAction is set.
		dc = TweenApi.moveXY(0, 0, -480, 0, 0.6f, TweenEquations.easeOutExpo);

		// The sprite set is kept across visits and reloaded for the current text language only
		// after clear has nulled it.
		if (pScoreList == null)
			if (UIConsts.isTextCN()) {
				pScoreList = new Playerr(Constants.ResKeys.UI_MP_CN, true, true);
			} else if (UIConsts.isTextEn()) {
				pScoreList = new Playerr(Constants.ResKeys.UI_MP, true, true);
			} else if (UIConsts.isTextFt()) {
				pScoreList = new Playerr(Constants.ResKeys.UI_MP_FT, true, true);
			}

		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		// arrUI is shared with other menu screens, so it is emptied before this screen's widgets
		// are added.
		arrUI.clear();

		Frame _f1 = null;
		rca = null;
		// Frame 1's collision areas give the layout rectangles; each widget is built on a fixed
		// index, so the frame must define at least 18 areas.
		_f1 = pScoreList.getFrame(1);
		rca = _f1.getReformedCollisionAreas();
		mpBtnBack = new Button(pScoreList, rca[17], 2, 3);
		AbsUI.EventListener listener = new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == Button.UIEVENT_BTN_CLICKED) {
					if (source == mpBtnBack) {

						// Same target states as KeyBack: 11 when the screen was entered from the
						// multiplayer menu, otherwise 2.
						if (enterFromMP) {
							ShootMenuSys.instance.setState(11);
						} else {
							ShootMenuSys.instance.setState(2);
						}
					} else if (source == btnDiamondCharge) {
						// Both recharge buttons open the same dialog, and the boolean picks money
						// (true) or diamond (false).
						UIDialog.showDialog("DLG_RECHARGE", false);
					} else if (source == btnMoneyCharge) {
						UIDialog.showDialog("DLG_RECHARGE", true);
					}
				}
			}
		};
		mpBtnBack.setEventListener(listener);

		mpPlayerList = new List(pScoreList, rca[15], 2);
		arrUI.add(mpPlayerList);

		lblExp = new Label(pScoreList, rca[0]);
		lblExp.setFontSize(18);
		lblExp.setForeColor(0xffffffff);
		lblDiamond = new Label(pScoreList, rca[2]);
		lblDiamond.setFontSize(18);
		lblDiamond.setForeColor(0xffffffff);
		lblMoney = new Label(pScoreList, rca[1]);
		lblMoney.setFontSize(18);
		lblMoney.setForeColor(0xffffffff);
		btnMoneyCharge = new Button(pScoreList, rca[4], 18, 19);
		btnMoneyCharge.setEventListener(listener);
		btnDiamondCharge = new Button(pScoreList, rca[5], 18, 19);
		btnDiamondCharge.setEventListener(listener);

		rbMPLTabTotal = new RadioButton(pScoreList, rca[14], 9, 8);
		rbMPLTabMonth = new RadioButton(pScoreList, rca[13], 7, 6);
		rbMPLTabWeek = new RadioButton(pScoreList, rca[12], 5, 4);
		Array<RadioButton> tabGroup = new Array<RadioButton>();
		tabGroup.add(rbMPLTabTotal);
		tabGroup.add(rbMPLTabMonth);
		tabGroup.add(rbMPLTabWeek);

		AbsUI.EventListener tabListener = new AbsUI.EventListener() {

			// Shared by all three tabs; a failed request leaves the current list on screen.
			private NetCommand.NetCommandListner netListner = new NetCommand.NetCommandListner() {
				@Override
				public void onNetCmdResult(final boolean isOK, Object obj) {
					if (isOK) {
						// Network replies are passed to the render thread with postRunnable, so
						// the widgets are rebuilt from the GL thread and not from the network
						// callback.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								refreshScoreListUI();
							}
						});
					}
				}
			};

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == RadioButton.UI_EVENT_SELECTED) {
					if (source == rbMPLTabMonth) {
						// Period codes match the state comment: 2 for month, 1 for week, 0 for
						// total; state is assigned right after the request.
						NetCommand.getScoreList(2, NetCommand.myCommonUser,
								netListner);
						state = 2;
					} else if (source == rbMPLTabWeek) {
						NetCommand.getScoreList(1, NetCommand.myCommonUser,
								netListner);
						state = 1;
					} else if (source == rbMPLTabTotal) {
						NetCommand.getScoreList(0, NetCommand.myCommonUser,
								netListner);
						state = 0;
					}
				}
			}
		};
		rbMPLTabTotal.setEventListener(tabListener);
		rbMPLTabMonth.setEventListener(tabListener);
		rbMPLTabWeek.setEventListener(tabListener);

		// Total is the default tab each time init runs.
		rbMPLTabTotal.setSelected();
		rbMPLTabTotal.setRadioButtonGroup(tabGroup);
		rbMPLTabMonth.setRadioButtonGroup(tabGroup);
		rbMPLTabWeek.setRadioButtonGroup(tabGroup);

		arrUI.add(mpBtnBack);
		arrUI.add(btnMoneyCharge);
		arrUI.add(btnDiamondCharge);
		arrUI.add(lblExp);
		arrUI.add(lblMoney);
		arrUI.add(lblDiamond);
		arrUI.add(rbMPLTabTotal);
		arrUI.add(rbMPLTabMonth);
		arrUI.add(rbMPLTabWeek);
		// The first refresh shows whatever NetCommand.scoreUserLists already holds, before any
		// reply for the new tab arrives.
		refreshScoreListUI();
	}

	/**
	 * Rebuilds every list row from NetCommand.scoreUserLists, using area 7 of frame 12 as the row
	 * template and frame 12 as the row frame.
	 */
	public void refreshScoreListUI() {
		CollisionArea[] cas = pScoreList.getFrame(12).getReformedCollisionAreas();
		CollisionArea area = cas[7];

		CommonUser cu;
		mpPlayerList.items.clear();
		for (int i = 0; i < NetCommand.scoreUserLists.length; i++) {
			cu = NetCommand.scoreUserLists[i];
			PlayerItem item = new PlayerItem(pScoreList, area, mpPlayerList, 12, -1, -1, -1);

			// Only the win and loss counts change between tabs; the rank shown is always
			// cu.score_rank.
			if (rbMPLTabMonth.isSelected()) {
				item.set(cu, cu.score_rank, cu.user_nick, cu.win_month, cu.lose_month, "");
			} else if (rbMPLTabTotal.isSelected()) {
				item.set(cu, cu.score_rank, cu.user_nick, cu.win_sum, cu.lose_sum, "");
			} else if (rbMPLTabWeek.isSelected()) {
				item.set(cu, cu.score_rank, cu.user_nick, cu.win_week, cu.lose_week, "");
			}
			mpPlayerList.items.add(item);
		}
		// Replaces any list listener with one that ignores events, so tapping a row does nothing
		// apart from a row's own view button.
		mpPlayerList.setEventListener(new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
			}
		});
		// Resets the list after its items are replaced.
		mpPlayerList.reset();
		mpPlayerList.setShadowFramdId(-1);
		UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);
		UICommonParts.refreshFigureNWeapon(false);
	}

	/**
	 * Only the player list is advanced per frame; the other widgets are just painted.
	 */
	public void logic() {
		mpPlayerList.update();
	}

	/**
	 * When isAction is set, the whole screen is rendered into fb and then drawn at the tween's
	 * position, so it slides in as one image.
	 */
	public void drawScoreList(Graphics g) {
		if (isAction) {
			fb.begin(g);
		}
		// Disposal is deferred to the frame after the tween ends, when isAction is already false
		// and the buffer is no longer begun or drawn.
		if (isDisposeFB) {
			fb.dispose();
			fb = null;
			isDisposeFB = false;
		}
		g.setColor(1, 1, 1, 1);
		pScoreList.getFrame(1).paint(g);
		FairyFont font = ShootGame.instance.font;
		font.setSize(16);
		g.setColor(0x60c895);
		// Alignment value 3 is used for centred text throughout; the row text uses 6 with the left
		// edge of an area.
		font.drawString(g, String.valueOf(NetCommand.myCommonUser.user_nick), rca[7].centerX(), rca[7].centerY(),
				3);

		float winRate = 0;

		UIConsts.TEXT_STRING.LANG lang = UIConsts.TEXT_STRING.currentLang;
		// The tab decides which rank and win/loss pair are shown; for example, the month tab shows
		// score_rank_month, win_month and lose_month.
		if (rbMPLTabMonth.isSelected()) {
			font.drawStringWithColor(g, String.valueOf(NetCommand.myCommonUser.score_rank_month),
					rca[6].centerX(), rca[6].centerY(), 3, 300);

			font.drawStringWithColor(g,
					lang.UI_SCORE_WINCOUNT
							.concat(String.valueOf(NetCommand.myCommonUser.win_month)),
					rca[8].centerX(), rca[8].centerY(), 3, 300);

			font.drawStringWithColor(g,
					lang.UI_SCORE_LOSECOUNT
							.concat(String.valueOf(NetCommand.myCommonUser.lose_month)),
					rca[9].centerX(), rca[9].centerY(), 3, 300);

			// Zero games leaves winRate at 0 instead of dividing by zero.
			if (NetCommand.myCommonUser.win_month + NetCommand.myCommonUser.lose_month != 0) {
				winRate = (float) NetCommand.myCommonUser.win_month
						/ (NetCommand.myCommonUser.win_month + NetCommand.myCommonUser.lose_month);
			}

		} else if (rbMPLTabTotal.isSelected()) {
			font.drawStringWithColor(g, String.valueOf(NetCommand.myCommonUser.score_rank),
					rca[6].centerX(), rca[6].centerY(), 3, 300);

			font.drawStringWithColor(g,
					lang.UI_SCORE_WINCOUNT
							.concat(String.valueOf(NetCommand.myCommonUser.win_sum)),
					rca[8].centerX(), rca[8].centerY(), 3, 300);

			font.drawStringWithColor(g,
					lang.UI_SCORE_LOSECOUNT
							.concat(String.valueOf(NetCommand.myCommonUser.lose_sum)),
					rca[9].centerX(), rca[9].centerY(), 3, 300);

			if (NetCommand.myCommonUser.win_sum + NetCommand.myCommonUser.lose_sum != 0) {
				winRate = (float) NetCommand.myCommonUser.win_sum
						/ (NetCommand.myCommonUser.win_sum + NetCommand.myCommonUser.lose_sum);
			}

		} else if (rbMPLTabWeek.isSelected()) {
			font.drawStringWithColor(g,
					String.valueOf(NetCommand.myCommonUser.score_rank_week), rca[6].centerX(),
					rca[6].centerY(), 3, 300);

			font.drawStringWithColor(g,
					lang.UI_SCORE_WINCOUNT
							.concat(String.valueOf(NetCommand.myCommonUser.win_week)),
					rca[8].centerX(), rca[8].centerY(), 3, 300);

			font.drawStringWithColor(g,
					lang.UI_SCORE_LOSECOUNT
							.concat(String.valueOf(NetCommand.myCommonUser.lose_week)),
					rca[9].centerX(), rca[9].centerY(), 3, 300);

			if (NetCommand.myCommonUser.win_week + NetCommand.myCommonUser.lose_week != 0) {
				winRate = (float) NetCommand.myCommonUser.win_week
						/ (NetCommand.myCommonUser.win_week + NetCommand.myCommonUser.lose_week);
			}
		}
		// winRate here is a fraction, so it is scaled by 100 before formatting: 3 wins and 1 loss
		// give 0.75, shown as "75.00%".
		font.drawStringWithColor(g, lang.UI_SCORE_WINRATE
				.concat(String.format("%.2f", winRate * 100).concat("%")), rca[10].centerX(),
				rca[10].centerY(), 3, 300);

		g.setColor(1, 1, 1, 1);
		UICommonParts.drawUpperInfo(g, rca[3], rca[0]);

		// Widgets are painted in the order they were added in init, so later entries draw on top.
		for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
			ShootMenuSys.instance.arrUI.get(i).paint(g);
		}

		g.setColor(1, 1, 1, 1);
		if (isAction) {
			fb.end(g);
			fb.draw(g);
			fb.setPosition(dc.dataObj.getX(), dc.dataObj.getY());
		}
		// Marks the end of the entrance animation and schedules the buffer's disposal for the next
		// draw.
		if (dc.isFinished() && isAction) {
			isAction = false;
			isDisposeFB = true;
		}

	}

	/**
	 * Releases the sprite set so the next init reloads it for the current text language.
	 */
	public void clear() {
		if (pScoreList != null) {
			pScoreList.clear();
			pScoreList = null;
		}
	}

	public void KeyBack() {
		if (enterFromMP) {
			ShootMenuSys.instance.setState(11);
		} else {
			ShootMenuSys.instance.setState(2);
		}
	}

	/**
	 * One leaderboard row with its own view button for top-three rewards; it reads the outer
	 * static state to choose week or month rewards.
	 */
	static class PlayerItem extends List.ListItem implements AbsUI.EventListener {

		private Texture texLevelIcon;
		private CommonUser user;
		private int rank;
		private String name;
		private int winCount;
		private int loseCount;
		private float winRate;
		private String uuid;
		private Texture txt = null;
		private CollisionArea[] cas;
		private Button btnView;
		private int awardFrameId;
		private int awardAmount;
		private Defination.PVPrewardBean awardData;
		private Defination.GiftBagData awardGift;

		public PlayerItem(Playerr sourcePlayer, CollisionArea area,
				List container, int itemFrameId, int itemBGFrameId,
				int itemSelectedFrameId, int itemUnSelectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId,
					itemSelectedFrameId, itemUnSelectedFrameId);

			// cas are frame-local rectangles of the row frame, and paintItem and update shift them
			// by the row's offsets ocx and ocy.
			cas = sourcePlayer.getFrame(itemFrameId).collides;
			// The button gets its own copy of area 6, so the setArea calls in update never alter
			// cas[6], which stays the unshifted base position.
			CollisionArea coll = new CollisionArea(cas[6].x, cas[6].y,
					cas[6].width, cas[6].height);
			btnView = new Button(sourcePlayer, coll, 18, 19);
			btnView.setEventListener(this);
		}

		@Override
		public void update() {
			// After the base update moves the row, the button is re-placed at area 6 plus the row
			// offset so its hit area scrolls with the row.
			super.update();
			btnView.setArea(cas[6].x + ocx, cas[6].y + ocy, cas[6].width,
					cas[6].height);
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			FairyFont font = ShootGame.instance.font;

			font.setSize(18);

			// Ranks 1 to 3 draw medal frames 52 to 54 (rank 2 uses frame 53); other ranks are
			// drawn as plain numbers.
			if (rank <= 3) {
				g.setColor(1, 1, 1, 1);
				sourcePlayer.getFrame(rank + 52 - 1)
						.paintFrame(g, ocx + cas[0].centerX(),
								ocy + cas[0].centerY(), 0.75f);
			} else {
				g.setColor(0xfdfdfd);
				font.drawString(g, String.valueOf(rank), ocx + cas[0].centerX(),
						ocy + cas[0].centerY(), 3);
			}

			g.setColor(1, 1, 1, 1);
			int dw = 0, dh = 0, dx, dy;

			// The level icon is scaled to 45% and centred in area 1, then nudged 38 right and 4
			// down; a 100x80 texture draws at 45x36.
			dw = (int) (0.45f * texLevelIcon.getWidth());
			dh = (int) (0.45f * texLevelIcon.getHeight());
			dx = (int) (cas[1].x + (cas[1].width - dw) / 2f + ocx);
			dy = (int) (cas[1].y + (cas[1].height - dh) / 2f + ocy);
			g.draw(texLevelIcon, dx + 38, dy + 4, dw, dh);

			// The current user's row is highlighted in the same green as the own nickname in the
			// header.
			g.setColor(user.user_id == NetCommand.myCommonUser.user_id ? 0x60c895
					: 0xe8e7e5);
			font.drawStringWithColor(g, String.valueOf(name), ocx + cas[8].x,
					ocy + cas[8].centerY(), 6, 400); // 昵称

			font.drawStringWithColor(g,
					UIConsts.TEXT_STRING.currentLang.UI_SCORE_WINCOUNT
							.concat(String.valueOf(winCount)),
					ocx + cas[2].x, ocy + cas[2].centerY(), 6, 300);// 胜场

			font.drawStringWithColor(g,
					UIConsts.TEXT_STRING.currentLang.UI_SCORE_LOSECOUNT
							.concat(String.valueOf(loseCount)),
					ocx + cas[3].x, ocy + cas[3].centerY(), 6, 300);// 负场

			// Unlike the header, this winRate is already a percentage from set, so it is formatted
			// without scaling.
			font.drawStringWithColor(
					g,
					UIConsts.TEXT_STRING.currentLang.UI_SCORE_WINRATE
							.concat(String.format("%.2f", winRate).concat("%")),
					ocx + cas[4].x, ocy + cas[4].centerY(), 6, 300);// 胜率

			// Rewards are shown only on the week and month tabs.
			if (state != 0) {

				if (UIConsts.isTextCN()) {
					font.drawStringWithColor(g, UIConsts.TEXT_STRING.currentLang.UI_SCORE_REWARD,
							ocx + cas[9].centerX() + 10, ocy + cas[9].centerY(), 6, 300);
				}
				if (txt != null) {
					float x = cas[5].x + ocx + 30;
					float y = cas[5].y + ocy - 12;
					// Drawing the icon slightly smaller while the view button is pressed gives
					// press feedback; a 128 pixel wide icon is 64*0.9, which is 57 pixels, or 54
					// when pressed.
					float scale = btnView.pressed ? 0.85f : 0.9f;
					dw = (int) (txt.getWidth() / 2 * scale);
					dh = (int) (txt.getHeight() / 2 * scale);

					g.setColor(1, 1, 1, 1);
					g.draw(txt, x, y, dw, dh);
				}
				// A plain money or diamond reward has no equipment icon, so it shows a currency
				// frame and an "xN" amount.
				if (awardFrameId != -1) {
					g.setColor(1, 1, 1, 1);
					sourcePlayer
							.getFrame(awardFrameId)
							.paintFrame(g, cas[5].centerX() + ocx + 20,
									cas[6].centerY() + ocy, 0.6f);

					g.setColor(user.user_id == NetCommand.myCommonUser.user_id ? 0xffffffff
							: 0xffe6e699);
					ShootGame.instance.font.drawString(g, String.format("x%d", awardAmount),
							ocx + cas[6].centerX() + 10, ocy + cas[6].centerY(),
							3);
					g.setColor(1, 1, 1, 1);

				}

			}
		}

		/**
		 * Must run after state is set, since it uses state to pick and resolve the reward; the
		 * displayed name comes from u.user_nick.
		 */
		public void set(CommonUser u, int rank, String name, int winCount, int lostCount,
				String uuid) {
			this.user = u;
			this.rank = rank;
			this.name = u.user_nick;
			this.winCount = winCount;
			this.loseCount = lostCount;
			String l_icon = Defination.getRankInfoItem(user.lv).iconName;
			String tn = Constants.ResKeys.UI_ICON_RANK.concat(l_icon);
			texLevelIcon = ShootGame.getTexture(tn);
			int totalGameCount = winCount + lostCount;
			if (totalGameCount != 0) {
				// Stored as a percentage: 7 wins and 3 losses give 70.0.
				winRate = (float) winCount / (totalGameCount) * 100;
			} else {
				winRate = 0;
			}

			this.uuid = uuid;
			// Reward fields are cleared first so a row with no matching reward shows nothing.
			awardData = null;
			awardFrameId = -1;
			awardAmount = -1;
			awardGift = null;
			// The view button is hidden on the total tab and for ranks beyond 3; otherwise it
			// keeps its default visibility.
			if (state == 0 || rank > 3) {
				btnView.setVisible(false);
			}
			if (state != 0) {
				awardData = getAwardData(rank);
				// The period's reward string is split on '#', and its first token is looked up as
				// a gift bag id.
				awardGift = awardData == null ? null : getGift((state == 2 ? awardData.month
						: awardData.week).split("#")[0]);
				int equipid = -1;
				if (awardGift != null) {
					// A gift's award is a comma-separated list of id#value entries; the first id
					// other than money or diamond is taken as equipment. For example,
					// "1000#500,2345#1" gives 2345.
					String[] split = awardGift.award.split(",");
					for (int i = 0; i < split.length; i++) {
						String[] strs = split[i].split("#");
						int id = Integer.parseInt(strs[0]);
						// 1000 = money, 1001 = diamond
						if (id != 1000 && id != 1001) {
							equipid = Integer.parseInt(strs[0]);
							break;
						}
					}
				}
				if (equipid != -1) {
					Equipment equipment = Equipment.mock.getEquipment(equipid);
					// The equipment's icon is loaded from the b_icon folder under Sys.rootSuffix.
					txt = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(
							equipment.b_icon));
				} else {
					txt = null;

					// With no gift bag for the id, the reward string itself is read as a currency
					// reward: "1000#N" uses frame 71 and "1001#N" uses frame 70, each with amount
					// N.
					if (awardGift == null && (awardData != null)) {
						String[] data = (state == 2 ? awardData.month
								: awardData.week).split("#");
						if (data[0].equals("1000")) {
							awardFrameId = 71;
							awardAmount = Integer.valueOf(data[1]);
						} else if (data[0].equals("1001")) {
							awardFrameId = 70;
							awardAmount = Integer.valueOf(data[1]);
						}
					}
				}
			}

		}

		/**
		 * Returns the first reward in table order whose rank entry matches, or null. Ranks 1 to 3
		 * need an exact text match, and others need an inclusive "a-b" range; rank 7 matches
		 * "4-10".
		 */
		private static Defination.PVPrewardBean getAwardData(int rank) {
			for (int i = 0; i < Defination.pvprewards.length; i++) {
				Defination.PVPrewardBean reward = Defination.pvprewards[i];
				if (rank <= 3) {
					if (reward.rank.equals(String.valueOf(rank))) {
						return reward;
					}
				} else {
					String[] rangeData = reward.rank.split("-");
					// Entries without a '-' are single-rank entries and are skipped for ranks
					// above 3.
					if (rangeData.length > 1) {
						int high = Integer.valueOf(rangeData[0]);
						int low = Integer.valueOf(rangeData[1]);
						if (rank >= high && rank <= low) {
							return reward;
						}
					}
				}
			}
			return null;
		}

		/**
		 * Linear search by numeric id that skips null slots and returns null when nothing matches;
		 * a non-numeric id makes Integer.valueOf throw NumberFormatException.
		 */
		private static Defination.GiftBagData getGift(String id) {
			for (int i = 0; i < Defination.giftBags.length; i++) {
				if (Defination.giftBags[i] != null
						&& Defination.giftBags[i].id == Integer.valueOf(id)) {
					return Defination.giftBags[i];
				}
			}
			return null;
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			// Touches reach the view button only while it is visible, after the row's own
			// handling, so hidden buttons cannot fire.
			if (btnView.isVisible()) {
				btnView.HudPointPressed(x, y);
			}
		}

		@Override
		public void HudPointDragged(float x, float y) {
			super.HudPointDragged(x, y);
			if (btnView.isVisible()) {
				btnView.HudPointDragged(x, y);
			}
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			if (btnView.isVisible()) {
				btnView.HudPointReleased(x, y);
			}
		}

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == Button.UIEVENT_BTN_CLICKED) {
				if (source == btnView) {
					// Frames 56 to 58 give a per-rank frame for ranks 1 to 3, which the item
					// dialog shows together with frame 59.
					Frame f = sourcePlayer.getFrame(rank + 56 - 1);
					// Week and month take the same path: the gift's award list is shown when a
					// gift bag was found, and nothing happens otherwise.
					if (state == 2) {
						if (awardGift != null) {
							DlgItemShow.ShowItemShow(awardGift.award,
									sourcePlayer.getFrame(59), f);
						}
					} else {
						if (awardGift != null) {
							DlgItemShow.ShowItemShow(awardGift.award,
									sourcePlayer.getFrame(59), f);
						}
					}
				}
			}
		}
	}
}
