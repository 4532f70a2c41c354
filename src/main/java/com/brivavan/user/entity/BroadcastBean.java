/*
 * Holds one timed broadcast message and moves it through data streams. The two-argument
 * constructor stamps a fresh random UUID, while the empty constructor leaves every text field
 * empty for read to fill.
 */
package com.brivavan.user.entity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.UUID;

public class BroadcastBean{
	public long time;
	public String info = "";
	public String info1 = "";
	public int index = 0;
	public String uuid = "";
	
	public BroadcastBean() {
	}
	
	public BroadcastBean(long time, String info) {
		this.time = time;
		this.info = info;
		this.uuid = UUID.randomUUID().toString();
	}
	
	/**
	 * Writes time, info and uuid in that order; any I/O error is printed and swallowed, so the
	 * caller cannot tell a partial write.
	 */
	public void write(DataOutputStream dou) {
		try {
			dou.writeLong(this.time);
			dou.writeUTF(this.info);
			dou.writeUTF(this.uuid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads five values in a fixed order: time, info, info1, uuid, index. On failure, the fields
	 * read so far keep their new values and the rest keep their old ones.
	 */
	public void read(DataInputStream din) {
		try {
			this.time = din.readLong();
			this.info = din.readUTF();
			this.info1 = din.readUTF();
			this.uuid = din.readUTF();
			this.index = din.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
