/*
 * Runs one match of the shooter, from loading through play to the result screen. `init` arms the
 * loader, and `logic` then advances `gameLoadingStep` one step per frame until `loadGame` calls
 * `prepareGame` to build the teams and `reset` to prepare the map and camera. After that, each
 * `logic` frame drives the `gameStatus` state machine: the camera swipe intro, countdown, play,
 * pause and result, including player, bullet and object updates, rule checks and bonus boxes. In
 * PVP the hero's position and end-of-match notices go out over UDP, while incoming TCP
 * (`ClickExecutive`) and UDP (`ClickUDPExecutive`) messages are applied to the local hero or to
 * the matching remote hero. State is shared through the static `instance`, the static `KEY_STATUS`
 * table, `gameConfig` and `players`.
 */
package com.brivavan.game.shoot.sys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Array;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.biz.ChatLogic;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.biz.GameLogic.GameRule;
import com.brivavan.game.shoot.logic.biz.PVPLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.logic.bullet.BaseBullet;
import com.brivavan.game.shoot.logic.character.MyHero;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.YouHero;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.PlatformMapFloyd;
import com.brivavan.game.shoot.logic.character.ai.PlatformMapSolver;
import com.brivavan.game.shoot.ui.InGameUI;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.VirtualJoyPad;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.BonusUtil;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.net.L;
import com.brivavan.net.NetConfig;
import com.brivavan.net.ProtocleFactory;
import com.brivavan.net.coder.DCMessage;
import com.brivavan.net.coder.DCProtocol;
import com.brivavan.net.coder.ProtocolTool;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.net.protocol.ServerCreateCollectorDown;
import com.brivavan.net.protocol.ServerCreateCollectorUp;
import com.brivavan.net.protocol.ServerDemolitionMode;
import com.brivavan.net.protocol.ServerEatCollectorDown;
import com.brivavan.net.protocol.ServerPVPEndDown;
import com.brivavan.net.protocol.ServerPVPEndUp;
import com.brivavan.net.protocol.ServerPVPGoDown;
import com.brivavan.net.protocol.ServerPVPGoUp;
import com.brivavan.net.protocol.ServerRoomDataDown;
import com.brivavan.net.protocol.ServerTransportMode;
import com.brivavan.net.udp.protocol.C4;
import com.brivavan.net.udp.protocol.CollectFlag;
import com.brivavan.net.udp.protocol.CollectItemDown;
import com.brivavan.net.udp.protocol.CreateItemDown;
import com.brivavan.net.udp.protocol.CreateItemUP;
import com.brivavan.net.udp.protocol.HitData;
import com.brivavan.net.udp.protocol.PVPEnd;
import com.brivavan.net.udp.protocol.PlayerPos;
import com.brivavan.net.udp.protocol.RoomData;
import com.brivavan.net.udp.protocol.ShootData;
import com.brivavan.net.udp.protocol.SwitchGun;
import com.brivavan.net.udp.protocol.UseGrenades;
import com.brivavan.net.udp.vo.PlayerVo;
import com.brivavan.net.until.StateUntil;
import com.brivavan.shoot.Inter.IShootGameHandler;
import com.brivavan.ui.DCTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A single active system for the match; the constructor stores itself in the static `instance`,
 * which this class also reads in `logic` and `restartGame`.
 */
public class ShootGameSys extends BaseSystem {
	
	/**
	 * Values held by `gameStatus`; `setGameStatus` only reacts to `GAME_STATUS_SHOWCOUNTDOWN`, and
	 * the pointer handlers route touches by these values.
	 */
	public static final int GAME_STATUS_GAMERUNNING = 0;
	public static final int GAME_STATUS_GAMEPAUSE = 1;
	public static final int GAME_STATUS_RESULT = 3;
	public static final int GAME_STATUS_SHOWCOUNTDOWN = 4;
	public static final int GAME_STATUS_SWIPSCENE = 5;
	/**
	 * Starts as running, but `reset` switches it to `GAME_STATUS_SWIPSCENE` before any play frame,
	 * so a match always opens with the camera swipe.
	 */
	public int gameStatus = GAME_STATUS_GAMERUNNING;
	public static final int GAME_STATUS_PVPWAIT = 6;
	
	/**
	 * Set by the constructor, so the most recently constructed system is the one reached through
	 * this field.
	 */
	public static ShootGameSys instance;
	/**
	 * Pressed state per key code, set in `keyDown` and cleared in `keyUp`; key codes must be below
	 * 256 to index it.
	 */
	public static boolean KEY_STATUS[] = new boolean[256];
	public static int LAST_KEY;
	
	public SceneData scene;
	public Array<Player>players;
	public IOBJ boxA;
	public IOBJ boxB;
	public IShootGameHandler handler;
	public InGameUI inGameUI;
	
	/**
	 * Set by the first `FinishGame` call; while true, bonus boxes stop spawning and `logic` waits
	 * 1000 ms before calling `FinishGame` a second time to show results.
	 */
	public boolean finishDelayStart;
	private long finishDelayStartTime;
	
	public boolean isLevelUped;
	public boolean isShowPauseCountDown;
	
	/**
	 * Time of the last bonus spawn (or spawn request), compared against
	 * `Constants.BONUS_BOX_SPAWN_INTERVAL`.
	 */
	private long lastBonusTime;
	
	/**
	 * True from `init` until `loadGame` finishes; while true, `logic` only advances the loader,
	 * `paint` draws nothing and `paintHUD` draws the loading screen.
	 */
	private boolean gameLoading;
	/**
	 * Loader progress advanced once per frame. Heavy work happens only at 20 (scene load, then a
	 * jump to 35), at 50 (game audio), at 75 (gun audio) and at 100 (prepare and reset). Trace:
	 * `init` sets 1, the first `logic` frame moves it to 2, and the steps then count up to each
	 * checkpoint.
	 */
	public int gameLoadingStep;
	/**
	 * Per-match settings and rosters: `a1` is the local hero, `a2` and `a3` are its teammates, and
	 * `b1` to `b3` are the opposing side.
	 */
	public static class GameConfig{
		public int GameMode;
		
		public int playerMode;
		
		public String mapName;
		
		public int levelId = 1;
		
		public Defination.StageInfoItem levelInfo;
		
		public long gameTime = 300 * 1000;		//5 min
		
		public Player a1;
		
		public Player a2;
		public Player a3;
		public int ae1;
		public int ae2;
		public int ae3;
		
		public Player b1;
		
		public Player b2;
		
		public Player b3;
		public int be1;
		public int be2;
		public int be3;
		
		/**
		 * When false, neither `checkBonus` nor `PVPcheckBonus` spawns or requests boxes.
		 */
		public boolean weaponBonus = true;
		
		public boolean isTUT = false;
		
		/**
		 * 是否是PVP游戏
		 */
		public boolean isPVP = false;
		
		/**
		 * 是否是PVP模式
		 */
		public boolean isPVPMode = false;
		
		public Profile rivalProfile;
		
		/**
		 * Modes fall into three groups: PVE uses 1 to 3, PVP uses 11 to 13 and tutorial uses 21 to
		 * 23. The last digit picks the rule: 1 for deathmatch, 2 for CTF and 3 for bomb.
		 */
		public static final int GAMEMODE_PVE_DEATHMATCH = 1;
		public static final int GAMEMODE_PVE_CTF = 2;
		public static final int GAMEMODE_PVE_BOMB = 3;
		
		public static final int GAMEMODE_PVP_DEATHMATCH = 11;
		public static final int GAMEMODE_PVP_CTF = 12;
		public static final int GAMEMODE_PVP_BOMB = 13;
		
		public static final int GAMEMODE_TUT_DEATHMATCH = 21;
		public static final int GAMEMODE_TUT_CTF = 22;
		public static final int GAMEMODE_TUT_BOMB = 23;
		
		/**
		 * `scene.load` receives `gameConfig.playerMode`, but the PVP branches of `genTeam` and
		 * `genEnemies` switch on `PVPLogic.currentPlayerMode` instead.
		 */
		public static final int GAMEPLAYER_MODE_1V1 = 1;
		public static final int GAMEPLAYER_MODE_2V2 = 2;
		public static final int GAMEPLAYER_MODE_3V3 = 3;
		
