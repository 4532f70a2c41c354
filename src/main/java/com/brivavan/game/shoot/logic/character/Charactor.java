/*
 * Simulates and draws one shooter character, one frame at a time. logic() turns the movement flags
 * into horizontal speed and adds any queued pushes. It then tests the next-frame collision box
 * against the scene's static collision list and the in-use dynamic IOBJ colliders, applies gravity
 * and picks animations; paint() draws the result. Two TPlayerr players draw the body: charPlayer_u
 * follows the shoot, reload, switch, throw, melee and death state, and charPlayer_d follows
 * jumping and walking. Action methods only set flags and speeds, and checkAnimationStatus later
 * plays the matching clips, clearing the switch, reload, throw and melee flags when their clip
 * ends. A floor is tracked by one int index, with dynamic objects offset by 100, and a MyHero in a
 * PVP game moves drawpos instead of pos.
 */
package com.brivavan.game.shoot.logic.character;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.avatar.TPlayerr;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.BaseObject;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;

public class Charactor extends BaseObject {
	
	/**
	 * Upper-body action ids come in five per weapon group, A to E, in the order hold, shoot,
	 * reload, switch-up, switch-down; the ids from 25 on are throw, melee, whole-body and leg
	 * actions, and no constant uses 30.
	 */
	public static final int ANIKEY_HOLD_A = 0; 
	public static final int ANIKEY_SHOOT_A = 1; 
	public static final int ANIKEY_RELOAD_A = 2;
	public static final int ANIKEY_SWITCH_UP_A = 3;
	public static final int ANIKEY_SWITCH_DN_A = 4; 
	
	public static final int ANIKEY_HOLD_B = 5; 
	public static final int ANIKEY_SHOOT_B = 6;
	public static final int ANIKEY_RELOAD_B = 7;
	public static final int ANIKEY_SWITCH_UP_B = 8; 
	public static final int ANIKEY_SWITCH_DN_B = 9;
	
	public static final int ANIKEY_HOLD_C = 10; 
	public static final int ANIKEY_SHOOT_C = 11;
	public static final int ANIKEY_RELOAD_C = 12;
	public static final int ANIKEY_SWITCH_UP_C = 13; 
	public static final int ANIKEY_SWITCH_DN_C = 14;
	
	public static final int ANIKEY_HOLD_D = 15; 
	public static final int ANIKEY_SHOOT_D = 16;
	public static final int ANIKEY_RELOAD_D = 17;
	public static final int ANIKEY_SWITCH_UP_D = 18; 
	public static final int ANIKEY_SWITCH_DN_D = 19;
	
	public static final int ANIKEY_HOLD_E = 20; 
	public static final int ANIKEY_SHOOT_E = 21;
	public static final int ANIKEY_RELOAD_E = 22;
	public static final int ANIKEY_SWITCH_UP_E = 23; 
	public static final int ANIKEY_SWITCH_DN_E = 24;
	
	public static final int ANIKEY_THROW = 25; 
	public static final int ANIKEY_KNIFE_MELEE = 26;
	public static final int ANIKEY_STAND = 27;
	public static final int ANIKEY_IDLE = 28; 
	public static final int ANIKEY_WALK = 29; 
	
	public static final int ANIKEY_JUMP = 31; 
	public static final int ANIKEY_JUMPM = 32;
	public static final int ANIKEY_JUMPF = 33;
	public static final int ANIKEY_DIE = 34;
	public static final int ANIKEY_DIE2 = 35;
	public static final int ANIKEY_SHOOT_F = 36;
	
	//角色的速度
	private float HorizonSpeed;
	
	/**
	 * Frame of the gunfire player that is drawn under the character as its shadow while it stands
	 * on a floor.
	 */
	private static final int SHADOW_FRAME_ID = 72;
	/**
	 * Muzzle offset from pos, replaced by changeWeaponModel; paint mirrors x by facing and uses y
	 * as is.
	 */
	public Vector2 charGunPoint = new Vector2(0, 0);

	/**
	 * Figure id stored by setFigure, which also passes it to both players as their scheme.
	 */
	protected int charFid;
	
	//角色目前是否需要播放枪口火光
	public boolean needPlaygunfire;
	
	//角色方向是否为right
	public boolean charDirectionRight;

	//阻挡角色的碰撞体索引
	public int charBlockedByCollider;     

	//角色是否开始移动
	private boolean charStartAcc;
	/**
	 * Signed speed during the ramp-up started by goLeft/goRight or the slow-down started by
	 * turnIdle; logic copies it into speed.x on each frame of the ramp.
	 */
	private float charAccSpd;
	//角色是否开始结束移动
	private boolean charStopMovingDec;
	//角色是否在移动
	protected  boolean charMoving;
	//角色是否处于跳跃中
	public  boolean charJumping;
	//角色是否站在平台上
	private boolean charOnFloor;
	//角色是否站在动态平台上
	private boolean charOnDFloor;
	/** 角色是否在开枪中 */
	public boolean charShooting;
	/** 开枪键是否被点击 */
	public boolean charShootingKeyPressed;
	/** 角色是否处于换枪状态 */
	public boolean charSwitching;
	/** 角色是否处于装弹中 */
	protected boolean charReloading;
	/** 角色是否处于扔物品状态 */
	protected boolean charThrowing;
	/** 角色是否二级跳跃 */
	public boolean secondJumpUsed;
	/** 角色是否处于冰冻状态 */
	protected boolean charFreeze;
	/**
	 * Time of the last trap hit; logic clears charTrapHurt once TRAP_HURT_DURATION ms have passed
	 * since it.
	 */
	private long charLastTrapHurt;
	private boolean charTrapHurt;
	private static final long TRAP_HURT_DURATION = 1000L;
	/** 角色是否获得奖励 */
	private boolean charBonus;
	/**
	 * paint clears charBonus once 1000 ms have passed since this time.
	 */
	private long charBonusTime;
	/** 角色是否处于死亡状态 */
	private boolean charDead;
	/**
	 * Set by startMelee and cleared by checkAnimationStatus when the knife clip ends.
	 */
	protected boolean charMeleeing;
	
	/**
	 * Hit-splash player, recreated in resetStatus and drawn while charHurt is true.
	 */
	private Playerr charHurtPlayer;
	/**
	 * true when the hit came from the right; this moves the splash 20 px left of pos, otherwise 20
	 * px right.
	 */
	private boolean charHurtDirection;
	private boolean charHurt;
	/**
	 * Pending horizontal pushes; horrizontalMove sums them into speed.x and drops each one after
	 * ACCELERATION_DURATION_IN_FRAMES frames.
	 */
	public Array<CharHAccItem> accItems = new Array<CharHAccItem>();
	/**
	 * One push: each frame its rate first changes by ACCELERATION_RATE (floored at 0), then
	 * speed.x gains charHAcceleration times that rate.
	 */
	public class CharHAccItem{
		/** 产生的加速度  */
		public float charHAcceleration;
		/** 加速度当前的帧数 */
		public int charHAccelerationFrameCount;
		/** 是否为击退产生的加速度 */
		public boolean charHAccelerationIsKnockBack;
		/** 加速度当前的比重（百分比） */
		public float charHAccelerationRate;
	}
	
