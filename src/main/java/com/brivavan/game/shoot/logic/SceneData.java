/*
 * Holds one loaded battle map. load reads the map sprite and background, then loadPlatforms sorts
 * the collision rectangles of frame 0 into platform, spawn, bonus, oil-tank and spot lists, and
 * takes C4 spots and flag points from frame 1. draw renders the background with parallax, the map
 * frame and, in modes 2, 12 and 22, the flag markers, then advances the falling flag A against the
 * platform list through checkFlgCol. startShock arms a 700 ms screen shake that draw consumes.
 * load must run before draw, resetMap or drawDebug, since they read the lists and sprites it
 * creates.
 */
package com.brivavan.game.shoot.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.j2me.lcdui.Graphics;

public class SceneData {

	public static final int SC_LAYER_STATICOBJ = 0;
	public static final int SC_LAYER_LOGICS = 1;

	public Playerr map;// 地图

	public static final int COL_TYPE_PLATFORM = 0;
	public static final int COL_TYPE_SPAWN_CT = 1;
	public static final int COL_TYPE_SPAWN_T = 2;
	public static final int COL_TYPE_BONUS_POINT = 3;
	public static final int COL_TYPE_STATIC_PLATFORM = 5;
	public static final int COL_TYPE_OILTANK = 6;
	public static final int COL_TYPE_BOX = 7;

	/** 区域高级数据 **/
	public Array<CollisionArea> objectCollisionDatas;
	public Array<CollisionArea> bonusBoxArea;// 放道具宝箱的位置
	public Array<CollisionArea> spots;// 埋炸弹的点位
	public Array<CollisionArea> respawn_ct;// ct重生点
	public Array<CollisionArea> respawn_t;// T重生点
	public Array<CollisionArea> boxes;// 箱子
	/**
	 * Centres of these areas become the oil tank objects built by resetMap.
	 */
	public Array<CollisionArea> oilTankAreas;
	public Array<CollisionArea> tutAreas;

	/** 物资的点位 **/
	public Playerr flagPlayerA;
	public Playerr flagPlayerB1;
	public Playerr flagPlayerB2;
	public CollisionArea flgPointA;
	public CollisionArea flgPointAOrg;
	public CollisionArea flgPointB1;
	public CollisionArea flgPointB2;
	/**
	 * Per-frame velocity of flag A, with y growing downward; gravity is added each time
	 * checkFlgCol runs while the flag is airborne.
	 */
	public Vector2 flgPointSpeed = new Vector2(0, 0);
	/**
	 * While false, checkFlgCol moves flag A each frame; loadPlatforms sets it true when it places
	 * the flag at its start point.
	 */
	public boolean flgPointAOnFloor;

	/** 地图相关 **/
	private ShootGameSys gameSystem;

	private String mapName;
	/**
	 * Entries of type COL_TYPE_SPAWN_T taken from frame 1, stored as the map's own objects and not
	 * cloned like the frame 0 lists.
	 */
	public Array<CollisionArea> c4spots;

	public Array<IOBJ> oilTanks = new Array<IOBJ>();

	/** 游戏中scene 固定 标准大小 **/
	public Vector2 currentSceneSize;

	/** 背景图 **/
	public Texture texBackground;

	/**
	 * False for map names ending in "S"; drawFrontLayer returns at once in that case.
	 */
	private boolean enableMapFront;

	private boolean shocking = false;
	private long shockingTime = 0;
	private int shockX = 0;
	private int shockY = 0;
	/**
	 * Shake length in milliseconds, also the time over which the white overlay fades from full to
	 * zero opacity.
	 */
	public static final int shockingDuration = 700;
	private boolean shockWithWhite;

	public SceneData(ShootGameSys gameSystem) {
		this.gameSystem = gameSystem;
	}

