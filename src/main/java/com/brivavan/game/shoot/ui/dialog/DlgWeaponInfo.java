/*
 * Shows a scrollable text panel that describes weapon categories, laid out from frame 80 of the
 * dialog animation. init builds the close button and the text, then sets up the static DCScroll
 * scroller with maxy as its range. logic and the three pointer handlers feed DCScroll, and draw
 * shifts the clipped text by the scroller's current value.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCScroll;
import com.brivavan.ui.pub.E;

public class DlgWeaponInfo extends BaseDialog implements AbsUI.EventListener{

	private Playerr playerr;
	private Frame bgFrame;
	private CollisionArea[] reas;
	private Button btnClose;
	private StringBuffer sb;
	private float cury;
	private float downy;
	private float offy  = 0;
	private float maxy;

	/**
	 * maxy is set here because init passes it to DCScroll.
	 */
	public DlgWeaponInfo(){
		maxy = 300;
	}
	public void init() {
		super.init();
		if (UIConsts.isTextCN()) {
			playerr = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else {
			if (UIConsts.isTextEn()) {
				playerr = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
			} else if (UIConsts.isTextFt()) {
				playerr = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
			}
		}
		bgFrame = playerr.getFrame(80);
		reas = bgFrame.getReformedCollisionAreas();
		
		// The close button sits in area 0 and reports clicks to onEvent.
		btnClose = new Button(playerr, reas[0], 22, 23);
		btnClose.setEventListener(this);
		
		this.addUIComp(btnClose);
		sb = new StringBuffer();
		// Six numbered entries, each made of a heading line and a description line, all led by the
		// same tag prefix for drawStringMultiWithColor.
		sb.append("#cad2a71.手枪\n小巧灵活，便于携带的手枪装备后，角色移动速度会比装备其他武器高许多，同时也可在主武器带药耗尽后提供不俗的火力支援。\n");
		sb.append("#cad2a72.突击步枪\n射速快，弹量较多，中距离作战大杀器，灵活多变，适应各种地形.环境，若同特定的角色配合，效果惊人！\n");
		sb.append("#cad2a73.狙击枪\n伤害高，射程超远，装备后视野增大，杀人于无形之中，但射速较慢，不够灵活，装备后角色移动速度会小幅降低。\n");
		sb.append("#cad2a74.重机枪\n射速快，弹量多，射程远，大规模作战不二之选，加特林更是号称“官方作弊器”。火力凶猛，但重量较大，装备后角色移动速度会较大幅度降低。\n");
		sb.append("#cad2a75.散弹枪\n距离越近，伤害越高，近距离战斗无敌。使用灵活，重量较轻，但射程很短，远距离作战不推荐使用。\n");
		sb.append("#cad2a76.RPG\n统治战场的存在,射程远,伤害高且范围伤害，仅弹药数量较少，同时，射击一次后需重新装弹，所以射速较慢。");
		offy = 0;
		cury =0;
		// DCScroll is static and shared, so it is set up again on every init.
		DCScroll.init(0, maxy, E.Direction.V, true);
	}
	public void logic() {
		super.logic();
		DCScroll.logic();
	}

	public void showDialog(boolean isNormalMode) {
		
	}

	public void dismiss() {
		
	}

	public void clear() {
		
	}

	public void draw(Graphics g) {
		
		bgFrame.paintFrame(g);
		super.draw(g);
		g.setColor(1f, 1f, 1f, 1f);
		// Clips to text area 1, raised by 5 pixels, so scrolled text outside it is hidden. The
		// text's top starts 10 pixels into the area and moves up by the scroll value.
		g.setClipF(reas[1].x, reas[1].y-5, reas[1].width, reas[1].height);
		ShootGame.instance.font.setSize(14);
		ShootGame.instance.font.drawStringMultiWithColor(g, sb.toString(), reas[1].centerX(), reas[1].y+ 10-DCScroll.getValue(), 3, reas[1].width, 25);
		g.clipBack();
	}
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if(e.id==Button.UIEVENT_BTN_CLICKED){
			if(btnClose == source){
				UIDialog.dimissCurrentDialog();
			}
		}
	}
	@Override
	public void HUDPointerPressed(float x, float y) {
		super.HUDPointerPressed(x, y);
		// The base dialog handles each touch first so the close button still responds, then the
		// scroller gets it.
		DCScroll.touchDown(x, y);
	}
	
	@Override
	public void HUDPointerDragged(float x, float y) {
		super.HUDPointerDragged(x, y);
		DCScroll.touchMove(x, y);
	}
	
	@Override
	public void HUDPointerReleased(float x, float y) {
		super.HUDPointerReleased(x, y);
		DCScroll.touchUp(x, y);
	}
}