	/** 角色的碰撞数据 */
	protected CollisionArea charCollision = new CollisionArea(Constants.CHAR_COL_X, Constants.CHAR_COL_Y, Constants.CHAR_COL_W, Constants.CHAR_COL_H);
	//characters' anmation player!
	public TPlayerr charPlayer_u = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
	/**
	 * Leg player, built from the same .tim path as the upper-body player but driven with its own
	 * actions.
	 */
	public TPlayerr charPlayer_d = new TPlayerr(Sys.avatarSDKRoot + "baimo.tim");
	//characters' shooting Frame key and Reload Key
	protected int charAni_HoldKey;
	/**
	 * Clip ids of the current weapon, set by changeWeaponModel; resetStatus starts the shot key at
	 * ANIKEY_SHOOT_A, and the hold key is 0 (ANIKEY_HOLD_A) until a weapon is set.
	 */
	protected int charAni_ShtKey;
	protected int charAni_ReloadKey;
	/**
	 * Switch-up holds the previous weapon's clip and switch-down the new weapon's.
	 */
	protected int charAni_SwitchUpKey;
	protected int charAni_SwitchDnKey;
	/** 角色所处平台的概念 */
	public int char_NextPlatformIndex;
	/**
	 * Index of the static floor being stood on (below 100); char_DPlatformIndex holds a dynamic
	 * floor as its IOBJ index plus 100.
	 */
	public int char_PlatformIndex;
	public int char_DPlatformIndex;
	//重组角色碰撞的变量
	private CollisionArea charCollisionWithPos = new CollisionArea();

	//角色最后一站立的坐标
	private Vector2 lastPointOnFloor = new Vector2();
	//角色死亡时间
	public  long charDieTime;
	/**
	 * Permits a third jump in the air; setOnFloor clears thirdJumpUsed on landing.
	 */
	public  boolean canThirdJump;
	public  boolean thirdJumpUsed;
	/**
	 * When set, goLeft and goRight face and walk the opposite way.
	 */
	protected  boolean charCharmed;
	/**
	 * Die clip chosen by setCharDead; it starts once the character is on a floor.
	 */
	protected int charAni_dieKey;
	/**
	 * Sound keys set by changeWeaponModel; a null key skips the sound.
	 */
	protected String charSnd_SwitchKey;
	protected String charSnd_ReloadKey;
	
	/** 目标的索引（陷阱） */
	protected int trappedIndex = -1;
	
	/**
	 * Starts from the reset state: at the origin, facing right, with every action flag off.
	 */
	public Charactor(){
		resetStatus();
	}

	/**
	 * Recreates the hurt, crit and gunfire players, which drops any effect in progress. The final
	 * resetPose loops whatever charAni_HoldKey currently holds on the upper body and the idle clip
	 * on the legs.
	 */
	protected void resetStatus() {
		setSpeed(0, 0);
		setPosition(0, 0);
		charDirectionRight = true;
		charJumping = false;
		charMoving = false;
		charShooting = false;
		charReloading = false;
		charOnFloor = false;
		secondJumpUsed = false;
		charDead = false;
		charMeleeing = false;
		charSwitching = false;
		accItems.clear();
		if (accItems != null) {
			accItems.clear();
		} else {
			accItems = new Array<CharHAccItem>();
		}
		charHurt = false;
		charHurtPlayer = new Playerr(Constants.ResKeys.BULLET, true,true);
		charCritPlayer = new Playerr(Constants.ResKeys.BULLET, true,true);
		gunfire = new Playerr(Constants.ResKeys.BULLET, true,true);
		charHurtPlayer.setScale(1.5f, 1.5f);

		
		charAni_ShtKey = ANIKEY_SHOOT_A;
		resetPose();
	}

	public float getHSpeed() {
		return HorizonSpeed;
	}

	protected void setHSpeed(float hSpeed) {
		HorizonSpeed = hSpeed;
	}

	/**
	 * Draws the shadow, then legs under upper body mirrored by facing, then the hit, combo, crit,
	 * debug and muzzle effects. The effect players advance here, so their timing follows paint
	 * calls, not logic calls.
	 */
	@Override
	public void paint(Graphics g) {
		
		//渲染角色影子
		if (charOnFloor) {
			// charOnFloor is also true on dynamic floors, so the shadow shows on both kinds.
			gunfire.getFrame(SHADOW_FRAME_ID).paint(g, pos.x, pos.y, false);
		}
		//渲染角色本体
		if(charDead){
			// Once the upper player is on a die clip the legs are no longer drawn, leaving the die
			// clip to show the whole body.
			if (charPlayer_u.currActionId == ANIKEY_DIE|| charPlayer_u.currActionId == ANIKEY_DIE2) {
			} else{
				if(charDirectionRight) charPlayer_d.paint(g, pos.x, pos.y);
				else
					charPlayer_d.paintFlipX(g, pos.x, pos.y);
			}

			if(charDirectionRight) charPlayer_u.paint(g, pos.x, pos.y);
			else
				charPlayer_u.paintFlipX(g, pos.x, pos.y);
		}else{
			if(charDirectionRight){
				charPlayer_d.paint(g, pos.x, pos.y);
				charPlayer_u.paint(g, pos.x, pos.y);
			}else{
				charPlayer_d.paintFlipX(g, pos.x, pos.y);
				charPlayer_u.paintFlipX(g, pos.x, pos.y);
			}
		}
		
		g.setColor(1, 1, 1, 1);
		//渲染角色受伤特效
		if(charHurt){
			// The splash jitters up to 20 px above pos through Math.random each call and turns
			// itself off at its last frame.
			charHurtPlayer.paint(g, pos.x+(charHurtDirection?-20:20), (int)(pos.y-Math.random()*20));
			charHurtPlayer.playAction();
			if(charHurtPlayer.isLastFrame)charHurt = false;
		}
		// Only expires the bonus flag; nothing is drawn for it here.
		if(charBonus){
			if(System.currentTimeMillis()-charBonusTime>1000L){
				charBonus = false;
			}
		}
		// Digits from playHit are drawn with digit i placed (i+2)*18 px left of pos, so the lowest
		// digit sits nearest. For comboFrame 0 to 2 the digit frames start at 75 with frame 73
		// beside them. At comboFrame 3 they start at 84 with frame 74, and reaching 4 ends the
		// display, so it lasts four paint calls.
		if(comboShow){
			if(comboFrame<=2){
				for (int i = 0; i < comboNumFrame.length; i++) {
					if(comboNumFrame[i]==-1) continue;
					gunfire.getFrame(comboNumFrame[i]+75).paint(g, pos.x-(i+2)*18, pos.y-90, false);
				}
				gunfire.getFrame(73).paint(g, pos.x, pos.y-90, false);
				comboFrame++;
			}else if(comboFrame<=4){
				for (int i = 0; i < comboNumFrame.length; i++) {
					if(comboNumFrame[i]==-1) continue;
					gunfire.getFrame(comboNumFrame[i]+84).paint(g, pos.x-(i+2)*18, pos.y-90, false);
				}
				gunfire.getFrame(74).paint(g, pos.x, pos.y-90, false);
				comboFrame++;
				if(comboFrame==4){
					comboShow = false;
				}
			}
		}
		// The crit clip is drawn 90 px above pos until isCurrEnd turns it off.
		if(charShowCrit){
			charCritPlayer.paint(g, pos.x, pos.y-90);
			charCritPlayer.playAction();
			if(charCritPlayer.isCurrEnd){
				charShowCrit = false;
			}
		}
		//渲染调试信息
		if(ShootGame.debug) paintDebugInfo(g);
		
		//渲染枪口火光
		if (needPlaygunfire && charGunPoint != null) {
			// Actions 19 and 20 put the flash a fixed 50 px behind pos instead of at the gun
			// point's x.
			if(gunfire.currActionId==19||gunfire.currActionId==20){
				gunfire.paint(g, pos.x+(charDirectionRight?1:-1)*-50, pos.y + charGunPoint.y);
			}else{
				gunfire.paint(g, pos.x + (charDirectionRight?1:-1) * charGunPoint.x, pos.y + charGunPoint.y);
			}
			// needPlaygunfire stays on until the one-shot flash set by startGunFire ends.
			gunfire.playAction();
			if (gunfire.isEnd)
				needPlaygunfire = false;
		}
	}

