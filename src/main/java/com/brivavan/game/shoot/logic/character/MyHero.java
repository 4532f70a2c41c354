/*
 * Drives the local player and keeps it in step with the server. Each logic tick in PVP first moves
 * the hero toward server-reported positions, stepping through intermediate points. It then reads
 * input, where a key counts only if its joypad slot is enabled, while a joypad touch always
 * counts, and turns it into movement, attacks, jumps and weapon switches. Whenever an input flag
 * changes, a RoomData packet carrying all flags goes out over UDP. Incoming messages are handled
 * too: item pickups are posted to the Gdx application thread, and position samples are queued in
 * posList. posList is locked on every access because ClickUDPExecutive fills it and logicPos
 * drains it.
 */
package com.brivavan.game.shoot.logic.character;

import com.badlogic.gdx.Gdx;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.VirtualJoyPad;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.BonusUtil;
import com.brivavan.net.L;
import com.brivavan.net.NetConfig;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.protocol.ServerEatCollectorDown;
import com.brivavan.net.protocol.ServerRoomDataUp;
import com.brivavan.net.udp.protocol.CollectItemDown;
import com.brivavan.net.udp.protocol.HitData;
import com.brivavan.net.udp.protocol.PlayerPos;
import com.brivavan.net.udp.protocol.RoomData;
import com.brivavan.net.udp.protocol.SwitchGun;
import com.brivavan.net.udp.protocol.UseGrenades;
import com.brivavan.net.udp.vo.PlayerVo;
import com.brivavan.net.until.StateUntil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 玩家角色
 *
 */
public class MyHero extends Player {

	/**
	 * Previous-tick latches that make drop, jump and up-jump fire on a press rather than on every
	 * held tick.
	 */
	protected boolean goDownPressed;
	protected boolean jumpPressed;
	protected boolean jumpUPPressed;
	/** 切换武器键是否已按下 **/
	protected boolean changeWeaponKeyPressed;

	public ArrayList<Integer> state = new ArrayList<Integer>();
	
	/**
	 * Latch so the empty-magazine sound plays once per trigger press; reset when the key is
	 * released.
	 */
	boolean NO_AMMON_PLAYED;
	boolean CapacyTip = false; //供弹提示
	boolean CapacyGrenade = false; //缺少手雷
	
	protected boolean isLeftKeyPressed() {
		// && binds tighter than ||, so a joypad touch in slot 2 counts even when the keyboard path
		// is disabled.
		return ShootGameSys.KEY_STATUS[29] && VirtualJoyPad.instance.enable[2] || VirtualJoyPad.instance.status[2];
	}

	protected boolean isRightKeyPressed() {
		return ShootGameSys.KEY_STATUS[32] && VirtualJoyPad.instance.enable[3] || VirtualJoyPad.instance.status[3];
	}

	protected boolean shootKeyPressed() {
		return ShootGameSys.KEY_STATUS[38] && VirtualJoyPad.instance.enable[4] || VirtualJoyPad.instance.status[4];
	}

	protected boolean goDownPressed() {
		return ShootGameSys.KEY_STATUS[47] && VirtualJoyPad.instance.enable[1] || VirtualJoyPad.instance.status[1];
	}

	protected boolean grenadePressed() {
		return ShootGameSys.KEY_STATUS[37] && VirtualJoyPad.instance.enable[5] || VirtualJoyPad.instance.status[5];
	}

	protected boolean jumpPressed() {
		return ShootGameSys.KEY_STATUS[39] && VirtualJoyPad.instance.enable[7] || VirtualJoyPad.instance.status[7];
	}

	protected boolean upPressed() {
		return ShootGameSys.KEY_STATUS[51] && VirtualJoyPad.instance.enable[0] || VirtualJoyPad.instance.status[0];
	}

	protected boolean switchPressed() {
		return ShootGameSys.KEY_STATUS[40] && VirtualJoyPad.instance.enable[6] || VirtualJoyPad.instance.status[6];
	}


	/**
	 * Interpolation state: strpos is where the current glide started, endPos is its target and
	 * middle is the point to place next.
	 */
	private float endPosx,endPosy,middlex,middley, strposx, strposy;
	private int movetype = 0;
	private boolean isMiddle = false;
	private boolean isFind = false;
	/**
	 * Number of steps a glide to a new server position takes.
	 */
	private int middle = NetConfig.SendMiddle;
	private int middleNum = 1;//当前的中间帧的帧数