		/**
		 * When true, `FinishGame` still sends the UDP end notice but skips `ServerPVPEndUp`.
		 */
		public boolean isSurrender = false;
		/**
		 * Copied into every outgoing PVP message; -1 until a room is assigned.
		 */
		public int roomId = -1;
		/**
		 * `init` keeps only the last two decimal digits in `RandomNnm`; for example, 1234567
		 * becomes 67.
		 */
		public long pvpTime = 0;
		/**
		 * Stays false until the end of the first frame after loading. That first frame skips the
		 * plain `logicSend` call, and in PVP it sends `sendUDPBegin` first.
		 */
		public boolean isFirst = false;
		/**
		 * Set once the PVP swipe ends and `ServerPVPGoUp` has been sent, so the swipe does not
		 * send again; `reset` clears it.
		 */
		public boolean isBegin = false;
	}
	public GameConfig gameConfig = new GameConfig();

	/**
	 * The argument is not used; construction only registers the static `instance`.
	 */
	public ShootGameSys(ShootGame testGame) {
		instance = this;
	}
	
	/**
	 * Must run before `logic`. In PVPMode no `SceneData` is created here, so `scene` must already
	 * exist, because `loadGame` calls `reset`, which uses it.
	 */
	public void init() {
		inGameUI = new InGameUI();
		inGameUI.init();
		if(!gameConfig.isPVPMode){
			font = new FairyFont(Sys.rootSuffix+"font.ttf", 24);
			scene = new SceneData(this);
			gameLoadingStep = 1;
		}
		
		gameLoading = true;
		// Derived from `pvpTime` modulo 100, giving 0 to 99 for non-negative times.
		RandomNnm = (int) (gameConfig.pvpTime%100);
		// Chat stays closed for the match, and `FinishGame` reopens it on the result screen.
		ChatLogic.CloseChat();
	}
	
	public GameConfig getGameConfig() {
		return gameConfig;
	}
	
	public void setGameConfig(GameConfig gameConfig) {
		this.gameConfig = gameConfig;
	}
	
	/**
	 * Performs one loading step per call, spreading the loading work over many frames.
	 */
	private void loadGame(){
		
		// PVPMode skips the staged load and `prepareGame`; it only runs `reset` once and then ends
		// loading.
		if(gameConfig.isPVPMode){
			if(gameLoading){
				reset();
				gameLoading = false;
			}
			return;
		}
		if(gameLoadingStep < 20){
			gameLoadingStep++;
			
			return;
		}else if(gameLoadingStep == 20){
			
			// Fallback background for any mode the switch does not name.
			String mapBg = "bg_train";
			switch (gameConfig.GameMode) {
			case GameConfig.GAMEMODE_PVE_DEATHMATCH:
			case GameConfig.GAMEMODE_PVE_CTF:
			case GameConfig.GAMEMODE_PVE_BOMB:
				mapBg = gameConfig.levelInfo.background;
				break;
			case GameConfig.GAMEMODE_PVP_DEATHMATCH:
			case GameConfig.GAMEMODE_PVP_CTF:
			case GameConfig.GAMEMODE_PVP_BOMB:
				mapBg = gameConfig.levelInfo.background;
				break;
			case GameConfig.GAMEMODE_TUT_DEATHMATCH:
				mapBg = "bg_snow";
				break;
			case GameConfig.GAMEMODE_TUT_CTF:
			case GameConfig.GAMEMODE_TUT_BOMB:
				mapBg = "bg_desert";
				break;
			}
			scene.load(gameConfig.mapName,mapBg,gameConfig.playerMode);
			PlayerBiz.clearSpawnPoint();
			BonusUtil.getSpawnArea();
			// Jumps from 20 to 35, so the next heavy step at 50 comes 15 frames later.
			gameLoadingStep += 15;
			return;
		}else if(gameLoadingStep < 50){
			gameLoadingStep++;
			return;
		}else if(gameLoadingStep == 50){
			AudioHelper.initGameAudio();
			gameLoadingStep++;
			return;	
		}else if(gameLoadingStep < 75){
			gameLoadingStep++;
			return;
		}else if(gameLoadingStep == 75){
			AudioHelper.initGameGunsAudio();
			gameLoadingStep++;
			return;	
		}else if(gameLoadingStep < 100){
			gameLoadingStep++;
			return;
		}else{
			finishDelayStart = false;
			
			startGameTimer = System.currentTimeMillis();
			// `prepareGame` must come before `reset`, because `reset` reads `gameConfig.a1`, which
			// `genTeam` creates on the first run.
			prepareGame();
			reset();
			gameLoading = false;
			return;
		}
	}
	
