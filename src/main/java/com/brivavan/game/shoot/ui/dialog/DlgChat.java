/*
 * A chat dialog: a scrollable list of world-chat messages, a text field and a send button, and a
 * role panel that can slide in beside it. init builds the widgets from the chat frames and fills
 * the list through relist. Each draw renders the dialog into an offscreen buffer moved by a tween,
 * and when the closing tween started by EndPage finishes, the dialog is dismissed. setRole loads
 * the textures and figures that drawRole and drawPlayerInfo paint, using a second buffer and
 * tween. EndShowRole, called on every pointer release, slides that panel out again.
 */
package com.brivavan.game.shoot.ui.dialog;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.avatar.TPlayerr;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.ChatLogic;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.ui.UICommonParts;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.ui.DCButton;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.DCImage;
import com.brivavan.ui.DCUI;
import com.brivavan.ui.DCWidget;
import com.brivavan.ui.DCWindow;
import com.brivavan.ui.pub.E;
import com.brivavan.ui.pub.IEventable;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

/*
 * 聊天窗口
 */
public class DlgChat extends BaseDialog implements AbsUI.EventListener, IEventable {
	/**
	 * Chat layout resource chosen by language in init; its frames give the dialog layout, the row
	 * template, the bubble frames and the collision areas.
	 */
	private Playerr pChat;
	/**
	 * Widget tree, built with this dialog as its event target; the HUD pointer methods below
	 * forward touches to it.
	 */
	DCUI dcui = new DCUI(this);
	/**
	 * Collision areas of frame 0, indexed by the constants below; entry 5's width sets the slide
	 * distance of both dialog tweens.
	 */
	private CollisionArea rcas[];
	private List ChatList;
	private TextField edit;
	private String content = "";
	/**
	 * These values serve both as widget IDs, matched in actionWidget, and as indexes into rcas.
	 */
	private static final int BTN_WORLD = 0;
	private static final int BTN_CLOSE = 1;
	private static final int BTN_SEND = 2;
	private static final int TEXT_CONTENT = 3;
	private static final int TAB_CHAT = 4;
	private static final int BTN_CLOSE1 = 6;

