/*
 * Message tagged main 1, sub 2 whose body is a user ID, a room ID and a state, read back in
 * exactly the write order.
 */
package com.brivavan.net.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ServerPVPReadyUp extends DCProtocol{
	public String userId = "";
	public int roomId;
	public int state;
	public ServerPVPReadyUp(){
		this.setMain((short)1);
		this.setSub((short)2);
	}
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeUTF(userId);
		dos.writeInt(roomId);
		dos.writeInt(state);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		// The stream carries no field names, so reading out of order would shift every later
		// field.
		this.userId = dis.readUTF();
		this.roomId = dis.readInt();
		this.state = dis.readInt();
	}

}
