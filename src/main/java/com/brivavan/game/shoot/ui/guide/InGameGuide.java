/*
 * Runs a scripted tutorial level as a chain of one-shot steps. On each frame, draw either shows
 * the open dialog or, when none is open, calls checkSwitch. checkSwitch fires the first step whose
 * trigger holds and whose flag in the static state_switch array is still unset. A trigger is
 * cfg.a1 touching a scene spot or box, cfg.a1 landing, or cfg.b1 dying. A firing step sets its
 * flag, opens a GuideSpeak with one or more msg entries, limits the VirtualJoyPad buttons and
 * moves the GuideGuang highlight through touchBtn. init must run first to pick the language and
 * clear the flags; the last step ends the game and the guide.
 */
package com.brivavan.game.shoot.ui.guide;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.game.shoot.logic.IOBJ;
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

public class InGameGuide implements BaseGuide{

	/**
	 * Each index is used by one checkSwitch step, as msg[0] for the first step and msg[10] plus
	 * msg[11] for the weapon-box step. The %c and %f markers are passed to GuideSpeak unchanged.
	 */
	public String msg[] = {
			"%c左侧摇杆%f可控制移动,试试%c向前移动%f吧.",
			"不好！前方出现敌人,点击%c射击按钮%f射击敌人.",
			"干的漂亮,让我们%c继续前进%f吧.",
			"前方没有路了,%c左侧摇杆向下移动%f即可跳到%c下级台阶%f.",
			"台阶下方的环境决定是可以置人于死地的,将这个愚蠢的敌人击落下台阶.",
			"下方有发现！%c向下移动%f,侦查前方的目标。。",
			"",
			"原来是支援的%c弹药补给%f,可补充弹夹中的子弹数量!",
			"非常难得的%c加速科技%f,可大幅增加您的移动速度。",
			"最新黑科技-%c超级护盾%f,可使你受到的伤害减少30%.",
			"哦！你太幸运了,这个是空投的%c武器箱%f,里面全是非常厉害的枪械,一定要注意争夺！",
			"补给完毕,是时候展现真正的实力啦！向左移动,寻找敌人.",
			"上面有敌人,点击%c跳跃按钮%f,就可以跳上去了!",
			"开枪射击,让敌人尝尝我们的厉害！",
			"太棒了！继续向前搜索。",
			"上方发现敌人,连续%c跳跃两次%f,就可以跳上上方高的台阶。",
			"手雷永远是战场上的统治级武器。点击手雷按钮,让敌人尝尝它恐怖的威力！ ",
			"好了,基本的操作你已经学会了,剩下最后一个敌人,去消灭他！",
	};

