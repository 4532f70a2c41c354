/*
 * Runs the update-check screen. init loads a language-specific background and two animation sets,
 * builds three buttons and calls BeginUpdateVersion, whose worker thread sets the shared static
 * State to 0 and starts the version check when the update URL is reachable, or to 1 when not. draw
 * renders by State: 0 shows UpdateVersion's step text and a progress bar, 1 a connection-failed
 * dialog with OK, and 2 the version tip with update and cancel. Pointer events reach only the
 * buttons of the current State, and onEvent retries, exits or starts the download by moving State
 * back to 0.
 */
package com.brivavan.game.shoot.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.update.UpdateVersion;
import com.brivavan.j2me.lcdui.Graphics;

public class UIUpdate implements AbsUI.EventListener {
	public static UIUpdate instance;
	public static final String str_Skip1="";
	private Playerr pMessage;
	private Playerr pHome;
	private CollisionArea[] colls;
	private CollisionArea[] collshome;
	private CollisionArea[] collstip;
	private Texture txtbg;
	
	private Button btnDlgOK;
	private Button btnDlgUpdate;
	private Button btnDlgCancle;
	
	/**
	 * Written from worker threads and read each frame by draw, hence volatile; while it is -1,
	 * draw shows only the dimmed background.
	 */
	private static volatile int State=-1;//0更新进入,1更新错误,2有更新
	/**
	 * Cycles frames 73 to 76 for the animation at the bar's end, advancing once every third draw
	 * through count.
	 */
	private int aniNum = 73;
	private int count = 0;

	public void init() {
		new UpdateVersion();
		String filepath = "";
		if (UIConsts.isTextCN()) {
			filepath = Sys.spriteRoot + "title_bg.png";
		} else if (UIConsts.isTextEn()) {
			filepath = Sys.spriteRoot + "title_bgen.jpg";
		} else if (UIConsts.isTextFt()) {
			filepath = Sys.spriteRoot + "title_bg_ft.png";
		}
		txtbg = ShootGame.instance.getTexture(filepath);

		if (UIConsts.isTextCN()) {
			pMessage = new Playerr(Sys.spriteRoot + "ui_regist_cn.bin", true, true,false);
			pHome = new Playerr(Sys.spriteRoot + "ui_home_page_cn.bin", true, true, false);
		} else if (UIConsts.isTextEn()) {
			pMessage = new Playerr(Sys.spriteRoot + "ui_regist.bin", true, true,false);
			pHome = new Playerr(Sys.spriteRoot + "ui_home_page.bin", true, true, false);
		} else if (UIConsts.isTextFt()) {
			pMessage = new Playerr(Sys.spriteRoot + "ui_regist_ft.bin", true, true, false);
			pHome = new Playerr(Sys.spriteRoot + "ui_home_page_ft.bin", true, true, false);
		}
		// Frame 41 is the failure dialog, 77 the progress panel and 80 the version tip; their
		// areas place the buttons, with tip areas 4 and 5 holding update and cancel.
		colls = pMessage.getFrame(41).getReformedCollisionAreas();
		collshome = pHome.getFrame(77).getReformedCollisionAreas();
		collstip = pHome.getFrame(80).getReformedCollisionAreas();
		btnDlgOK = new Button(pMessage, colls[2], 12, 13);
		btnDlgCancle = new Button(pHome, collstip[5], 83, 84);
		btnDlgUpdate = new Button(pHome, collstip[4], 81, 82);
		btnDlgUpdate.setEventListener(this);
		btnDlgCancle.setEventListener(this);
		btnDlgOK.setEventListener(this);
		btnDlgOK.pressSound = false;
		BeginUpdateVersion();
	}
	public void draw(Graphics g) {
		g.setColor(1, 1, 1, 1);
		// Layout is a fixed 800 by 480, dimmed by a translucent black fill.
		g.draw(txtbg, 0, 0, 800f, 480f);
		g.setColor(0,0,0,0.65f);
		g.fillRect(0, 0, 800f, 480f);
		g.setColor(1,1,1,1);
		FairyFont font = ShootGame.instance.font;
		count++;
		if(State==0)
		{
			g.setColor(1, 1, 1, 1);
			float offy=0f;
			pHome.getFrame(77).paintFrame(g, 400f, 240f+offy);
			float loadx=collshome[1].centerX();
			float loady=collshome[1].centerY()+offy;
			float textx=collshome[2].centerX();
			float texty=collshome[2].centerY()+offy;
			
			g.setColor(-1349);
			// UpdateVersion.State picks the step text; several steps call logicAddPro on every
			// frame to advance progress, and step 4 switches this screen to the version tip.
			switch (UpdateVersion.State) 
			{
			case 0:
				font.setSize(18);
				font.drawString(g, UIConsts.getText().UpdateSkip1, textx, texty, 3);
				UpdateVersion.logicAddPro();
				break;
			case 1:
				font.setSize(18);
				font.drawString(g, UIConsts.getText().UpdateSkip2, textx, texty, 3);
				font.setSize(14);
				font.drawString(g, "loading："+Math.round(UpdateVersion.getPro()*100)+"%", loadx, loady, 3);
				UpdateVersion.logicAddPro();
			break;
			case 2:
				font.setSize(18);
				font.drawString(g, UIConsts.getText().UpdateSkip3, textx, texty, 3);
				
				font.setSize(14);
				font.drawString(g, "loading："+Math.round(UpdateVersion.getPro()*100)+"%", loadx, loady, 3);
			break;
			case 3:
				font.setSize(18);
				font.drawString(g, UIConsts.getText().UpdateSkip4, textx, texty, 3);
				font.setSize(14);
				font.drawString(g, "loading："+Math.round(UpdateVersion.getPro()*100)+"%", loadx, loady, 3);
				break;
			case 4:
				State=2;
				break;
			case 5:
				font.setSize(18);
				font.drawString(g, UIConsts.getText().UpdateSkip5, textx, texty, 3);
				font.setSize(14);
				font.drawString(g, "loading："+Math.round(UpdateVersion.getPro()*100)+"%", loadx, loady, 3);
				break;
			case 6:
				font.setSize(18);
				font.drawString(g, UIConsts.getText().UpdateSkip6, textx, texty, 3);
				font.setSize(14);
				font.drawString(g, "loading："+Math.round(UpdateVersion.getPro()*100)+"%", loadx, loady, 3);
				
				UpdateVersion.logicAddPro();
				break;
			case 7:
				font.setSize(18);
				font.drawString(g, UIConsts.getText().UpdateSkip7, textx, texty, 3);
				font.setSize(14);
				font.drawString(g, "loading...", loadx, loady, 3);
				UpdateVersion.logicAddPro();
				break;
			default:
				break;
			}
			//进度
			g.setColor(1, 1, 1, 1);
			// Width blends from 33 at progress 0 to the full area width at 1; a 300-wide area at
			// 0.5 gives 150 + 16.5 = 166.5, and the fill is clipped to that width.
			float w=collshome[0].width*UpdateVersion.getPro()+33*(1-UpdateVersion.getPro());
			g.setClipF(collshome[0].x, collshome[0].y, w, collshome[0].height);
			pHome.getFrame(79).paintFrame(g, collshome[0]);
			g.clipBack();
			// The head and the spinner frame are drawn at the right end of the filled width.
			pHome.getFrame(78).paintFrame(g, collshome[0].x+w, collshome[0].centerY());
			pHome.getFrame(aniNum).paintFrame(g, collshome[0].x+w, collshome[0].centerY());
			if(count%3==0)aniNum++;
			if(aniNum>76)aniNum=73;
		}else if(State==1)
		{
			g.setColor(1, 1, 1, 1);
			pMessage.getFrame(41).paintFrame(g);
			
			font.setSize(20);
			font.drawString(g, UIConsts.getText().UI_CONNECTION_FAILED, 400, 210, 3);
			btnDlgOK.paint(g);
		}else if(State==2)
		{
			g.setColor(1, 1, 1, 1);
			drawVersionTip(g);
		}
	}
	private void drawVersionTip(Graphics g){
		pHome.getFrame(80).paint(g);
		FairyFont font = ShootGame.instance.font;
		font.setSize(16);
		//当前手机版本
		font.drawString(g, 
				UIConsts.getText().UpdateVersion1+ShootGameMain.instance.handler.getVersionCode()+UpdateVersion.instance.currentVerison, 
				collstip[0].x, collstip[0].centerY(), 6);
		//游戏最新版本
		font.drawString(g, 
				UIConsts.getText().UpdateVersion2+ShootGameMain.instance.handler.getVersionCode()+UpdateVersion.ServerVerison, 
				collstip[1].x, collstip[1].centerY(), 6);
		//本次更新内容大小
		font.drawString(g, UIConsts.getText().UpdateVersion3, collstip[2].x, collstip[2].centerY(), 6);
		// File size in bytes is rounded to whole megabytes and put in place of %n; 3,500,000 bytes
		// gives 3.
		font.drawString(g, UIConsts.getText().UpdateVersion4.replace("%n", String.valueOf(Math.round(UpdateVersion.instance.fileSize/1024f/1024f))), collstip[3].x, collstip[3].centerY(), 6);
		btnDlgCancle.paint(g);
		btnDlgUpdate.paint(g);
	}

