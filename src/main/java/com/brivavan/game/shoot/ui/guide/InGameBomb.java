/*
 * Runs the in-game bomb tutorial as a chain of stages advanced from draw. While no speech box is
 * open, checkSwitch reads the player's position and the game state and starts the next stage: it
 * shows a message, limits the virtual pad buttons and places a GuideGuang highlight. Progress is
 * kept in the static state_switch flags, and each stage is gated on the one before it, so stages
 * fire in order. An open message pauses control until a touch release closes it, and the guide
 * ends once enough bombs are destroyed or the second player's life runs out.
 */
package com.brivavan.game.shoot.ui.guide;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;
import com.brivavan.game.shoot.logic.character.ai.controller.TUTAIController;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.VirtualJoyPad;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Arrays;

public class InGameBomb implements BaseGuide {

	public static final int ST_START = 0;
	public static final int ST_ENEMY_A = 1;
	public static final int ST_C4 = 2;
	public static final int ST_C4_STAND = 3;
	public static final int ST_C4_INSTALLED = 4;
	public static final int ST_FINISH = 5;
	public static final int ST_FINAL = 6;

	/**
	 * Indexed 0 to 5 by checkSwitch. Because it is static, progress is shared by every instance
	 * and is cleared only by init.
	 */
	public static boolean[] state_switch = new boolean[7];
	/**
	 * Each index is the stage that shows it. Stage 3 shows no message, so index 3 is never read.
	 */
	public String[] msg = { "爆炸就是艺术！寻找爆破点，来一场爆破的party吧！", "前方即为%c爆破目标%f，首先消灭守卫此处的敌人！", "干的漂亮，到达目标点即可安装C4，速度%c安装%f，小心敌人支援!", "",
			"漂亮！%c安装成功%f，C4的威力十分巨大，快爆炸的时候一定要远离。快走,要爆炸啦！", "太棒了，成功！还有%c2个爆破%f地点未发现，接下来就要靠你自己的寻找了，加油！" };
	private GuideSpeak guideSpeak;
	private boolean speakVisible;
	public boolean GuideFinished = false;

	@Override
	public void init() {
		// Swaps in English or traditional Chinese text; any other setting keeps the defaults. Each
		// replacement must keep the same six positions, because checkSwitch indexes by stage.
		if (UIConsts.isTextEn()) {
			msg = new String[]{"Blowing things up is an art form! Search for a blast point, then throw a blasting party!", 
					"The blast target is ahead. Eliminate the enemy guards there first.",
					"Beautifully done! Arm a C4 when you reach the target point, and do it quickly. Watch out for enemy reinforcements.",
					"", "Beautiful! Arming was successful. C4's explode with incredible force, so make sure to be far away "
					+ "when it explodes. Run fast, it’s about to explode!",
					"Awesome. Successful! There are still 2 undiscovered blast points, which are yours to find. Go for it!" };
		} else if (UIConsts.isTextFt()) {
			msg = new String[]{"爆炸就是藝術！尋找爆破點,來一局爆破的party吧！", "前方即為%c爆破目標%f,首先消滅守衛此處的敵人！", "幹的漂亮,到達目標點即可安裝C4,速度%c安裝%f,小心敵人支援！", "",
					"漂亮！%c安裝成功%f,C4的威力十分巨大,快爆炸的時候一定要遠離。快走,要爆炸啦！", "太棒了,成功！還有%c2個爆破%f地點未發現,接下來就要靠你自己的尋找了,加油！" };
		}
		// Clearing the flags makes a rerun start again from stage 0.
		Arrays.fill(state_switch, false);
		speakVisible = false;
		GuideFinished = false;
	}

