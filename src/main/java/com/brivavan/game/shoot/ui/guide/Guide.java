/*
 * Stores guide-step flags as bits in 15 longs (indices 0–959); endGuide sets, startGuide clears,
 * and isGuide reads a step's bit.
 */
package com.brivavan.game.shoot.ui.guide;

public class Guide {
	public static long[] GuidePro = new long[15];

	public static void endGuide(int index) {
		// Word index/64, bit index%64; index 70 maps to bit 6 of GuidePro[1].
		GuidePro[index / 64] |= 1L << (index % 64);
	}

	public static void startGuide(int index) {
		GuidePro[index / 64] &= ~(1L << (index % 64));
	}

	public static boolean isGuide(int index) {
		return ((GuidePro[index / 64] >> (index % 64)) & 1L) == 1;
	}

}
