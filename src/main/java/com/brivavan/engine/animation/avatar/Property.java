package com.brivavan.engine.animation.avatar;

import java.io.DataInputStream;
import java.io.IOException;

/** A named value in the avatar file's head. Record: UTF data_name, UTF data. */
public class Property {
	public String data_name;
	public String data;

	public void read(DataInputStream din) throws IOException {
		data_name = din.readUTF();
		data = din.readUTF();
	}
}