	/**
	 * Type -1 closes the highlight, 0 rings the joystick, and 1 to 4 ring ui_rcas entries 9, 8, 6
	 * and 7 and set isCanClose to false.
	 */
	private void touchBtn(int type) {
		CollisionArea[] ui_rcas = ShootGameSys.instance.inGameUI.ui_rcas;
		switch (type) {
		case -1:
			GuideGuang.isCanClose = true;
			GuideGuang.endScale();
			break;
		// 摇杆guide
		case 0:
			GuideGuang.isCanClose = true;
			GuideGuang.showScale(VirtualJoyPad.instance.ui_pad_x, VirtualJoyPad.instance.ui_pad_y, 0.8f, 1.1f);
			break;
		case 1:
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[9].centerX(), ui_rcas[9].centerY(), 0.9f, 1.2f);
			break;
		case 2:
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[8].centerX(), ui_rcas[8].centerY(), 0.9f, 1.2f);
			break;
		case 3:
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[6].centerX(), ui_rcas[6].centerY(), 0.9f, 1.2f);
			break;
		case 4:
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[7].centerX(), ui_rcas[7].centerY(), 0.9f, 1.2f);
			break;
		default:
			break;
		}
	}

	@Override
	public void draw(Graphics g) {
		// Stages advance only while no message is open, so each message must be dismissed before
		// the next check runs. GuideGuang.logic still runs every frame.
		if (speakVisible) {
			guideSpeak.draw(g);
		} else {
			checkSwitch();
			GuideGuang.draw(g);
		}
		GuideGuang.logic();
	}
	
	@Override
	public void drawup(Graphics g) {
		
	}
	
	private void checkSwitch() {
		ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
		SceneData map = ShootGameSys.instance.scene;
		// Stays false until stage 3. After that, it turns true once any C4 point reaches status 2
		// or more, provided the player is not on the counter-terrorist side.
		boolean c4installed = false;
		// 站到C4点后，检查是否已有C4安装完成
		if (state_switch[3]) {
			GameLogic.GameRule.c4_player = cfg.a1;
			for (int i = 0; i < GameLogic.GameRule.c4points.size; i++) {
				GameLogic.GameRule.C4PointObject c = (GameLogic.GameRule.C4PointObject) GameLogic.GameRule.c4points.get(i);
				if (!cfg.a1.isCounterTerrist() && c.status >= 2) {
					c4installed = true;
					break;
				}
			}
		}

		// Stage 0 fires the first time the player lands.
		if (cfg.a1.isCharOnFloor() && !state_switch[0]) {
			state_switch[0] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[0] }, false);
			// 让角色不要动，不受控制，之后对话框展示...
			ShowSpeak();
			// The enemy spawns at the first terrorist respawn area with the tutorial AI, then
			// stays disabled until stage 1.
			CollisionArea area = (CollisionArea) map.respawn_t.get(0);
			setEnemy(cfg.b1, area, true);
			// 先不让敌人动
			cfg.b1.setEnable(false);
			// 设置virtual pad 只有摇杆
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(3, true);
			// 箭头
			ShootGameSys.instance.inGameUI.showDirectionHint(0);
			// 摇杆高光
			touchBtn(0);
			// 游戏引导等待展示点...
		} else if (state_switch[0] &&
				cfg.a1.getcCollisionWithPos().intersects((Rectangle) map.spots.get(0)) && !state_switch[1]) {
			state_switch[1] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[1] }, false);
			ShowSpeak();
			// 打敌人
			cfg.b1.setEnable(true);
			// 设置virtual pad只有攻击
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(4, true);
			// 按钮高光 开枪
			touchBtn(1);
			// 游戏引导等待击败敌人...
		} else if (cfg.b1.isCharDead() && System.currentTimeMillis() - cfg.b1.charDieTime > 1500L
				&& !state_switch[2] && state_switch[1]) {
			state_switch[2] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[2] }, false);
			ShowSpeak();
			cfg.b1.setEnable(false);
			// 设置virtual pad 只有摇杆
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(3, true);
			// 箭头
			ShootGameSys.instance.inGameUI.showDirectionHint(0);
			// 摇杆高光
			touchBtn(0);
			// 游戏引导等待到达C4点...
		} else if (cfg.a1.getcCollisionWithPos().intersects((Rectangle) map.c4spots.get(2))
				&& !state_switch[3] && state_switch[2]) {
			state_switch[3] = true;
			VirtualJoyPad.instance.setAllButtonEnable(false);
			ShootGameSys.instance.inGameUI.hideDirectionHint();
			// 游戏引导等待C4安装...
		} else if (c4installed && !state_switch[4] && state_switch[3]) {
			state_switch[4] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[4] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(true);
			ShootGameSys.instance.inGameUI.hideDirectionHint();
			// 摇杆高光
			touchBtn(0);
			// 游戏引导等待C4爆炸...
		} else if (GameLogic.GameRule.c4_destroyed_count > 0 && !state_switch[5] && state_switch[4]) {
			state_switch[5] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[5] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(true);
			ShootGameSys.instance.inGameUI.hideDirectionHint();
			// 关闭高光
			touchBtn(-1);
			// 游戏引导等待继续游戏...
		} else if (state_switch[5] && !cfg.b1.isEnable()) {
			CollisionArea area = (CollisionArea) map.respawn_t.get(0);
			setEnemy(cfg.b1, area, false);
			// 游戏引导等待继续游戏点...
		} else if (state_switch[5] && (GameLogic.GameRule.c4_destroyed_count >= 3 || GameLogic.GameRule.playerB1_life <= 0) &&
				!GuideFinished) {
			GuideFinished = true;
			UIGuide.endGuide();
		}
	}

	/**
	 * Respawns the enemy, replaces its AI controller and places it at the area's centre facing
	 * left, off the floor and enabled. The casts require the enemy to be an AIPlayer.
	 */
	private void setEnemy(Player enemy1, CollisionArea area, boolean isDummyAI) {
		PlayerBiz.spawn(enemy1);
		if (isDummyAI) {
			((AIPlayer) enemy1).controller = new TUTAIController((AIPlayer) enemy1);
			((AIPlayer) enemy1).controller.init(null);
			((AIPlayer) enemy1).controller.resetAI();
		} else {
			((AIPlayer) enemy1).controller = new DefaulteAIController((AIPlayer) enemy1);
			((AIPlayer) enemy1).controller.init(null);
			((AIPlayer) enemy1).controller.resetAI();
		}
		enemy1.setPosition(area.centerX(), area.centerY());
		enemy1.charDirectionRight = false;
		enemy1.setOffFloor();
		enemy1.setEnable(true);
	}

	@Override
	public boolean TouchDown(float eventx, float eventy) {
		return false;
	}

	@Override
	public boolean TouchUp(float eventx, float eventy) {
		// The message closes only when guideSpeak accepts the release. Every touch handler returns
		// false.
		if (speakVisible)
			if (guideSpeak.TouchUp(eventx, eventy)) {
				HideSpeak();
			}
		return false;
	}

	@Override
	public boolean TouchMove(float eventx, float eventy) {
		return false;
	}

	/**
	 * Hides the pad, idles the player and sets pauseCtrl, so the player stays still while reading.
	 */
	public void ShowSpeak() {
		speakVisible = true;
		VirtualJoyPad.instance.setVisible(false);
		ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
		cfg.a1.turnIdle();
		ShootGameSys.instance.pauseCtrl = true;
	}

	/**
	 * Undoes ShowSpeak and lets checkSwitch run again on the next draw.
	 */
	public void HideSpeak() {
		speakVisible = false;
		VirtualJoyPad.instance.setVisible(true);
		ShootGameSys.instance.pauseCtrl = false;
	}
}