	/**
	 * While moving, speed grows by CHAR_START_MOVING_ACCELERATION each frame until it reaches
	 * HorizonSpeed. With 2 and 5 it goes 2, 4, then 6, which is clamped to 5. After turnIdle it
	 * shrinks by CHAR_STOP_MOVING_DECCELERATION until it crosses zero. Frozen characters skip
	 * movement, pushes and animation but still collide and fall.
	 */
	@Override
	public void logic() {
		if (!charFreeze) {
			if (charMoving) {
				if (charStartAcc) {
					charAccSpd += (charDirectionRight ? 1 : -1) * Constants.CHAR_START_MOVING_ACCELERATION;
					speed.x = charAccSpd;
					if (Math.abs(speed.x) >= HorizonSpeed) {
						speed.x = (charDirectionRight ? 1 : -1) * HorizonSpeed;
						charStartAcc = false;
					}
				} else {
					speed.x = (charDirectionRight ? 1 : -1) * HorizonSpeed;
				}
			} else if (charStopMovingDec) {
				charAccSpd = charAccSpd - (charDirectionRight ? 1 : -1) * Constants.CHAR_STOP_MOVING_DECCELERATION;
				speed.x = charAccSpd;
				// Stops the slow-down when speed reaches or crosses zero, so deceleration never
				// pushes the character backward.
				if ((charDirectionRight && speed.x <= 0) || (!charDirectionRight && speed.x >= 0)) {
					speed.x = 0;
					charStopMovingDec = false;
				}
			} else {
				speed.x = 0;
			}
			horrizontalMove();
		}
		checkCollision();
		//在没有碰撞到平台的情况，执行自由落体
		if (!charOnFloor || charJumping) {
			// Applied after checkCollision, which already predicted this frame's gravity step;
			// jumping characters fall even if a floor flag is set.
			speed.y += Constants.GLOBAL_GRAVITY;
			//在PVP模式下，玩家本身的真实坐标不随着上下掉落而改变
			if(!ShootGameSys.instance.gameConfig.isPVP){
				pos.y += speed.y;
			}else{
				if(this instanceof MyHero) drawpos.y += speed.y;
			}
		}
		// 根据人物状态, 执行人物动画
		if (!charFreeze) 
			checkAnimationStatus();
		// Trap-hurt state is dropped after TRAP_HURT_DURATION ms.
		if (charTrapHurt) {
			// 如果现在处于陷阱伤害状态
			if (System.currentTimeMillis() - charLastTrapHurt > TRAP_HURT_DURATION) {
				charTrapHurt = false;
				charLastTrapHurt = 0;
			}
		}
	}

	/** 角色死亡逻辑 */
	public void logic_dead() {
		// Dead step: gravity comes before collision here, and walking speed is zeroed while queued
		// pushes still move the body. PVP is tested through isPVP(), so in PVP non-MyHero
		// characters do fall through pos. Animation keeps running so the die clip can start on
		// landing.
		if (!charOnFloor || charJumping) {
			speed.y += Constants.GLOBAL_GRAVITY;
			if(!isPVP())pos.y += speed.y;
			else drawpos.y += speed.y;
		}

		speed.x = 0;
		horrizontalMove();
		checkCollision();
		checkAnimationStatus();
	}
	
	/**
	 * In PVP, YouHero instances skip this entirely and every other character moves drawpos.x;
	 * outside PVP pos.x moves. Example: a push of 3 added at rate 1 with ACCELERATION_RATE -0.25
	 * adds 2.25, 1.5, 0.75 and then 0 on later frames.
	 */
	private void horrizontalMove(){
		if(!ShootGameSys.instance.gameConfig.isPVP || (ShootGameSys.instance.gameConfig.isPVP && !(this instanceof YouHero))){
			if (accItems.size > 0) {
				for (int i = 0; i < accItems.size; i++) {
					CharHAccItem ci = accItems.get(i);
					if (ci.charHAccelerationFrameCount > Constants.ACCELERATION_DURATION_IN_FRAMES) {
						ci.charHAcceleration = 0;
						ci.charHAccelerationIsKnockBack = false;
						ci.charHAccelerationFrameCount = 0;
						accItems.removeIndex(i);
						// Steps back after removeIndex so the item that shifted into slot i is not
						// skipped.
						i--;
						if (accItems.size <= 0) {
							// With no pushes left, this switches on logic's slow-down branch,
							// which runs only when the character is not walking.
							charStopMovingDec = true;
						}
					} else {
						ci.charHAccelerationRate += Constants.ACCELERATION_RATE;
						if (ci.charHAccelerationRate <= 0) {
							ci.charHAccelerationRate = 0;
						}
						speed.x += ci.charHAcceleration * ci.charHAccelerationRate;
						ci.charHAccelerationFrameCount++;
						
					}
				}
			}
			if(ShootGameSys.instance.gameConfig.isPVP){
				drawpos.x += speed.x;
				
			}else pos.x += speed.x;
			
		}
	}
	