	/**
	 * One of the three language checks must hold, since pChat and pEquip are assigned only in
	 * those branches and the following lines dereference them.
	 */
	public void init() {
		super.init();
		if (UIConsts.isTextCN()) {
			pChat = new Playerr(Constants.ResKeys.UI_CHAT_CN, true, true);
			pEquip = new Playerr(Constants.ResKeys.UI_STORE_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			pChat = new Playerr(Constants.ResKeys.UI_CHAT, true, true);
			pEquip = new Playerr(Constants.ResKeys.UI_STORE, true, true);

		} else if (UIConsts.isTextFt()) {
			pChat = new Playerr(Constants.ResKeys.UI_CHAT_FT, true, true);
			pEquip = new Playerr(Constants.ResKeys.UI_STORE_FT, true, true);
		}
		rcas = pChat.getFrame(0).getReformedCollisionAreas();
		// Frame 116 of the store resource holds the role-panel layout that drawPlayerInfo indexes.
		equipRcas = pEquip.getFrame(116).getReformedCollisionAreas();

		DCWindow maindw = new DCWindow(dcui, null, 5);
		maindw.load(pChat, 0, 5);

		new DCButton(maindw, BTN_CLOSE).load(BTN_CLOSE, 4, 5);
		new DCButton(maindw, BTN_SEND).load(BTN_SEND, 6, 7);
		new DCButton(maindw, BTN_WORLD).load(BTN_WORLD, 2, 3);
		new DCImage(maindw, TABLE_TXT_NAME).load(1, 3);
		dcui.setWidget(maindw);

		// The message list and the text field are laid out in rcas[TAB_CHAT] and
		// rcas[TEXT_CONTENT].
		ChatList = new List(pChat, rcas[TAB_CHAT], 2);
		ChatList.setShadowFramdId(-1);
		ChatList.setShowEnd(true);
		edit = new TextField(pChat, rcas[TEXT_CONTENT]);
		edit.setEventListener(this);
		addUIComp(ChatList);
		addUIComp(edit);
		relist();
		// A buffer left by an earlier open or close is still live while either flag is set, so it
		// is released before being replaced.
		if (fb != null && (isAction || isDisposeFB)) {
			fb.dispose();
		}
		isAction = true;
		isDisposeFB = false;
		// The whole dialog is drawn into this 800x480 buffer while the tween runs. Because draw
		// applies each new position after drawing, the first frame uses this starting position.
		fb = new DCFrameBuffer(0, 0, 800, 480, true);
		fb.setPosition(0, -480);
		// Opening tween over 0.6 s, starting offset by rcas[5].width and ending at 0; EndPage runs
		// the reverse.
		dc = TweenApi.moveXY(-rcas[5].width, 0, 0, 0, 0.6f, TweenEquations.easeOutBounce);
		isClosePage = false;

		isShowPlayer = false;
	}

	/**
	 * Starts the closing slide. isClosePage makes repeated taps do nothing until the dialog is
	 * rebuilt, and it tells draw to dismiss the dialog once this tween finishes.
	 */
	private void EndPage() {
		if (!isClosePage) {
			if (isAction || isDisposeFB) {
				fb.dispose();
			}
			isClosePage = true;
			isAction = true;
			isDisposeFB = false;
			fb = new DCFrameBuffer(0, 0, 800, 480, true);
			fb.setPosition(0, -480);
			dc = TweenApi.moveXY(0, -rcas[5].width, 0, 0, 0.6f, TweenEquations.easeOutExpo);
			isShowPlayer = false;
		}
	}

	public void relist() {
		CollisionArea base = pChat.getFrame(8).getCollisionAreas()[0];

		// Rebuilds every row from ChatLogic.chatList, so rows for removed or changed messages
		// don't linger.
		ChatList.items.clear();
		int size = ChatLogic.chatList.size();
		for (int i = 0; i < size; i++) {
			ChatLogic.ChatObj co = ChatLogic.chatList.get(i);
			// Copies the frame-8 original, so every row starts at the template size and only the
			// item's own area is grown in setData.
			CollisionArea coll = new CollisionArea(base.x, base.y, base.width, base.height);
			ChatItems item = new ChatItems(pChat, coll, ChatList, 8, -1, -1, -1);
			item.setData(i, co.userId, co.userName, co.content, co.iconId, co.strTime);
			ChatList.items.add(item);
		}
		// Called after all rows are added so the list can take in their final heights.
		ChatList.reset();
	}

	/**
	 * True while a slide tween runs; draw then renders through fb and moves it to the tween
	 * position.
	 */
	public boolean isAction = false;
	/**
	 * Set when the tween ends, so the next draw releases fb and later frames draw straight to g.
	 */
	private boolean isDisposeFB = false;
	private DCFrameBuffer fb;
	private DCAction dc;

	/**
	 * Marks a closing slide, so the end of the tween dismisses the dialog rather than just
	 * stopping.
	 */
	private boolean isClosePage = false;
	/**
	 * Records that the press began on the close area; a release closes only if this is set.
	 */
	private boolean TouchClose = false;

	/**
	 * These fields repeat the buffer, tween and closing flags above for the role panel.
	 */
	public boolean isAction1 = false;
	private boolean isDisposeFB1 = false;
	private DCFrameBuffer fb1;
	private DCAction dc1;

	@Override
	public void showDialog(boolean isNormalMode) {
	}

	@Override
	public void draw(Graphics g) {
		// The role panel is drawn first, so the chat dialog paints over it.
		drawRole(g);

		if (isAction) {
			fb.begin(g);
		}
		// Release is deferred to the draw after the tween ends, so fb is never released in the
		// frame it is still drawn.
		if (isDisposeFB) {
			fb.dispose();
			isDisposeFB = false;
		}

		dcui.draw(g);
		super.draw(g);

		if (isAction) {
			fb.end(g);
			fb.draw(g);
			fb.setPosition(dc.dataObj.getX(), dc.dataObj.getY());
		}

		// The end of the tween only changes flags. If it was the closing slide, the dialog is
		// dismissed at this point.
		if (dc.isFinished() && isAction) {
			isAction = false;
			isDisposeFB = true;
			if (isClosePage) {
				UIDialog.dimissCurrentDialog();
			}
		}
	}

	/**
	 * Uses the same buffer sequence as draw, with the "1" fields. dc1 is always set before this
	 * runs, because isShowPlayer becomes true only in setRole.
	 */
	private void drawRole(Graphics g) {
		if (isShowPlayer) {
			// 绘制角色////////////////////////////////////////////////////////
			if (isAction1) {
				fb1.begin(g);
			}
			if (isDisposeFB1) {
				fb1.dispose();
				isDisposeFB1 = false;
			}

			drawPlayerInfo(g, 0, 0);

			if (isAction1) {
				fb1.end(g);
				fb1.draw(g);
				fb1.setPosition(dc1.dataObj.getX(), dc1.dataObj.getY());
			}

			if (dc1.isFinished() && isAction1) {
				isAction1 = false;
				isDisposeFB1 = true;
				// When the closing role tween ends, the panel stops being drawn.
				if (isClosePage1) {
					isShowPlayer = false;
				}
			}
		}
	}

	public void clear() {

	}

	@Override
	public void dismiss() {
	}

	private static final int TABLE_IMAGEICON = 101;
	private static final int TABLE_LAB_TYPE = 102;
	private static final int TABLE_TXT_CONTENT = 104;
	private static final int TABLE_TXT_NAME = 103;

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		switch (e.id) {
			case 3: {

			}
				break;
			// Event 41 from the text field replaces its text with String.valueOf(e.arg4).
			case 41: {
				if (source == edit) {
					edit.setStringData(String.valueOf(e.arg4));
				}
			}
				break;
		}
	}