	@Override
	public void resetPlayer() {
		super.resetPlayer();
		synchronized (posList) {
			posList.clear();
		}
	}
	
	private ArrayList<PlayerVo> posList = new ArrayList<PlayerVo>();
	
	@Override
	public void logic() {
		// Position sync runs before the death check, so a dead hero still follows server
		// positions.
		if(ShootGameSys.instance.gameConfig.isPVP){
			logicPos();
		}

		if (isCharDead()) {
			logic_dead();
			return;
		}
		
		// pauseCtrl suspends input only; super.logic still runs.
		if(!ShootGameSys.instance.pauseCtrl){
			checkControll();
		}

		super.logic();
	}

	/**
	 * Last input state sent to the server; every sendUDP* setter sends only when its flag changes.
	 */
	public boolean isRight =false;
	public boolean isLeft = false;
	public boolean isShoot =false;
	public boolean isGrenade =false;
	public boolean goDown =false;
	public boolean isJump =false;
	public boolean isUp =false;
	public boolean isSwitch  = false;


	
	protected void checkControll() {
		
		if (isLeftKeyPressed()) {
			// The opposite direction is cleared first, so switching from right to left sends two
			// packets: one with both flags false, then one with left true.
			sendUDPRight(false);
			sendUDPLeft(true);
			goLeft();
		} else if (isRightKeyPressed()) {
			sendUDPLeft(false);
			sendUDPRight(true);
			goRight();
		} else {
			sendUDPRight(false);
			sendUDPLeft(false);
			turnIdle();
		}

		charShootingKeyPressed = shootKeyPressed();
		if (charShootingKeyPressed) {				
			SendUDPShoot(true);
			// The out-of-ammo tip shows once per press, only when both magazine and reserve are
			// empty.
			if (getCurrentWeapon().currentMagCapacy <= 0 && getCurrentWeapon().currentWeaponCapacy <= 0&& !CapacyTip) {
				GameTip.showPlayerMessage(UIConsts.TEXT_STRING.currentLang.GAME_FIRE);
				CapacyTip = true;
			}
			Attack();
			// Checked after Attack, so the sound reflects the magazine after this shot.
			if (getCurrentWeapon().currentMagCapacy < 1 && !NO_AMMON_PLAYED) {
				AudioHelper.playSound(AudioHelper.SND_KEY_NO_AMMON);
				NO_AMMON_PLAYED = true;
			}
		} else {
			SendUDPShoot(false);
			NO_AMMON_PLAYED =false;
			CapacyTip = false;
		}

		if (grenadePressed()) {
			SendUDPGrenade(true);
			if (equipList[7].currentWeaponCapacy <= 0&& !CapacyGrenade) {
				GameTip.showPlayerMessage(UIConsts.TEXT_STRING.currentLang.GAME_GRENADE);
				CapacyGrenade = true;
			}
			throwGrenade();
		} else {
			SendUDPGrenade(false);
			CapacyGrenade = false;
		}

		if (goDownPressed()) {
			SendUDPGoDown(true);
			if (isCharOnFloor() && (Constants.GODOWN_KEY_SINGLE && !goDownPressed || !Constants.GODOWN_KEY_SINGLE)) {
				goDownPressed = true;
				goDown();
			}
		} else {
			SendUDPGoDown(false);
			goDownPressed = false;
			if (jumpPressed()) {
				sendUDPJump(true);
				if (!jumpPressed) {
					jumpPressed = true;

					startJump();
				}
			} else {
				jumpPressed = false;
				sendUDPJump(false);
			}
			// A fresh press jumps; while it is held and the hero is airborne and falling (speed.y
			// > 0), startJump is tried again whenever the second or third jump is still unused.
			if (upPressed()) {
				SendUDPUp(true);
				if (!jumpUPPressed) {
					jumpUPPressed = true;

					startJump();
				} else if (charJumping) {
					if (!secondJumpUsed || !thirdJumpUsed) {// 空中跳
						if (speed.y > 0) {
							startJump();
						}
					}
				}
			} else {
				SendUDPUp(false);
				jumpUPPressed = false;
			}
		}

		if (switchPressed()) {
			sendUDPSwitch(true);
			if (!changeWeaponKeyPressed) {
				SwitchWeapon();
				// Sent after SwitchWeapon so the packet carries the newly selected slot.
				sendUDPSwitchGun();
				changeWeaponKeyPressed = true;
			}
		} else {
			sendUDPSwitch(false);
			changeWeaponKeyPressed = false;
		}
		
	}

