/*
 * Builds the daily-mission dialog: a scrollable list with one row per entry in
 * DailyMission.progressItems. Each row shows the mission's localized name and description, its
 * progress, its reward icons, and then a Get button, a Go button or a claimed marker. init loads
 * the language-specific Playerr, creates the close button and list, then calls refresDMList(false)
 * to fill the list. logic advances missionList each tick, and draw paints frame 0 beneath the
 * child components. Go clicks move the menu to the screen matching the mission type, while Get
 * clicks pass the item to DailyMission.getBonus.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.DailyMission;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIPreparation;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Comparator;

public class DlgDailyMission extends BaseDialog {
	public static final int DAILY_MISSION_STATUS_INITED = -1;
	public static final int DAILY_MISSION_STATUS_FINISHED = 0;
	public static final int DAILY_MISSION_STATUS_COMPLETED = 1;
	
	private Playerr pDailay;

	private CollisionArea[] rcas;
	private Button btnClose;

	private List missionList;
	
	/**
	 * One list row bound to a ProgressItem; setDataObject must run before the row is painted,
	 * since paintItem reads dpi and icon.
	 */
	public static class DailyMissonItem extends List.ListItem {
		public DailyMission.ProgressItem dpi;
		private CollisionArea[] rcas;
		Button btnGet;
		Button btnGo;
		private Texture icon;
		public DailyMissonItem(Playerr sourcePlayer, CollisionArea area,
				List container, int itemFrameId, int itemBGFrameId,
				int itemSelectedFrameId, int itemUnSelectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId,
					itemSelectedFrameId, itemUnSelectedFrameId);
			
			// Layout areas from frame 3 as used below: 0 name, 1 description, 2 progress, 3 icon,
			// 4 action button, 5 onward reward slots, 8 claimed marker, 10 bonus label.
			rcas = sourcePlayer.getFrame(3).collides;
			
			// One copy of area 4 is handed to both Get and Go; they share a position because
			// refreshButtonStatus never shows both at once.
			CollisionArea carea = new CollisionArea(rcas[4].x,rcas[4].y,rcas[4].width,rcas[4].height);
			btnGet = new Button(sourcePlayer,carea,6,7);
			btnGet.setEventListener(itemListner);
			
			btnGo = new Button(sourcePlayer,carea,8,9);
			btnGo.setEventListener(itemListner);
			
		}
		
		@Override
		public void update() {
			super.update();
			
			// The frame-relative area 4 is offset by the row's ocx/ocy on every update, so both
			// buttons stay on the row wherever it is drawn.
			btnGet.setArea(ocx+rcas[4].x, ocy+rcas[4].y, rcas[4].width, rcas[4].height);
			btnGo.setArea(ocx+rcas[4].x, ocy+rcas[4].y, rcas[4].width, rcas[4].height);
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			int fontColor;
			// Claimed rows use a dimmer grey for their description and reward text.
			if(dpi.bonused) {
				fontColor = 0xababab;
			}else {
				fontColor = 0xdad4cc;
			}
			
			FairyFont font = ShootGame.instance.font;
			// Chinese and the Ft text use size 18 on a single line centered on the area; English
			// uses size 14 with drawStringMulti, wrapping to the area width from its top edge.
			if(UIConsts.isTextCN() || UIConsts.isTextFt()) {
				font.setSize(18);
			}else {
				font.setSize(14);
			}
			g.setColor(-1349);
			g.setColor(0x5db0e6);
			 if( UIConsts.isTextCN())
			   font.drawString(g,dpi.dataBean.name, 3+ocx+rcas[0].x, ocy+rcas[0].centerY(),6);
			 else if( UIConsts.isTextEn())
				   font.drawStringMulti(g,dpi.dataBean.name_en, 3+ocx+rcas[0].x, ocy+rcas[0].y, 6, 5 + rcas[0].width);
			 else if( UIConsts.isTextFt())
				   font.drawString(g,dpi.dataBean.name_ft, 3+ocx+rcas[0].x, ocy+rcas[0].centerY(),6);
			if(UIConsts.isTextCN() || UIConsts.isTextFt()) {
				font.setSize(16);
			}else {
				font.setSize(14);
			}
			g.setColor(-1);
			g.setColor(fontColor);
			 if( UIConsts.isTextCN())
			    font.drawString(g,dpi.dataBean.des, ocx+rcas[1].x-5, ocy+rcas[1].centerY(),6);
			 else if( UIConsts.isTextEn())
				 font.drawStringMulti(g,dpi.dataBean.des_en, ocx+rcas[1].x-5, ocy+rcas[1].y, 6, rcas[1].width);
			 else if( UIConsts.isTextFt())
				 font.drawString(g,dpi.dataBean.des_ft, ocx+rcas[1].x-5, ocy+rcas[1].centerY(),6);
			
			g.setColor(1, 1, 1, 1);
			
			g.setColor(-1349);
			g.setColor(0x5db0e6);
			font.drawString(g,UIConsts.TEXT_STRING.currentLang.UI_DAILYMISSION_BONUS, ocx+rcas[10].x-3, ocy+rcas[10].centerY(),6);
			
			g.setColor(1, 1, 1, 1);
			// Progress shows only until the reward is claimed; the #rrggbb markers color segments,
			// so progress 3 with objValue 5 draws "3" in one color and "/5" in another.
			if(!dpi.bonused){
				if(dpi.achieved)
					font.drawStringWithColor(g, "#dad4cc"+dpi.progress+"#f1a437/"+dpi.dataBean.objValue+"#ffffff", ocx+rcas[2].centerX(), ocy+rcas[2].centerY(),3, 1000);
				else
					font.drawStringWithColor(g, "#dad4cc"+dpi.progress+"#f1a437/"+dpi.dataBean.objValue+"#ffffff", ocx+rcas[2].centerX(), ocy+rcas[2].centerY(),3, 1000);
			}
			// reward entries fill consecutive info areas starting at index 5
			int infoAreaIdx = 5;
			// Each positive reward takes the next free slot, so with exp 0, gold 100 and diamond
			// 5, gold lands in area 5 and diamond in area 6, with no gap.
			if(dpi.dataBean.expBonus>0){
			sourcePlayer.getFrame(13).paintFrame(g, ocx+rcas[infoAreaIdx].x+15 , ocy+rcas[infoAreaIdx].centerY(), 0.7f);
			g.setColor(fontColor);
			font.drawString(g, String.valueOf(dpi.dataBean.expBonus), ocx+rcas[infoAreaIdx].x+35, ocy+rcas[infoAreaIdx].centerY(),6);
			g.setColor(1, 1, 1, 1);
			infoAreaIdx++;
			}
			
			if(dpi.dataBean.goldBonus>0){
				sourcePlayer.getFrame(11).paintFrame(g, ocx+rcas[infoAreaIdx].x+15 , ocy+rcas[infoAreaIdx].centerY(), 0.7f);
				g.setColor(fontColor);
				font.drawString(g, String.valueOf(dpi.dataBean.goldBonus), ocx+rcas[infoAreaIdx].x+35, ocy+rcas[infoAreaIdx].centerY(),6);
				g.setColor(1, 1, 1, 1);
				infoAreaIdx++;
				}
			
			if(dpi.dataBean.diamondBonus>0){
				sourcePlayer.getFrame(12).paintFrame(g, ocx+rcas[infoAreaIdx].x+15 , ocy+rcas[infoAreaIdx].centerY(), 0.7f);
				g.setColor(fontColor);
				font.drawString(g, String.valueOf(dpi.dataBean.diamondBonus), ocx+rcas[infoAreaIdx].x+35, ocy+rcas[infoAreaIdx].centerY(),6);
				g.setColor(1, 1, 1, 1);
				infoAreaIdx++;
				}
			
			// Unclaimed rows paint their buttons; claimed rows paint frame 10 in area 8 instead.
			if(!dpi.bonused){
				btnGet.paint(g);
				btnGo.paint(g);
			}else{
				sourcePlayer.getFrame(10).paint(g, ocx+rcas[8].x+20, ocy+rcas[8].centerY(), false);
			}

			// The mission icon is scaled from its full texture size into a 91 by 88 box.
			g.draw(icon, ocx+rcas[3].x-13, ocy+rcas[3].y-9, 91, 88, 0, 0 , icon.getWidth() , icon.getHeight(), false, false);
		}

		/**
		 * Tagging both buttons with the item lets itemListner recover it from the click source
		 * without holding a reference to the row.
		 */
		public void setDataObject(DailyMission.ProgressItem pi) {
			dpi = pi;
			btnGet.setTag(dpi);
			btnGo.setTag(dpi);
			
			icon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_MISSION + dpi.dataBean.icon);
			refreshButtonStatus();
		}
		
		/**
		 * Three states: claimed hides both buttons, achieved but unclaimed shows Get only, and not
		 * yet achieved shows Go only.
		 */
		public void refreshButtonStatus() {
			if(dpi.bonused) {
				btnGet.setVisible(false);
				btnGo.setVisible(false);
			}else {
				if(dpi.achieved) {
					btnGo.setVisible(false);
					btnGet.setVisible(true);
				}else {
					btnGo.setVisible(true);
					btnGet.setVisible(false);
				}
			}
		}
		
		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			if(btnGet.isVisible()) {
				btnGet.HudPointPressed(x, y);
			}
			if(btnGo.isVisible()) {
				btnGo.HudPointPressed(x, y);
			}
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			
			// A release counts as a tap only if container.currentLenght differs from pressedLength
			// by less than 20; for example, a difference of 5 is passed to the visible button. A
			// difference of 25 is treated as a drag and clears both pressed flags, so neither
			// button fires.
			if(Math.abs(container.currentLenght-pressedLength)<20) {
				if(btnGo.isVisible()) {
					btnGo.HudPointReleased(x, y);
				}
				if(btnGet.isVisible()) {
					btnGet.HudPointReleased(x, y);
				}
			}else {
				btnGo.pressed = false;
				btnGet.pressed = false;
			}
		}

		private AbsUI.EventListener itemListner = new AbsUI.EventListener() {
			
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if(e.id==Button.UIEVENT_BTN_CLICKED) {
					if(source == btnGo) {
						DailyMission.ProgressItem pi = (DailyMission.ProgressItem) ((Button) source).getTag();
						// Go acts only while the mission is unachieved. Each case dismisses this
						// dialog first and then switches the menu state: types 1, 8 and 9 go to
						// state 3; 2, 3 and 4 also go to state 3 and then select a level tab; 5
						// goes to 11; 7 goes to 10 with entry mode 3; 10 opens the recharge
						// dialog. Any other type does nothing.
						if(!pi.achieved) {
							switch (pi.type) {
							case 1:
							case 8:
							case 9:
								
								UIDialog.dimissCurrentDialog();
								ShootMenuSys.instance.setState(3);
								
								break;
								
							case 2:
								
								UIDialog.dimissCurrentDialog();
								ShootMenuSys.instance.setState(3);
								
								// The tab is selected after setState(3), so the single-player
								// screen is already active when its radio button changes.
								UISingle.instance.rbLevelTabDeathMatch.setSelected();
								
								break;
								
							case 3:
								
								UIDialog.dimissCurrentDialog();
								ShootMenuSys.instance.setState(3);
								
								UISingle.instance.rbLevelTabBOMB.setSelected();
								
								break;
								
							case 4:
								
								UIDialog.dimissCurrentDialog();
								ShootMenuSys.instance.setState(3);
								
								UISingle.instance.rbLevelTabCTF.setSelected();
								
								
								break;
							case 5:
								
								UIDialog.dimissCurrentDialog();
								ShootMenuSys.instance.setState(11);
								
								break;
							case 7:
								
								UIDialog.dimissCurrentDialog();
								ShootMenuSys.instance.setState(10);
								UIPreparation.instance.setEntryMode(3);
								
								break;
								
							case 10:
								
								UIDialog.dimissCurrentDialog();
								UIDialog.showDialog("DLG_RECHARGE", false);
								
								break;
	
								
							}
						}
					}else if(source == btnGet) {
						// Get hands the tagged item to DailyMission.getBonus; the row's buttons
						// change only when refreshButtonStatus runs again.
						DailyMission.getBonus((DailyMission.ProgressItem) ((Button) source).getTag());
					}
				}
			}
		};
	}

	@Override
	public void init() {
		super.init();

		if (UIConsts.isTextCN()) {
			pDailay = new Playerr(Constants.ResKeys.UI_DAILY_MISSION_CN, true,
					true);
		} else if (UIConsts.isTextEn()) {
			pDailay = new Playerr(Constants.ResKeys.UI_DAILY_MISSION, true, true);
		} else if (UIConsts.isTextFt()) {
			pDailay = new Playerr(Constants.ResKeys.UI_DAILY_MISSION_FT, true, true);
		}
		// Frame 0 supplies area 0 for the mission list and area 1 for the close button.
		rcas = pDailay.getFrame(0).getReformedCollisionAreas();

		btnClose = new Button(pDailay, rcas[1], 1, 2);
		btnClose.setEventListener(closeListener);
		missionList = new List(pDailay,rcas[0],2);
		missionList.setShadowFramdId(-1);
		missionList.setActionType(List.ActionType.Left);

		addUIComp(missionList);
		addUIComp(btnClose);
		
		refresDMList(false);
	}

	/**
	 * Passing true only re-toggles the buttons on existing rows. Passing false rebuilds every row
	 * from DailyMission.progressItems, sorts the rows and resets the list.
	 */
	public void refresDMList(boolean refreshButtonOnly) {
		if(refreshButtonOnly) {
			for(int i=0;i<missionList.items.size ;++i) {
				DailyMissonItem m = (DailyMissonItem) missionList.items.get(i);
				m.refreshButtonStatus();
			}
		}else {
			// Every row shares frame 3's area 9 as its bounds.
			CollisionArea area = pDailay.getFrame(3).collides[9];
			
			missionList.items.clear();
			for (int i=0;i<DailyMission.progressItems.size;++i) {
				// The progress item with id 18 never gets a row.
				if(((DailyMission.ProgressItem) DailyMission.progressItems.get(i)).id==18){
					continue;
				}
				DailyMission.ProgressItem progressItem = (DailyMission.ProgressItem) DailyMission.progressItems.get(i);
				// Claimed rows use item frame 5, and all other rows use frame 3.
				DailyMissonItem m = new DailyMissonItem(pDailay, area, missionList, progressItem.bonused?5:3, -1, -1, -1);
				m.setDataObject(progressItem);
				m.enabled = true;
				missionList.items.add(m);
			}
			
			// Orders rows by progress/objValue, highest first; for example, 3/5 = 0.6 sorts ahead
			// of 1/4 = 0.25, and equal ratios compare as 0.
			Comparator<List.ListItem> progressComparator = new Comparator<List.ListItem>() {
				public int compare(List.ListItem o1, List.ListItem o2) {
					DailyMissonItem dmi1 = (DailyMissonItem) o1;
					DailyMissonItem dmi2 = (DailyMissonItem) o2;
					
					return ((dmi1.dpi.progress+0.0f)/(float)dmi1.dpi.dataBean.objValue) == (((float)dmi2.dpi.progress+0.0f)/(float)dmi2.dpi.dataBean.objValue)?0:((dmi1.dpi.progress+0.0f)/(float)dmi1.dpi.dataBean.objValue) > (((float)dmi2.dpi.progress+0.0f)/(float)dmi2.dpi.dataBean.objValue) ? -1 : 1;
				}
			};
			
			Comparator<List.ListItem> bonusComparator = new Comparator<List.ListItem>() {
				@Override
				public int compare(List.ListItem o1, List.ListItem o2) {
					DailyMissonItem dmi1 = (DailyMissonItem) o1;
					DailyMissonItem dmi2 = (DailyMissonItem) o2;
					
					return (dmi1.dpi.bonused?1:0) - (dmi2.dpi.bonused?1:0);
				}
			};
			
			missionList.items.sort(progressComparator);
			// The second sort puts unclaimed rows (0) before claimed ones (1); the progress order
			// survives within each group only because this sort is stable.
			missionList.items.sort(bonusComparator);
			
			// Called after the rebuild so the list starts from its initial position with the new
			// rows.
			missionList.reset();
		}
	}

	private AbsUI.EventListener closeListener = new AbsUI.EventListener() {
		
		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if(e.id==Button.UIEVENT_BTN_CLICKED&&source==btnClose) {
				UIDialog.dimissCurrentDialog();
			}
		}
	};

	@Override
	public void logic() {
		super.logic();
		
		missionList.update();
	}

	@Override
	public void clear() {
		
	}

	@Override
	public void showDialog(boolean isNormalMode) {
		
	}

	@Override
	public void dismiss() {
		
	}

	@Override
	public void draw(Graphics g) {
		// The background frame is painted first so the list and close button drawn by super.draw
		// appear on top of it.
		pDailay.getFrame(0).paint(g);

		super.draw(g);
	}
}