	@Override
	public void actionWidget(DCWidget w, E.EventType type) {
		if (type == E.EventType.Click) {
			switch (w.ID) {
				case BTN_CLOSE1:
				case BTN_CLOSE:
					EndPage();
					break;
				case BTN_SEND:
					// This local shadows the content field. Checks run in order: over 50
					// characters gives CHAT_ERR2 whatever the text is, then UserUtil.canPass, then
					// empty text. Only text passing all three is sent, and the field is then
					// cleared.
					String content = edit.stringData;
					if (content.length() > 50) {
						GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.CHAT_ERR2);
					} else if (!UserUtil.canPass(content)) {
						GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.CHAT_ERR1);
					} else if (content.equals("")) {
						GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.CHAT_ERR3);
					} else {
						ChatLogic.SendChatWorld(content);
						edit.setStringData("");
					}
					break;
				default:
			}
		}

	}

	@Override
	public void actionTouchPad(DCWidget w, float x, float y) {
	}

	@Override
	public void actionFling(DCWidget w, float x, float y) {
	}

	@Override
	public void HUDPointerDragged(float x, float y) {
		super.HUDPointerDragged(x, y);
		dcui.touchMove(x, y, 0);
	}

	@Override
	public void HUDPointerPressed(float x, float y) {
		super.HUDPointerPressed(x, y);
		dcui.touchDown(x, y, 0);
		// 关闭按钮
		if (rcas[BTN_CLOSE1].contains(x, y)) {
			TouchClose = true;
		}
	}

	@Override
	public void HUDPointerReleased(float x, float y) {
		super.HUDPointerReleased(x, y);
		dcui.touchUp(x, y, 0);

		if (rcas[BTN_CLOSE1].contains(x, y) && TouchClose) {
			EndPage();
		}
		// Reset on every release, so a later release without a fresh press on the close area does
		// nothing.
		TouchClose = false;

		// Any release slides the role panel out; EndShowRole does nothing unless the panel is
		// shown and not already closing.
		EndShowRole();
	}

	private boolean isShowPlayer = false;
	private boolean isClosePage1 = false;
	public Playerr pEquip;
	/** 动画格子区域 **/
	public CollisionArea equipRcas[];

	/**
	 * These static textures are set by setRole. A weapon id of 0 leaves whatever an earlier call
	 * loaded, or null.
	 */
	private static Texture texLevelIcon;
	private static Texture texPrimaryWeapon;
	private static Texture texSecondaryWeapon;
	private static Texture texGrenadeWeapon;

	/**
	 * Created once on the first setRole call and then reused. Both figures come from one avatar
	 * file and are painted at the same point with different actions.
	 */
	public static TPlayerr charFigure_u;
	public static TPlayerr charFigure_d;

	/**
	 * Layout uses equipRcas: 0 for the name, 5 for the description, 1 for the figure, 2 to 4 for
	 * the weapons, 15 for the rank, and 6 to 14 for the stat rows. Each stat bar's fraction is the
	 * value over a fixed divisor; for example, armor 250 gives 250/500 = 0.5.
	 */
	public void drawPlayerInfo(Graphics g, float offx, float offy) {
		pEquip.getFrame(116).paint(g);
		Defination.Role r = Defination.getRoleInfo(GameBiz.getCurentRoldId());
		FairyFont f = ShootGame.instance.font;
		f.setSize(16);
		g.setColor(0xfbf0a1);

		if (UIConsts.isTextCN()) {
			f.drawString(g, r.name_cn, equipRcas[0].centerX() + offx, equipRcas[0].centerY() + offy, Graphics.HCENTER | Graphics.VCENTER);
			f.drawString(g, r.des_cn, equipRcas[5].centerX() + offx, equipRcas[5].centerY() + offy, Graphics.HCENTER | Graphics.VCENTER);
		} else if (UIConsts.isTextEn()) {
			f.drawString(g, r.name_en, equipRcas[0].centerX() + offx, equipRcas[0].centerY() + offy, Graphics.HCENTER | Graphics.VCENTER);
			f.drawString(g, r.des_en, equipRcas[5].centerX() + offx, equipRcas[5].centerY() + offy, Graphics.HCENTER | Graphics.VCENTER);

		} else if (UIConsts.isTextFt()) {
			f.drawString(g, r.name_ft, equipRcas[0].centerX() + offx, equipRcas[0].centerY() + offy, Graphics.HCENTER | Graphics.VCENTER);
			f.drawString(g, r.des_ft, equipRcas[5].centerX() + offx, equipRcas[5].centerY() + offy, Graphics.HCENTER | Graphics.VCENTER);

		}
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

		// 绘制角色
		drawFigure(g, equipRcas[1].centerX() + offx - 10, equipRcas[1].centerY() + 45 + offy);

		drawPrimaryIcon(g, equipRcas[2].x + offx, equipRcas[2].y + 10 + offy, 1);
		drawPistolIcon(g, equipRcas[3].x + offx, equipRcas[3].y + 10 + offy, 1);
		drawGrenade(g, equipRcas[4].x + offx, equipRcas[4].y + 10 + offy, 1);
		drawLevel(g, equipRcas[15].centerX() + offx, equipRcas[15].centerY() + 10 + offy, 1);

		f.setSize(14);
		float hpp;
		// 生命
		hpp = r.hp / 100.0f;
		drawAttribute(g, f, offx, offy, equipRcas[6], equipRcas[9], equipRcas[12], UIConsts.TEXT_STRING.currentLang.ATTR_HP, r.hp, hpp);
		// 防御
		hpp = r.armor / 500.0f;
		drawAttribute(g, f, offx, offy, equipRcas[7], equipRcas[11], equipRcas[13], UIConsts.TEXT_STRING.currentLang.ATTR_AC, r.armor, hpp);
		// 速度
		hpp = r.speed / 10.0f;
		drawAttribute(g, f, offx, offy, equipRcas[8], equipRcas[10], equipRcas[14], UIConsts.TEXT_STRING.currentLang.ATTR_SPD, r.speed, hpp);
	}

	/**
	 * The size is 30% of the UICommonParts grenade texture, but the class's own texture is drawn;
	 * for example, 200x100 gives 60x30 with dx = x - 30 + 25. The null check covers only the drawn
	 * texture.
	 */
	private void drawGrenade(Graphics g, float x, float y, float grenadeFigureScale) {
		int dw = (int) (UICommonParts.texGrenadeWeapon.getWidth() * 0.3f * grenadeFigureScale);
		int dh = (int) (UICommonParts.texGrenadeWeapon.getHeight() * 0.3f * grenadeFigureScale);
		int dx = (int) (x - dw / 2) + 25;
		int dy = (int) (y - dh / 2) + 15;
		if (texGrenadeWeapon != null) {
			g.draw(texGrenadeWeapon, dx, dy, dw, dh);
		}

	}

	private void drawPistolIcon(Graphics g, float x, float y, float pistolFigureScale) {
		int dw = (int) (UICommonParts.texSecondaryWeapon.getWidth() * 0.3f * pistolFigureScale);
		int dh = (int) (UICommonParts.texSecondaryWeapon.getHeight() * 0.3f * pistolFigureScale);
		int dx = (int) (x - dw / 2) + 25;
		int dy = (int) (y - dh / 2) + 15;
		if (texSecondaryWeapon != null) {
			g.draw(texSecondaryWeapon, dx, dy, dw, dh);
		}
	}

	private void drawPrimaryIcon(Graphics g, float x, float y, float primaryFigureScale) {
		int dw = (int) (UICommonParts.texPrimaryWeapon.getWidth() * 0.3f * primaryFigureScale);
		int dh = (int) (UICommonParts.texPrimaryWeapon.getHeight() * 0.3f * primaryFigureScale);
		int dx = (int) (x - dw / 2) + 30;
		int dy = (int) (y - dh / 2) + 15;
		if (texPrimaryWeapon != null) {
			g.draw(texPrimaryWeapon, dx, dy, dw, dh);
		}
	}

	/**
	 * Sized from the UICommonParts primary weapon texture and centered with no extra offset.
	 * texLevelIcon has no null check, so setRole must have run first.
	 */
	private void drawLevel(Graphics g, float x, float y, float primaryFigureScale) {
		int dw = (int) (UICommonParts.texPrimaryWeapon.getWidth() * 0.3f * primaryFigureScale);
		int dh = (int) (UICommonParts.texPrimaryWeapon.getHeight() * 0.3f * primaryFigureScale);
		int dx = (int) (x - dw / 2);
		int dy = (int) (y - dh / 2);
		g.draw(texLevelIcon, dx, dy, dw, dh);
	}

	/**
	 * Frame 64 is painted only when ocx > 200, and drawRole passes 0. Frame 63 is drawn from
	 * barArea.x with fill fraction pValue. The value prints as a float, so 100 shows "100.0".
	 */
	public void drawAttribute(Graphics g, FairyFont f, float ocx, float ocy, CollisionArea titleArea, CollisionArea barArea, CollisionArea valueArea, String title, float value, float pValue) {
		g.setColor(0xd2e9f1);
		f.drawString(g, title, titleArea.centerX() + ocx, titleArea.centerY() + ocy, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		if (ocx > 200) {
			pEquip.getFrame(64).paintFrame(g, barArea.centerX() + ocx, barArea.centerY() + ocy);
		}
		pEquip.getFrame(63).paintFrame(g, ocx + barArea.x, ocy + barArea.centerY(), 0, true, pValue, 1);
		f.drawString(g, String.valueOf(value), valueArea.x + ocx + 2, valueArea.centerY() + ocy, Graphics.LEFT | Graphics.VCENTER);
	}

	/**
	 * Each figure advances its animation right after it is painted, so its motion is tied to the
	 * draw rate.
	 */
	private void drawFigure(Graphics g, float x, float y) {
		charFigure_u.paint(g, x, y);
		charFigure_u.playAction();
		charFigure_d.paint(g, x, y);
		charFigure_d.playAction();
	}

	/**
	 * The closing slide starts only once; isClosePage1 blocks restarts, and drawRole hides the
	 * panel when dc1 finishes.
	 */
	public void EndShowRole() {
		if (isShowPlayer && !isClosePage1) {
			isClosePage1 = true;
			isAction1 = true;
			isDisposeFB1 = false;
			fb1 = new DCFrameBuffer(0, 0, 800, 480, true);
			fb1.setPosition(0, -480);
			dc1 = TweenApi.moveXY(0, -200, 0, 0, 0.6f, TweenEquations.easeOutExpo);
		}
	}

	/**
	 * Resets the panel's flags and starts its opening tween on every call, even if it is already
	 * shown.
	 */
	public void setRole(int roleId, int level, int pid, int sid, int gid) {
		isShowPlayer = true;

		fb1 = new DCFrameBuffer(0, 0, 800, 480, true);
		fb1.setPosition(0, -480);
		dc1 = TweenApi.moveXY(-200, 0, 0, 0, 0.6f, TweenEquations.easeOutExpo);
		isAction1 = true;
		isDisposeFB1 = false;
		isClosePage1 = false;
		if (charFigure_u == null) {
			charFigure_u = new TPlayerr(Sys.avatarSDKRoot.concat("baimo.tim"));
			charFigure_u.setAction(0, true);

			charFigure_d = new TPlayerr(Sys.avatarSDKRoot.concat("baimo.tim"));
			charFigure_d.setAction(27, true);
		}
		String l_icon, b_icon, t;

		// The rank icon key is UI_ICON_RANK plus the icon name listed for this level.
		l_icon = Defination.getRankInfoItem(level).iconName;
		t = Constants.ResKeys.UI_ICON_RANK.concat(l_icon);
		texLevelIcon = ShootGame.getTexture(t);
		if (pid != 0) {
			b_icon = Equipment.mock.getEquipment(pid).b_icon;
			texPrimaryWeapon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_SHOP.concat(b_icon));
		}
		if (sid != 0) {
			b_icon = Equipment.mock.getEquipment(sid).b_icon;
			texSecondaryWeapon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_SHOP.concat(b_icon));
		}
		if (gid != 0) {
			b_icon = Equipment.mock.getEquipment(gid).b_icon;
			texGrenadeWeapon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_SHOP.concat(b_icon));
		}
		Equipment e;
		// With a primary weapon, the first figure takes that weapon type's hold action. Otherwise
		// it uses action 0, and the secondary item supplies the scheme.
		if (pid != 0) {
			e = Equipment.mock.getEquipment(pid);
			// 首选武器为染色对象
			SkinHelper.GunType t1 = EquipmentHelper.getWeaponType(e.id);
			int weaponHoldKey = EquipmentHelper.getWeaponHoldKey(t1);
			charFigure_u.setAction(weaponHoldKey, true);

		} else {
			e = Equipment.mock.getEquipment(sid);
			charFigure_u.setAction(0, true);
		}

		charFigure_u.setCurrScheme(0, Defination.getRoleInfo(roleId).figureId);
		charFigure_d.setCurrScheme(0, Defination.getRoleInfo(roleId).figureId);
		// Only the first figure takes the equipment's scheme; both figures use the role's figureId
		// scheme.
		charFigure_u.coverScheme(e.schemeGID, e.schemeID);
	}

	/**
	 * One chat row. Messages from the current user use frame 26's layout and a bubble aligned to
	 * the far side; all others use frame 8's.
	 */
	public class ChatItems extends List.ListItem {

		private CollisionArea colls[];
		private Button btnView;
		private CollisionArea btncoll;
		CollisionArea namecoll;
		CollisionArea iconcoll;
		CollisionArea contentcoll;

		private Texture texticon;
		private int index;
		private String txtname = "";
		private String txttime = "";
		private int userid = 0;
		private String txtcontent = "";

		public ChatItems(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
		}

		private Label username;

		/**
		 * Long text grows the row. With content width 110, strWidthMax is 100, so text 300 wide
		 * needs 3 rows. If colls[4].height is 20, then h = 48 - 20 = 28, addHeight = -14 and
		 * area.height grows by 28.
		 */
		public void setData(int index, int userid, String name, String content, int iconid, String time) {
			if (userid == NetCommand.myCommonUser.user_id) {
				colls = sourcePlayer.getFrame(26).getCollisionAreas();
			} else {
				colls = sourcePlayer.getFrame(8).getCollisionAreas();
			}
			username = new Label(sourcePlayer, colls[3]);
			username.setFontSize(12);
			namecoll = new CollisionArea(colls[3].x, colls[3].y, colls[3].width, colls[3].height);
			iconcoll = new CollisionArea(colls[1].x, colls[1].y, colls[1].width, colls[1].height);
			contentcoll = new CollisionArea(colls[4].x, colls[4].y, colls[4].width, colls[4].height);
			username.setStringData(name);
			this.txtname = name;
			this.txtcontent = content;
			this.txttime = "[" + time + "]";
			// Icon id 0 falls back to 1, so the texture loaded is "header1.png".
			if (iconid == 0) {
				iconid = 1;
			}

			texticon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_HEADER + "header" + iconid + ".png");
			this.index = index;
			this.userid = userid;

			ShootGame.instance.font.setSize(12);
			FairyFont f = ShootGame.instance.font;
			f.setSize(12);
			float width = f.getWidth(txtcontent);
			float strWidthMax = contentcoll.width - 10;
			int rows = (int) Math.ceil(width / strWidthMax);
			if (rows > 2) {
				float h = rows * 16 - colls[4].height;
				addHeight = -(int) h / 2;
				area.height += h;
			}
			// The button copies the already grown area, so it covers the whole row.
			btncoll = new CollisionArea(area.x, area.y, area.width, area.height);
			btnView = new Button(pChat, btncoll, 2, 3);
			btnView.setEventListener(new AbsUI.EventListener() {
				@Override
				public void onEvent(AbsUI source, AbsUI.Event e) {
					switch (e.id) {
						case 4:
							if (source == btnView) {
								int user_id = NetCommand.myCommonUser.user_id;
							}
							break;
						case 5: {
							if (source == btnView) {
								int user_id = NetCommand.myCommonUser.user_id;
							}
						}
							break;
						default:
							break;
					}
				}
			});
		}

		/**
		 * Bubble width fw is the text width capped at contentcoll.width, plus 10 for one row or
		 * minus 3 for more. Height is 26 for one row, otherwise 16 per row, so empty text gives 0
		 * rows and height 0.
		 */
		@Override
		public void paintItem(Graphics g, int ox, int oy) {

			FairyFont f = ShootGame.instance.font;
			int fontSize = 12;
			f.setSize(fontSize);
			float width = f.getWidth(txtcontent);
			float strWidthMax = contentcoll.width - 10;
			int rows = (int) Math.ceil(width / strWidthMax) ;
			float x = contentcoll.x , fontx = ocx + x + (width >= contentcoll.width ? contentcoll.width / 2 : width / 2) + (rows > 1 ? 5 : 10);
			float fonty = contentcoll.y + ocy - 2;
			float bgh = (rows == 1 ? 26 : 16) * rows;
			float fw = (width >= contentcoll.width ? contentcoll.width : width);
			float offx = 0;

			fw = fw + (rows > 1 ? -3 : 10);

			// For others' messages, width 60 in a 200-wide area gives fw 70 and offx 59, so the
			// bubble is centered at x + 41 and spans x + 6 to x + 76.
			offx = (width > contentcoll.width ? 0 : (contentcoll.width - fw) / 2) + -6;

			if (userid == NetCommand.myCommonUser.user_id) {
				x = contentcoll.x;
				fontx = ocx + x + (width >= contentcoll.width ? contentcoll.width / 2 : width / 2) - (rows > 1 ? 4 : 0);
				fonty = contentcoll.y + ocy + 2;
				// For your own messages, offx is 71 in that example. The bubble also shifts by 200
				// - 70 = 130, so it is centered at x + 159 on the far side.
				offx = (width > contentcoll.width ? 0 : (contentcoll.width - fw) / 2) + 6;
				// The text shifts by the same amount as the bubble, so it stays inside it.
				fontx = contentcoll.width + fontx - fw;

			}
			Frame frame = (userid == NetCommand.myCommonUser.user_id ? pChat.getFrame(23) : pChat.getFrame(22));
			frame.paintNinePatch(g, contentcoll.centerX() + ocx - offx + (userid == NetCommand.myCommonUser.user_id ? contentcoll.width - fw : 0), fonty + bgh / 2, fw, bgh, 13, 13);
			if (userid == NetCommand.myCommonUser.user_id) {
				f.setSize(fontSize);
				f.drawString(g, txttime, namecoll.x + ocx - 10, namecoll.y + ocy + 6, Graphics.LEFT | Graphics.VCENTER);

				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				f.setSize(fontSize);
				g.setColor(0x7bf7c1);
				f.drawString(g, txtname, namecoll.x + ocx + namecoll.width, namecoll.y + ocy + 6, Graphics.RIGHT | Graphics.VCENTER);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

				frame = userid == NetCommand.myCommonUser.user_id ? pChat.getFrame(28) : pChat.getFrame(27);
				frame.paintFrame(g, contentcoll.width + contentcoll.x + ocx - 3, 13 + fonty,true);
				f.setSize(fontSize);
				g.setColor(0x462b13);
				// The text is drawn without any "#" and wraps at strWidthMax.
				f.drawStringMultiWithColor(g, txtcontent.replace("#", ""), fontx, fonty + (rows > 1 ? 0 : 5), Graphics.HCENTER, strWidthMax);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

			} else {
				frame = userid == NetCommand.myCommonUser.user_id ? pChat.getFrame(25) : pChat.getFrame(24);
				frame.paintFrame(g, contentcoll.x + ocx + 5, 13 + fonty);

				f.setSize(fontSize);
				g.setColor(0x7bf7c1);
				f.drawString(g, txtname, namecoll.x + ocx, namecoll.y + ocy + 6, Graphics.LEFT | Graphics.VCENTER);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				f.setSize(fontSize);
				f.drawString(g, txttime, namecoll.x + ocx + namecoll.width, namecoll.y + ocy + 6, Graphics.RIGHT | Graphics.VCENTER);

				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				f.setSize(fontSize);
				g.setColor(0x462b13);
				f.drawStringMultiWithColor(g, txtcontent.replace("#", ""), fontx, fonty + (rows > 1 ? 0 : 5), Graphics.HCENTER, strWidthMax);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}

			f.setSize(fontSize);
			g.setColor(0xff8605);
			// Every row also shows the world-channel label at colls[2].
			f.drawString(g, UIConsts.TEXT_STRING.currentLang.ChatWorld, colls[2].x + ocx, colls[2].y + ocy + 6, Graphics.LEFT | Graphics.VCENTER);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

			// The avatar is drawn at 20% of the texture size, centered in iconcoll.
			float w = texticon.getWidth() * 0.2f;
			float h = texticon.getHeight() * 0.2f;
			g.draw(texticon, iconcoll.centerX() + ocx - w / 2, iconcoll.centerY() + ocy - h / 2, w, h);
			// The button follows the row's current drawn position, so forwarded presses are tested
			// against where the row actually appears.
			btnView.setArea(area.x + ocx, area.y + ocy, area.width, area.height);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			btnView.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			btnView.HudPointReleased(x, y);
		}

	}

}