	@Override
	public void takeDamage(float d, Player sourcePlayer, int weaponId) {
		super.takeDamage(d, sourcePlayer, weaponId);
		// Only damage that has a source is reported, and only in PVP.
		if(ShootGameSys.instance.gameConfig.isPVP && sourcePlayer != null){
			sendUDPAttack(sourcePlayer.name,d,weaponId);
			L.Print("MYHERO id" + NetCommand.myCommonUser.user_id +" CURHP:"+getHP()+" CURARMOR:"+getArmorPoint());
		}
	}
	
	/**
	 * 服务器计算之后的伤害
	 * @param d
	 */
	public void beAttack(float d,int wid){
		// Calls Player's takeDamage directly, so damage that comes back from the server is not
		// reported again.
		super.takeDamage(d, this, wid);
	}
	
	public void ClickExecutive(final DCProtocol dcProtocol) {
		int main = dcProtocol.getMain();
		int sub = dcProtocol.getSub();
		// Pickup runs on the Gdx application thread; index 1 is boxA, index 2 is boxB, and any
		// other index is ignored.
		if(main== 1 && sub==10){	// 宝箱
			Gdx.app.postRunnable(new Runnable() {				
				@Override
				public void run() {
					ServerEatCollectorDown collid = (ServerEatCollectorDown) dcProtocol;
					IOBJ iobj = null;
					if (collid.index == 1) {
						iobj = ShootGameSys.instance.boxA;
					} else if (collid.index == 2) {
						iobj = ShootGameSys.instance.boxB;
					}
					L.Print("collid.index:"+(int) collid.index);
					if (iobj != null) {
						// The inUse check grants a box's bonus once, even if the pickup message
						// repeats.
						if (iobj.inUse) {
							BonusUtil.getBonus(MyHero.this, iobj.bonusType, "");
							iobj.inUse = false;
						}
					}
				}
			});

		}
		
	}
	
	public void ClickUDPExecutive(int main,final DCProtocol proto) {
		if(main== 1011){	// 宝箱
			Gdx.app.postRunnable(new Runnable() {				
				@Override
				public void run() {
					CollectItemDown collid = (CollectItemDown) proto;
					IOBJ iobj = null;
					if (collid.index == 1) {
						iobj = ShootGameSys.instance.boxA;
					} else if (collid.index == 2) {
						iobj = ShootGameSys.instance.boxB;
					}
					if (iobj != null && iobj.inUse) {
						L.Print("weaponid" +collid.weaponId);
						BonusUtil.getBonus(MyHero.this, iobj.bonusType, "");
						iobj.inUse = false;
					}
				}
			});

		}
		else if(main == 1002){	// 位置数据
			PlayerPos playerPos = (PlayerPos) proto;
			PlayerVo playerVo = playerPos.playerList.get(NetCommand.myCommonUser.user_id);
			boolean isgod = false;
			// Any debuff with id 24 sets isgod.
			for (int i=0;i<buff.size;i++) {
				if (((Buff.DebuffItem) buff.get(i)).id==24) {
					isgod = true;
				}
			}
			// 掉落死亡或无敌时，忽略场景底部以下的位置
			if(!isDownDie || playerVo.y <= ShootGameSys.instance.scene.currentSceneSize.y - 50){
				if(!isgod || playerVo.y <= ShootGameSys.instance.scene.currentSceneSize.y - 50){
					synchronized (posList) {
						posList.add(playerVo);
					}
				}
			}
		}
	}

	public void setStartXY(float x,float y){
		strposx = x;
		strposy = y;
	}
	public void setEndXY(float x,float y){
		endPosx = x;
		endPosy = y;
	}

	public void clearPos(){
		synchronized (posList) {
			posList.clear();
		}
	}
	
