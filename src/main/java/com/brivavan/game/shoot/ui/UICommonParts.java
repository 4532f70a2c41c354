/*
 * Shared static helpers for menu screens that build the player avatar and equipment icons from the
 * current GameBiz state and draw them, plus the coin and diamond labels, the experience bar with
 * rank icon, and the version string. refreshFigureNWeapon creates both avatar layers and loads the
 * role-name, rank and weapon textures, so it has to run before drawFigure or setCharFigureScale,
 * which dereference the figures. The icon and upper-info draws fall back or return early while
 * their textures are still null. The static initializer loads the experience bar images once per
 * class load.
 */
package com.brivavan.game.shoot.ui;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.avatar.TPlayerr;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class UICommonParts {
	
	/**
	 * Lower avatar layer, set to action 27 and drawn first so that charFigure_u, which carries the
	 * weapon pose, is painted over it at the same point.
	 */
	public static TPlayerr charFigure_d;
	public static TPlayerr charFigure_u;
	
	//武器图标
	public static Texture texPrimaryWeapon,texSecondaryWeapon,texGrenadeWeapon;
	//等级图标
	public static Texture texLevelIcon;
	// 角色名称
	public static Texture texRoleName;
	
	/**
	 * Created lazily by the icon fallback branches: the first call that finds it null only creates
	 * it and paints nothing, and later calls paint the placeholder frame.
	 */
	private static Playerr storePlayer;
	
	private static Image imgExp,imgExpEdge;
	
	static{
		if(UIConsts.isTextCN()){
			new Playerr(Constants.ResKeys.UI_MAIN_CN, true, true);
		} else if(UIConsts.isTextEn()){
			new Playerr(Constants.ResKeys.UI_MAIN, true,true);
		} else if(UIConsts.isTextFt()){
			new Playerr(Constants.ResKeys.UI_MAIN_FT, true,true);
		}
		
		if(imgExp==null){
			imgExp = Tool.getImage(Sys.spriteSDKRoot+"ui_npack_expbar_b.png");
			imgExpEdge = Tool.getImage(Sys.spriteSDKRoot+"ui_npack_expbar_a.png");
		}
	}
		
	/**
	 * Paints each layer and then advances its animation, lower layer first. Both layers share the
	 * position, so together they form one figure.
	 */
	public static void drawFigure(Graphics g, float x, float y) {
		charFigure_d.paint(g, x, y);
		charFigure_d.playAction();
		charFigure_u.paint(g, x, y);
		charFigure_u.playAction();
		
	}
	
	public static void setCharFigureScale(float scale){
		charFigure_d.setScale(scale);
		charFigure_u.setScale(scale);
	}
	
	/**
	 * Both layers are built from the same avatar file only on the first call. Later calls just
	 * re-pose and re-skin them. With no profile, nothing beyond the figures changes.
	 */
	public static void refreshFigureNWeapon(boolean showSecondaryWeapon){
		if (charFigure_u == null) {
			charFigure_u = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
			charFigure_u.setAction(0, true);
			charFigure_d = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
			charFigure_d.setAction(27, true);
		}
		if (Profile.myprofile != null) {
			if(GameBiz.getCurentRoldId()!=0){
				Defination.Role roleInfo = Defination.getRoleInfo(GameBiz.getCurentRoldId());
				//中文
				if (UIConsts.Lan == 0) {
					texRoleName = ShootGame.getTexture(Sys.rootSuffix +"icons/rolename/"+roleInfo.name_icon_cn);
				} else {
					texRoleName = ShootGame.getTexture(Sys.rootSuffix +"icons/rolename/"+roleInfo.name_icon_en);
				}
			}
			String l_icon = Defination.getRankInfoItem(GameBiz.getCurrentLevel()).iconName;
			String tn = Constants.ResKeys.UI_ICON_RANK + l_icon;
			texLevelIcon = ShootGame.getTexture(tn);

			// A weapon id of 0 skips the load, so the texture loaded for an earlier weapon stays
			// in the field.
			if(GameBiz.getPrimaryWeaponId()!=0){
				String b_icon = Equipment.mock.getEquipment(
						GameBiz.getPrimaryWeaponId()).b_icon;
				texPrimaryWeapon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_SHOP+b_icon);
			}
			
			if(GameBiz.getSceondayWeaponId()!=0){
				String b_icon = Equipment.mock.getEquipment(
						GameBiz.getSceondayWeaponId()).b_icon;
				texSecondaryWeapon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_SHOP+b_icon);
			}
			
			if(GameBiz.getGrenadeId()!=0){
				String b_icon = Equipment.mock.getEquipment(
						GameBiz.getGrenadeId()).b_icon;
				texGrenadeWeapon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_SHOP+b_icon);
			}
			
			Equipment e;
			// The upper layer takes the primary weapon's hold pose only when a primary is equipped
			// and the caller did not ask for the secondary. Otherwise it uses action 0 and the
			// secondary weapon's equipment.
			if (GameBiz.getPrimaryWeaponId()!=0&&!showSecondaryWeapon) {
				e = Equipment.mock.getEquipment(GameBiz
						.getPrimaryWeaponId());
				SkinHelper.GunType t = EquipmentHelper.getWeaponType(e.id);
				int weaponHoldKey = EquipmentHelper.getWeaponHoldKey(t);
				charFigure_u.setAction(weaponHoldKey, true);
			} else {
				e = Equipment.mock.getEquipment(GameBiz
						.getSceondayWeaponId());
				charFigure_u.setAction(0, true);
			}
			// Both layers first get the role's figure scheme in slot 0. Only the upper layer is
			// then overlaid with the chosen weapon's scheme.
			charFigure_u.setCurrScheme(0, Defination.getRoleInfo(GameBiz.getCurentRoldId()).figureId);
			charFigure_d.setCurrScheme(0, Defination.getRoleInfo(GameBiz.getCurentRoldId()).figureId);
			charFigure_u.coverScheme(e.schemeGID, e.schemeID);
		}
	}
	
	/**
	 * Extra factors applied on top of the fixed 0.3 shrink in the matching icon draw methods.
	 */
	public static float pistolFigureScale=1;
	public static float primaryFigureScale=1;
	public static float grenadeFigureScale=1;
	
	public static void drawPrimaryIcon(Graphics g, float x, float y,Playerr player,int starFrameIdx,CollisionArea[] primaryStarAreas){
		if(GameBiz.getPrimaryWeaponId()!=0&&texPrimaryWeapon!=null){
			Equipment e = Equipment.mock.getEquipment(GameBiz.getPrimaryWeaponId());
			// Example: a 200-pixel-wide texture at scale 1 gives dw 60, so dx = x - 30 + 30 = x.
			// The icon's left edge lands on x rather than being centred on it.
			int dw = (int) (texPrimaryWeapon.getWidth() * 0.3f * primaryFigureScale);
			int dh = (int) (texPrimaryWeapon.getHeight() * 0.3f * primaryFigureScale);
			int dx = (int) (x - dw / 2) + 30;
			int dy = (int) (y - dh / 2) + 15;
			if(e.type==2||e.type==6){
				g.draw(texPrimaryWeapon, dx, dy, dw, dh);
			}else if(e.type==5){
				g.draw(texPrimaryWeapon, dx, dy, dw, dh);
			}else{
				g.draw(texPrimaryWeapon, dx, dy, dw, dh);
			}
		}else{
			// With no primary weapon equipped or no texture loaded, store frame 68 is drawn at
			// offset (60, 20) as a placeholder.
			if(storePlayer!=null){
				storePlayer.getFrame(68).paintFrame(g, 60+x, 20+y);
			}else{
				storePlayer = new Playerr(Constants.ResKeys.UI_STORE_CN, true,true);
			}
		}
		
		
	}
	public static void drawPistolIcon(Graphics g, float x, float y,Playerr player,int starFrameIdx,CollisionArea[] pistolStarAreas){
		if(GameBiz.getSceondayWeaponId()!=0&&texSecondaryWeapon!=null){
			int dw = (int) (texSecondaryWeapon.getWidth() * 0.3f * pistolFigureScale);
			int dh = (int) (texSecondaryWeapon.getHeight() * 0.3f * pistolFigureScale);
			int dx = (int) (x - dw / 2) + 25;
			int dy = (int) (y - dh / 2) + 15;
			g.draw(texSecondaryWeapon, dx, dy, dw, dh);
		}
	}
	public static void drawGrenade(Graphics g, float x, float y,boolean inGame){
		if(GameBiz.getGrenadeId()!=0&&texGrenadeWeapon!=null){
			int dw = (int) (texGrenadeWeapon.getWidth() * 0.3f * grenadeFigureScale);
			int dh = (int) (texGrenadeWeapon.getHeight() * 0.3f * grenadeFigureScale);
			int dx = (int) (x - dw / 2) + 25;
			int dy = (int) (y - dh / 2) + 15;
			// In game, the icon is shifted a further 15 pixels right and 2 pixels down.
			if(inGame){
				g.draw(texGrenadeWeapon, dx+15, dy+2, dw, dh);
			}else{
				g.draw(texGrenadeWeapon, dx, dy, dw, dh);
			}
		}else{
			if(storePlayer!=null){
				storePlayer.getFrame(55).paintFrame(g, 60+x, 20+y);
			}else{
				storePlayer = new Playerr(Constants.ResKeys.UI_STORE_CN, true,true);
			}
		}
	}

	public static void refreshUpperPannel(Label lblExp, Label lblMoney,Label lblDiamond) {
		lblExp.setStringData("Lv"+GameBiz.getCurrentLevel());
		long coin = GameBiz.getCoin();
		long dimond = GameBiz.getDiamond();
		if(coin>999999999){
			lblMoney.setStringData(coin/10000+"\u4e07");
		}else{
			lblMoney.setStringData(String.valueOf(GameBiz.getCoin()));
		}
		if(dimond>999999999){
			lblDiamond.setStringData(dimond/10000+"\u4e07");
		}else{
			lblDiamond.setStringData(String.valueOf(GameBiz.getDiamond()));
		}
	}
	
	public static void drawUpperInfo(Graphics g,CollisionArea iconArea,CollisionArea expBarArea) {
		drawUpperInfo(g, iconArea, expBarArea,1.0f);
	}
	
	/**
	 * Returns early when not logged in or when refreshFigureNWeapon has not yet loaded the rank
	 * icon.
	 */
	public static void drawUpperInfo(Graphics g,CollisionArea iconArea,CollisionArea expBarArea,float scale) {
		if (!GameBiz.isLogin())return;
		if(texLevelIcon==null)return;
		// Fill ratio is exp divided by the rank's required exp. Example: 50 of 200 gives 0.25, so
		// a 400-pixel bar gets ow = 100.
		float hpp = (0f + GameBiz.getExp()) / (Defination.getRankInfoItem(GameBiz.getCurrentLevel()).expReq);
		int ow = (int) (expBarArea.getWidth() * hpp);
		int barHeight = imgExpEdge.getHeight()/2;
		int barEdgeWidth = imgExpEdge.getWidth()/2;
		//画经验条
		g.setClip((int) expBarArea.x, (int) expBarArea.y, ow-barEdgeWidth,barHeight);
			g.draw(imgExpEdge.texture,  expBarArea.x, expBarArea.y, barEdgeWidth, barHeight, 0,0,imgExpEdge.getWidth(),imgExpEdge.getHeight(),false,false);
			if(hpp>0.1f)g.draw(imgExp.texture,  barEdgeWidth+expBarArea.x, expBarArea.y, expBarArea.width-barEdgeWidth*2, barHeight, 0,0,imgExp.getWidth(),imgExp.getHeight(),false,false);
		g.resetClip();
		// Drawn after the clip is reset: the right end cap, a horizontally flipped edge image,
		// placed just inside the fill end. Below 10 percent fill, only the clipped left edge
		// appears.
		if(hpp>0.1f)g.draw(imgExpEdge.texture,  (int)expBarArea.x+ow-barEdgeWidth-2, expBarArea.y, barEdgeWidth, barHeight, 0,0,imgExpEdge.getWidth(),imgExpEdge.getHeight(),true,false);
		
		// In menu state 2 the rank icon is drawn at 40 percent, otherwise at 50 percent, centred
		// in iconArea. Example: a 100-pixel icon in an 80-wide area at x 10 gives dw 40 and dx 30.
		if(ShootMenuSys.instance.state==2){
			int dw = (int) (texLevelIcon.getWidth() * 0.4F);
			int dh = (int) (texLevelIcon.getHeight() * 0.4F);
			int dx = (int) (iconArea.x+(iconArea.width - dw) / 2f);
			int dy = (int) (iconArea.y+(iconArea.height - dh) / 2f);
			//画等级图标
			g.draw(texLevelIcon, dx, dy, dw, dh);
		}else{
			int dw = (int) (texLevelIcon.getWidth() * 0.5F);
			int dh = (int) (texLevelIcon.getHeight() * 0.5F);
			int dx = (int) (iconArea.x+(iconArea.width - dw) / 2f);
			int dy = (int) (iconArea.y+(iconArea.height - dh) / 2f);
			//画等级图标
			g.draw(texLevelIcon, dx, dy, dw, dh);
		}
		
	}
	
	public static void drawVersionCode(Graphics g){
		String versionCode = ShootGameMain.instance.handler.getVersionCode();
		FairyFont f =ShootGame.instance.font;
		f.setSize(16);
		g.setColor(1f, 1f, 1f, 1f);
		// The x position moves left 10 pixels per character from 800, so "1.2.3" starts at 750.
		// This keeps the text near the right edge at y 12, in white at size 16.
		f.drawString(g, versionCode, 800-versionCode.length()*10, 12, 2);
	}
	
}