	/**角色的碰撞检测*/
	protected void checkCollision(){
		// Builds the box the character will occupy next frame: shifted by speed.x, and by speed.y
		// plus one gravity step. It then tests every static area with index i, treating type 7 as
		// a collider, and then every in-use dynamic collider with index i + 100.
		// charBlockedByCollider is reset to -1 and ends as the last index that blocked.
		SceneData sceneData = ShootGameSys.instance.scene;
		
	    //* 碰撞与踩踏本质
		//-----------------------------------------
			float nextFrameSpeedX = speed.x;
			float nextFrameSpeedY = speed.y + Constants.GLOBAL_GRAVITY;
	
			float charUpY = charCollision.y + pos.y + nextFrameSpeedY;
			float charLeftX = charCollision.x + pos.x + nextFrameSpeedX;
			if(isPVP()){
				charUpY = charCollision.y + drawpos.y + nextFrameSpeedY;
				charLeftX = charCollision.x + drawpos.x + nextFrameSpeedX;
			}
			float charRightX = charLeftX + charCollision.width;
			float charBottomY = charUpY + charCollision.height;
			charBlockedByCollider = -1;
		//-----------------------------------------
			int i;
			for (i = 0 ; i<sceneData.objectCollisionDatas.size ; i++){
				CollisionArea objCollision = sceneData.objectCollisionDatas.get(i);
				//调用检测碰撞
				_checkCol(i, objCollision, charLeftX, charRightX, charUpY, charBottomY, nextFrameSpeedX, nextFrameSpeedY,(objCollision.type ==7?true:false));
			}
			
			//动态对象的碰撞检测
			for (i = 0; i < IOBJ.objects.size; i++) {
				IOBJ obj = IOBJ.objects.get(i);
				// Skips with continue so that i, and with it the +100 index, still matches the
				// position in IOBJ.objects.
				if(!obj.inUse || !obj.asCollider) continue;
				CollisionArea objCollision = obj.getCollsion();
				//调用检测碰撞
				_checkCol(i+100, objCollision, charLeftX, charRightX, charUpY, charBottomY, nextFrameSpeedX, nextFrameSpeedY,true);
			}
	}
	
	/**
	 * 碰撞检测，处理角色与对象的碰撞
	 * @param index
	 * @param objCollision 碰撞数据
	 * @param charLeftX 角色左侧横坐标
	 * @param charRightX 角色右侧横坐标
	 * @param charUpY 角色上侧竖坐标
	 * @param charBottomY 角色底部竖坐标
	 * @param nextFrameSpeedX X轴速度
	 * @param nextFrameSpeedY Y轴速度
	 */
	private void _checkCol(int index,CollisionArea objCollision,float charLeftX,float charRightX,float charUpY,float charBottomY,float nextFrameSpeedX, float nextFrameSpeedY,boolean asCollider){
		// Vertical overlap needs shared y ranges, and the character's bottom may be at most 10 px
		// past the object's bottom. For an object spanning 100 to 150, a bottom at 158 counts and
		// one at 161 does not. Horizontal overlap is plain x-range overlap, with touching edges
		// included.
		float objUpY = objCollision.y;
		float objLeftX = objCollision.x;
		float objRightX = objCollision.x + objCollision.width;
		float objBottomY = objCollision.y + objCollision.height;
		//是否为垂直方向的碰撞
		boolean verticalColl = false;
		if (charBottomY < objUpY || charUpY > objBottomY) {
			verticalColl = false;
		} else {
			if (charBottomY > (10 + objBottomY)) {
				verticalColl = false;
			} else {
				verticalColl = true;
			}
		}
		//是否水平方向的碰撞
		boolean horizontalColl = false;
		if (charRightX < objLeftX || charLeftX > objRightX) {
			horizontalColl = false;
		} else {
			horizontalColl = true;
		}
		// check whether blocked by colliders
		if(asCollider){
			// A collider blocks walking only while the character stands on a floor other than this
			// one; in the air it never blocks.
			if (charOnDFloor && char_DPlatformIndex != index) {
				if ( _horizontalColCheck(charLeftX, charRightX, objLeftX, objRightX, verticalColl)) {
					charBlockedByCollider = index;
				}
			} else if (!charOnDFloor && charOnFloor && char_PlatformIndex != index) {
				if (_horizontalColCheck(charLeftX, charRightX, objLeftX, objRightX, verticalColl)) {
					charBlockedByCollider = index;
				}
			}
			// check whether fallen on the floor 检测角色是否落到地面上
			if (!charOnFloor && speed.y > 0 && horizontalColl ) {
				_verticalColCheck(index, objCollision, charBottomY, nextFrameSpeedY, objUpY, objBottomY);
			} else if (char_PlatformIndex == index || (charOnDFloor && char_DPlatformIndex == index)) {
				// Still on this floor: once the box leaves its x range, or the floor no longer
				// exists, the character walks off and starts to fall.
				CollisionArea c = getCurrentStandingPlatformCollsion();
				if(c == null || charRightX < c.x || charLeftX > c.x + c.width){
					setOffFloor();
				}
			}
		}else{

			// Non-collider objects taller than the character act as walls that push it back
			// without setting charBlockedByCollider; shorter ones act as platforms.
			if (objCollision.height > charCollision.height) {
				_horizontalColCheck(charLeftX, charRightX, objLeftX, objRightX, verticalColl);
			} else {
				// check whether fallen on the floor 检测角色是否落到地面上
				if (!charOnFloor && speed.y > 0 && horizontalColl ) {
					_verticalColCheck(index, objCollision, charBottomY, nextFrameSpeedY, objUpY, objBottomY);
				} else if (char_PlatformIndex == index || (charOnDFloor && char_DPlatformIndex == index)) {
					CollisionArea c = getCurrentStandingPlatformCollsion();
					if (c == null || charRightX < c.x || charLeftX > c.x + c.width) {
						setOffFloor();
					}
				}
			}
		}

	}

	/**
	 * Except on type 5 objects, landing is refused while the current box overlaps a scene box or
	 * active dynamic collider whose top is at or below the character's top.
	 */
	private void _verticalColCheck(int index, CollisionArea objCollision, float charBottomY, float nextFrameSpeedY, float objUpY, float objBottomY) {
		//角色与箱子或动态碰撞体重叠时，直接退出该次碰撞
		if(objCollision.type !=5){
			CollisionArea cpos = getcCollisionWithPos();
			for(int x= 0;x<ShootGameSys.instance.scene.boxes.size;x++){
				CollisionArea ca = ShootGameSys.instance.scene.boxes.get(x);
				if(cpos.intersects(ca) && (cpos.y <= ca.y)){
					return;
				}
			}
			for(int x = 0;x<IOBJ.objects.size;x++){
				IOBJ iobj = IOBJ.objects.get(x);
				if(!iobj.inUse || !iobj.asCollider ) continue;
				CollisionArea ca = iobj.getCollsion();
				if(cpos.intersects(ca) && (cpos.y <= ca.y)){
					return;
				}
			}
		}
		// Lands when the next-frame bottom is inside the object's y range. A fast fall that passed
		// the whole object still lands if the step exceeds its height, or 20% of it for type 7.
		// Object 100 to 110, step 15, bottom 112: 112-15=97 ≤ 100, 112 ≥ 110 and 15 > 10, so it
		// lands.
		if (charBottomY >= objUpY && charBottomY <= objBottomY) {
			// 下帧角色在对象中间
			setOnFloor(index);
		} else {
			// 下帧角色的位置超过了对象下侧
			if ((nextFrameSpeedY > objCollision.height*(objCollision.type ==7?0.2f:1) && charBottomY - nextFrameSpeedY <= objUpY && charBottomY >= objBottomY)) {
				setOnFloor(index);
			}
		}
	}
	