	public void draw(Graphics g) {

		/**
		 * shocking
		 */

		if (shocking) {
			// Each frame picks a new offset in (-10, 10], truncated toward zero; a random 0.8
			// gives 10 - 16 = -6.
			shockX = (int) (10 - Math.random() * 20);
			shockY = (int) (10 - Math.random() * 20);
			// Once the 700 ms has passed, the offsets return to zero so the map and flags are
			// drawn unshifted again.
			if (System.currentTimeMillis() - shockingTime > shockingDuration) {
				shockX = 0;
				shockY = 0;
				shocking = false;
			}
		}

		Vector2 screenRectLT = StageApplicationAdapter.instance.convertHUD2Pt(0, 0);
		float scale = StageApplicationAdapter.instance.camera.zoom;
		/**
		 * background
		 */
		float bgW = currentSceneSize.x * Constants.BG_SCALE;
		float bgH = currentSceneSize.y * Constants.BG_SCALE;
		// Fraction of the camera's travel across the scene; a 2000 wide scene, an 800 wide view
		// and a left edge at 600 give 600 / 1200 = 0.5.
		float movingXPct = screenRectLT.x / (currentSceneSize.x - Constants.screenSize.x * scale);
		float movingYPct = screenRectLT.y / (currentSceneSize.y - Constants.screenSize.y * scale);
		// Shifts the background so its left edge meets the view's left edge at 0 and its right
		// edge meets the view's right edge at 1; a 1600 wide background at 0.5 gives (800 - 1600)
		// * 0.5 = -400.
		float dx = (Constants.screenSize.x * scale - bgW) * movingXPct;
		float dy = (Constants.screenSize.y * scale - bgH) * movingYPct;
		g.draw(texBackground, screenRectLT.x + dx, screenRectLT.y + dy, 0, 0, bgW, bgH, 1, 1, 0, 0, 0, (int) texBackground.getWidth(), (int) texBackground.getHeight(), false, false);

		map.getFrame(0).paint(g, shockX, shockY, false);

		int mode = ShootGameSys.instance.gameConfig.GameMode;
		// In mode 22 only one B point is shown, picked by a1's isCounterTerrist result; the other
		// modes show both.
		if (mode == 2 || mode == 12 || mode == 22) {
			flagPlayerA.paint(g, flgPointA.centerX() + shockX, flgPointA.y + flgPointA.height + shockY);
			flagPlayerA.playAction();
			if (mode == 22) {
				if (ShootGameSys.instance.gameConfig.a1.isCounterTerrist()) {
					drawFlagPointB(g, flagPlayerB1, flgPointB1, true);
				} else {
					drawFlagPointB(g, flagPlayerB2, flgPointB2, false);
				}
			} else {
				drawFlagPointB(g, flagPlayerB1, flgPointB1, true);
				drawFlagPointB(g, flagPlayerB2, flgPointB2, false);
			}
		}
		if (ShootGame.debug) {
			g.setColor(1, 1, 0, 0.75f);
			for (int i = 0; i < c4spots.size; i++) {
				CollisionArea c1 = c4spots.get(i);
				g.fillRect(c1.x, c1.y, c1.width, c1.height);
			}
		}

		// The shake block above clears shocking as soon as the duration ends, so the overlay stops
		// in that same frame; at 350 ms its alpha is 1 - 350 / 700 = 0.5.
		if (shocking && shockWithWhite) {
			long timePassed = System.currentTimeMillis() - shockingTime;
			float x = 1 - (float) timePassed / (float) shockingDuration;
			g.setColor(1, 1, 1, x);
			g.fillRect(0, 0, currentSceneSize.x, currentSceneSize.y);
			g.setColor(1, 1, 1, 1);
		}

		// Running the flag physics here ties its speed to the draw rate: one step per drawn frame.
		checkFlgCol();
	}

	private void drawFlagPointB(Graphics g, Playerr flagPlayerB, CollisionArea flagPoint, boolean isCTPoint) {
		flagPlayerB.paint(g, flagPoint.centerX() + shockX, flagPoint.y + flagPoint.height + shockY);
		flagPlayerB.playAction();
		// After action 9 finishes, the marker goes back to the idle action it was given in load,
		// 20 for the CT point and 18 for the other.
		if (flagPlayerB.currActionId == 9 && flagPlayerB.isCurrEnd) {
			flagPlayerB.setAction(isCTPoint ? 20 : 18, true);
		}
	}

