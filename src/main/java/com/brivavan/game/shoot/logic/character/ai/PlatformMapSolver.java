/*
 * Decides which platforms of a scene a player can move between and turns that into routes. After
 * initData sets the player box and jump limits, calculatePathData fills pathMatrix with a PATH_*
 * code for each ordered platform pair; readPathData loads the same codes from a file instead.
 * solvePath searches pathMatrix depth-first for the shortest route, sovlePFT stores routes for
 * every pair, readPFTFromFile loads them from a file, and hotCorrection blocks a failing link and
 * reroutes one entry. The static visited array and step.dIndex are shared search state, so only
 * one search may run at a time.
 */
package com.brivavan.game.shoot.logic.character.ai;

import com.badlogic.gdx.utils.Array;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.SceneData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * This class is used to judge the position relationship of different platforms.
 *
 */

public class PlatformMapSolver {
	public static final byte PATH_NOT_FOUND = 0;
	public static final byte PATH_FOUND = 1;
	public static final byte PATH_NO_NEED = 2;
	public static int[][][] PathFindingTable;
	public static boolean DEBUGMODE = false;
	/** 初始跳跃力度 **/
	public static float playerJumpSpeed = 5;

	/** 最大可以达到的跳跃高度 **/
	public static int maxJumpHeight = 70;
	/** 最大可以达到的2段跳跃 **/
	public static int maxSecJumpHeight = 140;

	/** 最大可以达到的水平跳跃距离 **/
	public static int maxJumpWidthHorizon = 50;
	/** 最大可以达到的水平二段跳距离 **/
	public static int maxSecJumpWidthHorizon = 100;

	/**
	 * Collision Area of player.
	 */
	public static CollisionArea playerCollision;

	/** 地图寻路阵列 **/
	public static byte[][] pathMatrix;

	public static final int MAP_AREA_TYPE_TRAP = 1;

	private static CollisionArea cbox;
	public static boolean[] visited;

	/**
	 * One depth-first search frame. reachables lists the unvisited PATH_FOUND neighbors at the
	 * moment the frame is created. next() pops the last candidate and returns null when it is the
	 * destination, which marks a completed route instead of pushing a new frame.
	 */
	static class step {
		public int index;
		public LinkedList<Integer> reachables;
		public static int dIndex;

		public step(int index) {
			this.index = index;
			reachables = getReachableList(index);
		}

		public boolean hasMoreDirs() {
			return reachables.size() > 0;
		}

		public step next() {
			Integer nindex = reachables.removeLast();
			return nindex == dIndex ? null : new step(nindex);
		}
	}

	public static void initData(CollisionArea pUnitCollision, final int pMaxJumpHeight, final int pMaxJumpWidth) {
		playerCollision = pUnitCollision;
		PlatformMapSolver.maxJumpHeight = pMaxJumpHeight;
		// Second-jump limits are 1.8 times the single-jump ones, truncated, e.g. 70 gives 126.
		maxSecJumpHeight = (int) (pMaxJumpHeight * 1.8f);
		maxJumpWidthHorizon = pMaxJumpWidth;
		maxSecJumpWidthHorizon = (int) (pMaxJumpWidth * 1.8f);
		cbox = new CollisionArea();
		cbox.width = playerCollision.width;
		cbox.height = playerCollision.height;
	}

	/**
	 * Only the second-jump limits are used here. A higher target more than maxSecJumpHeight above,
	 * or a target more than maxSecJumpWidthHorizon to either side, is unreachable; drops have no
	 * height limit. When the platforms overlap horizontally, a source of type 5 or 7 refuses a
	 * drop onto a platform lying wholly within its span.
	 */
	private static byte reach(CollisionArea ca, CollisionArea cb, final CollisionArea cbox) {

		if (ca == cb)
			return PATH_NO_NEED;

		boolean down = true;

		if (ca.y > cb.y) {
			// destination is higher
			down = false;
		}

		int ydis = (int) Math.abs(ca.y - cb.y);

		if (!down && ydis > maxSecJumpHeight) {
			// blocked
			return PATH_NOT_FOUND;
		}

		if (cb.x + cb.width < ca.x) {
			// cb is on left of ca
			if (ca.x - (cb.x + cb.width) > maxSecJumpWidthHorizon) {
				// cb is too left
				return PATH_NOT_FOUND;
			}
		} else if (cb.x > ca.x + ca.width) {
			// cb is on right of ca
			if (cb.x - (ca.x + ca.width) > maxSecJumpWidthHorizon) {
				// cb is too right
				return PATH_NOT_FOUND;
			}
		} else {
			if (down) {
				// cb lies within ca's x range below a platform of type 5 or 7
				if (cb.x + cb.width <= ca.x + ca.width && cb.x >= ca.x) {
					if (ca.type == 5 || ca.type == 7) {
						if (!(cb.x < ca.x) && !(cb.x + cb.width > ca.x + ca.width))
							return PATH_NOT_FOUND;
					}
				}
			}
		}

		return PATH_FOUND;
	}