	// 角色移动时水平方向的对象碰撞检查
		private boolean _horizontalColCheck(float charLeftX, float charRightX, float objLeftX, float objRightX, boolean verticalColl) {
			boolean blocked = false;

			// 向右走是否抵达对象的左侧了？
			boolean leftBounded = false;
			if (charRightX >= objLeftX && charLeftX < objLeftX) {
				leftBounded = true;
			}
			if (!leftBounded) {
				if (Math.abs(HorizonSpeed) >= (charRightX - charLeftX) && charLeftX >= objLeftX) {
					leftBounded = true;
				} else {
					leftBounded = false;
				}
			}
			if (verticalColl && speed.x > 0 && leftBounded) {
				turnIdle();
				blocked = true;
				if(isPVP()){
					// Puts the right edge 1 px left of the object. A wall at 200 with box offset
					// -20 and width 40 gives pos.x 179 and a right edge at 199.
					drawpos.x = objLeftX - 1 - charCollision.x - charCollision.width;
				}else{
					pos.x = objLeftX - 1 - charCollision.x - charCollision.width;
				}
			}

			// 向左走时抵达对象的右侧沿了吗？
			boolean rightBounded = false;
			if (charLeftX <= objRightX && charRightX > objRightX) {
				rightBounded = true;
			}
			if (!rightBounded) {
				if (Math.abs(HorizonSpeed) >= (charRightX - charLeftX) && charRightX <= objRightX) {
					rightBounded = true;
				} else {
					rightBounded = false;
				}
			}
			if (verticalColl && speed.x < 0 && rightBounded) {
				turnIdle();
				blocked = true;
				// Mirror case: the box's left edge goes 1 px right of the object.
				if (isPVP()) 
					drawpos.x = objRightX + 1 - charCollision.x;
				else 
					pos.x = objRightX + 1 - charCollision.x;
			}

			return blocked;
		}
		
	/**
	 * Returns the floor's area from the static list, or from the dynamic object at index minus
	 * 100; it is null when that object is not in use or not a collider.
	 */
	protected CollisionArea getCurrentStandingPlatformCollsion(){
		CollisionArea c = null;
		if(!charOnDFloor) c = ShootGameSys.instance.scene.objectCollisionDatas.get(char_PlatformIndex);
		else{
			IOBJ iobj = IOBJ.objects.get(char_DPlatformIndex-100);
			if(iobj.asCollider && iobj.inUse){
				c = iobj.getCollsion();
			}
		}
		return  c;
	}
	/**设置角色脱离地面*/
	public void setOffFloor(){
		// Only the change from standing to airborne records lastPointOnFloor, which paintDebugInfo
		// marks.
		if (this.charOnFloor) {
			this.charOnFloor = false;
			this.charOnDFloor = false;
			if(isPVP()){
				lastPointOnFloor.x = drawpos.x;
				lastPointOnFloor.y = drawpos.y;
			}else{
				lastPointOnFloor.x = pos.x;
				lastPointOnFloor.y = pos.y;
			}
		}
	}
	
	/**
	 * 让角色处于平台中,并进行相关数据设置
	 * @param objectIndex
	 */
	protected void setOnFloor(int objectIndex) {
		// Indices below 100 are static areas and the rest are dynamic objects plus 100. The
		// character is placed 1 px above the floor's top, vertical speed is zeroed and all jump
		// counters reset. A vanished dynamic floor returns early, after charOnDFloor and its index
		// have already been set.
		float floorLevelY = 0;
		CollisionArea ca = null;
		if(objectIndex<100){
			this.charOnDFloor = false;
			this.char_PlatformIndex = objectIndex;
			SceneData sceneData = ShootGameSys.instance.scene;
			ca = sceneData.objectCollisionDatas.get(objectIndex);
		}else{
			this.charOnDFloor = true;
			this.char_DPlatformIndex = objectIndex;
			IOBJ iobj = IOBJ.objects.get(objectIndex-100);
			if(iobj.asCollider && iobj.inUse)
				ca = iobj.getCollsion();
			if(ca==null) return;
		}
		floorLevelY = ca.y;
		if (isPVP()) 
			drawpos.y = floorLevelY - 1;
		else
			pos.y = floorLevelY - 1;
		speed.y = 0;
		charJumping = false;
		secondJumpUsed = false;
		thirdJumpUsed = false;
		charOnFloor = true;
	}
	
	/** 开始切换 */
	protected void startSwitching() {
		// Cancels reload, throw and shooting; ignored while frozen or already switching.
		if (!charFreeze && !charSwitching) {
			if (charSnd_SwitchKey != null)
				AudioHelper.playSound(this, charSnd_SwitchKey);
			charReloading = false;
			charThrowing = false;
			charShooting = false;
			charSwitching = true;
		}
	}
	
	/** 开始跳跃 */
	protected void startJump() {
		// A press with charJumping false always jumps, even while falling off a ledge. A press in
		// the air uses secondJumpUsed, and a further one works only with canThirdJump and marks
		// thirdJumpUsed. Every jump sets the same PLAYER_UP_JUMP_SPEED.
		if (!charFreeze) {
			boolean cant3rdJump = true;
			if (!canThirdJump || thirdJumpUsed) {
				cant3rdJump = true;
			} else {
				cant3rdJump = false;
			}
			// AI!!
			if (this instanceof AIPlayer) {
				if (!canThirdJump || thirdJumpUsed) {
					cant3rdJump = true;
				} else {
					cant3rdJump = false;
				}
			}

			if (!charJumping || !secondJumpUsed || !cant3rdJump) {
				if (charJumping && !secondJumpUsed) {
					secondJumpUsed = true;
				} else if (charJumping && secondJumpUsed && canThirdJump && !thirdJumpUsed) {
					ShootGame.log("PLAY", "技能三段跳使用");
					// 开启了二段跳件的人, 只要三段跳标识为false就可以用
					thirdJumpUsed = true;
				}
				speed.y = Constants.PLAYER_UP_JUMP_SPEED;
				charJumping = true;
				setOffFloor();
			}
		}
	}
	
