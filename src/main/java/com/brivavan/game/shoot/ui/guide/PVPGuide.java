/*
 * A two-step-per-target walkthrough of the PK mode screen, shown as numbered steps 1 to 10. init
 * loads the localized lines and two animations. One animation holds the pointer art. The other,
 * bgplayer, holds the screen layout, whose collision areas give each target's position. Each step
 * change goes through nextState, which calls initState to build that step's dimmed overlay and
 * speech box; draw then renders whatever the current step needs. A touch advances the step only
 * when the active GuideSpeak accepts it. After step 10 the guide is ended.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.j2me.lcdui.Graphics;

public class PVPGuide implements BaseGuide {
	/**
	 * Default lines in simplified Chinese; init replaces every array for English or traditional
	 * text. The %c and %f markers are passed to GuideSpeak unchanged.
	 */
	private String[] speaks1 = {
			"在%cPK模式%f当中，你可以同其他玩家同场竞技，The battle began！",};
	private String[] speaks2 = { "点击此处可选择%c对战模式%f", };
	private String[] speaks3 = { "点击此处可选择对战%c玩家数量%f", };
	private String[] speaks4 = { "点击“战前准备”按钮可进入装备界面调整您的%c装备和角色%f", };
	private String[] speaks5 = { "点击%c排行榜%f可查看排行榜，%c排行榜名次越高，奖励越丰厚哦！%f", };
	private String[] speaks6 = { "点击%c开始游戏%f按钮即可开始匹配", };
	private String[] speaks7 = { "对于勇士我们是不会吝惜奖励的！加油战斗吧！会有超级丰厚的奖励等着你们！", };
	
	private Playerr player;
	private GuideSpeak girl;
	private Texture alphaArea;
	/**
	 * Collision areas of bgplayer frame 0. Indexes 13, 14, 15, 17 and 19 serve as anchors for the
	 * cut-outs and the pointer.
	 */
	private CollisionArea[] areas;
	private CollisionArea[] areas1;
	/**
	 * 0 only until init runs, which moves it to 1. Values above 10 match no case in initState or
	 * draw.
	 */
	private int state = 0;
	/**
	 * Values follow display order. skipP = 5 is inserted after skip4, so from skip5 on each name
	 * is one below its value (skip9 is 10).
	 */
	private final int skip1 = 1;
	private final int skip2 = 2;
	private final int skip3 = 3;
	private final int skip4 = 4;
	private final int skipP = 5;
	private final int skip5 = 6;
	private final int skip6 = 7;
	private final int skip7 = 8;
	private final int skip8 = 9;
	private final int skip9 = 10;
	private Playerr bgplayer;
	/**
	 * Sets up one step by building a fresh overlay texture with a cut-out around the target and
	 * resetting the click region to zero. Only speech steps create a new GuideSpeak; steps 5, 7
	 * and 9 keep the previous one, which TouchUp still consults.
	 */
	private void initState(int state) {
		switch (state) {
			case skip1 :
				girl = new GuideSpeak(speaks1, false);
				alphaArea = UIGuide.getAlphaArea(0, 0, 0, 0);
				UIGuide.setClickColl(0, 0, 0, 0);
				break;
			case skip2 :
				girl = new GuideSpeak(speaks2, false);
				// These two steps use fixed cut-out sizes (780x300 and 150x200) around the area
				// centre rather than the area's own size.
				alphaArea = UIGuide.getAlphaArea(areas[14].centerX(), areas[14].centerY(), 780, 300);
				UIGuide.setClickColl(0, 0, 0, 0);
				break;
			case skip3 :
				girl = new GuideSpeak(speaks3, false);
				alphaArea = UIGuide.getAlphaArea(areas[15].centerX(), areas[15].centerY(), 150, 200);
				UIGuide.setClickColl(0, 0, 0, 0);
				break;
			case skip4 :
				girl = new GuideSpeak(speaks4, true);
				alphaArea = UIGuide.getAlphaArea(areas[17].centerX(), areas[17].centerY(), areas[17].width, areas[17].height);
				UIGuide.setClickColl(0, 0, 0, 0);
				break;
			case skipP :
				// The areas are re-read from bgplayer frame 0 here, rather than taken from the
				// areas field, which is what draw uses for the pointer.
				CollisionArea[] ca = bgplayer.getFrame(0).getReformedCollisionAreas();
				alphaArea = UIGuide.getAlphaArea(ca[17].centerX(), ca[17].centerY(), ca[17].width, ca[17].height);
				UIGuide.setClickColl(0, 0, 0, 0);
				break;
			case skip5 :
				CollisionArea[] ca1 = bgplayer.getFrame(0).getReformedCollisionAreas();
				alphaArea = UIGuide.getAlphaArea(ca1[13].centerX(), ca1[13].centerY(), ca1[13].width, ca1[13].height);
				UIGuide.setClickColl(0, 0, 0, 0);
				girl = new GuideSpeak(speaks5, false);
				break;
			case skip6 :
				CollisionArea[] ca2 = bgplayer.getFrame(0).getReformedCollisionAreas();
				alphaArea = UIGuide.getAlphaArea(ca2[13].centerX(), ca2[13].centerY(), ca2[13].width, ca2[13].height);
				UIGuide.setClickColl(0, 0, 0, 0);
				break;
			case skip7 :
				CollisionArea[] ca3 = bgplayer.getFrame(0).getReformedCollisionAreas();
				alphaArea = UIGuide.getAlphaArea(ca3[19].centerX(), ca3[19].centerY(), ca3[19].width, ca3[19].height);
				UIGuide.setClickColl(0, 0, 0, 0);
				girl = new GuideSpeak(speaks6, false);
				break;
			case skip8 :
				CollisionArea[] ca4 = bgplayer.getFrame(0).getReformedCollisionAreas();
				alphaArea = UIGuide.getAlphaArea(ca4[19].centerX(), ca4[19].centerY(), ca4[19].width, ca4[19].height);
				UIGuide.setClickColl(0, 0, 0, 0);
				break;
			case skip9 :
				alphaArea = UIGuide.getAlphaArea(0, 0, 0, 0);
				UIGuide.setClickColl(0, 0, 0, 0);
				girl = new GuideSpeak(speaks7, false);
				break;
		}
	}
	private void nextState() {
		state++;
		initState(state);
	}
	
	@Override
	public void init() {
		if (UIConsts.isTextEn()) {
			speaks1 = new String[] { "You can compete with other players in PK mode. Go for it!", };
			speaks2 = new String[] { "Click here to select Battle Mode", };
			speaks3 = new String[] { "Click here to select the number of players in the battle", };
			speaks4 = new String[] { "Click on the “Battle Preparation” button to enter the view to adjust your equipment and character.", };
			speaks5 = new String[] { "Click here to view the rankings. The higher your rank, the more rewards you get!", };
			speaks6 = new String[] { "Click the Start Game button to start matching", };
			speaks7 = new String[] { "We will give rewards to brave warriors! Fight! Even more rewards!", };
			
		} else if (UIConsts.isTextFt()) {
			speaks1 = new String[] { "在%cPK模式%f當中,你可以同其他玩家同場競技,The battle began！", };
			speaks2 = new String[] { "點擊此處可選擇%c對戰模式%f", };
			speaks3 = new String[] { "點擊此處可選擇對戰%c玩家數量%f", };
			speaks4 = new String[] { "點擊“戰前準備”按鈕可進入裝備介面調整您的%c裝備和角色%f", };
			speaks5 = new String[] { "點擊%c排行榜%f可查看排行榜,%c排行榜名次越高,獎勵越豐厚哦！%f", };
			speaks6 = new String[] { "點擊%c開始遊戲%f按鈕即可開始匹配", };
			speaks7 = new String[] { "對於勇士我們是不會吝惜獎勵的！加油戰鬥吧！會有超級豐厚的獎勵等著你們！", };
			
		}
		
		if (UIConsts.isTextCN()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
			bgplayer = new Playerr(Constants.ResKeys.UI_MP_CN, true, true);
			
		} else if (UIConsts.isTextEn()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE, true, true);
			bgplayer = new Playerr(Constants.ResKeys.UI_MP, true, true);
			
		} else if (UIConsts.isTextFt()) {
			player = new Playerr(Constants.ResKeys.UI_GUIDE_FT, true, true);
			bgplayer = new Playerr(Constants.ResKeys.UI_MP_FT, true, true);
		}
		// Immediately replaced by initState(1), which builds another GuideSpeak from the same
		// speaks1.
		girl = new GuideSpeak(speaks1, false);
		// Action index 0 with the second argument true, as in the other guides.
		player.setAction(0, true);
		areas = bgplayer.getFrame(0).getReformedCollisionAreas();
		areas1 = bgplayer.getFrame(46).getReformedCollisionAreas();
		// Moves state from 0 to 1. Without this call, draw's switch would match nothing and the
		// first step would never appear.
		nextState();
	}
	
	@Override
	public void draw(Graphics g) {
		// Speech steps draw the overlay and then the speech box. Pointer steps 3, 5, 7 and 9 draw
		// frame 11 of player below the target centre: 20 px for areas 14, 15 and 17, and 30 px for
		// areas 13 and 19.
		switch (state) {
			case skip1 :
				g.draw(alphaArea, 0, 0);
				girl.draw(g);
				break;
			
			case skip2 :
				g.draw(alphaArea, 0, 0);
				player.getFrame(11).paintFrame(g, areas[14].centerX(), areas[14].centerY() + 20);
				girl.draw(g);
				break;
			case skip3 :
				g.draw(alphaArea, 0, 0);
				player.getFrame(11).paintFrame(g, areas[15].centerX(), areas[15].centerY() + 20);
				girl.draw(g);
				break;
			case skip4 :
				g.draw(alphaArea, 0, 0);
				girl.draw(g);
				break;
			case skipP :
				g.draw(alphaArea, 0, 0);
				player.getFrame(11).paintFrame(g, areas[17].centerX(), areas[17].centerY() + 20);
				break;
			case skip5 :
				g.draw(alphaArea, 0, 0);
				girl.draw(g);
				break;
			case skip6 :
				g.draw(alphaArea, 0, 0);
				player.getFrame(11).paintFrame(g, areas[13].centerX(), areas[13].centerY() + 30);
				break;
			case skip7 :
				g.draw(alphaArea, 0, 0);
				girl.draw(g);
				break;
			case skip8 :
				g.draw(alphaArea, 0, 0);
				player.getFrame(11).paintFrame(g, areas[19].centerX(), areas[19].centerY() + 30);
				break;
			case skip9 :
				g.draw(alphaArea, 0, 0);
				girl.draw(g);
				break;
		}
	}
	
	@Override
	public boolean TouchDown(float x, float y) {
		return true;
	}
	
	@Override
	public boolean TouchUp(float x, float y) {
		// At step 10, endGuide is called and nextState still runs. State then becomes 11, where
		// initState and draw do nothing.
		if (girl.TouchUp(x, y)) {
			if (state == skip9) {
				UIGuide.endGuide();
			}
			nextState();
		}
		return true;
	}
	
	@Override
	public boolean TouchMove(float x, float y) {
		return true;
	}

	@Override
	public void drawup(Graphics g) {
	}
	
}
