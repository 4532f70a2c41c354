/*
 * Encodes and decodes message 1010 with only room and user ids: serialize writes 12 bytes (id,
 * room, user) and deserialize reads room and user from a stream already past the id.
 */
package com.brivavan.net.udp.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class CreateItemUP extends DCProtocol{
	private int protocolId = 1010;
	public int roomId;
	public int userId;
	public short serial;

	public CreateItemUP(){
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