	/**
	 * Fills side A, reusing an existing `a1` object when there is one. Teammate NPCs get the same
	 * counter-terrorist flag as the hero.
	 */
	private void genTeam(){
		boolean ourTeamIsCT = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId());
		switch (gameConfig.GameMode) {
		case GameConfig.GAMEMODE_PVE_DEATHMATCH:
		case GameConfig.GAMEMODE_PVE_CTF:
		case GameConfig.GAMEMODE_PVE_BOMB:
			if(gameConfig.a1 == null){
				gameConfig.a1 = new MyHero();
			}
			PlayerBiz.SetPlayerFromRoleId(gameConfig.a1, GameBiz.getCurentRoldId(), 
												GameBiz.getNickName(),
												GameBiz.getPrimaryWeaponId(), GameBiz.WeaponLevel(GameBiz.getPrimaryWeaponId()),
												GameBiz.getSceondayWeaponId(), GameBiz.WeaponLevel(GameBiz.getSceondayWeaponId()),
												GameBiz.getGrenadeId());
			GameRule.playerA1_life = Constants.DEFAULT_HEROLIFE;
			// Only the first two teammate ids are used, and `teamateDataLife` must be at least as
			// long as `teamateDataId`. If `teamateDataId` is null, `a2` and `a3` keep their
			// previous values.
			if(gameConfig.levelInfo.teamateDataId != null){
				for(int i=0;i<gameConfig.levelInfo.teamateDataId.length;i++){
					AIPlayer p = new AIPlayer();
					p.playerSide = 0;
					PlayerBiz.SetPlayerFromNPCId(p, gameConfig.levelInfo.teamateDataId[i], ourTeamIsCT);
					if( i == 0) {
						gameConfig.a2 = p;
						GameRule.playerA2_life = gameConfig.levelInfo.teamateDataLife[i];
					}else if( i == 1){
						gameConfig.a3 = p;
						GameRule.playerA3_life = gameConfig.levelInfo.teamateDataLife[i];
					}
				}
			}
			break;
		case GameConfig.GAMEMODE_PVP_DEATHMATCH:
		case GameConfig.GAMEMODE_PVP_CTF:
		case GameConfig.GAMEMODE_PVP_BOMB:
			if(gameConfig.a1 == null){
				gameConfig.a1 = new MyHero();
			}
			PlayerBiz.SetPlayerFromRoleId(gameConfig.a1, GameBiz.getCurentRoldId(), 
					   GameBiz.getNickName(),
							GameBiz.getPrimaryWeaponId(), GameBiz.WeaponLevel(GameBiz.getPrimaryWeaponId()),
							GameBiz.getSceondayWeaponId(), GameBiz.WeaponLevel(GameBiz.getSceondayWeaponId()),
							GameBiz.getGrenadeId());
			GameRule.playerA1_life = Constants.DEFAULT_HEROLIFE;
			// In PVP the teammates are expected to be assigned to `a2` and `a3` beforehand; this
			// step only sets their lives.
			switch (PVPLogic.currentPlayerMode) {
			case GameConfig.GAMEPLAYER_MODE_1V1:
				break;
			case GameConfig.GAMEPLAYER_MODE_2V2:
				if(gameConfig.a2 != null){
					GameRule.playerA2_life = Constants.DEFAULT_HEROLIFE;
				}
				break;
			case GameConfig.GAMEPLAYER_MODE_3V3:
				if(gameConfig.a2 != null){
					GameRule.playerA2_life = Constants.DEFAULT_HEROLIFE;
				}
				if(gameConfig.a3 != null){
					GameRule.playerA3_life = Constants.DEFAULT_HEROLIFE;
				}
				break;
			}
			break;
		case GameConfig.GAMEMODE_TUT_DEATHMATCH:
		case GameConfig.GAMEMODE_TUT_CTF:
		case GameConfig.GAMEMODE_TUT_BOMB:

			if(gameConfig.a1 == null){
				gameConfig.a1 = new MyHero();
			}
			PlayerBiz.SetPlayerFromRoleId(gameConfig.a1, GameBiz.getCurentRoldId(), 
					   GameBiz.getNickName(),
							GameBiz.getPrimaryWeaponId(), GameBiz.WeaponLevel(GameBiz.getPrimaryWeaponId()),
							GameBiz.getSceondayWeaponId(), GameBiz.WeaponLevel(GameBiz.getSceondayWeaponId()),
							GameBiz.getGrenadeId());
			GameRule.playerA1_life = Constants.DEFAULT_HEROLIFE;
			break;
		}
	}
	
	/**
	 * Returns the map, objects, pathfinding data and camera to the start of a round and begins the
	 * swipe intro.
	 */
	private void reset(){
		isShowPauseCountDown = false;
		setGameStatus(GAME_STATUS_SWIPSCENE);
		if(gameConfig.isPVP){
			lastBonusTime = System.currentTimeMillis();
		}else{
			lastBonusTime = System.currentTimeMillis();
		}
		// Clears all bullets and objects before `scene.resetMap`, so nothing from a previous round
		// remains.
		BaseBullet.clearAll();
		IOBJ.clearAll();
		scene.resetMap();
		PlatformMapSolver.initData(gameConfig.a1.getcCollisionArea(), 100, 150);
		// Path data is read from file when available and otherwise calculated. The same applies to
		// the path-finding table, which falls back to `PlatformMapFloyd`.
		if(!PlatformMapSolver.readPathData(scene)){
			PlatformMapSolver.calculatePathData(scene);
		}
		if(PlatformMapSolver.readPFTFromFile(scene)==null){
			PlatformMapFloyd.sovlePFTFloyd();
			PlatformMapSolver.PathFindingTable = PlatformMapFloyd.PathFindingTable;
		}
		ShootGameMain.instance.setPinchZoomSettings(0.85f, 1f, 1f);
		ShootGameMain.instance.setEnableLimitRect(true);
		// Maps whose name ends in "S" get a fixed 1000x600 camera limit; all other maps use the
		// scene size.
		if(scene.getMapName().endsWith("S")){
			ShootGameMain.instance.setLimitRect(0, 0, 1000, 600);
		}else{
			ShootGameMain.instance.setLimitRect(0, 0, (int)scene.currentSceneSize.x, (int)scene.currentSceneSize.y);
			
		}
		ShootGameMain.instance.targetPinchZoom = Constants.NORMAL_ZOOM;
		ShootGameMain.instance.setScreenScale(Constants.NORMAL_ZOOM);
		
		if(gameConfig.isTUT){
			VirtualJoyPad.instance.setVisible(false);
		}else{
			VirtualJoyPad.instance.setVisible(true);
		}
		
		// In PVE the camera starts at x 400 moving right 10 per frame. In PVP the
		// counter-terrorist side does the same, and the other side starts at 1200 moving left.
		swipeSpeed = 10;
		swipeX = 400;
		if(gameConfig.isPVP){
			swipeSpeed = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()) ? 10 : -10;
			swipeX = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()) ? 400 : 1200;
		}
		
		gameConfig.isBegin = false;
		boxA=null;
		boxB=null;
	}
	
	private int swipeSpeed;
	private int swipeX;
	
	public long startGameTimer;
	
	/**
	 * `GameRule.reset` runs first, and `genTeam` and `genEnemies` then write the `GameRule` life
	 * fields. `genEnemies` runs second, so its tutorial value of 99 for `playerA1_life` wins over
	 * `genTeam`'s.
	 */
	public void prepareGame(){
		
		GameRule.reset();
		isLevelUped = false;
		
		genTeam();
		genEnemies();
		
		// The array is reused across restarts and filled in the order `a1`, `b1`, `a2`, `a3`,
		// `b2`, `b3`; `addPlayer` ignores null slots.
		if(players == null){
			players = new Array<Player>(10);
		}else{
			players.clear();
		}
		addPlayer(gameConfig.a1);
		addPlayer(gameConfig.b1);
		if(gameConfig.a2 != null){ addPlayer(gameConfig.a2); }
		if(gameConfig.a3 != null){ addPlayer(gameConfig.a3); }
		if(gameConfig.b2 != null){ addPlayer(gameConfig.b2); }
		if(gameConfig.b3 != null){ addPlayer(gameConfig.b3); }
		
		if(GameConfig.GAMEMODE_PVE_BOMB == gameConfig.GameMode
		|| GameConfig.GAMEMODE_PVP_BOMB == gameConfig.GameMode){
			// One C4 point per scene spot, with list index `i`, which network C4 messages use to
			// address a spot.
			for(int i=0;i<scene.c4spots.size;i++){
				CollisionArea collisionArea = scene.c4spots.get(i);
				GameRule.C4PointObject c = new GameRule.C4PointObject(collisionArea,i);
				GameRule.c4points.add(c);
			}
			Array<Player> enemey = new Array<Player>();
			// If the hero is a counter-terrorist, a random non-null opponent carries the bomb;
			// libGDX `Array.random` returns null when the array is empty. Otherwise the hero
			// carries it.
			if(gameConfig.a1.isCounterTerrist()){
				if(gameConfig.b1 != null)enemey.add(gameConfig.b1);
				if(gameConfig.b2 != null)enemey.add(gameConfig.b2);
				if(gameConfig.b3 != null)enemey.add(gameConfig.b3);
				GameRule.c4_player = enemey.random();			
			}else{
				GameRule.c4_player = gameConfig.a1;
			}
				
		}else if(gameConfig.isTUT){
			switch (gameConfig.GameMode) {
			case GameConfig.GAMEMODE_TUT_DEATHMATCH:
				gameConfig.a1.setAutoRespawnable(true);
				gameConfig.b1.setEnable(false);			//将ENEMY 设置不可见
				gameConfig.b1.setMHP(5);
				break;
			case GameConfig.GAMEMODE_TUT_CTF:
				gameConfig.a1.setAutoRespawnable(false);
				gameConfig.b1.setEnable(false);			//将ENEMY 设置不可见
				gameConfig.b1.setMHP(12);
				break;
			case GameConfig.GAMEMODE_TUT_BOMB:
				gameConfig.a1.setAutoRespawnable(false);
				gameConfig.b1.setEnable(false);			//将ENEMY 设置不可见
				for(int i=0;i<scene.c4spots.size;i++){
					CollisionArea collisionArea = scene.c4spots.get(i);
					GameRule.C4PointObject c = new GameRule.C4PointObject(collisionArea,i);
					GameRule.c4points.add(c);
				}
				gameConfig.b1.setMHP(5);
				break;
			}
		}
		GameRule.ourTeamCt = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId());
		
		GameLogic.CurrentLevelStatics.startGame(gameConfig);
		
		VirtualJoyPad.instance.reset();
	}
	
	/**
	 * Fills side B, giving NPCs the opposite counter-terrorist flag to the hero.
	 */
	private void genEnemies(){
		switch (gameConfig.GameMode) {
		case GameConfig.GAMEMODE_PVE_DEATHMATCH:
		case GameConfig.GAMEMODE_PVE_CTF:
		case GameConfig.GAMEMODE_PVE_BOMB:
			// Only the first three monster ids become `b1` to `b3`, and `monsterDataLife` must be
			// at least as long as `monsterDataId`.
			for(int i=0;i<gameConfig.levelInfo.monsterDataId.length;i++){
				AIPlayer p = new AIPlayer();
				p.playerSide = 1;
				PlayerBiz.SetPlayerFromNPCId(p, gameConfig.levelInfo.monsterDataId[i],
										!PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()));
				if(i == 0){
					gameConfig.b1 = p;
					GameRule.playerB1_life = gameConfig.levelInfo.monsterDataLife[i];
				}else if(i == 1){
					gameConfig.b2 = p;
					GameRule.playerB2_life = gameConfig.levelInfo.monsterDataLife[i];
				}else if(i == 2){
					gameConfig.b3 = p;
					GameRule.playerB3_life = gameConfig.levelInfo.monsterDataLife[i];
				}
			}
			break;
		case GameConfig.GAMEMODE_PVP_DEATHMATCH:
		case GameConfig.GAMEMODE_PVP_CTF:
		case GameConfig.GAMEMODE_PVP_BOMB:
			// Remote opponents must already sit in `b1` to `b3`; each one present is moved to side
			// 1 and given the default life.
			switch (PVPLogic.currentPlayerMode) {
			case GameConfig.GAMEPLAYER_MODE_1V1:
				if(gameConfig.b1 != null){
					gameConfig.b1.playerSide = 1;
					GameRule.playerB1_life = Constants.DEFAULT_HEROLIFE;
				}
				break;
			case GameConfig.GAMEPLAYER_MODE_2V2:
				if(gameConfig.b1 != null){
					gameConfig.b1.playerSide = 1;
					GameRule.playerB1_life = Constants.DEFAULT_HEROLIFE;
				}
				if(gameConfig.b2 != null){
					gameConfig.b2.playerSide = 1;
					GameRule.playerB2_life = Constants.DEFAULT_HEROLIFE;
				}
				break;
			case GameConfig.GAMEPLAYER_MODE_3V3:
				if(gameConfig.b1 != null){
					gameConfig.b1.playerSide = 1;
					GameRule.playerB1_life = Constants.DEFAULT_HEROLIFE;
				}
				if(gameConfig.b2 != null){
					gameConfig.b2.playerSide = 1;
					GameRule.playerB2_life = Constants.DEFAULT_HEROLIFE;
				}
				if(gameConfig.b3 != null){
					gameConfig.b3.playerSide = 1;
					GameRule.playerB3_life = Constants.DEFAULT_HEROLIFE;
				}
				break;
			}
			break;
		case GameConfig.GAMEMODE_TUT_DEATHMATCH:	//staticNPC
		case GameConfig.GAMEMODE_TUT_CTF:	
		case GameConfig.GAMEMODE_TUT_BOMB:
			// The tutorial always uses NPC id 203 as `b1`; lives are 6 for deathmatch and bomb and
			// 5 for CTF.
			AIPlayer p = new AIPlayer();
			p.playerSide = 1;
			
			PlayerBiz.SetPlayerFromNPCId(p, 203,
										!PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()));
			gameConfig.b1 = p;
			GameRule.playerA1_life = 99;
			if (GameConfig.GAMEMODE_TUT_DEATHMATCH == gameConfig.GameMode) {
				GameRule.playerB1_life = 6;
			}else if (GameConfig.GAMEMODE_TUT_BOMB == gameConfig.GameMode) {
				GameRule.playerB1_life = 6;
			}else{
				GameRule.playerB1_life = 5;
			}
			
			break;
		}
	}
	
	/**
	 * Enables the player, turns auto-respawn off, spawns it and appends it to `players`; null
	 * slots are skipped.
	 */
	private void addPlayer(Player p){
		if(p != null){
			p.setEnable(true);
			p.setAutoRespawnable(false);
			PlayerBiz.spawn(p);
			players.add(p);
		}
	}

	@Override
	public void clear() {
		scene.clear();
		
		players.clear();
		
		inGameUI.clear();
	}
	
	/**
	 * While true, the play branch of `logic` returns right after updating players, bullets and
	 * objects. That skips finish handling, rules, bonuses, the joypad and all network sends.
	 */
	public boolean pauseCtrl = false;
	/**
	 * Per-frame entry point. It advances loading until done, then eases the zoom, runs the step
	 * for the current `gameStatus`, and in PVP sends the position and a heartbeat.
	 */
	public void logic(){
		if(gameLoading){
			// The first frame after `init` only moves the step from 1 to 2 without calling
			// `loadGame`.
			if(gameLoadingStep == 1){
				gameLoadingStep++;
				return;
			}else{
				loadGame();
			}
		}else{
			//自动控制摄影机前后
			if(gameConfig!=null&&gameConfig.a1!=null){
				SkinHelper.GunType wt = EquipmentHelper.getWeaponType(gameConfig.a1.getCurrentWeapon().id);
				if((wt == SkinHelper.GunType.SNIPER_RIFLE)){                                
					if(ShootGameMain.instance.targetPinchZoom>Constants.SNIPER_ZOOM){
						ShootGameMain.instance.targetPinchZoom-=0.03f;
						ShootGameMain.instance.setScreenScale(ShootGameMain.instance.targetPinchZoom);
					}
				}else{
					if(ShootGameMain.instance.targetPinchZoom<Constants.NORMAL_ZOOM){
						ShootGameMain.instance.targetPinchZoom+=0.03f;
						ShootGameMain.instance.setScreenScale(ShootGameMain.instance.targetPinchZoom);
					}
				}
			}
			
			switch (gameStatus) {
			// During the countdown the camera only follows the hero, and the method returns before
			// any network step; the change out of this status is made elsewhere.
			case GAME_STATUS_SHOWCOUNTDOWN:				
				StageApplicationAdapter.instance.setCameraPos(gameConfig.a1.pos.x,gameConfig.a1.pos.y);
				return;
			case GAME_STATUS_SWIPSCENE:
				// The counter-terrorist side sweeps right until `swipeX` passes scene width minus
				// screen width, then sweeps back left and finishes once below 400. For example,
				// with a 2000 scene and an 800 screen it turns after 1200. The other side starts
				// at 1200, turns at 400 and finishes past the right limit.
				if(instance.gameConfig.isPVP)
				{
					if(gameConfig.isBegin) return;
					if(PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()))
					{
						StageApplicationAdapter.instance.setCameraPos(swipeX,gameConfig.a1.pos.y);
						swipeX += swipeSpeed;
						if(swipeX > scene.currentSceneSize.x - Constants.screenSize.x &&  swipeSpeed > 0)
						{
							swipeSpeed = -swipeSpeed;
						}
						else
						if( swipeSpeed < 0 && swipeX < 400)
						{
							// Finishing the swipe tells the server this player is ready, waits in
							// `GAME_STATUS_PVPWAIT` and sends the position. `UDPsendPos` reads
							// `drawpos`, which is why it is copied from `pos` first.
							ServerPVPGoUp spu = new ServerPVPGoUp();
							spu.roomId = gameConfig.roomId;
							spu.userId = String.valueOf(NetCommand.myCommonUser.user_id);
							ProtocleFactory.Send(spu);
							instance.setGameStatus(GAME_STATUS_PVPWAIT);
							gameConfig.a1.drawpos.x = gameConfig.a1.pos.x;
							gameConfig.a1.drawpos.y = gameConfig.a1.pos.y;
							UDPsendPos();
							gameConfig.isBegin = true;
						}
					}
					else
					{
						StageApplicationAdapter.instance.setCameraPos(swipeX,gameConfig.a1.pos.y);
						swipeX += swipeSpeed;
						if(swipeX <= 400 && swipeSpeed<0)
						{
							swipeSpeed = -swipeSpeed;
						}
						else
						if( swipeX > scene.currentSceneSize.x - Constants.screenSize.x &&  swipeSpeed > 0)
						{
							ServerPVPGoUp spu = new ServerPVPGoUp();
							spu.roomId = gameConfig.roomId;
							spu.userId = String.valueOf(NetCommand.myCommonUser.user_id);
							ProtocleFactory.Send(spu);
							instance.setGameStatus(GAME_STATUS_PVPWAIT);
							UDPsendPos();
							gameConfig.isBegin = true;
						}
					}
				}
				else {
					// Outside PVP the same sweep ends by starting the countdown instead of waiting
					// for the server.
					StageApplicationAdapter.instance.setCameraPos(swipeX,gameConfig.a1.pos.y);			
					swipeX += swipeSpeed;
					if(swipeX > scene.currentSceneSize.x - Constants.screenSize.x &&  swipeSpeed > 0){
						swipeSpeed = -swipeSpeed;
					}else if( swipeSpeed < 0 && swipeX < 400){
						
						setGameStatus(GAME_STATUS_SHOWCOUNTDOWN);
					}
				}

				// During the swipe, objects update and the hero's nearest platform is resolved,
				// but players and bullets do not move.
				IOBJ.updateAll();
				AIUtil.resolveNearestPlatform(gameConfig.a1.getcCollisionWithPos());
				break;
			default:
				
				// Covers running, pause, result and PVP wait. Pause freezes updates only outside
				// PVPMode, because a networked match keeps simulating.
				if(!gameConfig.isPVPMode 
						&& (gameStatus == GAME_STATUS_GAMEPAUSE )) break;
				for (int i=0;i<players.size;i++) {
					Player p = players.get(i);
					p.logic();
				}
				BaseBullet.updateAll();
				IOBJ.updateAll();
				if (!pauseCtrl) {
					// After the first `FinishGame`, it is called again once 1000 ms have passed.
					// That call sets `GAME_STATUS_RESULT`, which stops it from repeating.
					if(finishDelayStart || gameStatus == GAME_STATUS_RESULT){
						if(System.currentTimeMillis()-finishDelayStartTime > 1000 && gameStatus != GAME_STATUS_RESULT){
							FinishGame();
						}
					}else{
						
						KeyEmulate();
						StageApplicationAdapter.instance.setCameraPos(gameConfig.a1.pos.x,gameConfig.a1.pos.y);				
						checkGameRule();
						if(!gameConfig.isPVP){
							checkBonus();
						}else{
							PVPcheckBonus();
						}
					}
					
					VirtualJoyPad.instance.logic();
				} else {
					return;
				}
				break;
			}
			
			// Skipped on the first frame. In PVP that frame calls `sendUDPBegin` and `logicSend`
			// instead, and after that this line sends on every frame.
			if(gameConfig.isFirst)
			logicSend();
			logicUpdate();
			
			//PVP 心跳包
			if(gameConfig.isPVP){
				if(!gameConfig.isFirst){
					((MyHero)gameConfig.a1).sendUDPBegin();
					logicSend();
				}
				ProtocleFactory.logicPing();
			}
			
			gameConfig.isFirst = true;
		}
	}
	
	/**
	 * Every `BONUS_BOX_SPAWN_INTERVAL` ms, each box slot that is empty or no longer in use gets a
	 * new box. The timer only restarts when the scene has bonus areas, so a map without areas is
	 * rechecked every frame.
	 */
	private void checkBonus(){
		if(gameConfig.isTUT) return;
		if(finishDelayStart) return;
		if(!gameConfig.weaponBonus) return;
		if(System.currentTimeMillis()-lastBonusTime > Constants.BONUS_BOX_SPAWN_INTERVAL){
			if(instance.scene.bonusBoxArea.size>0){
				if(boxA == null){
					boxA = BonusUtil.genBonusBox();
				} else if(!boxA.inUse){
					boxA = BonusUtil.genBonusBox();
				}
				if(boxB == null){
					boxB = BonusUtil.genBonusBox();
				} else if(!boxB.inUse){
					boxB = BonusUtil.genBonusBox();
				}
				
				lastBonusTime = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * In PVP the box is requested from the server only when both slots are free. Boxes arrive
	 * later through `ClickExecutive` (main 1, sub 9) or `CreateItemDown`.
	 */
	private void PVPcheckBonus(){
		if(gameConfig.isTUT) return;
		if(finishDelayStart) return;
		if(!gameConfig.weaponBonus) return;
		if(System.currentTimeMillis()-lastBonusTime > Constants.BONUS_BOX_SPAWN_INTERVAL){
			
			if(instance.scene.bonusBoxArea.size>0){
				if((boxA == null || !boxA.inUse) && (boxB == null || !boxB.inUse)){
					SendIOBJ();
				}
			
				lastBonusTime = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * Runs the shared spawn check, then the rule check for the mode; `GAMEMODE_TUT_DEATHMATCH`
	 * matches no case, so it gets neither check here.
	 */
	private void checkGameRule(){
		
		switch (gameConfig.GameMode) {
		case GameConfig.GAMEMODE_PVE_DEATHMATCH:
		case GameConfig.GAMEMODE_PVP_DEATHMATCH:
			GameRule.gameRuleCheckSpawn(players,gameConfig);
			GameRule.gameRuleCheckPVEDeathMatch(gameConfig);
			break;
		case GameConfig.GAMEMODE_PVE_CTF:
		case GameConfig.GAMEMODE_PVP_CTF:
		case GameConfig.GAMEMODE_TUT_CTF:
			GameRule.gameRuleCheckSpawn(players,gameConfig);
			GameRule.gameRuleCheckPVECTF(gameConfig);
			break;
		case GameConfig.GAMEMODE_PVE_BOMB:
		case GameConfig.GAMEMODE_TUT_BOMB:
		case GameConfig.GAMEMODE_PVP_BOMB:
			GameRule.gameRuleCheckSpawn(players,gameConfig);
			GameRule.gameRuleCheckBomb(gameConfig);
			break;
		}
	}
	
	/**
	 * Works in two phases. The first call starts the 1000 ms delay and, in PVP, sends the end
	 * notices. The next call rates the result, ends the level, shows results and reopens chat.
	 */
	public void FinishGame(){
		
		if( !finishDelayStart){
			finishDelayStart = true;
			finishDelayStartTime = System.currentTimeMillis();
			if(gameConfig.isPVP){
				sendUDPEnd();	//UDP End
				if(!gameConfig.isSurrender){
					ServerPVPEndUp spu = new ServerPVPEndUp();
					spu.roomId = gameConfig.roomId;
					spu.userId = String.valueOf(NetCommand.myCommonUser.user_id);
					// 1 reports a win and 0 a loss, taken from `GameRule.game_win_lose`.
					spu.state = GameRule.game_win_lose ? 1 : 0;
					ProtocleFactory.Send(spu,false);
				}
			}
		} else{
			if (GameRule.game_win_lose) {		//只为赢的时候才有 后台评星
				if (gameConfig.isPVPMode || gameConfig.isPVP) {	// pvp 评星
					int dieTime = gameConfig.a1.playerStatics.currentLevelDie.getValue();
					int killTime= gameConfig.a1.playerStatics.currentLevelKillCount.getValue();

					// Stars come from kills divided by deaths, with zero deaths always giving 3.
					// Example: 6 kills and 2 deaths give a ratio of 3.0, which is then compared
					// with `RANK_3_KDR` and `RANK_2_KDR`. Float division by zero yields Infinity
					// or NaN rather than throwing, and that case is handled first.
					final float KillDeathRatio = (float) killTime / (float) dieTime; // 杀敌/死亡
					if(dieTime == 0){
						GameRule.result_ranking_stars = 3;
						GameRule.result_ranking = new boolean[] { true, true, true };
					}else if (KillDeathRatio >= Constants.RANK_3_KDR) {

						GameRule.result_ranking_stars = 3;
						GameRule.result_ranking = new boolean[] { true, true, true };
					} else if (KillDeathRatio >= Constants.RANK_2_KDR && KillDeathRatio < Constants.RANK_3_KDR) {

						GameRule.result_ranking_stars = 2;
						GameRule.result_ranking = new boolean[] { true, true, false };
					} else {
						GameRule.result_ranking_stars = 1;
						GameRule.result_ranking = new boolean[] { true, false, false };
					}
					ShootGame.log("杀敌死亡比:"+KillDeathRatio+"评价"+GameRule.result_ranking_stars+"星");
				}
			}
			// Runs on both win and loss; only the star rating above is limited to PVP wins.
			GameBiz.doLevelEnd(gameConfig);
			setGameStatus(GAME_STATUS_RESULT);
			ChatLogic.OpenChat();
		}
	}
	
	public FairyFont font;
	/**
	 * Draws back to front: scene, objects, C4 spots, other enabled players, the hero last so it
	 * sits on top, C4 animations, bullets, the front layer, debug overlays, and tips.
	 */
	public void paint(Graphics g,float offx,float offy){
		if(!gameLoading){
			scene.draw(g);
			if(gameStatus != GAME_STATUS_GAMEPAUSE || gameConfig.isPVPMode || gameStatus != GAME_STATUS_PVPWAIT){
				IOBJ.renderAll(g);
				boolean isBOMBMode = false;
				int i = 0;
				if(	GameConfig.GAMEMODE_PVE_BOMB == gameConfig.GameMode
						|| GameConfig.GAMEMODE_PVP_BOMB == gameConfig.GameMode
							|| GameConfig.GAMEMODE_TUT_BOMB == gameConfig.GameMode){
					isBOMBMode = true;
				}
				if(isBOMBMode){
					for(i=0;i<GameRule.c4points.size;i++){
						GameRule.c4points.get(i).paint(g);
					}
				}
				
				for(i=0;i<players.size;i++){
					Player p = players.get(i);
					if(p != gameConfig.a1 && p.isEnable()){
						p.paint(g);
					}
				}
				if(gameConfig.a1.isEnable()){
					gameConfig.a1.paint(g);
				}
				
				if(isBOMBMode){
					for(i=0;i<GameRule.c4points.size;i++){
						GameRule.c4points.get(i).paintAnimation(g);
					}
				}
				
				BaseBullet.renderAll(g);
			}
			scene.drawFrontLayer(g);
			
			if(ShootGame.debug){
				scene.drawDebug(g);
				IOBJ.drawDebug(g);
			}
			
			GameTip.draw(g);
		}
	}
	
	/**
	 * Draws the loading screen while loading. Afterwards it draws the optional FPS counter, the C4
	 * HUD in bomb modes, and the joypad (hidden while paused or waiting for the PVP start) under
	 * the in-game UI.
	 */
	public void paintHUD(Graphics g){
		if(gameLoading){
			inGameUI.drawLoading(g);			
		} else{
			if(ShootGame.debug){
				ShootGame.instance.font.setSize(22);
				ShootGame.instance.font.drawString(g,String.valueOf(Gdx.graphics.getFramesPerSecond()), 40, 22, 3);
			}	

			
			boolean isBOMBMode = false;
			if(	GameConfig.GAMEMODE_PVE_BOMB == gameConfig.GameMode
					|| GameConfig.GAMEMODE_PVP_BOMB == gameConfig.GameMode
						|| GameConfig.GAMEMODE_TUT_BOMB == gameConfig.GameMode){
				isBOMBMode = true;
			}
			if(isBOMBMode){
				for(int i=0;i<GameRule.c4points.size;i++){
					GameRule.c4points.get(i).paintHud(g);
				}
			}
			
			if( gameStatus != GAME_STATUS_GAMEPAUSE && gameStatus != GAME_STATUS_PVPWAIT){ VirtualJoyPad.instance.draw(g); }
			inGameUI.draw(g);
		}
	}

	@Override
	public void keyDown(int keyCode) {
		KEY_STATUS[keyCode] = true;
		LAST_KEY = keyCode;
		if(keyCode == Keys.X){
			XkeyLastPressed = System.currentTimeMillis();
		}
		
		switch (keyCode) {
		case Keys.P:{
	
		} break;
		case Keys.F12:{
			ShootGame.debug = !ShootGame.debug;
		} break;
		default:{
			super.keyDown(keyCode);
		} break;
		}
		
	}
	/**
	 * Time of the last X press, used to measure taps of under 200 ms.
	 */
	private long XkeyLastPressed;
	private boolean XkeyEmulating;
	@Override
	public void keyUp(int keyCode) {
		if(keyCode == Keys.X){
			if(System.currentTimeMillis() - XkeyLastPressed < 200){
				XkeyEmulating = true;
				return;
			}
			XkeyEmulating = false;
		}
		KEY_STATUS[keyCode] = false;
	}
	
	/** 用于处理双击后按住触屏X无效的问题 */
	private void KeyEmulate(){ 
		if(XkeyEmulating && System.currentTimeMillis() - XkeyLastPressed >= 200){
			KEY_STATUS[Keys.X] = false;
			XkeyEmulating = false;
		}
	}

	/**
	 * Casts `a1` to `MyHero`; `genTeam` creates `a1` as a `MyHero` whenever it was null.
	 */
	public MyHero getHero() {
		return (MyHero) gameConfig.a1;
	}
	
	@Override
	public void HUDPointerDragged(float x,float y,int pointer){
		super.HUDPointerDragged(x,y,pointer);
		if(gameStatus == GAME_STATUS_GAMERUNNING || gameStatus == GAME_STATUS_RESULT){
			VirtualJoyPad.instance.HUDPointerDragged(x, y,pointer,inGameUI.ui_rcas);
			if (gameConfig.isTUT) { UIGuide.HUDPointerDragged(x, y); }
		}
	}
	
	@Override
	public void HUDPointerPressed(float x,float y,int pointer){
		super.HUDPointerPressed(x,y,pointer);
		if(gameStatus == GAME_STATUS_GAMERUNNING){
			VirtualJoyPad.instance.HUDPointerPressed(x, y,pointer,inGameUI.ui_rcas);
			inGameUI.HUDPointerPressed(x, y,pointer);
			if (gameConfig.isTUT) { UIGuide.HUDPointerPressed(x, y); }
		}else if(gameStatus == GAME_STATUS_GAMEPAUSE){
			inGameUI.HUDPointerPressed(x, y, pointer);
		}else if(gameStatus == GAME_STATUS_RESULT){
			VirtualJoyPad.instance.HUDPointerPressed(x, y,pointer,inGameUI.ui_rcas);
			inGameUI.HUDPointerPressed(x, y,pointer);
		}
	}
	
	@Override
	public void HUDPointerReleased(float x,float y,int pointer){
		super.HUDPointerReleased(x,y,pointer);
		if(gameStatus == GAME_STATUS_GAMERUNNING){
			VirtualJoyPad.instance.HUDPointerReleased(x, y,pointer,inGameUI.ui_rcas);
			inGameUI.HUDPointerReleased(x, y,pointer);
			if (gameConfig.isTUT) { UIGuide.HUDPointerReleased(x, y); }
		}else if(gameStatus == GAME_STATUS_GAMEPAUSE){
			inGameUI.HUDPointerReleased(x, y, pointer);
		}else if(gameStatus == GAME_STATUS_RESULT){
			VirtualJoyPad.instance.HUDPointerReleased(x, y,pointer,inGameUI.ui_rcas);
			inGameUI.HUDPointerReleased(x, y,pointer);
		}
	}

	public int getGameStatus() {
		return gameStatus;
	}

	/**
	 * Entering the countdown starts UI action 10 when `isShowPauseCountDown` is set and 8
	 * otherwise, and plays the countdown sound.
	 */
	public void setGameStatus(int gameStatus) {
		this.gameStatus = gameStatus;
				
		if(gameStatus == GAME_STATUS_RESULT){
			
		}else 	if(gameStatus == GAME_STATUS_SHOWCOUNTDOWN){
			InGameUI.playerGameUI.setAction(isShowPauseCountDown ? 10 : 8, false);
			AudioHelper.playSound(AudioHelper.SND_KEY_COUNTDOWN);
		}
	}

	/**
	 * Uses the same order as the end of `loadGame`: `prepareGame` builds the teams, then `reset`
	 * prepares the map; it acts on `instance`.
	 */
	public void restartGame(){
		instance.prepareGame();
		instance.reset();
	}
	
	/**
	 * Dispatches TCP messages by main and sub codes. Subs 4, 9 and 11 are posted to the libGDX
	 * render thread with `Gdx.app.postRunnable`; the rest run on the caller's thread. `dcProtocol`
	 * is final so the runnables can capture it.
	 */
	public void ClickExecutive(DCMessage dm){
		
		final DCProtocol dcProtocol = ProtocolTool.getProtocol(dm);
		int main = dcProtocol.getMain();
		int sub = dcProtocol.getSub();
		switch (main) {
		// Main 2, sub 1 closes the menu's progress display and passes error code 2 to
		// `NetCommand.processError`.
		case 2 :
			switch (sub) {
				case 1:
					ShootMenuSys.instance.dismissProgress();
					NetCommand.processError(2);
					break;	
			}
			break;
		case 1:
			switch (sub) {
			case 3:
				ServerPVPGoDown spg = (ServerPVPGoDown)dcProtocol;
				// State 1 starts the countdown, restarts the bonus timer so the first box waits a
				// full interval, and starts a new PVP timer from `PVPLogic.MaxTime`.
				if(spg.state == 1){
					setGameStatus(GAME_STATUS_SHOWCOUNTDOWN);
					
					lastBonusTime = System.currentTimeMillis();
					PVPLogic.PVPSurplusTimeObj = new DCTimer.TimerObject(PVPLogic.MaxTime);
				}
				break;
			case 4:
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						ServerPVPEndDown spe = (ServerPVPEndDown)dcProtocol;
						// Only state 3 acts: it shows the hint, closes any dialog and finishes the
						// match as a win. States 1 and others do nothing.
						if(spe.state==3)
						{
							GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.PVPHint);
							UIDialog.dimissCurrentDialog();
							GameRule.game_win_lose=true;
							FinishGame();
						}
						else
						if(spe.state == 1){
							
						}
						else
						{
							
						}
					}
				});
				break;
			case 8:
				ServerRoomDataDown rd = (ServerRoomDataDown) dcProtocol;
				// Each room entry other than the local user is passed to its remote hero with code
				// 1000.
				for (Iterator<Map.Entry<Integer, PlayerVo>> iter = rd.playerList.entrySet().iterator(); iter.hasNext();) {
					Map.Entry<Integer, PlayerVo> entry = iter.next();
					int userId = entry.getKey();
					PlayerVo val = entry.getValue();
					
					if(userId != NetCommand.myCommonUser.user_id)
					{
						getYouHero(userId).ClickUDPExecutive(1000,val);
					}
					
				}
				break;
			case 9:
				Gdx.app.postRunnable(new Runnable() {					
					@Override
					public void run() {
						
						ServerCreateCollectorDown cid = (ServerCreateCollectorDown)dcProtocol;
						if(!gameConfig.isTUT){
							if(finishDelayStart) return;
							// A box fills a slot only when that slot is empty or unused and the
							// message gives both a type and an index other than -1; a
							// `finishDelayStart` or tutorial match ignores the message.
							if((boxA == null || !boxA.inUse) && cid.itemType1 !=-1 && cid.collIndex1 != -1) {
								boxA = BonusUtil.PVPgenBonusBoxs(cid.itemType1, cid.collIndex1);
								boxA.sendItemtype=-1;
								
							} 
							if((boxB == null || !boxB.inUse) && cid.itemType2 !=-1 && cid.collIndex2 !=-1) {
								boxB = BonusUtil.PVPgenBonusBoxs(cid.itemType2, cid.collIndex2);
								boxB.sendItemtype=-1;
							} 
						}
					}
				});
				break;
			case 10://接收道具是否碰撞 接收道具
				
				ServerEatCollectorDown collid = (ServerEatCollectorDown)dcProtocol;
				// The weapon id is stored on `Equipment.mock` before dispatch, whether the
				// collector is this user or a remote one.
				Equipment.mock.protoWeaponid=collid.weaponId;
				if(collid.userId != NetCommand.myCommonUser.user_id)
				{
					getYouHero(collid.userId).ClickExecutive(collid);
				}else
				{
					((MyHero)gameConfig.a1).ClickExecutive(collid);
				}
				
				break;
			case 11:			//收到旗帜状态
				Gdx.app.postRunnable(new Runnable() {					
					@Override
					public void run() {
						// The carrier is moved to the sent position first. State 1 calls
						// `setFlag(true)`, 2 calls `setFlag(false)`, 3 calls `FinishFlag`, and
						// other states only move the carrier.
						ServerTransportMode cf = (ServerTransportMode)dcProtocol;
						if(cf.userId == NetCommand.myCommonUser.user_id)
						{
							Player a1 = gameConfig.a1;
							a1.setPosition(cf.x, cf.y);
							if(cf.state == 1)
							{
								GameRule.setFlag(true,a1);
							}else if(cf.state == 2){
								GameRule.setFlag(false,a1);
							}else if(cf.state == 3){
								GameRule.FinishFlag();
							}
						}	
						else 
						{
							Player youhero = getYouHero(cf.userId);
							youhero.setPosition(cf.x, cf.y);
							if(cf.state == 1)
							{
								GameRule.setFlag(true,youhero);
							}else if(cf.state == 2){
								GameRule.setFlag(false,youhero);
							}else if(cf.state == 3){
								GameRule.FinishFlag();
							}
						}
					}
				});
				break;
			case 12:	//c4数据
				ServerDemolitionMode c4 = (ServerDemolitionMode)dcProtocol;
				Player a1 = null;
				if(c4.userId == NetCommand.myCommonUser.user_id)
				{
					a1 = gameConfig.a1;	
				}else
				{
					a1 = getYouHero(c4.userId);
				}
				L.Print("收到的状态："+c4.state);
				// The index is checked against `c4points` before use, so an out-of-range index is
				// ignored; the state change is credited to the resolved player.
				if(c4.index >= 0 && c4.index < GameRule.c4points.size){
					GameRule.c4points.get(c4.index).setState(c4.state, a1);
				}
				break;
			}
			break;
		}	
		

	}
	
	/**
	 * Checks `a2`, `a3`, `b1`, `b2`, `b3` in that order and returns the first `YouHero` whose
	 * `UserID` matches. `a1` is never considered, and the result is null when nothing matches.
	 */
	private YouHero getYouHero(int userid)
	{
		if(gameConfig.a2!=null)
		{
			if(gameConfig.a2 instanceof YouHero)
			{
				YouHero a2 = (YouHero)gameConfig.a2;
				if(a2.UserID==userid)		//你的队友1
				{
					return a2;
				}
			}
		}
		
		if(gameConfig.a3!=null)
		{
			if(gameConfig.a3 instanceof YouHero)
			{
					YouHero a2 = (YouHero)gameConfig.a3;
					if(a2.UserID==userid)		//你的队友2
					{
						return a2;
					}
			}
		}
		
		if(gameConfig.b1!=null)
		{
			if(gameConfig.b1 instanceof YouHero)
			{
				YouHero a2 = (YouHero)gameConfig.b1;
				if(a2.UserID==userid)
				{
					return a2;
				}
			}
		}
		
		if(gameConfig.b2!=null)
		{
			if(gameConfig.b2 instanceof YouHero)
			{
				YouHero a2 = (YouHero)gameConfig.b2;
				if(a2.UserID==userid)
				{
					return a2;
				}
			}
		}
		
		if(gameConfig.b3!=null)
		{
			if(gameConfig.b3 instanceof YouHero)
			{
				YouHero a2 = (YouHero)gameConfig.b3;
				if(a2.UserID==userid)
				{
					return a2;
				}
			}
		}
		
		return null;
		
	}
	
	/**
	 * Dispatches UDP messages by their runtime class and passes `main` to the handlers that take
	 * it. `CreateItemDown` and `CollectFlag` are posted to the render thread; the others run on
	 * the caller's thread.
	 */
	public void ClickUDPExecutive(DCProtocol proto){
		int main = proto.getMain();
		if(proto instanceof RoomData)
		{
			RoomData rd = (RoomData) proto;
			for (Iterator<Map.Entry<Integer, PlayerVo>> iter = rd.playerList.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<Integer, PlayerVo> entry = iter.next();
				int userid = entry.getKey();
				PlayerVo val = entry.getValue();
				if(userid != NetCommand.myCommonUser.user_id)
				{
					getYouHero(userid).ClickUDPExecutive(main,val);
				}
			}
		}
		else
		if(proto instanceof PlayerPos)
		{
			PlayerPos pp = (PlayerPos) proto;
			for (Iterator<Map.Entry<Integer, PlayerVo>> iter = pp.playerList.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<Integer, PlayerVo> entry = iter.next();
				int userid = entry.getKey();
				PlayerVo playerVo = entry.getValue();
				// The local user's own entry goes to `MyHero` with the whole message rather than
				// the single `PlayerVo`.
				if(userid != NetCommand.myCommonUser.user_id)
				{
					getYouHero(userid).ClickUDPExecutive(main,playerVo);
				}
				else
				{
					((MyHero)gameConfig.a1).ClickUDPExecutive(main,proto);
				}
			}
			
		}
		else
		if(proto instanceof HitData)
		{
			HitData hd = (HitData) proto;
			for (Iterator<Map.Entry<Integer, PlayerVo>> iter = hd.playerList.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<Integer, PlayerVo> entry = iter.next();
				int userid = entry.getKey();
				PlayerVo playerVo = entry.getValue();
				// Filters on the `userId` inside each `PlayerVo` but looks up the hero by the map
				// key.
				if(playerVo.userId != NetCommand.myCommonUser.user_id)
				{
					getYouHero(userid).ClickUDPExecutive(main,playerVo);
				}
			}
		}		
		else			//射击
		if(proto instanceof ShootData)
		{	
			ShootData sd = (ShootData) proto;
			if(sd.userId != NetCommand.myCommonUser.user_id)
			{
				getYouHero(sd.userId).ClickUDPExecutive(proto);
			}
		}
		else				//使用手雷
		if(proto instanceof UseGrenades)
		{
			UseGrenades ug = (UseGrenades) proto;
			if(ug.userId != NetCommand.myCommonUser.user_id)
			{
				getYouHero(ug.userId).ClickUDPExecutive(proto);
			}
		}
		else		//武器替换
		if(proto instanceof SwitchGun)
		{
			SwitchGun sg = (SwitchGun) proto;
			if(sg.userId != NetCommand.myCommonUser.user_id)
			{
				getYouHero(sg.userId).ClickUDPExecutive(proto);
			}
		}
		else
		if(proto instanceof CreateItemDown){
				Gdx.app.postRunnable(new Runnable() {					
					@Override
					public void run() {
						CreateItemDown cid = (CreateItemDown)proto;
						if(!gameConfig.isTUT){
							if(finishDelayStart) return;
							if((boxA == null || !boxA.inUse) && cid.itemType1 !=-1 && cid.collIndex1 != -1) {
								boxA = BonusUtil.PVPgenBonusBoxs(cid.itemType1, cid.collIndex1);
								
							} 
							if((boxB == null || !boxB.inUse) && cid.itemType2 !=-1 && cid.collIndex2 !=-1) {
								boxB = BonusUtil.PVPgenBonusBoxs(cid.itemType2, cid.collIndex2);
							} 
						}
					}
				});
		}else
		if(proto instanceof CollectItemDown)			//收到道具碰撞
			{
				CollectItemDown collid = (CollectItemDown)proto;
				if(collid.userId != NetCommand.myCommonUser.user_id)
				{
					getYouHero(collid.userId).ClickUDPExecutive(collid);
				}else
				{
					((MyHero)gameConfig.a1).ClickUDPExecutive(main,collid);
				}
			}
			else
			if(proto instanceof CollectFlag)			//收到旗帜状态
			{
				Gdx.app.postRunnable(new Runnable() {					
					@Override
					public void run() {
						CollectFlag cf = (CollectFlag)proto;
						if(cf.userId == NetCommand.myCommonUser.user_id)
						{
							Player a1 = gameConfig.a1;
							a1.setPosition(cf.x, cf.y);
							if(cf.state == 1)
							{
								GameRule.setFlag(true,a1);
							}else if(cf.state == 2){
								GameRule.setFlag(false,a1);
							}else if(cf.state == 3){
								GameRule.FinishFlag();
							}
						}	
						else 
						{
							Player youhero = getYouHero(cf.userId);
							youhero.setPosition(cf.x, cf.y);
							if(cf.state == 1)
							{
								GameRule.setFlag(true,youhero);
							}else if(cf.state == 2){
								GameRule.setFlag(false,youhero);
							}else if(cf.state == 3){
								GameRule.FinishFlag();
							}
						}
					}
				});
				
			}else if(proto instanceof C4)			
			{
				C4 c4 = (C4)proto;
				Player a1 = null;
				if(c4.userId == NetCommand.myCommonUser.user_id)
				{
					a1 = gameConfig.a1;	
				}else
				{
					a1 = getYouHero(c4.userId);
				}
				L.Print("收到的状态："+c4.state);
				if(c4.index >= 0 && c4.index < GameRule.c4points.size){
					GameRule.c4points.get(c4.index).setState(c4.state, a1);
				}
			}
	}
	
	/**
	 * Reused buffers: `su` receives the hero state, and `pp` with `pv1` is refilled on each
	 * `UDPsendPos`. `ciuu` and `ciu` are the reused box requests.
	 */
	StateUntil su = new StateUntil();
	
	PlayerPos pp = new PlayerPos();
	
	PlayerVo pv1 = new PlayerVo();
	
	
	CreateItemUP ciuu = new CreateItemUP();
	ServerCreateCollectorUp ciu = new ServerCreateCollectorUp();
	
	
	/**
	 * Sends the position every `NetConfig.SendMiddle` frames. It skips when the draw position has
	 * not changed since the last send, when the hero is dead with zero x speed, or when
	 * `isDownDie` is set. A skip returns before `sendNum++`, so the count stays on a multiple and
	 * the send is retried each frame.
	 */
	private void logicSend()
	{
		if(gameConfig.isPVP)
		{
			if(sendNum%(NetConfig.SendMiddle) == 0)
			{
				//发送位置
				if(oldx ==  gameConfig.a1.drawpos.x && oldy ==  gameConfig.a1.drawpos.y
						|| gameConfig.a1.speed.x == 0 && gameConfig.a1.isCharDead()|| gameConfig.a1.isDownDie)
					return;
				UDPsendPos();
			}
			sendNum++;
		}
	}
	
	/**
	 * Frame counter for `logicSend`; it advances only on frames that do not skip. With
	 * `SendMiddle` 3 and no skips, sends happen at counts 0, 3, 6 and so on.
	 */
	public int sendNum = 0;
	/**
	 * Draw position from the last `UDPsendPos`, used by `logicSend` to detect no movement.
	 */
	private float oldx ,oldy;
	
	/**
	 * Remembers the sent coordinates, fills `pv1` with the user id, draw position and one state
	 * from `initState`, and sends it in a new one-entry map keyed by user id.
	 */
	public void UDPsendPos(){
		MyHero my = (MyHero)gameConfig.a1;
		oldx=my.drawpos.x;
		oldy=my.drawpos.y;
		pv1.userId = NetCommand.myCommonUser.user_id;
		pv1.x = gameConfig.a1.drawpos.x;		
		pv1.y = gameConfig.a1.drawpos.y;		
		my.initState(su);
		pv1.state.clear();
		pv1.state.add(su.state);	
		
		HashMap<Integer,PlayerVo> players = new HashMap<Integer,PlayerVo>();
		players.put(pv1.userId, pv1);
		pp.setData(gameConfig.roomId, NetCommand.myCommonUser.user_id, players);
		ProtocleFactory.UDPSend(pp);
	}	
	
	public int RandomNnm = 0;
	
	/**
	 * Builds a new end notice for this room and user on each call.
	 */
	private void sendUDPEnd (){
		PVPEnd pe = new PVPEnd();
		pe.roomId = gameConfig.roomId;
		pe.userId = NetCommand.myCommonUser.user_id;
		ProtocleFactory.UDPSend(pe);
	}
	
	private ArrayList<PlayerVo> udpActives = new ArrayList<PlayerVo>();
	
	private long begintime = 0;
	
	/**
	 * 发送IOBJ的道具信息
	 */
	private void SendIOBJ(){
		// `NetConfig.isAction` picks the TCP `ServerCreateCollectorUp` path; otherwise the UDP
		// `CreateItemUP` is sent. Both carry only the room and user ids.
		if(NetConfig.isAction){
			SendTCPIOBJ();
		}else{
			
			ciuu.roomId = gameConfig.roomId;
			ciuu.userId = NetCommand.myCommonUser.user_id;
			ProtocleFactory.UDPSend(ciuu);
		}
	}
	
	private void SendTCPIOBJ(){
		ciu.roomId = gameConfig.roomId;
		ciu.userId = NetCommand.myCommonUser.user_id;
		ProtocleFactory.Send(ciu,false);
	}
	
	/**
	 * Drops the oldest entry of `udpActives`, at most one per frame.
	 */
	private void logicUpdate(){
		if(udpActives.size()>0)udpActives.remove(0);
	}
}
