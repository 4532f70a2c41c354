/*
 * Builds an all-pairs route table over platforms by running Floyd's algorithm on
 * PlatformMapSolver.pathMatrix, where only PATH_FOUND links count, each with weight 1. For each
 * ordered pair the shared dist and path arrays are recomputed and the route is rebuilt into the
 * shared result list. A copy of that route is stored in this class's own PathFindingTable, which
 * is separate from PlatformMapSolver's table.
 */
package com.brivavan.game.shoot.logic.character.ai;

import com.brivavan.game.shoot.ShootGame;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 此类用于Floyd算法解析地形的寻址表
 *
 */
public class PlatformMapFloyd {
	public static final int OOO = 1;
	public static int[][][] PathFindingTable;
	public static int INF = Integer.MAX_VALUE;
	private static int[][] dist, path;

	public static void sovlePFTFloyd() {
		// 平台寻址表
		byte[][] pathMatrix_adapter = PlatformMapSolver.pathMatrix;
		int len = pathMatrix_adapter.length;
		int[][] matrix = new int[len][len];
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < len; j++) {
				switch (pathMatrix_adapter[i][j]) {
				case 0:
					matrix[i][j] = INF;
					break;
				case 1:
					matrix[i][j] = 1;
					break;
				case 2:
					matrix[i][j] = INF;
					break;
				}
			}
		}

		PathFindingTable = new int[matrix.length][matrix.length][];
		path = new int[matrix.length][matrix.length];
		dist = new int[matrix.length][matrix.length];

		// Diagonal entries, and pairs whose distance is not under 1000 (unreachable ones stay at
		// INF), are stored as null. Every other pair holds the platform indices from i to j
		// inclusive, and every pair is logged.
		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix.length; j++) {
				result.clear();
				if (i == j) {
					PathFindingTable[i][j] = null;
				} else {
					findCheapestPath(i, j, matrix);
					List<Integer> list = result;
					if (dist[i][j] < 1000) {
						// 搞定了一组点，就是起点和终点 i , j
						// 把它存入内存吧
						int[] plist = new int[list.size()];
						for (int k = 0; k < plist.length; k++) {
							plist[k] = list.get(k);
						}
						PathFindingTable[i][j] = plist;
					} else {
						PathFindingTable[i][j] = null;
					}

				}
				ShootGame.log(new StringBuilder(String.valueOf(i)).append("_").append(j).append("_")
						.append(Arrays.toString(PathFindingTable[i][j])).toString());
			}
		}

	}

	// i是起点，j是终点，array是包含带权弧的邻接矩阵
	public static void findCheapestPath(int i, int j, int[][] array) {
		floyd(array);
		result.add(i);
		findPath(i, j);
		result.add(j);
	}

	// i是起点，j是终点
	public static void findPath(int i, int j) {
		// path[i][j] holds an intermediate vertex, or -1 for a direct edge, and the recursion
		// appends the intermediates in order. For example, path[0][2]=1 with direct links 0-1 and
		// 1-2 gives result [0,1,2].
		int k = path[i][j];
		if (k != -1) {// 说明起点和终点之间有中间点
			findPath(i, k);
			result.add(k);
			findPath(k, j);
		}
	}

	private static List<Integer> result = new ArrayList<Integer>();

	/*
	 * dist保存的是各顶点之间的距离，w是权值矩阵
	 */
	public static void floyd(int[][] w) {
		int n = w.length;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				path[i][j] = -1;// 顶点之间的路径都赋值为-1
				dist[i][j] = w[i][j];
			}
		}

		for (int k = 0; k < n; k++) {
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < n; j++) {
					// The INF checks keep MAX_VALUE sums from overflowing into a negative number
					// that would look like the shortest distance.
					if (dist[i][k] != INF && dist[k][j] != INF && dist[i][k] + dist[k][j] < dist[i][j]) {
						dist[i][j] = dist[i][k] + dist[k][j];// 就找到i到j的最短路径
						path[i][j] = k;// 此时的中间点为k点
					}

				}
			}
		}

	}
}