	/**
	 * 根据人物移动等状态调整角色动画
	 */
	protected void checkAnimationStatus() {
		// 1 检查角色上半身需要播放的动画状态
		int charAni_UpperKey = -1;
		// A clip is requested only when the player is not already on it or its clip has just
		// ended, so clips are not restarted every frame. The upper body follows the first active
		// state among dead, switching, reloading, throwing, melee, shooting and hold; the legs
		// follow jump, walk or stand. Both players then advance one step.
		boolean charAni_UpperLoop = false;
		boolean charAni_UpperNeedUpdate = false;
		// 2 检查角色下半身需要播放的动画状态
		int charAni_LowerKey = -1;
		boolean charAni_LowerLoop = false;
		boolean charAni_LowerNeedUpdate = false;
		
		// 顺序必须为：换枪->换子弹->投掷->近战->射击->开枪待机
		if(charDead){
			// The die clip starts only once the body is on a floor and is never restarted.
			if (charOnFloor&&!(charPlayer_u.currActionId == ANIKEY_DIE|| charPlayer_u.currActionId == ANIKEY_DIE2)) {
				charAni_UpperKey = charAni_dieKey;
				charAni_UpperLoop = false;
				charAni_UpperNeedUpdate = true;
			}
		}else{
			if (charSwitching) {
				// Switching plays switch-up, then switch-down when it ends, then loops hold and
				// clears the flag.
				if (charPlayer_u.currActionId != charAni_SwitchUpKey && charPlayer_u.currActionId != charAni_SwitchDnKey) {
					charAni_UpperKey = charAni_SwitchUpKey;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				} else if (charPlayer_u.isEnd) {
					if (charPlayer_u.currActionId == charAni_SwitchUpKey) {
						charAni_UpperKey = charAni_SwitchDnKey;
						charAni_UpperLoop = false;
						charAni_UpperNeedUpdate = true;
					} else if (charPlayer_u.currActionId == charAni_SwitchDnKey) {
						charSwitching = false;
						charAni_UpperKey = charAni_HoldKey;
						charAni_UpperLoop = true;
						charAni_UpperNeedUpdate = true;
					}
				}
			} else if (charReloading) {
				if (charPlayer_u.currActionId != charAni_ReloadKey) {
					charAni_UpperKey = charAni_ReloadKey;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				} else if (charPlayer_u.isEnd) {
					charReloading = false;
					charAni_UpperKey = charAni_HoldKey;
					charAni_UpperLoop = true;
					charAni_UpperNeedUpdate = true;
				}
			} else if (charThrowing) {
				if (charPlayer_u.currActionId != ANIKEY_THROW) {
					charAni_UpperKey = ANIKEY_THROW;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				} else if (charPlayer_u.isEnd) {
					charThrowing = false;
					charAni_UpperKey = charAni_HoldKey;
					charAni_UpperLoop = true;
					charAni_UpperNeedUpdate = true;
				}
			} else if (charMeleeing) {
				if (charPlayer_u.currActionId != ANIKEY_KNIFE_MELEE) {
					charAni_UpperKey = ANIKEY_KNIFE_MELEE;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				} else if (charPlayer_u.isEnd) {
					charAni_UpperKey = charAni_HoldKey;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
					charMeleeing = false;
				}
			} else if (charShooting) {
				// charShooting is not cleared here: after the shot clip ends hold is set, and the
				// next call restarts the shot, so shots repeat until stopShoot.
				if (charPlayer_u.currActionId != charAni_ShtKey) {
					charAni_UpperKey = charAni_ShtKey;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				} else if (charPlayer_u.isEnd) {
					charAni_UpperKey = charAni_HoldKey;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				}
			} else {
				if (charPlayer_u.currActionId != charAni_HoldKey) {
					charAni_UpperKey = charAni_HoldKey;
					charAni_UpperLoop = true;
					charAni_UpperNeedUpdate = true;
				}
			}
			
			// JUMP plays once, then JUMPM loops until landing clears charJumping.
			if (charJumping) {
				if (charPlayer_d.currActionId != ANIKEY_JUMP && charPlayer_d.currActionId != ANIKEY_JUMPF
						&& charPlayer_d.currActionId != ANIKEY_JUMPM) {
					charAni_LowerKey = ANIKEY_JUMP;
					charAni_LowerLoop = false;
					charAni_LowerNeedUpdate = true;
				} else {
					if (charPlayer_d.isEnd && charPlayer_d.currActionId == ANIKEY_JUMP) {
						charAni_LowerKey = ANIKEY_JUMPM;
						charAni_LowerLoop = true;
						charAni_LowerNeedUpdate = true;
					}
				}
			} else {
				if (charMoving) {
					if (charPlayer_d.currActionId != ANIKEY_WALK) {
						charAni_LowerKey = ANIKEY_WALK;
						charAni_LowerLoop = true;
						charAni_LowerNeedUpdate = true;
					}
				} else {
					if (charPlayer_d.currActionId != ANIKEY_STAND) {
						charAni_LowerKey = ANIKEY_STAND;
						charAni_LowerLoop = true;
						charAni_LowerNeedUpdate = true;
					}
				}
			}
		}

		// Looping states use the boolean form; one-shot states use the int form, whose end the
		// isEnd checks above wait for.
		if (charAni_UpperNeedUpdate) {
			if (charAni_UpperLoop)
				charPlayer_u.setAction(charAni_UpperKey, true);	
			else
				charPlayer_u.setAction(charAni_UpperKey, 1);
		}
		if (charAni_LowerNeedUpdate) {
			if (charAni_LowerLoop)
				charPlayer_d.setAction(charAni_LowerKey, true);
			else
				charPlayer_d.setAction(charAni_LowerKey, 1);
		}
		charPlayer_u.playAction();
		charPlayer_d.playAction();
	}
	
	/** 是否到达装弹动作完成帧 */
	protected boolean reloadActionFinish() {
		// True after the reload clip ends but only until checkAnimationStatus clears
		// charReloading, so it must be read before that call in the frame.
		return charReloading && charPlayer_u.currActionId == charAni_ReloadKey && charPlayer_u.isEnd;
	}
	
	/** 是否到达换枪状态 */
	protected boolean gunSwitchingFrameReach() {
		// True when the switch-up clip has ended, before the switch-down clip replaces it.
		return charSwitching && charPlayer_u.currActionId == charAni_SwitchUpKey && charPlayer_u.isEnd;
	}
	
	/**
	 * 重置动画
	 */
	public void resetPose(){
		charPlayer_u.setAction(charAni_HoldKey, true);
		charPlayer_d.setAction(ANIKEY_IDLE, true);
	}
	
	/**
	 * Starts the slow-down from the current speed.x; has no effect when not walking.
	 */
	public void turnIdle(){
		if(charMoving){
			charMoving = false;
			charStopMovingDec = true;
			charAccSpd =speed.x;
		}
	}
	
	protected void turnRight(){
		charDirectionRight = true;
	}
	
	/**
	 * Unlike turnRight this also clears charMoving, which goLeft sets again afterwards, so a
	 * direct call stops walking with no slow-down.
	 */
	protected void turnLeft(){
		charDirectionRight = false;
		charMoving = false;
	}
	
	/**
	 * A fresh walk starts the ramp from zero, while a walk already in progress keeps its speed.
	 */
	protected void goLeft() {
		if (!charMoving) {
			charStartAcc = true;
			charAccSpd = 0;
			speed.x = 0;
		}
		if(charCharmed) turnRight();
		else turnLeft();
		charMoving = true;
	}