	private void checkFlgCol() {
		if (!flgPointAOnFloor) {
			CollisionArea GOCollision = flgPointA;
			GOCollision.x += flgPointSpeed.x;
			GOCollision.y += flgPointSpeed.y;
			flgPointSpeed.y += Constants.GLOBAL_GRAVITY;
			float nextFrameSpeedX = flgPointSpeed.x;
			// Predicts the next frame's fall so landing is detected one frame early and the flag
			// is snapped before it sinks into a platform.
			float nextFrameSpeedY = flgPointSpeed.y + Constants.GLOBAL_GRAVITY / ShootGameMain.instance.getFps();
			float GUpY = GOCollision.y + nextFrameSpeedY;
			float GLeftX = GOCollision.x + nextFrameSpeedX;
			float GRightX = GLeftX + GOCollision.width;
			float GBottomY = GUpY + GOCollision.height;
			Array<CollisionArea> sd = ShootGameSys.instance.scene.objectCollisionDatas;
			for (int i = 0; i < sd.size; i++) {
				CollisionArea objCollision = sd.get(i);
				float objUpY = objCollision.y;
				float objLeftX = objCollision.x;
				float objRightX = objCollision.x + objCollision.width;
				float objBottomY = objCollision.y + objCollision.height;

				boolean horizontalColl = false;
				// Overlap counts as touching, so edges that only meet still collide.
				if (GRightX < objLeftX || GLeftX > objRightX) {
					horizontalColl = false;
				} else {
					horizontalColl = true;
				}
				if (!flgPointAOnFloor) {
					if (flgPointSpeed.y > 0) {
						if (horizontalColl) {
							// Landing only happens while falling; snapping to one unit above the
							// platform top keeps the predicted bottom from overlapping the same
							// platform next frame.
							if (GBottomY >= objUpY && GBottomY <= objBottomY) {// 下一帧会撞击
								GOCollision.y = sd.get(i).y - 1 - GOCollision.height;
								flgPointSpeed.set(0f, 0f);
								flgPointAOnFloor = true;
							} else if (nextFrameSpeedY > objCollision.height) {
								if (GBottomY - nextFrameSpeedY <= objUpY && GBottomY >= objBottomY) {
									GOCollision.y = sd.get(i).y - 1 - GOCollision.height;
									flgPointSpeed.set(0f, 0f);
									flgPointAOnFloor = true;
								}
							}
						}
					}
				}
			}
		}
	}

	// 画前面的场景不是每个地图都可以画Front
	public void drawFrontLayer(Graphics g) {
		if (!enableMapFront) {
			return;
		}
	}

	/**
	 * Rebuilds the tank objects from scratch, so repeated calls do not pile up tanks; an area at x
	 * 100 with width 50 gives a centre x of 125.
	 */
	public void resetMap() {
		CollisionArea spawnArea;
		IOBJ oil;
		oilTanks.clear();
		for (int i = 0; i < oilTankAreas.size; i++) {
			// 每一个油桶
			spawnArea = oilTankAreas.get(i);
			oil = IOBJ.newObject();
			// 手动指定
			oil.setType(2, 100);
			int spx = (int) (spawnArea.x + spawnArea.width / 2);
			int spy = (int) (spawnArea.y + spawnArea.height / 2);

			oil.setPosition(spx, spy);
			oilTanks.add(oil);
		}
	}

