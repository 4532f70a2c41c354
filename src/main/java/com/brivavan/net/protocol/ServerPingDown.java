/*
 * Ping message tagged main 1, sub 5 whose body is two longs, time then serverTime.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerPingDown extends DCProtocol{
	public long time = 0;
	/**
	 * Set from the clock when the object is built, not when it is serialized; deserialize
	 * overwrites it with the received value.
	 */
	public long serverTime = System.currentTimeMillis();
	public ServerPingDown(){
		this.setMain((short)1);
		this.setSub((short)5);
	}
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeLong(time);
		dos.writeLong(serverTime);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		time = dis.readLong();
		serverTime = dis.readLong();
	}

}