	/**
	 * Mirror of goLeft; when charmed, turnLeft briefly clears charMoving before it is set again.
	 */
	protected void goRight() {
		if (!charMoving) {
			charStartAcc = true;
			charAccSpd = 0;
			speed.x = 0;
		}
		if(charCharmed) turnLeft();
		else turnRight();
		charMoving = true;
	}

	/**
	 * Drops through the floor by moving height + 1 down: standing at 299 on a floor with top 300
	 * and height 20 moves pos.y to 320, the floor's bottom. Refused while frozen, in the air, on
	 * dynamic floors or on type 5 or 7 floors. In PVP only MyHero's drawpos moves, though any
	 * character's floor flags clear.
	 */
	protected void goDown(){
		if (charFreeze || !charOnFloor) {
			return;
		}
		CollisionArea c = getCurrentStandingPlatformCollsion();
		if(c!=null && c. type != 5&&c.type != 7){
			if(charOnDFloor) return;
			//当前是竞技模式，只有myhero才能跳下地板
			if(!ShootGameSys.instance.gameConfig.isPVP)
				pos.y += c.height+1;
			else{
				if(this instanceof MyHero) drawpos.y += c.height+1;
			}
			charOnFloor = false;
			charOnDFloor = false;
		}
	}

	/** 显示人物矩形区域 */
	protected void paintDebugInfo(Graphics g) {
		// Debug overlay drawn at pos even in PVP: the collision box, the lastPointOnFloor dot, a
		// green dot at the collision bottom, the upper frame's first collide box, and speed.x as
		// text 150 px above.
		g.setColor(1, 0, 0, 0.5f);
		g.fillRect(pos.x + charCollision.x, pos.y + charCollision.y, charCollision.width, charCollision.height);
		
		g.fillArc(lastPointOnFloor.x, lastPointOnFloor.y, 2, 2, 0, 360);
		g.setColor(0, 1, 0, 0.5f);
		g.fillArc(getcCollisionWithPos().x, getcCollisionWithPos().y+getcCollisionWithPos().height, 2, 2, 0, 360);
		g.setColor(Color.WHITE);
		if(charPlayer_u.getCurrFrame().collides.length>0){
			g.setColor(1, 0.5f, 0.5f, 0.5f);
			CollisionArea ca =  charPlayer_u.getCurrFrame().collides[0];
			g.fillRect(pos.x+ca.x,pos.y+ca.y,ca.width,ca.height);
			g.setColor(Color.WHITE);
		}
		
		FairyFont f = ShootGame.instance.font;
		g.setColor(1, 1, 1, 1);
		f.setSize(26);
		f.drawString(g,speed.x+"" , pos.x , pos.y - 150, 3);
	}
	
	public CollisionArea getcCollisionArea() {
		return charCollision;
	}
	
	/**
	 * 重构角色的碰撞数据并返回
	 * @return
	 */
	public CollisionArea getcCollisionWithPos(){
		// One instance is reused and rebuilt on every call, so a kept reference changes on the
		// next call.
		if (isPVP()) {
			charCollisionWithPos.setBounds(drawpos.x + charCollision.x, drawpos.y + charCollision.y, charCollision.width, charCollision.height);
		}else{
			charCollisionWithPos.setBounds(pos.x + charCollision.x, pos.y + charCollision.y, charCollision.width, charCollision.height);
		}
		return charCollisionWithPos;
	}

	/** 返回角色是否处于死亡状态 */
	public boolean isCharDead() {
		return charDead;
	}
	
	/** 返回角色是否正在移动 */
	public boolean isCharMoving(){
		return charMoving;
	}

	/**
	 * 角色死亡动画与事件
	 */
	public void setCharDead(boolean useBackDie) {
		// Only the first call counts and keeps its clip and time; useBackDie selects ANIKEY_DIE2.
		if (!charDead) {
			charDead = true;
			charAni_dieKey = useBackDie ? ANIKEY_DIE2 : ANIKEY_DIE;
			charDieTime = System.currentTimeMillis();
		}
	}
	
	public void startShooting() {
		// Blocked while frozen, already shooting, reloading or switching.
		if (!charFreeze && !charShooting && !charReloading && !charReloading&&!charSwitching) {
			charShooting = true;
		}
	}
	
	public void stopShoot() {
		charShooting = false;
	}
	
	/**
	 * Ignored while already reloading; otherwise stops shooting, clears charShootingKeyPressed and
	 * plays the reload sound if one is set.
	 */
	public void startReload() {
		if (!charReloading) {
			stopShoot();
			charShootingKeyPressed = false;
			if (charSnd_ReloadKey != null)
				AudioHelper.playSound(this, charSnd_ReloadKey);
			charReloading = true;
			ShootGame.log("reload");
		}
	}
	
	/** 扔物品 */
	private long charThrowLastTimer;
	/**
	 * Returns true only when a throw starts: not frozen, reloading, shooting or throwing, and at
	 * least 1000 ms after the last started throw.
	 */
	public boolean startThrow() {
		boolean thr = false;
		if (!charFreeze && !charReloading && !charShooting && !charThrowing) {
			if (System.currentTimeMillis() - charThrowLastTimer >= 1000L) {
				charThrowLastTimer = System.currentTimeMillis();
				charThrowing = true;
				thr = true;
			}
		}
		return thr;
	}

	/** 角色近战 */
	public void startMelee() {
		// Ignored while frozen or already in a melee; the knife sound plays once per started
		// melee.
		if (!charFreeze && !charMeleeing) {
			AudioHelper.playSound(this, AudioHelper.SND_KEY_KNIFE);
			charMeleeing = true;
		}
	}
	
	/**
	 * Splash action 21 for a hit from the right and 22 otherwise; paint plays it and then clears
	 * charHurt.
	 */
	protected void charHurt(boolean directionFromRight) {
		charHurt = true;
		charHurtDirection = directionFromRight;
		charHurtPlayer.setAction((directionFromRight ? 21 : 22), true);
	}
	
	public void charBonus() {
		charBonus = true;
		charBonusTime = System.currentTimeMillis();
	}
	
	/**
	 * Pushes stack; each starts at rate 1 and is applied from the next horrizontalMove call on.
	 */
	public void addHAcceleration(float acceleration, boolean isKnockBack) {
		CharHAccItem ci = new CharHAccItem();
		ci.charHAccelerationIsKnockBack = isKnockBack;
		ci.charHAccelerationFrameCount = 0;
		ci.charHAccelerationRate = 1;
		ci.charHAcceleration = acceleration;
		accItems.add(ci);
	}
	
