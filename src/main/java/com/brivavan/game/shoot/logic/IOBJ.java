/*
 * Keeps a shared pool of level-placed scene objects, which are bonus boxes and destructible oil
 * tanks, and drives their physics, pickup, explosion and drawing. Callers take an object from
 * newObject, which returns it inactive, then activate it with setType. updateAll and renderAll
 * then run logic and paint on every object still marked inUse each frame. Logic moves the object,
 * lets it fall onto scene platforms through checkCol, and then runs the type-specific step. A
 * bonus box hands a bonus to a touching player or, in PVP, reports the pickup to the server. An
 * oil tank steps through hit, pre-explode and explode animations and damages players in the blast.
 */
package com.brivavan.game.shoot.logic;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.character.MyHero;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.BonusUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.NetConfig;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.protocol.ServerEatCollectorUp;
import com.brivavan.net.udp.protocol.CollectItemUp;

/**
 * 场景中由关卡配置决定的物件<br>
 * 这些物件应该可以被人物或其他物体碰触（可以是无害碰触，亦可是有害）<br>
 * 甚至初步决定可以按照最简单形式进行处理<br>
 * 不同类型的Object归类应该不同<br>
 *
 */
public class IOBJ extends BaseObject {

	public static final int IOBJ_TYPE_UNKNOWN = 0x0;
	public static final int IOBJ_TYPE_BONUS_BOX = IOBJ_TYPE_UNKNOWN+1;
	public static final int IOBJ_TYPE_DESTRUCTABLE_COLLIDER = IOBJ_TYPE_BONUS_BOX + 1;

	/**
	 * Pool shared by all levels. Entries are never removed one at a time, only reused once inUse
	 * is false, or dropped together by clearAll.
	 */
	public static final Array<IOBJ> objects = new Array<IOBJ>();
	///////////////////////////////////////////
	// 类型识别
	///////////////////////////////////////////
	public int type;
	///////////////////////////////////////////
	// 常用数据
	///////////////////////////////////////////
	public int collIndex = 0;
	public int actionIndex;
	public boolean inUse;
	public boolean useVColl;
	public boolean useSpeed;
	public boolean asCollider;
	private boolean GOnFloor;
	public Playerr player;
	private CollisionArea tempCollsion;
	///////////////////////////////////////////
	// 进入游戏初始动画
	///////////////////////////////////////////
	private int starAnimationFrmIdx;
	private boolean starAnimationPlaying;
	private boolean finishAnimationPlaying;
	
	///////////////////////////////////////////
	// 创建即可利用类型
	///////////////////////////////////////////
	//	箱子 BONUS_BOX
	public int bonusType;
	//	可爆的物件 
	public boolean destructable;
	public boolean d_exploding;
	public int d_hp;
	public int d_preExplode_ActionIndex;
	public int d_explode_ActionIndex;
	public int d_onHit_ActionIndex;
	public boolean d_onHit;
	
	/**
	 * Reused UDP and TCP pickup messages. Each send overwrites their fields.
	 */
	CollectItemUp cfu1 = new CollectItemUp();
	ServerEatCollectorUp cfu = new ServerEatCollectorUp();
	/**
	 * Last box index reported for this object. It stops the same pickup being resent every frame
	 * while the hero keeps touching the box.
	 */
	public int sendItemtype = -1;// -1 未吃到 1表示A 2表示B
	
	/**
	 * Private so that instances come only from newObject, which keeps the pool the single owner.
	 */
	private IOBJ() {
		reset();
	}

	public static void renderAll(Graphics g) {
		for (int i = 0; i < objects.size; i++) {
			IOBJ o = objects.get(i);
			if (o.inUse)
				o.paint(g);
		}
	}

	public static void updateAll() {
		for (int i = 0; i < objects.size; i++) {
			IOBJ o = objects.get(i);
			if (o.inUse) {
				o.logic();
			}
		}
	}

	/**
	 * Takes the first entry whose inUse is false and resets it, or grows the pool by one. The
	 * returned object still has inUse false until setType activates it.
	 */
	public static IOBJ newObject() {
		IOBJ o = null;
		for (int i = 0; i < objects.size; i++) {
			if (!objects.get(i).inUse)
				o = objects.get(i);
			if (o != null)
				break;
		}
		if (o != null)
			o.reset();
		else
			objects.add(o = new IOBJ());
		return o;
	}

	public void setType(int type,int value) {
		this.type = type;
		switch (type) {
		case IOBJ_TYPE_BONUS_BOX:
			BonusUtil.resolveBonusBox(this,value);
			// 放置箱子的逻辑...
			inUse = true;
			useVColl = true;
			useSpeed = true;
			starAnimationPlaying = true;
			// Frames 62 to 67 of the buff sheet form the entry overlay that paint draws on top of
			// the box.
			starAnimationFrmIdx = 62;
			player.setAction(actionIndex, true);
			break;
		case IOBJ_TYPE_DESTRUCTABLE_COLLIDER:
			actionIndex = 11;
			destructable = true;
			d_onHit = false;
			d_exploding = false;
			d_hp = Constants.OIL_TANK_HP;
			if(ShootGameSys.instance.gameConfig.isTUT){
				d_hp = Constants.OIL_TANK_HP/2;
			}
			d_preExplode_ActionIndex = 13;
			d_onHit_ActionIndex = 15;
			d_explode_ActionIndex = 16;
			inUse = true;
			useVColl = true;
			useSpeed = true;
			asCollider = true;
			destructable = true;
			// Whatever the earlier lines computed, the tank's hit points end up as the value
			// passed in.
			d_hp = value;
			player.setAction(actionIndex, true);
			break;
		default:
			break;
		}
	}

