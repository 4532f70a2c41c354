/*
 * Purchase dialog for one equipment item, built on shop layout frame 76 in the current language.
 * setData must run before draw, since it loads the equipment and its icon and resets the quantity
 * to 1. The plus and minus buttons change the shared static quantity. draw shows that quantity and
 * the total price. The purchase button passes the id and quantity to GameBiz.doPurchase, whose
 * callback shows an item tip.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgGrenade extends BaseDialog implements AbsUI.EventListener {
	private Playerr splayer;
	/**
	 * Static, so the quantity is shared by every instance and kept between openings until setData
	 * resets it.
	 */
	private static int Num = 0;
	private Equipment grenade;
	private Texture icon;
	private Button btnClose;
	private Button btnNumUp;
	private Button btnNumDn;
	private Button btnPurchase;
	/**
	 * Areas of frame 76: 11 centers the frame, 1 holds the icon, 0 the name, 2 the description, 3
	 * the quantity, and 8 and 9 the currency frame and the total price.
	 */
	private CollisionArea[] rca;

	@Override
	public void showDialog(boolean isNormalMode) {
	}

	@Override
	public void init() {
		super.init();
		if (UIConsts.isTextCN()) {
			splayer = new Playerr(Constants.ResKeys.UI_SHOP_CN, true, true);
		} else if (UIConsts.isTextEn()) {
			splayer = new Playerr(Constants.ResKeys.UI_SHOP, true, true);
		} else if (UIConsts.isTextFt()) {
			splayer = new Playerr(Constants.ResKeys.UI_SHOP_FT, true, true);
		}
		rca = splayer.getFrame(76).getReformedCollisionAreas();
		btnClose = new Button(splayer, rca[12], 81, 82);
		btnClose.setEventListener(this);
		btnNumUp = new Button(splayer, rca[5], 77, 78);
		btnNumUp.setEventListener(this);
		btnNumDn = new Button(splayer, rca[4], 79, 80);
		btnNumDn.setEventListener(this);
		btnPurchase = new Button(splayer, rca[10], 18, 19);
		btnPurchase.setEventListener(this);
		addUIComp(btnClose);
		addUIComp(btnNumUp);
		addUIComp(btnNumDn);
		addUIComp(btnPurchase);
	}

	@Override
	public void logic() {
		super.logic();
	}

	@Override
	public void dismiss() {
	}

	@Override
	public void clear() {
	}

	@Override
	public void draw(Graphics g) {
		int ocx = (int) rca[11].centerX();
		int ocy = (int) rca[11].centerY();
		splayer.getFrame(76).paint(g, ocx, ocy, false);
		// The icon is scaled to 60% and centered in area 1: a 100x50 icon in an area at x 10 with
		// width 80 gives dw 60 and dx 10 + 10 = 20.
		int dw = (int) (icon.getWidth() * 0.6f);
		int dh = (int) (icon.getHeight() * 0.6f);
		int dx = (int) (rca[1].x + (rca[1].width - dw) / 2.0f);
		int dy = (int) (rca[1].y + (rca[1].height - dh) / 2.0f);
		g.draw(icon, dx, dy, dw, dh);
		FairyFont f = ShootGame.instance.font;
		f.setSize(18);
		g.setColor(0xfffabb);
		if(UIConsts.isTextCN()) {
			f.drawString(g, grenade.name, rca[0].x, rca[0].centerY(), 6);
		} else if (UIConsts.isTextEn()) {
			f.drawString(g, grenade.name_en, rca[0].x, rca[0].centerY(), 6);
		} else if (UIConsts.isTextFt()) {
			f.drawString(g, grenade.name_ft, rca[0].x, rca[0].centerY(), 6);
		}
		g.setColor(0xffffff);
		f.setSize(16);
		f.drawString(g, UIConsts.getText().UIGrenade1, rca[6].centerX(),
				rca[6].centerY(), 3);
		f.drawString(g, UIConsts.getText().UIGrenade2, rca[7].centerX(),
				rca[7].centerY(), 3);

		f.setSize(14);
		// Chinese and the third language draw the description on one line, placed at the right
		// edge of area 2; English wraps it within the area's width.
		if(UIConsts.isTextCN()) {
			f.drawString(g, grenade.description, rca[2].width+rca[2].x, rca[2].centerY(), 10);
		} else if (UIConsts.isTextEn()){
			f.drawStringMulti(g, grenade.description_en, rca[2].x, rca[2].y,
					6, rca[2].width);
		} else if (UIConsts.isTextFt()){
			f.drawString(g,grenade.description_ft,rca[2].width+rca[2].x,rca[2].centerY(),10);
		}

		// 价格显示
		splayer.getFrame(grenade.purchaseType == 1 ? 29 : 28).paint(g,
				rca[8].centerX(), rca[8].centerY(), false);
		// The total is unit price times quantity, so price 50 at quantity 3 shows 150. The
		// currency frame is 29 when purchaseType is 1, otherwise 28.
		f.drawString(g, String.valueOf(grenade.price * Num), rca[9].centerX(),
				rca[9].centerY(), 3);

		// 购买数量
		f.setSize(16);
		f.drawString(g, String.valueOf(Num), rca[3].centerX(), rca[3].centerY(), 3);

		super.draw(g);
	}

	private int weaponId;
	public void setData(int id) {
		weaponId = id;
		grenade = Equipment.mock.getEquipment(weaponId);
		icon = ShootGame.getTexture((Constants.ResKeys.UI_ICONS_WEAPON_SHOP).concat(grenade.b_icon));
		Num = 1;
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == Button.UIEVENT_BTN_CLICKED) {
			if (source == btnClose) {
				UIDialog.dimissCurrentDialog();
			} else if (source == btnPurchase) {
				if (Num <= 0)
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_NUM0);
				else GameBiz.doPurchase(weaponId, Num, 1, new Runnable() {
						@Override
						public void run() {
							GameItemTip.showMessage(weaponId, Num);
						}
					});
			} else if (source == btnNumUp) {
				// 10 以下逐个增加，之后每次加 10
				if (Num < 10)
					Num++;
				else Num += 10;
			} else if (source == btnNumDn) {
				// Decrease mirrors the increase: above 10 it drops by 10, from 2 to 10 by one, and
				// at 1 it stays. So 15 goes to 5 and then 4, while stepping up from 9 gives 10 and
				// then 20.
				if (Num > 1)
					if (Num > 10)
						Num -= 10;
					else Num--;
			}
		}
	}
}