	public static void calculatePathData(SceneData scene_data) {
		CollisionArea ca, cb;

		Array<CollisionArea> ocd = scene_data.objectCollisionDatas;
		int len = ocd.size;

		pathMatrix = new byte[len][len];

		for (int i = 0; i < len; i++) {
			if (DEBUGMODE)
				ShootGame.log("PATH", String.valueOf(i) + "{");
			for (int j = 0; j < len; j++) {
				ca = ocd.get(i);
				cb = ocd.get(j);

				// cbox is centered on top of the source, one unit above it. For example, a source
				// width of 100 and a player width of 20 give x = ca.x + 40.
				cbox.x = ca.x + (ca.width - playerCollision.width) / 2.0f;
				cbox.y = ca.y - 1;

				// A pair where either platform is taller than the player is marked PATH_NO_NEED,
				// unless one of the two has type 7.
				if ((ca.height > playerCollision.height && ca.type != 7 && cb.type != 7)
						|| (cb.height > playerCollision.height && ca.type != 7 && cb.type != 7)) {
					pathMatrix[i][j] = PATH_NO_NEED;
				} else {
					pathMatrix[i][j] = reach(ca, cb, cbox);
				}
				if (DEBUGMODE)
					ShootGame.log("PATH", pathMatrix[i][j] + ",");
			}
			if (DEBUGMODE)
				ShootGame.log("PATH", "},");
		}

		visited = new boolean[len];
	}