	private void reset() {
		type = -1;
		inUse = false;
		useVColl = false;
		asCollider = false;
		useSpeed = false;
		GOnFloor = false;
		starAnimationPlaying = false;
		finishAnimationPlaying = false;
		if (player == null)
			player = new Playerr(Constants.ResKeys.BUFF, true, true);
		if (tempCollsion == null)
			tempCollsion = new CollisionArea();
	}

	@Override
	public void paint(Graphics g) {
		// The fade uses the overlay frame index before it advances: frame 62 gives alpha 0.5, 63
		// gives about 0.83, and 64 or later goes above 1.
		if(type==IOBJ_TYPE_BONUS_BOX&&starAnimationPlaying){
			g.setColor(1, 1, 1, 0.5f+(starAnimationFrmIdx-62)/3f);
		}
		player.paint(g, pos.x, pos.y);
		player.playAction();
		g.setColor(1, 1, 1, 1);
		if(type==IOBJ_TYPE_BONUS_BOX&&starAnimationPlaying){
			// Six overlay frames are drawn, from 62 through 67. After 67 is drawn the index is 68,
			// which ends the overlay.
			player.getFrame(starAnimationFrmIdx++).paint(g, pos.x, pos.y, false);
			if(starAnimationFrmIdx>67){
				starAnimationPlaying = false;
			}
		}
	}

