/*
 * Encodes and decodes message 1008 with room and user ids: serialize writes id, room and user as
 * three ints (12 bytes), and deserialize reads room and user from a stream already past the id.
 */
package com.brivavan.net.udp.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class pvpDied extends DCProtocol{
	private int protocolId = 1008;
	public int roomId;
	public int userId;
	public short serial;

	public pvpDied(){
		setMain(protocolId);
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(roomId);
		dos.writeInt(userId);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		roomId = dis.readInt();
		userId = dis.readInt();
	}

}