	private void logicPos() {
		// midd = n/(M−n) gives the point n/M of the way from start to end. With M = 4 the hero
		// stands at 1/4, 1/2 and 3/4 on successive ticks; when n reaches 4 the glide stops, and on
		// the next tick it snaps to endPos.
		if (isMiddle) {
			setPosition(middlex, middley);
			this.middleNum++;
			if (middleNum >=middle) {
				isMiddle = false;
			}else{
				float midd = ((float)middleNum/(middle-middleNum));
				middlex = (strposx + endPosx*midd)/(1+midd);
				middley = (strposy + endPosy*midd)/(1+midd);
			}
		}else{
			// Outside a glide the hero is pinned to the last target every tick.
			setPosition(endPosx, endPosy);
			isFind = true; 
		}
		

		synchronized (posList) {
			int size = posList.size();
			int space = 0;
			if(size == 0){
				return;
			}else{
				// With n ≥ 2 samples queued, n/3 + 1 of the oldest are consumed, and each one
				// restarts the glide, so only the last one counts. For example, 7 queued means 3
				// remain; 2 queued means 1 remains.
				if (size >= 2) {
					space = size/3;
					for (int i=0;i<=space;i++) {
						PlayerVo val = posList.get(0);
						setNetPositon(val.x, val.y);
						posList.remove(0);
					}
				} else {
					PlayerVo val = posList.get(posList.size() -1);
					setNetPositon(val.x, val.y);
					posList.remove(posList.size() -1);
					posList.clear();
				}
			}
		}
	}

	private void setNetPositon(float x,float y){
		
		// In game status 4 or 5, positions are applied directly with no glide.
		if(ShootGameSys.instance.gameStatus == 4 || ShootGameSys.instance.gameStatus == 5){
			setPosition(x, y);
			return;
		}

		middleNum = 1;
		isFind = true;
		// A glide runs only when the previous middle, the target and the current position are all
		// nonzero; after sendUDPRelife zeroes them, the next target is snapped to instead.
		if(middlex != 0 && middley != 0 && endPosx != 0 && endPosy != 0 && pos.x != 0 && pos.y != 0){
			isMiddle = true;
			isFind = false;
		}
		setEndXY(x, y);
		setStartXY(pos.x,pos.y);
		
		// The first intermediate point, 1/middle of the way to the target.
		float midd = ((float)middleNum/(middle-middleNum));
		middlex = (strposx + endPosx*midd)/(1+midd);
		middley = (strposy + endPosy*midd)/(1+midd);
	}

	public void sendUDPBegin(){
		UDPSend();
	}
	//赖发送
	private void sendUDPRight(boolean isright){
		if(isright != this.isRight){
			this.isRight = isright;
			UDPSend();
		}
	}
	
	//赖发送
	private void sendUDPJump(boolean isjump){
		if(isjump != this.isJump){
			this.isJump = isjump;
			UDPSend();
		}
	}
	
	private void sendUDPLeft(boolean isleft){
		if(isleft != this.isLeft){
			this.isLeft = isleft;
			UDPSend();
		}
	}
	
	private void SendUDPShoot(boolean isshoot){
		if(isshoot != this.isShoot){
			this.isShoot = isshoot;
			UDPSend();
		}
	}
	
	private void SendUDPGrenade(boolean isgrenade){
		if(isgrenade != this.isGrenade){
			this.isGrenade = isgrenade;
			UDPSend();
		}
	}
	
	private void SendUDPGoDown(boolean isgodown){
		if(isgodown != this.goDown){
			this.goDown = isgodown;
			UDPSend();
		}
	}
	
	private void SendUDPUp(boolean isup){
		if(isup != this.isUp){
			this.isUp = isup;
			UDPSend();
		}
	}
	
	/**
	 * Boolean != boolean unboxes, so this compares values, not references.
	 */
	private void sendUDPSwitch(Boolean isswitch){
		if(isswitch != this.isSwitch){
			this.isSwitch = isswitch;
			UDPSend();
		}
	}
	
	/**
	 * Packet objects are reused; each send overwrites their fields.
	 */
	HitData hitData = new HitData();
	PlayerVo playerVo = new PlayerVo();
	public int relife = -1;
	private void sendUDPAttack(String name,float d,int weaponId){
		playerVo.userId = NetCommand.myCommonUser.user_id;
		playerVo.x = pos.x;
		playerVo.y = pos.y;
		playerVo.hitState = weaponId;  //受击类型
		playerVo.hitValue = d;
		playerVo.hp = getHP();
		playerVo.armor = armorPoint;
		HashMap<Integer, PlayerVo> players = new HashMap<Integer, PlayerVo>();
		players.put(playerVo.userId, playerVo);
		hitData.setData(ShootGameSys.instance.gameConfig.roomId, NetCommand.myCommonUser.user_id, players);
		ProtocleFactory.UDPSend(hitData);
	}
	
