/*
 * Shows an online-time reward: the reward icons with their amounts, a countdown until the reward
 * can be claimed, and a claim button that is enabled only once the countdown reaches zero. init()
 * loads the dialog sprite once, builds the buttons and parses the reward list from
 * Activity.ONLAward.awdStr. draw() recomputes the remaining seconds from ONLAward.timeStamp and
 * time on every frame and toggles the button. Claiming sends the parsed ids and amounts through
 * Activity.getActivityAward and closes the dialog.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.Activity;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

public class DlgOnlineAward extends BaseDialog implements AbsUI.EventListener{
	
	private Playerr pDialog;
	
	private CollisionArea[] areas;
	
	private Button btnClose;
	private Button btnCommand;
	
	private int[] awdIds;
	private int[] awdAmounts;
	private String[] awdDatas;
	/**
	 * Scratch rectangle reset for each reward slot in draw.
	 */
	private CollisionArea ca=new CollisionArea();

	@Override
	public void init() {
		super.init();
		// The sprite is created only on the first init; later calls reuse it.
		if(pDialog==null){
			if(UIConsts.isTextCN()){
				pDialog = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
			}else if(UIConsts.isTextEn()){
				pDialog = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
			}else if(UIConsts.isTextFt()){
				pDialog = new Playerr(Constants.ResKeys.UI_DIALOG_FT, true, true);
			}
		}
		areas = pDialog.getFrame(59).getReformedCollisionAreas();
		btnClose = new Button(pDialog, areas[6], 22, 23);
		btnCommand = new Button(pDialog, areas[4], 60, 61);
		btnClose.setEventListener(this);
		btnCommand.setEnabled(false);
		btnCommand.setEventListener(this);
		addUIComp(btnCommand);
		addUIComp(btnClose);
		
		// awdStr is a comma-separated list of id#amount pairs; for example "1000#5,1001#2" gives
		// ids {1000, 1001} and amounts {5, 2}, and the arrays stay parallel by index.
		awdDatas=Activity.ONLAward.awdStr.split(",");
		awdIds=new int[awdDatas.length];
		awdAmounts=new int[awdDatas.length];
		for(int i=0;i<awdDatas.length;i++){
			String[] sd=awdDatas[i].split("#");
			awdIds[i]=Integer.valueOf(sd[0]);
			awdAmounts[i]=Integer.valueOf(sd[1]);
		}
		// timeStamp is in milliseconds and time in seconds, so the button starts enabled only when
		// the elapsed whole seconds reach time.
		btnCommand.setEnabled((System.currentTimeMillis()-Activity.ONLAward.timeStamp)/1000<Activity.ONLAward.time?false:true);
	}

	@Override
	public void draw(Graphics g) {
		pDialog.getFrame(59).paint(g);
		
		ShootGame.instance.font.setSize(14);
		g.setColor(1, 1, 1, 1);
		ShootGame.instance.font.setSize(16);
		g.setColor(1, 1, 1, 1);
		
		
		// Remaining seconds are recomputed each frame and clamped at 0; the button follows them,
		// so it turns on by itself when the wait ends.
		int intval=(int)((System.currentTimeMillis()-Activity.ONLAward.timeStamp)/1000);
		int time=(int) (Activity.ONLAward.time-intval);
		if (time<=0){
			time=0;
			btnCommand.setEnabled(true);
		}else{
			btnCommand.setEnabled(false);
		}
		for(int i=0;i<awdIds.length;i++){
			// Slots are 85 units apart and centred in areas[0]: with width 400 and two rewards,
			// firstX is areas[0].x plus 115, and each 80-by-80 box starts 85 further per index.
			int firstX=(int)(areas[0].x+(areas[0].width-awdIds.length*85)/2.0f);
			ca.set(i*85+firstX, areas[0].y-3, 80, 80);
			pDialog.getFrame(62).paint(g, ca.centerX(), ca.centerY(),false);
			// Only ids 1000 and 1001 get an icon frame; other ids show just the slot background
			// from frame 62.
			if(awdIds[i]==1000){
				pDialog.getFrame(73).paint(g, ca.centerX(), ca.centerY(),false);
			}else if(awdIds[i]==1001){
				pDialog.getFrame(74).paint(g, ca.centerX(), ca.centerY(),false);
			}
			ShootGame.instance.font.drawString(g, "x"+String.valueOf(awdAmounts[i]), ca.x+ca.width-3, ca.y+ca.height, 40);
		}

		
		if (time>0){
			pDialog.getFrame(85).paint(g,areas[7].centerX(),areas[7].centerY(),false);
			
			pDialog.getFrame(94).paint(g,areas[8].centerX(),areas[8].centerY(),false);
					
			int H=0;
			// For example 3725 seconds gives H = 1, M = 62 − 60 = 2 and S = 5, shown as 01, 02,
			// 05; under an hour M is simply time/60.
			int M=time/60;
			if (time/3600>0) {
				H=time/3600;
				M=time/60-H*60;
			}
			int S=time%60;
			String sH=String.valueOf(H);
			if(H<10)sH="0".concat(sH);
			String sM=String.valueOf(M);
			if(M<10)sM="0".concat(sM);
			String sS=String.valueOf(S);
			if(S<10)sS="0".concat(sS);
			
			// This local ca is areas[5], the countdown box, and hides the slot rectangle field.
			CollisionArea ca=areas[5];
			int x;
			int y;
			// Hours are drawn only when non-zero, left of the box with frame 75 at ca.x; minutes
			// start 27 left of the centre, seconds 12 right of it, with frame 75 at the centre
			// between them.
			if (H>0) {
				x=(int) (ca.x-27);
				y=(int) ca.centerY()+3;
				for(int i=0;i<sH.length();i++){
					// Subtracting 48, the code of '0', turns each digit character into 0–9,
					// selecting one of frames 63 to 72.
					int nn = sH.charAt(i)-48;
					pDialog.getFrame(63+nn).paint(g,x+14*i, y,false);
				}
				pDialog.getFrame(75).paint(g, ca.x,y,false);
			}
			x=(int) (ca.centerX()-27);
			y=(int) ca.centerY()+3;
			for(int i=0;i<sM.length();i++){
				int nn = sM.charAt(i)-48;
				pDialog.getFrame(63+nn).paint(g,x+14*i,y,false);
			}
			x=(int) (ca.centerX()+12);
			y=(int) ca.centerY()+3;
			for(int i=0;i<sS.length();i++){
				int nn = sS.charAt(i)-48;
				pDialog.getFrame(63+nn).paint(g,x+14*i,y,false);
			}
			pDialog.getFrame(75).paint(g, ca.centerX(),y,false);
		}
		
		super.draw(g);
	}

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
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == Button.UIEVENT_BTN_CLICKED) {
			if (source == btnClose) {
				UIDialog.dimissCurrentDialog();
			}else if(source==btnCommand){
				// The claim carries the award's id and the parsed ids and amounts as parallel
				// lists in the same order.
				Activity.ActivityDataItem dataItem = new Activity.ActivityDataItem();
				dataItem.id = Activity.ONLAward.id;
				dataItem.prizesId = new ArrayList<Integer>();
				dataItem.prizesNum = new ArrayList<Integer>();
				for(int i=0;i<awdIds.length;i++){
					dataItem.prizesId.add(awdIds[i]);
					dataItem.prizesNum.add(awdAmounts[i]);
				}
				Activity.getActivityAward(dataItem);
				UIDialog.dimissCurrentDialog();
				return;
			}
		}
	}
	

}
