/*
 * Message tagged main 1, sub 1 carrying a user ID and an int type, written and read back in the
 * same order.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerPVPMatchUp extends DCProtocol{
	/**
	 * Defaults to empty so serialize has a string to write if it is never set.
	 */
	public String userId = "";
	public int type;
	public ServerPVPMatchUp(){
		this.setMain((short)1);
		this.setSub((short)1);
	}
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeUTF(userId);
		dos.writeInt(type);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		this.userId = dis.readUTF();
		this.type = dis.readInt();
	}

}
