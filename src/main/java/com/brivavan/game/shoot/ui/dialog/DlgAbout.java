/*
 * Builds a localized about screen whose layout comes from the collision areas of frame 3 of a
 * language-specific animation. Index 0 holds the close button, index 1 is the scrolling text
 * viewport, and index 2 centers the background. init builds the text once, sets up a vertical
 * DCScroll and must run before draw. Each pointer event reaches both the components and the
 * scroller. A click on close switches to the option dialog.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCScroll;
import com.brivavan.ui.pub.E;

public class DlgAbout extends BaseDialog implements AbsUI.EventListener{

	private Playerr playerr;
	private Button btnClose;
	private CollisionArea[] reas;
	private Frame bgFrame;
	
	
	
	@Override
	public void init() {
		super.init();
		// Chooses the resource matching the current text language; the same checks select the text
		// block below.
		if(UIConsts.isTextCN()){
			playerr = new Playerr(Constants.ResKeys.UI_HELPABOUT_CN,true,true);
		}else if(UIConsts.isTextEn()){
			playerr = new Playerr(Constants.ResKeys.UI_HELPABOUT,true,true);
		}else if(UIConsts.isTextFt()){
			playerr = new Playerr(Constants.ResKeys.UI_HELPABOUT_FT,true,true);
		}
		// Frame 3 serves as both the background image and the source of the layout rectangles used
		// by draw.
		bgFrame = playerr.getFrame(3);
		reas = bgFrame.getReformedCollisionAreas();
		
		// Frames 4 and 5 of the same Playerr are passed as the button's two images.
		btnClose = new Button(playerr, reas[0],4,5);
		btnClose.setEventListener(this);
		addUIComp(btnClose);
		sb = new StringBuffer();
		String versionCode = ShootGameMain.instance.handler.getVersionCode();
		if(UIConsts.isTextCN()){
			sb.append("#cad2a7游戏名称：#cad2a7CS火线行动\n");
			sb.append("#cad2a7游戏类型：#cad2a7横版射击\n");
			sb.append("#cad2a7当前版本：#cad2a7"+versionCode+"\n");
			sb.append("#cad2a7最新版本：#cad2a7"+versionCode+"\n");
			sb.append("#cad2a7开发商：    #cad2a7Nova Games\n");
			sb.append("                  星河游戏工作室    \n");
			// Some channels hide the contact lines; the remaining lines shift up to fill the
			// space.
			if(ChannelWork.isHideGameAboutInfo() == false){
				sb.append("#cad2a7客服电话：#cad2a7010-00000000\n");
				sb.append("#cad2a7玩家QQ群:#cad2a7100000000\n");
				sb.append("#cad2a7客服邮箱:#cad2a7support@novagames.example\n");
			}
			sb.append("#cad2a7免责声明： #cad2a7本游戏版权归星河游戏工作室所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场");
		}else if(UIConsts.isTextEn()){
			sb.append("#cad2a7Game Name：#cad2a7Frontline Combat\n");
			sb.append("#cad2a7Game Type：#cad2a7FPS\n");
			sb.append("#cad2a7CurrentVersion：#cad2a7"+versionCode+"\n");
			sb.append("#cad2a7New Version：#cad2a7"+versionCode+"\n");
			sb.append("#cad2a7Developers：    #cad2a7Nova Games\n");
			sb.append("                  Nova Games  \n");
			if(ChannelWork.isHideGameAboutInfo() == false){
				sb.append("#cad2a7Telephone：#cad2a7010-00000000\n");
				sb.append("#cad2a7QQ:#cad2a7100000000\n");
				sb.append("#cad2a7Mails:#cad2a7support@novagames.example\n");
			}
			sb.append("#cad2a7Disclaimer： #cad2a7Copyright  2012-2015 Nova Games, Inc. All rights reserved.");
		}else if(UIConsts.isTextFt()){
			sb.append("#cad2a7遊戲名稱：#cad2a7CS火线行动\n");
			sb.append("#cad2a7遊戲類型：#cad2a7横版射击\n");
			sb.append("#cad2a7當前版本：#cad2a7"+versionCode+"\n");
			sb.append("#cad2a7最新版本：#cad2a7"+versionCode+"\n");
			sb.append("#cad2a7開發商：    #cad2a7Nova Games\n");
			sb.append("                  星河遊戲工作室   \n");
			if(ChannelWork.isHideGameAboutInfo() == false){
				sb.append("#cad2a7客服電話：#cad2a7010-00000000\n");
				sb.append("#cad2a7玩家QQ群:#cad2a7100000000\n");
				sb.append("#cad2a7客服郵箱:#cad2a7support@novagames.example\n");
			}
			sb.append("#cad2a7免責聲明： #cad2a7本遊戲版權歸星河遊戲工作室所有，遊戲中的文字、圖片等內容均為遊戲版權所有者的個人態度或立場");
		}
		// Resets the scroll each time the dialog is initialised, with a vertical range from 0 to
		// maxy (50).
		offy = 0;
		cury = 0;
		DCScroll.init(0, maxy, E.Direction.V, true);
	}
	
	private float offy = 0, maxy = 50;
	
	private float downy, cury;
	@Override
	public void logic() {
		super.logic();
		// Advances the scroller every frame so its value stays current for draw.
		DCScroll.logic();
	}

	@Override
	public void showDialog(boolean showMode) {
		
	}

	@Override
	public void dismiss() {
		
	}

	@Override
	public void clear() {
		
	}

	private StringBuffer sb ;
	@Override
	public void draw(Graphics g) {
		// Paint order is background, then buttons, then text, so the text draws over the
		// components.
		bgFrame.paintFrame(g,reas[2].centerX(),reas[2].centerY(),1.0f);
		super.draw(g);
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// The clip reaches 10 pixels above the viewport, and the text starts 10 pixels below its
		// top, minus the scroll value. For example, a scroll value of 30 puts the text start at
		// reas[1].y - 20, so its first lines are cut off by the clip.
		g.setClipF(reas[1].x, reas[1].y-10, reas[1].width, reas[1].height+10);
		ShootGame.instance.font.setSize(15);
		ShootGame.instance.font.drawStringMultiWithColor(g,sb.toString(), reas[1].centerX(), reas[1].y+10-DCScroll.getValue(), 3,
				reas[1].width,25);
		g.clipBack();
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if(e.id==Button.UIEVENT_BTN_CLICKED){
			if(btnClose==source){
				// Closing does not dismiss this dialog directly; it shows the "DLG_OPTION" dialog
				// instead.
				UIDialog.showDialog("DLG_OPTION",true);
			}
		}
	}
	
	@Override
	public void HUDPointerPressed(float x, float y) {
		// Components handle the touch first, then the scroller, so a press on the close button
		// also starts a scroll gesture.
		super.HUDPointerPressed(x, y);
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
