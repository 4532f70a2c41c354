package com.brivavan.engine.animation.avatar;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * What each module slot shows: 0 the slot's own module, n > 0 module n - 1 in its place, n < 0
 * nothing. Record: UTF name, then one i16 per module of the group.
 */
public class TScheme {
	public String name;
	public int[] schemes;

	public void read(DataInputStream din, int moduleCount) throws IOException {
		name = din.readUTF();
		schemes = new int[moduleCount];
		for (int i = 0; i < moduleCount; i++) {
			schemes[i] = din.readShort();
		}
	}
}