	public void load(String mapname, String bgName, int playerMode) {
		mapName = mapname;
		map = new Playerr(Sys.spriteSDKRoot + mapname.concat(".bin"), true, true, true);
		/**
		 * 读取背景
		 */
		texBackground = ShootGame.getTexture(Sys.spriteSDKRoot.concat(bgName).concat(".png"));

		objectCollisionDatas = new Array<CollisionArea>();
		bonusBoxArea = new Array<CollisionArea>();
		spots = new Array<CollisionArea>();
		respawn_ct = new Array<CollisionArea>();
		respawn_t = new Array<CollisionArea>();
		boxes = new Array<CollisionArea>();
		oilTankAreas = new Array<CollisionArea>();
		c4spots = new Array<CollisionArea>();
		flgPointA = new CollisionArea();
		flgPointB1 = new CollisionArea();
		flgPointB2 = new CollisionArea();
		flgPointAOrg = new CollisionArea();
		// 地图载入成员变量
		loadPlatforms();

		// 物资碰撞点
		flagPlayerA = new Playerr(Constants.ResKeys.BUFF, true, true);
		flagPlayerA.setAction(17, true);
		flagPlayerB1 = new Playerr(Constants.ResKeys.BUFF, true, true);
		flagPlayerB1.setAction(20, true);
		flagPlayerB2 = new Playerr(Constants.ResKeys.BUFF, true, true);
		flagPlayerB2.setAction(18, true);

		// Map names ending in "S" switch the front layer off.
		enableMapFront = mapname.endsWith("S") ? false : true;

		// Any mode other than 2 or 3, including 1 or 0, falls back to the 1v1 scene size; the
		// constant is referenced, not copied.
		switch (playerMode) {
		case 2:
			currentSceneSize = Constants.SceneSize2V2;
			break;
		case 3:
			currentSceneSize = Constants.SceneSize3V3;
			break;
		default:
			currentSceneSize = Constants.SceneSize1V1;
			break;
		}
	}

	private void loadPlatforms() {
		CollisionArea[] datas = map.getFrame(0).collides;
		objectCollisionDatas.clear();
		respawn_ct.clear();
		respawn_t.clear();
		spots.clear();
		bonusBoxArea.clear();
		boxes.clear();
		oilTankAreas.clear();
		CollisionArea c;
		for (int i = 0; i < datas.length; i++) {
			// Clones decouple these lists from the map frame, so moving an entry does not change
			// the loaded sprite data.
			c = datas[i].clone();
			switch (c.type) {
			case COL_TYPE_SPAWN_CT:
				respawn_ct.add(c);
				ShootGame.log("respawn Area ct" + c.toString());
				break;
			case COL_TYPE_SPAWN_T:
				respawn_t.add(c);
				ShootGame.log("respawn Area t" + c.toString());
				break;
			case COL_TYPE_PLATFORM:
			case COL_TYPE_STATIC_PLATFORM:
			case COL_TYPE_BOX:
				// Boxes go into both lists, so they block movement and the flag's fall like
				// platforms while still being reachable on their own.
				objectCollisionDatas.add(c);
				if (c.type == COL_TYPE_BOX) {
					boxes.add(c);
				}
				break;
			case COL_TYPE_OILTANK:
				oilTankAreas.add(c);
				break;
			case COL_TYPE_BONUS_POINT:
				bonusBoxArea.add(c);
				break;
			case 4:
				spots.add(c);
				break;
			}
		}

		if (bonusBoxArea.size <= 0) {
			System.out.println("WTF");
			System.out.println(datas.length);
		}
		c4spots.clear();
		// Frame 1 reuses the type numbers with other meanings: 2 marks C4 spots, 3 the flag A
		// start, and 4 the flag B points.
		datas = map.getFrame(1).collides;
		Array<CollisionArea> flagBAreas = new Array<CollisionArea>();
		for (int i = 0; i < datas.length; i++) {
			if (datas[i].type == COL_TYPE_SPAWN_T) {
				c4spots.add(datas[i]);
			} else if (datas[i].type == COL_TYPE_BONUS_POINT) {
				flgPointAOrg = datas[i];
				// flgPointA gets copied coordinates so its falling movement leaves flgPointAOrg,
				// the frame's original rectangle, at the start position.
				flgPointA.set(flgPointAOrg.x, flgPointAOrg.y, flgPointAOrg.width, flgPointAOrg.height);
				flgPointAOnFloor = true;
			} else if (datas[i].type == 4) {
				flagBAreas.add(datas[i]);
			}
		}
		// With fewer than two type 4 areas, both B points keep the empty rectangles created in
		// load.
		if (flagBAreas.size >= 2) {
			flgPointB1 = flagBAreas.get(0);
			flgPointB2 = flagBAreas.get(1);
		}
		ShootGame.log("导入道具点" + bonusBoxArea.size + "个");
		ShootGame.log("导入C4点" + c4spots.size + "个");
		ShootGame.log("物资起点" + flgPointA);
		ShootGame.log("物资终点A" + flgPointB1);
		ShootGame.log("物资终点B" + flgPointB2);
		/***
		 * 测试
		 */
		System.out.println("map---------------" + mapName);
		System.out.println("waypoint------------------");
		for (int i = 0; i < objectCollisionDatas.size; i++) {
			System.out.println(objectCollisionDatas.get(i));
		}
		System.out.println("bonusArea------------------");
		for (int i = 0; i < bonusBoxArea.size; i++) {
			System.out.println(bonusBoxArea.get(i));
		}
		System.out.println("endmap------------" + mapName);
	}

