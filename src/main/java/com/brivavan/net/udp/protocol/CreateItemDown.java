/*
 * Encodes and decodes message 1010: outgoing it writes room, user and two collIndex/itemType byte
 * pairs after the id; incoming it reads an 8-byte ptlSign, room and the two pairs, leaving userId
 * unchanged.
 */
package com.brivavan.net.udp.protocol;

import com.brivavan.net.NetConfig;
import com.brivavan.net.coder.DCProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class CreateItemDown extends DCProtocol{
	private int protocolId = 1010;
	public int roomId;
	public int userId;
	public int collIndex1,collIndex2,itemType1,itemType2;
	public short serial;
	public long ptlSign;
	
	public CreateItemDown(){
		setMain(protocolId);
	}
	
	@Override
	public void serialize(DataOutputStream dos) throws Exception {
		dos.writeInt(protocolId);
		dos.writeInt(roomId);
		dos.writeInt(userId);
		// The pairs are interleaved as collIndex then itemType, 4 bytes after the 12-byte header,
		// 16 bytes in all.
		dos.writeByte(collIndex1);
		dos.writeByte(itemType1);
		dos.writeByte(collIndex2);
		dos.writeByte(itemType2);
	}

	@Override
	public void deserialize(DataInputStream dis) throws Exception {
		ptlSign = dis.readLong();
		roomId = dis.readInt();
		collIndex1 = dis.readByte();
		itemType1 = dis.readByte();
		collIndex2 = dis.readByte();
		itemType2 = dis.readByte();
		if (NetConfig.UDPPacketHandle) {
			udpNum = dis.readShort();
		}
	}

}