	/**
	 * Picks the message set and resets all guide state. When neither the English nor the
	 * traditional-script check holds, the simplified-script array declared above stays in use.
	 */
	public void init() {
		if(UIConsts.isTextEn()) {
			msg = new String[] {
					"The left joystick controls movement. Try to move ahead.",
					"Uh-oh! The enemy has appeared up ahead, press the Fire button to shoot the enemy." ,
					"Beautiful! You may proceed ahead." ,
					"The path ends up ahead. Move the left joystick downward to jump down onto the next step." ,
					"The situation down the next step could mean life or death for you. Shoot those stupid enemies down the steps." ,
					"You make a discovery below. Move downwards and investigate the target ahead of you." ,
					"" ,
					"This supports resupply of ammunition, you can reload the number of bullets in your magazine." ,
					"With a powerful acceleration device, you can substantially increase your speed." ,
					"The newest black market technology—Super Shield—can reduce damage by 30%." ,
					"You're in luck. This is an airdropped weapon case, filled with powerful firearms. Be sure to grab it." ,
					"Resupply is complete. Now is the time to show off your true strength! Move to the left and search for the enemy." ,
					"The target has been spotted above. Click on the Jump button to jump up." ,
					"Open fire and give the enemy a taste of your power!" ,
					"Fantastic! Continue searching up ahead." ,
					"The enemy has been spotted up ahead. Jump twice to jump up to a higher step." ,
					"Grenades have always been the dominant weapon on the battlefield. Click on the Grenade button and give the enemy a taste of your terrifying power!" ,
					"Good, you have learned the basis controls. Only one enemy left—kill him!",
			};
		}else if(UIConsts.isTextFt()) {
			msg = new String[] {
					"%c左側搖杆%f可控制移動,試試%c向前移動%f吧.",
					"不好！前方出現敵人,點擊%c射擊按鈕%f射擊敵人." ,
					"幹的漂亮,讓我們%c繼續前進%f吧." ,
					"前方沒有路了,%c左側搖杆向下移動%f即可跳到%c下級臺階%f." ,
					"臺階下方的環境决定是可以置人於死地的,將這個愚蠢的敵人擊落下臺階." ,
					"下方有發現！%c向下移動%f,偵查前方的目標。。" ,
					"" ,
					"原來是支援的%c彈藥補給%f,可補充彈夾中的子彈數量！" ,
					"非常難得的%c加速科技%f,可大幅增加您的移動速度。" ,
					"最新黑科技-%c超級護盾%f,可使你受到的傷害减少30%." ,
					"哦！你太幸運了,這個是空投的%c武器箱%f,裡面全是非常厲害的槍械,一定要注意爭奪！" ,
					"補給完畢,是時候展現真正的實力啦！向左移動,尋找敵人." ,
					"上面有敵人,點擊%c跳躍按鈕%f,就可以跳上去了！" ,
					"開槍射擊,讓敵人嘗嘗我們的厲害！" ,
					"太棒了！繼續向前蒐索。" ,
					"上方發現敵人,連續%c跳躍兩次%f,就可以跳上上方高的臺階。" ,
					"手雷永遠是戰場上的統治級武器。點擊手雷按鈕,讓敵人嘗嘗它恐怖的威力！" ,
					"好了,基本的操作你已經學會了,剩下最後一個敵人,去消滅他！",
			};
		}
		// state_switch is static, so flags left from an earlier run would make checkSwitch skip
		// those steps unless they are cleared here.
		Arrays.fill(state_switch, false);
		speakVisible = false;
		GuideFinished = false;
		enemyDead = 0;
	}
	
	public void drawup(Graphics g) {
	
	}

	/**
	 * checkSwitch runs only while no dialog is open, so no new step can fire while a message is on
	 * screen. GuideGuang.logic still runs on every frame either way.
	 */
	public void draw(Graphics g) {
		if (speakVisible) {
			guideSpeak.draw(g);
		} else {
			checkSwitch();
			GuideGuang.draw(g);
		}
		GuideGuang.logic();
	}

	/**
	 * Moves the highlight to a control. Type -1 ends it. Type 0 centers it on the joypad, scaling
	 * from 0.8 to 1.1. Types 1 to 4 center it on ui_rcas[9], [8], [6] and [7], scaling from 0.9 to
	 * 1.2. isCanClose is true only for -1 and 0. Any other type changes nothing.
	 */
	private void touchBtn(int type) {
		
		CollisionArea ui_rcas[] = ShootGameSys.instance.inGameUI.ui_rcas;
		
		switch(type){
		case -1:
			GuideGuang.isCanClose = true;
			GuideGuang.endScale();
			break;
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
		}
		
	}
	
	private int enemyDead;

	/**
	 * Because the branches form one else-if chain, at most one step fires per call. Most branches
	 * also need the previous step's flag, so steps advance in order. For example, after ST_ENEMY_A
	 * is set, the next call fires ST_ENEMY_A_DONE only once cfg.b1.isCharDead() is true.
	 */
	private void checkSwitch() {

		ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
		SceneData map = ShootGameSys.instance.scene;
		
		// The opening step fires on the first frame cfg.a1 stands on the floor. It also places
		// cfg.b1 at respawn_t[0] under the tutorial controller.
		if (cfg.a1.isCharOnFloor() && !state_switch[ST_JOYPAD_DIRECTION]) {
			state_switch[ST_JOYPAD_DIRECTION] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[0] }, false);
			ShowSpeak();
			CollisionArea area = (CollisionArea) map.respawn_t.get(0);
			setEnemy(cfg.b1, area, true);
			// Only button 3 is left enabled for this step.
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(3, true);
			VirtualJoyPad.instance.setButtonEnable(2, false);