	/**
	 * Clears the queue and interpolation so the next server position is snapped to. It then sends
	 * twice: first with relife set, which UDPSend routes to the TCP room-data path, then with
	 * relife = -1 as a normal UDP RoomData.
	 */
	public void sendUDPRelife(int index){
		synchronized (posList) {
			posList.clear();
		}
		isMiddle = false;
		middleNum = 1;
		middlex = 0;
		middley = 0;
		endPosx = 0;
		endPosy = 0;
		relife = index;
		UDPSend();
		relife = -1;
		UDPSend();
	}
	
	
	SwitchGun switchGun =new SwitchGun();
	private void sendUDPSwitchGun(){
		switchGun.roomId = ShootGameSys.instance.gameConfig.roomId;
		switchGun.userId = NetCommand.myCommonUser.user_id;
		switchGun.equipId = this.currentUsingWeaponSlot;
		ProtocleFactory.UDPSend(switchGun);
	}
	UseGrenades useGrenades = new UseGrenades(); 
	public void sendUDPUseGrenades(float x,float y,float speedx, float speedy){
		useGrenades.roomId = ShootGameSys.instance.gameConfig.roomId;
		useGrenades.userId = NetCommand.myCommonUser.user_id;
		useGrenades.x = x;
		useGrenades.y = y;
		useGrenades.speedX = speedx;
		useGrenades.speedY = speedy;
		ProtocleFactory.UDPSend(useGrenades);
	}
	
	RoomData roomData = new RoomData();
	PlayerVo localPlayerVo = new PlayerVo();
	ServerRoomDataUp serverRoomData = new ServerRoomDataUp();
	private void UDPSend(){
		if(ShootGameSys.instance.gameConfig.isPVP){
			// A pending relife index goes out over TCP through SendTCPRoomData instead of UDP.
			if(relife != -1){
				SendTCPRoomData();
			}else{
				roomData.playerList.clear();
				roomData.roomId = ShootGameSys.instance.gameConfig.roomId;
				roomData.userId = NetCommand.myCommonUser.user_id;
				localPlayerVo.state.clear();
				localPlayerVo.userId = roomData.userId;
				localPlayerVo.x = pos.x;
				localPlayerVo.y = pos.y;
				// A new StateUntil per send collects the current flags into one state value.
				StateUntil stateUntil = new StateUntil();
				initState(stateUntil);
				localPlayerVo.state.add(stateUntil.state);
				if(relife != -1){
					localPlayerVo.state.add(relife);
					localPlayerVo.state.add(GameLogic.GameRule.playerA1_life);
				}
				roomData.playerList.put(roomData.userId, localPlayerVo);
				ProtocleFactory.UDPSend(roomData);
			}
		}
	}


	public void SendTCPRoomData(){
		serverRoomData.playerList.clear();
		serverRoomData.roomId = (short)ShootGameSys.instance.gameConfig.roomId;
		serverRoomData.userId = NetCommand.myCommonUser.user_id;
		PlayerVo playerVo = new PlayerVo();
		playerVo.userId = serverRoomData.userId;
		playerVo.x = pos.x;
		playerVo.y = pos.y;
		// Uses the shared stateUntil field; the state list holds the flags, then the relife index
		// and playerA1_life when relife is set.
		initState(stateUntil);
		playerVo.state.add(stateUntil.state);
		if(relife != -1){
			playerVo.state.add(relife);
			playerVo.state.add(GameLogic.GameRule.playerA1_life);
		}
		serverRoomData.playerList.put(serverRoomData.userId, playerVo);
		ProtocleFactory.Send(serverRoomData, false);
	}
	StateUntil stateUntil = new StateUntil();

	/**
	 * Each flag is stored under its own index 1–9; index 9 is the facing direction.
	 */
	public void initState(StateUntil stateUntil){
		stateUntil.setState(1,isRight);
		stateUntil.setState(2,isLeft);
		stateUntil.setState(3,isShoot);
		stateUntil.setState(4,isGrenade);
		stateUntil.setState(5,goDown);
		stateUntil.setState(6,isJump);
		stateUntil.setState(7,isUp);
		stateUntil.setState(8,isSwitch);
		stateUntil.setState(9,charDirectionRight);
	}
}
