/*
 * Encodes and decodes message 1012, which carries a room, a user, an x/y point and a state byte;
 * serialize writes the id first, while deserialize expects a stream already past the id.
 */
package com.brivavan.net.udp.protocol;

import com.brivavan.net.NetConfig;
import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class CollectFlag extends DCProtocol{
	private int protocolId = 1012;
	public int roomId;
	public int userId;
	public int state;
	public float x,y;
	public short serial;
	public long ptlSign;
	
	public CollectFlag(){
		setMain(protocolId);
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(roomId);
		dos.writeInt(userId);
		dos.writeFloat(x);
		dos.writeFloat(y);
		// Only the low 8 bits of state are sent, 21 bytes in all; readByte sign-extends, so only
		// values in -128..127 come back unchanged.
		dos.writeByte(state);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		roomId = dis.readInt();
		userId = dis.readInt();
		x = dis.readFloat();
		y = dis.readFloat();
		state = dis.readByte();
		if (NetConfig.UDPPacketHandle) {
			udpNum = dis.readShort();
		}
	}

}