	public void drawDebug(Graphics g) {
		for (int i = 0; i < objectCollisionDatas.size; i++) {
			CollisionArea c = objectCollisionDatas.get(i);
			// Boxes are drawn grey and other platforms yellow, each labelled with its index in
			// objectCollisionDatas.
			if (c.type == COL_TYPE_BOX) {
				g.setColor(0.5f, 0.5f, 0.5f, 0.5f);
			} else {
				g.setColor(1, 1, 0, 0.5f);
			}

			g.fillRect(c.x, c.y, c.width, c.height);
			g.setColor(Color.WHITE);
			g.setAlpha(1);
			gameSystem.font.drawBorderedString(g, String.valueOf(i), c.x, c.y, 3, 0, 0xffff00);
		}

		for (int i = 0; i < bonusBoxArea.size; i++) {
			CollisionArea c = bonusBoxArea.get(i);
			g.setColor(0, 1, 0, 0.5f);

			g.fillRect(c.x, c.y, c.width, c.height);
			g.setColor(1, 1, 1, 1);
		}

		for (int i = 0; i < respawn_ct.size; i++) {
			CollisionArea c = respawn_ct.get(i);

			g.setColor(1, 0, 0, 0.5f);

			g.fillRect(c.x, c.y, c.width, c.height);
			g.setColor(1, 1, 1, 1);
		}
		for (int i = 0; i < respawn_t.size; i++) {
			CollisionArea c = respawn_t.get(i);

			g.setColor(0, 0, 1, 0.5f);
			g.fillRect(c.x, c.y, c.width, c.height);
			g.setColor(1, 1, 1, 1);
		}
		for (int i = 0; i < spots.size; i++) {
			CollisionArea c = spots.get(i);

			g.setColor(0, 0.7f, 0, 0.5f);
			g.fillRect(c.x, c.y, c.width, c.height);
			g.setColor(1, 1, 1, 1);
		}
	}

	public String getMapName() {
		return mapName;
	}

	public void clear() {
	}

	/**
	 * Restarting while a shake runs resets the timer, so the shake lasts another full 700 ms from
	 * this call.
	 */
	public void startShock(boolean withWhitenScreen) {
		shocking = true;
		shockingTime = System.currentTimeMillis();
		shockWithWhite = withWhitenScreen;
	}

	/**
	 * 
	 * @param type 指定类型 -1为任意
	 */
	public IOBJ getBonusBox(int type) {
		IOBJ o;
		// Returns the first in-use object of type 1 whose bonusType matches, or any such object
		// when type is -1; null if none qualifies.
		for (int i = 0; i < IOBJ.objects.size; i++) {
			o = IOBJ.objects.get(i);
			if (o.type == 1) {
				if ((o.bonusType == type || type == -1) && o.inUse) {
					return o;
				}
			}
		}
		return null;
	}
}
