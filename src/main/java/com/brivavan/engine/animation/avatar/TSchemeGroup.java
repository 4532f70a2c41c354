package com.brivavan.engine.animation.avatar;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A named list of the group's schemes (group 0: figures, by figure id; weapons in the groups that
 * the weapon table names). Record: UTF name, i32 n, n x i32 index into the group's schemes.
 */
public class TSchemeGroup {
	public String name;
	public TScheme[] schemes;

	public void read(TActionGroup data, DataInputStream din) throws IOException {
		name = din.readUTF();
		schemes = new TScheme[din.readInt()];
		for (int i = 0; i < schemes.length; i++) {
			schemes[i] = data.schemes[din.readInt()];
		}
	}
}
