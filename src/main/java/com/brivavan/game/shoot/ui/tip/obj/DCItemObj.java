/*
 * Shows one "item obtained" popup with a title image, a name, an icon and an optional count. The
 * int constructor picks the kind from the id: 101 to 116 are roles, 1000 and 1001 are gold and
 * diamonds drawn from frames, and anything else is looked up as equipment. Each init path starts a
 * 0.5-to-1 bounce scale tween. While that tween runs, draw renders everything into an 800x480
 * frame buffer and copies the tween's scale and position onto it. After the tween finishes, the
 * next draw disposes the buffer and paints the content directly.
 */
package com.brivavan.game.shoot.ui.tip.obj;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class DCItemObj {
	private DCAction tweenAction;
	private DCFrameBuffer frameBuffer;

	private Texture textImg;
	private Texture titleImg;
	/**
	 * Duration passed to the scale tween built in iniAction.
	 */
	private final float time = 0.8f;

	private float x = 400;
	private float y = 240;
	private float namex = 400;
	private float namey = 240;

	private String Name;
	public boolean isfinish = false;
	public boolean isrole = false;

	/** 非角色道具的某些道具会显示数量 */
	public int count;
	/**
	 * Only the int-id constructor sets this, so the other constructors leave it at 0 and draw
	 * treats them as non-currency items.
	 */
	public int itemId;
	private Frame frame;

	public DCItemObj(Equipment e, int mount) {
		init(e);
		count = mount;
	}

	public DCItemObj(int itemId, int mount) {
		this.itemId = itemId;
		// Both bounds are checked, so role ids run from 101 to 116 inclusive; count is still
		// reassigned to mount below.
		if (itemId > 100 && itemId <= 116) {
			Defination.Role r = Defination.getRoleInfo(itemId);
			isrole = true;
			init(r);
			count = 0;
		} else if (itemId == 1000 || itemId == 1001) {
			initGold();
		} else {
			Equipment equipment = Equipment.mock.getEquipment(itemId);
			init(equipment);
		}
		count = mount;
	}

	public DCItemObj(int roleid) {
		Defination.Role r = Defination.getRoleInfo(roleid);
		init(r);
		isrole = true;
		count = 0;
	}

	/**
	 * Restarts the tween and sets isAction again, so draw goes back to rendering through the frame
	 * buffer.
	 */
	public void iniAction() {
		tweenAction = TweenApi.scaleXY(0.5f, 0.5f, 1, 1, time, TweenEquations.easeOutBounce);
		isfinish = false;
		isAction = true;
	}

	/**
	 * Centres the icon on 400,240 using integer halves; for example, a 120x90 texture gives x=340
	 * and y=195.
	 */
	public void initPositioin() {
		x = 400 - textImg.getWidth() / 2;
		y = 240 - textImg.getHeight() / 2;
		namex = 400;
	}

	private void init(Equipment e) {
		textImg = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(e.b_icon));
		if (UIConsts.isTextCN()) {
			titleImg = ShootGame.getTexture(Sys.spriteSDKRoot.concat("huode.png"));
		} else if (UIConsts.isTextEn()) {
			titleImg = ShootGame.getTexture(Sys.spriteSDKRoot.concat("huodeen.png"));
		} else if (UIConsts.isTextFt()) {
			titleImg = ShootGame.getTexture(Sys.spriteSDKRoot.concat("huode_ft.png"));
		}
		initPositioin();
		if (UIConsts.isTextCN()) {
			Name = e.name;
		} else if (UIConsts.isTextEn()) {
			Name = e.name_en;
		} else if (UIConsts.isTextFt()) {
			Name = e.name_ft;
		}
		iniAction();
		isfinish = false;
		// Scale 0 keeps the buffer invisible on the first draw, which paints it before copying the
		// tween's scale onto it.
		frameBuffer = new DCFrameBuffer(0, 0, 800, 480, false);
		frameBuffer.setScale(0, 0);
	}

	// 角色
	public void init(Defination.Role r) {
		if (UIConsts.Lan == 0) {
			Sys.rootSuffix.concat("icons/rolename/").concat(r.name_icon_cn);
		} else {
			Sys.rootSuffix.concat("icons/rolename/").concat(r.name_icon_en);
		}

		// The English suffix is appended after the icon file name, not inserted before an
		// extension.
		textImg = ShootGame.getTexture(
				Sys.rootSuffix.concat("icons/roleinfo/").concat(r.icon) + (UIConsts.isTextEn() ? "en" : ""));

		if (UIConsts.isTextCN()) {
			titleImg = ShootGame.getTexture(Sys.spriteSDKRoot.concat("huode.png"));
		} else if (UIConsts.isTextEn()) {
			titleImg = ShootGame.getTexture(Sys.spriteSDKRoot.concat("huodeen.png"));
		} else if (UIConsts.isTextFt()) {
			titleImg = ShootGame.getTexture(Sys.spriteSDKRoot.concat("huode_ft.png"));
		}
		initPositioin();
		iniAction();
		isfinish = false;
		frameBuffer = new DCFrameBuffer(0, 0, 800, 480, false);
		frameBuffer.setScale(0, 0);
		if (UIConsts.isTextCN()) {
			Name = r.name_cn;
		} else if (UIConsts.isTextEn()) {
			Name = r.name_en;
		} else if (UIConsts.isTextFt()) {
			Name = r.name_ft;
		}
		// Moves the name 20 pixels up from the centred default.
		namey -= 20;
	}

	private void initGold() {
		if (UIConsts.isTextCN()) {
			titleImg = ShootGame.getTexture(Sys.spriteSDKRoot.concat("huode.png"));
		} else if (UIConsts.isTextEn()) {
			titleImg = ShootGame.getTexture(Sys.spriteSDKRoot.concat("huodeen.png"));
		} else if (UIConsts.isTextFt()) {
			titleImg = ShootGame.getTexture(Sys.spriteSDKRoot.concat("huode_ft.png"));
		}

		// Gold uses frame 13 and diamonds frame 14; the fixed coordinates replace the
		// texture-based centring used by the other kinds.
		frame = GameItemTip.bg.getFrame(itemId == 1000 ? 13 : 14);
		Name = itemId == 1000 ? (UIConsts.TEXT_STRING.currentLang.TIP_GOLD)
				: (UIConsts.TEXT_STRING.currentLang.TIP_diamond);
		iniAction();
		isfinish = false;
		frameBuffer = new DCFrameBuffer(0, 0, 800, 480, false);
		x = 400;
		y = 230;
		namex = 400;
		namey = 140;
		frameBuffer.setScale(0, 0);
	}

	public boolean isAction = true;

	/**
	 * Only latches isfinish once the tween completes; draw separately decides when to stop using
	 * the buffer.
	 */
	public void logic() {
		if (tweenAction.isFinished() && !isfinish) {
			isfinish = true;
		}
	}

	private boolean isDisposeFB = false;

	public void draw(Graphics g) {
		if (isAction) {
			frameBuffer.begin(g);
		}
		if (isDisposeFB) {
			frameBuffer.dispose();
			isDisposeFB = false;
		}

		g.setColor(0xfffabb);
		ShootGame.instance.font.setSize(20);
		// 道具获得
		if (isrole) {
			// For a role, the name sits to the right, offset by a quarter of the title width; a
			// 200-pixel title puts it at x=650.
			ShootGame.instance.font.drawString(g, Name, titleImg.getWidth() / 4 + 600, 80, Graphics.VCENTER | Graphics.HCENTER);
			g.setColor(1, 1, 1, 1);
		} else {
			g.draw(titleImg, 400 - titleImg.getWidth() / 2, 70, titleImg.getWidth(), titleImg.getHeight());

			// Currency names sit at namey, which is 140; other names sit 40 pixels plus the title
			// height above namey, so namey 240 with a 60-pixel title gives 140.
			float tmpy = ((itemId == 1000 || itemId == 1001) ? namey : namey - 40 - titleImg.getHeight());
			ShootGame.instance.font.drawString(g, Name, namex, tmpy, Graphics.VCENTER | Graphics.HCENTER);
			g.setColor(1, 1, 1, 1);
		}

		// 道具图标
		if ((itemId != 1000) && (itemId != 1001)) {
			float scale = 1f;
			if (isrole) {
				scale = 0.65f;
			}
			// Keeps a scaled icon centred on its unscaled spot; at 0.65 scale a 200-pixel-wide
			// icon shifts right by 35.
			g.draw(textImg, x - textImg.getWidth() * (scale - 1) / 2, y - textImg.getHeight() * (scale - 1) / 2,
					textImg.getWidth() * scale, textImg.getHeight() * scale);

			// 数量
			if (itemId == 52 || itemId == 53 || itemId == 54 || itemId == 55 || itemId == 56) {
				g.setColor(0xfffabb);
				ShootGame.instance.font.setSize(20);
				ShootGame.instance.font.drawString(g, "x" + String.valueOf(count), x + 180, y + 70, Graphics.VCENTER | Graphics.HCENTER);
				g.setColor(1, 1, 1, 1);
			}
		} else {
			// Currency is painted at 1.5 scale, with its count 50 pixels below.
			frame.paintFrame(g, x, y, 1.5f);
			g.setColor(0xfffabb);
			ShootGame.instance.font.setSize(20);
			ShootGame.instance.font.drawString(g, "x" + String.valueOf(count), x, y + 50, Graphics.VCENTER | Graphics.HCENTER);
			g.setColor(1, 1, 1, 1);
		}

		if (isAction) {
			frameBuffer.end(g);
			frameBuffer.draw(g);
			// The scale and position copied here take effect on the next frame's buffer draw; both
			// axes use the X scale.
			frameBuffer.setScale(tweenAction.dataObj.getScaleX(), tweenAction.dataObj.getScaleX());
			frameBuffer.setPosition(tweenAction.dataObj.getX(), tweenAction.dataObj.getY());
		}

		// Defers disposal to the next draw so the buffer is not freed right after being drawn this
		// frame.
		if (tweenAction.isFinished() && isAction) {
			isAction = false;
			isDisposeFB = true;
		}
	}

	/**
	 * The two flags track whether the buffer is still live, so a buffer that draw has already
	 * disposed is not disposed again.
	 */
	public void dispose() {
		if (frameBuffer != null && (isAction || isDisposeFB)) {
			frameBuffer.dispose();
		}
		isAction = false;
		isDisposeFB = false;
		if (textImg != null) {
			textImg = null;
		}
	}
}