			ShootGameSys.instance.inGameUI
					.showDirectionHint(ST_JOYPAD_DIRECTION);
			touchBtn(0);
		} else if (state_switch[ST_JOYPAD_DIRECTION]
				&& cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.spots.get(0))
				&& !state_switch[ST_ENEMY_A]) {
			state_switch[ST_ENEMY_A] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[1] }, true);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(4, true);

			
			ShootGameSys.instance.inGameUI.hideDirectionHint();
			touchBtn(1);
		} else if (state_switch[ST_ENEMY_A] && cfg.b1.isCharDead()
				&& !state_switch[ST_ENEMY_A_DONE]) {
			state_switch[ST_ENEMY_A_DONE] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[2] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(3, true);
			VirtualJoyPad.instance.setButtonEnable(2, false);

			
			ShootGameSys.instance.inGameUI
					.showDirectionHint(ST_JOYPAD_DIRECTION);
			touchBtn(0);
		} else if (state_switch[ST_ENEMY_A_DONE]
				&& cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.spots.get(1))
				&& !state_switch[ST_JUMP_DOWN]) {
			state_switch[ST_ENEMY_A_DONE] = true;
			state_switch[ST_JUMP_DOWN] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[3] }, false);
			CollisionArea area = (CollisionArea) map.respawn_t.get(1);
			setEnemy(cfg.b1, area, true);
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(1, true);

			ShowSpeak();

			ShootGameSys.instance.inGameUI.showDirectionHint(2);
			touchBtn(0);
		} else if (state_switch[ST_JUMP_DOWN]
				&& cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.spots.get(5))
				&& !state_switch[ST_OIL_TANK]) {
			state_switch[ST_OIL_TANK] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[4] }, false);

			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(4, true);

			ShowSpeak();
			
			ShootGameSys.instance.inGameUI.hideDirectionHint();
			touchBtn(1);
		} else if (state_switch[ST_OIL_TANK] && cfg.b1.isCharDead()
				&& !state_switch[ST_BONUS_DN]) {
			state_switch[ST_BONUS_DN] = true;

			guideSpeak = new GuideSpeak(new String[] { msg[5] }, false);

			IOBJ o = IOBJ.newObject();
			CollisionArea sa = (CollisionArea) map.bonusBoxArea.get(0);
			o.setType(1, 0);
			int x = (int) sa.centerX();
			o.setPosition(x, (int) sa.y);

			cfg.b1.setEnable(false);
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(1, true);


			ShowSpeak();
			
			ShootGameSys.instance.inGameUI
					.showDirectionHint(2);
			touchBtn(0);
		} else if (state_switch[ST_BONUS_DN]
				&& cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.spots.get(2))
				&& !state_switch[ST_BONUS]) {
			// This step opens no dialog, so draw keeps calling checkSwitch and the ST_AMMO step
			// can fire on the very next frame the box is touched.
			state_switch[ST_BONUS] = true;
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(3, true);

			ShootGameSys.instance.inGameUI
					.showDirectionHint(ST_JOYPAD_DIRECTION);
			touchBtn(0);
			
		} else if (state_switch[ST_BONUS]
				&& cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.bonusBoxArea.get(0))
				&& !state_switch[ST_AMMO]) {
			state_switch[ST_AMMO] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[7] }, false);
		
			IOBJ o = IOBJ.newObject();
			CollisionArea sa = (CollisionArea)map.bonusBoxArea.get(1);
			o.setType(1, 2);
			int x =(int)sa.centerX() ;
			o.setPosition(x, (int) sa.y);;
			
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(3, true);
			
			ShootGameSys.instance.inGameUI
					.showDirectionHint(ST_JOYPAD_DIRECTION);
			touchBtn(0);
		} else if (state_switch[ST_AMMO]
				&& cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.bonusBoxArea.get(1))
				&& !state_switch[ST_BOOST]) {
			state_switch[ST_BOOST] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[8] }, false);
			
			IOBJ o = IOBJ.newObject();
			CollisionArea sa = (CollisionArea)map.bonusBoxArea.get(2);
			o.setType(1, 3);
			int x =(int)sa.centerX() ;
			o.setPosition(x, (int) sa.y);;
			
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(3, true);

			ShootGameSys.instance.inGameUI
					.showDirectionHint(ST_JOYPAD_DIRECTION);
			touchBtn(0);
			
		} else if (state_switch[ST_BOOST]
				&& cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.bonusBoxArea.get(2))
				&& !state_switch[ST_ARMOR]) {
			state_switch[ST_ARMOR] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[9] }, false);
			IOBJ o = IOBJ.newObject();
			CollisionArea sa = (CollisionArea)map.bonusBoxArea.get(3);
			o.setType(1, 4);
			// This object is set 3 units left of the box center, unlike the other boxes.
			int x =(int)sa.centerX() - 3;
			o.setPosition(x , (int) sa.y);;
			
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(3, true);

			ShootGameSys.instance.inGameUI
					.showDirectionHint(ST_JOYPAD_DIRECTION);
			touchBtn(0);
			
		} else if (state_switch[ST_ARMOR]
				&& cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.bonusBoxArea.get(3))
				&& !state_switch[ST_WEAPON]) {
			state_switch[ST_WEAPON] = true;
			// Both entries go into one GuideSpeak, so one dialog covers the last box and the next
			// instruction.
			guideSpeak = new GuideSpeak(new String[] { msg[10], msg[11] },
					false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(2, true);

			ShootGameSys.instance.inGameUI.showDirectionHint(1);
			touchBtn(0);
		} else if (state_switch[ST_WEAPON]
				&& cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.spots.get(7))
				&& !state_switch[ST_JUMP_SEARCH]) {
			state_switch[ST_JUMP_SEARCH] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[12] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			// Only button 7 stays enabled, and the highlight goes to ui_rcas[8] through
			// touchBtn(2).
			VirtualJoyPad.instance.setButtonEnable(7, true);

			ShootGameSys.instance.inGameUI
					.showDirectionHint(3);
			touchBtn(2);
		} else if (cfg.a1.getcCollisionWithPos().intersects(
				(Rectangle)map.spots.get(3))
				&& !state_switch[ST_SHOOT]) {
			state_switch[ST_SHOOT] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[13] }, false);
			ShowSpeak();
			CollisionArea area = (CollisionArea) map.respawn_t.get(2);
			setEnemy(cfg.b1, area, true);
			
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(4, true);


			ShootGameSys.instance.inGameUI.hideDirectionHint();
			touchBtn(1);
		} else if (cfg.b1.isCharDead()
				&& state_switch[ST_SHOOT]
				&& !state_switch[ST_LEFT_MOVING]) {
			state_switch[ST_LEFT_MOVING] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[14] }, false);
			ShowSpeak();			
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(2, true);

			ShootGameSys.instance.inGameUI
					.showDirectionHint(1);
			touchBtn(0);
		} else if(cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.spots.get(4))
					&& !state_switch[ST_DOUBLE_JUMP] && state_switch[ST_SHOOT]) {
			state_switch[ST_DOUBLE_JUMP] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[15] }, false);
			ShowSpeak();
			
			CollisionArea area = (CollisionArea) map.respawn_t.get(3);
			setEnemy(cfg.b1, area, true);
			
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(7, true);


			ShootGameSys.instance.inGameUI.showDirectionHint(3);
			touchBtn(2);
			
		} else if(cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.spots.get(6)) && cfg.a1.isCharOnFloor() && 
						!state_switch[ST_ENEMY_GRENADE] && state_switch[ST_DOUBLE_JUMP]) {
			state_switch[ST_ENEMY_GRENADE] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[16] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(5, true);

			ShootGameSys.instance.inGameUI.hideDirectionHint();
			touchBtn(3);
			
			
		} else if(cfg.a1.getcCollisionWithPos().intersects(
						(Rectangle)map.spots.get(6)) && cfg.b1.isCharDead() && 
						state_switch[ST_ENEMY_GRENADE] && !state_switch[ST_ENEMY_FINAL]) {
			state_switch[ST_ENEMY_FINAL] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[17] }, false);
			cfg.b1.setEnable(true);
			cfg.b1.setAutoRespawnable(true);
			
			CollisionArea area = (CollisionArea) map.respawn_t.get(4);
			setEnemy(cfg.b1, area, true);
			
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(true);
			
			touchBtn(-1);
		}else if(GameLogic.GameRule.playerB1_life < 0 && state_switch[ST_ENEMY_FINAL] && !GuideFinished) {
			GameLogic.GameRule.game_win_lose = true;
			GuideFinished = true;
			ShootGameSys.instance.finishDelayStart = false;
			ShootGameSys.instance.FinishGame();
			UIGuide.endGuide();
		}

	}

	/**
	 * Spawns through PlayerBiz, then swaps in a new controller and initializes and resets it. The
	 * casts mean enemy1 must be an AIPlayer or a ClassCastException is thrown. Every call here
	 * passes true, which selects TUTAIController. Afterward, the character is centered in area,
	 * faces left, is set off the floor and is enabled.
	 */
	private void setEnemy(Player enemy1, CollisionArea area,boolean isDummyAI) {
		PlayerBiz.spawn(enemy1);

		if(isDummyAI) {
			((AIPlayer)enemy1).controller = new TUTAIController((AIPlayer)enemy1);
			((AIPlayer)enemy1).controller.init(null);
			((AIPlayer)enemy1).controller.resetAI();
		}else {
			((AIPlayer)enemy1).controller = new DefaulteAIController((AIPlayer)enemy1);
			((AIPlayer)enemy1).controller.init(null);
			((AIPlayer)enemy1).controller.resetAI();
		}
		
		enemy1.setPosition(area.centerX(), area.centerY());
		enemy1.charDirectionRight = false;
		enemy1.setOffFloor();
		enemy1.setEnable(true);
	}

	/**
	 * Touch presses are not consumed.
	 */
	public boolean TouchDown(float x, float y) {

		return false;
	}

	/**
	 * Closes the dialog only when guideSpeak.TouchUp reports true. It always returns false, so the
	 * touch is never reported as consumed.
	 */
	public boolean TouchUp(float x, float y) {
		if (speakVisible) {
			if (guideSpeak.TouchUp(x, y)) {
				HideSpeak();
			}
		}
		return false;
	}

	public boolean TouchMove(float x, float y) {
		return false;
	}

	/**
	 * guideSpeak is replaced by each step and drawn while speakVisible is true.
	 */
	private GuideSpeak guideSpeak;
	private boolean speakVisible;

	/**
	 * Hides the pad, puts cfg.a1 into idle and sets pauseCtrl. Every caller assigns guideSpeak
	 * before this, because the next draw calls guideSpeak.draw.
	 */
	public void ShowSpeak() {
		speakVisible = true;
		VirtualJoyPad.instance.setVisible(false);
		ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
		cfg.a1.turnIdle();
		ShootGameSys.instance.pauseCtrl = true;

	}

	/**
	 * Latches the end of the tutorial so the finish branch fires once. init clears it.
	 */
	private boolean GuideFinished;
	/**
	 * Reverses the pad and pause changes made by ShowSpeak. It leaves cfg.a1 in its idle state.
	 */
	public void HideSpeak() {
		speakVisible = false;
		VirtualJoyPad.instance.setVisible(true);
		ShootGameSys.instance.pauseCtrl = false;
		
	}
	
	
	/**
	 * These constants index state_switch, and each one names a checkSwitch step. The branch order
	 * in checkSwitch does not follow their numeric order.
	 */
	public static final int ST_JOYPAD_DIRECTION = 0;
	public static final int ST_ENEMY_A = 1;
	public static final int ST_ENEMY_A_DONE = 2;
	public static final int ST_JUMP_DOWN = 3;
	public static final int ST_OIL_TANK = 4;
	public static final int ST_BONUS_DN = 5;
	public static final int ST_BONUS = 6;
	public static final int ST_AMMO = 7;
	public static final int ST_BOOST = 8;
	public static final int ST_ARMOR = 9;
	public static final int ST_WEAPON = 10;
	public static final int ST_SEARCH = 11;
	public static final int ST_JUMP_SEARCH = 12;
	public static final int ST_SHOOT = 13;
	public static final int ST_LEFT_MOVING = 14;
	public static final int ST_DOUBLE_JUMP = 15;
	public static final int ST_ENEMY_GRENADE = 16;
	public static final int ST_ENEMY_FINAL = 17;
	/**
	 * Static, so every InGameGuide instance shares it. It has 20 slots, and the named indices go
	 * up to 17.
	 */
	public static boolean[] state_switch = new boolean[20];

}
