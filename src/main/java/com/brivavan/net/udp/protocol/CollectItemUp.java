/*
 * Encodes and decodes message 1011, the same id as CollectItemDown: serialize writes room, user
 * and a one-byte index after the id, and deserialize reads room, user and index as ints.
 */
package com.brivavan.net.udp.protocol;

import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class CollectItemUp extends DCProtocol{
	private int protocolId = 1011;
	public int roomId;
	public int userId;
	public int index;
	public short serial;

	public CollectItemUp(){
		setMain(protocolId);
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(roomId);
		dos.writeInt(userId);
		// writeByte keeps only the low 8 bits of index.
		dos.writeByte(index);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		roomId = dis.readInt();
		userId = dis.readInt();
		index = dis.readInt();
	}

}
