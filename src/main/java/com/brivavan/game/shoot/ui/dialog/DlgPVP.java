/*
 * Shows a PVP loading screen for a 1v1, 2v2 or 3v3 match: each side's characters with animated
 * avatars, role-name images, nicknames, team icons and progress bars that fill on their own. init
 * reads the player mode and game mode from PVPLogic and loads every frame from one animation
 * resource. It picks a layout frame whose collision areas (rcas) give the position of each
 * element. It then fills slot 0 from the local profile and the other active slots from
 * PVPLogic.config. Each draw call paints the layout, then the avatars, then the base dialog, and
 * only then advances progress with logicPro, so the bars show the values from the previous call.
 * Once every active bar reaches 100, goPVPGame zeroes the progress, closes the dialog and hands
 * the config to the game system.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.avatar.TPlayerr;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.PVPLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Random;

public class DlgPVP extends BaseDialog implements AbsUI.EventListener {

	/**
	 * Layout selector: after init it is 0, 1 or 2 for 1v1, 2v2 or 3v3. It decides which slots are
	 * filled, which draw method runs and which progress slots logicPro advances. The initial 2 is
	 * always replaced by init.
	 */
	private int type = 2;
	/**
	 * Picks the mode label frame. Only 0, 1 and 2 draw a label, because the switches in the draw
	 * methods have no default branch.
	 */
	private int mode = 0;

	public Defination.Role[] myRoles = new Defination.Role[3]; // 自己的角色信息

	/**
	 * Static, so it is shared by every instance of this dialog. A slot that init does not refill
	 * keeps whatever texture was loaded into it before.
	 */
	private static Texture[] s_name=new Texture[3]; // 自己的角色名

	public Defination.Role[] enemyRoles = new Defination.Role[3]; // 敌方角色信息

	private static Texture[] r_name=new Texture[3]; // 敌方角色名

	private String[] mName={"","",""}; // 自己昵称

	private String[] rName={"","",""}; // 敌方昵称

	/**
	 * Each character is drawn as two TPlayerr layers at the same anchor. The upper layer takes the
	 * weapon hold action and the weapon scheme, and the lower layer keeps action 27.
	 */
	private TPlayerr[] mPlayer_u=new TPlayerr[3]; // 自己角色的上半身
	private TPlayerr[] mPlayer_d=new TPlayerr[3]; // 自己角色的下半身
	private TPlayerr[] rPlayer_u=new TPlayerr[3]; // 敌方角色的上半身
	private TPlayerr[] rPlayer_d=new TPlayerr[3]; // 敌方角色的下半身

	private Playerr playerr; // 动画播放器
	/**
	 * Progress per slot, 0 to 100, where index i matches role slot i. Slots beyond the active
	 * count stay 0.
	 */
	private int[] sPro=new int[3]; // 自己或是队友的进度
	private int[] rPro=new int[3]; // 敌方的进度
	private Frame frameBandit;
	private Frame framePolice;
	private Frame bgFrame;
	private Frame bgFrame0;

	/**
	 * Collision areas of the chosen layout frame, used by fixed index. The 1v1 layout must provide
	 * indexes 0 to 15, the 2v2 layout 0 to 29 and the 3v3 layout 0 to 43.
	 */
	private CollisionArea[] rcas;
	private Frame Frame1v1;
	private Frame Frame2v2;
	private Frame Frame3v3;
	private Frame FramePro;
	private Frame frameMode1;
	private Frame frameMode2;
	private Frame frameMode3;
	CollisionArea currcas;

	@Override
	public void showDialog(boolean isNormalMode) {

	}

	@Override
	public void dismiss() {

	}

	@Override
	public void clear() {

	}

	@Override
	public void init() {
		super.init();
		// Example: a currentGameMode of 4 gives mode 1, so frameMode2 is drawn as the mode label.
		mode = PVPLogic.currentGameMode - 3;
		// currentPlayerMode must be 1, 2 or 3. For example, 3 gives type 2, which selects frame 1
		// as the 3v3 layout below.
		type = PVPLogic.currentPlayerMode - 1; //0 1v1 1 2v2 2 3v3
		playerr = new Playerr(Constants.ResKeys.UI_MP_ING_CN, true, true);
		framePolice = playerr.getFrame(12);
		frameBandit = playerr.getFrame(11);
		bgFrame0 = playerr.getFrame(13);
		// Any type outside 0 to 2 leaves bgFrame unset, and the next line then has no frame to
		// read from, so the player mode must be in range.
		switch (type) {
		case 0: //1v1
			bgFrame = playerr.getFrame(3);
			break;
		case 1: //2v2
			bgFrame = playerr.getFrame(2);
			break;
		case 2: //3v3
			bgFrame = playerr.getFrame(1);
			break;
		}
		// Read once here; every position drawn later comes from this array, so changing the layout
		// frame also changes which index means which element.
		rcas = bgFrame.getReformedCollisionAreas();

		Frame1v1 = playerr.getFrame(8);
		Frame2v2 = playerr.getFrame(9);
		Frame3v3 = playerr.getFrame(10);
		frameMode1 = playerr.getFrame(5);
		frameMode2 = playerr.getFrame(6);
		frameMode3 = playerr.getFrame(7);
		FramePro = playerr.getFrame(4);

		//Avatar
		mPlayer_u[0] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		// Every slot gets its own TPlayerr built from the same avatar file, even slots that stay
		// empty, so each one can carry its own scheme and action.
		mPlayer_u[1] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		mPlayer_u[2] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		mPlayer_d[0] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		mPlayer_d[1] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		mPlayer_d[2] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		// Defaults only. Slot 0's upper body, and the upper body of any filled slot whose
		// equipment is found, are switched to a weapon hold action further down.
		mPlayer_u[0].setAction(0, true);
		mPlayer_u[1].setAction(0, true);
		mPlayer_u[2].setAction(0, true);
		mPlayer_d[0].setAction(27, true);
		mPlayer_d[1].setAction(27, true);
		mPlayer_d[2].setAction(27, true);
		rPlayer_u[0] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		rPlayer_u[1] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		rPlayer_u[2] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		rPlayer_d[0] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		rPlayer_d[1] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		rPlayer_d[2] = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
		rPlayer_u[0].setAction(0, true);
		rPlayer_u[1].setAction(0, true);
		rPlayer_u[2].setAction(0, true);
		rPlayer_d[0].setAction(27, true);
		rPlayer_d[1].setAction(27, true);
		rPlayer_d[2].setAction(27, true);

		//敌方皮肤
		rPlayer_u[0].setCurrScheme(0, 0);
		// Default body schemes: 0 to 2 for the enemy and 3 to 5 for your own side. Every slot that
		// is filled below gets its role's figureId instead.
		rPlayer_u[1].setCurrScheme(0, 1);
		rPlayer_u[2].setCurrScheme(0, 2);
		rPlayer_d[0].setCurrScheme(0, 0);
		rPlayer_d[1].setCurrScheme(0, 1);
		rPlayer_d[2].setCurrScheme(0, 2);
		//我方
		mPlayer_u[0].setCurrScheme(0, 3);
		mPlayer_u[1].setCurrScheme(0, 4);
		mPlayer_u[2].setCurrScheme(0, 5);
		mPlayer_d[0].setCurrScheme(0, 3);
		mPlayer_d[1].setCurrScheme(0, 4);
		mPlayer_d[2].setCurrScheme(0, 5);

		// Placeholder roles. myRoles[0] is replaced just below, and the other slots only by the
		// add methods for the active type, so the remaining slots keep these defaults.
		myRoles[0] = new Defination.Role();
		myRoles[1] = new Defination.Role();
		myRoles[2] = new Defination.Role();
		enemyRoles[0] = new Defination.Role();
		enemyRoles[1] = new Defination.Role();
		enemyRoles[2] = new Defination.Role();
		//获取自己
		myRoles[0] = Defination.getRoleInfo(GameBiz.getCurentRoldId());
		s_name[0] = ShootGame.getTexture(Sys.rootSuffix + "icons/rolename/" + myRoles[0].name_icon_cn);
		mName[0] = Profile.myprofile.nickname;
		mPlayer_u[0].setCurrScheme(0, myRoles[0].figureId);
		mPlayer_d[0].setCurrScheme(0, myRoles[0].figureId);

		// Unlike the add methods, there is no null check here, so the primary weapon id must
		// resolve to an Equipment.
		Equipment e = Equipment.mock.getEquipment(GameBiz.getPrimaryWeaponId());

		// The weapon id gives a gun type, and the gun type gives the action key for holding it.
		// coverScheme then lays the weapon's scheme group and id over the upper body.
		SkinHelper.GunType t = EquipmentHelper.getWeaponType(e.id);
		int weaponHoldKey = EquipmentHelper.getWeaponHoldKey(t);

		mPlayer_u[0].setAction(weaponHoldKey, true);
		mPlayer_u[0].coverScheme(e.schemeGID, e.schemeID);

		// For type n, own slots 1 to n and enemy slots 0 to n are filled, giving n+1 characters on
		// each side. For example, type 1 fills myRoles[1], enemyRoles[0] and enemyRoles[1].
		if (type == 1) {
			addMyRoles(1);
		}
		if (type == 2) {
			addMyRoles(1);
			addMyRoles(2);
		}
		if (type == 0) {
			addEnemyRoles(0);
		}
		if (type == 1) {
			addEnemyRoles(0);
			addEnemyRoles(1);
		}
		if (type == 2) {
			addEnemyRoles(0);
			addEnemyRoles(1);
			addEnemyRoles(2);
		}

	}

	/**
	 * Fills own teammate slot 1 from config.a2/ae2 or slot 2 from config.a3/ae3. Slot 0 is set by
	 * init. Any other index leaves p null, so only 1 and 2 may be passed.
	 */
	public void addMyRoles(int index) {
		Player p = null;
		int eid = 0;
		if (index == 1) {
			p = PVPLogic.config.a2;
			eid = PVPLogic.config.ae2;
		} else if (index == 2) {
			p = PVPLogic.config.a3;
			eid = PVPLogic.config.ae3;
		}
		myRoles[index] = Defination.getRoleInfo(p.getRoleID());
		s_name[index] = ShootGame.getTexture(Sys.rootSuffix + "icons/rolename/" + myRoles[index].name_icon_cn);
		mName[index] = p.getName();

		// Both halves get the same figureId so the upper and lower body match.
		mPlayer_u[index].setCurrScheme(0, myRoles[index].figureId);
		mPlayer_d[index].setCurrScheme(0, myRoles[index].figureId);

		Equipment e = Equipment.mock.getEquipment(eid);
		// If the equipment id is not found, the slot keeps upper-body action 0 and no weapon
		// scheme.
		if (e != null) {
			SkinHelper.GunType t = EquipmentHelper.getWeaponType(e.id);
			int weaponHoldKey = EquipmentHelper.getWeaponHoldKey(t);

			mPlayer_u[index].setAction(weaponHoldKey, true);
			mPlayer_u[index].coverScheme(e.schemeGID, e.schemeID);
		}
	}

	/**
	 * Colors names by faction, not by viewpoint. If the local role is not counter-terrorist, its
	 * own side gets 0xfffcb4 and the other side 0x3ca8da; otherwise the two swap. Either way the
	 * non-counter-terrorist side always shows 0xfffcb4.
	 */
	private void setFontColor(Graphics g, boolean isself) {
		g.setColor(1, 1, 1, 1);
		boolean isAtk = !PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId());
		if (isAtk) {
			if (isself) {
				g.setColor(0xfffcb4);
			} else {
				g.setColor(0x3ca8da);
			}
		} else {
			if (isself) {
				g.setColor(0x3ca8da);
			} else {
				g.setColor(0xfffcb4);
			}
		}

	}

	/**
	 * Fills enemy slot 0, 1 or 2 from config b1/be1, b2/be2 or b3/be3. Any other index leaves p
	 * null, so the index must be 0 to 2.
	 */
	public void addEnemyRoles(int index) {

		Player p = null;
		int eid = 0;
		if (index == 0) {
			p = PVPLogic.config.b1;
			eid = PVPLogic.config.be1;
		} else if (index == 1) {
			p = PVPLogic.config.b2;
			eid = PVPLogic.config.be2;
		} else if (index == 2) {
			p = PVPLogic.config.b3;
			eid = PVPLogic.config.be3;
		}
		enemyRoles[index] = Defination.getRoleInfo(p.getRoleID());
		r_name[index] = ShootGame.getTexture(Sys.rootSuffix + "icons/rolename/" + enemyRoles[index].name_icon_cn);
		rName[index] = p.getName();

		rPlayer_d[index].setCurrScheme(0, enemyRoles[index].figureId);
		rPlayer_u[index].setCurrScheme(0, enemyRoles[index].figureId);

		// As in addMyRoles, an id that is not found leaves the slot on action 0 with no weapon
		// scheme.
		Equipment e = Equipment.mock.getEquipment(eid);
		if (e != null) {
			SkinHelper.GunType t = EquipmentHelper.getWeaponType(e.id);
			int weaponHoldKey = EquipmentHelper.getWeaponHoldKey(t);

			rPlayer_u[index].setAction(weaponHoldKey, true);
			rPlayer_u[index].coverScheme(e.schemeGID, e.schemeID);
		}
	}

	/**
	 * Both halves are painted at x plus 0.4 of the area's width and y plus 0.8 of the same width.
	 * For an area at (100, 50) with width 200, that is (180, 210). playAction is called after
	 * painting, on every draw call.
	 */
	private void drawMyTps(Graphics g, int index, int recasIndex) {
		currcas = new CollisionArea(0, 0, 100, 100);
		mPlayer_u[index].paint(g, rcas[recasIndex].x + rcas[recasIndex].width * 0.4f, rcas[recasIndex].y + rcas[recasIndex].width * 0.8f);
		mPlayer_d[index].paint(g, rcas[recasIndex].x + rcas[recasIndex].width * 0.4f, rcas[recasIndex].y + rcas[recasIndex].width * 0.8f);
		mPlayer_u[index].playAction();
		mPlayer_d[index].playAction();
	}

	/**
	 * Enemy avatars are drawn mirrored with paintFlipX and anchored at 0.6 of the width instead of
	 * 0.4. For example, x 100 and width 200 give 220.
	 */
	private void drawEmenyTps(Graphics g, int index, int recasIndex) {
		rPlayer_u[index].paintFlipX(g, rcas[recasIndex].x + rcas[recasIndex].width * 0.6f, rcas[recasIndex].y + rcas[recasIndex].width * 0.8f);
		rPlayer_d[index].paintFlipX(g, rcas[recasIndex].x + rcas[recasIndex].width * 0.6f, rcas[recasIndex].y + rcas[recasIndex].width * 0.8f);
		rPlayer_u[index].playAction();
		rPlayer_d[index].playAction();
	}

	/**
	 * Uses fixed 1v1 indexes: 10 for the badge, 9 for the mode label, 15 and 14 for the own and
	 * enemy team icons, 4 and 7 for the nicknames, 5 and 6 for the percentages, 12 and 11 for the
	 * bars, and 2 and 3 for the role-name images.
	 */
	private void draw1V1Bg(Graphics g) {
		Frame1v1.paintFrame(g, rcas[10]);

		switch (mode) {
		case 0:
			frameMode1.paintFrame(g, rcas[9]);
			break;
		case 1:
			frameMode2.paintFrame(g, rcas[9]);
			break;
		case 2:
			frameMode3.paintFrame(g, rcas[9]);
			break;
		}

		// teamId 0 draws the police icon and any other value draws the bandit icon. On each side,
		// one of the two icons is mirrored and nudged 5 pixels from the area's centre.
		if (myRoles[0].teamId == 0) {
			framePolice.paintFrame(g, rcas[15]);
		} else {
			frameBandit.paintFrameFlipX(g, rcas[15].centerX() + 5, rcas[15].centerY());
		}

		if (enemyRoles[0].teamId == 0) {
			framePolice.paintFrameFlipX(g, rcas[14].centerX() - 5, rcas[14].centerY());
		} else {
			frameBandit.paintFrame(g, rcas[14]);
		}

		// The size set here stays in effect for all the text drawn in the rest of this method.
		ShootGame.instance.font.setSize(16);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[13].centerX(), rcas[13].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[8].centerX(), rcas[8].centerY(), Graphics.HCENTER | Graphics.VCENTER);

		g.setColor(0x36f482);
		// The local player's own nickname always uses 0x36f482. The enemy name is colored by
		// setFontColor.
		ShootGame.instance.font.drawString(g, mName[0], rcas[4].centerX(), rcas[4].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(1, 1, 1, 1);
		setFontColor(g, false);
		ShootGame.instance.font.drawString(g, rName[0], rcas[7].centerX(), rcas[7].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		// Painted after the labels and names but before the percentages, bars and name images, so
		// it sits between those layers.
		bgFrame.paintFrame(g);

		g.setColor(1, 1, 1, 1);
		ShootGame.instance.font.drawString(g, sPro[0] + "%", rcas[5].centerX(), rcas[5].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, rPro[0] + "%", rcas[6].centerX(), rcas[6].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		// Fill fraction is progress divided by 100, with float math so that, for example, 45 gives
		// 0.45 rather than the integer result 0.
		FramePro.paintFrame(g, rcas[12].x, rcas[12].centerY(), 0, true, (sPro[0] + 0.0f) / 100, 1);
		FramePro.paintFrame(g, rcas[11].x, rcas[11].centerY(), 0, true, (rPro[0] + 0.0f) / 100, 1);

		int offx = -10, offy = 3;
		g.draw(s_name[0], rcas[2].x + offx, rcas[2].y + offy);
		// Subtracting -5 moves the enemy name image 5 pixels right of the area's x.
		g.draw(r_name[0], rcas[3].x - -5, rcas[3].y + offy);
		// The check sees the values from the previous logicPro call. goPVPGame zeroes them, so it
		// fires once per fill.
		if (sPro[0] >= 100 && rPro[0] >= 100) {
			goPVPGame(PVPLogic.config);
		}
	}

	/**
	 * Same structure as the 1v1 method, using the 2v2 indexes: 17 for the badge, 16 for the mode
	 * label, 26 and 28 for own icons, 27 and 29 for enemy icons, 18 and 20 for own bars, 19 and 21
	 * for enemy bars.
	 */
	private void draw2V2Bg(Graphics g) {
		Frame2v2.paintFrame(g, rcas[17]);

		switch (mode) {
		case 0:
			frameMode1.paintFrame(g, rcas[16]);
			break;
		case 1:
			frameMode2.paintFrame(g, rcas[16]);
			break;
		case 2:
			frameMode3.paintFrame(g, rcas[16]);
			break;
		}

		if (myRoles[0].teamId == 0) {
			framePolice.paintFrame(g, rcas[26]);
		} else {
			frameBandit.paintFrameFlipX(g, rcas[26].centerX() + 5, rcas[26].centerY());
		}
		if (myRoles[1].teamId == 0) {
			framePolice.paintFrame(g, rcas[28]);
		} else {
			frameBandit.paintFrameFlipX(g, rcas[28].centerX() + 5, rcas[28].centerY());
		}

		if (enemyRoles[0].teamId == 0) {
			framePolice.paintFrameFlipX(g, rcas[27].centerX() - 5, rcas[27].centerY());
		} else {
			frameBandit.paintFrame(g, rcas[27]);
		}
		if (enemyRoles[1].teamId == 0) {
			framePolice.paintFrameFlipX(g, rcas[29].centerX() - 5, rcas[29].centerY());
		} else {
			frameBandit.paintFrame(g, rcas[29]);
		}

		g.setColor(1, 1, 1, 1);
		ShootGame.instance.font.setSize(16);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[22].centerX(), rcas[22].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[23].centerX(), rcas[23].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[24].centerX(), rcas[24].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[25].centerX(), rcas[25].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(0x36f482);
		ShootGame.instance.font.drawString(g, mName[0], rcas[8].centerX(), rcas[8].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		// The teammate's nickname is colored by faction through setFontColor(true). Only slot 0
		// keeps the fixed color.
		setFontColor(g, true);
		ShootGame.instance.font.drawString(g, mName[1], rcas[12].centerX(), rcas[12].centerY(), Graphics.HCENTER | Graphics.VCENTER);

		setFontColor(g, false);
		ShootGame.instance.font.drawString(g, rName[0], rcas[10].centerX(), rcas[10].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, rName[1], rcas[15].centerX(), rcas[15].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		bgFrame.paintFrame(g);

		g.setColor(1, 1, 1, 1);
		ShootGame.instance.font.drawString(g, sPro[0] + "%", rcas[9].centerX(), rcas[9].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, sPro[1] + "%", rcas[13].centerX(), rcas[13].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, rPro[0] + "%", rcas[11].centerX(), rcas[11].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, rPro[1] + "%", rcas[14].centerX(), rcas[14].centerY(), Graphics.HCENTER | Graphics.VCENTER);

		FramePro.paintFrame(g, rcas[18].x, rcas[18].centerY(), 0, true, (sPro[0] + 0.0f) / 100, 1);
		FramePro.paintFrame(g, rcas[20].x, rcas[20].centerY(), 0, true, (sPro[1] + 0.0f) / 100, 1);
		FramePro.paintFrame(g, rcas[19].x, rcas[19].centerY(), 0, true, (rPro[0] + 0.0f) / 100, 1);
		FramePro.paintFrame(g, rcas[21].x, rcas[21].centerY(), 0, true, (rPro[1] + 0.0f) / 100, 1);

		int offx = -10, offy = 3;

		// Centers each image on its area: centerX minus half the width, then the offset. With a
		// centre of 300 and a width of 80 this gives 260, then 250 after offx. Enemy images are
		// shifted 5 to the right instead.
		g.draw(s_name[0], rcas[4].centerX() - s_name[0].getWidth() / 2 + offx, rcas[4].y + offy);
		g.draw(s_name[1], rcas[5].centerX() - s_name[1].getWidth() / 2 + offx, rcas[5].y + 3);

		g.draw(r_name[0], rcas[7].centerX() - r_name[0].getWidth() / 2 - -5, rcas[7].y + offy);
		g.draw(r_name[1], rcas[6].centerX() - r_name[1].getWidth() / 2 - -5, rcas[6].y + offy);

		// All four active bars must be full. Slot 2 is never checked here because logicPro leaves
		// it at 0 for type 1.
		if (sPro[0] >= 100 && sPro[1] >= 100 && rPro[0] >= 100 && rPro[1] >= 100) {
			goPVPGame(PVPLogic.config);
		}
	}

	/**
	 * Runs once per draw call. nextInt's bound is exclusive, so own slots 0 and 2 gain 0 to 4, own
	 * slot 1 gains 0 to 2, and every enemy slot gains 0 or 1. Enemy bars therefore need at least
	 * 100 calls and about 200 on average, so they mostly decide when the match starts.
	 */
	private void logicPro() {
		Random r = new Random();
		if (sPro[0] < 100) {
			sPro[0] += r.nextInt(5);
		}
		if (rPro[0] < 100) {
			rPro[0] += r.nextInt(2);
		}

		// Slot 1 advances only from 2v2 upward, and slot 2 only in 3v3, so inactive slots stay at
		// 0.
		if (type > 0) {
			if (sPro[1] < 100) {
				sPro[1] += r.nextInt(3);
			}

			if (rPro[1] < 100) {
				rPro[1] += r.nextInt(2);
			}
		}
		if (type > 1) {
			if (sPro[2] < 100) {
				sPro[2] += r.nextInt(5);
			}

			if (rPro[2] < 100) {
				rPro[2] += r.nextInt(2);
			}
		}

		// Caps overshoot. For example, 98 plus 4 gives 102, which is set back to 100, so the bar
		// fraction never goes past 1.
		if (sPro[0] >= 100) {
			sPro[0] = 100;
		}
		if (sPro[1] >= 100) {
			sPro[1] = 100;
		}
		if (sPro[2] >= 100) {
			sPro[2] = 100;
		}

		if (rPro[0] >= 100) {
			rPro[0] = 100;
		}
		if (rPro[1] >= 100) {
			rPro[1] = 100;
		}
		if (rPro[2] >= 100) {
			rPro[2] = 100;
		}
	}

	/**
	 * Same structure again for 3v3: 25 for the badge, 24 for the mode label, 38, 40 and 43 for own
	 * icons, 39, 41 and 42 for enemy icons, bars in areas 26 to 31, and percentages in areas 13,
	 * 17, 19, 15, 20 and 23.
	 */
	private void draw3V3Bg(Graphics g) {
		Frame3v3.paintFrame(g, rcas[25]);

		switch (mode) {
		case 0:
			frameMode1.paintFrame(g, rcas[24]);
			break;
		case 1:
			frameMode2.paintFrame(g, rcas[24]);
			break;
		case 2:
			frameMode3.paintFrame(g, rcas[24]);
			break;
		}

		if (myRoles[0].teamId == 0) {
			framePolice.paintFrame(g, rcas[38]);
		} else {
			frameBandit.paintFrameFlipX(g, rcas[38].centerX() + 5, rcas[38].centerY());
		}
		if (myRoles[1].teamId == 0) {
			framePolice.paintFrame(g, rcas[40]);
		} else {
			frameBandit.paintFrameFlipX(g, rcas[40].centerX() + 5, rcas[40].centerY());
		}
		if (myRoles[2].teamId == 0) {
			framePolice.paintFrame(g, rcas[43]);
		} else {
			frameBandit.paintFrameFlipX(g, rcas[43].centerX() + 5, rcas[43].centerY());
		}

		if (enemyRoles[0].teamId == 0) {
			framePolice.paintFrameFlipX(g, rcas[39].centerX() - 5, rcas[39].centerY());
		} else {
			frameBandit.paintFrame(g, rcas[39]);
		}
		if (enemyRoles[1].teamId == 0) {
			framePolice.paintFrameFlipX(g, rcas[41].centerX() - 5, rcas[41].centerY());
		} else {
			frameBandit.paintFrame(g, rcas[41]);
		}
		if (enemyRoles[2].teamId == 0) {
			framePolice.paintFrameFlipX(g, rcas[42].centerX() - 5, rcas[42].centerY());
		} else {
			frameBandit.paintFrame(g, rcas[42]);
		}

		g.setColor(1, 1, 1, 1);
		ShootGame.instance.font.setSize(16);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[32].centerX(), rcas[32].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[33].centerX(), rcas[33].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[34].centerX(), rcas[34].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[35].centerX(), rcas[35].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[36].centerX(), rcas[36].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_PVPPRO, rcas[37].centerX(), rcas[37].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(1, 1, 1, 1);
		g.setColor(0x36f482);
		ShootGame.instance.font.drawString(g, mName[0], rcas[12].centerX(), rcas[12].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		setFontColor(g, true);
		ShootGame.instance.font.drawString(g, mName[1], rcas[16].centerX(), rcas[16].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, mName[2], rcas[18].centerX(), rcas[18].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		setFontColor(g, false);
		ShootGame.instance.font.drawString(g, rName[0], rcas[14].centerX(), rcas[14].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, rName[1], rcas[21].centerX(), rcas[21].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, rName[2], rcas[22].centerX(), rcas[22].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		bgFrame.paintFrame(g);

		// Any value above 100 is cut to 100 before it is displayed.
		if (rPro[0] > 100) {
			rPro[0] = 100;
		}
		if (sPro[1] > 100) {
			sPro[1] = 100;
		}
		if (rPro[1] > 100) {
			rPro[1] = 100;
		}
		if (sPro[2] > 100) {
			sPro[2] = 100;
		}
		if (rPro[2] > 100) {
			rPro[2] = 100;
		}
		g.setColor(1, 1, 1, 1);
		ShootGame.instance.font.drawString(g, sPro[0] + "%", rcas[13].centerX(), rcas[13].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, sPro[1] + "%", rcas[17].centerX(), rcas[17].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, sPro[2] + "%", rcas[19].centerX(), rcas[19].centerY(), Graphics.HCENTER | Graphics.VCENTER);

		ShootGame.instance.font.drawString(g, rPro[0] + "%", rcas[15].centerX(), rcas[15].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, rPro[1] + "%", rcas[20].centerX(), rcas[20].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		ShootGame.instance.font.drawString(g, rPro[2] + "%", rcas[23].centerX(), rcas[23].centerY(), Graphics.HCENTER | Graphics.VCENTER);

		FramePro.paintFrame(g, rcas[26].x, rcas[26].centerY(), 0, true, (sPro[0] + 0.0f) / 100, 1);
		FramePro.paintFrame(g, rcas[28].x, rcas[28].centerY(), 0, true, (sPro[1] + 0.0f) / 100, 1);
		FramePro.paintFrame(g, rcas[30].x, rcas[30].centerY(), 0, true, (sPro[2] + 0.0f) / 100, 1);

		FramePro.paintFrame(g, rcas[27].x, rcas[27].centerY(), 0, true, (rPro[0] + 0.0f) / 100, 1);
		FramePro.paintFrame(g, rcas[29].x, rcas[29].centerY(), 0, true, (rPro[1] + 0.0f) / 100, 1);
		FramePro.paintFrame(g, rcas[31].x, rcas[31].centerY(), 0, true, (rPro[2] + 0.0f) / 100, 1);

		int offx = -10, offy = 3;

		g.draw(s_name[0], rcas[6].centerX() - s_name[0].getWidth() / 2 + offx, rcas[6].y + offy);
		g.draw(s_name[1], rcas[7].centerX() - s_name[1].getWidth() / 2 + offx, rcas[7].y + offy);
		g.draw(s_name[2], rcas[8].centerX() - s_name[2].getWidth() / 2 + offx, rcas[8].y + offy);

		// Enemy name images here are centered with no extra horizontal offset.
		g.draw(r_name[0], rcas[11].centerX() - r_name[0].getWidth() / 2, rcas[11].y + offy);
		g.draw(r_name[1], rcas[10].centerX() - r_name[1].getWidth() / 2, rcas[10].y + offy);
		g.draw(r_name[2], rcas[9].centerX() - r_name[2].getWidth() / 2, rcas[9].y + offy);
		// Starts the match only when all six bars have reached 100.
		if (sPro[0] >= 100 && sPro[1] >= 100 && sPro[2] >= 100 && rPro[0] >= 100 && rPro[1] >= 100 && rPro[2] >= 100) {
			goPVPGame(PVPLogic.config);
		}
	}

	@Override
	public void draw(Graphics g) {
		// The shared backdrop is painted first on every call. The layout method draws over it, and
		// then the avatars draw over the layout.
		bgFrame0.paintFrame(g);
		switch (type) {
		case 0: //1v1
			draw1V1Bg(g);
			// Own slot i is anchored at rcas[i]. Enemy anchors are not in slot order: in 2v2, slot
			// 0 uses rcas[3] and slot 1 uses rcas[2]; in 3v3, slots 0, 1 and 2 use rcas[5],
			// rcas[3] and rcas[4].
			drawMyTps(g, 0, 0);
			drawEmenyTps(g, 0, 1);
			break;
		case 1: //2v2
			draw2V2Bg(g);
			drawMyTps(g, 0, 0);
			drawMyTps(g, 1, 1);
			drawEmenyTps(g, 0, 3);
			drawEmenyTps(g, 1, 2);
			break;
		case 2: //3v3
			draw3V3Bg(g);
			drawMyTps(g, 0, 0);
			drawMyTps(g, 1, 1);
			drawMyTps(g, 2, 2);
			drawEmenyTps(g, 0, 5);
			drawEmenyTps(g, 1, 3);
			drawEmenyTps(g, 2, 4);
			break;
		}
		// super.draw paints the base dialog over the avatars. logicPro runs last, so if a layout
		// method has just called goPVPGame, one step is added to the freshly zeroed progress.
		super.draw(g);
		logicPro();
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {

	}

	/**
	 * 进入PVP游戏
	 */
	protected void goPVPGame(ShootGameSys.GameConfig config) {
		// Zeroing every slot stops the all-100 check from firing again on the next draw and lets
		// the bars start over if the dialog is shown again.
		sPro[0] = 0;
		sPro[1] = 0;
		sPro[2] = 0;

		rPro[0] = 0;
		rPro[1] = 0;
		rPro[2] = 0;
		MusicPlayer.stop(0);

		ShootGame.log("PVP GAME");
		MusicPlayer.stop(0);

		// The dialog is dismissed before the config is filled in and the game system is switched.
		UIDialog.dimissCurrentDialog();
		int i = (int) (Math.random() * Defination.LevelInfos.length);

		// The map and level always come from entry 1 of Defination.LevelInfos, so that array needs
		// at least two entries.
		config.mapName = Defination.LevelInfos[1].mapName;
		config.levelInfo = Defination.LevelInfos[1];
		// The config, now holding the map name and level info, is given to ShootGame.shootGame
		// before that system is made current.
		ShootGame.shootGame.setGameConfig(config);
		ShootGame.instance.setCurrSys(ShootGame.shootGame, true, true);
	}

}