	public void logic() {
	}
	/**
	 * Only the buttons visible in the current State receive presses; releases are routed the same
	 * way.
	 */
	public void HUDPointerPressed(float x, float y) {
		if(State==1)
		{
			btnDlgOK.HudPointPressed(x, y);
		}else if(State==2)
		{
			btnDlgUpdate.HudPointPressed(x, y);
			btnDlgCancle.HudPointPressed(x, y);
		}
	}
	public void HUDPointerReleased(float x, float y) {
		if(State==1)
		{
			btnDlgOK.HudPointReleased(x, y);
		}else if(State==2)
		{
			btnDlgUpdate.HudPointReleased(x, y);
			btnDlgCancle.HudPointReleased(x, y);
		}
	}
	public void KeyBack() {
		
	}
	/**
	 * isConnect runs off the render thread so drawing continues, and Version(0) then runs on that
	 * same worker thread.
	 */
	private void BeginUpdateVersion(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (UpdateVersion.instance.isConnect(UpdateVersion.strUrl)) {
					State=0;
					UpdateVersion.Version(0);
				}else
				{
					State=1;
				}
			}
		}).start();
	}
	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == Button.UIEVENT_BTN_CLICKED) {
			if (source == btnDlgOK) {
				// Retry sets State to 0 first, so the progress panel shows while the new
				// connection check runs.
				State=0;
				BeginUpdateVersion();
			} else if (source == btnDlgCancle) {
				Gdx.app.exit();
			} else if (source == btnDlgUpdate) {
				// Version(3) runs on its own worker thread, like the connection check, with State
				// reset to 0 to show progress.
				new Thread(new Runnable() {
					@Override
					public void run() {
						State=0;
						UpdateVersion.Version(3);
					}
				}).start();
			}
		}
	}

}
