/*
 * Ping message tagged main 1, sub 5, the same tag as ServerPingDown, whose body is a single
 * eight-byte time value.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerPingUp extends DCProtocol{
	public long time;
	public ServerPingUp(){
		this.setMain((short)1);
		this.setSub((short)5);
	}
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeLong(time);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		time = dis.readLong();
	}

}