	/**
	 * 处理换枪事件
	 * @param lastWeaponId
	 * @param weaponId
	 */
	public void changeWeaponModel(int lastWeaponId, int weaponId) {
		// The shot clip and muzzle point come from the weapon id, and the other clips and sounds
		// from its gun type. Switch-up is taken from the previous weapon, so a switch plays the
		// old weapon's switch-up and then the new one's switch-down. The closing
		// checkAnimationStatus also advances both players one step.
		SkinHelper.GunType type = EquipmentHelper.getWeaponType(weaponId);
		charAni_ShtKey = EquipmentHelper.getWeaponShootKey(weaponId);
		charSnd_ReloadKey = EquipmentHelper.getWeaponReloadSndKey(type);
		charSnd_SwitchKey = EquipmentHelper.getWeaponSwitchSndKey(type);
		charAni_HoldKey = EquipmentHelper.getWeaponHoldKey(type);
		charAni_ReloadKey = EquipmentHelper.getWeaponReloadKey(type);
		charAni_SwitchUpKey = EquipmentHelper.getWeaponSwitchUpKey(EquipmentHelper.getWeaponType(lastWeaponId));
		charAni_SwitchDnKey = EquipmentHelper.getWeaponSwitchDnKey(type);
		charGunPoint = EquipmentHelper.getWeaponPoint(weaponId);
		
		// The weapon's scheme group and scheme id are applied to the upper-body player only.
		Equipment e = Equipment.mock.getEquipment(weaponId); 
		charPlayer_u.coverScheme(e.schemeGID, e.schemeID);
		checkAnimationStatus();
	}
	
	private static TextureRegion tr_flag;
	private static Texture texFlag;
	private static Texture rpg_warhead_sa,rpg_warhead_sb;
	private static TextureRegion tr_rpgwarhead_sa,tr_rpgwarhead_sb;
	private boolean pack_on;
	private boolean rpg_warhead_attached;
	static{
			// Runs once when the class initialises, so ShootGame must already be able to supply
			// these textures; each region covers its whole texture.
			ShootGame game = ShootGame.instance;
			texFlag = ShootGame.getTexture(Sys.spriteSDKRoot + "ctf_on.png");
			tr_flag = new TextureRegion(texFlag, 0, 0, texFlag.getWidth(), texFlag.getHeight());
			rpg_warhead_sa = ShootGame.getTexture(Sys.spriteSDKRoot + "rpg_warhead_as.png");
			rpg_warhead_sb = ShootGame.getTexture(Sys.spriteSDKRoot + "rpg_warhead_bs.png");
			tr_rpgwarhead_sa = new TextureRegion(rpg_warhead_sa, 0, 0, rpg_warhead_sa.getWidth(), rpg_warhead_sa.getHeight());
			tr_rpgwarhead_sb = new TextureRegion(rpg_warhead_sb, 0, 0, rpg_warhead_sb.getWidth(), rpg_warhead_sb.getHeight());
	}

	/**
	 * pack_on stops a second attach of the flag; turning it off always detaches.
	 */
	public void setFlag(boolean on){
			if(on){
				if(!pack_on){
					charPlayer_u.attach(tr_flag, 6,-20, -20,0);
					pack_on = true;
				}
			}else{
				charPlayer_u.deattach(tr_flag);
				pack_on = false;
			}
	}

	/**
	 * Only weapon ids 49 and 51 have a warhead region, and other ids change nothing. The single
	 * attached flag is shared by both, so after one is attached a second attach is skipped until
	 * it is turned off.
	 */
	public void setRPGWarhead(boolean on,int weaponId, int offset_x,int offset_y){
			if(on){
				if (!rpg_warhead_attached) {
					switch (weaponId) {
					case 49:
						charPlayer_u.attach(tr_rpgwarhead_sa, 15, offset_x, offset_y, 0);
						rpg_warhead_attached = true;
						break;
					case 51:
						charPlayer_u.attach(tr_rpgwarhead_sb, 15, offset_x, offset_y, 0);
						rpg_warhead_attached = true;
						break;
					}
				}
			}else{
				switch (weaponId) {
				case 49:
					charPlayer_u.deattach(tr_rpgwarhead_sa);
					rpg_warhead_attached = false;
					break;
				case 51:
					charPlayer_u.deattach(tr_rpgwarhead_sb);
					rpg_warhead_attached = false;
					break;
				}
			}
	}
	
	/** 角色使用枪支, 需要增加枪口火焰效果 */
	public void startGunFire(int actionId) {
		// Facing left adds 1 to the action id: actionId 19 plays 19 facing right and 20 facing
		// left.
		needPlaygunfire = true;
		gunfire.setAction(actionId + (charDirectionRight ? 0 : 1), 1, true);
	}
	
	/**
	 * @return the charOnFloor
	 */
	public boolean isCharOnFloor() {
		// Equivalent to charOnDFloor || charOnFloor.
		return charOnDFloor?charOnDFloor:charOnFloor;
	}
	
	/**
	 * @return the charOnDFloor
	 */
	public boolean isCharOnDFloor() {
		return charOnDFloor;
	}
	
	/**
	 * Applies the same figure scheme to both players.
	 */
	public void setFigure(int figure_id){
		charFid = figure_id;
		charPlayer_u.setCurrScheme(0, figure_id);
		charPlayer_d.setCurrScheme(0, figure_id);
	}
	
	/**
	 * 获得角色形象ID
	 * @return
	 */
	public int getCharFigureId(){
		return charFid;
	}
	
	/**
	 * 停止移动
	 */
	public void superStop(){
		// Stops at once with no slow-down; the next logic call zeroes speed.x before any queued
		// pushes are added.
		charMoving = false;
		charStopMovingDec = false;
		charAccSpd = 0;
	}
	
	/**
	 * True only for MyHero in a PVP game; that character moves and collides through drawpos
	 * instead of pos.
	 */
	private boolean isPVP(){
		return ShootGameSys.instance.gameConfig.isPVP && (this instanceof MyHero);
	}
	
	private Playerr charCritPlayer;
	private boolean charShowCrit;
	/**
	 * Loops crit action 23, which paint draws 90 px above pos until it ends.
	 */
	public void crit(){
			charShowCrit = true;
			charCritPlayer.setAction(23, true);
	}

	/**
	 * Shared effect player: muzzle flashes play on it, and paint also draws its shadow and combo
	 * digit frames.
	 */
	public Playerr gunfire;
	private boolean comboShow;
	private int comboFrame;
	private int [] comboNumFrame = new int[3];

	/**
	 * Splits the count into digits, lowest first, keeping at most three: 125 gives 5, 2, 1 and 7
	 * gives 7, -1, -1, where -1 means no digit. Subtracting 48, the code of '0', turns a digit
	 * character into its value. Restarts the four-call combo display in paint.
	 */
	protected void playHit( int currentHit){
		String sCombo = currentHit + "";
		for (int i = 0; i < comboNumFrame.length; i++) {
			comboNumFrame[i] = -1;
			if(i<sCombo.length())
				comboNumFrame[i] = sCombo.charAt(sCombo.length()-1-i)-48;
		}
		comboShow = true;
		comboFrame = 0;
	}
	
}
