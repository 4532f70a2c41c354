/*
 * Runs a step-by-step tutorial that leads from the preparation screen into the weapon view to buy,
 * equip and enhance weapon 10, then on to the character list. The static state holds the current
 * step. nextState increments it and sets up that step's speech lines, overlay texture and allowed
 * click rectangle through UIGuide. TouchUp decides when a tap completes a step, and draw and
 * drawup paint the speech and the Playerr animation for the current step. init must run first,
 * since it builds the animation and resets state to the first step.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UICommonParts;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIEquipNew;
import com.brivavan.game.shoot.ui.UIEquipNewRole;
import com.brivavan.game.shoot.ui.UIPreparation;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.dialog.DlgUpgrade;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.j2me.lcdui.Graphics;

public class WeaponGuide implements BaseGuide {
	private static final String WeaponItem = null;
	/**
	 * Static, so every instance and any outside reader share one step counter; init resets it to
	 * Steps1 and nextState advances it by one.
	 */
	public static int state = 1;
	/**
	 * Step values run 1 to 11 without gaps, so state++ in nextState walks them in order; the names
	 * skip Steps4, so Steps5 holds 4 and Steps10 holds 9.
	 */
	private static final int Steps1=1,
			Steps2=2,
			Steps3=3,
			Steps5=4,
			Steps6=5,
			Steps7=6,
			Steps10=9,
			Steps11=10,
			Steps12=11;
	/**
	 * Unlike the other step values, these two are public, so code outside this class can compare
	 * state against them.
	 */
	public static final int
							Steps8=7,
							Steps9=8;
	
	/**
	 * Each array element is one speech line that GuideSpeak shows in turn; init replaces these
	 * simplified-text defaults for English or traditional text.
	 */
	private String[] speaks1={"恭喜您获得胜利。身为一个超级战士,怎么能没有一把拉风的武器呢!点击%c主武器区域%f,即可进入主武器界面。"},
	speaks2={"左右滑动即可查看所有武器。","UMP.45是一把非常适合新手使用的武器!点击%c购买按钮%f即可购买。"},
	            
	speaks3={"点击%c装备%f"},
		speaks4={"要追求更强大的火力,就要对武器进行%c强化%f,武器威力和准确度都将大幅提升,点击%c强化按钮%f进行强化吧！"},
		speaks5={"强化成功！我们将会变得越来越强大了。"},
		speaks6={"此位置显示的为你的%c角色%f,点击即可进入.",""},
		speaks7={"还有手枪","各种手机清仓甩卖"},
		speaks9={"将来还有更艰难的战斗和更凶残的敌人等待着你,加油！祝你好运！"},
		speaks10={"%c左右滑动%f即可查看所有角色,还有萌萌的妹子呦！",""};
		
	
	
	/**
	 * Overlay texture drawn at the origin every frame while non-null; each step rebuilds it from a
	 * centre point and size.
	 */
	private Texture alphaArea;
	private CollisionArea[] areas;
	/**
	 * Rectangle the Playerr animation is painted on and that TouchDown hit-tests in Steps9 and
	 * Steps12; nextState, TouchUp, draw and drawup reassign it as the step changes.
	 */
	private CollisionArea btnarea;
	private GuideSpeak girl;
	private List.ListItem item;
	private Playerr player;
	
	@Override
	public void init() {
		// For a language that is neither English nor traditional, the simplified defaults above
		// stay in place.
		if (UIConsts.isTextEn()){
			speaks1=new String[]{"Congratulations on your victory. How can you be the ultimate warrior and not have cool weapons? Click on the main weapon zone to access the main weapon view."};
			speaks2=new String[]{"Slide left to right to check out all the weapons.","The UMP.45 is a great weapon for beginners. Click on “Purchase” to get this weapon, which is free for completing basic training."};
			
			speaks3=new String[]{"Click on \"%cEquipment%f\""};
				speaks4=new String[]{"If you are looking for stronger firepower, you can enhance your weapon, which greatly increases its power and accuracy. Click on the Enhance button to enhance it."};
				speaks5=new String[]{"Successfully enhanced! We will become more and more powerful."};
				speaks6=new String[]{"The location indicated is for your character. Click on it and enter..",""};
				speaks7=new String[]{"还有手枪","各种手机清仓甩卖"};
				speaks9=new String[]{"There are tougher battles and even more brutal enemies waiting for you. Go for it! Good luck!"};
				speaks10=new String[]{"Slide from left to right to see all the characters, including some cute girls!",""};
		}else if (UIConsts.isTextFt()){
			speaks1=new String[]{"恭喜您獲得勝利。身為一個超級戰士,怎麼能沒有一把拉風的武器呢！點擊%c主武器區域%f,即可進入主武器介面。"};
			speaks2=new String[]{"左右滑動即可查看所有武器。","UMP.45是一把非常適合新手使用的武器！點擊%c購買按鈕%f即可購買。"};
			speaks3=new String[]{"點擊%c裝備%f"};
				speaks4=new String[]{"要追求更强大的火力,就要對武器進行%c强化%f,武器威力和準確度都將大幅提升,點擊%c强化按鈕%f進行强化吧！"};
				speaks5=new String[]{"强化成功！我們將會變得越來越强大了。"};
					speaks6=new String[]{"此位置顯示的為你的%c角色%f,點擊即可進入.",""};
					speaks7=new String[]{"還有手槍","各種手機清倉甩賣"};
					speaks9=new String[]{"將來還有更艱難的戰鬥和更兇殘的敵人等待著你,加油！祝你好運！"};
					speaks10=new String[]{"%c左右滑動%f即可查看所有角色,還有萌萌的妹子呦！",""};
		}
			
		
		if (UIConsts.isTextCN()){
			player=new Playerr(Constants.ResKeys.UI_GUIDE_CN,true,true);
		}else if (UIConsts.isTextEn()){
			player=new Playerr(Constants.ResKeys.UI_GUIDE,true,true);
		}else if (UIConsts.isTextFt()){
			player=new Playerr(Constants.ResKeys.UI_GUIDE_FT,true,true);
		}
		
		areas=player.getFrame(0).getReformedCollisionAreas();
		girl=new GuideSpeak(speaks1,true);
		state=Steps1;
	
		
		// The first step points at entry 9 of the preparation screen's areas, the same area
		// TouchUp checks in Steps1.
		btnarea=UIPreparation.rcas[9];
		alphaArea = UIGuide.getAlphaArea(btnarea.centerX(), btnarea.centerY(), btnarea.width,btnarea.height);
		// Arguments are centre x, centre y, width and height, as in the getAlphaArea call above,
		// so this rectangle spans x 0 to 800 and y 0 to 480.
		UIGuide.setClickColl(400,240,800,480);
		player.setAction(0, true);
		
	}

	@Override
	public void draw(Graphics g) {
		// Advances the animation once per frame before anything is drawn.
		player.playAction();
		if (alphaArea != null)
			g.draw(alphaArea, 0, 0);
		// Steps6 has no case here; drawup paints its animation on the upgrade dialog's button
		// instead.
		switch (state){
		case Steps1:
			girl.draw(g);
			if (btnarea!= null)
				player.paint(g,btnarea.centerX(),btnarea.centerY());
			break;
		case Steps2:
			girl.draw(g);
			if (btnarea!= null)
				player.paint(g,btnarea.centerX(),btnarea.centerY());
			break;
		case Steps3:
			girl.draw(g);
			player.paint(g,btnarea.centerX(),btnarea.centerY());

			break;
		case Steps5:
			girl.draw(g);
			player.paint(g,btnarea.centerX(),btnarea.centerY());

			break;
		case Steps7:
			girl.draw(g);
			break;

		case Steps8:
			// btnarea follows UIEquipNew.rcas[7] each frame, the same area nextState highlighted
			// on entering Steps8.
			btnarea=UIEquipNew.rcas[7];
			player.paint(g,btnarea.centerX(),btnarea.centerY());
			girl.draw(g);
			break;
		case Steps9:
			// This step completes without a tap once the role list is scrolled near its end: with
			// 12 items, for example, when currentStartItemId reaches 7.
			if (girl.getSpeakIndex()==0){
				player.paint(g,btnarea.centerX(),btnarea.centerY());
				girl.draw(g);
				if (UIEquipNewRole.instance.comboList.currentStartItemId>=UIEquipNewRole.instance.comboList.items.size-5) nextState();
			}else {
				player.paint(g,btnarea.centerX(),btnarea.centerY());
				
				if (UIEquipNewRole.instance.comboList.currentStartItemId>=UIEquipNewRole.instance.comboList.items.size-5) nextState();
			}
			// Assigned after painting, so on the first Steps9 frame the animation still uses the
			// area left from Steps8; after that it sits on the role list, which TouchDown also
			// tests.
			btnarea=((List)UIEquipNewRole.instance.comboList).area;
			break;
		
		case Steps10:
			girl.draw(g);
			break;
		case Steps11:
			girl.draw(g);
			btnarea=UIEquipNew.rcas[6];
			break;
		case Steps12:
			// Ends the guide once the role list's start index is 5 or more, while the animation is
			// placed relative to the weapon list's area, 160 right of its centre and 150 below its
			// top.
			if (UIEquipNewRole.instance.comboList.currentStartItemId>=5) UIGuide.endGuide();
			btnarea=((List)UIEquipNew.instance.comboList).area;
			player.paint(g,btnarea.centerX()+160,btnarea.y+150);
			break;
		
		}
		
	}

	@Override
	public boolean TouchDown(float x, float y) {
		// Only in the two scrolling steps does a touch inside btnarea return false; every other
		// touch returns true.
		if (state==WeaponGuide.Steps9||state==WeaponGuide.Steps12){
			if (btnarea.contains(x, y))
				return false;
		}
		
		return true;
	}
	
	/**
	 * Increments state, then sets up the step just entered: speech lines, overlay, click rectangle
	 * and animation action.
	 */
	public void nextState(){
		state++;
		if (state == WeaponGuide.Steps2){
			btnarea = null;
			alphaArea = null;
			UIGuide.setClickColl(0, 0, 0, 0);
			player.setAction(0, true);
			girl = new GuideSpeak(speaks2, true);
			//如果玩家已经有UMP,自动引导到下一步
			if (GameBiz.WeaponLevel(10) >= 1){
				UIGuide.endGuide();
			}else{
				if (GameBiz.getPrimaryWeaponId() == 10){
					state=WeaponGuide.Steps3;
					ShootMenuSys.instance.setState(15);
					UIEquipNew.instance.setMode(2);
					nextState();
				}else{
					if (GameBiz.weaponOwing(10)){
						state=2;
						ShootMenuSys.instance.setState(15);
						UIEquipNew.instance.setMode(2);
						nextState();
					}
				}
			}
		}else if (state == Steps3){
			// Steps3 and Steps5 both target the first weapon in the list, using its equip or
			// upgrade button as btnarea, while the overlay and click rectangle use fixed centres.
			UIEquipNew.WeaponItem item = (UIEquipNew.WeaponItem)UIEquipNew.instance.comboList.items.get(0);
			btnarea = ((Button)item.btnEquip).area;
			alphaArea = UIGuide.getAlphaArea(388, 191, item.area.width, item.area.height);
			UIGuide.setClickColl(373, 223, btnarea.width, btnarea.height);
			girl = new GuideSpeak(speaks3, true);
		}else if (state == Steps5){
			UIEquipNew.WeaponItem item = (UIEquipNew.WeaponItem)UIEquipNew.instance.comboList.items.get(0);
			btnarea = ((Button)item.btnUpgrade).area;
			alphaArea = UIGuide.getAlphaArea(388, 191, item.area.width, item.area.height);
			UIGuide.setClickColl(458, 222, btnarea.width, btnarea.height);
			girl = new GuideSpeak(speaks4, true);
			player.setAction(0, true);
		}else if (state == Steps6){
			// The upgrade dialog layout comes from frame 9 of the per-language upgrade resource:
			// area 29 sizes the overlay and area 21 the click rectangle.
			CollisionArea rcas=null;
			
			if (UIConsts.isTextCN()){
				rcas=new Playerr(Constants.ResKeys.UI_UPGRADE_CN, true, true).getFrame(9).getReformedCollisionAreas()[29];
			}else if (UIConsts.isTextEn()){
				rcas=new Playerr(Constants.ResKeys.UI_UPGRADE, true, true).getFrame(9).getReformedCollisionAreas()[29];
			}else if (UIConsts.isTextFt()){
				rcas=new Playerr(Constants.ResKeys.UI_UPGRADE_FT, true, true).getFrame(9).getReformedCollisionAreas()[29];
			}
				
			alphaArea = UIGuide.getAlphaArea(rcas.centerX(), rcas.centerY(), rcas.width, rcas.height);
			
			if (UIConsts.isTextCN()){
				rcas=new Playerr(Constants.ResKeys.UI_UPGRADE_CN, true, true).getFrame(9).getReformedCollisionAreas()[21];
			}else if (UIConsts.isTextEn()){
				rcas=new Playerr(Constants.ResKeys.UI_UPGRADE, true, true).getFrame(9).getReformedCollisionAreas()[21];
			}else if (UIConsts.isTextFt()){
				rcas=new Playerr(Constants.ResKeys.UI_UPGRADE_FT, true, true).getFrame(9).getReformedCollisionAreas()[21];
			}
			
				
			UIGuide.setClickColl(rcas.centerX(), rcas.centerY(), rcas.width, rcas.height);
		}else if (state == Steps7){
			girl = new GuideSpeak(speaks5, false);
			// Zero-size overlay and click rectangle for this message-only step.
			alphaArea = UIGuide.getAlphaArea(0, 0, 0, 0);
			UIGuide.setClickColl(0, 0, 0, 0);
		}else if (state == Steps8){
			girl = new GuideSpeak(speaks6, false);
			alphaArea = UIGuide.getAlphaArea(UIEquipNew.rcas[7].centerX(), UIEquipNew.rcas[7].centerY(),
					UIEquipNew.rcas[7].width, UIEquipNew.rcas[7].height);
			btnarea = UIEquipNew.rcas[7];
			UIGuide.setClickColl(UIEquipNew.rcas[7].centerX(), UIEquipNew.rcas[7].centerY(), UIEquipNew.rcas[7].width,
					UIEquipNew.rcas[7].height);
		}else if (state == Steps9){
			//移动到角色装备引导中
			CollisionArea ca = UIEquipNewRole.rcas[10];
			// Highlights area 10 of the role equipment screen with no click rectangle; draw
			// advances this step once the list has been scrolled far enough.
			girl = new GuideSpeak(speaks10, false);
			alphaArea = UIGuide.getAlphaArea(ca.centerX(), ca.centerY(), ca.width,ca.height);
			UIGuide.setClickColl(0, 0, 0, 0);
			player.setAction(1, true);
			
		}else if (state == Steps10){
			girl = new GuideSpeak(speaks9, false);
			UIGuide.setClickColl(0, 0, 0, 0);
		}else if (state==Steps11){
			girl=new GuideSpeak(speaks7, false);
			player.setAction(0, true);
			alphaArea=null;
		}else if (state==Steps12){
			// Steps12 uses one fixed rectangle centred at (577, 264), 362 wide and 321 tall, for
			// both the overlay and clicks.
			alphaArea = UIGuide.getAlphaArea(577f, 264f, 362, 321);
			UIGuide.setClickColl(577f, 264f, 362, 321);
			player.setAction(1, true);
		}
	}
	
	@Override
	public boolean TouchUp(float x, float y) {
		// While the current speech has lines left, taps only page through it; the step's own
		// action waits for the last line.
		if (state == Steps1){
			if (girl.hasNext()){
				return girl.TouchUp(x, y);
			}else{
				if (UIPreparation.rcas[9].contains(x, y)){
					ShootMenuSys.instance.setState(15);
					UIEquipNew.instance.setMode(2);
					nextState();
				}
			}
		}else if (state== Steps2){
			if (girl.hasNext()){
				return girl.TouchUp(x, y);
			}else{
				// The buy-button highlight is rebuilt on every tap in this step, before the hit
				// test.
				UIEquipNew.WeaponItem item = (UIEquipNew.WeaponItem)UIEquipNew.instance.comboList.items.get(0);
				btnarea = ((Button)item.btnBuy).area;
				alphaArea = UIGuide.getAlphaArea(388, 191, item.area.width, item.area.height);
				UIGuide.setClickColl(458, 222, ((Button)item.btnBuy).area.width, ((Button)item.btnBuy).area.height);
				if (((Button)item.btnBuy).area.contains(x, y)){
					// The callback shows the item tip and refreshes every list button, but
					// nextState runs as soon as doPurchase returns, not inside the callback.
					GameBiz.doPurchase(10, 1, 1, new Runnable(){
						@Override
						public void run() {
							GameItemTip.showMessage(10, 1);
							UIEquipNew.instance.refreshUI(false);
							for(int i=0;i<UIEquipNew.instance.comboList.items.size;i++){
								UIEquipNew.WeaponItem item = (UIEquipNew.WeaponItem)UIEquipNew.instance.comboList.items.get(i);
								item.refreshButtonStatus();
							}
						}
					
					});
					nextState();
				}
				
			}
		}else if (state == Steps3){//装备
			UIEquipNew.WeaponItem item = (UIEquipNew.WeaponItem)UIEquipNew.instance.comboList.items.get(0);
			btnarea = ((Button)item.btnEquip).area;
			// Equipping happens only when weapon 10 is owned; the legend flag passed to
			// refreshFigureNWeapon is true only in equip mode 3.
			if (((Button)item.btnEquip).area.contains(x, y)){
				if (GameBiz.weaponOwing(10)){
					GameBiz.equipPrimary(10);
					UIEquipNew.instance.refreshUI(false);
					boolean legend=false;
					if (UIEquipNew.emode==3) legend=true;
					UICommonParts.refreshFigureNWeapon(legend);
					nextState();
				}
			}
		}else if (state == Steps5){
			// No tap position is checked here: any tap while weapon 10 is primary opens the
			// upgrade dialog for weapon 10 at its current level and moves to Steps6.
			if (GameBiz.getPrimaryWeaponId() == 10){
				DlgUpgrade.instance.setWeaponItem(EquipmentHelper.getEquipmentUpgraded(10, GameBiz.WeaponLevel(10)));
				UIDialog.showDialog("DLG_UPGRADE", true);
				nextState();
			}
		}else if (state == Steps6){
			if (((Button)DlgUpgrade.instance.btnUpgrade).area.contains(x, y)){
				// Unlike the purchase step, this one advances inside the success callback, after
				// the tip is shown and the dialog dismissed.
				GameBiz.doUpgrade(DlgUpgrade.instance.weaponItem, false, new Runnable(){
					@Override
					public void run() {
						GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.EnhancedSuccess);
						UIDialog.dimissCurrentDialog();
						nextState();
					}
				});
			}
		}else if (state == Steps7){
			// Advances only when girl.TouchUp returns true, then dismisses the dialog.
			if (girl.TouchUp(x, y)) {
				nextState();
				UIDialog.dimissCurrentDialog();	
			}
		}
		else if (state==Steps8){
			// Only the first speech line reacts: the tap switches the weapon view to mode 1 and
			// enters Steps9.
			if (girl.getSpeakIndex()==0){
				girl.TouchUp(x, y);
				UIEquipNew.instance.setMode(1);
				UIGuide.setClickColl(0, 0, 0, 0);
				nextState();
			}
		}
		else if (state == Steps10){
			if (girl.TouchUp(x, y)){
				UIGuide.endGuide();
			}
		}
		else if (state==Steps11){
			// A tap on area 6 moves the speaker to the right, pages the speech and switches to
			// mode 3; later taps enter Steps12 once girl.TouchUp returns true.
			if (UIEquipNew.rcas[6].contains(x,y)){
				girl.setRight(true);
				girl.TouchUp(x, y);
				UIEquipNew.instance.setMode(3);
			}
			if (girl.getSpeakIndex()>0){
				if (girl.TouchUp(x, y)){
					nextState();
				}
			}
		}else if (state==Steps9||state==Steps12){
			// During the scrolling steps, taps after the first speech line return false.
			if (girl.getSpeakIndex()!=0) return false;
			girl.TouchUp(x, y);
		}
		
		return true;
	}

	@Override
	public boolean TouchMove(float x, float y) {
		// Moves return false only in the two scrolling steps, matching TouchDown.
		if (state==Steps9||state==Steps12) return false;
		return true;
	}

	@Override
	public void drawup(Graphics g) {
		switch (state){
		

		case Steps6:
			// Paints only when the upgrade dialog and its button exist, and keeps btnarea on that
			// button.
			if (DlgUpgrade.instance != null && DlgUpgrade.instance.btnUpgrade != null){
				btnarea = ((Button)DlgUpgrade.instance.btnUpgrade).area;
				player.paint(g,btnarea.centerX(),btnarea.centerY());
			}
			break;
		}
	}
	
	/**
	 * Returns the shared static step, not a per-instance value.
	 */
	public int getState(){
		return state;
	}

}