	@Override
	public void logic() {
		if(useSpeed){
			pos.x += speed.x;
			pos.y += speed.y;
		}
		if(useVColl){
			checkCol();
		}
		switch (type) {
		case IOBJ_TYPE_BONUS_BOX:
			CollisionArea collsion = getCollsion();
			if (collsion != null&&!finishAnimationPlaying) {
				// True only when no live player touches the box. That clears sendItemtype, so a
				// later touch reports the pickup again.
				boolean isColl = true;
				for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
					Player p = ShootGameSys.instance.players.get(i);
					CollisionArea c = p.getcCollisionWithPos();
					if (collsion.intersects(c)&&!p.isCharDead()&&inUse) {
						isColl = false;
						if(ShootGameSys.instance.gameConfig.isPVP){
							if (p instanceof MyHero) {
								// In PVP only the local hero reports the pickup, and the object
								// stays in use here. The box is identified by whether it is the
								// scene's boxA (1) or not (2).
								int iobj = this == ShootGameSys.instance.boxA ? 1 : 2;
								sendEatItem(iobj);
							}
						}else {
							BonusUtil.getBonus(p, bonusType, "");
							inUse = false;
						}
					}
				}
				if (isColl)
					sendItemtype = -1;
			} else {
				// With no collision area, the box is hidden once its current animation ends.
				if (player.isEnd)
					inUse = false;
			}
			break;
		case IOBJ_TYPE_DESTRUCTABLE_COLLIDER:
			if(!inUse)
				break;
			// 先完成碰到后播放pre explode的悲伤动画
			if(d_exploding){
				if(player.currActionId==d_explode_ActionIndex||
						player.currActionId==d_preExplode_ActionIndex){
					if (player.currActionId == d_preExplode_ActionIndex&&player.isEnd) {
						player.setAction(d_explode_ActionIndex, 1, false);
						// 处理爆炸缩放函数
						ShootGameSys.instance.scene.startShock(true);
						AudioHelper.playSound(AudioHelper.SND_KEY_C4_EXPLODE);
					}
					// 开始执行爆炸动画
					else if (player.currActionId == d_explode_ActionIndex) {
						// Damage and knockback are checked on every explode frame that has a
						// collision box. A player who overlaps across several frames is hit again
						// on each of them.
						if (player.getCurrFrame().collides.length > 0) {
							CollisionArea c = player.getCurrFrame().collides[0];
							for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
								Player p = ShootGameSys.instance.players.get(i);
								CollisionArea pc = p.getcCollisionWithPos();
								if (pc.intersects(c.x + pos.x, c.y + pos.y, c.width, c.height)&&!p.isCharDead()&&inUse) {
									p.takeDamage(
											Constants.OIL_TANK_EXPLODE_DAMAGE,null,-3);
									//给予其一个较大的斥力,并使其离地
									int xSign = pos.x > p.pos.x ? -1 : 1;
									p.addHAcceleration(8 * xSign, true);
									p.speed.y = -10;
									p.setOffFloor();
									ShootGame.log("油桶爆炸!" + p.getName()
											+ "受到"
											+ Constants.OIL_TANK_EXPLODE_DAMAGE
											+ "点伤害!");
								}
							}
						}
						if (player.isEnd) {
							inUse = false;
						}
					}
				}else{
					player.setAction(d_preExplode_ActionIndex, 1, false);
				}
			}else if(d_onHit){
				player.setAction(d_onHit_ActionIndex, false);
				// Only hit points strictly below zero start the explosion, so a tank at exactly 0
				// stays intact.
				if(d_hp<0){
					//爆炸
					d_exploding = true;
				}
				d_onHit = false;
			}else{
				player.setAction(actionIndex, false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Lands the object on scene platforms using the first collision box of frame 0 in the current
	 * action. The box is moved by the speed predicted for the next frame. GOnFloor is cleared only
	 * by reset, so once landed the object no longer falls.
	 */
	private void checkCol(){
		if(!GOnFloor){
			speed.y += Constants.GLOBAL_GRAVITY;
		}
		if (player.getCurrAction().getFrame(0).collides.length > 0) {
			CollisionArea GOCollision = player.getCurrAction().getFrame(0).getCollisionArea(0);

			float nextFrameSpeedX = speed.x;
			float nextFrameSpeedY = speed.y
					+ Constants.GLOBAL_GRAVITY / ShootGameMain.instance.getFps();
			float GUpY = GOCollision.y + pos.y + nextFrameSpeedY;
			float GLeftX = GOCollision.x + pos.x + nextFrameSpeedX;
			float GRightX = GLeftX + GOCollision.width;
			float GBottomY = GUpY + GOCollision.height;

			Array<CollisionArea> objectCollisions = ShootGameSys.instance.scene.objectCollisionDatas;
			for (int i = 0; i < objectCollisions.size; i++) {
				CollisionArea objCollision = objectCollisions.get(i);
				float objUpY = objCollision.y;
				float objLeftX = objCollision.x;
				float objRightX = objCollision.x + objCollision.width;
				float objBottomY = objCollision.y + objCollision.height;

				boolean horizontalColl = GRightX < objLeftX || GLeftX > objRightX ? false
						: true;

				// Two landing cases are checked while falling with horizontal overlap. In the
				// first, the predicted bottom lies inside the platform: top 100 and height 20 with
				// a bottom of 105 lands at pos.y 99. In the second, a fast fall jumps over a thin
				// platform: a platform from 100 to 105 with speed 12 and a bottom of 110 gives 98,
				// which is at or above 100, so it lands.
				if (!GOnFloor && speed.y > 0 && horizontalColl) {
					if (GBottomY >= objUpY && GBottomY <= objBottomY) {
						float floorLevelY = objectCollisions.get(i).y;
						pos.y = floorLevelY - 1;
						speed.set(0, 0);
						GOnFloor = true;
					} else if (nextFrameSpeedY > objCollision.height
							&& GBottomY - nextFrameSpeedY <= objUpY
							&& GBottomY >= objBottomY) {

						float floorLevelY = objectCollisions.get(i).y;
						pos.y = floorLevelY - 1;
						speed.set(0, 0);
						GOnFloor = true;
					}
				}
			}
		}
	}
	
	/**
	 * Returns one shared rectangle that the next call overwrites, so copy it before calling again.
	 * Any exception while reading the frame's collision area yields null. Type 6 marks an active
	 * oil tank as a collider, and every other case gets type 0.
	 */
	public CollisionArea getCollsion() {
		try {
			CollisionArea ca = player.getCurrAction().getFrame(0).getCollisionArea(0);
			tempCollsion.setBounds(ca.x + pos.x, ca.y + pos.y, ca.width, ca.height);
			if(type==IOBJ_TYPE_DESTRUCTABLE_COLLIDER && inUse){
				tempCollsion.type = 6;
			}else{
				tempCollsion.type = 0;
			}
			return tempCollsion;
		} catch (Exception e) {
			return null;
		}
	}

	public static void clearAll() {
		objects.clear();
	}

	public static void drawDebug(Graphics g){
		g.setColor(1,1,1,0.5f);
		for (int i = 0; i < objects.size; i++) {
			IOBJ o = objects.get(i);
			if(o.inUse&&o.asCollider){
				CollisionArea c = o.getCollsion();
				g.fillRect(c.x, c.y, c.width, c.height);
			}
		}
		g.setColor(1,1,1,1f);
	}

	/**
	 * NetConfig.isAction chooses the TCP message. Otherwise the UDP message is used. Both paths
	 * send only when the index differs from sendItemtype.
	 */
	private void sendEatItem(int index){
		if(NetConfig.isAction){
			sendTCPEatItem(index);
		}else{
			if(index!=sendItemtype){
				sendItemtype = index;
				cfu1.roomId = ShootGameSys.instance.gameConfig.roomId;
				cfu1.userId = NetCommand.myCommonUser.user_id;
				cfu1.index = index;
				ProtocleFactory.UDPSend(cfu1);
			}			
		}
	}
	
	private void sendTCPEatItem(int index){
		if(index!=sendItemtype){
			sendItemtype = index;
			cfu.roomId = ShootGameSys.instance.gameConfig.roomId;
			cfu.userId = NetCommand.myCommonUser.user_id;
			cfu.index = index;
			ProtocleFactory.Send(cfu,false);
		}			
	}
}