	/**
	 * Expects len lines with at least len single-digit characters each, where digit j of line i
	 * becomes pathMatrix[i][j]. Any read or parse error returns false and leaves the freshly
	 * allocated arrays zero or partly filled.
	 */
	public static boolean readPathData(SceneData scene_data) {
		Array<CollisionArea> ocd = scene_data.objectCollisionDatas;
		int len = ocd.size;

		pathMatrix = new byte[len][len];
		visited = new boolean[len];
		try {

			String str = scene_data.getMapName().concat(".bp");
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(CatFileReader.read(Sys.rootSuffix + "/map/" + str, 1).read()))) {
			for (int i = 0; i < len; i++) {
				String l = reader.readLine();
				for (int j = 0; j < len; j++) {
					pathMatrix[i][j] = Byte.valueOf(l.substring(j, j + 1));
				}
			}
			}
			return true;
		} catch (Exception e) {
			ShootGame.log("READ Path Data Failed".concat(scene_data.getMapName()));
			return false;
		}

	}

	/**
	 * 使用深度优先遍历寻找sIndex到dIndex所有可能的路，并从中选择出步数最短的一条返回。
	 */
	public static int[] solvePath(int sIndex, int dIndex) {
		int[] bestPath = null;
		// A direct PATH_FOUND link returns a two-element route at once. Otherwise every simple
		// route is enumerated, so the result has at least three entries or is null.
		if (pathMatrix[sIndex][dIndex] != PATH_FOUND) {
			Arrays.fill(visited, false);
			step.dIndex = dIndex;
			ArrayList<int[]> paths = new ArrayList<>();
			boolean needFinish = false;
			LinkedList<step> steps = new LinkedList<>();
			steps.add(new step(sIndex));
			visited[sIndex] = true;
			do {
				step s = steps.getLast();
				// After the backtracking loop, the top frame always has candidates left. So this
				// only returns on the first pass, when the start has no unvisited PATH_FOUND
				// neighbor.
				if (s.reachables.size() == 0) {
					// no route found!
					return null;
				}
				step ns = s.next();
				int[] path = new int[steps.size() + 1];
				for (int i = 0; i < steps.size(); i++) {
					path[i] = steps.get(i).index;
				}
				if (ns == null) {
					path = new int[steps.size() + 1];
					for (int i = 0; i < steps.size(); i++) {
						path[i] = steps.get(i).index;
					}
					path[path.length - 1] = dIndex;
					paths.add(path);
					// judge if all nodes have been visited
					int vc = 0;
					for (int i = 0; i < visited.length; i++) {
						if (visited[i])
							vc++;
					}

					if (vc >= visited.length) {
						break;
					}

				} else {
					steps.add(ns);
					visited[ns.index] = true;
				}

				// Pops exhausted frames and clears their visited flags, so later branches may pass
				// through those platforms again; an empty stack ends the search.
				while (!steps.getLast().hasMoreDirs()) {
					step x = steps.removeLast();
					// clear visited flag
					visited[x.index] = false;
					if (steps.size() == 0) {
						needFinish = true;
						break;
					}
				}
			} while (!needFinish);

			if (paths.size() == 0)
				return null;

			bestPath = paths.get(0);
			// The strict comparison keeps the earliest found route among equally short ones.
			for (int i = 0; i < paths.size(); i++) {
				int[] ps = paths.get(i);
				if (ps.length < bestPath.length)
					bestPath = ps;
			}

		} else {
			bestPath = new int[] { sIndex, dIndex };
		}

		return bestPath;
	}

	private static LinkedList<Integer> getReachableList(int currentIndex) {
		LinkedList<Integer> list = new LinkedList<>();

		int pmlen = pathMatrix[currentIndex].length;

		for (int i = 0; i < pmlen; i++) {
			if (pathMatrix[currentIndex][i] == PATH_FOUND && !visited[i]) {
				list.add(i);
			}
		}

		return list;
	}

	/**
	 * 建立地形寻址表，即表示从A地形到B地形走过的路线<br>
	 * pft[x][y]表示从x到y的最短路线（依次经过的平台序号）<br>
	 */
	public static void sovlePFT() {
		int len = pathMatrix.length;
		int[] path;
		PathFindingTable = new int[len][len][];
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < len; j++) {
				// Diagonal entries are null; every other ordered pair gets solvePath's route, or
				// null when there is none.
				if (i == j)
					PathFindingTable[i][j] = null;
				else
					PathFindingTable[i][j] = solvePath(i, j);

				path = PathFindingTable[i][j];
				if (DEBUGMODE) {
					ShootGame.log(new StringBuilder(String.valueOf(i)).append("_").append(j).append("_")
							.append(Arrays.toString(PathFindingTable[i][j])).toString());
				}
			}
		}

	}

	/**
	 * 热修正：将当前路线中出问题的一段标记为不可达，重新进行寻址
	 */
	public static void hotCorrection(int FromPlatformIndex, int ToPlatformIndex, int currentRoutingIndex) {
		ShootGame.log("hot correction");
		// Blocks the link between route entries currentRoutingIndex-1 and currentRoutingIndex,
		// then reroutes only the From/To entry. For example, route {4,7,2} with index 2 blocks the
		// link from 7 to 2. Other stored routes through that link are left unchanged, and
		// exceptions are caught and logged.
		if (currentRoutingIndex >= 1) {
			try {
				int[] orgPFT = PlatformMapSolver.PathFindingTable[FromPlatformIndex][ToPlatformIndex];
				if (orgPFT != null) {
					int correctingPlatformIndexA = orgPFT[currentRoutingIndex - 1];
					int correctingPlatformIndexB = orgPFT[currentRoutingIndex];
					// 重新标记寻路表
					PlatformMapSolver.pathMatrix[correctingPlatformIndexA][correctingPlatformIndexB] = PlatformMapSolver.PATH_NOT_FOUND;
					// 重新寻址
					PathFindingTable[FromPlatformIndex][ToPlatformIndex] = solvePath(FromPlatformIndex,
							ToPlatformIndex);
				}
			} catch (Exception e) {
				ShootGame.log("hot correction failed");
			}
		}
	}

	public static int[][][] readPFTFromFile(SceneData scene_data) {
		// Reads lines in the same form sovlePFT logs, x_y_ followed by Arrays.toString of the
		// route or the word null. Pairs absent from the file stay null, and pathMatrix must
		// already be sized. Returns null on any read or parse failure, leaving the table partly
		// filled.
		PathFindingTable = new int[pathMatrix.length][pathMatrix.length][];
		try {
			String str = scene_data.getMapName().concat(".bin");
			InputStream fis = CatFileReader.read(Sys.rootSuffix + "/map/" + str, 1).read();
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			while (true) {
				String line = reader.readLine();
				if (line == null)
					break;
				String[] linedata = line.split("_");
				int x = Integer.valueOf(linedata[0]);
				int y = Integer.valueOf(linedata[1]);
				String ptable = ((String) linedata[2].subSequence(1, linedata[2].length() - 1));
				String[] ts = ptable.split(",");
				// For a null entry the substring and split above still run, but their result is
				// discarded.
				if (!linedata[2].equals("null")) {
					int[] plist = new int[ts.length];
					for (int i = 0; i < plist.length; i++) {
						plist[i] = Integer.valueOf(ts[i].trim());
					}
					PathFindingTable[x][y] = plist;
				} else {
					PathFindingTable[x][y] = null;
				}
			}
			reader.close();
			return PathFindingTable;
		} catch (Exception e) {
			ShootGame.log("READ PTF Failed".concat(scene_data.getMapName()));
			return null;
		}
	}
}
