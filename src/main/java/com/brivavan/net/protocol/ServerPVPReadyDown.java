/*
 * Message tagged main 1, sub 2 carrying a user ID and an int state; ServerPVPReadyUp uses the same
 * tag but also sends a room ID.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerPVPReadyDown extends DCProtocol{
	public String  userId = "";
	public int state = 0;

	public ServerPVPReadyDown(){
		this.setMain((short)1);
		this.setSub((short)2);
	}
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		// writeUTF puts a two-byte length before the string, which readUTF uses to find where the
		// following int starts.
		dos.writeUTF(userId);
		dos.writeInt(state);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		this.userId = dis.readUTF();
		this.state = dis.readInt();
	}

}
